/*
 * Variant of UIControllerV5 that refreshes its display for the current state through
 * updateLavForState whenever a state animation ends.
 */
package com.obrinex.robot.robot.cleancontrol;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrinex.robot.robot.module.controller.UIControllerV5;

public class UIControllerDV3 extends UIControllerV5 {
    private static final String TAG = "UIControllerDV3";

    public UIControllerDV3(@NonNull Context context) {
        super(context);
    }

    public UIControllerDV3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UIControllerDV3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onStateAnimationEnd() {
        // Uses the state held when the animation ends, so a state change made during the animation
        // is the one applied.
        updateLavForState(state);
    }

}
