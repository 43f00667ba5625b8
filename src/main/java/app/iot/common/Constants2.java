/*
 * Holds shared constants for device messaging: small integers, message field keys, thing-model
 * type and access codes, topic and service names, URI paths, and CoAP transport settings. Some
 * values are built at class load by joining SLASH with other segments, and several names hold the
 * same value.
 */
package app.iot.common;

public class Constants2 {
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int ZERO = 0;
    /**
     * ONE_B and TWO_B equal ONE and TWO, so comparisons cannot tell them apart.
     */
    public static final int ONE_B = 1;
    public static final int TWO_B = 2;
    /**
     * 1 * 24 * 60 * 60 works out to 86400 seconds.
     */
    public static final int ONE_DAY_SECONDS = 1 * 24 * 60 * 60;

    public static final String SLASH = "/";
    public static final String DOT = ".";

    public static final String PRODUCT_KEY = "productKey";
    public static final String DEVICE_NAME = "deviceName";
    public static final String METHOD = "method";
    public static final String DEV_KEY = "dev";
    public static final String CORE = "core";
    public static final String SESSION_KEY = "sessionKey";
    public static final String PARAMS = "params";
    public static final String PROFILE = "profile";
    /**
     * DEV_ROUTE and DEV_KEY are both "dev".
     */
    public static final String DEV_ROUTE = "dev";
    public static final String DATA = "data";

    public static final String AUTH_NONE = "none";
    public static final String SIGN_HMAC_MD5 = "hmacmd5";
    public static final String SIGN_ECC = "ecc";
    public static final String THING = "thing";
    public static final String TYPE_INT = "int";
    public static final String TYPE_STRING = "string";
    public static final String ACCESS_READ_WRITE = "rw";
    public static final String ACCESS_WRITE = "w";
    public static final String ACCESS_READ = "r";
    public static final String TYPE_BOOL = "bool";
    public static final String MODEL = "model";

    public static final String DEV_NOTIFY = "devnotify";
    public static final String NOTIFY_SERVICE_TOPIC = "dev/core/service/notify";
    /**
     * The joined segments give "dev/core/service/dev".
     */
    public static final String DEV_SERVICE_TOPIC = DEV_KEY + SLASH + CORE + SLASH + "service" + SLASH + "dev";
    public static final String TYPE_FLOAT = "float";
    public static final String API_VERSION = "1.0";
    public static final String STATUS_SUCCESS = "Success";
    public static final String STATUS_FAILED = "Failed";
    public static final String TYPE_ENUM = "enum";
    public static final String DELAY_TIME = "delayTime";
    public static final String PROTOCOL_VERSION = "1.0";
    public static final String PROPERTY_SET_TOPIC = "thing.service.property.set";
    public static final String PROPERTY_GET_TOPIC = "thing.service.property.get";
    public static final String DEVICE_MODEL = "deviceModel";
    public static final String TYPE_STRUCT = "struct";

    /**
     * 600000 milliseconds is ten minutes.
     */
    public static final int TIMEOUT_MS = 600000;

    public static final String CORE_NOTIFY_SERVICE = "core.service.notify";
    /**
     * USER_SERVICE and CORE_USER_SERVICE hold the same string, so either one matches the same
     * service.
     */
    public static final String USER_SERVICE = "core.service.user";
    public static final String CORE_AUTH_SERVICE = "core.service.auth";
    public static final String CORE_HEARTBEAT_SERVICE = "core.service.heartBeat";
    public static final String CORE_DEV_SERVICE = "core.service.dev";
    public static final String CORE_USER_SERVICE = "core.service.user";
    /**
     * Resolves to "/permission". AUTH_PATH and USER_PATH follow the same pattern and give "/auth"
     * and "/user".
     */
    public static final String PERMISSION_PATH = SLASH + "permission";


    public static final String AUTH_PATH = SLASH + "auth";
    public static final String USER_PATH = SLASH + "user";

    /**
     * Unlike the paths built with SLASH, these two have no leading slash.
     */
    public static final String SERVICE_PATH = "alink/service";
    public static final String DEVICE_STATUS_PATH = "alink/deviceStatus";
    /**
     * Resolves to "/device/core/method". DEV_PATH below becomes "/device/core/dev".
     */
    public static final String METHOD_PATH = SLASH + "device" + SLASH + CORE + SLASH + "method";
    public static final String DEV_PATH = SLASH + "device" + SLASH + CORE + SLASH + "dev";

    public static final String COAP_SCHEME = "coap";
    public static final String COAPS_SCHEME = "coaps";
    public static final String LOG_TAG = "[ALCS]";
    public static final String PUB = "pub";
    public static final String SUB = "sub";
    public static final String UNSUB = "unsub";

    /**
     * 5683 is the default CoAP port for plain UDP. COAPS_PORT, 5684, is the default for the
     * secured coaps scheme.
     */
    public static final int COAP_PORT = 5683;
    public static final int COAPS_PORT = 5684;
    /**
     * This is the IPv4 multicast group assigned to CoAP nodes.
     */
    public static final String MULTICAST_ADDRESS = "224.0.1.187";
    public static final int BUFFER_SIZE = 3072;
}
