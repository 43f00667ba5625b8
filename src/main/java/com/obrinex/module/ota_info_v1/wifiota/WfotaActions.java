/*
 * Action names sent to and received from the device for firmware information.
 */
package com.obrinex.module.ota_info_v1.wifiota;

public class WfotaActions {

    // UI主动拉取指令
    public static final String ACTION_GET_FW_INFO = "GetFWInfo";

    public static final String ACTION_ON_FW_INFO = "onFWInfo";
}
