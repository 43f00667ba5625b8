/*
 * Turns a WFOTA record into an OTA status and error code by comparing its loid and oid with the
 * oid last stored for this serial in shared preferences, where -1 means none is stored. Any
 * combination not matched by a branch is logged and reported as idle.
 */
package com.obrinex.k850_h5.ui.ota;

import android.content.Context;

import com.obrinex.k850_h5.ui.bean.OTA;
import com.obrinex.k850_h5.ui.bean.WFOTA;

import logging.Logger;
import prefs.SpUtil;

public class WfOtaConverter {
    private static final String TAG = "e";

    public static OTA convertWfOta(WFOTA wfOta, Context context, String botSerial) {
        String status;
        int errCode = 0;

        int lastOid = SpUtil.getInt(context,botSerial,"key_wf_oid",-1);



        // A nonzero oid together with a loid that differs from the stored oid means an update is
        // underway: progress below 100 is reported as downloading, otherwise as upgrading.
        if (wfOta.getLoid() != lastOid && wfOta.getOid() != 0) {
            if (wfOta.getExt().getProgress() < 100) {
                status = "downloading";
            } else {
                status = "upgrading";
            }
        } else if (wfOta.getLoid() != lastOid && wfOta.getOid() == 0 && wfOta.getLoid() != 0 && lastOid > 0) {
            // 上次ota因为某种原因失败了
            status = "failed";
            errCode = 41;
        } else if(wfOta.getLoid() == lastOid && wfOta.getOid() != 0 && wfOta.getLoid() != 0){
            status = "failed";
            errCode = 41;
        }else if (wfOta.getLoid() == lastOid && wfOta.getOid() == 0) {
            // 上次ota已经成功了
            SpUtil.putInt(context,botSerial,"key_wf_oid",0);
            status = "done";
        } else {
            Logger.error(TAG, "=== IOT 遗漏的状态 ===");
            status = "idle";
        }

        return wfOta.prase2OTA(status, errCode);
    }
}
