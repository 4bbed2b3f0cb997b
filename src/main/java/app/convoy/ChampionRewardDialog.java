/*
 * Shows a centred popup table of past champions, with one row per record holding a season, a name
 * and a score column. The dialog has a single shared instance. Each time it is shown, onShow sends
 * request 17430; the 17431 reply reaches RewardLoadListener, which stores the parsed
 * ChampionListData in rewardData and calls showRecords to rebuild the rows. The header labels and
 * every RecordRow take their widths from the same cellWidth percentages, so the columns line up.
 */
package app.convoy;

import com.game.app.GameApp;
import com.game.app.R;

import tx.convoy.Packet;

public class ChampionRewardDialog extends Dialog {
	/**
	 * The constructor is private, so this is the only instance.
	 */
	public static final ChampionRewardDialog INSTANCE = new ChampionRewardDialog();
	String[] columnTitles;
	/**
	 * Column widths as percentages of the row: 25 + 45 + 30 = 100. The indexes match columnTitles
	 * and the three labels of RecordRow.
	 */
	byte[] cellWidth;
	private EventListener loadListener;
	ScrollList recordList;
	ChampionListData rewardData;
	ChampionRecord[] records;

	private ChampionRewardDialog() {
		this.loadListener = new RewardLoadListener(this);
		this.columnTitles = new String[]{GameApp.getInstance().getString(R.string.wxol_time), GameApp.getInstance().getString(R.string.wxol_csf_champion_1_text), GameApp.getInstance().getString(R.string.wxol_csf_champion_2_text)};
		this.cellWidth = new byte[]{25, 45, 30};
		this.setSizePercent(60, 80);
		this.setAlignment(HAlign.Center, VAlign.Center);
		this.setSkin(Images.load(R.drawable.npcdialog_skin));
		this.setAnimation(Animation.POPUP);
		this.setPadding(0, 0, 0, 10);
		this.setContentGravity(ContentLayout.Anchor.top);
		Button closeButton = new Button();
		closeButton.setSize(48, 48);
		closeButton.setMargins(0, -15, -15, 0);
		closeButton.setLayoutAlign(HAlign.Right);
		closeButton.setImages(Images.load(R.drawable.close_btn_normal), Images.load(R.drawable.close_btn_press), null);
		closeButton.setOnClickListener(new DialogCloseListener(this));
		this.addContent(closeButton);
		Label titleLabel = new Label(GameApp.getInstance().getString(R.string.wxol_csf_top16_2_text), -674560, 20);
		titleLabel.setFillWidth(true);
		titleLabel.setHeight(40);
		titleLabel.setMargins(0, -15, 0, 0);
		titleLabel.setTextAlign(HAlign.Center);
		titleLabel.setTextVerticalAlign(VAlign.Center);
		this.addContent(titleLabel);
		Panel headerPanel = new Panel();
		headerPanel.setFillWidth(true);
		headerPanel.setHeight(30);
		headerPanel.setLayout(LayoutType.HORIZONTAL);
		this.addContent(headerPanel);

		// Three iterations, one per entry of columnTitles and cellWidth, so both arrays must keep
		// that length.
		for(int i = 0; i < 3; ++i) {
			Label headerLabel = new Label(this.columnTitles[i], -83456, 18);
			headerLabel.setWidthPercent(this.cellWidth[i]);
			headerLabel.setHeight(30);
			headerLabel.setTextAlign(HAlign.Center);
			headerLabel.setTextVerticalAlign(VAlign.Center);
			headerPanel.addChild(headerLabel);
		}

		this.recordList = new ScrollList();
		this.recordList.setFillWidth(true);
		this.recordList.setFillHeight(true);
		this.recordList.setScrollBarVisible(false);
		this.addContent(this.recordList);
		// The handler for 17431 ends in showRecords, which writes into recordList, created just
		// above.
		this.registerHandler((short)17431, this.loadListener);
	}

	/**
	 * Rebuilds the list from rewardData. Old rows are removed first, so repeated replies do not
	 * stack rows. When rewardData or its records are null, the list is left empty. Each row is
	 * added to the list before its labels are filled.
	 */
	final void showRecords() {
		this.recordList.clearChildren();
		if(this.rewardData != null) {
			this.records = this.rewardData.getRecords();
			if(this.records == null) {
				return;
			}

			for(ChampionRecord reward : this.records) {
				RecordRow rewardRow = new RecordRow();
				this.recordList.addChild(rewardRow);
				rewardRow.bindReward(reward);
			}

		}
	}

	// Asks the server for the champion list; the reply is handled by loadListener
	@Override
	protected void onShow() {
		// Records 17430 as awaiting the 17431 reply before the request goes out.
		RequestTracker.markPending((short)17430, (short)17431);
		Packet packet = Packet.obtain((short)17430);
		GameApp.getInstance().getConnection().send(packet);
		super.onShow();
	}

	/**
	 * One table row of three labels sized by the enclosing dialog's cellWidth, so it can only be
	 * created inside a ChampionRewardDialog.
	 */
	class RecordRow extends Panel {
		private Label seasonLabel;
		private Label nameLabel;
		private Label scoreLabel;

		public RecordRow() {
			setWidthPercent(100);
			setHeight(30);
			setLayout(LayoutType.HORIZONTAL);
			seasonLabel = new Label("", -3161963, 18);
			seasonLabel.setWidthPercent(ChampionRewardDialog.this.cellWidth[0]);
			seasonLabel.setFillHeight(true);
			seasonLabel.setTextAlign(HAlign.Center);
			seasonLabel.setTextVerticalAlign(VAlign.Center);
			addChild(seasonLabel);
			nameLabel = new Label("", -3161963, 18);
			nameLabel.setWidthPercent(ChampionRewardDialog.this.cellWidth[1]);
			nameLabel.setFillHeight(true);
			nameLabel.setTextAlign(HAlign.Center);
			nameLabel.setTextVerticalAlign(VAlign.Center);
			addChild(nameLabel);
			scoreLabel = new Label("", -3161963, 18);
			scoreLabel.setWidthPercent(ChampionRewardDialog.this.cellWidth[2]);
			scoreLabel.setFillHeight(true);
			scoreLabel.setTextAlign(HAlign.Center);
			scoreLabel.setTextVerticalAlign(VAlign.Center);
			addChild(scoreLabel);
		}

		/**
		 * The season cell wraps the season number between two resource strings. The score becomes
		 * text by concatenation with an empty string.
		 */
		public void bindReward(ChampionRecord record) {
			seasonLabel.setText(GameApp.getInstance().getString(R.string.wxol_reward_login_reward_1)
					+ record.getSeason() + GameApp.getInstance().getString(R.string.wxol_csf_champion_3_text));
			nameLabel.setText(record.getName());
			scoreLabel.setText("" + record.getScore());
		}
	}
}
