/*
 * Holds string constants for message names, grouped by topic. Most follow one pattern: a _GET
 * constant maps to "get" plus the topic, _SET to "set" plus the topic, _ON to "on" plus the topic,
 * and _CTL to a bare verb such as "clean" or "move". The constants that break the pattern are
 * noted where they appear.
 */
package com.obrinex.k850_h5.ui.common;

import java.io.Serializable;

/**
 * Every field is a compile-time constant String, so Java inlines the value into the classes that
 * use it; after changing a value, those classes must be recompiled.
 */
public class Names implements Serializable {
    public static final String VOICE_SET = "setVoice";
    public static final String VOICE_GET = "getVoice";
    /**
     * ModuleLauncher.getListenerNames joins this with VOLUME_ON into "onVoice,onVolume", so
     * changing either value changes that list.
     */
    public static final String VOICE_ON = "onVoice";
    public static final String VOLUME_SET = "setVolume";
    public static final String VOLUME_GET = "getVolume";
    public static final String VOLUME_ON = "onVolume";
    public static final String CHARGESTATE_GET = "getChargeState";
    public static final String CHARGESTATE_ON = "onChargeState";
    public static final String CLEANINFO_GET = "getCleanInfo";
    public static final String CLEANINFO_ON = "onCleanInfo";
    /**
     * Each _V2 variant appends "_V2" to the base value; for example, "getCleanInfo" becomes
     * "getCleanInfo_V2". The two are distinct strings, so an equals check against one never
     * matches the other.
     */
    public static final String CLEANINFOV2_GET = "getCleanInfo_V2";
    public static final String CLEANINFOV2_ON = "onCleanInfo_V2";
    public static final String CLEANDATAUPDATE_ON = "onCleanDataUpdate";
    public static final String SLEEP_GET = "getSleep";
    public static final String SLEEP_ON = "onSleep";
    public static final String BREAKPOINTSTATUS_GET = "getBreakPointStatus";
    public static final String BREAKPOINTSTATUS_ON = "onBreakPointStatus";
    public static final String RELOCATIONSTATE_GET = "getRelocationState";
    public static final String RELOCATIONSTATE_ON = "onRelocationState";
    public static final String RELOCATIONSTATE_SET = "setRelocationState";
    /**
     * BINID_TOKEN_GET and BINDTOKEN_GET hold the same text, "getBindToken", so an equals check
     * against either one matches the same string.
     */
    public static final String BINID_TOKEN_GET = "getBindToken";
    public static final String BINDTOKEN_GET = "getBindToken";
    public static final String DUSTERREMIND_GET = "getDusterRemind";
    public static final String DUSTERREMIND_ON = "onDusterRemind";
    public static final String DUSTERREMIND_SET = "setDusterRemind";
    public static final String RECOGNIZE_ON = "onRecognize";
    public static final String RECOGNIZE_CTL = "recognize";
    public static final String RECOGNIZATION_GET = "getRecognization";
    public static final String RECOGNIZATION_SET = "setRecognization";
    /**
     * The MULTIMAPINFO values use the topic "CachedMapInfo" and the MULTIMAPDATA values below use
     * "MapInfo"; the constant names do not contain these words, so trace these messages by value.
     */
    public static final String MULTIMAPINFO_GET = "getCachedMapInfo";
    public static final String MULTIMAPINFO_ON = "onCachedMapInfo";
    public static final String MULTIMAPINFO_SET = "setCachedMapInfo";
    public static final String MULTIMAPDATA_GET = "getMapInfo";
    public static final String MULTIMAPDATA_ON = "onMapInfo";
    public static final String MULTIMAPDATAV2_GET = "getMapInfo_V2";
    public static final String MULTIMAPDATAV2_ON = "onMapInfo_V2";
    public static final String MULTIMAPSTATE_GET = "getMultiMapState";
    public static final String MULTIMAPSTATE_SET = "setMultiMapState";
    public static final String TOTALSTATS_GET = "getTotalStats";
    public static final String LASTTIMESTATS_GET = "getLastTimeStats";
    public static final String LASTTIMESTATS_ON = "onLastTimeStats";

