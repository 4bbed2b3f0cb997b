package app.convoy;

public class ContentLayout {

	/** Where a dialog's content sits. */
	public enum Anchor {
		top
	}
}
