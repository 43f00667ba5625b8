/*
 * Drives an area overlay on top of a basic map: it builds a BasicMapPresenter for the given
 * layout, takes that presenter's MapDrawModel, and keeps an AreaInfoModel of display flags and
 * selection state. Map data, trace, robot and charge positions are passed straight through to the
 * basic presenter. setMapMode is the central call; each listed mode sets flags on both models, and
 * every listed mode except BASIC calls showAreaView, which creates the AreaMapView once and adds
 * it to the layout. The view is given these same two model instances, so flag changes made here
 * show up on its next draw.
 */
package com.obrinex.module.appointment_v2.map_utils;

import android.content.Context;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.bean.TraceInfo;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.basic_map_v2.presenter.BasicMapPresenter;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.module.appointment_v2.bean.AreaInfoModel;
import com.obrinex.module.appointment_v2.bean.MapMode;
import com.obrinex.module.appointment_v2.view.AreaMapView;
import com.obrinex.module.appointment_v2.view.AreaTypeMapView;
import com.obrinex.module.appointment_v2.view.AreaTypeMapViewV2;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;

import logging.Logger;

public class AreaMapPresenter implements AreaMapActions {
    public static final String TAG = "com.obrinex.module.appointment_v2.map_utils.d";
    /**
     * Shared with the area view, which reads its flags and selection lists while drawing and while
     * handling taps.
     */
    protected AreaInfoModel areaInfo;
    protected AreaMapView areaMapView;
    /**
     * Model name given to the constructor; four listed names choose a different presenter build
     * and the first area-type view class.
     */
    private String deviceModel;
    protected MapDrawModel mapModel;
    private MapMode mapMode;
    private BasicMapPresenter mapPresenter;

    /**
     * Leaves the presenter and both models null; every method that uses them needs the
     * two-argument constructor instead.
     */
    public AreaMapPresenter() {
    }

    private BasicMapPresenter buildPresenter(MapBaseLayout mapBaseLayout) {
        return new BasicMapPresenter.Builder(mapBaseLayout).build();
    }

    private void ensureAreaInfo() {
        if (this.areaInfo == null) {
            this.areaInfo = new AreaInfoModel();
        }
    }

    public void setAreaFlag(boolean areaFlag) {
    }

    public void setZoom(float zoom) {
        this.mapModel.setZoom(zoom);
    }

    public void setLocked(boolean locked) {
    }

    public void setLayout(MapBaseLayout mapBaseLayout) {
        this.mapPresenter.bindLayout(mapBaseLayout);
    }

    public void setViewType(int viewType) {
    }

    public void showAreaView() {
        // The view is built only on the first call, so its class is fixed by areaInfo's area-type
        // support and the device model at that moment.
        if (this.areaMapView == null) {
            if (this.areaInfo.isSupportAreaType()) {
                if ("DK_750".equals(this.deviceModel) || "DK_750_CN".equals(this.deviceModel) || "DK_781_PLUS".equals(this.deviceModel) || "DK_781_PLUS_CN".equals(this.deviceModel)) {
                    this.areaMapView = new AreaTypeMapView(getContext(), this.areaInfo, this.mapModel);
                } else {
                    this.areaMapView = new AreaTypeMapViewV2(getContext(), this.areaInfo, this.mapModel);
                }
            } else {
                this.areaMapView = new AreaMapView(getContext(), this.areaInfo, this.mapModel);
            }
        }
        // refreshLayer runs before the overlay is inserted at child index 2; ViewGroup.addView
        // rejects an index past the current child count, so the layout must already hold at least
        // two children.
        refreshLayer();
        if (this.areaMapView.getParent() != getLayout()) {
            getLayout().addView(this.areaMapView, 2);
        } else {
            this.areaMapView.postInvalidate();
        }
        getLayout().postInvalidate();
    }

    @Override
    public void setViewport(int left, int top, int right, int bottom) {
        this.mapPresenter.setMargins(left, top, right, bottom);
    }

    @Override
    public void translateXY(int x, int y) {
        Logger.info(TAG, "TranslateXY calledx=" + x + "y=" + y);
        this.mapPresenter.translateXY(x, y);
    }

    @Override
    public void refreshMap() {
        this.mapPresenter.invalidateLayout();
    }

