/*
 * Public-field record of a tag: position, id, name and click URL.
 */
package com.brivazo.common.data;

public class TagItem {

    public int position;

    public String tagId;

    public String tagName;

    public String clkUrl;

}
