/*
 * Drives a captcha resend button as a countdown in seconds that survives leaving and returning to
 * the screen. The time of the last request, in server seconds, is stored under a key in ObjKeeper.
 * A TimeCounter writes the remaining seconds into the button text while the button is disabled.
 * restart records now and starts the full wait; onResume restores a running wait from the stored
 * time or else cools down; onStop halts ticking. Each start stops the previous counter first.
 */
package com.brivazo.login.widget;

import android.content.Context;
import android.widget.TextView;

import com.brivazo.login.utils.ObjKeeper;
import com.ixronex.utils.ServerTimeUtil;

import java.util.Locale;

public class GDCaptchaButton {
    private TextView mCaptchaBtn;

    /**
     * Wait length in seconds; the persist key lets separate buttons keep separate timestamps.
     */
    private int     mReGetCaptchaLimited    = 60;
    private String  mCaptchaTimePersistKey  = "key_last_get_captcha_time";
    /**
     * Format for the tick text; its %s receives the second field passed to each tick.
     */
    private String  mCountingDownText       = "重新发送(%s)";
    /**
     * Text shown when the button is usable, taken from the TextView at construction unless set
     * later.
     */
    private String  mCountDownText;
    private TimeCounter mCounter;

    private Context mContext;


    public GDCaptchaButton(Context ctx, TextView captchaBtn) {
        mContext = ctx;
        mCaptchaBtn = captchaBtn;
        mCountDownText = captchaBtn.getText().toString();
    }

    public TextView getmCaptchaBtn() {
        return mCaptchaBtn;
    }

    public static GDCaptchaButton init(Context ctx, TextView captchaBtn) {
        return new GDCaptchaButton(ctx, captchaBtn);
    }

    public void setLimitedTime(int seconds) {
        this.mReGetCaptchaLimited = seconds;
    }

    public void setCaptchaTimePersistKey(String captchaPersistKey) {
        this.mCaptchaTimePersistKey = captchaPersistKey;
    }

    /**
     *<pre>
     * 默认"重新发送(%s)"
     *</pre>
     * */
    public void setCountingDownText(String countingDownText) {
        this.mCountingDownText = countingDownText;
    }

    /**
     * <pre>
     * 默认为按钮原有的文字
     * </pre>
     * */
    public void setCountDownText(String countDownText) {
        this.mCountDownText = countDownText;
    }

    /**
     * 结束验证码倒计时并使按钮可点击
     * */
    public void coolDown() {
        // Server time is divided by 1000, so the stored value is in seconds.
        long getCaptchaTimeMills = ServerTimeUtil.currentServerTime()/1000;
        ObjKeeper.getInstance().putObjToKeeper(mCaptchaTimePersistKey, getCaptchaTimeMills);

        // 清空上一次的验证码时间
        ObjKeeper.getInstance().removeObjFromKeeper(mCaptchaTimePersistKey);

        // Starts a counter with zero delay instead of the full limit.
        startTimeCounter(getCaptchaTimeMills, 0);
    }

    /**
     * 开始验证码倒计时并点击禁用
     * */
    public void restart() {
        long getCaptchaTimeMills = ServerTimeUtil.currentServerTime()/1000;
        ObjKeeper.getInstance().putObjToKeeper(mCaptchaTimePersistKey, getCaptchaTimeMills);

        // Uses mReGetCaptchaLimited as the delay, counted from the time just stored.
        startTimeCounter(getCaptchaTimeMills);
    }

    public void onResume() {
        long lastGetCaptchahTimeMills = ObjKeeper.getInstance()
                .getLongFromKeeper(mCaptchaTimePersistKey);
        long currentSeconds = ServerTimeUtil.currentServerTime()/1000;
        // Example: limit 60, stored 1000 and now 1042 give 42 < 60, so the counter resumes from
        // 1000; at now 1060 the difference equals the limit and coolDown runs.
        if (((currentSeconds - lastGetCaptchahTimeMills) < mReGetCaptchaLimited)) {
            startTimeCounter(lastGetCaptchahTimeMills);
        } else {
            coolDown();
        }
    }

    public void onStop() {
        if (mCounter != null) {
            // Stops ticks while the screen is hidden; onResume rebuilds the counter from the
            // stored time.
            TimeCounter.stop(mCounter);
        }
    }

    private void startTimeCounter(long getCaptchaTimeMills) {
        startTimeCounter(getCaptchaTimeMills, mReGetCaptchaLimited);
    }

    private void startTimeCounter(long getCaptchaTimeMills, int delaySecond) {
        // Stopping the old counter first keeps two counters from writing the button text at once.
        if (mCounter != null) {
            TimeCounter.stop(mCounter);
        }

        TimeCounter.Builder builder = new TimeCounter.Builder();
        builder.setHighestUnit(TimeCounter.TimeUnit.SECOND).setTimeMode(TimeCounter.TimeMode.MODE24)
                .setCreateTime(getCaptchaTimeMills).setDelayTime(delaySecond)
                .setInterval(1);
        builder.setCounterListener(new TimeCounter.CounterListener() {

            @Override
            public void onTimeCounterTick(String timeStr, String day, String hour,
                    String minute, String second) {
                // 倒计时中显示剩余秒数
                mCaptchaBtn.setText(String.format(Locale.getDefault(), mCountingDownText, second));
            }

            @Override
            public void onTimeCounterError() {
                // 出错时恢复按钮文字并可点击
                mCaptchaBtn.setText(mCountDownText);
                mCaptchaBtn.setEnabled(true);
            }

            @Override
            public void onTimeCounterEnd(String timeStr, String day, String hour,
                    String minute, String second) {
                // 倒计时结束时恢复按钮文字并可点击
                mCaptchaBtn.setText(mCountDownText);
                mCaptchaBtn.setEnabled(true);
            }
        });
        mCounter = builder.build();

        TimeCounter.start(mCounter);
        // The button stays disabled until the end or error callback enables it again.
        mCaptchaBtn.setEnabled(false);
    }

}
