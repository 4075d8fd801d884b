/*
 * Mutable bean for channel data, with a getter and a setter for each private field. Unlike
 * Channel, it holds its type as a String and also carries a jump URL. The field and its accessors
 * spell backgroud exactly as written, so any code that refers to this property by name must use
 * that spelling.
 */
package com.brivazo.biz.data;

public class ChannelInfo {

    private String backgroud;
    private String channelId;
    private String channelName;
    private String engName;
    private String jumpUrl;
    private String type;


    public String getBackgroud() {
        return backgroud;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getEngName() {
        return engName;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getType() {
        return type;
    }

    public void setBackgroud(String backgroud) {
        this.backgroud = backgroud;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setType(String type) {
        this.type = type;
    }
}
