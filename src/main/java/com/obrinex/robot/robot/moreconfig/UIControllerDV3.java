/*
 * Variant of `UIControllerV5` whose only change is that, when a state animation ends, it calls the
 * inherited `updateLavForState` with the current inherited `state`. The three constructors pass
 * their arguments straight to the superclass.
 */
package com.obrinex.robot.robot.moreconfig;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrinex.robot.robot.module.controller.UIControllerV5;

public class UIControllerDV3 extends UIControllerV5 {

    private static final String TAG = UIControllerDV3.class.getSimpleName();

    public UIControllerDV3(@NonNull Context context) {
        super(context);
    }

    public UIControllerDV3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UIControllerDV3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onStateAnimationEnd() {
        updateLavForState(state);
    }
}
