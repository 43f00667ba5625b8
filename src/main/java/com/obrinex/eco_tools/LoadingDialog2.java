package com.obrinex.eco_tools;

import android.view.View;

/** A view's size once laid out, under the names these callers use: see DisplayUtils. */
public class LoadingDialog2 {

    public interface OnGetSizeListener {
        void onGetSize(View view);
    }

    public static void observeViewSize(View view, OnGetSizeListener listener) {
        DisplayUtils.observeSize(view, listener::onGetSize);
    }
}
