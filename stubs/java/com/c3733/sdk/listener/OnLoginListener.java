// Stand-in for the 3733 channel SDK (see GameSDK).
package com.c3733.sdk.listener;

public interface OnLoginListener {

	void loginSuccess(LoginCallback loginCallback);

	void loginError(String reason);

	void loginCancel();
}
