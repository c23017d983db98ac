/*
 * Writes info lines under the tag GdInit, which the tests filter on.
 */
package com.soldetix.init.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "GdInit";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
