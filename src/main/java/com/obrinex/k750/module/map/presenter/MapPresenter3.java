/*
 * Connects robot map data to the map screen. It wraps a BasicMapPresenter bound to one
 * MapBaseLayout and keeps models for areas, custom areas, virtual and mop walls, AI walls, map
 * points and the cleaning animation. Incoming data (map, trace, positions, area sets, wall sets,
 * custom points) is either forwarded to the base presenter or stored in a model. applyMapMode then
 * resets the flags on those models and on the shared MapDrawModel, and adds or invalidates overlay
 * views on the layout. The draw model comes from the base presenter and is shared by every overlay
 * view and model. The constructor must bind the layout and fetch that draw model before initModels
 * runs.
 */
package com.obrinex.k750.module.map.presenter;

import maplistener.AreaListener;
import gesture.GestureListener;
import maplistener.MapLayerListener;
import listener.VWallGestureListener;

import android.content.Context;
import android.text.TextUtils;

import app.log.LogManager;
import logging.Logger;
import mapgesture.AreaDivideListener;
import mapgesture.AreaEditListener;
import map.model.AiMapInfoHolder;
import map.model.CustomAreaModel;
import map.model.MapPointsModel;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.bean.TraceInfo;
import com.obrinex.basic_map_v2.bean.VWallAction;
import com.obrinex.basic_map_v2.bean.VirtualWall;
import com.obrinex.basic_map_v2.model.MapConfig;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.basic_map_v2.model.PathModel;
import com.obrinex.basic_map_v2.model.VWallState;
import com.obrinex.basic_map_v2.presenter.BasicMapPresenter;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.basic_map_v2.view.VWallMapViewV2;
import com.obrinex.common_ui.dialog.CommonDialog;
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
import com.obrinex.k750.robotdata.ecoprotocol.data.MapPoints;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered with the base presenter in the constructor through addListener(this), so draw-model
 * changes reach applyDrawModel.
 */
public class MapPresenter3 implements EventView, MapLayerListener {
    public static final String TAG = "com.obrinex.k750.module.map.presenter.d";
    protected CleaningAnimModel cleaningAnimModel;
    private CleanningAnimView cleaningAnimView;
    /**
     * Holds the virtual walls, mop walls, current wall and pending wall. initModels hands it to
     * the draw model, and refreshVWallView passes it to every VWallMapViewV2 it creates.
     */
    protected MapConfig vwallModel;
    /**
     * Created lazily by showAreaView or showAreaDivideView and then reused, so the subclass chosen
     * at creation (area types present or not, product model) stays until the field is replaced.
     */
    public AreaMapView areaMapView;
    /**
     * Either a CustomMapView or a CustomMapViewV3. BASIC mode removes it and sets it to null, so
     * the next showCustomView builds a new one.
     */
    protected CustomMapView customMapView;
    /**
     * Used instead of customMapView whenever customModel.isSelected() is true when showCustomView
     * runs.
     */
    private CustomMapViewV2 customMapViewV2;
    protected PathModel areaInfoModel;
    protected MapPointsModel pointsModel;
    private MapPointsView mapPointsView;
    private TopIcoMapView topIcoMapView;
    private TopIcoMapViewV2 topIcoMapViewV2;
    /**
     * The last non-null mode passed to applyMapMode, and null until the first call.
     * handleAreaData, refreshVirtualWalls and refreshForbidArea apply it again so views pick up
     * new data.
     */
    private MapMode mapMode;
    protected VWallMapViewV2 vwallMapView;
    private GestureListener vwallGestureListener;
    private AreaEditListener customGestureListener;
    private PointGestureListener pointGestureListener;
    protected CustomAreaModel customModel;
    /**
     * Receives onMapChanged from applyDrawModel. setAreaModel can replace it after construction.
     */
    protected AiMapInfoHolder areaModel;
    private Stack<MapBaseLayout> layoutStack = new Stack<>();
    /**
     * On a successful ADD_AI_VWALL, its selectedWall moves from its walls list into
     * vwallModel.virtualWalls.
     */
    protected VWallState aiVWallModel;
    private AreaDivideView areaDivideView;
    private VWallGestureListener mapCallback;
    /**
     * Compared with the DK_750, DK_750_CN, DK_781_PLUS and DK_781_PLUS_CN strings to choose the
     * presenter style, the area view class and the top-icon view class. DK_850 gets its own
     * builder style.
     */
    private String productModel;

    /**
     * Assigned only by the two-argument constructor. Almost every public method dereferences it.
     */
    private BasicMapPresenter basePresenter;
    /**
     * The base presenter's own draw model, fetched once in the constructor. A later base-presenter
     * reset that replaced that object would not update this field.
     */
    protected MapDrawModel drawModel;

    /**
     * Kept so refreshPresenter can hand the same V2 map to the base presenter again. It is null
     * until handleMapDataV2 is called.
     */
    private MapInfoV2 mapInfoV2;
    /**
     * Only stored for getMapInfo; nothing in this class reads it otherwise.
     */
    private MapInfo mapInfo;

    /**
     * Stored by setPointGestureListener and passed to MapPointsView, including a view created
     * later by togglePointsView.
     */
    public interface PointGestureListener {
        void onEditModeChanged(boolean editing);

        void onPointTouched(int i, MapPoints.PointValue pointValue, CommonDialog.ConfirmListener confirmListener);
    }

    /**
     * Leaves basePresenter, drawModel and the models null, so methods that touch them need an
     * instance built with the two-argument constructor.
     */
    public MapPresenter3() {
    }

    /**
     * Uses only the builder defaults. The constructor's non-DK_750 branch sets the style flags
     * explicitly instead.
     */
    private BasicMapPresenter buildPresenter(MapBaseLayout mapLayout) {
        return new BasicMapPresenter.Builder(mapLayout).build();
    }

    /**
     * Creates only the models that are still null, so existing ones are kept. The last step
     * dereferences drawModel, so the constructor must assign drawModel before calling this.
     */
    private void initModels() {
        if (areaInfoModel == null) {
            areaInfoModel = new PathModel();
        }
        if (customModel == null) {
            customModel = new CustomAreaModel();
        }
        if (vwallModel == null) {
            vwallModel = new MapConfig();
        }
        if (pointsModel == null) {
            pointsModel = new MapPointsModel();
        }
        if (aiVWallModel == null) {
            aiVWallModel = new VWallState();
        }
        if (areaModel == null) {
            areaModel = new AiMapInfoHolder();
        }
        if (cleaningAnimModel == null) {
            cleaningAnimModel = new CleaningAnimModel();
        }
        drawModel.setMapConfig(vwallModel);
    }

