/*
 * Reports whether a share succeeded, along with the parameters it used.
 */
package com.evletix.mzsdk;

public interface IMZSDKShareListener {

	void onShareResult(boolean success, ShareParams params);
}
