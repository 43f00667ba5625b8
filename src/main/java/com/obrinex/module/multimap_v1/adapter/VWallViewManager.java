/*
 * Runs the virtual-wall and mop-forbid editing panel of a map screen. It looks up the panel's
 * views from the hosting MapDetailView, wires the tab and draw-button clicks, and turns the map's
 * gesture callbacks into add, update or delete subset requests on a VirtualWallPresenter. The same
 * MapDetailView object acts as both view and presenter, so the constructor must run initViews
 * before initData, which casts it and installs the gesture listener. The field currentType decides
 * which wall set, request type ("vw" or "mw"), count limit, hint text and analytics event each
 * action uses. resetSelection puts the draw buttons back to unselected and enabled when add and
 * update requests finish, and after a successful delete.
 */
package com.obrinex.module.multimap_v1.adapter;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.obrinex.basic_map.bean.AreaInfo2;
import com.obrinex.basic_map.bean.VWallAction;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.eco_tools.GuideSpUtil;
import com.obrinex.module.multimap_v1.R;
import com.obrinex.module.multimap_v1.ResultCallback;
import com.obrinex.module.multimap_v1.bean.Clean;
import com.obrinex.module.multimap_v1.mode.MapMode;
import com.obrinex.module.multimap_v1.presenter.VirtualWallPresenter;
import com.obrinex.module.multimap_v1.view.GuideOverlay;
import com.obrinex.module.multimap_v1.view.MapDetailView;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;

import listener.VWallGestureListener;

public class VWallViewManager {

    /**
     * Values stored in currentType and passed to setDrawMode. GuideOverlay actions are compared
     * against these same values at onGuideAction.
     */
    public static int TYPE_VWALL = 0;
    public static int TYPE_MOP_FORBID = 1;
    private int currentType = TYPE_VWALL;
    private MapDetailView mapView;
    private VirtualWallPresenter mapPresenter;
    /**
     * Line drawing is refused once the loaded wall set holds 50 or more subsets. Rectangle drawing
     * is refused only when the set holds exactly 50.
     */
    public static int MAX_VWALL_COUNT = 50;
    /**
     * Checked only by the rectangle button, and only for an exact count of 20, because mop-forbid
     * areas have no line button.
     */
    public static int MAX_MOP_FORBID_COUNT = 20;
    //VWall views
    private View vwallUi;
    private RelativeLayout vwallRectBtn;
    private RelativeLayout vwallLineBtn;
    private TextView easyTruckText;
    private TextView vwallSetTitle;
    private TextView mopForbidSetTitle;
    private TextView centerHint;
    private RobotDialog confirmDialog;
    private LinearLayout vwallTabLayout;
    private LinearLayout mopForbidTabLayout;
    //tab switch views
    private GuideOverlay tabSwitcher;
    private View barVwall;
    private View barMopForbid;

    private String TAG = "VWallViewManager";


    /**
     * The order matters: initViews fills every view field first, then initData assigns
     * mapPresenter and calls switchType, which uses those views.
     */
    public VWallViewManager(MapDetailView filterView) {
        this.mapView = filterView;
        initViews();
        initData();
    }

    /**
     * Pushes the type to the presenter and adjusts the panel. Only the virtual-wall type shows the
     * line button and split line and turns wall editing on, so this panel offers only rectangles
     * for mop-forbid areas. A value other than the two constants still updates currentType and the
     * draw mode but leaves the views unchanged.
     */
    private void switchType(int type) {
        currentType = type;
        mapPresenter.setDrawMode(type);
        if (type == TYPE_VWALL) {
            barVwall.setVisibility(View.VISIBLE);
            barMopForbid.setVisibility(View.GONE);
            vwallLineBtn.setVisibility(View.VISIBLE);
            mapPresenter.setWallEditing(true);
            mapView.getView().findViewById(R.id.split_line).setVisibility(View.VISIBLE);

        } else if (type == TYPE_MOP_FORBID) {
            barMopForbid.setVisibility(View.VISIBLE);
            barVwall.setVisibility(View.GONE);
            vwallLineBtn.setVisibility(View.GONE);
            mapPresenter.setWallEditing(false);
            mapView.getView().findViewById(R.id.split_line).setVisibility(View.GONE);
        }
    }

