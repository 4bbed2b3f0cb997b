/*
 * Exercises the SDK's HTTP calls against SdkServers, which records each request as a path and body
 * and whose replies payMode and areaReply steer. Before each test the servers run with an empty
 * record and payMode 0, the SDK is initialised on a fresh activity, and user and pay listener
 * calls are recorded as method-and-arguments strings.
 */
package com.evletix.mzsdk;

import static com.game.app.TestSupport.await;
import static com.game.app.TestSupport.recorder;
import static com.game.app.TestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evletix.mzsdk.data.MZSDKData;
import com.evletix.mzsdk.plugin.MZPay;
import com.evletix.mzsdk.plugin.MZUser;
import com.evletix.mzsdk.utils.MZHttpUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.SdkServers;

@RunWith(RobolectricTestRunner.class)
public class SdkServersTest {

	private final List<String> events = new ArrayList<String>();
	private final MZSDK sdk = MZSDK.getInstance();
	private Activity activity;

	@Before
	public void start() throws Exception {
		// SdkServers keeps its record and settings across tests, so both are reset here.
		SdkServers.start();
		SdkServers.received.clear();
		SdkServers.payMode = 0;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk.init(activity, null);
		sdk.setSDKUserListener(recorder(IMZSDKUserListener.class, events));
		sdk.setSDKPayListener(recorder(IMZSDKPayListener.class, events));
	}

