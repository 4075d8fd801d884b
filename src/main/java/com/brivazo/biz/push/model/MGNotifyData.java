/*
 * Holds a push notification payload nested as result and then data, with every container created
 * on first access and most string getters turning null into an empty string, so callers can read
 * getResult().getData().getTitle() without null checks. The string getters store the empty string
 * back into the field, so later reads see the same value.
 */
package com.brivazo.biz.push.model;

import com.bellano.model.MGBaseData;

import java.io.Serializable;

public class MGNotifyData extends MGBaseData implements Serializable {
    //数据
    private Result result;

    /**
     * Creates an empty Result the first time it is read with none set, so chained reads never hit
     * null even when the parsed message had no result object.
     */
    public Result getResult() {
        if (result == null) {
            result = new Result();
        }
        return result;
    }

    public static class Result implements Serializable {
        private Data data;

        public Data getData() {
            if (data == null) {
                data = new Data();
            }
            return data;
        }
    }

    public static class Data implements Serializable {
        private String title;
        private String content;
        private String uri;

        private String projectId;
        private String pic; //推送图片url

        private String imageUrl; //内容图片
        private String show;    //是否显示内容文字

        private String extraInfo;

        public String getTitle() {
            if (title == null) {
                title = "";
            }
            return title;
        }

        public String getContent() {
            if (content == null) {
                content = "";
            }
            return content;
        }

        public String getUri() {
            if (uri == null) {
                uri = "";
            }
            return uri;
        }

        /**
         * Returns the projectId field, defaulting to an empty string like the other getters.
         */
        public String getPushid() {
            if (projectId == null) {
                projectId = "";
            }
            return projectId;
        }

        public String getPic() {
            if (pic == null) {
                pic = "";
            }
            return pic;
        }

        public String getImageUrl() {
            if (imageUrl == null) {
                imageUrl = "";
            }
            return imageUrl;
        }

        public String getShow() {
            if (show == null) {
                show = "";
            }
            return show;
        }

        /**
         * The only field with no empty-string default and the only one with a setter, so this can
         * return null when nothing set it.
         */
        public String getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }
    }
}