    /**
     * Toggles line-drawing mode. Selecting it enters VWALL_DRAWING_LINE with a hint shown.
     * Deselecting it returns to VWALL_EDITING and hides the hint.
     */
    private void onLineBtnClick(View v) {
        MapSet wallSet = mapPresenter.getVwall();
        // The limit is tested only for virtual walls. A null set or null subset list skips the
        // check, and drawing is allowed.
        if (currentType == TYPE_VWALL && wallSet != null && wallSet.getSubsets() != null) {
            if (wallSet.getSubsets().size() >= MAX_VWALL_COUNT) {
                mapView.showToast(MultiLangBuilder.getInstance().getString("wvall_count_limit"));
                return;
            }
        }
        // v is vwallLineBtn itself, because this handler is installed on it in initViews. The line
        // flips its selection, and the isSelected check that follows reads the new state.
        vwallLineBtn.setSelected(!v.isSelected());
        if (v.isSelected()) {
            // The two draw buttons are kept mutually exclusive.
            vwallRectBtn.setSelected(false);
            CleanInfo cleanInfo = mapView.getCleanInfo();
            // When the robot reports state "clean" and mapView.isUsing() is true, a Clean with act
            // "pause" is sent before drawing begins.
            if (cleanInfo != null && "clean".equals(cleanInfo.getState())) {
                if (mapView.isUsing()) {
                    Clean startClean1 = new Clean();
                    startClean1.setAct("pause");
                    mapView.applyClean(startClean1);

                }
            }
            if (currentType == TYPE_VWALL) {
                centerHint.setText(MultiLangBuilder.getInstance().getString("vwall_area_limitation_hint"));
                //设置虚拟墙类型为线型
                ArrayMap<String, String> eventParams = new ArrayMap<>();
                // Analytics marks a line wall with type "1". The rectangle handler sends "0".
                eventParams.put("virtual_wall_type", "1");
                BigDataReporter.getInstance().reportEventWithParams("ROBOT_VIRTUAL_WALL_RECTANGLE", eventParams);
            } else if (currentType == TYPE_MOP_FORBID) {
                centerHint.setText(MultiLangBuilder.getInstance().getString("robotlanid_10036"));
                ArrayMap<String, String> eventParams = new ArrayMap<>();
                eventParams.put("virtual_wall_type", "1");
                BigDataReporter.getInstance().reportEventWithParams("ROBOT_MOPPINGBOUNDARY_RECTANGLE", eventParams);
            }
            centerHint.setVisibility(View.VISIBLE);
            mapPresenter.setMapMode(MapMode.VWALL_DRAWING_LINE);
        } else {
            centerHint.setVisibility(View.GONE);
            mapPresenter.setMapMode(MapMode.VWALL_EDITING);
        }


    }

    /**
     * Same toggle as onLineBtnClick, but it checks the count limit against the set that matches
     * currentType: 50 for virtual walls and 20 for mop-forbid areas. It enters VWALL_DRAWING_RECT
     * when selected.
     */
    private void onRectBtnClick(View v) {
        if (currentType == TYPE_VWALL) {
            MapSet wallSet = mapPresenter.getVwall();

            if (wallSet != null && wallSet.getSubsets() != null) {
                if (wallSet.getSubsets().size() == MAX_VWALL_COUNT) {
                    mapView.showToast(MultiLangBuilder.getInstance().getString("wvall_count_limit"));
                    return;
                }
            }
        } else if (currentType == TYPE_MOP_FORBID) {
            MapSet wallSet = mapPresenter.getMopForbidArea();
            if (wallSet != null && wallSet.getSubsets() != null) {
                if (wallSet.getSubsets().size() == MAX_MOP_FORBID_COUNT) {
                    mapView.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10039"));
                    return;
                }
            }
        }
        vwallRectBtn.setSelected(!v.isSelected());
        if (v.isSelected()) {
            vwallLineBtn.setSelected(false);
            CleanInfo cleanInfo = mapView.getCleanInfo();
            if (cleanInfo != null && "clean".equals(cleanInfo.getState())) {
                if (mapView.isUsing()) {
                    Clean startClean1 = new Clean();
                    startClean1.setAct("pause");
                    mapView.applyClean(startClean1);

                }
            }
            if (currentType == TYPE_VWALL) {
                centerHint.setText(MultiLangBuilder.getInstance().getString("vwall_area_limitation_hint"));
                //设置虚拟墙类型为矩形
                ArrayMap<String, String> eventParams = new ArrayMap<>();
                eventParams.put("virtual_wall_type", "0");
                BigDataReporter.getInstance().reportEventWithParams("ROBOT_VIRTUAL_WALL_RECTANGLE", eventParams);
            } else if (currentType == TYPE_MOP_FORBID) {
                centerHint.setText(MultiLangBuilder.getInstance().getString("robotlanid_10036"));
                // The mop-forbid rectangle event is reported without parameters, unlike the other
                // draw events.
                BigDataReporter.getInstance().reportEvent("ROBOT_MOPPINGBOUNDARY_RECTANGLE");
            }


            centerHint.setVisibility(View.VISIBLE);
            mapPresenter.setMapMode(MapMode.VWALL_DRAWING_RECT);
        } else {
            mapPresenter.setMapMode(MapMode.VWALL_EDITING);
            centerHint.setVisibility(View.GONE);
        }

    }

