/*
 * Builds a robot map display out of stacked child views inside a MapBaseLayout: a basic map view
 * at index 0, a top-level view above it, and optional layers (rooms, room divide, spot, walls,
 * custom paths, AI objects, top icons) that are added per mode. attachLayout creates the data
 * models, the shared MapDrawModel and the MapPathRenderer, and many methods dereference them, so a
 * layout must be attached before any other call. Map data is cloned and processed by MapDataTask;
 * its result fills mapDataModel and registers onMapDataChanged with the renderer, which
 * re-projects wall, custom and spot points through mapDrawModel and replays the trace. setMode
 * sets model flags and then chooses which layers are shown. layoutStack lets the presenter move to
 * another layout and later return to it.
 */
package com.obrinex.robot.robot.module.map.presenter;

import android.text.TextUtils;
import android.view.ViewGroup;

import app.log.LogManager;

import com.obrinex.robot.robot.module.map.bean.AreaData2;
import com.obrinex.robot.robot.module.map.bean.FloatPoint;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.bean.PathInfo;
import com.obrinex.robot.robot.module.map.bean.VWallAction;
import com.obrinex.robot.robot.module.map.datatask.MapDataTask;
import com.obrinex.robot.robot.module.map.datatask.TraceDataTask;
import com.obrinex.robot.robot.module.map.tasks.MapPathRenderer;
import com.obrinex.robot.robot.module.map.view.AiObjectView;
import com.obrinex.robot.robot.module.map.view.AreaDivideView;
import com.obrinex.robot.robot.module.map.view.AreaMapView;
import com.obrinex.robot.robot.module.map.view.AreaTypeMapView;
import com.obrinex.robot.robot.module.map.view.BasicMapView;
import com.obrinex.robot.robot.module.map.view.CustomMapView;
import com.obrinex.robot.robot.module.map.view.CustomMapViewV2;
import com.obrinex.robot.robot.module.map.view.CustomMapViewV3;
import com.obrinex.robot.robot.module.map.view.MapBaseLayout;
import com.obrinex.robot.robot.module.map.view.SpotMapView;
import com.obrinex.robot.robot.module.map.view.TopIcoMapView;
import com.obrinex.robot.robot.module.map.view.TopLevelMapView;
import com.obrinex.robot.robot.module.map.view.VWallMapView;
import com.obrinex.robot.robot.module.map.listener.AdjustListener;
import com.obrinex.robot.robot.module.map.listener.AreaChangeListener;
import com.obrinex.robot.robot.module.map.listener.MapEditListener;
import com.obrinex.robot.robot.module.map.listener.SubsetEventListener;
import com.obrinex.robot.robot.module.map.viewmodel.AreaInfoModel2;
import com.obrinex.robot.robot.module.map.viewmodel.DeebotPointModel;
import com.obrinex.robot.robot.module.map.viewmodel.MapDrawModel;
import com.obrinex.robot.robot.module.map.viewmodel.MapEditState;
import com.obrinex.robot.robot.module.map.viewmodel.MapGrid;
import com.obrinex.robot.robot.module.map.viewmodel.MapInfoHolder;
import com.obrinex.robot.robot.module.map.viewmodel.MapModel;
import com.obrinex.robot.robot.module.map.viewmodel.SinglePosHolder;
import com.obrinex.robot.robot.module.map.viewmodel.SpotViewModel;
import com.obrinex.robot.robot.module.map.viewmodel.TraceViewModel;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;
import com.obrinex.robot.robotdata.ecoprotocol.map.AIMapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.TraceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.Logger;

/**
 * 地图视图控制器
 * 本类的作用是，使用mapLayout中不同层级的的view构成不同模式，不同大小的地图数据区域
 */

public class MapPresenter implements MapPresenterView {
    /**
     * Log tag for the LogManager.info calls in this class, except the mop-forbid refresh log in
     * updateMapSet, which uses its own tag.
     */
    public static final String TAG = "com.obrinex.robot.robot.module.map.presenter.h";
    /**
     * 地图数据模型
     */
    protected MapGrid mapDataModel;

    /**
    *地图绘制模型
    */
    protected MapDrawModel mapDrawModel;
    
    /**
     * 定位坐标数据模型
     */
    protected DeebotPointModel devicePointModel;

    /**
     * 充电点模型
     */
    protected SinglePosHolder chargePointModel;

    /**
     * 房间信息数据模型
     */
    protected AreaInfoModel2 areaInfoModel;

    /**
     * 禁区/虚拟墙数据模型
     */
    protected MapEditState vWallModel;

    /**
     * 定位提示点数据模型
     */
    protected SpotViewModel spotModel;
    /**
     * AI物体数据模型
     */
    protected MapInfoHolder aiObjectModel;

    /**
     * 自定义路径数据模型
     */
    protected MapModel customPointModel;
    
    /**
     * AI物体视图
     */
    private AiObjectView aiObjectView;

    /**
     * 定位提示点视图
     */
    private SpotMapView spotMapView;

    /**
     * 房间分割视图
     */
    private AreaDivideView areaDivideView;

    /**
     * 基础地图，是地图的根视图
     */
    protected BasicMapView basicMapView;

    /**
     * Top layer, always re-added last after basicMapView; it draws the sleep animation and is
     * invalidated for robot and charge positions.
     */
    private TopLevelMapView topLevelMapView;

    /**
     * 房间区域视图
     */
    private AreaMapView areaMapView;

    /**
     * 地图各图层的父布局
     */
    protected MapBaseLayout mapLayout;

    /**
     * 顶层图标视图
     */
    private TopIcoMapView topIcoMapView;
    /**
     * 禁区图层层级默认都设置到最上层
     */
    private VWallMapView vWallMapView;

    /**
     * Holds either a CustomMapView or a CustomMapViewV3, chosen once by isV3Style when
     * showCustomMap first builds it and reused afterwards.
     */
    private CustomMapView customMapView;

    /**
     * Used instead of customMapView when the custom path model reports V2 style; also built once
     * and reused.
     */
    private CustomMapViewV2 customMapViewV2;

