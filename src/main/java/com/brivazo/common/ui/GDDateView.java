/*
 * A date picker built from three wheels for year, month and day, each bound to a text adapter.
 * Wheel changes arrive in onChanged, which keeps mYear, mMonth and mDay in step with the wheels. A
 * year or month change goes through updateDays, which rebuilds the day wheel for that month's
 * length. When a wheel stops scrolling, checkIsFutureTime moves all three wheels back to today if
 * the selection lies after the current moment. Callers read the result through getDate or the
 * year, month and day getters, where the month is 0-based.
 */
package com.brivazo.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brivazo.common.R;
import com.brivazo.common.ui.wheelview.OnWheelChangedListener;
import com.brivazo.common.ui.wheelview.OnWheelScrollListener;
import com.brivazo.common.ui.wheelview.WheelView;
import com.brivazo.common.ui.wheelview.adapters.AbstractWheelTextAdapter;

import java.util.Calendar;

/**
 * 日期选择器控件
 * 
 * 包含年、月、日
 * 
 */
public class GDDateView extends FrameLayout implements OnWheelChangedListener {

    private static final int DAY_OF_BIG_MONTH = 31;

    private static final int MIN_MONTH = 0;
    private static final int MAX_MONTH = 11;

    private static final int DEFAULT_MIN_YEAR = 1917;
    /**
     * Read once when the class is loaded, so the year range ends at the year the class was first
     * used.
     */
    private static final int DEFAULT_MAX_YEAR = Calendar.getInstance().get(Calendar.YEAR);

    private static final int MIN_DAY = 1;

    private int mMinYear = DEFAULT_MIN_YEAR;
    private int mMaxYear = DEFAULT_MAX_YEAR;
    /**
     * Days in the selected month, recomputed by updateDays.
     */
    private int mMaxDay = DAY_OF_BIG_MONTH;

    private int mYear = 1990;
    /**
     * 0-based like Calendar.MONTH, so 5 is June.
     */
    private int mMonth = 5;
    private int mDay = 15;

    /**
     * Today's date, captured at construction; checkIsFutureTime resets the selection to it.
     */
    private int mNowYear;
    private int mNowMonth;
    private int mNowDay;

    private WheelView mYearV;
    private WheelView mMonthV;
    private WheelView mDayV;

    public GDDateView(Context context) {
        this(context, null);
    }

    public GDDateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Calendar calender = Calendar.getInstance();
        mNowYear = calender.get(Calendar.YEAR);
        mNowMonth = calender.get(Calendar.MONTH);
        mNowDay = calender.get(Calendar.DAY_OF_MONTH);

        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        // The boolean resource picks between two wheel layouts, and both must define the year,
        // month and day ids looked up below.
        boolean isChinese = getResources().getBoolean(R.bool.chinese);
        int layoutId = isChinese ? R.layout.common_widget_date_layout :
                R.layout.common_widget_date_en_layout;
        inflate(getContext(), layoutId, this);
        mYearV = (WheelView)findViewById(R.id.year);
        mMonthV = (WheelView)findViewById(R.id.month);
        mDayV = (WheelView)findViewById(R.id.day);

        mYearV.addChangingListener(this);
        mYearV.addScrollingListener(mScrollListener);
        mMonthV.addChangingListener(this);
        mMonthV.addScrollingListener(mScrollListener);
        mDayV.addChangingListener(this);
        mDayV.addScrollingListener(mScrollListener);

        // Year items run from mMinYear to mMaxYear inclusive, so wheel index 0 is mMinYear.
        mYearV.setViewAdapter(new YearOrMonthAdapter(getContext(), mMinYear, mMaxYear,
                R.string.common_widget_wheel_year));
        mMonthV.setViewAdapter(new YearOrMonthAdapter(getContext(), R.array.month));

        // Wheel indices are offsets from the minimum: the default 1990 gives index 1990 - 1917 =
        // 73.
        mYearV.setCurrentItem(mYear - mMinYear);
        mMonthV.setCurrentItem(mMonth + MIN_MONTH);
        mDayV.setCurrentItem(mDay - 1);

