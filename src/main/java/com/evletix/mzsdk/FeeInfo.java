/*
 * One fee id from the fee list, fixed at construction.
 */
package com.evletix.mzsdk;

public class FeeInfo {

	private String feeid;

	public FeeInfo(String feeid) {
		this.feeid = feeid;
	}

	public String getFeeid() {
		return feeid;
	}
}
