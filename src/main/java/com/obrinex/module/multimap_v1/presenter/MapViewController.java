/*
 * Drives the map view's overlays. It builds a MapPresenter for the layout, takes that presenter's
 * draw model as the shared renderer, and keeps three models: display state for the area views, a
 * wall model for virtual walls and a map-set model for AI walls. Each data setter stores a set in
 * the matching model, then attaches or redraws the overlay view that draws it. Views are created
 * lazily, and a wall view is recreated when it is no longer a child of the current layout.
 * setMapMode switches which flags and overlays are active, and onVwallAction applies confirm or
 * cancel outcomes to the wall model's selected and hover walls.
 */
package com.obrinex.module.multimap_v1.presenter;

import android.text.TextUtils;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.bean.MapPoint;
import com.obrinex.basic_map.bean.VWallAction;
import com.obrinex.basic_map.bean.AreaInfo2;
import com.obrinex.basic_map.bean.VirtualWall2;
import com.obrinex.basic_map.model.MapModel;
import com.obrinex.basic_map.model.MapDataModel;
import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.basic_map.model.MapRenderer;
import com.obrinex.basic_map.model.MapConstants;
import com.obrinex.basic_map.view.AiVWallMapView;
import com.obrinex.basic_map.view.AreaTypeMapView;
import com.obrinex.basic_map.view.MapBaseLayout;
import com.obrinex.basic_map.view.VWallMapView;
import com.obrinex.module.multimap_v1.mode.MapMode;
import com.obrinex.module.multimap_v1.view.AreaDivideView;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import app.geometry.GeometryUtils;
import listener.AiVWallGestureListener;
import listener.AreaListener;
import app.map.listener.MapSettingsListener;
import app.map.listener.MapViewListener;
import listener.VWallGestureListener;
import app.map.presenter.MapPresenter;

import java.util.ArrayList;

public class MapViewController implements MapViewListener {
    private AreaDivideView areaDivideView;
    private AreaTypeMapView areaTypeView;
    private AiVWallMapView aiVwallView;
    /**
     * Kept so a VWallMapView created later in showVwall gets the same listener.
     */
    private VWallGestureListener gestureListener;
    /**
     * Kept so an AiVWallMapView created later in addAiVwallView gets the same listener.
     */
    private AiVWallGestureListener vwallGestureListener;
    private MapInfo mapInfo;
    private MapMode mapMode;
    private MapPresenter mapController;
    /**
     * Display flags and area set, shared by the area type view and the area divide view.
     */
    private MapDataModel mapDisplayState;
    /**
     * The presenter's draw model, assigned once in the constructor. Every overlay draws through
     * it, and wall points are converted to map coordinates with it.
     */
    private MapDrawModel mapRenderer;
    protected MapModel mapSetModel;
    /**
     * Holds subsetWalls, cachedSubsetWalls, the selected and hover walls, and the show flags that
     * VWallMapView reads.
     */
    private MapConstants vwallModel;
    private VWallMapView vwallView;

    /**
     * Order is required: the layout is bound before the draw model is read, and this object is
     * registered as listener before initModels creates the models, so callbacks may see them null.
     */
    public MapViewController(MapBaseLayout layout) {
        this.mapController = createController(layout);
        setLayout(layout);
        this.mapRenderer = this.mapController.getDrawModel();
        this.mapController.addListener(this);
        initModels();
    }

    private void addAiVwallView() {
        // With no AI subsets nothing is attached, and a view that is already attached stays as it
        // is.
        if (this.mapSetModel.subsets.isEmpty()) {
            return;
        }
        // A view that was never created, or whose parent is not the current layout, is replaced,
        // and the stored listener is installed on the new one.
        if (this.aiVwallView == null || this.aiVwallView.getParent() != getLayout()) {
            this.aiVwallView = new AiVWallMapView(getLayout().getContext(), this.mapSetModel, this.mapRenderer);
            this.aiVwallView.setVwallGestureListener(this.vwallGestureListener);
        }
        // A view that is already a child is only redrawn; otherwise it is appended above the
        // existing children.
        if (this.aiVwallView.getParent() == getLayout()) {
            this.aiVwallView.postInvalidate();
        } else {
            getLayout().addView(this.aiVwallView);
        }
        getLayout().postInvalidate();
    }

