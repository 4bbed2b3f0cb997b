/*
 * Posts one role record to the role endpoint on AsyncTask's background thread and logs the reply.
 */
package com.evletix.mzsdk.data;

import android.os.AsyncTask;
import android.util.Log;

import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.utils.MZHttpUtils;

public class SubmitRoleInfoTask extends AsyncTask<UserExtraData, Void, String> {

	public static final String ROLE_URL = "http://data-server.example/dataserver/role";

	@Override
	protected String doInBackground(UserExtraData... data) {
		// Only data[0] is sent, so execute needs at least one argument; the record is built by
		// MZSDKData.makeRoleInfoEx.
		String reply = MZHttpUtils.httpPost(ROLE_URL, MZSDKData.makeRoleInfoEx(data[0]));
		Log.d("mzsdk", "SubmitRoleInfo:" + reply);
		return reply;
	}
}
