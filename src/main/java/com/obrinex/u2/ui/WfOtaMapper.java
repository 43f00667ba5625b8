/*
 * Maps a WFOTA report to an OTA status by comparing its loid and oid with the oid stored for the
 * device, storing 0 once an upgrade is done.
 */
package com.obrinex.u2.ui;

import android.content.Context;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.u2.robotdata.ecoprotocol.data.OTA;
import com.obrinex.u2.robotdata.ecoprotocol.data.WFOTA;
import com.obrinex.core.cache.OtaStore;

/**
 * WF OTA 升级转换类
 */
public class WfOtaMapper {

    private static final String TAG = "c";

    public static OTA convertWfOta(WFOTA otaInfo, Context ctx, String deviceName) {
        String status;
        int result = 0;
        // Defaults to -1 when nothing is stored, so the failure test's lastOid > 0 cannot pass.
        int lastOid = OtaStore.getOtaInt(ctx, deviceName, "key_wf_oid", -1);
        if (otaInfo.getLoid() != lastOid && otaInfo.getOid() != 0) { // 固件下载中
            // 进度判断, 则是下载还是刷机中
            status = otaInfo.getExt().getProgress() < 100 ? "downloading" : "upgrading";
        } else if (otaInfo.getLoid() != lastOid && otaInfo.getOid() == 0 && otaInfo.getLoid() != 0 && lastOid > 0
                || otaInfo.getLoid() == lastOid && otaInfo.getOid() != 0 && otaInfo.getLoid() != 0) { // 固件升级失败
            status = "failed";
            result = 41; // 041
        } else if (otaInfo.getLoid() == lastOid && otaInfo.getOid() == 0) { // 固件升级成功
            // Example: loid 7 equal to stored 7 with oid 0 gives done and stores 0.
            OtaStore.setOtaInt(ctx, deviceName, "key_wf_oid", 0);
            status = "done";
        } else { // 纠错
            // Example: oid 0, loid differing, nothing positive stored.
            status = "idle";
            Logger.error(TAG, "=== IOT 遗漏的状态 ===");
        }
        return otaInfo.prase2OTA(status, result);
    }
}
