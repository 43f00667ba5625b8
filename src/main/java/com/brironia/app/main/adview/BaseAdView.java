/*
 * Abstract FrameLayout whose three constructors each call initViews right after the FrameLayout
 * constructor returns.
 */
package com.brironia.app.main.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseAdView extends FrameLayout {

    public BaseAdView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Runs before the subclass constructor body and its field initializers, so a subclass field
     * initializer would overwrite whatever this assigns.
     */
    protected abstract void initViews();
}
