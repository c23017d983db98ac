/*
 * Example: the game's own Activity, named by the manifest's mainActivity. It does what a game does
 * with Init: registers it, forwards its lifecycle, checks anti-addiction, logs in, reports the
 * player, buys, and logs out from its button.
 */
package com.soldetix.init.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.soldetix.init.baidu.Init;
import com.soldetix.init.bean.PurchaseBean;
import com.soldetix.init.bean.ReportingLogBean;
import com.soldetix.init.utils.LogUtil;

/**
 * Each lifecycle override calls super first, then the matching Init method with this Activity, so
 * the channel sees every event the game gets.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button logout = new Button(this);
        logout.setText("Logout");
        // The only view is this button; Start clicks it to log out, and the listener runs after
        // the SDK has logged out, as InitTest checks.
        logout.setOnClickListener(v -> Init.gameLogout(this, () -> LogUtil.i("game: logged out")));
        setContentView(logout);

        // activityCreate comes first: the SDK listeners it registers are the ones that call the
        // logout listener given on the next line.
        Init.activityCreate(this);
        Init.setAppLogoutListener(this, () -> LogUtil.i("game: the channel logged the user out"));
        // The anti-addiction check answers 0 at once, as InitTest shows.
        Init.gameShowFcm(this, status -> LogUtil.i("game: anti-addiction status " + status));
        // Reporting and buying happen inside the login callback, since the order sent to the SDK
        // carries the uid of the current login.
        Init.gameLogin(this, bean -> {
            LogUtil.i("game: login status " + bean.getStatus() + " " + bean.getData());
            ReportingLogBean player = new ReportingLogBean();
            player.setPlayerName("Hero");
            player.setServerName("S1");
            player.setLevel(12);
            player.setPower(3400);
            Init.gameLog(this, player);
            PurchaseBean purchase = new PurchaseBean();
            purchase.setOrderId("order-1");
            purchase.setGoodsName("60 gems");
            // 6 yuan reaches the SDK as 600 cents.
            purchase.setAmount(6);
            // Passed through unchanged as the order's extra info.
            purchase.setCallback("player=Hero");
            Init.gamePurchase(this, purchase);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Init.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Init.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Init.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Init.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Init.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Init.onDestroy(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Init.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Init.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Init answers first. For back it returns true, opening the exit dialog and keeping super
        // from handling the key; other keys return false and fall through to super.
        return Init.onKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Init.onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Init.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Init.onSaveInstanceState(this, outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Init.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
