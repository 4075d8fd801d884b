/*
 * The Gson-mapped splash configuration: a city id and an ordered list of entries, each holding
 * Android image data with URLs and times in milliseconds. GDSplashUtils serializes it to
 * preferences, compares its JSON text and reads it back.
 */
package com.brivazo.mine.guide;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的启动页配置格式
 */
public class SplashList {
    public String cityId;

    public List<SplashData> data = new ArrayList<>();

    public static class SplashData implements Cloneable{
        public AndroidImg img4android;

        @Override
        public SplashData clone() {
            SplashData data = null;
            try {
                data = (SplashData) super.clone();
            } catch (CloneNotSupportedException e) {
                // Cloneable is implemented, so this is not expected
            }
            return data;
        }
    }

    public static class AndroidImg {
        public String imageUrl;
        public boolean gif;
        public String linkUrl;
        /**
         * Epoch milliseconds, compared with System.currentTimeMillis.
         */
        public long expireTime;
        public long effectTime;
        /**
         * Display time in milliseconds. A value of 0 or less lets the view use the animation's own
         * duration or its default.
         */
        public long showTime;

    }
}