    /**
     * Layouts left by attachLayout when it moves to a different layout; restoreLayout pops them in
     * last-in, first-out order.
     */
    private Stack<MapBaseLayout> layoutStack = new Stack<>();

    /**
     * Holds the latest TraceInfo so onMapDataChanged can replay it after the map is re-projected.
     */
    private TraceViewModel traceModel;

    /**
     * 当前地图模式
     */
    private MapMode mapMode;

    /**
     * Created once in attachLayout with this presenter; applyMapResult installs the map-change
     * listener on it, applyTraceResult asks it for trace updates, and cancelDataTask stops it.
     */
    private MapPathRenderer dataTask;

    /**
     * Kept so that a custom layer built later by showCustomMap receives it.
     */
    private AdjustListener customGestureListener;

    /**
     * Kept because updateVWallMap builds a new wall view whenever the old one is not attached, and
     * each new view needs the listener again.
     */
    private MapEditListener vWallGestureListener;


    /**
     * Creates nothing; attachLayout must run before methods that touch models, views or mapLayout.
     */
    public MapPresenter() {

    }
    
    /**
     * Reports empty when no wall model exists yet; otherwise the model decides.
     */
    public boolean isVWallEmpty() {
        if (vWallModel != null) {
            return vWallModel.isEmpty();
        }
        return true;
    }

    /**
     * 实例化不同的model
     */
    private void initModels() {
        // Each model is created only when null, so attaching to another layout keeps the existing
        // data; aiObjectModel is created on demand in showAiMap or showAiObjectView, and
        // mapDrawModel in attachLayout.
        if (mapDataModel == null) {
            mapDataModel = new MapGrid();
        }

        if (traceModel == null) {
            traceModel = new TraceViewModel();
        }
        if (devicePointModel == null) {
            devicePointModel = new DeebotPointModel();
        }
        if (chargePointModel == null) {
            chargePointModel = new SinglePosHolder();
        }
        if (areaInfoModel == null) {
            areaInfoModel = new AreaInfoModel2();
        }
        if (customPointModel == null) {
            customPointModel = new MapModel();
        }
        if (vWallModel == null) {
            vWallModel = new MapEditState();
        }
        if (spotModel == null) {
            spotModel = new SpotViewModel();
        }
    }

    /**
     * Delegates to attachLayout so the instance is ready to use as soon as it is constructed.
     */
    public MapPresenter(MapBaseLayout mapBaseLayout) {
        attachLayout(mapBaseLayout);

    }

    /**
     * 切换地图视图父布局，该函数用于多地图视图中
     *
     * @param mapLayout
     */
    public void attachLayout(MapBaseLayout mapLayout) {
        // Moving to a different layout empties the old one, which detaches the shared views (an
        // Android view can have only one parent), and saves it for restoreLayout; the first attach
        // and re-attaching the same layout push nothing.
        if (this.mapLayout != null && mapLayout != this.mapLayout) {
            this.mapLayout.removeAllViews();
            layoutStack.push(this.mapLayout);
        }
        this.mapLayout = mapLayout;
        // The new layout keeps only this presenter's layers: the basic view at index 0 stays
        // beneath every later layer, and the top-level view is appended above it.
        this.mapLayout.removeAllViews();
        // Both base views are created once, from the first layout's context, and are moved between
        // layouts rather than rebuilt.
        if (basicMapView == null) {
            basicMapView = new BasicMapView(mapLayout.getContext());
        }
        if (this.topLevelMapView == null) {
            topLevelMapView = new TopLevelMapView(mapLayout.getContext());
        }
        mapLayout.addView(basicMapView, 0);
        mapLayout.addView(topLevelMapView);

        // Models must exist before mapDrawModel, because MapDrawModel is built from
        // devicePointModel and chargePointModel.
        initModels();
        // Created only once; later attaches bind the same draw model, so scale, translation and
        // flags survive a layout switch.
        if (mapDrawModel == null) {
            mapDrawModel = new MapDrawModel(basicMapView.getContext(), devicePointModel, chargePointModel);
        }
        //view 和model 绑定
        basicMapView.setMapDrawModel(mapDrawModel);
        topLevelMapView.setMapDrawModel(mapDrawModel);
        // The renderer is created once, so the listener installed by applyMapResult stays on the
        // same object.
        if (dataTask == null) {
            dataTask = new MapPathRenderer(this);
        }

    }

    /**
     * Called by the renderer after applyMapResult registers it; when needRefresh is false it does
     * nothing. Otherwise wall areas, custom rectangles and the spot's screen position are
     * recomputed from mapDrawModel, so they stay aligned with a map whose bounds or scale changed.
     */
    private void onMapDataChanged(boolean needRefresh) {
        if (needRefresh) {
            vWallModel.refreshAreaPoints(mapDrawModel);
            customPointModel.refreshRectPoints(mapDrawModel);
            spotModel.updateScreenPos(mapDrawModel);
            // Re-submits the stored trace with show=false; a null or empty trace only resets the
            // two trace paths, while a non-empty one starts a new TraceDataTask.
            if (traceModel != null) {
                showTrace(traceModel.getTraceInfo(), false);
            }
            LogManager.info(TAG, "mapDataChanged()");
            // postInvalidate is used because this listener may be called off the UI thread.
            mapLayout.postInvalidate();
        }
    }


    /**
     * MapDataTask callback: the raw map holds the point list under "map" and the bounds under
     * "minX", "maxX", "minY" and "maxY". A missing bound becomes 0; for example
     * {"minX":10,"maxX":200} with no minY gives minX=10, maxX=200, minY=0. The points and info
     * come from the temporary grid handed to the task.
     */
    private void applyMapResult(MapGrid mapViewModel, HashMap map) {
        mapDataModel.setPoints((ArrayList) map.get("map"));
        mapDataModel.setMapInfo(mapViewModel.getMapInfo());
        mapDataModel.minX = map.get("minX") == null ? 0 : (int) map.get("minX");
        mapDataModel.maxX = map.get("maxX") == null ? 0 : (int) map.get("maxX");
        mapDataModel.minY = map.get("minY") == null ? 0 : (int) map.get("minY");
        mapDataModel.maxY = map.get("maxY") == null ? 0 : (int) map.get("maxY");
        // The listener is installed again after every map result, so onMapDataChanged can fire
        // only once at least one map has been processed.
        dataTask.setListener(this::onMapDataChanged);
    }

