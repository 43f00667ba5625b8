/*
 * Drives an area overlay on top of a basic map. The layout constructor builds a BasicMapPresenter,
 * takes its draw model and creates the AreaInfoModel that the overlay view later shares. Map
 * events such as viewport, translation, trace, robot and charge positions are forwarded to the
 * basic presenter. setMapMode is the central step: it stores the mode, writes the matching
 * selection, visibility and editing flags into the area model and draw model, and for each area
 * mode creates or re-attaches the overlay view. Selection lives in the area model's selectedAreas
 * list, which the view changes on touch and this class reads or clears.
 */
package com.obrinex.module.appointment_v1.map_utils;

import android.content.Context;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.bean.TraceInfo;
import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.basic_map.presenter.BasicMapPresenter;
import com.obrinex.basic_map.view.MapBaseLayout;
import com.obrinex.module.appointment_v1.bean.MapMode;
import com.obrinex.module.appointment_v1.view.AreaMapView;
import com.obrinex.module.appointment_v1.view.AreaTypeMapView;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import app.log.LogManager;

import areainfo.AreaInfoModel;

import java.util.ArrayList;

public class BaseAreaMapPresenter implements AreaMapListener {
    public static final String TAG = "com.obrinex.module.appointment_v1.map_utils.d";
    private BasicMapPresenter mapPresenter;
    private MapMode mapMode;
    protected AreaMapView areaMapView;
    protected AreaInfoModel areaInfoModel;
    protected MapDrawModel mapModel;

    /**
     * Leaves every field null; the methods below that reach mapPresenter, mapModel or
     * areaInfoModel need the setup done by the layout constructor.
     */
    public BaseAreaMapPresenter() {
    }

    /**
     * Order matters: the draw model is taken from the presenter just built, and the area model
     * must exist before any mode or area view is set up.
     */
    public BaseAreaMapPresenter(MapBaseLayout mapLayout) {
        mapPresenter = createPresenter(mapLayout);
        mapModel = mapPresenter.getDrawModel();
        ensureAreaInfoModel();

    }

    private BasicMapPresenter buildPresenter(MapBaseLayout layout) {
        return new BasicMapPresenter.Builder(layout).build();
    }

    private void ensureAreaInfoModel() {
        if (areaInfoModel == null) {
            areaInfoModel = new AreaInfoModel();
        }
    }

    public void setZoom(float zoom) {
        mapModel.setZoom(zoom);
    }

    public void setBackgroundVisible(boolean visible) {
    }

    public void attachLayout(MapBaseLayout layout) {
        mapPresenter.bindLayout(layout);
    }

    public void setTheme(int theme) {
    }

    /**
     * Overridable factory used by the layout constructor; the default builds the presenter through
     * BasicMapPresenter.Builder.
     */
    protected BasicMapPresenter createPresenter(MapBaseLayout layout) {
        return buildPresenter(layout);
    }

    protected Context getContext() {
        return getLayout().getContext();
    }

    public MapDrawModel getMapModel() {
        return mapModel;
    }

    public MapBaseLayout getMapLayout() {
        return mapPresenter.getLayout();
    }

    public void showDeebotPos(SinglePos pos) {
        mapPresenter.onRobotPosition(pos);
    }

    public void updateTrace(TraceInfo info, boolean redraw) {
        mapPresenter.handleTraceData(info, redraw);
    }

    /**
     * Creates the overlay once, and its class, AreaTypeMapView or AreaMapView, is fixed by
     * isAreaTypeMode at that first call. After refreshing the map views it inserts the overlay at
     * index 1, right after the layout's first child, unless it is already attached, in which case
     * it only schedules a redraw.
     */
    public void showAreaView() {
        if (null == areaMapView) {
            if(areaInfoModel.isAreaTypeMode()){
                areaMapView = new AreaTypeMapView(getContext(), areaInfoModel,mapModel);
            }else {
                areaMapView = new AreaMapView(getContext(), areaInfoModel,mapModel);
            }
        }
        refreshMap();
        if(areaMapView.getParent()!=getLayout()){
            getLayout().addView(areaMapView, 1);
        }else {
            areaMapView.postInvalidate();
        }
        getLayout().postInvalidate();
    }

    /**
     * Every mode handled in setMapMode sets editable again, so the updateBg value is overwritten
     * for those modes.
     */
    public void switchMode(MapMode newMode, boolean updateBg) {
        mapModel.setEditable(updateBg);
        setMapMode(newMode);
    }

    /**
     * Detaches only when the overlay is a child of this layout; the view object is kept, so
     * showAreaView can add it back.
     */
    public void removeAreaView() {
        if (null != areaMapView&&areaMapView.getParent()==getLayout()) {
            getLayout().removeView(areaMapView);
        }
    }

    public void release() {
        mapPresenter.clearData();
    }

    public void setAreaEnabled(boolean enabled) {
        mapModel.getAreaConfig().areaEnabled = enabled;
    }

    @Override
    public void setViewport(int left, int top, int right, int bottom) {
        mapPresenter.setLineMapMargins(left, top, right, bottom);
    }

    @Override
    public void translateXY(int x, int y) {
        LogManager.info(TAG, "TranslateXY called" + "x=" + x + "y=" + y);
        mapPresenter.translateMap(x, y);
    }

    @Override
    public void resetMap() {
        mapPresenter.resetDrawModel();
    }

    @Override
    public MapMode getMapMode() {
        return this.mapMode;
    }

