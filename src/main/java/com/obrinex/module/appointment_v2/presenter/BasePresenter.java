/*
 * Wraps a BasicMapPresenter controller and its MapDataConverter, and owns the AreaInfoModel that
 * it shares with the area map view it creates. The constructor builds the controller according to
 * the device model string, then takes the map model from it and creates the area model. setMode is
 * the main entry point: it records the mode, copies it into the area model, sets display flags on
 * both models for each handled mode, and usually calls showAreaMap. showAreaMap creates the view
 * on first use and adds it to the controller's layout. Map data, positions and trace calls go
 * straight to the controller.
 */
package com.obrinex.module.appointment_v2.presenter;

import android.content.Context;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.bean.TraceInfo;
import com.obrinex.basic_map_v2.listener2.BasicMapPresenter;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.log_system.logging.AppLog;
import com.obrinex.module.appointment_v2.bean.AreaInfoModel;
import com.obrinex.module.appointment_v2.bean.MapMode;
import com.obrinex.module.appointment_v2.view.AreaMapView;
import com.obrinex.module.appointment_v2.view.AreaTypeMapView;
import com.obrinex.module.appointment_v2.view.AreaTypeMapViewV2;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;

public class BasePresenter implements AreaContract {
    /**
     * Passed as the tag in every AppLog call here.
     */
    public static final String TAG = "com.obrinex.module.appointment_v2.f.d";
    protected MapDataConverter mapModel;
    protected AreaMapView areaMapView;
    protected AreaInfoModel areaModel;
    private BasicMapPresenter mapController;
    /**
     * Kept from the constructor and read again in showAreaMap to choose the view class. It stays
     * null under the no-arg constructor.
     */
    private String DEVICE_MODEL;
    /**
     * The presenter's own copy. setMode also writes it into areaModel.
     */
    private MapMode mode;

    public BasePresenter() {
    }

    public BasePresenter(MapBaseLayout layout, String model) {
        DEVICE_MODEL = model;
        // The four model strings listed here go through createMapController, which subclasses can
        // override. By default it uses a builder with no flags set.
        if ("DK_750".equals(model)
                || "DK_750_CN".equals(model)
                || "DK_781_PLUS".equals(model)
                || "DK_781_PLUS_CN".equals(model)) {
            mapController = createMapController(layout);
        } else {
            // For all other models, flagM is set unless the model is the one compared here, flagN
            // is set only for that model, and flagO is always set.
            mapController = new BasicMapPresenter.Builder(layout).setFlagM(!"DK_850".equals(model))
                    .setFlagN("DK_850".equals(model))
                    .setFlagO(true)
                    .build();
        }
        // The map model must come from the controller just built. initModel must run here because
        // setMode and showAreaMap use areaModel with no null check.
        mapModel = mapController.getMapModel();
        initModel();
    }

    private BasicMapPresenter buildController(MapBaseLayout layout) {
        return new BasicMapPresenter.Builder(layout).build();
    }

    private void initModel() {
        if (areaModel == null) {
            areaModel = new AreaInfoModel();
        }
    }

    public void setAreaSelectable(boolean isChoose) {
        // Writes the flag into the style object that the map model returns.
        mapModel.getMapStyle().areaChoosable = isChoose;
    }

    public void setTouchable(boolean canDraw) {

    }

    public void setZoom(float zoom) {
        // The zoom value is passed on as the stroke width.
        mapModel.setStrokeWidth(zoom);
    }

    public void initLayout(MapBaseLayout layout) {
        mapController.initViews(layout);
    }

    public void setMapAlpha(int alpha) {

    }