    /**
     * Stores the traces built by TraceDataTask, then asks the renderer to draw them.
     */
    private void applyTraceResult(ArrayList traces) {
        traceModel.setTraces(traces);
        dataTask.requestTraceUpdate();
    }

    @Override
    public void clearScreen() {
        // The draw and data models are null-checked, but the models cleared below are not, so this
        // requires a prior attachLayout; the spot, trace and AI models are left unchanged.
        if (mapDrawModel != null) {
            mapDrawModel.reset();
        }
        if (mapDataModel != null) {
            mapDataModel.reset();
        }
        chargePointModel.setPos(null);
        devicePointModel.setDevicePosition(null);
        vWallModel.clear();
        areaInfoModel.clear();
        customPointModel.clear();
        Logger.e("==============>", "clearMapData===");
    }

    public AreaInfoModel2 getAreaInfoModel() {
        return areaInfoModel;
    }

    public SinglePosHolder getChargePointModel() {
        return chargePointModel;
    }

    public TraceViewModel getTraceModel() {
        return traceModel;
    }

    /**
     * Returns true once showMap has stored a MapInfo in mapDataModel; it reads no custom-path
     * data.
     */
    public boolean hasCustomPoints() {
        return mapDataModel.getMapInfo() != null;
    }

    /**
     * 定位提示点视图的手势回调
     */
    public interface SpotGestureListener {
        void onSpotGesture();

    }

    /**
     * Kept so that showSpotMap can attach it when it builds the spot view.
     */
    private SpotGestureListener spotGestureListener;



    /**
     * 展示房间区域视图
     */
    public void showAreaMap() {
        // The view type is fixed on first build by isAreaTypeMode; a later change of that flag
        // keeps the existing view.
        if (areaMapView == null) {
            if (areaInfoModel.isAreaTypeMode()) {
                areaMapView = new AreaTypeMapView(basicMapView.getContext(), areaInfoModel, mapDrawModel);
            } else {
                areaMapView = new AreaMapView(basicMapView.getContext(), areaInfoModel, mapDrawModel);
            }
        }
        resetMapViews();
        if (areaMapView.getParent() != mapLayout) {
            // Index 1 places the room layer directly above the basic map and below the top-level
            // view.
            mapLayout.addView(areaMapView, 1);
        } else {
            areaMapView.postInvalidate();
        }
        mapLayout.postInvalidate();
    }


    public MapModel getCustomPointModel() {
        return customPointModel;
    }

    public void setVWallIndex(int index) {
        vWallModel.setMode(index);
    }

    /**
     * Drops every optional layer, then restores only the basic and top-level views; callers re-add
     * the layers their mode needs.
     */
    protected void resetMapViews() {
        mapLayout.removeAllViews();
        mapLayout.addView(basicMapView, 0);
        mapLayout.addView(topLevelMapView);
        // The top-level view was just detached, so a running sleep animation is started again.
        if (mapDrawModel.isSleepAnimate()) {
            topLevelMapView.updateSleepAnimation();
        }
    }

    private void showAreaDivide() {
        resetMapViews();
        // The divide view is built once; on later calls its points are reinitialized, so a line
        // drawn earlier is redrawn from scratch.
        if (areaDivideView == null) {
            areaDivideView = new AreaDivideView(basicMapView.getContext(), areaInfoModel, mapDrawModel);
        } else {
            areaDivideView.initPoints();
        }
        if (areaMapView == null) {
            if (areaInfoModel.isAreaTypeMode()) {
                areaMapView = new AreaTypeMapView(basicMapView.getContext(), areaInfoModel, mapDrawModel);
            } else {
                areaMapView = new AreaMapView(basicMapView.getContext(), areaInfoModel, mapDrawModel);
            }
        }
        // The divide layer is appended above the top-level view and the room layer goes to index
        // 1, giving basic, rooms, top-level, divide.
        if (areaDivideView.getParent() != mapLayout) {
            mapLayout.addView(areaDivideView);
            mapLayout.addView(areaMapView, 1);
        } else {
            areaDivideView.postInvalidate();
            areaMapView.postInvalidate();
        }
    }

    private void showSpotMap() {
        // Unlike the room modes, nothing is reset first, so the spot layer is added on top of
        // whatever layers are already shown.
        if (spotMapView == null) {
            spotMapView = new SpotMapView(basicMapView.getContext(), spotModel, mapDrawModel);
            spotMapView.setGestureListener(spotGestureListener);
        }

        if (spotMapView.getParent() != mapLayout) {
            mapLayout.addView(spotMapView);
        } else {
            spotMapView.postInvalidate();
        }

    }

    /**
     * The listener is stored, and applied now if spotMapView exists, or when showSpotMap builds it.
     */
    public void setSpotGestureListener(SpotGestureListener spotGestureListener) {
        // The listener is stored, and applied now if spotMapView exists, or when showSpotMap
        // builds it.
        this.spotGestureListener = spotGestureListener;
        if (spotMapView != null) {
            spotMapView.setGestureListener(spotGestureListener);
        }
    }

    /**
     * Stored and applied to the current view; updateVWallMap applies it again to each wall view it
     * creates.
     */
    public void setVWallGestureListener(MapEditListener vWallGestureListener) {
        this.vWallGestureListener = vWallGestureListener;
        if (vWallMapView != null) {
            vWallMapView.setGestureListener(vWallGestureListener);
        }

    }

    /**
     * Applied only to a room view that already exists and not stored, so it must be called after
     * the room layer has been built.
     */
    public void setAreaMapListener(SubsetEventListener areaMapListener) {
        if (areaMapView != null) {
            areaMapView.setListener(areaMapListener);
        }
    }

    /**
     * Same as the room listener: only an existing divide view receives it.
     */
    public void setAreaDivideListener(AreaChangeListener areaMapListener) {
        if (areaDivideView != null) {
            areaDivideView.setListener(areaMapListener);
        }
    }

