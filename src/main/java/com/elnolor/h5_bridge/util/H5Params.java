/*
 * Collects the string keys shared by native code and H5 pages: message channel names for both
 * directions, module names, protocol action names, storage and key names, and file URL prefixes
 * for loading pages. H5HandleType maps each way of calling native code to the exact string the
 * page sends, read through getValue.
 */
package com.elnolor.h5_bridge.util;

public class H5Params {

    /**
     * Channel name for receiving MQTT data; sending uses the value of H5HandleType.SEND_MQTT_DATA,
     * which is a different string.
     */
    public static  final  String receiveMqttData   ="receiveMQTTData";

    public static final String  sendMsgToNative     ="H5SendMsgToNative";

    public static final String  receivedMsgFromNative     ="H5ReceivedMsgFromNative";

    public static final String  getCacheDataFromH5        = "GET_CACHE_DATA_FROM_H5" ;

    public static final String  updateMapInner            ="updateMapInner";

    public static final String  updateMapInnerLegacy      ="updateMapInner";
    /**
     * From here to scenesRecommend each value is spelled exactly like its field name, so the field
     * can be read as the wire value.
     */
    public static final String  updateTrace               ="updateTrace";
    public static final String  netDiagno                 ="netDiagno";
    public static final String  robotDiscovery            ="robotDiscovery";
    public static final String  winbot               ="winbot";
    public static final String  dist                 ="dist";
    public static final String cleanReport               ="cleanReport";
    public static final String timeMachine ="timeMachine";
    public static final String smartSpeaker="smartSpeaker";
    public static final String pet="pet";
    public static final String wantedSkills="wantedSkills";
    public static final String scenesRecommend="scenesRecommend";

    /*
     * js 与app 交互的协议名称
     */
    // 网络诊断

    public static final String startNetDiagno = "StartNetDiagno";
    /**
     * Together with startNetDiagno and updateNetDiagnoMessage these name the start, end and
     * progress messages of a network diagnosis.
     */
    public static final String endNetDiagno="EndNetDiagno";
    public static final String updateNetDiagnoMessage="updateNetDiagnoMessage";
    // 页面跳转
    public static final String goToPage = "GoToPage";
    // 返回事件
    public static final String goBack = "GoBack";
    // 大数据
    public static final String bigData = "BigData";
    // 数据同步
    public static final String onceData = "OnceData";
    public static final String cacheData = "CacheData";
    // Touch 消息
    public static final String touch = "Touch";
    // 体验
    public static final String experience = "Experience";
    // 获取平面图
    public static final String getMajorMap = "GetMajorMap";
    // 获取地图轨迹
    public static final String getTraceInfo = "GetTraceInfo";
    // 获取地图信息
    public static final String getMapInfo="GetMapInfo";
    //获取机器人信息
    public static final String robotInfo = "RobotInfo";
    // 授权信息
    public static final String auth = "Auth";
    // 获取设备列表
    public static final String deviceList = "Devicelist";
    // 分享事件
    public static final String share = "Share";
    // Location
    public static final String location = "Location";
    // 手机wifi
    public static final String wifi = "WIFI";
    // 用户帮助
    public static final String userHelp = "UserHelp";
    // SharedPreferences
    public static final String h5Sp = "h5_SP";

    public static final String appLogicId = "appLogicId";

    public static final String robotClass = "robotClass";

    public static final String robotModel = "robotModel";
    /**
     * The value is all lower case, unlike the field name, and any lookup by this key must use that
     * exact spelling.
     */
    public static final String deviceInfo = "deviceinfo";

    public static final String fileScheme = "file://";

    public static final String assetFileScheme = "file:///android_asset/";

    public static final String page = "page";
    public static final String value = "value";

    /**
     * H5交互方式
     */
    public enum H5HandleType{
        SEND_MSG_TO_NATIVE("SendMessageToNative"),
        GET_MSG_TO_NATIVE("GetMessageFromNative"),
        SEND_MQTT_DATA("SendMQTTData");

        H5HandleType(String value) {
            this.value = value;
        }

        /**
         * Each constant keeps its wire string here, and it differs from the constant name:
         * GET_MSG_TO_NATIVE carries "GetMessageFromNative". Compare against getValue(), not
         * name().
         */
        private final String value;

        public String getValue(){return this.value;}
    }



}