    public void showAreaMap() {
        // The view is created once and reused, so its class is fixed on the first call. For
        // example, with area type support on and a model outside the four strings, the first call
        // creates AreaTypeMapViewV2, and later flag changes do not swap it.
        if(areaMapView == null){
            if (areaModel.isSupportAreaType()) {
                // these models use the older area type view
                if ("DK_750".equals(DEVICE_MODEL) || "DK_750_CN".equals(DEVICE_MODEL) ||
                        "DK_781_PLUS".equals(DEVICE_MODEL) || "DK_781_PLUS_CN".equals(DEVICE_MODEL)) {
                    areaMapView = new AreaTypeMapView(getContext(), areaModel, mapModel);
                } else {
                    areaMapView = new AreaTypeMapViewV2(getContext(), areaModel, mapModel);
                }
            } else {
                areaMapView = new AreaMapView(getContext(), areaModel, mapModel);
            }
        }
        // Reattaches the controller's views before the area view is added or redrawn.
        resetMapDisplay();
        // The view is added at child index 2 only if it is not already in this layout. Otherwise
        // it is just redrawn. postInvalidate queues the redraw, so this can be called off the UI
        // thread.
        if (areaMapView.getParent() != getLayout()) {
            getLayout().addView(areaMapView, 2);
        } else {
            areaMapView.postInvalidate();
        }
        getLayout().postInvalidate();
    }

    @Override
    public void onAreaRect(int top, int left, int bottom, int right) {
        // Forwards the four values in the order this method's parameters name them.
        mapController.updateViewport(top, left, bottom, right);
    }

    @Override
    public void translateXY(int x, int y) {
        AppLog.log(TAG, "TranslateXY calledx=" + x + "y=" + y);
        mapController.moveTo(x, y);

    }

    @Override
    public void clearDrawing() {
        mapController.refresh();
    }

    @Override
    public MapMode getMode() {
        return mode;
    }

    @Override
    public void setChargePosition(SinglePos pos) {
        AppLog.log(TAG, "chargePosition called x =" + pos.getX() + "y=" + pos.getY());
        mapController.addPosition(pos);
    }

    @Override
    public void setMapIds(ArrayList<String> selectAreaId) {
        // Copies the ids into a new mids array and empties selectedMapIds before redrawing, so the
        // given ids replace any earlier selection. An empty list gives an empty array.
        areaModel.setMids(selectAreaId.toArray(new String[0]));
        areaModel.selectedMapIds.clear();
        mapController.refreshView();
    }

    @Override
    public void setTouchEnabled(boolean canDraw) {
        mapController.onSleepChanged(canDraw);

    }

    @Override
    public ArrayList<String> getSelectedMapIds() {
        return areaModel.selectedMapIds;
    }

    @Override
    public void setMapSet(MapSet mapString) {
        // setEreaMapSet drops the cached phone points and paths before the controller redraws with
        // the new set.
        areaModel.setEreaMapSet(mapString);
        mapController.refreshView();
    }

    @Override
    public void handleMapData(MapInfo deebotMapInfo) {
        AppLog.log(TAG, "handleMapData called");
        mapController.showMapInfo(deebotMapInfo);
    }

