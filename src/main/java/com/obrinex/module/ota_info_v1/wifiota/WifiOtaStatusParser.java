/*
 * Chooses an OTA status by comparing the device's loid and oid with the loid stored in OtaPrefs
 * for that device, then builds the OTA with WFOTA.prase2OTA.
 */
package com.obrinex.module.ota_info_v1.wifiota;

import android.content.Context;

import com.obrinex.module.ota_info_v1.pojo.OTA;

import prefs.OtaPrefs;

public class WifiOtaStatusParser {

    private static final String TAG = "";

    public static OTA parseStatus(WFOTA wfota, Context context,
                                  String deviceId) {
        String status;
        int result = 0;
        // Stored loid for this device, -1 if none is stored
        int loid = OtaPrefs.getInt(context, deviceId, "", -1);
        // Example with stored loid 7: device loid 5, oid 3 gives downloading or upgrading by ext
        // progress; loid 5, oid 0 gives failed 41; loid 7, oid 3 gives failed 41; loid 7, oid 0
        // gives done and resets the stored loid to 0; other combinations are idle.
        if (wfota.getLoid() != loid && wfota.getOid() != 0) {
            status = wfota.getExt().getProgress() < 100 ? "downloading" : "upgrading";
            return wfota.prase2OTA(status, result);
        } else if (wfota.getLoid() != loid && wfota.getOid() == 0 && wfota.getLoid() != 0 && loid > 0) {
            return wfota.prase2OTA("failed", 41);
        } else if (wfota.getLoid() == loid && wfota.getOid() != 0 && wfota.getLoid() != 0) {
            return wfota.prase2OTA("failed", 41);
        } else if (wfota.getLoid() == loid && wfota.getOid() == 0) {
            status = "done";
            OtaPrefs.putInt(context, deviceId, "", 0);
            return wfota.prase2OTA(status, result);
        } else {
            status = "idle";
            logging.Logger.error(TAG, "");
            return wfota.prase2OTA(status, result);
        }

    }
}
