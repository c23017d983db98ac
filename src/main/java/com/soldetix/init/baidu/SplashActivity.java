/*
 * Launch screen that shows a full-screen background and starts GdSplashActivity's startup work.
 * After 3 seconds it polls once a second for GdSplashActivity.isInitHttpOut2. Once that flag is
 * true, it requests storage and phone-state permissions on API 23 and up, then initializes the SDK
 * with the values Init.appCreate stored. On a successful init it opens the Activity named in
 * GdInit.mainActivity. If the flag stays false for the whole wait, the process is killed.
 */
package com.soldetix.init.baidu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.utils.PermissionUtils;
import com.soldetix.init.GdInit;
import com.soldetix.init.GdSplashActivity;
import com.soldetix.init.utils.LogUtil;

import java.util.List;

public class SplashActivity extends Activity {
    /**
     * Requested on API 23 and up before SDK init; the SDK is initialized only from the granted
     * callback.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    Activity activity;
    Context context;
    /**
     * Holds the polling timer from onSplashFinish so its onTick can cancel it; the 3-second timer
     * in onCreate is a local of the same name.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window flags are set before setContentView adds the layout.
        setStatusBarTranslucent(this);

        activity = SplashActivity.this;
        context = SplashActivity.this;

        LinearLayout linearLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setBackgroundResource(R.drawable.baidu_loading_bg);
        setContentView(linearLayout);


        // Fixed 3-second display with 1-second ticks that do nothing; polling starts only in
        // onFinish.
        CountDownTimer timer = new CountDownTimer(3000, 1000) {
            /**
             * 回调函数, 每隔countDownInterval会回调一次方法, 每次millisUntilFinished都会减少countDownInterval
             * @param millisUntilFinished 离倒计时结束还剩多少时间
             */
            @Override
            public void onTick(long millisUntilFinished) {

            }

            /**
             * 回调函数, 当计时结束时回调这个方法
             */
            @Override
            public void onFinish() {
                onSplashFinish();
            }
        };
        timer.start();

        // Started after the timer, so the startup work and the 3-second wait run at the same time.
        GdSplashActivity.onCreate(activity,context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults)
    {
        // Permission results go to GdSplashActivity, not to the SDK request made in
        // onSplashFinish.
        GdSplashActivity.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    private void setStatusBarTranslucent(Activity activity) {
        Window window = activity.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 将应用绘制界面设置为刘海区域，这样应用就可以充满整个屏幕（除去状态栏、虚拟导航栏的区域）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Lets content extend into the short-edge cutout area on API 28 and up.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
        }
        View decorView = window.getDecorView();
        int option =  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Below API 16 only the navigation bar is hidden; from 16 the layout flags keep content
        // size stable while the bars are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //隐藏状态栏和导航栏，并防止系统栏隐藏时内容区域大小发生变化
            option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Flag与Android版本有关
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //沉浸式粘性模式
            option |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decorView.setSystemUiVisibility(option);
    }

    private void onSplashFinish()
    {
        // 等待初始化请求完成，最长12小时
        int     wait  = 12 * 60 * 60 * 1000;
        if(GdSplashActivity.isInitHttpOut2)
            wait = 1000;

        timer = new CountDownTimer(wait, 1000) {
            /**
             * 回调函数, 每隔countDownInterval会回调一次方法, 每次millisUntilFinished都会减少countDownInterval
             * @param millisUntilFinished 离倒计时结束还剩多少时间
             */
            @Override
            public void onTick(long millisUntilFinished) {

                // The first tick that sees the flag cancels the timer, so onFinish's kill does not
                // run and SDK init starts once.
                if(GdSplashActivity.isInitHttpOut2) {
                    timer.cancel();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionUtils.requestRuntimePermissions(SplashActivity.this, PERMISSIONS_STORAGE, new PermissionUtils.PermissionListener() {
                            @Override
                            public void granted() {
                                initBDGameSDK(SplashActivity.this);
                            }

                            @Override
                            public void denied(List<String> deniedList) {
                            }
                        });
                    } else
                        initBDGameSDK(SplashActivity.this);
                }
            }

            /**
             * 回调函数, 当计时结束时回调这个方法
             */
            @Override
            public void onFinish() {
                // Reached only when the wait ends without the flag turning true.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        };
        timer.start();
    }

    private void go()
    {
        Intent intent = null;
        try {
            // The class name comes from meta-data; an empty or unknown name is logged and the
            // splash stays open.
            intent = new Intent(this, Class.forName(GdInit.mainActivity));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }
        startActivity(intent);
        this.finish();
    }

    /**
     * 初始化百度SDK
     */
    private void initBDGameSDK(Activity activity) {
        BDGameSDKSetting bdGameSDKSetting = new BDGameSDKSetting();
        // parseInt throws unless mAppId holds only digits.
        bdGameSDKSetting.setAppID(Integer.parseInt(Init.mAppId));
        bdGameSDKSetting.setAppKey(Init.mAppKey);
        bdGameSDKSetting.setMode(BDGameSDKSetting.SDKMode.ONLINE);
        bdGameSDKSetting.setEnableAds(false); //不展示营销内容
        bdGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);

        BDGameSDKSetting.Orientation orientation = BDGameSDKSetting.Orientation.LANDSCAPE;
        // "1" gives landscape and anything else portrait, so the initial LANDSCAPE value is always
        // overwritten.
        if(Init.mOrientation.equals("1"))
            orientation = BDGameSDKSetting.Orientation.LANDSCAPE;

        else
            orientation = BDGameSDKSetting.Orientation.PORTRAIT;

        bdGameSDKSetting.setOrientation(orientation);

        BDGameSDK.init(activity, bdGameSDKSetting, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // resultCode为0表示初始化成功
                switch (resultCode) {
                    // Only code 0 moves on to the main Activity; any other code is logged and the
                    // splash stays open.
                    case 0:
                        LogUtil.i("baidu sdk init success");
                        go();
                        break;
                    default:
                        LogUtil.i("baidu sdk init failed");
                        break;
                }
            }
        });
    }
}
