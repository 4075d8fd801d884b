// Stand-in for the collection pipe statistics SDK (com.brivazo.collectionpipe): page path listener.
package com.brivazo.collectionpipe;

public interface IPathStatistics {
    interface OnPageChangeListener {
        void onChange(String curUri, String referUrl);
    }
}
