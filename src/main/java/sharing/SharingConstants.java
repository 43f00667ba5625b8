/*
 * Constants for device sharing: negative result codes, contact types, share statuses, and action
 * names for each step of sharing a device.
 */
package sharing;

public class SharingConstants {

    /**
     * All three result codes are negative, with CODE_NONE at -1, so a zero or positive value never
     * matches one of them.
     */
    public static final int CODE_NOT_SUPPORTED = -3;
    public static final int CODE_FAILED = -5;
    public static final int CODE_NONE = -1;
    public static final String TYPE_MOBILE = "MOBILE";
    public static final String TYPE_EMAIL = "EMAIL";
    public static final String STATUS_RECEIVED = "received";
    public static final String STATUS_SHARING = "sharing";
    public static final String ACTION_DID = "did";
    public static final String TYPE_RESOURCE = "resource";
    public static final String KEY_MID = "mid";
    public static final String ACTION_SHARE_DEVICE= "shareDevice";
    public static final String ACTION_REFUSE_DEVICE = "refuseDevice";
    public static final String ACTION_RECEIVE_DEVICE = "receiveDevice";
    public static final String ACTION_SHARING = "sharing";
    // 取消分享
    public static final String ACTION_CANCEL = "cancle";
    /**
     * ACTION_RECEIVED has the same text as STATUS_RECEIVED, and ACTION_SHARING matches
     * STATUS_SHARING, so string comparison cannot tell these pairs apart.
     */
    public static final String ACTION_RECEIVED = "received";
    public static final String ACTION_REFUSED = "refused";
}
