/*
 * Shows a horizontally scrolling row of text tabs, one per page of a ViewPager, and keeps it in
 * step with paging and with vertical drags made elsewhere. Styling comes from a theme style
 * resolved in the constructor. setViewPager builds the tab views and attaches
 * InternalViewPagerListener, whose callbacks move the strip's indicator, scroll so the moving tab
 * stays inside the visible width, enlarge the selected tab's text and forward each event to the
 * client's listener. detectTouch, fed by the host, slides the whole bar up out of view or back by
 * animating its RelativeLayout top margin, unless mCanMove is cleared by paging or a list refresh.
 */
package com.brivazo.channel.channel.widget;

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
import android.view.ViewTreeObserver;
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
import com.brivazo.host.view.index.GDIndexSlidingTabStrip;

/**
 * Tab bar meant to sit in a RelativeLayout parent, since the hide and show animations cast its
 * layout params to RelativeLayout.LayoutParams. Its only direct child is mTabStrip, which holds
 * one TextView per page.
 */
public class GDSlidingTabLayout extends HorizontalScrollView implements IRefreshAnimation {

    /**
     * Allows complete control over the colors drawn in the tab layout. Set with
     * {@link #setCustomTabColorizer(GDSlidingTabLayout.TabColorizer)}.
     */
    public interface TabColorizer {

        /**
         * @return return the color of the indicator used when {@code position} is selected.
         */
        int getIndicatorColor(int position);

        /**
         * @return return the color of the divider drawn to the right of {@code position}.
         */
        int getDividerColor(int position);

    }

    /**
     * Called after a tab click has switched the pager, and only while the bar is shown.
     */
    public interface OnTabClick {
        public void onTabClick();
    }

    private static final int DEFAULT_TAB_VIEW_TEXT_COLOR = R.color.sts_tab_text_color;

    /**
     * Tab count up to which the Custom width mode in adjustTab applies, unless the style sets
     * ssFixedCount.
     */
    private static final int DEFAULT_TAB_FIX_COUNT = 2;
    /**
     * Default sizes in dp, converted to px in the constructor whenever the style leaves the
     * attribute at zero.
     */
    private static final int DEFAULT_TAB_VIEW_MARGIN_DP = 12;
    private static final int DEFAULT_TAB_VIEW_TEXT_SIZE_DP = 18;
    private static final int DEFAULT_TAB_VIEW_PADDING_DP = 7;

    private int mTabViewMargin;
    //default text size
    private int mTabViewTextSize;

    /**
     * Pixel text size for the selected tab; equals mTabViewTextSize when the style gives none.
     */
    private int mTabViewSelectTextSize;
    private int mTabViewPadding;

    private final int mTabFixCount;
    private final IndicatorWidthModeUnderFixCount mIndicatorWidthModeUnderFixCount;

    private ColorStateList mTabViewTextColor;

    /**
     * Visible width used for auto-scrolling: screen width less one margin on each side. For a 1080
     * px screen and a 36 px margin it is 1080 - 36 - 36 = 1008.
     */
    private int mWidth;
    private int mCurrentPosition = 0;
    /**
     * Current horizontal scroll offset, mirrored from onScrollChanged so the scroll helpers can
     * tell which tab edges are off screen.
     */
    private int mScrollDistance = 0;
    private final int SCREEN_WIDTH = ScreenTools.instance().getScreenWidth();

    /**
     * Gates the hide and show slides in detectTouch; false while the pager is dragging or settling
     * and while a list refresh runs.
     */
    private boolean mCanMove = true;
    /**
     * Set by populateTabStrip and cleared on the next onLayout.
     */
    private boolean isStripViewAdded = false;
    /**
     * Makes the layout listener from onAttachedToWindow scroll only on its first callback.
     */
    private boolean isFirst = true;

    /**
     * Chosen by ordinal from the ssIndicatorWidthModeUnderFixCount attribute, so only the values 0
     * and 1 select a mode.
     */
    private enum IndicatorWidthModeUnderFixCount {
        Avearge,
        Custom
    }

    private OnTabClick mTabClickListener;

