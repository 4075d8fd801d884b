/*
 * A subclass of Cordova's SystemWebView that adds no behaviour of its own and passes both
 * constructor forms straight to the parent.
 */
package com.brivazo.hdp.framework.extend.engine;

import android.content.Context;
import android.util.AttributeSet;

import org.apache.cordova.engine.SystemWebView;

public class HDPSysWebView extends SystemWebView {

    public HDPSysWebView(Context context){
        super(context);
    }

    public HDPSysWebView(Context context, AttributeSet attrs){
        super(context,attrs);
    }
}
