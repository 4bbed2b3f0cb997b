package app.convoy;

/** The one popup over the scene: the widget, its anchor point and the side it opens to. */
public class PopupManager {

	private static final PopupManager instance = new PopupManager();
	Widget popup;
	int anchorX, anchorY;
	HAlign hAlign;
	VAlign vAlign;

	public static PopupManager getInstance() {
		return instance;
	}

	public void show(Widget popup, int anchorX, int anchorY, HAlign hAlign, VAlign vAlign) {
		this.popup = popup;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		this.hAlign = hAlign;
		this.vAlign = vAlign;
	}

	public void dismiss() {
		popup = null;
	}

	/** Lays the popup out beside its anchor: on its left when it opens Right, above it when it opens Bottom. */
	void layout() {
		int width = popup.width, height = popup.getHeight();
		popup.layout(hAlign == HAlign.Right ? anchorX - width : anchorX, vAlign == VAlign.Bottom ? anchorY - height : anchorY,
				width, height);
	}
}
