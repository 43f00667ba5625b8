/*
 * Gives a RelativeLayout press feedback by halving its alpha while a touch is down and restoring
 * full opacity when the gesture ends; children receive each event first.
 */
package com.obrinex.k750.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.obrinex.log_system.logging.Logger;

public class PressRelativeLayout extends RelativeLayout {

    private static final String TAG = PressRelativeLayout.class.getSimpleName();

    public PressRelativeLayout(Context context) {
        super(context);
    }

    public PressRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event is logged.
        Logger.log(TAG, "=== press action " + event.getAction());
        boolean r = super.dispatchTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setAlpha(0.5F);
            // Returning true on DOWN, whatever the children returned, keeps the rest of the
            // gesture coming to this view, so the UP or CANCEL that restores the alpha is
            // received.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            Logger.log(TAG, "=== press set org alpha");
            setAlpha(1F);
        }
        return r;
    }
}
