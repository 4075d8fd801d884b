// Stand-in for the collection pipe statistics SDK: events and page views, sent to no server.
package com.brivazo.collectionpipe.proxy;

import java.util.ArrayList;
import java.util.Map;

public class MGCollectionPipe {
    private static final MGCollectionPipe sInstance = new MGCollectionPipe();

    public static MGCollectionPipe instance() {
        return sInstance;
    }

    public void startDevice() {
    }

    public void stopDevice() {
    }

    public void event(String event, String key, String value) {
    }

    public void event(String event, Map<String, Object> params, int limitedNum) {
    }

    public void event(String event, Map<String, Object> params) {
    }

    public void event(String event, String refClass, Map<String, Object> params) {
    }

    public void page(String pageName, String refPageName, Map<String, Object> params) {
    }

    public void page(String pageName, String refPageName, ArrayList<String> event) {
    }

    public void page(String pageName, String refPageName, ArrayList<String> event, Map<String, Object> params) {
    }
}
