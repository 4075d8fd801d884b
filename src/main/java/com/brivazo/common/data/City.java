/*
 * A serializable city record holding its id, names, content language, startup image and link, a
 * default flag and its channel list. getCityName chooses between the English and local names using
 * the font code. Two factories build a default Chinese-language city and a non-default
 * English-language city, each with preset channels.
 */
package com.brivazo.common.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class City implements Serializable{

	/**
	 * Language codes compared against font; only FONT_CHINESE makes getCityName keep the local
	 * name.
	 */
	public static final String FONT_CHINESE = "zh";
	public static final String FONT_ENGLISH = "en";
	/**
	 * Stored as an int: isDefault treats any value above zero as true, and setDefault writes 1 or
	 * 0.
	 */
	int isDefault;
	String cityId;
	String cityName;
	String font;
	String engName;
	String img4android;//启动图
	String androidLink;

	List<Channel> list;

	public City(String id,String name){
		cityId=id;		
		cityName=name;
	}
	
	public boolean isDefault() {
		return isDefault > 0;
	}
	
	public void setDefault(boolean isDefault){
		this.isDefault=isDefault?1:0;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		// Uses engName unless font is exactly "zh" or engName is empty. With font "en" and engName
		// "New York", it returns engName. With font "zh", it returns cityName. A null font with a
		// non-empty engName also returns engName.
		if(!FONT_CHINESE.equals(font)&&!TextUtils.isEmpty(engName)){
			return engName;
		}
		return cityName;
	}

	public String getEngName() {
		return engName;
	}

	public String getStartUpImg() {
		return img4android;
	}

	public String getStartUpImgLinkUrl() {
		return androidLink;
	}

	public List<Channel> getChannelList() {
		return list;
	}

	public void setChannelList(List<Channel> list) {
		this.list = list;
	}
	
	/**
	 * Returns the empty string instead of null when no font was set, so this getter never returns
	 * null.
	 */
	public String getContentLanguage() {
		return font==null?"":font;
	}

	
	
	/**
	 * Builds the default city, flagged as default with font "zh" and ten channels. The recommend
	 * channel (type 0) comes first, followed by news (1), brand (3) and product (2) channels. Only
	 * the first channel carries an English label.
	 */
	public static City defBeijing() {
		City bejingCity;
		bejingCity = new City("13a", "北京");
		bejingCity.isDefault = 1;
		bejingCity.font = "zh";
		List<Channel> channelList= new ArrayList<Channel>();
		Channel channel;
		
		channel=new Channel();
		channel.type=0;
		channel.channelId="038";
		channel.channelName="推荐";
		channel.engName="Recommended";
		channelList.add(channel);
		
		
		channel=new Channel();
		channel.type=1;
		channel.channelId="464";
		channel.channelName="时尚";
		channel.engName=null;
		channelList.add(channel);
		
		
		channel=new Channel();
		channel.type=1;
		channel.channelId="566";
		channel.channelName="美容";
		channel.engName=null;
		channelList.add(channel);
		
		
		channel=new Channel();
		channel.type=1;
		channel.channelId="668";
		channel.channelName="明星";
		channel.engName=null;
		channelList.add(channel);
		
		
		channel=new Channel();
		channel.type=3;
		channel.channelId="76a";
		channel.channelName="品牌";
		channel.engName=null;
		channelList.add(channel);
		
		
		channel=new Channel();
		channel.type=1;
		channel.channelId="86c";
		channel.channelName="乐活";
		channel.engName=null;
		channelList.add(channel);
		
		
		channel=new Channel();
		channel.type=2;
		channel.channelId="06e";
		channel.channelName="单品";
		channel.engName=null;
		channelList.add(channel);
		
		
		channel=new Channel();
		channel.type=1;
		channel.channelId="170";
		channel.channelName="折扣";
		channel.engName=null;
		channelList.add(channel);
		
		
		channel=new Channel();
		channel.type=1;
		channel.channelId="272";
		channel.channelName="美食";
		channel.engName=null;
		channelList.add(channel);
		
		
		channel=new Channel();
		channel.type=1;
		channel.channelId="373";
		channel.channelName="探店";
		channel.engName=null;
		channelList.add(channel);
		
		bejingCity.setChannelList(channelList);		
		
		return bejingCity;
	}
	
	/**
	 * Builds a non-default city with font "en" and nine channels that match the Chinese list type
	 * for type, minus its last news channel. The recommend channel keeps id "038". engName stays
	 * unset, so getCityName falls back to "New York".
	 */
	public static City defNewYork() {
		City bejingCity;
		bejingCity = new City("23c", "New York");
		bejingCity.isDefault = 0;
		bejingCity.font = "en";
		List<Channel> channelList= new ArrayList<Channel>();
		Channel channel;
		
		channel=new Channel();
		channel.type=0;
		channel.channelId="038";
		channel.channelName="Recommended";
		channel.engName="Recommended";
		channelList.add(channel);
		
		
		channel=new Channel();
		channel.type=1;
		channel.channelId="77c";
		channel.channelName="Fashion";
		channel.engName=null;
		channelList.add(channel);
		
		
		channel=new Channel();
		channel.type=1;
		channel.channelId="87e";
		channel.channelName="Beauty";
		channel.engName=null;
		channelList.add(channel);
		
		
		channel=new Channel();
		channel.type=1;
		channel.channelId="080";
		channel.channelName="Celebrity";
		channel.engName=null;
		channelList.add(channel);
		
		
		channel=new Channel();
		channel.type=3;
		channel.channelId="182";
		channel.channelName="Brands";
		channel.engName=null;
		channelList.add(channel);
		
		
		channel=new Channel();
		channel.type=1;
		channel.channelId="284";
		channel.channelName="Lifestyle";
		channel.engName=null;
		channelList.add(channel);
		
		
		channel=new Channel();
		channel.type=2;
		channel.channelId="386";
		channel.channelName="MUST-HAVE";
		channel.engName=null;
		channelList.add(channel);
		
		
		channel=new Channel();
		channel.type=1;
		channel.channelId="488";
		channel.channelName="Discounts";
		channel.engName=null;
		channelList.add(channel);
		
		
		channel=new Channel();
		channel.type=1;
		channel.channelId="58a";
		channel.channelName="Street Style";
		channel.engName=null;
		channelList.add(channel);
		
		bejingCity.setChannelList(channelList);		
		
		return bejingCity;
	}
}
