/*
 * Holds one daily news entry as plain fields with getters, plus a demo factory that fills a fixed
 * sample. The newsType value decides how it is shown: shouldShowPicWall is true only for
 * DAILYNEWS_TYPE_PIC_WATCHER (2), and isForeign turns the int flag into a boolean.
 */
package com.brivazo.common.data;

public class DailyNews {

    public static final int DAILYNEWS_TYPE_NORMAL = 1;
    public static final int DAILYNEWS_TYPE_PIC_WATCHER = 2;
    public static final int DAILYNEWS_VIDEO = 3;

    String newsId;
    String title;
    String cover;
    long time;
    String rcm;
    String source;
    int newsType;
    int foreign;
    String androidUrl;

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public long getTime() {
        return time;
    }

    public String getRcm() {
        return rcm;
    }

    public String getSource() {
        return source;
    }

    public int getNewsType() {
        return newsType;
    }


    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String url) {
        this.androidUrl = url;
    }

    /**
     * Only the exact value 1 counts as foreign; 0 (the default when never set) or any other number
     * gives false.
     */
    public boolean isForeign() {
        return foreign == 1;
    }

    /**
     * Sets only id, title, cover and the current time; rcm, source and androidUrl stay null and
     * newsType stays 0, so shouldShowPicWall returns false for the demo.
     */
    public static DailyNews getDefaultDemo() {
        final DailyNews dailyNews = new DailyNews();
        dailyNews.newsId = "10011";
        dailyNews.time = System.currentTimeMillis();
        dailyNews.title = "hahahaha";
        dailyNews.cover = "http://img4.imgtn.bdimg.com/it/u=3441241183,404401755&fm=206&gp=0.jpg";
        return dailyNews;
    }


    public boolean shouldShowPicWall() {
        return newsType == DAILYNEWS_TYPE_PIC_WATCHER;
    }
}
