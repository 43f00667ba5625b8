/*
 * Shows the built map after mapping ends and guides the user through the next steps. Each onResume
 * asks the RobotDataManager for multi-map data, the map's area set and the robot's position, and
 * registers this activity as a MapCallback. Those updates are handed to MapPresenter2 to draw in
 * the map layout, and applyMapMode closes the loading dialog once both mapInfoV2 and mapSet have
 * arrived. The close and area buttons return RESULT_OK with a "flag" extra of -1 or 1. The type
 * and schedule buttons route to platform modules and read their results. The areaSetDone flag, set
 * from the map manager's result, picks the map mode and the texts and buttons shown on the next
 * onResume.
 */
package com.obrinex.k750.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.k750.AppResources;
import com.obrinex.k750.base.BaseActivity;
import com.obrinex.k750.module.map.bean.MapMode;
import com.obrinex.k750.module.map.presenter.MapPresenter2;
import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.RobotDataManager;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfoV2;
import com.obrinex.k750.robotdata.ecoprotocol.data.Pos;
import com.obrinex.k750.robotdata.ecoprotocol.map.MapCallback;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.obrinex.route.router.RouteCallback;
import com.elnolor.lib_iot_client.Vendor;

import logging.ErrorLogger;
import app.robot.message.MessageHolder;

/*
 * 建图完成页面
 */

public class MapBuiltGuideActivity extends BaseActivity implements View.OnClickListener, MapCallback {
    /**
     * Set to this in onCreate; used as the Router context and for FlagStore reads and writes.
     */
    private Context context;
    /**
     * Taken from appLogic in requestMapData, so it is null until the first onResume; onDestroy
     * unregisters this activity's callback from it.
     */
    protected RobotDataManager robotDataManager;
    private RelativeLayout mapLayout;
    /**
     * Created once, lazily, in requestMapData. onResume calls requestMapData before it uses the
     * presenter.
     */
    protected MapPresenter2 mapPresenter;
    protected MapBaseLayout deebotMapLayout;
    //分区的数据
    private MapSet mapSet;
    //地图数据
    private MapInfo mapInfo;
    private ImageView closeImage;
    private TextView titleText;//文案显示--标题
    private TextView descriptionText;//文案显示
    private Button typeButton;//分区设置
    private Button areaButton;//区域清扫
    private Button scheduleButton;//清扫计划
    /**
     * Together with mapSet, being non-null is the condition for applyMapMode to close the loading
     * dialog.
     */
    private MapInfoV2 mapInfoV2;
    private View guideView;
    /**
     * Last Pos that carried a usable charge position; it is only stored.
     */
    private Pos chargePos;
    private static final String LOG_TAG = "MapBuiltGuideActivity";
    /**
     * Stays null unless appLogic, its device and the device info are all present in onCreate.
     */
    private Vendor vendor;
    /**
     * Becomes true only from the map manager's "isAreaSetSuccess" result. It selects AREA_DEFAULT
     * over AREA_GUIDE and switches the screen texts in onResume.
     */
    private boolean areaSetDone = false;

    /**
     * Runs on every onResume. It shows the loading dialog, then sends three requests at once:
     * multi-map data with type "0", the map set, and the position.
     */
    private void requestMapData() {
        showLoadingDialog();
        //请求地图数据
        if (mapPresenter == null) {
            mapPresenter = new MapPresenter2(deebotMapLayout, appLogic.getRobotInfo().config);
        }
        robotDataManager = appLogic.getRobotData();
        robotDataManager.addMapCallback(this);
        MultiMapDataInfoV2 param2 = new MultiMapDataInfoV2();
        param2.setType("0");
        robotDataManager.requestMultiMapData(param2, new ResultCallback() {
            // Success does nothing here; drawing happens in the MapCallback methods registered
            // above. A failure of either of the first two requests closes the dialog and shows the
            // timeout dialog.
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFail(int resultID, String errorString) {
                dismissLoadingDialog();
                showTimeoutDialog();
            }
        });

        robotDataManager.requestMapSet(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFail(int errid, String error) {
                dismissLoadingDialog();
                showTimeoutDialog();
            }
        });

