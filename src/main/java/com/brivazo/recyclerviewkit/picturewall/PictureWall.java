/*
 * A pull-to-refresh container around an inner RecyclerView laid out as a staggered grid of two
 * columns by default, with 7dp spacing, no item animation and a loading footer added at
 * construction. Header and footer views are only collected until setAdapter, which wraps them
 * together with a WaterfallAdapter in a PictureWallAdapter and fixes each item's pixel width. The
 * inner scroll listener forwards events to the client listeners, pauses Picasso while flinging,
 * reports the furthest visible position and fires the bottom callback for load-more. A data
 * observer on the wrapped adapter replays its change notifications on the wrapper, shifted past
 * the header slot.
 */
package com.brivazo.recyclerviewkit.picturewall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.global.lib.ILoadingLayout;
import com.brivazo.global.lib.MoguHeadView;
import com.brivazo.recyclerviewkit.R;
import com.brivazo.recyclerviewkit.wrapper.EmptyRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PictureWall extends EmptyRecyclerView {
    private static int DEFAULT_COLUMN_COUNT = 2;
    private RecyclerView mRecyclerView;
    private PictureWallItemDecoration mItemDecoration;
    private boolean mCanPullDown = true;
    private PictureWallLayoutManager mLayoutManager;
    private PictureWallAdapter mAdapter;
    private ArrayList<View> mHeaderViewInfos = new ArrayList<View>();
    private ArrayList<View> mFooterViewInfos = new ArrayList<View>();
    private RecyclerView.AdapterDataObserver mDataSetObserver;
    OnScrollListener mOnScrollListener;
    OnPositionListener mOnPositionListener;
    OnScrollBottomListener mOnScrollBottomListener;
    private View mFooterView;
    private int mLastMaxPos;

    public PictureWall(Context context) {
        this(context, null);
    }

    public PictureWall(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so addFooterView below accepts it.
        mFooterView = inflater.inflate(R.layout.picturewall_list_foot_layout, null);

        TextView tv = (TextView) mFooterView.findViewById(R.id.foot_layout_text);
        tv.setText(R.string.list_footer_loading);

        addFooterView(mFooterView);
    }

    /**
     * Builds the layout manager, the item decoration and the scroll listener; setAdapter and most
     * setters here read mLayoutManager and mItemDecoration, so they need this to have run first.
     */
    @Override
    protected RecyclerView createRecyclerView() {
        mRecyclerView = new RecyclerView(getContext());
        mLayoutManager = new PictureWallLayoutManager(DEFAULT_COLUMN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // item Decoration
        mItemDecoration = new PictureWallItemDecoration();
        // 7dp in pixels, rounded half up; for example density 3.0 gives 21.5, cast down to 21, and
        // density 1.5 gives 11.
        int widthOffsets = (int) (7 * getContext().getResources().getDisplayMetrics().density + 0.5);
        mItemDecoration.setLeftRightMargin(widthOffsets, widthOffsets);
        mItemDecoration.setHorizontalDividerLength(widthOffsets);
        mItemDecoration.setVerticalDividerLength(widthOffsets);
        mItemDecoration.setFirstLineVerticalDividerLength(widthOffsets);

        mRecyclerView.addItemDecoration(mItemDecoration);
        // With no item animator, inserts, removals and changes show at once instead of animating.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(recyclerView, newState);
                }
                // 滑动时停在image下载，停止时在加载下载
                Context context = recyclerView.getContext();
                Picasso picasso = Picasso.with(context);
                // Dragging also resumes loading, so only the SETTLING state after a fling pauses
                // it.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) || (newState == RecyclerView.SCROLL_STATE_DRAGGING)) {
                    picasso.resumeTag(context);
                } else {
                    picasso.pauseTag(context);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrolled(recyclerView, dx, dy);
                    mOnScrollListener.onScroll(recyclerView, mLayoutManager.getFirstChildPosition(), mLayoutManager.getFirstChildOffset());
                }
                // One last visible position per column; the loop keeps the largest, for example
                // columns at 8 and 9 give 9. These are wrapper positions, so a header slot counts.
                int[] pos = mLayoutManager.findLastVisibleItemPositions(null);
                // mAdapter is read here, so these checks assume setAdapter has already run.
                int headerViewsCount = mAdapter.getHeadersCount();
                int footerViewsCount = mAdapter.getFootersCount();
                int maxPos = 0;
                for (int i : pos) {
                    if (i > maxPos) {
                        maxPos = i;
                    }
                }
                if (mOnPositionListener != null) {
                    mOnPositionListener.onPosition(maxPos);
                }
                // 加载更多
                if (mLastMaxPos != maxPos && maxPos >= (mAdapter.getItemCount() - headerViewsCount - footerViewsCount - 1)) {
                    mLastMaxPos = maxPos;
                    if (mOnScrollBottomListener != null) {
                        mOnScrollBottomListener.onScrollBottom();
                    }
                } else {
                    mLastMaxPos = maxPos;
                }
            }
        });
        return mRecyclerView;
    }

    /**
     * The layout manager is already set in createRecyclerView, so this hook does nothing.
     */
    @Override
    protected void setLayoutManager() {

    }

    /**
     * The decoration is already added in createRecyclerView.
     */
    @Override
    protected void setItemDecoration() {

    }

    @Override
    protected ILoadingLayout createHeaderView() {
        return new MoguHeadView(getContext());
    }

    @Override
    public View getRefreshView() {
        return mRecyclerView;
    }

    /**
     * Views that are null or already have a parent are ignored. The list is only read when
     * setAdapter builds a new wrapper, so a header added later appears only after the next
     * setAdapter.
     */
    public void addHeaderView(View view) {
        if (view == null || view.getParent() != null) {
            return;
        }
        mHeaderViewInfos.add(view);
    }

    public void addFooterView(View view) {
        if (view == null || view.getParent() != null) {
            return;
        }
        mFooterViewInfos.add(view);
    }

    /**
     * Swaps the data-set observer from the previous wrapped adapter to the new one, so
     * notifications from the old one are no longer replayed.
     */
    public void setAdapter(WaterfallAdapter adapter) {
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = new PictureWallAdapter(getContext(), mHeaderViewInfos, mFooterViewInfos, adapter);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Screen width less both outer margins and one divider, split across columns; for example
        // (1080 - 21 - 21 - 21) / 2 = 508. The width is fixed here, so later setColumnCount or
        // spacing changes only reach it on the next setAdapter.
        int width = (metrics.widthPixels - mItemDecoration.getHorizontalDividerSum()) / mLayoutManager.getSpanCount();
        mAdapter.setItemWidth(width);
        mDataSetObserver = new PictureWallDataObserver();
        mAdapter.registerDataSetObserver(mDataSetObserver);
        mRecyclerView.setAdapter(mAdapter);
    }

    public int getFirstLineVerticalDividerLength() {
        return mItemDecoration.getFirstItemLineVerticalDividerLength();
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    /**
     * Reports true only while pull-down is enabled and the list is either empty or has position 0
     * as its first child with its top at or below the list's top edge; a first child at any other
     * position gives false.
     */
    @Override
    protected boolean childIsOnTop() {
        boolean result = false;
        if ((mCanPullDown && mRecyclerView != null)) {
            View f = mRecyclerView.getChildAt(0);
            if (f == null) {
                result = true;
            } else if (f != null && mLayoutManager.getFirstChildPosition() == 0) {
                result = f.getTop() >= 0;
            }
        }
        return result;
    }

    /**
     * Positions here and in the scroll methods below are wrapper positions, with the header slot
     * at 0 when there is one.
     */
    public void setSelection(int pos) {
        mRecyclerView.scrollToPosition(pos);
    }

    public void scrollToPosition(int pos) {
        mRecyclerView.scrollToPosition(pos);
    }


    public void scrollToPosition(int pos, int offset) {
        // Halts any running fling before the jump with an offset.
        mRecyclerView.stopScroll();
        mLayoutManager.scrollToPositionWithOffset(pos, offset);
    }

    public void smoothScrollToPosition(int pos) {
        mRecyclerView.stopScroll();
        mRecyclerView.smoothScrollToPosition(pos);
    }

    /**
     * Spacing setters only store values in the decoration; the item width computed in setAdapter
     * does not change with them.
     */
    public void setHorizontalDividerLength(int horizontalDividerLength) {
        mItemDecoration.setHorizontalDividerLength(horizontalDividerLength);
    }

    public void setVerticalDividerLength(int verticalDividerLength) {
        mItemDecoration.setVerticalDividerLength(verticalDividerLength);
    }

    public void setFirstLineVerticalDividerLength(int verticalDividerLength) {
        mItemDecoration.setFirstLineVerticalDividerLength(verticalDividerLength);
    }

    public void setLeftRightMargin(int left, int right) {
        mItemDecoration.setLeftRightMargin(left, right);
    }

    /**
     * Changes the column count in place; the item width from setAdapter stays as computed for the
     * old count.
     */
    public void setColumnCount(int count) {
        mLayoutManager.setSpanCount(count);
    }

    /**
     * The three footer methods switch the footer between hidden, loading (text and progress shown)
     * and no-more (only the no-more layout shown).
     */
    public void hideFooter() {
        if (mFooterView != null) {
            mFooterView.setVisibility(View.GONE);
        }
    }
    
    public void loadingFooter() {
        if (mFooterView != null) {
            mFooterView.setVisibility(View.VISIBLE);
            mFooterView.findViewById(R.id.foot_layout_no_more_ly).setVisibility(View.GONE);
            mFooterView.findViewById(R.id.foot_layout_text).setVisibility(View.VISIBLE);
            mFooterView.findViewById(R.id.foot_layout_progress).setVisibility(View.VISIBLE);
        }
    }

    public void noMoreFooter() {
        if (mFooterView != null) {
            mFooterView.setVisibility(View.VISIBLE);
            mFooterView.findViewById(R.id.foot_layout_no_more_ly).setVisibility(View.VISIBLE);
            mFooterView.findViewById(R.id.foot_layout_text).setVisibility(View.GONE);
            mFooterView.findViewById(R.id.foot_layout_progress).setVisibility(View.GONE);
        }
    }

    public void setCanPullDown(boolean canPullDown) {
        mCanPullDown = canPullDown;
    }

    /**
     * Registered on the wrapped adapter, so it receives positions without the header; each one is
     * shifted by getHeadersCount, which is 0 or 1. For example, 3 items inserted at 0 beneath a
     * header become notifyItemRangeInserted(1, 3) on the wrapper.
     */
    public class PictureWallDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (mAdapter != null) {
                mAdapter.notifyItemRangeChanged(mAdapter.getHeadersCount() + positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (mAdapter != null) {
                mAdapter.notifyItemRangeInserted(mAdapter.getHeadersCount() + positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (mAdapter != null) {
                mAdapter.notifyItemRangeRemoved(mAdapter.getHeadersCount() + positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (mAdapter != null) {
                mAdapter.notifyItemMoved(mAdapter.getHeadersCount() + fromPosition, mAdapter.getHeadersCount() + toPosition);
            }
        }
    }

    public void setOnScrollBottomListener(OnScrollBottomListener l) {
        mOnScrollBottomListener = l;
    }

    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    public void setOnPositionListener(OnPositionListener l) {
        mOnPositionListener = l;
    }
    
    public ImageView getLoadingHeaderBg() {
        return ((MoguHeadView)getRefreshHeaderView()).getImageView();
    }

    /**
     * Client scroll callbacks, called from the inner RecyclerView's scroll listener.
     */
    public interface OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy);

        public void onScroll(RecyclerView recyclerView, int firstVisiblePos, int firstItemOffsetX);

        public void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }

    public interface OnPositionListener {
        public void onPosition(int pos);
    }
    
    /**
     * Called from the inner scroll listener when the furthest visible position changes to one at
     * or past the load-more threshold.
     */
    public interface OnScrollBottomListener {
        public void onScrollBottom();
    }

}
