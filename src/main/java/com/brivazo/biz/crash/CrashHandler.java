/*
 * One handler, created with the class. init must run before any crash is recorded, because it sets
 * the log file and installs this handler as the default while keeping the previous one. setCurUrl
 * can be called from any thread, and the volatile field lets uncaughtException see the latest
 * value.
 */
package com.brivazo.biz.crash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 崩溃记录: 未捕获的异常连同当时所在的页面url写进 files/crash.log, 然后交回系统原来的处理器.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler sInstance = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private File mLogFile;
    private volatile String mCurUrl;

    public static CrashHandler getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mLogFile = new File(context.getFilesDir(), "crash.log");
        // This check stops a second init from storing this handler as its own previous one, which
        // would make uncaughtException call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setCurUrl(String url) {
        mCurUrl = url;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Opened in append mode, so earlier crashes stay. If writing fails, including when init
        // never ran and the file is null, the error is only logged and the crash is still passed
        // on.
        try (PrintWriter out = new PrintWriter(new FileWriter(mLogFile, true))) {
            out.println(System.currentTimeMillis() + " " + thread.getName() + " url=" + mCurUrl);
            ex.printStackTrace(out);
        } catch (Exception e) {
            Log.e("CrashHandler", "crash log not written", e);
        }
        // The previous handler gets the crash last, so the system's usual ending follows. With
        // none, nothing more happens here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
