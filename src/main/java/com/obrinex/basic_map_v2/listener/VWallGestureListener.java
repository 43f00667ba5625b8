package com.obrinex.basic_map_v2.listener;

/**
 * The virtual wall view's listener (gesture.GestureListener, which VWallMapView calls) under the
 * name its presenters and wall editors use.
 */
public interface VWallGestureListener extends gesture.GestureListener {
}
