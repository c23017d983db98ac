/*
 * At application start this installs the crash handler, reads the manifest meta-data bundle
 * through GdInit and copies its values into GdInit's static fields, then hands control to
 * GdChannel.appCreate. Without a bundle the process exits. A missing topGameId, gameId, channelId
 * or channelName only prints a message, and startup continues with 0 or null. The optional keys
 * fall back to built-in defaults.
 */
package com.soldetix.init;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.soldetix.init.utils.CrashCatchHandler;

public class GdApplication extends Application {

    /**
     * Static, so it can run before onCreate; it only stores the array in GdInit.addPermissionList.
     */
    public static void setPermission(String[] permission)
    {
        GdInit.addPermissionList = permission;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // 异常捕获
        CrashCatchHandler.getInstance().init(this);
        Bundle bundle = GdInit.getApplicationMataData(this);

        // No meta-data means no configuration at all, so the process exits here instead of
        // continuing with empty GdInit fields.
        if(bundle == null)
        {
            System.out.println("没有找到Mata数据，请检查！");
            System.exit(0);
            return;
        }

        GdInit.topGameId = bundle.getInt("topGameId");
        // Bundle.getInt returns 0 for an absent key, so 0 is treated as missing; only a message is
        // printed and startup goes on.
        if(GdInit.topGameId == 0)
        {
            System.out.println("缺少必要参数, 在application中添加<meta-data android:name=\"topGameId\" android:value=\"xxx\" />，xxx请查看接入文档！");
        }

        GdInit.gameId = bundle.getInt("gameId");
        if(GdInit.gameId == 0)
        {
            System.out.println("缺少必要参数, 在application中添加<meta-data android:name=\"gameId\" android:value=\"xxx\" />，xxx请查看接入文档！");
        }

        GdInit.channelId = bundle.getInt("channelId");
        if(GdInit.channelId == 0)
        {
            System.out.println("缺少必要参数, 在application中添加<meta-data android:name=\"channelId\" android:value=\"xxx\" />，xxx请查看接入文档！");
        }

        GdInit.channelName = bundle.getString("channelName");
        // getString without a default yields null for an absent key, hence the null test instead
        // of a 0 test.
        if(GdInit.channelName == null)
        {
            System.out.println("缺少必要参数, 在application中添加<meta-data android:name=\"channelName\" android:value=\"xxx\" />，xxx请查看接入文档！");
        }

        GdInit.sharedPreferences = getSharedPreferences("GD_LOGINFO", Context.MODE_PRIVATE);


        // Every key from here on is optional: absent ones become "", "release" for mainRun, true
        // for isShowPrivacy, or the built-in texts for the privacy fields.
        GdInit.channelVer = bundle.getString("channelVer", "");
        GdInit.mainActivity = bundle.getString("mainActivity", "");
        GdInit.oaidVer = bundle.getString("msaOaidVer", "");
        GdInit.mainRun = bundle.getString("mainRun","release");
        GdInit.isPrivacy = bundle.getBoolean("isShowPrivacy", true);
        GdInit.privacyUseragreement = bundle.getString("userAgreementUrl", "https://download.game.example/useragreement.html");
        GdInit.privacyPrivacypolicy = bundle.getString("privacyUrl", "https://download.game.example/privacypolicy.html");
        GdInit.showPrivacyList = bundle.getString("privacyList", "存储权限：实现账号、图片的缓存和使用，图片的保存和分享；@@@@设备信息：读取设备唯一标识用于保护账号安全和福利发放；");

        // Runs last so channel code can read every GdInit field set above.
        GdChannel.appCreate(this);
    }
}
