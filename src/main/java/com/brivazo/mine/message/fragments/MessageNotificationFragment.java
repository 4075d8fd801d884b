/*
 * Lists notification messages in a recycler. registerListeners shows progress, builds
 * GDMessageNoficationPresenter with the activity and this fragment, and binds view type 1006 to
 * ItemMessageNotification. The view-created hook gives the recycler wrapper to initPageRequest,
 * and the activity-created hook calls start. Unlike the comment and like lists, no empty view
 * listener is registered here. onSuccess or onFailed hides progress and fills the list or shows
 * the empty or error view.
 */
package com.brivazo.mine.message.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.fragment.RecyclerViewFragment;
import com.brivazo.biz.list.support.OnRecyclerViewListener;
import com.brivazo.mine.message.data.MessageNotificationItem;
import com.brivazo.mine.message.data.MessageNotificationList;
import com.brivazo.mine.message.interfaces.IMessageNotification;
import com.brivazo.mine.message.interfaces.SimpleOnLifeCircleListener;
import com.brivazo.mine.message.items.ItemMessageNotification;
import com.brivazo.mine.message.presenter.GDMessageBasePresenter;
import com.brivazo.mine.message.presenter.GDMessageNoficationPresenter;

import java.util.ArrayList;
import java.util.List;

public class MessageNotificationFragment extends RecyclerViewFragment implements IMessageNotification {

    private BaseActivity mContext;
    /**
     * Declared as the base presenter; only start and initPageRequest are called on it.
     */
    private GDMessageBasePresenter mPresenter;

    @Override
    protected void registerListeners() {
        // Casting to BaseActivity means a host of any other type throws ClassCastException before
        // progress can be shown.
        mContext = (BaseActivity) getContext();

        mContext.showProgress();
        mPresenter = new GDMessageNoficationPresenter(mContext, this);
        setRecyclerViewListener(new OnRecyclerViewListener() {
            @Override
            public void bindListItem() {
                bindItem(1006, ItemMessageNotification.class);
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
                // The presenter receives the recycler wrapper for its page requests.
                mPresenter.initPageRequest(getRecyclerViewWrapper());
            }
        });
    }



    @Override
    public void onSuccess(MessageNotificationList messageNotificationList) {
        mContext.hideProgress();
        // A null response, a null list or an empty list triggers showEmptyView. Otherwise every
        // entry becomes a 1006 row, matching the bindItem type, and the rows go to
        // mAdapter.setData.
        if (messageNotificationList != null && messageNotificationList.getMsgList()!=null&&messageNotificationList.getMsgList().size() > 0) {
            hideEmptyView();
            List<Item> mData = new ArrayList();
            for(MessageNotificationItem notification : messageNotificationList.getMsgList()) {
                mData.add(createItem(1006, notification));
            }
            mAdapter.setData(mData);

        }else {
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
