/*
 * An Application subclass that publishes itself in sApp once onCreate runs; sApp is null before
 * that. getAppScheme returns a fixed scheme that subclasses can override.
 */
package com.brivazo.basecomponent;

import android.app.Application;

/**
 * Base Application: the running instance and the scheme of the app's page uris.
 */
public class BaseApp extends Application {

    public static BaseApp sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
    }

    public String getAppScheme() {
        return "mogu";
    }
}
