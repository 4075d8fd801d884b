// Stand-in for the component manager SDK (com.brivazo.commanager), which loads plug-in components; there are none here.
package com.brivazo.commanager;

import android.content.Context;

public class MGJComManager {
    private static final MGJComManager sInstance = new MGJComManager();

    public static class InitPara {
        public Context context;
        public String versionName;
    }

    public static MGJComManager instance() {
        return sInstance;
    }

    public void init(InitPara para) {
    }
}
