package com.obrinex.eco_tools;

import android.content.Context;
import android.widget.EditText;

/** Keyboard hiding under the names these callers use (StringValidator's), and the share platform picked last. */
public class BackClosure {
    private static Object sharePlatform;

    public static void hideKeyboard(EditText editText, Context context) {
        StringValidator.hideKeyboard(editText, context);
    }

    public static void hideSoftInput(EditText editText, Context context) {
        StringValidator.hideKeyboard(editText, context);
    }

    public static void setSharePlatform(Object platform) {
        sharePlatform = platform;
    }
}
