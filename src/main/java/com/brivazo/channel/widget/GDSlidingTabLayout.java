/*
 * A horizontally scrolling tab bar that is bound to a ViewPager. setViewPager fills the strip with
 * one text tab per adapter page and attaches an internal listener. That listener forwards pager
 * scrolling and selection to the strip, swaps the selected tab's text size, scrolls the bar to
 * keep the moving tab in view, and then relays each event to an optional outside listener. The bar
 * also slides itself out of and back into view by animating its top margin inside a RelativeLayout
 * parent, in response to vertical drags passed to detectTouch. Those drags are ignored while the
 * pager is moving or a list refresh runs.
 */
package com.brivazo.channel.widget;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdsdk.feature.commonevent.IRefreshAnimation;
import com.brivazo.gdsdk.feature.commonevent.ListRefreshAnimationEvent;
import com.brivazo.gduikit_text.GDTextView;

public class GDSlidingTabLayout extends HorizontalScrollView implements IRefreshAnimation{

    /**
     * Tab count at or below which tabs share the strip width by equal weight instead of wrapping
     * their text; used when the style gives no count.
     */
    private static final int DEFAULT_TAB_FIX_COUNT = 2;
    private static final int DEFAULT_TAB_VIEW_MARGIN_DP = 12;
    private static final int DEFAULT_TAB_VIEW_PADDING_DP = 7;
    /**
     * A color state list resource, used when the style supplies no text color.
     */
    private static final int DEFAULT_TAB_VIEW_TEXT_COLOR = R.drawable.sts_tab_text_color;
    private static final int DEFAULT_TAB_VIEW_TEXT_SIZE_DP = 18;

    /**
     * True while the bar is shown or is about to be shown. It is set as soon as a show or hide is
     * scheduled, before the animation runs, and it also gates tab clicks.
     */
    private boolean visibility = true;

    /**
     * Holds one tab view per adapter page; created once in the constructor through obtainTabStrip.
     */
    protected final GDSlidingTabStrip mTabStrip;

    protected ViewPager mViewPager;

    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

    private int mTabViewTextSize;

    private int mTabViewSelectTextSize;

    /**
     * Index of the tab currently drawn at the selected text size; setViewPager resets it to 0.
     */
    private int mCurrentPosition = 0;

    private ColorStateList mTabViewTextColor;

    private int mTabViewPadding;

    private int mTabViewMargin;

    /**
     * Width of the visible window used by scrollMarginTab: screen width minus the tab margin on
     * both sides. For example, a 1080 px screen with a 36 px margin gives 1008.
     */
    private int mWidth;

    /**
     * Horizontal scroll offset last reported by onScrollChanged; tab edges are compared against it
     * to tell whether a tab is off screen.
     */
    private int mScrollDistance = 0;

    private final int SCREEN_WIDTH = ScreenTools.instance().getScreenWidth();

    private final int mTabFixCount;

    /**
     * Only affects layout when the tab count is at or below mTabFixCount; Custom triggers the
     * per-tab resizing in adjustTab.
     */
    private final IndicatorWidthModeUnderFixCount mIndicatorWidthModeUnderFixCount;

    private ListRefreshAnimationEvent listRefreshAnimationEvent;

    private enum IndicatorWidthModeUnderFixCount {
        Avearge, Custom
    }

    /**
     * Gate for detectTouch. It is false while the pager is dragging or settling, or while a
     * refresh animation runs.
     */
    private boolean mCanMove = true;

    /**
     * Minimum vertical drag in pixels, scaled to the device, before detectTouch reacts.
     */
    private int mTouchSlop;

    float lastx;
    float lasty;

    /**
     * Each flag is set when the posted runnable of a show or hide starts its animation, not when
     * it ends. needHide needs showAnimateFinish and needShow needs hideAnimateFinish, so each
     * direction can fire only after the other has run. The bar starts in the shown state.
     */
    private boolean showAnimateFinish = true;
    private boolean hideAnimateFinish = false;

    public GDSlidingTabLayout(Context context) {
        this(context, null);
    }

