/*
 * Supplies row dividers to a RecyclerView in two stages. getItemOffsets reserves room after each
 * content row, and onDraw paints the divider drawable into that room, beneath the children. Both
 * stages use isContentRow, so header, footer and unbound rows get neither space nor a line. Once
 * setSpace is given a non-negative width, getItemOffsets reserves plain gaps instead and onDraw
 * draws nothing.
 */
package com.brivazo.recyclerviewkit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivazo.recyclerviewkit.adapter.HeaderAndFooterRecyclerViewAdapter;

/**
 * Draws a divider after each row (VERTICAL_LIST: a line under it; HORIZONTAL_LIST: a line on its
 * right), skipping the header and footer rows of the given adapter. After setSpace it only keeps
 * the given gaps between cells instead.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private final Drawable mDivider;
    private final int mOrientation;
    private final HeaderAndFooterRecyclerViewAdapter mAdapter;
    /**
     * -1 means space mode is off. Only mWidthSpace is tested, so setSpace(0, h) already switches
     * to gaps, and a negative width switches back to dividers.
     */
    private int mWidthSpace = -1, mHeightSpace = -1;

    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, null);
    }

    public DividerItemDecoration(Context context, int orientation, HeaderAndFooterRecyclerViewAdapter adapter) {
        // Reads the divider from the theme's android:listDivider attribute. The TypedArray is
        // recycled at once because only the drawable is kept.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
        mAdapter = adapter;
    }

    public DividerItemDecoration(Context context, int orientation, int resId, HeaderAndFooterRecyclerViewAdapter adapter) {
        mDivider = ContextCompat.getDrawable(context, resId);
        mOrientation = orientation;
        mAdapter = adapter;
    }

    public void setSpace(int widthSpace, int heightSpace) {
        mWidthSpace = widthSpace;
        mHeightSpace = heightSpace;
    }

    private boolean isContentRow(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        // With an adapter, content rows are the half-open range [headers, itemCount - footers).
        // For example, 1 header, 10 items and 2 footers give positions 1 to 7. Without an adapter
        // every bound position counts.
        return mAdapter == null || (position >= mAdapter.getHeaderViewsCount()
                && position < mAdapter.getItemCount() - mAdapter.getFooterViewsCount());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // In space mode the offsets are plain gaps, so there is nothing to paint.
        if (mWidthSpace >= 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isContentRow(parent.getChildAdapterPosition(child))) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the child's translation keeps the divider attached to its row while an item
            // animation moves the row.
            int tx = Math.round(child.getTranslationX()), ty = Math.round(child.getTranslationY());
            if (mOrientation == VERTICAL_LIST) {
                // The line starts below the bottom margin, inside the strip that getItemOffsets
                // reserved, and spans the parent's width minus its horizontal padding.
                int top = child.getBottom() + params.bottomMargin + ty;
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin + tx;
                mDivider.setBounds(left, parent.getPaddingTop(), left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position gets a zero offset, the same as header and footer rows.
        if (!isContentRow(parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, 0, 0);
        } else if (mWidthSpace >= 0) {
            // Gaps go only on the right and bottom of each cell, so the first column and first row
            // get no leading gap.
            outRect.set(0, 0, mWidthSpace, mHeightSpace);
        } else if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
