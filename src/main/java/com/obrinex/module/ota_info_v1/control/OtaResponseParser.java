/*
 * Converts a cloud OTA progress JSON reply into an OTA record. Both public entry points log the
 * reply and return null when it is null. Otherwise they call buildOta as if the code were 200.
 * parseOtaWithDestVersion first lets the reply's destVersion replace the version it was given.
 */
package com.obrinex.module.ota_info_v1.control;

import android.text.TextUtils;

import com.obrinex.log_system.EcoLogger;
import com.obrinex.module.ota_info_v1.pojo.OTA;

import org.json.JSONObject;

public class OtaResponseParser {
    private static final String LOG_TAG = "";

    /**
     * Maps upgradeStatus and step. 1 gives downloading for steps 0 to 99 and upgrading for step
     * 100 or more, with step as progress. 2 or 3 gives failed, with result 20 for step -2, 30 for
     * step -3 and 41 otherwise. 4 gives done, and any other value gives idle.
     */
    private static OTA buildOta(JSONObject response, int code, String ver, int isForce) {
        String status;
        int step;
        int progress = 0;
        int result = 0;
        if (code == 200) {
            int upgradeStatus = response.optInt("upgradeStatus", 0);
            step = response.optInt("step", 0);
            if (upgradeStatus == 1) {
                // steps below 100 are download progress, 100 and above mean installing
                status = "idle";
                if (step >= 0 && step < 100) {
                    status = "downloading";
                } else if (step >= 100) {
                    status = "upgrading";
                }
                // With upgradeStatus 1 and step -1, status stays idle and progress is 0.
                if (step < 0) {
                    progress = 0;
                } else {
                    progress = step;
                }

            } else if (upgradeStatus == 2 || upgradeStatus == 3) {
                if (step == -2) {
                    result = 20;
                } else if (step == -3) {
                    result = 30;
                } else {
                    result = 41;
                }
                status = "failed";
            } else {
                status = "idle";
                if (upgradeStatus == 4) {
                    status = "done";
                }
            }
        } else {
            status = "idle";
        }

        OTA ota = new OTA();
        ota.setStatus(status);
        ota.setResult(result);
        ota.setVer(ver);
        // Progress is capped here, so step 120 is stored as 100.
        ota.setProgress(progress > 100 ? 100 : progress);
        ota.setIsForce(isForce);
        ota.setSupportAuto(0);
        ota.setAutoSwitch(0);
        EcoLogger.info(LOG_TAG, "" + ota.getStatus() + " result = " + ota.getResult() + " version = " + ota.getVer() + " progress = " + ota.getProgress() + " force " + ota.getIsForce());
        return ota;
    }

    public static OTA parseOta(JSONObject response, int code, String ver, int isForce) {
        if (response != null) {
            EcoLogger.info(LOG_TAG, "" + response.toString());
            // the response is always parsed as a successful one
            return buildOta(response, 200, ver, isForce);
        }
        return null;
    }

    /**
     * When the reply's destVersion is absent or empty, the given destVer is kept.
     */
    public static OTA parseOtaWithDestVersion(JSONObject response, String destVer, int isForce) {
        if (response != null) {
            EcoLogger.info(LOG_TAG, "" + response.toString());
            String fairDestVer = response.optString("destVersion");
            if (!TextUtils.isEmpty(fairDestVer)) {
                destVer = fairDestVer;
            }
            return buildOta(response, 200, destVer, isForce);
        }
        return null;
    }
}