    public void removeAreaMapView() {
        // Removes the room view only from the current layout; the view object is kept for later
        // reuse.
        if (areaMapView != null && areaMapView.getParent() == mapLayout) {
            mapLayout.removeView(areaMapView);
        }
    }

    public void restoreLayout() {
        // With an empty stack nothing happens. Otherwise the current layout is emptied and the
        // previous one gets back only the basic and top-level views; optional layers have to be
        // shown again.
        if (layoutStack.size() >= 1) {
            mapLayout.removeAllViews();
            mapLayout = layoutStack.pop();
            mapLayout.addView(basicMapView, 0);
            mapLayout.addView(topLevelMapView);

        }
    }


    /**
     * After this mapLayout is null, so attachLayout must run before any method that adds or
     * removes layers.
     */
    public void clearLayout() {
        mapLayout.removeAllViews();
        mapLayout = null;
    }


    /**
     * Synchronized so concurrent wall updates do not build two wall views. It returns without
     * doing anything when there are no wall areas and no mop areas and the model is not enabled.
     */
    protected synchronized void updateVWallMap() {
        if (vWallModel.vwallAreas.isEmpty() && vWallModel.mopAreas.isEmpty() && !vWallModel.isEnabled()) {
            return;
        }
        // A fresh view is built whenever the old one is not in the current layout, for example
        // after resetMapViews has removed it; it is reused only while it stays attached.
        if (vWallMapView == null || vWallMapView.getParent() != mapLayout) {
            vWallMapView = new VWallMapView(basicMapView.getContext(), vWallModel, mapDrawModel);
            vWallMapView.setGestureListener(vWallGestureListener);
        }

        if (vWallMapView.getParent() != mapLayout) {
            // Appended last, so the wall layer sits above every layer added before it.
            mapLayout.addView(vWallMapView);
        } else {
            vWallMapView.postInvalidate();
        }
        mapLayout.postInvalidate();

    }


    @Override
    public MapMode getMode() {
        return mapMode;
    }

