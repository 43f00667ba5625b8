/*
 * Callback contract for a map view: lifecycle hooks, cache clearing, error and message display,
 * and release. Implementers must supply every abstract method. All seven default methods forward
 * to refresh(), so each redraws through refresh unless it is overridden itself.
 */
package com.obrinex.robot.robotdata.ecoprotocol.map;

public interface MapCallback {

    void onPause3();

    void onResume4();

    void onStop();

    void onDestroy2();

    void clearCache();

    void refresh();

    void reset();

    void onError(String errorMsg);

    void showMessage(String msg);

    void release();

    void close();

    // The managers' and panels' news of a changed layer under their names: the layer redraws.
    default void onMapCleared() {
        refresh();
    }

    default void onMapChanged() {
        refresh();
    }

    default void refreshArea() {
        refresh();
    }

    default void refreshPos() {
        refresh();
    }

    default void refreshVirtualWall() {
        refresh();
    }

    default void onVirtualWallsLoaded() {
        refresh();
    }

    default void onMopForbidAreasLoaded() {
        refresh();
    }
}
