/*
 * Receives touch down, move, up and cancel; onTouchDown returns a boolean.
 */
package com.obrinex.basic_map_v2.listener;

import android.view.MotionEvent;

public interface TouchListener {
    boolean onTouchDown(MotionEvent event);

    void onTouchMove(MotionEvent event);

    void onTouchUp(MotionEvent event);

    void onTouchCancel();

}
