/*
 * Holds the IOTClient and IOTDeviceInfo a robot is built with, leaves teardown and listener wiring
 * abstract, and gives every robot command a default body. Each default either does nothing, for
 * the few calls that take no listener, or calls onErr with ErrCode.comErr and NOT_SUPPORTED. No
 * default ever calls onResponse, and each reply runs at once on the caller's thread before the
 * method returns. parseAppWorkMode is the one piece of real logic: a subclass passes it charge,
 * clean and error states and gets one AppWorkMode back.
 */
package com.elnolor.lib_iot_client.robot;

import android.content.Context;

import com.elnolor.lib_iot_client.CleanedLogsListener;
import com.elnolor.lib_iot_client.CleanedMapListener;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTDeviceType;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.PurifyLogsListener;
import com.elnolor.lib_iot_client.util.ErrCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of every robot model. A model overrides the commands its protocol carries; any other
 * command answers its listener with ErrCode.comErr, so a caller always hears back.
 */
public abstract class EcoAllRobot {
    /**
     * This is the message that goes with ErrCode.comErr in every default here. It is protected, so
     * a subclass can reuse it for commands it rejects itself.
     */
    protected static final String NOT_SUPPORTED = "not supported by this robot";

    /**
     * Set once in the constructor and final, so a robot stays bound to the client it was created
     * with; subclasses read it directly or through getIotClient.
     */
    protected final IOTClient iotClient;
    /**
     * The device this robot object stands for; final, so one instance never switches devices.
     */
    protected final IOTDeviceInfo iotDeviceInfo;

    /**
     * Stores both references as given, without checking either for null.
     */
    public EcoAllRobot(IOTClient iotClient, IOTDeviceInfo iotDeviceInfo, Context context) {
        this.iotClient = iotClient;
        this.iotDeviceInfo = iotDeviceInfo;
    }

    /**
     * Returns the same final field subclasses can read directly; being protected, it keeps the
     * client out of reach of unrelated outside code.
     */
    protected IOTClient getIotClient() {
        return iotClient;
    }

    /**
     * Abstract, so every concrete model must define its own shutdown.
     */
    public abstract void Destroy();

    /**
     * Both overloads are abstract, so every concrete model must accept either listener type.
     */
    public abstract void setListener(EcoAllRobotListener listener);

    public abstract void setListener(EcoRobotListener listener);

    /**
     * The app's work mode from the last reported states: UNKNOW until all three are known, then
     * an error wins, then charging, then the clean status.
     */
    protected AppWorkMode parseAppWorkMode(ChargeState chargeState, CleanState cleanState, DeviceErr deviceErr) {
        // All unknown inputs are caught here before an error can win: deviceErr UNKNOW, a null or
        // UNKNOWN charge state, a null clean state or status, or status UNKNOW. For example,
        // chargeState GOING with status UNKNOW gives UNKNOW, not GOING_CHARGE.
        if (deviceErr == DeviceErr.UNKNOW || chargeState == null || chargeState == ChargeState.UNKNOWN
                || cleanState == null || cleanState.status == null || cleanState.status == CleanStatus.UNKNOW) {
            return AppWorkMode.UNKNOW;
        }
        // A null deviceErr means no error; any other value that passed the UNKNOW check gives
        // ERROR whatever the other states are, so an error while SLOT_CHARGING still gives ERROR.
        if (deviceErr != null) {
            return AppWorkMode.ERROR;
        }
        // Charging outranks cleaning: GOING with status CLEANNING gives GOING_CHARGE.
        if (chargeState == ChargeState.GOING) {
            return AppWorkMode.GOING_CHARGE;
        }
        // Docked and wired charging both map to the one CHARGING mode; any other known charge
        // state falls through to the clean status.
        if (chargeState == ChargeState.SLOT_CHARGING || chargeState == ChargeState.WIRE_CHARGING) {
            return AppWorkMode.CHARGING;
        }
        // IR counts only while cleaning: a PAUSED clean of type IR gives CLEAN_PAUSE, not IR.
        if (cleanState.status == CleanStatus.CLEANNING) {
            return cleanState.type == CleanType.IR ? AppWorkMode.IR : AppWorkMode.CLEANING;
        }
        if (cleanState.status == CleanStatus.PAUSED) {
            return AppWorkMode.CLEAN_PAUSE;
        }
        // Reached only for HALTED, the one CleanStatus left, when the charge state is neither
        // GOING nor one of the two charging states.
        return AppWorkMode.STANDBY;
    }