    /**
     * Every overlay add, remove and parent check compares against this layout. After setLayout
     * rebinds the base presenter, views still attached to the old layout count as detached.
     */
    protected MapBaseLayout getMapLayout() {
        return basePresenter.getLayout();
    }

    protected Context getContext2() {
        return getMapLayout().getContext();
    }

    public CustomAreaModel getCustomModel() {
        return customModel;
    }

    /**
     * Returns null only when pointsModel was never created.
     */
    public ArrayList<MapPoints.PointValue> getPointValues() {
        if (pointsModel != null) {
            return pointsModel.getAddedPoints();
        }
        return null;
    }

    public MapDrawModel getDrawModel() {
        return drawModel;
    }

    public MapInfo getMapInfo() {
        return mapInfo;
    }

    /**
     * Builds a new list from the values of the id map, in that map's iteration order. Changes to
     * the list do not reach the model.
     */
    public ArrayList<MapPoints.PointValue> getPointValueList() {
        if (pointsModel != null) {
            ArrayList<MapPoints.PointValue> list = new ArrayList();
            for (Map.Entry<Integer, MapPoints.PointValue> entry : pointsModel.getPointsById().entrySet()) {
                list.add(entry.getValue());
            }
            return list;
        }
        return null;
    }

    public boolean hasVirtualWalls() {
        if (vwallModel != null) {
            return vwallModel.hasWalls();
        }
        return false;
    }

    /**
     * Empty hook that runs at the end of the AREA_CLEANING and CUSTOM_CLEANING modes. Overriding
     * it in a subclass adds behaviour to those two modes.
     */
    protected synchronized void onLayoutChanged() {

    }

    /**
     * Overridable factory used by the constructor for the DK_750 family. Because it runs inside
     * the constructor, an override cannot rely on fields that its own subclass initialises.
     */
    protected BasicMapPresenter createPresenter(MapBaseLayout mapLayout) {
        return buildPresenter(mapLayout);
    }

    public void setAreaModel(AiMapInfoHolder areaModel) {
        this.areaModel = areaModel;
    }

    /**
     * chargePos must be non-null, because the log line reads its coordinates before forwarding.
     */
    public void setChargePosition(SinglePos chargePos) {
        LogManager.info(TAG, "chargePosition called x =" + chargePos.getX() + "y=" + chargePos.getY());
        basePresenter.setChargePosition(chargePos);
    }

    public void handleSinglePos(SinglePos pos) {
        basePresenter.setRobotPosition(pos);
    }

    /**
     * Stores the map so getMapInfo can return it, then forwards it to the base presenter.
     */
    public void handleMapData(MapInfo sMapInfo) {
        LogManager.info(TAG, "handleMapData called");
        this.mapInfo = sMapInfo;
        basePresenter.handleMapData(sMapInfo);
    }

    public void handleMapDataV2(MapInfoV2 mapInfoV2) {
        LogManager.info(TAG, "handleMapData2 called");
        this.mapInfoV2 = mapInfoV2;
        basePresenter.handleMapDataV2(mapInfoV2);
    }

    /**
     * Stores the points even when no points view exists. A view created later by SPOT_DRAWING
     * reads them from the same model.
     */
    public void setPointValues(ArrayList<MapPoints.PointValue> points) {
        pointsModel.setPrimaryPoints(points);
        if (mapPointsView != null) {
            mapPointsView.syncPointViews();
            mapPointsView.postInvalidate();
        }
    }

    /**
     * The first flag sets the view's edit mode, and the second also clears its point views. This
     * does nothing until SPOT_DRAWING has created the points view.
     */
    public void setPointsEditMode(boolean hasChanged, boolean hasTouch) {
        if (mapPointsView != null) {
            mapPointsView.setInEditMode(hasChanged);
            if (hasTouch) {
                mapPointsView.clearPointViews();
            }
            mapPointsView.postInvalidate();
        }
    }

    public void showTrace(TraceInfo traceInfo, boolean showTrace) {
        basePresenter.handleTraceData(traceInfo, showTrace);
    }

    public boolean checkPosition(SinglePos pos) {
        return basePresenter.isPositionBlocked(pos);
    }

    /**
     * The second argument becomes the touch flag before the mode is applied. Many modes then set
     * touch again, for example AUTO_CLEANING sets it to false and BASIC to true, so the argument
     * only survives in modes that leave touch alone.
     */
    public void switchMapMode(MapMode mode, boolean center) {
        drawModel.setTouchEnabled(center);
        applyMapMode(mode);
    }

    /**
     * Delegates to attachViews on the base presenter. The refresh paths run it before checking
     * whether each overlay still has the layout as its parent.
     */
    protected void clearLayout() {
        basePresenter.attachViews();
    }

    /**
     * Does nothing when there are no virtual walls, no mop walls and no pending wall; an existing
     * wall view is then left in place. A new view is built when none exists or the old one is not
     * on the current layout, and the stored gesture listener is attached to it.
     */
    protected synchronized void refreshVWallView() {
        if (!vwallModel.virtualWalls.isEmpty() || !vwallModel.mopWalls.isEmpty() || vwallModel.hasPendingWall()) {
            if (vwallMapView == null || vwallMapView.getParent() != getMapLayout()) {
                vwallMapView = new VWallMapViewV2(getContext2(), vwallModel, drawModel);
                vwallMapView.setGestureListener(vwallGestureListener);
            }
            // A freshly built view has no parent, so it always takes the addView branch; a view
            // that is already attached is only invalidated.
            if (vwallMapView.getParent() != getMapLayout()) {
                getMapLayout().addView(vwallMapView);
            } else {
                vwallMapView.postInvalidate();
            }
            getMapLayout().postInvalidate();
        }
    }

    /**
     * Detaches the view but keeps the field, so showAreaView can attach the same instance again.
     */
    public void removeAreaMapView() {
        if (areaMapView != null && areaMapView.getParent() == getMapLayout()) {
            getMapLayout().removeView(areaMapView);
        }
    }

    /**
     * The animation is marked finished only when the view was actually attached to this layout.
     */
    public void removeCleaningAnim() {
        if (cleaningAnimView != null && cleaningAnimView.getParent() == getMapLayout()) {
            getMapLayout().removeView(cleaningAnimView);
            drawModel.setAnimFinished(true);
        }
    }

