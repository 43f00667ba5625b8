/*
 * Shared integer constants for view sizes, limits and paddings, plus an on flag. The class only
 * declares them and does no unit conversion.
 */
package ui;

public class LayoutConstants {
	public static final boolean ENABLED = true;
	public static final int WIDTH_THRESHOLD = 150;
	public static final int HEIGHT_THRESHOLD = 270;
	public static final int ANGLE_DEGREES = 360;
	public static final int MAX_VALUE = 1000;
	public static final int MIN_VALUE = 100;

	public static final int HALF_VALUE = 50;

	public static final int SMALL_PADDING = 15;
	public static final int MEDIUM_PADDING = 30;
	public static final int ICON_PADDING = 15;
	public static final int TEXT_PADDING = 15;
	public static final int LARGE_PADDING = 40;
}
