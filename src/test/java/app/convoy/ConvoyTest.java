/*
 * Drives the convoy scene, its info panel and the champion dialog through taps on the game view,
 * checking what GameServer receives and what the shadow canvas records as drawn. Setup starts the
 * game, dismisses the popup, logs in with a tap, waits for a role report and gives player3733 no
 * escorts and one rob. GameServer.data and the scene singletons are shared, so tests reset what
 * they rely on.
 */
package app.convoy;

import static com.game.app.TestSupport.await;
import static com.game.app.TestSupport.roleReports;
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
import org.robolectric.shadows.ShadowCanvas;

import standin.GameServer;
import tx.convoy.PacketWaiter;

@RunWith(RobolectricTestRunner.class)
public class ConvoyTest {

	private View gameView;
	/**
	 * This is the scene's own live list, so clearing it empties what the scene holds.
	 */
	private final List<ConvoyIcon> icons = ConvoyScene.instance.icons;
	private final ConvoyInfoPanel panel = ConvoyInfoPanel.INSTANCE;

	/** Started from the launcher, a tap on the main scene logs in. */
	@Before
	public void enterTheGame() throws Exception {
		gameView = shadowOf(startGame(false).get()).getContentView();
		PopupManager.getInstance().dismiss();
		tap(400, 240);
		// Login finishes asynchronously, and a role report marks it done.
		await(() -> roleReports().size() > 0);
		// No escorts and one rob keep the first convoy joinable and allow exactly one robbery,
		// which the join test uses up.
		GameServer.data.getJSONObject("convoyStates").put("player3733", new JSONObject().put("escort", 0).put("robs", 1));
	}

