// Stand-in for the collection pipe statistics SDK: page path tracking. The SDK is absent, so no page change is reported.
package com.brivazo.collectionpipe.proxy;

import com.brivazo.collectionpipe.IPathStatistics;

public class MGPathStatistics {
    private static final MGPathStatistics sInstance = new MGPathStatistics();

    public static MGPathStatistics getInstance() {
        return sInstance;
    }

    public void setOnPageChangeListener(IPathStatistics.OnPageChangeListener listener) {
    }
}
