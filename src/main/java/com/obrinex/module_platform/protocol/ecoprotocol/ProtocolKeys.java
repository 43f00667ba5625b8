/*
 * Collects the strings and numbers used to build and read the protocol's JSON: field keys,
 * downstream topic paths, version numbers, a header cache key and command names.
 */
package com.obrinex.module_platform.protocol.ecoprotocol;

public class ProtocolKeys {

    public static final String TYPE_KEY = "type";

    public static final String CONTENT_KEY = "content";
    /**
     * NAME_KEY is upper-case, unlike the other keys, and JSON keys are case-sensitive.
     */
    public static final String NAME_KEY = "NAME";
    public static final String NUMS_KEY = "nums";

    public static final String MSG_ID_KEY = "msgid";

    /**
     * The three topics share the /app/down/thing/ prefix and differ only in the last segment.
     */
    public static final String PROPERTIES_TOPIC = "/app/down/thing/properties";
    public static final String EVENTS_TOPIC = "/app/down/thing/events";
    public static final String STATUS_TOPIC = "/app/down/thing/status";


    public static final int VERSION_20181029 = 20181029;
    public static final int VERSION_20181028 = 20181028;
    public static final int VERSION_20181031 = 20181031;

    /**
     * EcoProtocol.handleResponse stores the parsed response header under this key, per session.
     */
    public static final String RESP_HEADER_CACHE_KEY = "CALCED_resp_header";
    /**
     * DATA_KEY through BODY_KEY name the envelope fields that EcoProtocol writes and reads, so
     * changing a value changes what it expects in every reply.
     */
    public static final String DATA_KEY = "data";
    public static final String MSG_KEY = "msg";
    public static final String CODE_KEY = "code";
    public static final String HEADER_KEY = "header";
    public static final String BODY_KEY = "body";
    public static final String API_KEY = "API";
    public static final String PROPERTY_MAPPING_KEY = "PropertyMapping";
    public static final String FILTER_TOPIC_NAME_KEY = "FilterTopicName";
    public static final String VALUE_KEY = "value";
    public static final String IOT_ID_KEY = "iotId";
    public static final String ITEMS_KEY = "items";
    public static final String IDENTIFIER_KEY = "identifier";
    public static final String ARGS_KEY = "args";


    /**
     * Most command values are capitalized, but APP_PING_CMD and GET_PROPERTIES_CMD start
     * lower-case, so keep the exact case when comparing.
     */
    public static final String RESET_CMD = "Reset";
    public static final String APP_PING_CMD = "appping";
    public static final String GET_MAP_DATA_CMD = "GetMapData";
    public static final String SET_MAP_DATA_CMD = "SetMapData";
    public static final String SET_INFO_CMD = "SetInfo";
    public static final String ERROR_CMD = "Error";
    public static final String EVT_CMD = "Evt";
    public static final String ON_MAP_DATA_CMD = "OnMapData";
    public static final String ACT_CMD = "Act";
    public static final String RESULT_EVT_CMD = "ResultEvt";
    public static final String SET_PROPERTY_CMD = "SetProperty";
    public static final String GET_PROPERTY_CMD = "GetProperty";

    public static final String GET_PROPERTIES_CMD = "getProperties";
}
