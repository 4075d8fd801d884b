/*
 * Vertical letter index bar that draws a list of characters top to bottom and reports which one
 * the finger is over. setData supplies the letters and a letter-to-section map, and onDraw derives
 * the per-letter row height from the view height. dispatchTouchEvent divides the touch y by that
 * same row height, so touch positions match rows only once a draw has set it after the last
 * setData. A change of touched letter sends the mapped section to the listener, logs an analytics
 * event and redraws with the selected letter enlarged and bold.
 */
package com.brivazo.profile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixronex.utils.ScreenTools;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDSideBar extends View {
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Holds -1 for no highlight; after a touch outside the letters it can hold a row index beyond
     * the list.
     */
    private int mChoose = -1;// 选中
    private Paint mPaint = new Paint();

    /**
     * -1 means unset and falls back to the built-in colors. Because -1 is also opaque white,
     * passing white here behaves like leaving the color unset.
     */
    private int defaultColor = -1;
    private int selectColor = -1;
    /**
     * Height of one letter row in pixels; 0 means it is recomputed on the next draw.
     */
    private float mSingleHeight;
    private int mLetterLength;
    private static final int MAX_SINGLE_HEIGHT = ScreenTools.instance().dip2px(20);
    private int selectedTextSize = ScreenTools.instance().dip2px(17);
    private int deFaultTextSize = ScreenTools.instance().dip2px(10);

    /**
     * The view's own copies of the caller's data: the list gives draw order and touch rows, the
     * map gives the section number reported for each letter.
     */
    private HashMap<Character, Integer> mLetter2IndexMap = new HashMap<Character, Integer>();
    private ArrayList<Character> mLetterList = new ArrayList<Character>();

    public GDSideBar(Context context) {
        this(context, null);
    }

    public GDSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 在wrap_content的模式下，用字母的个数*默认字号*1.8作为边栏的高度
        int hightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Example: 26 letters at a default size of 30 px give 26 × 30 × 1.8 = 1404 px, truncated
        // to an int.
        if (hightMode == MeasureSpec.AT_MOST && mLetterList != null
                && !mLetterList.isEmpty()) {
            int height = (int) (mLetterList.size() * deFaultTextSize * 1.8);
            setMeasuredDimension(widthMeasureSpec, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();

        // Rows split the view height evenly but never exceed MAX_SINGLE_HEIGHT. Example: if 20 dp
        // is 40 px, 600 px over 20 letters gives 30 px and is kept, while 10 letters give 60 px
        // and are capped at 40. In the capped case the letters fill only the top of the view.
        if (mSingleHeight == 0 && mLetterLength != 0) {
            mSingleHeight = (float) height / mLetterLength;
            if (mSingleHeight > MAX_SINGLE_HEIGHT) {
                mSingleHeight = MAX_SINGLE_HEIGHT;
            }
        }
        for (int i = 0; i < mLetterList.size(); i++) {
            mPaint.setTypeface(Typeface.DEFAULT);
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(deFaultTextSize);

            // -------选中则加粗字体 使用选中字号 若没设颜色则红色生效。--------
            if (i == mChoose) {
                if (selectColor != -1) {
                    mPaint.setColor(selectColor);
                } else {
                    mPaint.setColor(0xffff0000);
                }
                mPaint.setTextSize(selectedTextSize);
                mPaint.setFakeBoldText(true);
            } else //-------默认文本颜色白色 设置了颜色则按设置生效。----------
                if (defaultColor != -1) {
                    mPaint.setColor(defaultColor);
                } else {
                    mPaint.setColor(0xffffffff);
                }
            // ---------居中显示------------------
            float xPos = width / 2
                    - mPaint.measureText(mLetterList.get(i).toString()) / 2;
            // The baseline sits at the bottom of row i, so row 0 is drawn with its baseline one
            // row height down.
            float yPos = mSingleHeight * i + mSingleHeight;
            canvas.drawText(mLetterList.get(i).toString(), xPos, yPos, mPaint);
            // Resetting clears size, color and fake bold so they do not leak into the next letter.
            // This is why typeface, anti-aliasing and size are set again at the top of each pass.
            mPaint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = mChoose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Truncating division gives the row under the finger; e.g. y = 45 with 20 px rows gives
        // row 2.
        final int c = (int) (y / mSingleHeight);

        switch (action) {
            case MotionEvent.ACTION_UP:
                // 恢复原本的透明颜色
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                invalidate();
                break;
            default:
                // Only a change of row triggers work, so moving within one letter does not repeat
                // the callback. mChoose is updated even when c falls outside the list, so coming
                // back to the previous letter fires again.
                if (oldChoose != c) {
                    mChoose = c;
                    if (c >= 0 && c < mLetterList.size()) {
                        if (listener != null) {
                            Character letter = mLetterList.get(c);
                            listener
                                    .onTouchingLetterChanged(mLetter2IndexMap
                                            .get(letter));
                            // Sent only when a listener is registered, carrying the current city
                            // id and the touched letter.
                            Map<String, Object> data = new HashMap<>();
                            data.put("cityid", CityUtils.getLastCityId());
                            data.put("abc", letter);
                            GDVegetaglass.instance().event("000000081", data);
                        }

                        invalidate();
                    }
                }
                break;
        }
        // Returning true consumes every event, including touches below the last letter.
        return true;
    }

    /**
     * With duplicate letters the last match wins, since the loop does not stop early; with no
     * match the previous selection stays.
     */
    public void setSelection(char title) {
        for (int i = 0; i < mLetterList.size(); i++) {
            if ((int) mLetterList.get(i) == (int) title) {
                mChoose = i;
            }
        }
        invalidate();
    }

    /**
     * After this call the row height is 0 until the next draw recomputes it. Selection moves to
     * the first letter when there are letters; with an empty list the old mChoose is kept.
     */
    public void setData(HashMap<Character, Integer> map, List<Character> list) {
        initLetter(map, list);
        // 强行置0保证取到的高度是最新的数据
        mSingleHeight = 0;
        if (mLetterLength > 0)
        {
            mChoose = 0;
        }
        invalidate();
    }

    /**
     * Clears and refills the view's own collections, so later changes to the caller's map or list
     * do not alter the bar.
     */
    private void initLetter(HashMap<Character, Integer> map, List<Character> list) {
        mLetter2IndexMap.clear();
        mLetter2IndexMap.putAll(map);
        mLetterList.clear();
        mLetterList.addAll(list);
        mLetterLength = mLetterList.size();
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(int section);
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setDefaultSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public void setDeFaultTextSize(int deFaultTextSize) {
        // Non-positive sizes are ignored and the previous size stays. This size feeds both the
        // wrap_content height and the drawing of unselected letters.
        if (deFaultTextSize > 0)
            this.deFaultTextSize = deFaultTextSize;
    }
}