    public MapMode getMapMode() {
        return this.mapMode;
    }

    /**
     * singlePos must be non-null, since it is dereferenced for the log before being forwarded.
     */
    public void setChargePosition(SinglePos singlePos) {
        Logger.info(TAG, "chargePosition called x =" + singlePos.getX() + "y=" + singlePos.getY());
        this.mapPresenter.setChargePosition(singlePos);
    }

    @Override
    public void setSelectedMapIds(ArrayList<String> arrayList) {
        this.areaInfo.setMids(arrayList.toArray(new String[0]));
        this.areaInfo.selectedMapIds.clear();
        this.mapPresenter.invalidateLayout();
    }

    @Override
    public void setAreaEnabled(boolean enabled) {
        this.mapPresenter.showSleepAnimation(enabled);
    }

    /**
     * Returns the model's own list, not a copy, so changes by the caller alter what the view draws
     * and toggles.
     */
    public ArrayList<String> getSelectedMapIds() {
        return this.areaInfo.selectedMapIds;
    }

    @Override
    public void setAreaMapSet(MapSet mapSet) {
        this.areaInfo.setEreaMapSet(mapSet);
        this.mapPresenter.invalidateLayout();
    }

    @Override
    public void handleMapData(MapInfo mapInfo) {
        Logger.info(TAG, "handleMapData called");
        this.mapPresenter.handleMapData(mapInfo);
    }

    @Override
    public void setMapMode(MapMode mapMode2) {
        Logger.info(TAG, "mapmode=" + mapMode2);
        this.mapMode = mapMode2;
        AreaInfoModel areaInfoModel = this.areaInfo;
        if (areaInfoModel != null) {
            areaInfoModel.setMode(mapMode2);
        }
        // mapMode2 must be non-null, because a switch on a null enum throws.
        switch (mapMode2) {
            // Hides areas but leaves the overlay view in the layout; removeAreaView is what takes
            // it out.
            case BASIC:
                refreshLayer();
                this.mapModel.setShowAreas(false);
                this.mapPresenter.invalidateLayout();
                this.areaInfo.setShowAreaTypeIco(false);
                return;
            case AREA_SELECT:
                // Multi-area selection with order shown: the model's mode type is reset to 0 and
                // copied into the draw model, and areas become clickable.
                this.areaInfo.setModeType(0);
                this.mapModel.setType(this.areaInfo.getModeType());
                this.mapModel.setAreaClickable(true);
                this.areaInfo.setShowAreaSelect(true);
                this.areaInfo.setInAreaCleaning(false);
                this.areaInfo.setSingleAreaSelect(false);
                this.mapModel.setShowAreas(true);
                showAreaView();
                this.areaInfo.setShowAreyOrder(true);
                return;
            case AREA_DEFAULT:
                this.mapModel.setShowAreas(true);
                this.areaInfo.setShowAreaSelect(false);
                this.areaInfo.setShowAreyOrder(false);
                this.areaInfo.setShowAreaTypeIco(true);
                showAreaView();
                return;
            // Cleaning view: the overlay leaves areas listed in mids undrawn unless a subclass
            // highlights them, and paints every other area in the plain fill colour.
            case AREA_CLEANING:
                this.areaInfo.setInAreaCleaning(true);
                this.areaInfo.setShowAreaSelect(false);
                this.areaInfo.setShowAreyOrder(true);
                this.areaInfo.setShowAreaTypeIco(true);
                this.mapModel.setShowAreas(false);
                showAreaView();
                return;
            // Divide picks exactly one area: singleAreaSelect makes a tap replace the selection
            // and keep a clone in divideMapSubSet, and the transparent flag dims every area but
            // the first selected one.
            case AREA_DIVIDE_SELECT:
                this.areaInfo.clearData();
                this.areaInfo.setInAreaDividing(false);
                this.areaInfo.setSingleAreaSelect(true);
                this.areaInfo.setShowAreaSelect(true);
                this.areaInfo.setShowAreyOrder(false);
                this.areaInfo.setShowTransparentArea(true);
                this.mapModel.setShowAreas(true);
                showAreaView();
                return;
            // Merge allows several areas, drawn in their palette colours without dimming;
            // clearData resets the model first, as in divide and type select.
            case AREA_MERGE_SELECT:
                this.areaInfo.clearData();
                this.areaInfo.setInAreaDividing(false);
                this.areaInfo.setSingleAreaSelect(false);
                this.areaInfo.setShowAreaSelect(true);
                this.areaInfo.setShowAreyOrder(false);
                this.areaInfo.setShowTransparentArea(false);
                this.mapModel.setShowAreas(true);
                showAreaView();
                return;
            // Type selection is single-select, with the type icons hidden while picking.
            case AREA_TYPE_SELETE:
                this.areaInfo.clearData();
                this.mapModel.setShowAreas(true);
                this.areaInfo.setShowAreaTypeIco(false);
                this.areaInfo.setShowAreaSelect(true);
                this.areaInfo.setShowAreyOrder(false);
                this.areaInfo.setSingleAreaSelect(true);
                showAreaView();
                return;
            default:
                return;
        }
    }

