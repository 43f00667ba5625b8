/*
 * Wraps a BasicMapPresenter and layers the map manager's overlay views on its layout: an area
 * view, a top icon view and a virtual wall view. Map data enters through setMapInfo,
 * handleAreaData, handleVWallData and setAreaData. These store it in three models: mapData, the
 * basic presenter's draw model; mapModel, which holds areas; and vWallData, which holds walls and
 * no-go zones. Each then redraws the matching overlay. setMapMode sets the selection, drawing and
 * visibility flags across those models for each editing state. The wall helpers convert drawn
 * screen points to map coordinates and track unsaved walls, which carry vid "-1". Many choices of
 * presenter and view class branch on the model name passed to the constructor.
 */
package com.obrinex.module.mapmanager_v1.presenter;

import android.graphics.Color;
import android.text.TextUtils;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.bean.VWallAction;
import com.obrinex.basic_map_v2.bean.VirtualWall;
import com.obrinex.basic_map_v2.listener.MapStateListener;
import com.obrinex.basic_map_v2.model.MapConfig;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.basic_map_v2.model.PathModel;
import com.obrinex.basic_map_v2.presenter.BasicMapPresenter;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.basic_map_v2.view.VWallMapViewV2;
import com.obrinex.module.mapmanager_v1.AppResources;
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

import gesture.GestureListener;
import listener.MapLayerListener;
import logging.ErrorLogger;
import logging.Logger;
import app.geometry.GeometryUtils;

public class MapPresenter implements MapLayerListener {
    private static final String TAG = "c";

    private BasicMapPresenter mapPresenter;
    /**
     * Draw model owned by the basic presenter. Every overlay built here is given this same object,
     * so the style set in the constructor lives on it.
     */
    private MapDrawModel mapData;
    /**
     * Holds the area MapSet and the area display flags (type, selection, labels, icons, divide
     * line). It is created in initModels and handed to the area and top icon views.
     */
    private PathModel mapModel;
    /**
     * Holds the virtual walls, the no-go walls (forbidWalls), the wall being drawn (currentWall),
     * the selected wall and the draw, edit and rect flags, and is shared with the wall view.
     */
    private MapConfig vWallData;
    private MapInfoV2 currentMapInfo;
    private boolean isDirty = false;

    private VWallMapViewV2 vWallView;
    private AreaMapView areaView;
    private TopIcoMapView topIconView;
    private TopIcoMapViewV2 topIconViewV2;

    /**
     * Kept so that a wall view recreated later in showVWall gets the same listener.
     */
    private GestureListener gestureListener;

    /**
     * The mode from the last setMapMode call, null before the first one. showVWall and the
     * empty-data paths of setAreaData and handleVWallData read it.
     */
    private MapMode mapMode;

    /**
     * The last flag given to showAreaView. handleAreaData reuses it so new data redraws without
     * changing visibility.
     */
    private boolean areaVisible = false;
    private String modelName;

    public MapPresenter(MapBaseLayout layout, String modelName) {
        this.modelName = modelName;
        // Four names (DK_750, DK_781_PLUS and their _CN forms) go through the overridable
        // createPresenter, which by default builds with no options. All other names get the option
        // builder. The same four names later select AreaTypeMapView and TopIcoMapView over their
        // V2 forms.
        if ("DK_750".equals(modelName)
                || "DK_750_CN".equals(modelName)
                || "DK_781_PLUS".equals(modelName)
                ||"DK_781_PLUS_CN".equals(modelName)) {
            mapPresenter = createPresenter(layout);
        }else {
            BasicMapPresenter.Builder builder = new BasicMapPresenter.Builder(layout);
            // the primary and secondary options are always opposites, chosen by isDk850Model; the extra one is
            // always on.
            builder.setPrimaryOption(!isDk850Model(modelName));
            builder.setSecondaryOption(isDk850Model(modelName));
            builder.setExtraOption(true);
            mapPresenter=builder.build();
        }
        bindLayout(layout);
        mapData = mapPresenter.getDrawModel();
        mapPresenter.addListener(this);
        // Must run before anything touches mapModel or vWallData. Every handler below dereferences
        // them without a null check.
        initModels();
        // getDimension returns the resource value already converted to pixels.
        mapData.setMapSize(layout.getContext().getResources().getDimension(AppResources.dimen.y268));
        // These style values are written onto the shared draw model: scale 1, a width-1 solid
        // line, styleEnabled, and the parsed fill and stroke colors.
        mapData.getStyle().scale = 1.0F;
        mapData.getStyle().lineWidth = 1;
        mapData.getStyle().dashed = false;
        mapData.styleEnabled=true;
        mapData.getStyle().fillColor = Color.parseColor("#e4f1fd");
        mapData.getStyle().strokeColor = Color.parseColor("#5095e1");

    }

