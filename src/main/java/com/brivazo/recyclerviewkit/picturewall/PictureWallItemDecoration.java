/*
 * Gives each grid item its spacing: header and footer rows get no offsets, data items get a top
 * gap (a separate value for the first spanCount data items) and left/right gaps by column: an
 * outer margin at each edge column and half a divider on sides facing another column. The bottom
 * offset is always 0. PictureWall reads getHorizontalDividerSum to work out the column width.
 */
package com.brivazo.recyclerviewkit.picturewall;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class PictureWallItemDecoration extends RecyclerView.ItemDecoration {

    private int mHorizontalDividerLength;
    private int mVerticalDividerLength;
    private int mFirstItemLineVerticalDividerLength;
    private int mLeftMargin;
    private int mRightMargin;

    public void setHorizontalDividerLength(int horizontalDividerLength) {
        mHorizontalDividerLength = horizontalDividerLength;
    }

    public void setVerticalDividerLength(int verticalDividerLength) {
        mVerticalDividerLength = verticalDividerLength;
    }

    public void setFirstLineVerticalDividerLength(int verticalDividerLength) {
        mFirstItemLineVerticalDividerLength = verticalDividerLength;
    }

    public int getFirstItemLineVerticalDividerLength() {
        return mFirstItemLineVerticalDividerLength;
    }

    public void setLeftRightMargin(int left, int right) {
        mLeftMargin = left;
        mRightMargin = right;
    }
    
    /**
     * Both outer margins plus one divider, for example 21 + 21 + 21 = 63; for two columns this is
     * the total horizontal spacing.
     */
    public int getHorizontalDividerSum() {
        return mLeftMargin + mRightMargin + mHorizontalDividerLength;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Assumes a StaggeredGridLayoutManager and a PictureWallAdapter are installed, since both
        // casts are unchecked.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();
        int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        PictureWallAdapter adapter = (PictureWallAdapter) parent.getAdapter();
        if (adapter == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int numHeaders = adapter.getHeadersCount();
        if (pos < numHeaders) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int adjPosition = pos - numHeaders;
        // Count of wrapped items only, without the header and footer slots.
        int adapterCount = adapter.getItemCount() - adapter.getFootersCount()
                - adapter.getHeadersCount();
        if (adjPosition < adapterCount) {
            int top;
            int left;
            int right;
            // Data indices below spanCount (0 and 1 with two columns) get the first-line top gap;
            // all later ones get the regular vertical divider.
            if (adjPosition >= spanCount) {
                top = mVerticalDividerLength;
            } else {
                top = mFirstItemLineVerticalDividerLength;
            }

            // With a divider of 21 each inner side gets 10, so two neighbouring columns are 20
            // apart; with one column, spanIndex 0 takes this branch and gets the left margin and
            // half a divider on the right.
            if (spanIndex == 0) {
                left = mLeftMargin;
                right = mHorizontalDividerLength / 2;
            } else if (spanIndex == spanCount - 1) {
                left = mHorizontalDividerLength / 2;
                right = mRightMargin;
            } else {
                left = mHorizontalDividerLength / 2;
                right = mHorizontalDividerLength / 2;
            }
            outRect.set(left, top, right, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