    @Override
    public void onPause() {
    }

    /**
     * Clears only the trace. Map data and draw state stay as they are.
     */
    public void resetPresenter() {
        basePresenter.clearTrace();
    }

    /**
     * Also resets the base presenter's draw model directly, which refreshMapView does not, then
     * fits the V2 map handed in last to the view again.
     */
    public void refreshPresenter() {
        basePresenter.resetDrawModel();
        basePresenter.getDrawModel().reset();
        basePresenter.handleMapDataV2(mapInfoV2);
    }

    /**
     * Receives the draw model as a parameter, which hides the field of the same name. Converts the
     * wall, custom-area and AI-wall points to screen coordinates for that model and lets the area
     * holder react to the change.
     */
    @Override
    public void applyDrawModel(MapDrawModel drawModel) {
        vwallModel.updatePhonePoints(drawModel);
        customModel.updatePhonePoints(drawModel);
        aiVWallModel.updatePhonePoints(drawModel);
        areaModel.onMapChanged(drawModel);
    }

    /**
     * Resets only the base presenter's draw model and does not hand any map data back.
     */
    public void refreshMapView() {
        basePresenter.resetDrawModel();
    }

    public void clearSelection() {
        if (mapPointsView != null) {
            mapPointsView.setSelPid(0);
        }
    }

    /**
     * The listener is not stored, so it reaches the divide view only if that view already exists;
     * a view created afterwards has none.
     */
    public void setAreaDivideListener(AreaDivideListener l) {
        if (areaDivideView != null) {
            areaDivideView.setListener(l);
        }
    }

    @Override
    public MapMode getMapMode() {
        return mapMode;
    }

    /**
     * Like setAreaDivideListener, this applies only to an existing area view. Views built later by
     * showAreaView do not get the listener.
     */
    public void setAreaMapListener(AreaListener l) {
        if (areaMapView != null) {
            areaMapView.setListener(l);
        }
    }

    /**
     * Clears the base map, walls, area info and custom areas. The points model, AI walls and
     * cleaning animation model are left untouched.
     */
    public void resetAllModels() {
        basePresenter.resetMap();
        vwallModel.clear();
        areaInfoModel.clear();
        customModel.clearCustomData();
    }

    /**
     * Writes straight into the draw model's area state without asking for a redraw.
     */
    public void setAreaFlag(boolean hasAreaFlag) {
        drawModel.getAreaState().areaFlag = hasAreaFlag;
    }

    /**
     * areaNames must be non-null. Replacing the names also empties the current selection before
     * the layout is redrawn.
     */
    @Override
    public void setAreaNames(ArrayList<String> areaNames) {
        areaInfoModel.setAreaNames(areaNames.toArray(new String[0]));
        areaInfoModel.selectedAreas.clear();
        basePresenter.invalidateLayout();
    }

    /**
     * Only stored on the animation model; nothing is redrawn here.
     */
    public void setCleanInfo(CleanInfo cleanInfo) {
        cleaningAnimModel.cleanInfo = cleanInfo;
    }

    /**
     * Forwards the flag to the base presenter as its sleep-animation switch.
     */
    @Override
    public void setMapEnabled(boolean set) {
        basePresenter.showSleepAnimation(set);
    }

    public void setAreaMap(HashMap<String, String> areamap) {
        areaInfoModel.setAreaMap(areamap);
    }

    /**
     * Returns the model's live selection list, not a copy, so changes made by the caller change
     * the selection.
     */
    @Override
    public ArrayList<String> getAreaNames() {
        return areaInfoModel.selectedAreas;
    }

    /**
     * Stored so that views created later in showCustomView get it. Only customMapView is updated
     * now; an existing customMapViewV2 keeps its old listener.
     */
    public void setCustomGestureListener(AreaEditListener l) {
        customGestureListener = l;
        if (customMapView != null) {
            customMapView.setGestureListener(l);
        }
    }

    public PathModel getAreaInfoModel() {
        return areaInfoModel;
    }

    /**
     * Forwards the int unchanged to the base presenter's setTraceModel.
     */
    @Override
    public void setMapType(int mapType) {
        basePresenter.setTraceModel(mapType);
    }

    /**
     * The logged count is the number of subsets, or "0" when the set or its subset list is null.
     * The set is stored even when null, and the current mode is then applied again. Before any
     * mode has been set, that re-apply only logs.
     */
    @Override
    public void handleAreaData(MapSet areaSubSet) {
        StringBuilder sb = new StringBuilder();
        sb.append("refreshArea handleAreaData: ");
        String areaCount;
        if (areaSubSet != null && areaSubSet.getSubsets() != null) {
            areaCount = areaSubSet.getSubsets().size() + "";
        } else {
            areaCount = "0";
        }
        sb.append(areaCount);
        Logger.e(TAG, sb.toString());
        areaInfoModel.setAreaData(areaSubSet);
        applyMapMode(getMapMode());
    }

    public void setMapScale(float scale) {
        drawModel.setScale(scale);
    }

    @Override
    public int getVirtualWallCount() {
        return vwallModel.virtualWalls.size();
    }

    public void setCleanEnabled(boolean set) {
        basePresenter.setPathVisible(set);
    }

    /**
     * Converts each phone-space point of the current wall to map coordinates through the draw
     * model, truncating to int. For example, a screen point that maps to (12.7, 3.2) becomes (12,
     * 3). The list is saved on the wall, which is then returned; the result is null when no wall
     * is being edited.
     */
    @Override
    public VirtualWall getEditingWall() {
        ArrayList<SinglePos> posList = new ArrayList<>();
        if (vwallModel.currentWall != null) {
            for (int i = 0; i < vwallModel.currentWall.getPoints().size(); i++) {
                // The wall's points are cast to PhonePosition, so every element must be of that
                // type.
                PhonePosition position = (PhonePosition) vwallModel.currentWall.getPoints().get(i);
                posList.add(new SinglePos((int) drawModel.toMapX(position.getX()), (int) drawModel.toMapY(position.getY())));
            }
            vwallModel.currentWall.setSinglePosList(posList);
        }
        return vwallModel.currentWall;
    }

    public void setCustomEditable(boolean set) {
        if (customModel != null) {
            customModel.setModified(set);
        }
    }

    @Override
    public int getMopWallCount() {
        return vwallModel.mopWalls.size();
    }

