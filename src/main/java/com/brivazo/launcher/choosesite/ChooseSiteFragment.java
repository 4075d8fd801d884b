/*
 * Shows the list of sites to choose from, loading it through the presenter and falling back to a
 * built-in list when offline or when the request fails. onActivityCreated wires the presenter to
 * this view and to a GetCityTask model, registers a local broadcast receiver, then picks the data
 * source. updateSites hands rows to the adapter, the decoration spaces them by view type, and a
 * site-click broadcast finishes the host activity. setPresenter must be called before
 * onActivityCreated, since that method uses mPresenter right away.
 */
package com.brivazo.launcher.choosesite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixronex.utils.MGInfo;
import com.ixronex.utils.ScreenTools;
import com.brivazo.biz.data.City;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.fragment.RecyclerViewFragment;
import com.brivazo.biz.list.support.OnRecyclerViewListener;
import com.brivazo.biz.login.manager.GDLoginManager;
import com.brivazo.channel.task.GetCityTask;
import com.brivazo.launcher.choosesite.item.ItemLine;
import com.brivazo.launcher.choosesite.item.ItemSelectedSite;
import com.brivazo.launcher.choosesite.item.ItemTitle;
import com.brivazo.launcher.choosesite.item.ItemUnselectedSite;
import com.brivazo.launcher.choosesite.presenter.ChooseSitePresenter;
import com.brivazo.launcher.choosesite.view.SitesView;

import java.util.ArrayList;
import java.util.List;

public class ChooseSiteFragment extends RecyclerViewFragment implements SitesView {

    /**
     * Local broadcast action whose arrival closes the screen; matched in the receiver below.
     */
    public static final String ACTION_CLICK_SITE = "action.click.site";
    private ChooseSitePresenter mPresenter;

    @Override
    protected void registerListeners() {
        setRecyclerViewListener(new BindData());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.addItemDecoration(new ChooseSiteDecoration());
        mPresenter.setView(this);
        mPresenter.setModel(new GetCityTask());

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CLICK_SITE);
        // Registered against the activity's LocalBroadcastManager and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);

        // When offline, the built-in list shows at once and no request is made.
        if (!MGInfo.isNetworkConnected()) {
            initDefaultSites();
        } else {
            mPresenter.requestSites();
        }

    }

    /**
     * Builds seven rows: a title, the user's home site as selected, a divider line, the other home
     * site unselected, then London, Paris and Milan unselected.
     */
    private void initDefaultSites() {
        List<Item> items = new ArrayList<Item>();
        // Decides which of the two home sites is selected and flagged default; exactly one of them
        // gets setDefault(true).
        boolean isInChina = GDLoginManager.instance().isChinaUser();
        City beijing = new City("13a", "中国");
        beijing.setDefault(isInChina);
        City newYork = City.defNewYork();
        newYork.setDefault(!isInChina);
        City london = new City("33e", "London");
        City paris = new City("440", "Paris");
        City milan = new City("542", "Milan");

        if (isInChina) {
            items.add(createItem(ChooseSiteType.TITLE, ""));
            items.add(createItem(ChooseSiteType.SITE_SELECTED, beijing));
            items.add(createItem(ChooseSiteType.LINE, ""));
            items.add(createItem(ChooseSiteType.SITE_UNSELECTED, newYork));
        } else {
            items.add(createItem(ChooseSiteType.TITLE, ""));
            items.add(createItem(ChooseSiteType.SITE_SELECTED, newYork));
            items.add(createItem(ChooseSiteType.LINE, ""));
            items.add(createItem(ChooseSiteType.SITE_UNSELECTED, beijing));
        }
        // These three are added in both branches and get no default flag here.
        items.add(createItem(ChooseSiteType.SITE_UNSELECTED, london));
        items.add(createItem(ChooseSiteType.SITE_UNSELECTED, paris));
        items.add(createItem(ChooseSiteType.SITE_UNSELECTED, milan));
        updateSites(items);
    }

    @Override
    protected boolean isUsedNetErrorView() {
        return false;
    }

    @Override
    protected void reloadDataForNetError() {
        mPresenter.requestSites();
    }

    public void setPresenter(ChooseSitePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void updateSites(List<Item> items) {
        mAdapter.setData(items);
    }

    @Override
    public void requestFail() {
        // A failed request shows the same built-in list as the offline path.
        initDefaultSites();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    /**
     * Closes the screen once a site has been clicked.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check guards against other actions reaching this receiver.
            if (ACTION_CLICK_SITE.equals(intent.getAction())) {
                getActivity().finish();
            }
        }
    };

    class ChooseSiteDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // A negative position, for a view no longer in the adapter, gets no offset.
            int position = parent.getChildAdapterPosition(view);
            if (position >= 0) {
                // Title rows match no branch below and so get no offset.
                int type = mAdapter.getItemViewType(position);
                if (type == ChooseSiteType.SITE_UNSELECTED) {
                    // The final unselected row also gets a bottom gap; in the seven-row default
                    // list that is Milan at position 6, so it gets 10 dp above and below.
                    if (position == mAdapter.getItemCount() - 1) {
                        outRect.bottom = ScreenTools.instance().dip2px(10);
                    }
                    outRect.top = ScreenTools.instance().dip2px(10);
                } else if (type == ChooseSiteType.SITE_SELECTED) {
                    outRect.top = ScreenTools.instance().dip2px(15);
                    outRect.bottom = ScreenTools.instance().dip2px(10f);
                } else if (type == ChooseSiteType.LINE) {
                    outRect.top = ScreenTools.instance().dip2px(2.5f);
                    outRect.bottom = ScreenTools.instance().dip2px(2.5f);
                }
            }
        }
    }

    class BindData implements OnRecyclerViewListener {

        @Override
        public void bindListItem() {
            // Maps each ChooseSiteType id to the item class that renders rows of that type.
            bindItem(ChooseSiteType.TITLE, ItemTitle.class);
            bindItem(ChooseSiteType.SITE_SELECTED, ItemSelectedSite.class);
            bindItem(ChooseSiteType.SITE_UNSELECTED, ItemUnselectedSite.class);
            bindItem(ChooseSiteType.LINE, ItemLine.class);
        }

        @Override
        public RecyclerView.LayoutManager getLayoutManager() {
            // Rows are laid out as a plain vertical list.
            return new LinearLayoutManager(getActivity());
        }
    }

}