    private void initModels() {
        // Each model is created only if absent, so a repeated call keeps existing state.
        if (this.mapDisplayState == null) {
            this.mapDisplayState = new MapDataModel();
        }
        if (this.vwallModel == null) {
            this.vwallModel = new MapConstants();
        }
        if (this.mapSetModel == null) {
            this.mapSetModel = new MapModel();
        }
    }

    public void setScale(float scale) {
        this.mapRenderer.setMarginTop(scale);
    }

    public void setVwallEnabled(boolean editing) {
        // When no wall view exists yet the redraw is skipped; the flag still takes effect once
        // showVwall creates one.
        this.vwallModel.setEditing(editing);
        if (this.vwallView != null) {
            this.vwallView.postInvalidate();
        }
    }

    public void setMapOffset(int x, int y) {
        this.mapController.translate(x, y);
    }

    /**
     * Overridable factory that runs during construction, before initModels, so an override cannot
     * rely on subclass fields or on the models.
     */
    protected MapPresenter createController(MapBaseLayout mapBaseLayout) {
        return buildController(mapBaseLayout);
    }

    private MapPresenter buildController(MapBaseLayout mapBaseLayout) {
        return new MapPresenter.Builder(mapBaseLayout).build();
    }

    public void setLayout(MapBaseLayout mapBaseLayout) {
        this.mapController.bindLayout(mapBaseLayout);
    }

    public void setVwallType(int mode) {
        this.vwallModel.setMode(mode);
    }

    public void setGestureListener(VWallGestureListener voiceListener) {
        // Stored as well as applied, so a wall view recreated by showVwall receives it.
        this.gestureListener = voiceListener;
        if (this.vwallView != null) {
            this.vwallView.setGestureListener(voiceListener);
        }
    }

    public void showAreaType() {
        // Created once and reused; it shares the display state and draw model with the area divide
        // view.
        if (this.areaTypeView == null) {
            this.areaTypeView = new AreaTypeMapView(getLayout().getContext(), this.mapDisplayState, this.mapRenderer);
        }
        // The presenter's own views are reattached through attachViews before the overlay is
        // checked.
        resetLayout();
        if (this.areaTypeView.getParent() == getLayout()) {
            this.areaTypeView.postInvalidate();
        } else {
            // Index 1 puts the view directly above the first child and below overlays that addView
            // appends later.
            getLayout().addView(this.areaTypeView, 1);
        }
        getLayout().postInvalidate();
    }

    private void showAreaDivide() {
        resetLayout();
        AreaDivideView areaDivideView = this.areaDivideView;
        if (areaDivideView == null) {
            this.areaDivideView = new AreaDivideView(getLayout().getContext(), this.mapDisplayState, this.mapRenderer);
        } else {
            // A reused divide view gets its points re-initialised through initPoints instead of
            // being rebuilt.
            areaDivideView.initPoints();
        }
        if (this.areaTypeView == null) {
            this.areaTypeView = new AreaTypeMapView(getLayout().getContext(), this.mapDisplayState, this.mapRenderer);
        }
        // If the divide view is already attached, only redraws are posted. Otherwise it is
        // appended, and the area type view is inserted at index 1 if missing. Unlike the other
        // show methods, no layout-wide redraw follows.
        if (this.areaDivideView.getParent() == getLayout()) {
            this.areaDivideView.postInvalidate();
            this.areaTypeView.postInvalidate();
        } else {
            getLayout().addView(this.areaDivideView);
            if (this.areaTypeView.getParent() != getLayout()) {
                getLayout().addView(this.areaTypeView, 1);
            }
        }
    }

