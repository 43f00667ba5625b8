/*
 * Owns the layered map view of the map editor: a BasicMapPresenter draws the base map, and this
 * class stacks extra views on its layout for area types, area splitting, virtual walls and AI
 * walls, each fed by its own model (areaModel, vwallModel, mapModel) sharing one MapDrawModel.
 * Callers push data in through the set...MapSet and setMapInfo methods, then pick a MapMode with
 * setMapMode, which sets display flags on the models and attaches or repaints the matching views.
 * Views are created lazily, rebuilt when detached from the current layout, and the wall listeners
 * stored here are reapplied to rebuilt wall views.
 */
package com.obrinex.module.multimap_v1.presenter;

import app.geometry.GeometryUtils;
import listener.AiVWallGestureListener;
import listener.AreaListener;
import app.map.listener.MapSettingsListener;
import listener.MapListener;
import listener.VWallGestureListener;

import android.text.TextUtils;
import android.view.View;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.bean.MapPoint;
import com.obrinex.basic_map.bean.VWallAction;
import com.obrinex.basic_map.bean.VirtualWall2;
import com.obrinex.basic_map.model.MapConstants;
import com.obrinex.basic_map.model.MapDataModel;
import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.basic_map.model.MapModel;
import com.obrinex.basic_map.presenter.BasicMapPresenter;
import com.obrinex.basic_map.view.AiVWallMapView;
import com.obrinex.basic_map.view.AreaMapView;
import com.obrinex.basic_map.view.AreaTypeMapView;
import com.obrinex.basic_map.view.MapBaseLayout;
import com.obrinex.basic_map.view.VWallMapView;
import com.obrinex.module.multimap_v1.mode.MapMode;
import com.obrinex.module.multimap_v1.view.AreaDivideView;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;

/**
 * 管理地图页面
 */
public class MapLayoutManager implements MapListener {

    /**
     * Draws the base map and owns the layout; getLayout and mapData both come from it.
     */
    private BasicMapPresenter basePresenter;

    protected MapModel mapModel;

    private MapInfo mapInfo;
    private MapDrawModel mapData;
    /**
     * Holds both wall lists (virtualWalls and mopForbidWalls), the wall being edited, a pending
     * wall and the drawing, selecting and editing flags shared with vwallView.
     */
    private MapConstants vwallModel;
    /**
     * Area data and display flags shared by areaTypeView and areaDivideView.
     */
    private MapDataModel areaModel;
    private MapMode mapMode;


    private VWallMapView vwallView; // 虚拟墙绘制
    private AreaTypeMapView areaTypeView; // 类型地图
    private AreaDivideView areaDivideView; // 分割
    private VWallGestureListener vwallGestureListener;
    private AiVWallMapView aiVwallView;
    private AiVWallGestureListener vwallActionListener;

    /**
     * Order matters: mapData is taken from the presenter before any overlay needs it, and the
     * listener is registered before initModels, so onMapChanged can arrive while vwallModel is
     * still null.
     */
    public MapLayoutManager(MapBaseLayout layout) {
        basePresenter = createPresenter(layout);
        bindLayout(layout);
        mapData = basePresenter.getDrawModel();
        basePresenter.addListener(this);
        initModels();
    }

    /**
     * 创建地图控制器
     */
    protected BasicMapPresenter createPresenter(MapBaseLayout layout) {
        return createBasePresenter(layout);
    }

    private BasicMapPresenter createBasePresenter(MapBaseLayout layout) {
        return new BasicMapPresenter.Builder(layout)
                .build();
    }

    /**
     * Each model is created only while still null, so a second call keeps existing data.
     */
    private void initModels() {
        if (areaModel == null) {
            areaModel = new MapDataModel();
        }
        if (vwallModel == null) {
            vwallModel = new MapConstants();
        }

        if (mapModel == null) {
            mapModel = new MapModel();
        }
    }

    // 地图缩放
    public void setZoom(float zoom) {
        mapData.setZoom(zoom);
    }

    // 虚拟墙可见
    public void setVwallVisible(boolean visible) {
        // The flag lives on the model, so it also applies to a wall view built later; an existing
        // view is just repainted.
        vwallModel.setVisible(visible);
        if (vwallView != null) {
            vwallView.postInvalidate();
        }
    }


    // 地图偏移
    public void setMapOffset(int xOffset, int yOffset) {
        basePresenter.translateMap(xOffset, yOffset);
    }

