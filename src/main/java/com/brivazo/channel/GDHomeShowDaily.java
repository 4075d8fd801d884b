/*
 * Shows the daily news window at most when the day stored under dailyTime differs from today, or
 * nothing is stored there yet. checkShowDialog compares the two values, then requests the news for
 * the current city id with GetDailyNewsItemTask. A successful, non-null result replaces any window
 * already showing with a new GDDailyWindow. The context passed in must be an Activity, since the
 * window and its decor view anchor come from it.
 */
package com.brivazo.channel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixronex.utils.MGPreferenceManager;
import com.brivazo.channel.utils.CityIdUtils;
import com.brivazo.channel.widget.GDDailyWindow;
import com.brivazo.common.api.task.GetDailyNewsItemTask;
import com.brivazo.common.data.DailyNews;
import com.brivazo.framework.utils.GDDebug;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.utils.TimeUtils;

public class GDHomeShowDaily {

    private Context mContext;
    private GDDailyWindow mPopWindow;

    public GDHomeShowDaily(Context context) {
        mContext = context;
    }

    public void checkShowDialog() {
        if (calculate()) {
            showDailyWindow();
        }
    }


    private boolean calculate() {
        String dailyTime = MGPreferenceManager.instance().getString("dailyTime");
        String cutrentTime = TimeUtils.getToady();
        // True when no day is stored or the stored day is not today; for example a stored day of
        // yesterday gives true.
        return TextUtils.isEmpty(dailyTime) || !cutrentTime.equals(dailyTime);
    }

    private void showDailyWindow() {
        getDaily(CityIdUtils.getCityId(mContext));
    }

    /**
     * A null city id skips the request, so no window appears until a city is known.
     */
    private void getDaily(String lastCityId) {
        // 获取接口请求数据
        if (lastCityId != null) {
            // The time of the request is passed into the task along with the city id.
            long lastRequestTime = System.currentTimeMillis();

            GetDailyNewsItemTask task = new GetDailyNewsItemTask(lastCityId,
                    new Callback<DailyNews>() {

                        @Override
                        public void onSuccess(DailyNews dailyNews) {
                            // A null result is ignored and any window already showing stays up.
                            if (dailyNews != null)
                                setPopWindow(dailyNews);
                        }

                        @Override
                        public void onFailure(final int retCode, final String message) {
                            GDDebug.e("请求日志", "code=" + retCode + "  message"
                                    + message);
                        }
                    }, lastRequestTime);

            task.request();
        }
    }

    private void setPopWindow(DailyNews dailyNews) {
        // Any window still showing is dismissed first, so at most one daily window is held in
        // mPopWindow.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }

        if (dailyNews != null) {
            mPopWindow = new GDDailyWindow((Activity) mContext);
            mPopWindow.setData(dailyNews, ((Activity) mContext).getWindow().getDecorView());
        }
    }

    public boolean isPopShowing() {
        return mPopWindow != null ? mPopWindow.isShowing() : false;
    }
}
