/*
 * Keeps a static list of observers and tells each one when the runtime plugin becomes ready.
 */
package com.brivazo.xteam.runtimelibmanager;

import java.util.ArrayList;
import java.util.List;

public class RuntimeLibStatusNotify {

    private static List<RuntimeLibStatusObserver> sObservers = new ArrayList<RuntimeLibStatusObserver>();

    public static void registerObserver(RuntimeLibStatusObserver observer){
        if(observer == null){return;}
        // Duplicates are not checked, so an observer added twice is called twice per notification.
        sObservers.add(observer);
    }

    public static void unregisterObserver(RuntimeLibStatusObserver observer){
        if(observer == null){return;}
        sObservers.remove(observer);
    }




    /**
     * Runs on the caller's thread.
     */
    public static void onRuntimePluginInstalled(){
        for(RuntimeLibStatusObserver observer:sObservers){
            if(observer != null){
                observer.onRuntimeLibReady();
            }
        }
    }







}
