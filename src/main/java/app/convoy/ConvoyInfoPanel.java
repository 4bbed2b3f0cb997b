/*
 * Fills in and places a 300-wide popup describing a convoy that was tapped: owner name and level,
 * server, quality, robbed count, guild, reward and a hint. show copies the data into the shared
 * INSTANCE's labels, decides whether the join button is live, sizes the panel and hands it to
 * PopupManager at the anchor point. The owner's playerId is kept so JoinClickListener can send it
 * when the button is pressed.
 */
package app.convoy;

import android.graphics.Color;

import com.game.app.GameApp;
import com.game.app.R;

public class ConvoyInfoPanel extends Panel {
	public static ConvoyInfoPanel INSTANCE = new ConvoyInfoPanel();
	Label titleLabel;
	RichLabel serverLabel;
	RichLabel qualityLabel;
	RichLabel robbedLabel;
	RichLabel guildLabel;
	RichLabel rewardLabel;
	RichLabel hintLabel;
	Button joinButton;
	/**
	 * Owner of the convoy last passed to show; JoinClickListener reads it.
	 */
	int playerId;
	/**
	 * One listener is reused for every show and is attached only when joining is allowed.
	 */
	private EventListener joinListener = new JoinClickListener(this);

	ConvoyInfoPanel() {
		this.setWidth(300);
		this.setLayout(LayoutType.VERTICAL);
		this.setBackground(new RectBackground(Color.BLACK, -8954564));
		this.setSpacing(10);
		this.titleLabel = new Label();
		this.titleLabel.setTextColor(-13312);
		this.titleLabel.setTextSize(24);
		this.titleLabel.setBold(true);
		this.addChild(this.titleLabel);
		this.serverLabel = new RichLabel(GameApp.getInstance().getString(R.string.wxol_convoy_player_1_text), Color.WHITE, 18);
		this.serverLabel.setFillWidth(true);
		this.serverLabel.setAutoHeight(true);
		this.addChild(this.serverLabel);
		this.qualityLabel = new RichLabel(GameApp.getInstance().getString(R.string.wxol_convoy_player_2_text), Color.WHITE, 18);
		this.qualityLabel.setFillWidth(true);
		this.qualityLabel.setAutoHeight(true);
		this.addChild(this.qualityLabel);
		// Shows 0/2 until show writes the real count.
		this.robbedLabel = new RichLabel(GameApp.getInstance().getString(R.string.wxol_convoy_player_3_text) + "0/2", Color.WHITE, 18);
		this.robbedLabel.setFillWidth(true);
		this.robbedLabel.setAutoHeight(true);
		this.addChild(this.robbedLabel);
		this.guildLabel = new RichLabel(GameApp.getInstance().getString(R.string.wxol_convoy_player_4_text), Color.WHITE, 18);
		this.guildLabel.setFillWidth(true);
		this.guildLabel.setAutoHeight(true);
		this.addChild(this.guildLabel);
		this.rewardLabel = new RichLabel(GameApp.getInstance().getString(R.string.wxol_convoy_player_5_text), Color.WHITE, 18);
		this.rewardLabel.setFillWidth(true);
		this.rewardLabel.setAutoHeight(true);
		this.addChild(this.rewardLabel);
		this.hintLabel = new RichLabel(GameApp.getInstance().getString(R.string.wxol_convoy_player_6_text), Color.GRAY, 18);
		this.hintLabel.setFillWidth(true);
		this.hintLabel.setAutoHeight(true);
		this.addChild(this.hintLabel);
		this.joinButton = new Button(GameApp.getInstance().getString(R.string.wxol_convoy_player_7_text));
		this.joinButton.setSize(80, 36);
		this.joinButton.setMargins(0, 15, 0, 0);
		this.joinButton.setLayoutAlign(HAlign.Center);
		this.addChild(this.joinButton);
	}

