/*
 * Adapts one IoT device to the base robot protocol. The constructor wraps the device info in an
 * IOTDevice and copies its fields into a RobotInfo2 kept in presenter, with every language
 * offered. getErrorManager hands out a single ErrorManagerDX7 bound to this object. getAttributes
 * adds only the water-yield guide to the shared cache map.
 */
package com.obrinex.k750.ui.k750;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.k750.AppResources;
import com.obrinex.k750.module.errormanager.ErrorManager;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.robot.multilang.Language;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import app.device2.RobotInfo2;
import wateryield.WaterYieldInfo;

import java.util.HashMap;

public class EcoProtocolUi extends EcoProtocolBase {

    public EcoProtocolUi(Context context, IOTDeviceInfo iotDeviceInfo) {
        device = new IOTDevice(IOTClient.getInstance(context), iotDeviceInfo, context);
        presenter = new RobotInfo2();
        presenter.robotType = iotDeviceInfo.sn;
        presenter.firmwareVersion = iotDeviceInfo.mid;
        presenter.nickname = iotDeviceInfo.appLogicId;
        // robotId prefers nickName and falls back to deviceName when nickName is null or empty.
        presenter.robotId = TextUtils.isEmpty(iotDeviceInfo.nickName) ? iotDeviceInfo.deviceName : iotDeviceInfo.nickName;
        presenter.iotDevice = iotDeviceInfo;
        // All languages from Language.allLang() are offered.
        presenter.supportedLanguages = Language.allLang();
    }



    @Override
    public ErrorManager getErrorManager() {
        // Built once on the first call, then the same instance is returned.
        if (errorManager == null) {
            errorManager = new ErrorManagerDX7(this);
        }
        return errorManager;
    }

    @Override
    public HashMap<String, Object> getAttributes() {
        // The map is created lazily. Existing entries are kept and only water_yield is
        // overwritten.
        if (cache == null) {
            cache = new HashMap<>();
        }
        // A new WaterYieldInfo with four images, title keys and description keys matched by index
        // is built on each call. isEnabled is forced to true.
        WaterYieldInfo waterRank = new WaterYieldInfo(true, new int[]{
                AppResources.drawable.public_notice_wateryield_lds_step1_v1,
                AppResources.drawable.public_notice_wateryield_lds_step2_v1,
                AppResources.drawable.public_notice_wateryield_lds_step3_v1,
                AppResources.drawable.public_notice_wateryield_lds_step4_v1,
        }, new String[]{"guide_step1", "guide_step2", "guide_step3", "guide_step4"}, new String[]{
                "guide_step1_fill_water_box",
                "guide_step2_stick_rag",
                "guide_step3_plugin_rag_bracket",
                "guide_step4_plugin_both"}
        ) {
            @Override
            public boolean isEnabled() {
                return true;
            }
        };
        cache.put("water_yield", waterRank);
        return cache;
    }

}
