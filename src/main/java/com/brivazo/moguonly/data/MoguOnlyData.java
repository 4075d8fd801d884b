/*
 * Mutable holder for one card's display values, with a getter and setter per field and no checks;
 * unset strings read as null and unset ints as 0.
 */
package com.brivazo.moguonly.data;

public class MoguOnlyData {

    private String backgroundAddr;
    private int    infoColor;
    private String title;
    private String channel;
    private String time;
    private int    browsers;

    /**
     * Returns the stored String typed as CharSequence, so callers needing a String must convert
     * it, while the setter still takes a String.
     */
    public CharSequence getBackgroundAddr() {
        return backgroundAddr;
    }

    public int getInfoColor() {
        return infoColor;
    }

    public String getTitle() {
        return title;
    }

    public String getChannel() {
        return channel;
    }

    public String getTime() {
        return time;
    }

    public int getBrowsers() {
        return browsers;
    }

    public void setBackgroundAddr(String backgroundAddr) {
        this.backgroundAddr = backgroundAddr;
    }

    public void setInfoColor(int infoColor) {
        this.infoColor = infoColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setBrowsers(int browsers) {
        this.browsers = browsers;
    }
}
