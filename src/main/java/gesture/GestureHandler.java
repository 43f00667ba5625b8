package gesture;

import android.view.MotionEvent;

/**
 * A layer over the map that takes the touches its map view forwards; a layer that returns true
 * from onTouchMove keeps the move, and the map does not pan.
 */
public interface GestureHandler {
    void onTouchDown(MotionEvent event);

    boolean onTouchMove(MotionEvent event);

    void onTouchUp(MotionEvent event);

    void onTouchCancel();
}