        // Installs the day adapter for the default month and clamps the day into it.
        updateDays();
    }

    private OnWheelScrollListener mScrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The future-date check runs once a wheel's scroll has ended, not on every change.
            checkIsFutureTime();
        }
    };

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // One listener serves all three wheels, and it tells them apart by view id.
        int id = wheel.getId();
        if (id == R.id.year) {
            mYear = mYearV.getCurrentItem() + mMinYear;
            // The year affects the day count because February has 29 days in leap years.
            updateDays();
        } else if (id == R.id.month) {
            mMonth = mMonthV.getCurrentItem() + MIN_MONTH;
            updateDays();
        } else if (id == R.id.day) {
            mDay = mDayV.getCurrentItem() + MIN_DAY;
        }
    }

    /**
     * Builds a Calendar for the selected date and compares its millis with the current time. A
     * later value resets the fields and wheels to the date captured at construction, and those
     * setCurrentItem calls fire onChanged again, which derives the same fields from the wheels.
     */
    private void checkIsFutureTime() {
        Calendar calender = Calendar.getInstance();
        calender.clear(Calendar.MINUTE);
        calender.clear(Calendar.SECOND);
        calender.clear(Calendar.HOUR_OF_DAY);
        calender.clear(Calendar.DAY_OF_MONTH);
        calender.set(Calendar.YEAR, mYear);
        calender.set(Calendar.MONTH, mMonth);
        calender.set(Calendar.DAY_OF_MONTH, mDay);

        long nowTime = System.currentTimeMillis();
        long currentTime = calender.getTimeInMillis();
        if (currentTime > nowTime) {
            mYear = mNowYear;
            mMonth = mNowMonth;
            mDay = mNowDay;
            mYearV.setCurrentItem(mYear - mMinYear, true);
            mMonthV.setCurrentItem(mMonth + MIN_MONTH, true);
            mDayV.setCurrentItem(mDay - 1, true);
        }

    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Setting day 1 first stops the month from rolling over: with a leftover day of 31,
        // February would resolve into March and report 31 days instead of 28 or 29.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth);

        // For example, February 2000 gives 29 and April gives 30.
        mMaxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDayV.setViewAdapter(new YearOrMonthAdapter(getContext(), 1, mMaxDay,
                R.string.common_widget_wheel_day));

        mDayV.setCurrentItem(mDay - 1);
        // Caps the day at the new month's length, so a selected 31 becomes 30 when April is
        // chosen.
        mDay = Math.min(mMaxDay, mDayV.getCurrentItem() + 1);
        mDayV.setCurrentItem(mDay - 1, true);
    }

    /**
     * 返回所选日期的时间戳
     * @return 以毫秒为单位的时间戳
     */
    public long getDate () {
        Calendar calender = Calendar.getInstance();
        // clear() zeroes every field, including the time of day, so the result is midnight local
        // time on the selected date.
        calender.clear();
        calender.set(Calendar.YEAR, mYear);
        calender.set(Calendar.MONTH, mMonth);
        calender.set(Calendar.DAY_OF_MONTH, mDay);
        return calender.getTimeInMillis();
    }

    /**
     * 获取年
     * @return 年
     */
    public int getYear () {
        return mYear;
    }

    /**
     * 获取月。此月的取值是0-11，也就是说，0代表1月...11代表12月
     * @return 月
     */
    public int getMonth () {
        return mMonth;
    }

    /**
     * 获取日
     * @return 日
     */
    public int getDay () {
        return mDay;
    }

    /**
     * 年、月、日滚轮选择器的adapter
     */
    private class YearOrMonthAdapter extends AbstractWheelTextAdapter {

        // 数组型
        String[] array;

        // 连续型
        int min;
        int max;
        int stringResId;

        /**
         * 连续型
         * 
         * @param context
         * @param min
         * @param max
         * @param stringResId
         */
        protected YearOrMonthAdapter(Context context, int min, int max, int stringResId) {
            super(context, R.layout.common_widget_date_text_layout);
            this.min = min;
            this.max = max;
            this.stringResId = stringResId;
        }

        /**
         * 数组型
         * 
         * @param context
         * @param arrayResId
         */
        protected YearOrMonthAdapter(Context context, int arrayResId) {
            super(context, R.layout.common_widget_date_text_layout);
            array = context.getResources().getStringArray(arrayResId);
        }

        @Override
        public int getItemsCount() {
            // A null array means range mode, because the array constructor never sets min and max.
            if (array == null) {
                // Both ends count, so 1 to 31 gives 31 items.
                return max - min + 1;
            }
            else {
                return array.length;
            }
        }

        @Override
        protected CharSequence getItemText(int index) {
            if (array == null) {
                // The string resource is a format string filled with the item's value; with min
                // 1917, index 0 shows 1917 through the year format.
                return GDDateView.this.getResources().getString(stringResId, min + index);
            }
            else {
                return array[index];
            }
        }
    }
}