    protected synchronized void showVwall() {
        // Returns early when there are no region walls, no cached walls and zones are hidden; no
        // view is created or attached.
        if (this.vwallModel.subsetWalls.isEmpty() && this.vwallModel.cachedSubsetWalls.isEmpty() && !this.vwallModel.isShowZones()) {
            return;
        }
        // Same pattern as addAiVwallView: replace a missing or detached view, then either redraw
        // it or append it.
        if (this.vwallView == null || this.vwallView.getParent() != getLayout()) {
            this.vwallView = new VWallMapView(getLayout().getContext(), this.vwallModel, this.mapRenderer);
            this.vwallView.setGestureListener(this.gestureListener);
        }
        if (this.vwallView.getParent() == getLayout()) {
            this.vwallView.postInvalidate();
        } else {
            getLayout().addView(this.vwallView);
        }
        getLayout().postInvalidate();
    }

    @Override
    public void onMapLoaded(MapRenderer mapRenderer) {
        // vwallModel is assigned only after the constructor registers this listener, so the check
        // skips rescaling if the callback comes earlier. Otherwise the walls are rescaled to the
        // newly loaded renderer.
        if (this.vwallModel != null) {
            this.vwallModel.rescaleWalls(mapRenderer);
        }
    }

    @Override
    public void onRefresh() {
    }

    /**
     * confirmed is the confirm flag of the dialog or gesture. areaId is applied only when it is
     * non-empty and a wall is selected.
     */
    public void onVwallAction(VWallAction vWallAction, boolean confirmed, String areaId) {
        // ADD and UPDATE redraw vwallView unconditionally, so showVwall must have created it
        // before these actions arrive.
        if (vWallAction == VWallAction.ADD_VWALL) {
            if (confirmed) {
                // On confirm the new wall is finished: labels are hidden, the area id is attached
                // if one was given, and the selection is released.
                this.vwallModel.setShowLabels(false);
                if (!TextUtils.isEmpty(areaId) && this.vwallModel.selectedWall != null) {
                    this.vwallModel.selectedWall.setAreaId(areaId);
                }
                this.vwallModel.selectedWall = null;
            }
            this.vwallView.postInvalidate();
            return;
        }
        if (vWallAction == VWallAction.UPDATE_VWALL) {
            if (confirmed) {
                // Confirming with a hover wall hands that wall to the view for editing. Confirming
                // without one ends the edit as ADD does. Declining only drops the hover wall.
                if (this.vwallModel.hoverWall != null) {
                    this.vwallView.setCanEditVWall((VirtualWall2) this.vwallModel.hoverWall);
                    this.vwallModel.hoverWall = null;
                } else {
                    this.vwallModel.setShowLabels(false);
                    this.vwallModel.selectedWall = null;
                }
            } else {
                this.vwallModel.hoverWall = null;
            }
            this.vwallView.postInvalidate();
            return;
        }
        if (vWallAction == VWallAction.DELETE_VWALL) {
            // DELETE only clears the selection on confirm and posts no redraw.
            if (confirmed) {
                this.vwallModel.setShowLabels(false);
                this.vwallModel.selectedWall = null;
                return;
            }
            return;
        }
        // Any other action, or a missing wall model, is ignored.
        if (vWallAction != VWallAction.CANCEL_VWALL || this.vwallModel == null) {
            return;
        }
        // Nothing to undo when no wall is selected and the cached list does not exist.
        if (this.vwallModel.selectedWall == null && this.vwallModel.cachedSubsetWalls == null) {
            return;
        }
        // A selected wall whose area id is "-1" is removed from each wall list that contains it.
        // Any other selected wall stays in its lists and is only deselected.
        if (this.vwallModel.selectedWall != null && "-1".equals(this.vwallModel.selectedWall.getAreaId())) {
            if (this.vwallModel.subsetWalls != null && this.vwallModel.subsetWalls.size() > 0 && this.vwallModel.subsetWalls.contains(this.vwallModel.selectedWall)) {
                this.vwallModel.subsetWalls.remove(this.vwallModel.selectedWall);
            }
            if (this.vwallModel.cachedSubsetWalls != null && this.vwallModel.cachedSubsetWalls.size() > 0 && this.vwallModel.cachedSubsetWalls.contains(this.vwallModel.selectedWall)) {
                this.vwallModel.cachedSubsetWalls.remove(this.vwallModel.selectedWall);
            }
        }
        // Cancel ends every wall overlay: the selection is cleared and labels, walls and zones are
        // hidden.
        this.vwallModel.selectedWall = null;
        this.vwallModel.setShowLabels(false);
        this.vwallModel.setShowWalls(false);
        this.vwallModel.setShowZones(false);
    }

