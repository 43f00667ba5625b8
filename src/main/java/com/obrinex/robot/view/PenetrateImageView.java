package com.obrinex.robot.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that touches pass through: a guide's hand or finger drawn over the screen, while the
 * view under it still gets the taps.
 */
public class PenetrateImageView extends AppCompatImageView {

    public PenetrateImageView(Context context) {
        super(context);
        setClickable(false);
        setFocusable(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
