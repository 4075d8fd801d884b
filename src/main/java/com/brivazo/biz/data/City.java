/*
 * Describes a city and the content it carries: display names in two languages, a font code that
 * picks the language, startup image data, a default flag, and lists of channels and tabs.
 * getCityName and getContentLanguage both derive their results from font. The constructor sets
 * only the id and name, leaving the rest null until setters or the static factories fill it. Two
 * factories build fixed default cities with hard-coded channel lists.
 */
package com.brivazo.biz.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class City implements Serializable{
	/**
	 * Values compared against font. Only FONT_CHINESE changes which name getCityName returns.
	 */
	public static final String FONT_CHINESE="zh";
	public static final String FONT_ENGLISH="en";
	
	String cityId;
	String cityName;
	String engName;
	String font;
	String img4android;
	String androidLink;
	/**
	 * Int flag behind isDefault(), which treats any positive value as true. setDefault writes only
	 * 1 or 0.
	 */
	int isDefault;
	
	/**
	 * Channel list. It is null for a constructor-built city until setChannelList runs.
	 */
	List<Channel> list;
	List<Tab> tabList;
	
	/**
	 * With font still null, getCityName takes the non-Chinese branch; because engName is also
	 * null, it then returns this cityName.
	 */
	public City(String id, String name) {
		this.cityId = id;
		this.cityName = name;
	}

	public boolean isDefault() {
		return isDefault > 0;
	}
	
	public void setDefault(boolean result) {
		isDefault = result? 1 : 0;
	}
	public String getCityId() {
		return cityId;
	}
	public String getCityName() {
		// Any font other than "zh", including null, prefers engName. For example, font "en" with
		// engName "Paris" gives "Paris", while a null or empty engName falls back to cityName. For
		// "zh", cityName is returned even when engName is set.
		if(!FONT_CHINESE.equals(font)) {
			return TextUtils.isEmpty(engName) ? cityName : engName;
		}
		return cityName;
	}
	
	public List<Tab> getTabList() {
		return tabList;
	}
	
	public String getEngName() {
		return engName;
	}
	
	/**
	 * 获取启动页图片
	 */
	public String getStartUpImg() {
		return img4android;
	}
	
	/**
	 * 获取启动页图片点击链接
	 */
	public String getStartUpImgLinkUrl() {
		return androidLink;
	}

	public List<Channel> getChannelList() {
		return list;
	}
	
	public void setChannelList(List<Channel> list) {
		this.list = list;
	}
	public String getContentLanguage() {
		// Turns a null font into an empty string so that callers always get a non-null value.
		// defBeijing gives "zh" and defNewYork gives "en".
		return font == null ? "" : font;
	}
	
	/**
	 * Built-in default city, with isDefault 1 and the Chinese font. It has ten channels: one
	 * recommend channel, seven news channels, one brand channel and one product channel, and only
	 * the recommend channel has an English name.
	 */
	public static City defBeijing() {
		City city = new City("13a", "北京");
		city.isDefault = 1;
		city.font = FONT_CHINESE;
		
		List<Channel> list = new ArrayList<>();
		{
			Channel channel = new Channel();
			channel.type = Channel.TYPE_RECOMMEND;
			channel.channelId = "038";
			channel.channelName = "推荐";
			channel.engName = "Recommended";
			list.add(channel);
		}
		{
			Channel channel = new Channel();
			channel.type = Channel.TYPE_NEWS;
			channel.channelId = "464";
			channel.channelName = "时尚";
			channel.engName = null;
			list.add(channel);
		}
		{
			Channel channel = new Channel();
			channel.type = Channel.TYPE_NEWS;
			channel.channelId = "566";
			channel.channelName = "美容";
			channel.engName = null;
			list.add(channel);
		}
		{
			Channel channel = new Channel();
			channel.type = Channel.TYPE_NEWS;
			channel.channelId = "668";
			channel.channelName = "明星";
			channel.engName = null;
			list.add(channel);
		}
		{
			Channel channel = new Channel();
			channel.type = Channel.TYPE_BRAND;
			channel.channelId = "76a";
			channel.channelName = "品牌";
			channel.engName = null;
			list.add(channel);
		}
		{
			Channel channel = new Channel();
			channel.type = Channel.TYPE_NEWS;
			channel.channelId = "86c";
			channel.channelName = "乐活";
			channel.engName = null;
			list.add(channel);
		}
		{
			Channel temp = new Channel();
			temp.type = Channel.TYPE_PRODUCT;
			temp.channelId = "06e";
			temp.channelName = "单品";
			temp.engName = null;
			list.add(temp);
		}
		{
			Channel channel = new Channel();
			channel.type = Channel.TYPE_NEWS;
			channel.channelId = "170";
			channel.channelName = "折扣";
			channel.engName = null;
			list.add(channel);
		}
		{
			Channel channel = new Channel();
			channel.type = Channel.TYPE_NEWS;
			channel.channelId = "272";
			channel.channelName = "美食";
			channel.engName = null;
			list.add(channel);
		}
		{
			Channel channel = new Channel();
			channel.type = Channel.TYPE_NEWS;
			channel.channelId = "373";
			channel.channelName = "探店";
			channel.engName = null;
			list.add(channel);
		}
		city.setChannelList(list);
		return city;
	}
	
	/**
	 * English counterpart that is not marked default. It has nine channels: one recommend, six
	 * news, one brand and one product. engName is never set on the city, so getCityName returns
	 * "New York" from cityName. Its recommend channel reuses the id "038" from defBeijing, while
	 * the other channels have their own ids.
	 */
	public static City defNewYork() {
		City city = new City("23c", "New York");
		city.isDefault = 0;
		city.font = FONT_ENGLISH;
		
		List<Channel> list = new ArrayList<>();
		{
			Channel channel = new Channel();
			channel.type = Channel.TYPE_RECOMMEND;
			channel.channelId = "038";
			channel.channelName = "Recommended";
			channel.engName = "Recommended";
			list.add(channel);
		}
		{
			Channel channel = new Channel();
			channel.type = Channel.TYPE_NEWS;
			channel.channelId = "77c";
			channel.channelName = "Fashion";
			channel.engName = null;
			list.add(channel);
		}
		{
			Channel channel = new Channel();
			channel.type = Channel.TYPE_NEWS;
			channel.channelId = "87e";
			channel.channelName = "Beauty";
			channel.engName = null;
			list.add(channel);
		}
		{
			Channel channel = new Channel();
			channel.type = Channel.TYPE_NEWS;
			channel.channelId = "080";
			channel.channelName = "Celebrity";
			channel.engName = null;
			list.add(channel);
		}
		{
			Channel channel = new Channel();
			channel.type = Channel.TYPE_BRAND;
			channel.channelId = "182";
			channel.channelName = "Brands";
			channel.engName = null;
			list.add(channel);
		}
		{
			Channel channel = new Channel();
			channel.type = Channel.TYPE_NEWS;
			channel.channelId = "284";
			channel.channelName = "Lifestyle";
			channel.engName = null;
			list.add(channel);
		}
		{
			Channel temp = new Channel();
			temp.type = Channel.TYPE_PRODUCT;
			temp.channelId = "386";
			temp.channelName = "MUST-HAVE";
			temp.engName = null;
			list.add(temp);
		}
		{
			Channel channel = new Channel();
			channel.type = Channel.TYPE_NEWS;
			channel.channelId = "488";
			channel.channelName = "Discounts";
			channel.engName = null;
			list.add(channel);
		}
		{
			Channel channel = new Channel();
			channel.type = Channel.TYPE_NEWS;
			channel.channelId = "58a";
			channel.channelName = "Street Style";
			channel.engName = null;
			list.add(channel);
		}
		city.setChannelList(list);
		return city;
	}
	
}
