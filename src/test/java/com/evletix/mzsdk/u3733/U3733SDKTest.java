/*
 * Checks the U3733 adapter over the channel GameSDK, whose next login outcome and paid flag are
 * set directly. Setup initialises MZSDK, forces a logged-out state with a failed login, clears the
 * paid flag and drains the main looper before attaching recorders, so only each test's own
 * callbacks are seen.
 */
package com.evletix.mzsdk.u3733;

import static com.game.app.TestSupport.await;
import static com.game.app.TestSupport.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.c3733.sdk.GameSDK;
import com.evletix.mzsdk.IMZSDKPayListener;
import com.evletix.mzsdk.IMZSDKUserListener;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.plugin.MZUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class U3733SDKTest {

	private final List<String> events = new ArrayList<String>();
	private final MZSDK sdk = MZSDK.getInstance();
	private Activity activity;

	@Before
	public void startLoggedOut() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk.init(activity, null);
		// a failed login leaves the channel logged out, whatever an earlier test did
		GameSDK.defaultSDK().setLoginFailure("reset");
		U3733SDK.getInstance().login();
		// The paid flag is cleared, so a payment is refused unless a test sets it.
		GameSDK.defaultSDK().setPaid(false);
		// Running queued main-thread work lets the reset login finish before listeners are
		// attached, so its callbacks are not recorded.
		shadowOf(Looper.getMainLooper()).idle();
		sdk.setSDKUserListener(recorder(IMZSDKUserListener.class, events));
		sdk.setSDKPayListener(recorder(IMZSDKPayListener.class, events));
	}

	/**
	 * Sets ZMSCREORIEN to landscape in the meta-data and repeats the attach hook so the SDK picks
	 * the key up.
	 */
	private void screenOrientationKey() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("ZMSCREORIEN", "landscape");
		sdk.onAppAttachBaseContext(app, app);
	}

	/**
	 * One product at price 600, with a fixed extension and order id.
	 */
	private PayParams goods() {
		PayParams params = new PayParams();
		params.setProductId("com.game.yb.6");
		params.setProductName("元宝");
		params.setPrice(600);
		params.setExtension("game-order-1");
		params.setOrderID("order-1");
		return params;
	}

	@Test
	public void channelLoginReachesMZSDKAndFailuresReachListeners() throws Exception {
		MZUser.getInstance().login();
		// the login and its token check (which finds no auth server here)
		await(() -> events.size() == 2);
		assertTrue(events.toString(), events.toString().contains("onLoginSuccess"));

		events.clear();
		// Each failure is reported as -1 with its message, and the channel's cancel becomes 登陆取消.
		GameSDK.defaultSDK().setLoginFailure("network down");
		MZUser.getInstance().login();
		GameSDK.defaultSDK().setLoginFailure("cancel");
		MZUser.getInstance().login();
		await(() -> events.size() == 2);
		assertEquals(Arrays.asList("onLoginFail [-1, network down]", "onLoginFail [-1, 登陆取消]"), events);

		// with ZMSCREORIEN a cancelled login is tried again, and the second try gets in
		events.clear();
		screenOrientationKey();
		GameSDK.defaultSDK().setLoginFailure("cancel");
		MZUser.getInstance().login();
		await(() -> events.toString().contains("onLoginSuccess"));
		assertFalse(events.toString().contains("onLoginFail"));
	}

	@Test
	public void channelLogoutNoticeReachesListeners() throws Exception {
		// A logout from the channel reaches the listener as onLogout.
		U3733SDK.getInstance().logout();
		await(() -> !events.isEmpty());
		assertEquals(Arrays.asList("onLogout"), events);

		events.clear();
		// With ZMSCREORIEN the same logout is reported as an account switch with succ.
		screenOrientationKey();
		U3733SDK.getInstance().logout();
		await(() -> events.contains("onSwitchAccount [succ]"));
	}

	@Test
	public void payBeforeLoginLogsInAndTheChannelAnswerReachesPayListeners() throws Exception {
		// Paying while logged out only logs in: the login and its token check are recorded, with
		// no pay call.
		U3733SDK.getInstance().pay(activity, goods());
		await(() -> events.size() == 2);
		assertTrue(events.toString(), events.toString().contains("onLoginSuccess"));
		assertFalse(events.toString().contains("onPay"));

		events.clear();
		// Logged in but unpaid, the channel answer is a failure with code 11 and msg:cancel.
		U3733SDK.getInstance().pay(activity, goods());
		await(() -> !events.isEmpty());
		assertEquals(Arrays.asList("onPayFail [11, msg:cancel]"), events);

		events.clear();
		GameSDK.defaultSDK().setPaid(true);
		// This listener records a success as product id, name and extension, which must match
		// goods().
		sdk.setSDKPayListener(new IMZSDKPayListener() {
			public void onPayFail(int code, String msg) {
			}

			public void onPaySuccess(com.evletix.mzsdk.PayResult result) {
				events.add(result.getProductID() + " " + result.getProductName() + " " + result.getExtension());
			}
		});
		U3733SDK.getInstance().pay(activity, goods());
		await(() -> events.size() == 2);
		assertTrue(events.contains("com.game.yb.6 元宝 game-order-1"));
	}

	@Test
	public void exitAsksTheChannelAndStaysInTheGame() throws Exception {
		// Exit goes to the channel, and running main-thread work must not finish the activity.
		MZUser.getInstance().exit();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(false, activity.isFinishing());
	}
}
