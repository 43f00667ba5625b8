/*
 * Turns an OTA progress JSON object into an OTA model by mapping its upgradeStatus and step fields
 * to a status, a result code and a progress value. Both public entry points return null for null
 * data and pass code 200 to buildOta, so the JSON is always read. parseUpgradeInfoWithVersion also
 * takes the version from destVersion.
 */
package com.obrinex.module.ota_info_v1.fyota;

import android.text.TextUtils;

import com.obrinex.module.ota_info_v1.pojo.OTA;

import org.json.JSONObject;

public class OtaStatusParser {

    private static final String TAG = "";

    private static OTA buildOta(JSONObject object, int code, String version, int isForce) {
        String status = "idle";
        int result = 0;
        int progress = 0;
        // For any other code, status stays idle with zero result and progress.
        if (code == 200) {
            final int upgrade = object.optInt("upgradeStatus", 0);
            progress = object.optInt("step", 0);
            // Example: upgradeStatus 1 with step 45 gives downloading at 45, step 130 gives
            // upgrading clamped to 100 below, and step -1 leaves status idle with progress 0.
            if (upgrade == 1) {
                if (progress >= 0 && progress < 100) {
                    status = "downloading";
                } else if (progress >= 100) {
                    status = "upgrading";
                }
                if (progress < 0) {
                    progress = 0;
                }
            } else if (upgrade == 2 || upgrade == 3) {
                status = "failed";
                if (progress == -2) {
                    progress = 0;
                    result = 20;
                } else if (progress == -3) {
                    progress = 0;
                    result = 30;
                } else {
                    progress = 0;
                    result = 41;
                }
            } else {
                // Status 4 is done; any other value, including a missing field read as 0, stays
                // idle. Progress is zeroed either way.
                if (upgrade == 4) {
                    status = "done";
                }
                progress = 0;
            }
        }

        OTA ota = new OTA();
        ota.setStatus(status);
        ota.setResult(result);
        ota.setVer(version);
        ota.setProgress(progress > 100 ? 100 : progress);
        ota.setIsForce(isForce);
        ota.setSupportAuto(0);
        ota.setAutoSwitch(0);

        logging.Logger.debug(TAG, "" + ota.getStatus()
                + " result = " + ota.getResult() + " version = " + ota.getVer() +
                " progress = " + ota.getProgress() + " force " + ota.getIsForce());

        return ota;
    }

    public static OTA parseUpgradeInfo(
            JSONObject data, int code, String currentVersion, int isForce) {
        if (data != null) {
            logging.Logger.debug(TAG, data.toString());
            // The status is always parsed as for a 200 response, whatever code is passed
            return buildOta(data, 200, currentVersion, isForce);
        }
        return null;
    }

    public static OTA parseUpgradeInfoWithVersion(
            JSONObject data, String currentVersion, int isForce) {
        if (data != null) {
            logging.Logger.debug(TAG, data.toString());
            String version = data.optString("destVersion");
            // A missing or empty destVersion falls back to currentVersion.
            if (TextUtils.isEmpty(version)) {
                version = currentVersion;
            }
            return buildOta(data, 200, version, isForce);
        }
        return null;
    }
}
