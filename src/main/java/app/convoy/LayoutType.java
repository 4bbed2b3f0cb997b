/*
 * The direction in which a Panel stacks its children during layout.
 */
package app.convoy;

public enum LayoutType {
	HORIZONTAL, VERTICAL
}
