/*
 * The payment side: it starts a payment and answers which methods it supports.
 */
package com.evletix.mzsdk;

public interface IPay {

	boolean isSupportMethod(String method);

	void pay(PayParams params);
}
