/*
 * Logs an uncaught exception, then hands it on to the handler that was installed before.
 */
package com.soldetix.init.utils;

import android.content.Context;
import android.util.Log;

public class CrashCatchHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashCatchHandler instance = new CrashCatchHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashCatchHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init must not chain the handler to itself.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashCatchHandler", "crash in thread " + thread.getName(), throwable);
        if (defaultHandler != null)
            defaultHandler.uncaughtException(thread, throwable);
    }
}
