/*
 * Horizontal alignment used for text, widget placement and dialog position.
 */
package app.convoy;

public enum HAlign {
	Left, Center, Right
}