    /**
     * 切换地图模式
     *
     * @param mapMode
     */
    @Override
    public void setMode(MapMode mapMode) {
        LogManager.info(TAG, "mapmode=" + mapMode);
        // The mode is recorded first; the CUSTOM case below calls setMode again, so the stored
        // mode ends up being the redirected one.
        this.mapMode = mapMode;
        if (areaInfoModel != null) {
            areaInfoModel.setMapMode(mapMode);
        }

        switch (mapMode) {
            // Room-type selection: clears the old selection, allows one selected room without
            // highlight, hides room info, and shows labels.
            case AREA_TYPE_SELETE:
                areaInfoModel.clear();
                mapDrawModel.setGestureEnabled(true);
                areaInfoModel.setShowRoomInfo(false);
                areaInfoModel.setSelectable(true);
                areaInfoModel.setHighlightSelected(false);
                areaInfoModel.setSingleSelect(true);
                mapDrawModel.setAreaLabelVisible(true);
                showAreaMap();

                break;
            // Cleaning a custom path: gestures are off and every path is disabled so none can be
            // edited; the custom layer is shown after a reset, and the walls are added above it.
            case CUSTOM_CLEANING:
                mapDrawModel.setGestureEnabled(false);
                customPointModel.setDrawing(false);
                if (customPointModel.getPathInfos().size() > 0) {
                    for (PathInfo customArea : customPointModel.getPathInfos()) {
                        if (customArea != null) {
                            customArea.setEnabled(false);
                        }
                    }
                }
                vWallModel.resetEditState();
                showCustomMap(true);
                updateVWallMap();
                break;
            // Redirects instead of drawing anything: if the first path has segments, the mode
            // becomes CUSTOM_DRAWING; otherwise it becomes BASIC and gestures are then turned on,
            // overriding the off set by BASIC. For example, an empty path list ends in BASIC with
            // gestures enabled.
            case CUSTOM:
                if (customPointModel.getPathInfos().size() != 0 && customPointModel.getPathInfos().get(0).segments.size() != 0) {
                    setMode(MapMode.CUSTOM_DRAWING);
                } else {
                    setMode(MapMode.BASIC);
                    mapDrawModel.setGestureEnabled(true);
                }
                break;
            // Only the first path is enabled for editing; other paths keep their current enabled
            // state.
            case CUSTOM_DRAWING:
                mapDrawModel.setGestureEnabled(true);
                customPointModel.setDrawing(true);
                ArrayList<PathInfo> customAreas = customPointModel.getPathInfos();
                if (customAreas.size() > 0 && customAreas.get(0) != null) {
                    customAreas.get(0).setEnabled(true);
                }
                showCustomMap(true);
                updateVWallMap();
                break;

            // Adds the spot layer only, leaving flags, gestures and the other layers unchanged.
            case SPOT_DRAWING:
                showSpotMap();
                break;
            // Divide selection: one room can be picked without highlight, with no divide line and
            // labels hidden.
            case AREA_DIVIDE_SELECT:
                areaInfoModel.clear();
                areaInfoModel.setDrawingDivideLine(false);
                areaInfoModel.setSingleSelect(true);
                areaInfoModel.setSelectable(true);
                areaInfoModel.setHighlightSelected(false);
                areaInfoModel.setDividing(false);
                mapDrawModel.setAreaLabelVisible(false);
                mapDrawModel.setGestureEnabled(true);
                showAreaMap();
                break;
            // Drawing a divide line: selection is off, dividing is on, and the divide layer
            // replaces the optional layers.
            case AREA_DIVIDE_DRAWING:
                areaInfoModel.setDrawingDivideLine(true);
                areaInfoModel.setSingleSelect(false);
                areaInfoModel.setSelectable(false);
                areaInfoModel.setHighlightSelected(false);
                areaInfoModel.setDividing(true);
                mapDrawModel.setAreaLabelVisible(false);
                mapDrawModel.setGestureEnabled(true);
                showAreaDivide();
                break;
            // Room cleaning: selection and gestures are off, the chosen rooms are highlighted with
            // their info, and the walls are drawn above the rooms.
            case AREA_CLEANING:
                areaInfoModel.setCleaning(true);
                areaInfoModel.setSelectable(false);
                areaInfoModel.setHighlightSelected(true);

                areaInfoModel.setShowRoomInfo(true);
                mapDrawModel.setGestureEnabled(false);
                vWallModel.resetEditState();
                showAreaMap();
                updateVWallMap();
                break;
            // Shows the walls with no drawing or editing in progress.
            case VWALL_DEFAULT_CLEANING:
                vWallModel.resetEditState();
                vWallModel.setDrawing(false);
                updateVWallMap();
                break;
            // Unlike the RECT and LINE variants, the rectangle flag is left as it was.
            case VWALL_DRAWING:
                vWallModel.setDrawing(true);
                vWallModel.setEditing(false);
                updateVWallMap();
                break;
            case VWALL_DRAWING_RECT:
                vWallModel.setDrawing(true);
                vWallModel.setEditing(false);
                vWallModel.setRectShown(true);
                updateVWallMap();
                break;
            case VWALL_DRAWING_LINE:
                vWallModel.setDrawing(true);
                vWallModel.setEditing(false);
                vWallModel.setRectShown(false);
                updateVWallMap();
                break;
            // Gestures are off and the room layer is removed, leaving the walls above the basic
            // map for editing.
            case VWALL_EDITING:
                mapDrawModel.setGestureEnabled(false);
                vWallModel.setDrawing(false);
                vWallModel.setEditing(true);
                removeAreaMapView();
                updateVWallMap();
                break;
            // resetMapViews drops every other layer, so only the basic, top-level and wall layers
            // remain.
            case VWALL_DEFAULT_IDLE:
                vWallModel.resetEditState();
                mapDrawModel.setGestureEnabled(true);
                resetMapViews();
                updateVWallMap();
                break;
            // Room overview: nothing is selectable, room info and labels are shown, and walls are
            // drawn above the rooms.
            case AREA_DEFAULT:

                mapDrawModel.setGestureEnabled(true);
                areaInfoModel.setSelectable(false);
                areaInfoModel.setHighlightSelected(false);
                areaInfoModel.setShowRoomInfo(true);
                areaInfoModel.setDividing(false);
                mapDrawModel.setAreaLabelVisible(true);
                showAreaMap();
                updateVWallMap();
                break;
            // Same as AREA_DEFAULT but without room info, and it leaves the dividing flag
            // unchanged.
            case AREA:
                mapDrawModel.setGestureEnabled(true);
                areaInfoModel.setSelectable(false);
                areaInfoModel.setHighlightSelected(false);
                areaInfoModel.setShowRoomInfo(false);
                mapDrawModel.setAreaLabelVisible(true);
                showAreaMap();
                updateVWallMap();
                break;
            // Merge selection: several rooms can be picked, with no highlight and labels shown.
            case AREA_MERGE_SELECT:
                areaInfoModel.clear();
                areaInfoModel.setDrawingDivideLine(false);
                areaInfoModel.setSingleSelect(false);
                areaInfoModel.setSelectable(true);
                areaInfoModel.setHighlightSelected(false);
                areaInfoModel.setDividing(false);
                mapDrawModel.setAreaLabelVisible(true);
                mapDrawModel.setGestureEnabled(true);
                showAreaMap();
                break;

            // Highlight is set after the layers are shown; several rooms can be selected.
            case AREA_SELECT:
                areaInfoModel.setSelectable(true);
                areaInfoModel.setCleaning(false);
                areaInfoModel.setSingleSelect(false);
                mapDrawModel.setGestureEnabled(true);
                showAreaMap();
                updateVWallMap();
                areaInfoModel.setHighlightSelected(true);
                break;
            // Back to the plain map: every optional layer is dropped except the walls, which
            // updateVWallMap re-adds when there are any, and gestures are turned off.
            case BASIC:
                resetMapViews();
                vWallModel.resetEditState();
                updateVWallMap();
                mapDrawModel.setGestureEnabled(false);
                basicMapView.postInvalidate();
                areaInfoModel.setShowRoomInfo(false);
        }


    }

    /**
     * @param mapInfo 地图数据解析对象
     */
    @Override
    public void showMap(MapInfo mapInfo) {
        LogManager.info(TAG, "handleMapData called");
        // Works on a clone rather than the caller's object; the shared model gets the info at
        // once, while points and bounds arrive later through applyMapResult on a separate grid.
        mapInfo = mapInfo.clone();
        mapDataModel.setMapInfo(mapInfo);
        MapGrid mapViewModel = new MapGrid();
        mapViewModel.setMapInfo(mapInfo);
        new MapDataTask(mapViewModel, mapDrawModel.getDrawConfig(), (map) -> this.applyMapResult(mapViewModel, map)).execute();
    }

    @Override
    public void showAiMap(AIMapInfo aIMapInfo) {
        // The data is stored even when no view exists, so a later showAiObjectView draws it; an
        // existing view is only redrawn.
        if (aiObjectModel == null) {
            aiObjectModel = new MapInfoHolder();
        }
        aiObjectModel.setMapInfo(aIMapInfo);
        if (aiObjectView != null) {
            aiObjectView.postInvalidate();
        }
    }

    /**
     * 显示或移除AI物体视图
     *
     * @param show 开关
     */
    public void showAiObjectView(boolean show) {
        // Showing builds the model and view on demand and adds the view on top; hiding only
        // removes the view and keeps its data.
        if (show) {
            if (aiObjectModel == null) {
                aiObjectModel = new MapInfoHolder();
            }
            if (aiObjectView == null) {
                aiObjectView = new AiObjectView(basicMapView.getContext(), aiObjectModel, mapDrawModel);
            }
            if (aiObjectView.getParent() != mapLayout) {
                mapLayout.addView(aiObjectView);
            } else {
                aiObjectView.postInvalidate();
            }
        } else {
            if (aiObjectView != null) {
                mapLayout.removeView(aiObjectView);
            }
        }
    }

