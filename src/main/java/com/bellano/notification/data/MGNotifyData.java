/*
 * Holds the payload of a notification message, reached as result, then data, then the individual
 * fields. Each getter lazily replaces a missing value, so callers never get null. An absent result
 * or data becomes an empty object, and an absent text field becomes an empty string that is stored
 * back into the field. The push type is the one field with no lazy default; it starts at
 * INVALID_TYPE and keeps whatever value is assigned to it.
 */
package com.bellano.notification.data;

import java.io.Serializable;

public class MGNotifyData extends MGBaseData implements Serializable {

    /**
     * Push type codes; INVALID_TYPE (-1) marks a Data whose pushType was never set.
     */
    public final static int INVALID_TYPE = -1;
    public final static int OPERATIONS_TYPE = 0;
    public final static int SYSTEM_TYPE = 1;
    public final static int IM_TYPE = 2;

    private Result result;

    /**
     * Creates and keeps an empty Result on first access, so chained calls like
     * getResult().getData().getTitle() cannot throw on a missing payload.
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
            if(data == null) data = new Data();
            return data;
        }
    }

    public static class Data implements Serializable  {
        private String title;
        private String content;
        private String uri;
        private String pushid;
        private String pic;
        private String imageUrl;
        /**
         * Starts at -1 so that an unset type is distinguishable from OPERATIONS_TYPE, which is 0.
         */
        private int pushType = INVALID_TYPE;

        private String show;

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

        public String getPushid() {
            if (pushid == null) {
                pushid = "";
            }
            return pushid;
        }

        public int getPushType() {
            return pushType;
        }

        public String getPic() {
            if(pic == null) pic = "";
            return pic;
        }

        public String getImageUrl() {
            if (imageUrl == null) imageUrl = "";
            return imageUrl;
        }

        public String getShow() {
            if(show == null) show = "";
            return show;
        }
    }

}
