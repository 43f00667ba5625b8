/*
 * Keeps the pager behavior of the v2 center view and only inflates the controller_center_view_v5
 * layout, without the v3 countdown or do-not-disturb texts.
 */
package com.obrinex.robot.robot.module.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrinex.robot.R;

public class UICenterViewV5 extends UICenterViewV2 {

    public UICenterViewV5(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout(Context context) {
        // The inherited findViews still needs the pager id svp_mode_pager in this layout.
        LayoutInflater.from(context).inflate(R.layout.controller_center_view_v5, this,true);
    }

    public UICenterViewV5(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UICenterViewV5(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
