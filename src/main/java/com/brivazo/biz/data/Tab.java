/*
 * Serializable holder for a tab id string; the TAB_ constants list the known ids "1" to "4".
 */
package com.brivazo.biz.data;

import java.io.Serializable;

public class Tab implements Serializable {

    String tabId;

    public static final String TAB_ELABORATION = "1";
    public static final String TAB_DISCOVER = "2";
    public static final String TAB_BRAND = "3";
    public static final String TAB_RECOMMEND = "4";

    public String getId() {
        return tabId;
    }

    public void setTabId(String id) {
        tabId = id;
    }

}
