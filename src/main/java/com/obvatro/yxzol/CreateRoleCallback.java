/*
 * Reports extra data of type 1 with an empty role name, then completes the event context if there
 * is one; WxTianXunActivity registers it as the role-created listener.
 */
package com.obvatro.yxzol;

import com.zm.h5rt.ZmSdkWrapper;

import tx.convoy.EventCallback;
import tx.convoy.EventContext;

class CreateRoleCallback implements EventCallback {
    final WxTianXunActivity activity;

    CreateRoleCallback(WxTianXunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(final EventContext data) {
        ZmSdkWrapper.zmsdk_submitExtraDataReal(1, "");
        if (null != data) {
            data.complete();
        }
    }
}
