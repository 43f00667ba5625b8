/*
 * Holds the state that the presenter and the area map views share. It covers the current MapMode,
 * the area map set, the selected and split ids, a set of display flags, and caches of phone points
 * and Path objects keyed by string. BasePresenter.setMode writes the flags for each mode. The area
 * views are built with this same instance and read it. setEreaMapSet empties both caches whenever
 * the map set changes, while clearData resets only the selection side.
 */
package com.obrinex.module.appointment_v2.bean;

import android.graphics.Path;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AreaInfoModel {
    private MapMode mode;
    /**
     * Assigned by BasePresenter.setMapSet through setEreaMapSet, so the caches are dropped with
     * each new set. Writing this public field directly skips that step.
     */
    public MapSet ereaMapSet;
    /**
     * Nulled by clearData, which the divide, merge and area type modes run on entry.
     */
    public MapSubSet divideMapSubSet;
    private boolean isSupportAreaType;
    private boolean isInAreaCleaning;
    private boolean islastAreaClean;
    private boolean isShowAreaSelect;
    private boolean isShowTransparentArea;
    private boolean isSingleAreaSelect;
    private boolean isShowAreaTypeIco;
    private boolean isInAreaDividing;
    private boolean isShowAreyOrder;
    /**
     * Stays null until the first setMapIds call, which replaces it with a new array each time.
     */
    private String[] mids = null;
    /**
     * getSelectedMapIds hands out this same list, so edits made by callers change the model. It is
     * emptied by clearData and by setMapIds.
     */
    public ArrayList<String> selectedMapIds = new ArrayList<String>();
    private ArrayList<SinglePos> splitPosList;
    private ArrayList<String> lastCleanAreaMapIds = new ArrayList<String>();

    /**
     * 每个mid对应的手机点
     */
    private HashMap<String, List<PhonePosition>> phonePointMap = new HashMap<String, List<PhonePosition>>();
    /**
     * Emptied only in setEreaMapSet. clearData leaves it alone, so cached paths survive mode
     * changes on the same map set.
     */
    private HashMap<String, Path> areaMapPath = new HashMap<String, Path>();

    /**
     * Starts at 1. The AREA_SELECT mode sets it to 0 and passes it to the map model's fit mode.
     */
    private int modeType = 1;

    /**
     * Every flag starts false except isShowAreaSelect. mode stays null until setMode runs.
     */
    public AreaInfoModel() {
        super();
        isInAreaCleaning = false;
        islastAreaClean = false;
        isShowAreaSelect = true;
        isShowAreaTypeIco = false;
        isSingleAreaSelect = false;
        isInAreaDividing = false;
        isShowTransparentArea = false;
        isSupportAreaType = false;
        isShowAreyOrder = false;
    }


    /**
     * Keeps ereaMapSet, mids and areaMapPath, so the same map can be drawn again with no
     * selection.
     */
    public void clearData() {
        selectedMapIds.clear();
        phonePointMap.clear();
        divideMapSubSet = null;
    }

    public HashMap<String, Path> getAreaMapPath() {
        return areaMapPath;
    }

    public String[] getMids() {
        return mids;
    }

    public MapMode getMode() {
        return mode;
    }

    public int getModeType() {
        return modeType;
    }

    public HashMap<String, List<PhonePosition>> getPhonePointMap() {
        return phonePointMap;
    }

    public boolean isInAreaCleaning() {
        return isInAreaCleaning;
    }

    public boolean isInAreaDividing() {
        return isInAreaDividing;
    }

    public boolean isIslastAreaClean() {
        return islastAreaClean;
    }

    public boolean isShowAreaSelect() {
        return isShowAreaSelect;
    }

    public boolean isShowAreaTypeIco() {
        return isShowAreaTypeIco;
    }

    public boolean isShowAreyOrder() {
        return isShowAreyOrder;
    }

    public boolean isShowTransparentArea() {
        return isShowTransparentArea;
    }

    public boolean isSingleAreaSelect() {
        return isSingleAreaSelect;
    }

    public boolean isSupportAreaType() {
        return isSupportAreaType;
    }

    public void setEreaMapSet(MapSet ereaMapSet) {
        this.ereaMapSet = ereaMapSet;
        phonePointMap.clear();
        areaMapPath.clear();
    }

    public void setInAreaCleaning(boolean isInAreaCleaning) {
        this.isInAreaCleaning = isInAreaCleaning;
    }

    public void setInAreaDividing(boolean isInAreaDividing) {
        this.isInAreaDividing = isInAreaDividing;
    }

    public void setIslastAreaClean(boolean islastAreaClean) {
        this.islastAreaClean = islastAreaClean;
    }

    public void setMids(String[] mids) {
        this.mids = mids;
    }

    public void setMode(MapMode mode) {
        this.mode = mode;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public void setShowAreaSelect(boolean isShowAreaSelect) {
        this.isShowAreaSelect = isShowAreaSelect;
    }

    public void setShowAreaTypeIco(boolean isShowAreaTypeIco) {
        this.isShowAreaTypeIco = isShowAreaTypeIco;
    }

    public void setShowAreyOrder(boolean isShowAreyOrder) {
        this.isShowAreyOrder = isShowAreyOrder;
    }

    public void setShowTransparentArea(boolean isShowTransparentArea) {
        this.isShowTransparentArea = isShowTransparentArea;
    }

    public void setSingleAreaSelect(boolean isSingleAreaSelect) {
        this.isSingleAreaSelect = isSingleAreaSelect;
    }


    public void setSupportAreaType(boolean isSupportAreaType) {
        this.isSupportAreaType = isSupportAreaType;
    }
}
