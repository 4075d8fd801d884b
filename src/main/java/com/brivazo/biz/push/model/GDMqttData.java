/*
 * A read-only holder with no setters, so its private fields are filled only by reflection-based
 * parsing such as Gson. Each getter returns null when its key was absent.
 */
package com.brivazo.biz.push.model;

/**
 * MQTT推送消息内容(json, gson解析). extraInfo非空时是消息计数(PushExtraMessage的json), 否则是一条通知.
 */
public class GDMqttData {
    private String extraInfo;
    private String title;
    private String description;
    private String projectId;
    private String url;

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getUrl() {
        return url;
    }
}
