package com.obrinex.eco_tools;

import android.view.View;

/** A view's size once laid out, under the names these callers use: see DisplayUtils. */
public class ViewSizeHelper extends DisplayUtils {

    public interface OnSizeReadyListener extends SizeListener {
    }
}