    /**
     * 绑定地图
     */
    public void bindLayout(MapBaseLayout layout) {
        basePresenter.bindLayout(layout);
    }

    /**
     * 设置虚拟墙类型
     */
    public void setVwallType(int selected) {
        vwallModel.setVwallType(selected);
    }

    /**
     * 虚拟墙操作监听
     */
    public void setVwallGestureListener2(VWallGestureListener listener) {
        this.vwallGestureListener = listener;
        if (vwallView != null) {
            vwallView.setGestureListener(listener);
        }
    }


    /**
     * 显示区域类型
     */
    public void showAreaType() {
        // The view is built once and reused; it is inserted at index 1, just above the layout's
        // first child and below views added later, and is only repainted if already attached.
        if (areaTypeView == null) {
            areaTypeView = new AreaTypeMapView(getLayout().getContext(), areaModel, mapData);
        }
        resetBase();
        if (areaTypeView.getParent() != getLayout()) {
            getLayout().addView(areaTypeView, 1);
        } else {
            areaTypeView.postInvalidate();
        }
        getLayout().postInvalidate();
    }

    /**
     * 虚拟墙
     */
    protected synchronized void showVwall() {
        // Nothing is attached while all three wall sources are empty, so vwallView can still be
        // null after this call.
        if (vwallModel.mopForbidWalls.isEmpty() && vwallModel.virtualWalls.isEmpty() && !vwallModel.hasWalls()) {
            return;
        }
        // A view whose parent is not the current layout is replaced by a new one, and the stored
        // gesture listener is set on it again.
        if (vwallView == null || vwallView.getParent() != getLayout()) {
            vwallView = new VWallMapView(getLayout().getContext(), vwallModel, mapData);
            vwallView.setGestureListener(vwallGestureListener);
        }
        if (vwallView.getParent() != getLayout()) {
            getLayout().addView(vwallView);
        } else {
            vwallView.postInvalidate();
        }
        getLayout().postInvalidate();
    }

    @Override
    public void onReset() {

    }


    /**
     * Keeps vwallModel pointed at the newest draw model; the null check covers calls that arrive
     * before initModels.
     */
    @Override
    public void onMapChanged(MapDrawModel mapData) {
        // 跟随地图的缩放、移动切换界面的操作
        if (vwallModel != null) {
            vwallModel.setDrawModel(mapData);
        }
    }

    /**
     * 虚拟墙操作
     */
    public void onVwallAction(VWallAction action, boolean finish, String name) {
        // ADD and UPDATE repaint through vwallView, so showVwall must have created it first.
        if (action == VWallAction.ADD_VWALL) {
            if (finish) {
                vwallModel.setEditing(false);
                // An empty name leaves the wall's existing name.
                if (!TextUtils.isEmpty(name) && vwallModel.currentWall != null) {
                    vwallModel.currentWall.setName(name);
                }
                vwallModel.currentWall = null;
            }
            vwallView.postInvalidate();
        } else if (action == VWallAction.UPDATE_VWALL) {// 更新
            if (finish) {
                // On finish with a pending wall, editing moves to that wall instead of ending;
                // without one, editing ends. An unfinished update drops any pending wall.
                if (vwallModel.pendingWall != null) {
                    vwallView.setCanEditVWall(vwallModel.pendingWall);
                    vwallModel.pendingWall = null;
                } else {
                    vwallModel.setEditing(false);
                    vwallModel.currentWall = null;
                }
            } else {
                vwallModel.pendingWall = null;
            }
            vwallView.postInvalidate();
        } else if (action == VWallAction.DELETE_VWALL) {// 删除
            // Delete only clears the editing state; no repaint is requested here.
            if (finish) {
                vwallModel.setEditing(false);
                vwallModel.currentWall = null;
            }
        } else if (action == VWallAction.CANCEL_VWALL) {
            if (vwallModel != null) {
                if (vwallModel.currentWall != null || vwallModel.virtualWalls != null) {
                    // A current wall whose id is "-1" is removed from both wall lists, while any
                    // other current wall stays in its list; then, when there is a current wall or
                    // a virtualWalls list, the current wall and the editing, selecting and drawing
                    // flags are cleared.
                    if (vwallModel.currentWall != null && "-1".equals(vwallModel.currentWall.getId())) {
                        if (vwallModel.mopForbidWalls != null && vwallModel.mopForbidWalls.size() > 0) {
                            if (vwallModel.mopForbidWalls.contains(vwallModel.currentWall)) {
                                vwallModel.mopForbidWalls.remove(vwallModel.currentWall);
                            }
                        }

                        if (vwallModel.virtualWalls != null && vwallModel.virtualWalls.size() > 0) {
                            if (vwallModel.virtualWalls.contains(vwallModel.currentWall)) {
                                vwallModel.virtualWalls.remove(vwallModel.currentWall);
                            }
                        }
                    }
                    vwallModel.currentWall = null;
                    vwallModel.setEditing(false);
                    vwallModel.setSelecting(false);
                    vwallModel.setDrawing(false);
                }
            }

        }
    }


