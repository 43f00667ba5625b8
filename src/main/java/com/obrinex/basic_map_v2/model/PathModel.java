package com.obrinex.basic_map_v2.model;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The areas of a drawing model: MapDrawState's map set, selection history and display flags,
 * under the names the map manager sets them by. The area views read them as MapDrawState's.
 */
public class PathModel extends MapDrawState {

    /** 0: areas, each in its colour; 1: one colour (walls being edited). */
    public void setType(int type) {
        setMode(type);
    }

    public int getType() {
        return getMode();
    }

    /** Forgets the areas picked; the areas stay. */
    public void clearSelection() {
        history.clear();
    }

    /** Areas can be picked by touch, and show their icons. */
    public void setSelectable(boolean selectable) {
        setEnabled(selectable);
    }

    /** A new pick replaces the earlier one. */
    public void setSingleSelect(boolean single) {
        setSelected(single);
    }

    /** Areas show their names. */
    public void setShowLabel(boolean show) {
        setReady(show);
    }

    /** Picked areas show their order. */
    public void setShowOrder(boolean show) {
        setLocked(show);
    }

    /** Unpicked areas show their type icons. */
    public void setShowIcon(boolean show) {
        setHidden(show);
    }

    /** Picked areas stand out in their colour. */
    public void setHighlight(boolean highlight) {
        setChecked(highlight);
    }

    /** Areas keep their colours when others are picked. */
    public void setShowAreaColor(boolean show) {
        setVisible(show);
    }

    /** A touch names the area to divide and changes no selection. */
    public void setDividing(boolean dividing) {
        setForced(dividing);
    }

    public void setShowDivideLine(boolean show) {
        setMarked(show);
    }

    // Read by the k750 top icon and divide views.
    /** The areas picked, in the order picked (the history). */
    public ArrayList<String> selectedAreaIds = history;
    /** The divide line drawn across the picked area, "x,y;x,y" in map units, or "". */
    public MutableLiveData<String> divideLineValue = new MutableLiveData<>();

    /** Areas can be picked (setSelectable). */
    public boolean isAreaSelectMode() {
        return isEnabled();
    }

    /** Areas show their names and the areas being cleaned their icons (setShowLabel). */
    public boolean isAreaShowMode() {
        return isReady();
    }

    public boolean isAreaEditMode() {
        return isEditable();
    }

    public boolean isShowOrder() {
        return isLocked();
    }

    /** The areas being cleaned (the names). */
    public String[] getSelectedMssids() {
        return getNames();
    }

    /** Each area's cleaning status by its id (the name map). */
    public HashMap<String, String> getAreaStatusMap() {
        return getNameMap();
    }
}
