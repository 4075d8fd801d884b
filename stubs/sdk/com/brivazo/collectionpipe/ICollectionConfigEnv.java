// Stand-in for the collection pipe statistics SDK (com.brivazo.collectionpipe): the app's environment it reads.
package com.brivazo.collectionpipe;

import android.content.Context;

import java.util.Map;

public interface ICollectionConfigEnv {
    Context getContext();

    String getUid();

    String getApp();

    String getSource();

    String getOriginScheme();

    String getMappedScheme();

    String getVersionName();

    boolean useMta();

    boolean isPageVelocitySend();

    Map<String, Object> getSystemExtraArgu();
}
