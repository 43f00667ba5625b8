/*
 * Builds on the v3 controller but inflates the v4 bottom-view layout, inheriting everything else
 * from UIControllerV3 and UIController. The constructors only forward to the superclass.
 */
package com.obrinex.robot.robot.module.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrinex.robot.R;

public class UIControllerV4 extends UIControllerV3 {
    public UIControllerV4(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void inflateBottomView(Context context){
        // This override replaces the v3 layout entirely, so no v3 bottom view is inflated.
        LayoutInflater.from(context).inflate(R.layout.controller_bottom_view_v4, this, true);
    }

    public UIControllerV4(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UIControllerV4(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
