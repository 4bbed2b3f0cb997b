package com.evletix.mzsdk.verify;

import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.utils.MZHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MZVerify {

	/**
	 * Posts the login data to the auth URL; status "0" with userdata.uid is a good token.
	 */
	public static MZToken auth(String json) {
		String reply = MZHttpUtils.httpPost(MZSDK.getInstance().getAuthURL(), json);
		try {
			JSONObject result = new JSONObject(reply);
			JSONObject userdata = result.optJSONObject("userdata");
			if ("0".equals(result.optString("status")) && userdata != null && !userdata.isNull("uid"))
				return new MZToken(true, userdata.getString("uid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new MZToken(false, null);
	}
}
