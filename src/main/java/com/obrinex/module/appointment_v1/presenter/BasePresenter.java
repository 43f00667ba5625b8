/*
 * Connects a MapBaseLayout to an area overlay view. The constructor builds a MapPresenter helper
 * from the layout, takes its draw model and creates the shared state; MapListener callbacks go
 * straight to the helper. setMapMode records the mode, sets state flags and draw-model options for
 * it, then calls refreshView, which creates the overlay once and adds it to the layout or repaints
 * it. The overlay gets the state object itself, so later flag changes reach it without a new view.
 */
package com.obrinex.module.appointment_v1.presenter;

import android.content.Context;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.bean.TraceInfo;
import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.basic_map.view.MapBaseLayout;
import com.obrinex.log_system.logging.AppLog;
import com.obrinex.module.appointment_v1.bean.MapMode;
import com.obrinex.module.appointment_v1.bean.MapState2;
import areainfo.AreaInfoModel;
import com.obrinex.module.appointment_v1.view.AreaMapView;
import com.obrinex.module.appointment_v1.view.AreaTypeMapView;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import app.map.presenter.MapPresenter;

import java.util.ArrayList;

/**
 * Presenter that drives the map layout and the area view according to the map mode
 */
public class BasePresenter implements AreaMapContract {
    public static final String TAG = "com.obrinex.module.appointment_v1.f.d";
    protected MapDrawModel model;
    protected AreaMapView areaView;
    /**
     * Declared as AreaInfoModel but returned as MapState2 by getMapState; the same object is
     * passed to the area view, so flag changes made here reach it.
     */
    protected AreaInfoModel state;
    private MapPresenter helper;
    private MapMode mapMode;


    private MapPresenter buildHelper(MapBaseLayout mapBaseLayout) {
        return new MapPresenter.Builder(mapBaseLayout)
                .build();
    }


    public BasePresenter() {
    }

    public BasePresenter(MapBaseLayout mapBaseLayout) {
        helper = createHelper(mapBaseLayout);
        this.model = helper.getDrawModel();
        ensureMapState();
    }

    protected Context getContext3() {
        return getParentLayout().getContext();
    }

    public void setEnabled(boolean enabled) {
    }

    protected MapPresenter createHelper(MapBaseLayout mapBaseLayout) {
        return buildHelper(mapBaseLayout);
    }

    private void ensureMapState() {
        if (state == null) {
            state = new AreaInfoModel();
        }
    }

    public MapDrawModel getModel() {
        return this.model;
    }

    protected MapBaseLayout getParentLayout() {
        return helper.getLayout();
    }

    public MapState2 getMapState() {
        return this.state;
    }


    public MapBaseLayout getLayoutView() {
        return helper.getLayout();
    }

    public void attachLayout(MapBaseLayout mapBaseLayout) {
        helper.bindLayout(mapBaseLayout);
    }


    public void setScale(float scale) {
        model.setMarginTop(scale);
    }

    public void setChargePosition(SinglePos singlePos) {
        helper.onChargePosition(singlePos);
    }

    public void drawTrace(TraceInfo traceInfo, boolean hasMapData) {
        helper.handleTraceData(traceInfo, hasMapData);
    }

    public void onSizeChanged(int size) {
    }

    /**
     * setMapMode runs after the label flag is set and overrides it in every handled mode. For
     * example, BASIC forces labels off even when showLabels is true. showLabels only lasts for modes that hit the
     * default branch.
     */
    public void switchMode(MapMode mapMode, boolean showLabels) {
        model.setShowLabels(showLabels);
        setMapMode(mapMode);
    }

    protected void resetView() {
        helper.attachViews();
    }

    /**
     * Only removes the view when it is a direct child of this layout; the field keeps the view, so
     * the next refreshView re-adds the same one.
     */
    public void removeAreaView() {
        if (areaView != null && areaView.getParent() == getParentLayout()) {
            getParentLayout().removeView(areaView);
        }
    }

    public void setShowArea(boolean showArea) {
        model.getRenderConfig().showArea = showArea;
    }

    /**
     * Whether the view is an AreaTypeMapView or an AreaMapView is chosen once, from typeSelect at
     * first creation; later typeSelect changes don't swap it.
     */
    public void refreshView() {
        if (areaView == null) {
            if (state.isTypeSelect()) {
                areaView = new AreaTypeMapView(getContext3(), state, model);
            } else {
                areaView = new AreaMapView(getContext3(), state, model);
            }
        }
        resetView();
        if (areaView.getParent() != getParentLayout()) {
            // Index 1 places the overlay right above the layout's first child, so the layout must
            // already hold at least one child.
            getParentLayout().addView(areaView, 1);
        } else {
            areaView.postInvalidate();
        }
        getParentLayout().postInvalidate();
    }

