/*
 * String and int constants for device sharing: contact types, share states and statuses, request
 * keys, action names and three negative error codes.
 */
package com.obrinex.robot.util;

public class ShareConstants {
    public static final String MOBILE_TYPE = "MOBILE";
    public static final String EMAIL_TYPE = "EMAIL";
    public static final String STATUS_RECEIVED = "received";
    public static final String STATUS_SHARING = "sharing";
    public static final String KEY_DID = "did";
    public static final String KEY_RESOURCE = "resource";
    public static final String KEY_MID = "mid";
    public static final String ACTION_SHARE_DEVICE = "shareDevice";
    public static final String ACTION_REFUSE_DEVICE = "refuseDevice";
    public static final String ACTION_RECEIVE_DEVICE = "receiveDevice";
    /**
     * Holds the same string as STATUS_SHARING, so both names match the same value; STATE_RECEIVED
     * and STATUS_RECEIVED likewise.
     */
    public static final String STATE_SHARING = "sharing";
    public static final String ACTION_CANCEL = "cancle";
    public static final String STATE_RECEIVED = "received";
    public static final String STATE_REFUSED = "refused";
    public static final int ERROR_CODE_NEG5 = -5;
    public static final int ERROR_CODE_NEG1 = -1;
    public static final int ERROR_CODE_NEG3 = -3;
}