    @Override
    public void updateChargePosition(SinglePos pos) {
        // pos must be non-null, because its coordinates are logged before forwarding.
        LogManager.info(TAG, "chargePosition called x =" + pos.getX() + "y=" + pos.getY());
        mapPresenter.onChargePosition(pos);
    }

    @Override
    public void setSelectedAreas(ArrayList<String> list) {
        AreaInfoModel areaInfoModel = this.areaInfoModel;
        // The given ids become preset areas, which AreaMapView treats specially in cleaning mode,
        // while the live selection is emptied; list must be non-null.
        areaInfoModel.setPresetAreas(list.toArray(new String[0]));
        areaInfoModel.selectedAreas.clear();
        mapPresenter.refresh();
    }

    @Override
    public void setInteractive(boolean b) {
        mapPresenter.showSleepAnimation(b);
    }

    @Override
    public ArrayList<String> getSelectedAreas() {
        // Returns the model's own list, so changes made by the caller alter the selection that the
        // view draws and edits.
        return this.areaInfoModel.selectedAreas;
    }

    @Override
    public void setMapSet(MapSet mapSet) {
        AreaInfoModel areaInfoModel = this.areaInfoModel;
        areaInfoModel.setMapSet(mapSet);
        mapPresenter.refresh();
    }


    @Override
    public void handleMapData(MapInfo mapInfo) {
        LogManager.info(TAG, "handleMapData called");
        mapPresenter.handleMapData(mapInfo);
    }

    @Override
    public void setMapMode(MapMode mapMode) {
        LogManager.info(TAG, "mapmode=" + mapMode);
        this.mapMode = mapMode;
        if (this.areaInfoModel != null) {
            this.areaInfoModel.setMapMode(mapMode);
        }
        // mapMode must be non-null for the switch. Each case also sets editable on the draw model,
        // and every case except BASIC calls showAreaView.
        switch (mapMode) {
            // Plain map: areas are hidden, but an attached overlay stays in the layout;
            // removeAreaView detaches it.
            case BASIC:
                refreshMap();
                this.mapModel.setEditable(false);
                mapPresenter.refresh();
                this.areaInfoModel.setAreasVisible(false);
                break;
            // Multi-select of visible areas with the selection shown; the view changes the
            // selection on touch up.
            case AREA_SELECT:
                this.areaInfoModel.setSelectable(true);
                this.areaInfoModel.setAreasVisible(true);
                this.areaInfoModel.setCleaningMode(false);
                this.areaInfoModel.setSingleSelect(false);
                this.mapModel.setEditable(true);
                showAreaView();
                this.areaInfoModel.setShowSelection(true);
                break;
            // Display only: touch selection is off, and cleaning mode makes the view treat preset
            // areas apart and fill the rest in the normal color.
            case AREA_CLEANING:
                this.areaInfoModel.setCleaningMode(true);
                this.areaInfoModel.setSelectable(false);
                this.areaInfoModel.setShowSelection(true);
                this.areaInfoModel.setAreasVisible(true);
                this.mapModel.setEditable(false);
                showAreaView();
                break;

            // Single selection starting from a reset model, with areas hidden and area borders
            // drawn.
            case AREA_TYPE_SELETE:
                this.areaInfoModel.reset();
                this.mapModel.setEditable(true);
                this.areaInfoModel.setAreasVisible(false);
                this.areaInfoModel.setSelectable(true);
                this.areaInfoModel.setShowSelection(false);
                this.areaInfoModel.setSingleSelect(true);
                this.mapModel.getAreaConfig().showAreaBorder = true;
                showAreaView();
                break;
            // Single selection in divide mode, which makes the view dim every area except the
            // first selected one; borders are hidden.
            case AREA_DIVIDE_SELECT:
                this.areaInfoModel.reset();
                this.areaInfoModel.setAutoSelect(false);
                this.areaInfoModel.setSingleSelect(true);
                this.areaInfoModel.setSelectable(true);
                this.areaInfoModel.setShowSelection(false);
                this.areaInfoModel.setDivideMode(true);
                this.mapModel.getAreaConfig().showAreaBorder = false;
                this.mapModel.setEditable(true);
                showAreaView();
                break;

            // Like the divide case but multi-select, with divide mode off and borders shown, so
            // several areas can be picked.
            case AREA_MERGE_SELECT:
                this.areaInfoModel.reset();
                this.areaInfoModel.setAutoSelect(false);
                this.areaInfoModel.setSingleSelect(false);
                this.areaInfoModel.setSelectable(true);
                this.areaInfoModel.setShowSelection(false);
                this.areaInfoModel.setDivideMode(false);
                this.mapModel.getAreaConfig().showAreaBorder = true;
                this.mapModel.setEditable(true);
                showAreaView();
                break;

            // Areas visible and map editable, but touch selection off, and the view draws no icons
            // because it draws them only while selectable.
            case AREA_DEFAULT:
                this.mapModel.setEditable(true);
                this.areaInfoModel.setSelectable(false);
                this.areaInfoModel.setShowSelection(false);
                this.areaInfoModel.setAreasVisible(true);
                this.mapModel.getAreaConfig().showAreaBorder = true;
                showAreaView();
                break;
        }
    }

    /**
     * Asks the basic presenter to attach its views; showAreaView and the BASIC mode run this
     * before redrawing.
     */
    protected void refreshMap() {
        mapPresenter.attachViews();
    }

    public AreaInfoModel getAreaInfoModel() {
        return this.areaInfoModel;
    }

    protected MapBaseLayout getLayout() {
        return mapPresenter.getLayout();
    }

    public interface RefreshCallback {
        void onRefresh();
    }
}
