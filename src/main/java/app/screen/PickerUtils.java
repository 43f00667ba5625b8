/*
 * Recolours the selection divider lines of NumberPicker widgets, including the hour and minute
 * pickers inside a TimePicker, by replacing a private Drawable field with a solid ColorDrawable
 * through reflection.
 */
package app.screen;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.lang.reflect.Field;

/**
 * 修改 NumberPicker 分隔线的颜色
 */

public class PickerUtils {

    public static void setDividerColor(NumberPicker picker, int color){
        final int count = picker.getChildCount();
        for(int i = 0; i < count; i++){
            try{
                // getDeclaredField searches only the runtime class itself, so on a NumberPicker
                // subclass the field is not found and a warning is logged; these exceptions never
                // escape.
                Field mSelectionDivider = picker.getClass().getDeclaredField("mSelectionDivider");
                mSelectionDivider.setAccessible(true);
                mSelectionDivider.set(picker, new ColorDrawable(color));
                picker.invalidate();
            }
            catch(NoSuchFieldException | IllegalAccessException | IllegalArgumentException e){
                Log.w("setNumberPickerTxtClr", e);
            }
        }
    }

    public static void setTimePickerDividerColor(TimePicker timePicker, int color) {
        Resources systemResources = Resources.getSystem();
        // The inner pickers carry framework ids, so the ids are resolved from system resources,
        // not the app's.
        int hourNumberPickerId = systemResources.getIdentifier("hour", "id", "android");
        int minuteNumberPickerId = systemResources.getIdentifier("minute", "id", "android");

        NumberPicker hourNumberPicker = timePicker.findViewById(hourNumberPickerId);
        NumberPicker minuteNumberPicker = timePicker.findViewById(minuteNumberPickerId);

        setDividerColor(hourNumberPicker, color);
        setDividerColor(minuteNumberPicker, color);
    }
}
