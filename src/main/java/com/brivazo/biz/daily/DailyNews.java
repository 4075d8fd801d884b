/*
 * Holds one daily news entry. Its package-private fields are read through getters, and the Android
 * URL is the only field with a setter. Integer flags are turned into booleans by comparing them
 * with fixed values.
 */
package com.brivazo.biz.daily;

public class DailyNews {
	
	String newsId;
	String title;
	String cover;
	long time;
	String rcm;
	String source;
	int newsType;
	String androidUrl;
	int foreign;
	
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
	
	public void setAndroidUrl(String androidUrl) {
		this.androidUrl = androidUrl;
	}
	
	/**
	 * Only the value 1 counts as foreign. 0, 2 or any other number returns false.
	 */
	public boolean isForeign() {
		return foreign == 1;
	}
	
	/**
	 * Sets just the id, the current time, the title and the cover. newsType stays 0, so
	 * shouldShowPicWall returns false for this demo.
	 */
	public static DailyNews getDefaultDemo(){
		DailyNews temp = new DailyNews();
		temp.newsId = "10011";
		temp.time = System.currentTimeMillis();
		temp.title = "hahahaha";
		temp.cover = "http://image.tianjimedia.com/uploadImages/2015/129/56/J63MI042Z4P8.jpg";
		return temp;
	}
	
	public static final int DAILYNEWS_TYPE_NORMAL=1;
	public static final int DAILYNEWS_TYPE_PIC_WATCHER=2;
	
	public static final int DAILYNEWS_VIDEO=3;
	
	public boolean shouldShowPicWall(){
		return newsType==DAILYNEWS_TYPE_PIC_WATCHER;
	}
}
