/*
 * Response holding hot topic names as a string array; TopicConverter turns each name into a
 * HotTopic with that tag name, keeping the array order.
 */
package com.brivazo.common.data.result;

import com.brivazo.common.data.HotTopic;
import com.brivazo.gdapi.Converter;

import java.util.ArrayList;
import java.util.List;

public class HotTopicList {

    String[] data;
    public static class TopicConverter implements Converter<HotTopicList, List<HotTopic>>{

        @Override
        public List<HotTopic> convert(HotTopicList r) {
            // A null response yields null rather than an empty list; a response with an empty
            // array yields an empty list.
            List<HotTopic> list = null;
            if(r!= null){
                String[] arr = r.data;
                list = new ArrayList<HotTopic>();
                for(int i = 0 ;i<arr.length;i++){
                    HotTopic t = new HotTopic();
                    t.setTagName(arr[i]);
                    list.add(t);
                }
            }
            return list;
        }
    }
}
