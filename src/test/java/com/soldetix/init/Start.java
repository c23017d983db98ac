/*
 * The start (README: mvn -q test -Dtest=Start). Robolectric stands for the device: it creates
 * GdApplication from the manifest and launches SplashActivity; this runner plays the user and the
 * SDK's server side, then prints the log.
 */
package com.soldetix.init;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.baidu.gamesdk.BDGameSDK;
import com.soldetix.init.baidu.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        // The game hands over its own permission list before the splash starts.
        String[] gamePermissions = {Manifest.permission.CAMERA};
        GdApplication.setPermission(gamePermissions);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The user agrees to the privacy notice and grants every permission asked for.
        Log.i("user", "agrees to the privacy notice, grants the permissions");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        splash.onRequestPermissionsResult(1, gamePermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        // The splash opened the game's Activity.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        ActivityController<? extends Activity> game = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();

        // The SDK reports anti-addiction, a session loss and an account switch.
        Log.i("user", "the SDK reports anti-addiction, a session loss, an account switch");
        BDGameSDK.antiAddictionListener.onResponse(0, "time limit", 600L);
        BDGameSDK.sessionInvalidListener.onResponse(0, "session invalid", null);
        BDGameSDK.changeAccountListener.onResponse(0, "account switched", null);

        // The user logs out, leaves and comes back, then presses back and confirms exit.
        Log.i("user", "logs out, leaves and comes back, presses back and confirms exit");
        ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        game.pause().resume();
        game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.tag.equals("user") || item.tag.equals("GdInit") || item.tag.equals("BDGameSDK"))
                System.out.println(item.tag + ": " + item.msg);
        System.out.println("process killed: " + ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
