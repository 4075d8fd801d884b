/*
 * Inner image pager that blocks its parent from intercepting horizontal swipes, except a swipe
 * past either end. onPageSelected updates the first-page, last-page and intercept flags, which the
 * PagerSwitchListener methods expose to the outer pager. onInterceptTouchEvent and onTouchEvent
 * apply the same rule through requestDisallowInterceptTouchEvent on the parent. A left swipe on
 * the last page or a right swipe on the first unblocks the parent and returns false; other events
 * keep the parent blocked and go to ViewPager.
 */
package com.brivazo.channel.detail.imgdetail;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ProcessTouchViewPager extends ViewPager implements PagerSwitchListener {

    float mLastX;
    float mLastY;

    private int mTouchSlop;

    /**
     * True when the selected page is at either end, where the parent may take over.
     */
    private boolean intercept;
    private boolean isLastPage;
    /**
     * Starts true so a newly shown pager counts as on its first page before any selection event;
     * isLastPage starts false.
     */
    private boolean isFirstPage = true;

    private int mPosition = 0;

    public ProcessTouchViewPager(Context pContext) {
        super(pContext);
        init(pContext);
    }

    public ProcessTouchViewPager(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
        init(pContext);
    }

    private void init(Context pContext) {
        //关掉拉到头时的阴影
        setOverScrollMode(OVER_SCROLL_NEVER);

        ViewConfiguration configuration = ViewConfiguration.get(pContext);
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);

        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With 5 pages, position 4 sets intercept and isLastPage and clears isFirstPage;
                // position 2 clears all three; with one page, position 0 sets both end flags.
                mPosition = position;
                if (mPosition == getAdapter().getCount() - 1 || mPosition == 0) {
                    intercept = true;
                } else {
                    intercept = false;
                }
                if (mPosition == 0) {
                    isFirstPage = true;
                } else {
                    isFirstPage = false;
                }
                if (mPosition == getAdapter().getCount() - 1) {
                    isLastPage = true;
                } else {
                    isLastPage = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent pEv) {
        boolean result = false;
        try {

            switch (pEv.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = pEv.getX();
                    mLastY = pEv.getY();
                    // Each down blocks the parent again, so an unblock from the previous gesture
                    // does not carry over.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float diffX = pEv.getX() - mLastX;
                    float diffY = pEv.getY() - mLastY;
                    float xDiff = Math.abs(diffX);
                    float yDiff = Math.abs(diffY);

                    // The last-page check comes first, so with a single page only a leftward swipe
                    // unblocks the parent.
                    if (isLastPage()) {
                        if (diffX < 0) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                            // Returning false here skips base interception so the now-unblocked
                            // parent can take the gesture.
                            return result;
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } else if (isFirstPage()) {
                        if (diffX > 0) {//右滑
                            getParent().requestDisallowInterceptTouchEvent(false);
                            return result;
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                default:
                    break;
            }
            // Other cases, including moves that fall through from the move block, reach the base
            // ViewPager; any exception is caught and false returned.
            result = super.onInterceptTouchEvent(pEv);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Applies the same edge rule to events this pager already handles, so the parent can still
     * take over after a drag has begun here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent pEv) {
        boolean result = false;

        switch (pEv.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = pEv.getX();
                mLastY = pEv.getY();
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                float diffX = pEv.getX() - mLastX;
                float diffY = pEv.getY() - mLastY;
                float xDiff = Math.abs(diffX);
                float yDiff = Math.abs(diffY);

                if (isLastPage()) {
                    if (diffX < 0) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        // Returning false without calling super keeps the pager from dragging past
                        // its end while the parent is unblocked.
                        return result;
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else if (isFirstPage()) {
                    if (diffX > 0) {//右滑
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return result;
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
            }
            default:
                break;
        }
        result = super.onTouchEvent(pEv);

        return result;
    }

    /**
     * intercept, isFirstPage and isLastPage change only in onPageSelected.
     */
    @Override
    public boolean needIntercept() {
        return intercept;
    }

    @Override
    public boolean isFirstPage() {
        return isFirstPage;
    }

    @Override
    public boolean isLastPage() {
        return isLastPage;
    }
}
