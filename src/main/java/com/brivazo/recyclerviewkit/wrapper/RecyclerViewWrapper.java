/*
 * Wraps a RecyclerView (held by the superclass as mRecyclerView) with header and footer views and
 * a selectable pull-to-refresh header. Header and footer views added before setAdapter are queued
 * in mHeadViews and mFooterViews. setAdapter wraps the caller's adapter in
 * HeaderAndFooterRecyclerViewAdapter, replays the queued headers, runs the dealWithLoadingFooter
 * hook, and then replays the queued footers. Once that wrapper exists, additions and removals go
 * straight to RecyclerUtils. The refresh header is an ILoadingLayout picked by type constant or
 * supplied directly, and the offset scrolling helper works through the layout manager recorded by
 * setLayoutManager.
 */
package com.brivazo.recyclerviewkit.wrapper;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.brivazo.global.lib.ArrowHeadView;
import com.brivazo.global.lib.DefaultHeadView;
import com.brivazo.global.lib.ILoadingLayout;
import com.brivazo.global.lib.MoguHeadView;
import com.brivazo.global.lib.RefreshLayout;
import com.brivazo.recyclerviewkit.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.brivazo.recyclerviewkit.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 为recyclerView包装上headerView和footerView
 */
public abstract class RecyclerViewWrapper extends EmptyRecyclerView {

    /**
     * Type codes accepted by selectLoadingHeader and setLoadingHeaderType; MOGU_HEAD_LAYOUT is the
     * starting value of mLoadingHeaderType.
     */
    public static final int DEFAULT_HEAD_LAYOUT = -1;
    public static final int ARROW_HEAD_LAYOUT    = -2;
    public static final int MOGU_HEAD_LAYOUT = -3;


    protected ILoadingLayout mLoadingLayout;
    protected HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    protected RecyclerView.LayoutManager mLayoutManager;
    protected boolean mIsLoadingFooterUsed = true;
    /**
     * Remembers the chosen header type so setLoadingIcon can rebuild the same kind of header and
     * getLoadingHeaderBg knows which class to cast to.
     */
    private int mLoadingHeaderType = MOGU_HEAD_LAYOUT;
    /**
     * Headers and footers queued before setAdapter; only views held in these lists are replayed
     * when setAdapter runs.
     */
    protected List<View> mHeadViews = new ArrayList<View>();
    protected List<View> mFooterViews = new ArrayList<View>();

    public RecyclerViewWrapper(Context context) {
        super(context);
    }

    /**
     * Builds the header for the given type before recording the type, so an unknown code leaves
     * mLoadingLayout unset while the code is still stored.
     */
    public RecyclerViewWrapper(Context context, int type) {
        super(context);
        selectLoadingHeader(type);
        mLoadingHeaderType = type;
    }

    public RecyclerViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWrapper(Context context, AttributeSet attrs, ILoadingLayout loadingLayout) {
        super(context, attrs);
        mLoadingLayout = loadingLayout;
    }

    public RecyclerViewWrapper(Context context, ILoadingLayout loadingLayout) {
        super(context);
        mLoadingLayout = loadingLayout;
    }

    /**
     * Replaces mLoadingLayout with a new header view of the given type; a code other than the
     * three constants matches no case and leaves the current layout as it was.
     */
    public void selectLoadingHeader(int type) {
        switch (type) {
            case MOGU_HEAD_LAYOUT:
                mLoadingLayout = new MoguHeadView(mContext);
                break;
            case DEFAULT_HEAD_LAYOUT:
                mLoadingLayout = new DefaultHeadView(mContext);
                break;
            case  ARROW_HEAD_LAYOUT:
                mLoadingLayout = new ArrowHeadView(mContext);
                break;
        }
    }

    /**
     * Same as the one-argument form but passes src to the default and arrow headers; the Mogu
     * header is built without it, so the icon has no effect for that type.
     */
    public void selectLoadingHeader(int type, int src) {
        switch (type) {
            case MOGU_HEAD_LAYOUT:
                mLoadingLayout = new MoguHeadView(mContext);
                break;
            case DEFAULT_HEAD_LAYOUT:
                mLoadingLayout = new DefaultHeadView(mContext, src);
                break;
            case  ARROW_HEAD_LAYOUT:
                mLoadingLayout = new ArrowHeadView(mContext, src);
                break;
        }
    }

    /**
     * Returns the header chosen by a constructor, selectLoadingHeader or setLoadingLayout; only
     * when none was chosen does it fall back to the superclass's header, and that result is stored
     * so later calls return the same instance.
     */
    @Override
    protected ILoadingLayout createHeaderView() {
        if (mLoadingLayout != null) {
            return  mLoadingLayout;
        }

        mLoadingLayout = super.createHeaderView();
        return mLoadingLayout;
    }

    @Override
    public void setOnRefreshListener(RefreshLayout.OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
    }

    /**
     * Adds rather than replaces: each call registers one more listener on the inner RecyclerView.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    public void setPullDistance(int distance) {
        mPullDistance = distance;
    }

    public void setLoadingLayout(ILoadingLayout loadingLayout) {
        mLoadingLayout = loadingLayout;
    }

    public void setLoadingHeaderType(int type) {
        mLoadingHeaderType = type;
        selectLoadingHeader(type);
    }

    /**
     * Builds a fresh header of the current type with the new icon, discarding the previous
     * mLoadingLayout instance.
     */
    public void setLoadingIcon(int src) {
        selectLoadingHeader(mLoadingHeaderType, src);
    }