    /**
     * Subclass hook used only for the four names above.
     */
    protected BasicMapPresenter createPresenter(MapBaseLayout layout) {
        return createDefaultPresenter(layout);
    }

    private BasicMapPresenter createDefaultPresenter(MapBaseLayout layout) {
        BasicMapPresenter.Builder builder = new BasicMapPresenter.Builder(layout);
        return builder.build();
    }

    /**
     * The null checks keep existing models, so a second call replaces nothing.
     */
    private void initModels() {
        if (mapModel == null) {
            mapModel = new PathModel();
        }
        if (vWallData == null) {
            vWallData = new MapConfig();
        }
    }

    /**
     * Exact, case-sensitive match against four names. For these, the builder gets the secondary
     * option instead of the primary.
     */
    private boolean isDk850Model(String modelName) {
        if ("DK_850".equals(modelName)
                || "DK_850_CN".equals(modelName)
                || "k850_cn_h_k850".equals(modelName)
                || "k850_ww_h_k850".equals(modelName)
        ) {
            return true;
        }
        return false;
    }

    public void bindLayout(MapBaseLayout mapLayout) {
        mapPresenter.bindLayout(mapLayout);
    }

    public void setVWallType(int vWallType) {
        vWallData.setType(vWallType);
    }

    /**
     * b true is the success path; VWallPresenter passes true from onUploadSuccess. Each action
     * ends adding or editing on its own terms.
     */
    public void handleVWallAction(VWallAction action, boolean b, String vid) {
        if (action == VWallAction.ADD_VWALL) {
            if (b) {
                vWallData.setAdding(false);
                // On a successful add, the given vid is stamped on the just-drawn wall and the
                // wall stops being current. An empty vid leaves the wall's own vid unchanged.
                if (!TextUtils.isEmpty(vid) && vWallData.currentWall != null) {
                    vWallData.currentWall.setVid(vid);
                }
                vWallData.currentWall = null;
            }
            vWallView.postInvalidate();
        } else if (action == VWallAction.UPDATE_VWALL) {
            if (b) {
                // On success, a selected wall is handed back to the view as editable and then
                // deselected. Without a selection, any in-progress add ends. With b false, only
                // the selection is dropped and the vid is never used.
                VirtualWall wall = vWallData.selectedWall;
                if (wall != null) {
                    vWallView.setCanEditVWall(wall);
                    vWallData.selectedWall = null;
                } else {
                    vWallData.setAdding(false);
                    vWallData.currentWall = null;
                }
            } else {
                vWallData.selectedWall = null;
            }
            vWallView.postInvalidate();
        } else if (action == VWallAction.DELETE_VWALL) {
            // A successful delete only ends adding. This branch requests no redraw.
            if (b) {
                vWallData.setAdding(false);
                vWallData.currentWall = null;
            }
        } else if (action == VWallAction.CANCEL_VWALL) {
            if (vWallData == null) return;
            if (vWallData.currentWall == null) return;
            // walls with vid "-1" were never saved on the robot
            if (("-1").equals(vWallData.currentWall.getVid())) {

                // An unsaved wall is removed from whichever list holds it. A wall with a real vid
                // stays in its list, and only the drawing state below is reset.
                if (vWallData.virtualWalls != null && vWallData.virtualWalls.size() > 0
                        && vWallData.virtualWalls.contains(vWallData.currentWall)) {
                    vWallData.virtualWalls.remove(vWallData.currentWall);
                }

                if (vWallData.forbidWalls != null && vWallData.forbidWalls.size() > 0
                        && vWallData.forbidWalls.contains(vWallData.currentWall)) {
                    vWallData.forbidWalls.remove(vWallData.currentWall);
                }
            }
            // Runs for saved and unsaved walls alike: no current wall, and adding, editing and
            // draw mode all off.
            vWallData.currentWall = null;
            vWallData.setAdding(false);
            vWallData.setEditable(false);
            vWallData.setDrawMode(false);
        }
    }

