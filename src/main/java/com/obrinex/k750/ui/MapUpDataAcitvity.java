/*
 * Shows the map whose id arrives in the "MapId" intent extra and lets the user turn on map
 * updating for it. Each onResume registers this activity as the MapCallback of the robot data
 * manager and requests the map data and the robot position; onPause removes the registration. Map
 * info is turned into a MapSet for the presenter, and robot and charger positions are rescaled
 * before they are drawn. The loading dialog from requestMapData closes in applyDefaultMode once
 * both the map info and the MapSet are held, or closes on a failed request. The close icon and
 * back return flag -1, and a confirmed update returns flag 1.
 */
package com.obrinex.k750.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.k750.AppResources;
import com.obrinex.k750.base.BaseActivity;
import com.obrinex.k750.module.map.bean.MapMode;
import com.obrinex.k750.module.map.presenter.MapPresenter2;
import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.RobotDataManager;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapUpdate;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfoV2;
import com.obrinex.k750.robotdata.ecoprotocol.data.Pos;
import com.obrinex.k750.robotdata.ecoprotocol.map.MapCallback;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class MapUpDataAcitvity extends BaseActivity implements View.OnClickListener, MapCallback {
    private static final String TAG = "MapUpDataAcitvity";
    private Context context;
    protected RobotDataManager robotDataManager;
    private MapInfo mapInfo;
    private MapInfoV2 mapInfoV2;
    private String mapId;
    protected MapPresenter2 mapPresenter;
    private MapSet mapSet;
    protected MapBaseLayout mapLayout;
    private ImageView closeImage;
    private TextView guideText1;
    private TextView guideText2;
    private TextView guideText3;
    private Button typeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.map_update_view);
        context = this;
        initViews();
    }

    private void initViews() {
        mapId = getIntent().getStringExtra("MapId");

        mapLayout = findViewById(AppResources.id.map_update_deebot_map);
        closeImage = findViewById(AppResources.id.map_update_guide_close);
        guideText1 = findViewById(AppResources.id.map_update_guide_txt1);
        guideText2 = findViewById(AppResources.id.map_update_guide_txt2);
        guideText3 = findViewById(AppResources.id.map_update_guide_txt3);
        typeButton = findViewById(AppResources.id.map_update_guide_type_btn);
        guideText1.setText(MultiLangBuilder.getLoader().getText("lang_200727_102027_Zw4X"));
        guideText2.setText(MultiLangBuilder.getLoader().getText("lang_200727_102027_ho64"));
        guideText3.setText(MultiLangBuilder.getLoader().getText("lang_200727_102027_6hNR"));
        typeButton.setText(MultiLangBuilder.getLoader().getText("lang_200727_102027_Hq13"));
        closeImage.setOnClickListener(this);
        typeButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a map id nothing is requested and no loading dialog appears, so the layout stays
        // empty.
        if (mapId != null && !TextUtils.isEmpty(mapId)) {
            requestMapData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the registration of requestMapData; the next onResume registers again.
        if (robotDataManager != null) {
            robotDataManager.removeMapCallback(this);
        }
    }

    private void requestMapData() {
        showLoadingDialog();
        // The presenter is built once and bound to mapLayout, then reused on every later resume.
        if (mapPresenter == null) {
            mapPresenter = new MapPresenter2(mapLayout, appLogicId);
        }

        // The manager is fetched again on each resume, and the callback registered here is the one
        // onPause removes.
        robotDataManager = appLogic.getRobotData();
        robotDataManager.registerMapCallback(this);

        MultiMapDataInfoV2 dataInfo = new MultiMapDataInfoV2();
        // The request carries the map id and this type string as they stand.
        dataInfo.setType("1,2");
        dataInfo.setMid(mapId);
        robotDataManager.requestMultiMapData(dataInfo, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFail(int errorCode, String error) {
                // A failed request is the one path that closes the loading dialog before any map
                // arrives.
                dismissLoadingDialog();
                showTimeoutDialog();
            }
        });

        // Both callbacks are empty; the position is shown through onDeebotPosChanged, which reads
        // the manager's map status.
        robotDataManager.requestRobotPos(new ResultCallback<Pos>() {
            @Override
            public void onSuccess(Pos pos) {

            }

            @Override
            public void onFail(int errorCode, String error) {

            }
        });
    }

    /**
     * Resets the presenter to the default area mode on every call, from both onMapInfoChanged and
     * onChargePosChanged. The dialog closes only once the map info and the MapSet are both held.
     */
    private void applyDefaultMode() {
        mapPresenter.setMode(MapMode.AREA_DEFAULT);
        if (mapInfoV2 != null && mapSet != null) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onMapInfoChanged() {
        // If the manager has no info for this id, nothing changes and the loading dialog stays up
        // until a later callback.
        mapInfoV2 = robotDataManager.getMapInfoV2(mapId);
        if (mapInfoV2 != null) {
            LogUtil.ErrorLogger.log(TAG, "refreshMap: ");

            mapPresenter.setMapInfoV2(mapInfoV2);

            // Each entry of the area point map becomes one MapSubSet, with the key as mssid and
            // the value copied as is, in the map's iteration order. An empty map gives an empty
            // MapSet, which still counts as loaded.
            ArrayList<MapSubSet> subSets = new ArrayList<>();
            Map<String, String> areaMap = mapInfoV2.getAreaPointMap();
            Iterator<Map.Entry<String, String>> iterator = areaMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                MapSubSet subSet = new MapSubSet();
                subSet.setMssid(entry.getKey());
                subSet.setValue(entry.getValue());
                subSets.add(subSet);
            }
            MapSet mapSet = new MapSet();
            mapSet.setSubsets(subSets);
            // The local mapSet hides the field, so this line stores it into the field, where
            // applyDefaultMode checks it.
            MapUpDataAcitvity.this.mapSet = mapSet;
            mapPresenter.setMapSet(mapSet);
            applyDefaultMode();
        }
    }

    @Override
    public void onDeebotPosChanged() {

        // A missing map status or robot position is skipped, and the last drawn position stays.
        if (robotDataManager.getMapStatus() == null || robotDataManager.getMapStatus().getDeebotPos() == null)
            return;
        SinglePos singlePos = new SinglePos();
        singlePos.setA(robotDataManager.getMapStatus().getDeebotPos().getA());
        // Integer division truncates toward zero before the offset is added, for example x 12345
        // gives 1234 + 2000 = 3234, and x -15 gives -1 + 2000 = 1999. The y value is handled the
        // same way.
        singlePos.setX(robotDataManager.getMapStatus().getDeebotPos().getX().intValue() / 10 + 2000);
        singlePos.setY(robotDataManager.getMapStatus().getDeebotPos().getY().intValue() / 10 + 2000);
        singlePos.setInvalid(robotDataManager.getMapStatus().getDeebotPos().getInvalid());
        mapPresenter.setDeebotPos(singlePos);
    }

    /**
     * This and the later empty MapCallback methods ignore their events; only map info, robot
     * position and charger position change the display.
     */
    @Override
    public void onCleanAreaChanged() {

    }

    @Override
    public void onChargePosChanged() {
        // Only the first charge position in the list is drawn; a null or empty list, or a null
        // first entry, is skipped.
        if (robotDataManager.getMapStatus() == null || robotDataManager.getMapStatus().getChargePos() == null || robotDataManager
                .getMapStatus().getChargePos().isEmpty() || robotDataManager.getMapStatus().getChargePos().get(0) == null)
            return;
        LogUtil.ErrorLogger.log(TAG, "refreshCharge: ");

        SinglePos singlePos = new SinglePos();
        singlePos.setA(robotDataManager.getMapStatus().getChargePos().get(0).getA());
        singlePos.setX(robotDataManager.getMapStatus().getChargePos().get(0).getX().intValue() / 10 + 2000);
        singlePos.setY(robotDataManager.getMapStatus().getChargePos().get(0).getY().intValue() / 10 + 2000);
        singlePos.setInvalid(robotDataManager.getMapStatus().getChargePos().get(0).getInvalid());
        // Unlike the robot position, the charger position also copies its T value.
        singlePos.setT(robotDataManager.getMapStatus().getChargePos().get(0).getT());
        mapPresenter.setChargePos(singlePos);
        applyDefaultMode();
    }

    @Override
    public void onVirtualWallChanged() {

    }

    @Override
    public void onMapSetChanged() {

    }

    @Override
    public void onMapListChanged() {

    }

    @Override
    public void onMapTraceChanged() {

    }

    @Override
    public void onMapStateChanged() {

    }

    @Override
    public void onRelocationChanged() {

    }

    @Override
    public void onMapSaved() {

    }

    @Override
    public void onMapIdChanged(String arg) {

    }

    @Override
    public void onMapCleared() {

    }

    @Override
    public void onMapError(String result) {

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // A flag of -1 tells the caller the screen closed without an
        // update; 1 means the update was accepted.
        intent.putExtra("flag", -1);
        // The result is set before super.onBackPressed so it is in place when the activity
        // finishes.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // The close icon returns the same flag -1 result as back.
        if (view.getId() == AppResources.id.map_update_guide_close) {
            Intent intent = new Intent();
            intent.putExtra("flag", -1);
            setResult(RESULT_OK, intent);
            finish();
        }
        if (view.getId() == AppResources.id.map_update_guide_type_btn) {
            MapUpdate mapUpdate = new MapUpdate();
            // Asks the robot to enable updating for this map id.
            mapUpdate.setEnable(1);
            mapUpdate.setMid(mapId);
            ((EcoProtocolBase) appLogic).setMapUpdate(mapUpdate, new ResultCallback<MapUpdate>() {
                @Override
                public void onSuccess(MapUpdate mapUpdate) {
                    LogUtil.ErrorLogger.log(TAG, "setMapUpdate onSuccess: ");
                    Intent intent = new Intent();
                    // Only a confirmed update closes the screen with flag 1; onFail just logs, and
                    // the screen stays open.
                    intent.putExtra("flag", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFail(int errorCode, String error) {
                    LogUtil.ErrorLogger.log(TAG, "setMapUpdate onFail: " + error);
                }
            });
        }
    }
}