    /**
     * 设置全局可见性
     *
     * @param isVisible 开关
     */
    public void setMapOption(boolean isVisible) {
        // Stored on the shared draw model, so it affects every view that reads the same
        // mapDrawModel.
        mapDrawModel.setGlobalVisible(isVisible);

    }

    @Override
    public void showRobotPos(SinglePos singlePos) {
        // Any nonzero invalid flag clears the robot position. invalidate() rather than
        // postInvalidate() means this must run on the UI thread.
        devicePointModel.setDevicePosition(singlePos.getInvalid() != 0 ? null : singlePos);

        topLevelMapView.invalidate();
    }

    @Override
    public void showChargePos(SinglePos singlePos) {
        // Same invalid-flag rule as the robot position; this also requires the UI thread.
        LogManager.info(TAG, "chargePosition called x =" + singlePos.getX() + "y=" + singlePos.getY());
        chargePointModel.setPos(singlePos.getInvalid() != 0 ? null : singlePos);
        topLevelMapView.invalidate();
    }

    /**
     * @param trace  轨迹数据解析对象
     * @param show 轨迹绘制
     */
    @Override
    public void showTrace(TraceInfo trace, boolean show) {
        LogManager.info(TAG, "handleTraceData called");
        // The trace is stored even when empty, so onMapDataChanged later replays the same state.
        traceModel.setTraceInfo(trace);
        if (trace == null || trace.points == null || trace.points.size() == 0) {
            if (mapDrawModel.getTracePath() != null) {
                mapDrawModel.getTracePath().reset();
            }
            if (mapDrawModel.getTracePathSecondary() != null) {
                mapDrawModel.getTracePathSecondary().reset();
            }
        } else {
            // Non-empty traces are built in the background and reach the screen through
            // applyTraceResult.
            new TraceDataTask(traceModel, (traces) -> applyTraceResult(traces)).execute();
        }


    }

    public MapBaseLayout getMapLayout() {
        return mapLayout;
    }

    @Override
    public void showPoint(int offsetX, int offsetY) {
        LogManager.info(TAG, "TranslateXY calledx=" + offsetX + "y=" + offsetY);

        // Only the basic view is invalidated here; other layers pick up the new translation on
        // their next draw.
        mapDrawModel.setTranslateY(offsetY);
        mapDrawModel.setTranslateX(offsetX);
        basicMapView.postInvalidate();
    }

    @Override
    public ArrayList<SinglePos> getPositions() {
        // Each path gives its segment points at indices 0 and 2, converted from screen to map
        // coordinates and truncated to int. For example, with four segment points, (10,10) and
        // (50,40) become one pair; a path with fewer than three points gives only its first. The
        // pairs match the two-points-per-area input of setTracePoints.
        ArrayList<SinglePos> positions = new ArrayList<>();
        for (PathInfo area : customPointModel.getPathInfos()) {
            if (area.segments.size() != 0) {
                for (int i = 0; i < area.segments.size(); i++) {
                    if (i == 0 || i == 2) {
                        FloatPoint pos = area.segments.get(i);
                        positions.add(new SinglePos((int) mapDrawModel.toMapX(pos.getX()), (int) mapDrawModel.toMapY(pos.getY())));
                    }

                }
            }
        }
        return positions;
    }

    public void updateSpotModel(FloatPoint pos) {
        // Takes a screen position as is; getRobotPos converts it back to map coordinates.
        spotModel.setScreenPos(pos);
        if (spotMapView != null) {
            spotMapView.postInvalidate();
        }
    }

    public void setMapScale(float scale){
        mapDrawModel.setScale(scale);
    }

    public void showCustomMap(boolean useSetMode) {
        // Nothing is shown unless paths exist or the model allows drawing. The V2 style uses its
        // own view; otherwise the view built first (V3 or plain) is kept.
        if (customPointModel.getPathInfos().size() != 0 || customPointModel.canDraw()) {
            if (customPointModel.isV2Style()) {
                if (customMapViewV2 == null) {
                    customMapViewV2 = new CustomMapViewV2(basicMapView.getContext(), customPointModel, mapDrawModel);
                    customMapViewV2.setGestureListener(this.customGestureListener);
                }
                // With useSetMode the other optional layers are dropped first; without it the
                // custom layer is appended on top of the current layers.
                if (useSetMode) {
                    resetMapViews();
                }
                mapLayout.addView(customMapViewV2);
                mapLayout.postInvalidate();
            } else {
                if (customMapView == null) {
                    if(customPointModel.isV3Style()){
                        customMapView = new CustomMapViewV3(basicMapView.getContext(), customPointModel, mapDrawModel);
                    }else {
                        customMapView = new CustomMapView(basicMapView.getContext(), customPointModel, mapDrawModel);
                    }
                    customMapView.setGestureListener(this.customGestureListener);
                }
                if (useSetMode) {
                    resetMapViews();
                }
                mapLayout.addView(customMapView);
                mapLayout.postInvalidate();
            }
        }
    }

    public void switchMapMode(MapMode mapModel, boolean animate) {
        // The gesture flag is set before setMode, so modes that set it themselves override it;
        // SPOT_DRAWING and VWALL_DRAWING keep the value passed here.
        mapDrawModel.setGestureEnabled(animate);
        setMode(mapModel);
    }

    public void showTopIcoMap() {
        if (topIcoMapView == null) {
            topIcoMapView = new TopIcoMapView(basicMapView.getContext());
        }
        // The models are bound again on each call, so the view follows the current room and draw
        // models.
        topIcoMapView.setAreaInfoModel(areaInfoModel);
        topIcoMapView.setMapDrawModel(mapDrawModel);
        if (topIcoMapView.getParent() != mapLayout) {
            // Appended at the current child count, which puts the icons above all layers shown so
            // far.
            mapLayout.addView(topIcoMapView, mapLayout.getChildCount());
        } else {
            topIcoMapView.postInvalidate();
        }
        mapLayout.postInvalidate();
    }


    public void cancelDataTask() {
        // Stops the renderer used for map-change and trace updates; a null renderer means no
        // layout was attached.
        if (dataTask != null) {
            dataTask.stopThread();
        }
    }

    public BasicMapView getBasicMapView() {
        return basicMapView;
    }

