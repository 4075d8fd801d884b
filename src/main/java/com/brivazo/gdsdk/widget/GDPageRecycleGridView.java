/*
 * Grid form of the paging view, built on RecyclerGridView and implementing IPageView. A pull
 * refresh calls the listener's refresh, and scrolling to the end calls loadMore. The presenter
 * answers through setIsEnd, hideLoading, isEmpty and showErrorView. Three flags tie these steps
 * together: mIsFirstLoadData blocks load-more until the first refresh is over, mIsEnd blocks it
 * once no more pages remain, and mIsDoRefresh records whether the latest request was a refresh so
 * that setIsEnd can pick the footer. Empty and error placeholders are delegated to
 * GDEmptyViewHelper.
 */
package com.brivazo.gdsdk.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.brivazo.gdsdk.feature.pagepresenter.GDPageLoadListener;
import com.brivazo.gdsdk.feature.pagepresenter.IPageView;
import com.brivazo.gdsdk.widget.listrefreshanim.HDayHeadView;
import com.brivazo.global.lib.ILoadingLayout;
import com.brivazo.global.lib.RefreshLayout;
import com.brivazo.recyclerviewkit.RecyclerGridView;
import com.brivazo.recyclerviewkit.adapter.HeaderAndFooterRecyclerViewAdapter;

public class GDPageRecycleGridView extends RecyclerGridView implements IPageView {

    public GDPageRecycleGridView(Context context) {
        super(context);
        init();
    }

    public GDPageRecycleGridView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public GDPageRecycleGridView(Context context, int loadingHeaderType) {
        super(context, loadingHeaderType);
        init();
    }

    public GDPageRecycleGridView(Context context, ILoadingLayout refreshLayout) {
        super(context, refreshLayout);
        init();
    }

    public GDPageRecycleGridView(Context context, AttributeSet attrs, ILoadingLayout refreshLayout) {
        super(context, attrs, refreshLayout);
        init();
    }

    /**
     * Cleared only in onRefreshOver. While it is true, reaching the end of the list never loads
     * more.
     */
    private boolean mIsFirstLoadData = true;

    // 当前数据类型
    private int mCurrentType = 0;

    // 加载监听器
    private GDPageLoadListener mPageLoadListener;

    // 是否需要显示底部结束视图
    private boolean mNeedEndFootView = true;

    /**
     * Read when the delayed task in setIsEnd runs. It decides between an end footer and no footer
     * once the last page is reached.
     */
    public void setNeedEndFootView(boolean need) {
        mNeedEndFootView = need;
    }

    /**
     * True after a pull refresh and false after a load-more request. setIsEnd uses it to decide
     * whether to check if the content fills the view.
     */
    private boolean mIsDoRefresh = true;

    @Override
    protected ILoadingLayout createHeaderView() {
        return new HDayHeadView(getContext());
    }

    private void init() {
        // Puts the footer in its normal state before any refresh or scroll callback can fire.
        setFootNormal();

        setOnRefreshListener(new RefreshLayout.OnRefreshListener() {

            @Override
            public void onPullDown(float offset) {}

            @Override
            public void onRefresh() {
                mIsDoRefresh = true;
                if (mPageLoadListener != null) {
                    mPageLoadListener.refresh();
                }
            }

            @Override
            public void onRefreshOver(Object result) {
                mIsFirstLoadData = false;
            }
        });
        addLoadingMoreListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadNextPage(View view) {
                mIsDoRefresh = false;

                // Needs a listener, a finished first load and more pages. mIsDoRefresh is cleared
                // even when this check skips the load.
                if (mPageLoadListener != null && !mIsFirstLoadData && !mIsEnd) {
                    setFooterLoading();
                    mPageLoadListener.loadMore();
                }
            }
        });

    }

    public int getCurrentType() {
        return mCurrentType;
    }

    /**
     * Starts true, so no load-more runs until the presenter reports more pages with
     * setIsEnd(false).
     */
    private boolean mIsEnd = true;

    @Override
    public void setIsEnd(boolean isEnd) {
        mIsEnd = isEnd;
        // The footer update runs 200 ms later and reads mIsEnd at that time rather than the
        // argument. When several calls arrive close together, the latest value decides the footer.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mIsEnd) {
                    if (mNeedEndFootView) {
                        if (mIsDoRefresh) {
                            try {
                                // Any exception in this block, such as an adapter that is not a
                                // HeaderAndFooterRecyclerViewAdapter, is caught and leaves the
                                // footer unchanged.
                                RecyclerView recyclerView = getRecyclerView();
                                HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView
                                        .getAdapter();
                                // Counts content items only. For example, 12 adapter items with 1
                                // header and 1 footer give 10, and the view at position 9 is
                                // looked up.
                                int lastPosition = adapter.getItemCount() - adapter.getFooterViewsCount()
                                        - adapter.getHeaderViewsCount();
                                View view = getLayoutManager().findViewByPosition(lastPosition - 1);
                                // 内容未占满一屏时移除底部视图
                                if (view != null) {
                                    int itemBottom = view.getBottom();
                                    int listBottom = getBottom();
                                    // If that view's bottom is no lower than this widget's bottom,
                                    // the footer is removed instead of showing an end marker. A
                                    // null view, one not laid out, falls through to setFooterEnd.
                                    if (itemBottom <= listBottom) {
                                        removeLoadingFooter();
                                        return;
                                    }
                                }
                                setFooterEnd();
                            } catch (Exception e) {
                            }
                        } else {
                            // After a load-more reaches the end, the end footer is shown without
                            // the fill check.
                            setFooterEnd();
                        }

                    } else {
                        removeLoadingFooter();
                    }
                } else {
                    setFootNormal();
                }

            }
        }, 200);
    }

    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {
        refreshOver(null);
    }

    @Override
    public void setPageLoadListener(GDPageLoadListener pageLoadListener) {
        mPageLoadListener = pageLoadListener;
    }

    @Override
    public void isEmpty(int listType, boolean isEmpty) {
        // Records the type and lets GDEmptyViewHelper set the icon and text before visibility is
        // chosen below.
        mCurrentType = listType;
        GDEmptyViewHelper.setEmptyView(mCurrentType, this, mPageLoadListener);
        // For type -1, a reported empty state is checked against the inner adapter. With 3 items
        // already shown the placeholder stays hidden; with 0 items, or if the lookup throws, it is
        // shown.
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
        // Only sets the placeholder content and the retry button. Whether the placeholder is
        // visible still depends on showEmptyView and hideEmptyView calls made through isEmpty.
        GDEmptyViewHelper.setErrorView(listType, this, mPageLoadListener);
    }
}
