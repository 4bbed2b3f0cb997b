/*
 * Checks MZSDK's application hooks, init, activity-event forwarding, meta-data and asset lookups,
 * share results and pay-centre install under Robolectric. MZSDK is a process-wide singleton, so
 * every test works on the same object and state set by one test can carry into another.
 */
package com.evletix.mzsdk;

import static com.game.app.TestSupport.await;
import static com.game.app.TestSupport.recorder;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.evletix.mzsdk.plugin.MZPay;
import com.evletix.mzsdk.plugin.MZShare;
import com.evletix.mzsdk.plugin.MZUser;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MZSDKTest {

	/**
	 * Static because the SDK builds ProxyApp itself from its name, so its calls can only be
	 * observed here.
	 */
	static final List<String> appEvents = new ArrayList<String>();

	/** Named by meta-data MZ_APPLICATION_PROXY_NAME in the start test. */
	public static class ProxyApp implements IApplicationListener {
		public void onProxyAttachBaseContext(Context context) {
			appEvents.add("attach");
		}

		public void onProxyConfigurationChanged(Configuration configuration) {
			appEvents.add("configuration");
		}

		public void onProxyCreate() {
			appEvents.add("create");
		}
	}

	private final MZSDK sdk = MZSDK.getInstance();

	private Activity startSdk() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A null map makes init use the shipped meta-data and params.
		sdk.init(activity, null);
		return activity;
	}

	@Test
	public void manifestApplicationRunsStartHooksAndProxyListeners() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The manifest's application is MZApplication, and the SDK keeps that same object.
		assertTrue(app instanceof MZApplication);
		assertSame(app, sdk.getApplication());
		assertEquals(6005, sdk.getMetaData().getInt(MZSDK.MZ_APPID));
		assertEquals("com.game.yb.30", sdk.getFeeInfoById("com.game.yb.30").getFeeid());

		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("MZ_APPLICATION_PROXY_NAME", ".MZSDKTest$ProxyApp,,com.missing.App");
		// Called directly because the application attached before this meta-data was set.
		sdk.onAppAttachBaseContext(app, app);
		app.onCreate();
		app.onConfigurationChanged(new Configuration());
		// Each hook reaches the proxy once, in the order the application calls them.
		assertEquals(Arrays.asList("attach", "create", "configuration"), appEvents);
	}

	@Test
	public void initCreatesChannelPluginsAndForwardsActivityEvents() throws Exception {
		final List<String> events = new ArrayList<String>();
		// Listeners are set before init, so the init result is the first record.
		sdk.setSDKInitListener(new IMZSDKInitListener() {
			public void onInitResult(int code) {
				events.add("init " + code);
			}
		});
		sdk.setActivityCallback(recorder(IActivityCallback.class, events));
		startSdk();
		// Init reports its result asynchronously, here code 0.
		await(() -> events.contains("init 0"));
		// Init must have created the channel's user and pay plugins.
		assertTrue(MZUser.getInstance().isSupport("login"));
		assertTrue(MZPay.getInstance().isSupport("pay"));

		Intent intent = new Intent("next");
		sdk.onCreate();
		sdk.onStart();
		sdk.onResume();
		sdk.onPause();
		sdk.onStop();
		sdk.onRestart();
		sdk.onNewIntent(intent);
		// RESULT_OK is -1, which is why the record shows -1.
		sdk.onActivityResult(7, Activity.RESULT_OK, intent);
		sdk.onBackPressed();
		sdk.onDestroy();
		// Every lifecycle call reaches the activity callback once, in order, with its arguments.
		assertEquals(Arrays.asList("init 0", "onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
				"onNewIntent [" + intent + "]", "onActivityResult [7, -1, " + intent + "]", "onBackPressed",
				"onDestroy"), events);
	}

	@Test
	public void lookupsReadMetaDataParamsAndAssets() throws Exception {
		startSdk();
		// App id and key, channels and version come from meta-data and the shipped params.
		assertEquals(6005, sdk.getAppID());
		assertEquals("key6005game", sdk.getAppKey());
		assertEquals(37, sdk.getSDKChannel());
		assertEquals("3.2.1", sdk.getSDKVersionCode());
		assertEquals("u3733", sdk.getMZChannel());
		assertEquals("7", sdk.getZmSubChannelFromMeta());
		assertEquals(12, sdk.getLogicChannel());
		assertTrue(sdk.isAuth());
		assertEquals("https://auth-server.example/authserver/verify", sdk.getAuthURL());
		// Methods the channel plugins lack report as unsupported.
		assertFalse(MZUser.getInstance().isSupport("share"));
		assertFalse(MZPay.getInstance().isSupport("refund"));

		// an exact fee id wins over an earlier one that only contains it
		assertEquals("com.game.yb.6", sdk.getFeeInfoById("com.game.yb.6").getFeeid());
		// A partial id matches an entry whose id contains it.
		assertEquals("com.game.month", sdk.getFeeInfoById("month").getFeeid());
		// No entry contains this id, so the lookup gives null.
		assertNull(sdk.getFeeInfoById("com.game.vip"));

		// values handed to init take the place of the shipped ones
		sdk.init(sdk.getContext(), Collections.singletonMap("SDKChannel", "5"));
		assertEquals(5, sdk.getSDKChannel());
	}

	@Test
	public void shareResultReachesShareListeners() throws Exception {
		List<String> events = new ArrayList<String>();
		sdk.setSDKShareListener(recorder(IMZSDKShareListener.class, events));
		// The share plugin must be set up before a result can reach the listener.
		MZShare.getInstance().init();
		ShareParams params = new ShareParams();
		sdk.onShareResult(true, params);
		// The result reaches the listener asynchronously.
		await(() -> !events.isEmpty());
		assertEquals(Arrays.asList("onShareResult [true, " + params + "]"), events);
	}

	@Test
	public void goMzPayCopiesThePayCentreAndStartsItsInstall() throws Exception {
		Activity activity = startSdk();
		sdk.goMzPay(new PayParams());

		// goMzPay copies the asset mzdata/res.bin byte for byte into the app's files directory as
		// zm_center.apk.
		File apk = new File(activity.getFilesDir(), "zm_center.apk");
		try (InputStream shipped = activity.getAssets().open("mzdata/res.bin")) {
			assertArrayEquals(shipped.readAllBytes(), Files.readAllBytes(apk.toPath()));
		}
		// It then starts a view intent that offers that file for installation as an Android
		// package.
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
	}
}
