/*
 * Runs the launcher activity under Robolectric with quick start on and checks what reaches the SDK
 * and game servers, the SDK singletons and the toast shadow. Before each test, startGame(true)
 * starts SdkServers and GameServer, clears their records, builds the activity through setup and
 * idles the main looper until the first role report arrives, so every test begins logged in and
 * inside the game. The tests then drive lifecycle calls, game events, the back key and handler
 * messages, and check the servers' received lists after each step.
 */
package com.obvatro.yxzol;

import static com.game.app.TestSupport.await;
import static com.game.app.TestSupport.recorder;
import static com.game.app.TestSupport.roleReports;
import static com.game.app.TestSupport.setUserPlugin;
import static com.game.app.TestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evletix.mzsdk.IActivityCallback;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.plugin.MZUser;
import com.game.app.AppConfig;
import com.game.app.ExitManager;
import com.game.app.GameManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.SdkServers;
import tx.convoy.DataCenter;
import tx.convoy.LoginInfo;
import tx.convoy.MainScene;
import tx.convoy.NetClient;
import tx.convoy.RoleManager;

@RunWith(RobolectricTestRunner.class)
public class WxTianXunActivityTest {

	/**
	 * The controller drives lifecycle steps and new intents; activity is the instance it built,
	 * used for direct calls such as onActivityResult and onBackPressed.
	 */
	private ActivityController<WxTianXunActivity> controller;
	private WxTianXunActivity activity;

	/** The program's start with quick start on: it logs in and enters the game by itself. */
	@Before
	public void startWithQuickStart() throws Exception {
		controller = startGame(true);
		activity = controller.get();
	}

	@Test
	public void startSetsUpTheSdkConnectsAndForwardsActivityEvents() throws Exception {
		// By now quick start has left the user plugin supporting login, the main scene shown and
		// the game connection open.
		assertTrue(MZUser.getInstance().isSupport("login"));
		assertSame(MainScene.instance, GameManager.getInstance().getScene());
		assertTrue(MainScene.instance.isVisible());
		assertTrue(NetClient.getInstance().isConnected());

		List<String> events = new ArrayList<String>();
		// The recorder appends each callback's name and arguments, so the assertion below checks
		// both which activity events MZSDK forwards and their order.
		MZSDK.getInstance().setActivityCallback(recorder(IActivityCallback.class, events));
		Intent intent = new Intent("again");
		controller.newIntent(intent);
		activity.onActivityResult(5, Activity.RESULT_OK, intent);
		// Two full cycles: restart brings onRestart and onStart, then resume brings onResume,
		// which is why those three sit between the first stop and the second pause.
		controller.pause().stop().restart().resume().pause().stop().destroy();
		// The -1 is the value of Activity.RESULT_OK, as Arrays.toString prints the boxed int.
		assertEquals(Arrays.asList("onNewIntent [" + intent + "]", "onActivityResult [5, -1, " + intent + "]",
				"onPause", "onStop", "onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy"), events);
		// The connection is not necessarily closed when destroy returns, so the looper is idled
		// until it is.
		await(() -> !NetClient.getInstance().isConnected());
	}

	@Test
	public void quickStartLogsInThroughTheSdkAndEntersTheGame() throws Exception {
		assertTrue(SdkServers.received.toString().contains("/authserver/auth "));
		// GameServer records each flag-selected field of the login. 586 is 2 + 8 + 0x40 + 0x200,
		// so all four fields are present. login[2] is GameSDK's default account and login[3] is
		// the sign, which SdkServers.auth builds as a 32-digit hex MD5.
		String[] login = GameServer.received.get(0).split(" ");
		assertEquals("4097 flags=586 player3733", login[0] + " " + login[1] + " " + login[2]);
		assertEquals(32, login[3].length());
		assertEquals(AppConfig.clientInfo, login[5]);
		// The role id from GameServer's login reply reaches both the data center and the current
		// login info.
		assertEquals(1001, DataCenter.instance.getPlayerData().getRoleId());
		assertEquals(1001, LoginInfo.current().getRoleId());

		JSONObject entered = roleReports().get(0);
		assertEquals("3", entered.getString("datatype"));
		assertEquals("1001", entered.getString("roleid"));
		assertEquals("云中鹤", entered.getString("rolename"));
		assertEquals("30", entered.getString("rolelevel"));
		assertEquals("500", entered.getString("moneynum"));
		assertEquals("青龙帮", entered.getString("partyname"));
		assertEquals("天寻一区", entered.getString("servername"));
	}

	/** The reported types besides entering (earlier tests' SDK listeners may enter again). */
	private List<String> reportedTypes() throws Exception {
		// Keeps the arrival order of SdkServers.received, which startGame cleared, so a list such
		// as [1, 4, 5] also proves the order of the events that caused it.
		List<String> types = new ArrayList<String>();
		for (JSONObject report : roleReports())
			if (!report.getString("datatype").equals("3"))
				types.add(report.getString("datatype"));
		return types;
	}

	@Test
	public void gameEventsAreReportedAndLogoutShutsDown() throws Exception {
		// Each await waits for one more report before the next event. Role creation reports 1,
		// level-up reports 4 and logout reports 5; logout also closes the connection but leaves
		// the activity open.
		RoleManager.roleCreated();
		await(() -> reportedTypes().size() == 1);
		GameManager.getInstance().levelUp();
		await(() -> reportedTypes().size() == 2);
		ExitManager.logout();
		await(() -> reportedTypes().size() == 3 && !NetClient.getInstance().isConnected());
		assertEquals(Arrays.asList("1", "4", "5"), reportedTypes());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backKeyUsesTheChannelsExitOrElseExitsTheGame() throws Exception {
		// With the channel's user plugin in place, the back key goes to the channel's exit.
		// GameSDK answers back-to-game because no run chose exit, so the activity keeps running.
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		// Without a user plugin, the game's own exit runs: it finishes the activity and reports
		// type 5, the same type logout gives.
		setUserPlugin(null);
		activity.onBackPressed();
		await(() -> activity.isFinishing());
		await(() -> reportedTypes().equals(Arrays.asList("5")));
	}

	@Test
	public void payResultMessagesShowTheirText() throws Exception {
		// Each row holds a message what, its object and the expected toast. For what 1,
		// resultStatus picks the text: 9000 means paid, 8000 means the result is being confirmed,
		// and any other status or a null object means failure. What 2 shows its object after a
		// fixed prefix.
		String[][] cases = {{"1", "resultStatus={9000};memo={};result={ok}", "支付成功"},
				{"1", "resultStatus={8000};memo={};result={}", "支付结果确认中"}, {"1", "resultStatus={4000}", "支付失败"},
				{"1", null, "支付失败"}, {"2", "passed", "检查结果为：passed"}};
		for (String[] c : cases) {
			WxTianXunActivity.handler.obtainMessage(Integer.parseInt(c[0]), c[1]).sendToTarget();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// What 3 shows no toast, so the count must stay where the earlier rows left it.
		int shown = ShadowToast.shownToastCount();
		WxTianXunActivity.handler.obtainMessage(3, "resultStatus={9000}").sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown, ShadowToast.shownToastCount());
	}
}
