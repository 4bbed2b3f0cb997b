/*
 * Vertical alignment used for text, popup and dialog placement.
 */
package app.convoy;

public enum VAlign {
	Top, Center, Bottom
}
