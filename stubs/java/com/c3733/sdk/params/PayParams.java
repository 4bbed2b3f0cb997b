// Stand-in for the 3733 channel SDK (see GameSDK).
package com.c3733.sdk.params;

public class PayParams {

	public String roleid;
	public float amount;
	public String serverid;
	public String productname;
	public String productdesc;
	public String fcallbackurl;
	public String attach;

	@Override
	public String toString() {
		return "PayParams{roleid=" + roleid + ", amount=" + amount + ", serverid=" + serverid
				+ ", productname=" + productname + ", productdesc=" + productdesc
				+ ", fcallbackurl=" + fcallbackurl + ", attach=" + attach + "}";
	}
}
