/*
 * Holds the URL and the mShow visibility flag shared by the two source models, along with the
 * progress constants they use. show only records the flag; subclasses override it to apply the
 * flag to their own views after calling super.
 */
package com.brivazo.channel.detail.newsdetail;

/**
 * 站内源和原始源继承自该类
 */
public abstract class SourceModel {
    protected String mUrl;
    public boolean mShow;
    static final int FULL_PROGRESS = 100;
    final int MAX_AUTO_PROGRESS = 90;
    static final int AUTO_VALUE_2_ADD = 10;
    final int AUTO_UPDATE_INTERNAL = 60;
    final int DURATION_PROGRESS_DELAY_DISMISS = 300;
    
    public SourceModel(String url) {
        mUrl = url;
    }
    
    public String getUrl() {
        return mUrl;
    }
    
    public void show(boolean show) {
        mShow = show;
    }
    
    public void setUrl(String url) {
        mUrl = url;
    }
    public abstract void onDestroy();
    
    public final static String PREF_KEY_SHOW_SLOW = "show_slow_view";
}
