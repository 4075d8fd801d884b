/*
 * A bean whose public list holds the topics. Each ResultData exposes its topic id, cover, jump url
 * and show type through getters only.
 */
package com.brivazo.discover.task.data;

import java.util.List;

/**
 * The result of v2/topic/discover: the hot topics of the city.
 */
public class LikeTopicData {

    /**
     * This stays null until something fills it, so readers must check it before iterating.
     */
    public List<ResultData> data;

    public static class ResultData {
        private String topicId;
        private String coverImg;
        private String jumpUrl;
        private int showType;

        public String getTopicId() {
            return topicId;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getShowType() {
            return showType;
        }
    }
}
