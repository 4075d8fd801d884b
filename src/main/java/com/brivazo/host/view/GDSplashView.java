/*
 * Splash view that shows the cached splash image for the last known city and then tells its
 * Callback to finish. setViewBackground decides whether anything is shown. If the city, splash
 * data, download record, file or decoded drawable is missing, it calls stop at once, usually
 * starts a re-download, and returns false. Otherwise it sets the drawable and posts timers that
 * end in stop. The skip button and image taps also call stop, logging events and, for the image,
 * routing to the link.
 */
package com.brivazo.host.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.imagepipeline.animated.base.AnimatedDrawable;
import com.brivazo.R;
import com.brivazo.biz.constant.GDConstants;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.biz.utils.DrawableWrapper;
import com.brivazo.biz.utils.PicFromFileUtils;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.host.data.SplashList;
import com.brivazo.host.utils.GDSplashUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class GDSplashView extends LinearLayout implements View.OnClickListener {


    private SplashList.SplashData data;

    /**
     * finishShow is reached only through stop, which has no guard against repeats, so a skip tap
     * followed by the timer calls it twice.
     */
    public interface Callback {
        void finishShow();
    }


    private Callback mCallback;
    private Context mContext;
    public Button mSkipBtn;
    /**
     * Display time in milliseconds: 1000 by default, replaced in setViewBackground by the
     * configured showTime or the animation's own duration.
     */
    private long mShowTime = 1000;
    public GDImageView mSplashImage;

    private AnimatedDrawable animatedDrawable;

    private BitmapDrawable bitmapDrawable;


    public GDSplashView(Context context, Callback callback) {
        super(context);

        this.mContext = context;
        this.mCallback = callback;
        this.inflate(context, R.layout.home_guide_splash_layout, this);

        mSplashImage = (GDImageView) this.findViewById(R.id.img_guide);
        this.mSkipBtn = (Button) this.findViewById(R.id.btn_skip);
        this.mSkipBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The skip event is logged only when the splash has a link URL, but the splash
                // always stops.
                if (data != null && !TextUtils.isEmpty(data.img4android.linkUrl)) {
                    //统计
                    Map<String, Object> params = new HashMap<>();

                    params.put("url", data.img4android.imageUrl);
                    GDVegetaglass.instance().event("000000018", params);
                }

                stop();
            }
        });
        this.mSplashImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the image do nothing unless splash data with a link URL is present.
                if (data == null || TextUtils.isEmpty(data.img4android.linkUrl)) {
                    return;
                }
                // Stops before routing so the callback runs before the linked screen is opened.
                stop();
                GDRouter.toUriAct(getContext(), data.img4android.linkUrl);

                //统计
                Map<String, Object> params = new HashMap<>();

                params.put("url", data.img4android.imageUrl);
                GDVegetaglass.instance().event("000000017", params);
            }
        });


    }

    /**
     * Logs the display event, then ends the splash mShowTime later. A static bitmap calls this
     * only after its own mShowTime delay, so it stays on screen for twice mShowTime; with showTime
     * 3000 the event fires at 3000 ms and stop at 6000 ms.
     */
    public void showView() {

        GDVegetaglass.instance().event("000010041");


        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                GDSplashView.this.stop();
            }
        }, mShowTime);
    }

    /**
     * Unused by the view's own listeners, which are anonymous classes set in the constructor.
     */
    public void onClick(View v) {
    }

    /**
     * Stops a running animation before notifying, so an animated splash does not keep playing
     * after the callback.
     */
    public void stop() {

        if (animatedDrawable != null) {
            animatedDrawable.stop();
        }

        if (this.mCallback != null) {
            this.mCallback.finishShow();
        }
    }

    /**
     * Returns true only when a drawable was decoded and set; in every false path stop has already
     * been called, so the caller need not end the splash itself.
     */
    public boolean setViewBackground() {
        boolean show = false;
        String city = CityUtils.getLastCityId();

        if (TextUtils.isEmpty(city)) {
            //无开屏图片 直接跳转到首页
            stop();
        } else {
            // 获取缓存的开屏图
            data = GDSplashUtils.getShowSplash(city);

            // 显示开屏图
            if (data != null && data.img4android.showTime >= 0 && !TextUtils.isEmpty(data.img4android.imageUrl)) {

                // The file is read only if GDSplashUtils has a record for the URL's file id;
                // without one, the image is downloaded for a later launch and this launch skips
                // the splash.
                if (!GDSplashUtils.readFileInfo(GDSplashUtils.getFileIdByUrl(data.img4android.imageUrl))) {
                    // 直接跳转到首页
                    stop();

                    GDSplashUtils.downloadFile(data.img4android.imageUrl);
                } else {
                    // 图片文件在指定路径下是否存在
                    File file = new File(GDConstants.Guide.SPLASH_IMAGE_FILE_NAME + File.separator + GDSplashUtils.getFileIdByUrl(data.img4android.imageUrl));

                    if (file.exists()) {
                        // 读取开屏图
                        DrawableWrapper drawableWrapper = PicFromFileUtils.getDrawable(file.getPath());
                        if (drawableWrapper.getmDrawable() == null) {
                            //直接跳转到首页 并删除图片
                            file.delete();

                            stop();//跳转到首页

                            GDSplashUtils.downloadFile(data.img4android.imageUrl);//重新下载开屏图
                            return show;//不显示图片
                        } else {
                            // When showTime is zero or less, an image with a positive duration and
                            // frame count uses that duration; for example, showTime 0 with a 2400
                            // ms animation gives mShowTime 2400. A drawable without both values
                            // keeps 1000.
                            if (data.img4android.showTime <= 0 && drawableWrapper.getmDuration() > 0 && drawableWrapper.getmFramenum() > 0) {
                                mShowTime = drawableWrapper.getmDuration();
                            }

                            // A positive configured showTime always wins over the animation
                            // duration.
                            if (data.img4android.showTime > 0) {
                                mShowTime = data.img4android.showTime;
                            }


                            if (drawableWrapper.getmDrawable() instanceof AnimatedDrawable) {
                                animatedDrawable = (AnimatedDrawable) drawableWrapper.getmDrawable();
                            }


                            if (drawableWrapper.getmDrawable() instanceof BitmapDrawable) {
                                bitmapDrawable = (BitmapDrawable) drawableWrapper.getmDrawable();
                            }

                            mSplashImage.setImageDrawable(drawableWrapper.getmDrawable());

                            // An animated image ends the splash after exactly mShowTime, while a
                            // bitmap goes through showView and gets a second delay.
                            if (animatedDrawable != null) {
                                mSplashImage.setImageDrawable(animatedDrawable);

                                mSplashImage.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stop();
                                    }
                                }, mShowTime);

                            } else if (bitmapDrawable != null) {
                                mSplashImage.setImageDrawable(bitmapDrawable);

                                mSplashImage.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //统计
                                        showView();
                                    }
                                }, mShowTime);
                            }

                            show = true;
                        }
                    } else {
                        //直接跳转到首页
                        stop();

                        // 重新下载图片
                        GDSplashUtils.downloadFile(data.img4android.imageUrl);
                    }
                }
            } else {
                //直接跳转到首页
                stop();
            }
        }

        return show;
    }

    /**
     * Loads the animation resource, delays its start by delay milliseconds and attaches the
     * listener only when one is given.
     */
    private void startAnimation(View view, int animId, long delay, Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(this.mContext, animId);
        animation.setStartOffset(delay);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }

        view.startAnimation(animation);
    }


}