    @Override
    public void onRectSelected(int left, int top, int right, int bottom) {
        helper.setMargin(left, top, right, bottom);
    }

    @Override
    public void onTranslate(int x, int y) {
        AppLog.log(TAG, "TranslateXY calledx=" + x + "y=" + y);
        helper.translate(x, y);
    }

    @Override
    public void onReset() {
        helper.reset2();
    }

    @Override
    public MapMode getMapMode() {
        return this.mapMode;
    }

    @Override
    public void onChargePosition(SinglePos singlePos) {
        AppLog.log(TAG, "chargePosition called x =" + singlePos.getX() + "y=" + singlePos.getY());
        helper.onChargePosition(singlePos);
    }

    @Override
    public void setAreaNames(ArrayList<String> arrayList) {
        // Copies the list into a new array, so later edits to the caller's list don't change the
        // names; the selection is cleared along with it.
        state.setNames(arrayList.toArray(new String[0]));
        state.selectedNames.clear();
        helper.invalidateMap();
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
        helper.showSleepAnimate(enabled);
    }

    @Override
    public ArrayList<String> getSelectedNames() {
        // Returns the state's own list, so changes by the caller change the selection directly.
        return this.state.selectedNames;
    }

    @Override
    public void setMapSet(MapSet mapSet) {
        // state.setMapSet also empties the point and path caches, so nothing cached for the
        // previous map set survives the repaint.
        state.setMapSet(mapSet);
        helper.invalidateMap();
    }

    @Override
    public void onMapData(MapInfo mapInfo) {
        AppLog.log(TAG, "handleMapData called");
        helper.handleMapData(mapInfo);
    }

    @Override
    public void setMapMode(MapMode mapMode) {
        AppLog.log(TAG, "mapmode=" + mapMode);
        this.mapMode = mapMode;
        if (state != null) {
            state.setMapMode(mapMode);
        }
        // Each branch sets only some flags and the rest keep their earlier values: going from
        // AREA_CLEANING to AREA_DEFAULT leaves editable true. Only the three branches that call
        // reset clear the selection first.
        switch (mapMode) {
            // Changes no visibility and removes no overlay: it only reattaches views, turns labels
            // off, repaints and ends selecting, so an added area view stays in the layout.
            case BASIC:
                resetView();
                model.setShowLabels(false);
                helper.invalidateMap();
                state.setSelecting(false);
                return;
            // areaCleaning is set only after refreshView has added or repainted the overlay;
            // editable and merging are turned off before it.
            case AREA_SELECT:
                state.setVisible(true);
                state.setEditable(false);
                state.setMerging(false);
                model.setShowLabels(true);
                refreshView();
                state.setAreaCleaning(true);
                return;
            // Only this branch, AREA_MERGE_SELECT and AREA_TYPE_SELETE turn multiSelect on;
            // AREA_DIVIDE_SELECT turns it off and the others leave it.
            case AREA_DEFAULT:
                model.setShowLabels(true);
                state.setVisible(false);
                state.setAreaCleaning(false);
                state.setSelecting(true);
                model.getRenderConfig().multiSelect = true;
                refreshView();
                return;
            // The only branch that sets editable true, with labels off and visible false.
            case AREA_CLEANING:
                state.setEditable(true);
                state.setVisible(false);
                state.setAreaCleaning(true);
                state.setSelecting(true);
                model.setShowLabels(false);
                refreshView();
                return;
            // The only branch that sets divideMode and cleanable true, and the only one that turns
            // multiSelect off.
            case AREA_DIVIDE_SELECT:
                state.reset();
                state.setDivideMode(true);
                state.setMerging(true);
                state.setVisible(true);
                state.setAreaCleaning(false);
                state.setCleanable(true);
                model.getRenderConfig().multiSelect = false;
                model.setShowLabels(true);
                refreshView();
                return;
            case AREA_MERGE_SELECT:
                state.reset();
                state.setDivideMode(false);
                state.setMerging(false);
                state.setVisible(true);
                state.setAreaCleaning(false);
                state.setCleanable(false);
                model.getRenderConfig().multiSelect = true;
                model.setShowLabels(true);
                refreshView();
                return;
            case AREA_TYPE_SELETE:
                state.reset();
                model.setShowLabels(true);
                state.setSelecting(false);
                state.setVisible(true);
                state.setAreaCleaning(false);
                state.setMerging(true);
                model.getRenderConfig().multiSelect = true;
                refreshView();
                return;
            // Every other mode, such as CUSTOM, the VWALL modes, MAP_LOADING or AUTO_SELECT, only
            // records the mode; flags, labels and the overlay stay as they were.
            default:
                return;
        }
    }

    public void release() {
        helper.clearMapPoints();
    }

    public interface Callback2 {
        void onFinished();
    }
}
