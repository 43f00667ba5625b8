package com.obrinex.base.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shadow frame of com.obrinex.common_ui under the name the account screens use.
 */
public class ShadowLayout extends com.obrinex.common_ui.view.shadowView.ShadowLayout {

    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
