/*
 * Reports extra data of type 5, shuts the GameManager down, then completes the event context if
 * there is one, in that order; WxTianXunActivity registers it as the logout listener.
 */
package com.obvatro.yxzol;

import com.game.app.GameManager;
import com.zm.h5rt.ZmSdkWrapper;

import tx.convoy.EventCallback;
import tx.convoy.EventContext;

class LogoutCallback implements EventCallback {
    final WxTianXunActivity activity;

    LogoutCallback(WxTianXunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(final EventContext data) {
        ZmSdkWrapper.zmsdk_submitExtraDataReal(5, "");
        GameManager.getInstance().shutdown();
        if (null != data) {
            data.complete();
        }
    }
}
