/*
 * List form of the paging view, built on RecyclerListView and implementing IPageView. It behaves
 * like the grid form. A pull refresh sets mIsDoRefresh and calls refresh on the listener. An
 * end-of-list scroll calls loadMore, but only after the first refresh is over and while mIsEnd is
 * false. The presenter then reports back through setIsEnd, which updates the footer after a delay,
 * through hideLoading, and through isEmpty and showErrorView, which hand the placeholders to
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
import com.brivazo.recyclerviewkit.RecyclerListView;
import com.brivazo.recyclerviewkit.adapter.HeaderAndFooterRecyclerViewAdapter;

public class GDPageRecycleListView extends RecyclerListView implements IPageView {

    public GDPageRecycleListView(Context context) {
        super(context);
        init();
    }

    public GDPageRecycleListView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public GDPageRecycleListView(Context context, int loadingHeaderType) {
        super(context, loadingHeaderType);
        init();
    }

    public GDPageRecycleListView(Context context, ILoadingLayout refreshLayout) {
        super(context, refreshLayout);
        init();
    }

    public GDPageRecycleListView(Context context, AttributeSet attrs, ILoadingLayout refreshLayout) {
        super(context, attrs, refreshLayout);
        init();
    }

    /**
     * Remains true until onRefreshOver first fires. Until then, end-of-list scrolling requests
     * nothing.
     */
    private boolean mIsFirstLoadData = true;
    // 当前数据类型
    private int mCurrentType = 0;

    // 加载监听器
    private GDPageLoadListener mPageLoadListener;
    // 是否需要显示底部结束视图
    private boolean mNeedEndFootView = true;

    /**
     * Chooses between an end footer and no footer for the last page. The delayed task in setIsEnd
     * reads it when it runs, not when setIsEnd is called.
     */
    public void setNeedEndFootView(boolean need) {
        mNeedEndFootView = need;
    }

    /**
     * Marks whether the last load came from a pull refresh (true) or from scrolling (false). It
     * decides whether setIsEnd measures the last item.
     */
    private boolean mIsDoRefresh = true;

    @Override
    protected ILoadingLayout createHeaderView() {
        return new HDayHeadView(getContext());
    }

    private void init() {
        // Starts the footer in its normal state before the listeners below are registered.
        setFootNormal();

        setOnRefreshListener(new RefreshLayout.OnRefreshListener() {

            @Override
            public void onPullDown(float dragging) {}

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
                // All three conditions must hold. mIsDoRefresh is set to false beforehand in every
                // case, even when no load follows.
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
     * Starts true, so scrolling cannot trigger loadMore until the presenter calls setIsEnd(false).
     */
    private boolean mIsEnd = true;

    @Override
    public void setIsEnd(boolean isEnd) {
        mIsEnd = isEnd;
        // Runs 200 ms later and uses the mIsEnd value current at that moment, so the last of
        // several quick calls wins.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsEnd) {
                    if (mNeedEndFootView) {
                        if (mIsDoRefresh) {
                            // An exception anywhere in this block is swallowed, for example a
                            // ClassCastException from another adapter type, and the footer is left
                            // as it was.
                            try {
                                RecyclerView recyclerView = getRecyclerView();
                                HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView
                                        .getAdapter();
                                // Subtracting header and footer counts leaves the content count.
                                // For example, 20 total with 2 headers and 1 footer gives 17, and
                                // position 16 is looked up.
                                int lastPosition = adapter.getItemCount() - adapter.getFooterViewsCount()
                                        - adapter.getHeaderViewsCount();
                                View view = getLayoutManager().findViewByPosition(lastPosition - 1);
                                // 内容未占满一屏时移除底部视图
                                if (view != null) {
                                    int itemBottom = view.getBottom();
                                    int listBottom = getBottom();
                                    // A last item that ends at or above this view's bottom means
                                    // the content is short, so the footer is dropped. A missing
                                    // view goes on to setFooterEnd.
                                    if (itemBottom <= listBottom) {
                                        removeLoadingFooter();
                                        return;
                                    }
                                }
                                setFooterEnd();
                            } catch (Exception e) {
                            }
                        } else {
                            // The end was reached through load-more, so the end footer is shown
                            // directly.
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
        // Stores the type first, so that getCurrentType and GDEmptyViewHelper both see the new
        // value before visibility changes.
        mCurrentType = listType;
        GDEmptyViewHelper.setEmptyView(mCurrentType, this, mPageLoadListener);
        // Type -1 double-checks an empty report against the inner adapter. It hides the
        // placeholder when items exist and shows it when there are none or the check throws.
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
        // Configures the error icon, text and retry button. It does not itself make the
        // placeholder visible.
        GDEmptyViewHelper.setErrorView(listType, this, mPageLoadListener);
    }

}