    /**
     * Sets the touch flag and redraws, without changing the map mode.
     */
    public void setDrawEnabled(boolean set) {
        drawModel.setTouchEnabled(set);
        getMapLayout().postInvalidate();
    }

    @Override
    public SinglePos getPointPosition() {
        if (pointsModel != null) {
            return pointsModel.getPosition();
        }
        return null;
    }

    /**
     * Arguments are in left, top, right, bottom order and go to the base presenter as margins.
     */
    public void updateMapBounds(int mapLeftOffset, int mapTopOffset, int mapRightOffset, int mapBottomOffset) {
        basePresenter.setMargins(mapLeftOffset, mapTopOffset, mapRightOffset, mapBottomOffset);
    }

    /**
     * Null or empty input clears the custom areas, switches to BASIC and redraws. Otherwise the
     * points are grouped in pairs: 5 points give two areas from indices 0–1 and 2–3, and index 4
     * is ignored. This path neither changes the mode nor redraws; it only converts the new areas
     * to screen coordinates.
     */
    @Override
    public synchronized void setCustomPoints(CopyOnWriteArrayList<SinglePos> points) {
        if (points == null || points.size() == 0) {
            LogManager.info(TAG, "customPoints size=0");
            customModel.clearCustomData();
            applyMapMode(MapMode.BASIC);
            basePresenter.invalidateLayout();
            return;
        }
        ArrayList<CustomData> customDataList = new ArrayList();
        // Each custom area is made of two consecutive points
        for (int i = 0; i < points.size() / 2; i++) {
            CopyOnWriteArrayList<SinglePos> spotAreaPoints = new CopyOnWriteArrayList();
            CustomData data = new CustomData();
            data.setCustomEdit(false);
            int pointIndex = i * 2;
            spotAreaPoints.add(points.get(pointIndex));
            spotAreaPoints.add(points.get(pointIndex + 1));
            data.setCustomPoints(spotAreaPoints);
            customDataList.add(data);
        }
        customModel.setCustomDataList(customDataList);
        customModel.updatePhonePoints(drawModel);
    }

    /**
     * The animation model always receives the state, even when it is null. The draw model maps
     * "none" to 0, "building" to 1 and "built" to 2; any other string or a null state leaves its
     * value unchanged.
     */
    public void setMapState(MapState mapState) {
        cleaningAnimModel.mapState = mapState;
        if (mapState != null) {
            if ("none".equals(mapState.getState())) {
                drawModel.setMapState(0);
            } else if ("building".equals(mapState.getState())) {
                drawModel.setMapState(1);
            } else if ("built".equals(mapState.getState())) {
                drawModel.setMapState(2);
            }
        }
    }

    /**
     * The type of the walls drawn next: 0 virtual walls, 1 no-go areas.
     */
    @Override
    public void setVWallType(int vWallType) {
        vwallModel.setType(vWallType);
    }

    /**
     * Redraws only when the wall view already exists. Otherwise the flag waits in the model for
     * the next refreshVWallView.
     */
    public void setVWallVisible(boolean set) {
        vwallModel.setVisible(set);
        if (vwallMapView != null) {
            vwallMapView.postInvalidate();
        }
    }

    /**
     * From each area only the phone points at index 0 and 2 are kept, converted to map coordinates
     * and truncated. Four points give two outputs, taken from the first and third. An area with at
     * least three points therefore yields the two-points-per-area layout that setCustomPoints
     * reads, while one with one or two points yields a single point.
     */
    @Override
    public ArrayList<SinglePos> getCustomPhonePoints() {
        ArrayList<SinglePos> pathModelPoints = new ArrayList();
        for (CustomData data : customModel.getCustomDataList()) {
            if (data.customEreaPhonePoints.size() != 0) {
                for (int i = 0; i < data.customEreaPhonePoints.size(); i++) {
                    if (i == 0 || i == 2) {
                        PhonePosition mPhonePosition = data.customEreaPhonePoints.get(i);
                        float phoneX = mPhonePosition.getX();
                        float phoneY = mPhonePosition.getY();
                        float x = drawModel.toMapX(phoneX);
                        float y = drawModel.toMapY(phoneY);
                        pathModelPoints.add(new SinglePos((int) x, (int) y));
                    }
                }
            }
        }
        return pathModelPoints;
    }

    /**
     * Stored so that a points view created later gets the listener, and applied at once to an
     * existing view.
     */
    public void setPointGestureListener(PointGestureListener l) {
        pointGestureListener = l;
        if (mapPointsView != null) {
            mapPointsView.setGestureListener(l);
        }
    }

    /**
     * Returns the model's subset field directly.
     */
    @Override
    public MapSubSet getMapSubSet() {
        return areaInfoModel.subset;
    }

    /**
     * Logs the offsets and forwards them to the base presenter.
     */
    public void translateMap(int offsetX, int offsetY) {
        LogManager.info(TAG, "TranslateXY calledx=" + offsetX + "y=" + offsetY);
        basePresenter.translateXY(offsetX, offsetY);
    }

