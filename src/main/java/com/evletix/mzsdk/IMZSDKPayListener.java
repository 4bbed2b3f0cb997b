/*
 * Reports a payment's success with its result, or its failure with a code and a message.
 */
package com.evletix.mzsdk;

public interface IMZSDKPayListener {

	void onPayFail(int code, String msg);

	void onPaySuccess(PayResult result);
}
