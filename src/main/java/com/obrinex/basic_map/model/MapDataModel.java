package com.obrinex.basic_map.model;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

/**
 * The area layer's state (MapDisplayState: the map set's rooms, what is shown, the picked rooms in
 * pendingKeys) under the names the multi-map screens set it by.
 */
public class MapDataModel extends MapDisplayState {
    public MutableLiveData<String> areaValue = new MutableLiveData<>();   // the divide line drawn, "x,y;x,y"
    public ArrayList<String> selectedIds = pendingKeys;

    public void clearSelection() {
        pendingKeys.clear();
    }

    public boolean isEditMode() {
        return isAllowEdit();
    }

    public void setSelectable(boolean selectable) {
        setAllowEdit(selectable);
    }

    public void setShowAreaFill(boolean show) {
        setAreaVisible(show);
    }

    public void setShowPoints(boolean show) {
        setChargerVisible(show);
    }

    public void setShowRoute(boolean show) {
        setPathVisible(show);
    }

    public void setShowRouteLine(boolean show) {
        setZoneVisible(show);
    }

    public void setShowSelected(boolean show) {
        setLabelVisible(show);
    }

    public void setShowTrace(boolean show) {
        setTrackVisible(show);
    }
}
