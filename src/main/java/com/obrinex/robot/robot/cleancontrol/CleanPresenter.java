/*
 * Drives a cleaning robot from the app by turning user actions into Clean commands sent through
 * robot.clean, and by reacting to robot events keyed by "CALCED_" names: it reads each value from
 * the robot manager's data store and updates the view. stopClean sends a burst of status queries
 * and sets initCmdSent, after which an MQTT "connected" event repeats the burst. Clean-info events
 * run checkBreakPoint, which pulls the map once for a paused auto clean or decides whether to keep
 * the map cache when the robot heads to charge. Timeouts on user commands show a hint, and most
 * other failures are only logged.
 */
package com.obrinex.robot.robot.cleancontrol;

import android.text.TextUtils;

import com.obrinex.eco_tools.AppUtils;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.common.frameworkv1.RobotFrameView;
import com.obrinex.robot.robot.common.frameworkv1.RobotState2;
import com.obrinex.robot.robot.dr935.Dr935Manager;
import com.obrinex.robot.robot.k720.checkrecord.WorkLogFetcher;
import com.obrinex.robot.robot.module.guide.robot.GuideRobotScripts;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robot.more.worklog.CleanLogRecord;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.APIErrorCode;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.Battery;
import com.obrinex.robot.robotdata.ecoprotocol.data.Block;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPointStatus;
import com.obrinex.robot.robotdata.ecoprotocol.data.ChargeState;
import com.obrinex.robot.robotdata.ecoprotocol.data.Clean;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.robot.robotdata.ecoprotocol.data.Event;
import com.obrinex.robot.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.robot.robotdata.ecoprotocol.data.Pos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.robot.robotdata.ecoprotocol.data.StatisticsData;
import com.obrinex.robot.robotdata.ecoprotocol.data.Voice;
import com.obrinex.robot.robotdata.ecoprotocol.data.Volume;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Extends Dr935Manager, overriding its flow, command and privacy hooks, and supplies the last
 * clean log through WorkLogFetcher.
 */
public class CleanPresenter extends Dr935Manager implements WorkLogFetcher {
    /**
     * Log tag passed to every LogUtil call in this class.
     */
    public static final String TAG22 = "d";
    protected long lastUpdateTime;
    /**
     * Receives the result of fetchWorkLog. It stays null until setWorkLogListener is called and is
     * passed to getLastCleanLog as it is.
     */
    protected EcoRobotResponseListener<CleanLogRecord> worklogListener;
    /**
     * Set the first time checkBreakPoint pulls the map for a paused auto clean, so later
     * clean-info events do not pull it again. This class never clears it.
     */
    protected boolean mapPulled;
    /**
     * Becomes true at the end of the first stopClean call. An MQTT "connected" event re-runs
     * stopClean only while it is true, so a reconnect before the first burst sends nothing. This
     * class never resets it.
     */
    protected boolean initCmdSent = false;
    protected RelocationState relocationState;

    public CleanPresenter(RobotDeviceBase ecoprotocolRobot, RobotFrameView frameView) {
        super(ecoprotocolRobot, frameView);
    }

