/*
 * Reports extra data of type 4 with an empty role name, then completes the event context if there
 * is one; WxTianXunActivity registers it as the level-up listener.
 */
package com.obvatro.yxzol;

import com.zm.h5rt.ZmSdkWrapper;

import tx.convoy.EventCallback;
import tx.convoy.EventContext;

class LevelUpCallback implements EventCallback {
    final WxTianXunActivity activity;

    LevelUpCallback(WxTianXunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(final EventContext data) {
        ZmSdkWrapper.zmsdk_submitExtraDataReal(4, "");
        if (null != data) {
            data.complete();
        }
    }
}
