/*
 * Values for BindText.action: SET_TEXT writes the text and SET_HINT writes the hint, and
 * updateTexts honours the hint only for EditText views.
 */
package com.obrinex.globalapp.multilang.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TextActions {
    public static final String SET_TEXT = "setText";
    public static final String SET_HINT = "setHint";

    @Retention(RetentionPolicy.SOURCE)
    public @interface TextActionType {
    }
}
