package com.obrinex.robot.robotdata.ecoprotocol.map;

/**
 * Callbacks a map component receives for lifecycle, cache, error and message events.
 */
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

}