    /**
     * 获取当前选定的虚拟墙，并进行坐标同步
     */
    public VirtualWall2 getCurrentVwall() {
        // Refreshes the current wall's posList from its MapPoints before returning it: each
        // coordinate goes through GeometryUtils.toMapValue and is cast to int, which truncates
        // toward zero (12.9 becomes 12, -3.7 becomes -3). Returns null when no wall is current.
        ArrayList<SinglePos> spos = new ArrayList<>();
        if (vwallModel.currentWall != null) {
            for (int i = 0; i < vwallModel.currentWall.getMapPoints().size(); i++) {
                MapPoint point = (MapPoint) vwallModel.currentWall.getMapPoints().get(i);
                spos.add(new SinglePos((int) GeometryUtils.toMapValue(point.getX()), (int) GeometryUtils.toMapValue(point.getY())));
            }
            vwallModel.currentWall.setPosList(spos);
        }

        return vwallModel.currentWall;
    }

    public MapDrawModel getMapData() {
        return mapData;
    }


    public MapInfo getMapInfo() {
        return mapInfo;
    }

    public MapMode getMapMode() {
        return mapMode;
    }

    public MapBaseLayout getLayout() {
        return basePresenter.getLayout();
    }


    // 设置区域地图数据
    public void setAreaMapSet(MapSet mapSet, boolean flag) {
        // A set with at least one subset is stored with its flag and bound to the draw model; a
        // null or empty set clears the AI wall subsets and repaints the AI wall view if it exists.
        if (mapSet != null && mapSet.getSubsets() != null && mapSet.getSubsets().size() != 0) {
            mapModel.mapSet = mapSet;
            mapModel.flag = flag;
            mapModel.bindDrawModel(mapData);
            addAiVwallView();
        } else {
            mapModel.subsets.clear();
            if (aiVwallView != null) {
                aiVwallView.postInvalidate();
            }
        }
    }

    private void addAiVwallView() {
        // Nothing is built or attached while mapModel.subsets is empty, so AI_VWALL_EDITING shows
        // no AI wall view until subsets exist.
        if (mapModel.subsets.isEmpty()) {
            return;
        }
        // Same reuse rule as showVwall: a missing or detached view is rebuilt and given the stored
        // vwallActionListener.
        if (aiVwallView == null || aiVwallView.getParent() != getLayout()) {
            aiVwallView = new AiVWallMapView(getLayout().getContext(), mapModel, mapData);
            aiVwallView.setVwallGestureListener(vwallActionListener);
        }
        if (aiVwallView.getParent() != getLayout()) {
            getLayout().addView(aiVwallView);
        } else {
            aiVwallView.postInvalidate();
        }
        getLayout().postInvalidate();
    }


    // 设置编辑地图的数据
    public void setAreaSet(MapSet set) {
        areaModel.setMapSet(set);
        if (areaTypeView != null) {
            areaTypeView.postInvalidate();
        }
    }

    public void addPosition(SinglePos position) {
        // Coordinates are converted by GeometryUtils.convertPos before the presenter receives them
        // as a charge position.
        position = GeometryUtils.convertPos(position);
        basePresenter.onChargePosition(position);
    }

    public void removePosition(SinglePos position) {
        // Converted the same way, but handed to onRobotPosition.
        position = GeometryUtils.convertPos(position);
        basePresenter.onRobotPosition(position);
    }


    // 设置地图信息
    public void setMapInfo(MapInfo info) {
        this.mapInfo = info;
        // The info is kept for getMapInfo and then passed to the base presenter to draw.
        basePresenter.handleMapData(info);
    }


