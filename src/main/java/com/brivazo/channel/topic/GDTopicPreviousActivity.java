/*
 * Shows a paged list of past topics, one cover image per row. onCreate sets the title, shows
 * progress and builds the presenter, giving it this activity as both context and view. onResume
 * then takes the adapter and list view from the fragment and asks the presenter to load. Results
 * come back through onSuccess or onFailed. Each result is turned into items of view type 8, which
 * replace the adapter's data on the first page and are appended on later pages.
 */
package com.brivazo.channel.topic;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.list.activity.RecyclerViewActivity;
import com.brivazo.biz.list.adapter.RecyclerViewBaseAdapter;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.fragment.RecyclerViewFragment;
import com.brivazo.biz.list.support.OnRecyclerViewListener;
import com.brivazo.channel.topic.data.ItemTopicPrevious;
import com.brivazo.channel.topic.data.TopicPreviousItem;
import com.brivazo.channel.topic.data.TopicPreviousList;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;

import java.util.ArrayList;
import java.util.List;

public class GDTopicPreviousActivity extends RecyclerViewActivity implements IFeatureTarget, TopicPreviousView {

    private RecyclerViewBaseAdapter mTopicPreviousAdapter;
    private GDPageRecycleListView mTopicPreviousListView;
    private GDTopicPreviousPresenter mTopicPreviousPresenter;

    @Override
    protected RecyclerViewFragment initRecyclerViewFragment() {
        return new TopicPreviousFragment();
    }

    public static class TopicPreviousFragment extends RecyclerViewFragment {

        @Override
        protected void registerListeners() {
            setRecyclerViewListener(new OnRecyclerViewListener() {
                @Override
                public void bindListItem() {
                    bindItem(8, ItemTopicPrevious.class);
                }

                @Override
                public RecyclerView.LayoutManager getLayoutManager() {
                    return new LinearLayoutManager(getActivity());
                }
            });
        }
    }

    @Override
    public void onLike(int position, String liveId, boolean liked) {

    }

    @Override
    public void onSuccess(TopicPreviousList data) {
        hideProgress();
        // A null or empty page returns after hiding progress and leaves the adapter untouched, so
        // an empty first page does not clear rows already shown.
        if (data.getList() == null || data.getList().size() <= 0) {
            return;
        }
        List<Item> items = new ArrayList<Item>();
        for (TopicPreviousItem previousItem : data.getList()) {
            ItemTopicPrevious itemTopicPrevious = (ItemTopicPrevious) createItem(8, previousItem);
            items.add(itemTopicPrevious);
        }
        // The first page replaces all rows so a reload does not duplicate them. Every later page
        // appends to the end.
        if (data.isFirstPage()) {
            mTopicPreviousAdapter.setData(items);
        } else {
            mTopicPreviousAdapter.addData(items);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        hideProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setVisibility(View.VISIBLE);
        getTitleBar().getTitleV().setGDText(getString(R.string.channel_topic_previous));

        showProgress();

        // The presenter needs the view set before a request finishes, because its callbacks call
        // the view without a null check.
        mTopicPreviousPresenter = new GDTopicPreviousPresenter(this);
        mTopicPreviousPresenter.setView(this);
        // init presenter
        mTopicPreviousPresenter.setModel(new GetTopicPreviousTask());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These are read in onResume because the fragment's adapter and list view must already
        // exist. Each resume starts a fresh request, which reloads the data.
        mTopicPreviousAdapter = this.mFragment.getAdapter();
        mTopicPreviousListView = this.mFragment.getRecyclerViewWrapper();

        mTopicPreviousPresenter.getTopicPreviousData(mTopicPreviousListView);
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }
}
