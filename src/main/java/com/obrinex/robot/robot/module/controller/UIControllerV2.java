/*
 * Controller variant that differs from UIController only in the bottom-view layout it inflates;
 * every constructor passes its arguments straight to the matching superclass constructor.
 */
package com.obrinex.robot.robot.module.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrinex.robot.R;

public class UIControllerV2 extends UIController {

    public UIControllerV2(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void inflateBottomView(Context context) {
        // The layout is attached to this view (attachToRoot is true), so its children become
        // direct children of the controller and no separate root needs adding.
        LayoutInflater.from(context).inflate(R.layout.controller_bottom_view_v2, this, true);
    }

    public UIControllerV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UIControllerV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
