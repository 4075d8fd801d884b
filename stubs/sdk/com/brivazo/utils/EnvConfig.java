// Stand-in for the collection pipe statistics SDK's environment holder (com.brivazo.utils.EnvConfig).
package com.brivazo.utils;

import com.brivazo.collectionpipe.ICollectionConfigEnv;

public class EnvConfig {
    public static void attachImpl(ICollectionConfigEnv impl) {
    }
}
