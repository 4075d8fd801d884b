/*
 * Holds one tag's id and display name; getDemo gives the fixed id "110" with the given name, so
 * demo tags differ only by name.
 */
package com.brivazo.common.data;

public class HotTopic {

    String tagId;
    String tagName;

    public String getId() {
        return tagId;
    }

    public String getLabelName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public static HotTopic getDemo(String test){
        final HotTopic topic = new HotTopic();
        topic.tagId = "110";
        topic.tagName = test;
        return topic;
    }


}
