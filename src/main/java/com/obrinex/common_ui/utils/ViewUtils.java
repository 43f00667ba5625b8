/*
 * Recolours the text of picker widgets by walking their view tree.
 */
package com.obrinex.common_ui.utils;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

public class ViewUtils {

    /** Colours every number and label of a picker (TimePicker, DatePicker, NumberPicker). */
    public static void setPickerTextColor(View picker, int color) {
        // From API 29 a NumberPicker also takes the colour for the numbers it paints itself; its
        // children are still visited below.
        if (picker instanceof NumberPicker && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ((NumberPicker) picker).setTextColor(color);
        }
        // Recursion stops at text views, while every other group has each child visited, so
        // pickers nested inside a TimePicker or DatePicker are reached.
        if (picker instanceof TextView) {
            ((TextView) picker).setTextColor(color);
        } else if (picker instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) picker;
            for (int i = 0; i < group.getChildCount(); i++) {
                setPickerTextColor(group.getChildAt(i), color);
            }
        }
    }

    public static void setTimePickerColor(View picker, int color) {
        setPickerTextColor(picker, color);
    }
}
