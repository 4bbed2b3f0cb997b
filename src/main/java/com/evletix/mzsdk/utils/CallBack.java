/*
 * A one-method listener through which user info arrives as a string.
 */
package com.evletix.mzsdk.utils;

public interface CallBack {

	void onGotUserInfo(String userInfo);
}
