/*
 * Stand-in for the Baidu game SDK, which no registry serves: it asks nothing, it only checks which
 * of the permissions the Activity holds.
 */
package com.baidu.platformsdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public interface PermissionListener {
        void granted();

        void denied(List<String> deniedList);
    }

    public static void requestRuntimePermissions(Activity activity, String[] permissions, PermissionListener listener) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                denied.add(permission);
        }
        Log.i("BDGameSDK", "requestRuntimePermissions denied " + denied);
        if (denied.isEmpty())
            listener.granted();
        else
            listener.denied(denied);
    }
}
