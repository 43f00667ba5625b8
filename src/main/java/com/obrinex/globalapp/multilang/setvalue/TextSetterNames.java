/*
 * Names the two setters a bound view can use for its translated string, with SET_HINT checked for
 * EditText views in LanguageManager.updateBoundViews.
 */
package com.obrinex.globalapp.multilang.setvalue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * define setter name for translation
 */

public class TextSetterNames {
    public static final String SET_HINT = "setHint";
    public static final String SET_TEXT = "setText";

    @Retention(RetentionPolicy.SOURCE)
    public @interface SetterName {
    }
}
