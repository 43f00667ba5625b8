/*
 * Adapts one IoT device to the robot protocol used by the screens. The constructor wraps the
 * device info in an IOTDevice, calls initContext, and copies the device info fields into a
 * RobotInfo2 kept in presenter. getErrorManager hands out a single ErrorManagerDX7 bound to this
 * protocol object. getAttributes adds a water-yield guide and three boolean feature flags to the
 * shared cache map.
 */
package com.obrinex.k750.ui.k750;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.k750.AppResources;
import com.obrinex.k750.module.errormanager.ErrorManager;
import com.obrinex.k750.robotdata.aliprotocol.AliProtocol;
import com.obrinex.robot.multilang.Language;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import app.device2.RobotInfo2;
import wateryield.WaterYieldInfo;

import java.util.HashMap;

public class AliProtocolUi extends AliProtocol {

    public AliProtocolUi(Context context, IOTDeviceInfo iotDeviceInfo) {
        device = new IOTDevice(IOTClient.getInstance(context), iotDeviceInfo, context);
        initContext(context);

        presenter = new RobotInfo2();
        presenter.robotType = iotDeviceInfo.sn;
        presenter.firmwareVersion = iotDeviceInfo.mid;
        presenter.nickname = iotDeviceInfo.appLogicId;
        // robotId takes nickName, and falls back to deviceName when nickName is null or empty
        // (TextUtils.isEmpty).
        presenter.robotId = TextUtils.isEmpty(iotDeviceInfo.nickName) ? iotDeviceInfo.deviceName : iotDeviceInfo.nickName;
        presenter.iotDevice = iotDeviceInfo;
        // Only simplified Chinese, traditional Chinese and English are offered for this device.
        presenter.supportedLanguages = new Language[]{Language.ZH_CN, Language.ZH_TW, Language.EN};
    }


    @Override
    public ErrorManager getErrorManager() {
        // Built on the first call and reused afterwards, so every caller shares one error manager.
        if (errorManager == null) {
            errorManager = new ErrorManagerDX7(this);
        }
        return errorManager;
    }

    @Override
    public HashMap<String, Object> getAttributes() {
        // The map is created on the first call only. Later calls overwrite the same keys in place,
        // so entries other code put in cache are kept.
        if (cache == null) {
            cache = new HashMap<>();
        }
        // A new WaterYieldInfo is built on every call. It holds four step images, four title keys
        // and four description keys, matched by index. The override makes isEnabled return true no
        // matter what the constructor flag does.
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
        // The three flags are plain Boolean values, set to true on every call.
        cache.put("multi_map", true);
        cache.put("mapmanage_wifimap__func", true);
        cache.put("deebot_voice_v2", true);
        return cache;
    }

}
