/*
 * An AppCompatButton whose three constructors pass straight to the parent. It adds setShadow,
 * which stores a ShadowLayout reference on the button.
 */
package com.obrinex.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 具有阴影的按钮控件
 */
public class ShadowButton extends AppCompatButton {

    private ShadowLayout shadowLayout;
    private boolean hasShadow = false;

    public ShadowButton(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier reference; null is stored as is.
     */
    public void setShadow(ShadowLayout layout) {
        this.shadowLayout = layout;
    }

    public ShadowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
