package com.obrinex.k750.module.map.presenter;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.bean.VirtualWall;
import com.obrinex.basic_map_v2.listener.MapStateListener;
import com.obrinex.basic_map_v2.model.MapDrawState;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.k750.module.map.bean.MapMode;
import com.obrinex.k750.module.map.view.AreaMapView;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map of a K750 screen (the map built guide, the map update, the clean sequence): the robot's
 * map (V1 grid or V2 outline) drawn by the map library's presenter on the layout, the robot and the
 * dock on it, and in the area modes its area set drawn by an area view, whose areas a tap selects
 * in the select and sequence modes.
 */
public class MapPresenter2 extends MapPresenter3 {
    /** The area set, the areas selected (history, in tap order) and whether a tap selects. */
    protected final MapDrawState areaState = new MapDrawState();
    protected final String productModel;
    protected AreaMapView areaMapView;
    private MapMode mapMode;
    private MapStateListener areaListener;
    private MapInfoV2 mapInfoV2;

    public MapPresenter2(MapBaseLayout mapLayout, String productModel) {
        super(mapLayout, productModel);
        this.productModel = productModel;
    }

    @Override
    public MapBaseLayout getMapLayout() {
        return super.getMapLayout();
    }

    public void setMapInfo(MapInfo mapInfo) {
        handleMapData(mapInfo);
    }

    public void setMapInfoV2(MapInfoV2 mapInfoV2) {
        this.mapInfoV2 = mapInfoV2;
        handleMapDataV2(mapInfoV2);
        setMapSet(areaState.mapSet);
    }

    /** An area the set names without its corners is drawn with those of the V2 map's area of that id. */
    public void setMapSet(MapSet mapSet) {
        if (mapSet != null && mapSet.getSubsets() != null && mapInfoV2 != null && mapInfoV2.getAreaPointMap() != null) {
            for (MapSubSet subSet : mapSet.getSubsets()) {
                if (TextUtils.isEmpty(subSet.getValue())) {
                    subSet.setValue(mapInfoV2.getAreaPointMap().get(subSet.getMssid()));
                }
            }
        }
        areaState.setMapSet(mapSet);
        if (areaMapView != null) {
            areaMapView.postInvalidate();
        }
    }

    public MapSet getMapSet() {
        return areaState.mapSet;
    }

    public void setDeebotPos(SinglePos pos) {
        handleSinglePos(pos);
    }

    public void setChargePos(SinglePos pos) {
        setChargePosition(pos);
    }

    public void setMapRotation(float degrees) {
        getMapLayout().setRotation(degrees);
    }

    /** The areas selected, in the order tapped. */
    public ArrayList<String> getSelectedAreas() {
        return areaState.history;
    }

    public void setSelectedAreas(ArrayList<String> mssids) {
        areaState.history.clear();
        areaState.history.addAll(mssids);
        if (areaMapView != null) {
            areaMapView.postInvalidate();
        }
    }

    public void setAreaSelectListener(MapStateListener listener) {
        areaListener = listener;
        if (areaMapView != null) {
            areaMapView.setListener(listener);
        }
    }

    public MapMode getMapMode() {
        return mapMode;
    }

    public void setMode(MapMode mode) {
        setMapMode(mode);
    }

    /**
     * The area modes show the area set over the map (a tap selects an area in AREA_SELECT and
     * AREA_SEQUENCE); the custom and wall modes are the map presenter's own; the other modes show
     * the map alone.
     */
    public void setMapMode(MapMode mode) {
        mapMode = mode;
        switch (mode) {
            case AREA_SELECT:
            case AREA_SEQUENCE:
                showAreaView(true);
                break;
            case AREA:
            case AREA_DEFAULT:
            case AREA_GUIDE:
            case AREA_CLEANING:
                showAreaView(false);
                break;
            case CUSTOM:
            case CUSTOM_DRAWING:
            case CUSTOM_CLEANING:
            case VWALL_DEFAULT_IDLE:
            case VWALL_DRAWING:
            case VWALL_DEFAULT_CLEANING:
            case VWALL_DRAWING_RECT:
            case VWALL_DRAWING_LINE:
            case VWALL_EDITING:
            case AI_VWALL_EDITING:
                removeAreaView();
                applyMapMode(mode);
                break;
            default:
                removeAreaView();
        }
    }

