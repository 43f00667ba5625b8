/*
 * Callback through which the OTA manager delivers each request's outcome. Failed requests arrive
 * as null, false, an empty name or battery code 2, and onReset comes before some requests start.
 */
package com.obrinex.module.ota_info_v1;

import com.obrinex.module.ota_info_v1.pojo.NewVersionInfo;
import com.obrinex.module.ota_info_v1.pojo.OTA;
import com.obrinex.module.ota_info_v1.pojo.RespHeader;

public interface OtaCallback {

    void onCachedOta(OTA ota);

    void onOtaUpdated(OTA ota);

    /**
     * Receives the requested value on success and null when the request fails.
     */
    void onAutoSwitchSet(Boolean isSuccess);


    void onRobotInfo(String robotName);

    void onVersionChecked(NewVersionInfo newVersionInfo);


    void onBatteryState(int value);

    void onCacheHeader(RespHeader header);

    void onDownloadResult(boolean isSuccess);

    void onHasUpdate(boolean hasUpdate);

    void onReset();

}
