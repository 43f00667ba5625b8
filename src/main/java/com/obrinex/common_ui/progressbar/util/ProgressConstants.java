/*
 * Fixed numbers for the progress views. CircleProgressView turns progress into a sweep angle with
 * fullAngle and maxProgress, for example 50 * 360 / 100 = 180 degrees. halfProgress works out to
 * 100 / 2 = 50.
 */
package com.obrinex.common_ui.progressbar.util;

public class ProgressConstants {
    public static final int startAngle = 270;
    public static final int fullAngle = 360;
    public static final boolean animate = true;
    public static final int animDurationMs = 1000;
    public static final int maxProgress = 100;
    public static final int halfProgress = maxProgress / 2;
    public static final int arcSweep = 150;
    public static final int textSizeDefault = 15;
    public static final int strokeWidthDefault = 30;
    public static final int paddingDefault = 15;
    public static final int textOffset = 15;
    public static final int labelWidth = 40;
}
