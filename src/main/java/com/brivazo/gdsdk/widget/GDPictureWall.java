/*
 * Picture-wall form of the paging view, built on PictureWall. A pull refresh calls the listener's
 * refresh, and reaching the bottom shows a loading footer and calls loadMore. The presenter drives
 * the view through setIsEnd, hideLoading, isEmpty and showErrorView. Unlike the list and grid
 * forms, load-more here checks only mIsEnd, which starts false, and setIsEnd hides the footer at
 * once whatever value it receives. Placeholders come from GDEmptyViewHelper.
 */
package com.brivazo.gdsdk.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.brivazo.gdsdk.feature.pagepresenter.GDPageLoadListener;
import com.brivazo.gdsdk.feature.pagepresenter.IPageView;
import com.brivazo.gdsdk.widget.listrefreshanim.HDayHeadView;
import com.brivazo.global.lib.ILoadingLayout;
import com.brivazo.global.lib.RefreshLayout;
import com.brivazo.recyclerviewkit.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.brivazo.recyclerviewkit.picturewall.PictureWall;

public class GDPictureWall extends PictureWall implements IPageView {

    public GDPictureWall(Context context) {
        super(context);
        init();
    }

    public GDPictureWall(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Cleared by hideLoading. The bottom-scroll check does not read it.
     */
    private boolean mIsFirstLoadData = true;

    // 当前数据类型
    private int mCurrentType = 0;

    // 加载监听器
    private GDPageLoadListener mPageLoadListener;
    // 是否需要显示底部结束视图
    private boolean mNeedEndFootView = true;

    public void setNeedEndFootView(boolean need) {
        mNeedEndFootView = need;
    }

    @Override
    public void setColumnCount(int column) {
        super.setColumnCount(column);
    }

    /**
     * Set true on a pull refresh and false on a bottom scroll.
     */
    private boolean mIsRefresh = true;

    @Override
    protected ILoadingLayout createHeaderView() {
        return new HDayHeadView(getContext());
    }

    private void init() {
        setOnRefreshListener(new RefreshLayout.OnRefreshListener() {

            @Override
            public void onPullDown(float dragging) {}

            @Override
            public void onRefresh() {
                mIsRefresh = true;
                if (mPageLoadListener != null) {
                    mPageLoadListener.refresh();
                }
            }

            @Override
            public void onRefreshOver(Object result) {}
        });
        setOnScrollBottomListener(new OnScrollBottomListener() {
            @Override
            public void onScrollBottom() {
                mIsRefresh = false;
                // No first-load wait applies here. With a listener set and mIsEnd false, reaching
                // the bottom immediately shows the loading footer and requests the next page.
                if (mPageLoadListener != null && !mIsEnd) {
                    loadingFooter();
                    mPageLoadListener.loadMore();
                }
            }
        });
    }

    public int getCurrentType() {
        return mCurrentType;
    }

    /**
     * Starts false, so a bottom scroll can request more pages before the presenter ever calls
     * setIsEnd.
     */
    private boolean mIsEnd = false;

    @Override
    public void setIsEnd(boolean isEnd) {
        mIsEnd = isEnd;
        // Both branches hide the footer immediately, with no delay and no end marker.
        if (isEnd) {
            hideFooter();
            if (mNeedEndFootView) {
            }
        } else {
            hideFooter();
        }
    }

    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {
        // Ends the refresh state and marks the first load as done.
        refreshOver(null);
        mIsFirstLoadData = false;
    }

    @Override
    public void setPageLoadListener(GDPageLoadListener pageLoadListener) {
        mPageLoadListener = pageLoadListener;
    }

    @Override
    public void isEmpty(int listType, boolean isEmpty) {
        mCurrentType = listType;
        GDEmptyViewHelper.setEmptyView(mCurrentType, this, mPageLoadListener);
        // For type -1, an empty report is checked against the inner adapter's item count. Zero
        // items, or a failed lookup, shows the placeholder; otherwise it is hidden.
        if (listType == -1) {
            if (isEmpty) {
                try {
                    RecyclerView view = getRecyclerView();
                    HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) view
                            .getAdapter();
                    if (adapter.getInnerAdapter().getItemCount() <= 0) {
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }
                } catch (Exception e) {
                    if (isEmpty) {
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }
                }
            } else {
                hideEmptyView();
            }
        } else {
            if (isEmpty) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }

    }

    @Override
    public void showErrorView(int listType) {
        // Sets the error placeholder's content and reload button through GDEmptyViewHelper.
        // Visibility is left to isEmpty.
        GDEmptyViewHelper.setErrorView(listType, this, mPageLoadListener);
    }

}
