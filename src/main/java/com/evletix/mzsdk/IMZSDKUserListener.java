/*
 * Receives the results of the user flow: login, logout, account switch, authentication, real-name
 * registration and anti-addiction queries.
 */
package com.evletix.mzsdk;

import com.evletix.mzsdk.verify.MZToken;

public interface IMZSDKUserListener {

	void onAuthResult(MZToken token);

	void onLoginFail(int code, String msg);

	void onLoginSuccess(String data);

	void onLogout();

	void onQueryAntiAddiction(int code);

	void onRealNameRegister(boolean success);

	void onSwitchAccount();

	void onSwitchAccount(String data);
}
