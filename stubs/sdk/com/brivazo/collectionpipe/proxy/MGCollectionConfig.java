// Stand-in for the collection pipe statistics SDK: its settings.
package com.brivazo.collectionpipe.proxy;

public class MGCollectionConfig {
    private static final MGCollectionConfig sInstance = new MGCollectionConfig();

    public static MGCollectionConfig getInstance() {
        return sInstance;
    }

    public void setAppID(String appId) {
    }

    public void setNeedRefs(boolean needRefs) {
    }
}