    private void showAreaView(boolean selectable) {
        if (areaMapView == null) {
            areaMapView = new AreaMapView(getMapLayout().getContext(), areaState, drawModel);
            areaMapView.setListener(areaListener);
            areaMapView.setOnTouchListener((view, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    areaMapView.onTouchMove(event);
                }
                return areaState.isEnabled();
            });
        }
        areaState.setEnabled(selectable);
        if (areaMapView.getParent() == null) {
            getMapLayout().addView(areaMapView, Math.min(1, getMapLayout().getChildCount()));
        }
        areaMapView.postInvalidate();
    }

    private void removeAreaView() {
        if (areaMapView != null && areaMapView.getParent() == getMapLayout()) {
            getMapLayout().removeView(areaMapView);
        }
    }

    /**
     * The control screen's robot state on the map (0 cleaning, 1 paused, 2 idle, 3 returning, 4
     * returning paused), drawn by the map's robot animation.
     */
    public void setRobotState(int state) {
        getDrawModel().setCleaningAnimation(state);
        getMapLayout().postInvalidate();
    }

    /** Whether the robot returns to its dock, water flows, no water is flowing, and it relocates. */
    private boolean goCharging;
    private boolean waterEnabled;
    private boolean waterOffHint;
    private boolean relocating;
    /** The map's animation time in ms. */
    private int duration;

    public void setGoCharging(boolean goCharging) {
        this.goCharging = goCharging;
    }

    public void setWaterEnable(boolean waterEnabled) {
        this.waterEnabled = waterEnabled;
    }

    public void setWaterOffHint(boolean waterOffHint) {
        this.waterOffHint = waterOffHint;
    }

    public void setRelocating(boolean relocating) {
        this.relocating = relocating;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** Shows or hides the map, kept the margin from the layout's edges. */
    public void setMapMargin(int visibility, int margin) {
        getMapLayout().setVisibility(visibility);
        getMapLayout().setPadding(margin, margin, margin, margin);
    }

    /** Takes the area view off the map and lets go of its listener. */
    public void release() {
        setAreaSelectListener(null);
        removeAreaView();
    }

    /** A wall set on the AI wall model, over the map as drawn now; editable lets its walls be picked. */
    public void setWallData(MapSet wallSet, boolean editable) {
        aiVWallModel.mapSet = wallSet == null || wallSet.getSubsets() == null ? null : wallSet;
        aiVWallModel.setEditing(editable);
        aiVWallModel.updatePhonePoints(drawModel);
    }

    /** Without line drawing (the mop-forbid areas) a wall is drawn as a rectangle. */
    public void setLineDrawEnabled(boolean enabled) {
        if (!enabled) {
            vwallModel.setRectMode(true);
        }
    }

    /** A new wall of the current type on the wall view, to be placed and confirmed. */
    public void startDrawing() {
        if (vwallMapView != null) {
            vwallMapView.addNewWall();
        }
    }

    /** The walls of a type as the wall view keeps them: 0 the virtual walls, 1 the no-go areas. */
    public CopyOnWriteArrayList<VirtualWall> getVirtualWalls(int type) {
        if (type == 0) {
            return vwallModel.virtualWalls;
        } else if (type == 1) {
            return vwallModel.forbidWalls;
        }
        return null;
    }

    /** A wall's points in map coordinates. */
    public ArrayList<SinglePos> getVirtualWallPoints(VirtualWall wall) {
        ArrayList<SinglePos> posList = new ArrayList<>();
        for (PhonePosition position : wall.getPoints()) {
            posList.add(new SinglePos((int) drawModel.toMapX(position.getX()), (int) drawModel.toMapY(position.getY())));
        }
        return posList;
    }
}
