/*
 * A splash screen view that shows the cached ad image for the last city and tells its Callback
 * when the splash is over. The constructor picks an entry through GDSplashUtils.getShowSplash. If
 * there is no entry, no download marker, no file or an image that cannot be decoded, it calls
 * stop() at once, and in the last three cases requests the image again. Because of this,
 * finishShow can fire before the constructor returns. Otherwise it shows the image: an animated
 * one calls stop() after mShowTime, while a still one starts the home_splash_in animation, whose
 * end calls stop(). Each path into stop(), including timers, the animation end and taps, calls
 * finishShow again.
 */
package com.brivazo.mine.guide;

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
import com.brivazo.channel.utils.CityIdUtils;
import com.brivazo.common.GDConstants;
import com.brivazo.common.utils.DrawableWrapper;
import com.brivazo.common.utils.PicFromFileUtils;
import com.brivazo.framework.image.GDImageView;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class GDSplashView extends LinearLayout implements View.OnClickListener {
    public GDImageView mSplashImage;
    public Button mSkipBtn;
    private Context mContext;
    /**
     * In milliseconds. The 1000 default is replaced by the animated image's duration when showTime
     * is 0 or less, or by showTime when it is positive.
     */
    private long mShowTime = 1000;
    /**
     * Can be null; stop() checks before calling it.
     */
    private Callback mCallback;
    private SplashList.SplashData data;
    private AnimatedDrawable animatedDrawable;
    private BitmapDrawable bitmapDrawable;

    public interface Callback {
        void finishShow();
    }

    public GDSplashView(Context context, Callback callback) {
        super(context);
        mContext = context;
        mCallback = callback;
        inflate(context, R.layout.home_guide_splash_layout, this);
        mSplashImage = (GDImageView) findViewById(R.id.img_guide);
        mSkipBtn = (Button) findViewById(R.id.btn_skip);

        // Logs the skip event only for entries with a link URL, but stops on every tap.
        mSkipBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(data != null && !TextUtils.isEmpty(data.img4android.linkUrl)){
                    Map<String, Object> eventParams = new HashMap<>();
                    eventParams.put("url", data.img4android.imageUrl);
                    GDVegetaglass.instance().event("000000018",eventParams);
                }
                stop();
            }
        });
        mSplashImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An image with no link ignores taps. Otherwise stop() runs before routing to the
                // link, and then the click event is logged.
                if(data != null && !TextUtils.isEmpty(data.img4android.linkUrl)){
                    stop();
                    GDRouter.toUriAct(getContext(),data.img4android.linkUrl);
                    Map<String, Object> eventParams = new HashMap<>();
                    eventParams.put("url", data.img4android.imageUrl);
                    GDVegetaglass.instance().event("000000017",eventParams);
                }
            }
        });
        setViewBackground();
    }
    
    /**
     * Logs the display event and delays the animation by mShowTime through startAnimation. It is
     * already posted mShowTime after the image appears, so with showTime 3000 the animation begins
     * at about 6 s and stop() runs when it ends.
     */
    public void showView(){
        //显示
        GDVegetaglass.instance().event("000010041");
        startAnimation(mSplashImage, R.anim.home_splash_in, mShowTime, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                stop();
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Halts an animated image if one was set, then notifies the callback when one exists.
     */
    public void stop() {
        if(animatedDrawable != null){
            animatedDrawable.stop();
        }
        if(mCallback != null) {
            mCallback.finishShow();
        }
    }

    private void setViewBackground() {
        // 确定是否有跟现在城市对应的启动页
        String cityId = CityIdUtils.getLastCityId();
        if(TextUtils.isEmpty(cityId)) {
            // 没有获取到上次显示的城市ID时，当前没有设置启动页的城市Id
            stop();
        } else {
            // 上次显示的城市ID不为空时
            data = GDSplashUtils.getShowSplash(cityId);//获取的是要展示的启动页，如果已经过期，则直接返回NULL
            // These are checked again here: an entry returned by getShowSplash is still rejected
            // if showTime is negative or either URL is empty.
            if (data == null || data.img4android.showTime < 0 || TextUtils.isEmpty(data.img4android.imageUrl) || TextUtils.isEmpty(data.img4android.linkUrl)){
                //没有可展示的数据或数据无效，不显示
                stop();
            }else{
                // The download marker is checked before the disk, so an unfinished download is
                // never shown.
                if(!GDSplashUtils.readFileInfo(GDSplashUtils.getFileIdByUrl(data.img4android.imageUrl))){
                    //文件没有下载完,不用显示，但是需要重新下载
                    stop();
                    GDSplashUtils.downloadFile(data.img4android.imageUrl,mContext);
                }else{//在有效时间内，启动页信息已经下载完毕，开始准备显示
                    File file=new File(GDConstants.Guide.SPLASH_IMAGE_FILE_NAME + File.separator + GDSplashUtils.getFileIdByUrl(data.img4android.imageUrl));
                    if (file.exists()) {
                        DrawableWrapper drawableWrapper = PicFromFileUtils.getDrawable(mContext, file.getPath());
                        // A file that cannot be decoded is deleted so that the fresh download
                        // replaces it.
                        if (drawableWrapper.getmDrawable()==null){
                            file.delete();
                            //文件没有下载完,不用显示，但是需要重新下载
                            stop();
                            GDSplashUtils.downloadFile(data.img4android.imageUrl,mContext);
                        }else {

                            // A worked example: with showTime 0 and an animation of 2400 ms with
                            // frames, mShowTime becomes 2400. With showTime 5000, the next check
                            // sets 5000 instead.
                            if (data.img4android.showTime<=0 && drawableWrapper.getmDuration()>0 && drawableWrapper.getmFramenum() > 0){
                                mShowTime = drawableWrapper.getmDuration();
                            }
                            if(data.img4android.showTime>0){
                                mShowTime = data.img4android.showTime;
                            }
                            // Only these two drawable kinds get a timer. Another drawable type is
                            // displayed, but neither stop() nor showView() is scheduled for it.
                            if (drawableWrapper.getmDrawable() instanceof AnimatedDrawable){
                                animatedDrawable = (AnimatedDrawable) drawableWrapper.getmDrawable();
                            }
                            if (drawableWrapper.getmDrawable() instanceof BitmapDrawable){
                                bitmapDrawable = (BitmapDrawable) drawableWrapper.getmDrawable();
                            }
                            mSplashImage.setImageDrawable(drawableWrapper.getmDrawable());
                            // Animated images end with no exit animation: stop() runs mShowTime
                            // after posting.
                            if(animatedDrawable != null)
                            {
                                mSplashImage.setImageDrawable(animatedDrawable);
                                mSplashImage.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stop();
                                    }
                                },mShowTime);
                            }else if(bitmapDrawable != null)
                            {
                                mSplashImage.setImageDrawable(bitmapDrawable);
                                mSplashImage.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showView();
                                    }
                                },mShowTime);
                            }

                        }
                    } else {
                        //实际文件不存在
                        stop();
                        GDSplashUtils.downloadFile(data.img4android.imageUrl,mContext);
                    }
                }
            }
        }
    }

    /**
     * 动画的播放方法
     */
    private void startAnimation(View view, int animID, long delay,
                                Animation.AnimationListener l) {
        Animation animation = AnimationUtils.loadAnimation(this.mContext,
                animID);
        // The start offset delays the animation's start by the given number of milliseconds after
        // startAnimation is called.
        animation.setStartOffset(delay);

        if (l != null) {
            animation.setAnimationListener(l);
        }

        view.startAnimation(animation);
    }
}
