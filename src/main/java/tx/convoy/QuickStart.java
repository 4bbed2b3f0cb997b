package tx.convoy;

/** Quick start: once enabled, login starts by itself. */
public class QuickStart {

	public static final QuickStart instance = new QuickStart();
	private boolean enabled;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled)
			MainScene.instance.login();
	}
}