    public GDSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GDSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // The style resource resolved from the layout attributes; every tab attribute below is
        // read from that style rather than from attrs directly.
        int slidingTabStripStyle = applyTheme(context, attrs);
        TypedArray a = context.obtainStyledAttributes(
                slidingTabStripStyle, R.styleable.slidingTabStrip
        );
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mTabStrip = obtainTabStrip(context, slidingTabStripStyle);
        // A zero dimension means unset and falls back to 50dp. The strip is then added at full
        // width with that fixed height.
        int tabHeight = (int) a.getDimension(5, 0);
        if (tabHeight == 0){
            tabHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, dm);
        }
        addView(mTabStrip, ViewGroup.LayoutParams.MATCH_PARENT, tabHeight);

        // As with every dimension here, 0 counts as unset, so an explicit zero in the style is
        // replaced by the default.
        mTabViewTextSize = (int) a.getDimension(7, 0);
        if (mTabViewTextSize == 0) {
            mTabViewTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    DEFAULT_TAB_VIEW_TEXT_SIZE_DP, dm
            );
        }

        // With no selected size, the selected tab uses the normal size, so selection does not
        // change the text size.
        mTabViewSelectTextSize = (int) a.getDimension(8, 0);
        if (mTabViewSelectTextSize == 0) {
            mTabViewSelectTextSize = mTabViewTextSize;
        }

        mTabViewTextColor = a.getColorStateList(6);
        if (mTabViewTextColor == null) {
            mTabViewTextColor = getResources().getColorStateList(DEFAULT_TAB_VIEW_TEXT_COLOR);
        }
        mTabViewPadding = (int) a.getDimension(3, 0);
        if (mTabViewPadding == 0) {
            mTabViewPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    DEFAULT_TAB_VIEW_PADDING_DP, dm
            );
        }

        mTabViewMargin = (int) a.getDimension(4, 0);
        if (mTabViewMargin == 0) {
            mTabViewMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    DEFAULT_TAB_VIEW_MARGIN_DP, dm
            );
        }
        mWidth = SCREEN_WIDTH - mTabViewMargin - mTabViewMargin;
        mTabFixCount = a.getInt(0, DEFAULT_TAB_FIX_COUNT);
        // The style integer is used as an enum ordinal: 0 is Avearge, 1 is Custom, and Avearge is
        // the default. Any other value throws ArrayIndexOutOfBoundsException.
        mIndicatorWidthModeUnderFixCount =
                IndicatorWidthModeUnderFixCount.values()[a.getInt(1,
                        IndicatorWidthModeUnderFixCount.Avearge.ordinal()
                )];

        // All attribute reads must come before recycling, because the TypedArray returns to the
        // pool.
        a.recycle();

        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Returns the style resource referenced by the view's own attributes, or
     * GDSlidingTabStripDefault when none is given.
     */
    protected int applyTheme(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MGJTabIndicator);
        int themeValue = a.getResourceId(0,
                R.style.GDSlidingTabStripDefault
        );
        a.recycle();
        return themeValue;
    }

    /**
     * Factory hook, so a subclass can supply its own strip built from the same style.
     */
    protected GDSlidingTabStrip obtainTabStrip(Context context, int theme) {
        return new GDSlidingTabStrip(context, theme);
    }

    /**
     * Set the colorizer responsible for indicator color.
     *
     * @param tabColorizer
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * Makes a new event object, registers this view as its trigger and puts the event on the bus,
     * so refresh start and end reach onRefreshAnimation.
     */
    public void registerRefreshAnimTarget() {
        listRefreshAnimationEvent = new ListRefreshAnimationEvent();
        listRefreshAnimationEvent.registerTrigger(this);
        GDBus.register(listRefreshAnimationEvent);
    }

    /**
     * Does nothing if registerRefreshAnimTarget never ran. The field is kept afterwards, so the
     * same object is referenced on later calls.
     */
    public void unRegisterRefreshAnimTarget() {
        if (listRefreshAnimationEvent != null) {
            listRefreshAnimationEvent.unregisterTrigger(this);
            GDBus.unRegister(listRefreshAnimationEvent);
        }
    }

    /**
     * Sets the colors to be used for tab indicators. Updated the indicator color scheme of the
     * sliding tab layout.
     *
     * @param colors
     */
    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Sets the colors to be used for tab dividers. These will be used as an additional to a
     * lighter shade of the indicator color.
     *
     * @param colors
     */
    public void setDividerColors(int... colors) {
        mTabStrip.setDividerColors(colors);
    }

    /**
     * Set the PagerChanged Callback.
     *
     * @param listener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Stored only; the internal listener calls it after its own handling instead of
        // registering it on the pager.
        mViewPagerPageChangeListener = listener;
    }

    /**
     * Set the {@link ViewPager} for us to handle scroll and title.
     *
     * @param viewPager
     */
    public void setViewPager(ViewPager viewPager) {
        // Old tabs are cleared and the selection index is reset before the new pager's tabs are
        // built.
        mTabStrip.removeAllViews();
        mCurrentPosition = 0;
        mViewPager = viewPager;
        if (viewPager != null) {
            // Each call adds a fresh internal listener to the given pager. The pager must already
            // have an adapter, because populateTabStrip reads it.
            viewPager.addOnPageChangeListener(obtainInternalViewPagerListener());

            // Populate our tab strip
            populateTabStrip();

            // Make sure we indicate the start position
            mTabStrip.onViewPagerPageSelected(0);

            // With fewer than two pages the strip is hidden, and no selection sync is done.
            if (mViewPager == null || mViewPager.getAdapter().getCount() < 2) {
                mTabStrip.setVisibility(View.GONE);
            } else {
                mTabStrip.setVisibility(View.VISIBLE);
                scrollToTab(mViewPager.getCurrentItem());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only when the bounds change, so tab sizes are recomputed on the first layout and on
        // resizes, not on every pass.
        if (changed){
            // 更新标签宽度(mode == Custom 时)
            int width = right - left;
            adjustTab(width);
        }
    }

    /**
     * Only in Custom mode with at most mTabFixCount tabs. Each tab gets an equal share of the
     * inner width: a wider tab is clamped to it, a narrower one is centered with equal side
     * margins. For example, width 1000, no padding and 2 tabs give 500 each; a tab measuring 180
     * gets margins of 160. With 181, each margin is 159 and 1 px is dropped by integer division.
     */
    private void adjustTab(int width){
        final int count = mTabStrip.getChildCount();

        if (count <= mTabFixCount && mIndicatorWidthModeUnderFixCount == IndicatorWidthModeUnderFixCount.Custom) {
            for (int i = 0; i < count; i++) {
                final View tab = mTabStrip.getChildAt(i);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
                final int containerWidth = width
                        - mTabStrip.getPaddingLeft() - mTabStrip.getPaddingRight();
                final int eachTabContainerWidth = containerWidth / count;
                // Clears the weight-1 layout from generateTabLayoutParams so the measure below
                // reports the text's own width.
                lp.width = LayoutParams.WRAP_CONTENT;
                lp.weight = 0;
                tab.setPadding(0, 0, 0, 0);
                tab.setLayoutParams(lp);

                // 先测试标签实际需要的宽度
                tab.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int measureWidth = tab.getMeasuredWidth();
                if (measureWidth > eachTabContainerWidth) { // 实际需要的宽度比指定的长，则缩减
                    lp.width = eachTabContainerWidth;
                    lp.leftMargin = 0;
                    lp.rightMargin = 0;
                } else {

                    // 将多余的部分均分给两侧的margin
                    lp.leftMargin = (eachTabContainerWidth - measureWidth) / 2;
                    lp.rightMargin = (eachTabContainerWidth - measureWidth) / 2;
                }


                tab.setLayoutParams(lp);
            }

        }
    }

    /**
     * Fed touch events from outside. Each move is compared with the Y of the last ACTION_DOWN, not
     * the previous move. For example, with a slop of 16, a finger 20 px above the down point gives
     * offy -20 and hides the bar, and 20 px below shows it. visibility flips at once when
     * scheduled, so one gesture triggers at most one hide.
     */
    public void detectTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastx = ev.getX();
                lasty = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // After ACTION_UP, a move with no new down is measured against Y = 0.
                lastx = 0;
                lasty = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float offy = ev.getY() - lasty;
                if (mCanMove) {
                    if (offy < -mTouchSlop) {
                        if (needHide()) {
                            startHideAnimation(0);
                        }
                    } else {
                        if (offy > mTouchSlop) {
                            if (needShow()) {
                                startShowAnimation(0);
                            }
                        }
                    }
                }
                break;
        }
    }

    /* (non-Javadoc)
         * @see android.view.View#onRestoreInstanceState(android.os.Parcelable)
         */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    /* (non-Javadoc)
     * @see android.view.View#onSaveInstanceState()
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    /**
     * Factory hook so subclasses can replace the internal pager listener.
     */
    protected InternalViewPagerListener obtainInternalViewPagerListener() {
        return new InternalViewPagerListener();
    }

    /**
     * Text size is applied in pixels because mTabViewTextSize was already converted from dp. The
     * theme's selectableItemBackground gives the tab pressed-state feedback.
     */
    protected TextView createDefaultTabView(Context context) {
        GDTextView textView = new GDTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabViewTextSize);
        textView.setTextColor(mTabViewTextColor);

        // If we're running on Honeycomb or newer, then we can use the Theme's
        // selectableItemBackground to ensure that the View has a pressed state
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                    outValue, true
            );
            textView.setBackgroundResource(outValue.resourceId);
        }
        return textView;
    }

    /**
     * Builds one tab per adapter page, titled from getPageTitle. All tabs share one click
     * listener, which finds the tab's index by identity.
     */
    protected void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener();

        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            View tabView = null;
            tabView = createDefaultTabView(getContext());
            TextView textView = (TextView) tabView;
            textView.setText(adapter.getPageTitle(i));

            tabView.setOnClickListener(tabClickListener);

            // The tab is new and has no layout params yet, so generateTabLayoutParams creates
            // them.
            LinearLayout.LayoutParams lp = generateTabLayoutParams(count, tabView);
            // Add the tab view to our tab strip
            mTabStrip.addView(tabView, lp);
        }
    }

    /**
     * At or below mTabFixCount, tabs get zero width and weight 1, so they split the strip evenly.
     * Above it they wrap their text, with a right margin of twice mTabViewMargin; a 36 px margin
     * gives 72.
     */
    protected LinearLayout.LayoutParams generateTabLayoutParams(int tabCount, View tabView) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        }
        if (tabCount <= mTabFixCount) {
            lp.width = 0;
            lp.weight = 1;
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            tabView.setPadding(0, 0, 0, 0);
        } else {
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.weight = 0;
            lp.leftMargin = 0;
            lp.rightMargin = mTabViewMargin << 1;
            tabView.setPadding(0, 0, 0, 0);
        }
        return lp;
    }

    /**
     * Syncs the selected text size with the pager's current page when the view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mViewPager != null) {
            scrollToTab(mViewPager.getCurrentItem());
        }
    }

    /**
     * Does not scroll. It moves the selected text size from mCurrentPosition to tabIndex and
     * records the new index. It returns early for an empty strip, an index out of range, or the
     * index already selected. The previous child is cast to TextView without a check.
     */
    private void scrollToTab(int tabIndex) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        final View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            if (selectedChild instanceof TextView) {
                if (mCurrentPosition == tabIndex) {
                    return;
                } else {
                    ((TextView) selectedChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabViewSelectTextSize);
                    ((TextView) mTabStrip.getChildAt(mCurrentPosition)).setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabViewTextSize);
                    mCurrentPosition = tabIndex;
                }
            }
        }

    }


    /**
     * Interpolates the tab's edges between this tab and the next by the pager offset. For example,
     * lefts of 100 and 300 at offset 0.25 give 150. If an edge passes the window end
     * (mScrollDistance plus mWidth), the bar scrolls so the right edge plus the margin meets the
     * window end: right 1200, margin 36 and width 1008 give scrollTo(228). If an edge is left of
     * the scroll offset, the bar scrolls to that left edge. An offset of 0 or the last tab does
     * nothing.
     */
    private void scrollMarginTab(int position, float positionOffset) {
        int count = mTabStrip.getChildCount();
        if (positionOffset <= 0 || position >= count - 1) {
            return;
        }

        final View selectedView = mTabStrip.getChildAt(position);
        final View nextView = mTabStrip.getChildAt(position + 1);

        if (selectedView != null && nextView != null) {
            int selectedViewleft = selectedView.getLeft();
            int selectedViewright = selectedView.getRight();
            int nextViewleft = nextView.getLeft();
            int nextViewright = nextView.getRight();

            selectedViewleft = (int) (nextViewleft * positionOffset + (1.0f - positionOffset) * selectedViewleft);
            selectedViewright = (int) (nextViewright * positionOffset + (1.0f - positionOffset) * selectedViewright);
            if (selectedViewleft - mScrollDistance > mWidth || selectedViewright - mScrollDistance > mWidth) {
                scrollTo(selectedViewright + mTabViewMargin - mWidth, 0);
            } else if (selectedViewleft < mScrollDistance || selectedViewright < mScrollDistance) {
                scrollTo(selectedViewleft, 0);
            }
        }

    }

    public boolean isVisibility() {
        return visibility;
    }

    public boolean needShow(){
        return !visibility && hideAnimateFinish;
    }
    public boolean needHide(){
        return visibility && showAnimateFinish;
    }

    /**
     * An overload distinct from View.setVisibility(int): it only changes the flag, never the
     * view's actual visibility.
     */
    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    /**
     * visibility is cleared right away, but the animation and its flags wait for the delay. The
     * top margin is animated from its current value to minus the view height over 100 ms, which
     * slides the bar above the parent's top. The parent must use RelativeLayout.LayoutParams, or
     * the cast throws.
     */
    public void startHideAnimation(long delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                // start value, and property to animate
                PropertyValuesHolder topMarginProper = PropertyValuesHolder
                        .ofFloat("margin_top", layoutParams.topMargin,
                                -getHeight()
                        );
                ValueAnimator valueAnimator = ValueAnimator
                        .ofPropertyValuesHolder(topMarginProper);
                valueAnimator.setDuration(100L);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // apply the animated top margin
                        float top_margin = (float) animation.getAnimatedValue("margin_top");
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                        layoutParams.topMargin = (int) top_margin;
                        setLayoutParams(layoutParams);
                    }
                });
                valueAnimator.start();
                showAnimateFinish = false;
                hideAnimateFinish = true;
            }
        },delay);
        setVisibility(false);
    }

    /**
     * Mirrors startHideAnimation, animating the top margin back to 0 over 100 ms.
     */
    public void startShowAnimation(long delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                PropertyValuesHolder topMarginProper = PropertyValuesHolder
                        .ofFloat("margin_top", layoutParams.topMargin, 0);

                ValueAnimator valueAnimator = ValueAnimator
                        .ofPropertyValuesHolder(topMarginProper);
                valueAnimator.setDuration(100L);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // apply the animated top margin
                        float top_margin = (float) animation.getAnimatedValue("margin_top");
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                        layoutParams.topMargin = (int) top_margin;
                        setLayoutParams(layoutParams);
                    }
                });
                valueAnimator.start();
                hideAnimateFinish = false;
                showAnimateFinish = true;
            }
        },delay);
        setVisibility(true);
    }

    @Override
    public void onRefreshAnimation(boolean startRefresh) {
        // A refresh in progress blocks drag-driven show and hide; when it ends, drags work again.
        mCanMove = !startRefresh;
    }

    /**
     * Allows complete control over the colors drawn in the tab layout. Set with
     * {@link #setCustomTabColorizer(TabColorizer)}.
     */
    public interface TabColorizer {

        /**
         * @return return the color of the indicator used when {@code position} is
         * selected.
         */
        int getIndicatorColor(int position);

        /**
         * @return return the color of the divider drawn to the right of {@code
         * position}.
         */
        int getDividerColor(int position);

    }

    /**
     * Sits between the pager and the rest of this class: it updates the strip, the text sizes,
     * scrolling and the drag gate, then relays each callback.
     */
    protected class InternalViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            final int tabStripChildCount = mTabStrip.getChildCount();
            // Ignores callbacks whose position has no tab in the strip.
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }

            mTabStrip.onViewPagerPageChanged(position, positionOffset);

            scrollMarginTab(position, positionOffset);

            // Any nonzero offset means the pager is moving, so drags stop toggling the bar until
            // the scroll state returns to idle.
            if (mCanMove && positionOffset != 0) {
                mCanMove = false;
            }

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(
                        position, positionOffset, positionOffsetPixels
                );
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only the idle state re-enables drags; dragging and settling disable them.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                mCanMove = true;
            } else {
                mCanMove = false;
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Snaps the indicator fully onto the page, offset 0, before the selection is applied.
            mTabStrip.onViewPagerPageChanged(position, 0);
            scrollToTab(position);

            mTabStrip.onViewPagerPageSelected(position);
            // Selecting a page while the bar is hidden shows it again after 200 ms.
            if (!isVisibility()) {
                startShowAnimation(200L);
            }

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }

    }

    protected class TabClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Clicks are ignored whenever the flag is false, which includes the time a hide is
            // still waiting to run. The tab index is found by a linear search by identity.
            if (visibility) {
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    if (v == mTabStrip.getChildAt(i)) {
                        mViewPager.setCurrentItem(i);
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Keeps the latest horizontal offset for scrollMarginTab.
        mScrollDistance = l;
    }
}