    public AreaInfo2 getVwall() {
        // Each point of the selected wall is converted from view to map coordinates through the
        // renderer, and the int cast truncates it (12.7 becomes 12, -3.9 becomes -3). The list is
        // then stored on the wall. Callers that only test for null still cause this rewrite; with
        // no selection it returns null and changes nothing.
        ArrayList<SinglePos> arrayList = new ArrayList<>();
        if (this.vwallModel.selectedWall != null) {
            for (int i = 0; i < this.vwallModel.selectedWall.getPoints().size(); i++) {
                MapPoint mapPoint = (MapPoint) this.vwallModel.selectedWall.getPoints().get(i);
                arrayList.add(new SinglePos((int) this.mapRenderer.toMapX(mapPoint.getX()), (int) this.mapRenderer.toMapY(mapPoint.getY())));
            }
            this.vwallModel.selectedWall.setVWallPositions(arrayList);
        }
        return this.vwallModel.selectedWall;
    }

    public MapRenderer getMapData() {
        return this.mapRenderer;
    }

    public MapInfo getMapInfo() {
        return this.mapInfo;
    }

    public MapMode getMapMode() {
        return this.mapMode;
    }

    public MapBaseLayout getLayout() {
        return this.mapController.getLayout();
    }

    public void setAiVwallSet(MapSet mapSet, boolean fillAreas) {
        // A null or empty set clears the AI subsets and redraws an existing view, leaving it
        // attached. The stored mapSet and flag are not touched.
        if (mapSet == null || mapSet.getSubsets() == null || mapSet.getSubsets().size() == 0) {
            this.mapSetModel.subsets.clear();
            if (this.aiVwallView != null) {
                this.aiVwallView.postInvalidate();
                return;
            }
            return;
        }
        // fillAreas is stored beside the set before the model is bound to the renderer and the
        // view is attached.
        this.mapSetModel.mapSet = mapSet;
        this.mapSetModel.flag = fillAreas;
        this.mapSetModel.bindDrawModel(this.mapRenderer);
        addAiVwallView();
    }

    public void setAreaSet(MapSet mapSet) {
        // The area views read the set from the shared display state; only an existing area type
        // view is redrawn here.
        this.mapDisplayState.setMapSet(mapSet);
        if (this.areaTypeView != null) {
            this.areaTypeView.postInvalidate();
        }
    }

    public void addPosition(SinglePos singlePos) {
        // The converted position is forwarded to the presenter as the charger position.
        this.mapController.onChargePosition(GeometryUtils.convertPos(singlePos));
    }

    public void removePosition(SinglePos singlePos) {
        // The converted position is forwarded to the presenter as the robot position.
        this.mapController.onRobotPosition(GeometryUtils.convertPos(singlePos));
    }

    public void setMapInfo(MapInfo mapInfo) {
        // Kept locally for getMapInfo and handed to the presenter to process.
        this.mapInfo = mapInfo;
        this.mapController.handleMapData(mapInfo);
    }

