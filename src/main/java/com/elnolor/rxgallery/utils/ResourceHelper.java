package com.elnolor.rxgallery.utils;

import android.content.Context;
import android.util.TypedValue;

/** Values of the gallery's theme attributes. */
public class ResourceHelper {

    /** The theme's string for attr, else the string defaultRes. */
    public static String getAttrString(Context context, int attr, int defaultRes) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.string != null) {
            return value.string.toString();
        }
        return context.getString(defaultRes);
    }
}