    /**
     * A null mode is logged and otherwise ignored, leaving mapMode unchanged. Any other mode is
     * stored first, so getMapMode already reports it when a case below calls helpers or recurses.
     * Each case sets flags on the area, wall and draw models before adding or invalidating the
     * overlay views.
     */
    @Override
    public void applyMapMode(com.obrinex.k750.module.map.bean.MapMode mapMode) {
        LogManager.info(TAG, "mapmode=" + mapMode);
        if (mapMode != null) {
            this.mapMode = mapMode;
            switch (mapMode) {
                // Areas are not shown by the draw model, while the area view is still attached at
                // index 1 after clearLayout.
                case AREA_SELECT:
                    areaInfoModel.setDisplayType(0);
                    drawModel.setDisplayType(areaInfoModel.getDisplayType());
                    drawModel.setShowAreas(false);
                    //可编辑选区
                    areaInfoModel.setSelectable(true);
                    //文本取消
                    areaInfoModel.setShowText(false);
                    //线条取消
                    areaInfoModel.setShowLines(false);
                    drawModel.setTouchEnabled(true);
                    showAreaView(true);
                    refreshVWallView();
                    //图标显示
                    areaInfoModel.setShowIcons(true);
                    break;
                // Same as AREA_SELECT, except that the previous selection is reset and areas are
                // shown and highlighted.
                case AREA_TYPE_SELETE:
                    areaInfoModel.resetSelection();
                    drawModel.getAreaState().highlightAreas = true;
                    drawModel.setShowAreas(true);
                    areaInfoModel.setDisplayType(0);
                    drawModel.setDisplayType(areaInfoModel.getDisplayType());
                    //可编辑选区
                    areaInfoModel.setSelectable(true);
                    //文本取消
                    areaInfoModel.setShowText(false);
                    //线条取消
                    areaInfoModel.setShowLines(false);
                    drawModel.setTouchEnabled(true);
                    showAreaView(true);
                    refreshVWallView();
                    //图标显示
                    areaInfoModel.setShowIcons(true);
                    break;
                // Same as AREA_TYPE_SELETE, except that a newly added area view goes to index 2
                // instead of 1.
                case AREA_SEQUENCE:
                    areaInfoModel.resetSelection();
                    drawModel.getAreaState().highlightAreas = true;
                    drawModel.setShowAreas(true);
                    areaInfoModel.setDisplayType(0);
                    drawModel.setDisplayType(areaInfoModel.getDisplayType());
                    //可编辑选区
                    areaInfoModel.setSelectable(true);
                    //文本取消
                    areaInfoModel.setShowText(false);
                    //线条取消
                    areaInfoModel.setShowLines(false);
                    drawModel.setTouchEnabled(true);
                    showAreaView(true, 2);
                    refreshVWallView();
                    //图标显示
                    areaInfoModel.setShowIcons(true);
                    break;
                // Leaves the display type and the area visibility as they were, and turns on the
                // divide lines.
                case AREA:
                    drawModel.setTouchEnabled(true);
                    //可编辑选区
                    areaInfoModel.setSelectable(false);
                    //图标显示
                    areaInfoModel.setShowIcons(false);
                    //编辑选区
                    areaInfoModel.setEditing(false);
                    drawModel.setShowDivideLines(true);
                    showAreaView(true);
                    refreshVWallView();
                    break;
                // Areas can be edited but not divided. AREA_GUIDE differs only in leaving editing
                // off.
                case AREA_DEFAULT:
                    areaInfoModel.setDisplayType(0);
                    drawModel.setDisplayType(areaInfoModel.getDisplayType());
                    drawModel.setTouchEnabled(true);
                    drawModel.setShowAreas(true);
                    //可编辑选区
                    areaInfoModel.setSelectable(false);
                    //图标显示
                    areaInfoModel.setShowIcons(false);
                    //编辑选区
                    areaInfoModel.setEditing(true);
                    areaInfoModel.setDividing(false);
                    drawModel.getAreaState().highlightAreas = true;
                    showAreaView(true);
                    refreshVWallView();
                    break;
                case AREA_GUIDE:
                    areaInfoModel.setDisplayType(0);
                    drawModel.setDisplayType(areaInfoModel.getDisplayType());
                    drawModel.setTouchEnabled(true);
                    drawModel.setShowAreas(true);
                    //可编辑选区
                    areaInfoModel.setSelectable(false);
                    //图标显示
                    areaInfoModel.setShowIcons(false);
                    //编辑选区
                    areaInfoModel.setEditing(false);
                    areaInfoModel.setDividing(false);
                    drawModel.getAreaState().highlightAreas = true;
                    showAreaView(true);
                    refreshVWallView();
                    break;
                // Touch is turned off and the wall state is reset. The top-icon view is added
                // after the area and wall views, and the onLayoutChanged hook runs last.
                case AREA_CLEANING:
                    //文本显示
                    areaInfoModel.setShowText(true);
                    //可编辑选区
                    areaInfoModel.setSelectable(false);
                    //图标显示
                    areaInfoModel.setShowIcons(true);
                    //编辑选区
                    areaInfoModel.setEditing(true);
                    drawModel.setTouchEnabled(false);
                    vwallModel.resetState();
                    showAreaView(true);
                    refreshVWallView();
                    showTopIcon();
                    onLayoutChanged();
                    break;
                // Display type 1 and touch enabled. customMapView is removed and set to null, so
                // the next showCustomView picks its class again from customModel.isVisible().
                case BASIC:
                    clearLayout();
                    vwallModel.resetState();
                    //可编辑选区
                    areaInfoModel.setSelectable(false);
                    areaInfoModel.setDisplayType(1);
                    drawModel.setShowAreas(true);
                    drawModel.setDisplayType(areaInfoModel.getDisplayType());
                    showAreaView(true);
                    refreshVWallView();
                    drawModel.setTouchEnabled(true);
                    drawModel.setAnimFinished(true);
                    basePresenter.invalidateLayout();
                    //编辑选区
                    areaInfoModel.setEditing(false);
                    if (customMapView != null) {
                        getMapLayout().removeView(customMapView);
                        customMapView = null;
                        break;
                    }
                    break;
                // Like BASIC, but touch stays off, the animation flag is not set and any custom
                // view stays attached.
                case AUTO_CLEANING:
                    clearLayout();
                    vwallModel.resetState();
                    areaInfoModel.setSelectable(false);
                    areaInfoModel.setDisplayType(1);
                    drawModel.setDisplayType(areaInfoModel.getDisplayType());
                    showAreaView(true);
                    refreshVWallView();
                    drawModel.setTouchEnabled(false);
                    basePresenter.invalidateLayout();
                    areaInfoModel.setEditing(false);
                    break;
                // Recurses into BASIC when there are no custom areas or the first has no phone
                // points, otherwise into CUSTOM_DRAWING. Either call overwrites mapMode, so it
                // never stays CUSTOM. Because BASIC set customMapView to null, the showCustomView
                // call below builds a new custom view even in the empty case.
                case CUSTOM:
                    if (customModel.getCustomDataList().size() == 0 || customModel.getCustomDataList().get(0).customEreaPhonePoints.size() == 0) {
                        applyMapMode(MapMode.BASIC);
                        drawModel.setTouchEnabled(true);
                    } else {
                        applyMapMode(MapMode.CUSTOM_DRAWING);
                    }
                    drawModel.setShowAreas(true);
                    showCustomView(true);
                    break;
                // Disables the custom model and locks every area. showCustomView(true) clears the
                // layout first, then showAreaView(false) adds the area view without clearing
                // again, so the custom view stays.
                case CUSTOM_CLEANING:
                    drawModel.setTouchEnabled(false);
                    customModel.setEnabled(false);
                    if (customModel.getCustomDataList().size() > 0) {
                        for (CustomData data : customModel.getCustomDataList()) {
                            if (data != null) {
                                data.setCustomEdit(false);
                            }
                        }
                    }
                    vwallModel.resetState();
                    areaInfoModel.setSelectable(false);
                    areaInfoModel.setDisplayType(1);
                    drawModel.setDisplayType(areaInfoModel.getDisplayType());
                    showCustomView(true);
                    showAreaView(false);
                    refreshVWallView();
                    onLayoutChanged();
                    break;
                // Only the first custom area is made editable; the others keep their current edit
                // flag.
                case CUSTOM_DRAWING:
                    drawModel.setTouchEnabled(true);
                    customModel.setEnabled(true);
                    drawModel.setShowAreas(true);
                    areaInfoModel.setSelectable(false);
                    areaInfoModel.setDisplayType(1);
                    drawModel.setDisplayType(areaInfoModel.getDisplayType());
                    ArrayList<CustomData> customDataList = customModel.getCustomDataList();
                    if (customDataList.size() > 0 && customDataList.get(0) != null) {
                        customDataList.get(0).setCustomEdit(true);
                    }
                    showCustomView(true);
                    showAreaView(false);
                    refreshVWallView();
                    break;
                // Line drawing: rect mode is turned off explicitly.
                case VWALL_DRAWING_LINE:
                    vwallModel.setDrawing(true);
                    vwallModel.setEditable(false);
                    vwallModel.setRectMode(false);
                    refreshVWallView();
                    break;
                // After the wall state is reset, the layout is cleared and the wall view is
                // attached again.
                case VWALL_DEFAULT_IDLE:
                    vwallModel.resetState();
                    drawModel.setTouchEnabled(true);
                    clearLayout();
                    refreshVWallView();
                    break;
                case VWALL_DEFAULT_CLEANING:
                    vwallModel.resetState();
                    vwallModel.setDrawing(false);
                    vwallModel.setEditable(true);
                    refreshVWallView();
                    break;
                // Unlike the LINE and RECT modes, this leaves rect mode as it was.
                case VWALL_DRAWING:
                    vwallModel.setDrawing(true);
                    vwallModel.setEditable(false);
                    refreshVWallView();
                    break;
                case VWALL_DRAWING_RECT:
                    vwallModel.setDrawing(true);
                    vwallModel.setEditable(false);
                    vwallModel.setRectMode(true);
                    refreshVWallView();
                    break;
                // Turns off map touch so that gestures go to wall editing. The area view is
                // detached, and the custom view is added without clearing the layout.
                case VWALL_EDITING:
                    drawModel.setTouchEnabled(false);
                    vwallModel.setDrawing(false);
                    vwallModel.setEditable(true);
                    removeAreaMapView();
                    showCustomView(false);
                    refreshVWallView();
                    break;
                // Same flags as VWALL_EDITING, but neither the custom view nor the wall view is
                // refreshed.
                case AI_VWALL_EDITING:
                    drawModel.setTouchEnabled(false);
                    vwallModel.setDrawing(false);
                    vwallModel.setEditable(true);
                    removeAreaMapView();
                    break;
                // Labels are hidden with setShowLabels, not setShowText, and the wall view is not
                // refreshed.
                case AREA_MERGE_SELECT:
                    areaInfoModel.resetSelection();
                    //文本不显示
                    areaInfoModel.setShowLabels(false);
                    //线条不显示
                    areaInfoModel.setShowLines(false);
                    areaInfoModel.setSelectable(true);
                    areaInfoModel.setShowIcons(false);
                    areaInfoModel.setDividing(false);
                    drawModel.getAreaState().highlightAreas = true;
                    drawModel.setTouchEnabled(true);
                    showAreaView(true);
                    break;
                // Area lines are shown but the draw model's divide lines are off; selection is
                // reset so the user can choose which area to divide.
                case AREA_DIVIDE_SELECT:
                    areaInfoModel.resetSelection();
                    //文本不显示
                    areaInfoModel.setShowLabels(false);
                    areaInfoModel.setShowLines(true);
                    areaInfoModel.setSelectable(true);
                    areaInfoModel.setShowIcons(false);
                    areaInfoModel.setDividing(false);
                    drawModel.setShowDivideLines(false);
                    drawModel.setTouchEnabled(true);
                    showAreaView(true);
                    break;
                // Turns dividing on and area highlighting off, then switches to the divide view.
                case AREA_DIVIDE_DRAWING:
                    areaInfoModel.setShowLabels(true);
                    areaInfoModel.setShowLines(false);
                    areaInfoModel.setSelectable(false);
                    areaInfoModel.setShowIcons(false);
                    areaInfoModel.setDividing(true);
                    drawModel.getAreaState().highlightAreas = false;
                    drawModel.setTouchEnabled(true);
                    showAreaDivideView();
                    break;
                // Only attaches or invalidates the points view.
                case SPOT_DRAWING:
                    togglePointsView(true);
                    break;
            }
        }
    }

