/*
 * Does the same device setup as the cloud robot base, but for the AbstractRobotDevice layer. The
 * IOTDevice is created without a status listener, and init(context) runs right after it, before
 * the robot info is filled. Only Simplified Chinese, Traditional Chinese and English are offered,
 * and getProperties adds three feature flags beside the water box guide.
 */
package com.obrinex.k750.ui.k750;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.k750.R;
import com.obrinex.k750.aliapi.AbstractRobotDevice;
import com.obrinex.k750.module.errormanager.ErrorManagerApi;
import com.obrinex.k750.module.waterboxnotice.DefaultWaterBoxConfig;
import com.obrinex.k750.robotmanager.RobotInfo2;
import com.obrinex.robot.multilang.Language;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import java.util.HashMap;

public class K750DeviceProvider extends AbstractRobotDevice {

    public K750DeviceProvider(Context context, IOTDeviceInfo deviceInfo) {
        this.iotDevice = new IOTDevice(IOTClient.getInstance(context), deviceInfo, context);
        this.init(context);
        this.robotManager = new RobotInfo2();
        this.robotManager.model = deviceInfo.sn;
        this.robotManager.version = deviceInfo.mid;
        this.robotManager.resource = deviceInfo.appLogicId;
        RobotInfo2 info = this.robotManager;
        String name;
        // The display name falls back to the device name when the nickname is null or empty. It is
        // stored in appLogicId, while resource keeps the device's own appLogicId.
        if (!TextUtils.isEmpty(deviceInfo.nickName)) {
            name = deviceInfo.nickName;
        } else {
            name = deviceInfo.deviceName;
        }

        info.appLogicId = name;
        this.robotManager.deviceInfo = deviceInfo;
        this.robotManager.languages = new Language[]{Language.ZH_CN, Language.ZH_TW, Language.EN};

    }

    @Override
    public ErrorManagerApi getErrorManager() {
        // Created on the first call, then reused.
        if (this.errorManager == null) {
            this.errorManager = new ProErrorManager(this);
        }

        return this.errorManager;
    }

    @Override
    public HashMap<String, Object> getProperties() {
        // paramMap is created once. Each call replaces the water box config and puts the three
        // flags again, so the map always holds at least these four entries.
        if (this.paramMap == null) {
            this.paramMap = new HashMap();
        }

        int[] drawables = new int[]{
                R.drawable.public_notice_wateryield_lds_step1_v1,
                R.drawable.public_notice_wateryield_lds_step2_v1,
                R.drawable.public_notice_wateryield_lds_step3_v1,
                R.drawable.public_notice_wateryield_lds_step4_v1};
        String[] titleKeys = new String[]{"guide_step1", "guide_step2", "guide_step3", "guide_step4"};
        String[] contentKeys = new String[]{"guide_step1_fill_water_box", "guide_step2_stick_rag", "guide_step3_plugin_rag_bracket", "guide_step4_plugin_both"};
        DefaultWaterBoxConfig waterBoxConfig = new DefaultWaterBoxConfig(true, drawables, titleKeys, contentKeys) {
            @Override
            public boolean isSkippable() {
                return true;
            }
        };
        paramMap.put("water_yield", waterBoxConfig);
        // Three feature keys are set to Boolean.TRUE; callers read them from this map.
        paramMap.put("multi_map",Boolean.TRUE);
        paramMap.put("mapmanage_wifimap__func",Boolean.TRUE);
        paramMap.put("deebot_voice_v2",Boolean.TRUE);
        return paramMap;
    }
}
