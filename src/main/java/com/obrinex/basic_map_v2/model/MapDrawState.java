/*
 * Holds the mutable state of one map drawing session: the MapSet and current subset, a set of
 * boolean flags, a mode value, string-keyed point lists and Path caches, and room names. The point
 * and Path maps belong to the current MapSet, so setMapSet empties both. reset and clearAll empty
 * different parts, as noted at each. The getters hand out the live collections, so callers share
 * them and can change them.
 */
package com.obrinex.basic_map_v2.model;

import android.graphics.Path;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapDrawState {

    // Data Model
    public MapSet mapSet;
    public MapSubSet subset;
    private ArrayList<SinglePos> positions;

    // Logic flags
    private boolean isReady = false;
    private boolean isChecked = false;
    private boolean isEnabled = true;
    private boolean isHidden = false;
    private boolean isSelected = false;
    private boolean isMarked = false;
    private boolean isVisible = false;
    private boolean isDirty = false;
    private boolean isEditable = true;

    private boolean isLocked = false;

    // Configurable
    private int mode = 1;
    /**
     * Public list emptied by reset and clearAll; nothing in this class adds to it.
     */
    public ArrayList<String> history = new ArrayList<>();
    /**
     * Point lists keyed by string; emptied by reset, clearAll and setMapSet.
     */
    private HashMap<String, List<PhonePosition>> ph_pointsMap = new HashMap<>();
    /**
     * Path cache keyed by string; emptied only by setMapSet.
     */
    private HashMap<String, Path> mapPathMap = new HashMap<>();
    private boolean forced = false;
    private boolean isFinished = false;

    // Name storage
    private String[] names = null;
    private HashMap<String, String> nameMap = new HashMap<>();
    private ArrayList<String> pending = new ArrayList<>();

    public HashMap<String, Path> getMapPathMap() {
        return mapPathMap;
    }



    public String[] getNames() {
        return names;
    }

    // Setters
    public void setNames(String[] names) {
        this.names = names;
    }

    public void setNameMap(HashMap<String, String> nameMap) {
        this.nameMap = nameMap;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEditable(boolean editable) {
        this.isEditable = editable;
    }

    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }

    public void setHidden(boolean hidden) {
        this.isHidden = hidden;
    }

    /**
     * Ignored while editing is off, so once setEditable(false) has been called, the locked value
     * cannot change.
     */
    public void setLocked(boolean locked) {
        if (!isEditable) return;
        this.isLocked = locked;
    }

    public void setVisible(boolean visible) {
        this.isVisible = visible;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setDirty(boolean dirty) {
        this.isDirty = dirty;
    }


    /**
     * Keeps mapSet, the Path cache, nameMap and all flags; drops history, the points, the subset
     * and names.
     */
    public void reset() {
        // 点坐标
        history.clear();
        ph_pointsMap.clear();

        subset=null;
        names=null;

    }

    // Getters
    public boolean isReady() {
        return isReady;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isDirty() {
        return isDirty;
    }

    public HashMap<String, String> getNameMap() {
        return nameMap;
    }

    public int getMode() {
        return mode;
    }

    public HashMap<String, List<PhonePosition>> getPositionMap() {
        return ph_pointsMap;
    }

    public boolean isForced() {
        return forced;
    }

    public boolean isFinished() {
        return isFinished;
    }

    /**
     * Unlike reset, this also drops mapSet, but it keeps names, nameMap and the Path cache.
     */
    public void clearAll() {
        // 清除点坐标、子集与地图数据
        history.clear();
        ph_pointsMap.clear();
        subset=null;
        mapSet=null;
    }
    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public boolean isMarked() {
        return isMarked;
    }

    /**
     * Replacing the map empties the points and Paths, so none from the previous map remain.
     */
    public void setMapSet(MapSet mapSet) {
        this.mapSet = mapSet;
        this.ph_pointsMap.clear();
        this.mapPathMap.clear();

    }

    public void setReady(boolean ready) {
        isReady = ready;
    }

    public void setMarked(boolean marked) {
        isMarked = marked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
