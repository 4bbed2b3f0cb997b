/*
 * Close-button handler: closes the champion dialog and consumes the click so it goes no further.
 */
package app.convoy;

class DialogCloseListener implements EventListener {
	final ChampionRewardDialog dialog;

	DialogCloseListener(ChampionRewardDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onEvent(Event event) {
		ChampionRewardDialog.INSTANCE.close();
		event.consume();
	}
}