    /**
     * The area view is created with the same rules as in showAreaView. When the divide view is not
     * yet attached, the divide view goes on top and the area view is inserted at index 1.
     * Otherwise both are only invalidated. An existing divide view gets its divide points reset.
     */
    private void showAreaDivideView() {
        clearLayout();
        if (areaDivideView == null) {
            areaDivideView = new AreaDivideView(getContext2(), areaInfoModel, drawModel);
        } else {
            areaDivideView.initDividePoints();
        }
        if (areaMapView == null) {
            if (areaInfoModel.hasAreaTypes()) {
                if ("DK_750".equals(productModel) || "DK_750_CN".equals(productModel) || "DK_781_PLUS".equals(productModel) || "DK_781_PLUS_CN".equals(productModel)) {
                    areaMapView = new AreaTypeMapView(getContext2(), areaInfoModel, drawModel);
                } else {
                    areaMapView = new AreaTypeMapViewV2(getContext2(), areaInfoModel, drawModel);
                }
            } else {
                areaMapView = new AreaMapView(getContext2(), areaInfoModel, drawModel);
            }
        }
        if (areaDivideView.getParent() != getMapLayout()) {
            getMapLayout().addView(areaDivideView);
            getMapLayout().addView(areaMapView, 1);
            return;
        }
        areaDivideView.postInvalidate();
        areaMapView.postInvalidate();
    }

    /**
     * Binds the base presenter to the layout; overlays already attached to another layout are then
     * rebuilt or re-added by the refresh methods.
     */
    public void setLayout(MapBaseLayout mapLayout) {
        basePresenter.bindLayout(mapLayout);
    }