    public MapDrawModel getMapDrawModel() {
        return mapDrawModel;
    }

    public MapGrid getMapDataModel() {
        return mapDataModel;
    }

    /**
     * 切换顶层睡眠动画的显示
     *
     * @param needRefresh
     */
    @Override
    public void setRoomVisible(boolean needRefresh) {
        LogManager.info(TAG, "show sleep annimate=" + needRefresh);
        // The flag is stored on the draw model so resetMapViews can restart the animation after
        // re-adding the top-level view.
        mapDrawModel.setSleepAnimate(needRefresh);
        if (needRefresh) {
            topLevelMapView.updateSleepAnimation();
        } else {
            topLevelMapView.removeSleepAnimation();
        }
    }

    @Override
    public void showBounds(int left, int top, int right, int bottom) {
        // The basic view's layout params must be MarginLayoutParams or the cast fails; the margins
        // inset only the basic map inside the layout.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) basicMapView.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        basicMapView.setLayoutParams(layoutParams);
        basicMapView.postInvalidate();
    }

    /**
     * 设置房间名字
     *
     * @param roomNames
     */
    @Override
    public void setRoomNames(ArrayList<String> roomNames) {
        // The model gets the names as an array, then its roomNames list is cleared, so
        // getRoomNames returns that list, empty right after this call.
        areaInfoModel.updateRoomNames(roomNames.toArray(new String[0]));
        areaInfoModel.roomNames.clear();
        basicMapView.postInvalidate();


    }

    /**
     *  获取房间名字
     * @return
     */
    @Override
    public ArrayList<String> getRoomNames() {
        // Returns the model's own list rather than a copy.
        return areaInfoModel.roomNames;
    }

    /**
     * 设置房间信息
     *
     * @param subMapInfo 房间信息数据
     */
    @Override
    public void setSubMapSet(MapSet subMapInfo) {
        // Only the basic view is redrawn; the room layer picks up the new set on its next draw.
        areaInfoModel.setMapSet(subMapInfo);
        basicMapView.postInvalidate();

    }

    /**
     * @return 虚拟墙数量
     */
    @Override
    public int getStatus() {
        // Counts the wall areas currently built in the model.
        return vWallModel.vwallAreas.size();
    }

    /**
     * @return 拖布禁区数量
     */
    @Override
    public int getEditStatus() {
        // Counts the mop-forbid areas currently built in the model.
        return vWallModel.mopAreas.size();
    }

    /**
     *
     * @return 虚拟墙数据
     */
    @Override
    public AreaData2 getMapEditor() {
        // Converts the edited area's screen points to truncated map coordinates and stores them on
        // the area itself; returns null when no area is being edited.
        ArrayList<SinglePos> points = new ArrayList<>();
        if (vWallModel.currentArea != null) {
            for (int i = 0; i < vWallModel.currentArea.getPoints().size(); i++) {
                FloatPoint pos = (FloatPoint) vWallModel.currentArea.getPoints().get(i);
                points.add(new SinglePos((int) mapDrawModel.toMapX(pos.getX()), (int) mapDrawModel.toMapY(pos.getY())));
            }
            vWallModel.currentArea.setPositions(points);
        }
        return vWallModel.currentArea;
    }

    /**
     * 设置编辑状态被改变，将其显示到ui上
     *
     * @param vWallAction
     * @param success
     * @param err
     */
    @Override
    public void applyVWall(VWallAction vWallAction, boolean success, String err) {
        LogManager.info(TAG, "editingVWallCallBack called=" + vWallAction + " success=" + success);
        // After a successful add, a non-empty err string is used as the new area's id; the wall
        // view is redrawn whether or not the add succeeded.
        if (vWallAction == VWallAction.ADD_VWALL) {
            //添加禁区墙动作完成
            if (success) {
                vWallModel.setDirty(false);
                if (!TextUtils.isEmpty(err) && vWallModel.currentArea != null) {
                    vWallModel.currentArea.setId(err);
                }
                vWallModel.currentArea = null;
            }
            vWallMapView.postInvalidate();
        } else if (vWallAction == VWallAction.UPDATE_VWALL) {
            //修改禁区墙动作完成
            if (success) {
                // After a successful update with a previous area saved, that area becomes
                // editable; otherwise the edit is finished and the dirty flag is cleared.
                if (vWallModel.previousArea != null) {
                    vWallMapView.setCanEditVWall(vWallModel.previousArea);
                    vWallModel.previousArea = null;
                } else {
                    vWallModel.setDirty(false);
                    vWallModel.currentArea = null;
                }
            } else {
                // On failure, only the saved previous area is dropped; the current area stays
                // under edit.
                vWallModel.previousArea = null;
            }
            vWallMapView.postInvalidate();
        } else if (vWallAction == VWallAction.DELETE_VWALL) {
            // Delete clears the edit state on success but does not redraw the wall view.
            if (success) {
                vWallModel.setDirty(false);
                vWallModel.currentArea = null;
            }
        } else if (vWallAction == VWallAction.CANCEL_VWALL) {
            if (vWallModel != null && (vWallModel.currentArea != null || vWallModel.mopAreas != null)) {

                // "-1" 表示尚未保存的新禁区，取消时从列表中移除
                if (vWallModel.currentArea != null && "-1".equals(vWallModel.currentArea.getId())) {
                    if (!(vWallModel.vwallAreas == null || vWallModel.vwallAreas.size() <= 0)) {
                        if (vWallModel.vwallAreas.contains(vWallModel.currentArea)) {
                            vWallModel.vwallAreas.remove(vWallModel.currentArea);
                        }
                    }
                    if (!(vWallModel.mopAreas == null || vWallModel.mopAreas.size() <= 0)) {
                        if (vWallModel.mopAreas.contains(vWallModel.currentArea)) {
                            vWallModel.mopAreas.remove(vWallModel.currentArea);
                        }
                    }
                }
                // Every cancel that passes the check above clears the current area and the dirty,
                // editing and drawing flags.
                vWallModel.currentArea = null;
                vWallModel.setDirty(false);
                vWallModel.setEditing(false);
                vWallModel.setDrawing(false);
            }

        }

    }

