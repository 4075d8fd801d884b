/*
 * Lists comment messages in a recycler, with an empty state and an error state. registerListeners
 * shows progress, builds GDMessageCommentPresenter with the activity and this fragment as its
 * view, binds view type 1004 to ItemMessageComment and registers a fixed empty view. The
 * view-created hook hands the recycler wrapper to the presenter's initPageRequest, and the
 * activity-created hook calls start. onSuccessComment or onFailed then hides progress and fills
 * the list or switches state.
 */
package com.brivazo.mine.message.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivazo.R;
import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.fragment.RecyclerViewFragment;
import com.brivazo.biz.list.support.OnEmptyOrErrorViewListener;
import com.brivazo.biz.list.support.OnRecyclerViewListener;
import com.brivazo.mine.message.data.MessageCommentItem;
import com.brivazo.mine.message.data.MessageCommentList;
import com.brivazo.mine.message.interfaces.IMessageComment;
import com.brivazo.mine.message.interfaces.SimpleOnLifeCircleListener;
import com.brivazo.mine.message.items.ItemMessageComment;
import com.brivazo.mine.message.presenter.GDMessageBasePresenter;
import com.brivazo.mine.message.presenter.GDMessageCommentPresenter;
import com.brivazo.recyclerviewkit.RecyclerListView;

import java.util.ArrayList;
import java.util.List;

public class MessageCommentFragment extends RecyclerViewFragment implements IMessageComment {
    private BaseActivity mContext;
    /**
     * Typed as the base presenter; only start and initPageRequest are called on it here.
     */
    private GDMessageBasePresenter mPresenter;

    @Override
    protected void registerListeners() {

        // The context is cast to BaseActivity for showProgress and hideProgress, so hosting this
        // fragment in any other activity throws ClassCastException.
        mContext = (BaseActivity) getContext();
        mContext.showProgress();
        mPresenter = new GDMessageCommentPresenter(mContext, this);

        setRecyclerViewListener(new OnRecyclerViewListener() {
            @Override
            public void bindListItem() {
                bindItem(1004, ItemMessageComment.class);
            }

            @Override
            public RecyclerView.LayoutManager getLayoutManager() {
                return new LinearLayoutManager(getContext());
            }
        });


        setLifeCircleListener(new SimpleOnLifeCircleListener() {
            @Override
            public void activityCreatedAfter(Bundle savedInstanceState) {
                getData();
            }

            @Override
            public void viewCreatedAfter(View view, Bundle savedInstanceState) {
                // The presenter receives the recycler wrapper here for its page requests.
                mPresenter.initPageRequest(getRecyclerViewWrapper());
            }
        });
        // Registered once in registerListeners, so every empty result shows the empty-comment icon
        // and text with the empty button hidden.
        setEmptyViewListener(new OnEmptyOrErrorViewListener() {
            @Override
            public boolean initEmptyView(RecyclerListView recyclerView) {
                updateEmptyIcon(R.drawable.mine_empty_icon);
                updateEmptyText(R.string.mine_message_empty_comment);
                mRecyclerViewWrapper.toggleEmptyBtn(false);
                return true;
            }

            @Override
            public boolean initErrorView(RecyclerListView recyclerView) {
                return false;
            }
        });
    }

    @Override
    public void onSuccessComment(MessageCommentList messageCommentList) {
        mContext.hideProgress();
        // A null response, null list or empty list goes to the empty view. Otherwise each entry
        // becomes a 1004 row, matching the bindItem type, and the whole list goes to
        // mAdapter.setData.
        if (messageCommentList != null && messageCommentList.getMsgList() != null && messageCommentList.getMsgList().size() > 0) {
            hideEmptyView();
            List<Item> mData = new ArrayList();
            for(MessageCommentItem notification : messageCommentList.getMsgList()) {
                mData.add(createItem(1004, notification));
            }
            mAdapter.setData(mData);

        } else {
            showEmptyView();
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        mContext.hideProgress();
        showErrorView();
    }

    private final void getData() {
        mPresenter.start();
    }

    @Override
    public void reloadDataForNetError() {
        getData();
    }
}