    private void initData() {
        // The constructor's MapDetailView must also be a VirtualWallPresenter, or this cast
        // throws ClassCastException. It runs after initViews, so switchType below can already use
        // the looked-up views. The click handlers set up in initViews rely on mapPresenter, which
        // only becomes non-null here.
        mapPresenter = (VirtualWallPresenter) mapView;
        // Editing mode is set before the gesture listener and draw type, so the map starts out
        // ready to select existing walls.
        mapPresenter.setMapMode(MapMode.VWALL_EDITING);
        initMapListener();
        switchType(TYPE_VWALL);
        RobotInfoObject robotInfoObject = mapPresenter.getRobotInfo();
        String sn = robotInfoObject != null ? robotInfoObject.getSn() : "";
        // The tab guide appears once per robot serial number. The flag is written right after the
        // first showing, so later openings skip it.
        if (!GuideSpUtil.getFlag(mapView.getContext(), sn, "key_sp_vwall")) {
            tabSwitcher.showGuide();
            GuideSpUtil.setFlag(mapView.getContext(), sn, "key_sp_vwall", true);
        }
        // closePage here is matched by finishFragment in both query callbacks. The subset requests
        // in initMapListener use the same pairing.
        if (mapPresenter.supportsEasyTruck()) {
            mapView.closePage();
            easyTruckText.setVisibility(View.VISIBLE);
            mapPresenter.queryMap(mapView.getMid(), new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    mapView.finishFragment();
                    // After a successful query, the set from getAivwall is drawn if one exists. On
                    // failure nothing extra is shown.
                    MapSet mapSet = mapPresenter.getAivwall();
                    if (mapSet != null) {
                        mapPresenter.showMapSet(mapSet);
                    }


                }

                @Override
                public void onFail(int code, String error) {
                    mapView.finishFragment();

                }
            });
        } else {
            easyTruckText.setVisibility(View.GONE);
        }

    }

    /**
     * Every id looked up here must exist in the host view's layout. A missing view stays null and
     * fails at the first setText or setOnClickListener call on it.
     */
    private void initViews() {

        // The overlay is created at most once. Its guide is shown by initData and hidden by
        // release.
        if (tabSwitcher == null) {
            tabSwitcher = new GuideOverlay(mapView.getView());
            tabSwitcher.setListener(new GuideOverlay.GuideListener() {
                @Override
                public void onGuideAction(int action) {
                    // Switching to a different type first clears both draw buttons and returns to
                    // editing mode, so a half-started drawing does not carry over. Choosing the
                    // current type again only re-applies switchType.
                    if (currentType != action) {
                        resetSelection();
                        mapPresenter.setMapMode(MapMode.VWALL_EDITING);
                    }
                    switchType(action);
                }
            });
        }

        centerHint = mapView.getView().findViewById(R.id.center_hint);
        vwallUi = mapView.getView().findViewById(R.id.vwall_ui);
        mopForbidTabLayout = mapView.getView().findViewById(R.id.mopforbid_tab_lay);
        vwallTabLayout = mapView.getView().findViewById(R.id.vwall_tab_lay);
        barVwall = mapView.getView().findViewById(R.id.bar_vwall);
        barMopForbid = mapView.getView().findViewById(R.id.bar_mop_forbid);
        vwallLineBtn = mapView.getView().findViewById(R.id.vwall_line_btn);
        vwallRectBtn = mapView.getView().findViewById(R.id.vwall_rect_btn);
        easyTruckText = mapView.getView().findViewById(R.id.easy_truck_text);
        vwallSetTitle = mapView.getView().findViewById(R.id.vwall_set_title);
        mopForbidSetTitle = mapView.getView().findViewById(R.id.mop_forbid_vwall_set_title);
        mopForbidSetTitle.setText(MultiLangBuilder.getInstance().getString("robotlanid_10001"));
        vwallSetTitle.setText(MultiLangBuilder.getInstance().getString("virtual_wall"));
        easyTruckText.setText(MultiLangBuilder.getInstance().getString("lang_200115_190757_9MSF"));
        vwallUi.setVisibility(View.VISIBLE);
        vwallTabLayout.setVisibility(View.VISIBLE);
        mopForbidTabLayout.setVisibility(View.VISIBLE);
        // The tab clicks follow the same rule as the guide overlay: clear the selection and return
        // to editing only when the type actually changes.
        vwallTabLayout.setOnClickListener(v -> {
            if (currentType != TYPE_VWALL) {
                resetSelection();
                mapPresenter.setMapMode(MapMode.VWALL_EDITING);
                centerHint.setVisibility(View.GONE);
            }
            switchType(TYPE_VWALL);
        });
        mopForbidTabLayout.setOnClickListener(v -> {
            if (currentType != TYPE_MOP_FORBID) {
                resetSelection();
                mapPresenter.setMapMode(MapMode.VWALL_EDITING);
                centerHint.setVisibility(View.GONE);
            }
            switchType(TYPE_MOP_FORBID);
        });
        //初始化点击事件
        vwallRectBtn.setOnClickListener(v -> onRectBtnClick(v));
        vwallLineBtn.setOnClickListener(v -> onLineBtnClick(v));
    }

    /**
     * Builds the callback object that the map uses to report wall gestures and registers it
     * through setMapOption. Each callback reads currentType at call time, so it acts on whichever
     * tab is active.
     */
    private void initMapListener() {
        VWallGestureListener listener = new VWallGestureListener() {


            @Override
            public void onRobotInsideWall() {
                // Code 1 selects the "robot inside" message and code 0 selects the
                // charger-proximity message in showOutOfRangeDialog.
                showOutOfRangeDialog(1);
            }

            @Override
            public void onTooCloseToCharger() {
                showOutOfRangeDialog(0);
            }
            @Override
            public void onWallConfirmed() {
                // closePage before either request is balanced by finishFragment in every success
                // and failure callback below.
                mapView.closePage();
                AreaInfo2 areaInfo2 = mapPresenter.getWallState();
                // An area id of "-1" marks a wall with no server id yet, so it is sent as a new
                // subset. Any other id is sent as an update keyed by that id.
                if (areaInfo2!=null&&"-1".equals(areaInfo2.getAreaId())) {
                    // 编辑保存虚拟墙,添加请求
                    MapSubSet addReq = new MapSubSet();
                    MapSet subset = currentType == TYPE_VWALL ? mapPresenter.getVwall() : mapPresenter.getMopForbidArea();
                    if (subset != null) {
                        // msid is left unset when no set of the current type is loaded.
                        addReq.setMsid(subset.getMsid());
                    }
                    addReq.setMid(mapView.getMid());
                    // formatPoints returns null for a null or empty position list, so the request
                    // value is null in that case.
                    addReq.setValue(formatPoints(areaInfo2.getVWallPositions()));
                    if (currentType == TYPE_VWALL) {
                        addReq.setType("vw");
                    } else {
                        addReq.setType("mw");
                    }
                    //请求保存建图
                    mapPresenter.addSubset(addReq, new ResultCallback<MapSubSet>() {
                        @Override
                        public void onSuccess(MapSubSet result) {
                            mapView.finishFragment();
                            // The server-assigned mssid from the result goes with a successful
                            // ADD_VWALL action. A failure sends false with a null id.
                            mapPresenter.sendVwallAction(VWallAction.ADD_VWALL, true, result.getMssid());
                            // Only the add path returns the map to VWALL_EDITING in its callbacks.
                            // The update callbacks just reset the buttons.
                            mapView.setMapMode(MapMode.VWALL_EDITING);
                            resetSelection();
                        }

                        @Override
                        public void onFail(int code, String error) {
                            mapView.finishFragment();
                            mapPresenter.sendVwallAction(VWallAction.ADD_VWALL, false, null);
                            mapView.showToast(MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
                            mapView.setMapMode(MapMode.VWALL_EDITING);
                            resetSelection();
                        }
                    });
                } else {
                    // 地图编辑，保存编辑结果
                    //请求保存建图
                    MapSubSet mapSubSetList = new MapSubSet();
                    MapSet subset = currentType == TYPE_VWALL ? mapPresenter.getVwall() : mapPresenter.getMopForbidArea();
                    mapSubSetList.setMid(mapPresenter.getMid());
                    // The existing area id becomes the mssid, so the server updates that subset in
                    // place.
                    mapSubSetList.setMssid(mapPresenter.getWallState().getAreaId());
                    if (subset != null) {
                        mapSubSetList.setMsid(subset.getMsid());
                    }
                    if (currentType == TYPE_VWALL) {
                        mapSubSetList.setType("vw");
                    } else {
                        mapSubSetList.setType("mw");
                    }
                    ArrayList<SinglePos> points = mapPresenter.getWallState().getVWallPositions();
                    mapSubSetList.setValue(formatPoints(points));
                    mapPresenter.updateSubset(mapSubSetList, new ResultCallback<MapSubSet>() {
                        @Override
                        public void onSuccess(MapSubSet result) {
                            mapView.finishFragment();
                            resetSelection();
                            mapPresenter.sendVwallAction(VWallAction.UPDATE_VWALL, true, null);
                        }

                        @Override
                        public void onFail(int code, String error) {
                            mapView.finishFragment();
                            mapView.showToast(MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
                            resetSelection();
                            mapPresenter.sendVwallAction(VWallAction.UPDATE_VWALL, false, null);
                        }
                    });
                    // 虚拟墙大数据上报
                    String contentType = "";
                    if (points != null) {
                        if (points.size() == 2) {
                            contentType = "1";
                        } else {
                            contentType = "0";
                        }
                    }
                    if (currentType == TYPE_VWALL) {
                        sendVirtualWallRequest(mapPresenter.getWallState().getAreaId(), false, contentType);
                    } else {
                        sendMopForbidRequest(mapPresenter.getWallState().getAreaId(), false);
                    }
                }

            }

            @Override
            public void onWallSelected() {

                // Selecting a wall disables both draw buttons and every child view, so a new
                // drawing cannot start while a wall is being edited. resetSelection enables them
                // again.
                setGroupEnabled(vwallRectBtn, false);
                setGroupEnabled(vwallLineBtn, false);
                centerHint.setVisibility(View.GONE);
            }

            @Override
            public void onWallDeleted() {
                AreaInfo2 areaInfo2 = mapPresenter.getWallState();
                // An unsaved wall ("-1") is removed only on the client, with no server request. It
                // is still reported as a successful DELETE_VWALL.
                if ("-1".equals(areaInfo2.getAreaId())) {
                    mapPresenter.sendVwallAction(VWallAction.DELETE_VWALL, true, null);
                    mapView.setMapMode(MapMode.VWALL_EDITING);
                    resetSelection();
                } else {
                    mapView.closePage();
                    MapSubSet deleteReq = new MapSubSet();
                    MapSet subset = currentType == TYPE_VWALL ? mapPresenter.getVwall() : mapPresenter.getMopForbidArea();
                    if (subset != null) {
                        deleteReq.setMsid(subset.getMsid());
                    }
                    deleteReq.setMssid(areaInfo2.getAreaId());
                    deleteReq.setMid(mapPresenter.getMid());
                    if (currentType == TYPE_VWALL) {
                        deleteReq.setType("vw");
                    } else {
                        deleteReq.setType("mw");
                    }
                    // Unlike onSuccess, onFail does not call resetSelection, so the buttons keep
                    // their current selected and enabled state after a failed delete.
                    mapPresenter.deleteSubset(deleteReq, new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            mapPresenter.sendVwallAction(VWallAction.DELETE_VWALL, true, null);
                            mapView.finishFragment();
                            resetSelection();
                        }

                        @Override
                        public void onFail(int code, String error) {
                            mapView.finishFragment();
                            mapView.showToast(MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
                            mapPresenter.sendVwallAction(VWallAction.DELETE_VWALL, false, null);
                        }
                    });
                    String contentType = "";
                    // The analytics type here comes from getPoints, while the update path uses
                    // getVWallPositions. The rule is the same: two points give "1", more give "0",
                    // and none give "".
                    if (areaInfo2 != null&&areaInfo2.getPoints() != null && areaInfo2.getPoints().size() > 0) {
                        if (areaInfo2.getPoints().size() == 2) {
                            contentType = "1";
                        } else {
                            contentType = "0";
                        }
                    }
                    if (currentType == TYPE_VWALL) {
                        sendVirtualWallRequest(mapPresenter.getWallState().getAreaId(), true, contentType);
                    } else {
                        sendMopForbidRequest(mapPresenter.getWallState().getAreaId(), true);
                    }

                }
            }

            @Override
            public void onWallAdded() {
                setGroupEnabled(vwallRectBtn, false);
                setGroupEnabled(vwallLineBtn, false);
                centerHint.setVisibility(View.GONE);

            }

            // Flattens positions into one bracketed list of x,y pairs, with commas only between
            // values. For example, (1,2) and (3,4) become "[1,2,3,4]", and a single point (5,6)
            // becomes "[5,6]". A null or empty list returns null rather than "[]".
            public String formatPoints(ArrayList<SinglePos> points) {
                if (points == null || points.size() == 0) {
                    return null;
                }
                StringBuilder ret = new StringBuilder();
                ret.append("[");
                for (int i = 0; i < points.size(); i++) {
                    if (i != points.size() - 1) {
                        ret.append((points.get(i).getX()));
                        ret.append(",");
                        ret.append(points.get(i).getY());
                        ret.append(",");
                    } else {
                        ret.append(points.get(i).getX());
                        ret.append(",");
                        ret.append((points.get(i).getY()));
                    }
                }
                ret.append("]");
                return ret.toString();
            }

        };
        mapPresenter.setMapOption(listener);
    }

    /**
     * Reports a mop-forbid edit or delete event that carries only the area id. Unlike virtual
     * walls, no shape type is sent.
     */
    private void sendMopForbidRequest(String restricted_area_id, boolean isDelete) {
        ArrayMap<String, String> eventParams = new ArrayMap<>();
        eventParams.put("restricted_area_id", restricted_area_id);
        if (!isDelete) {
            BigDataReporter.getInstance().reportEventWithParams("ROBOT_MOPPINGBOUNDARY_EDIT", eventParams);
        } else {
            BigDataReporter.getInstance().reportEventWithParams("ROBOT_MOPPINGBOUNDARY_DELETE", eventParams);
        }

    }

    /**
     * Reports a virtual-wall edit or delete event with the wall id and the shape type worked out
     * by the caller ("1" line, "0" rectangle, or "" when there are no points).
     */
    private void sendVirtualWallRequest(String virtual_wall_id, boolean isDelete, String virtualWallType) {
        ArrayMap<String, String> eventParams = new ArrayMap<>();
        eventParams.put("virtual_wall_id", virtual_wall_id);
        eventParams.put("virtual_wall_type", virtualWallType);
        if (!isDelete) {
            BigDataReporter.getInstance().reportEventWithParams("ROBOT_VIRTUAL_WALL_EDIT", eventParams);
        } else {
            BigDataReporter.getInstance().reportEventWithParams("ROBOT_VIRTUAL_WALL_DELETE", eventParams);
        }

    }


    /**
     * 设置一组View及其所有子View的启用/禁用状态
     *
     * @param parent   父View容器
     * @param isEnable 是否启用（true启用，false禁用）
     */
    private void setGroupEnabled(ViewGroup parent, boolean isEnable) {
        // Callers pass the two draw-button containers. Disabling the whole subtree makes every
        // nested child ignore taps, not just the outer layout.
        if (parent == null) {
            return;
        }
        // 设置父容器的状态
        parent.setEnabled(isEnable);
        // 遍历所有子View
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child == null) {
                continue;
            }
            // 如果是子ViewGroup，递归处理
            if (child instanceof ViewGroup) {
                setGroupEnabled((ViewGroup) child, isEnable);
            } else {
                // 普通子View直接设置状态
                child.setEnabled(isEnable);
            }
        }
    }

    /**
     * At most one out-of-range dialog is on screen at a time. While it is showing, further
     * callbacks are ignored, so repeated gesture reports do not stack dialogs. A point of 1
     * selects the inside-wall message, and any other value selects the charger message.
     */
    private void showOutOfRangeDialog(int point) {
        Dialog dialog = confirmDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        String str;

        if (currentType == TYPE_VWALL) {
            if (point == 1) {
                str = MultiLangBuilder.getInstance().getString("robot_out_of_vwall");
            } else {
                str = MultiLangBuilder.getInstance().getString("vwall_nearby_charging_dock_notice");
            }
        } else {
            if (point == 1) {
                str = MultiLangBuilder.getInstance().getString("robotlanid_10040");
            } else {
                str = MultiLangBuilder.getInstance().getString("robotlanid_10038");
            }
        }
        // A fresh dialog replaces the reference each time, so release and the button callback
        // always act on the most recent one.
        confirmDialog = new RobotDialog(mapView.getView().getContext());
        confirmDialog.setMessage(str);
        // Touching outside does not close the dialog, so the user must press the acknowledge
        // button.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setPositiveButton(MultiLangBuilder.getInstance().getString("common_known"), new RobotDialog.ActionCallback() {
            @Override
            public void onAction() {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        });
        confirmDialog.show();

    }


    // 释放资源
    public void release() {
        // Uses views assigned in initViews, so it must only be called on a fully constructed
        // manager. It closes the guide and any open dialog, and returns the draw buttons to their
        // idle state.
        if (tabSwitcher != null) {
            tabSwitcher.hideGuide();
        }
        easyTruckText.setVisibility(View.GONE);
        resetSelection();
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (discardDialog != null && discardDialog.isShowing()) {
            discardDialog.dismiss();
        }
    }

    // 重置选择状态
    public void resetSelection() {
        // Calling this more than once has the same effect as calling it once: both buttons end up
        // unselected, their whole subtrees are re-enabled, and the hint is hidden.
        if (vwallRectBtn.isSelected()) {
            vwallRectBtn.setSelected(false);
        }
        if (vwallLineBtn.isSelected()) {
            vwallLineBtn.setSelected(false);
        }
        setGroupEnabled(vwallRectBtn, true);
        setGroupEnabled(vwallLineBtn, true);
        centerHint.setVisibility(View.GONE);
    }



    /**
     * Kept as a field so that release can dismiss the most recently created discard dialog. Each
     * createDiscardDialog call overwrites it.
     */
    RobotDialog discardDialog = null;

    /**
     * Builds the discard-edit dialog but does not show it; the caller shows it. Confirm runs cb
     * and cancel runs cb2, and the dialog cannot be closed by touching outside it.
     */
    public RobotDialog createDiscardDialog(RobotDialog.ActionCallback cb, RobotDialog.ActionCallback cb2) {
        discardDialog = new RobotDialog(mapView.getContext());
        discardDialog.setMessage(MultiLangBuilder.getInstance().getString("discard_this_edit"));
        discardDialog.setPositiveButton(MultiLangBuilder.getInstance().getString("common_confirm"), cb);
        discardDialog.setNegativeButton(MultiLangBuilder.getInstance().getString("common_cancel"), cb2);
        discardDialog.setCanceledOnTouchOutside(false);

        return discardDialog;

    }


}
