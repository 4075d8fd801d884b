/*
 * Serializable channel record whose type int takes one of the TYPE_* constants. Its
 * package-private fields are filled by code in the same package, such as City's default factories.
 * Background is the only field with a setter.
 */
package com.brivazo.biz.data;

import java.io.Serializable;

/**
 * Serializable matters because City, which is Serializable too, keeps a list of these channels.
 */
public class Channel implements Serializable{
	public static final int TYPE_RECOMMEND = 0;
	public static final int TYPE_NEWS = 1;
	public static final int TYPE_PRODUCT = 2;
	public static final int TYPE_BRAND = 3;
	public static final int TYPE_TOPIC = 4;
	public static final int TYPE_SPIDER = 5;
	
	String channelId;
	String channelName;
	String background;
	String engName;
	int type;
	public String getId() {
		return channelId;
	}
	public String getLabel() {
		return channelName;
	}
	public String getEngLabel() {
		return engName;
	}
	public int getType() {
		return type;
	}
	public String getBackground() {
		return background;
	}
	public void setBackground(String background) {
		this.background = background;
	}

}
