/*
 * Holds the state that area drawing reads: the map set and sub-set of areas, the ordered list of
 * selected area ids, per-area caches of centre points and android Paths, labels, and many display
 * and selection switches. setMapSet replaces the map set and empties both caches, so cached
 * geometry is rebuilt for each new set. clear empties the selection and the centre cache and drops
 * the sub-set, but keeps the map set and the path cache. Several getters read one shared flag
 * under different names, so setting that flag changes all of them at once.
 */
package com.obrinex.robot.robot.module.map.viewmodel;

import android.graphics.Path;

import com.obrinex.robot.robot.module.map.bean.FloatPoint;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AreaInfoModel2 {

    /**
     * Selected area ids in insertion order; getMssids copies them out in this order and clear
     * empties the list.
     */
    public ArrayList<String> keys = new ArrayList<>();
    public MapSet mapSet;
    public MapSubSet subSet;

    private ArrayList<String> pendingKeys = new ArrayList<>();

    private MapMode mapMode;
    /**
     * Null until setLabels or updateRoomNames runs, so getLabels can return null.
     */
    private String[] labels = null;

    private boolean hasData = false;
    private boolean showLabels = false;
    /**
     * The only switch in the first group that starts on; the others stay off until their setters
     * run.
     */
    private boolean showBoundary = true;
    private boolean showArea = false;
    private boolean showLine = false;
    private boolean showPoints = false;
    private boolean showCenter = false;
    private boolean showText = false;
    private boolean showSelected = false;
    private boolean appointMode = false;

    private ArrayList<SinglePos> points;

    /**
     * Emptied by both clear and setMapSet.
     */
    private HashMap<String, List<FloatPoint>> centerMap = new HashMap<>();
    /**
     * Emptied only by setMapSet, so a Path cached here survives clear and is dropped when a new
     * map set arrives.
     */
    private HashMap<String, Path> pathMap = new HashMap<>();

    /**
     * The map set stays, so after this call mapSet can be non-null while subSet is null.
     */
    public void clear() {
        keys.clear();
        centerMap.clear();
        subSet = null;
    }

    /**
     * Returns the live map, so entries a caller puts in it stay cached until the next setMapSet.
     */
    public HashMap<String, Path> getPathMap() {
        return pathMap;
    }


    public String[] getLabels() {
        return labels;
    }

    public MapMode getMapMode() {
        return mapMode;
    }

    public HashMap<String, List<FloatPoint>> getCenterMap() {
        return centerMap;
    }

    public boolean isHasData() {
        return hasData;
    }

    public boolean isShowPoints() {
        return showPoints;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public boolean isShowBoundary() {
        return showBoundary;
    }

    public boolean isShowArea() {
        return showArea;
    }

    public boolean isShowSelected() {
        return showSelected;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public boolean isShowCenter() {
        return showCenter;
    }

    public boolean isShowText() {
        return showText;
    }

    /**
     * The caches are emptied in the same call so no centre or path from the old set is read
     * against the new one; null is stored as given.
     */
    public void setMapSet(MapSet mapSet) {
        this.mapSet = mapSet;
        centerMap.clear();
        pathMap.clear();
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public void setShowPoints(boolean showPoints) {
        this.showPoints = showPoints;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setShowBoundary(boolean showBoundary) {
        this.showBoundary = showBoundary;
    }

    public void setShowArea(boolean showArea) {
        this.showArea = showArea;
    }

    public void setShowSelected(boolean showSelected) {
        this.showSelected = showSelected;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public void setShowCenter(boolean showCenter) {
        this.showCenter = showCenter;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void setMapMode(MapMode mapMode) {
        this.mapMode = mapMode;
    }

    /**
     * Set by the appointment screen's map, which picks rooms for a scheduled clean.
     */
    public void setAppointMode(boolean appointMode) {
        this.appointMode = appointMode;
    }

    public boolean isAppointMode() {
        return appointMode;
    }

    /**
     * Room names as the presenter last gave them, the divide line being drawn, and the switches
     * that the area layers read: how areas are selected, whether a clean runs over some of them
     * and which labels and icons are shown.
     */
    public ArrayList<String> roomNames = new ArrayList<>();
    public MapSubSet divideValue;
    /**
     * Null until setCleaningAreaIds; hasCleanTask treats null and an empty array alike.
     */
    private String[] cleaningAreaIds;
    private boolean editable;
    private boolean selectable;
    private boolean singleSelect;
    private boolean selectOnTap;
    private boolean highlightSelected;
    private boolean cleaning;
    private boolean showRoomInfo;
    private boolean dividing;
    private boolean drawingDivideLine;
    private boolean areaTypeMode;

    /**
     * Map positions as points, with no screen transform: for centres and bounds only.
     */
    public static List<FloatPoint> toPointList(ArrayList<SinglePos> positions) {
        // A null list gives an empty list, not null; order is kept and each x and y is copied as
        // is.
        List<FloatPoint> list = new ArrayList<>();
        if (positions != null) {
            for (SinglePos pos : positions) {
                list.add(new FloatPoint(pos.getX(), pos.getY()));
            }
        }
        return list;
    }

    /**
     * Selected area ids in the order they were chosen; an area's badge shows its place here.
     */
    public String[] getMssids() {
        // toArray with a zero-length array returns a new array sized to the list, so writing into
        // the result leaves keys unchanged; no selection gives a length-0 array.
        return keys.toArray(new String[0]);
    }

    public void updateRoomNames(String[] names) {
        // Stores the array through setLabels, so getLabels returns this same array afterwards.
        setLabels(names);
    }

    public String[] getCleaningAreaIds() {
        return cleaningAreaIds;
    }

    public void setCleaningAreaIds(String[] ids) {
        cleaningAreaIds = ids;
    }

    public boolean hasCleanTask() {
        // For example null gives false, an empty array gives false, and one id gives true.
        return cleaningAreaIds != null && cleaningAreaIds.length > 0;
    }

    /**
     * Reads the editable flag written by setEditable.
     */
    public boolean isEditing() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Reads the selectable flag written by setSelectable.
     */
    public boolean isAreaSelectMode() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSingleSelect() {
        return singleSelect;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    /**
     * Writes the same field as setSingleSelect, inverted: setMultiSelect(true) leaves
     * isSingleSelect false, and whichever of the two runs last wins.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.singleSelect = !multiSelect;
    }

    /**
     * Reads selectOnTap, written by setSelectOnTap.
     */
    public boolean isAutoSelect() {
        return selectOnTap;
    }

    public void setSelectOnTap(boolean selectOnTap) {
        this.selectOnTap = selectOnTap;
    }

    /**
     * Reads highlightSelected, written by setHighlightSelected.
     */
    public boolean isHighlightFirst() {
        return highlightSelected;
    }

    public void setHighlightSelected(boolean highlightSelected) {
        this.highlightSelected = highlightSelected;
    }

    public boolean isCleaning() {
        return cleaning;
    }

    public void setCleaning(boolean cleaning) {
        this.cleaning = cleaning;
    }

    /**
     * isShowSequence and isShowIndex both read showRoomInfo, so one setShowRoomInfo call turns
     * both on or off.
     */
    public boolean isShowSequence() {
        return showRoomInfo;
    }

    public boolean isShowIndex() {
        return showRoomInfo;
    }

    public void setShowRoomInfo(boolean showRoomInfo) {
        this.showRoomInfo = showRoomInfo;
    }

    public boolean isDividing() {
        return dividing;
    }

    public void setDividing(boolean dividing) {
        this.dividing = dividing;
    }

    public boolean isDrawingDivideLine() {
        return drawingDivideLine;
    }

    public void setDrawingDivideLine(boolean drawingDivideLine) {
        this.drawingDivideLine = drawingDivideLine;
    }

    /**
     * isAreaTypeMode, isTypeIconEnabled and isShowTypeIcons all return areaTypeMode, so
     * setAreaTypeMode drives all three.
     */
    public boolean isAreaTypeMode() {
        return areaTypeMode;
    }

    public boolean isTypeIconEnabled() {
        return areaTypeMode;
    }

    public boolean isShowTypeIcons() {
        return areaTypeMode;
    }

    public void setAreaTypeMode(boolean areaTypeMode) {
        this.areaTypeMode = areaTypeMode;
    }
}
