/*
 * Maps robot-reported OTA JSON plus an HTTP response code into an OTA object whose status is idle,
 * downloading, upgrading, failed or done, and also builds a default idle OTA. Auto-support and
 * auto-switch are always set to 0.
 */
package com.obrinex.u2.ui;

import com.obrinex.u2.robotdata.ecoprotocol.data.OTA;

import org.json.JSONObject;

/**
 * OTA 状态解析。
 */
public class OtaStatusParser {

    private static final String logTag = "a";


    /**
     * 根据http响应码及机器人上报的 upgradeStatus、step，判断ota升级的 status
     * @param feiYanOTA  机器人上报的 OTA 数据
     * @param code  http响应码
     * @param version  版本号
     * @param force  是否强制升级
     */
    public static OTA parseOta(JSONObject feiYanOTA, int code, String version, int force) {
        // Null input returns null. Any code other than 200, or an upgradeStatus outside 1 to 4,
        // yields idle with zero result and progress.
        if (feiYanOTA != null) {
            LogUtil.Logger.debug(logTag, "=== FeiYan OTA === " + feiYanOTA.toString());
            String status = "idle";
            int step = 0;
            int otaResult = 0;
            int progress = 0;
            if (code == 200) {
                int upgradeStatus = feiYanOTA.optInt("upgradeStatus", 0);
                step = feiYanOTA.optInt("step", 0);
                // A step of 0–99 means downloading and 100 or more means upgrading; a negative
                // step keeps the status idle. Progress copies a non-negative step and is clamped
                // to 100 further down, so step 150 gives upgrading with progress 100.
                if (upgradeStatus == 1) {
                    if (step >= 0 && step < 100) {
                        status = "downloading";
                    } else if (step >= 100) {
                        status = "upgrading";
                    }
                    if (step >= 0) progress = step;
                }
                else if (upgradeStatus == 2 || upgradeStatus == 3) {
                    // The result is 20 for step -2, 30 for step -3 and 41 for any other step,
                    // including non-negative ones.
                    status = "failed";
                    if (step == -2) {
                        otaResult = 20;
                    } else if (step == -3) {
                        otaResult = 30;
                    }  else {
                        otaResult = 41;
                    }
                }
                else if(upgradeStatus == 4) {
                    status = "done";//升级成功
                }
            }

            OTA ota = new OTA();
            ota.setStatus(status);
            ota.setResult(otaResult);
            ota.setVersion(version);
            ota.setProgress(progress > 100 ? 100 : progress);
            ota.setIsForce(force);
            ota.setSupportAuto(0);
            ota.setAutoSwitch(0);
            LogUtil.Logger.debug(logTag, "=== FeiYan OTA === " + ota.getStatus() + " result = " + ota.getResult() + " version = " + ota.getVersion() + " progress = " + ota.getProgress() + " force " + ota.getIsForce());
            return ota;
        }
        return null;
    }

    /**
     * Same defaults as the non-200 branch of parseOta, without needing reported data.
     */
    public static OTA createIdleOta(String version, int isForce) {
        OTA ota = new OTA();
        ota.setStatus("idle");
        ota.setResult(0);
        ota.setVersion(version);
        ota.setProgress(0);
        ota.setIsForce(isForce);
        ota.setSupportAuto(0);
        ota.setAutoSwitch(0);
        return ota;
    }
}
