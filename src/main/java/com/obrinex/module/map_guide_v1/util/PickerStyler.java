/*
 * Recolors the selection divider of a NumberPicker, and of a TimePicker's hour and minute pickers,
 * by swapping a private field for a solid ColorDrawable.
 */
package com.obrinex.module.map_guide_v1.util;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.lang.reflect.Field;

public class PickerStyler {

    // Replaces the private selection divider drawable via reflection
    public static void setDividerColor(NumberPicker picker, int color) {
        // The field replacement runs once per child view, so a picker with no children keeps its
        // divider.
        int count = picker.getChildCount();
        for (int i = 0; i < count; i++) {
            try {
                Field selectionDivider = picker.getClass().getDeclaredField("mSelectionDivider");
                selectionDivider.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(color);
                selectionDivider.set(picker, colorDrawable);
                picker.invalidate();
            }
            catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
                Log.w("setNumberPickerTxtClr", e);
            }
        }
    }

    public static void setTimePickerColor(TimePicker timePicker, int color) {
        Resources systemResources = Resources.getSystem();
        // The hour and minute spinners are found by the framework's internal id names, which
        // depend on the TimePicker layout in use.
        int hourNumberPickerId = systemResources.getIdentifier("hour", "id", "android");
        int minuteNumberPickerId = systemResources.getIdentifier("minute", "id", "android");
        NumberPicker hourNumberPicker = timePicker.findViewById(hourNumberPickerId);
        NumberPicker minuteNumberPicker = timePicker.findViewById(minuteNumberPickerId);
        setDividerColor(hourNumberPicker, color);
        setDividerColor(minuteNumberPicker, color);
    }
}
