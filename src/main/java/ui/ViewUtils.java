/*
 * Static helpers for custom views: density conversion, format strings, measure-spec sizing, text
 * height and in-place array reversal.
 */
package ui;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

public class ViewUtils {
	/**
	 * For example, 10 dp at density 2.5 gives 25 + 0.5, which truncates to 25 px.
	 */
	public static int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// round half away from zero
		return (int) (dpValue * scale + (dpValue >= 0 ? 1 : -1) * 0.5f);
	}

	public static String floatFormatPattern(int precision) {
		return "%." + precision + "f";
	}

	public static int resolveSize(int measureSpec, int defaultSize) {
		int mode = View.MeasureSpec.getMode(measureSpec);
		int size = View.MeasureSpec.getSize(measureSpec);
		int result = defaultSize;
		// EXACTLY takes the spec size, AT_MOST caps the default at the spec size, and UNSPECIFIED
		// keeps the default.
		switch (mode) {
			case View.MeasureSpec.EXACTLY:
				result = size;
				break;
			case View.MeasureSpec.AT_MOST:
				result = Math.min(defaultSize, size);
				break;
			case View.MeasureSpec.UNSPECIFIED:
			default:
				break;
		}
		return result;
	}

	public static float fontHeight(Paint paint) {
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Ascent is negative, so an ascent of -20 and a descent of 5 give 15.
		return Math.abs(fontMetrics.ascent) - fontMetrics.descent;
	}

	public static <T> T[] reverseArray(T[] array) {
		if (array == null) {
			return null;
		}
		final int LENGTH = array.length;
		// Swaps pairs from both ends in place; an odd-length array keeps its middle element where
		// it is.
		for (int i = 0; i < LENGTH / 2; i++) {
			T temp = array[i];
			array[i] = array[LENGTH - i - 1];
			array[LENGTH - i - 1] = temp;
		}
		return array;
	}

}
