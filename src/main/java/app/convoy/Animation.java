/*
 * Animations a dialog can be given; POPUP is the only one.
 */
package app.convoy;

public enum Animation {
	POPUP
}
