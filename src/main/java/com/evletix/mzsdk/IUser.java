/*
 * The user side: login, exit and a check for supported methods.
 */
package com.evletix.mzsdk;

public interface IUser {

	boolean isSupportMethod(String method);

	void login();

	void exit();
}