    @Override
    public void setMode(MapMode moded) {
        AppLog.log(TAG, "mapmode=" + moded);
        // The mode is stored before the switch. Modes the switch does not list, such as CUSTOM or
        // the VWALL values, only record the mode.
        this.mode = moded;
        if (areaModel != null) {
            areaModel.setMode(mode);
        }
        switch (moded) {
            // Marks the map as not loaded and refreshes it. This case neither shows nor removes
            // the area view.
            case BASIC:
                resetMapDisplay();
                mapModel.setLoaded(false);
                mapController.refreshView();
                areaModel.setShowAreaTypeIco(false);
                break;
            // Hides selection and shows the order and type icons, with the map marked as not
            // loaded.
            case AREA_CLEANING:
                areaModel.setInAreaCleaning(true);
                areaModel.setShowAreaSelect(false);
                areaModel.setShowAreyOrder(true);
                areaModel.setShowAreaTypeIco(true);
                mapModel.setLoaded(false);
                showAreaMap();
                break;
            case AREA_DEFAULT:
                // Home view: selection and order are hidden, while area colors and type icons are
                // shown.
                mapModel.setLoaded(true);
                areaModel.setShowAreaSelect(false);
                areaModel.setShowAreyOrder(false);
                areaModel.setShowAreaTypeIco(true);
                mapModel.getMapStyle().showAreaColor = true;
                showAreaMap();
                break;
            case AREA_SELECT:
                // modeType becomes 0 before it is handed to setFitMode, so the fit uses 0 rather
                // than the initial 1.
                areaModel.setModeType(0);
                mapModel.setFitMode(areaModel.getModeType());
                mapModel.setShowPhone(true);
                areaModel.setShowAreaSelect(true);
                areaModel.setInAreaCleaning(false);
                areaModel.setSingleAreaSelect(false);
                mapModel.setLoaded(true);
                showAreaMap();
                // Set after showAreaMap has queued the redraw.
                areaModel.setShowAreyOrder(true);
                break;
            case AREA_DIVIDE_SELECT:
                // Divide selection: selection is cleared first, one area at a time can be picked,
                // areas are drawn transparent, and area colors are off.
                areaModel.clearData();
                areaModel.setInAreaDividing(false);
                areaModel.setSingleAreaSelect(true);
                areaModel.setShowAreaSelect(true);
                areaModel.setShowAreyOrder(false);
                areaModel.setShowTransparentArea(true);
                mapModel.getMapStyle().showAreaColor = false;
                mapModel.setLoaded(true);
                showAreaMap();
                break;
            case AREA_MERGE_SELECT:
                // Merge differs from divide in three ways: several areas can be picked, areas are
                // not transparent, and area colors are on.
                areaModel.clearData();
                areaModel.setInAreaDividing(false);
                areaModel.setSingleAreaSelect(false);
                areaModel.setShowAreaSelect(true);
                areaModel.setShowAreyOrder(false);
                areaModel.setShowTransparentArea(false);
                mapModel.getMapStyle().showAreaColor = true;
                mapModel.setLoaded(true);
                showAreaMap();
                break;
            case AREA_TYPE_SELETE:
                // Area type choice: selection is cleared, one area can be picked, and type icons
                // are hidden while choosing.
                areaModel.clearData();
                mapModel.setLoaded(true);
                areaModel.setShowAreaTypeIco(false);
                areaModel.setShowAreaSelect(true);
                areaModel.setShowAreyOrder(false);
                areaModel.setSingleAreaSelect(true);
                mapModel.getMapStyle().showAreaColor = true;
                showAreaMap();
                break;
        }

    }

    public void clearMapPoints() {
        mapController.clearMapPoints();
    }

    public AreaInfoModel getAreaModel() {
        return areaModel;
    }

    protected MapBaseLayout getLayout() {
        return mapController.getLayout();
    }

    protected BasicMapPresenter createMapController(MapBaseLayout view) {
        return buildController(view);
    }

    protected Context getContext() {
        return getLayout().getContext();
    }

    public MapDataConverter getMapModel() {
        return mapModel;
    }

    public MapBaseLayout getMapLayout() {
        return mapController.getLayout();
    }

    public void setDeebotPosition(SinglePos pos) {
        mapController.setRobotPosition(pos);
    }

    public void handleMapInfoV2(MapInfoV2 deebotMapInfo) {
        AppLog.log(TAG, "handleMapData called");
        mapController.showMapInfoV2(deebotMapInfo);
    }

    public void drawTrace(TraceInfo traceV2, boolean isMadeMap) {
        mapController.drawTrace(traceV2, isMadeMap);
    }

    /**
     * loaded is set before setMode, but every handled case sets loaded again, so the argument
     * lasts only for modes the switch leaves alone. For example, switchMode(AREA_SELECT, false)
     * still ends with loaded true.
     */
    public void switchMode(MapMode mapmode, boolean loaded) {
        mapModel.setLoaded(loaded);
        setMode(mapmode);
    }

    protected void resetMapDisplay() {
        mapController.attachViews();
    }

    public void release() {
        // Removes the view only when it is attached to this layout. The instance is kept, so a
        // later showAreaMap adds it back.
        if(areaMapView != null && areaMapView.getParent() == getLayout()) {
            getLayout().removeView(areaMapView);
        }
    }

    public interface Callback2 {
        void onFinished();
    }

}
