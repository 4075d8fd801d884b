/*
 * Adds a paging footer to RecyclerViewWrapper. The public methods set mIsLoadingFooterUsed and
 * delegate to LoadingFooterStateUtils, catching and printing any RuntimeException. A
 * ClassCastException from casting mContext to Activity is caught the same way, so the call then
 * has no effect. State queries all go through getFooterState. childIsOnTop tells the refresh
 * layout when the list is scrolled to its first item.
 */
package com.brivazo.recyclerviewkit.wrapper;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.brivazo.global.lib.ILoadingLayout;
import com.brivazo.recyclerviewkit.utils.LoadingFooterStateUtils;
import com.brivazo.recyclerviewkit.view.BaseLoadingFooter;
import com.brivazo.recyclerviewkit.view.SimpleLoadingFooter;

public abstract class PageRecyclerView extends RecyclerViewWrapper {

    public PageRecyclerView(Context context) {
        super(context);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageRecyclerView(Context context, int loadingHeaderType) {
        super(context, loadingHeaderType);
    }

    public PageRecyclerView(Context context, ILoadingLayout loadingLayout) {
        super(context, loadingLayout);
    }

    public PageRecyclerView(Context context, AttributeSet attrs, ILoadingLayout loadingLayout) {
        super(context, attrs, loadingLayout);
    }

    @Override
    protected void dealWithLoadingFooter() {
        super.dealWithLoadingFooter();
        // After the superclass work, the footer is put back or removed according to
        // mIsLoadingFooterUsed.
        if (mIsLoadingFooterUsed) {
            try {
                LoadingFooterStateUtils.init((Activity) mContext, this);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        } else {
            try {
                // Removal on this path stores Normal, while removeLoadingFooter() stores the
                // current state.
                LoadingFooterStateUtils.removeLoadingFooter((Activity) mContext, this, BaseLoadingFooter.State.Normal);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void addLoadingMoreListener(EndlessRecyclerOnScrollListener loadMoreListener) {
        // The listener goes straight onto the inner RecyclerView; nothing in this class removes
        // it.
        mRecyclerView.addOnScrollListener(loadMoreListener);
    }

    public void initLoadingFooter() {
        mIsLoadingFooterUsed = true;
        try {
            LoadingFooterStateUtils.init((Activity) mContext, this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void removeLoadingFooter() {
        mIsLoadingFooterUsed = false;
        try {
            // getFooterState runs before the footer is detached, so the state at removal time is
            // stored and reported afterwards.
            LoadingFooterStateUtils.removeLoadingFooter((Activity) mContext, this, getFooterState());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void setFootNormal() {
        try {
            LoadingFooterStateUtils.setFooterViewState((Activity) mContext, this, BaseLoadingFooter.State.Normal);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void setFooterEnd() {
        try {
            LoadingFooterStateUtils.setFooterViewState((Activity) mContext, this, BaseLoadingFooter.State.TheEnd);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void setFooterLoading() {
        try {
            LoadingFooterStateUtils.setFooterViewState((Activity) mContext, this, BaseLoadingFooter.State.Loading);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public BaseLoadingFooter.State getFooterState() {
        // Normal is returned if the lookup throws.
        BaseLoadingFooter.State footerViewState = BaseLoadingFooter.State.Normal;
        try {
            footerViewState = LoadingFooterStateUtils.getFooterViewState(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return footerViewState;
    }

    public BaseLoadingFooter getFooterView(){
        // Not wrapped in try, because getFooterView checks isEmpty itself and returns null when
        // there is no loading footer.
        return LoadingFooterStateUtils.getFooterView(this);
    }

    public boolean isLoading(){
       return BaseLoadingFooter.State.Loading == getFooterState() ;
    }

    public boolean isEnd(){
        return BaseLoadingFooter.State.TheEnd == getFooterState() ;
    }

    public boolean isNormal(){
        return BaseLoadingFooter.State.Normal == getFooterState() ;
    }

    public BaseLoadingFooter getFooterLoading(){
      // Each call builds a new footer. It is used only when setFooterViewState finds no loading
      // footer in front. Subclasses can override this to supply a different BaseLoadingFooter.
      return  new SimpleLoadingFooter(mContext);
    }

    @Override
    protected boolean childIsOnTop() {
        boolean isOnTop;
        if (mRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so this check must come first. Both
            // branches use the same test.
            if (layoutManager instanceof GridLayoutManager) {
                int findFirstVisibleItemPosition = ((GridLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                View firstVisibleChild = getLayoutManager().findViewByPosition(findFirstVisibleItemPosition);
                // With no visible child the list counts as on top. Otherwise the list counts as on
                // top only when position 0 is first and its top is at least 0. For example,
                // position 0 with top -12 gives false.
                if (firstVisibleChild == null)
                    isOnTop = true;
                else if (firstVisibleChild.getTop() >= 0 && findFirstVisibleItemPosition == 0)
                    isOnTop = true;
                else
                    isOnTop = false;
            } else if (layoutManager instanceof LinearLayoutManager) {
                int findFirstVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                View firstVisibleChild = getLayoutManager().findViewByPosition(findFirstVisibleItemPosition);
                if (firstVisibleChild == null)
                    isOnTop = true;
                else if (firstVisibleChild.getTop() >= 0 && findFirstVisibleItemPosition == 0)
                    isOnTop = true;
                else
                    isOnTop = false;
            } else {
                // Other layout managers, and a missing RecyclerView, use the superclass answer.
                isOnTop = super.childIsOnTop();
            }
        } else
            isOnTop = super.childIsOnTop();
        return isOnTop;

    }
}