    /**
     * Always true here, so advanceFlow always takes its controller-flag branch. A subclass may
     * return false to send a paused view straight to IDLE.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isPauseAllowed() {
        return true;
    }

    /**
     * Sends one Clean command whose act is "pause" when shouldPause is true and "resume"
     * otherwise. A successful reply is ignored.
     */
    @Override
    public void pauseOrResumeClean(boolean shouldPause) {
        Clean clean = new Clean();
        clean.setAct(shouldPause ? "pause" : "resume");
        robot.clean(clean, new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody resp) {

            }

            @Override
            public void onFail(int code, String message) {
                // Only IOT or device response timeouts show the upload-timeout hint. Any other
                // failure code is dropped without a message.
                if (APIErrorCode.IOT_RESP_TIMEOUT.intValue() == code
                        || APIErrorCode.DEVICE_RESP_TIMEOUT.intValue() == code) {
                    view.showMessage(MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
                }
            }
        });
    }

    /**
     * The privacy hooks give fixed answers here: privacy counts as accepted and no prompt is
     * needed.
     */
    @Override
    protected boolean isPrivacyAccepted() {
        return true;
    }

    @Override
    protected boolean needsPrivacyPrompt() {
        return false;
    }

    /**
     * Sends act "stop" with no type and reports only timeouts, the same way pauseOrResumeClean
     * does.
     */
    @Override
    public void stopClean4() {
        Clean clean = new Clean();
        clean.setAct("stop");
        robot.clean(clean, new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody resp) {

            }

            @Override
            public void onFail(int code, String message) {
                if (APIErrorCode.IOT_RESP_TIMEOUT.intValue() == code
                        || APIErrorCode.DEVICE_RESP_TIMEOUT.intValue() == code) {
                    view.showMessage(MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
                }
            }
        });
    }

    @Override
    protected void advanceFlow(boolean flag) {
        // Only a PAUSED view is handled here, and every other mode goes to the inherited flow.
        if (view.getCleanMode() == RobotState2.PAUSED) {
            if (isEnabled()) {
                // When the per-device controller flag read by GuideRobotScripts is false, the view
                // only refreshes its clean state and stays PAUSED. When it is true, the view is
                // moved to IDLE.
                if (!GuideRobotScripts.readControllerFlag(view.getContext(), robotManager.getInfo().deviceId)) {
                    view.refreshCleanState();
                } else {
                    view.setCleanMode(RobotState2.IDLE);
                    // The recursive call passes false, so only this outer call may dismiss the
                    // dialog. Once the view reports a mode other than PAUSED, the call reaches
                    // super.advanceFlow.
                    advanceFlow(false);
                    if (flag) {
                        view.dismissDialog();
                    }
                }
            } else {
                // Reached only when a subclass makes isEnabled return false. It makes the same
                // move to IDLE without reading the flag.
                view.setCleanMode(RobotState2.IDLE);
                advanceFlow(false);
                if (flag) {
                    view.dismissDialog();
                }
            }
        } else {
            super.advanceFlow(flag);
        }
    }

    /**
     * Enables voice when the firmware version in the cached response header passes the check
     * against getVoiceVersion().
     */
    protected void checkVoiceSupport() {
        Object headerObj = robotManager.getDataStore().get("CALCED_resp_header");
        // The header is read only if the stored object's class name matches RespHeader, so a
        // missing or differently typed value skips the whole check.
        if (TypeChecks.isClassNamed(headerObj, RespHeader.class.getName())) {
            RespHeader header = (RespHeader) headerObj;
            String fwVer = header.getFwVer();
            if (!TextUtils.isEmpty(fwVer)) {
                int ret = AppUtils.compareVersion(fwVer, getVoiceVersion());
                // A result of zero or below from compareVersion counts as support, and an empty
                // firmware string skips the comparison. The cache flag written here is what
                // enableVoice checks before it queries the robot.
                if (ret <= 0) {
                    LogUtil.Logger.info(TAG22, "=== support sound volume " + getVoiceVersion());
                    robotManager.getCache().put("deebot_voice", true);
                    enableVoice();
                }
            }
        }
    }

    /**
     * Runs on every clean-info event and picks between pulling the map and clearing the map cache,
     * based on the current clean state name.
     */
    protected void checkBreakPoint() {
        if ("clean".equalsIgnoreCase(getCleanStateName())) {
            CleanInfo cleanInfo = (CleanInfo) robot.getDataCenter().get("CALCED_cleaninfo");
            // Pulls the map only for an auto clean whose motion state is pause, both compared
            // ignoring case, and only once per instance through mapPulled.
            if ("auto".equalsIgnoreCase(cleanInfo.getCleanState().getType())) {
                if ("pause".equalsIgnoreCase(cleanInfo.getCleanState().getMotionState())) {
                    if (!mapPulled) {
                        mapPulled = true;
                        LogUtil.Logger.info(TAG22, "=== break point pull map");
                        refreshMapIfAuto();
                    }
                }
            }
        } else if ("goCharging".equalsIgnoreCase(getCleanStateName())) {
            CleanInfo cleanInfo = (CleanInfo) robotManager.getDataStore().get("CALCED_cleaninfo");
            // When the robot goes to charge because of low battery, the map cache survives only if
            // the robot reports an enabled break point. For example, trigger "batteryLow" with
            // enable 1 only logs, while enable 0, a null body or a failed request clears the
            // cache.
            if ("batteryLow".equalsIgnoreCase(cleanInfo.getTrigger())) {
                robot.getBreakPoint(new ProtocolCallback<BreakPoint>() {
                    @Override
                    public void onSuccess(RespHeader header, BaseRespBody<BreakPoint> resp) {
                        BreakPoint breakPoint = resp.getData();
                        if (breakPoint != null && breakPoint.getEnable() == 1) {
                            LogUtil.Logger.info(TAG22, "=== break point go charge");
                        } else {
                            LogUtil.Logger.info(TAG22, "=== break point go charge can't get break point");
                            mapManager.clearCache();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        LogUtil.Logger.info(TAG22, "=== break point go charge failed get break point");
                        mapManager.clearCache();
                    }
                });
            } else {
                // The cache is cleared at once when the robot goes to charge for any other
                // trigger, and for any clean state other than clean or goCharging.
                LogUtil.Logger.info(TAG22, "=== break point not lower battery go charge");
                mapManager.clearCache();
            }
        } else {
            LogUtil.Logger.info(TAG22, "=== break point not go charge " + getCleanStateName());
            mapManager.clearCache();
        }
    }

    /**
     * Forwards the stored relocation state to the view when it is a RelocationState. Otherwise
     * nothing happens.
     */
    protected void updateRelocation() {
        if (TypeChecks.isClassNamed(robotManager.getDataStore().get("CALCED_relocationstate"), RelocationState.class.getName())) {
            RelocationState data = (RelocationState) robotManager.getDataStore().get("CALCED_relocationstate");
            if (data != null) {
                view.onRelocationState(data);
            }
        }
    }

    /**
     * Dispatches pushed robot events by key. value1 and value2 are ignored, and each branch
     * rereads the current value from the data store.
     */
    @Override
    public void onRobotEvent(int code, String key, Object value1, Object value2) {
        if ("CALCED_cleaninfo".equals(key)) {
            LogUtil.Logger.info(TAG22, "---- cleanInfo view state " + view.getCleanMode());
            // A CLEANING view is reset to IDLE when the robot's state name is clean.
            // checkBreakPoint then runs for every clean-info event.
            if (view.getCleanMode() == RobotState2.CLEANING && "clean".equalsIgnoreCase(getCleanStateName())) {
                view.setCleanMode(RobotState2.IDLE);
            }
            checkBreakPoint();
        } else if ("CALCED_evt".equals(key)) {
            if (TypeChecks.isClassNamed(robotManager.getDataStore().get("CALCED_evt"), Event.class.getName())) {
                Event data = (Event) robotManager.getDataStore().get("CALCED_evt");
                // A hint is shown only when the event object and its code are both non-null.
                if (data != null && data.getCode() != null) {
                    view.showModeHint(data.getCode());
                }
            }
        } else if ("CALCED_relocationstate".equals(key)) {
            updateRelocation();
        } else if ("CALCED_mqtt_online".equals(key)) {
            String online = (String) robotManager.getDataStore().get("CALCED_mqtt_online");
            LogUtil.Logger.info(TAG22, "MQTT protManager " + online + " " + initCmdSent);
            // When the MQTT connection is reported as "connected" after the first stopClean, the
            // whole query burst is sent again.
            if ("connected".equals(online) && initCmdSent) {
                stopClean();
            }
        }
    }

    /**
     * Minimum firmware version used in checkVoiceSupport. Subclasses can override it.
     */
    protected String getVoiceVersion() {
        return "1.4.9";
    }

    /**
     * Runs only when checkVoiceSupport has stored true in the cache, and then reads the robot's
     * voice setting.
     */
    protected void enableVoice() {
        if (robotManager != null && robotManager.getCache().get("deebot_voice") != null
                && (boolean) robotManager.getCache().get("deebot_voice")) {
            robot.getVoice(new ProtocolCallback<Voice>() {
                @Override
                public void onSuccess(RespHeader header, BaseRespBody<Voice> resp) {
                    Voice mVoice = resp.getData();
                    // Only a voice reported as disabled is changed: enable is set to 1 and, in a
                    // separate request, the volume to 5 out of a total of 10. Both requests ignore
                    // their results, and an already enabled voice keeps its volume.
                    if (mVoice != null && mVoice.getEnable() == 0) {
                        LogUtil.Logger.info(TAG22, "=== set voice open and volume");
                        Voice voice = new Voice();
                        voice.setEnable(1);
                        robot.setVoice(voice, new ProtocolCallback<Voice>() {
                            @Override
                            public void onSuccess(RespHeader header, BaseRespBody<Voice> resp) {

                            }

                            @Override
                            public void onFail(int code, String message) {

                            }
                        });
                        Volume mVolume = new Volume();
                        mVolume.setTotal(10);
                        mVolume.setVolume(5);
                        robot.setVolume(mVolume, new ProtocolCallback<Volume>() {
                            @Override
                            public void onSuccess(RespHeader header, BaseRespBody<Volume> resp) {

                            }

                            @Override
                            public void onFail(int code, String message) {

                            }
                        });
                    }
                }

                @Override
                public void onFail(int code, String message) {


                }
            });
        }
    }

    @Override
    public int getDefaultMode() {
        return 1;
    }

    @Override
    public String getMapState() {
        return "none";
    }

    @Override
    protected boolean hasMapInfo() {
        return true;
    }

    /**
     * Queries the trace first. Only after it succeeds does this call startClean, tell the current
     * map layer that the map changed, and then query the robot position. A failed trace query ends
     * the chain with no message.
     */
    @Override
    public void syncData() {
        mapManager.queryTrace(new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody resp) {
                LogUtil.Logger.error(TAG22, " refresh map success");

                startClean();

                // The current layer is checked for null before each call, both here and after the
                // position query.
                if (mapManager.getCurrentLayer() != null) {
                    mapManager.getCurrentLayer().onMapChanged();
                }

                mapManager.queryRobotPos(new ProtocolCallback<Pos>() {
                    @Override
                    public void onSuccess(RespHeader header, BaseRespBody<Pos> resp) {
                        LogUtil.Logger.error(TAG22, " refresh map position");

                        if (mapManager.getCurrentLayer() != null) {
                            mapManager.getCurrentLayer().refreshPos();
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {

                    }
                });
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    /**
     * Sends thirteen status queries one after another without waiting for replies. Only the
     * clean-info reply drives behaviour, and the others are logged as JSON. The synchronized
     * modifier keeps two callers, such as the MQTT event path, from interleaving their bursts and
     * the flag write on this instance.
     */
    @Override
    public synchronized void stopClean() {
        LogUtil.Logger.info(TAG22, "init cmd");

        robot.getCleanInfo(new ProtocolCallback<CleanInfo>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<CleanInfo> resp) {
                LogUtil.Logger.error(TAG22, new Gson().toJson(resp));
                // After clean info arrives, the map is refreshed for an auto clean, startClean
                // runs, and voice support is checked if needsVoiceCheck allows it.
                refreshMapIfAuto();
                startClean();
                if (needsVoiceCheck()) {
                    checkVoiceSupport();
                }
            }

            @Override
            public void onFail(int code, String message) {
                // A timeout on clean info makes the view show idle. Other failures are only
                // logged.
                if (code == APIErrorCode.IOT_RESP_TIMEOUT.intValue()
                        || code == APIErrorCode.DEVICE_RESP_TIMEOUT.intValue()) {
                    view.showIdle();
                }
                LogUtil.Logger.error(TAG22, "error " + code + " " + message);
            }
        });

        robot.getBattery(new ProtocolCallback<Battery>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<Battery> resp) {
                LogUtil.Logger.error(TAG22, new Gson().toJson(resp));
            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.Logger.error(TAG22, "error " + code + " " + message);
            }
        });

        robot.getChargeState(new ProtocolCallback<ChargeState>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<ChargeState> resp) {
                LogUtil.Logger.error(TAG22, new Gson().toJson(resp));
            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.Logger.error(TAG22, "error " + code + " " + message);
            }
        });

        robot.getStatistics(new ProtocolCallback<StatisticsData>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<StatisticsData> resp) {
                LogUtil.Logger.error(TAG22, new Gson().toJson(resp));
            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.Logger.error(TAG22, "error " + code + " " + message);
            }
        });

        robot.getWaterInfo(new ProtocolCallback<WaterInfo>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<WaterInfo> resp) {
                LogUtil.Logger.error(TAG22, new Gson().toJson(resp));
            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.Logger.error(TAG22, "error " + code + " " + message);
            }
        });

        robot.getBlock(new ProtocolCallback<Block>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<Block> resp) {
                LogUtil.Logger.error(TAG22, new Gson().toJson(resp));
            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.Logger.error(TAG22, "error " + code + " " + message);
            }
        });

        robot.getBreakPoint(new ProtocolCallback<BreakPoint>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<BreakPoint> resp) {
                LogUtil.Logger.error(TAG22, new Gson().toJson(resp));
            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.Logger.error(TAG22, "error " + code + " " + message);
            }
        });

        robot.getError(new ProtocolCallback<DeviceError>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<DeviceError> resp) {
                LogUtil.Logger.error(TAG22, new Gson().toJson(resp));
            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.Logger.error(TAG22, "error " + code + " " + message);
            }
        });

        robot.getRelocationState(new ProtocolCallback<RelocationState>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<RelocationState> resp) {
                LogUtil.Logger.error(TAG22, new Gson().toJson(resp));
            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.Logger.error(TAG22, "error " + code + " " + message);
            }
        });

        robot.getSleep(new ProtocolCallback<Sleep>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<Sleep> resp) {
                LogUtil.Logger.error(TAG22, new Gson().toJson(resp));
            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.Logger.error(TAG22, "error " + code + " " + message);
            }
        });

        robot.getSched(new ProtocolCallback<ArrayList<Sched>>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<ArrayList<Sched>> resp) {
                LogUtil.Logger.error(TAG22, new Gson().toJson(resp));

            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.Logger.error(TAG22, "error " + code + " " + message);
            }
        });

        // Life span is requested for three components: brush, sideBrush and heap. A failure of
        // this request is not logged.
        robot.getLifeSpan(new String[]{"brush", "sideBrush", "heap"}, new ProtocolCallback<ArrayList<LifeSpan>>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<ArrayList<LifeSpan>> resp) {
                LogUtil.Logger.error(TAG22, new Gson().toJson(resp));
            }

            @Override
            public void onFail(int code, String message) {

            }
        });

        robot.getBreakPointStatus(new ProtocolCallback<BreakPointStatus>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<BreakPointStatus> resp) {
                LogUtil.Logger.error(TAG22, new Gson().toJson(resp));
            }

            @Override
            public void onFail(int code, String message) {

            }
        });

        // Set once all requests have been sent, before any reply has to arrive, so the MQTT
        // handler may send the burst again while this one is still pending.
        initCmdSent = true;
    }

    /**
     * Hook that lets subclasses skip the voice check in stopClean.
     */
    protected boolean needsVoiceCheck() {
        return true;
    }

    /**
     * Calls syncData when the clean state is clean and the type is exactly "auto". This type match
     * is case-sensitive, unlike the one in checkBreakPoint.
     */
    protected void refreshMapIfAuto() {
        if ("clean".equalsIgnoreCase(getCleanStateName())) {
            CleanInfo cleanInfo = (CleanInfo) robot.getDataCenter().get("CALCED_cleaninfo");
            if ("auto".equals(cleanInfo.getCleanState().getType())) {
                // 自动清扫重新拉取地图
                syncData();
            }
        }
    }

    /**
     * Requests the last clean log by the device serial number and resource. The result goes to
     * worklogListener, so setWorkLogListener should be called first.
     */
    @Override
    public void fetchWorkLog() {
        robot.getLastCleanLog(view.getContext(), robotManager.getInfo().deviceInfo.sn, robotManager.getInfo().deviceInfo.resource, worklogListener);
    }

    public void setWorkLogListener(EcoRobotResponseListener<CleanLogRecord> lis) {
        worklogListener = lis;
    }

    /**
     * Start commands and inherited commands both need the view to report isWorking. Otherwise a
     * network error hint is shown and nothing is sent.
     */
    @Override
    public void sendCommand(String key, String cmd, String... params) {
        if (!view.isWorking()) {
            view.showMessage(MultiLangBuilder.getInstance().getString("hint_network_error"));
            return;
        }
        // The key "start" uses cmd as the clean type and ignores params. Every other key goes to
        // the inherited handler.
        if ("start".equals(key)) {
            startCleanType(cmd);
        } else {
            super.sendCommand(key, cmd, params);
        }
    }

    /**
     * For example, sendCommand("start", "spot") sends act start, type spot and content "0,0". An
     * empty or null mode sends nothing.
     */
    protected void startCleanType(String mode) {
        if (TextUtils.isEmpty(mode)) {
            return;
        }
        Clean clean = new Clean();
        clean.setAct("start");
        clean.setType(mode);
        if ("spot".equals(mode)) {
            setSpotContent(clean);
        }
        robot.clean(clean, new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody resp) {

            }

            @Override
            public void onFail(int code, String message) {
                if (APIErrorCode.IOT_RESP_TIMEOUT.intValue() == code
                        || APIErrorCode.DEVICE_RESP_TIMEOUT.intValue() == code) {
                    view.showMessage(MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
                }
            }
        });
    }

    /**
     * Hook for the spot area. Here it fills in "0,0", and it does nothing for a null Clean.
     */
    protected void setSpotContent(Clean clean) {
        if (clean != null) {
            clean.setContent("0,0");
        }
    }

    /**
     * Applies the same isWorking guard as sendCommand before the inherited charging call.
     */
    @Override
    public void setCharging(boolean shouldCharge) {
        if (!view.isWorking()) {
            view.showMessage(MultiLangBuilder.getInstance().getString("hint_network_error"));
            return;
        }
        super.setCharging(shouldCharge);
    }

    /**
     * Calls startClean at once, and again after clean info arrives and the map has been refreshed
     * for an auto clean. The other queries run in parallel and most of their replies are
     * discarded. Error replies and most failures are logged.
     */
    @Override
    public void startFullClean() {
        startClean();
        robot.getCleanInfo(new ProtocolCallback<CleanInfo>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<CleanInfo> resp) {
                LogUtil.Logger.error(TAG22, new Gson().toJson(resp));

                refreshMapIfAuto();

                startClean();
            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.Logger.error(TAG22, "error " + code + " " + message);
            }
        });
        robot.getChargeState(new ProtocolCallback<ChargeState>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<ChargeState> resp) {
            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.Logger.error(TAG22, "error " + code + " " + message);
            }
        });

        robot.getSleep(new ProtocolCallback<Sleep>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<Sleep> resp) {
            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.Logger.error(TAG22, "error " + code + " " + message);
            }
        });

        robot.getLifeSpan(new String[]{"brush", "sideBrush", "heap"}, new ProtocolCallback<ArrayList<LifeSpan>>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<ArrayList<LifeSpan>> resp) {
            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.Logger.error(TAG22, "error " + code + " " + message);
            }
        });

        robot.getSched(new ProtocolCallback<ArrayList<Sched>>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<ArrayList<Sched>> resp) {
            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.Logger.error(TAG22, "error " + code + " " + message);
            }
        });

        robot.getBreakPointStatus(new ProtocolCallback<BreakPointStatus>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<BreakPointStatus> resp) {
            }

            @Override
            public void onFail(int code, String message) {

            }
        });

        robot.getError(new ProtocolCallback<DeviceError>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<DeviceError> resp) {
                LogUtil.Logger.error(TAG22, new Gson().toJson(resp));
            }

            @Override
            public void onFail(int code, String message) {
                LogUtil.Logger.error(TAG22, "error " + code + " " + message);
            }
        });

    }
}
