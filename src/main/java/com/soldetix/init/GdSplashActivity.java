/*
 * Startup work that SplashActivity waits for: the privacy notice, until the user has agreed once,
 * then the game's permission list. isInitHttpOut2 turns true when both are done.
 */
package com.soldetix.init;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

public class GdSplashActivity {

    /**
     * Polled by SplashActivity before it initializes the SDK.
     */
    public static boolean isInitHttpOut2 = false;

    private static final String PRIVACY_AGREED = "privacyAgreed";
    private static final int PERMISSION_REQUEST_CODE = 1;

    public static void onCreate(final Activity activity, Context context) {
        if (!GdInit.isPrivacy || GdInit.sharedPreferences.getBoolean(PRIVACY_AGREED, false)) {
            requestPermission(activity);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("用户协议和隐私政策");
        builder.setMessage(GdInit.showPrivacyList.replace("@@@@", "\n") + "\n\n用户协议：" + GdInit.privacyUseragreement + "\n隐私政策：" + GdInit.privacyPrivacypolicy);
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GdInit.sharedPreferences.edit().putBoolean(PRIVACY_AGREED, true).apply();
                requestPermission(activity);
            }
        });
        // Disagreeing ends the process, as the other exits do.
        builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        isInitHttpOut2 = true;
    }

    private static void requestPermission(Activity activity) {
        String[] permissions = GdInit.addPermissionList;
        // Where no request is made there is no result to wait for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null && permissions.length > 0)
            activity.requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        else
            isInitHttpOut2 = true;
    }
}
