/*
 * Settings for one menu button, read directly by GDSwipeMenuLayout. A non-zero mIcon makes an
 * image button and the title fields are then ignored. mWidth is the button width in pixels, an
 * mHeight of 0 means full row height, and mTitleSize goes to TextView.setTextSize, which takes sp.
 */
package com.brivazo.profile.widget.swipelist;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: an icon, or else a title.
 */
public class GDSwipeMenuItem {
    final Context mContext;
    Drawable mBackground;
    int mWidth;
    int mHeight;
    String mTitle;
    int mTitleColor;
    int mTitleSize;
    int mIcon;

    public GDSwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
    }

    public void setTitleSize(int sp) {
        mTitleSize = sp;
    }

    public void setIcon(int resId) {
        mIcon = resId;
    }
}