    /**
     * 虚拟墙禁区墙数据更新
     */
    @Override
    public void setMapSet(MapSet mapSet) {
        // With no subsets, the walls and the current area are cleared and an existing view is
        // redrawn; otherwise the areas are rebuilt in screen coordinates from mapDrawModel, and
        // the layer is built or attached as needed.
        if (mapSet == null || mapSet.getSubsets() == null || mapSet.getSubsets().size() == 0) {
            LogManager.info(TAG, "refreshVWall called=0");
            vWallModel.vwallAreas.clear();
            vWallModel.currentArea = null;
            if (vWallMapView != null) {
                vWallMapView.postInvalidate();
            }
        } else {
            vWallModel.vwallSet = mapSet;
            vWallModel.buildVwallAreas(mapDrawModel);
            LogManager.info(TAG, "refreshVWall called=" + mapSet.getSubsets().size());
            updateVWallMap();
        }

    }

    /**
     * @param mopMapSet 更新拖布禁区
     */
    @Override
    public void updateMapSet(MapSet mopMapSet) {

        // Mirrors setMapSet for mop-forbid areas, using the mop list and set.
        if (mopMapSet == null || mopMapSet.getSubsets() == null || mopMapSet.getSubsets().size() == 0) {
            LogManager.info(TAG, "refreshMopForbidArea called=0");

            vWallModel.mopAreas.clear();
            vWallModel.currentArea = null;
            if (vWallMapView != null) {
                vWallMapView.postInvalidate();
            }
        } else {
            vWallModel.mopSet = mopMapSet;
            vWallModel.buildMopAreas(mapDrawModel);
            LogManager.info("forbidmap", "refreshMopForbidArea called=" + mopMapSet.getSubsets().size());
            updateVWallMap();
        }
    }

    /**
     *
     * @param index 更新擦地虚拟墙
     */
    @Override
    public void setIndex(int index) {
        // The wall layer draws and edits virtual walls or mop-forbid areas by this mode.
        vWallModel.setMode(index);

    }

    /**
     * 自定义区域点数据更新，每两个点构成一个区域
     * @param customAreas
     */
    @Override
    public void setTracePoints(CopyOnWriteArrayList<SinglePos> customAreas) {
        // An empty or null list clears the custom paths and redraws the layout.
        if (customAreas == null || customAreas.size() == 0) {
            LogManager.info(TAG, "customPoints size=0");
            customPointModel.clear();
            mapLayout.postInvalidate();

        } else {
            ArrayList<PathInfo> customAreaList = new ArrayList<>();
            // Points are taken in pairs, so an odd count drops the last one; for example, five
            // points give two areas, from (0,1) and (2,3). No redraw is requested in this branch.
            for (int i = 0; i < customAreas.size() / 2; i++) {
                CopyOnWriteArrayList<SinglePos> posList = new CopyOnWriteArrayList<>();
                PathInfo customArea = new PathInfo();
                customArea.setEnabled(false);
                posList.add(customAreas.get(2 * i));
                posList.add(customAreas.get(2 * i + 1));
                customArea.setPositions(posList);
                customAreaList.add(customArea);
            }
            customPointModel.setPathInfos(customAreaList);
            // Converts the new map-coordinate pairs to screen rectangles using the current draw
            // model.
            customPointModel.refreshRectPoints(mapDrawModel);
        }

    }

    /**
     * @return 定位提示点数据
     */
    @Override
    public SinglePos getRobotPos() {
        // Converts the spot's screen position to truncated map coordinates; returns null when no
        // spot is set.
        if (spotModel != null && spotModel.getScreenPos() != null) {
            return new SinglePos((int) mapDrawModel.toMapX(spotModel.getScreenPos().getX()), (int) mapDrawModel.toMapY(spotModel.getScreenPos().getY()));
        }
        return null;
    }

    public void setVWallShown(boolean isShow) {
        // shown on the wall tab (the walls layer always draws them), hidden on the mop-forbid tab: the mop areas the reverse
        vWallModel.setMopShown(!isShow);
        // Only redraws an existing view; unlike refreshMopForbidArea, it never builds or attaches
        // the wall layer.
        if (vWallMapView != null) {
            vWallMapView.postInvalidate();
        }
    }

    /**
     * @param singlePos 设置定位提示点
     */
    @Override
    public void setPos(SinglePos singlePos) {
        // The position is stored in map coordinates and then projected to the screen, so the spot
        // layer can draw it.
        spotModel.setSpotPos(singlePos);
        spotModel.updateScreenPos(mapDrawModel);
        if (spotMapView != null) {
            spotMapView.postInvalidate();
        }

    }

    /**
     * 传一个自定义移动监听回调过来，以用于各个页面描述路线
     *
     * @param customGestureListener
     */
    public void setCustomGestureListener(AdjustListener customGestureListener) {
        // Applied to the existing custom view now; a V2 view only receives it when showCustomMap
        // builds it.
        this.customGestureListener = customGestureListener;
        if (customMapView != null) {
            customMapView.setGestureListener(customGestureListener);
        }

    }

    /**
     * The wall layer's state: walls, mop-forbid areas and the wall being edited.
     */
    public MapEditState getVWallLayer() {
        // Returns the live model, so changes made by callers affect what the wall layer draws.
        return vWallModel;
    }

    /**
     * Shows or hides the mop-forbid areas on the wall layer and redraws it.
     */
    public void refreshMopForbidArea(boolean show) {
        // Goes through updateVWallMap, so the layer is built and attached when there are areas to
        // show.
        vWallModel.setMopShown(show);
        updateVWallMap();
    }

    /**
     * Ids of the selected areas, in the order they were chosen.
     */
    public ArrayList<String> getSelectedIds() {
        // Returns the model's own list, not a copy.
        return areaInfoModel.keys;
    }

    /**
     * The area being divided, with the divide line the user drew as its value.
     */
    public MapSubSet getDivideSubSet() {
        return areaInfoModel.divideValue;
    }

    @Override
    public MapSubSet getSubSet() {
        return areaInfoModel.subSet;
    }

}
