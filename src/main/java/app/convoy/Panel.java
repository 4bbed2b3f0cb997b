package app.convoy;

import android.graphics.Canvas;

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

	/**
	 * Takes its rectangle, then stacks its children inside its padding, each with its margins and the spacing
	 * between them. A child set to fill, or with no width, takes the room left less its margins; else its percent
	 * of the inner size, or its own size. In a vertical stack its layout align places it across.
	 */
	@Override
	void layout(int left, int top, int width, int height) {
		super.layout(left, top, width, height);
		int innerWidth = width - padding[0] - padding[2], innerHeight = height - padding[1] - padding[3];
		int x = left + padding[0], y = top + padding[1];
		boolean vertical = layout == LayoutType.VERTICAL;
		for (Widget child : children) {
			int[] m = child.margins;
			int roomWidth = vertical ? innerWidth : left + padding[0] + innerWidth - x;
			int roomHeight = vertical ? top + padding[1] + innerHeight - y : innerHeight;
			int w = child.fillWidth || child.width == 0 && child.widthPercent == 0 ? roomWidth - m[0] - m[2]
					: child.widthPercent > 0 ? innerWidth * child.widthPercent / 100 : child.width;
			int h = child.fillHeight ? roomHeight - m[1] - m[3]
					: child.heightPercent > 0 ? innerHeight * child.heightPercent / 100 : child.getHeight();
			if (vertical) {
				int across = child.layoutAlign == HAlign.Left ? m[0]
						: child.layoutAlign == HAlign.Right ? innerWidth - m[2] - w : (innerWidth - w) / 2;
				child.layout(x + across, y + m[1], w, h);
				y += m[1] + h + m[3] + spacing;
			} else {
				child.layout(x + m[0], y + m[1], w, h);
				x += m[0] + w + m[2] + spacing;
			}
		}
	}

	/** Its background, then its children. */
	@Override
	void draw(Canvas canvas) {
		if (background != null)
			background.draw(canvas, bounds);
		for (Widget child : children)
			child.draw(canvas);
	}

	@Override
	boolean tap(int x, int y) {
		for (Widget child : children)
			if (child.tap(x, y))
				return true;
		return false;
	}
}