    @Override
    public void setOverlayVisible(boolean visible) {
        basePresenter.setOverlayVisible(visible);
    }

    /**
     * The DK_750 family goes through the overridable createPresenter. Other models get a V2
     * builder with the DK_850 style for "DK_850" and the default style otherwise. setLayout must
     * run before the draw model is fetched, and initModels must run after it, because initModels
     * hands the wall model to that draw model.
     */
    public MapPresenter3(MapBaseLayout mapLayout, String productModel) {
        this.productModel = productModel;
        if ("DK_750".equals(productModel) || "DK_750_CN".equals(productModel) || "DK_781_PLUS".equals(productModel) || "DK_781_PLUS_CN".equals(productModel)) {
            basePresenter = createPresenter(mapLayout);
        } else {
            basePresenter = new BasicMapPresenter.Builder(mapLayout)
                    .setDefaultStyle(!"DK_850".equals(productModel))
                    .setDk850Style("DK_850".equals(productModel))
                    .setV2Style(true)
                    .build();
        }
        setLayout(mapLayout);
        drawModel = basePresenter.getDrawModel();
        basePresenter.addListener(this);
        initModels();
    }

    /**
     * Stored so that refreshVWallView attaches it to every wall view it creates, and applied at
     * once to an existing view.
     */
    public void setVWallGestureListener(GestureListener callback) {
        vwallGestureListener = callback;
        if (vwallMapView != null) {
            vwallMapView.setGestureListener(callback);
        }
    }

    /**
     * The position goes into the points model, where getPointPosition reads it; only the points
     * view is redrawn.
     */
    @Override
    public void updateRobotPosition(SinglePos position) {
        pointsModel.setPosition(position);
        if (mapPointsView != null) {
            mapPointsView.postInvalidate();
        }
    }

    /**
     * A null or empty set clears the mop walls and drops the current wall even if it is a virtual
     * wall, then redraws without re-applying the mode. Otherwise the set is stored and parsed with
     * the current draw model, and the current mode is applied again; if no mode has been set yet,
     * only the wall view is refreshed.
     */
    @Override
    public void refreshForbidArea(MapSet data) {
        if (data == null || data.getSubsets() == null || data.getSubsets().size() == 0) {
            LogManager.info(TAG, "refreshMopForbidArea called=0");
            vwallModel.mopWalls.clear();
            vwallModel.currentWall = null;
            if (vwallMapView != null) {
                vwallMapView.postInvalidate();
                return;
            }
            return;
        }
        vwallModel.forbidMapSet = data;
        vwallModel.parseForbidAreas(drawModel);
        LogManager.info("forbidmap", "refreshMopForbidArea called=" + data.getSubsets().size());
        MapMode curMode = mapMode;
        if (curMode != null) {
            applyMapMode(curMode);
        } else {
            refreshVWallView();
        }
    }

    /**
     * The optional index controls where a newly added area view goes; it defaults to 1, and
     * AREA_SEQUENCE passes 2. If the view is already attached to the layout, the index is ignored
     * and the view is only invalidated. With isRefresh false the layout is not cleared first.
     */
    public void showAreaView(boolean isRefresh, int... mapOrder) {
        if (areaMapView == null) {
            if (areaInfoModel.hasAreaTypes()) {
                if ("DK_750".equals(productModel) || "DK_750_CN".equals(productModel) || "DK_781_PLUS".equals(productModel) || "DK_781_PLUS_CN".equals(productModel)) {
                    areaMapView = new AreaTypeMapView(getContext2(), areaInfoModel, drawModel);
                } else {
                    areaMapView = new AreaTypeMapViewV2(getContext2(), areaInfoModel, drawModel);
                }
            } else {
                areaMapView = new AreaMapView(getContext2(), areaInfoModel, drawModel);
            }
        }
        if (isRefresh) {
            clearLayout();
        }
        if (areaMapView.getParent() != this.getMapLayout()) {
            if (mapOrder == null || mapOrder.length == 0) {
                getMapLayout().addView(areaMapView, 1);
            } else {
                getMapLayout().addView(areaMapView, mapOrder[0]);
            }
        } else {
            areaMapView.postInvalidate();
        }
        getMapLayout().postInvalidate();
    }

    /**
     * Replaces the selection with the given names in their given order; it must be non-null.
     */
    @Override
    public void replaceAreaNames(ArrayList<String> it) {
        areaInfoModel.selectedAreas.clear();
        areaInfoModel.selectedAreas.addAll(it);
        basePresenter.invalidateLayout();
    }

    /**
     * Works like refreshForbidArea, but for virtual walls. An empty set clears them and drops the
     * current wall, even if that wall is a mop wall.
     */
    @Override
    public void refreshVirtualWalls(MapSet data) {
        if (data == null || data.getSubsets() == null || data.getSubsets().size() == 0) {
            LogManager.info(TAG, "refreshVWall called=0");
            vwallModel.virtualWalls.clear();
            vwallModel.currentWall = null;
            if (vwallMapView != null) {
                vwallMapView.postInvalidate();
                return;
            }
            return;
        }
        vwallModel.virtualMapSet = data;
        vwallModel.parseVirtualWalls(drawModel);
        LogManager.info(TAG, "refreshVWall called=" + data.getSubsets().size());
        MapMode curMode = mapMode;
        if (curMode != null) {
            applyMapMode(curMode);
        } else {
            refreshVWallView();
        }
    }

    /**
     * When customModel.isSelected() is true, only customMapViewV2 is used and the method returns
     * early. Otherwise the class of customMapView is fixed when it is built: V3 if
     * customModel.isVisible(), plain otherwise. Both paths attach the stored gesture listener only
     * when they create the view.
     */
    public void showCustomView(boolean isRefresh) {
        if (customModel.isSelected()) {
            if (customMapViewV2 == null) {
                customMapViewV2 = new CustomMapViewV2(getContext2(), customModel, drawModel);
                customMapViewV2.setGestureListener(customGestureListener);
            }
            if (isRefresh) {
                clearLayout();
            }
            if (customMapViewV2.getParent() != getMapLayout()) {
                getMapLayout().addView(customMapViewV2);
            } else {
                customMapViewV2.postInvalidate();
            }
            getMapLayout().postInvalidate();
            return;
        }
        if (customMapView == null) {
            if (customModel.isVisible()) {
                customMapView = new CustomMapViewV3(getContext2(), customModel, drawModel);
            } else {
                customMapView = new CustomMapView(getContext2(), customModel, drawModel);
            }
            customMapView.setGestureListener(customGestureListener);
        }
        if (isRefresh) {
            clearLayout();
        }
        if (customMapView.getParent() != getMapLayout()) {
            getMapLayout().addView(customMapView);
        } else {
            customMapView.postInvalidate();
        }
        getMapLayout().postInvalidate();
    }