	void show(ConvoyInfo convoyInfo, int anchorX, int anchorY) {
		this.playerId = convoyInfo.getPlayerId();
		this.titleLabel.setText(convoyInfo.getName() + " " + convoyInfo.getLevel() + GameApp.getInstance().getString(R.string.wxol_forge_12_text));
		this.serverLabel.setText(GameApp.getInstance().getString(R.string.wxol_convoy_player_1_text) + convoyInfo.getServerName());
		this.guildLabel.setText(GameApp.getInstance().getString(R.string.wxol_convoy_player_4_text) + convoyInfo.getGuildName());
		StringBuilder builder = new StringBuilder();
		// The reward text carries two @{#...} colour tags, one before the label text and one
		// before the reward value.
		builder.append("@{#ffffffff}");
		builder.append(GameApp.getInstance().getString(R.string.wxol_convoy_player_5_text));
		builder.append("@{#ff00ff00}");
		builder.append(convoyInfo.getReward());
		this.rewardLabel.setText(builder.toString());
		// The builder is emptied and reused for the quality line, whose colour and name both come
		// from QualityInfo arrays indexed by quality.
		builder.delete(0, builder.length());
		builder.append("@{#ffffffff}").append(GameApp.getInstance().getString(R.string.wxol_convoy_player_2_text)).append("@{#").append(QualityInfo.colors[convoyInfo.getQuality()]).append("}").append(QualityInfo.names[convoyInfo.getQuality()]);
		this.qualityLabel.setText(builder.toString());
		this.robbedLabel.setText(GameApp.getInstance().getString(R.string.wxol_convoy_player_3_text) + convoyInfo.getRobbedCount() + "/2");
		// The button only works on another player's convoy that can still be robbed
		if(convoyInfo.getRobbedCount() == 2) {
			this.joinButton.setEnabled(false);
			this.joinButton.setOnClickListener(null);
		} else if(convoyInfo.getPlayerId() == PlayerManager.INSTANCE.getPlayer().getId()) {
			this.joinButton.setEnabled(false);
			this.joinButton.setOnClickListener(null);
		} else if(ConvoyManager.INSTANCE.getState().getEscortCount() > 0) {
			this.joinButton.setEnabled(false);
			this.joinButton.setOnClickListener(null);
		} else if(ConvoyManager.INSTANCE.getState().getRobTimesLeft() == 0) {
			this.joinButton.setEnabled(false);
			this.joinButton.setOnClickListener(null);
		} else if(convoyInfo.getGuildName() != null && convoyInfo.getGuildName().equals(PlayerManager.INSTANCE.getPlayer().getGuilds()[0].getName())) {
			this.joinButton.setEnabled(false);
			this.joinButton.setOnClickListener(null);
		} else {
			this.joinButton.setEnabled(true);
			this.joinButton.setOnClickListener(this.joinListener);
		}

		// Sums the label heights plus a fixed 30 and 36, with a floor of 250. For example, labels
		// totalling 150 give 150 + 66 = 216, which is raised to 250.
		int height = this.titleLabel.getHeight() + 30 + this.serverLabel.getHeight() + this.qualityLabel.getHeight() + this.robbedLabel.getHeight() + this.guildLabel.getHeight() + this.rewardLabel.getHeight() + this.hintLabel.getHeight() + 36;
		if(height < 250) {
			height = 250;
		}

		this.setHeight(height);
		// Open towards the side that keeps the panel inside the screen
		if(anchorX + this.width > ScreenManager.WIDTH) {
			// For example, on a screen 800 wide, an anchor at x 600 overflows when 600 plus the
			// panel width exceeds 800, so the panel is right-aligned to the anchor. The same test
			// on y against the screen height picks Bottom over Top.
			if(anchorY + height > ScreenManager.HEIGHT) {
				PopupManager.getInstance().show(this, anchorX, anchorY, HAlign.Right, VAlign.Bottom);
			} else {
				PopupManager.getInstance().show(this, anchorX, anchorY, HAlign.Right, VAlign.Top);
			}
		} else if(anchorY + height > ScreenManager.HEIGHT) {
			PopupManager.getInstance().show(this, anchorX, anchorY, HAlign.Left, VAlign.Bottom);
		} else {
			PopupManager.getInstance().show(this, anchorX, anchorY, HAlign.Left, VAlign.Top);
		}

	}
}
