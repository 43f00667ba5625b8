/*
 * Builds a map controller chosen by the robot model string and manages three overlay views on its
 * layout: an area view, a top-icon view and a virtual-wall view. The views share three objects:
 * the draw state in mapConfig, the coordinate and style converter in mapSettings, and the wall
 * lists in vWallModel. setMode changes flags on that shared state and then adds or redraws the
 * overlays it needs. setAreaData and setVWallData load MapSets into the wall lists, and
 * handleVWallAction and removeUnsavedWalls change those lists after user actions. A wall whose vid
 * is "-1" counts as not yet saved, and phone-space points are turned back into map coordinates
 * through mapSettings.
 */
package com.obrinex.module.mapmanager_v1.presenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.bean.VWallAction;
import com.obrinex.basic_map_v2.bean.VirtualWall;
import com.obrinex.basic_map_v2.listener.MapDataListener;
import com.obrinex.basic_map_v2.listener.MapStateListener;
import com.obrinex.basic_map_v2.listener.VWallGestureListener;
import com.obrinex.basic_map_v2.listener2.BasicMapPresenter;
import com.obrinex.basic_map_v2.util.PolygonGeometry;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.basic_map_v2.model.MapDrawState;
import com.obrinex.basic_map_v2.model.VirtualWallData;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.basic_map_v2.view.VWallMapViewV2;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.module.mapmanager_v1.R;
import com.obrinex.module.mapmanager_v1.mode.MapMode;
import com.obrinex.module.mapmanager_v1.view.AreaMapView;
import com.obrinex.module.mapmanager_v1.view.AreaTypeMapView;
import com.obrinex.module.mapmanager_v1.view.AreaTypeMapViewV2;
import com.obrinex.module.mapmanager_v1.view.TopIcoMapView;
import com.obrinex.module.mapmanager_v1.view.TopIcoMapViewV2;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapEditPresenter implements MapDataListener {
    private BasicMapPresenter mapController;
    private MapDataConverter mapSettings;
    /**
     * Draw state passed into the area and top-icon views, so a flag changed here by setMode is
     * seen by whichever of them is attached.
     */
    private MapDrawState mapConfig;
    /**
     * Holds the virtual and forbidden wall lists plus currentWall and selectedWall; the same
     * instance is handed to every VWallMapViewV2 built here.
     */
    private VirtualWallData vWallModel;
    private VWallMapViewV2 vWallView;
    private VWallGestureListener gestureListener;
    private MapMode mode;
    private TopIcoMapView topIcoView;
    private AreaMapView areaView;
    private boolean topIcoVisible = false;
    private boolean areaVisible = false;
    /**
     * Model string from the constructor; it decides between the V1 and V2 area and top-icon view
     * classes.
     */
    private String layoutName = "";
    private static final String TAG = "c";

    private TopIcoMapViewV2 topIcoViewV2;

    private MapInfoV2 mapInfo;

    /**
     * The controller, its layout and the models must all exist before any show method runs,
     * because those methods read getMapLayout(), mapConfig and vWallModel.
     */
    public MapEditPresenter(MapBaseLayout container, String model) {
        layoutName = model;

        // The four listed models go through the overridable createController hook. Any other model
        // uses the builder with K850 flags, so "DK_850" gives standard=false, k850=true, and an
        // unknown model gives standard=true, k850=false.
        if ("DK_750".equals(model) || "DK_750_CN".equals(model) || "DK_781_PLUS".equals(model) || "DK_781_PLUS_CN".equals(model))
            mapController = createController(container);
        else
            mapController = new BasicMapPresenter.Builder(container).setStandardModel(!isModelK850(model)).setK850Model(isModelK850(model)).setExtraOption(true).build();

        setLayout(container);
        mapSettings = mapController.getMapModel();
        mapController.addListener(this);

        // Runs before any overlay can be created, since the view constructors receive mapConfig
        // and vWallModel.
        ensureModels();

        // getDimension returns the resource size already converted to pixels for this device.
        mapSettings.setStrokeWidth(container.getContext().getResources().getDimension(R.dimen.y268));
        mapSettings.getMapStyle().strokeScale = 1;
        mapSettings.getMapStyle().lineType = 1;
        mapSettings.getMapStyle().dashed = false;

        mapSettings.needsRefresh = true;
        mapSettings.getMapStyle().fillColor = Color.parseColor("#e4f1fd");
        mapSettings.getMapStyle().strokeColor = Color.parseColor("#5095e1");
    }

    /**
     * Plain builder with no model flags; used by the default createController.
     */
    private BasicMapPresenter createDefaultController(MapBaseLayout container) {
        return new BasicMapPresenter.Builder(container).build();
    }

    /**
     * Creates only what is missing, so a repeated call keeps existing walls and draw flags.
     */
    private void ensureModels() {
        if (mapConfig == null) {
            mapConfig = new MapDrawState();
        }
        if (vWallModel == null) {
            vWallModel = new VirtualWallData();
        }
    }

    /**
     * Exact, case-sensitive matches against four strings; a null model gives false.
     */
    private boolean isModelK850(String model) {
        return "DK_850".equals(model) || "DK_850_CN".equals(model) || "k850_cn_h_k850".equals(model) || "k850_ww_h_k850".equals(model);
    }

    public void setLayout(MapBaseLayout container) {
        this.mapController.initViews(container);
    }

    /**
     * Forwards the step index straight to the wall data; vWallModel exists from the constructor
     * onward.
     */
    public void setCurrentIndex(int i) {
        this.vWallModel.setCurrentType(i);
    }

    /**
     * Stored so that a wall view created later in showVWallView gets the same listener; an already
     * existing view is updated at once.
     */
    public void setGestureListener2(VWallGestureListener listener) {
        this.gestureListener = listener;
        if (vWallView != null) {
            vWallView.setGestureListener(listener);
        }
    }

    /**
     * The visible flag is stored and only decides whether overlays are cleared first; the view is
     * attached or redrawn in both cases. The view is built once, the first time this is called.
     */
    public void showAreaView(boolean visible) {
        areaVisible = visible;
        Log.e(TAG, "showAreaView: ");
        if (areaView == null) {
            if(!"DK_750".equals(layoutName) && !"DK_750_CN".equals(layoutName) && !"DK_781_PLUS".equals(layoutName) && !"DK_781_PLUS_CN".equals(layoutName))
                areaView = new AreaTypeMapViewV2(getMapLayout().getContext(), mapConfig, mapSettings);
            else
                areaView = new AreaTypeMapView(getMapLayout().getContext(), mapConfig, mapSettings);
        }
        if (visible) {
            clearOverlays();
        }

        // Re-adding a view that already has a parent would throw, so an attached view is only
        // redrawn. Insertion at index 2 needs at least two children already in the layout, and it
        // places the area view above those two in drawing order.
        if (areaView.getParent() != getMapLayout()) {
            getMapLayout().addView(areaView, 2);
        } else {
            areaView.postInvalidate();
        }
        getMapLayout().postInvalidate();
    }

    /**
     * Uses the same four-model split as showAreaView to pick the V1 or V2 icon view. It is
     * appended at the current child count, so it draws above every overlay already present.
     */
    public void showTopIcon() {
        if ("DK_750".equals(layoutName) || "DK_750_CN".equals(layoutName) || "DK_781_PLUS".equals(layoutName) || "DK_781_PLUS_CN".equals(layoutName)) {
            if (topIcoView == null) {
                topIcoView = new TopIcoMapView(getMapLayout().getContext(), mapConfig, mapSettings);
            }
            if (topIcoView.getParent() != getMapLayout()) {
                getMapLayout().addView(topIcoView, getMapLayout().getChildCount());
            } else {
                topIcoView.postInvalidate();
            }
        } else {
            if (topIcoViewV2 == null) {
                topIcoViewV2 = new TopIcoMapViewV2(getMapLayout().getContext(), mapConfig, mapSettings);
            }

            if (topIcoViewV2.getParent() != getMapLayout()) {
                getMapLayout().addView(topIcoViewV2, getMapLayout().getChildCount());
            } else {
                topIcoViewV2.postInvalidate();
            }
        }
        getMapLayout().postInvalidate();
    }


    /**
     * Skips creating a view when there is nothing to show: no virtual or forbidden walls, no
     * editing in progress, and a mode other than AREA_TYPE_SELETE. setMode stores the mode before
     * calling here, so the new mode is the one checked.
     */
    protected synchronized void showVWallView() {
        if (vWallModel.virtualWalls.isEmpty() && vWallModel.forbidWalls.isEmpty() && !vWallModel.isWallEditing() && mode != MapMode.AREA_TYPE_SELETE) {
            return;
        }
        // A view that was detached from the layout is replaced by a new one bound to the current
        // vWallModel, and the stored gesture listener is reapplied to it.
        if (vWallView == null || vWallView.getParent() != getMapLayout()) {
            vWallView = new VWallMapViewV2(getMapLayout().getContext(), vWallModel, mapSettings);
            vWallView.setGestureListener(gestureListener);
        }

        // After the step above, a newly created view has no parent and is appended; an attached
        // one is only redrawn.
        if (vWallView.getParent() != getMapLayout()) {
            getMapLayout().addView(vWallView);
        } else {
            vWallView.postInvalidate();
        }
        getMapLayout().postInvalidate();
    }

    /**
     * The ADD and UPDATE branches call vWallView.postInvalidate(), so they need the wall view to
     * have been created. DELETE clears state without a redraw.
     */
    public void handleVWallAction(VWallAction actionm, boolean isConfirmChoose, String vid) {
        if (actionm == VWallAction.ADD_VWALL) {
            if (isConfirmChoose) {
                vWallModel.setWallDeleting(false);
                // On a confirmed add, a non-empty server vid replaces the wall's vid, for example
                // "-1" becomes "7". Clearing currentWall afterwards ends the add either way.
                if (!TextUtils.isEmpty(vid) && null != vWallModel.currentWall) {
                    vWallModel.currentWall.setVid(vid);
                }
                vWallModel.currentWall = null;
            }
            vWallView.postInvalidate();
        } else if (actionm == VWallAction.UPDATE_VWALL) {

            if (isConfirmChoose) {
                // A confirmed update with a selection makes that wall editable in the view; with
                // no selection it ends the current edit instead.
                if (null != vWallModel.selectedWall) {
                    vWallView.setCanEditVWall(vWallModel.selectedWall);
                    vWallModel.selectedWall = null;
                } else {
                    vWallModel.setWallDeleting(false);
                    vWallModel.currentWall = null;
                }
            } else {
                vWallModel.selectedWall = null;
            }
            vWallView.postInvalidate();

        } else if (actionm == VWallAction.DELETE_VWALL) {
            if (isConfirmChoose) {
                vWallModel.setWallDeleting(false);
                vWallModel.currentWall = null;
            }
        } else if (actionm == VWallAction.CANCEL_VWALL) {
            if (vWallModel == null)
                return;
            if (vWallModel.currentWall == null)
                return;
            // Only a wall that was never saved (vid "-1") is dropped from both lists. A saved wall
            // keeps its place and only loses its current-wall status.
            if ("-1".equals(vWallModel.currentWall.getVid())) {
                if (vWallModel.virtualWalls != null && vWallModel.virtualWalls.size() > 0) {
                    if (vWallModel.virtualWalls.contains(vWallModel.currentWall)) {
                        vWallModel.virtualWalls.remove(vWallModel.currentWall);
                    }
                }
                if (vWallModel.forbidWalls != null && vWallModel.forbidWalls.size() > 0) {
                    if (vWallModel.forbidWalls.contains(vWallModel.currentWall)) {
                        vWallModel.forbidWalls.remove(vWallModel.currentWall);
                    }
                }
            }
            // All three editing flags are reset so the view leaves drawing, editing and deleting
            // states together.
            vWallModel.currentWall = null;
            vWallModel.setWallDeleting(false);
            vWallModel.setWallDrawing(false);
            vWallModel.setWallEditing(false);
        }
    }


    /**
     * Key 0 holds virtual walls and key 1 forbidden walls. An empty or null list adds no key, so
     * empty models give an empty map, and each value comes from the list's clone().
     */
    public HashMap<Integer, List<VirtualWall>> getVirtualWalls() {
        HashMap<Integer, List<VirtualWall>> virtualWallsMap = new HashMap<>();
        if (vWallModel.virtualWalls != null && vWallModel.virtualWalls.size() > 0) {
            List<VirtualWall> value = (List<VirtualWall>) vWallModel.virtualWalls.clone();
            virtualWallsMap.put(0, value);
        }
        if (vWallModel.forbidWalls != null && vWallModel.forbidWalls.size() > 0) {
            List<VirtualWall> value = (List<VirtualWall>) vWallModel.forbidWalls.clone();
            virtualWallsMap.put(1, value);
        }

        return virtualWallsMap;
    }

    /**
     * Protected hook used by the constructor for the four listed models; a subclass can return a
     * differently built controller.
     */
    protected BasicMapPresenter createController(MapBaseLayout container) {
        return createDefaultController(container);
    }


    /**
     * Converts each phone-space point with toMapX and toMapY, and the int cast truncates toward
     * zero, so 12.7 becomes 12. The list is stored on the wall before returning it; with no
     * current wall, null is returned and nothing is stored.
     */
    public VirtualWall getEditingVWall() {
        ArrayList<SinglePos> pointList = new ArrayList<>();
        if (vWallModel.currentWall != null) {
            for (int i = 0; i < vWallModel.currentWall.getPoints().size(); i++) {
                PhonePosition pos = (PhonePosition) vWallModel.currentWall.getPoints().get(i);
                pointList.add(new SinglePos((int) mapSettings.toMapX(pos.getX()), (int) mapSettings.toMapY(pos.getY())));
            }
            vWallModel.currentWall.setSinglePosList(pointList);
        }
        return vWallModel.currentWall;
    }

    public MapDataConverter getMapSettings() {
        return mapSettings;
    }

    /**
     * Comes from the controller, so it is valid only after setLayout has run initViews.
     */
    public MapBaseLayout getMapLayout() {
        return this.mapController.getLayout();
    }

    /**
     * Same conversion as getEditingVWall, but for any wall. A null wall gives an empty list and
     * nothing is stored.
     */
    public ArrayList<SinglePos> convertToSinglePos(VirtualWall vWall) {
        ArrayList<SinglePos> singleList = new ArrayList<>();
        if (vWall != null) {
            for (PhonePosition pos : vWall.getPoints()) {
                singleList.add(new SinglePos((int) mapSettings.toMapX(pos.getX()), (int) mapSettings.toMapY(pos.getY())));
            }

            vWall.setSinglePosList(singleList);
        }

        return singleList;
    }

    /**
     * Stores the set in the shared draw state and refreshes only overlays that already exist. The
     * stored areaVisible is passed back in, so a visible area view clears overlays again.
     */
    public void handleAreaData(MapSet areaMapSet) {
        Log.e(TAG, "handleAreaData: ");
        mapConfig.setMapSet(areaMapSet);
        if (areaView != null) {
            this.showAreaView(areaVisible);
        }
        if (topIcoView != null) {
            this.showTopIcon();
        }
        if (topIcoViewV2 != null) {
            this.showTopIcon();
        }
    }

    /**
     * The touch point is converted with PolygonGeometry.toMapPos before it reaches the controller;
     * a down event adds a position.
     */
    public void onPointDown(SinglePos pos) {
        SinglePos offsetSinglePos = PolygonGeometry.toMapPos(pos);
        mapController.addPosition(offsetSinglePos);
    }

    /**
     * An up event uses the same conversion but sets the robot position instead.
     */
    public void onPointUp(SinglePos pos) {
        SinglePos offsetSinglePos = PolygonGeometry.toMapPos(pos);
        mapController.setRobotPosition(offsetSinglePos);
    }

    @Override
    public void onDrawModelChanged(MapDataConverter mapDataConverter) {

    }

    @Override
    public void onMapCleared() {

    }

    public void onMapInfo(MapInfo mapInfo) {

    }

    /**
     * Keeps the info and has the controller draw it.
     */
    public void setMapInfo(MapInfoV2 mapinfo) {
        mapInfo = mapinfo;
        mapController.showMapInfoV2(mapinfo);
    }

    /**
     * A null set, missing subsets or zero subsets clears forbidden walls and the current wall.
     * setMode(mode) is then reapplied to refresh the overlays, but only when both a wall view and
     * a mode exist.
     */
    public void setAreaData(MapSet mapSet) {
        if (null == mapSet || mapSet.getSubsets() == null || mapSet.getSubsets().size() == 0) {
            vWallModel.forbidWalls.clear();
            vWallModel.currentWall = null;
            if (null != vWallView && null != mode)
                this.setMode(mode);
            return;
        }

        // The forbidden walls are rebuilt from the set using mapSettings for coordinate
        // conversion, and then the wall view is shown.
        vWallModel.forbidMapSet = mapSet;
        vWallModel.buildForbidWalls(mapSettings);
        showVWallView();
    }

    /**
     * Same rules as setAreaData, applied to the virtual wall list and virtualMapSet.
     */
    public void setVWallData(MapSet mapSet) {
        Log.e(TAG, "handleVWallData: ");
        if (null == mapSet || mapSet.getSubsets() == null || mapSet.getSubsets().size() == 0) {
            vWallModel.virtualWalls.clear();
            vWallModel.currentWall = null;
            if (null != vWallView && null != mode)
                this.setMode(mode);
            return;
        }

        vWallModel.virtualMapSet = mapSet;
        vWallModel.buildVirtualWalls(mapSettings);
        showVWallView();
    }

    /**
     * A virtual wall counts as unsaved when its vid is "-1" or it is in edit mode; a forbidden
     * wall counts only when its vid is "-1". Vids "3" and "-1" give true, while a lone saved wall
     * in edit mode gives true only in the virtual list.
     */
    public boolean hasUnsavedWalls() {
        if (vWallModel != null) {
            if (vWallModel.virtualWalls != null && vWallModel.virtualWalls.size() > 0) {
                for (VirtualWall wall : vWallModel.virtualWalls) {
                    //新增或者编辑修改的
                    if ("-1".equals(wall.getVid()) || wall.isEditMode()) {
                        return true;
                    }
                }
            }
            if (vWallModel.forbidWalls != null && vWallModel.forbidWalls.size() > 0) {
                for (VirtualWall wall : vWallModel.forbidWalls) {
                    if ("-1".equals(wall.getVid())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Delegates to the view's addNewWall; nothing happens before the wall view exists.
     */
    public void clearVWallSelection() {
        if (vWallView != null) {
            vWallView.addNewWall();
        }
    }

    /**
     * Keeps only walls whose vid is not "-1", so vids ["3","-1","5"] leave ["3","5"]. Saved walls
     * in edit mode stay. The filtered copy is written back with clear and addAll, so the same list
     * objects, which the wall view reads through vWallModel, stay in place.
     */
    public void removeUnsavedWalls() {
        if (vWallModel != null) {
            if (vWallModel.virtualWalls != null && vWallModel.virtualWalls.size() > 0) {
                CopyOnWriteArrayList<VirtualWall> newSetWall = new CopyOnWriteArrayList<>();
                for (VirtualWall wall : vWallModel.virtualWalls) {
                    if (!"-1".equals(wall.getVid())) {
                        newSetWall.add(wall);
                    }
                }
                vWallModel.virtualWalls.clear();
                vWallModel.virtualWalls.addAll(newSetWall);
            }

            if (vWallModel.forbidWalls != null && vWallModel.forbidWalls.size() > 0) {
                CopyOnWriteArrayList<VirtualWall> newSetWall = new CopyOnWriteArrayList<>();

                for (VirtualWall wall : vWallModel.forbidWalls) {
                    if (!"-1".equals(wall.getVid())) {
                        newSetWall.add(wall);
                    }
                }
                vWallModel.forbidWalls.clear();
                vWallModel.forbidWalls.addAll(newSetWall);
            }
        }
        if (vWallView != null)
            vWallView.postInvalidate();
    }

    /**
     * modeType must be non-null because name() is called on it. The mode is stored before the
     * switch so that showVWallView, setAreaData and setVWallData see or reapply the new value.
     */
    public void setMode(MapMode modeType) {
        EcoLogger.log("========>", modeType.name());

        this.mode = modeType;

        switch (modeType) {
            // Area mode uses fit mode 0, wipes the draw state, turns its interaction flags off and
            // stops wall drawing. The area view is then attached without clearing overlays a
            // second time.
            case AREA:
                clearOverlays();

                mapConfig.setMode(0);
                mapSettings.setFitMode(mapConfig.getMode());
                mapConfig.clearAll();
                mapSettings.setShowPhone(true);
                mapSettings.setLoaded(true);
                mapConfig.setLocked(false);
                mapConfig.setEditable(false);
                mapConfig.setVisible(false);
                mapConfig.setForced(false);
                mapConfig.setEnabled(false);

                mapSettings.getMapStyle().highlightSelected = true;
                vWallModel.setWallDrawing(false);
                vWallModel.setWallEditing(false);
                mapConfig.setFinished(false);
                mapConfig.setDirty(true);
                showAreaView(false);
                break;
            // Same state as AREA, but the wall and top-icon overlays are also brought back on top.
            case AREA_DEFAULT:
                clearOverlays();

                mapConfig.setMode(0);

                mapSettings.setFitMode(mapConfig.getMode());

                mapConfig.clearAll();

                mapSettings.setShowPhone(true);

                mapSettings.setLoaded(true);
                mapConfig.setLocked(false);
                mapConfig.setEditable(false);

                mapConfig.setVisible(false);
                mapConfig.setForced(false);
                mapConfig.setEnabled(false);

                mapSettings.getMapStyle().highlightSelected = true;

                vWallModel.setWallDrawing(false);
                vWallModel.setWallEditing(false);
                mapConfig.setFinished(false);
                mapConfig.setDirty(true);
                showAreaView(false);
                showVWallView();
                showTopIcon();
                break;
            // Fit mode 1 with wall drawing on and editing off; the map is marked not loaded, and
            // all three overlays are re-shown after clearing.
            case VWALL_EDITING:
                clearOverlays();

                mapConfig.setMode(1);
                mapSettings.setFitMode(mapConfig.getMode());
                mapSettings.setLoaded(false);
                vWallModel.setWallEditing(false);
                vWallModel.setWallDrawing(true);
                mapConfig.setEditable(false);
                mapConfig.setFinished(false);
                mapConfig.setEnabled(false);
                showAreaView(false);
                showVWallView();
                showTopIcon();
                break;
            // Editing on and drawing off with the wall model enabled. No overlays are cleared, so
            // the views already attached stay in place.
            case VWALL_DRAWING_RECT:
                mapConfig.setMode(1);
                mapSettings.setFitMode(mapConfig.getMode());
                vWallModel.setWallEditing(true);
                vWallModel.setWallDrawing(false);
                vWallModel.setEnabled(true);
                mapConfig.setEditable(false);
                mapConfig.setEnabled(false);
                showVWallView();
                showTopIcon();
                break;
            // Same as the rectangle case but with the wall model disabled, and the fit mode is
            // left as it was.
            case VWALL_DRAWING_LINE:
                vWallModel.setWallEditing(true);
                vWallModel.setWallDrawing(false);
                vWallModel.setEnabled(false);
                mapConfig.setEditable(false);
                mapConfig.setEnabled(false);
                showVWallView();
                showTopIcon();
                break;
            // Only flags change here; no view is added or redrawn.
            case AI_VWALL_EDITING:
                mapSettings.setLoaded(false);
                vWallModel.setWallEditing(false);
                vWallModel.setWallDrawing(true);
                break;
            // Enables selection on the draw state. showAreaView(true) clears overlays before
            // attaching the area view.
            case AREA_TYPE_SELETE:
                mapConfig.setMode(0);
                mapSettings.setFitMode(this.mapConfig.getMode());
                mapConfig.clearAll();
                mapSettings.setLoaded(true);
                mapConfig.setEditable(false);
                mapConfig.setEnabled(true);
                mapConfig.setLocked(false);
                mapConfig.setForced(false);
                mapConfig.setSelected(true);
                mapSettings.getMapStyle().highlightSelected = true;
                mapConfig.setFinished(false);
                mapConfig.setDirty(true);
                showAreaView(true);
                break;
            // The divide and merge cases change only draw flags and block visibility and attach no
            // views, so they rely on overlays already present.
            case AREA_DIVIDE_SELECT:
                mapConfig.clearAll();
                mapConfig.setMarked(false);
                mapConfig.setSelected(true);
                mapConfig.setEnabled(true);
                mapConfig.setLocked(false);
                mapConfig.setVisible(false);
                mapSettings.setShowBlock(false);
                mapSettings.setLoaded(true);
                mapConfig.setFinished(false);
                break;
            case AREA_DIVIDE_DRAWING:
                mapConfig.setMarked(true);
                mapConfig.setSelected(false);
                mapConfig.setEnabled(false);
                mapConfig.setLocked(false);
                mapConfig.setVisible(true);
                mapSettings.setShowBlock(false);
                mapSettings.setLoaded(true);
                mapConfig.setFinished(false);
                break;
            case AREA_MERGE_SELECT:
                mapConfig.clearAll();
                mapConfig.setMarked(false);
                mapConfig.setSelected(false);
                mapConfig.setEnabled(true);
                mapConfig.setLocked(false);
                mapConfig.setVisible(false);
                mapSettings.setShowBlock(true);
                mapSettings.setLoaded(true);
                mapConfig.setFinished(false);
                break;
        }

    }

    /**
     * Delegates to the controller's attachViews; protected so a subclass can change what clearing
     * means.
     */
    protected void clearOverlays() {
        this.mapController.attachViews();
    }

    /**
     * Removes the view only while it is attached. The instance is kept, so a later showAreaView
     * re-adds the same view.
     */
    public void hideAreaView() {
        if (null != areaView && areaView.getParent() == getMapLayout()) {
            getMapLayout().removeView(areaView);
        }
    }

    /**
     * Has no effect before the area view exists; passing null detaches the listener.
     */
    public void setAreaListener(MapStateListener listener) {
        if (null != areaView)
            areaView.setListener(listener);
    }


}
