/*
 * Static bridge between the game client and MZSDK. initMZSDK registers the init, user, share and
 * pay listeners and starts the SDK. zmsdk_login logs in through the SDK, whose result arrives in
 * onLoginSuccess. When the SDK has no login support, it instead posts Base64 login JSON to
 * AUTH_URL on a background thread. Both routes feed parseAuthResult, which stores the result in
 * userJson and passes it to loginSuccCallback to send a LoginInfo packet. zmsdk_payReal builds
 * payment parameters, and zmsdk_submitExtraDataReal reports role data taken from ServerManager,
 * LoginInfo and DataCenter.
 */
package com.zm.h5rt;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.game.app.AppConfig;
import com.game.app.ExitManager;
import com.evletix.mzsdk.IMZSDKInitListener;
import com.evletix.mzsdk.IMZSDKPayListener;
import com.evletix.mzsdk.IMZSDKShareListener;
import com.evletix.mzsdk.IMZSDKUserListener;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.PayResult;
import com.evletix.mzsdk.ShareParams;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.plugin.MZPay;
import com.evletix.mzsdk.plugin.MZUser;
import com.evletix.mzsdk.utils.Base64;
import com.evletix.mzsdk.utils.MZHttpUtils;
import com.evletix.mzsdk.verify.MZToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tx.convoy.DataCenter;
import tx.convoy.LoginInfo;
import tx.convoy.NetClient;
import tx.convoy.Packet;
import tx.convoy.PacketWaiter;
import tx.convoy.PlayerData;
import tx.convoy.RoleInfo;
import tx.convoy.ServerManager;

public class ZmSdkWrapper {
	
	public static String TAG ="h5rt";
	
	public static final String AUTH_URL = "https://auth.example/authserver/auth";
	

	
	/**
	 * Holds the last auth result accepted by parseAuthResult: the userdata object plus a common
	 * object. It is replaced on each accepted result, never merged.
	 */
	private static JSONObject userJson = null;
	private static int loginOrInit = -1;
	private static Object lockobj = new Object();
	/**
	 * Read only by the HTTP auth path of zmsdk_login, which sends its nick and head when it is
	 * non-null.
	 */
	static JSONObject userInfo = null;
	
	
	static String encodeLoginResult(){
		return encodeLoginResult(MZSDK.getInstance().getPhoneUtils().makeZmUid(),"","");
	}
	
