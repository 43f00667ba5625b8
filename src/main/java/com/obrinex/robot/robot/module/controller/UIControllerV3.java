/*
 * Controller variant that inflates the v3 bottom-view layout in place of the base one, keeping all
 * other UIController behaviour. It is also the parent of UIControllerV4 and UIControllerV3Temp.
 */
package com.obrinex.robot.robot.module.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrinex.robot.R;

public class UIControllerV3 extends UIController {
    public UIControllerV3(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void inflateBottomView(Context context) {
        // Attaching to this view makes the layout's children part of the controller at once, so
        // later lookups can find them.
        LayoutInflater.from(context).inflate(R.layout.controller_bottom_view_v3, this, true);
    }

    public UIControllerV3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UIControllerV3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