    /**
     * The four listed models go through createPresenter, a hook subclasses can override, which
     * builds with builder defaults; every other model sets three builder options, the first two
     * depending on whether the model is DK_850.
     */
    public AreaMapPresenter(MapBaseLayout mapBaseLayout, String deviceModel) {
        this.deviceModel = deviceModel;
        if ("DK_750".equals(deviceModel) || "DK_750_CN".equals(deviceModel) || "DK_781_PLUS".equals(deviceModel) || "DK_781_PLUS_CN".equals(deviceModel)) {
            this.mapPresenter = createPresenter(mapBaseLayout);
        } else {
            this.mapPresenter = new BasicMapPresenter.Builder(mapBaseLayout).setPrimaryOption(!"DK_850".equals(deviceModel)).setSecondaryOption("DK_850".equals(deviceModel)).setTertiaryOption(true).build();
        }
        // mapModel is taken from the built presenter, so presenter and overlay draw from one
        // model; areaInfo is still null at this point, so ensureAreaInfo always creates a fresh
        // one here.
        this.mapModel = this.mapPresenter.getDrawModel();
        ensureAreaInfo();
    }

    /**
     * Clears only the trace; the overlay stays in the layout until removeAreaView.
     */
    public void release() {
        this.mapPresenter.clearTrace();
    }

    public AreaInfoModel getAreaInfo() {
        return this.areaInfo;
    }

    protected MapBaseLayout getLayout() {
        return this.mapPresenter.getLayout();
    }

    protected BasicMapPresenter createPresenter(MapBaseLayout mapBaseLayout) {
        return buildPresenter(mapBaseLayout);
    }

    /**
     * Comes from the presenter's layout, so showAreaView can only build a view once a layout is
     * bound.
     */
    protected Context getContext() {
        return getLayout().getContext();
    }

    public MapDrawModel getMapModel() {
        return this.mapModel;
    }

    public MapBaseLayout getMapLayout() {
        return this.mapPresenter.getLayout();
    }

    public void setDeebotPos(SinglePos singlePos) {
        this.mapPresenter.setRobotPosition(singlePos);
    }

    /**
     * MapInfoV2 counterpart of handleMapData, routed to the presenter's V2 handler.
     */
    public void handleMapInfo(MapInfoV2 mapInfoV2) {
        Logger.info(TAG, "handleMapData called");
        this.mapPresenter.handleMapDataV2(mapInfoV2);
    }

    public void drawTrace(TraceInfo traceInfo, boolean dataChanged) {
        this.mapPresenter.handleTraceData(traceInfo, dataChanged);
    }

    /**
     * Every mode handled in setMapMode sets areaMode again, so showAreas only remains in effect for a mode
     * outside the switch.
     */
    public void changeMode(MapMode mapMode2, boolean showAreas) {
        this.mapModel.setShowAreas(showAreas);
        setMapMode(mapMode2);
    }

    public interface LoadCallback {
        void onLoaded();
    }

    protected void refreshLayer() {
        this.mapPresenter.attachViews();
    }

    /**
     * Detaches the overlay but keeps the instance, so a later showAreaView re-adds the same view
     * along with its listener.
     */
    public void removeAreaView() {
        if (this.areaMapView != null && this.areaMapView.getParent() == getLayout()) {
            getLayout().removeView(this.areaMapView);
        }
    }
}
