package com.obrinex.basic_map_v2.model;

import android.text.TextUtils;

import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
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

    // The k750 map presenter's names (MapPresenter3)

    /** The areas picked, in tap order (history). */
    public final ArrayList<String> selectedAreas = history;

    public void setAreaNames(String[] names) {
        setNames(names);
    }

    public void setAreaMap(HashMap<String, String> areaMap) {
        setNameMap(areaMap);
    }

    public void setAreaData(MapSet mapSet) {
        setMapSet(mapSet);
    }

    public void setDisplayType(int type) {
        setType(type);
    }

    public int getDisplayType() {
        return getType();
    }

    public void setShowText(boolean show) {
        setShowLabel(show);
    }

    public void setShowLabels(boolean show) {
        setShowLabel(show);
    }

    public void setShowLines(boolean show) {
        setShowDivideLine(show);
    }

    public void setShowIcons(boolean show) {
        setShowIcon(show);
    }

    public void resetSelection() {
        clearSelection();
    }

    public void setEditing(boolean editing) {
        setEditable(editing);
    }

    /** Some area of the set has a type (room kind), so the areas are drawn with their type icons. */
    public boolean hasAreaTypes() {
        if (mapSet != null && mapSet.getSubsets() != null) {
            for (MapSubSet subSet : mapSet.getSubsets()) {
                if (!TextUtils.isEmpty(subSet.getType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Forgets the areas and the picks. */
    public void clear() {
        clearAll();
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
