/*
 * Adapts the game's calls to BDGameSDK: static methods mirror the application and main Activity
 * lifecycle and the game actions login, payment, logout, data report and exit. appCreate copies
 * channel keys from meta-data into static fields that SplashActivity and gamePurchase read later.
 * activityCreate registers SDK listeners that route account switches and session loss to
 * GdInit.appLogoutListener, so setAppLogoutListener must have stored a listener before those
 * callbacks fire. Login keeps the caller's listener in a static field for the SDK callback. Many
 * lifecycle hooks only log.
 */
package com.soldetix.init.baidu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.soldetix.init.GdInit;
import com.soldetix.init.bean.LoginInfoBean;
import com.soldetix.init.bean.PurchaseBean;
import com.soldetix.init.bean.ReportingLogBean;
import com.soldetix.init.utils.FcmCallbackListener;
import com.soldetix.init.utils.LogUtil;
import com.soldetix.init.utils.LoginCallbackListener;
import com.soldetix.init.utils.LogoutCallbackListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度渠道接入
 */

public class Init {

    /**
     * Set by appCreate with every underscore removed, e.g. "_123" becomes "123"; SplashActivity
     * parses it with Integer.parseInt.
     */
    public static String mAppId;
    /**
     * Taken from meta-data unchanged, with no underscore stripping.
     */
    public static String mAppKey;
    /**
     * SplashActivity compares this with "1" to choose landscape; any other value, including "",
     * gives portrait.
     */
    public static String mOrientation;
    /**
     * Parsed as an int in gamePurchase and passed as the payment ratio, so it must hold digits
     * once underscores are removed.
     */
    public static String mGoldRate;
    /**
     * Written by gameLogin and read inside its SDK callback; a later gameLogin replaces it.
     */
    private static LoginCallbackListener loginCallbackListener;

    /**
     * context must be the Application itself because of the cast; the SDK's application init runs
     * before the meta-data is read.
     */
    public static void appCreate(Context context) // App初始化
    {
        BDGameSDK.initApplication((Application) context);
        Bundle bundle = GdInit.getApplicationMataData(context);

        mAppId = bundle.getString("BAIDU_APP_ID");
        // A missing key becomes "" instead of null, so later equals and parseInt calls get a
        // string.
        mAppId = mAppId != null?mAppId.replace("_", ""):"";

        mAppKey = bundle.getString("BAIDU_APP_KEY");

        mOrientation = bundle.getString("SCREEN_ORIENTATION");
        mOrientation = mOrientation != null?mOrientation.replace("_", ""):"";

        mGoldRate = bundle.getString("GOLD_RATE");
        mGoldRate = mGoldRate != null?mGoldRate.replace("_", ""):"";
        LogUtil.i("call Init.appCreate method, baidu appId:" + mAppId + ",mGoldRate:" + mGoldRate + ",SCREEN_ORIENTATION:" + mOrientation);
    };

    public static void attachBaseContext(Context newBase) // 增强Application的生命周期
    {
        LogUtil.i("call Init.attachBaseContext method");
    };

