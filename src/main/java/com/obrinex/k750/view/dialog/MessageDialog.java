package com.obrinex.k750.view.dialog;

import android.content.Context;

import com.obrinex.common_ui.dialog.CommonDialog;

/** A dialog that shows one message (setMessage); back or a tap outside, where allowed, closes it. */
public class MessageDialog extends CommonDialog {

    public MessageDialog(Context context) {
        super(context);
    }
}
