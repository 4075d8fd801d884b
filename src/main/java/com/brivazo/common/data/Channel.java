/*
 * A serializable channel entry holding an id, a local label, an optional English label and a type
 * code from the TYPE constants. City's default factories use these entries to build their channel
 * lists.
 */
package com.brivazo.common.data;

import java.io.Serializable;

public class Channel implements Serializable{
    
    
    public static final int TYPE_RECOMMEND = 0;
    
    public static final int TYPE_NEWS = 1;
    
    public static final int TYPE_PRODUCT = 2;
    
    public static final int TYPE_BRAND = 3;
    
    public static final int TYPE_TOPIC = 4;
    
    public static final int TYPE_SPIDER = 5;
    
    String channelId;
    String channelName;   
    int type;
    String engName;
	
	public String getId() {
		return channelId;
	}
	public String getLabel() {
		return channelName;
	}
	public String getEngLabel() {
		return engName;
	}

	public int getType(){
		return type;
	}
	
}
