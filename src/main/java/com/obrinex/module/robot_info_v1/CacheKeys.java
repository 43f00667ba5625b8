/*
 * String keys kept in one place. In the code here, only KEY_WEB_PROTOCOL_KIND is used, as the
 * extra name for the privacy route.
 */
package com.obrinex.module.robot_info_v1;

public class CacheKeys {

    public static final String KEY_RESP_HEADER = "CALCED_resp_header";
    public static final String KEY_ADVANCE_MODE = "CALCED_advancemode";
    public static final String KEY_WEB_PROTOCOL_KIND = "web_protocol_kind";
    public static final String KEY_NET_INFO = "getNetInfo";
    public static final String KEY_HAS_UPDATE = "generated_has_update";
    public static final String KEY_OTA = "CALCED_ota";
}
