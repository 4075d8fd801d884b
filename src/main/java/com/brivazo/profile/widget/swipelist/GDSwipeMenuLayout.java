/*
 * Stacks a row's content over a right-aligned strip of menu buttons in a FrameLayout, adding the
 * content last so it draws on top. onSwipe, fed the gesture by the list, slides the content left
 * by translationX to uncover the strip. smoothCloseMenu or a button click slides it back, and
 * mPosition, set by the adapter on each bind, is what a click reports.
 */
package com.brivazo.profile.widget.swipelist;

import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row: its content above the menu buttons, which a swipe to the left uncovers.
 */
public class GDSwipeMenuLayout extends FrameLayout {
    private final View mContent;
    private final LinearLayout mMenuView;
    int mPosition;
    private float mDownX;
    private boolean mOpen;

    public GDSwipeMenuLayout(View content, final GDSwipeMenu menu, final OnMenuItemClickListener listener) {
        super(content.getContext());
        mContent = content;
        mMenuView = new LinearLayout(getContext());
        for (int i = 0; i < menu.mItems.size(); i++) {
            GDSwipeMenuItem item = menu.mItems.get(i);
            View button;
            if (item.mIcon != 0) {
                button = new ImageView(getContext());
                ((ImageView) button).setImageResource(item.mIcon);
                ((ImageView) button).setScaleType(ImageView.ScaleType.CENTER);
            } else {
                button = new TextView(getContext());
                ((TextView) button).setText(item.mTitle);
                ((TextView) button).setTextColor(item.mTitleColor);
                ((TextView) button).setTextSize(item.mTitleSize);
                ((TextView) button).setGravity(Gravity.CENTER);
            }
            button.setBackground(item.mBackground);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMenuItemClick(mPosition, menu, index);
                    smoothCloseMenu();
                }
            });
            // The width is item.mWidth as given; a zero height becomes MATCH_PARENT so the button
            // fills the row.
            mMenuView.addView(button, new LinearLayout.LayoutParams(item.mWidth,
                    item.mHeight > 0 ? item.mHeight : ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(mMenuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        // The content covers the menu, so transparent content would show the buttons through it;
        // white is applied only when it has no background.
        if (content.getBackground() == null) {
            content.setBackgroundColor(Color.WHITE);
        }
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public boolean isOpen() {
        return mOpen;
    }

    /**
     * Follows a gesture in list coordinates; on release the menu opens if more than half shows.
     */
    public boolean onSwipe(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the down x minus the content's current translation, so a drag that starts
                // on an open row continues from the open offset.
                mDownX = ev.getX() - mContent.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Clamps the translation to between minus the menu width and 0. With a 200 px menu
                // and a down at x 300, moving to 180 gives -120, and moving to 50 still stops at
                // -200.
                mContent.setTranslationX(Math.max(-mMenuView.getWidth(), Math.min(0, ev.getX() - mDownX)));
                break;
            case MotionEvent.ACTION_UP:
                // Opens when more than half the menu shows: -120 is past 200 / 2 = 100, so the row
                // opens and animates to -200; -80 closes back to 0.
                mOpen = -mContent.getTranslationX() > mMenuView.getWidth() / 2f;
                mContent.animate().translationX(mOpen ? -mMenuView.getWidth() : 0);
                break;
        }
        // Every event is consumed.
        return true;
    }

    public void smoothCloseMenu() {
        mOpen = false;
        mContent.animate().translationX(0);
    }
}
