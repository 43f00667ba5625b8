/*
 * Collects the string keys shared by command requests, device events, cached computed values and
 * capability flags, so senders and listeners compare against one definition. SerialStepQueue
 * matches keys with String.equals, which is exact and case-sensitive, so each value must stay
 * spelled as written, even where it differs from its field name. The fields fall loosely into
 * groups: capitalised command names, camelCase event names, keys carrying calcedPrefix or
 * protPrefix, and feature flags and limits.
 */
package com.obrinex.u2.robotmanager;

public class CommandKeys {

    /**
     * Spellings are mixed in this block: most commands are capitalised ("SetTime"), but some start
     * lower-case ("updateResult", "locateMe"), and under case-sensitive comparison "locateMe" and
     * "LocateMe" are different keys.
     */
    public static final String updateResult = "updateResult";
    public static final String traceInfo = "TraceInfo";
    public static final String setTime = "SetTime";
    public static final String nickName = "NickName";
    public static final String resetLifeSpan = "ResetLifeSpan";
    public static final String getCleanLog = "GetCleanLog";
    public static final String getLogs = "GetLogs";
    public static final String emptyLog = "EmptyLog";
    public static final String getTime = "GetTime";
    public static final String getAirCleanLogs = "GetAirCleanLogs";
    public static final String spotArea = "SpotArea";
    public static final String delSched = "DelSched";
    public static final String locateMe = "locateMe";
    public static final String getCleanedLogs = "GetCleanedLogs";
    public static final String addSched = "AddSched";
    public static final String getCleanSum = "GetCleanSum";
    public static final String getCleanedMap = "GetCleanedMap";
    /**
     * This value keeps its underscores ("Refresh_WIFI_Map"), as does "Start_Update" below, unlike
     * the neighbouring command names.
     */
    public static final String refreshWifiMap = "Refresh_WIFI_Map";
    public static final String modSched = "ModSched";
    public static final String refreshSpotArea = "RefreshSpotArea";
    public static final String switchOnOff = "SwitchOnOff";
    public static final String getSched = "GetSched";
    public static final String refreshMap = "RefreshMap";
    public static final String getLanguages = "GetLanguages";
    public static final String recoverMap = "RecoverMap";
    public static final String getVersion = "GetVersion";
    public static final String factoryReset = "FactoryReset";
    public static final String getNewestFwVersion = "GetNewestFwVersion";
    public static final String startUpdate = "Start_Update";
    public static final String getUpdateStatus = "GetUpdateStatus";
    /**
     * buildMapState, getBuildMapState and mapBuildState hold three distinct strings, so each must
     * be used where its exact value is expected.
     */
    public static final String buildMapState = "buildMapState";
    public static final String buildMap = "BuildMap";
    public static final String ifHaveMap = "IfHaveMap";
    public static final String mapSet = "mapSet";
    public static final String clearMap = "ClearMap";
    public static final String goCharge = "GoCharge";
    public static final String getBuildMapState = "GetBuildMapState";
    public static final String chargeStReport = "chargeStReport";
    public static final String cleanState = "cleanState";
    public static final String cleanReport = "cleanReport";
    public static final String onEvent = "onEvent";
    public static final String mapBuildState = "mapBuildState";
    public static final String onCleanFinished = "onCleanFinished";
    public static final String onOffLine = "OnOffLine";
    public static final String virtualWall = "virtualWall";
    public static final String addVirtualWall = "addVirtualWall";
    public static final String deleteVirtualWall = "deleteVirtualWall";
    /**
     * The value is "updtateVirtualWall", which is not the field name's spelling; anything that
     * compares or sends it uses this exact string, so changing only one side breaks the match.
     */
    public static final String updateVirtualWall = "updtateVirtualWall";

    public static final String playSound = "PlaySound";
    public static final String getLastAutoCleanLogServer = "GetLastAutoCleanLogServer";
    public static final String getCleanLogServer = "GetCleanLogServer";
    /**
     * keyMsg is the only key SerialStepQueue listens for; an event with this key and the running
     * step's id moves that queue on to its next step.
     */
    public static final String keyError = "key_error";
    public static final String keyMsg = "key_msg";
    public static final String keyNotice = "key_notice";
    /**
     * The two pairs differ only in the case of one letter ("GetBlocktime" and "GetBlockTime"), so
     * under case-sensitive comparison they are separate keys and cannot be merged without changing
     * which strings match.
     */
    public static final String getBlockTime = "GetBlocktime";
    public static final String setBlockTime = "SetBlocktime";
    public static final String getBlockTime2 = "GetBlockTime";
    public static final String setBlockTime2 = "SetBlockTime";
    public static final String getWkVer = "GetWKVer";
    public static final String getNetInfo = "GetNetInfo";
    public static final String getLowBatteryValue = "GetLowBatteryValue";
    public static final String getVolume = "GetVolume";
    public static final String setVolume = "SetVolume";
    public static final String robotPosition = "robotPosition";
    /**
     * The value mixes cases ("robotCHARGEPosition"), which the field name does not show.
     */
    public static final String robotChargePosition = "robotCHARGEPosition";
    public static final String componentLifespan = "ComponentLifespan";
    public static final String cleanStatistics = "cleanStatistics";
    /**
     * schedule_list uses snake case, unlike the other event keys nearby.
     */
    public static final String scheduleList = "schedule_list";
    public static final String mapInfo = "MapInfo";

