package com.obrinex.common_utils.utils;

import android.content.Context;

/** The short tip across the top of the screen under the names these callers use: see TipPopup. */
public class AlertDialogHelper extends TipPopup {
    public static final int STYLE_WARNING = TYPE_WARNING;
    public static final int STYLE_ERROR = TYPE_ERROR;

    public AlertDialogHelper(Context context) {
        super(context);
    }
}
