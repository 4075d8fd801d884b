/*
 * Shows a full-screen popup card for a daily news item: title, day and month, a cover image and a
 * close button. setData fills the text, then requests the cover image; the window is shown only
 * from that request's callback, which also stores today's date under dailyTime. Showing the window
 * and tapping the card each send a statistics event carrying the news id and the city id read in
 * the constructor. Tapping center_layout or the close button runs the exit animation, while
 * tapping the card opens the news and dismisses after a delay. dismiss recycles any bitmaps held
 * by transform.
 */
package com.brivazo.channel.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.MGPreferenceManager;
import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.basecomponent.BasePopupWindow;
import com.brivazo.channel.detail.model.GDDetailHelper;
import com.brivazo.channel.utils.CityIdUtils;
import com.brivazo.common.data.DailyNews;
import com.brivazo.framework.image.GDImageRequestCallback;
import com.brivazo.framework.image.GDImageRequestUtils;
import com.brivazo.gdsdk.utils.GDDialogAnim;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdsdk.utils.TimeUtils;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.gduikit_text.GDTypeFace;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class GDDailyWindow extends BasePopupWindow implements View.OnClickListener {

    private RelativeLayout mCenterLayout;
    private LinearLayout mCenterView;
    private TextView mDailyDay;
    private TextView mDailyMonth;
    private GDTextView mTitle;
    private ImageView mImage;
    private ImageView mClose;
    private DailyNews mData;
    /**
     * Mask and source bitmaps stored by transform; dismiss recycles whichever are set.
     */
    private Bitmap mRound;
    private Bitmap mSource;
    /**
     * City id read once in the constructor, so events keep reporting it even if the city changes
     * later.
     */
    private String lastCity;
    /**
     * News id of the last data set; it is null until setData runs and is sent as-is in events.
     */
    private String newId;

    private GDDialogAnim mGDDialogAnim;

    public GDDailyWindow(Activity context) {
        super(context);
        init(context);
        lastCity = CityIdUtils.getCityId(context);
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(mActivity).inflate(R.layout.common_app_notice_popupwindow, null);
    }

    @Override
    public void dismiss() {
        // The popup is dismissed first, then the bitmaps stored by transform are recycled,
        // including the source bitmap passed to it, so neither may be drawn after dismissal.
        superDismiss();
        if (mRound != null) {
            mRound.recycle();
        }
        if (mSource != null) {
            mSource.recycle();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The enter animation and the show event run only when isShowAtLocation returns true.
        if (isShowAtLocation(parent, gravity, x, y)) {
            mGDDialogAnim.enterAnimation();
            HashMap<String,Object> map = new HashMap<>();
            map.put("newsid",newId);
            map.put("station",lastCity);
            GDVegetaglass.instance().event("000010052",map);
        }
    }

    public void showAtDefaultLocation(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private void init(Activity activity) {
        // Transparent background; with the MATCH_PARENT size set below, the window covers the
        // whole screen.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        mCenterLayout = (RelativeLayout) mContentView.findViewById(R.id.center_layout);
        mTitle = (GDTextView) mContentView.findViewById(R.id.daily_title);
        mTitle.setTypeFace(GDTypeFace.SONGTI.getName());
        mDailyDay = (TextView) mContentView.findViewById(R.id.daily_year);
        Typeface tf = Typeface.createFromAsset(
                activity.getApplicationContext().getAssets(), "fonts/Otama-ep.otf");
        mDailyDay.setTypeface(tf);
        mDailyMonth = (TextView) mContentView.findViewById(R.id.daily_month);
        mImage = (ImageView) mContentView.findViewById(R.id.daily_img);
        // This must run after mImage is found, since it rewrites that view's layout params.
        setImageHeight();
        mClose = (ImageView) mContentView.findViewById(R.id.daily_close);
        mGDDialogAnim = new GDDialogAnim(mActivity,this,mCenterLayout);
        mCenterView = (LinearLayout) mContentView.findViewById(R.id.center_view);

        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        mCenterLayout.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mCenterView.setOnClickListener(this);

        // This listener replaces the one set on mClose just above, so the close button runs the
        // exit animation here and the daily_close case in onClick is not reached from it.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                mGDDialogAnim.exitAnimation();
            }
        });
    }

    private void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setData(DailyNews data, final View view) {
        if (data != null) {
            mData = data;
            setTitle(data.getTitle());
            // getDailyDate returns weekday, month, day; e.g. a Monday, 5 January gives MON, Jan,
            // 05, so index 2 is the day and index 1 the month.
            String[] arr = getDailyDate(data.getTime());
            mDailyDay.setText(arr[2]);
            mDailyMonth.setText(arr[1]);
            newId = data.getNewsId();

            // The window is shown only from this callback: on success with a non-null bitmap when
            // canWindowShow allows it, and on failure without that check and without a cover
            // image. A success with a null bitmap shows nothing.
            GDImageRequestUtils.request(mActivity, data.getCover(), new GDImageRequestCallback() {
                @Override public void onSuccess(Bitmap bitmap) {
                    if (bitmap != null) {
                        mImage.setImageBitmap(bitmap);
                        if (canWindowShow()) {
                            showAndUpdateWindowState(view);
                        }
                    }
                }

                @Override
                public void onFailed() {
                    showAndUpdateWindowState(view);
                }
            });
        }
    }

    /**
     * A null view shows nothing and leaves the stored date untouched; otherwise today's date from
     * TimeUtils is saved under dailyTime after showing.
     */
    private void showAndUpdateWindowState(View view) {
        if (view != null) {
            showAtDefaultLocation(view);
            String today = TimeUtils.getToady();
            MGPreferenceManager.instance().setString("dailyTime", today);
        }
    }

    /**
     * Returns a copy of source with rounded corners of radius corner: an opaque rounded rectangle
     * is drawn into mRound, then drawn over the copy with DST_IN, which keeps the image only where
     * the mask is opaque. Null or zero-sized sources give null, and if the mask cannot be
     * allocated the source itself is returned.
     */
    public Bitmap transform(Bitmap source, int corner) {
        if (source == null) {
            return null;
        }

        mSource = source;
        int width = source.getWidth();
        int height = source.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }

        mRound = null;
        try {
            mRound = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } catch (Exception e) {
        }
        if (null == mRound) {
            return source;
        }

        Canvas canvas = new Canvas(mRound);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only the opaque alpha of this color matters, because DST_IN uses the mask's alpha, not
        // its color.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(new RectF(0, 0, width, height), corner, corner, paint);
        // The mode is set after the rectangle is drawn, so the mask itself is drawn normally and
        // only the later bitmap draw uses DST_IN.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        Bitmap ret = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        canvas = new Canvas(ret);
        canvas.drawBitmap(source, 0, 0, null);
        canvas.drawBitmap(mRound, 0, 0, paint);

        return ret;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.center_layout:
                mGDDialogAnim.exitAnimation();
                break;
            case R.id.center_view:
                // mData is set only by setData, so this case expects setData to have run. A
                // non-empty Android URL is routed directly; otherwise the news detail screen opens
                // from the item.
                if (!TextUtils.isEmpty(mData.getAndroidUrl())) {
                    GDRouter.toUriAct(view.getContext(), mData.getAndroidUrl());
                } else {
                    GDDetailHelper.toNewsDetail(mActivity, mData);
                }
                //延时关闭
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        dismiss();
                    }
                }, 500);
                HashMap<String,Object> map = new HashMap<>();
                map.put("newsid",newId);
                map.put("station",lastCity);
                GDVegetaglass.instance().event("000010053",map);
                break;
            case R.id.daily_close:
                mGDDialogAnim.exitAnimation();
                break;
        }
    }

    private void setImageHeight() {
        // Image height is the screen width minus 28 dp on each side; at 1080 px wide with 28 dp
        // converted to 84 px, that is 1080 - 168 = 912 px.
        int height = ScreenTools.instance().getScreenWidth() - ScreenTools.instance().dip2px(28) * 2;
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) mImage.getLayoutParams();
        para.height = height;
        mImage.setLayoutParams(para);
    }

    /**
     * Formats the epoch-millisecond time as weekday-month-day in English and splits on the dash,
     * upper-casing weekday and day. Values below 1, and any exception such as a null argument,
     * leave all three entries null.
     */
    private String[] getDailyDate(Long dateLong) {
        String[] array = new String[3];
        try {
            if (dateLong >= 1) {
                SimpleDateFormat format = new SimpleDateFormat("EEE-MMM-dd", Locale.ENGLISH);
                String dailyDate = format.format(dateLong);
                String[] timeStr = dailyDate.split("-");
                array[0] = timeStr[0].toUpperCase();
                array[1] = timeStr[1];
                array[2] = timeStr[2].toUpperCase();
            }
        } catch (Exception e) {
        }
        return array;
    }
}
