/*
 * Shows the robot's map so the user can edit virtual walls, pausing any running clean while the
 * page is open. onActivityCreated must run first, because it sets activity, robot and
 * mapPresenter, which every other method uses. loadMapData then registers this fragment for map
 * callbacks and fills the presenter from the robot's cached data. It queries the robot for
 * anything not cached yet, and later callbacks keep walls, forbid areas and the custom area in
 * sync. Callers read the edited walls back through getWallsByType and getWallPoints and upload
 * them with sendBatchSubsets. Once every chunk succeeds, exitAndRestore removes the page,
 * unregisters the callback and resumes cleaning.
 */
package com.obrinex.k750.ui;

import gesture.GestureListener;
import app.geometry.GeometryUtils;
import toast.ToastUtil2;
import callback.ResponseCallback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.VirtualWall;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.k750.AppResources;
import com.obrinex.k750.base.BaseFragment;
import com.obrinex.k750.common.frameworkv1.BaseProtControllerActivity;
import com.obrinex.k750.common.frameworkv1.ProtocolConstants;
import com.obrinex.k750.common.frameworkv1.VirtualWallViewManager;
import com.obrinex.k750.module.map.presenter.MapPresenter2;
import com.obrinex.k750.robotdata.RobotDataManager;
import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.ecoprotocol.data.BatchSetMapSubset;
import com.obrinex.k750.robotdata.ecoprotocol.data.Pos;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.k750.robotdata.ecoprotocol.map.MapCallback;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class VwallMapManagerFragment extends BaseFragment implements MapCallback {

    /**
     * Built in initPresenter and null until onActivityCreated, which is why the map callbacks
     * check it before use.
     */
    private MapPresenter2 mapPresenter;
    private BaseProtControllerActivity activity;
    /**
     * Set to STATE_EXITED only in exitAndRestore, which passes it on to the host activity.
     */
    private int state = ProtocolConstants.STATE_DEFAULT;
    private RobotDataManager robot;
    private VirtualWallViewManager protocolHelper;

    public VwallMapManagerFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.fragment_vwall_map_manager_dv3ss;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a BaseProtControllerActivity, or this cast throws ClassCastException.
        activity = (BaseProtControllerActivity) getActivity();
        robot = activity.appLogic.getRobotData();

        // initPresenter must come before loadMapData, which uses mapPresenter straight away; it
        // also needs getView(), which is set once onCreateView has run.
        initPresenter();
        loadMapData();
    }

    private void loadMapData() {
        // Registering before the queries below lets changes that arrive while they are pending
        // reach the presenter; exitAndRestore removes this registration.
        robot.addMapCallback(this);
        // Pauses a clean that is working before editing starts; exitAndRestore resumes it.
        pauseOrResumeClean(false);
        MapInfo mapInfo = robot.getMapInfo();

        mapPresenter.handleMapData(mapInfo);

        // Stays true only when no Pos is cached, and only then is requestPos sent. Example: a
        // cached Pos with an empty charge list draws the robot, skips the request and leaves the
        // charge position unset.
        boolean bReLoadRobotPos = true;
        if (robot.getPos() != null) {
            bReLoadRobotPos = false;
            mapPresenter.handleSinglePos(GeometryUtils.convertPos(robot.getPos().getDeebotPos()));
        }
        if (robot.getPos() != null && robot.getPos().getChargePos() != null && robot.getPos().getChargePos().size() > 0) {
            // Only the first charge position is drawn.
            mapPresenter.setChargePosition(GeometryUtils.convertPos((SinglePos) robot.getPos().getChargePos().get(0)));
        } else if (bReLoadRobotPos) {
            robot.requestPos(new ResultCallback<Pos>() {
                @Override
                public void onSuccess(Pos pos) {
                    mapPresenter.handleSinglePos(GeometryUtils.convertPos(pos.getDeebotPos()));
                    if (pos.getChargePos() != null && pos.getChargePos().size() > 0) {
                        mapPresenter.setChargePosition(GeometryUtils.convertPos((SinglePos) pos.getChargePos().get(0)));
                    }
                }

                // On failure the map is shown without the robot and charge markers.
                @Override
                public void onFail(int errCode, String error) {

                }
            });
        }
        // Null means the walls have not been loaded; the success path reads the robot's store
        // again rather than the callback argument.
        if (robot.getVirtualWalls() != null) {
            mapPresenter.refreshVirtualWalls(robot.getVirtualWalls());
        } else {
            robot.queryCurrentVwalls(new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    mapPresenter.refreshVirtualWalls(robot.getVirtualWalls());
                }

                @Override
                public void onFail(int err, String desc) {
                }
            });
        }
        if (robot.getForbidAreas() != null) {
            mapPresenter.refreshForbidArea(robot.getForbidAreas());
        } else {
            robot.queryCurrentMopForbidAreas(new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    mapPresenter.refreshForbidArea(robot.getForbidAreas());
                }

                @Override
                public void onFail(int err, String desc) {
                }
            });
        }

        mapPresenter.showTrace(robot.getTrace(), false);

        mapPresenter.setMapEnabled(false);

        // When the current clean is a custom-area clean, its area is drawn with the same parser
        // the callback uses.
        if (TypeUtil.isInstance(activity.appLogic.getProtocol().getValue("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            CleanInfo cleaninfo = (CleanInfo) activity.appLogic.getProtocol().getValue("CALCED_cleaninfo");
            if ("customArea".equalsIgnoreCase(cleaninfo.getCleanState().getType())) {
                onCustomAreaChanged(cleaninfo.getCleanState().getContent());
            }
        }
    }

    @Override
    public void onVwallChanged() {
        // Guards against a callback before onActivityCreated has set the presenter and robot.
        if (mapPresenter != null && robot != null) {
            mapPresenter.refreshVirtualWalls(robot.getVirtualWalls());
        }
    }

    @Override
    public void onChargePosChanged() {
    }

    /**
     * Content is ';'-separated groups of comma-separated x,y values, truncated to int. Example
     * "1.7,2.9,3,4;5,6" gives (1,2),(3,4),(5,6). A trailing unpaired value is dropped because the
     * loop runs xy.length/2 times, and a non-numeric value throws NumberFormatException.
     */
    @Override
    public void onCustomAreaChanged(String content) {
        if (!TextUtils.isEmpty(content)) {
            CopyOnWriteArrayList<SinglePos> posArrayList = new CopyOnWriteArrayList<>();
            String[] points = content.split(";");
            for (int j = 0; j < points.length; j++) {
                String x;
                String y;
                SinglePos pos;
                String[] xy = points[j].split(",");
                for (int pairIndex = 0; pairIndex < xy.length / 2; pairIndex++) {
                    pos = new SinglePos();
                    x = xy[2 * pairIndex];
                    y = xy[2 * pairIndex + 1];
                    pos.setX((int) Float.parseFloat(x));
                    pos.setY((int) Float.parseFloat(y));

                    posArrayList.add(pos);
                }
            }
            // Empty or unparsable-free content with no pairs leaves the presenter's current points
            // unchanged.
            if (posArrayList.size() != 0) {
                mapPresenter.setCustomPoints(posArrayList);
            }
        }
    }

    @Override
    public void onTraceChanged() {

    }

    @Override
    public void onMapIdChanged(String mid) {

    }

    @Override
    public void onPosChanged() {
    }

    @Override
    public void onMapCleared() {

    }

    @Override
    public void onRelocationChanged() {

    }

    @Override
    public void onMapStateChanged() {
    }

    @Override
    public void onMapInfoChanged() {

    }

    @Override
    public void onMopForbidAreaChanged() {
        if (mapPresenter != null && robot != null) {
            mapPresenter.refreshForbidArea(robot.getForbidAreas());
        }
    }

    @Override
    public void onMapImageId() {

    }

    @Override
    public void onMapSetChanged() {

    }

    @Override
    public void onMapListChanged() {

    }

    public static VwallMapManagerFragment newInstance() {
        VwallMapManagerFragment fragment = new VwallMapManagerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void initPresenter() {
        // The map view must be in the fragment's layout; activity.appLogicId is passed through to
        // the presenter.
        mapPresenter = new MapPresenter2((MapBaseLayout) getView().findViewById(AppResources.id.basic_map), activity.appLogicId);
        protocolHelper = new VirtualWallViewManager(this);
    }

    /**
     * Tears the page down in a fixed order: it removes the fragment with a slide animation, marks
     * the activity exited, stops map callbacks, dismisses the activity's dialog, may show a toast
     * and finally resumes cleaning. commitAllowingStateLoss lets this run from an async success
     * after the activity state is saved.
     */
    private void exitAndRestore() {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(AppResources.anim.fragment_slide_bottom_enter, AppResources.anim.fragment_slide_top_exit);
        transaction.remove(this);
        transaction.commitAllowingStateLoss();
        state = ProtocolConstants.STATE_EXITED;
        activity.setWorkState(state);
        robot.removeMapCallback(this);
        activity.dismissDialog();
        WaterInfo waterInfo = (WaterInfo) activity.appLogic.getProtocol().getValue("CALCED_waterinfo");
        // The toast shows only when water info is absent, or its enable is null or 0, and at least
        // one forbid area exists.
        if (waterInfo == null || waterInfo.getEnable() == null || waterInfo.getEnable().intValue() == 0
                ) {
            if (robot.getForbidAreas() != null && robot.getForbidAreas().getCount() != 0) {
                ToastUtil2.show(activity, MultiLangBuilder.getLoader().getString("robotlanid_10122") , Toast.LENGTH_SHORT);
            }
        }
        pauseOrResumeClean(true);
    }

    public void exit() {
        exitAndRestore();
    }

    /**
     * Reads the cached clean info and sends a command only while the state is "clean". Resume
     * needs motion state "pause" and pause needs "working", so any other state, or clean info that
     * is not a CleanInfo, sends nothing.
     */
    public void pauseOrResumeClean(boolean isResume) {
        if (TypeUtil.isInstance(activity.appLogic.getProtocol().getValue("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            CleanInfo cleaninfo = (CleanInfo) activity.appLogic.getProtocol().getValue("CALCED_cleaninfo");
            if (isResume) {
                //主动恢复的情况下才允许恢复该清扫
                if ("clean".equals(cleaninfo.getState()) && "pause".equals(cleaninfo.getCleanState().getMotionState())) {
                    activity.robotController.sendCommand("resume", null);
                }
            } else {
                //不在空闲暂停的状态下，允许暂停该清扫
                if ("clean".equals(cleaninfo.getState()) && "working".equals(cleaninfo.getCleanState().getMotionState())) {
                    activity.robotController.sendCommand("pause", null);
                }
            }
        }
    }

    /**
     * Key 0 holds the presenter's type-0 walls and key 1 its type-1 walls, and a type with no
     * walls gets no key. The lists are clone()d copies, so later edits in the presenter do not
     * change them, but the VirtualWall objects inside are shared.
     */
    public HashMap<Integer, List<VirtualWall>> getWallsByType() {
        HashMap<Integer, List<VirtualWall>> wallHashMap = new HashMap<>();
        CopyOnWriteArrayList<VirtualWall> wallList = mapPresenter.getVirtualWalls(0);
        if (wallList != null && wallList.size() > 0) {
            List<VirtualWall> newWallList = (List<VirtualWall>) wallList.clone();
            wallHashMap.put(0, newWallList);
        }
        CopyOnWriteArrayList<VirtualWall> stripList = mapPresenter.getVirtualWalls(1);
        if (stripList != null && stripList.size() > 0) {
            List<VirtualWall> newStripList = (List<VirtualWall>) stripList.clone();
            wallHashMap.put(1, newStripList);
        }
        return wallHashMap;
    }

    public MapPresenter2 getMapPresenter() {
        return mapPresenter;
    }

    public ArrayList<SinglePos> getWallPoints(VirtualWall wall) {
        return mapPresenter.getVirtualWallPoints(wall);
    }

    /**
     * The batch id is a random number from 0 to 99 as a string. The value is split on '@', and an
     * empty or null value still sends one empty chunk. Example: "a@bc" sends index 1 of serial 2
     * with size 1 and value "a", then index 2 of 2 with size 2 and value "bc".
     */
    public void sendBatchSubsets(BatchSetMapSubset data) {
        String batchid = new Random().nextInt(100) + "";
        String batchvalue = data.getBatchValue();

        String[] tempStr;
        if (TextUtils.isEmpty(batchvalue)) {
            tempStr = new String[]{""};
        } else {
            tempStr = batchvalue.split("@");
        }
        // Counts down on each success, and only the success that reaches 0 exits. If any chunk
        // fails, the count never reaches 0, so the page stays open after the loading dialog
        // closes.
        final AtomicInteger pendingChunks = new AtomicInteger(tempStr.length);
        for (int i = 0; i < tempStr.length; i++) {
            BatchSetMapSubset instance = new BatchSetMapSubset();
            instance.setAct("");
            instance.setBatid(batchid);
            instance.setMid("");
            instance.setSerial(tempStr.length + "");
            instance.setIndex((i + 1) + "");
            instance.setValueSize(tempStr[i].length() + "");
            instance.setBatchValue(tempStr[i]);
            ModuleObject mObj = new ModuleObject(new MQTTObject("batchSetMapSubset", instance));
            activity.appLogic.getProtocolHandler().send(new Gson().toJson(mObj), new ResponseCallback() {
                @Override
                public void onSuccess(String s) {
                    if (pendingChunks.decrementAndGet() > 0) {
                        return;
                    }
                    // The reply may come off the main thread, and the fragment transaction and
                    // dialogs must run on it.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            exitAndRestore();
                            dismissLoadingDialog();
                        }
                    });
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    });
                }
            });
        }
    }

    /**
     * Passes the edit mode to the presenter as the virtual-wall type it draws.
     */
    public void setEditMode(int editMode) {
        mapPresenter.setVWallType(editMode);
    }

    /**
     * Passes this listener to the presenter for the user's virtual-wall gestures.
     */
    public void setMapLayer(GestureListener layer) {
        mapPresenter.setVWallGestureListener(layer);
    }
}