    public static final String ERROR_GET = "getError";
    public static final String ERROR_ON = "onError";
    public static final String PLAYSOUND_CTL = "playSound";
    public static final String CLEANCOUNT_GET = "getCleanCount";
    public static final String CLEANCOUNT_SET = "setCleanCount";
    public static final String CLEANCOUNT_ON = "onCleanCount";
    public static final String MOVE_CTL = "move";
    public static final String MAPUPDATE_GET = "getMapUpdate";
    public static final String MAPUPDATE_SET = "setMapUpdate";
    public static final String MAPUPDATE_ON = "onMapUpdate";
    public static final String MAPTRACE_GET = "getMapTrace";
    public static final String MAPTRACE_ON = "onMapTrace";
    /**
     * The constant names spell "TRANCE", while the values read "getMapTrace_V2" and
     * "onMapTrace_V2".
     */
    public static final String MAPTRANCEV2_GET = "getMapTrace_V2";
    public static final String MAPTRANCEV2_ON = "onMapTrace_V2";
    public static final String MAJORMAP_GET = "getMajorMap";
    public static final String MAJORMAP_ON = "onMajorMap";
    public static final String MINORMAP_GET = "getMinorMap";
    public static final String MINORMAP_ON = "onMinorMap";
    public static final String SCHEDV2_GET = "getSched_V2";
    public static final String SCHEDV2_ON = "onSched_V2";
    /**
     * The value "getAIMap" does not follow the constant name; it shares the "AIMap" topic with
     * AIMAP_ON below.
     */
    public static final String MAPAIOBJECTS_GET = "getAIMap";
    public static final String STATS_GET = "getStats";
    public static final String STATS_ON = "onStats";
    public static final String SCHED_GET = "getSched";
    public static final String SCHED_ON = "onSched";
    public static final String SCHED_SET = "setSched";
    public static final String MAPSTATE_GET = "getMapState";
    public static final String MAPSTATE_ON = "onMapState";
    public static final String MAPSUBSET_GET = "getMapSubSet";
    public static final String MAPSUBSET_SET = "setMapSubSet";
    public static final String CLEANPREFERENCE_GET = "getCleanPreference";
    public static final String CLEANPREFERENCE_SET = "setCleanPreference";
    public static final String CLEANPREFERENCE_ON = "onCleanPreference";

    /**
     * These control values carry no get, set or on prefix. "clean" has the same text as
     * CmdType.CMD_CLEAN's value and RobotStatus.CLEAN.
     */
    public static final String CLEAN_CTL = "clean";
    public static final String CLEANV2_CTL = "clean_V2";


    /**
     * The constant names spell "LIFETSPAN", but the values read "LifeSpan". The reset command is
     * LIFESPAN_CTL, further down, with the value "resetLifeSpan".
     */
    public static final String LIFETSPAN_GET = "getLifeSpan";
    public static final String LIFETSPAN_ON = "onLifeSpan";

    public static final String CLEARMAP_CTL = "clearMap";

    public static final String MAPSET_GET = "getMapSet";
    public static final String MAPSET_SET = "setMapSet";
    public static final String MAPSET_ON = "onMapSet";

    public static final String AIMAP_ON = "onAIMap";
    public static final String AIMAP_MAPSET_ON = "onAIMapAndMapSet";


    public static final String BATTERY_GET = "getBattery";
    /**
     * The constant ends in _OM rather than _ON, but its value "onBattery" follows the "on"
     * pattern.
     */
    public static final String BATTERY_OM = "onBattery";

    /**
     * The value is abbreviated to "onEvt".
     */
    public static final String EVENT_ON = "onEvt";

    public static final String POS_GET = "getPos";
    public static final String POS_ON = "onPos";

    public static final String NETINFO_GET = "getNetInfo";

    public static final String NEWENVIRONMENTMAPEVT_SET = "setNewEnvironmentMapEvt";
    public static final String NEWENVIRONMENTMAPEVTV2_SET = "setNewEnvironmentMapEvt_V2";

    /**
     * Both values use a "read" prefix. READ_SMART_VM's value ends in "VW" while the constant name
     * ends in "VM".
     */
    public static final String READAIMAP = "readAIMap";
    public static final String READ_SMART_VM = "readSmartVW";
    public static final String TRAININGMAPDONESTATUS_SET = "setTrainingMapDoneStatus";

    /**
     * From here on the modifiers are written "final static"; modifier order has no effect in Java.
     */
    public final static String BLOCK_GET = "getBlock";
    public final static String BLOCK_SET = "setBlock";
    public final static String BLOCK_ON = "onBlock";

    public final static String BREAKPOINT_GET = "getBreakPoint";
    public final static String BREAKPOINT_SET = "setBreakPoint";
    public final static String BREAKPOINT_ON = "onBreakPoint";