	/**
	 * Encodes as Base64 the UTF-8 JSON with an app section (id, key) and an sdk section (member
	 * id, token tk- plus the id), the shape onLoginSuccess takes.
	 */
	static String loginJson(String memId) throws Exception {
		JSONObject login = new JSONObject().put("app", new JSONObject().put("appid", 6005).put("appkey", "key6005game"))
				.put("sdk", new JSONObject().put("mem_id", memId).put("user_token", "tk-" + memId));
		return Base64.getEncoder().encodeToString(login.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Matched by prefix because the recorded arguments vary.
	 */
	private boolean seen(String prefix) {
		for (String event : events)
			if (event.startsWith(prefix))
				return true;
		return false;
	}

	@Test
	public void channelLoginIsAuthenticatedAndTheUserReported() throws Exception {
		MZUser.getInstance().login();
		// A channel login ends in the listener's success and auth calls and three server requests.
		await(() -> seen("onLoginSuccess") && seen("onAuthResult") && SdkServers.received.size() == 3);
		// Each record is a path and a body split by one space; this takes the body posted to
		// /authserver/auth.
		String posted = SdkServers.received.stream().filter(r -> r.startsWith("/authserver/auth ")).findFirst().get().split(" ")[1];
		JSONObject login = new JSONObject(new String(Base64.getDecoder().decode(posted), StandardCharsets.UTF_8));
		assertEquals(6005, login.getJSONObject("app").getInt("appid"));
		assertEquals("player3733", login.getJSONObject("sdk").getString("mem_id"));
		// The listener receives the same string getLoginRetStr later returns.
		assertTrue(events.contains("onLoginSuccess [" + sdk.getLoginRetStr() + "]"));
		assertEquals("player3733", sdk.getSpUid());

		// sent parses the body posted to that path as JSON.
		JSONObject user = sent("/dataserver/user");
		assertEquals("6005", user.getString("appid"));
		assertEquals("1", user.getString("prover"));
		// The reported user carries the SDK's own zmuid, SDK channel 37 and sub-channel 7 as
		// strings.
		assertEquals(sdk.getPhoneUtils().makeZmUid(), user.getString("zmuid"));
		assertEquals("37", user.getString("sdkindx"));
		assertEquals("7", user.getString("subchannel"));
		assertTrue(user.getJSONObject("device").has("screensize"));

		final String[] handed = new String[1];
		// This overload hands the login info to its callback; for m2 it must hold uid m2.
		sdk.onLoginSuccess(loginJson("m2"), info -> handed[0] = info);
		await(() -> handed[0] != null);
		assertTrue(handed[0], handed[0].contains("\"uid\":\"m2\""));
	}

	@Test
	public void tokenIsVerifiedAndKeptOnlyWhenGood() throws Exception {
		sdk.onLoginSuccess(loginJson("m7"));
		// Verification runs in the background, so the user id changes only after the server
		// accepts the token.
		await(() -> "m7".equals(sdk.getSDKUserID()));
		assertTrue(sdk.getUToken().isSuc());

		sdk.onSwitchAccount(loginJson("m8"));
		await(() -> "m8".equals(sdk.getSDKUserID()));

		events.clear();
		// A switch with a string that is not login data fails verification and keeps m8 and its
		// good token.
		sdk.onSwitchAccount("succ");
		await(() -> seen("onAuthResult"));
		assertEquals("m8", sdk.getSDKUserID());
		assertTrue(sdk.getUToken().isSuc());
	}

	@Test
	public void payFetchesAnOrderAndFollowsItsPayMode() throws Exception {
		MZUser.getInstance().login();
		await(() -> seen("onLoginSuccess"));
		PayParams params = new PayParams();
		params.setProductId("com.game.yb.6");
		params.setExtension("game-order-1");
		MZPay.getInstance().pay(params);
		// With payMode 0 the order is fetched and the payment then cancelled, reported as code 11
		// and msg:cancel.
		await(() -> seen("onPayFail"));
		assertTrue(events.contains("onPayFail [11, msg:cancel]"));
		// The order request carries the product id, and the params come back with an order id
		// starting MZ, the same extension and the order server's notify URL.
		assertEquals("com.game.yb.6", sent("/orderserver/order").getString("productid"));
		assertTrue(params.getOrderID().startsWith("MZ"));
		assertEquals("game-order-1", params.getExtension());
		assertEquals("http://order-server.example/orderserver/notify", params.getPayNotifyUrl());

		// payMode 1 sends the payment to the pay-centre install instead.
		SdkServers.payMode = 1;
		MZPay.getInstance().pay(params);
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());

		events.clear();
		// payMode -1 makes the order fetch fail, and only that failure is reported.
		SdkServers.payMode = -1;
		MZPay.getInstance().pay(params);
		await(() -> !events.isEmpty());
		assertEquals(Arrays.asList("onPayFail [11, 获取订单失败]"), events);
	}

	@Test
	public void roleDataReachesTheDataServer() throws Exception {
		UserExtraData data = new UserExtraData();
		// Data type 3 sends the role to /dataserver/role with the app id, the zmuid and device
		// details.
		data.setDataType(3);
		data.setServerID(1);
		data.setRoleID("1001");
		MZUser.getInstance().submitExtraData(data);
		await(() -> !SdkServers.received.isEmpty());
		JSONObject role = sent("/dataserver/role");
		assertEquals("1001", role.getString("roleid"));
		assertEquals("6005", role.getString("appid"));
		assertEquals(sdk.getPhoneUtils().makeZmUid(), role.getString("zmuid"));
		assertTrue(role.has("device"));
	}

	@Test
	public void areaTakesTheCallersIpAndKeepsItOnABadReply() throws Exception {
		MZSDKData.initAreaInfo();
		// The area reply sets ip to the caller's address, here the loopback.
		await(() -> "127.0.0.1".equals(MZSDKData.ip));

		MZSDKData.ip = "kept";
		// A busy reply must leave the existing ip alone.
		SdkServers.areaReply = "busy";
		try {
			MZSDKData.initAreaInfo();
			await(() -> SdkServers.received.size() == 2);
			// Nothing signals an unchanged value, so a short pause gives the reply time to be
			// handled before the check.
			Thread.sleep(300);
			assertEquals("kept", MZSDKData.ip);
		} finally {
			// areaReply is static, so it is reset even when an assertion fails.
			SdkServers.areaReply = null;
		}
	}

	@Test
	public void withNoServerEachCallerTakesItsErrorPath() throws Exception {
		// With the servers stopped, httpPost returns an empty string.
		SdkServers.stop();
		assertEquals("", MZHttpUtils.httpPost("https://auth-server.example/authserver/auth", loginJson("m1")));
		sdk.onLoginSuccess(loginJson("m1"));
		await(() -> seen("onLoginSuccess") && seen("onAuthResult"));
		// The login listener still fires, with an empty result, and the user id is not taken from
		// this login.
		assertTrue(events.contains("onLoginSuccess []"));
		assertFalse("m1".equals(sdk.getSDKUserID()));

		// The order fetch fails too, reported the same way as a refused order.
		MZPay.getInstance().pay(new PayParams());
		await(() -> seen("onPayFail"));
		assertTrue(events.contains("onPayFail [11, 获取订单失败]"));
	}
}