    protected final GDIndexSlidingTabStrip mTabStrip;

    /**
     * Client listener; InternalViewPagerListener forwards every pager event to it after updating
     * the tabs.
     */
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
    protected ViewPager mViewPager;
    /**
     * Listener this view attached to mViewPager, kept so setViewPager can detach it before
     * switching pagers.
     */
    private ViewPager.OnPageChangeListener mInternalPageChangeListener;


    public GDSlidingTabLayout(Context context) {
        this(context, null);
    }

    public GDSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads every tab attribute from the style resolved by applyTheme rather than from attrs
     * directly, so values must be supplied through that style; zero for a dimension means unset
     * and falls back to a dp default.
     */
    public GDSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);


        //apply@theme
        int slidingTabStripStyle = applyTheme(context, attrs);



        // obtainStyledAttributes with a style id reads the values held in that style resource.
        TypedArray ta = context.obtainStyledAttributes(slidingTabStripStyle, R.styleable.slidingTabStrip);
        final DisplayMetrics dm = getResources().getDisplayMetrics();


        // obtainTabStrip may be overridden, but this cast requires it to return a
        // GDIndexSlidingTabStrip.
        mTabStrip = (GDIndexSlidingTabStrip) obtainTabStrip(context, slidingTabStripStyle);

        int height = (int) ta.getDimension(R.styleable.slidingTabStrip_ssHeight, 0);

        // An unset height becomes 50 dp, for example 150 px at a density of 3.
        if (height == 0) {
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, dm);
        }

        // The strip fills the width and, with setFillViewport, stretches when the tabs are
        // narrower than this view.
        addView(mTabStrip, LayoutParams.FILL_PARENT, height);



        mTabViewTextSize = (int) ta.getDimension(R.styleable.slidingTabStrip_ssTextSize, 0);
        // Use the default text size if not set
        if (mTabViewTextSize == 0) {
            // For example 18 dp at a density of 3 gives 54 px; later setTextSize calls use pixel
            // units for this reason.
            mTabViewTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TAB_VIEW_TEXT_SIZE_DP, dm);
        }


        //Use the default selected text size if not set
        mTabViewSelectTextSize = (int) ta.getDimension(R.styleable.slidingTabStrip_ssSelectedTextSize, 0);
        if(mTabViewSelectTextSize == 0) {
            mTabViewSelectTextSize = mTabViewTextSize;
        }


        mTabViewTextColor = ta.getColorStateList(R.styleable.slidingTabStrip_ssTextColor);

        // Use the default text color if not set
        if (mTabViewTextColor == null) {
            mTabViewTextColor = getResources().getColorStateList(DEFAULT_TAB_VIEW_TEXT_COLOR);
        }


        mTabViewPadding = (int) ta.getDimension(R.styleable.slidingTabStrip_ssPadding, 0);
        if (mTabViewPadding == 0) {
            mTabViewPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TAB_VIEW_PADDING_DP, dm);
        }

        mTabViewMargin = (int) ta.getDimension(R.styleable.slidingTabStrip_ssMargin, 0);
        if (mTabViewMargin == 0) {
            mTabViewMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TAB_VIEW_MARGIN_DP, dm);
        }

        mWidth = SCREEN_WIDTH - mTabViewMargin - mTabViewMargin;

        mTabFixCount = ta.getInt(R.styleable.slidingTabStrip_ssFixedCount, DEFAULT_TAB_FIX_COUNT);
        mIndicatorWidthModeUnderFixCount = IndicatorWidthModeUnderFixCount.values()[
                ta.getInt(R.styleable.slidingTabStrip_ssIndicatorWidthModeUnderFixCount, IndicatorWidthModeUnderFixCount.Avearge.ordinal())
                ];

        // Recycled once all attributes are read; the array must not be used afterwards.
        ta.recycle();

        // Minimum vertical drag, in px, before detectTouch treats a move as a hide or show
        // gesture.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    }

    /**
     * Returns the style named by the MGJTabIndicator_style attribute on this view, or
     * GDSlidingTabStripDefault when absent; the constructor then reads all tab attributes from
     * that style.
     */
    protected int applyTheme(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.MGJTabIndicator);
        int themeValue = ta.getResourceId(R.styleable.MGJTabIndicator_style,
                R.style.GDSlidingTabStripDefault);
        ta.recycle();
        return themeValue;
    }

    /**
     * Factory hook for subclasses; indicatorStyle is the style id returned by applyTheme.
     */
    protected GDSlidingTabStrip obtainTabStrip(Context context, int indicatorStyle) {
        return new GDIndexSlidingTabStrip(context, indicatorStyle);
    }

    /**
     * Set the custom {@link TabColorizer} to be used.
     *
     * If you only require simple custmisation then you can use
     * {@link #setSelectedIndicatorColors(int...)} to achieve
     * similar effects.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.setCustomTabColorizer(tabColorizer);
    }

    public void setTabClickListener(OnTabClick listener) {
        mTabClickListener = listener;
    }

    private ListRefreshAnimationEvent listRefreshAnimationEvent;

    /**
     * Wraps this view in a new ListRefreshAnimationEvent and registers it on GDBus, so
     * onRefreshAnimation receives refresh start and end.
     */
    public void registerRefreshAnimTarget() {
        listRefreshAnimationEvent = new ListRefreshAnimationEvent();
        listRefreshAnimationEvent.registerTrigger(this);
        GDBus.register(listRefreshAnimationEvent);
    }

    /**
     * Undoes the most recent registerRefreshAnimTarget; a call before any registration does
     * nothing.
     */
    public void unRegisterRefreshAnimTarget() {
        if(listRefreshAnimationEvent != null) {
            listRefreshAnimationEvent.unregisterTrigger(this);
            GDBus.unRegister(listRefreshAnimationEvent);
        }
    }

    /**
     * Sets the colors to be used for indicating the selected tab. These colors are treated as a
     * circular array. Providing one color will mean that all tabs are indicated with the same color.
     */
    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Sets the colors to be used for tab dividers. These colors are treated as a circular array.
     * Providing one color will mean that all tabs are indicated with the same color.
     */
    public void setDividerColors(int... colors) {
        mTabStrip.setDividerColors(colors);
    }

    /**
     * Set the {@link ViewPager.OnPageChangeListener}. When using {@link GDSlidingTabLayout} you are
     * required to set any {@link ViewPager.OnPageChangeListener} through this method. This is so
     * that the layout can update it's scroll position correctly.
     *
     * @see ViewPager#setOnPageChangeListener(ViewPager.OnPageChangeListener)
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only stored; events reach it through InternalViewPagerListener, so attaching it to the
        // pager as well would deliver each event twice.
        mViewPagerPageChangeListener = listener;
    }

    /**
     * Set the {@link ViewPager} for use in conjunction with this {@link GDSlidingTabLayout}.
     * If {@code viewPager} is {@code null}, all tabs are removed.
     */
    public void setViewPager(ViewPager viewPager, int pageSelected) {
        // Old tabs are dropped first, so a null pager leaves an empty strip.
        mTabStrip.removeAllViews();

        // Detaching the previous listener keeps an old pager from driving this strip.
        if (mViewPager != null && mInternalPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mInternalPageChangeListener);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            mInternalPageChangeListener = obtainInternalViewPagerListener();
            viewPager.addOnPageChangeListener(mInternalPageChangeListener);
            // populateTabStrip calls mViewPager.getAdapter(), so the pager needs its adapter set
            // before this call.
            populateTabStrip();
            // pageSelected only moves the strip's indicator; the pager's own current item is not
            // changed here, and tab text sizes are set later by scrollToTab.
            mTabStrip.onViewPagerPageSelected(pageSelected);

            // A pager with fewer than two pages hides the strip (GONE) but keeps this view and its
            // tabs.
            if (mViewPager != null && mViewPager.getAdapter().getCount() >= 2) {

                mTabStrip.setVisibility(VISIBLE);
            } else {
                mTabStrip.setVisibility(GONE);

            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Clears the flag set by populateTabStrip once a layout pass has run.
        if (changed || isStripViewAdded) {
            isStripViewAdded = false;
        }
    }

    /**
     * In Custom mode with at most mTabFixCount tabs, splits the strip's inner width evenly and
     * centres each tab in its share, or clips it to the share when its text is wider. With width
     * 1000, no padding and two tabs, each share is 500: a 300 px tab gets 100 px margins on both
     * sides, and a 600 px tab is set to 500 px with no margins. Any other case keeps the layout
     * populateTabStrip set.
     */
    private void adjustTab(int width) {
        int tabCount = mTabStrip.getChildCount();

        if (tabCount <= mTabFixCount
                && mIndicatorWidthModeUnderFixCount
                == IndicatorWidthModeUnderFixCount.Custom) {
            for (int i = 0; i < tabCount; i++) {
                View tabView = mTabStrip.getChildAt(i);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();

                int totalWidth = width - mTabStrip.getPaddingLeft() - mTabStrip.getPaddingRight();
                int tabMaxWidth = totalWidth / tabCount;

                // Weight 0 and wrap-content make the following unconstrained measure return the
                // text's natural width.
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.weight = 0;
                tabView.setPadding(0, 0, 0, 0);
                tabView.setLayoutParams(lp);

                tabView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int tabRequireWidth = tabView.getMeasuredWidth();

                if (tabRequireWidth > tabMaxWidth) {
                    lp.width = tabMaxWidth;
                    lp.leftMargin = 0;
                    lp.rightMargin = 0;
                } else {
                    int margin = (tabMaxWidth - tabRequireWidth) / 2;
                    lp.leftMargin = margin;
                    lp.rightMargin = margin;
                }
                tabView.setLayoutParams(lp);
            }
        }
    }

    float lastx;
    float lasty;
    private int mTouchSlop;

    /**
     * Fed by the host with touch events: an upward move of more than mTouchSlop since ACTION_DOWN
     * hides the bar, a downward one shows it. needHide and needShow stop a repeat while that state
     * is already in effect, and mCanMove blocks both.
     */
    public void detectTouch(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastx = e.getX();
                lasty = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical distance from the down point counts; negative means the finger
                // moved up.
                float moveY = e.getY() - lasty;

                if (mCanMove) {
                    if (moveY < -mTouchSlop) {
                        if (needHide()) {
                            startHideAnimation(0);
                        }
                    } else if (moveY > mTouchSlop) {
                        if (needShow()) {
                            startShowAnimation(0);
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // Reset on release, so a MOVE without a fresh DOWN measures from 0.
                lastx = 0;
                lasty = 0;
                break;
        }

    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    protected InternalViewPagerListener obtainInternalViewPagerListener() {
        return new InternalViewPagerListener();
    }

    /**
     * Each tab is a centred GDTextView using the unselected pixel size and the styled colour state
     * list.
     */
    protected TextView createDefaultTabView(Context context) {
        GDTextView textView = new GDTextView(context);


        textView.setGravity(Gravity.CENTER);

        // The text size is already in px
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabViewTextSize);

        // Set the text color
        textView.setTextColor(mTabViewTextColor);

        if (Build.VERSION.SDK_INT >= 11) {
        }
        return textView;
    }

    /**
     * Builds one tab per adapter page, titled from getPageTitle, all sharing one TabClickListener
     * that finds the index by identity.
     */
    protected void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener();
        final int tabCount = adapter.getCount();

        for (int i = 0; i < tabCount; i++) {
            TextView tabView =  createDefaultTabView(getContext());
            tabView.setText(adapter.getPageTitle(i));
            tabView.setOnClickListener(tabClickListener);
            // Goes through generateTabLayoutParams so subclasses can change tab sizing.
            LinearLayout.LayoutParams lp = generateTabLayoutParams(tabCount, tabView);
            mTabStrip.addView(tabView, lp);
        }

        isStripViewAdded = true;
    }

    /**
     * Wrap-content width with weight 1 lets the strip share leftover width among tabs; each tab
     * gets mTabViewMargin on both sides and its padding is cleared.
     */
    protected LinearLayout.LayoutParams generateTabLayoutParams(int tabCount, View tabView) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();

        if (lp == null) {
            // Fresh views have no params yet; the 0 width is replaced just below.
            lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
        }

        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.weight = 1;
        lp.leftMargin = mTabViewMargin;
        lp.rightMargin = mTabViewMargin;

        tabView.setPadding(0, 0, 0, 0);

        return lp;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Scroll to the current tab once, after the first layout
        if (mViewPager != null) {
            // A layout listener is added on each attach while a pager is set and stays registered;
            // isFirst limits the scroll to the first callback after construction, so a later
            // attach does not scroll again.
            getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (isFirst) {
                                // Passing true both updates text sizes and scrolls so the current
                                // tab's right edge lies within mWidth.
                                scrollToTab(mViewPager.getCurrentItem(), true);
                                isFirst = false;
                            }
                        }
                    });
        }
    }

    /**
     * Returns early for an empty strip or an out-of-range position. Text sizes are swapped between
     * the old and new selected tab only when the position differs from mCurrentPosition, which
     * starts at 0.
     */
    private void scrollToTab(int position, boolean forceUpdate) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
            return;
        }


        View selectedChild = mTabStrip.getChildAt(position);
        if (selectedChild != null) {
            if (selectedChild instanceof TextView) {
                if (mCurrentPosition != position) {
                    ((TextView)selectedChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabViewSelectTextSize);
                    // The cast relies on every tab being a TextView, as populateTabStrip creates
                    // them.
                    TextView unSelectedChild = (TextView) mTabStrip.getChildAt(mCurrentPosition);
                    if (unSelectedChild != null) {
                        unSelectedChild.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabViewTextSize);
                    }
                    mCurrentPosition = position;
                }
            }

            if(forceUpdate) {
                int start = selectedChild.getLeft() - mTabViewMargin;
                int end = selectedChild.getRight();
                // Scrolls only when the tab's right edge passes the visible width: with
                // mScrollDistance 0, mWidth 1008 and end 1200 it scrolls to x = 192. A tab left of
                // the view is not scrolled back here.
                if (end - mScrollDistance > mWidth) {
                    scrollTo(end - mWidth, 0);
                }
            }
        }

    }

    /**
     * Interpolates the left and right edges between the current tab and the next by
     * positionOffset, then scrolls so the moving span stays visible. With start 100, next start
     * 300 and offset 0.25, start becomes 0.25*300 + 0.75*100 = 150. A zero offset or the last tab
     * leaves the scroll unchanged.
     */
    private void scrollMarginTab(int position, float positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();

        if (positionOffset > 0 && position < tabStripChildCount - 1) {
            View selectedChild = mTabStrip.getChildAt(position);
            View nextChild = mTabStrip.getChildAt(position + 1);
            if (selectedChild != null && nextChild != null) {
                int start = selectedChild.getLeft();
                int end = selectedChild.getRight();
                int nextStart = nextChild.getLeft();
                int nextEnd = nextChild.getRight();

                start = (int) (positionOffset * nextStart + (1.0f - positionOffset) * start);
                end = (int) (positionOffset * nextEnd + (1.0f - positionOffset) * end);

                // Past the right side, the end plus one margin is aligned to mWidth; past the left
                // side, the start is aligned to the left edge.
                if (start - mScrollDistance > mWidth || end - mScrollDistance > mWidth) {
                    scrollTo(end + mTabViewMargin - mWidth, 0);
                } else if (start < mScrollDistance || end < mScrollDistance) {

                    scrollTo(start, 0);

                }
            }
        }
    }
    
    /**
     * Target state of the bar, set at once by the start methods before the delayed animation runs.
     */
    private boolean visibility = true;

    public boolean isVisibility() {
        return visibility;
    }

    /**
     * Updated inside the posted runnables as the animations start; with visibility they make
     * needHide true at first and needShow true only after a hide runnable has run.
     */
    private boolean showAnimateFinish = true;
    private boolean hideAnimateFinish = false;

    public boolean needShow() {
        return !visibility && hideAnimateFinish;
    }

    public boolean needHide() {
        return visibility && showAnimateFinish;
    }

    /**
     * Only changes the flag; the bar's position and View visibility stay as they are.
     */
    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }
    /**
     *触发控件的隐藏动画
     */
    public void startHideAnimation(long delayTime) {
        // After delayTime ms, animates the top margin from its current value to minus the height
        // over 100 ms, sliding the bar up out of its RelativeLayout parent.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                PropertyValuesHolder topMarginProper = PropertyValuesHolder.ofFloat("margin_top",
                        layoutParams.topMargin, -getHeight());
                ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(topMarginProper);
                valueAnimator.setDuration(100);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame writes the margin back through setLayoutParams to request a
                        // new layout.
                        float top_margin = (Float) animation.getAnimatedValue("margin_top");
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                        layoutParams.topMargin = (int) top_margin;
                        setLayoutParams(layoutParams);
                    }
                });
                valueAnimator.start();
                showAnimateFinish = false;
                hideAnimateFinish =true;
            }
        },delayTime);
        // Set before the runnable runs, so needHide is false immediately and a repeated drag
        // cannot queue a second hide.
        setVisibility(false);
    }

    /**
     *触发控件的开启动画
     */
    public void startShowAnimation(long delayTime) {
        // Same animation as the hide path, but back to a top margin of 0.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                PropertyValuesHolder topMarginProper = PropertyValuesHolder.ofFloat("margin_top",
                        layoutParams.topMargin, 0);
                ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(topMarginProper);
                valueAnimator.setDuration(100);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float top_margin = (Float) animation.getAnimatedValue("margin_top");
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                        layoutParams.topMargin = (int) top_margin;
                        setLayoutParams(layoutParams);
                    }
                });
                valueAnimator.start();
                hideAnimateFinish = false;
                showAnimateFinish = true;
            }
        },delayTime);
        // Set before the runnable runs, so needShow turns false at once and a repeated drag cannot
        // queue a second show.
        setVisibility(true);
    }

    @Override
    public void onRefreshAnimation(boolean startRefresh) {
        // A running refresh blocks drag-driven slides; its end allows them again.
        mCanMove = !startRefresh;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // l is the horizontal scroll offset the scroll helpers compare tab edges against.
        mScrollDistance = l;
    }

    /**
     * Attached to the pager by setViewPager. Each callback updates the strip and scroll position
     * first and forwards to mViewPagerPageChangeListener last.
     */
    protected class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            final int tabStripChildCount = mTabStrip.getChildCount();
            // Skips pages that have no tab, such as when the adapter count and the strip are out
            // of step.
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }

            // Lets the strip move its indicator between position and position+1 by the offset.
            mTabStrip.onViewPagerPageChanged(position, positionOffset);




            scrollMarginTab(position, positionOffset);

            // Any partial offset blocks drag slides until the pager goes idle.
            if (mCanMove && positionOffset != 0) {
                mCanMove = false;
            }

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {


            // Idle re-enables drag slides, even if a list refresh had set mCanMove false.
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
            // Snaps the indicator to the page, then updates text sizes without forcing a scroll.
            mTabStrip.onViewPagerPageChanged(position, 0.0f);
            scrollToTab(position, false);
            mTabStrip.onViewPagerPageSelected(position);
            // A hidden bar comes back 200 ms after a page is selected.
            if (!isVisibility()) {
                startShowAnimation(200);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }

    }

    /**
     * Switches the pager to the clicked tab's index, found by identity among the strip's children,
     * then notifies mTabClickListener; while the bar is hidden, clicks are ignored.
     */
    protected class TabClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (visibility) {
                // 遍历查找与标签匹配的索引
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    if (v == mTabStrip.getChildAt(i)) {
                        mViewPager.setCurrentItem(i);
                        if (mTabClickListener != null)
                            mTabClickListener.onTabClick();
                        return;
                    }
                }
            } else {
                // UI组件隐藏情况下直接返回
                return;
            }
        }
    }
}