    /**
     * Each call creates a new wrapper adapter. Queued headers come first, then whatever the
     * loading footer hook adds, then the queued footers after it. The queues are read but not
     * emptied.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        for (int i = 0; i < mHeadViews.size(); i++) {
            View headView =  mHeadViews.get(i);
            RecyclerUtils.addHeaderView(mRecyclerView, headView);
        }

        dealWithLoadingFooter();

        for (int i = 0; i < mFooterViews.size(); i++) {
            View footView =  mFooterViews.get(i);
            RecyclerUtils.addFooterView(mRecyclerView, footView);
        }
    }

    /**
     * Hook run by setAdapter between the headers and the footers; empty here, so subclasses can
     * add a loading footer at that point.
     */
    protected void dealWithLoadingFooter(){
    }

    /**
     * Recorded here because setSelectionFromTop and getLayoutManager read mLayoutManager; a
     * manager set on the inner RecyclerView by other means is not seen by them.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Null is ignored. After setAdapter the view is added at once and is not recorded in
     * mHeadViews, so a later setAdapter call does not replay it.
     */
    public void addHeaderView(View header) {
        if (header != null) {
            if (mHeaderAndFooterRecyclerViewAdapter == null) {
                mHeadViews.add(header);
            } else {
                RecyclerUtils.addHeaderView(mRecyclerView, header);
            }
        }
    }

    /**
     * Mirrors addHeaderView: queued before setAdapter, added directly after it, and null ignored.
     */
    public void addFooterView(View footer) {
        if (footer != null) {
            if (mHeaderAndFooterRecyclerViewAdapter == null) {
                mFooterViews.add(footer);
            } else {
                RecyclerUtils.addFooterView(mRecyclerView, footer);
            }
        }
    }

    public void removeHeadderView(View header){
        if (header != null){
            // Queued views are dropped from the queue. After setAdapter, and for an unqueued view
            // before it, the view is also handed to RecyclerUtils.
            if (mHeaderAndFooterRecyclerViewAdapter == null && mHeadViews.contains(header)) {
                mHeadViews.remove(header);
            } else {
                mHeadViews.remove(header);
                RecyclerUtils.removeHeaderView(mRecyclerView, header);
            }
        }
    }

    /**
     * Mirrors removeHeadderView: before setAdapter a queued footer is only dequeued; otherwise it
     * is also passed to RecyclerUtils.
     */
    public void removeFooterView(View footer){
        if (footer != null){
            if (mHeaderAndFooterRecyclerViewAdapter == null && mFooterViews.contains(footer)) {
                mFooterViews.remove(footer);
            } else {
                mFooterViews.remove(footer);
                RecyclerUtils.removeFooterView(mRecyclerView, footer);
            }
        }
    }

    /**
     * Picks the cast from mLoadingHeaderType and treats any unknown code like the Mogu header, so
     * mLoadingLayout must be an instance of the class that the type names.
     */
    public ImageView getLoadingHeaderBg() {
        ImageView iv;
        switch (mLoadingHeaderType) {
            case DEFAULT_HEAD_LAYOUT:
                iv = ((DefaultHeadView) mLoadingLayout).getImageView();
                break;
            case MOGU_HEAD_LAYOUT:
                iv = ((MoguHeadView) mLoadingLayout).getImageView();
                break;
            case ARROW_HEAD_LAYOUT:
                iv = ((ArrowHeadView) mLoadingLayout).getImageView();
                break;
            default:
                iv = ((MoguHeadView) mLoadingLayout).getImageView();
                break;
        }
        return iv;
    }

    public void setSelection(int position) {
            mRecyclerView.scrollToPosition(position);
    }

    /**
     * Scrolls so the item at position sits y pixels from the start edge; does nothing when
     * mLayoutManager is null or not one of the listed managers.
     */
    public void setSelectionFromTop(int position, int y) {

            if (mLayoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) mLayoutManager).scrollToPositionWithOffset(position, y);
            } else if (mLayoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) mLayoutManager).scrollToPositionWithOffset(position, y);
            } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) mLayoutManager).scrollToPositionWithOffset(position,y);
            }


    }

    /**
     * 滚动到指定位置
     * @param position
     */
    public void scrollToPosition(int position){
        mRecyclerView.scrollToPosition(position);
    }

    /**
     * 滚动到指定位置offset的位置
     * @param position 指定滚动到的position位置
     * @param offset 当前item滚动到default的offest位置
     */
    public void scrollToPosition(int position,int offset){
        // Stops a running fling or smooth scroll first, so it does not carry on moving the list
        // after the jump to the offset position.
        mRecyclerView.stopScroll();
        setSelectionFromTop(position, offset);
    }

    /**
     * 平滑滚动到指定位置
     * @param position
     */
    public void smoothScrollToPosition(int position){
        // Halts any current scroll so the smooth scroll starts from where the list stands now.
        mRecyclerView.stopScroll();
        mRecyclerView.smoothScrollToPosition(position);
    }
    public RecyclerView.LayoutManager getLayoutManager(){
        return mLayoutManager;
    }
}
