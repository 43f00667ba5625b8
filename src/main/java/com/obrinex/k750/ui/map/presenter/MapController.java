/*
 * Runs the overlays of a robot map screen. The two-argument constructor builds a BasicMapPresenter
 * around a MapBaseLayout and takes its shared MapDataConverter, then creates the data models for
 * areas, custom areas, virtual walls, AI walls, points and cleaning animation. Robot data goes
 * through the setters and handlers into those models and is drawn by adding or invalidating the
 * matching overlay views on the presenter's layout. setMode is the central switch: each MapMode
 * sets model and converter flags and re-attaches the overlays it needs. The controller registers
 * itself on the presenter, so onDrawModelChanged can recompute every model's phone coordinates
 * when the converter changes.
 */
package com.obrinex.k750.ui.map.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.bean.TraceInfo;
import com.obrinex.basic_map_v2.bean.VWallAction;
import com.obrinex.basic_map_v2.bean.VirtualWall;
import com.obrinex.basic_map_v2.listener.MapDataListener;
import com.obrinex.basic_map_v2.listener.MapStateListener;
import com.obrinex.basic_map_v2.listener.VWallGestureListener;
import com.obrinex.basic_map_v2.listener.VirtualWallListener;
import com.obrinex.basic_map_v2.listener2.BasicMapPresenter;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.basic_map_v2.model.VirtualWallData;
import com.obrinex.basic_map_v2.model.VirtualWallState;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.basic_map_v2.view.VWallMapViewV2;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.k750.map.listener.AreaCallback;
import com.obrinex.k750.map.listener.WallCallback;
import com.obrinex.k750.module.map.bean.CustomData;
import com.obrinex.k750.module.map.bean.MapMode;
import com.obrinex.k750.module.map.view.AreaDivideView;
import com.obrinex.k750.module.map.view.AreaMapView;
import com.obrinex.k750.module.map.view.AreaTypeMapView;
import com.obrinex.k750.module.map.view.AreaTypeMapViewV2;
import com.obrinex.k750.module.map.view.CleanningAnimView;
import com.obrinex.k750.module.map.view.CustomMapView;
import com.obrinex.k750.module.map.view.CustomMapViewV2;
import com.obrinex.k750.module.map.view.CustomMapViewV3;
import com.obrinex.k750.module.map.view.MapPointsView;
import com.obrinex.k750.module.map.view.TopIcoMapView;
import com.obrinex.k750.module.map.view.TopIcoMapViewV2;
import com.obrinex.k750.module.map.viewmodel.CleaningAnimModel;
import com.obrinex.k750.module.map.viewmodel.CustomAreaModel;
import com.obrinex.k750.module.map.viewmodel.MapViewModel;
import com.obrinex.k750.module.map.viewmodel.PointModel;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapPoints;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.log_system.logging.AppLog;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapController implements MapViewCallback, MapDataListener {

    /**
     * Log tag passed to AppLog and Logger calls in this class.
     */
    public static final String TAG = "com.obrinex.k750.c.b.b.d";

    /**
     * Presenter that owns the layout, the map transform and the converter; it is assigned only in
     * the two-argument constructor, and almost every method dereferences it.
     */
    private BasicMapPresenter layoutHelper;
    /**
     * Custom-area overlay used while customDataModel reports visible; showCustomMapView creates it
     * once and it is never cleared afterwards.
     */
    private  CustomMapViewV2 customMapViewV2;

    /**
     * Last mode accepted by setMode; it stays null until the first non-null call, and
     * setMapSetting and updateMapSet re-apply it after new wall data arrives.
     */
    private MapMode mapMode;
    /**
     * Area state shared by the area, top-icon and divide overlays; its mode value is also copied
     * into the converter's fit mode by several setMode branches.
     */
    protected MapDrawModel areaInfoModel;
    private Stack<MapBaseLayout> layoutStack = new Stack<>();

    /**
     * Converter taken from the presenter; every overlay gets this same instance, and toMapX/toMapY
     * turn phone coordinates back into map coordinates.
     */
    protected MapDataConverter mapDrawModel;
    protected MapViewModel areaModel;
    protected CustomAreaModel customDataModel;
    protected VWallMapViewV2 vwallMapView;
    /**
     * Area overlay whose class is chosen once, on first creation, from the dirty flag and the
     * product type; nothing here sets it back to null, so that choice stays fixed.
     */
    public AreaMapView areaMapView ;
    /**
     * Virtual walls and forbidden zones, with the current and selected wall and the drawing,
     * editing and deleting flags; initModels also attaches it to the converter.
     */
    protected VirtualWallData vwallModel;
    /**
     * Holds AI-suggested walls in walls and selectedWall, rebuilt from the converter; a successful
     * ADD_AI_VWALL moves the selected one into vwallModel.
     */
    protected VirtualWallState basicModel;
    private CleanningAnimView cleaningAnimView;
    /**
     * Custom-area overlay used when customDataModel is not visible; BASIC mode removes it and sets
     * it to null, so the next showCustomMapView picks CustomMapView or CustomMapViewV3 again.
     */
    protected CustomMapView customMapView;
    /**
     * Point-marker overlay, created lazily by toggleMapPoints when SPOT_DRAWING is entered.
     */
    private MapPointsView mapPointsView;

    private AreaDivideView areaDivideView;

    protected PointModel pointsModel;

    /**
     * Last MapInfo given to handleMapData, returned by getMapInfo.
     */
    private MapInfo mapInfo;
    private MapInfoV2 mapInfoV2;

    protected CleaningAnimModel cleaningAnimModel;

    /**
     * The gesture listeners are kept so that overlays created later still receive them; their
     * setters also pass them to an overlay that already exists.
     */
    private VWallGestureListener vwallGestureListener;
    private VirtualWallListener vwallListener;
    private WallCallback customGestureListener;
    private PointsEditListener pointsGestureListener;
    private TopIcoMapView topIcoMapView;
    private TopIcoMapViewV2 topIcoMapViewV2;
    /**
     * Product code from the constructor; "DK_750", "DK_750_CN", "DK_781_PLUS" and "DK_781_PLUS_CN"
     * select the presenter builder defaults and the first-generation area and top-icon views.
     */
    private String productType;

    /**
     * Callbacks passed to MapPointsView through setGestureListener for point selection and
     * edit-state changes.
     */
    public interface PointsEditListener {
        void onPointSelected(int id, MapPoints.PointValue point, ConfirmDialog.ConfirmDialogListener listener);

        void onEditingChanged(boolean isEditing);
    }

    /**
     * Leaves the presenter, converter and models null, so most methods would fail with a
     * NullPointerException; the two-argument constructor is the one that prepares the controller.
     */
    public MapController() {
    }

    /**
     * Uses only the builder defaults, unlike the other branch of the constructor, which also sets
     * the default, DK_850 and extended options.
     */
    private BasicMapPresenter createLayoutHelper(MapBaseLayout layout) {
        BasicMapPresenter helper = new BasicMapPresenter.Builder(layout).build();
        return helper;
    }

    /**
     * Fills in only the models that are still null, so calling it again keeps existing state; the
     * final line needs mapDrawModel, which the constructor assigns before calling this.
     */
    private void initModels() {
        if (areaInfoModel == null) {
            areaInfoModel = new MapDrawModel();
        }
        if (customDataModel == null) {
            customDataModel = new CustomAreaModel();
        }
        if (vwallModel == null) {
            vwallModel = new VirtualWallData();
        }
        if (pointsModel == null) {
            pointsModel = new PointModel();
        }
        if (basicModel == null) {
            basicModel = new VirtualWallState();
        }
        if (areaModel == null) {
            areaModel = new MapViewModel();
        }
        if (cleaningAnimModel == null) {
            cleaningAnimModel = new CleaningAnimModel();
        }
        mapDrawModel.setVirtualWallData(vwallModel);
    }

    /**
     * Ensures both the divide overlay and the area overlay exist, then attaches them as a pair. An
     * existing divide view is reset with initPositions rather than rebuilt. When the divide view
     * is not yet a child of the layout, it is appended and the area view is inserted at index 1;
     * otherwise both are only invalidated.
     */
    private void showAreaDivideView() {
        clearMapLayout();
        if (areaDivideView == null) {
            areaDivideView = new AreaDivideView(getContext2(), areaInfoModel, mapDrawModel);
        } else {
            areaDivideView.initPositions();
        }
        if (areaMapView == null) {
            if (areaInfoModel.isDirty()) {
                // A dirty area model gets a type view, AreaTypeMapView for the four listed
                // products and AreaTypeMapViewV2 otherwise; a clean model gets the plain
                // AreaMapView.
                if ("DK_750".equals(productType) || "DK_750_CN".equals(productType)||"DK_781_PLUS".equals(productType)||"DK_781_PLUS_CN".equals(productType)) {
                    areaMapView = new AreaTypeMapView(getContext2(), areaInfoModel, mapDrawModel);
                } else {
                    areaMapView = new AreaTypeMapViewV2(getContext2(), areaInfoModel, mapDrawModel);
                }
            } else {
                areaMapView = new AreaMapView(getContext2(), areaInfoModel, mapDrawModel);
            }
        }
        if (areaDivideView.getParent() != getMapLayout()) {
            getMapLayout().addView(areaDivideView);
            getMapLayout().addView(areaMapView, 1);
        } else {
            areaDivideView.postInvalidate();
            areaMapView.postInvalidate();
        }
    }

    /**
     * With show true, it creates the overlay once, using the presenter's current map data and the
     * stored points listener, and attaches it or redraws it. With show false, it only detaches the
     * overlay, keeping the instance and its state for the next show.
     */
    private void toggleMapPoints(boolean show) {
        if (show) {
            if (mapPointsView == null) {
                mapPointsView = new MapPointsView(getContext2(), pointsModel, mapDrawModel, layoutHelper.getMapData());
                mapPointsView.setGestureListener(pointsGestureListener);
            }
            if (mapPointsView.getParent() != getMapLayout()) {
                getMapLayout().addView(mapPointsView);
            } else {
                mapPointsView.postInvalidate();
            }
        } else {
            if (mapPointsView != null) {
                if (mapPointsView.getParent() == getMapLayout()) {
                    getMapLayout().removeView(mapPointsView);
                }
            }
        }
    }

    /**
     * Delegates to the presenter's clearMapPoints; no view or model here is changed.
     */
    public void release() {
        layoutHelper.clearMapPoints();
    }

    /**
     * Skips all work when there are no virtual walls, no forbidden zones and no wall editing. A
     * detached overlay is always replaced by a new VWallMapViewV2 with the stored gesture
     * listener, so state held only in the old view is not carried over. Synchronized because
     * setMode, the map-set callbacks and onWallAction all reach it.
     */
    protected synchronized void refreshVWallView() {
        if (vwallModel.virtualWalls.isEmpty() && vwallModel.forbidWalls.isEmpty() && !vwallModel.isWallEditing()) {
            return;
        }
        if (vwallMapView == null || vwallMapView.getParent() != getMapLayout()) {
            vwallMapView = new VWallMapViewV2(getContext2(), vwallModel, mapDrawModel);
            vwallMapView.setGestureListener(vwallGestureListener);
        }
        if (vwallMapView.getParent() != getMapLayout()) {
            getMapLayout().addView(vwallMapView);
        } else {
            vwallMapView.postInvalidate();
        }
        getMapLayout().postInvalidate();
    }

    /**
     * The result comes straight from the presenter's isObstacle check for the given position.
     */
    public boolean isPosInMap(SinglePos pos) {
        return layoutHelper.isObstacle(pos);
    }

    public MapDrawModel getAreaInfoModel() {
        return areaInfoModel;
    }

    protected MapBaseLayout getMapLayout() {
        return layoutHelper.getLayout();
    }

    protected BasicMapPresenter createHelper(MapBaseLayout layout) {
        return createLayoutHelper(layout);
    }

    /**
     * Context of the presenter's layout, used to construct every overlay; it needs the presenter
     * to exist.
     */
    protected Context getContext2() {
        return getMapLayout().getContext();
    }

    public CustomAreaModel getCustomDataModel() {
        return customDataModel;
    }

    /**
     * Returns null when no points model exists, not an empty list.
     */
    public ArrayList<MapPoints.PointValue> getPointList() {
        return pointsModel != null ? pointsModel.getNewPoints() : null;
    }

    @Override
    public void onMapCleared() {
    }

    @Override
    public MapMode getMode() {
        return mapMode;
    }

    /**
     * After the converter changes, each model recomputes its phone-space points from it in turn:
     * wall points, custom areas, AI walls, then the area model.
     */
    @Override
    public void onDrawModelChanged(MapDataConverter model) {
        vwallModel.refreshPhonePoints(model);
        customDataModel.updatePhonePoints(model);
        basicModel.buildWalls(model);
        areaModel.onMapUpdated(model);
    }

    public MapDataConverter getMapDrawModel() {
        return mapDrawModel;
    }

    public MapInfo getMapInfo() {
        return mapInfo;
    }

    /**
     * Copies the values of the points model's id map into a new list, in the map's iteration
     * order, so changing the list does not touch the model; returns null without a model.
     */
    public ArrayList<MapPoints.PointValue> getPointValues() {
        if (pointsModel != null) {
            ArrayList<MapPoints.PointValue> points = new ArrayList<>();
            for (Map.Entry<Integer, MapPoints.PointValue> item : pointsModel.getPointById().entrySet()) {
                points.add(item.getValue());
            }
            return points;
        }
        return null;
    }

    /**
     * False when the wall model is missing; otherwise the ready flag that setVWallEditing sets.
     */
    public boolean isVWallReady() {
        return vwallModel != null ? vwallModel.isReady() : false;
    }

    public void setAreaModel(MapViewModel areaModel) {
        this.areaModel = areaModel;
    }

    /**
     * The presenter must be built first, because setLayout, getMapModel and addListener all go
     * through it, and initModels needs mapDrawModel. For the four listed products the builder
     * defaults are used. Any other code is extended: "DK_850" gives setDefaultMode(false) and
     * setDk850Mode(true), and any other string gives setDefaultMode(true) and setDk850Mode(false).
     */
    public MapController(MapBaseLayout layout, String product_type) {
        this.productType = product_type;
        if ("DK_750".equals(product_type) || "DK_750_CN".equals(product_type)||"DK_781_PLUS".equals(product_type)||"DK_781_PLUS_CN".equals(product_type)) {
            layoutHelper = createHelper(layout);
        }else {
            layoutHelper = new BasicMapPresenter.Builder(layout).setDefaultMode(!"DK_850".equals(product_type)).setDk850Mode("DK_850".equals(product_type)).setExtended(true).build();
        }
        setLayout(layout);
        mapDrawModel = layoutHelper.getMapModel();
        layoutHelper.addListener(this);
        initModels();
    }

    /**
     * pos must be non-null, since its coordinates are read for the log before the presenter's
     * addPosition receives it.
     */
    public void showChargePosition(SinglePos pos) {
        AppLog.log(TAG, "chargePosition called x =" + pos.getX() + "y=" + pos.getY());
        layoutHelper.addPosition(pos);
    }

    /**
     * Passes the position to the presenter's setRobotPosition.
     */
    public void clearChargePosition(SinglePos singlePos) {
        layoutHelper.setRobotPosition(singlePos);
    }

    /**
     * Keeps the reference for getMapInfo, then has the presenter draw it.
     */
    public void handleMapData(MapInfo mapInfo) {
        AppLog.log(TAG, "handleMapData called");
        this.mapInfo = mapInfo;
        layoutHelper.showMapInfo(mapInfo);
    }

    /**
     * mapInfoV2 is only stored here; the presenter's showMapInfoV2 does the drawing.
     */
    public void handleMapDataV2(MapInfoV2 mapInfo) {
        AppLog.log(TAG, "handleMapData2 called");
        this.mapInfoV2 = mapInfo;
        layoutHelper.showMapInfoV2(mapInfo);
    }

    /**
     * The model is updated before reloadPoints so the overlay reads the new list; with no overlay
     * created yet, only the model changes.
     */
    public void updatePoints(ArrayList<MapPoints.PointValue> points) {
        pointsModel.setOriginPoints(points);
        if (mapPointsView != null) {
            mapPointsView.reloadPoints();
            mapPointsView.postInvalidate();
        }
    }

    /**
     * Does nothing until the points overlay exists; with bMove true, the overlay's points are also
     * cleared before the redraw.
     */
    public void setPointsEditMode(boolean bEditMode, boolean bMove) {
        if (mapPointsView != null) {
            mapPointsView.setInEditMode(bEditMode);
            if (bMove) {
                mapPointsView.clearPoints();
            }
            mapPointsView.postInvalidate();
        }
    }

    public void handleTraceInfo(TraceInfo traceInfo, boolean bClear) {
        layoutHelper.drawTrace(traceInfo, bClear);
    }

    /**
     * isClear is written as the loaded flag before the mode switch, but many modes set it again;
     * for example, BASIC ends with setLoaded(true) whatever isClear was.
     */
    public void setMapMode(MapMode mapMode, boolean isClear) {
        mapDrawModel.setLoaded(isClear);
        setMode(mapMode);
    }

    /**
     * Delegates to the presenter's attachViews; every mode branch and every show method called
     * with a true clear flag goes through here.
     */
    protected void clearMapLayout() {
        layoutHelper.attachViews();
    }

    public void removeAreaView() {
        if (areaMapView != null && areaMapView.getParent() == getMapLayout()) {
            getMapLayout().removeView(areaMapView);
        }
    }

    /**
     * Road drawing is switched back on only when the animation overlay was actually attached and
     * removed.
     */
    public void removeCleaningAnimView() {
        if (cleaningAnimView != null && cleaningAnimView.getParent() == getMapLayout()) {
            getMapLayout().removeView(cleaningAnimView);
            mapDrawModel.setShowRoad(true);
        }
    }

    /**
     * Resets the pan and zoom first, then the presenter's map model; resetLayout below does only
     * the first step.
     */
    public void resetMap() {
        layoutHelper.resetMapTransform();
        layoutHelper.getMapModel().reset();
    }

    public void resetLayout() {
        layoutHelper.resetMapTransform();
    }

    /**
     * 0 is written as the selected point id.
     */
    public void clearSelectedPid() {
        if (mapPointsView != null) {
            mapPointsView.setSelPid(0);
        }
    }

    public void setAreaDivideListener(AreaCallback listener) {
        if (areaDivideView != null) {
            areaDivideView.setListener(listener);
        }
    }

    public void setAreaListener(MapStateListener listener) {
        if (areaMapView != null) {
            areaMapView.setListener(listener);
        }
    }

    /**
     * Refreshes the presenter, then empties walls, areas and custom areas; points, names history
     * and mapMode are left as they are.
     */
    public void clearAll() {
        layoutHelper.refresh();
        vwallModel.reset();
        areaInfoModel.clearAll();
        customDataModel.clearAreas();
    }

    public void setMapFlag(boolean isFlag) {
        mapDrawModel.getMapStyle().mapFlag = isFlag;
    }

    /**
     * names must be non-null. The history list is cleared after the names are set, and because
     * getNames returns that same list, a caller holding it sees it emptied.
     */
    @Override
    public void setNames(ArrayList<String> names) {
        areaInfoModel.setNames(names.toArray(new String[]{}));
        areaInfoModel.history.clear();
        layoutHelper.refreshView();
    }

    public void setCleanInfo(CleanInfo cleanInfo) {
        cleaningAnimModel.cleanInfo = cleanInfo;
    }

    /**
     * The flag is passed on as the presenter's sleep state.
     */
    @Override
    public void setEnabled(boolean isEnabled) {
        layoutHelper.onSleepChanged(isEnabled);
    }

    public void setMapParams(HashMap<String, String> nameMap) {
        areaInfoModel.setNameMap(nameMap);
    }

    @Override
    public ArrayList<String> getNames() {
        return areaInfoModel.history;
    }

    /**
     * Also applied to customMapView if it exists; customMapViewV2 gets the stored listener when it
     * is created.
     */
    public void setCustomGestureListener(WallCallback customGestureListener) {
        this.customGestureListener = customGestureListener;
        if (customMapView != null) {
            customMapView.setGestureListener(customGestureListener);
        }
    }

    /**
     * Logs the subset count ("0" for a null set), stores the set, then re-runs the current mode so
     * the overlays pick it up; with no mode yet, setMode(null) returns at once.
     */
    @Override
    public void setMapSet(MapSet mapSet) {
        Logger.log(TAG, "refreshArea handleAreaData: " + (mapSet != null ? mapSet.getSubsets().size() + "" : "0"));
        areaInfoModel.setMapSet(mapSet);
        setMode(getMode());
    }

    /**
     * The scale value is used directly as the stroke width.
     */
    public void setScale(float scale) {
        mapDrawModel.setStrokeWidth(scale);
    }

    /**
     * Count of virtual walls; getCount below gives the count of forbidden zones.
     */
    @Override
    public int getIndex() {
        return vwallModel.virtualWalls.size();
    }

    public void setLocked(boolean isLocked) {
        layoutHelper.setTraceVisible(isLocked);
    }

    /**
     * Converts the current wall's phone points into integer map coordinates, storing them on the
     * wall before returning it. The int cast truncates, so a toMapX result of 12.7 becomes 12.
     * Returns null when there is no current wall.
     */
    @Override
    public VirtualWall getVirtualWall() {
        ArrayList<SinglePos> singlePosList = new ArrayList<>();
        if (vwallModel.currentWall != null) {
            for (int i = 0; i < vwallModel.currentWall.getPoints().size(); i++) {
                PhonePosition pos = vwallModel.currentWall.getPoints().get(i);
                singlePosList.add(new SinglePos((int) mapDrawModel.toMapX(pos.getX()), (int) mapDrawModel.toMapY(pos.getY())));
            }
            vwallModel.currentWall.setSinglePosList(singlePosList);
        }
        return vwallModel.currentWall;
    }

    /**
     * isEdit is passed as the custom model's locked flag; without a model the call does nothing.
     */
    public void setCustomEditMode(boolean isEdit) {
        if (this.customDataModel != null) {
            customDataModel.setLocked(isEdit);
        }
    }

    @Override
    public int getCount() {
        return vwallModel.forbidWalls.size();
    }

    /**
     * Sets the loaded flag and asks the whole layout to redraw.
     */
    public void setDrawEnabled(boolean isEnabled) {
        mapDrawModel.setLoaded(isEnabled);
        getMapLayout().postInvalidate();
    }

    @Override
    public SinglePos getSinglePos() {
        return pointsModel != null ? pointsModel.getBasePos() : null;
    }

    /**
     * Forwards the viewport rectangle to the presenter.
     */
    public void setBounds(int left, int top, int screenWidth, int mapHeight) {
        layoutHelper.updateViewport(left, top, screenWidth, mapHeight);
    }

    /**
     * A non-empty list replaces all custom areas and projects them into phone space. A null or
     * empty list clears the areas, switches to BASIC and refreshes.
     */
    @Override
    public synchronized void setPositions(CopyOnWriteArrayList<SinglePos> mPositions) {
        if (mPositions != null && mPositions.size() != 0) {
            ArrayList<CustomData> datas = new ArrayList<>();
            // every custom area is given by two consecutive corner points
            for (int j = 0; j < mPositions.size() / 2; j++) {
                CopyOnWriteArrayList<SinglePos> points = new CopyOnWriteArrayList<>();
                CustomData data = new CustomData();
                data.setCustomEdit(false);
                points.add(mPositions.get(j * 2));
                points.add(mPositions.get(j * 2 + 1));
                data.setCustomPoints(points);
                datas.add(data);
            }
            customDataModel.setAreas(datas);
            customDataModel.updatePhonePoints(mapDrawModel);
        } else {
            AppLog.log(TAG, "customPoints size=0");
            customDataModel.clearAreas();
            setMode(MapMode.BASIC);
            layoutHelper.refreshView();
        }
    }

    /**
     * The whole state, including null, goes to the animation model; "none", "building" and "built"
     * map to converter modes 0, 1 and 2, and any other string leaves the mode as it was.
     */
    public void setMapState(MapState mapData) {
        cleaningAnimModel.mapState = mapData;
        if (mapData != null) {
            if ("none".equals(mapData.getState())) {
                mapDrawModel.setMode(0);
            } else if ("building".equals(mapData.getState())) {
                mapDrawModel.setMode(1);
            } else if ("built".equals(mapData.getState())) {
                mapDrawModel.setMode(2);
            }
        }
    }

    /**
     * wallLimit is static, so the limit applies to every VirtualWallData instance, not only this
     * controller's.
     */
    @Override
    public void setIndex(int count) {
        VirtualWallData.wallLimit = count;
    }

    /**
     * Sets the ready flag that isVWallReady reports, then redraws the wall overlay if it exists.
     */
    public void setVWallEditing(boolean isEditing) {
        vwallModel.setReady(isEditing);
        if (vwallMapView != null) {
            vwallMapView.postInvalidate();
        }
    }

    /**
     * Only phone points 0 and 2 of each area are converted, giving two truncated map points per
     * area, the same pairing setPositions reads; areas with no phone points add nothing.
     */
    @Override
    public ArrayList<SinglePos> getPositions() {
        ArrayList<SinglePos> points = new ArrayList<>();
        ArrayList<CustomData> datas = customDataModel.getAreas();
        for (CustomData data : datas) {
            if (data.customEreaPhonePoints.size() != 0) {
                for (int i = 0; i < data.customEreaPhonePoints.size(); i++) {
                    if (i == 0 || i == 2) {
                        PhonePosition pos = data.customEreaPhonePoints.get(i);
                        points.add(new SinglePos((int) mapDrawModel.toMapX(pos.getX()), (int) mapDrawModel.toMapY(pos.getY())));
                    }
                }
            }
        }
        return points;
    }

    /**
     * Stored for the next VWallMapViewV2 that refreshVWallView creates, and applied at once to the
     * current one.
     */
    public void setVWallGestureListener(VWallGestureListener vwallGestureListener) {
        this.vwallGestureListener = vwallGestureListener;
        if (vwallMapView != null) {
            vwallMapView.setGestureListener(vwallGestureListener);
        }
    }

    /**
     * Stored for a MapPointsView created later, and applied to the existing one if present.
     */
    public void setPointsGestureListener(PointsEditListener pointsGestureListener) {
        this.pointsGestureListener = pointsGestureListener;
        if (mapPointsView != null) {
            mapPointsView.setGestureListener(pointsGestureListener);
        }
    }

    @Override
    public MapSubSet getMapSubSet() {
        return areaInfoModel.subset;
    }

    /**
     * Logs the offset and asks the presenter to move the map to it.
     */
    public void translateXY(int x, int y) {
        AppLog.log(TAG, "TranslateXY calledx=" + x + "y=" + y);
        layoutHelper.moveTo(x, y);
    }

    /**
     * A null mode is ignored and keeps the old mapMode. The field is assigned before the switch,
     * so nested calls such as those from CUSTOM overwrite it, and the mode left afterwards is the
     * inner one. Modes with no case only have the field updated.
     */
    @Override
    public void setMode(MapMode mapMode) {
        AppLog.log(TAG, "mapmode=" + mapMode);
        if (mapMode == null) {
            return;
        }
        this.mapMode = mapMode;
        switch (mapMode) {
            // Area selection is off, area mode 1 is copied as fit mode, and the area overlay
            // returns at index 1. The custom overlay is removed and set to null, so the next
            // custom view is rebuilt from the model's current state.
            case BASIC: {
                clearMapLayout();
                vwallModel.clearFlags();
                areaInfoModel.setEnabled(false);
                areaInfoModel.setMode(1);
                mapDrawModel.setShowPhone(true);
                mapDrawModel.setFitMode(areaInfoModel.getMode());
                showAreaMapView(true);
                refreshVWallView();
                mapDrawModel.setLoaded(true);
                mapDrawModel.setShowRoad(true);
                layoutHelper.refreshView();
                areaInfoModel.setHidden(false);
                if (customMapView != null) {
                    getMapLayout().removeView(customMapView);
                    customMapView = null;
                }
                break;
            }
            // Same setup as BASIC, but the loaded flag is false, phone and road flags are not
            // touched, and the custom overlay is kept.
            case AUTO_CLEANING: {
                clearMapLayout();
                vwallModel.clearFlags();
                areaInfoModel.setEnabled(false);
                areaInfoModel.setMode(1);
                mapDrawModel.setFitMode(areaInfoModel.getMode());
                showAreaMapView(true);
                refreshVWallView();
                mapDrawModel.setLoaded(false);
                layoutHelper.refreshView();
                areaInfoModel.setHidden(false);
                break;
            }
            // Area mode 0 with selection enabled and ready and selected cleared; the lock is set
            // last, after the overlays are attached.
            case AREA_SELECT: {
                areaInfoModel.setMode(0);
                mapDrawModel.setFitMode(areaInfoModel.getMode());
                mapDrawModel.setShowPhone(false);
                areaInfoModel.setEnabled(true);
                areaInfoModel.setReady(false);
                areaInfoModel.setSelected(false);
                mapDrawModel.setLoaded(true);
                showAreaMapView(true);
                refreshVWallView();
                areaInfoModel.setLocked(true);
                break;
            }
            // AREA_DEFAULT and AREA_GUIDE set the same flags except hidden, which is true here and
            // false in AREA_GUIDE.
            case AREA_DEFAULT: {
                areaInfoModel.setMode(0);
                mapDrawModel.setFitMode(areaInfoModel.getMode());
                mapDrawModel.setLoaded(true);
                mapDrawModel.setShowPhone(true);
                areaInfoModel.setEnabled(false);
                areaInfoModel.setLocked(false);
                areaInfoModel.setHidden(true);
                areaInfoModel.setVisible(false);
                mapDrawModel.getMapStyle().areaFlag = true;
                showAreaMapView(true);
                refreshVWallView();
                break;
            }
            case AREA_GUIDE: {
                areaInfoModel.setMode(0);
                mapDrawModel.setFitMode(areaInfoModel.getMode());
                mapDrawModel.setLoaded(true);
                mapDrawModel.setShowPhone(true);
                areaInfoModel.setEnabled(false);
                areaInfoModel.setLocked(false);
                areaInfoModel.setHidden(false);
                areaInfoModel.setVisible(false);
                mapDrawModel.getMapStyle().areaFlag = true;
                showAreaMapView(true);
                refreshVWallView();
                break;
            }
            // Locks the area overlay for cleaning and adds the top icons, then calls the
            // onModeChanged hook once the views are in place.
            case AREA_CLEANING: {
                areaInfoModel.setReady(true);
                areaInfoModel.setEnabled(false);
                areaInfoModel.setLocked(true);
                areaInfoModel.setHidden(true);
                mapDrawModel.setLoaded(false);
                vwallModel.clearFlags();
                showAreaMapView(true);
                refreshVWallView();
                showTopIcon();

                onModeChanged();
                break;
            }
            // Makes the first custom area editable, attaches the custom overlay with a clear, then
            // passes false to showAreaMapView so clearMapLayout is not run a second time.
            case CUSTOM_DRAWING: {
                mapDrawModel.setLoaded(true);
                customDataModel.setDrawing(true);
                mapDrawModel.setShowPhone(true);
                areaInfoModel.setEnabled(false);
                areaInfoModel.setMode(1);
                mapDrawModel.setFitMode(areaInfoModel.getMode());
                ArrayList<CustomData> areasData = customDataModel.getAreas();
                if (areasData.size() > 0 && areasData.get(0) != null) {
                    areasData.get(0).setCustomEdit(true);
                }
                showCustomMapView(true);
                showAreaMapView(false);
                refreshVWallView();
                break;
            }
            // Every custom area is made read-only and drawing is turned off before the overlays
            // are shown; the hook runs last, as in AREA_CLEANING.
            case CUSTOM_CLEANING: {
                mapDrawModel.setLoaded(false);
                customDataModel.setDrawing(false);
                if (customDataModel.getAreas().size() > 0) {
                    for (CustomData customData : customDataModel.getAreas()) {
                        if (customData != null) {
                            customData.setCustomEdit(false);
                        }
                    }
                }
                vwallModel.clearFlags();
                areaInfoModel.setEnabled(false);
                areaInfoModel.setMode(1);
                mapDrawModel.setFitMode(areaInfoModel.getMode());
                showCustomMapView(true);
                showAreaMapView(false);
                refreshVWallView();
                onModeChanged();
                break;
            }
            // Chooses a concrete mode by recursion. With no areas, or a first area without phone
            // points, it switches to BASIC, which sets customMapView to null; the
            // showCustomMapView call below then builds a new one. Afterwards getMode returns BASIC
            // or CUSTOM_DRAWING, not CUSTOM.
            case CUSTOM: {
                if (customDataModel.getAreas().size() == 0 || customDataModel.getAreas().get(0).customEreaPhonePoints.size() == 0) {
                    setMode(MapMode.BASIC);
                    mapDrawModel.setLoaded(true);
                } else {
                    setMode(MapMode.CUSTOM_DRAWING);
                }
                mapDrawModel.setShowPhone(true);
                showCustomMapView(true);
                break;
            }
            // The only wall mode that clears the layout before redrawing the walls.
            case VWALL_DEFAULT_IDLE: {
                vwallModel.clearFlags();
                mapDrawModel.setLoaded(true);
                clearMapLayout();
                refreshVWallView();
                break;
            }
            // VWALL_DEFAULT_CLEANING and VWALL_EDITING set editing false and drawing true; the
            // three drawing modes set the reverse.
            case VWALL_DEFAULT_CLEANING:
                vwallModel.clearFlags();
                vwallModel.setWallEditing(false);
                vwallModel.setWallDrawing(true);
                refreshVWallView();
                break;
            case VWALL_DRAWING: {
                vwallModel.setWallEditing(true);
                vwallModel.setWallDrawing(false);
                refreshVWallView();
                break;
            }
            // The RECT and LINE modes differ only in the wall model's enabled flag, true here and
            // false for lines.
            case VWALL_DRAWING_RECT: {
                vwallModel.setWallEditing(true);
                vwallModel.setWallDrawing(false);
                vwallModel.setEnabled(true);
                refreshVWallView();
                break;
            }
            case VWALL_DRAWING_LINE: {
                vwallModel.setWallEditing(true);
                vwallModel.setWallDrawing(false);
                vwallModel.setEnabled(false);
                refreshVWallView();
                break;
            }
            // Removes the area overlay and attaches the custom overlay without clearing the
            // layout, then redraws the walls.
            case VWALL_EDITING: {
                mapDrawModel.setLoaded(false);
                vwallModel.setWallEditing(false);
                vwallModel.setWallDrawing(true);
                removeAreaView();
                showCustomMapView(false);
                refreshVWallView();
                break;
            }
            // Same wall flags as VWALL_EDITING, but the wall and custom overlays are not refreshed
            // here.
            case AI_VWALL_EDITING: {
                mapDrawModel.setLoaded(false);
                vwallModel.setWallEditing(false);
                vwallModel.setWallDrawing(true);
                removeAreaView();
                break;
            }
            // Only adds the points overlay; all other flags and overlays stay as they were.
            case SPOT_DRAWING: {
                toggleMapPoints(true);
                break;
            }
            // Resets the area model and enters selection with marking off; block drawing is hidden
            // until AREA restores it.
            case AREA_DIVIDE_SELECT: {
                areaInfoModel.reset();
                areaInfoModel.setMarked(false);
                areaInfoModel.setSelected(true);
                areaInfoModel.setEnabled(true);
                areaInfoModel.setLocked(false);
                areaInfoModel.setVisible(false);
                mapDrawModel.setShowBlock(false);
                mapDrawModel.setLoaded(true);
                showAreaMapView(true);
                break;
            }
            // Marks and shows the areas with the area style flag off, then attaches the divide
            // overlay over the area overlay.
            case AREA_DIVIDE_DRAWING: {
                areaInfoModel.setMarked(true);
                areaInfoModel.setSelected(false);
                areaInfoModel.setEnabled(false);
                areaInfoModel.setLocked(false);
                areaInfoModel.setVisible(true);
                mapDrawModel.getMapStyle().areaFlag = false;
                mapDrawModel.setLoaded(true);
                showAreaDivideView();
                break;
            }
            // Same as AREA_DIVIDE_SELECT except selected stays false, the area style flag is
            // turned on and block drawing is left unchanged.
            case AREA_MERGE_SELECT: {
                areaInfoModel.reset();
                areaInfoModel.setMarked(false);
                areaInfoModel.setSelected(false);
                areaInfoModel.setEnabled(true);
                areaInfoModel.setLocked(false);
                areaInfoModel.setVisible(false);
                mapDrawModel.getMapStyle().areaFlag = true;
                mapDrawModel.setLoaded(true);
                showAreaMapView(true);
                break;
            }
            // AREA_TYPE_SELETE and AREA_SEQUENCE set identical flags; the only difference is that
            // AREA_SEQUENCE inserts the area overlay at index 2 instead of 1.
            case AREA_TYPE_SELETE: {
                areaInfoModel.reset();
                mapDrawModel.getMapStyle().areaFlag = true;
                mapDrawModel.setShowPhone(true);
                areaInfoModel.setMode(0);
                mapDrawModel.setFitMode(areaInfoModel.getMode());
                areaInfoModel.setEnabled(true);
                areaInfoModel.setReady(false);
                areaInfoModel.setSelected(false);
                mapDrawModel.setLoaded(true);
                showAreaMapView(true);
                refreshVWallView();
                areaInfoModel.setLocked(true);
                break;
            }
            case AREA_SEQUENCE: {
                areaInfoModel.reset();
                mapDrawModel.getMapStyle().areaFlag = true;
                mapDrawModel.setShowPhone(true);
                areaInfoModel.setMode(0);
                mapDrawModel.setFitMode(areaInfoModel.getMode());
                areaInfoModel.setEnabled(true);
                areaInfoModel.setReady(false);
                areaInfoModel.setSelected(false);
                mapDrawModel.setLoaded(true);
                showAreaMapView(true, 2);
                refreshVWallView();
                areaInfoModel.setLocked(true);
                break;
            }
            // Leaves area selection and turns block drawing back on after the divide and merge
            // modes.
            case AREA: {
                mapDrawModel.setLoaded(true);
                areaInfoModel.setEnabled(false);
                areaInfoModel.setLocked(false);
                areaInfoModel.setHidden(false);
                mapDrawModel.setShowBlock(true);
                showAreaMapView(true);
                refreshVWallView();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Empty, synchronized hook called at the end of AREA_CLEANING and CUSTOM_CLEANING, for
     * subclasses to extend.
     */
    protected synchronized void onModeChanged() {
    }

    /**
     * The constructor calls this with the same layout the presenter was built on.
     */
    public void setLayout(MapBaseLayout layout) {
        layoutHelper.initViews(layout);
    }

    public void setVWallType(int type) {
        vwallModel.setCurrentType(type);
    }

    /**
     * The flag is passed on as the presenter's charging visibility.
     */
    public void setVisible(boolean isCharging) {
        layoutHelper.setChargingVisible(isCharging);
    }

    /**
     * The type is passed to the presenter's showCleaningAnimation.
     */
    @Override
    public void setType(int type) {
        layoutHelper.showCleaningAnimation(type);
    }

    /**
     * Stores the base position that getSinglePos returns; pointsModel must exist, and the overlay
     * is redrawn only if created.
     */
    @Override
    public void setPosition(SinglePos singlePos) {
        pointsModel.setBasePos(singlePos);
        if (mapPointsView != null) {
            mapPointsView.postInvalidate();
        }
    }

    /**
     * Handles forbidden zones. A null or empty set clears them and the current wall, redraws, and
     * returns without re-applying the mode. Otherwise the zones are rebuilt through the converter,
     * and the current mode is re-applied so the overlays are re-attached; with no mode yet, only
     * the wall overlay is refreshed.
     */
    @Override
    public void setMapSetting(MapSet mapSet) {
        if (mapSet == null || mapSet.getSubsets() == null || mapSet.getSubsets().size() == 0) {
            AppLog.log(TAG, "refreshMopForbidArea called=" + 0);
            vwallModel.forbidWalls.clear();
            vwallModel.currentWall = null;
            if (vwallMapView != null) {
                vwallMapView.postInvalidate();
            }
            return;
        }
        vwallModel.forbidMapSet = mapSet;
        vwallModel.buildForbidWalls(mapDrawModel);
        AppLog.log("forbidmap", "refreshMopForbidArea called=" + mapSet.getSubsets().size());
        if (mapMode != null) {
            setMode(mapMode);
        } else {
            refreshVWallView();
        }
    }

    /**
     * Replaces the contents of the history list in place, which is the same list getNames returns.
     */
    @Override
    public void setWallNames(ArrayList<String> names) {
        areaInfoModel.history.clear();
        areaInfoModel.history.addAll(names);
        layoutHelper.refreshView();
    }

    /**
     * Virtual-wall counterpart of setMapSetting: the same empty handling, rebuild and mode
     * re-apply, but on virtualWalls and virtualMapSet.
     */
    @Override
    public void updateMapSet(MapSet mapSet) {
        if (mapSet == null || mapSet.getSubsets() == null || mapSet.getSubsets().size() == 0) {
            AppLog.log(TAG, "refreshVWall called=" + 0);
            vwallModel.virtualWalls.clear();
            vwallModel.currentWall = null;
            if (vwallMapView != null) {
                vwallMapView.postInvalidate();
            }
            return;
        }
        vwallModel.virtualMapSet = mapSet;
        vwallModel.buildVirtualWalls(mapDrawModel);
        AppLog.log(TAG, "refreshVWall called=" + mapSet.getSubsets().size());
        if (mapMode != null) {
            setMode(mapMode);
        } else {
            refreshVWallView();
        }
    }

    /**
     * The model's visible flag selects between customMapViewV2 and customMapView. For the second
     * one, CustomMapViewV3 is used when the model is completed at creation time, and that class
     * stays until BASIC sets the field to null. Each overlay is built before the optional clear,
     * then appended or just redrawn.
     */
    public void showCustomMapView(boolean isClearLayout) {
        if (customDataModel.isVisible()) {
            if (customMapViewV2 == null) {
                customMapViewV2 = new CustomMapViewV2(getContext2(), customDataModel, mapDrawModel);
                customMapViewV2.setGestureListener(customGestureListener);
            }
            if (isClearLayout) {
                clearMapLayout();
            }
            if (customMapViewV2.getParent() != getMapLayout()) {
                getMapLayout().addView(customMapViewV2);
            } else {
                customMapViewV2.postInvalidate();
            }
            getMapLayout().postInvalidate();
        } else {
            if (customMapView == null) {
                if (customDataModel.isCompleted()) {
                    customMapView = new CustomMapViewV3(getContext2(), customDataModel, mapDrawModel);
                } else {
                    customMapView = new CustomMapView(getContext2(), customDataModel, mapDrawModel);
                }
                customMapView.setGestureListener(customGestureListener);
            }
            if (isClearLayout) {
                clearMapLayout();
            }
            if (customMapView.getParent() != getMapLayout()) {
                getMapLayout().addView(customMapView);
            } else {
                customMapView.postInvalidate();
            }
            getMapLayout().postInvalidate();
        }
    }

    /**
     * Applies the result of a wall action to the wall model. For ADD_VWALL and UPDATE_VWALL,
     * vwallMapView must already exist, since it is redrawn without a null check.
     */
    @Override
    public void onWallAction(VWallAction action, boolean success, String vid) {
        AppLog.log(TAG, "editingVWallCallBack called=" + action + " success=" + success);
        // On success a non-empty vid is stored on the current wall, which is then released; the
        // first check is a separate if, so ADD_VWALL also passes through the chain below without
        // matching.
        if (action == VWallAction.ADD_VWALL) {
            if (success) {
                vwallModel.setWallDeleting(false);
                if (!TextUtils.isEmpty(vid)) {
                    if (vwallModel.currentWall != null) {
                        vwallModel.currentWall.setVid(vid);
                    }
                }
                vwallModel.currentWall = null;
            }
            vwallMapView.postInvalidate();
        }
        // On success the selected AI wall moves from the AI list into the virtual walls; the
        // overlay is refreshed in either case.
        if (action == VWallAction.ADD_AI_VWALL) {
            if (success) {
                vwallModel.virtualWalls.add(basicModel.selectedWall);
                basicModel.walls.remove(basicModel.selectedWall);
            }
            refreshVWallView();
        } else if (action == VWallAction.UPDATE_VWALL) {
            // Success with a selected wall makes it editable in the overlay; success with none
            // ends a delete; failure only drops the selection.
            if (success) {
                if (vwallModel.selectedWall != null) {
                    vwallMapView.setCanEditVWall(vwallModel.selectedWall);
                    vwallModel.selectedWall = null;
                } else {//Cancel Delete
                    vwallModel.setWallDeleting(false);
                    vwallModel.currentWall = null;
                }
            } else {
                vwallModel.selectedWall = null;
            }
            vwallMapView.postInvalidate();
        } else if (action == VWallAction.DELETE_VWALL) {
            if (success) {
                vwallModel.setWallDeleting(false);
                vwallModel.currentWall = null;
            }
        } else if (action == VWallAction.CANCEL_VWALL) {
            if (vwallModel != null) {
                // Returns early only when both the current wall and the forbidden-zone list are
                // null.
                if (vwallModel.currentWall == null && vwallModel.forbidWalls == null) {
                    return;
                }
                // Only a current wall whose vid is "-1" is taken out of whichever list holds it;
                // other walls stay in their lists.
                if (vwallModel.currentWall != null && "-1".equals(vwallModel.currentWall.getVid())) {
                    if (vwallModel.virtualWalls != null && vwallModel.virtualWalls.size() > 0 && vwallModel.virtualWalls.contains(vwallModel.currentWall)) {
                        vwallModel.virtualWalls.remove(vwallModel.currentWall);
                    }
                    if (vwallModel.forbidWalls != null && vwallModel.forbidWalls.size() > 0 && vwallModel.forbidWalls.contains(vwallModel.currentWall)) {
                        vwallModel.forbidWalls.remove(vwallModel.currentWall);
                    }
                }
                // Whatever happened above, the current wall is released and the deleting, drawing
                // and editing flags are all cleared, without a redraw.
                vwallModel.currentWall = null;
                vwallModel.setWallDeleting(false);
                vwallModel.setWallDrawing(false);
                vwallModel.setWallEditing(false);
            }
        }
    }

    /**
     * Sets the charge and route paths to null, then redraws the layout.
     */
    public void clearMapData() {
        mapDrawModel.setChargePath(null);
        mapDrawModel.setRoutePath(null);
        getMapLayout().postInvalidate();
    }

    /**
     * Picks TopIcoMapView for the four listed products and TopIcoMapViewV2 otherwise. The models
     * are set on every call, even when the view exists. A new attachment goes at childCount - 2,
     * below the two last children, so with 5 children it lands at index 3. If already attached,
     * only the area overlay and layout are redrawn.
     */
    public void showTopIcon() {
        if ("DK_750".equals(productType) || "DK_750_CN".equals(productType)||"DK_781_PLUS".equals(productType)||"DK_781_PLUS_CN".equals(productType)) {
            if (topIcoMapView == null) {
                topIcoMapView = new TopIcoMapView(getContext2());
            }
            topIcoMapView.setAreaInfoModel(areaInfoModel);
            topIcoMapView.setMapDrawModel(mapDrawModel);
            if (topIcoMapView.getParent() != getMapLayout()) {
                getMapLayout().addView(topIcoMapView, getMapLayout().getChildCount() - 2);
            } else {
                if (areaMapView != null) {
                    areaMapView.postInvalidate();
                }
            }
        } else {
            if (topIcoMapViewV2 == null) {
                topIcoMapViewV2 = new TopIcoMapViewV2(getContext2());
            }
            topIcoMapViewV2.setAreaInfoModel(areaInfoModel);
            topIcoMapViewV2.setMapDrawModel(mapDrawModel);
            if (topIcoMapViewV2.getParent() != getMapLayout()) {
                getMapLayout().addView(topIcoMapViewV2, getMapLayout().getChildCount() - 2);
            } else {
                if (areaMapView != null) {
                    areaMapView.postInvalidate();
                }
            }
        }
        getMapLayout().postInvalidate();
    }

    /**
     * With no childIndex argument, the overlay is inserted at index 1; otherwise only the first
     * value is used, as in AREA_SEQUENCE, which passes 2. The index matters only when the overlay
     * is not attached yet; an attached overlay is just redrawn where it is.
     */
    public void showAreaMapView(boolean isClearLayout, int... childIndex) {

        if (areaMapView == null) {
            if (areaInfoModel.isDirty()) {
                if ("DK_750".equals(productType) || "DK_750_CN".equals(productType)||"DK_781_PLUS".equals(productType)||"DK_781_PLUS_CN".equals(productType)) {
                    areaMapView = new AreaTypeMapView(getContext2(), areaInfoModel, mapDrawModel);
                } else {
                    areaMapView = new AreaTypeMapViewV2(getContext2(), areaInfoModel, mapDrawModel);
                }
            } else {
                areaMapView = new AreaMapView(getContext2(), areaInfoModel, mapDrawModel);
            }
        }
        // Runs after the overlay exists but before it is attached, so the presenter's attachViews
        // sees the layout without it.
        if (isClearLayout) {
            clearMapLayout();
        }
        if (areaMapView.getParent() != getMapLayout()) {
            if (childIndex == null || childIndex.length == 0) {
                getMapLayout().addView(areaMapView, 1);
            } else {
                getMapLayout().addView(areaMapView, childIndex[0]);
            }
        } else {
            areaMapView.postInvalidate();
        }
        getMapLayout().postInvalidate();
    }
}
