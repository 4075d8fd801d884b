/*
 * Plain holder for one tag: its id, name, position and click URL.
 */
package com.brivazo.channel.detail;

public class TagItem {
    public String tagId;
    public String tagName;
    public int position;
    public String clkUrl;
}
