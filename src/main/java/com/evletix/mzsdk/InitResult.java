/*
 * An init outcome that carries whether account switching is supported.
 */
package com.evletix.mzsdk;

public class InitResult {

	private boolean supportSwitchAccount;

	public InitResult(boolean supportSwitchAccount) {
		this.supportSwitchAccount = supportSwitchAccount;
	}
}
