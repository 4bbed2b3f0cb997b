/*
 * Connects the GameSDK channel to MZSDK. Init, login, pay, logout and exit calls are forwarded to
 * GameSDK.defaultSDK(), and its callbacks are turned into MZSDK init, login, pay and logout
 * events. The isLogin flag is set by the login and logout callbacks, and it gates pay. The
 * Activity stored by initSDK or pay is reused by login and exit, so one of those two must run
 * first. When the ZMSCREORIEN meta-data key is present, logout is reported as an account switch,
 * and failed or cancelled logins restart login.
 */
package com.evletix.mzsdk.u3733;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnLogoutNotifyListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.listener.PaymentInfo;
import com.evletix.mzsdk.ActivityCallbackAdapter;
import com.evletix.mzsdk.InitResult;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.PayResult;
import com.evletix.mzsdk.SDKParams;
import com.evletix.mzsdk.utils.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class U3733SDK{
	
	private static U3733SDK instance;
	private static final String TAG =U3733SDK.class.getSimpleName(); 
	private Activity context;
	/**
	 * Holds the PayParams from the latest pay call, which paySuccess reads to fill the PayResult.
	 * A newer pay call replaces it before an older callback arrives.
	 */
	private PayParams payParams;
	private boolean isLogin=false;
	
	public static U3733SDK getInstance() {  
	      if (instance == null) {  
	    	  instance = new U3733SDK();  
	      }  
	      return instance;  
	}
	
	
	public void initSDK(Activity context,SDKParams sdkParams) {
		this.context=context;
		Log.d(TAG, "initSDK...");
		GameSDK.defaultSDK().init(context,new OnInitListener() {
			@Override
			public void initSuccess() {
				MZSDK.getInstance().onInitSuccess(new InitResult(false));
			}

			@Override
			public void initFailure(String message) {
				Log.e(TAG, "初始化失败:"+message);
				MZSDK.getInstance().onInitFail(-1, message);
			}
		});
		GameSDK.defaultSDK().registerOnLogoutNotifyListener(new OnLogoutNotifyListener() {
			
			@Override
			public void onLogout() {
				// Clearing the flag makes the next pay call start login instead of paying.
				isLogin=false;
				if(MZSDK.getInstance().getMetaData().containsKey("ZMSCREORIEN")){
					MZSDK.getInstance().onSwitchAccount("succ");
				}else
					MZSDK.getInstance().onLogout();
			}
		});

		// onResume is overridden with an empty body, so it skips the adapter's implementation,
		// while onDestroy and onStop delegate to super.
		MZSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
			@Override
			public void onDestroy() {
				super.onDestroy();
			}

			@Override
			public void onResume() {

			}
			
			@Override
			public void onStop() {
				super.onStop();
			}

        });
		
	}
	
	public void pay(Activity context,final PayParams data) {
		this.context=context;
		this.payParams=data;
		// When not logged in, only login starts. The params are stored, but the payment is not
		// resumed after login, so pay has to be called again.
		if(!isLogin){
			login();
		}else{
		    Log.d(TAG, "pay...start");
		    com.c3733.sdk.params.PayParams channelParams = new com.c3733.sdk.params.PayParams();
		    channelParams.roleid =data.getRoleId();
		    // The price is divided by 100 as a float, so 600 becomes 6.0.
		    channelParams.amount = data.getPrice()/100f;
		    channelParams.serverid =data.getServerId();
		    channelParams.productname = data.getProductName();
		    channelParams.productdesc = data.getProductDesc();
		    channelParams.fcallbackurl = data.getPayNotifyUrl();
		    // The order ID and notify URL passed here are the ones MZPay.onOrderSuccess copied
		    // from the server order.
		    channelParams.attach =data.getOrderID();
		    Log.d(TAG, "params="+channelParams.toString());
		    GameSDK.defaultSDK().pay(context, channelParams, new OnPaymentListener() {
				@Override
				public void paySuccess(PaymentInfo info) {
					PayResult payRs=new PayResult();
					// The PayResult fields are filled only when payParams is set; otherwise an
					// empty PayResult is reported.
					if(U3733SDK.this.payParams!=null){
						payRs.setProductID(U3733SDK.this.payParams.getProductId());
						payRs.setProductName(U3733SDK.this.payParams.getProductName());
						payRs.setExtension(U3733SDK.this.payParams.getExtension());
					}
					MZSDK.getInstance().onPaySuccess(payRs);
				}
				
				@Override
				public void payError(String message) {
					Log.e(TAG, "支付失败："+message);
					// Both errors and cancels report code 11; a cancel carries the message
					// "msg:cancel".
					MZSDK.getInstance().onPayFail(11, "msg:" +message);
				}
				
				@Override
				public void payCancel() {
					Log.e(TAG, "取消支付");
					MZSDK.getInstance().onPayFail(11, "msg:" +"cancel");
				}
			});
		    Log.d(TAG, "pay...end");
		}
	}
	
	public void login(){
		Log.d(TAG, "login...start");
		GameSDK.defaultSDK().login(context,new OnLoginListener() {
			@Override
			public void loginSuccess(LoginCallback loginCallback) {
				String mem_id = loginCallback.mem_id;
				String token = loginCallback.user_token;
				// The token and mem_id are wrapped by encodeLoginResult before being reported, and
				// isLogin becomes true only after MZSDK has been notified.
				MZSDK.getInstance().onLoginSuccess(encodeLoginResult(token,mem_id));
				isLogin=true;
			}

			@Override
			public void loginError(String message) {
				Log.e(TAG, "登录失败："+message);
				// With the key present, a failure shows a toast and calls login again, so
				// onLoginFail is not sent and the prompt repeats on every failure.
				if(MZSDK.getInstance().getMetaData().containsKey("ZMSCREORIEN")){
					Toast.makeText(context, "登录失败，请重试！", Toast.LENGTH_LONG).show();
					login();
				}else{
					MZSDK.getInstance().onLoginFail(-1, message);
				}
				isLogin=false;
			}
			
			@Override
			public void loginCancel() {
				if(MZSDK.getInstance().getMetaData().containsKey("ZMSCREORIEN"))
					login();
				else
					MZSDK.getInstance().onLoginFail(-1, "登陆取消");
				isLogin=false;
			}
		});
		Log.d(TAG, "login...end");
	}
	
	/**
	 * Builds an object with app (appid, appkey, sdkid, zmuid) and sdk (channlesdkver, user_token,
	 * mem_id) sections, then Base64-encodes its bytes. getBytes without an argument uses the
	 * platform default charset. On a JSONException, result stays empty and that empty string is
	 * encoded.
	 */
	private String encodeLoginResult(String user_token,String user_id){
		String result="";
		int sdkid = MZSDK.getInstance().getSDKChannel();
		int gameid = MZSDK.getInstance().getAppID();
		String appkey = MZSDK.getInstance().getAppKey();
		String zmuid = MZSDK.getInstance().getPhoneUtils().makeZmUid();
		try {
			JSONObject data = new JSONObject();
			
			JSONObject app_data = new JSONObject();
			app_data.put("appid", gameid);
			app_data.put("appkey", appkey);
			app_data.put("sdkid", sdkid);
			app_data.put("zmuid", zmuid);
			data.put("app", app_data);
			
			JSONObject sdk_data =new JSONObject();
			sdk_data.put("channlesdkver", MZSDK.getInstance().getSDKVersionCode());
			sdk_data.put("user_token", user_token);
			sdk_data.put("mem_id", user_id);
			data.put("sdk", sdk_data);
			
			result = data.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Base64.encode(result.getBytes());
	}
	
	public void logout(){
		GameSDK.defaultSDK().logout();
	}
	
	public void exit() {
		Log.e(TAG, "退出-exit");
		// The exit dialog is shown from the main thread through MZSDK.runOnMainThread.
		MZSDK.getInstance().runOnMainThread(new Runnable() {			
			@Override
			public void run() {
				GameSDK.defaultSDK().exit(context, new OnExitListener() {
					@Override
					public void onExit() {
						Log.e(TAG, "退出-exit-成功");
						// Confirming the exit finishes the stored Activity and then ends the
						// process with status 1.
						context.finish();
						System.exit(1);
					}
					
					@Override
					public void onBackGame() {
						// Choosing to go back only logs, and the game keeps running.
						Log.e(TAG, "退出-exit-返回");
					}
				});
			}
		});
	}
	
}
