/*
 * Central singleton through which the game and SDK plugins exchange configuration, lifecycle calls
 * and result events. The application proxy calls onAppAttachBaseContext first; it loads plugin
 * parameters, manifest meta-data and the fee list, and creates application listeners by
 * reflection. The activity then calls init, which stores the activity and starts the user, pay and
 * share plugins. Plugins report outcomes through the on* event methods, which post each registered
 * listener's callback to the main thread. Login success POSTs the login JSON to an auth server on
 * a background thread and, when an auth URL is configured, verifies it with AuthTask.
 */
package com.evletix.mzsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.evletix.mzsdk.data.MZSDKData;
import com.evletix.mzsdk.plugin.MZPay;
import com.evletix.mzsdk.plugin.MZShare;
import com.evletix.mzsdk.plugin.MZUser;
import com.evletix.mzsdk.utils.CallBack;
import com.evletix.mzsdk.utils.MZHttpUtils;
import com.evletix.mzsdk.utils.PhoneUtils;
import com.evletix.mzsdk.verify.MZToken;
import com.evletix.mzsdk.verify.MZVerify;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MZSDK {

	private static MZSDK instance;

	/**
	 * Keys looked up in paramsMap, metaData or sdkParams; MZ_SUB_CHANNEL is read only from
	 * paramsMap, and ZMSUBCHANNEL only from metaData.
	 */
	public static final String MZ_SUBCHANNEL = "MZ_SUB_CHANNEL";
	public static final String MZ_VERSIONCODE = "MZ_SDK_VERSION_CODE";
	public static final String MZ_CHANNEL = "MZ_CHANNEL";
	public static final String MZ_APPKEY = "MZ_APP_KEY";
	public static final String MZ_APPID = "MZ_APP_ID";
	public static final String MZ_ZMSUBCHANNEL = "ZMSUBCHANNEL";

	/**
	 * Set by init(Activity, Map); where it holds a key, its String value takes precedence over
	 * metaData or sdkParams in the getters. init(Activity) leaves it unchanged.
	 */
	private Map paramsMap;

	private Activity activity;

	private String sdkUserId = null;

	private MZToken uToken = null;

	private PhoneUtils phoneUtils = null;

	private JSONObject sdkOrderParam = new JSONObject();

	/**
	 * Raw auth server response, written by the background thread in onLoginSuccess; it stays null
	 * until the first response arrives.
	 */
	String loginRetStr = null;

	/**
	 * Cache for getLogicChannel. Only a value above 0 counts as resolved, so a result of 0 is
	 * looked up again on every call.
	 */
	private int logicChannel;

	private SDKParams sdkParams;

	private Bundle metaData;

	private List feeList;

	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
	 * them.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The listener setters skip null and already-registered (equals) entries, so each listener
	 * receives a given event once, in registration order.
	 */
	private List initListeners = new ArrayList();

	List userListeners = new ArrayList();

	private List payListeners = new ArrayList();

	private List shareListeners = new ArrayList();

	private List activityCallbacks = new ArrayList(1);

	private List applicationListeners = new ArrayList(2);

	private Application application;

	private MZSDK() {
	}

	public static MZSDK getInstance() {
		if (instance == null)
			instance = new MZSDK();
		return instance;
	}

	/**
	 * CONTEXT_INCLUDE_CODE gives the returned context a class loader for the other package's code,
	 * which goMzPay needs to load that package's activity class.
	 */
	private Context createGameContext(String packageName)
			throws PackageManager.NameNotFoundException {
		return this.activity.createPackageContext(packageName,
				Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
	}

	/**
	 * Returns null for a null or empty name, or when the class cannot be found or instantiated;
	 * the class needs an accessible no-argument constructor. A leading dot is relative to this
	 * package, so ".Foo" becomes "com.evletix.mzsdk.Foo".
	 */
	private IApplicationListener createApplicationListener(
			Application application, String className) {
		if (className == null || SDKTools.isNullOrEmpty(className)) {
			return null;
		}
		if (className.startsWith(".")) {
			className = "com.evletix.mzsdk" + className;
		}
		try {
			Class listenerClass = Class.forName(className);
			return (IApplicationListener) listenerClass.newInstance();
		} catch (ClassNotFoundException | InstantiationException
				| IllegalAccessException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Runs on the main thread from AuthTask.onPostExecute. Only a successful token replaces
	 * sdkUserId and uToken; a failed one leaves the previous values but is still delivered to
	 * every user listener.
	 */
	private void handleAuthResult(final MZToken uToken) {
		if (uToken.isSuc()) {
			this.sdkUserId = uToken.getSdkUserID();
			this.uToken = uToken;
		}
		for (Iterator iterator = this.userListeners.iterator(); iterator
				.hasNext();) {
			final IMZSDKUserListener listener = (IMZSDKUserListener) iterator
					.next();
			runOnMainThread(new Runnable() {
				public void run() {
					listener.onAuthResult(uToken);
				}
			});
		}
	}

	/**
	 * A paramsMap value is a String parsed here, so "1001" gives 1001 and a non-numeric value
	 * throws NumberFormatException. The fallback is the int meta-data entry, and 0 when neither
	 * source has the key.
	 */
	public int getAppID() {
		if (this.paramsMap != null && this.paramsMap.containsKey(MZ_APPID)) {
			return Integer.parseInt((String) this.paramsMap.get(MZ_APPID));
		}
		if (this.metaData != null && this.metaData.containsKey(MZ_APPID)) {
			return this.metaData.getInt(MZ_APPID);
		}
		return 0;
	}

	public String getAppKey() {
		if (paramsMap != null && paramsMap.containsKey(MZ_APPKEY))
			return (String) paramsMap.get(MZ_APPKEY);
		if (metaData != null && metaData.containsKey(MZ_APPKEY))
			return metaData.getString(MZ_APPKEY);
		return "";
	}

	public Application getApplication() {
		return this.application;
	}

	/**
	 * Returns null when sdkParams has not been loaded or lacks MZ_AUTH_URL; isAuth, and so
	 * checkAndAuth, depends on this.
	 */
	public String getAuthURL() {
		if (sdkParams != null && sdkParams.contains("MZ_AUTH_URL"))
			return sdkParams.getString("MZ_AUTH_URL");
		return null;
	}

	public Activity getContext() {
		return activity;
	}

	// Exact fee id match first, then the first fee id containing the given one.
	public FeeInfo getFeeInfoById(String s) {
		// First pass: exact match. With fee ids "A10" and "A1", the query "A1" returns "A1" even
		// though "A10" comes first in the list.
		Iterator iterator = feeList.iterator();
		FeeInfo feeInfo;
		do {
			if (!iterator.hasNext())
				for (Iterator partialIterator = feeList.iterator();;) {
					if (!partialIterator.hasNext())
						return null;
					feeInfo = (FeeInfo) partialIterator.next();
					if (feeInfo.getFeeid().contains(s))
						return feeInfo;
				}
			feeInfo = (FeeInfo) iterator.next();
		} while (!feeInfo.getFeeid().equals(s));
		return feeInfo;
	}

	public int getLogicChannel() {
		if (logicChannel > 0)
			return logicChannel;
		// A non-numeric channel string throws NumberFormatException. The application field is set
		// in onAppCreate, so this should be called after that hook.
		String channelStr = SDKTools.getLogicChannel(application,
				"mzchannel_");
		if (!TextUtils.isEmpty(channelStr))
			logicChannel = Integer.parseInt(channelStr);
		else
			logicChannel = 0;
		return logicChannel;
	}

	public String getLoginRetStr() {
		return loginRetStr;
	}

	/**
	 * Read only from meta-data; returns an empty string when meta-data is absent or lacks the key.
	 */
	public String getMZChannel() {
		if (metaData != null && metaData.containsKey(MZSDK.MZ_CHANNEL))
			return metaData.getString(MZSDK.MZ_CHANNEL);
		return "";
	}

	public Bundle getMetaData() {
		return this.metaData;
	}

	public Map getParamsMap() {
		return paramsMap;
	}

	public PhoneUtils getPhoneUtils() {
		return this.phoneUtils;
	}

	/**
	 * Same precedence as getAppID: a String in paramsMap is parsed, then sdkParams is used as an
	 * int, and 0 when neither has the key.
	 */
	public int getSDKChannel() {
		if (paramsMap != null && paramsMap.containsKey("SDKChannel")) {
			return Integer.parseInt((String) paramsMap.get("SDKChannel"));
		}
		if (sdkParams != null && sdkParams.contains("SDKChannel"))
			return sdkParams.getInt("SDKChannel");
		return 0;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public String getSDKUserID() {
		return sdkUserId;
	}

	/**
	 * Returns the paramsMap string first, then the sdkParams value, else an empty string.
	 */
	public String getSDKVersionCode() {
		if (paramsMap != null && paramsMap.containsKey(MZ_VERSIONCODE))
			return (String) paramsMap.get(MZ_VERSIONCODE);
		if (sdkParams != null && sdkParams.contains(MZ_VERSIONCODE))
			return sdkParams.getString(MZ_VERSIONCODE);
		return "";
	}

	public JSONObject getSdkOrderParam() {
		return sdkOrderParam;
	}

	/**
	 * Returns userdata.uid from the stored login response. It returns null before any login
	 * response, when userdata is missing or JSON null, or when parsing fails; a missing "uid" also
	 * throws JSONException, which is logged here.
	 */
	public String getSpUid() {
		String spUid = null;
		if (!TextUtils.isEmpty(loginRetStr)) {
			try {
				JSONObject jsonObject = new JSONObject(loginRetStr);
				if (jsonObject.has("userdata")
						&& !jsonObject.isNull("userdata")) {
					JSONObject userData = jsonObject
							.getJSONObject("userdata");
					spUid = userData.getString("uid");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return spUid;
	}

	/**
	 * Returns only a value passed through init(Activity, Map), else an empty string.
	 */
	public String getSubchannel() {
		if (paramsMap != null && paramsMap.containsKey(MZ_SUBCHANNEL))
			return (String) paramsMap.get(MZ_SUBCHANNEL);
		return "";
	}

	public MZToken getUToken() {
		return this.uToken;
	}

	/**
	 * The meta-data value may be stored as an int or a string. Examples: int 3 gives "3"; string
	 * "abc" gives "abc"; an empty string gives "0"; a missing key gives null. This dereferences
	 * metaData, so onAppAttachBaseContext must have run first.
	 */
	public String getZmSubChannelFromMeta() {
		String subChannel = null;
		if (this.getMetaData().containsKey(MZ_ZMSUBCHANNEL)) {
			int index = -1;
			try {
				// For a string value, Bundle.getInt returns the default -1, which sends control to
				// the getString branch below.
				index = this.getMetaData().getInt(MZ_ZMSUBCHANNEL, -1);
			} catch (Exception es) {
			}

			// An int stored as -1 also lands here; getString then returns null for the int entry,
			// so the result becomes "0".
			if (-1 == index) {
				subChannel = this.getMetaData().getString(MZ_ZMSUBCHANNEL);
			} else {
				subChannel = "" + index;
			}
			Log.d("MZSDK", "SUBC_:" + subChannel);
			if (TextUtils.isEmpty(subChannel))
				subChannel = "0";
			return subChannel;
		}
		return subChannel;
	}

	/**
	 * Returns without launching payment in the install branch below. The "channel" extra carries
	 * this app's id as text, while "appid" is a fixed number.
	 */
	public void goMzPay(PayParams payParams) {
		// With the companion package installed, an explicit intent targets its main activity,
		// using a class loaded from that package's own context. A lookup or launch failure is only
		// logged.
		if (SDKTools.isAppInstalled(this.activity, "com.evletix.gamecenter.apkzf")) {
			Intent intent = new Intent();
			intent.putExtra("num", payParams.getBuyNum());
			intent.putExtra("price", payParams.getPrice());
			intent.putExtra("appid", 6005);
			intent.putExtra("feeid", payParams.getProductId());
			intent.putExtra("feename", payParams.getProductName());
			intent.putExtra("uid", payParams.getRoleId());
			intent.putExtra("channel", String.valueOf(getAppID()));
			intent.putExtra("ext", payParams.getOrderID());
			try {
				Context gameContext = createGameContext("com.evletix.gamecenter.apkzf");
				ClassLoader loader = gameContext.getClassLoader();
				intent.setClass(
						gameContext,
						loader.loadClass("com.evletix.gamecenter.apkzf.MainActivity"));
				this.activity.startActivity(intent);
				return;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return;
			}
		}
		// Otherwise, copies the APK bundled in assets into the app's files directory and starts
		// installation, but only if the copy succeeded.
		String apkPath = this.activity.getFilesDir().getPath() + File.separator
				+ "zm_center.apk";
		boolean ret = SDKTools.copyApkFromAssets(this.activity,
				"mzdata/res.bin", apkPath);
		if (ret)
			SDKTools.NormalInstall(this.activity, apkPath);
	}

	/**
	 * Stores the activity used by goMzPay and as the runOnMainThread fallback, then initializes
	 * the user, pay and share plugins in that order.
	 */
	public void init(Activity activity) {
		this.activity = activity;
		MZUser.getInstance().init();
		MZPay.getInstance().init();
		MZShare.getInstance().init();
		phoneUtils = PhoneUtils.getInfo(activity);
	}

	/**
	 * Same as init(Activity), but also stores params, which then overrides metaData and sdkParams
	 * in the getters.
	 */
	public void init(Activity activity, Map params) {
		this.activity = activity;
		this.paramsMap = params;
		MZUser.getInstance().init();
		MZPay.getInstance().init();
		MZShare.getInstance().init();
		phoneUtils = PhoneUtils.getInfo(activity);
	}

	public boolean isAuth() {
		return getAuthURL() != null;
	}

	/**
	 * Activity callbacks run synchronously on the caller's thread in registration order, unlike
	 * the listener events, which are posted to the main thread.
	 */
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (activityCallbacks != null) {
			Iterator it = this.activityCallbacks.iterator();
			while (it.hasNext()) {
				IActivityCallback activityCallBack = (IActivityCallback) it.next();
				activityCallBack.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Clearing first keeps a repeated call from duplicating listeners. Plugin info must load
	 * before sdkParams and meta-data are read from it, and every getter and getFeeInfoById relies
	 * on what this step stores.
	 */
	public void onAppAttachBaseContext(Application application,
			Context context) {
		applicationListeners.clear();
		PluginFactory.getInstance().loadPluginInfo(context);
		sdkParams = PluginFactory.getInstance().getSDKParams(context);
		metaData = PluginFactory.getInstance().getMetaData(context);
		FeeFactory.getInstance().loadFeeInfo(context);
		feeList = FeeFactory.getInstance().getFeeList();
		IApplicationListener listener;
		if (metaData.containsKey("MZ_APPLICATION_PROXY_NAME"))
			for (String appName : metaData.getString("MZ_APPLICATION_PROXY_NAME").split(",")) {
				if (!TextUtils.isEmpty(appName)) {
					Log.e("MZSDK", "add a new application listener:" + appName);
					listener = createApplicationListener(application, appName);
					if (listener != null)
						applicationListeners.add(listener);
				}
			}

		// The game application listener is added after the proxies, so each of its callbacks runs
		// last.
		if (metaData.containsKey("MZ_Game_Application")) {
			String gameAppName = metaData.getString("MZ_Game_Application");
			listener = createApplicationListener(application, gameAppName);
			if (listener != null) {
				Log.e("MZSDK", "add a game application listener:"
						+ gameAppName);
				applicationListeners.add(listener);
			}
		}
		Iterator it = applicationListeners.iterator();
		while (it.hasNext()) {
			IApplicationListener l = (IApplicationListener) it.next();
			l.onProxyAttachBaseContext(context);
		}

	}

	public void onAppConfigurationChanged(Application application,
			Configuration configuration) {
		Iterator it = applicationListeners.iterator();
		while (it.hasNext()) {
			IApplicationListener l = (IApplicationListener) it.next();
			l.onProxyConfigurationChanged(configuration);
		}
	}

	/**
	 * This stores the application that getLogicChannel reads; proxies then receive onProxyCreate
	 * in list order.
	 */
	public void onAppCreate(Application application) {
		this.application = application;
		Iterator it = applicationListeners.iterator();
		while (it.hasNext()) {
			IApplicationListener l = (IApplicationListener) it.next();
			l.onProxyCreate();
		}
	}

	public void onBackPressed() {
		if (activityCallbacks != null) {
			Iterator it = activityCallbacks.iterator();
			while (it.hasNext()) {
				IActivityCallback l = (IActivityCallback) it.next();
				l.onBackPressed();
			}
		}
	}

	public void onCreate() {
		if (activityCallbacks != null) {
			Iterator it = activityCallbacks.iterator();
			while (it.hasNext()) {
				IActivityCallback l = (IActivityCallback) it.next();
				l.onCreate();
			}
		}
	}

	public void onDestroy() {
		if (activityCallbacks != null) {
			Iterator it = activityCallbacks.iterator();
			while (it.hasNext()) {
				IActivityCallback l = (IActivityCallback) it.next();
				l.onDestroy();
			}
		}
	}

	/**
	 * Each listener receives its own posted runnable, so delivery happens later on the main
	 * thread, not inside this call.
	 */
	public void onInitFail(final int code, final String msg) {
		for (Iterator iterator = this.initListeners.iterator(); iterator
				.hasNext();) {
			final IMZSDKInitListener listener = (IMZSDKInitListener) iterator
					.next();
			runOnMainThread(new Runnable() {
				public void run() {
					listener.onInitFail(code, msg);
				}
			});
		}
	}

	public void onInitSuccess(final InitResult initResult) {
		for (Iterator iterator = this.initListeners.iterator(); iterator
				.hasNext();) {
			final IMZSDKInitListener listener = (IMZSDKInitListener) iterator
					.next();
			runOnMainThread(new Runnable() {
				public void run() {
					listener.onInitSuccess(initResult);
				}
			});
		}
	}

	public void onLoginFail(final int code, final String msg) {
		for (Iterator iterator = this.userListeners.iterator(); iterator
				.hasNext();) {
			final IMZSDKUserListener listener = (IMZSDKUserListener) iterator
					.next();
			runOnMainThread(new Runnable() {
				public void run() {
					listener.onLoginFail(code, msg);
				}
			});
		}
	}

	/**
	 * Listeners receive the server response rather than the input JSON. checkAndAuth and
	 * SubmitUserInfo run at once on the caller's thread, usually before the response arrives, and
	 * AuthTask verifies the original JSON.
	 */
	public void onLoginSuccess(final String json) {
		new Thread(new Runnable() {
			public void run() {
				loginRetStr = MZHttpUtils.httpPost(
						"https://auth-server.example/authserver/auth", json);
				for (Iterator iterator = MZSDK.this.userListeners
						.iterator(); iterator.hasNext();) {
					final IMZSDKUserListener listener = (IMZSDKUserListener) iterator
							.next();
					runOnMainThread(new Runnable() {
						public void run() {
							// loginRetStr is read when the runnable runs, not when it is posted.
							listener.onLoginSuccess(loginRetStr);
						}
					});
				}
			}

		}).start();
		checkAndAuth(json);
		MZSDKData.SubmitUserInfo();
	}

	/**
	 * loginCallBack receives the response on the background thread, before any listener callback
	 * is posted.
	 */
	public void onLoginSuccess(final String json,
			final CallBack loginCallBack) {
		new Thread(new Runnable() {
			public void run() {
				loginRetStr = MZHttpUtils.httpPost(
						"https://auth-server.example/authserver/auth", json);
				loginCallBack.onGotUserInfo(loginRetStr);
				for (Iterator iterator = MZSDK.this.userListeners
						.iterator(); iterator.hasNext();) {
					final IMZSDKUserListener listener = (IMZSDKUserListener) iterator
							.next();
					runOnMainThread(new Runnable() {
						public void run() {
							listener.onLoginSuccess(loginRetStr);
						}
					});
				}
				
			}
		}).start();
		
		checkAndAuth(json);
		MZSDKData.SubmitUserInfo();
	}

	public void onLogout() {
		for (Iterator iterator = this.userListeners.iterator(); iterator
				.hasNext();) {
			final IMZSDKUserListener listener = (IMZSDKUserListener) iterator
					.next();
			runOnMainThread(new Runnable() {
				public void run() {
					listener.onLogout();
				}
			});
		}
	}

	public void onNewIntent(Intent intent) {
		if (activityCallbacks != null) {
			Iterator it = activityCallbacks.iterator();
			while (it.hasNext()) {
				IActivityCallback l = (IActivityCallback) it.next();
				l.onNewIntent(intent);
			}
		}
	}

	public void onPause() {
		if (activityCallbacks != null) {
			Iterator it = activityCallbacks.iterator();
			while (it.hasNext()) {
				IActivityCallback l = (IActivityCallback) it.next();
				l.onPause();
			}
		}
	}

	public void onPayFail(final int code, final String msg) {
		for (Iterator iterator = this.payListeners.iterator(); iterator
				.hasNext();) {
			final IMZSDKPayListener listener = (IMZSDKPayListener) iterator
					.next();
			runOnMainThread(new Runnable() {
				public void run() {
					listener.onPayFail(code, msg);
				}
			});
		}
	}

	public void onPaySuccess(final PayResult payResult) {
		for (Iterator iterator = this.payListeners.iterator(); iterator
				.hasNext();) {
			final IMZSDKPayListener listener = (IMZSDKPayListener) iterator
					.next();
			runOnMainThread(new Runnable() {
				public void run() {
					listener.onPaySuccess(payResult);
				}
			});
		}
	}

	/**
	 * Forwards the plugin's code unchanged to every user listener.
	 */
	public void onQueryAntiAddiction(final int code) {
		for (Iterator iterator = this.userListeners.iterator(); iterator
				.hasNext();) {
			final IMZSDKUserListener listener = (IMZSDKUserListener) iterator
					.next();
			runOnMainThread(new Runnable() {
				public void run() {
					listener.onQueryAntiAddiction(code);
				}
			});
		}
	}

	public void onRealNameRegister(final boolean isSuccess) {
		for (Iterator iterator = this.userListeners.iterator(); iterator
				.hasNext();) {
			final IMZSDKUserListener listener = (IMZSDKUserListener) iterator
					.next();
			runOnMainThread(new Runnable() {
				public void run() {
					listener.onRealNameRegister(isSuccess);
				}
			});
		}
	}

	public void onRestart() {
		if (activityCallbacks != null) {
			Iterator it = activityCallbacks.iterator();
			while (it.hasNext()) {
				IActivityCallback l = (IActivityCallback) it.next();
				l.onRestart();
			}
		}
	}

	public void onResume() {
		if (activityCallbacks != null) {
			Iterator it = activityCallbacks.iterator();
			while (it.hasNext()) {
				IActivityCallback l = (IActivityCallback) it.next();
				l.onResume();
			}
		}
	}

	public void onShareResult(final boolean shareResult,
			final ShareParams shareParams) {
		for (Iterator iterator = this.shareListeners.iterator(); iterator
				.hasNext();) {
			final IMZSDKShareListener listener = (IMZSDKShareListener) iterator
					.next();
			runOnMainThread(new Runnable() {
				public void run() {
					listener.onShareResult(shareResult, shareParams);
				}
			});
		}
	}

	public void onStart() {
		if (activityCallbacks != null) {
			Iterator it = activityCallbacks.iterator();
			while (it.hasNext()) {
				IActivityCallback l = (IActivityCallback) it.next();
				l.onStart();
			}
		}
	}

	public void onStop() {
		if (activityCallbacks != null) {
			Iterator it = activityCallbacks.iterator();
			while (it.hasNext()) {
				IActivityCallback l = (IActivityCallback) it.next();
				l.onStop();
			}
		}
	}

	public void onSwitchAccount() {
		for (Iterator iterator = this.userListeners.iterator(); iterator
				.hasNext();) {
			final IMZSDKUserListener listener = (IMZSDKUserListener) iterator
					.next();
			runOnMainThread(new Runnable() {
				public void run() {
					listener.onSwitchAccount();
				}
			});
		}
	}

	/**
	 * Unlike login, authentication of userName here does not depend on isAuth. AsyncTask.execute
	 * must be called on the UI thread.
	 */
	public void onSwitchAccount(final String userName) {
		for (Iterator iterator = this.userListeners.iterator(); iterator
				.hasNext();) {
			final IMZSDKUserListener listener = (IMZSDKUserListener) iterator
					.next();
			runOnMainThread(new Runnable() {
				public void run() {
					listener.onSwitchAccount(userName);
				}
			});
		}
		new AuthTask().execute(userName);
	}

	/**
	 * This posts even when already on the main thread, so callbacks never run inside the caller's
	 * stack. The field is initialized at construction, so the handler branch is the one taken.
	 */
	public void runOnMainThread(Runnable runnable) {
		if (handler != null)
			handler.post(runnable);
		else if (activity != null)
			activity.runOnUiThread(runnable);
	}

	/**
	 * Null callbacks are ignored; adding the same callback twice (by equals) has no effect.
	 */
	public void setActivityCallback(IActivityCallback activityCallback) {
		if (this.activityCallbacks.contains(activityCallback)) {
			return;
		}

		if (activityCallback != null)
			activityCallbacks.add(activityCallback);
	}

	public void setContext(Activity activity) {
		this.activity = activity;
	}

	public void setSDKInitListener(IMZSDKInitListener initListener) {
		if (this.initListeners.contains(initListener)) {
			return;
		}
		if (initListener != null)
			initListeners.add(initListener);
	}

	public void setSDKPayListener(IMZSDKPayListener payListener) {
		if (this.payListeners.contains(payListener)) {
			return;
		}
		if (payListener != null)
			payListeners.add(payListener);
	}

	public void setSDKShareListener(IMZSDKShareListener shareListener) {
		if (this.shareListeners.contains(shareListener)) {
			return;
		}
		if (shareListener != null)
			shareListeners.add(shareListener);
	}

	public void setSDKUserListener(IMZSDKUserListener userListener) {
		if (this.userListeners.contains(userListener)) {
			return;
		}
		if (userListener != null)
			userListeners.add(userListener);
	}

	/**
	 * Stores the reference itself; getSdkOrderParam returns the same object, so later changes to
	 * it are shared.
	 */
	public void setSdkOrderParam(JSONObject jsonObject) {
		sdkOrderParam = jsonObject;
	}

	/**
	 * This verifies only when an auth URL is configured; otherwise no token is produced, and
	 * sdkUserId keeps its earlier value.
	 */
	private void checkAndAuth(String json) {
		if (!isAuth())
			return;
		new AuthTask().execute(json);
	}

	/**
	 * doInBackground calls MZVerify.auth with the first argument off the main thread;
	 * onPostExecute runs on the main thread, so handleAuthResult writes sdkUserId and uToken
	 * there.
	 */
	class AuthTask extends AsyncTask<String, Integer, MZToken> {
		protected MZToken authenticate(String[] params) {
			return MZVerify.auth(params[0]);
		}

		protected void onAuthDone(MZToken token) {
			MZSDK.this.handleAuthResult(token);
		}

		protected MZToken doInBackground(String[] params) {
			return authenticate(params);
		}

		protected void onPostExecute(MZToken token) {
			onAuthDone(token);
		}
	}
}
