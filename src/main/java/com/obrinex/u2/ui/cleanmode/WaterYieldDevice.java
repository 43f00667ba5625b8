/*
 * Builds the EcoProtocol device for one IoT robot from its IOTDeviceInfo. The constructor creates
 * the IOTDevice with a status listener that marks the MQTT connection in the cache. It then copies
 * the device's identifiers into a new RobotModel and publishes the water-yield guide into
 * RobotState2.cache. The error manager is created lazily, and the data map is made to exist during
 * construction.
 */
package com.obrinex.u2.ui.cleanmode;

import android.content.Context;
import android.text.TextUtils;

import app.device.RobotModel;
import app.robot.RobotState2;

import com.obrinex.robot.multilang.Language;
import com.obrinex.u2.AppResources;
import com.obrinex.u2.module.errormanager.ErrorManagerApi;
import com.obrinex.u2.module.errormanager.ProtocolErrorManager;
import com.obrinex.u2.robotdata.ecoprotocol.EcoProtocol;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTClientStatusListener;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import java.util.HashMap;

public class WaterYieldDevice extends EcoProtocol {

    public WaterYieldDevice(Context context, IOTDeviceInfo iotDeviceInfo) {
        // the screens load the robot's state again once the cloud's MQ connection is up (reports
        // sent before it are lost); a released robot (no device) is left alone
        this.iotDevice = new IOTDevice(IOTClient.getInstance(context), iotDeviceInfo, context, new IOTClientStatusListener() {
            @Override
            public void mqConnected() {
                // Both fields are read when the callback fires, not when the listener is built.
                if (iotDevice != null && dataSender != null) {
                    putCache("CALCED_mqtt_online", "connected");
                }
            }
        });
        this.robotModel = new RobotModel();
        this.robotModel.nickname = iotDeviceInfo.sn;
        this.robotModel.firmware = iotDeviceInfo.mid;
        this.robotModel.wifiName = iotDeviceInfo.appLogicId;
        // A null or empty nickName falls back to deviceName.
        this.robotModel.modelCode = !TextUtils.isEmpty(iotDeviceInfo.nickName) ? iotDeviceInfo.nickName : iotDeviceInfo.deviceName;
        this.robotModel.iotDeviceInfo = iotDeviceInfo;
        this.robotModel.deviceId = iotDeviceInfo.did;
        this.robotModel.languages = Language.allLang();
        // Runs last, after the model fields are set.
        registerWaterYieldNotice();
    }

    private void registerWaterYieldNotice() {
        // Keeps a data map that is already set and creates one only when none exists, so
        // getDataMap does not return null right after construction.
        if (dataMap == null) {
            dataMap = new HashMap<>();
        }

        //初始化流水
        int[] noticeImgs = {
                AppResources.drawable.public_notice_wateryield_vslm_step1_v1,
                AppResources.drawable.public_notice_wateryield_vslm_step2_v1,
                AppResources.drawable.public_notice_wateryield_vslm_step3_v1,
                AppResources.drawable.public_notice_wateryield_vslm_step4_v1
        };

        // Titles and contents are message keys. Each of the three arrays holds four entries in
        // step order, so index i describes step i+1.
        String[] noticeTitles = {
                "guide_step1",
                "guide_step2",
                "guide_step3",
                "guide_step4"
        };
        String[] noticeContents = {
                "guide_step1_fill_water_box",
                "guide_step2_stick_rag",
                "guide_step3_plugin_rag_bracket",
                "guide_step4_plugin_both"
        };

        HashMap map = new HashMap();
        map.put("noticeImgs", noticeImgs);
        map.put("noticeTitles", noticeTitles);
        map.put("noticeContents", noticeContents);
        // hasWaterNotice is stored as a Boolean next to the three arrays in a raw HashMap.
        map.put("hasWaterNotice", true);
        // RobotState2.cache is a static map shared by all devices, so each construction replaces the
        // previous "water_yield" entry.
        RobotState2.cache.put("water_yield", map);
    }

    @Override
    public ErrorManagerApi getErrorManager() {
        // Created on the first call and returned on every later call.
        if (errorManager == null) {
            errorManager = new ProtocolErrorManager(this);
        }
        return errorManager;
    }

    @Override
    public HashMap<String, Object> getDataMap() {
        return dataMap;
    }
}
