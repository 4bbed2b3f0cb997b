/*
 * An init callback whose defaults report success as code 0 and failure by its code.
 */
package com.evletix.mzsdk;

public interface IMZSDKInitListener {

	void onInitResult(int code);

	default void onInitSuccess(InitResult result) {
		onInitResult(0);
	}

	default void onInitFail(int code, String msg) {
		onInitResult(code);
	}
}
