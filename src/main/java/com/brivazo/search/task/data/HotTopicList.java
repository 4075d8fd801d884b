/*
 * Holds hot topic names as plain strings and converts them into HotTopic objects, one per string,
 * keeping their order.
 */
package com.brivazo.search.task.data;

import com.brivazo.biz.data.HotTopic;
import com.brivazo.gdapi.Converter;

import java.util.ArrayList;
import java.util.List;

public class HotTopicList{
    String[] data;

    public static class TopicConverter implements Converter<HotTopicList, List<HotTopic>> {

        @Override
        public List<HotTopic> convert(HotTopicList tList) {
            // A null input yields null rather than an empty list, so callers must check for null.
            List<HotTopic> mTopicList = null;
            if (tList != null) {
                mTopicList = new ArrayList<HotTopic>();
               for(int ix = 0; ix < tList.data.length; ix ++){
                   HotTopic topic = new HotTopic();
                   topic.setTagName(tList.data[ix]);
                   mTopicList.add(topic);
               }
            }
            return mTopicList;
        }
    }
}
