/*
 * Lets the user pick several map areas on a landscape, full-screen map. onCreate reads the ids
 * already chosen from the intent, shows a loading dialog and requests the map. The RefreshMap
 * event stores the map and then requests spot areas, and RefreshSpotArea stores them, marks the
 * preselected ones and redraws. Saving collects the ids of every selected area point as strings
 * and returns them under EXTRA_SELECT_ID_LIST.
 */
package com.obrinex.robot.robot.more.appointment;

import com.elnolor.lib_iot_client.robot.MapType;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.robot.module.map.EcoCleanGridMap;
import com.obrinex.robot.robot.module.map.bean.CleanMapData;
import com.obrinex.robot.robot.module.map.bean.IOTAreaPoint;
import com.obrinex.robot.robotmanager.AbstractRobot;
import com.obrinex.robot.robotmanager.RobotListener;
import com.elnolor.lib_iot_client.robot.MapInfo;
import com.elnolor.lib_iot_client.robot.MapSet;

import java.util.ArrayList;

/**
 * 分区预约多选界面
 */
public class AreaSelectActivity extends BaseActivity implements View.OnClickListener, RobotListener {
    public static final String TAG = AreaSelectActivity.class.getName();
    /**
     * The same key is used for the ids passed in and for the ids sent back.
     */
    public static final String EXTRA_SELECT_ID_LIST = "selectIdList";
    public static final int RESULT_CODE = 0;

    protected EcoCleanGridMap mapView;
    public CleanMapData mapData;
    private FrameLayout mapLayout;
    private ImageView backButton;
    private ImageView saveButton;
    /**
     * Replaced in onCreate by the intent's list, which may be null; the spot-area handler checks
     * for that.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }

    @Override
    public void onRobotEvent(int type, String tag, Object cacheObj, Object resultObj) {
        // The two cases run in sequence: spot areas are only requested after a map arrives.
        switch (tag) {
            case "RefreshMap":
                //刷新地图数据
                if (resultObj != null && resultObj instanceof MapInfo) {
                    MapInfo mapInfo = (MapInfo) resultObj;
                    mapData.setMapInfo(mapInfo);
                    //获取分区信息
                    ((AbstractRobot) robot).requestSpotAreas();
                } else {
                    // A missing or wrong map result ends loading and shows the timeout dialog
                    // instead of asking for areas.
                    dismissLoadingDialog();
                    showTimeoutDialog();
                }

                break;
            case "RefreshSpotArea":
                //设置分区信息
                dismissLoadingDialog();
                if (resultObj instanceof MapSet) {
                    MapSet mapSet = (MapSet) resultObj;
                    mapData.setAreaMapSet(mapSet);
                    if (selectedIds != null && selectedIds.size() != 0) {
                        //处理已经选中的区域
                        for (IOTAreaPoint iotAreaPoint : mapData.areaPointList) {
                            // Ids are compared as strings, so a map id of 3 matches the entry "3".
                            if (selectedIds.contains(String.valueOf(iotAreaPoint.getMapId()))) {
                                iotAreaPoint.setSelected(true);
                            }
                        }
                    }
                    // postInvalidate redraws the map view with the new selection state.
                    mapView.postInvalidate();
                } else {
                    showTimeoutDialog();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_to_small) {
            finish();

        } else if (id == R.id.save_right_ok) {
            //点击保存，回传数据
            ArrayList<String> listResult = new ArrayList<>();
            // Every area point marked selected is included, whether it was preselected or tapped;
            // with none selected an empty list is returned.
            for (IOTAreaPoint iotAreaPoint : mapData.areaPointList) {
                if (iotAreaPoint.isSelected()) {
                    listResult.add(iotAreaPoint.getMapId() + "");
                }
            }
            Intent wakeIntent = new Intent();
            wakeIntent.putExtra(EXTRA_SELECT_ID_LIST, listResult);
            setResult(2017, wakeIntent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deebot_erea_select_layout);

        // Without a robot the layout is shown, but no map is set up or requested and no listener
        // is registered.
        if (robot == null) {
            return;
        }

        //禁用android自动锁屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置全屏模式
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置横屏模式
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        mapLayout = findViewById(R.id.deebot_map_layout);
        mapView = new EcoCleanGridMap(this);
        mapView.setLandscape(true);
        mapLayout.addView(mapView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mapData = new CleanMapData(this);
        mapData.setMapUpdated(true);
        mapData.setHasUsefulData(true);
        mapData.setTraceVisible(true);
        // Read before the listener is registered at the end of onCreate, so it is already set when
        // RefreshSpotArea checks it.
        selectedIds = getIntent().getStringArrayListExtra(EXTRA_SELECT_ID_LIST);
        mapView.setMapData(mapData);
        backButton = findViewById(R.id.back_to_small);
        backButton.setOnClickListener(this);
        saveButton = findViewById(R.id.save_right_ok);
        saveButton.setOnClickListener(this);

        // The loading dialog stays until a RefreshMap failure or a RefreshSpotArea event dismisses
        // it.
        showLoadingDialog();
        ((AbstractRobot) robot).requestMap(MapType.ST);
        robot.addListener(this);
    }
}
