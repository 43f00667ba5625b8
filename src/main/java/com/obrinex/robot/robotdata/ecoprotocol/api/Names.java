/*
 * String names of robot protocol commands. Values start with get for queries, set for updates and
 * on for pushed updates. Control actions use plain verbs such as clean, charge or move. Each
 * string is used exactly as written: for example, SPEED_GET is the lookup key in DataKeyConfig's
 * map, so changing a value changes what is sent and matched.
 */
package com.obrinex.robot.robotdata.ecoprotocol.api;

public class Names {
    //清扫
    //清扫控制
    public static final String CLEAN_CTL = "clean";
    //获取清扫信息
    public static final String CLEANINFO_GET = "getCleanInfo";
    /**
     * The push counterpart of getCleanInfo. Its data lines up with CleanInfo.
     */
    public static final String CLEANINFO_ON = "onCleanInfo";
    //充电
    //回充
    public static final String CHARGE_CTL = "charge";
    //充电状态
    public static final String CHARGESTATE_GET = "getChargeState";
    /**
     * Paired with getChargeState. The matching data class is ChargeState.
     */
    public static final String CHARGESTATE_ON = "onChargeState";
    //地图相关
    //行走路线
    public static final String MAPTRACE_GET = "getMapTrace";
    /**
     * Map constants come in get/on pairs, and some also have a set name.
     */
    public static final String MAPTRACE_ON = "onMapTrace";
    //当前机器地图状态信息
    public static final String MAPSTATE_GET = "getMapState";
    public static final String MAPSTATE_ON = "onMapState";
    //地图设置
    public static final String MAPSET_GET = "getMapSet";
    /**
     * Sends map settings. Map subsets below have get and set names but no on name.
     */
    public static final String MAPSET_SET = "setMapSet";
    public static final String MAPSET_ON = "onMapSet";
    //区域分类ID信息
    public static final String MAPSUBSET_GET = "getMapSubSet";
    public static final String MAPSUBSET_SET = "setMapSubSet";
    //地图数据
    public static final String MULTIMAPDATA_GET = "getMapInfo";
    /**
     * The constant is named MULTIMAPDATA, but its value is getMapInfo/onMapInfo.
     */
    public static final String MULTIMAPDATA_ON = "onMapInfo";
    //缓存地图信息
    public static final String MULTIMAPINFO_GET = "getCachedMapInfo";
    public static final String MULTIMAPINFO_ON = "onCachedMapInfo";
    /**
     * Cached map info is the only map group here with all three names: get, on and set.
     */
    public static final String MULTIMAPINFO_SET = "setCachedMapInfo";
    //多地图状态
    public static final String MULTIMAPSTATE_GET = "getMultiMapState";
    public static final String MULTIMAPSTATE_SET = "setMultiMapState";
    //设备管理
    //查询设备剩余电量
    public static final String BATTERY_GET = "getBattery";
    /**
     * The constant ends in OM, but its value follows the on prefix, like the other push names.
     */
    public static final String BATTERY_OM = "onBattery";
    //耗材寿命
    public static final String LIFETSPAN_GET = "getLifeSpan";
    public static final String LIFETSPAN_ON = "onLifeSpan";
    /**
     * Resetting consumable life uses a reset prefix rather than set.
     */
    public static final String LIFESPAN_CTL = "resetLifeSpan";
    //获取音量 设置音量
    public static final String VOLUME_GET = "getVolume";
    public static final String VOLUME_SET = "setVolume";
    public static final String VOLUME_ON = "onVolume";
    //查看ai识别开关
    public static final String RECOGNIZATION_GET = "getRecognization";
    public static final String RECOGNIZATION_SET = "setRecognization";
    //自动识别推送
    public static final String RECOGNIZE_ON = "onRecognize";
    /**
     * recognize is a control action, separate from the on-recognize push above.
     */
    public static final String RECOGNIZE_CTL = "recognize";
    //播放指定音频
    public static final String PLAYSOUND_CTL = "playSound";
    //固件升级
    public static final String OTA_GET = "getOta";
    public static final String OTA_SET = "setOta";
    public static final String OTA_ON = "onOta";
    /**
     * OTA has all four forms: get, set, on and the plain control verb.
     */
    public static final String OTA_CTL = "ota";
    //获取设备配置信息
    public static final String CONFIG_GET = "getConfig";
    //查看重定位开关
    public static final String RELOCATIONSTATE_GET = "getRelocationState";
    public static final String RELOCATIONSTATE_SET = "setRelocationState";
    public static final String RELOCATIONSTATE_ON = "onRelocationState";
    //吸力
    public static final String SPEED_GET = "getSpeed";
    /**
     * setSpeed and onSpeed are not registered in DataKeyConfig; only getSpeed is.
     */
    public static final String SPEED_SET = "setSpeed";
    public static final String SPEED_ON = "onSpeed";
    //水量
    public static final String WATERINFO_GET = "getWaterInfo";
    public static final String WATERINFO_SET = "setWaterInfo";
    public static final String WATERINFO_ON = "onWaterInfo";
    //清扫统计
    public static final String STATS_GET = "getStats";
    /**
     * Total stats below has only a get name.
     */
    public static final String STATS_ON = "onStats";
    //总清扫统计
    public static final String TOTALSTATS_GET = "getTotalStats";
    //设备预约信息
    public static final String SCHED_GET = "getSched";
    public static final String SCHED_SET = "setSched";
    public static final String SCHED_ON = "onSched";
    //休眠
    public static final String SLEEP_GET = "getSleep";
    public static final String SLEEP_ON = "onSleep";
    //高级模式
    public static final String ADVANCEMODE_GET = "getAdvancedMode";
    public static final String ADVANCEMODE_SET = "setAdvancedMode";
    public static final String ADVANCEMODE_ON = "onAdvancedMode";
    //避障
    public static final String AVOIDOBJECT_CTL = "avoidObject";
    /**
     * Avoidance takes act/result data, as in AvoidObject.
     */
    public static final String AVOIDOBJECT_ON = "onAvoidObject";
    //获取异常
    public static final String ERROR_GET = "getError";
    public static final String ERROR_ON = "onError";
    //liveLaunchPwd 相关
    public static final String LIVELAUNCHPWD_RESET = "resetLiveLaunchPwd";
    public static final String LIVELAUNCHPWDSTATE_GET = "getLiveLaunchPwdState";
    public static final String LIVELAUNCHPWDSTATE_ON = "onLiveLaunchPwdState";
    /**
     * LIVELAUNCHPWD_SET below differs from LIVELAUNCHPWDSTATE_SET: one sets the password itself,
     * the other its state.
     */
    public static final String LIVELAUNCHPWDSTATE_SET = "setLiveLaunchPwdState";
    public static final String RESETLIVELAUNCHPWD_ON = "onResetLiveLaunchPwd";
public static final String LIVELAUNCHPWD_SET = "setLiveLaunchPwd";
    //设备事件推送
    public static final String EVENT_ON = "onEvt";
    //设备绑定token
    public static final String BINID_TOKEN_GET = "getBindToken";
    //位置
    public static final String POS_GET = "getPos";
    /**
     * getPos_V2 is a separate command string from getPos, with an underscore suffix.
     */
    public static final String GETPOS_V2 = "getPos_V2";
    public static final String POS_ON = "onPos";
    //时段屏蔽
    public static final String BLOCK_GET = "getBlock";
    /**
     * Time-block data lines up with Block's enable, start and end fields.
     */
    public static final String BLOCK_SET = "setBlock";
    public static final String BLOCK_ON = "onBlock";