    /**
     * A null listener turns every default like this one into a no-op; otherwise onErr runs before
     * the method returns.
     */
    public void AddAirCleanPoint(ArrayList<AirCleanPoint> airCleanPoints, EcoRobotResponseListener<ArrayList<AirCleanPoint>> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * The schedule is never read, so even a null schedule gets the same comErr reply.
     */
    public void AddSched(Schedule schedule, EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Its listener is typed String, so an override answers with a String; the default reads none
     * of mid, mapId or the point list.
     */
    public void AddVWall(String mid, String mapId, List<Position> list, EcoRobotResponseListener<String> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Its listener is typed int[], unlike the String of AddVWall.
     */
    public void AddVWalls(MapSet mapSet, EcoRobotResponseListener<int[]> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Takes type, speed, action, point ids and extra positions in one call; none are checked
     * before comErr.
     */
    public void AirClean(CleanType cleanType, CleanSpeed robotSpeed, CleanAction action_clean, String[] pids, ArrayList<Position> addare, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * The parameter named context is a BuildMapAction, not an Android Context.
     */
    public void BuildMap(BuildMapAction context, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * One command covers both directions through isCharge; the default treats true and false
     * alike.
     */
    public void Charge(boolean isCharge, EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Clean has no point or position inputs; AirClean is the variant that takes point ids and
     * positions.
     */
    public void Clean(CleanType type, CleanSpeed speed, CleanAction action, EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void ClearMap(EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Pids is an array so several points go in one call; an empty array still gets comErr.
     */
    public void DelAirCleanPoint(String[] Pids, EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Schedules are addressed by a String id, as in ModSched.
     */
    public void DelSched(String id, EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Takes a mapCtxid where AddVWall takes a mapId; the default reads neither.
     */
    public void DelVWall(String mid, String mapCtxid, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void EmptyLog(EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * The default performs no reset at all; only an override can reach the device.
     */
    public void FactoryReset(EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Answers a Language; GetActiveLang below answers an ActiveLanguage with its id, md5, size and
     * url.
     */
    public void GetActiveLanguage(EcoRobotResponseListener<Language> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Its listener type matches GetCleanLogs, both ArrayList of CleanStatistics; num is not read
     * here.
     */
    public void GetAirCleanLogs(int num, EcoRobotResponseListener<ArrayList<CleanStatistics>> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetAirCleanPoint(EcoRobotResponseListener<ArrayList<AirCleanPoint>> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetAirCleanPointState(String[] pids, EcoRobotResponseListener<ArrayList<AirCleanPoint>> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Takes a PurifyLogsListener instead of an EcoRobotResponseListener, whose onErr gets the same
     * comErr reply; the device id and type come in as parameters, apart from the stored
     * iotDeviceInfo.
     */
    public void GetPurifyFinishedLogs(String did, IOTDeviceType type, long startTime, long interval, boolean descOrder,
                                      int count, PurifyLogsListener callback) {
        if (callback != null) {
            callback.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Same parameters as GetPurifyFinishedLogs, and the same default reply.
     */
    public void GetPurifyStartLogs(String did, IOTDeviceType type, long startTime, long interval, boolean descOrder,
                                   int count, PurifyLogsListener callback) {
        if (callback != null) {
            callback.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetAirCleanSpeed(EcoRobotResponseListener<CleanSpeed> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetAirCleanState(EcoRobotResponseListener<CleanState> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetAirCleanSum(EcoRobotResponseListener<CleanSum> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetAirQuality(EcoRobotResponseListener<AirQuality> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetAirQualityLogs(int num, EcoRobotResponseListener<ArrayList<AirQuality>> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * The default does not call parseAppWorkMode; it answers comErr like the rest.
     */
    public void GetAppWorkMode(EcoRobotResponseListener<AppWorkMode> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Battery info is typed as a String here, not a number.
     */
    public void GetBatteryInfo(EcoRobotResponseListener<String> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetBlockTime(EcoRobotResponseListener<BlockTime> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetBuildMapState(EcoRobotResponseListener<BuildMapState> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Answers a ChargeState; GetChargeSt further down answers a Boolean instead.
     */
    public void GetChargeState(EcoRobotResponseListener<ChargeState> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetChargerPos(EcoRobotResponseListener<Position> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * count is an int that the default never reads.
     */
    public void GetCleanLogs(int count, EcoRobotResponseListener<ArrayList<CleanStatistics>> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * GetCleanSpeed and SetCleanSpeed are separate from GetAirCleanSpeed and SetAirCleanSpeed, so
     * a model may override one pair and leave the other answering comErr.
     */
    public void GetCleanSpeed(EcoRobotResponseListener<CleanSpeed> responseListener) {
        if (responseListener != null) {
            responseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetCleanState(EcoRobotResponseListener<CleanState> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetCleanStatistics(EcoRobotResponseListener<CleanStatistics> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetCleanSum(EcoRobotResponseListener<CleanSum> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Six inputs and its own CleanedLogsListener; none of the inputs are read before onErr.
     */
    public void GetCleanedLogs(String orgModel, IOTDeviceType iotDeviceType, long updateTime, long timeout, boolean bIncludePackage, int nActive ,CleanedLogsListener listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * hour is a long; the CleanedMapListener gets the same comErr reply as the others.
     */
    public void GetCleanedMap(long hour, CleanedMapListener cleanedMapListener) {
        if (cleanedMapListener != null) {
            cleanedMapListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetDevicePosition(EcoRobotResponseListener<DevicePosition> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Answers a list, so one reply can carry several DeviceErr values.
     */
    public void GetError(EcoRobotResponseListener<ArrayList<DeviceErr>> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetIonSterilizeState(EcoRobotResponseListener<WorkInfo> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetLanguages(EcoRobotResponseListener<ArrayList<DeviceLanguageConfig>> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Lifespan is asked per ComponentType; ResetLifeSpan takes the same key.
     */
    public void GetLifeSpan(ComponentType type, EcoRobotResponseListener<ComponentLifespan> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * GetLogs takes an int index, where GetCleanLogs takes a count; the default reads neither.
     */
    public void GetLogs(int index, EcoRobotResponseListener<ArrayList<DeviceLog>> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetLowBatteryValue(EcoRobotResponseListener<Integer> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetMapSt(EcoRobotResponseListener<MapBuildState> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetMute(EcoRobotResponseListener<Boolean> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetNetInfo(EcoRobotResponseListener<EcoRobotNetInfo> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * This overload sends only the language; the next one adds the current version string.
     */
    public void GetNewestFwVersion(IOTLanguage iotLanguage, EcoRobotResponseListener<NewVersionInfo> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetNewestFwVersion(IOTLanguage language, String curVersion, EcoRobotResponseListener<NewVersionInfo> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * SwitchType selects the switch; SetOnOff takes the same key plus the new state.
     */
    public void GetOnOff(SwitchType type, EcoRobotResponseListener<Boolean> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Both dates are plain strings and no format is checked by the default.
     */
    public void GetPM25(String startDate, String endDate, EcoRobotResponseListener<AirQuality> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetSched(EcoRobotResponseListener<ArrayList<Schedule>> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetShareUsers(EcoRobotResponseListener<ArrayList<UserInfo>> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetTime(EcoRobotResponseListener<DeviceTime> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetTimeOffState(EcoRobotResponseListener<TimeOffState> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetUpdateStatus(EcoRobotResponseListener<UpdateStatus> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetUserInfo(String uid, EcoRobotResponseListener<UserInfo> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * type is a free String the default never reads.
     */
    public void GetVersion(String type, EcoRobotResponseListener<String> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetVolume(EcoRobotResponseListener<Integer> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetWKVer(EcoRobotResponseListener<EcoRobotWKVer> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Answers a Boolean; GetWaterPermeability answers an Integer.
     */
    public void GetWaterBoxInfo(EcoRobotResponseListener<Boolean> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetWaterPermeability(EcoRobotResponseListener<Integer> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Work mode here is a CleanMode, PLAN or RANDOM, while GetAppWorkMode answers an AppWorkMode.
     */
    public void GetWorkMode(EcoRobotResponseListener<CleanMode> responseListener) {
        if (responseListener != null) {
            responseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void IfHaveMap(EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void LocateMe(EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void ModSched(String id, Schedule schedule, EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Takes no listener, so the default simply returns and the caller hears neither success nor
     * error.
     */
    public void Move(MoveAction moveAction) {
    }

    /**
     * The listener here is named eco but gets the same null check and comErr reply.
     */
    public void PlaySound(String voiceId, EcoRobotResponseListener<Object> eco) {
        if (eco != null) {
            eco.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void RecoverMap(EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void RefreshCarpet(EcoRobotResponseListener<MapSet> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * This overload has no MapType; the next lets the caller choose one.
     */
    public void RefreshMap(EcoRobotResponseListener<MapInfo> responseListener) {
        if (responseListener != null) {
            responseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void RefreshMap(MapType mapType, EcoRobotResponseListener<MapInfo> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void RefreshSpotArea(EcoRobotResponseListener<MapSet> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void RefreshTrace(EcoRobotResponseListener<TraceInfo> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void RefreshVWall(EcoRobotResponseListener<MapSet> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void RemoveShare(String userId, EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * idToName maps spot area ids to new names, scoped by msid; neither is read here.
     */
    public void RenameSpotAreas(String msid, Map<Integer, String> idToName, EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Keyed by ComponentType, like GetLifeSpan.
     */
    public void ResetLifeSpan(ComponentType type, EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void SetActiveLanguage(Language language, EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void SetAirCleanPoint(ArrayList<AirCleanPoint> airCleanPoints, EcoRobotResponseListener<ArrayList<AirCleanPoint>> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void SetAirCleanSpeed(CleanSpeed robotSpeed, EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void SetBlockTime(BlockTime blockTime, EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void SetCleanSpeed(CleanSpeed cleanSpeed, EcoRobotResponseListener<Object> responseListener) {
        if (responseListener != null) {
            responseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * The base keeps nothing, so a listener passed here is dropped unless a model overrides this
     * method.
     */
    public void SetMapChangeCb(MapChangeListener mapChangeListener) {
    }

    public void SetMute(boolean mute, EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void SetOnOff(SwitchType type, boolean isOn, EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * First of two SetTime overloads: an int timeZone here, hour and tzm in the next; the defaults
     * read none of them.
     */
    public void SetTime(long timeStamp, int timeZone, EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void SetTime(long current, int hour, int tzm, EcoRobotResponseListener<Object> responseListener) {
        if (responseListener != null) {
            responseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void SetTimeOffState(TimeOffState timeOffState, EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Like SetMapChangeCb, the listener is dropped unless a model overrides this method.
     */
    public void SetTraceChangeCb(TraceChangeListener traceChangeListener) {
    }

    public void SetVolume(int value, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void SetWaterPermeability(int level, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void SetWorkMode(CleanMode cleanMode, EcoRobotResponseListener<Object> responseListener) {
        if (responseListener != null) {
            responseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void ShareDevice(String ecosphereId, EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void StartFirmwareUpdate(EcoRobotResponseListener<Object> ecoRobotResponseListener) {
        if (ecoRobotResponseListener != null) {
            ecoRobotResponseListener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Start and stop of map monitoring do nothing in the base and take no listener, so no reply of
     * any kind comes back.
     */
    public void StartMonitorMapChange() {
    }

    public void StopMonitorMapChange() {
    }

    /**
     * Update takes an Object listener, while Add and Set expect the point list back.
     */
    public void UpdateAirCleanPoint(ArrayList<AirCleanPoint> airCleanPoints, EcoRobotResponseListener<Object> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    /**
     * Gives the methods below the same reply as the inline checks above; being private, subclasses
     * cannot call it and must reproduce the reply or call super.
     */
    private static void notSupported(EcoRobotResponseListener<?> listener) {
        if (listener != null) {
            listener.onErr(ErrCode.comErr, NOT_SUPPORTED);
        }
    }

    public void GetActiveLang(EcoRobotResponseListener<ActiveLanguage> listener) {
        notSupported(listener);
    }

    public void SetActiveLang(ActiveLanguage language, EcoRobotResponseListener<Object> listener) {
        notSupported(listener);
    }

    /**
     * Boolean answer, unlike GetChargeState's ChargeState.
     */
    public void GetChargeSt(EcoRobotResponseListener<Boolean> listener) {
        notSupported(listener);
    }

    /**
     * Both server log calls take an Object listener, so their reply type is not fixed by the base.
     */
    public void GetCleanLogsFromServer(EcoRobotResponseListener<Object> listener) {
        notSupported(listener);
    }

    public void GetLastCleanLogFromServer(EcoRobotResponseListener<Object> listener) {
        notSupported(listener);
    }

    /**
     * GetSpotArea and SetSpotArea share the Area type for reading and writing.
     */
    public void GetSpotArea(EcoRobotResponseListener<Area> listener) {
        notSupported(listener);
    }

    public void SetSpotArea(Area area, EcoRobotResponseListener<Object> listener) {
        notSupported(listener);
    }

    public void GetSleepStatus(EcoRobotResponseListener<Boolean> listener) {
        notSupported(listener);
    }

    /**
     * The DownAct selects what progress is asked for; the default ignores it.
     */
    public void GetProgress(DownAct act, EcoRobotResponseListener<Object> listener) {
        notSupported(listener);
    }

    /**
     * Takes a mapId and a list of MapDetails; neither is read before the comErr reply.
     */
    public void UpdateVWall(String mapId, List<MapDetails> walls, EcoRobotResponseListener<Object> listener) {
        notSupported(listener);
    }
}