    public static final String chargeSt = "chargeSt";
    public static final String onPowerOff = "onPowerOff";
    /**
     * workMode holds "GetWorkMode", while workModeValue further down holds "WorkMode"; the field
     * names don't follow the values, so choose a field by its value.
     */
    public static final String workMode = "GetWorkMode";
    public static final String appWorkMode = "appWorkMode";
    public static final String getAppWorkMode = "GetAppWorkMode";
    public static final String setWorkMode = "SetWorkMode";
    public static final String setDisturbOnOff = "SetDisturbOnoff";
    public static final String disturbOnOff = "DisturbOnoff";

    /**
     * Every CALCED_ key in this class starts with calcedPrefix, including calcedRequestError,
     * calcedSleep, calcedError and calcedEvt declared further down, so a startsWith check on it
     * picks out the whole family; a new key needs the same prefix to be caught that way.
     */
    public static final String calcedPrefix = "CALCED_";
    public static final String calcedRespHeader = "CALCED_resp_header";
    public static final String calcedPos = "CALCED_pos";
    public static final String calcedCleanInfo = "CALCED_cleaninfo";
    public static final String calcedNetInfo = "CALCED_netinfo";
    public static final String calcedChargeState = "CALCED_chargestate";
    public static final String calcedMapInfo = "CALCED_mapinfo";
    public static final String calcedMapTrace = "CALCED_maptrace";
    public static final String calcedLiveState = "CALCED_livestate";
    public static final String calcedLifespan = "CALCED_lifespan";
    public static final String calcedBattery = "CALCED_battery";
    public static final String calcedSpeed = "CALCED_speed";
    public static final String calcedBlock = "CALCED_block";
    public static final String calcedStats = "CALCED_stats";
    public static final String calcedTotalStats = "CALCED_totalstats";
    public static final String calcedSched = "CALCED_sched";
    public static final String calcedAiPoints = "CALCED_aipoints";
    public static final String calcedWaterInfo = "CALCED_waterinfo";
    public static final String calcedVolume = "CALCED_volume";
    public static final String calcedAiCleanData = "CALCED_aicleandata";
    public static final String calcedAiMap = "CALCED_aimap";
    public static final String calcedAiMapMapSet = "CALCED_aimap_mapset";
    public static final String calcedBreakpoint = "CALCED_breakpoint";
    public static final String calcedBindToken = "CALCED_bindtoken";
    public static final String calcedBreakpointStatus = "CALCED_breakpointstatus";
    public static final String calcedCarpertPressure = "CALCED_carpertpressure";
    public static final String calcedMapPoint = "CALCED_mappoint";
    public static final String calcedOta = "CALCED_ota";
    public static final String calcedMapSubset = "CALCED_mapsubset";
    public static final String calcedSetMapSubset = "CALCED_setmapsubset";
    public static final String calcedMapState = "CALCED_mapstate";
    public static final String calcedLastCleanLog = "CALCED_lastcleanlog";
    public static final String calcedAdvanceMode = "CALCED_advancemode";
    public static final String calcedVoice = "CALCED_voice";
    public static final String calcedRecognize = "CALCED_recognize";
    public static final String calcedRelocationState = "CALCED_relocationstate";
    public static final String calcedWfOta = "CALCED_wf_ota";
    public static final String calcedMagneticVw = "CALCED_magneticvw";
    public static final String calcedDusterRemind = "CALCED_dusterremind";
    public static final String calcedMapSet = "CALCED_mapset";
    public static final String calcedSetMapSet = "CALCED_setmapset";
    public static final String calcedLiveLaunchPwdState = "CALCED_livelaunchpwdstate";
    public static final String calcedResetLiveLaunchPwd = "CALCED_resetlivelaunchpwd";
    public static final String calcedPrivacyPolicyState = "CALCED_privacypolicystate";
    public static final String calcedMainMapInfoData = "CALCED_main_mapinfo_data";
    public static final String calcedMainMapSetData = "CALCED_main_mapset_data";
    public static final String calcedCleanMapData = "CALCED_cleanmap_data";
    public static final String calcedAvoidObject = "CALCED_avoidobject";
    /**
     * calcedBindToken2 holds the same string as calcedBindToken, so both names match the same key
     * and cannot both appear as case labels in one switch.
     */
    public static final String calcedBindToken2 = "CALCED_bindtoken";
    public static final String calcedMajorMap = "CALCED_majormap";
    public static final String calcedMinorMap = "CALCED_minormap";
    public static final String calcedRecognization = "CALCED_recognization";
    public static final String calcedMqttOnline = "CALCED_mqtt_online";
    /**
     * calcedMultiLayerMap, calcedMultiMapState and calcedSetMultiLayerMap are three separate
     * strings, each matched on its own.
     */
    public static final String calcedMultiLayerMap = "CALCED_multilayermap";
    public static final String calcedMultiMapState = "CALCED_multimapstate";
    public static final String calcedSetMultiLayerMap = "CALCED_setmultilayermap";
    /**
     * From here the keys drop the CALCED_ prefix and mix capitalised forms ("WaterBoxInfo") with
     * snake-case forms ("update_progress").
     */
    public static final String waterBoxInfo = "WaterBoxInfo";
    public static final String waterBoxInfoReport = "WaterBoxInfoReport";
    public static final String waterPermeability = "WaterPermeability";
    public static final String updateProgress = "update_progress";
    public static final String cleanSpeed = "cleanSpeed";
    public static final String dustCase = "dustCase";
    public static final String airQuality = "airQuality";

