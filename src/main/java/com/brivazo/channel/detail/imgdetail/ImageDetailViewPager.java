/*
 * Outer pager whose pages are backed by inner ProcessTouchViewPager instances; on each move it
 * decides whether a horizontal swipe stays with the inner pager or passes to itself.
 * checkIsScrollable reads the current page's inner state through the listener list and sets
 * scrollable, intercept and flag. onInterceptTouchEvent and dispatchTouchEvent then act on those
 * flags. When the outer pager must take over mid-gesture, dispatchTouchEvent cancels the
 * children's stream and replays the event as a new down. The save-dialog setting on page 0's inner
 * adapter is switched off while moving and back on at release.
 */
package com.brivazo.channel.detail.imgdetail;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.brivazo.channel.detail.imgdetail.widget.ZoomWatchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：图片的ViewPager。主要修改了默认的拦截touch方法
 */
public class ImageDetailViewPager extends ViewPager {
    /**
     * Down position; every move delta in checkIsScrollable is measured from it for the whole
     * gesture.
     */
    float mLastX;
    float mLastY;
    /*左右滑动的最小值*/
    private int mTouchSlop;

    /**
     * Read through needIntercept in dispatchTouchEvent; it is only changed on the two edge cases
     * in checkIsScrollable.
     */
    private boolean intercept;
    /**
     * Indexed by page position, so listeners must be added in page order, one per page.
     */
    private List<PagerSwitchListener> listeners = new ArrayList<PagerSwitchListener>();
    private int curPosition = 0;
    private boolean isScrolled = false;//是否在滑动

    /**
     * scrollable makes the outer pager intercept; lastScrollable holds the value from the previous
     * event to spot a change; flag marks an edge case where base ViewPager interception may run.
     */
    boolean scrollable = false;
    boolean lastScrollable = scrollable;
    boolean flag = false;

    public ImageDetailViewPager(Context pContext) {
        super(pContext);
        init(pContext);
    }

    public ImageDetailViewPager(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
        init(pContext);
    }

    private void init(Context pContext) {
        //关掉拉到头时的阴影
        setOverScrollMode(OVER_SCROLL_NEVER);

        ViewConfiguration configuration = ViewConfiguration.get(pContext);
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);

        // isScrolled stays true while between pages or not idle; dispatchTouchEvent uses it to
        // avoid replaying a down during a scroll already in progress.
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffset > 0) {
                    isScrolled = true;
                } else {
                    isScrolled = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                curPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    isScrolled = false;
                } else {
                    isScrolled = true;
                }
            }
        });
    }

    public void addOnSwitchListener(PagerSwitchListener pListener) {
        listeners.add(pListener);
    }

    /**
     * When not scrollable, base ViewPager interception runs only while flag marks an edge case;
     * elsewhere this pager never intercepts and the inner pager keeps the gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent pEv) {
        if (scrollable){
            return true;//拦截
        }else{//不拦截，由子viewpager处理
            return flag ? super.onInterceptTouchEvent(pEv) : false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent pEv) {
        checkIsScrollable(pEv);
        boolean result = false;
        // Takes over only for non-down events when intercept is set and either scrollable changed
        // or no scroll is running. The caller's event is turned into CANCEL and dispatched again;
        // because lastScrollable and isScrolled were just updated, that call takes the else branch
        // and children receive the cancel. The copy, relabeled as DOWN, then starts a fresh
        // gesture in the base pager at the current point.
        if (pEv.getAction() != MotionEvent.ACTION_DOWN && needIntercept() && (lastScrollable != scrollable || !isScrolled)) {
            lastScrollable = scrollable;
            isScrolled = true;
            needShowSaveDialog(false);//图片左右滑动时隐藏
            MotionEvent ev = MotionEvent.obtain(pEv);
            pEv.setAction(MotionEvent.ACTION_CANCEL);
            dispatchTouchEvent(pEv);
            ev.setAction(MotionEvent.ACTION_DOWN);
            result = super.dispatchTouchEvent(ev);
        } else {
            lastScrollable = scrollable;
            // Exceptions from the base dispatch are swallowed and the event is reported as
            // unhandled.
            try {
                result = super.dispatchTouchEvent(pEv);
            } catch (Exception e) {

            }
        }
        return result;
    }

    private void checkIsScrollable(MotionEvent pEv) {
        switch (pEv.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = pEv.getX();
                mLastY = pEv.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Release clears scrollable, so every gesture starts without outer interception.
                scrollable = false;
                needShowSaveDialog(true);//图片左右滑动结束时显示
                break;
            case MotionEvent.ACTION_MOVE:
            {
                // A page with no listener never lets the outer pager scroll.
                if (listeners.get(curPosition) == null) {
                    scrollable = false;
                    return;
                }

                float diffX = pEv.getX() - mLastX;
                float diffY = pEv.getY() - mLastY;
                float xDiff = Math.abs(diffX);
                float yDiff = Math.abs(diffY);

                //第一张图片和最后一张图片向左向右滚动时的处理。
                if (listeners.get(curPosition).isLastPage() && curPosition == 0) {//最后一张图片左滑时
                    if (diffX < 0) {//左滑
                        intercept = false;//不拦截
                        scrollable = true;
                    } else {//右滑
                        intercept = true;
                        scrollable = false;
                    }
                    flag = true;
                } else if (listeners.get(curPosition).isFirstPage() && curPosition == 1) {
                    // On page 1 with its inner pager on its first image, a decision needs a move
                    // past the touch slop and more than twice as wide as tall. With slop 16, dx 40
                    // and dy 15 give 40 > 16 and 20 > 15, so it decides; dy 25 does not, and the
                    // previous values stay.
                    if (xDiff > mTouchSlop && xDiff * 0.5 > yDiff) {
                        if (diffX > 0) {//右滑
                            intercept = false;//不拦截
                            scrollable = true;
                        } else {//左滑
                            intercept = true;
                            scrollable = false;
                        }
                    }
                    flag = true;
                } else {
                    // Other pages clear flag, so onInterceptTouchEvent returns false unless
                    // scrollable is still set.
                    flag = false;
                }
            }
            break;
            default:
                break;
        }
    }

    private boolean needIntercept() {
        return intercept;
    }


    /**
     * 在左右滑动时隐藏或显示（移动时隐藏，静止时显示）
     */
    private void needShowSaveDialog(boolean pState) {
        // Only page 0 is changed; the adapter must be an ImageDetailPagerAdapter and that page's
        // inner adapter a ZoomWatchAdapter, or the casts throw.
        if (curPosition == 0) {
            ImageDetailPagerAdapter adpter = (ImageDetailPagerAdapter) getAdapter();
            List<ProcessTouchViewPager> viewPagerList = adpter.getViewPagerList();
            ProcessTouchViewPager processTouchViewPager = viewPagerList.get(curPosition);
            ZoomWatchAdapter adapter = (ZoomWatchAdapter) processTouchViewPager.getAdapter();
            adapter.setNeedShowSaveDialog(pState);
        }
    }
}
