// Stand-in for the statistics SDK's page/event reporter (com.brivazo.utils.MGVegetaGlass); sends nothing.
package com.brivazo.utils;

import java.util.Map;

public class MGVegetaGlass {
    private static final MGVegetaGlass sInstance = new MGVegetaGlass();

    public static MGVegetaGlass instance() {
        return sInstance;
    }

    public void page(String pageName, String refPageName) {
    }

    public void event(String event) {
    }

    public void event(String event, Map<String, Object> params) {
    }
}
