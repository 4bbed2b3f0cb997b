/*
 * Runs ZmSdkWrapper.onKeyDown, which exits through the SDK or ExitManager, then completes the
 * event context if there is one; WxTianXunActivity registers it as the back-key listener.
 */
package com.obvatro.yxzol;

import com.zm.h5rt.ZmSdkWrapper;

import tx.convoy.EventCallback;
import tx.convoy.EventContext;

class ExitCallback implements EventCallback {
    final WxTianXunActivity activity;

    ExitCallback(WxTianXunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(final EventContext data) {
        ZmSdkWrapper.onKeyDown();

        if (null != data) {
            data.complete();
        }
    }
}
