/*
 * Horizontal list that shrinks items toward the edges and snaps to an item when a user-started
 * scroll comes to rest. initView installs a horizontal LinearLayoutManager plus scroll and touch
 * listeners. Each scroll step rescales the first visible children through update and scale. A
 * touch arms mNextAvailable, so the next idle or slow settling phase issues one snapping
 * smoothScrollBy. Separately, onDraw centres the list with a left margin while the adapter holds
 * fewer than two items.
 */
package com.brivazo.biz.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixronex.utils.ScreenTools;

/**
 * 实现item放大缩小效果
 *
 */
public class ScaleItemRecyclerView extends RecyclerView {

    private LinearLayoutManager mLayoutManager;
    /**
     * Set by any touch and cleared after one snap, so scrolls not started by a touch never snap,
     * and the smoothScrollBy a snap starts cannot set off another.
     */
    private boolean mNextAvailable;
    /**
     * True when the last scroll step had a positive dx, meaning the content moved toward later
     * items; the snap then aligns the second visible child instead of the first.
     */
    private boolean mIsLeft;
    /**
     * Smallest scale an item reaches, so an item far from the window is drawn at 81.25 percent of
     * its size.
     */
    private static final float SCALE_VALUE = 0.8125F;
    // 记录上一次数据量起否小于2
    private boolean mIsLastCountLessThan2 = false;

    public ScaleItemRecyclerView(Context context) {
        this(context, null);
    }

    public ScaleItemRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        // Acts only when the fewer-than-two-items state changes from the remembered one, so the
        // margin is set once per change rather than on every frame. Because the flag starts false,
        // a list of two or more items never has its margin touched.
        if (getAdapter() != null && getChildAt(0) != null && getAdapter().getItemCount() < 2 != mIsLastCountLessThan2) {
            mIsLastCountLessThan2 = getAdapter().getItemCount() < 2;
            if (getChildAt(0) != null && getLayoutParams() != null && getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                // For a single item the margin centres the first child: a 1080 px list with an 800
                // px child gets (1080 - 800) / 2 = 140 px.
                marginLayoutParams.leftMargin = mIsLastCountLessThan2 ? (getWidth() - getChildAt(0).getWidth()) / 2 : 0;
                setLayoutParams(marginLayoutParams);
            }
        }
    }

    private void initView() {
        mLayoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == SCROLL_STATE_IDLE && mNextAvailable) {
                    int firstPos = mLayoutManager.findFirstVisibleItemPosition();
                    View firstView = mLayoutManager.findViewByPosition(firstPos);
                    View secondView = mLayoutManager.findViewByPosition(firstPos + 1);
                    if (firstView != null && !mIsLeft) {
                        // Scrolling by a child's left offset brings that child's left edge to the
                        // list's left edge.
                        smoothScrollBy(firstView.getLeft(), 0);
                    }
                    if (secondView != null && mIsLeft) {
                        smoothScrollBy(secondView.getLeft(), 0);
                    }
                    mNextAvailable = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the first few visible children are rescaled; the others keep whatever scale
                // they were last given.
                int firstPos = mLayoutManager.findFirstVisibleItemPosition();
                View firstView = mLayoutManager.findViewByPosition(firstPos);
                View secondView = mLayoutManager.findViewByPosition(firstPos + 1);
                View thirdView = mLayoutManager.findViewByPosition(firstPos + 2);
                if (firstView != null) {
                    update(firstView, firstPos);
                }

                if (secondView != null) {
                    update(secondView, firstPos + 1);
                }

                if (thirdView != null) {
                    update(thirdView, firstPos + 3);
                }

                // Recorded after rescaling, so both snap paths use the direction of the latest
                // step.
                mIsLeft = dx > 0;
                if (recyclerView.getScrollState() == SCROLL_STATE_SETTLING && mNextAvailable) {
                    // snap to the nearest item once the settling scroll has slowed down
                    if (Math.abs(ScreenTools.instance().px2dip(dx)) <= 6) {
                        if (firstView != null && !mIsLeft) {
                            smoothScrollBy(firstView.getLeft(), 0);
                        }
                        if (secondView != null && mIsLeft) {
                            smoothScrollBy(secondView.getLeft(), 0);
                        }
                        mNextAvailable = false;
                    }
                }
            }
        });

        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mNextAvailable = true;
                // Returning false leaves the event to RecyclerView's own touch handling, so the
                // list still scrolls.
                return false;
            }
        });
    }

    private void update(View childView, int position) {
        int childViewLeft = childView.getLeft();
        int screenWidth = ScreenTools.instance().getScreenWidth();
        int viewWidth = childView.getWidth();
        // A child not yet measured has width 0: the first item then starts at full size and every
        // other at SCALE_VALUE.
        if (viewWidth == 0) {
            scale(childView, position == 0 ? 1.0F : SCALE_VALUE);
        } else {
            float distance = 0;
            float axisOut = -viewWidth;
            float axisIn = viewWidth;
            float outerMoveEnd = screenWidth - viewWidth;
            // With a 1080 px screen and an 800 px child, the bounds are -800 and 800 and the
            // full-size band runs from 0 to 280; a left edge outside -800 to 800 gets the minimum
            // scale.
            if (childViewLeft < axisOut || childViewLeft >= axisIn) {
                scale(childView, SCALE_VALUE);
            } else if (childViewLeft >= distance && childViewLeft <= outerMoveEnd) {
                scale(childView, 1.0F);
            } else if (childViewLeft < distance) {
                // Scale falls linearly as the child slides off the left edge: at left = -400,
                // tempScale is 400 / 800 = 0.5, giving 1 - 0.1875 * 0.5 = 0.90625.
                float tempScale = Math.abs(childViewLeft - distance) / Math.abs(axisOut - distance);
                scale(childView, 1.0F - (1 - SCALE_VALUE) * tempScale);
            } else if (childViewLeft > outerMoveEnd) {
                // Scale rises linearly as the child enters from the right: at left = 540,
                // tempScale is |540 - 800| / |280 - 800| = 0.5, giving 0.8125 + 0.09375 = 0.90625.
                float tempScale = Math.abs(childViewLeft - axisIn) / Math.abs(outerMoveEnd - axisIn);
                scale(childView, SCALE_VALUE + (1 - SCALE_VALUE) * tempScale);
            }
        }
    }

    /**
     * The same factor goes on both axes, so items keep their aspect ratio; the pivot stays at the
     * view's own setting.
     */
    private void scale(View v, float scanRate) {
        v.setScaleX(scanRate);
        v.setScaleY(scanRate);
    }
}