    // 设置虚拟墙
    public void setVwallMapSet(MapSet set) {
        // A non-empty set replaces vwallModel.vwallMapSet and rebinds it; a null or empty one
        // clears virtualWalls and the current wall. setWallMapSet does the same for wallMapSet and
        // mopForbidWalls.
        if (set != null && set.getSubsets() != null && set.getSubsets().size() != 0) {
            vwallModel.vwallMapSet = set;
            vwallModel.bindVwallDrawModel(mapData);
            showVwall();
        } else {
            vwallModel.virtualWalls.clear();
            vwallModel.currentWall = null;
            if (vwallView != null) {
                vwallView.postInvalidate();
            }
        }
    }


    // 设置虚拟墙
    public void setWallMapSet(MapSet set) {
        if (set != null && set.getSubsets() != null && set.getSubsets().size() != 0) {
            vwallModel.wallMapSet = set;
            vwallModel.bindWallDrawModel(mapData);
            showVwall();
        } else {
            vwallModel.mopForbidWalls.clear();
            vwallModel.currentWall = null;
            if (vwallView != null) {
                vwallView.postInvalidate();
            }
        }
    }

    // 设置地图模式
    public void setMapMode(MapMode editing) {
        // editing must not be null, since switching on a null enum throws NullPointerException;
        // mapMode is stored first, and getMapMode, used by MergeDividePresenter, reads it.
        mapMode = editing;
        switch (editing) {
            case AREA:
            case AREA_DEFAULT:
                // AREA and AREA_DEFAULT share this branch: AREA enables touch and labels and hides
                // selection points, while AREA_DEFAULT shows the route line, turns area fill off
                // and sets config.showArea.
                mapData.setAreaVisible(true);
                if (editing == MapMode.AREA) {
                    mapData.setTouchEnabled(true);
                    areaModel.setShowRoute(false); // 不显示航点
                    areaModel.setShowTrace(false); // 不显示轨迹
                    areaModel.setShowRouteLine(false); // 不显示航线
                    mapData.setLabelVisible(true); // 显示文字
                    areaModel.setShowPoints(false); // 不显示全部选择
                } else {
                    areaModel.setShowRoute(false); // 不显示航点
                    areaModel.setShowTrace(false); // 不显示轨迹
                    areaModel.setShowRouteLine(true); // 显示航线
                    areaModel.setShowAreaFill(false);
                    mapData.getConfig().showArea = true;
                }
                showAreaType();
                // 仅默认区域模式显示虚拟墙
                if (editing == MapMode.AREA_DEFAULT) {
                    showVwall();
                }
                break;
            case VWALL_EDITING: // 编辑虚拟墙
                // Wall editing hides area colouring, puts walls in select rather than draw mode
                // and detaches the area type view.
                mapData.setAreaVisible(false);
                vwallModel.setDrawing(false);
                vwallModel.setSelecting(true);
                removeAreaTypeView();
                showVwall();
                break;
            case VWALL_DRAWING_RECT: // 绘制虚拟墙
                // The two drawing modes differ only in setRectDrawing: true for rectangles here,
                // false for lines below; area views are left as they were.
                vwallModel.setDrawing(true);
                vwallModel.setSelecting(false);
                vwallModel.setRectDrawing(true);
                showVwall();
                break;
            case VWALL_DRAWING_LINE: // 绘制虚拟墙
                vwallModel.setDrawing(true);
                vwallModel.setSelecting(false);
                vwallModel.setRectDrawing(false);
                showVwall();
                break;
            case AI_VWALL_EDITING:
                // Like VWALL_EDITING, but the AI wall view is shown instead of the virtual wall
                // view.
                mapData.setAreaVisible(false);
                vwallModel.setDrawing(false);
                vwallModel.setSelecting(true);
                removeAreaTypeView();
                addAiVwallView();
                break;
            // Clearing first means no area picked in an earlier mode stays selected when type
            // selection opens.
            case AREA_TYPE_SELETE: // 切换区域类型
                // 清理选择
                areaModel.clearSelection();
                // 显示类型
                mapData.setAreaVisible(true);
                areaModel.setShowRouteLine(false); // 不显示航线
                areaModel.setShowRoute(true); // 显示航点
                areaModel.setShowTrace(false); // 不显示轨迹
                areaModel.setShowPoints(true); // 显示全部选择
                areaModel.setShowSelected(true); // 显示选择区域
                mapData.getConfig().showArea = true;
                showAreaType();
                break;
            // Areas cannot be picked here and labels are hidden; the selection is cleared first.
            case AREA_DIVIDE_SELECT: // 选择分割区域
                // 清理选择
                areaModel.clearSelection();
                // 设置
                areaModel.setSelectable(false); // 不可选择
                areaModel.setShowSelected(true); // 显示选择区域
                areaModel.setShowRoute(true); // 显示航点
                areaModel.setShowTrace(false); // 不显示轨迹
                areaModel.setShowAreaFill(false);
                mapData.setLabelVisible(false); // 不显示文字
                mapData.setAreaVisible(true); // 显示类型
                showAreaType();
                break;
            // Only this mode makes areas selectable and turns area fill on, and it shows the
            // divide view instead of calling showAreaType.
            case AREA_DIVIDE_DRAWING: // 分割区域绘制
                areaModel.setSelectable(true); // 可选
                areaModel.setShowSelected(false); // 不选择
                areaModel.setShowRoute(false); // 不显示航点
                areaModel.setShowTrace(false); // 不显示轨迹
                areaModel.setShowAreaFill(true);
                mapData.setLabelVisible(false); // 不显示文字
                mapData.setAreaVisible(true); // 显示类型
                showDivideView();
                break;
            // Matches divide selection except that labels stay visible and selected areas are not
            // highlighted.
            case AREA_MERGE_SELECT: // 选择合并区域
                // 清理选择
                areaModel.clearSelection();
                // 设置
                areaModel.setSelectable(false); // 不可选
                areaModel.setShowSelected(false); // 不选择
                areaModel.setShowRoute(true); // 显示航点
                areaModel.setShowTrace(false); // 不显示轨迹
                areaModel.setShowAreaFill(false);
                mapData.setLabelVisible(true); // 显示文字
                mapData.setAreaVisible(true); // 显示类型
                showAreaType();
                break;
        }
    }

