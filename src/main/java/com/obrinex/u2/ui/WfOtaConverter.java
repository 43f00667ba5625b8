/*
 * Turns a WFOTA status reply into an OTA object with a status string and an error code. It
 * compares the reply's loid and oid with the oid stored per device under key_wf_oid, which
 * defaults to -1. The branches are tested in order and the first match wins.
 */
package com.obrinex.u2.ui;

import android.content.Context;

import com.obrinex.u2.robotdata.ecoprotocol.data.OTA;
import com.obrinex.u2.robotdata.ecoprotocol.data.WFOTA;

import logging.Logger;
import app.prefs2.OtaPrefs;

public class WfOtaConverter {
    private static final String TAG = "c";

    public static OTA convertOta(WFOTA wfota, Context context, String deviceId) {
        String status;
        int errorCode = 0;
        int iOid = OtaPrefs.getKeyedInt(context, deviceId, "key_wf_oid", -1);

        if (wfota.getLoid() != iOid && wfota.getOid() != 0) {//进入下载或者升级流程,  0<下载进度<100: 下载    下载进度==100： 升级
            if (wfota.getExt().getProgress() < 100) {
                status = "downloading";
            } else {
                status = "upgrading";
            }
        } else if ((wfota.getLoid() != iOid && wfota.getOid() == 0 && wfota.getLoid() != 0 && iOid > 0) ||
                (wfota.getLoid() == iOid && wfota.getOid() != 0 && wfota.getLoid() != 0)) {//升级异常
            status = "failed";
            errorCode = 41;
        } else if (wfota.getLoid() == iOid && wfota.getOid() == 0) {//升级成功
            // After the reset to 0, a later reply reaches "done" again only with loid 0 and oid 0.
            OtaPrefs.setKeyedInt(context, deviceId, "key_wf_oid", 0);
            status = "done";
        } else {//遗漏的状态
            Logger.error(TAG, "=== IOT 遗漏的状态 ===");
            errorCode = 0;
            status = "idle";
        }

        return wfota.prase2OTA(status, errorCode);
    }

}
