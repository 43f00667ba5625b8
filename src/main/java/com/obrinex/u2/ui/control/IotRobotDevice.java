/*
 * Adapts an IOTDeviceInfo into a RobotDevice. The constructor builds the IOTDevice client and
 * fills a RobotConfig from the info fields. It then registers the water yield guide data in the
 * shared RobotState2 cache. The error manager is created on first request and reused after that,
 * and getStatusMap returns the instance's cache map.
 */
package com.obrinex.u2.ui.control;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.robot.multilang.Language;
import com.obrinex.core.R;
import com.obrinex.u2.error.ErrorManager;
import com.obrinex.u2.error.ErrorManagerImpl;
import com.obrinex.u2.protocol.api.RobotDevice;
import com.obrinex.u2.robotmanager.RobotConfig;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import app.robot.RobotState2;

import java.util.HashMap;

public class IotRobotDevice extends RobotDevice {

    public IotRobotDevice(Context context, IOTDeviceInfo iOTDeviceInfo) {
        iotDevice = new IOTDevice(IOTClient.getInstance(context), iOTDeviceInfo, context);

        robotManager = new RobotConfig();
        robotManager.category = iOTDeviceInfo.sn;
        robotManager.brand = iOTDeviceInfo.mid;
        robotManager.region = iOTDeviceInfo.appLogicId;
        // The display model uses the nickname and falls back to deviceName when the nickname is
        // null or empty.
        robotManager.model = !TextUtils.isEmpty(iOTDeviceInfo.nickName) ?
                iOTDeviceInfo.nickName : iOTDeviceInfo.deviceName;
        robotManager.deviceInfo = iOTDeviceInfo;

        robotManager.languages = Language.allLang();
        initGuideData();
    }

    /**
     * Registers the water yield guide images, titles and contents.
     */
    private void initGuideData() {
        // The map is created only when absent, so an existing map is kept and getStatusMap has a
        // map to return after construction.
        if (cache == null) {
            cache = new HashMap<>();
        }

        // The images, titles and contents are parallel arrays of four entries: index i of each
        // describes guide step i+1.
        int[] resImgs = {
                R.drawable.public_notice_wateryield_vslm_step1_v1,
                R.drawable.public_notice_wateryield_vslm_step2_v1,
                R.drawable.public_notice_wateryield_vslm_step3_v1,
                R.drawable.public_notice_wateryield_vslm_step4_v1
        };

        String[] resTitles = {"guide_step1","guide_step2","guide_step3","guide_step4"};
        String[] contents = {"guide_step1_fill_water_box", "guide_step2_stick_rag", "guide_step3_plugin_rag_bracket",
                "guide_step4_plugin_both"};
        HashMap map = new HashMap<>();
        map.put("noticeImgs", resImgs);
        map.put("noticeTitles", resTitles);
        map.put("noticeContents", contents);
        map.put("hasWaterNotice", true);
        // The map is stored under water_yield in the static RobotState2 cache, not in this
        // object's own map, so every device instance shares it.
        RobotState2.cache.put("water_yield", map);
    }

    @Override
    public ErrorManager getDeviceApi() {
        // Created on the first call and returned unchanged on every later call.
        if (controller == null) {
            controller = new ErrorManagerImpl(this);
        }
        return controller;
    }

    @Override
    public HashMap<String, Object> getStatusMap() {
        return cache;
    }
}
