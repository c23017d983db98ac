/*
 * Drives Init's channel calls against the BDGameSDK stub on a plain Activity and checks them
 * through the stub's log lines and login state. The stub keeps its login in static fields, so
 * setUp logs out first and each test starts signed out.
 */
package com.soldetix.init.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.baidu.gamesdk.BDGameSDK;
import com.soldetix.init.bean.LoginInfoBean;
import com.soldetix.init.bean.PurchaseBean;
import com.soldetix.init.bean.ReportingLogBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    private Activity activity;
    private final AtomicInteger logouts = new AtomicInteger();

    @Before
    public void setUp() {
        BDGameSDK.logout();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.tag.equals(tag) && item.msg.equals(msg));
    }

    /**
     * The stub answers login at once, so the callback has filled the one-element array before
     * gameLogin returns; the array is used because the lambda cannot assign a local.
     */
    private LoginInfoBean login() {
        LoginInfoBean[] bean = new LoginInfoBean[1];
        Init.gameLogin(activity, b -> bean[0] = b);
        return bean[0];
    }

    @Test
    public void sdkListenersLogTheGameOut() {
        // activityCreate registers the SDK listeners into the stub's public fields, which the test
        // then fires by hand.
        Init.activityCreate(activity);
        Init.setAppLogoutListener(activity, logouts::incrementAndGet);
        assertTrue(logged("BDGameSDK", "queryGameUpdateInfo []"));

        // An account switch with code 0 calls the game's listener even though nobody is logged in
        // yet.
        BDGameSDK.changeAccountListener.onResponse(0, "switched", null);
        assertEquals(1, logouts.get());
        // -21 logs out only while logged in.
        BDGameSDK.changeAccountListener.onResponse(-21, "", null);
        assertEquals(1, logouts.get());
        login();
        BDGameSDK.changeAccountListener.onResponse(-21, "", null);
        assertEquals(2, logouts.get());
        assertFalse(BDGameSDK.isLogined());

        // A session loss with code 0 logs out and calls the listener; code 1 does neither, so the
        // count stays at 3.
        login();
        BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
        assertEquals(3, logouts.get());
        assertFalse(BDGameSDK.isLogined());
        BDGameSDK.sessionInvalidListener.onResponse(1, "", null);
        assertEquals(3, logouts.get());

        BDGameSDK.antiAddictionListener.onResponse(0, "", 60L);
        assertTrue(logged("BDGameSDK", "forceCloseDialog []"));
    }

    @Test
    public void lifecycleIsForwardedAndLogged() {
        // onPause and onResume reach the SDK with the Activity's simple name, while onStop only
        // writes a line through LogUtil.
        Init.onPause(activity);
        Init.onResume(activity);
        Init.onStop(activity);
        assertTrue(logged("BDGameSDK", "onPause [Activity]"));
        assertTrue(logged("BDGameSDK", "onResume [Activity]"));
        assertTrue(logged("GdInit", "call Init.onStop method"));
    }

    @Test
    public void backKeyAndAppLogoutExitOnConfirmOtherKeysDoNot() {
        assertFalse(Init.onKeyDown(activity, KeyEvent.KEYCODE_MENU, null));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // appLogout shows a dialog at once; reset clears it so the next lookup finds the one the
        // back key opens.
        Init.appLogout(activity);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.reset();

        // Back is consumed and only asks: the process lives until the positive button is pressed,
        // which closes the float view and then kills it.
        assertTrue(Init.onKeyDown(activity, KeyEvent.KEYCODE_BACK, null));
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(logged("BDGameSDK", "closeFloatView []"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void gameShowFcmAnswersZero() {
        // Starts at -1 so that a 0 afterwards proves the callback ran.
        int[] status = {-1};
        Init.gameShowFcm(activity, s -> status[0] = s);
        assertEquals(0, status[0]);
    }

    @Test
    public void gamePurchaseSendsTheOrder() {
        login();
        PurchaseBean purchase = new PurchaseBean();
        purchase.setOrderId("o-7");
        purchase.setGoodsName("gems");
        purchase.setAmount(6);
        purchase.setCallback("cb");
        Init.gamePurchase(activity, purchase);
        // 6 yuan arrives as 600 cents with ratio 10 from mGoldRate; order id, name and callback
        // pass unchanged, and the current login's uid comes last.
        assertTrue(logged("BDGameSDK", "pay [o-7, gems, 600, 10, cb, " + BDGameSDK.getLoginUid() + "]"));
    }

    @Test
    public void gameLoginAnswersStatusZeroWithAppIdAndToken() throws Exception {
        // The data carries the manifest app id and the stub's current token; a successful login
        // also shows the float view and queries authentication with the uid.
        LoginInfoBean bean = login();
        assertEquals(0, bean.getStatus());
        assertEquals("123456", bean.getData().getString("AppID"));
        assertEquals(BDGameSDK.getLoginAccessToken(), bean.getData().getString("AccessToken"));
        assertTrue(logged("BDGameSDK", "showFloatView []"));
        assertTrue(logged("BDGameSDK", "queryLoginUserAuthenticateState [" + BDGameSDK.getLoginUid() + "]"));
    }

    @Test
    public void gameLogoutLogsOutThenCallsTheListener() {
        login();
        Init.gameLogout(activity, () -> {
            // Checked inside the listener: by the time it runs, the SDK is already logged out.
            assertFalse(BDGameSDK.isLogined());
            logouts.incrementAndGet();
        });
        // A count of 1 shows the listener ran once, before gameLogout returned.
        assertEquals(1, logouts.get());
    }

    @Test
    public void gameLogReportsThePlayer() {
        ReportingLogBean player = new ReportingLogBean();
        player.setPlayerName("Hero");
        player.setServerName("S1");
        player.setLevel(12);
        player.setPower(3400);
        Init.gameLog(activity, player);
        // playerName fills both nick and role, and region is a fixed value.
        assertTrue(logged("BDGameSDK", "reportUserData [{\"nick\":\"Hero\",\"role\":\"Hero\",\"region\":\"中国\",\"server\":\"S1\",\"level\":12,\"power\":3400}]"));
    }
}
