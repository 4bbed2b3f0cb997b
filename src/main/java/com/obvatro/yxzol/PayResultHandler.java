/*
 * Turns messages posted to WxTianXunActivity.handler into on-screen GameManager messages: what 1
 * carries a payment result string, what 2 carries a check result, and any other code is ignored.
 */
package com.obvatro.yxzol;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.game.app.GameManager;

import tx.convoy.PaymentResult;

class PayResultHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // payment result
            case 1:
                PaymentResult payResult = new PaymentResult(
                        (String) msg.obj);
                payResult.parse();
                String resultStatus = payResult.getResultStatus();
                // TextUtils.equals treats a null status as unequal to a string, so a missing
                // status falls through to the failure text; "9000" shows success and "8000" shows
                // the awaiting-confirmation text.
                if (TextUtils
                        .equals(resultStatus, "9000")) {
                    GameManager.showMessage("支付成功");
                } else {
                    if (TextUtils.equals(resultStatus,
                            "8000")) {
                        GameManager.showMessage("支付结果确认中");

                    } else {
                        GameManager.showMessage("支付失败");

                    }
                }
                break;
            // check result
            case 2:
                GameManager.showMessage("检查结果为：" + msg.obj);
                break;
            default:
                break;
        }
    }
}
