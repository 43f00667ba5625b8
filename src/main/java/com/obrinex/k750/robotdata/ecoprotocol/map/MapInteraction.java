/*
 * Callbacks for driving a map view: edit control, view reset, trace toggling, selection, renaming,
 * scanning and syncing. RobotMapInfo keeps a stack of these.
 */
package com.obrinex.k750.robotdata.ecoprotocol.map;

public interface MapInteraction {
    void stopMapEdit();
    void resetMapView();
    void onMapOpened();
    void pauseMapEdit();
    void toggleTrace();
    void undoEdit();
    void clearSelection();
    void selectArea(String id);
    void hideOverlay();
    void refreshLayout();
    void renameItem(String name);
    void quitEditing();
    void startScan();
    void syncMap();
}