    /**
     * These three keys share a "generated_" prefix, but no constant holds it, unlike calcedPrefix
     * and protPrefix, so any prefix test must use the literal.
     */
    public static final String generatedBuildingGoChargeHint = "generated_building_gocharge_hint";
    public static final String generatedDiscardBuildingHint = "generated_discard_building_hint";
    public static final String generatedHasUpdate = "generated_has_update";
    public static final String chargeReport = "chargeReport";
    public static final String workModeValue = "WorkMode";
    public static final String chargeReason = "chargeGoReason";
    public static final String chargeGoingFail = "chargeGoingFail";

    public static final String voiceUpdateProgress = "voice_update_progress";
    public static final String showOldUpdateUi = "show_old_update_ui";


    /**
     * protOnMsg and protGetConfig both start with protPrefix, so a startsWith check on it covers
     * both.
     */
    public static final String protOnMsg = "PROT_onMSG";
    public static final String protGetConfig = "PROT_getConfig";
    public static final String protPrefix = "PROT_";
    /**
     * battery_low and battery are different keys, but a startsWith("battery") test would match
     * both.
     */
    public static final String batteryLow = "battery_low";
    public static final String battery = "battery";
    public static final String chargeState = "chargeState";

    /**
     * Apart from supportMopVW, these flag names and the two counts below equal the literals that
     * FeatureSupport looks up in its features map; it reads the literals, not these fields, so
     * renaming a value here must be mirrored there.
     */
    public static final String supportMultiMap = "supportMultiMap";
    public static final String supportMapManage = "supportMapManage";
    public static final String supportAdvance = "supportAdvance";
    public static final String supportRealtimeVW = "supportRealtimeVW";
    public static final String supportSmartVW = "supportSmartVW";
    public static final String supportMopVW = "supportMopVW";
    public static final String supportOrderClean = "supportOrderClean";
    /**
     * FeatureSupport falls back to 50 for VWMaxCount and 10 for mopVWMaxCount when the key is
     * absent from the features map.
     */
    public static final String vwMaxCount = "VWMaxCount";
    public static final String mopVwMaxCount = "mopVWMaxCount";


    public static final String getMapSt = "GetMapSt";
    public static final String calcedRequestError = "CALCED_request_error";
    public static final String airCleanPoints = "airCleanPoints";
    public static final String airCleanReport = "airCleanReport";
    public static final String sleepStatus = "sleepStatus";
    public static final String calcedSleep = "CALCED_sleep";
    public static final String calcedError = "CALCED_error";
    public static final String calcedEvt = "CALCED_evt";

    /**
     * setActiveLang and setActiveLanguage are two distinct command strings; only the longer form
     * has a matching get key here.
     */
    public static final String setActiveLang="SetActiveLang";
    public static final String setActiveLanguage="SetActiveLanguage";
    public static final String getActiveLanguage="GetActiveLanguage";
}