        robotDataManager.requestPos(new ResultCallback<Pos>() {
            @Override
            public void onSuccess(Pos data) {
                // Needs a non-empty charge list with a non-null first entry; only that first
                // charging station is drawn.
                if (data != null && data.getChargePos() != null && !data.getChargePos().isEmpty() && data.getChargePos().get(0) != null) {
                    //显示充电桩位置
                    ErrorLogger.log(LOG_TAG, "refreshCharge: 1");
                    chargePos = data;
                    SinglePos singlePos = new SinglePos();
                    singlePos.setA(data.getChargePos().get(0).getA());
                    // Converts robot coordinates for the presenter by dividing by 10 and adding
                    // 2000; for example x = -5000 becomes -500 + 2000 = 1500. The same conversion
                    // is used in every position handler here.
                    singlePos.setX(data.getChargePos().get(0).getX() / 10 + 2000);
                    singlePos.setY(data.getChargePos().get(0).getY() / 10 + 2000);
                    singlePos.setInvalid(data.getChargePos().get(0).getInvalid());
                    singlePos.setT(data.getChargePos().get(0).getT());
                    mapPresenter.setChargePos(singlePos);
                    applyMapMode();
                }
                // The robot's position is drawn apart from the charging station and does not call
                // applyMapMode.
                if (data != null && data.getDeebotPos() != null) {
                    ErrorLogger.log(LOG_TAG, "refreshDeebot: 1");
                    SinglePos singlePos = new SinglePos();
                    singlePos.setA(data.getDeebotPos().getA());
                    singlePos.setX(data.getDeebotPos().getX() / 10 + 2000);
                    singlePos.setY(data.getDeebotPos().getY() / 10 + 2000);
                    singlePos.setInvalid(data.getDeebotPos().getInvalid());
                    mapPresenter.setDeebotPos(singlePos);
                }
            }

            // A failed position request is ignored; the dialog still waits for the map data and
            // map set.
            @Override
            public void onFail(int errid, String error) {
            }
        });
    }

    private void initViews() {

        deebotMapLayout = this.findViewById(AppResources.id.dv3ss_map_built_guide_deebot_map);

        closeImage = findViewById(AppResources.id.dv3ss_map_built_guide_close);
        titleText = findViewById(AppResources.id.dv3ss_map_built_guide_txt1);
        descriptionText = findViewById(AppResources.id.dv3ss_map_built_guide_txt2);
        typeButton = findViewById(AppResources.id.dv3ss_map_built_guide_type_btn);
        areaButton = findViewById(AppResources.id.dv3ss_map_built_guide_area_btn);
        scheduleButton = findViewById(AppResources.id.dv3ss_map_built_guide_sche_btn);
        mapLayout = findViewById(AppResources.id.map_built_guide_map_layout);
        // Initial texts are for the state before area setup; onResume replaces the title and
        // description once areaSetDone is true. The description joins two strings with a newline.
        titleText.setText(
            MultiLangBuilder
                .getLoader()
                .getString("lang_200325_143621_H6nn"
                ));
        descriptionText.setText(MultiLangBuilder
            .getLoader()
            .getString("lang_200727_102030_77V8"
            ) + "\n" +
            MultiLangBuilder
                .getLoader()
                .getString("lang_200727_102030_5T34"
                ));
        typeButton.setText(
            MultiLangBuilder
                .getLoader()
                .getString("lang_200325_143621_NWNA"
                ));
        areaButton.setText(
            MultiLangBuilder
                .getLoader()
                .getString("lang_200325_143622_KtAR"
                ));
        scheduleButton.setText(
            MultiLangBuilder
                .getLoader()
                .getString("lang_200325_143621_S9ee"
                ));
        closeImage.setOnClickListener(this);
        typeButton.setOnClickListener(this);
        areaButton.setOnClickListener(this);
        scheduleButton.setOnClickListener(this);
    }

    /**
     * Resets rotation to 0 on every call and picks the mode from areaSetDone. It is called from
     * several callbacks, so the dialog closes on whichever of mapInfoV2 and mapSet arrives last.
     */
    private void applyMapMode() {
        mapPresenter.setMapRotation(0.0f);
        mapPresenter.setMapMode(areaSetDone ? MapMode.AREA_DEFAULT : MapMode.AREA_GUIDE);

        if (mapInfoV2 != null && mapSet != null) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onMapInfoUpdated() {
        // Stores the latest MapInfo and draws it if present; the mode is reapplied even when it is
        // null.
        if ((mapInfo = robotDataManager.getMapInfo()) != null) {
            ErrorLogger.log(LOG_TAG, "refreshMap: ");
            mapPresenter.setMapInfo(mapInfo);
        }
        applyMapMode();
    }

    @Override
    public void onMapInfoV2Updated() {
        if ((mapInfoV2 = robotDataManager.getMapInfoV2()) != null) {
            ErrorLogger.log(LOG_TAG, "refreshMap: ");
            // Keeps a per-device "mapid" in FlagStore, keyed by the device key; it is written only
            // when it differs from the new map's id.
            if (prefs.FlagStore.get(context, appLogic.getRobotInfo().deviceKey, "mapid")
                != mapInfoV2.getMid()) {
                ErrorLogger.log("setMapId", "setMapId: " + mapInfoV2.getMid());
                prefs.FlagStore.putString(context, appLogic.getRobotInfo().deviceKey, "mapid", mapInfoV2.getMid());
            }
            mapPresenter.setMapInfoV2(mapInfoV2);
        }
        applyMapMode();
    }

    @Override
    public void onMapSetUpdated() {
        // Only a non-null area set is drawn, and only then is applyMapMode called.
        if ((mapSet = robotDataManager.getMapSet()) != null) {
            ErrorLogger.log(LOG_TAG, "refreshArea: ");
            mapPresenter.setMapSet(mapSet);
            applyMapMode();
        }
    }

    @Override
    public void onDeebotPosUpdated() {
        // Reads the cached position from the manager; a missing robot position leaves the drawn
        // one unchanged.
        if (robotDataManager.getPos() != null && robotDataManager.getPos().getDeebotPos() != null) {
            SinglePos singlePos = new SinglePos();
            singlePos.setA(robotDataManager.getPos().getDeebotPos().getA());
            singlePos.setX(robotDataManager.getPos().getDeebotPos().getX() / 10 + 2000);
            singlePos.setY(robotDataManager.getPos().getDeebotPos().getY() / 10 + 2000);
            singlePos.setInvalid(robotDataManager.getPos().getDeebotPos().getInvalid());
            mapPresenter.setDeebotPos(singlePos);
        }
    }

    /**
     * This screen does not react to map errors or messages, nor to the sub-set, state, trace,
     * clean-sequence, cleared, minor-map or cached-map callbacks below.
     */
    @Override
    public void onMapError(String error) {
    }

    @Override
    public void onMapMessage(String message) {
    }

    @Override
    public void onMapSubSetUpdated() {
    }

    @Override
    public void onMapStateUpdated() {
    }

    @Override
    public void onMapTraceUpdated() {
    }

    @Override
    public void onChargePosUpdated() {
        // Same check and conversion as the position request's success handler, using the manager's
        // cached Pos.
        if (robotDataManager.getPos() != null && robotDataManager.getPos().getChargePos() != null && !robotDataManager.getPos().getChargePos().isEmpty() && robotDataManager.getPos().getChargePos().get(0) != null) {
            //显示充电桩位置
            ErrorLogger.log(LOG_TAG, "refreshCharge: ");
            chargePos = robotDataManager.getPos();
            SinglePos singlePos = new SinglePos();
            singlePos.setA(robotDataManager.getPos().getChargePos().get(0).getA());
            singlePos.setX(robotDataManager.getPos().getChargePos().get(0).getX() / 10 + 2000);
            singlePos.setY(robotDataManager.getPos().getChargePos().get(0).getY() / 10 + 2000);
            singlePos.setInvalid(robotDataManager.getPos().getChargePos().get(0).getInvalid());
            singlePos.setT(robotDataManager.getPos().getChargePos().get(0).getT());
            mapPresenter.setChargePos(singlePos);
            applyMapMode();
        }
    }

    @Override
    public void onCleanSequenceUpdated() {
    }

    @Override
    public void onMapCleared() {
    }

    @Override
    public void onMinorMapUpdated() {
    }

    @Override
    public void onCachedMapInfoUpdated() {
    }

    @Override
    public void onBackPressed() {
        // No result is set here, so the caller gets Activity's default RESULT_CANCELED instead of
        // a "flag".
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Close returns flag -1 with RESULT_OK.
        if (v.getId() == AppResources.id.dv3ss_map_built_guide_close) {
            Intent intent = new Intent();
            intent.putExtra("flag", -1);
            setResult(RESULT_OK, intent);
            this.finish();
        }
        if (v.getId() == AppResources.id.dv3ss_map_built_guide_type_btn) {
            // Opens the map manager with area-type setup and no guide, asking for a result back.
            Router.INSTANCE.build(this.context, "platform")
                .withString("route_name", "mapmanager")
                .withBoolean("show_guide", false)
                .withBoolean("show_area_type", true)
                .withBoolean("need_target", true)
                .navigateForResult(new RouteCallback() {
                    @Override
                    public void onTargetBack(MessageHolder mesage) {
                        super.onTargetBack(mesage);
                        // A bundle without "isAreaSetSuccess" counts as false; the new value takes
                        // effect on the next onResume.
                        if (mesage.getBundle() != null) {
                            boolean isAreaSetSuccess = mesage.getBundle().getBoolean("isAreaSetSuccess", false);
                            areaSetDone = isAreaSetSuccess;
                        }
                    }
                });
        }
        // Area cleaning returns flag 1 with RESULT_OK.
        if (v.getId() == AppResources.id.dv3ss_map_built_guide_area_btn) {
            Intent intent = new Intent();
            intent.putExtra("flag", 1);
            setResult(RESULT_OK, intent);
            this.finish();
        }
        if (v.getId() == AppResources.id.dv3ss_map_built_guide_sche_btn) {
            // Opens scheduling marked as coming from the guide. If the returned bundle's "Saved"
            // is true, this screen finishes without setting a result.
            Router.INSTANCE.build(this.context, "platform")
                .withString("route_name", "appointment_v2")
                .withBoolean("from_guide", true)
                .withBoolean("need_target", true)
                .navigateForResult(new RouteCallback() {
                    @Override
                    public void onTargetBack(MessageHolder mesage) {
                        super.onTargetBack(mesage);
                        // A missing message or bundle leaves the screen open.
                        if (mesage == null || mesage.getBundle() == null) {
                            return;
                        }
                        boolean isOk = mesage.getBundle().getBoolean("Saved");
                        if (isOk) {
                            MapBuiltGuideActivity.this.finish();
                        }
                    }
                });
        }
    }

    /**
     * Only binds views and reads the vendor; data loading is left to onResume, so it also reruns
     * each time the user comes back from a routed screen.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.map_built_guide_view);
        if (appLogic != null && appLogic.getIotDevice() != null && appLogic.getIotDevice().GetIOTDeviceInfo() != null) {
            vendor = appLogic.getIotDevice().GetIOTDeviceInfo().vendor;
        }
        context = this;
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the map callback so the manager stops calling into this finished activity.
        robotDataManager.removeMapCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads data on every resume, so changes made in the map manager or scheduler show up
        // when the user returns.
        requestMapData();
        // After area setup, the type button is hidden and area cleaning and scheduling are shown
        // with new texts; otherwise the map is forced back to guide mode.
        if (areaSetDone) {
            typeButton.setVisibility(View.GONE);
            areaButton.setVisibility(View.VISIBLE);
            scheduleButton.setVisibility(View.VISIBLE);
            titleText.setText(
                MultiLangBuilder
                    .getLoader()
                    .getString("lang_200325_143622_QGge"
                    )
            );
            descriptionText.setText(MultiLangBuilder
                .getLoader()
                .getString("lang_200325_143622_4Lm4"
                ));
        } else {
            mapPresenter.setMapMode(MapMode.AREA_GUIDE);
        }
    }
}
