/*
 * Collects the string constants shared by the H5 bridge. They cover message actions, page and
 * feature identifiers, navigation and data-exchange commands, storage and parameter keys, and the
 * local asset URL prefix. A nested enum pairs each handling type with the exact string it is
 * written as. All fields are compile-time constants, so they can be used wherever a constant
 * expression is required.
 */
package com.obrinex.k850_h5.ui.h5bridge.util;

public class H5Params {

    public static final String CACHE_DATA_REQUEST = "GET_CACHE_DATA_FROM_H5";
    public static final String UPDATE_MAP_INNER_ACTION = "updateMapInner";
    /**
     * Alias that holds the same string as UPDATE_MAP_INNER_ACTION, so a comparison against either
     * name matches the same value.
     */
    public static final String UPDATE_MAP_INNER_ACTION_COMPAT = UPDATE_MAP_INNER_ACTION;
    public static final String UPDATE_TRACE = "updateTrace";
    public static final String NET_DIAGNO = "netDiagno";
    public static final String ROBOT_DISCOVERY = "robotDiscovery";
    public static final String WINBOT = "winbot";
    public static final String K850 = "k850";
    public static final String CLEAN_REPORT = "cleanReport";
    public static final String TIME_MACHINE = "timeMachine";
    public static final String SMART_SPEAKER = "smartSpeaker";
    public static final String PET = "pet";
    public static final String WANTED_SKILLS = "wantedSkills";
    public static final String SCENES_RECOMMEND = "scenesRecommend";
    /**
     * START_NET_DIAGNO and END_NET_DIAGNO form a start/end pair. Unlike the lower-camel feature
     * identifiers above, their values begin with a capital letter, and string matching is
     * case-sensitive.
     */
    public static final String START_NET_DIAGNO = "StartNetDiagno";
    public static final String END_NET_DIAGNO = "EndNetDiagno";
    public static final String UPDATE_NET_DIAGNO_MESSAGE = "updateNetDiagnoMessage";
    public static final String GO_TO_PAGE = "GoToPage";
    public static final String GO_BACK = "GoBack";
    public static final String BIG_DATA = "BigData";
    public static final String ONCE_DATA = "OnceData";
    public static final String CACHE_DATA = "CacheData";
    public static final String TOUCH = "Touch";
    public static final String EXPERIENCE = "Experience";
    public static final String GET_MAJOR_MAP = "GetMajorMap";
    public static final String GET_TRACE_INFO = "GetTraceInfo";
    public static final String GET_MAP_INFO = "GetMapInfo";
    public static final String ROBOT_INFO = "RobotInfo";
    public static final String AUTH = "Auth";
    public static final String DEVICE_LIST = "Devicelist";
    public static final String SHARE = "Share";
    public static final String LOCATION = "Location";
    public static final String USER_HELP = "UserHelp";
    /**
     * Name used for the H5 shared-preferences store. It is kept apart from the key constants
     * below, which name entries rather than the store.
     */
    public static final String H5_SP_STORAGE = "h5_SP";
    public static final String APP_LOGIC_ID = "appLogicId";
    public static final String ROBOT_CLASS = "robotClass";
    public static final String ROBOT_MODEL = "robotModel";
    public static final String DEVICE_INFO = "deviceinfo";
    /**
     * Android's URL prefix for files packaged in the app's assets folder. Appending a relative
     * asset path, such as "page/index.html", gives a URL a WebView can load.
     */
    public static final String ASSET_BASE_URL = "file:///android_asset/";
    /**
     * PAGE_KEY and VALUE_KEY are the field names under which a page identifier and its payload are
     * paired.
     */
    public static final String PAGE_KEY = "page";
    public static final String VALUE_KEY = "value";
    public static final String RECEIVE_MQTT_DATA = "receiveMQTTData";

    /**
     * Each constant carries its string form, which getValue returns. The Java constant name
     * differs from that string, so the value, not name(), must be used when matching incoming
     * text.
     */
    public enum H5HandleType {
        SEND_MSG_TO_NATIVE("SendMessageToNative"),
        GET_MSG_TO_NATIVE("GetMessageFromNative"),
        SEND_MQTT_DATA("SendMQTTData"),
        ;

        private final String value;

        H5HandleType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Value of the message name marking data sent from native code to H5.
     */
    public static final String H5_RECEIVED_MSG = "H5ReceivedMsgFromNative";
}