    public void setVwallSet(MapSet mapSet) {
        // An empty set clears only the cached wall list and the selection; the region list filled
        // by setRegionSet is untouched.
        if (mapSet == null || mapSet.getSubsets() == null || mapSet.getSubsets().size() == 0) {
            this.vwallModel.cachedSubsetWalls.clear();
            this.vwallModel.selectedWall = null;
            if (this.vwallView != null) {
                this.vwallView.postInvalidate();
                return;
            }
            return;
        }
        // Otherwise the set is stored as the current set, its walls are built against the
        // renderer, and the wall view is shown.
        this.vwallModel.currentMapSet = mapSet;
        this.vwallModel.buildCurrentWalls(this.mapRenderer);
        showVwall();
    }

    public void setRegionSet(MapSet mapSet) {
        // Mirrors setVwallSet for the region set: empty input clears subsetWalls and the
        // selection, and cachedSubsetWalls is untouched.
        if (mapSet == null || mapSet.getSubsets() == null || mapSet.getSubsets().size() == 0) {
            this.vwallModel.subsetWalls.clear();
            this.vwallModel.selectedWall = null;
            if (this.vwallView != null) {
                this.vwallView.postInvalidate();
                return;
            }
            return;
        }
        this.vwallModel.mapSet = mapSet;
        this.vwallModel.buildWalls(this.mapRenderer);
        showVwall();
    }

    public void setMapMode(MapMode mapMode) {
        // The field is written before the switch, so a null mode is stored and then the switch
        // throws NullPointerException. A mode without a case only records the field.
        this.mapMode = mapMode;
        switch (mapMode) {
            // AREA and AREA_DEFAULT change flags without reset(), so display flags set by an
            // earlier mode stay in effect.
            case AREA:
                this.mapRenderer.setShowLabels(true);
                this.mapRenderer.setShowCharger(true);
                this.mapDisplayState.setChargerVisible(false);
                this.mapDisplayState.setAllowEdit(false);
                this.mapDisplayState.setPathVisible(false);
                this.mapRenderer.setShowWifi(true);
                this.mapDisplayState.setMapLoaded(false);
                showAreaType();
                break;
            case AREA_DEFAULT:
                this.mapRenderer.setShowLabels(true);
                this.mapDisplayState.setChargerVisible(false);
                this.mapDisplayState.setAllowEdit(false);
                this.mapDisplayState.setPathVisible(true);
                this.mapDisplayState.setLabelVisible(false);
                // This render-config flag is set here and in AREA_TYPE_SELETE, and no case in this
                // class clears it, so once set it stays on.
                this.mapRenderer.getRenderConfig().showResourceChargeMarkers = true;
                showAreaType();
                showVwall();
                break;
            case VWALL_EDITING:
                this.mapRenderer.setShowLabels(false);
                this.vwallModel.setShowZones(false);
                this.vwallModel.setShowWalls(true);
                // removeVwallView detaches the area type view, so the region walls are drawn
                // without it.
                removeVwallView();
                showVwall();
                break;
            case VWALL_DRAWING_RECT:
                // The drawing modes show zones and hide walls; routes are shown only for the
                // rectangle tool.
                this.vwallModel.setShowZones(true);
                this.vwallModel.setShowWalls(false);
                this.vwallModel.setShowRoutes(true);
                showVwall();
                break;
            case VWALL_DRAWING_LINE:
                this.vwallModel.setShowZones(true);
                this.vwallModel.setShowWalls(false);
                this.vwallModel.setShowRoutes(false);
                showVwall();
                break;
            case AI_VWALL_EDITING:
                this.mapRenderer.setShowLabels(false);
                this.vwallModel.setShowZones(false);
                this.vwallModel.setShowWalls(true);
                removeVwallView();
                // Detaches the area type view as in VWALL_EDITING, but attaches the AI wall view
                // instead of the region wall view.
                addAiVwallView();
                break;
            case AREA_TYPE_SELETE:
                // The select modes start from reset() so earlier flags do not carry over.
                // AREA_DIVIDE_DRAWING does not reset, so it builds on the state the previous mode
                // left.
                this.mapDisplayState.reset();
                this.mapRenderer.setShowLabels(true);
                this.mapDisplayState.setPathVisible(false);
                this.mapDisplayState.setChargerVisible(true);
                this.mapDisplayState.setAllowEdit(false);
                this.mapDisplayState.setMapLoaded(true);
                this.mapDisplayState.setRobotVisible(true);
                this.mapRenderer.getRenderConfig().showResourceChargeMarkers = true;
                showAreaType();
                break;
            case AREA_DIVIDE_SELECT:
                this.mapDisplayState.reset();
                this.mapDisplayState.setTrackVisible(false);
                this.mapDisplayState.setRobotVisible(true);
                this.mapDisplayState.setChargerVisible(true);
                this.mapDisplayState.setAllowEdit(false);
                this.mapDisplayState.setLabelVisible(false);
                this.mapRenderer.setShowWifi(false);
                this.mapRenderer.setShowLabels(true);
                showAreaType();
                break;
            case AREA_DIVIDE_DRAWING:
                this.mapDisplayState.setTrackVisible(true);
                this.mapDisplayState.setRobotVisible(false);
                this.mapDisplayState.setChargerVisible(false);
                this.mapDisplayState.setAllowEdit(false);
                this.mapDisplayState.setLabelVisible(true);
                this.mapRenderer.setShowWifi(false);
                this.mapRenderer.setShowLabels(true);
                // The only mode that attaches the area divide view.
                showAreaDivide();
                break;
            case AREA_MERGE_SELECT:
                this.mapDisplayState.reset();
                this.mapDisplayState.setTrackVisible(false);
                this.mapDisplayState.setRobotVisible(false);
                this.mapDisplayState.setChargerVisible(true);
                this.mapDisplayState.setAllowEdit(false);
                this.mapDisplayState.setLabelVisible(false);
                this.mapRenderer.setShowWifi(true);
                this.mapRenderer.setShowLabels(true);
                showAreaType();
                break;
        }
    }

