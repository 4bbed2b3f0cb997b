/*
 * Reports extra data of type 5 with an empty role name and completes the event context if there is
 * one; WxTianXunActivity registers it with ExitManager as the exit listener.
 */
package com.obvatro.yxzol;

import com.zm.h5rt.ZmSdkWrapper;

import tx.convoy.EventCallback;
import tx.convoy.EventContext;

class SubmitCallback implements EventCallback {
    final WxTianXunActivity activity;

    SubmitCallback(final WxTianXunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(final EventContext data) {
        ZmSdkWrapper.zmsdk_submitExtraDataReal(5, "");
        if (null != data) {
            data.complete();
        }
    }
}
