/*
 * A mutable value object that pairs a Drawable with a long duration and an int frame number. Each
 * field has a getter and a setter, and nothing is checked or derived.
 */
package com.brivazo.biz.utils;

import android.graphics.drawable.Drawable;

public class DrawableWrapper {


    private Drawable mDrawable;
    private long mDuration;
    private int mFramenum;



    public Drawable getmDrawable() {
        return mDrawable;
    }

    public void setmDrawable(Drawable mDrawable) {
        this.mDrawable = mDrawable;
    }

    public long getmDuration() {
        return mDuration;
    }

    public void setmDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public int getmFramenum() {
        return mFramenum;
    }

    public void setmFramenum(int mFramenum) {
        this.mFramenum = mFramenum;
    }
}
