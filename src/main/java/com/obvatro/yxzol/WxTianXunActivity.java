/*
 * Connects the game framework to MZSDK. initSdk routes back-key, enter-game, level-up, exit,
 * logout and role-created events to the six callbacks, which report to ZmSdkWrapper. startGame
 * loads the game and shows MainScene, and onCreate starts MZSDK through ZmSdkWrapper.initMZSDK.
 * Each other lifecycle and activity-result override passes the same call on to MZSDK.
 */
package com.obvatro.yxzol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.game.app.BackKeyManager;
import com.game.app.ExitManager;
import com.game.app.GameManager;
import com.game.app.StartOptions;
import com.game.app.WxActivity;
import com.zm.h5rt.ZmSdkWrapper;
import com.evletix.mzsdk.MZSDK;

import tx.convoy.EventCallback;
import tx.convoy.GameLoader;
import tx.convoy.MainScene;
import tx.convoy.PlatformConfig;
import tx.convoy.PlatformModes;
import tx.convoy.QuickStart;
import tx.convoy.RoleManager;

public final class WxTianXunActivity extends WxActivity {
    /**
     * Static, so it outlives any single activity instance; the no-argument Handler constructor
     * binds it to the looper of the thread that first initialises this class.
     */
    public static Handler handler = new PayResultHandler();

    private final EventCallback exitCallback = new ExitCallback(this);
    private final EventCallback logoutCallback = new LogoutCallback(this);
    private final EventCallback submitCallback = new SubmitCallback(this);
    private final EventCallback levelUpCallback = new LevelUpCallback(this);
    private final EventCallback createRoleCallback = new CreateRoleCallback(this);
    private final EventCallback enterGameCallback = new EnterGameCallback(this);
    /**
     * Calls super.initSdk first. It then puts PlatformConfig into SDK mode and hands each listener
     * slot its own callback instance.
     */
    @Override
    public void initSdk() {
        super.initSdk();

        BackKeyManager.getInstance().setOnBackListener(this.exitCallback);
        PlatformConfig.instance.mode = PlatformModes.instance.sdk;
        GameManager.getInstance().setOnEnterGameListener(this.enterGameCallback);
        GameManager.getInstance().setOnLevelUpListener(this.levelUpCallback);
        ExitManager.setOnExitListener(this.submitCallback);
        ExitManager.setOnLogoutListener(this.logoutCallback);
        RoleManager.setOnRoleCreatedListener(this.createRoleCallback);
    }

    @Override
    public void startGame() {
        super.startGame();

        GameLoader.getInstance().load();

        GameManager.getInstance().setScene(MainScene.instance);
        MainScene.instance.setVisible(true);

        // QuickStart is only switched on when the start options ask for it; otherwise its state is
        // left untouched.
        if (StartOptions.instance.isQuickStart()) {
            QuickStart.instance.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MZSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the activity passed to initMZSDK has finished base
        // creation before the SDK listeners and init are set up.
        ZmSdkWrapper.initMZSDK(this);
    }

    @Override
    protected void onDestroy() {
        // MZSDK is told before super.onDestroy, the reverse of the other overrides, and
        // GameManager.shutdown runs last; LogoutCallback also calls shutdown.
        MZSDK.getInstance().onDestroy();
        super.onDestroy();

        GameManager.getInstance().shutdown();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MZSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MZSDK.getInstance().onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MZSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MZSDK.getInstance().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MZSDK.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MZSDK.getInstance().onStop();
    }
}
