package app.convoy;

import static com.game.app.TestSupport.await;
import static com.game.app.TestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameServer;
import tx.convoy.PacketWaiter;

@RunWith(RobolectricTestRunner.class)
public class ConvoyTest {

	private View gameView;
	private final List<ConvoyIcon> icons = ConvoyScene.instance.icons;
	private final ConvoyInfoPanel panel = ConvoyInfoPanel.INSTANCE;

	@Before
	public void enterTheGame() throws Exception {
		gameView = shadowOf(startGame(true).get()).getContentView();
		GameServer.data.getJSONObject("convoyStates").put("player3733", new JSONObject().put("escort", 0).put("robs", 1));
	}

	private Canvas drawGameView() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		gameView.draw(canvas);
		return canvas;
	}

	/** The convoy scene becomes the shown one, as the game view applies it, and gets its convoys. */
	private void showConvoyScene() throws Exception {
		icons.clear();
		ScreenManager.nextScreen = ConvoyScene.instance;
		drawGameView();
		await(() -> icons.size() == 4);
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (Widget row : ChampionRewardDialog.INSTANCE.recordList.getChildren()) {
			List<Widget> cells = ((Panel) row).getChildren();
			rows.add(((Label) cells.get(0)).getText() + " " + ((Label) cells.get(1)).getText() + " " + ((Label) cells.get(2)).getText());
		}
		return rows;
	}

	private List<String> showChampions() throws Exception {
		ChampionRewardDialog.INSTANCE.show();
		assertTrue(PacketWaiter.isWaiting((short) 17431));
		await(() -> !PacketWaiter.isWaiting((short) 17431));
		return rows();
	}

	@Test
	public void championRecordsFillOneRowEachAndTheCloseButtonCloses() throws Exception {
		assertEquals(Arrays.asList("第1届 风清扬 1200", "第2届 云中鹤 980"), showChampions());
		GameServer.data.put("champions", new JSONArray().put(new JSONObject().put("season", 3).put("name", "令狐冲").put("score", 1500)));
		assertEquals(Arrays.asList("第3届 令狐冲 1500"), showChampions());
		GameServer.data.put("champions", new JSONArray());
		assertEquals(0, showChampions().size());

		((Button) ChampionRewardDialog.INSTANCE.getChildren().get(0)).click();
		assertFalse(ChampionRewardDialog.INSTANCE.isShowing());
	}

	@Test
	public void convoySceneShowsAndDrawsAnIconPerConvoy() throws Exception {
		showConvoyScene();
		assertEquals("13317 0 0", GameServer.received.get(GameServer.received.size() - 1));
		assertEquals(1, ConvoyManager.INSTANCE.getState().getRobTimesLeft());
		int[] xs = {640, 400, 800, 400};
		for (int i = 0; i < 4; i++) {
			assertEquals(xs[i], icons.get(i).posX);
			assertTrue(icons.get(i).posY >= 204 && icons.get(i).posY <= 374);
		}
		assertSame(ImageCache.get(305), icons.get(0).bitmap);
		assertEquals(40, icons.get(0).width);
		String drawn = shadowOf(drawGameView()).getDescription();
		for (ConvoyIcon icon : icons)
			assertTrue(drawn, drawn.contains("Bitmap at (" + icon.posX + "," + icon.posY + ")"));
	}

	@Test
	public void tapShowsThePanelBesideTheIconWithJoinOnlyWhenRobbable() throws Exception {
		showConvoyScene();
		ConvoyIcon other = icons.get(0);
		gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, other.posX + 5, other.posY + 5, 0));
		PopupManager popups = PopupManager.getInstance();
		assertSame(panel, popups.popup);
		assertEquals(other.posX + other.width, popups.anchorX);
		assertEquals("风清扬 45级", panel.titleLabel.getText());
		assertEquals("@{#ffffffff}品质：@{#ffff8000}橙色", panel.qualityLabel.getText());
		assertEquals("被劫次数：0/2", panel.robbedLabel.getText());
		assertEquals(250, panel.getHeight());
		assertTrue(panel.joinButton.isEnabled());

		// robbed twice, the player's own, the player's guild
		for (int i = 1; i < 4; i++) {
			panel.show(icons.get(i).info, 100, 100);
			assertFalse(icons.get(i).info.getName(), panel.joinButton.isEnabled());
		}
		int[][] anchors = {{700, 300}, {700, 100}, {100, 300}, {100, 100}};
		String[] sides = {"Right Bottom", "Right Top", "Left Bottom", "Left Top"};
		for (int i = 0; i < 4; i++) {
			panel.show(other.info, anchors[i][0], anchors[i][1]);
			assertEquals(sides[i], popups.hAlign + " " + popups.vAlign);
		}

		GameServer.data.getJSONObject("convoyStates").getJSONObject("player3733").put("escort", 1);
		showConvoyScene();
		panel.show(icons.get(0).info, 100, 100);
		assertFalse(panel.joinButton.isEnabled());
	}

	@Test
	public void joinRobsTheConvoyAndGoesToTheConvoyScene() throws Exception {
		showConvoyScene();
		panel.show(icons.get(1).info, 100, 100);
		panel.joinButton.click();
		assertSame(panel, PopupManager.getInstance().popup);

		ConvoyListDialog.INSTANCE.show();
		panel.show(icons.get(0).info, 100, 100);
		panel.joinButton.click();
		assertNull(PopupManager.getInstance().popup);
		assertFalse(ConvoyListDialog.INSTANCE.isShowing());
		assertSame(ConvoyScene.instance, ScreenManager.nextScreen);
		await(() -> GameServer.received.contains("13317 2001 4"));

		// the robbery used the last rob: no convoy can be joined now
		showConvoyScene();
		assertEquals(0, ConvoyManager.INSTANCE.getState().getRobTimesLeft());
		panel.show(icons.get(0).info, 100, 100);
		assertFalse(panel.joinButton.isEnabled());
	}
}