    /**
     * Handles the outcome of a wall add, update, delete or cancel. The wall fields are reset only
     * on success, except that a failed update drops the pending wall.
     */
    @Override
    public void onVWallEdited(VWallAction action, boolean isSuccess, String virtualWallId) {
        LogManager.info(TAG, "editingVWallCallBack called=" + action + " success=" + isSuccess);
        // On success the current wall takes the returned id, when there is one, and is then
        // released. The wall view is redrawn whether or not the add succeeded.
        if (action == VWallAction.ADD_VWALL) {
            if (isSuccess) {
                vwallModel.setAdding(false);
                if (!TextUtils.isEmpty(virtualWallId)) {
                    VirtualWall wall = vwallModel.currentWall;
                    if (wall != null) {
                        wall.setVid(virtualWallId);
                    }
                }
                vwallModel.currentWall = null;
            }
            vwallMapView.postInvalidate();
        }
        // Not an else-if of the ADD_VWALL check, so an ADD_VWALL action also passes through this
        // chain and matches none of its branches.
        if (action == VWallAction.ADD_AI_VWALL) {
            if (isSuccess) {
                vwallModel.virtualWalls.add(aiVWallModel.selectedWall);
                aiVWallModel.walls.remove(aiVWallModel.selectedWall);
            }
            refreshVWallView();
        } else if (action == VWallAction.UPDATE_VWALL) {
            if (isSuccess) {
                if (vwallModel.pendingWall != null) {
                    vwallMapView.setCanEditVWall(vwallModel.pendingWall);
                    vwallModel.pendingWall = null;
                } else {
                    vwallModel.setAdding(false);
                    vwallModel.currentWall = null;
                }
            } else {
                vwallModel.pendingWall = null;
            }
            vwallMapView.postInvalidate();
        } else if (action == VWallAction.DELETE_VWALL) {
            if (isSuccess) {
                vwallModel.setAdding(false);
                vwallModel.currentWall = null;
            }
        } else if (action == VWallAction.CANCEL_VWALL && vwallModel != null) {
            VirtualWall editingWall = vwallModel.currentWall;
            // The block runs when a wall is being edited or the mop-wall list exists, and then
            // always ends adding, editing and drawing.
            if (editingWall != null || vwallModel.mopWalls != null) {
                // A wall with vid "-1" was never saved, so it is dropped from the lists
                if (editingWall != null && "-1".equals(editingWall.getVid())) {
                    CopyOnWriteArrayList<VirtualWall> mVirtualWalls = vwallModel.virtualWalls;
                    if (mVirtualWalls != null && mVirtualWalls.size() > 0 && vwallModel.virtualWalls.contains(vwallModel.currentWall)) {
                        vwallModel.virtualWalls.remove(vwallModel.currentWall);
                    }
                    CopyOnWriteArrayList<VirtualWall> mMopVirtualWalls = vwallModel.mopWalls;
                    if (mMopVirtualWalls != null && mMopVirtualWalls.size() > 0 && vwallModel.mopWalls.contains(vwallModel.currentWall)) {
                        vwallModel.mopWalls.remove(vwallModel.currentWall);
                    }
                }
                vwallModel.currentWall = null;
                vwallModel.setAdding(false);
                vwallModel.setEditable(false);
                vwallModel.setDrawing(false);
            }
        }
    }

    /**
     * Clears the draw model's trace and map data but keeps mapInfo and mapInfoV2, so
     * refreshPresenter can draw the V2 map again.
     */
    public void clearMapDraw() {
        drawModel.setTraceData(null);
        drawModel.setMapData(null);
        getMapLayout().postInvalidate();
    }

    /**
     * The product model picks the view class. The models are set on every call, and a new view is
     * inserted at childCount − 2. With 5 children that is index 3, which leaves the two topmost
     * children above it. When the view is already attached, the area view is invalidated instead.
     */
    public void showTopIcon() {
        if ("DK_750".equals(productModel) || "DK_750_CN".equals(productModel) || "DK_781_PLUS".equals(productModel) || "DK_781_PLUS_CN".equals(productModel)) {
            if (topIcoMapView == null) {
                topIcoMapView = new TopIcoMapView(getContext2());
            }
            topIcoMapView.setAreaInfoModel(areaInfoModel);
            topIcoMapView.setMapDrawModel(drawModel);
            if (topIcoMapView.getParent() != getMapLayout()) {
                getMapLayout().addView(topIcoMapView, getMapLayout().getChildCount() - 2);
            } else if (areaMapView != null) {
                areaMapView.postInvalidate();
            }
        } else {
            if (topIcoMapViewV2 == null) {
                topIcoMapViewV2 = new TopIcoMapViewV2(getContext2());
            }
            topIcoMapViewV2.setAreaInfoModel(areaInfoModel);
            topIcoMapViewV2.setMapDrawModel(drawModel);
            if (topIcoMapViewV2.getParent() != getMapLayout()) {
                getMapLayout().addView(topIcoMapViewV2, getMapLayout().getChildCount() - 2);
            } else if (areaMapView != null) {
                areaMapView.postInvalidate();
            }
        }
        getMapLayout().postInvalidate();
    }

    /**
     * The points view is built with the base presenter's map model as well as the shared draw
     * model. Hiding detaches it but keeps the instance for reuse.
     */
    private void togglePointsView(boolean show) {
        if (show) {
            if (mapPointsView == null) {
                mapPointsView = new MapPointsView(getContext2(), pointsModel, drawModel, basePresenter.getMapModel());
                mapPointsView.setGestureListener(pointGestureListener);
            }
            if (mapPointsView.getParent() != getMapLayout()) {
                getMapLayout().addView(mapPointsView);
            } else {
                mapPointsView.postInvalidate();
            }
        } else if (mapPointsView != null) {
            if (mapPointsView.getParent() == getMapLayout()) {
                getMapLayout().removeView(mapPointsView);
            }
        }
    }
}