    /**
     * Key 0 holds the virtual walls and key 1 the no-go areas, each as returned by clone(). A key is
     * missing when its list is null or empty, so an empty map means no walls.
     */
    public HashMap<Integer, List<VirtualWall>> getVWalls() {
        HashMap<Integer, List<VirtualWall>> map = new HashMap<>();

        if (vWallData.virtualWalls != null && vWallData.virtualWalls.size() > 0) {
            List list = (List) vWallData.virtualWalls.clone();
            map.put(0, list);
        }

        if (vWallData.forbidWalls != null && vWallData.forbidWalls.size() > 0) {
            List list = (List) vWallData.forbidWalls.clone();
            map.put(1, list);
        }

        return map;
    }

    /**
     * Stores the listener for future wall views and applies it at once if a wall view exists.
     */
    public void setGestureListener2(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
        if (vWallView != null) {
            vWallView.setGestureListener(gestureListener);
        }
    }

    /**
     * Creates the area view on first use, picking the class by model name. show=true first calls
     * clearLayout. The view is inserted at child index 2, above the first two children, and
     * ViewGroup.addView requires at least two children to be present. If it is already attached,
     * it is only redrawn.
     */
    public void showAreaView(boolean show) {
        areaVisible = show;
        ErrorLogger.log(TAG, "showAreaView: ");
        if (areaView == null) {
            if ("DK_750".equals(modelName)
                    || "DK_750_CN".equals(modelName)
                    || "DK_781_PLUS".equals(modelName)
                    || "DK_781_PLUS_CN".equals(modelName)) {
                areaView = new AreaTypeMapView(getLayout().getContext(), mapModel, mapData);
            }else {
                areaView = new AreaTypeMapViewV2(getLayout().getContext(), mapModel, mapData);
            }
        }
        if (show) {
            clearLayout();
        }
        if (areaView.getParent() != getLayout()) {
            getLayout().addView(areaView, 2);
        } else {
            areaView.postInvalidate();
        }
        getLayout().postInvalidate();
    }

