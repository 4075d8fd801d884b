/*
 * Drives pull-to-refresh with four states and a single offset. setOffset moves the content down by
 * that offset and keeps the header's bottom edge at the content's top. The touch handling decides
 * when a drag begins, and pullTo turns finger travel into the offset and header states. animateTo
 * then settles the offset at the header's height while refreshing, or back to 0 afterwards. The
 * header is created lazily, and a swapped-in content view takes the current offset.
 */
package com.brivazo.global.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉刷新容器. The content (createRefreshView(), or the empty view while one is added) moves down
 * with the finger and the header (createHeaderView()) hangs above it. Releasing past the pull
 * distance (mPullDistance, or the header height when 0) starts a refresh; refreshOver() ends it.
 */
public abstract class RefreshLayout extends FrameLayout {

    /**
     * onPullDown gets the offset in pixels after resistance. onRefresh fires once each time a
     * refresh starts, whether from a pull or from setToRefreshing.
     */
    public interface OnRefreshListener {
        void onPullDown(float dragging);

        void onRefresh();

        void onRefreshOver(Object result);
    }

    /**
     * NORMAL is idle, PULL is a drag short of the pull distance, RELEASE is a drag past it, and
     * REFRESHING lasts until refreshOver.
     */
    private static final int NORMAL = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
    /** The content moves half as far as the finger. */
    private static final float RESISTANCE = 0.5f;

    /**
     * The pixels of offset needed to arm a refresh; 0 or less falls back to the header's height.
     */
    protected int mPullDistance;
    /** Set by subclasses while the touch lies on the empty view, which can always be pulled. */
    protected boolean mIsEmptyView;

