// Stand-in for the 3733 channel SDK, a sign-in and billing service that cannot be had here.
// It answers at once: init succeeds; login gives the account set here (a default one otherwise) with a
// fresh token, or the failure set for the next login; pay answers unpaid (cancel) unless a test's own call sets it
// paid; logout tells the registered logout listener; exit answers "back to game" unless a run chooses exit.
package com.c3733.sdk;

import android.app.Activity;

import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnLogoutNotifyListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.listener.PaymentInfo;
import com.c3733.sdk.params.PayParams;

import java.util.UUID;

public class GameSDK {

	private static GameSDK sdk;

	private String account = "player3733";
	private String loginFailure;
	private boolean paid;
	private boolean chooseExit;
	private OnLogoutNotifyListener logoutListener;

	public static GameSDK defaultSDK() {
		if (sdk == null)
			sdk = new GameSDK();
		return sdk;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/** The next login's answer: null lets it succeed, "cancel" cancels it, anything else is its error. */
	public void setLoginFailure(String loginFailure) {
		this.loginFailure = loginFailure;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void setChooseExit(boolean chooseExit) {
		this.chooseExit = chooseExit;
	}

	public void init(Activity activity, OnInitListener listener) {
		listener.initSuccess();
	}

	public void registerOnLogoutNotifyListener(OnLogoutNotifyListener listener) {
		logoutListener = listener;
	}

	public void login(Activity activity, OnLoginListener listener) {
		String failure = loginFailure;
		loginFailure = null;
		if (failure == null)
			listener.loginSuccess(new LoginCallback(account, UUID.randomUUID().toString()));
		else if ("cancel".equals(failure))
			listener.loginCancel();
		else
			listener.loginError(failure);
	}

	public void pay(Activity activity, PayParams params, OnPaymentListener listener) {
		if (paid)
			listener.paySuccess(new PaymentInfo());
		else
			listener.payCancel();
	}

	public void logout() {
		if (logoutListener != null)
			logoutListener.onLogout();
	}

	public void exit(Activity activity, OnExitListener listener) {
		if (chooseExit)
			listener.onExit();
		else
			listener.onBackGame();
	}
}