    /**
     * Exactly one of the two top icon fields is ever set, chosen by model name. It is appended at
     * getChildCount(), which puts it on top of everything already attached, or only redrawn if it
     * is already there.
     */
    public void showTopIcon() {
        if ("DK_750".equals(modelName)
                || "DK_750_CN".equals(modelName)
                || "DK_781_PLUS".equals(modelName)
                ||"DK_781_PLUS_CN".equals(modelName)) {
            if (topIconView == null) {
                topIconView = new TopIcoMapView(getLayout().getContext(), mapModel, mapData);
            }
            if (topIconView.getParent() != getLayout()) {
                getLayout().addView(topIconView, getLayout().getChildCount());
            } else {
                topIconView.postInvalidate();
            }
        }else {
            if (topIconViewV2 == null) {
                topIconViewV2 = new TopIcoMapViewV2(getLayout().getContext(), mapModel, mapData);
            }

            if (topIconViewV2.getParent() != getLayout()) {
                getLayout().addView(topIconViewV2, getLayout().getChildCount());
            } else {
                topIconViewV2.postInvalidate();
            }
        }

        getLayout().postInvalidate();
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onMapUpdated(MapDrawModel mapDrawModel) {

    }

    /**
     * The wall view is skipped only when both wall lists are empty, nothing is being drawn and the
     * mode is not AREA_TYPE_SELETE. For example, empty lists in mode AREA do nothing, while the
     * same empty lists in AREA_TYPE_SELETE still attach the view. Both lists must be non-null
     * here.
     */
    protected synchronized void showVWall() {
        if (!(vWallData.virtualWalls.isEmpty() && vWallData.forbidWalls.isEmpty()
                && !vWallData.isDrawing() && mapMode != MapMode.AREA_TYPE_SELETE)) {
            // A view that is no longer a child of this layout is replaced by a new one rather than
            // re-added. The new view gets the stored gesture listener and is attached just below.
            if (vWallView == null || vWallView.getParent() != getLayout()) {
                vWallView = new VWallMapViewV2(getLayout().getContext(), vWallData, mapData);
                vWallView.setGestureListener(gestureListener);
            }

            if (vWallView.getParent() != getLayout()) {
                getLayout().addView(vWallView);
            } else {
                vWallView.postInvalidate();
            }
            getLayout().postInvalidate();
        }
    }

    /**
     * Screen points become map coordinates through mapData, and the int cast truncates toward
     * zero: a toMapX of 12.7 gives 12, and -3.9 gives -3. The list is also stored on the wall. A
     * null wall gives an empty list.
     */
    public ArrayList<SinglePos> convertPoints(VirtualWall vw) {
        ArrayList<SinglePos> list = new ArrayList<>();
        if (vw != null) {
            for (PhonePosition phonePosition : vw.getPoints()) {
                int x = (int) mapData.toMapX(phonePosition.getX());
                int y = (int) mapData.toMapY(phonePosition.getY());
                SinglePos pos = new SinglePos(x, y);
                list.add(pos);
            }
            vw.setSinglePosList(list);
        }
        return list;
    }

    /**
     * Same conversion for the wall being drawn. It returns currentWall, which may be null, with
     * its SinglePosList rebuilt.
     */
    public VirtualWall getVirtualWall() {
        ArrayList<SinglePos> list = new ArrayList<>();
        if (vWallData.currentWall != null) {
            for (int i = 0; i < vWallData.currentWall.getPoints().size(); i++) {
                PhonePosition phonePosition = vWallData.currentWall.getPoints().get(i);
                int x = (int) mapData.toMapX(phonePosition.getX());
                int y = (int) mapData.toMapY(phonePosition.getY());
                SinglePos pos = new SinglePos(x, y);
                list.add(pos);
            }
            vWallData.currentWall.setSinglePosList(list);
        }
        return vWallData.currentWall;
    }

    public MapDrawModel getMapData() {
        return mapData;
    }

    public MapBaseLayout getLayout() {
        return mapPresenter.getLayout();
    }

    /**
     * Stores the set, then redraws only the overlays already created, keeping the current area
     * visibility. When areaVisible is true, that redraw resets the layout again.
     */
    public void handleAreaData(MapSet mapSet) {
        ErrorLogger.log(TAG, "handleAreaData: ");
        mapModel.setMapSet(mapSet);
        if (areaView != null) {
            showAreaView(areaVisible);
        }
        if (topIconView != null) {
            showTopIcon();
        }
        if (topIconViewV2 != null) {
            showTopIcon();
        }
    }

    /**
     * The position passes through GeometryUtils.convertPos and is then set as the charge position
     * on the basic presenter.
     */
    public void addPosition(SinglePos pos) {
        pos = GeometryUtils.convertPos(pos);
        mapPresenter.setChargePosition(pos);
    }

    public void removePosition(SinglePos pos) {
        pos = GeometryUtils.convertPos(pos);
        // Same conversion, but the result is set as the robot position.
        mapPresenter.setRobotPosition(pos);
    }

    public void onMapInfo(MapInfo mapInfo) {

    }

    public void setMapInfo(MapInfoV2 mapInfo) {
        // The reference is kept and also handed to the basic presenter to draw.
        currentMapInfo = mapInfo;
        mapPresenter.handleMapDataV2(mapInfo);
    }

    /**
     * Null, missing or empty subsets clear the no-go list and the current wall. The current mode
     * is then re-applied to redraw, but only once a wall view exists and a mode is set.
     */
    public void setAreaData(MapSet areaData) {
        if (areaData == null || areaData.getSubsets() == null || areaData.getSubsets().size() == 0) {
            vWallData.forbidWalls.clear();
            vWallData.currentWall = null;
            if (vWallView != null && mapMode != null) {
                setMapMode(mapMode);
            }
        } else {
            // The set is stored and parseNoGoWalls runs against the draw model. showVWall then
            // attaches or redraws the wall view.
            vWallData.forbidMapSet = areaData;
            vWallData.parseNoGoWalls(mapData);
            showVWall();
        }
    }

    /**
     * The parameter shadows the field, so this.vWallData is the wall model and the bare name is
     * the incoming set. The rules match setAreaData, applied to virtual walls.
     */
    public void handleVWallData(MapSet vWallData) {
        ErrorLogger.log(TAG, "handleVWallData: ");
        if (vWallData == null || vWallData.getSubsets() == null || vWallData.getSubsets().size() == 0) {
            this.vWallData.virtualWalls.clear();
            this.vWallData.currentWall = null;
            if (vWallView != null && mapMode != null) {
                setMapMode(mapMode);
            }
        } else {
            this.vWallData.virtualMapSet = vWallData;
            this.vWallData.parseVWalls(mapData);
            showVWall();
        }
    }

    /**
     * True if any virtual wall is unsaved (vid "-1") or in edit mode, or any no-go wall is
     * unsaved. Edit mode counts only for virtual walls.
     */
    public boolean hasPendingVWall() {
        boolean b = false;

        if (vWallData != null && vWallData.virtualWalls != null && vWallData.virtualWalls.size() > 0) {
            for (VirtualWall virtualWall : vWallData.virtualWalls) {
                if (("-1").equals(virtualWall.getVid()) || virtualWall.isEditMode()) {
                    b = true;
                    break;
                }
            }
        }

        if (vWallData != null && vWallData.forbidWalls != null && vWallData.forbidWalls.size() > 0) {
            for (VirtualWall virtualWall : vWallData.forbidWalls) {
                if (("-1").equals(virtualWall.getVid())) {
                    b = true;
                    break;
                }
            }
        }

        return b;
    }

    public void refreshVWall() {
        if (vWallView != null) {
            vWallView.addNewWall();
        }
    }

    /**
     * Keeps only walls whose vid is not "-1". The lists are refilled in place rather than
     * replaced, so vWallData keeps the same list objects. A redraw follows if a wall view exists.
     */
    public void removeUnsavedWalls() {
        if (vWallData != null && vWallData.virtualWalls != null && vWallData.virtualWalls.size() > 0) {
            CopyOnWriteArrayList<VirtualWall> subsets = new CopyOnWriteArrayList<>();
            for (VirtualWall virtualWall : vWallData.virtualWalls) {
                if (!("-1").equals(virtualWall.getVid())) {
                    subsets.add(virtualWall);
                }
            }
            vWallData.virtualWalls.clear();
            vWallData.virtualWalls.addAll(subsets);
        }

        if (vWallData != null && vWallData.forbidWalls != null && vWallData.forbidWalls.size() > 0) {
            CopyOnWriteArrayList<VirtualWall> subsets = new CopyOnWriteArrayList<>();
            for (VirtualWall virtualWall : vWallData.forbidWalls) {
                if (!("-1").equals(virtualWall.getVid())) {
                    subsets.add(virtualWall);
                }
            }
            vWallData.forbidWalls.clear();
            vWallData.forbidWalls.addAll(subsets);
        }

        if (vWallView != null) {
            vWallView.postInvalidate();
        }
    }

    /**
     * mapMode must not be null, since name() is called first. Modes without a case below only
     * update the stored mode.
     */
    public void setMapMode(MapMode mapMode) {
        Logger.log("========>", mapMode.name());
        this.mapMode = mapMode;
        switch (mapMode) {
            // Both area modes use type 0: areas are shown and clickable, mapModel is not
            // selectable, and wall drawing and editing are turned off. Only AREA_DEFAULT also
            // brings up the walls and top icons.
            case AREA_DEFAULT:
            case AREA:
                clearLayout();
                mapModel.setType(0);
                mapData.setType(mapModel.getType());

                mapModel.clearSelection();
                mapData.setShowAreas(true);
                mapData.setAreaClickable(true);

                mapModel.setShowOrder(false);
                mapModel.setShowLabel(false);
                mapModel.setShowDivideLine(false);
                mapModel.setShowIcon(false);
                mapModel.setSelectable(false);
                mapData.getStyle().selectable = true;
                vWallData.setEditable(false);
                vWallData.setDrawMode(false);

                mapModel.setHighlight(false);
                mapModel.setShowAreaColor(true);
                showAreaView(false);
                if (mapMode == MapMode.AREA_DEFAULT) {
                    showVWall();
                    showTopIcon();
                }
                break;
            // Type 1: areas become unclickable and walls become editable but not drawable, with
            // the area view drawn with show set to false.
            case VWALL_EDITING:
                clearLayout();
                mapModel.setType(1);
                mapData.setType(mapModel.getType());
                mapData.setAreaClickable(false);
                vWallData.setDrawMode(false);
                vWallData.setEditable(true);
                mapModel.setShowLabel(false);
                mapModel.setHighlight(false);
                mapModel.setSelectable(false);
                showAreaView(false);
                showVWall();
                showTopIcon();
                break;
            // Turns on line drawing without clearing the layout or setting a type, so the previous
            // mode's type stays in effect.
            case VWALL_DRAWING_LINE:
                vWallData.setDrawMode(true);
                vWallData.setEditable(false);
                vWallData.setRectMode(false);
                mapModel.setShowLabel(false);
                mapModel.setSelectable(false);
                showVWall();
                showTopIcon();
                break;
            // Unlike line drawing, this also sets type 1 and turns rect mode on.
            case VWALL_DRAWING_RECT:
                mapModel.setType(1);
                mapData.setType(mapModel.getType());
                vWallData.setDrawMode(true);
                vWallData.setEditable(false);
                vWallData.setRectMode(true);
                mapModel.setShowLabel(false);
                mapModel.setSelectable(false);
                showVWall();
                showTopIcon();
                break;
            // Changes flags only; no view is shown or redrawn here.
            case AI_VWALL_EDITING:
                mapData.setAreaClickable(false);
                vWallData.setDrawMode(false);
                vWallData.setEditable(true);
                break;
            // Selectable single-select areas, with showAreaView(true) resetting the layout. In
            // this mode showVWall always passes its check.
            case AREA_TYPE_SELETE:
                mapModel.setType(0);
                mapData.setType(mapModel.getType());
                mapModel.clearSelection();
                mapData.setAreaClickable(true);
                mapModel.setShowLabel(false);
                mapModel.setSelectable(true);
                mapModel.setShowOrder(false);
                mapModel.setShowIcon(false);
                mapModel.setSingleSelect(true);
                mapData.getStyle().selectable = true;
                mapModel.setHighlight(false);
                mapModel.setShowAreaColor(true);
                showAreaView(true);
                break;
            // The three divide and merge modes change only selection flags, with no type or view
            // calls. Select picks one area, drawing shows the divide line with selection off, and
            // merge enables multi-select.
            case AREA_DIVIDE_SELECT:
                mapModel.clearSelection();
                mapModel.setDividing(false);
                mapModel.setSingleSelect(true);
                mapModel.setSelectable(true);
                mapModel.setShowOrder(false);
                mapModel.setShowDivideLine(false);
                mapData.setMultiSelect(false);
                mapData.setAreaClickable(true);
                mapModel.setHighlight(false);
                break;
            case AREA_DIVIDE_DRAWING:
                mapModel.setDividing(true);
                mapModel.setSingleSelect(false);
                mapModel.setSelectable(false);
                mapModel.setShowOrder(false);
                mapModel.setShowDivideLine(true);
                mapData.setMultiSelect(false);
                mapData.setAreaClickable(true);
                mapModel.setHighlight(false);
                break;
            case AREA_MERGE_SELECT:
                mapModel.clearSelection();
                mapModel.setDividing(false);
                mapModel.setSingleSelect(false);
                mapModel.setSelectable(true);
                mapModel.setShowOrder(false);
                mapModel.setShowDivideLine(false);
                mapData.setMultiSelect(true);
                mapData.setAreaClickable(true);
                mapModel.setHighlight(false);
                break;
        }
    }

    /**
     * Delegates to the basic presenter's attachViews.
     */
    protected void clearLayout() {
        mapPresenter.attachViews();
    }

    /**
     * Detaches only when the view is a child of this layout. The field is kept, so a later
     * showAreaView re-adds the same instance.
     */
    public void removeAreaView() {
        if (areaView != null && areaView.getParent() == getLayout()) {
            getLayout().removeView(areaView);
        }
    }

    /**
     * Does nothing until showAreaView has created the area view; passing null detaches the
     * listener.
     */
    public void setAreaListener(MapStateListener listener) {
        if (areaView != null) {
            areaView.setListener(listener);
        }
    }
}
