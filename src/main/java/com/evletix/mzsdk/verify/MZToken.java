/*
 * Result of a login check: a success flag and the SDK user id, which is null on failure.
 */
package com.evletix.mzsdk.verify;

public class MZToken {

	private boolean suc;

	private String sdkUserID;

	public MZToken(boolean suc, String sdkUserID) {
		this.suc = suc;
		this.sdkUserID = sdkUserID;
	}

	public boolean isSuc() {
		return suc;
	}

	public String getSdkUserID() {
		return sdkUserID;
	}
}