    /**
     * The view createRefreshView returned, kept so removeEmptyView can put it back.
     */
    private final View mRefreshView;
    /**
     * Whichever view is shown and moved: the refresh view or the empty view.
     */
    private View mContentView;
    private ILoadingLayout mHeader;
    private OnRefreshListener mListener;
    private boolean mHeaderEnable = true;
    private int mState = NORMAL;
    /**
     * The current downward shift of the content in pixels, from which all positions are set.
     */
    private float mOffset;
    /**
     * mDownY is moved to the point where the drag began, so the offset counts from there and not
     * from ACTION_DOWN.
     */
    private float mDownX, mDownY;
    private boolean mDragging;
    private final int mTouchSlop;
    /**
     * At most one animation runs; starting another one, or dragging, cancels it.
     */
    private ValueAnimator mAnimator;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Added here, so subclasses can use the view right after super(...).
        mRefreshView = createRefreshView();
        // createRefreshView, called just above from this constructor, runs before a subclass's own
        // field initializers, so its code must not rely on them.
        mContentView = mRefreshView;
        // Added without an index, so it draws above the header, which is later added at index 0.
        addView(mRefreshView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract View createRefreshView();

    protected ILoadingLayout createHeaderView() {
        return new DefaultHeadView(getContext());
    }

    /**
     * The header is built on first use, not in the constructor, so a header a subclass picks
     * after super(...) is the one shown.
     */
    private ILoadingLayout header() {
        if (mHeader == null) {
            mHeader = createHeaderView();
            // Index 0 draws the header under the content, so the moving content covers it where
            // they overlap.
            addView((View) mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The header's height is 0 until it is laid out, and onLayout applies the offset again
            // once the height is known.
            setOffset(mOffset);
        }
        return mHeader;
    }

    public View getRefreshView() {
        // Returns the empty view while one is shown.
        return mContentView;
    }

    public View getRefreshHeaderView() {
        return (View) header();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setLoadingHeaderEnable(boolean enable) {
        // When false, touches pass through and no pull starts; setToRefreshing and refreshOver
        // still work.
        mHeaderEnable = enable;
    }

    /**
     * Shows the empty view in place of the refresh view.
     */
    public void addEmptyView(View view) {
        // Detached from its old parent first, since addView throws for a view that already has
        // one.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Replaces whatever is shown, so a second empty view swaps out the first.
        removeView(mContentView);
        mContentView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The new content takes the current offset, so a swap during a refresh keeps its position.
        setOffset(mOffset);
    }

    public void removeEmptyView() {
        // Has no effect when no empty view is shown.
        if (mContentView != mRefreshView) {
            removeView(mContentView);
            mContentView = mRefreshView;
            addView(mRefreshView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setOffset(mOffset);
        }
    }

    /**
     * Starts a refresh without a pull: the header shows at once and onRefresh() is called.
     */
    public void setToRefreshing() {
        // Repeated calls during a refresh are ignored, so onRefresh fires only once.
        if (mState == REFRESHING) {
            return;
        }
        ILoadingLayout h = header();
        h.preStartToRefresh();
        // Takes the header through its pre-pull and pull states so it reaches refreshing as it
        // would after a real pull.
        h.pullToRefresh(false);
        startRefreshing();
    }

    /**
     * Ends a refresh (the header plays its release action, then hides). The listener's
     * onRefreshOver is called on every call, also when no refresh was running.
     */
    public void refreshOver(Object result) {
        // Only a running pull or refresh is wound down; when no header exists yet there is nothing
        // to hide.
        if (mState != NORMAL && mHeader != null) {
            mState = NORMAL;
            long delay = 0;
            ILoadingLayout.ReleaseRunnable release = mHeader.getReleaseRunnable();
            if (release != null) {
                release.run();
                if (release.getAnimator() != null) {
                    // The scroll back waits out the release animation: a 300 ms release delays the
                    // 250 ms return by 300 ms.
                    delay = release.getAnimator().getDuration();
                }
            }
            scrollBack(delay);
        }
        if (mListener != null) {
            mListener.onRefreshOver(result);
        }
    }

    protected boolean childIsOnTop() {
        // When the content can't scroll up any further, it is showing its top.
        return !mContentView.canScrollVertically(-1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Creates the header once attached, so it is laid out before the first pull needs its
        // height.
        header();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Applies the offset again after layout, since the header's translation depends on its
        // measured height.
        setOffset(mOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh, touches go to the children, so the list scrolls while the header
        // shows.
        if (!mHeaderEnable || mState == REFRESHING) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(ev);
        }
        // Once a pull starts, the gesture is taken from the child and the following events come to
        // onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mHeaderEnable || mState == REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || startDragIfPulled(ev)) {
                    // The offset is the finger's travel since the drag began times RESISTANCE,
                    // floored at 0. For example, 200 px down gives 100 px, and moving back above
                    // the start gives 0.
                    pullTo(Math.max(0, (ev.getY() - mDownY) * RESISTANCE));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Releasing past the distance starts a refresh; any shorter pull slides back
                    // with no refresh.
                    if (mState == RELEASE) {
                        startRefreshing();
                    } else {
                        mState = NORMAL;
                        scrollBack(0);
                    }
                }
                break;
        }
        // Takes every event while enabled, so after a DOWN lands here the following moves come
        // here too.
        return true;
    }

    /** A downward move past the touch slop while the content is at its top starts a pull. */
    private boolean startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        // The move must be mostly vertical: dy 30 with dx 40 doesn't start a drag, even past the
        // slop.
        if (!mDragging && dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX) && (mIsEmptyView || childIsOnTop())) {
            mDragging = true;
            // Moving mDownY here keeps the slop distance out of the offset, so the pull starts at
            // 0.
            mDownY = ev.getY();
        }
        return mDragging;
    }

    private void pullTo(float offset) {
        ILoadingLayout h = header();
        if (mState == NORMAL) {
            // Runs once per pull, because the state leaves NORMAL just below.
            h.preStartToRefresh();
        }
        if (mAnimator != null) {
            // A finger taking over mid-animation stops it, so the animation can't pull against the
            // drag.
            mAnimator.cancel();
        }
        setOffset(offset);
        int distance = mPullDistance > 0 ? mPullDistance : h.getHeaderHeight();
        // With mPullDistance 0 and a 120 px header, an offset of 120 px (240 px of finger travel)
        // switches to RELEASE. The header calls fire only when the state changes, not on every
        // move.
        if (offset >= distance) {
            if (mState != RELEASE) {
                mState = RELEASE;
                h.releaseToRefresh();
            }
        } else if (mState != PULL) {
            mState = PULL;
            h.pullToRefresh(true);
        }
        // The level is the offset as a fraction of this layout's height: 150 of 1500 px gives 0.1.
        // It is 0 before layout.
        h.updateLevel(getHeight() > 0 ? offset / getHeight() : 0);
        if (mListener != null) {
            mListener.onPullDown(offset);
        }
    }

    private void startRefreshing() {
        mState = REFRESHING;
        // header() makes sure mHeader is set for the next line.
        header().refreshing();
        // Settles the content so that exactly the header's height is shown while refreshing.
        animateTo(mHeader.getHeaderHeight(), 0, null);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void scrollBack(long delay) {
        animateTo(0, delay, new Runnable() {
            @Override
            public void run() {
                // Checked again at the end, so a refresh begun during the scroll back keeps its
                // header state.
                if (mState == NORMAL && mHeader != null) {
                    mHeader.normal();
                }
            }
        });
    }

    private void animateTo(float target, long delay, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current offset, so an interrupted animation or drag carries on without a
        // jump.
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.setStartDelay(delay);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        if (end != null) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                // Android calls onAnimationEnd after a cancel too, so this flag keeps end from
                // running when the animation was cancelled.
                private boolean mCancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    mCancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!mCancelled) {
                        end.run();
                    }
                }
            });
        }
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        mContentView.setTranslationY(offset);
        if (mHeader != null) {
            View header = (View) mHeader;
            // The header's bottom edge sits at the content's top: at offset 0 it is fully above
            // the view, and at an offset of its own height it is fully shown.
            header.setTranslationY(offset - header.getHeight());
        }
    }
}
