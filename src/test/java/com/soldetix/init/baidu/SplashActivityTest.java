/*
 * Runs SplashActivity under Robolectric through its startup paths: agreement, then permissions,
 * SDK init and the game's Activity; disagreement; no notice and no list; missing SDK permissions;
 * failed init; an unknown Activity class; and the timeout when the flag is never set. setUp resets
 * the static flag and permission list that earlier tests change.
 */
package com.soldetix.init.baidu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.soldetix.init.GdApplication;
import com.soldetix.init.GdInit;
import com.soldetix.init.GdSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final int PID = android.os.Process.myPid();
    private final String[] gamePermissions = {Manifest.permission.CAMERA};

    @Before
    public void setUp() {
        GdSplashActivity.isInitHttpOut2 = false;
        GdApplication.setPermission(gamePermissions);
    }

    /**
     * Grants the storage and phone-state permissions that the splash checks before initializing
     * the SDK; without them no init happens, as the first case of the denied test shows.
     */
    private void grantSdkPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Matches the message under any tag.
     */
    private static boolean logged(String msg) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.equals(msg));
    }

    @Test
    public void agreeingAndAnsweringPermissionsInitsSdkAndOpensGameOnce() {
        grantSdkPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).getBackground());

        // Nothing goes on until the user agrees.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Agreeing saves the choice and asks for the game's list, the same array that
        // setPermission was given.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertArrayEquals(gamePermissions, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // Robolectric does not answer a permission request, so the result is delivered by hand,
        // letting the polling go on.
        splash.onRequestPermissionsResult(1, gamePermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // The init arguments in the stub's order are app id, app key, ONLINE mode, ads off,
        // RELEASE domain and LANDSCAPE, which the orientation "1" read at start gives.
        assertTrue(logged("init [123456, sampleAppKey, ONLINE, false, RELEASE, LANDSCAPE]"));
        // On success the splash opens the class named by GdInit.mainActivity and finishes itself.
        assertEquals(GdInit.mainActivity, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second start asks no more.
        ShadowAlertDialog.reset();
        // The flag is reset by hand for the new splash. The agreement is kept in
        // SharedPreferences, so no dialog appears, yet the permission list is asked for again.
        GdSplashActivity.isInitHttpOut2 = false;
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNotNull(shadowOf(second).getLastRequestedPermission());
    }

    @Test
    public void disagreeingEndsTheProcess() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowProcess.wasKilled(PID));
    }

    @Test
    public void noPermissionListOrNoticeGoesOnAtOnce() {
        // With no notice and an empty list, requestPermission sets the flag at once, so the splash
        // goes on without a dialog or a request.
        GdInit.isPrivacy = false;
        GdApplication.setPermission(new String[0]);
        grantSdkPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void deniedPermissionsFailedInitAndUnknownActivityKeepTheSplash() {
        GdInit.isPrivacy = false;
        // A null list, like an empty one, sets the flag at once, so only the SDK permission check
        // holds back the first splash.
        GdApplication.setPermission(null);

        // The SDK's permissions are not granted: no init.
        SplashActivity denied = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(ShadowLog.getLogs().stream().anyMatch(item -> item.msg.startsWith("init ")));
        assertFalse(denied.isFinishing());

        // Init fails (no app key), portrait is asked for.
        grantSdkPermissions();
        // An empty key makes the stub's init answer -10, and orientation "0" is passed as
        // PORTRAIT.
        Init.mAppKey = "";
        Init.mOrientation = "0";
        SplashActivity failed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(logged("init [123456, , ONLINE, false, RELEASE, PORTRAIT]"));
        assertTrue(logged("baidu sdk init failed"));
        assertNull(shadowOf(failed).getNextStartedActivity());
        assertFalse(failed.isFinishing());

        // Init succeeds, but mainActivity names no class.
        Init.mAppKey = "sampleAppKey";
        // This class name does not exist: init succeeds, but no Activity is started and the splash
        // is not finished.
        GdInit.mainActivity = "com.soldetix.init.example.Missing";
        SplashActivity unknown = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(logged("baidu sdk init success"));
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertFalse(unknown.isFinishing());
    }

    @Test
    public void flagNeverSetKillsTheProcessAfterTwelveHours() {
        // Nobody answers the privacy dialog, so the flag stays false. The process is alive after
        // 11 hours and killed by 13, so the limit falls between the two.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(11, TimeUnit.HOURS);
        assertFalse(ShadowProcess.wasKilled(PID));
        ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
        assertTrue(ShadowProcess.wasKilled(PID));
    }
}
