/*
 * Reports extra data of type 3 with an empty role name, then completes the event context if there
 * is one; WxTianXunActivity registers it as the enter-game listener.
 */
package com.obvatro.yxzol;

import com.zm.h5rt.ZmSdkWrapper;

import tx.convoy.EventCallback;
import tx.convoy.EventContext;

class EnterGameCallback implements EventCallback {
    final WxTianXunActivity activity;

    EnterGameCallback(WxTianXunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(final EventContext data) {
        ZmSdkWrapper.zmsdk_submitExtraDataReal(3, "");
        if (null != data) {
            data.complete();
        }
    }
}
