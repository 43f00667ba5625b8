/*
 * Touch callbacks; onTouchDown returns a boolean, and the other three return nothing.
 */
package app.map.listener;

import android.view.MotionEvent;

public interface MapTouchListener {

    boolean onTouchDown(MotionEvent e);

    void onTouchMove(MotionEvent e);

    void onTouchUp(MotionEvent e);
    
    void onTouchCancel();
    
}
