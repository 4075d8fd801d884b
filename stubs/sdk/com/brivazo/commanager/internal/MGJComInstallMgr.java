// Stand-in for the component manager SDK's installer (com.brivazo.commanager); no component is installed.
package com.brivazo.commanager.internal;

import android.app.Application;

public class MGJComInstallMgr {
    public static void install(Application app) {
    }
}
