/*
 * Callbacks the presenter uses to push loading, hint, clear results, map state and map id to the
 * screen.
 */
package com.obrinex.module.map_reset_v1;

public interface ResetMapView {

    void showLoading();

    void onClearFailed();

    void onClearSuccess();

    void showHint(boolean isCleaning);

    void setMapState(String mapState);

    void onMapIdReceived(int mapId);
}
