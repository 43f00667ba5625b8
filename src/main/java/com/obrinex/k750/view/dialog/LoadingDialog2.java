package com.obrinex.k750.view.dialog;

import android.content.Context;

/** The K750 screens' loading dialog: the app's loading dialog, its tip set with setText. */
public class LoadingDialog2 extends com.obrinex.common_ui.dialog.LoadingDialog2 {

    public LoadingDialog2(Context context) {
        super(context);
    }

    public void setText(String text) {
        setTipText(text);
    }
}