    public final static String INFO_GET = "getInfo";
    public final static String INFO_ON = "onInfo";
    public final static String CHARGE_CTL = "charge";
    public final static String OTA_SET = "setOta";

    public final static String AVOIDOBJECT_CTL = "avoidObject";
    public final static String AVOIDOBJECT_ON = "onAvoidObject";

    public final static String SPEED_SET = "setSpeed";
    public final static String SPEED_GET = "getSpeed";
    public final static String SPEED_ON = "onSpeed";

    public final static String WATERINFO_SET = "setWaterInfo";
    public final static String WATERINFO_GET = "getWaterInfo";
    public final static String WATERINFO_ON = "onWaterInfo";

    public final static String CLEANSEQUENCE_SET = "setCleanSequence";
    public final static String CLEANSEQUENCE_GET = "getCleanSequence";
    public final static String CLEANSEQUENCE_ON = "onCleanSequence";

    /**
     * The values spell "AirDring", and an equals check needs that exact spelling.
     */
    public final static String AIRDRING_SET = "setAirDring";
    public final static String AIRDRING_GET = "getAirDring";
    public final static String AIRDRING_ON = "onAirDring";

    /**
     * The values spell "Carpert" while the constant names read "CARPETRT".
     */
    public final static String CARPETRTPRESSURE_SET = "setCarpertPressure";
    public final static String CARPETRTPRESSURE_GET = "getCarpertPressure";
    public final static String CARPETRTPRESSURE_ON = "onCarpertPressure";

    /**
     * The values spell "Anit" while the constant names read "ANTIDROP".
     */
    public final static String ANTIDROP_SET = "setAnitDrop";
    public final static String ANTIDROP_GET = "getAnitDrop";
    public final static String ANTIDROP_ON = "onAnitDrop";

    public final static String MAPPOINT_SET = "setMapPoint";
    public final static String MAPPOINT_GET = "getMapPoint";
    public final static String MAPPOINT_ON = "onMapPoint";

    public final static String ADVANCEMODE_SET = "setAdvancedMode";
    public final static String ADVANCEMODE_GET = "getAdvancedMode";
    public final static String ADVANCEMODE_ON = "onAdvancedMode";

    /**
     * The getter and notifier follow the usual pattern, while OTA_CTL is the bare verb "ota".
     */
    public final static String OTA_GET = "getOta";
    public final static String OTA_ON = "onOta";
    public final static String OTA_CTL = "ota";

    /**
     * The value starts with an uppercase "G", unlike the other getters, and uses the topic
     * "FWInfo", matching "onFWInfo" below. equals is case-sensitive, so "getFWInfo" would not
     * match it.
     */
    public final static String WF_OTA_GET = "GetFWInfo";
    public final static String WF_OTA_ON = "onFWInfo";

    public final static String LIVESTATE_SET = "setLiveState";
    public final static String LIVESTATE_GET = "getLiveState";
    public final static String LIVESTATE_ON = "onLiveState";

    public final static String LIVELAUNCHPWDSTATE_SET = "setLiveLaunchPwdState";
    public final static String LIVELAUNCHPWDSTATE_GET = "getLiveLaunchPwdState";
    public final static String LIVELAUNCHPWDSTATE_ON = "onLiveLaunchPwdState";

    /**
     * The reset value puts "reset" first ("resetLiveLaunchPwd"), and its notifier is
     * "onResetLiveLaunchPwd". For this topic only set and reset are defined, with get and on
     * existing only for the password state above.
     */
    public final static String LIVELAUNCHPWD_SET = "setLiveLaunchPwd";
    public final static String LIVELAUNCHPWD_RESET = "resetLiveLaunchPwd";
    public final static String RESETLIVELAUNCHPWD_ON = "onResetLiveLaunchPwd";

    public final static String MOPMUTE_SET = "setMopMute";
    public final static String MOPMUTE_GET = "getMopMute";
    public final static String MOPMUTE_ON = "onMopMute";

    /**
     * Only a getter is defined for this topic, as with NETINFO_GET and TOTALSTATS_GET.
     */
    public final static String CONFIG_GET = "getConfig";

    public final static String LIFESPAN_CTL = "resetLifeSpan";

    /**
     * A bare control verb with no matching get, set or on constant.
     */
    public final static String LIVEPING_CTL = "livePing";

}