	private Canvas drawGameView() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		gameView.draw(canvas);
		return canvas;
	}

	/** A tap at (x, y) on the game's 800x480 screen, scaled to the game view. */
	private void tap(int x, int y) {
		// On a 1600x960 view, tap(400, 240) lands at (800, 480). Only an ACTION_UP is sent, with
		// no down before it.
		gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x * gameView.getWidth() / 800f,
				y * gameView.getHeight() / 480f, 0));
	}

	/** The texts drawn, each as "text colour". */
	private static List<String> texts(Canvas canvas) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
			ShadowCanvas.TextHistoryEvent text = shadowOf(canvas).getDrawnTextEvent(i);
			// Integer.toHexString keeps the alpha byte, so 0xFFF5B500 becomes fff5b500.
			texts.add(text.text + " " + Integer.toHexString(text.paint.getColor()));
		}
		return texts;
	}

	/** The convoy scene becomes the shown one, as the game view applies it, and gets its convoys. */
	private void showConvoyScene() throws Exception {
		icons.clear();
		ScreenManager.nextScreen = ConvoyScene.instance;
		// Setting nextScreen does not switch by itself; drawing the view applies it.
		drawGameView();
		// Four icons appear once the server's convoy reply has been handled.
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
		// show must register the wait for reply 17431 before it returns, or this check fails; the
		// await then holds until that reply is handled, so the rows reflect the server.
		assertTrue(PacketWaiter.isWaiting((short) 17431));
		await(() -> !PacketWaiter.isWaiting((short) 17431));
		return rows();
	}

	@Test
	public void championRecordsAreDrawnOneRowEachAndTappingCloseCloses() throws Exception {
		assertEquals(Arrays.asList("第1届 风清扬 1200", "第2届 云中鹤 980"), showChampions());
		Canvas canvas = drawGameView();
		// The background is centred on the 800x480 screen: (800-480)/2 = 160 and (480-384)/2 = 48.
		assertTrue(shadowOf(canvas).getDescription().contains("at (160,48) with height=384 and width=480"));
		List<String> drawn = texts(canvas);
		assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList("历届冠军 fff5b500", "届数 fffeba00", "第1届 ffcfc095", "云中鹤 ffcfc095")));
		// Each reopening asks the server again, so new data replaces the old rows and an empty
		// list leaves none.
		GameServer.data.put("champions", new JSONArray().put(new JSONObject().put("season", 3).put("name", "令狐冲").put("score", 1500)));
		assertEquals(Arrays.asList("第3届 令狐冲 1500"), showChampions());
		GameServer.data.put("champions", new JSONArray());
		assertEquals(0, showChampions().size());

		// A tap in the middle keeps the dialog open, while (631, 57), just inside its top-right
		// corner at x 640 and y 48, closes it.
		tap(400, 240);
		assertTrue(ChampionRewardDialog.INSTANCE.isShowing());
		tap(631, 57);
		assertFalse(ChampionRewardDialog.INSTANCE.isShowing());
	}

	@Test
	public void convoySceneShowsAndDrawsAnIconPerConvoy() throws Exception {
		showConvoyScene();
		// Entering the scene must leave command 13317 with 0 0 as the last message the server
		// received.
		assertEquals("13317 0 0", GameServer.received.get(GameServer.received.size() - 1));
		// The setup's robs of 1 shows up as one rob left.
		assertEquals(1, ConvoyManager.INSTANCE.getState().getRobTimesLeft());
		// Each slot's x is fixed, while its y need only fall between 204 and 374.
		int[] xs = {640, 400, 800, 400};
		for (int i = 0; i < 4; i++) {
			assertEquals(xs[i], icons.get(i).posX);
			assertTrue(icons.get(i).posY >= 204 && icons.get(i).posY <= 374);
		}
		// The first icon must hold the cached image 305 itself and be 40 wide.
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
		tap(other.posX + 5, other.posY + 5);
		PopupManager popups = PopupManager.getInstance();
		assertSame(panel, popups.popup);
		// The panel is anchored at the icon's right edge.
		assertEquals(other.posX + other.width, popups.anchorX);
		assertEquals("风清扬 45级", panel.titleLabel.getText());
		assertEquals("@{#ffffffff}品质：@{#ffff8000}橙色", panel.qualityLabel.getText());
		assertEquals("被劫次数：0/2", panel.robbedLabel.getText());
		assertEquals(250, panel.getHeight());
		assertTrue(panel.joinButton.isEnabled());
		assertTrue(texts(drawGameView()).containsAll(Arrays.asList("风清扬 45级 ffffcc00", "品质： ffffffff", "橙色 ffff8000", "劫镖 ffffffff")));

		// robbed twice, the player's own, the player's guild
		for (int i = 1; i < 4; i++) {
			panel.show(icons.get(i).info, 100, 100);
			assertFalse(icons.get(i).info.getName(), panel.joinButton.isEnabled());
		}
		// A disabled join button draws its text in grey, 808080.
		assertTrue(texts(drawGameView()).contains("劫镖 ff808080"));
		// At (700, 300) the panel's right edge sits at x 700 and its bottom at y 300, so with
		// height 250 its background starts at (400, 50); near the top-left it opens from (100,
		// 100) instead.
		int[][] anchors = {{700, 300}, {700, 100}, {100, 300}, {100, 100}};
		String[] sides = {"Right Bottom 400,50", "Right Top 400,100", "Left Bottom 100,50", "Left Top 100,100"};
		for (int i = 0; i < 4; i++) {
			panel.show(other.info, anchors[i][0], anchors[i][1]);
			ShadowCanvas.RectPaintHistoryEvent background = shadowOf(drawGameView()).getDrawnRect(0);
			assertEquals(sides[i], popups.hAlign + " " + popups.vAlign + " " + (int) background.left + "," + (int) background.top);
		}
		tap(50, 50);
		assertNull(popups.popup);

		// With one escort counted, even the first convoy can no longer be joined.
		GameServer.data.getJSONObject("convoyStates").getJSONObject("player3733").put("escort", 1);
		showConvoyScene();
		panel.show(icons.get(0).info, 100, 100);
		assertFalse(panel.joinButton.isEnabled());
	}

	@Test
	public void joinRobsTheConvoyAndGoesToTheConvoyScene() throws Exception {
		showConvoyScene();
		// The second convoy cannot be joined, so a tap on its join button's spot leaves the panel
		// up.
		panel.show(icons.get(1).info, 100, 100);
		tap(250, 363);
		assertSame(panel, PopupManager.getInstance().popup);

		ConvoyListDialog.INSTANCE.show();
		panel.show(icons.get(0).info, 100, 100);
		tap(250, 363);
		// A successful join closes the panel and the list dialog and queues the convoy scene.
		assertNull(PopupManager.getInstance().popup);
		assertFalse(ConvoyListDialog.INSTANCE.isShowing());
		assertSame(ConvoyScene.instance, ScreenManager.nextScreen);
		// The rob request reaches the server asynchronously as 13317 2001 4.
		await(() -> GameServer.received.contains("13317 2001 4"));

		// the robbery used the last rob: no convoy can be joined now
		showConvoyScene();
		// The robbery spent the setup's only rob.
		assertEquals(0, ConvoyManager.INSTANCE.getState().getRobTimesLeft());
		panel.show(icons.get(0).info, 100, 100);
		assertFalse(panel.joinButton.isEnabled());
	}
}
