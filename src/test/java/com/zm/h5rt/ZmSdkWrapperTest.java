/*
 * Tests ZmSdkWrapper's login, auth-result parsing, payment and method support against SdkServers
 * and GameServer. startGame(false) runs before each test, so the servers are up and their records
 * empty, but no login has happened yet. Helpers read the wrapper's static userJson by reflection,
 * scan Robolectric's log for the wrapper's login-failure line, and build IUser proxies that
 * support only named methods. setUserPlugin swaps the channel's user plugin, which changes the
 * login path and the supported methods the wrapper reports.
 */
package com.zm.h5rt;

import static com.game.app.TestSupport.await;
import static com.game.app.TestSupport.sent;
import static com.game.app.TestSupport.setUserPlugin;
import static com.game.app.TestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.c3733.sdk.GameSDK;
import com.evletix.mzsdk.IUser;
import com.evletix.mzsdk.MZSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.SdkServers;
import tx.convoy.DataCenter;
import tx.convoy.GameLoader;

@RunWith(RobolectricTestRunner.class)
public class ZmSdkWrapperTest {

	@Before
	public void start() throws Exception {
		startGame(false);
	}

	/**
	 * Scans every log line under the wrapper's tag in this test, so a failure logged at any
	 * earlier step also counts.
	 */
	private static boolean loginFailLogged() {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ZmSdkWrapper.TAG))
			if (item.msg.equals("login fail..."))
				return true;
		return false;
	}

	/**
	 * userJson is static, so get(null) reads it without an instance; the assertions below show it
	 * taking the values of each accepted auth result.
	 */
	private static JSONObject userJson() throws Exception {
		Field field = ZmSdkWrapper.class.getDeclaredField("userJson");
		field.setAccessible(true);
		return (JSONObject) field.get(null);
	}

	/**
	 * The proxy answers isSupportMethod with true only for the listed names; every other call on
	 * it returns false.
	 */
	private static IUser supporting(final String... methods) {
		return (IUser) Proxy.newProxyInstance(IUser.class.getClassLoader(), new Class<?>[] {IUser.class},
				(proxy, method, args) -> method.getName().equals("isSupportMethod") && Arrays.asList(methods).contains(args[0]));
	}

	@Test
	public void withoutChannelLoginTheDeviceIsAuthenticatedOverHttps() throws Exception {
		setUserPlugin(null);
		ZmSdkWrapper.zmsdk_login();
		await(() -> !GameServer.received.isEmpty());
		// With no user plugin, the game login names the device by makeZmUid instead of a channel
		// account.
		String zmUid = MZSDK.getInstance().getPhoneUtils().makeZmUid();
		assertTrue(GameServer.received.get(0), GameServer.received.get(0).startsWith("4097 flags=586 " + zmUid + " "));
		// SdkServers answers /authserver/ over HTTP with 403 and records nothing there, so this
		// entry proves the auth went over HTTPS.
		assertTrue(SdkServers.received.toString().contains("/authserver/auth "));

		// With SdkServers stopped, the auth request cannot connect: the wrapper logs the failure,
		// and GameServer still holds only the first login.
		SdkServers.stop();
		ZmSdkWrapper.zmsdk_login();
		await(() -> loginFailLogged());
		assertEquals(1, GameServer.received.size());
	}

	@Test
	public void authResultRules() throws Exception {
		// Each refused text lacks something the parse needs: JSON at all, status "0", a userdata
		// object, or a uid value.
		for (String refused : new String[] {"", "not json", "{\"status\":\"1\",\"userdata\":{\"uid\":\"u1\"}}",
				"{\"status\":\"0\"}", "{\"status\":\"0\",\"userdata\":{\"uid\":null}}"})
			assertFalse(refused, ZmSdkWrapper.parseAuthResult(refused));

		// Without a name or common block, the wrapper fills name from the uid and sdkindex with
		// "37". The login it sends carries uid, sign and token in flag order, which gives "u9 s9
		// t9", 23 characters with the prefix.
		assertTrue(ZmSdkWrapper.parseAuthResult("{\"status\":\"0\",\"userdata\":{\"uid\":\"u9\",\"t\":\"t9\",\"sign\":\"s9\"}}"));
		assertEquals("u9", userJson().getJSONObject("userdata").getString("name"));
		assertEquals("37", userJson().getJSONObject("common").getString("sdkindex"));
		await(() -> GameServer.received.size() == 1);
		assertEquals("4097 flags=586 u9 s9 t9", GameServer.received.get(0).substring(0, 23));

		assertTrue(ZmSdkWrapper.parseAuthResult(
				"{\"status\":\"0\",\"userdata\":{\"uid\":\"u8\",\"name\":\"八\",\"t\":\"t\",\"sign\":\"s\"},\"common\":{\"sdkindex\":\"5\"}}"));
		// When the result gives a name and common.sdkindex, they are kept as given.
		assertEquals("八", userJson().getJSONObject("userdata").getString("name"));
		assertEquals("5", userJson().getJSONObject("common").getString("sdkindex"));

		// an empty uid parses, yet fails the login and sends nothing
		assertTrue(ZmSdkWrapper.parseAuthResult("{\"status\":\"0\",\"userdata\":{\"uid\":\"\",\"t\":\"t\",\"sign\":\"s\"}}"));
		assertTrue(loginFailLogged());
		// The sleep leaves time for any stray login to arrive; the count must stay at the 2 from
		// the two accepted results above.
		Thread.sleep(300);
		assertEquals(2, GameServer.received.size());
	}

	@Test
	public void payOrdersThePlayersGoodsAndShowsTheChannelsAnswer() throws Exception {
		// Pay needs the player's role, so the test first logs in and waits for GameServer's role
		// 1001 to arrive.
		ZmSdkWrapper.zmsdk_login();
		await(() -> DataCenter.instance.getPlayerData() != null && DataCenter.instance.getPlayerData().getRoleId() == 1001);
		// Cleared so sent finds this order rather than the login traffic.
		SdkServers.received.clear();
		// Unpaid makes GameSDK answer cancel, which the wrapper shows as the failure toast.
		GameSDK.defaultSDK().setPaid(false);
		// From payReal(6, 6, ...), the order carries productid "6" and price 600, so a 6 passed in
		// goes out as 600.
		ZmSdkWrapper.zmsdk_payReal(6, 6, "game-order-6", "http://cp.example/notify");
		await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject order = sent("/orderserver/order");
		assertEquals("6", order.getString("productid"));
		assertEquals(600, order.getInt("price"));
		assertEquals("1001", order.getString("roleid"));
		assertEquals("1", order.getString("serverid"));
		assertEquals("game-order-6", order.getString("extension"));

		GameSDK.defaultSDK().setPaid(true);
		ZmSdkWrapper.zmsdk_payReal(6, 6, "game-order-7", "http://cp.example/notify");
		await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		// After GameLoader reloads and with an empty notify URL, the same payment shows failure
		// even though GameSDK is still set to pay.
		GameLoader.getInstance().load();
		ZmSdkWrapper.zmsdk_payReal(6, 6, "game-order-8", "");
		await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void supportedMethodsFollowTheChannel() throws Exception {
		// Rows of expected follow plugins. init and pay hold in every row, share follows the
		// plugin's share, reportRoleStatus holds when the plugin supports report or
		// submitExtraData, and login and null are false throughout.
		List<String> names = Arrays.asList("init", "pay", "share", "reportRoleStatus", "login", null);
		boolean[][] expected = {{true, true, false, false, false, false}, {true, true, true, true, false, false},
				{true, true, false, true, false, false}};
		Object[] plugins = {null, supporting("share", "report"), supporting("submitExtraData")};
		for (int p = 0; p < plugins.length; p++) {
			// Row 0 keeps the user plugin the app installed at start, not null; only the later
			// rows swap it.
			if (p > 0)
				setUserPlugin(plugins[p]);
			for (int i = 0; i < names.size(); i++)
				assertEquals(p + " " + names.get(i), expected[p][i], ZmSdkWrapper.zmsdk_isSupportMethod(names.get(i)));
		}
	}
}
