/*
 * Reuses all of the v3 center view's behavior and only inflates the controller_center_view_v4
 * layout, which must supply the ids that findViews looks up.
 */
package com.obrinex.robot.robot.module.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrinex.robot.R;

public class UICenterViewV4 extends UICenterViewV3 {
    public UICenterViewV4(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout(Context context) {
        // Replaces the v3 layout; the ids found by the inherited findViews, including the break
        // countdown and do-not-disturb texts, must exist here.
        LayoutInflater.from(context).inflate(R.layout.controller_center_view_v4, this,true);
    }

    public UICenterViewV4(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UICenterViewV4(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
