/*
 * Builds the JSON payloads that describe the device, the player's role and the user, and fetches
 * the client's network area information. makeDeviceInfo reads hardware values from the PhoneUtils
 * held by the MZSDK singleton. makeRoleInfo serializes UserExtraData. makeRoleInfoEx and
 * makeUserInfo combine those values with the app ID and the zmuid from PhoneUtils. When PhoneUtils
 * or the role input is missing, the builders return null or an empty string instead of throwing.
 * initAreaInfo fills the shared static area fields from a worker thread, so callers see empty
 * strings until that request has finished.
 */
package com.evletix.mzsdk.data;

import android.text.TextUtils;
import android.util.Log;

import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.utils.MZHttpUtils;
import com.evletix.mzsdk.utils.PhoneUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MZSDKData {



	/**
	 * Hands the role data to SubmitRoleInfoTask and returns false at once, so the return value
	 * never reflects whether the submission succeeded.
	 */
	public static boolean SubmitRoleInfo(UserExtraData  userExtraData) {
		
		new SubmitRoleInfoTask().execute(userExtraData);
		
		return false;
	}
	
	public static void SubmitUserInfo(){
		new SubmitUserInfoTask().execute();
	}

	
	/**
	 * These start empty and are written only by the initAreaInfo thread. A field keeps its
	 * previous value when the response lacks that key or cannot be parsed.
	 */
	public static String ip = "";
	public static String country = "";
	public static String province = "";
	public static String city = "";
	
	public static void initAreaInfo(){
		
		// The HTTP call runs on its own thread because Android forbids network access on the main
		// thread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				String baseurl="http://area.example/ipserver/get";
				Map<String, String> params = new HashMap<String, String>();
				params.put("fm", "json");
				
				String result = MZHttpUtils.httpGet(baseurl, params);

				// If the response is not valid JSON, the JSONException is printed and none of the
				// area fields change.
				try {
					JSONObject jsonObj = new JSONObject(result);
					
					if(jsonObj.has("ip")){
						ip = jsonObj.optString("ip", "");
					}
					
					if(jsonObj.has("country")){
						country = jsonObj.optString("country", "");
					}
					
					if(jsonObj.has("city")){
						city = jsonObj.optString("city", "");
					}
					
					if(jsonObj.has("province")){
						province = jsonObj.optString("province", "");
					}

					Log.d("AREA", ip);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	
	public static JSONObject makeDeviceInfo(){
		
		PhoneUtils phoneUtils = MZSDK.getInstance().getPhoneUtils();
		
		if(phoneUtils == null)
			return null;
		
		String imsi = phoneUtils.getImsi();
		String imei = phoneUtils.getImei();
		// No separator is added, so a system version of "9" gives "Android9".
		String osver = "Android" + phoneUtils.getSystemVer();
		String model = phoneUtils.getPhoneModel();
		// For example, a width of 1080 and a height of 1920 give "1080x1920".
		String screensize = phoneUtils.getScreenWidth()+"x"+phoneUtils.getScreenHeight();
	
		JSONObject deviceJSONObject = new JSONObject();
		try {
			deviceJSONObject.put("imsi", imsi);
			deviceJSONObject.put("imei", imei);
			deviceJSONObject.put("osver", osver);
			deviceJSONObject.put("model", model);
			deviceJSONObject.put("screensize", screensize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Log.d("mzsdk" ,"makeDeviceInfo:" + deviceJSONObject.toString()  );
		return deviceJSONObject;
	}
	
	
	public static String makeRoleInfo(UserExtraData userExtraData){
		
		String strJSONObject = "";
		
		JSONObject roleJSONObject = null;
		// A null input yields an empty string rather than null, and makeRoleInfoEx tests for that
		// with TextUtils.isEmpty.
		if(userExtraData != null){
			roleJSONObject = new JSONObject();
			try {
				// Appending "" turns the numeric getters into strings, so the JSON holds values
				// such as "12" rather than 12. The name fields are stored as returned.
				roleJSONObject.put("datatype", userExtraData.getDataType()+"");
				roleJSONObject.put("serverid", userExtraData.getServerID()+"");
				roleJSONObject.put("servername", userExtraData.getServerName());
				roleJSONObject.put("roleid", userExtraData.getRoleID());
				roleJSONObject.put("rolename", userExtraData.getRoleName());
				roleJSONObject.put("rolelevel", userExtraData.getRoleLevel()+"");
				roleJSONObject.put("moneynum", userExtraData.getMoneyNum()+"");
				roleJSONObject.put("partyname", userExtraData.getPartyName());
				roleJSONObject.put("rolecreatetime", userExtraData.getRoleCTime()+"");
				roleJSONObject.put("rolelevelmtime", userExtraData.getRoleLevelMTime()+"");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			Log.d("mzsdk" ,"makeRoleInfo:" + roleJSONObject.toString()  );
			strJSONObject = roleJSONObject.toString();
		}
		
		return strJSONObject;
	}
	
	
	public static String makeRoleInfoEx(UserExtraData userExtraData){
		
		String strJSONObject = "";
		
		if(userExtraData == null){
			return strJSONObject;
		}
		
		PhoneUtils phoneUtils = MZSDK.getInstance().getPhoneUtils();
		
		if(phoneUtils == null)
			return strJSONObject;
		
		// The role JSON is reparsed into a new JSONObject so that appid, zmuid and device land in
		// the same flat object as the role keys.
		String roleinfoObject = makeRoleInfo(userExtraData);
		
		if(TextUtils.isEmpty(roleinfoObject))
			return strJSONObject;
		
		String appid = String.valueOf(MZSDK.getInstance().getAppID());
		String zmuid = phoneUtils.makeZmUid();
		JSONObject deviceinfoObject = makeDeviceInfo();

		JSONObject roleExJSONObject = null;
		try {
			roleExJSONObject = new JSONObject(roleinfoObject);
			roleExJSONObject.put("appid", appid);
			roleExJSONObject.put("zmuid", zmuid);
			// The device key is left out rather than set to null when makeDeviceInfo returns null.
			if(deviceinfoObject != null)
				roleExJSONObject.put("device", deviceinfoObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Log.d("mzsdk" ,"makeRoleInfoEx:" + roleExJSONObject.toString()  );
		strJSONObject = roleExJSONObject.toString();

		return strJSONObject;
	}
	
	
	public static String makeUserInfo(){
		
		String strJSONObject = "";
		PhoneUtils phoneUtils = MZSDK.getInstance().getPhoneUtils();
		
		if(phoneUtils == null)
			return strJSONObject;
		
		String appid = String.valueOf(MZSDK.getInstance().getAppID());
		// The prover value is fixed at "1", while sdkindx comes from the SDK channel number.
		String prover = "1";
		String zmuid = phoneUtils.makeZmUid();
		String sdkindx = String.valueOf(MZSDK.getInstance().getSDKChannel());
		JSONObject deviceinfoObject = makeDeviceInfo();

		JSONObject userJSONObject = null;
		try {
			userJSONObject = new JSONObject();
			userJSONObject.put("appid", appid);
			userJSONObject.put("prover", prover);
			userJSONObject.put("zmuid", zmuid);
			userJSONObject.put("sdkindx", sdkindx);
			userJSONObject.put("subchannel", MZSDK.getInstance().getZmSubChannelFromMeta());
			if(deviceinfoObject != null)
				userJSONObject.put("device", deviceinfoObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Log.d("mzsdk" ,"makeUserInfo:" + userJSONObject.toString()  );
		strJSONObject = userJSONObject.toString();
		
		return strJSONObject;
	}

}