    //网络
    public static final String NETINFO_GET = "getNetInfo";

    //断点续扫
    public static final String BREAKPOINTSTATUS_GET = "getBreakPointStatus";
    public static final String BREAKPOINTSTATUS_ON = "onBreakPointStatus";
    //断点续扫开关
    public static final String BREAKPOINT_GET = "getBreakPoint";
    public static final String BREAKPOINT_ON = "onBreakPoint";
    /**
     * The break-point switch (get/on/set) is separate from the break-point status group above.
     */
    public static final String BREAKPOINT_SET = "setBreakPoint";
    //地毯增压功能
    public static final String CARPETRTPRESSURE_GET = "getCarpertPressure";
    public static final String CARPETRTPRESSURE_ON = "onCarpertPressure";
    /**
     * Keep these three values character for character as written, since they are matched as-is.
     */
    public static final String CARPETRTPRESSURE_SET = "setCarpertPressure";
    //拖把提醒开启关闭
    public static final String DUSTERREMIND_GET = "getDusterRemind";
    public static final String DUSTERREMIND_SET = "setDusterRemind";
    public static final String DUSTERREMIND_ON = "onDusterRemind";
    //主地图
    public static final String MAJORMAP_GET = "getMajorMap";
    /**
     * The major map has no set name; the minor map at the end of this class is the same.
     */
    public static final String MAJORMAP_ON = "onMajorMap";

    //live 状态
    public static final String LIVESTATE_GET = "getLiveState";
    public static final String LIVESTATE_ON = "onLiveState";
    public static final String LIVESTATE_SET = "setLiveState";


    //保持设备联网状态
    public static final String LIVEPING_CTL = "livePing";
    //控制设备移动
    public static final String MOVE_CTL = "move";
    /**
     * Holds the same string as BINID_TOKEN_GET, so the two constants are interchangeable when
     * compared.
     */
    public static final String BINDTOKEN_GET = "getBindToken";
    //清空地图
    public static final String CLEARMAP_CTL = "clearMap";
    //获取AI识别对象
    public static final String MAPAIOBJECTS_GET = "getAIMap";
    //子地图
    public static final String MINORMAP_GET = "getMinorMap";
    /**
     * Sub-map push name, paired with getMinorMap.
     */
    public static final String MINORMAP_ON = "onMinorMap";

}
