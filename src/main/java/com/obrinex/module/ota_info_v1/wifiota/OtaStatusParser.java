/*
 * Decides an update status by comparing a WFOTA reply's loid and oid with the oid saved for the
 * device, then builds the OTA through WFOTA.prase2OTA.
 */
package com.obrinex.module.ota_info_v1.wifiota;

import android.content.Context;

import com.obrinex.log_system.EcoLogger;
import com.obrinex.module.ota_info_v1.pojo.OTA;
import com.obrinex.module.ota_info_v1.prefs.OtaPrefs;

public class OtaStatusParser {
    private static final String TAG = "b";

    /**
     * 根据loid、oid、progress 判断ota状态
     */
    public static OTA parseStatus(WFOTA wfota, Context context, String sn) {
        String status = "";
        int result = 0;
        // Reads -1 when nothing is stored. startDownload stores the accepted oid, and the done
        // branch resets it to 0.
        int oid = OtaPrefs.getInt(context, sn, OtaPrefs.KEY_WF_OID, -1);
        int loid = wfota.getLoid();
        // With saved 5, loid 3 and oid 7, progress 40 gives downloading and progress 100 gives
        // upgrading.
        if (loid != oid && wfota.getOid() != 0) {
            int progress = wfota.getExt().getProgress();
            status = progress < 100 ? "downloading" : "upgrading";
        } else if ((wfota.getLoid() != oid && wfota.getOid() == 0 && wfota.getLoid() != 0 && oid > 0)
                || (wfota.getLoid() == oid && wfota.getOid() != 0 && wfota.getLoid() != 0)) {
            // Reached, for example, with saved 5, loid 3 and oid 0, or with saved 5, loid 5 and
            // oid 7.
            status = "failed";
            result = 41;
        } else if (wfota.getLoid() == oid && wfota.getOid() == 0) {
            // Reached when loid equals the saved oid and oid is 0, for example saved 5, loid 5,
            // oid 0.
            status = "done";

            OtaPrefs.putInt(context, sn, OtaPrefs.KEY_WF_OID, 0);
        } else {
            EcoLogger.Logger.d(TAG, "=== IOT 遗漏的状态 ===");
            status = "idle";
        }
        return wfota.prase2OTA(status, result);
    }

}
