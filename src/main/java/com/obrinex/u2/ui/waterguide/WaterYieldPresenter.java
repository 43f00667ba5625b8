/*
 * Acts as a RobotDeviceBase for the water-yield guide, built from an IOTDeviceInfo instead of a
 * connected robot object. The constructor creates the IOTDevice, fills a RobotConfig from the
 * device info and publishes the guide pages into the shared RobotState2.cache. getDeviceApi lazily
 * creates one ErrorManagerImpl, and getStatusMap returns the params map.
 */
package com.obrinex.u2.ui.waterguide;

import android.content.Context;
import android.text.TextUtils;

import app.robot.RobotState2;

import com.obrinex.robot.multilang.Language;
import com.obrinex.core.R;
import com.obrinex.u2.error.ErrorManager;
import com.obrinex.u2.error.ErrorManagerImpl;
import com.obrinex.aliprot.RobotDeviceBase;
import com.obrinex.u2.robotmanager.RobotConfig;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import java.util.HashMap;

public class WaterYieldPresenter extends RobotDeviceBase {

    public WaterYieldPresenter(Context context, IOTDeviceInfo deviceInfo) {
        iotDevice = new IOTDevice(IOTClient.getInstance(context),deviceInfo, context);

        robotManager = new RobotConfig();
        robotManager.category = deviceInfo.sn;
        robotManager.brand = deviceInfo.mid;
        robotManager.region = deviceInfo.appLogicId;
        // The model shows the nickname when it is set, and falls back to deviceName when it is
        // null or empty.
        robotManager.model = TextUtils.isEmpty(deviceInfo.nickName)?deviceInfo.deviceName:deviceInfo.nickName;
        robotManager.deviceInfo = deviceInfo;
        robotManager.languages = Language.allLang();
        putGuideData();
    }

    /**
     * 添加水量指引的本地数据
     */
    private void putGuideData(){
        // params is created only when absent and nothing is added to it here, so getStatusMap may
        // return an empty map.
        if(params == null){
            params = new HashMap<>();
        }

        // Images, titles and contents are parallel arrays of four entries; the entry at index i of
        // each array makes up step i+1.
        int[] imageIds = new int[]{R.drawable.public_notice_wateryield_vslm_step1_v1, R.drawable.public_notice_wateryield_vslm_step2_v1,
                R.drawable.public_notice_wateryield_vslm_step3_v1, R.drawable.public_notice_wateryield_vslm_step4_v1};
        String[] titles = new String[]{"guide_step1", "guide_step2", "guide_step3", "guide_step4"};

        String[] contents = new String[]{"guide_step1_fill_water_box", "guide_step2_stick_rag", "guide_step3_plugin_rag_bracket", "guide_step4_plugin_both"};

        // A raw map is used because the values mix int arrays, string arrays and a Boolean.
        HashMap flagInfo = new HashMap<>();
        flagInfo.put("noticeImgs", imageIds);
        flagInfo.put("noticeTitles", titles);
        flagInfo.put("noticeContents", contents);
        flagInfo.put("hasWaterNotice", true);
        // Stored in the static RobotState2.cache under "water_yield", so it is shared
        // across instances. Each construction replaces the previous entry.
        RobotState2.cache.put("water_yield", flagInfo);

    }

    @Override
    public ErrorManager getDeviceApi() {
        // Created on first use and then reused, so every caller shares one ErrorManagerImpl bound
        // to this instance.
        if (errorManager == null) {
            errorManager = new ErrorManagerImpl(this);
        }
        return errorManager;
    }


    @Override
    public HashMap<String, Object> getStatusMap() {
        return params;
    }


}
