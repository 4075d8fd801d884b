/*
 * Wraps a paged recycler list so each row can be dragged sideways to reveal a menu of buttons, by
 * default a single delete button. setAdapter wraps the caller's adapter in a GDSwipeMenuAdapter.
 * That wrapper builds each row's menu through createMenu and reports menu clicks back here, and
 * from here they go to the listener set by setOnMenuItemClickListener. dispatchTouchEvent watches
 * each gesture and decides from the first few pixels of movement whether it is a sideways swipe or
 * a vertical scroll. It feeds swipes to the touched row's GDSwipeMenuLayout and closes an open
 * menu when another row is touched.
 */
package com.brivazo.profile.widget.swipelist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;

public class GDSwipeRecycleListView extends GDPageRecycleListView implements OnMenuItemClickListener {

    /**
     * Pixel distances from the down point that a move must pass before the gesture counts as
     * vertical (MAX_Y) or horizontal (MAX_X). Vertical is tested first, so a move of dx 4, dy 6
     * becomes a scroll while dx 4, dy 2 becomes a swipe.
     */
    private int MAX_Y = 5;
    private int MAX_X = 3;
    /**
     * Coordinates of the last ACTION_DOWN, the origin for the move thresholds.
     */
    private float mDownX;
    private float mDownY;

    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;

    /**
     * One of the TOUCH_STATE_ values: NONE until a move passes a threshold, then X for a swipe
     * handled by mTouchView or Y for a scroll left to the list.
     */
    private int mTouchState;
    /**
     * Row layout that receives swipe events and may hold an open menu; while it is null, events
     * other than a down skip the swipe logic.
     */
    private GDSwipeMenuLayout mTouchView;
    /**
     * Adapter position of the last row touched, compared on the next down to detect a second touch
     * on the same open row; set to -1 when a swipe ends with the menu closed.
     */
    private int mTouchPosition;

    private boolean mIsSwipable = true;

    public GDSwipeRecycleListView(Context context) {
        super(context);
    }

    public GDSwipeRecycleListView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The wrapper asks this view for each menu, so a creator set later through setMenuCreator
        // applies to every menu built after that.
        GDSwipeMenuAdapter swipeAdapter = new GDSwipeMenuAdapter(getContext(), adapter) {
            @Override
            public void createMenu(GDSwipeMenu menu) {
                GDSwipeRecycleListView.this.createMenu(menu);
            }
        };
        super.setAdapter(swipeAdapter);
        swipeAdapter.setOnMenuItemClickListener(this);
    }

    protected void createMenu(GDSwipeMenu menu) {
        if (mMenuCreator != null) {
            mMenuCreator.create(menu);
        } else {
            // Without a creator, text1 is empty, so the grey item is skipped and the menu holds
            // only the red delete icon item.
            String delUserStr = getContext().getString(R.string.profile_delete_text);
            createSwipeMenu(menu, "", delUserStr);
        }
    }

    public void setSwipable(boolean enable) {
        mIsSwipable = enable;
    }

    /**
     * Adds up to two items in order: a grey titled item 85dp wide for text1 and a red icon-only
     * item 65dp wide for text2, skipping any whose text is null or empty. text2 only decides
     * whether the icon item appears; its text is never shown.
     */
    protected void createSwipeMenu(GDSwipeMenu menu, String text1, String text2) {
        // create a MenuItem
        if (!TextUtils.isEmpty(text1)) {
            GDSwipeMenuItem item1 = new GDSwipeMenuItem(getContext());
            item1.setBackground(new ColorDrawable(Color.rgb(0xC8, 0xC7, 0xCC)));
            item1.setWidth(ScreenTools.instance().dip2px(85));
            item1.setTitle(text1);
            item1.setTitleColor(Color.WHITE);
            item1.setTitleSize(16);
            // add to menu
            menu.addMenuItem(item1);
        }
        if (!TextUtils.isEmpty(text2)) {
            GDSwipeMenuItem item2 = new GDSwipeMenuItem(getContext());
            item2.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x54, 0x4C)));
            item2.setWidth(ScreenTools.instance().dip2px(65));
            item2.setIcon(R.drawable.icon_delete_item);
            // add to menu
            menu.addMenuItem(item2);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    private OnMenuItemClickListener mOnMenuItemClickListener;

    public void setMenuCreator(GDSwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    private GDSwipeMenuCreator mMenuCreator;

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public boolean onMenuItemClick(int position, GDSwipeMenu menu, int index) {
        if(mOnMenuItemClickListener != null) {
            mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = true;
        // With swiping disabled, every event goes straight to the list and no row can be swiped.
        if(!mIsSwipable) {
            handled = super.dispatchTouchEvent(ev);
        } else {
            // Without a tracked row only a down can start a swipe, so other events go straight to
            // the list.
            if (ev.getAction() != MotionEvent.ACTION_DOWN && mTouchView == null) {
                handled = super.dispatchTouchEvent(ev);
            } else {
                int action = ev.getAction();
                switch (action) {
                case MotionEvent.ACTION_DOWN:
                    int oldPos = mTouchPosition;
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mTouchState = TOUCH_STATE_NONE;

                    View view = mRecyclerView.findChildViewUnder((int)ev.getX(), (int)ev.getY());
                    // A down on empty space is passed on without changing the tracked row.
                    if(view == null){
                        return super.dispatchTouchEvent(ev);
                    }
                    mTouchPosition = getLayoutManager().getPosition(view);

                    // A second down on the row whose menu is open continues that swipe and is
                    // consumed, so the list never sees it.
                    if (mTouchPosition == oldPos && mTouchView != null && mTouchView.isOpen()) {
                        mTouchState = TOUCH_STATE_X;
                        mTouchView.onSwipe(ev);
                        return true;
                    }
                    // A down on any other row while a menu is open only closes that menu; the down
                    // is consumed, so it neither clicks nor scrolls the list.
                    if (mTouchView != null && mTouchView.isOpen()) {
                        mTouchView.smoothCloseMenu();
                        mTouchView = null;
                        return true;
                    }
                    if (view instanceof GDSwipeMenuLayout) {
                        mTouchView = (GDSwipeMenuLayout) view;
                    }
                    // The row gets the down so it can measure the coming swipe from this point;
                    // the down then also reaches the list through the call after the switch.
                    if (mTouchView != null) {
                        mTouchView.onSwipe(ev);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = Math.abs((ev.getY() - mDownY));
                    float dx = Math.abs((ev.getX() - mDownX));
                    // Once the gesture is a swipe, moves go only to the row and are kept from the
                    // list so it does not scroll; with no row, handled stays true and the move is
                    // consumed.
                    if (mTouchState == TOUCH_STATE_X) {
                        if (mTouchView != null) {
                            handled = mTouchView.onSwipe(ev);
                        }
                        return handled;
                    } else if (mTouchState == TOUCH_STATE_NONE) {
                        if (Math.abs(dy) > MAX_Y) {
                            mTouchState = TOUCH_STATE_Y;
                        } else if (dx > MAX_X) {
                            mTouchState = TOUCH_STATE_X;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The row settles open or closed; if it closed, tracking is dropped so later
                    // events skip the swipe logic until the next down.
                    if (mTouchState == TOUCH_STATE_X) {
                        if (mTouchView != null) {
                            mTouchView.onSwipe(ev);
                            if (!mTouchView.isOpen()) {
                                mTouchPosition = -1;
                                mTouchView = null;
                            }
                        }
                        return true;
                    }
                    break;
                }
                handled = super.dispatchTouchEvent(ev);
            }
        }
        return handled;
    }

}
