/*
 * Stand-in for the Baidu game SDK, which no registry serves. Sign-in, billing and the SDK's own
 * screens are not rebuilt: every call logs its name and arguments under the tag "BDGameSDK",
 * login makes a uid and a token, pay always answers unpaid, and the listeners are kept in public
 * fields, where a test can fire them as the SDK would.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.Arrays;
import java.util.UUID;

public class BDGameSDK {

    public static IResponse<Void> changeAccountListener;
    public static IResponse<Void> sessionInvalidListener;
    public static IResponse<Long> antiAddictionListener;

    private static String loginUid;
    private static String loginAccessToken;

    private static void log(String call, Object... args) {
        Log.i("BDGameSDK", call + " " + Arrays.toString(args));
    }

    public static void initApplication(Application application) {
        log("initApplication", application.getPackageName());
    }

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
        log("init", setting.appID, setting.appKey, setting.mode, setting.enableAds, setting.domain, setting.orientation);
        if (setting.appID > 0 && setting.appKey != null && !setting.appKey.isEmpty())
            response.onResponse(0, "init success", null);
        else
            response.onResponse(-10, "invalid appID or appKey", null);
    }

    /**
     * Sign-in is not rebuilt: the user is signed in at once with a new uid and token.
     */
    public static void login(IResponse<Void> response) {
        loginUid = String.valueOf(System.currentTimeMillis());
        loginAccessToken = UUID.randomUUID().toString();
        log("login", loginUid);
        response.onResponse(0, "login success", null);
    }

    public static boolean isLogined() {
        return loginUid != null;
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static String getLoginAccessToken() {
        return loginAccessToken;
    }

    public static void logout() {
        log("logout", loginUid);
        loginUid = null;
        loginAccessToken = null;
    }

    public static void queryLoginUserAuthenticateState(Activity activity, IResponse<Object> response) {
        log("queryLoginUserAuthenticateState", loginUid);
    }

    public static void showFloatView(Activity activity) {
        log("showFloatView");
    }

    public static void closeFloatView(Activity activity) {
        log("closeFloatView");
    }

    /**
     * Billing is not rebuilt: every order answers unpaid (-31).
     */
    public static void pay(Activity activity, PayOrderInfo order, String payType, IResponse<PayOrderInfo> response) {
        log("pay", order.getCooperatorOrderSerial(), order.getProductName(), order.getTotalPriceCent(), order.getRatio(), order.getExtInfo(), order.getCpUid());
        response.onResponse(-31, "unpaid", order);
    }

    public static void queryGameUpdateInfo(Activity activity) {
        log("queryGameUpdateInfo");
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
        log("setSuspendWindowChangeAccountListener");
        changeAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        log("setSessionInvalidListener");
        sessionInvalidListener = listener;
    }

    public static void setAntiAddictionListener(IResponse<Long> listener) {
        log("setAntiAddictionListener");
        antiAddictionListener = listener;
    }

    public static void forceCloseDialog(Activity activity) {
        log("forceCloseDialog");
    }

    public static void onPause(Activity activity) {
        log("onPause", activity.getClass().getSimpleName());
    }

    public static void onResume(Activity activity) {
        log("onResume", activity.getClass().getSimpleName());
    }

    public static void reportUserData(String data) {
        log("reportUserData", data);
    }

    public static void gameExit(Activity activity, final OnGameExitListener listener) {
        log("gameExit");
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onGameExit();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
