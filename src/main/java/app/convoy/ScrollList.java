/*
 * A Panel that lays out like any Panel, plus a scroll-bar visibility flag.
 */
package app.convoy;

public class ScrollList extends Panel {

	boolean scrollBarVisible = true;

	public void setScrollBarVisible(boolean scrollBarVisible) {
		this.scrollBarVisible = scrollBarVisible;
	}
}
