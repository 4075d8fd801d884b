/*
 * Topic tag with a package-private id and name. Only the name has a setter. getDemo builds a tag
 * with a fixed id and the given label.
 */
package com.brivazo.biz.data;

public class HotTopic {
    String tagId;
    String tagName;

    public String getId() {
        return tagId;
    }

    public String getLabelName() {
        return tagName;
    }

    public void setTagName(String name) {
        this.tagName = name;
    }

    public static HotTopic getDemo(String labelName) {
        HotTopic temp = new HotTopic();
        temp.tagId = "110";
        temp.tagName = labelName;
        return temp;
    }
}
