/*
 * Checks what the application start does with the manifest meta-data: the crash handler is
 * installed, GdInit and Init receive their values, and absent keys leave defaults instead of
 * stopping the start.
 */
package com.soldetix.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.soldetix.init.baidu.Init;
import com.soldetix.init.utils.CrashCatchHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Robolectric has already created the manifest's application before this runs, so the expected
     * values are the manifest meta-data copied during that start.
     */
    @Test
    public void appStartCopiesMetaDataIntoGdInitAndInit() {
        assertSame(CrashCatchHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(1, GdInit.topGameId);
        assertEquals(1001, GdInit.gameId);
        assertEquals(3, GdInit.channelId);
        assertEquals("baidu", GdInit.channelName);
        assertEquals("com.soldetix.init.example.GameActivity", GdInit.mainActivity);
        assertTrue(GdInit.isPrivacy);
        assertEquals("123456", Init.mAppId);
        assertEquals("sampleAppKey", Init.mAppKey);
        assertEquals("10", Init.mGoldRate);
        assertEquals("1", Init.mOrientation);
    }

    @Test
    public void missingKeysOnlyPrintAndStartupGoesOn() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        // Only the app id is given, with a leading underscore that the mAppId assertion shows is
        // dropped: "_42" becomes "42".
        metaData.putString("BAIDU_APP_ID", "_42");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is captured to see what the start prints for each absent key; the finally
        // restores it so later output still appears.
        System.setOut(new PrintStream(printed));
        try {
            app.onCreate();
        } finally {
            System.setOut(out);
        }
        // An absent integer key leaves 0 and an absent string leaves null in GdInit, while Init's
        // absent orientation ends up as an empty string.
        assertEquals(0, GdInit.topGameId);
        assertEquals(null, GdInit.channelName);
        assertTrue(printed.toString().contains("name=\"channelName\""));
        assertEquals("42", Init.mAppId);
        assertEquals("", Init.mOrientation);
    }
}