	/**
	 * Builds {app:{appid,sdkid,appkey,zmuid}, sdk:{channlesdkver,uid,name,avatar}} from MZSDK
	 * values and the given nick and head, then Base64-encodes the default-charset bytes; zmuid and
	 * sdk uid both come from a fresh makeZmUid call.
	 */
	static String encodeLoginResult(String uid,String nick,String head){
		final int sdkIdx = MZSDK.getInstance().getSDKChannel();
		final int appID = MZSDK.getInstance().getAppID();
		final String appKey = MZSDK.getInstance().getAppKey();
		final String zmUid = MZSDK.getInstance().getPhoneUtils().makeZmUid();
		String msg = "";
		try {
			JSONObject loginJson = new JSONObject();
			JSONObject appJson = new JSONObject();
			appJson.put("appid", appID);
			appJson.put("sdkid", sdkIdx);
			appJson.put("appkey", appKey);
			appJson.put("zmuid", zmUid);
			loginJson.put("app", appJson);
			
			JSONObject sdkJson = new JSONObject();
			sdkJson.put("channlesdkver", MZSDK.getInstance().getSDKVersionCode());
			sdkJson.put("uid", zmUid);
			sdkJson.put("name", nick);
			sdkJson.put("avatar", head);
			loginJson.put("sdk", sdkJson);
			msg = loginJson.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Base64.encode(msg.getBytes());
	}
	
	/**
	 * Registers all four listeners before calling init with channelDataMap and then onCreate.
	 * WxTianXunActivity passes itself as act, which the pay listener keeps for its toasts.
	 */
	public static void initMZSDK(final Activity act) {
		Log.i(TAG, "initMZSDK...");
		MZSDK.getInstance().setSDKInitListener(new IMZSDKInitListener(){
			@Override
			public void onInitResult(int arg) {
				//sdk init callback
				Log.d(TAG, "sdk init result: " + arg);
			}
		});
    	
    	MZSDK.getInstance().setSDKUserListener(new IMZSDKUserListener() {

			@Deprecated
			@Override
			public void onAuthResult(MZToken token) {
				Log.d(TAG,"账号认证回调");
			}

			@Override
			public void onLoginFail(int code, String msg) {
				//login fail
				Log.d(TAG, "login fail...");
			}

			// The SDK login route ends here: data goes to parseAuthResult, and a false result is
			// only logged, unlike the HTTP route, which also calls loginFail.
			@Override
			public void onLoginSuccess(String data) {
				//login success
				Log.d("mzsdk", "onLoginSuccess");
				
				if(!parseAuthResult(data)){
					Log.d("mzsdk", "auth fail");
				}
			}

			@Override
			public void onLogout() {
				//logout
				Log.d(TAG,"账号注销回调");
			}

			@Override
			public void onQueryAntiAddiction(int code) {
				Log.d(TAG,"防沉迷返回:"+code);
			}

			@Override
			public void onRealNameRegister(boolean isSuccess) {
				Log.d(TAG,"实名认证返回 :"+isSuccess);
			}

			@Override
			public void onSwitchAccount() {
				// Delegates to the String overload with null, which does nothing, so account
				// switches have no effect.
				onSwitchAccount(null);
			}

			@Override
			public void onSwitchAccount(String data){
			}
		});
    	
    	MZSDK.getInstance().setSDKShareListener(new IMZSDKShareListener() {

			@Override
			public void onShareResult(boolean success, ShareParams params) {
			}
		});
    	
    	MZSDK.getInstance().setSDKPayListener(new IMZSDKPayListener() {

			@Override
			public void onPayFail(int code, String msg) {
				Log.d("zmsdktest", "onPayFail msg_:" + msg+" code_:"+code);
				// Toasts are posted through runOnUiThread so they appear on act's UI thread
				// whichever thread reports the pay result.
				act.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(act, "支付失败", Toast.LENGTH_SHORT).show();

					}
				});
			}

			@Override
			public void onPaySuccess(PayResult payResult) {
				Log.d("zmsdktest", "onPaySuccess:" + payResult.getProductID() + " " + payResult.getProductName() + " " + payResult.getExtension());
				act.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(act, "支付成功", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
    	
    	
    	MZSDK.getInstance().init(act, channelDataMap);
    	MZSDK.getInstance().onCreate();
	}
	
	static void loginFail(){
		Log.e(TAG, "login fail...");
	}
	
	
		/**
		 * Needs uid, t and sign inside userdata. The userdata value is read back as text and
		 * parsed again, and a missing key throws JSONException, which is printed, so no packet is
		 * sent. Otherwise it sends packet 4097 with the short 0x100 and a LoginInfo flagged for
		 * user name, token, sign and client info, then waits through PacketWaiter on 4097 and
		 * 4098.
		 */
		public static void loginSuccCallback(final JSONObject userJson) {
			try {
				final String userdata = userJson.getString("userdata");
				final JSONObject userdataJson = new JSONObject(userdata);
				final String userName = userdataJson.getString("uid");
				final String token = userdataJson.getString("t");
				final String sign = userdataJson.getString("sign");
								
				Packet packet = Packet.create((short) 4097);
				packet.writeShort((short) 0x100);
				LoginInfo loginInfo = new LoginInfo();
				loginInfo.setUserName(userName);
				loginInfo.addFlag(LoginInfo.USER_NAME);
				loginInfo.setToken(token);
				loginInfo.addFlag(LoginInfo.TOKEN);
				loginInfo.setSign(sign);
				loginInfo.addFlag(LoginInfo.SIGN);
				loginInfo.setClientInfo(AppConfig.clientInfo);
				loginInfo.addFlag(LoginInfo.CLIENT_INFO);
				packet.write(loginInfo);
				NetClient.getInstance().send(packet);
				PacketWaiter.waitFor((short) 4097,
						(short) 4098);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	/**
	 * 返回键方法 请游戏开发者统一调用此接口
	 */
	public static  boolean onKeyDown() {
		// Uses the SDK's own exit when the SDK reports support for "exit", otherwise
		// ExitManager.exit. Both paths return true, so a caller always sees the key as handled.
		if(MZUser.getInstance().isSupport("exit")){
			MZUser.getInstance().exit();
			return true;
		}
		
		ExitManager.exit();
		return true;
	}
	
	private static Map channelDataMap = null;
	

	
	/**
	 * Accepts only a non-empty JSON string whose status is "0" and whose userdata object has a
	 * non-null uid. Example: {"status":"0","userdata":{"uid":"42","t":"x","sign":"y"}} gains name
	 * "42" and common {sdkindex: the SDK channel}, goes to loginSuccCallback, and returns true.
	 */
	static boolean parseAuthResult(final String authResult){
		boolean succ = false;
		if (!TextUtils.isEmpty(authResult)) {
			try {
				JSONObject jsonObject = new JSONObject(authResult);
				// A missing status throws here and the method returns false; any status other than
				// "0" also returns false, and userJson is left untouched.
				String status = jsonObject.getString("status");

				if ("0".equals(status) && jsonObject.has("userdata")) {
					JSONObject userdata = jsonObject
							.getJSONObject("userdata");
					if (userdata != null && !userdata.isNull("uid")) {
						userJson = new JSONObject();
						userJson.put("userdata", userdata);
						if (!userdata.has("name")) {
							//username is absent!use uid instead.
							final String uid = userdata
									.getString("uid");
							userJson.getJSONObject("userdata")
									.put("name", uid);
							Log.d(TAG, "Lack of username, use uid instead.");
						}
						if (!jsonObject.isNull("common")) {
							final JSONObject common = jsonObject
									.getJSONObject("common");
							userJson.put("common", common);
							Log.d(TAG, "basePkt with channel sdk, use commondata="+common.toString());
						}else{
							//common data is absent, use the sdk channel as sdkindex
							final JSONObject common = new JSONObject();
							common.put("sdkindex", "" + MZSDK.getInstance().getSDKChannel());
							userJson.put("common", common);
							Log.d(TAG, "basePkt without channel sdk, force sdkindex=0");
						}
						// An empty uid string still calls loginFail but leaves succ true, so true
						// only means userJson was rebuilt, not that login went ahead.
						if(TextUtils.isEmpty(userdata.optString("uid","")))
							loginFail();
						else
							loginSuccCallback(userJson);
						succ = true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return succ;
	}
	
	/**
	 * "init" and "pay" are always supported, and "share" follows the SDK's share support.
	 * "reportRoleStatus" needs SDK support for "report" or "submitExtraData". Any other name,
	 * including null, returns false.
	 */
	public static boolean zmsdk_isSupportMethod(final String methodName){
		boolean succ = false;
		if("init".equals(methodName) || "pay".equals(methodName))
			succ = true;
		else if("share".equals(methodName))
			succ = MZUser.getInstance().isSupport("share");
		else if("reportRoleStatus".equals(methodName))
			if(MZUser.getInstance().isSupport("report") || MZUser.getInstance().isSupport("submitExtraData"))
				succ = true;
		return succ;
	}
	
	public static void zmsdk_login(){
		Log.e(TAG, "call MZSDK login");
		// Without SDK login support, auth runs on a new thread, and loginFail is called if
		// parseAuthResult rejects the reply. With support, MZUser.login runs on the main thread.
		if(!MZUser.getInstance().isSupport("login")){
			//force auth mode
			Log.w(TAG, "login no support!!! ");
			//auth by httppost...
			new Thread(new Runnable() {
				@Override
				public void run() {
					String head = "";
					String nick = "";
					String authRet = "";
					if(userInfo!=null){
						try {
							// nick is read before head, so a missing nick leaves both empty while
							// a missing head keeps the nick.
							nick = userInfo.getString("nick");
							head = userInfo.getString("head");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						authRet = MZHttpUtils.httpPost(
								AUTH_URL,
								encodeLoginResult(MZSDK.getInstance().getPhoneUtils().makeZmUid(), nick, head)
						);
					}else{
						authRet = MZHttpUtils.httpPost(
								AUTH_URL,
								encodeLoginResult()
						);
					}
					
					if (!parseAuthResult(authRet)){
						loginFail();
					}
					
				}
			}).start();
		}else{
			MZSDK.getInstance().runOnMainThread(new Runnable(){
				@Override
				public void run() {
					Log.w(TAG, "login start");
					MZUser.getInstance().login();
				}
			});
		}
	}
	
	public static void zmsdk_pay(PayParams params){
		MZPay.getInstance().pay(params);
	}
	
	/**
	 * rmb is multiplied by 100, so 6 becomes 600. The role name and level come from the first
	 * role, and the level falls back to 1 if reading it throws. Any other exception, such as no
	 * player data or no role yet, is logged and reported as a failed pay; nothing is sent to pay.
	 */
	public static void zmsdk_payReal(int gameGoodId,int rmb,String gameOrderId,String cpNotifyUrl){
		PayParams params = new PayParams();
		try {
			params.setProductId(""+gameGoodId);
			params.setProductName("元宝");
			params.setProductDesc("元宝");
			params.setPrice(rmb*100);
			params.setRatio(1);
			params.setServerName(ServerManager.getInstance().getServerName());
			params.setServerId(""+ServerManager.getInstance().getServerId());
			
			final RoleInfo firstRole = DataCenter.instance.getPlayerData().getRoles()[0];
			params.setRoleId(""+DataCenter.instance.getPlayerData().getRoleId());
			params.setRoleName(firstRole.getName());
			try {
				params.setRoleLevel(firstRole.getLevel());
			} catch (Exception e) {
				params.setRoleLevel(1);
			}
			params.setVip("0");
			params.setExtension(gameOrderId);
			params.setPayNotifyUrl("");
			// The CP notify URL goes into check while payNotifyUrl stays empty; gameOrderId
			// travels in extension, which onPaySuccess logs.
			params.setCheck(cpNotifyUrl);

		} catch (Exception e) {
			Log.e(TAG, "request pay params error!!!");
			Log.e(TAG, "params=" + params.toString());
			MZSDK.getInstance().onPayFail(11, "request pay params error");
			return;
		}
		zmsdk_pay(params);
	}
	
	public static void zmsdk_submitExtraData(UserExtraData data){
		Log.d(TAG, data.toString());
		MZUser.getInstance().submitExtraData(data);
	}
	
	public static void zmsdk_submitExtraDataCreateName(){
	}
	
	/**
	 * Fills every field with defaults first, then overrides them. A non-empty roleName sets only
	 * the name, leaving level "0", money 0, VIP "0" and party "无". An empty roleName, which every
	 * callback here passes, takes the name and level from the first role and money, VIP and party
	 * from the player data, where present. Example: LevelUpCallback passes type 4 and "", so the
	 * first role's name and level are reported.
	 */
	public static void zmsdk_submitExtraDataReal(int type,String roleName){
		
		Log.d(TAG, "zmsdk_submitExtraDataReal===="
				+ "type==" + type );
		
		UserExtraData data = new UserExtraData();
		data.setDataType(type);
		try {
			// If getServerId throws, the server ID falls back to 0.
			data.setServerID(ServerManager.getInstance().getServerId());
		} catch (Exception e) {
			data.setServerID(0);
		}
		data.setServerName(ServerManager.getInstance().getServerName());
		
		data.setRoleID(LoginInfo.current().getRoleId() + "");
		data.setRoleName("");
		data.setRoleLevel("0");
		data.setMoneyNum(0);
		data.setVIP("0");
		data.setPartyId("0");
		data.setPartyName("无");
		
		if (!"".equals(roleName)) {
			data.setRoleName(roleName);
		} else {
			
			final PlayerData playerData = DataCenter.instance.getPlayerData();
			if (null != playerData) {
				if(playerData.getRoles()!=null){
					final RoleInfo firstRole = playerData.getRoles()[0];
					data.setRoleName(firstRole.getName());
					data.setRoleLevel("" + firstRole.getLevel());
				}
				data.setMoneyNum(playerData.getMoney());
				data.setVIP(""+playerData.getVipLevel());
				data.setPartyId(""+playerData.getPartyId());
				data.setPartyName(""+playerData.getPartyName());
			}
		}
		// 设置职业
		data.setProfessionId("0");
		data.setProfession("无");
		data.setGender("无");
		data.setFightValue("0");
		data.setPartyRoleId("0");
		data.setPartyRoleName("无");
		data.setFriendlist("");
		zmsdk_submitExtraData(data);
	}
}
