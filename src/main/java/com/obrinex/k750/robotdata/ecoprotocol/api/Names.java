/*
 * String constants naming protocol messages; the class has no instance fields, so making it
 * Serializable carries no state. For every constant whose name ends in _GET, _SET or _ON, the
 * value starts with get, set or on, and names ending in _CTL hold bare verbs such as charge, move
 * or resetLifeSpan. Values are exact, case-sensitive strings, and several constant names do not
 * spell out their value, so look a message up by its value.
 */
package com.obrinex.k750.robotdata.ecoprotocol.api;

import java.io.Serializable;

public class Names implements Serializable {
    /**
     * The _V2 values are separate strings from their unsuffixed forms, so a handler matching one
     * will not match the other.
     */
    public static final String NEWENVIRONMENTMAPEVTV2_SET = "setNewEnvironmentMapEvt_V2";
    public static final String NEWENVIRONMENTMAPEVT_SET = "setNewEnvironmentMapEvt";
    public static final String TRAININGMAPDONESTATUS_SET = "setTrainingMapDoneStatus";
    public static final String LIFETSPAN_GET = "getLifeSpan";

    /**
     * Same value as BINDTOKEN_GET; code comparing by equals treats both as one message, and a
     * string switch cannot use both as case labels, since duplicate labels do not compile.
     */
    public static final String BINID_TOKEN_GET = "getBindToken";
    public static final String POS_ON = "onPos";
    public static final String ERROR_ON = "onError";
    /**
     * Ends in _OM rather than _ON, yet its value is the on-prefixed form that pairs with
     * BATTERY_GET's getBattery.
     */
    public static final String BATTERY_OM = "onBattery";
    public static final String BATTERY_GET = "getBattery";
    public static final String CHARGESTATE_ON = "onChargeState";
    public static final String CHARGESTATE_GET = "getChargeState";
    public static final String MAPSTATE_ON = "onMapState";
    public static final String LASTTIMESTATS_GET = "getLastTimeStats";
    public static final String STATS_GET = "getStats";
    public static final String CLEANINFOV2_GET = "getCleanInfo_V2";
    public static final String OTA_ON = "onOta";
    public static final String SLEEP_ON = "onSleep";
    public static final String CLEANINFOV2_ON = "onCleanInfo_V2";
    public static final String MULTIMAPSTATE_GET = "getMultiMapState";
    /**
     * Both map-data constants carry MapInfo in their value rather than MultiMapData, and any
     * comparison sees only the value string.
     */
    public static final String MULTIMAPDATAV2_ON = "onMapInfo_V2";
    public static final String MULTIMAPDATA_ON = "onMapInfo";
    public static final String NETINFO_GET = "getNetInfo";
    public static final String CLEANINFO_ON = "onCleanInfo";
    public static final String MAPSTATE_GET = "getMapState";
    public static final String ERROR_GET = "getError";
    /**
     * Its value is resetLifeSpan, so it pairs with LIFETSPAN_GET and LIFETSPAN_ON even though the
     * constant names are spelled differently.
     */
    public static final String LIFESPAN_CTL = "resetLifeSpan";
    public static final String LIFETSPAN_ON = "onLifeSpan";
    public static final String LIVELAUNCHPWDSTATE_SET = "setLiveLaunchPwdState";
    public static final String LIVELAUNCHPWDSTATE_GET = "getLiveLaunchPwdState";
    public static final String LIVESTATE_SET = "setLiveState";
    /**
     * The only _RESET-suffixed constant; its value uses the same reset prefix as LIFESPAN_CTL.
     */
    public static final String LIVELAUNCHPWD_RESET = "resetLiveLaunchPwd";
    public static final String RELOCATIONSTATE_SET = "setRelocationState";
    public static final String TOTALSTATS_GET = "getTotalStats";
    public static final String LIVELAUNCHPWDSTATE_ON = "onLiveLaunchPwdState";
    public static final String CHARGE_CTL = "charge";
    public static final String CLEANSEQUENCE_SET = "setCleanSequence";
    public static final String EVENT_ON = "onEvt";
    public static final String MULTIMAPDATAV2_GET = "getMapInfo_V2";
    public static final String CLEANSEQUENCE_GET = "getCleanSequence";
    public static final String RELOCATIONSTATE_ON = "onRelocationState";
    /**
     * The constant name ends in VM while the value ends in VW; code must send or match the value
     * as written.
     */
    public static final String READ_SMART_VM = "readSmartVW";
    public static final String POS_GET = "getPos";
    public static final String CLEANSEQUENCE_ON = "onCleanSequence";
    public static final String LIVESTATE_ON = "onLiveState";
    public static final String MULTIMAPDATA_GET = "getMapInfo";
    /**
     * MULTIMAPINFO_* constants hold the CachedMapInfo strings while MULTIMAPDATA_* hold the
     * MapInfo ones, so the two families are distinct messages.
     */
    public static final String MULTIMAPINFO_GET = "getCachedMapInfo";
    public static final String BINDTOKEN_GET = "getBindToken";
    public static final String OTA_CTL = "ota";
    public static final String BLOCK_GET = "getBlock";
    public static final String MOPMUTE_GET = "getMopMute";
    public static final String READAIMAP = "readAIMap";
    public static final String VOLUME_GET = "getVolume";
    public static final String MAPSET_GET = "getMapSet";
    public static final String STATS_ON = "onStats";
    public static final String MAPUPDATE_SET = "setMapUpdate";
    public static final String BREAKPOINTSTATUS_ON = "onBreakPointStatus";
    public static final String VOLUME_SET = "setVolume";
    public static final String BREAKPOINT_GET = "getBreakPoint";
    public static final String PLAYSOUND_CTL = "playSound";
    public static final String CLEANINFO_GET = "getCleanInfo";
    public static final String MULTIMAPINFO_SET = "setCachedMapInfo";
    public static final String BREAKPOINTSTATUS_GET = "getBreakPointStatus";
    public static final String MAPTRACE_ON = "onMapTrace";
    public static final String BREAKPOINT_ON = "onBreakPoint";
    public static final String MAPTRACE_GET = "getMapTrace";
    public static final String WATERINFO_SET = "setWaterInfo";
    public static final String CLEANDATAUPDATE_ON = "onCleanDataUpdate";
    public static final String MAPPOINT_ON = "onMapPoint";
    public static final String LASTTIMESTATS_ON = "onLastTimeStats";
    public static final String RESETLIVELAUNCHPWD_ON = "onResetLiveLaunchPwd";
    public static final String AIMAP_MAPSET_ON = "onAIMapAndMapSet";
    public static final String VOICE_GET = "getVoice";
    public static final String LIVEPING_CTL = "livePing";
    public static final String MULTIMAPSTATE_SET = "setMultiMapState";
    public static final String RELOCATIONSTATE_GET = "getRelocationState";
    public static final String ADVANCEMODE_ON = "onAdvancedMode";
    public static final String CLEANV2_CTL = "clean_V2";
    public static final String MAPSUBSET_SET = "setMapSubSet";
    public static final String ADVANCEMODE_SET = "setAdvancedMode";
    public static final String AUTOEMPTY_SET = "setAutoEmpty";
    /**
     * Shares a subject with AUTOEMPTY_SET but carries no set prefix, so the two values never
     * compare equal.
     */
    public static final String AUTOEMPTY_SET_ALI = "autoEmpty";
    public static final String WATERINFO_ON = "onWaterInfo";
    public static final String MINORMAP_GET = "getMinorMap";
    public static final String MINORMAP_ON = "onMinorMap";
    public static final String SCHED_SET = "setSched";
    public static final String LIVESTATE_GET = "getLiveState";
    public static final String DUSTERREMIND_SET = "setDusterRemind";
    public static final String AUTOEMPTY_GET = "getAutoEmpty";
    /**
     * All three CARPETRTPRESSURE_* values share the spelling Carpert, and since matching is exact
     * they must be used as written.
     */
    public static final String CARPETRTPRESSURE_ON = "onCarpertPressure";
    public static final String MAPUPDATE_ON = "onMapUpdate";
    public static final String AIMAP_ON = "onAIMap";
    public static final String MULTIMAPINFO_ON = "onCachedMapInfo";
    public static final String BLOCK_ON = "onBlock";
    public static final String BREAKPOINT_SET = "setBreakPoint";
    public static final String CARPETRTPRESSURE_SET = "setCarpertPressure";
    public static final String OTA_SET = "setOta";
    public static final String AVOIDOBJECT_CTL = "avoidObject";
    public static final String VOLUME_ON = "onVolume";
    public static final String BLOCK_SET = "setBlock";
    public static final String MAJORMAP_ON = "onMajorMap";
    public static final String MAPPOINT_GET = "getMapPoint";
    public static final String MAPSET_SET = "setMapSet";
    public static final String WATERINFO_GET = "getWaterInfo";
    public static final String RECOGNIZATION_GET = "getRecognization";
    public static final String VOICE_SET = "setVoice";
    public static final String MOVE_CTL = "move";
    public static final String RECOGNIZE_CTL = "recognize";
    public static final String SCHED_GET = "getSched";
    public static final String CLEARMAP_CTL = "clearMap";
    /**
     * SCHEDV2_ON and SCHEDV2_GET carry the _V2 suffix in their values, apart from the plain
     * onSched and getSched.
     */
    public static final String SCHEDV2_ON = "onSched_V2";
    public static final String MOPMUTE_ON = "onMopMute";
    public static final String SPEED_GET = "getSpeed";
    public static final String SPEED_ON = "onSpeed";
    public static final String MOPMUTE_SET = "setMopMute";
    public static final String CONFIG_GET = "getConfig";
    public static final String SLEEP_GET = "getSleep";
    public static final String MAPSUBSET_GET = "getMapSubSet";
    public static final String RECOGNIZATION_SET = "setRecognization";
    public static final String SCHED_ON = "onSched";
    public static final String DUSTERREMIND_GET = "getDusterRemind";
    public static final String DUSTERREMIND_ON = "onDusterRemind";
    public static final String ADVANCEMODE_GET = "getAdvancedMode";
    /**
     * Holds getAIMap, the same subject as AIMAP_ON and READAIMAP, though the constant name says AI
     * objects.
     */
    public static final String MAPAIOBJECTS_GET = "getAIMap";
    public static final String CARPETRTPRESSURE_GET = "getCarpertPressure";
    public static final String SPEED_SET = "setSpeed";
    public static final String AUTOEMPTY_ON = "onAutoEmpty";
    public static final String AVOIDOBJECT_ON = "onAvoidObject";
    /**
     * CLEAN_CTL and CLEANV2_CTL are distinct verbs, clean and clean_V2, following the same _V2
     * split as the info and map messages.
     */
    public static final String CLEAN_CTL = "clean";
    public static final String LIVELAUNCHPWD_SET = "setLiveLaunchPwd";
    public static final String MAJORMAP_GET = "getMajorMap";
    public static final String MAPPOINT_SET = "setMapPoint";
    public static final String MAPSET_ON = "onMapSet";
    public static final String OTA_GET = "getOta";
    public static final String RECOGNIZE_ON = "onRecognize";
    public static final String SCHEDV2_GET = "getSched_V2";
    public static final String VOICE_ON = "onVoice";

}
