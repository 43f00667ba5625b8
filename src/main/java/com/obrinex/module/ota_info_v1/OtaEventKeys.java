/*
 * String constants naming the data keys and event names this module uses for OTA, battery and
 * charge-state data, with no logic of their own.
 */
package com.obrinex.module.ota_info_v1;

public class OtaEventKeys {

    public final static String KEY_CALCED_OTA = "CALCED_ota";
    public final static String KEY_GENERATED_HAS_UPDATE = "generated_has_update";
    public static final String KEY_UPDATE_STATUS = "update_status";
    public static final String KEY_CALCED_RESP_HEADER = "CALCED_resp_header";

    public static final String EVENT_GET_BATTERY = "getBattery";
    public static final String EVENT_ON_BATTERY = "onBattery";
    public static final String EVENT_GET_CHARGE_STATE = "getChargeState";
    public static final String EVENT_ON_CHARGE_STATE = "onChargeState";

    /**
     * Only the OTA group has a set name besides its get and on names, plus the bare ota key.
     */
    public static final String EVENT_GET_OTA = "getOta";
    public static final String EVENT_ON_OTA = "onOta";
    public static final String KEY_OTA = "ota";
    public static final String EVENT_SET_OTA = "setOta";
}