    public void refreshChildren() {
        // Skips when no layout is bound; otherwise posts a redraw to each child in turn.
        if (getLayout() != null) {
            for (int i = 0; i < getLayout().getChildCount(); i++) {
                getLayout().getChildAt(i).postInvalidate();
            }
        }
    }

    protected void resetLayout() {
        this.mapController.attachViews();
    }

    public void removeVwallView() {
        // Only the area type view is removed, and only while it is a child of the current layout.
        if (this.areaTypeView != null && this.areaTypeView.getParent() == getLayout()) {
            getLayout().removeView(this.areaTypeView);
        }
    }

    public void setVwallGestureListener(AiVWallGestureListener mapCallback) {
        // Stored so addAiVwallView installs it on any view it creates later.
        this.vwallGestureListener = mapCallback;
        if (this.aiVwallView != null) {
            this.aiVwallView.setVwallGestureListener(mapCallback);
        }
    }

    public void setAreaListener(AreaListener mapLifecycleListener) {
        // Not stored: a listener set before showAreaDivide creates the view is never passed to it.
        if (this.areaDivideView != null) {
            this.areaDivideView.setListener(mapLifecycleListener);
        }
    }

    public void setAreaMapListener(MapSettingsListener mapSettingsListener) {
        // Not stored: a listener set before the area type view exists is never passed to it.
        if (this.areaTypeView != null) {
            this.areaTypeView.setListener(mapSettingsListener);
        }
    }

    public void setMapFlag(boolean useHighResolutionMap) {
        // Written straight into the render config; no redraw is posted here.
        this.mapRenderer.getRenderConfig().useHighResolutionMap = useHighResolutionMap;
    }
}
