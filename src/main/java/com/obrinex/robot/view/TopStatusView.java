package com.obrinex.robot.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The robot control screens' status header (robot name, state, cleaning time and area, battery),
 * the same view the U2 screens use.
 */
public class TopStatusView extends com.obrinex.u2.view.TopStatusView {

    public TopStatusView(Context context) {
        super(context);
    }

    public TopStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
