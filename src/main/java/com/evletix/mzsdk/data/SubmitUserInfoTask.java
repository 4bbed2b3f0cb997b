/*
 * Posts the info from MZSDKData.makeUserInfo to the user endpoint in the background; the reply, ""
 * on failure, is logged and returned.
 */
package com.evletix.mzsdk.data;

import android.os.AsyncTask;
import android.util.Log;

import com.evletix.mzsdk.utils.MZHttpUtils;

public class SubmitUserInfoTask extends AsyncTask<Void, Void, String> {

	public static final String USER_URL = "http://data-server.example/dataserver/user";

	@Override
	protected String doInBackground(Void... unused) {
		String reply = MZHttpUtils.httpPost(USER_URL, MZSDKData.makeUserInfo());
		Log.d("mzsdk", "SubmitUserInfo:" + reply);
		return reply;
	}
}
