/*
 * Resizes an ImageView supplied through setImage, which must sit in a RelativeLayout because new
 * RelativeLayout.LayoutParams are set on it. While the list is scrolled to its top, a downward
 * drag grows the image by a third of the drag distance. Lifting the finger records how far it grew
 * in mSlideDis and mCurrentImgHeight, and mHander then shrinks it back to the resting height in
 * FRAME_COUNT steps. Scrolling itself is always left to RecyclerView.
 */
package com.brivazo.brand.branddetail;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;

/**
 * Stretches the attached image while the list is pulled down at its top and
 * animates it back to its original height when the finger is lifted.
 */
public class ZoomRecyleView extends RecyclerView {

    private static final int DELAYED_TIME = 2;
    private static final int FRAME_COUNT = 10;
    private static final int MESSAGE_SET_HEIGHT = 1;
    private static final int MODE_DRAG = 1;
    private PointF mStartPoint = new PointF(); 
    /**
     * Static, so the drag mode is shared by every instance of this view.
     */
    private static int mMode = 0;
    private  float mImgWidth;
    private  float mImgHeight;
    private   ImageView mImageView;

    private GDZoomRecyleViewHelper mHelper;
    private int mCount = 0;
    private float mSlideDis = 0;
    private float mCurrentImgHeight = 0;

    public void setImage(ImageView imageView) {
        mImageView = imageView;
    }

    public ZoomRecyleView(Context context) {
        super(context);
        init();
    }

    public ZoomRecyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mImgWidth = ScreenTools.instance().getScreenWidth();
        // Resting height is four-thirds of the screen width; for a 1080-pixel screen that is 1440.
        mImgHeight = (int) (ScreenTools.instance().getScreenWidth() * 1.3333333333f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                mMode = MODE_DRAG;
                mStartPoint.set(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_UP:
                if (mImageView != null) {
                    // mSlideDis is how far the image is taller than its resting height; the
                    // animation removes exactly this amount.
                    mSlideDis = mImageView.getHeight() - mImgHeight;
                    mCurrentImgHeight = mImageView.getHeight();
                    if (mCurrentImgHeight > mSlideDis) {
                        mHander.sendEmptyMessage(MESSAGE_SET_HEIGHT);
                    }
                }
                mMode = 0;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                mMode = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                if (isReadyToZoonOut() && mMode == MODE_DRAG) {
                    RelativeLayout.LayoutParams relativeLayout;
                    float xDistance = event.getX() - mStartPoint.x;
                    float yDistance = event.getY() - mStartPoint.y;
                    // The image grows at one third of the finger's travel: with a 1440 resting
                    // height, a 300-pixel pull gives 1540.
                    float imgHeight = (yDistance / 3f + mImgHeight);
                    if (yDistance > 0) {
                        relativeLayout =
                                new RelativeLayout.LayoutParams((int) mImgWidth, (int) imgHeight);
                        if (mImageView != null) {
                            mImageView.setLayoutParams(relativeLayout);
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean isReadyToZoonOut() {
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        int offset = getPaddingTop();
        // True only when item 0 is visible and its top is not above the top padding, so the list
        // cannot scroll further up. It requires a LinearLayoutManager and at least one child.
        return manager.findFirstVisibleItemPosition() == 0 && getChildAt(0).getTop() >= offset;
    }

    Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MESSAGE_SET_HEIGHT:
                    mCount++;
                    if (mCount <= FRAME_COUNT) {
                        float percent = mCount / (float) FRAME_COUNT;
                        // Frame n subtracts n/10 of mSlideDis from the released height: for 1540
                        // against 1440, frames set 1530, 1520 and so on, ending at 1440 on frame
                        // 10.
                        int sub = (int) (mSlideDis * percent);
                        RelativeLayout.LayoutParams relativeLayout =
                                new RelativeLayout.LayoutParams((int) mImgWidth,
                                        (int) ((mCurrentImgHeight - sub)));
                        mImageView.setLayoutParams(relativeLayout);
                        // Each frame schedules the next one 2 ms later until mCount passes
                        // FRAME_COUNT.
                        mHander.sendEmptyMessageDelayed(MESSAGE_SET_HEIGHT, DELAYED_TIME);
                    } else {
                        // The extra message after the last frame resets mCount, so the next
                        // release starts again from frame 1.
                        mImageView.setEnabled(true);
                        mCount = 0;
                        mMode = 0;
                    }

                    break;
            }

        }
    };
}
