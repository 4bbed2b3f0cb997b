package app.convoy;

import java.util.ArrayList;
import java.util.List;

public class Panel extends Widget {

	final List<Widget> children = new ArrayList<Widget>();
	LayoutType layout = LayoutType.VERTICAL;
	int spacing;
	RectBackground background;

	public void addChild(Widget child) {
		children.add(child);
	}

	public void clearChildren() {
		children.clear();
	}

	public List<Widget> getChildren() {
		return children;
	}

	public void setLayout(LayoutType layout) {
		this.layout = layout;
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public void setBackground(RectBackground background) {
		this.background = background;
	}
}