    public static void activityCreate(Activity activity) // 主Activity初始化
    {
        LogUtil.i("call Init.activityCreate method");
        // Asks the SDK to check for a game update when the main Activity starts.
        BDGameSDK.queryGameUpdateInfo(activity);

        // 账号切换监听
        BDGameSDK.setSuspendWindowChangeAccountListener(activity, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // Code 0 means the account was switched from the floating window, so the game is
                // told to log out.
                switch (resultCode) {
                    case 0:
                        LogUtil.i("baidu sdk switch account success");
                        GdInit.appLogoutListener.callback();
                        break;
                    // For -21 the SDK logout and the game's logout callback run only while a user
                    // is still logged in.
                    case -21:
                        if (BDGameSDK.isLogined()) {
                            BDGameSDK.logout();
                            GdInit.appLogoutListener.callback();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // 会话失效监听
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                switch (resultCode) {
                    case 0:
                        // 用户需要重新调用登录接口
                        Toast.makeText(activity.getApplicationContext(), "会话失效，请重新登录", Toast.LENGTH_LONG).show();
                        BDGameSDK.logout();
                        GdInit.appLogoutListener.callback();
                        break;
                    default:
                        break;
                }
            }
        });
        // 防沉迷监听
        BDGameSDK.setAntiAddictionListener(new IResponse<Long>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Long extraData) {
                // Closes the SDK dialog whatever result code or remaining time is reported.
                BDGameSDK.forceCloseDialog(activity);
            }
        });
    };

    public static void onDestroy(Activity activity) // [主Activity方法:onDestroy]
    {
        LogUtil.i("call Init.onDestroy method");
    };

    public static void onPause(Activity activity) // [主Activity方法:onPause]
    {
        LogUtil.i("call Init.onPause method");
        // Pause and resume are forwarded so the SDK can track whether the Activity is in the
        // foreground.
        BDGameSDK.onPause(activity);
    };

    public static void onStart(Activity activity) // [主Activity方法:onStart]
    {
        LogUtil.i("call Init.onStart method");
    };

    public static void onRestart(Activity activity) // [主Activity方法:onRestart]
    {
        LogUtil.i("call Init.onRestart method");
    };

    public static void onResume(Activity activity) // [主Activity方法:onResume]
    {
        LogUtil.i("call Init.onResume method");
        BDGameSDK.onResume(activity);
    };

    public static void onStop(Activity activity) // [主Activity方法:onStop]
    {
        LogUtil.i("call Init.onStop method");
    };

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) // [主Activity方法:onWindowFocusChanged]
    {
        LogUtil.i("call Init.onWindowFocusChanged method");
    };

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) // [主Activity方法:onActivityResult]
    {
        LogUtil.i("call Init.onActivityResult method");
    };

    public static boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) // [主Activity方法:onKeyDown]
    {
        LogUtil.i("call Init.onKeyDown method");
        // Back is consumed and sent to the SDK's exit flow; returning true keeps the Activity from
        // its default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            quitTip(activity);
            return true;
        }
        return false;
    };

    public static void onNewIntent(Activity activity, Intent intent) // [主Activity方法:onNewIntent]
    {
        LogUtil.i("call Init.onNewIntent method");
    };

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) // [主Activity方法:onConfigurationChanged]
    {
        LogUtil.i("call Init.onConfigurationChanged method");
    };

    public static void onSaveInstanceState(Activity activity, Bundle outState) // [主Activity方法:onSaveInstanceState]
    {
        LogUtil.i("call Init.onSaveInstanceState method");
    };

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) // [主Activity方法:onRequestPermissionsResult]
    {
        LogUtil.i("call Init.onRequestPermissionsResult method");
    };

    public static void gameShowFcm(final Activity activity, final FcmCallbackListener fcmCallbackListener) // （防沉迷功能）
    {
        LogUtil.i("call Init.gameShowFcm method");
        // Reports 0 to the caller at once; no anti-addiction check is made here.
        fcmCallbackListener.callback(0);
    };

    public static void gamePurchase(Activity activity, final PurchaseBean purchaseBean) // 游戏支付
    {
        LogUtil.i("call Init.gamePurchase method");
        PayOrderInfo baiduPayOrderInfo = new PayOrderInfo();
        baiduPayOrderInfo.setCooperatorOrderSerial(purchaseBean.getOrderId());
        baiduPayOrderInfo.setProductName(purchaseBean.getGoodsName());
        // Amount times 100, so an amount of 6 gives 600 cents.
        baiduPayOrderInfo.setTotalPriceCent(purchaseBean.getAmount() * 100);
        // Throws NumberFormatException if mGoldRate is "" or not an integer.
        baiduPayOrderInfo.setRatio(Integer.parseInt(mGoldRate));
        // The game's callback string goes into the order's extension info, and the SDK's login uid
        // becomes the order's user id.
        baiduPayOrderInfo.setExtInfo(purchaseBean.getCallback());
        baiduPayOrderInfo.setCpUid(BDGameSDK.getLoginUid());

        //第三个参数可以指定默认的支付方式。第四个参数是支付状态的监听器
        BDGameSDK.pay(activity, baiduPayOrderInfo, null, new IResponse<PayOrderInfo>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                switch (resultCode) {
                    case 0:
                        String successText = "支付成功:" + resultDesc;
                        break;
                    case -31:
                        String failureText = "支付失败：" + resultDesc;
                        break;
                }
            }
        });
    };

    public static void onLoginSucc(Activity activity) // 登录成功
    {
        LogUtil.i("call Init.onLoginSucc method");
    };

    public static void gameLogin(final Activity activity, final LoginCallbackListener listener) {
        LogUtil.i("call Init.gameLogin method");
        // Kept in a static field so the anonymous callback and the retry below use the caller's
        // listener.
        loginCallbackListener = listener;
        BDGameSDK.login(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // resultCode为0时才表示登录成功
                LogUtil.i("baidu login resultCode is " + resultCode);
                switch (resultCode) {
                    // On success the SDK queries authentication state and shows its float view,
                    // then the listener gets a bean with status 0 and JSON holding AppID and
                    // AccessToken.
                    case 0:
                        // 查询实名认证状态
                        BDGameSDK.queryLoginUserAuthenticateState(activity, null);
                        // 显示浮标
                        BDGameSDK.showFloatView(activity);
                        LoginInfoBean bean = new LoginInfoBean();
                        bean.setStatus(0);
                        JSONObject   json   = new JSONObject();
                        try {
                            json.put("AppID",  mAppId);
                            json.put("AccessToken",  BDGameSDK.getLoginAccessToken());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bean.setData(json);
                        loginCallbackListener.callback(bean);
                        break;
                    case -20:
                        // 登录失败，重新调用登录接口
                        Init.gameLogin(activity, listener);
                        break;
                    default:
                }
            }
        });
    };

    public static void gameLogout(Activity activity, LogoutCallbackListener listener) // 账号注销
    {
        LogUtil.i("call Init.gameLogout method");
        // SDK logout runs first, then the listener is called at once without waiting for any SDK
        // result.
        BDGameSDK.logout();
        listener.callback();
    };

    public static void gameLog(Activity activity,ReportingLogBean bean) // 上报游戏数据
    {
        LogUtil.i("call Init.gameLog method");
        JSONObject json = new JSONObject(); //扩充数据域
        try {
            // The player name fills both nick and role, and the region is a fixed value.
            json.put("nick", bean.getPlayerName());
            json.put("role", bean.getPlayerName());
            json.put("region", "中国");
            json.put("server", bean.getServerName());
            json.put("level", bean.getLevel());
            json.put("power", bean.getPower());
            // The report is sent only if every put succeeded; a JSONException skips it and is
            // logged.
            BDGameSDK.reportUserData(json.toString());
            LogUtil.i("call Init.gameLog method end");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.i("call Init.gameLog method exception:" + e.toString());
        }
    };

    public static void setAppLogoutListener(Activity activity,LogoutCallbackListener appLogoutListener) // 设置APP退出监听器
    {
        LogUtil.i("call Init.setAppLogoutListener method");
        // Stored globally because the listeners registered in activityCreate call
        // GdInit.appLogoutListener.
        GdInit.appLogoutListener = appLogoutListener;
    };

    public static void onPurchase(Activity activity, int offerId)
    {
        LogUtil.i("call Init.onPurchase method");
    };

    public static void appLogout(Activity activity) // 强制结束游戏
    {
        LogUtil.i("call Init.appLogout method");
        // Same exit flow as the back key.
        quitTip(activity);
    };

    private static void quitTip(Activity activity){
        LogUtil.i("call Init.quitTip method");
        // The process is killed only after the SDK reports that the user confirmed exit, and the
        // float view is closed first.
        BDGameSDK.gameExit(activity, new OnGameExitListener() {
            @Override
            public void onGameExit() {
                BDGameSDK.closeFloatView(activity);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }


    private static void init(Activity activity){
        LogUtil.i("call Init.init method");
    }

    private static void showToast(Activity activity,String text){
        Toast.makeText(activity, text,Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a dialog that cannot be dismissed; its only button kills the process.
     */
    private static void fcmQuitGame(Context context, String message){
        AlertDialog.Builder   builder   = new AlertDialog.Builder(context);
        builder.setTitle("防沉迷提示");
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }
}
