/*
 * Shared state of the adapter: GdApplication fills these fields from the manifest meta-data,
 * GdSplashActivity and the channel code read them.
 */
package com.soldetix.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.soldetix.init.utils.LogoutCallbackListener;

public class GdInit {

    /**
     * Permissions that GdSplashActivity requests, set by GdApplication.setPermission.
     */
    public static String[] addPermissionList;

    public static int topGameId;
    public static int gameId;
    public static int channelId;
    public static String channelName;
    public static String channelVer;
    /**
     * Class name of the game's Activity that the splash opens.
     */
    public static String mainActivity;
    public static String oaidVer;
    public static String mainRun;

    /**
     * Privacy notice shown by GdSplashActivity; showPrivacyList marks line breaks with "@@@@".
     */
    public static boolean isPrivacy;
    public static String privacyUseragreement;
    public static String privacyPrivacypolicy;
    public static String showPrivacyList;

    public static SharedPreferences sharedPreferences;

    /**
     * The game's listener, called when the channel logs the user out.
     */
    public static LogoutCallbackListener appLogoutListener;

    /**
     * The application's meta-data, or null when there is none.
     */
    public static Bundle getApplicationMataData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
