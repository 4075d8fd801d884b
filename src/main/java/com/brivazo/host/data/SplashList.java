package com.brivazo.host.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录多个Splash，数据返回是多个Splash的返回。
 */
public class SplashList {

    public List<SplashData> data;
    public String cityId;

    public SplashList() {
        // data is non-null after construction unless it is reassigned.
        data = new ArrayList<SplashData>();
    }

    public static class SplashData implements Cloneable {

        public AndroidImg img4android;

        @Override
        public SplashData clone() {
            SplashData splashData = null;
            try {
                splashData = (SplashData)super.clone();
            } catch (CloneNotSupportedException e) {
            }
            return splashData;
        }
    }

    public static class AndroidImg {
        /**
         * 图片地址
         */
        public String imageUrl;
        /**
         * 跳转链接地址
         */
        public String linkUrl;
        /**
         * 显示的时间段
         */
        public long showTime;
        /**
         * 素材起效时间
         */
        public long effectTime;
        /**
         * 素材过期时间
         */
        public long expireTime;

        public boolean gif;
    }

}
