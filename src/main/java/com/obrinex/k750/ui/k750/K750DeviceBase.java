/*
 * Wraps one IoT device for the cloud robot layer. The constructor creates the IOTDevice with a
 * status listener and fills a RobotInfo2 from the device info. The error manager is created on
 * first request, and getProperties supplies the water box guide settings.
 */
package com.obrinex.k750.ui.k750;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.k750.R;
import com.obrinex.k750.cloud.api.RobotBase;
import com.obrinex.k750.module.errormanager.ErrorManagerApi;
import com.obrinex.k750.module.waterboxnotice.DefaultWaterBoxConfig;
import com.obrinex.k750.robotmanager.RobotInfo2;
import com.obrinex.robot.multilang.Language;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTClientStatusListener;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import java.util.HashMap;

public class K750DeviceBase extends RobotBase {
    /**
     * Fields are copied as named: model takes sn, version takes mid, resource takes appLogicId,
     * and appLogicId takes the display name. The display name is the nickname, or the device name
     * when the nickname is null or empty. Every language is offered.
     */
    public K750DeviceBase(Context context, IOTDeviceInfo deviceInfo, IOTClientStatusListener statusListener) {
        this.iotDevice = new IOTDevice(IOTClient.getInstance(context), deviceInfo, context, statusListener);
        this.robotManager = new RobotInfo2();
        this.robotManager.model = deviceInfo.sn;
        this.robotManager.version = deviceInfo.mid;
        this.robotManager.resource = deviceInfo.appLogicId;
        RobotInfo2 info = this.robotManager;
        String name;
        if (!TextUtils.isEmpty(deviceInfo.nickName)) {
            name = deviceInfo.nickName;
        } else {
            name = deviceInfo.deviceName;
        }

        info.appLogicId = name;
        this.robotManager.deviceInfo = deviceInfo;
        this.robotManager.languages = Language.allLang();

    }

    @Override
    public ErrorManagerApi getErrorManager() {
        // Created once and then reused; the ProErrorManager is given this device as its robot
        // context.
        if (this.errorManager == null) {
            this.errorManager = new ProErrorManager(this);
        }

        return this.errorManager;
    }

    @Override
    public HashMap<String, Object> getProperties() {
        // The map is created once and kept. Each call builds a new water box config and overwrites
        // the "water_yield" entry.
        if (this.cacheMap == null) {
            this.cacheMap = new HashMap();
        }

        // The four images, title keys and content keys are matched by index, one set per guide
        // step.
        int[] drawables = new int[]{
                R.drawable.public_notice_wateryield_lds_step1_v1,
                R.drawable.public_notice_wateryield_lds_step2_v1,
                R.drawable.public_notice_wateryield_lds_step3_v1,
                R.drawable.public_notice_wateryield_lds_step4_v1};
        String[] titleKeys = new String[]{"guide_step1", "guide_step2", "guide_step3", "guide_step4"};
        String[] contentKeys = new String[]{"guide_step1_fill_water_box", "guide_step2_stick_rag", "guide_step3_plugin_rag_bracket", "guide_step4_plugin_both"};
        // The guide is marked skippable by overriding isSkippable.
        DefaultWaterBoxConfig waterBoxConfig = new DefaultWaterBoxConfig(true, drawables, titleKeys, contentKeys) {
            @Override
            public boolean isSkippable() {
                return true;
            }
        };
        cacheMap.put("water_yield", waterBoxConfig);
        return cacheMap;
    }
}