    /**
     * 刷新界面
     */
    public void refreshChildren() {
        // Repaints every child of the layout, base map and overlays alike; with no layout nothing
        // happens.
        if (getLayout() != null) {
            for (int i = 0; i < getLayout().getChildCount(); i++) {
                View child = getLayout().getChildAt(i);
                child.postInvalidate();
            }
        }
    }

    // 重置基本地图
    protected void resetBase() {
        basePresenter.attachViews();
    }


    /**
     * 移除区域类型地图
     */
    public void removeAreaTypeView() {
        // Detaches only when attached to the current layout; the view object is kept for reuse.
        if (areaTypeView != null && areaTypeView.getParent() == getLayout()) {
            getLayout().removeView(areaTypeView);
        }
    }

    /**
     * 显示分割view
     */
    private void showDivideView() {
        resetBase();
        if (areaDivideView == null) {
            areaDivideView =  new AreaDivideView(getLayout().getContext(), areaModel, mapData);
        }else{
            // A reused divide view gets initPoints; a new one is built on the shared areaModel and
            // mapData.
            areaDivideView.initPoints();
        }
        if(areaTypeView==null){
            areaTypeView = new AreaTypeMapView(getLayout().getContext(), areaModel, mapData);
        }
        // The divide view is added on top, and the type view is added at index 1 only in that same
        // branch; when the divide view is already attached both are just repainted.
        if (areaDivideView.getParent() != getLayout()) {
            getLayout().addView(areaDivideView);
            if (areaTypeView.getParent() != getLayout()) {
                getLayout().addView(areaTypeView, 1);
            }
        } else {
            areaDivideView.postInvalidate();
            areaTypeView.postInvalidate();
        }
    }

    /**
     * 虚拟墙操作
     */
    public void setVwallListener(AiVWallGestureListener listener) {
        // The listener is stored so an AI wall view built later by addAiVwallView receives it too.
        this.vwallActionListener = listener;
        if (aiVwallView != null) {
            aiVwallView.setVwallGestureListener(listener);
        }
    }


    public void setAreaDivideListener(AreaListener listener) {
        // Unlike the wall listeners, this one is not stored: it only reaches a divide view that
        // already exists.
        if (areaDivideView != null) {
            areaDivideView.setListener(listener);
        }
    }


    // 设置区域监听器
    public void setAreaTypeListener(MapSettingsListener listener) {
        // Also not stored, so it only takes effect once showAreaType or showDivideView has created
        // areaTypeView.
        AreaMapView view = areaTypeView;
        if (view != null) {
            view.setListener(listener);
        }
    }


    public void setMultiSelect(boolean isRelation) {
        mapData.getConfig().multiSelect = isRelation;
    }

}
