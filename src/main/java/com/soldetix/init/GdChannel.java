/*
 * Hands the application start on to the channel's Init.
 */
package com.soldetix.init;

import android.content.Context;

import com.soldetix.init.baidu.Init;

public class GdChannel {

    public static void appCreate(Context context) {
        Init.appCreate(context);
    }
}
