/*
 * Acts as the app-side presenter for one robot. It sends clean, charge, sound and relocation
 * commands through protocolClient, fetches device data and map layers, and moves the view's
 * RobotWorkState through a startup sequence in advanceState. The state machine reads values cached
 * in the robot's data hub under CALCED_ keys, so each refreshState call advances only as far as
 * the cached data allows. The constructor registers the manager as a robot listener, onRobotEvent
 * reacts to data-hub keys, and destroy unregisters it. Privacy, guide and AI features act only
 * when the view is a GuideView.
 */
package com.obrinex.robot.dr935;

import android.text.TextUtils;

import com.obrinex.common_utils.utils.lang.LanguageUtils;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.common.IotLoginManager;
import com.obrinex.robot.common.prefs.Dr935Prefs;
import com.obrinex.robot.common.prefs.OtaPrefs;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.common.frameworkv1.FrameworkPresenter;
import com.obrinex.robot.robot.common.frameworkv1.RobotUiView;
import com.obrinex.robot.robot.common.frameworkv1.RobotWorkState;
import com.obrinex.robot.robot.module.guide.overlay.robot.ScriptGuideController;
import com.obrinex.robot.robot.module.mapguide.MapTemporaryNameHelper;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robot.module.ota.OtaUpdateManager;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.APIErrorCode;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.Battery;
import com.obrinex.robot.robotdata.ecoprotocol.data.Block;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.robot.robotdata.ecoprotocol.data.Charge;
import com.obrinex.robot.robotdata.ecoprotocol.data.ChargeState;
import com.obrinex.robot.robotdata.ecoprotocol.data.Clean;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.robot.robotdata.ecoprotocol.data.Event;
import com.obrinex.robot.robotdata.ecoprotocol.data.GetDeviceProtocolReq;
import com.obrinex.robot.robotdata.ecoprotocol.data.GetDeviceProtocolResp;
import com.obrinex.robot.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapState;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.OTA;
import com.obrinex.robot.robotdata.ecoprotocol.data.PlaySound;
import com.obrinex.robot.robotdata.ecoprotocol.data.Pos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.robot.robotdata.ecoprotocol.data.StatisticsData;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapManager;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.google.gson.Gson;

import java.util.ArrayList;

public class DR935Manager extends FrameworkPresenter {
    private static final String TAG = "DR935Manager";

    /**
     * RecognizationCallback and AiRefreshCallback reach this through package access to turn the
     * loading indicator off.
     */
    protected RobotUiView view;
    /**
     * This is the same object the constructor passes to the superclass as robot; data-hub reads in
     * this class use both names.
     */
    protected RobotDeviceBase protocolClient;
    /**
     * Taken once from the robot in the constructor; RecognizationCallback also uses it to fetch AI
     * objects.
     */
    protected MapManager mapClient;

    /**
     * Stays null until setOtaListener runs. While it is null, isOtaUpdateRequired returns false,
     * so the CHECKING_OTA step cannot advance.
     */
    protected OtaUpdateManager otaUpdater;
    /**
     * Cleared when the OTA query fails, when the version lookup errors or when the updater reports
     * completion; setOtaListener sets it back to true. Once it is false, isOtaUpdateRequired
     * returns true for every update state except 103.
     */
    protected boolean otaReady = true;

    /**
     * Set by enableAiMode and never reset in this class. Once it is set, isProtocolAccepted
     * reports true, so the IDLE step shows the senior guide at most once per manager.
     */
    private boolean aiStarted = false;
    /**
     * Latches after the first unread-policy prompt, so that branch of needsPrivacyPrompt fires at
     * most once per manager instance.
     */
    private boolean privacyPrompted = false;

    /**
     * Registering here means onRobotEvent starts receiving data-hub keys right away; destroy is
     * the matching removal.
     */
    public DR935Manager(RobotDeviceBase robot, RobotUiView view) {
        super(robot);
        this.protocolClient = robot;
        this.view = view;
        mapClient = robot.getMapManager();
        robot.addListener(this);
    }

    /**
     * Caches a locally built policy state under CALCED_privacypolicystate, in the same Data shape
     * a server reply carries, so isProtocolAccepted and needsPrivacyPrompt can read it without a
     * request. Both the video and improve entries report no new protocol and accepted, with the
     * read flag taken from hasread. With hasread true, isProtocolAccepted passes its policy check
     * and needsPrivacyPrompt skips the unread-policy branch.
     */
    private void cachePrivacyPolicy(boolean hasread) {
        GetDeviceProtocolResp resp = new GetDeviceProtocolResp();
        resp.setCode(0);
        // Data and ProtocolSatus are inner classes, so each needs an enclosing
        // GetDeviceProtocolResp; a throwaway instance is created for each one.
        GetDeviceProtocolResp.Data data = new GetDeviceProtocolResp().new Data();

        // video
        GetDeviceProtocolResp.ProtocolSatus video = new GetDeviceProtocolResp().new ProtocolSatus();
        video.setHasNewProtocol(false);
        video.setHasReadOld(hasread);
        video.setAccept(true);
        video.setProtocolUrl("");
        data.setVideoSatus(video);

        // improve
        GetDeviceProtocolResp.ProtocolSatus improve = new GetDeviceProtocolResp().new ProtocolSatus();
        improve.setHasNewProtocol(false);
        improve.setHasReadOld(hasread);
        improve.setAccept(true);
        improve.setProtocolUrl("");
        data.setImprove(improve);

        resp.setData(data);
        // Only the Data part goes into the data hub; the response code set above is not kept.
        protocolClient.getDataHub().put("CALCED_privacypolicystate", resp.getData());
    }

    /**
     * Asks the server for version info about the given firmware version and passes it to the
     * updater's checkNewVersion. It supplies a BatteryStatus that reads the charge state and
     * battery level from the data hub. Every path but cancel ends in refreshState. A lookup error
     * or an updater completion first clears otaReady, which lets isOtaUpdateRequired move the
     * state machine out of CHECKING_OTA.
     */
    private void requestNewVersionInfo(final OtaUpdateManager updater, final String robotVersionName) {
        protocolClient.getNewVersionInfo(view.getContext(), LanguageUtils.getLanguage(), robotVersionName, protocolClient.getInfo().deviceClass, protocolClient.getInfo().did, protocolClient.getInfo().iotDevice.name, new EcoRobotResponseListener<NewVersionInfo>() {
            @Override
            public void onResult(NewVersionInfo updateVersionInfo) {
                updater.checkNewVersion(updateVersionInfo, robotVersionName, new OtaUpdateManager.UpdateListener() {
                    @Override
                    public void onComplete() {
                        // With otaReady cleared, the refresh that follows leaves CHECKING_OTA for
                        // any update state except 103.
                        otaReady = false;
                        refreshState();
                    }

                    @Override
                    public void onCancel() {
                    }
                }, new OtaUpdateManager.BatteryStatus() {
                    @Override
                    public boolean isCharging() {
                        // A ChargeState not yet cached under this key counts as not charging.
                        ChargeState chargeState = (ChargeState) protocolClient.getDataHub().get("CALCED_chargestate");
                        // isCharging is a boxed value, so the null check avoids unboxing a missing
                        // field; only the value 1 counts as charging.
                        return chargeState != null && chargeState.getIsCharging() != null
                                && chargeState.getIsCharging() == 1;
                    }

                    @Override
                    public int getBatteryLevel() {
                        // A Battery not yet cached under this key counts as level 0.
                        Battery battery = (Battery) protocolClient.getDataHub().get("CALCED_battery");
                        if (battery == null) {
                            return 0;
                        }
                        return Integer.valueOf(battery.getValue());
                    }
                });
                // If otaReady is still true at this point, this refresh leaves CHECKING_OTA only
                // when the updater reports 101.
                refreshState();
            }

            @Override
            public void onErr(int code, String msg) {
                otaReady = false;
                refreshState();
            }
        });
    }

    /**
     * Requests the device's protocol status, sending the current language code as both the
     * language and the default language. This method does not store the reply. onResult only calls
     * refreshState and logs the improve flags, while any error shows the load-failed view.
     */
    private void requestProtocolStatus() {
        GetDeviceProtocolReq req = new GetDeviceProtocolReq();
        req.setDid(protocolClient.getInfo().did);
        req.setType("protocolStatus");
        req.setCountry(IotLoginManager.getInstance().getIotLb().getValue().CountryCode);
        req.setLang(LanguageUtils.getLangCode());
        req.setDefaultLang(LanguageUtils.getLangCode());
        protocolClient.getDeviceProtocol(view.getContext(), req, new EcoRobotResponseListener<GetDeviceProtocolResp>() {
            @Override
            public void onResult(GetDeviceProtocolResp resp) {
                refreshState();
                // The log line reads fields of the improve entry, so each level down to it is
                // null-checked first.
                if (resp != null && resp.getData() != null && resp.getData().getImprove() != null) {
                    Logger.info(TAG, "GetDeviceProtocolReq:Code=" + resp.getCode() + ";Improve.HasReadOld=" + resp.getData().getImprove().getHasReadOld() + ";Improve.HasNewProtocol=" + resp.getData().getImprove().getHasNewProtocol());
                }
            }

            @Override
            public void onErr(int code, String msg) {
                view.showLoadFailed();
                Logger.info(TAG, "GetDeviceProtocolReq error " + code + " " + msg);
            }
        });
    }

    /**
     * Does nothing unless the view is a GuideView. With waitIndicator true it shows the loading
     * indicator, and the same flag travels into RecognizationCallback and AiRefreshCallback, so
     * whichever step ends the chain turns it off. initData passes false and loadDeviceData passes
     * true.
     */
    private void requestRecognization(boolean waitIndicator) {
        if (!(view instanceof GuideView)) return;
        if (waitIndicator) {
            view.setLoading(true, true);
        }
        protocolClient.getRecognization(new RecognizationCallback(this, waitIndicator));
    }

    /**
     * Views without guide support, and managers whose AI mode has started, count as accepted.
     * Otherwise the cached policy state must be a GetDeviceProtocolResp.Data. If nothing of that
     * class is cached yet, the answer is false, and advanceState's IDLE step then calls
     * enableAiMode. Example: improve with hasNewProtocol false and hasReadOld true gives true;
     * hasReadOld false gives false.
     */
    protected boolean isProtocolAccepted() {
        if (!(view instanceof GuideView)) return true;
        if (aiStarted) return true;
        // Accepted only when the improve protocol has been read and has no newer version.
        if (TypeUtils.isClassNamed(robot.getDataHub().get("CALCED_privacypolicystate"), GetDeviceProtocolResp.Data.class.getName())) {
            GetDeviceProtocolResp.ProtocolSatus improveStatus = ((GetDeviceProtocolResp.Data) robot.getDataHub().get("CALCED_privacypolicystate")).getImprove();
            if (improveStatus.getHasNewProtocol() || !improveStatus.getHasReadOld())
                return false;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns true in two cases. In the first, the cached improve status is unread and this
     * instance has not prompted yet; the method then sets privacyPrompted and the per-serial
     * AiFirstGuideTemp preference. In the second, that preference is not yet set for this serial
     * number, and setting it happens here too. After the preference is set, later calls on the
     * same instance return false. A new instance can still return true once if it sees an unread
     * improve status.
     */
    protected boolean needsPrivacyPrompt() {
        if (!(view instanceof GuideView)) return false;
        // Ensure privacy prompt is not triggered repeatedly.
        if (!privacyPrompted && TypeUtils.isClassNamed(robot.getDataHub().get("CALCED_privacypolicystate"), GetDeviceProtocolResp.Data.class.getName())) {
            GetDeviceProtocolResp.ProtocolSatus improveStatus = ((GetDeviceProtocolResp.Data) robot.getDataHub().get("CALCED_privacypolicystate")).getImprove();
            if (!improveStatus.getHasReadOld()) {
                privacyPrompted = true;
                Dr935Prefs.setAiFirstGuideTemp(view.getContext(), protocolClient.getInfo().iotDevice.sn, true);
                return true;
            }
        }

        // The preference is keyed by the device serial number. This fallback therefore prompts
        // once per device across manager instances, including when no policy state is cached.
        if (Dr935Prefs.isAiFirstGuideTemp(view.getContext(), protocolClient.getInfo().iotDevice.sn)) {
            return false;
        }

        Dr935Prefs.setAiFirstGuideTemp(view.getContext(), protocolClient.getInfo().iotDevice.sn, true);
        return true;
    }

    /**
     * Sends pause or resume with the loading indicator up. The work state does not change, and
     * failures other than the two timeout codes produce no message.
     */
    public void pauseOrResumeClean(boolean isPause) {
        view.setLoading(true, true);
        Clean clean = new Clean();
        clean.setAct(isPause ? "pause" : "resume");
        protocolClient.clean(clean, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody body) {
                view.setLoading(false, true);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.setLoading(false, true);
                // Only the IoT and device timeout codes show the upload-timeout hint.
                if (APIErrorCode.IOT_RESP_TIMEOUT == errorCode || APIErrorCode.DEVICE_RESP_TIMEOUT == errorCode) {
                    view.showMessage(MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
                }
            }
        });
    }

    /**
     * Treats the command string as a decimal sound id. Integer.valueOf throws
     * NumberFormatException for anything else, before any request is sent; the reply is ignored.
     */
    @Override
    public void onCommand(String command) {
        PlaySound p = new PlaySound();
        p.setSid(Integer.valueOf(command));
        protocolClient.playSound(p, new ResultCallback<PlaySound>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<PlaySound> body) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    /**
     * Writes false under generated_discard_building_hint only while the device state is clean and
     * the map state is building. onRobotEvent calls this after every clean-info and map-state
     * update, so either change can trigger the write.
     */
    protected void clearBuildingHint() {
        if ("clean".equals(getState()) && "building".equals(getMapState())) {
            protocolClient.getDataHub().put("generated_discard_building_hint", false);
        }
    }

    /**
     * Starts a spot-area clean of the given area id. An empty or null id returns before any UI
     * change. The work state becomes CLEANING before the request is sent. A null clean_num leaves
     * the count unset on the command.
     */
    public void startSpotAreaClean(String id, Integer clean_num) {
        if (TextUtils.isEmpty(id)) return;
        view.setWorkState(RobotWorkState.CLEANING);
        Clean clean = new Clean();
        clean.setAct("start");
        clean.setType("spotArea");
        clean.setContent(id);
        if (clean_num != null) {
            clean.setCount(clean_num);
        }
        view.setLoading(true, true);
        protocolClient.clean(clean, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody body) {
                view.setLoading(false, true);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.setLoading(false, true);
                // Rolls back only if the state is still CLEANING, so a state set elsewhere while
                // the request was pending is kept. Example: a failure after onRobotEvent already
                // set IDLE leaves IDLE as is.
                if (view.getWorkState() == RobotWorkState.CLEANING) {
                    view.setWorkState(RobotWorkState.IDLE);
                }
                if (APIErrorCode.IOT_RESP_TIMEOUT == errorCode || APIErrorCode.DEVICE_RESP_TIMEOUT == errorCode) {
                    view.showMessage(MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
                }
            }
        });
    }

    /**
     * Uses the same CLEANING-then-rollback pattern as the area cleans but has no target. It also
     * raises the loading indicator before the state change rather than after.
     */
    public void startAutoClean() {
        view.setLoading(true, true);
        view.setWorkState(RobotWorkState.CLEANING);
        Clean clean = new Clean();
        clean.setAct("start");
        clean.setType("auto");
        protocolClient.clean(clean, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody body) {
                view.setLoading(false, true);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.setLoading(false, true);
                if (view.getWorkState() == RobotWorkState.CLEANING) {
                    view.setWorkState(RobotWorkState.IDLE);
                }
                if (APIErrorCode.IOT_RESP_TIMEOUT == errorCode || APIErrorCode.DEVICE_RESP_TIMEOUT == errorCode) {
                    view.showMessage(MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
                }
            }
        });
    }

    /**
     * Differs from startSpotAreaClean only in the customArea type. The id goes into the command
     * content unchanged, and the same empty-id guard and rollback apply.
     */
    public void startCustomAreaClean(String id, Integer clean_num) {
        if (TextUtils.isEmpty(id)) return;
        view.setWorkState(RobotWorkState.CLEANING);
        Clean clean = new Clean();
        clean.setAct("start");
        clean.setType("customArea");
        clean.setContent(id);
        if (clean_num != null) {
            clean.setCount(clean_num);
        }
        view.setLoading(true, true);
        protocolClient.clean(clean, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody body) {
                view.setLoading(false, true);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.setLoading(false, true);
                if (view.getWorkState() == RobotWorkState.CLEANING) {
                    view.setWorkState(RobotWorkState.IDLE);
                }
                if (APIErrorCode.IOT_RESP_TIMEOUT == errorCode || APIErrorCode.DEVICE_RESP_TIMEOUT == errorCode) {
                    view.showMessage(MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
                }
            }
        });
    }

    /**
     * Unlike the start commands, this leaves the work state alone. In this class, CLEANING
     * otherwise returns to IDLE only through onRobotEvent's clean-info branch or a failed start.
     */
    public void stopClean() {
        view.setLoading(true, true);
        Clean clean = new Clean();
        clean.setAct("stop");
        protocolClient.clean(clean, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody body) {
                view.setLoading(false, true);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.setLoading(false, true);
                if (APIErrorCode.IOT_RESP_TIMEOUT == errorCode || APIErrorCode.DEVICE_RESP_TIMEOUT == errorCode) {
                    view.showMessage(MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
                }
            }
        });
    }

    /**
     * Steps the view's work state through CHECKING_OTA, UPDATING_OTA, CHECKING_CLEAN_INFO and
     * CHECKING_MAP, then handles IDLE. Each step that advances recurses with update false, so one
     * call goes as far as the cached data allows. Only the outermost call, when update is true,
     * triggers view.onRefresh. Example: from CHECKING_OTA, with the updater at 101 and both clean
     * info and map state cached, one call passes through UPDATING_OTA and CHECKING_CLEAN_INFO and
     * then evaluates the prompt at CHECKING_MAP.
     */
    protected void advanceState(boolean update) {
        // Check OTA update state
        if (view.getWorkState() == RobotWorkState.CHECKING_OTA) {
            // If no update is required, the state stays CHECKING_OTA until a later refresh finds
            // one is.
            if (isOtaUpdateRequired()) {
                view.setWorkState(RobotWorkState.UPDATING_OTA);
                advanceState(false);
                if (update) {
                    view.onRefresh();
                }
            }
        } else if (view.getWorkState() == RobotWorkState.UPDATING_OTA) {
            // UPDATING_OTA has no condition and moves straight to CHECKING_CLEAN_INFO whenever it
            // is evaluated.
            view.setWorkState(RobotWorkState.CHECKING_CLEAN_INFO);
            advanceState(false);
            if (update) {
                view.onRefresh();
            }
        }
        // Wait until both clean info and map state are known.
        else if (view.getWorkState() == RobotWorkState.CHECKING_CLEAN_INFO) {
            if (hasCleanInfo()) {
                if (hasMapState()) {
                    view.setWorkState(RobotWorkState.CHECKING_MAP);
                    advanceState(false);
                    if (update) {
                        view.onRefresh();
                    }
                }
            }
        } else if (view.getWorkState() == RobotWorkState.CHECKING_MAP) {
            // CHECKING_MAP either shows the privacy prompt or the guide and stays put, or moves to
            // IDLE and refreshes the view even when update is false. needsPrivacyPrompt writes its
            // latch and preference as it answers, so a later pass through here on the same
            // instance normally finds it false.
            if (needsPrivacyPrompt()) {
                view.showPrivacyPrompt();
            } else {
                // The guide shows when isEnabled is true and the ScriptGuideController flag is not
                // set for this device id; any other combination ends the sequence in IDLE.
                if (isEnabled() && !ScriptGuideController.isControllerFlag(view.getContext(), protocolClient.getInfo().did)) {
                    view.showGuide();
                } else {
                    view.setWorkState(RobotWorkState.IDLE);
                    view.onRefresh();
                }
            }
        } else if (view.getWorkState() == RobotWorkState.IDLE) {
            // In IDLE, the only work is starting AI mode when the policy is not accepted.
            // enableAiMode sets aiStarted, so later passes skip this.
            if (!isProtocolAccepted()) {
                enableAiMode();
            }
        }
    }

    /**
     * Reacts to data-hub updates by key and logs every key. msgid and obj are not read, data3 is
     * read only for the multi-layer map key, and unknown keys do nothing more.
     */
    @Override
    public void onRobotEvent(int msgid, String key, Object obj, Object data3) {
        Logger.info(TAG, "onDataReceived.keys=" + key);

        if ("CALCED_cleaninfo".equals(key)) {
            // A view left in CLEANING by a start command drops to IDLE once getState reports
            // clean; the comparison ignores case.
            if (view.getWorkState() == RobotWorkState.CLEANING && "clean".equalsIgnoreCase(getState())) {
                view.setWorkState(RobotWorkState.IDLE);
            }
            // Statistics are fetched only in IDLE and only while no StatisticsData is cached, so
            // repeated clean-info events do not refetch them once one is cached. The callback
            // ignores the reply.
            if (view.getWorkState() == RobotWorkState.IDLE) {
                if (!TypeUtils.isClassNamed(protocolClient.getDataHub().get("CALCED_stats"), StatisticsData.class.getName())) {
                    protocolClient.getStatistics(new ResultCallback<StatisticsData>() {
                        @Override
                        public void onSuccess(RespHeader header, BaseRespBody<StatisticsData> body) {
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                        }
                    });
                }
            }
            clearBuildingHint();
        } else if ("CALCED_mapstate".equals(key)) {
            Logger.info(TAG, " refresh map start getmapState=" + getMapState());
            // built and building both reload every map layer, and none clears the map. Any other
            // value, including null, does nothing.
            if ("built".equals(getMapState()) || "building".equals(getMapState())) {
                refreshAllMap();
            } else if ("none".equals(getMapState())) {
                mapClient.clearMap();
            }
            clearBuildingHint();
        } else if ("CALCED_evt".equals(key)) {
            // The class check guards the cast. An event whose code is null is not passed to the
            // view.
            if (TypeUtils.isClassNamed(protocolClient.getDataHub().get("CALCED_evt"), Event.class.getName())) {
                Event evt = (Event) protocolClient.getDataHub().get("CALCED_evt");
                if (evt == null || evt.getCode() == null) return;
                view.onEvent(evt.getCode());
            }
        } else if ("CALCED_relocationstate".equals(key)) {
            if (TypeUtils.isClassNamed(protocolClient.getDataHub().get("CALCED_relocationstate"), RelocationState.class.getName())) {
                RelocationState relocationState = (RelocationState) protocolClient.getDataHub().get("CALCED_relocationstate");
                if (relocationState != null) {
                    view.onRelocationState(relocationState);
                }
            }
        } else if ("CALCED_privacypolicystate".equals(key)) {
            // A policy-state update re-runs advanceState, so a pending CHECKING_MAP or IDLE step
            // can react to it.
            refreshState();
        } else if ("CALCED_multilayermap".equals(key)) {
            // Unlike the other keys, this branch takes its payload from data3 rather than from the
            // data hub.
            if (TypeUtils.isClassNamed(data3, MultiMapInfos.class.getName())) {
                MapTemporaryNameHelper.assignTemporaryNames((MultiMapInfos) data3);
            }
        }

    }

    @Override
    public void destroy() {
        // Removes the listener the constructor added.
        protocolClient.removeListener(this);
    }

    /**
     * Handles two command types and ignores any other. idle refreshes the charge state and, when a
     * map client exists, redraws the robot and charger positions after a successful position
     * fetch. goCharging sets isCharging to 0 on the ChargeState read from the data hub, if one is
     * cached.
     */
    @Override
    public void sendCommand(String type) {
        if ("idle".equals(type)) {
            protocolClient.getChargeState(new ResultCallback<ChargeState>() {
                @Override
                public void onSuccess(RespHeader header, BaseRespBody<ChargeState> body) {
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    Logger.info(TAG, "error " + errorCode + " " + errorMsg);
                }
            });

            if (mapClient != null) {
                mapClient.getPosition(new ResultCallback<Pos>() {
                    @Override
                    public void onSuccess(RespHeader header, BaseRespBody body) {
                        Logger.info(TAG, " refresh map position");
                        if (mapClient.getMapView() != null) {
                            mapClient.getMapView().refreshRobotPosition();
                            mapClient.getMapView().refreshChargerPosition();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                    }
                });
            }
        } else if ("goCharging".equals(type)) {
            ChargeState chargeState = (ChargeState) protocolClient.getDataHub().get("CALCED_chargestate");
            if (chargeState != null) {
                chargeState.setIsCharging(0);
            }
        }
    }

    @Override
    public String[] getListenerKeys() {
        return null;
    }

    /**
     * true sends a charge go command and false a stop; success is ignored. On failure, the timeout
     * codes and RESPFAILED_RETURN_ON_CHARGER each show their own message, and other codes are
     * silent.
     */
    @Override
    public void setFlag(boolean flag) {
        Charge charge = new Charge();
        charge.setAct(flag ? "go" : "stop");
        protocolClient.charge(charge, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody body) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (APIErrorCode.IOT_RESP_TIMEOUT == errorCode || APIErrorCode.DEVICE_RESP_TIMEOUT == errorCode) {
                    view.showMessage(MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
                }
                if (APIErrorCode.RESPFAILED_RETURN_ON_CHARGER == errorCode) {
                    view.showMessage(MultiLangBuilder.getProvider().getString("hint_already_charging"));
                }
            }
        });
    }

    /**
     * Refreshes state once up front, then issues a batch of independent device and map requests.
     * Only the clean-info success calls refreshState again. The trace reply redraws the trace on
     * either outcome, and the rest only log. It ends with requestRecognization(true), so a
     * GuideView shows the loading indicator until the recognition chain finishes.
     */
    @Override
    public void loadDeviceData() {
        refreshState();

        protocolClient.getCleanInfo(new ResultCallback<CleanInfo>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<CleanInfo> body) {
                Logger.info(TAG, new Gson().toJson(body));
                refreshState();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info(TAG, "error " + errorCode + " " + errorMsg);
            }
        });

        // Failure also redraws the trace, so the map view shows whatever trace it already holds.
        mapClient.getTrace(new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody body) {
                Logger.info(TAG, " refresh map trace success");
                if (mapClient.getMapView() != null) {
                    mapClient.getMapView().refreshTrace();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (mapClient.getMapView() != null) {
                    mapClient.getMapView().refreshTrace();
                }
            }
        });

        protocolClient.getChargeState(new ResultCallback<ChargeState>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<ChargeState> body) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info(TAG, "error " + errorCode + " " + errorMsg);
            }
        });

        protocolClient.getSleep(new ResultCallback<Sleep>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<Sleep> body) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info(TAG, "error " + errorCode + " " + errorMsg);
            }
        });

        protocolClient.getLifeSpan(new String[]{"brush", "sideBrush", "heap"}, new ResultCallback<ArrayList<LifeSpan>>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<ArrayList<LifeSpan>> body) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info(TAG, "error " + errorCode + " " + errorMsg);
            }
        });

        protocolClient.getSched(new ResultCallback<ArrayList<Sched>>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<ArrayList<Sched>> body) {

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info(TAG, "error " + errorCode + " " + errorMsg);
            }
        });

        protocolClient.getMultiMapInfos(new ResultCallback<MultiMapInfos>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MultiMapInfos> body) {
                Logger.info(TAG, new Gson().toJson(body));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info(TAG, "error " + errorCode + " " + errorMsg);
            }
        });
        protocolClient.getError(new ResultCallback<DeviceError>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<DeviceError> body) {
                Logger.info(TAG, new Gson().toJson(body));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info(TAG, "error " + errorCode + " " + errorMsg);
            }
        });
        requestRecognization(true);
    }

    /**
     * Stores the updater and resets otaReady before querying the OTA status. If the device reports
     * an update in progress, the updater shows it and the method stops, so neither the version
     * lookup nor saveRobotVersion runs. Otherwise the firmware version from the reply header
     * drives both. A failed query clears otaReady and refreshes state, which lets the OTA step
     * advance.
     */
    @Override
    public void setOtaListener(final OtaUpdateManager updater) {
        otaUpdater = updater;
        otaReady = true;
        protocolClient.getOta(new ResultCallback<OTA>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<OTA> body) {
                OTA ota = body.getData();
                String robotVersionName = header.getFwVer();
                if (OtaUpdateManager.isOtaUpdating(ota)) {
                    updater.showUpdating(ota);
                    return;
                }

                requestNewVersionInfo(updater, robotVersionName);
                saveRobotVersion(robotVersionName);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                otaReady = false;
                refreshState();
            }
        });
    }

    /**
     * Maps act and type onto the command methods; unknown acts and unknown start types are
     * ignored. For customArea and spotArea, params must hold at least two entries: the area id and
     * a decimal clean count. Otherwise array indexing or Integer.valueOf throws before any request
     * is sent.
     */
    @Override
    public void execute(String act, String type, String... params) {
        if ("pause".equals(act)) {
            pauseOrResumeClean(true);
        } else if ("resume".equals(act)) {
            pauseOrResumeClean(false);
        } else if ("stop".equals(act)) {
            stopClean();
        } else if ("start".equals(act)) {
            if ("auto".equals(type)) {
                startAutoClean();
            } else if ("customArea".equals(type)) {
                startCustomAreaClean(params[0], Integer.valueOf(params[1]));
            } else if ("spotArea".equals(type)) {
                startSpotAreaClean(params[0], Integer.valueOf(params[1]));
            }
        }
    }

    /**
     * True only for a GuideView that reports no guide needed. advanceState uses this at
     * CHECKING_MAP to decide whether to show the guide.
     */
    @Override
    public boolean isEnabled() {
        if (view instanceof GuideView)
            return !((GuideView) view).isGuideNeeded();
        return false;
    }

    /**
     * Fetches the map data first. Only after that succeeds does it request clean info, robot
     * position, trace, areas, virtual walls and forbidden areas. Every overlay fetch except the
     * position redraws its layer on failure as well as on success. A failed map fetch still
     * refreshes state and redraws the map, but requests none of the overlays.
     */
    @Override
    public void refreshAllMap() {
        Logger.info(TAG, " refreshAllMap　started");
        mapClient.getMapData(new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody body) {
                Logger.info(TAG, " refresh map success");
                refreshState();
                // The map view can be absent, so every redraw in these callbacks checks for null
                // first.
                if (mapClient.getMapView() != null) {
                    mapClient.getMapView().refreshMap();
                }

                protocolClient.getCleanInfo(new ResultCallback<CleanInfo>() {
                    @Override
                    public void onSuccess(RespHeader header, BaseRespBody<CleanInfo> body) {

                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {

                    }
                });

                mapClient.getPosition(new ResultCallback<Pos>() {
                    @Override
                    public void onSuccess(RespHeader header, BaseRespBody body) {
                        Logger.info(TAG, " refresh map position");
                        if (mapClient.getMapView() != null) {
                            mapClient.getMapView().refreshRobotPosition();
                            mapClient.getMapView().refreshChargerPosition();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {

                    }
                });

                mapClient.getTrace(new ResultCallback() {
                    @Override
                    public void onSuccess(RespHeader header, BaseRespBody body) {
                        Logger.info(TAG, " refresh map trace success");
                        if (mapClient.getMapView() != null) {
                            mapClient.getMapView().refreshTrace();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (mapClient.getMapView() != null) {
                            mapClient.getMapView().refreshTrace();
                        }
                    }
                });
                mapClient.getAreas(new ResultCallback() {
                    @Override
                    public void onSuccess(RespHeader header, BaseRespBody body) {
                        Logger.info(TAG, " refresh area success");
                        if (mapClient.getMapView() != null) {
                            mapClient.getMapView().refreshAreas();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (mapClient.getMapView() != null) {
                            mapClient.getMapView().refreshAreas();
                        }
                    }
                });
                mapClient.getVirtualWalls(new ResultCallback() {
                    @Override
                    public void onSuccess(RespHeader header, BaseRespBody body) {
                        Logger.info(TAG, " refresh map vwall success");
                        if (mapClient.getMapView() != null) {
                            mapClient.getMapView().refreshVirtualWalls();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (mapClient.getMapView() != null) {
                            mapClient.getMapView().refreshVirtualWalls();
                        }
                    }
                });
                mapClient.getForbiddenAreas(new ResultCallback() {
                    @Override
                    public void onSuccess(RespHeader header, BaseRespBody body) {
                        Logger.info(TAG, " refresh map vwall success");
                        if (mapClient.getMapView() != null) {
                            mapClient.getMapView().refreshForbiddenAreas();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (mapClient.getMapView() != null) {
                            mapClient.getMapView().refreshForbiddenAreas();
                        }
                    }
                });

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info(TAG, " refresh map failed" + "code=" + errorCode + " msg=" + errorMsg);
                refreshState();

                if (mapClient.getMapView() != null) {
                    mapClient.getMapView().refreshMap();
                }
            }
        });
    }

    /**
     * Requests relocation in manu mode and ignores both outcomes. Relocation state reaches the
     * view through onRobotEvent's CALCED_relocationstate branch.
     */
    @Override
    public void relocate() {
        RelocationState relocationState = new RelocationState();
        relocationState.setMode("manu");
        protocolClient.setRelocation(relocationState, new ResultCallback<RelocationState>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<RelocationState> body) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Does nothing while the view is inactive. A change that arrives then is picked up by the next
     * refreshState after the view becomes active, because advanceState re-reads the data hub each
     * time.
     */
    @Override
    public void refreshState() {
        if (!view.isActive())
            return;
        advanceState(true);
    }

    /**
     * Keeps the last seen firmware version per device name in OtaPrefs. The first call for a
     * device only stores the reported version. After that, a non-empty reported version that
     * differs from the stored one shows the robotlanid_10260 message and replaces the stored
     * value; an equal or empty one changes nothing. Example: stored A, reported B gives one
     * message and stores B; a later call with B does nothing.
     */
    protected void saveRobotVersion(String robotVersionName) {
        // save new version
        String version = OtaPrefs.getVersion(view.getContext(), protocolClient.getInfo().iotDevice.name, "key_robot_version", null);
        Logger.debug(TAG, "*** save version: " + version);

        if (TextUtils.isEmpty(version)) {
            Logger.debug(TAG, "*** save " + robotVersionName + " version");
            OtaPrefs.setVersion(view.getContext(), protocolClient.getInfo().iotDevice.name, "key_robot_version", robotVersionName);
            return;
        }

        Logger.debug(TAG, "*** check current version: " + robotVersionName);
        if (!TextUtils.isEmpty(robotVersionName) && !robotVersionName.equals(version)) {
            // Version is updated
            view.showMessage(MultiLangBuilder.getProvider().getString("robotlanid_10260"));
            OtaPrefs.setVersion(view.getContext(), protocolClient.getInfo().iotDevice.name, "key_robot_version", robotVersionName);
            return;
        }
    }

    /**
     * Sets aiStarted before showing the senior guide. That makes isProtocolAccepted return true,
     * so the IDLE step does not repeat this. A non-guide view is left untouched.
     */
    protected void enableAiMode() {
        if (view instanceof GuideView) {
            aiStarted = true;
            ((GuideView) view).showSeniorGuide();
        }
    }

    /**
     * CHECKING_CLEAN_INFO waits on this and hasMapState together.
     */
    protected boolean hasCleanInfo() {
        return TypeUtils.isClassNamed(robot.getDataHub().get("CALCED_cleaninfo"), CleanInfo.class.getName());
    }

    protected boolean hasMapState() {
        // Any non-null map state counts as known, including none.
        return getMapState() != null;
    }

    /**
     * Returns false until an OTA object is cached and an updater is set. After that, state 101
     * always gives true and 103 always gives false. Any other state gives true only after otaReady
     * has been cleared. Example: state 102 with otaReady still true gives false, so advanceState
     * stays in CHECKING_OTA.
     */
    protected boolean isOtaUpdateRequired() {
        if (TypeUtils.isClassNamed(robot.getDataHub().get("CALCED_ota"), OTA.class.getName())) {
            if (otaUpdater == null) return false;
        } else {
            return false;
        }

        // Update states reported by the OTA manager: 101, 103, 102, or still pending.
        if (otaUpdater.getUpdateState() == 101) {
            return true;
        } else if (otaUpdater.getUpdateState() == 103) {
            return false;
        } else if (otaUpdater.getUpdateState() == 102) {
            if (!otaReady) {
                return true;
            }
        } else {
            if (!otaReady) {
                return true;
            }
        }

        return false;
    }

    /**
     * For a GuideView, the DR_935G model gets a locally cached read-and-accepted policy, while
     * other models ask the server; recognition is then requested without a loading indicator. The
     * advanced-mode fetch runs only for DR_935G when the data map holds a senior_guide entry.
     * Device data is requested for every view. Only the clean-info and map-state successes call
     * refreshState, matching the two values CHECKING_CLEAN_INFO waits on, and only their timeouts
     * show the load-failed view.
     */
    @Override
    public void initData() {
        if (view instanceof GuideView) {
            if ("DR_935G".equals(protocolClient.getInfo().model)) {
                cachePrivacyPolicy(true);
            } else {
                requestProtocolStatus();
            }
            requestRecognization(false);
            if ("DR_935G".equals(protocolClient.getInfo().model)) {
                if (protocolClient.getDataMap().containsKey("senior_guide")) {
                    protocolClient.getAdvancedMode(new ResultCallback<AdvancedMode>() {
                        @Override
                        public void onSuccess(RespHeader header, BaseRespBody<AdvancedMode> body) {
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                        }
                    });
                }
            }
        }

        protocolClient.getCleanInfo(new ResultCallback<CleanInfo>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<CleanInfo> body) {
                Logger.info(TAG, new Gson().toJson(body));
                refreshState();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Only the two timeout codes show the load-failed view; other errors are just
                // logged.
                if (errorCode == APIErrorCode.IOT_RESP_TIMEOUT || errorCode == APIErrorCode.DEVICE_RESP_TIMEOUT) {
                    view.showLoadFailed();
                }
                Logger.info(TAG, "error " + errorCode + " " + errorMsg);
            }
        });
        protocolClient.getMapState(new ResultCallback<MapState>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MapState> body) {
                Logger.info(TAG, new Gson().toJson(body));
                refreshState();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (errorCode == APIErrorCode.IOT_RESP_TIMEOUT || errorCode == APIErrorCode.DEVICE_RESP_TIMEOUT) {
                    view.showLoadFailed();
                }
                Logger.info(TAG, "error " + errorCode + " " + errorMsg);
            }
        });

        protocolClient.getBattery(new ResultCallback<Battery>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<Battery> body) {
                Logger.info(TAG, new Gson().toJson(body));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info(TAG, "error " + errorCode + " " + errorMsg);
            }
        });

        protocolClient.getChargeState(new ResultCallback<ChargeState>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<ChargeState> body) {
                Logger.info(TAG, new Gson().toJson(body));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info(TAG, "error " + errorCode + " " + errorMsg);
            }
        });

        protocolClient.getStatistics(new ResultCallback<StatisticsData>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<StatisticsData> body) {
                Logger.info(TAG, new Gson().toJson(body));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info(TAG, "error " + errorCode + " " + errorMsg);
            }
        });

        protocolClient.getWaterInfo(new ResultCallback<WaterInfo>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<WaterInfo> body) {
                Logger.info(TAG, new Gson().toJson(body));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info(TAG, "error " + errorCode + " " + errorMsg);
            }
        });

        protocolClient.getBlock(new ResultCallback<Block>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<Block> body) {
                Logger.info(TAG, new Gson().toJson(body));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info(TAG, "error " + errorCode + " " + errorMsg);
            }
        });

        protocolClient.getBreakPoint(new ResultCallback<BreakPoint>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<BreakPoint> body) {
                Logger.info(TAG, new Gson().toJson(body));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info(TAG, "error " + errorCode + " " + errorMsg);
            }
        });

        protocolClient.getError(new ResultCallback<DeviceError>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<DeviceError> body) {
                Logger.info(TAG, new Gson().toJson(body));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info(TAG, "error " + errorCode + " " + errorMsg);
            }
        });

        protocolClient.getRelocationState(new ResultCallback<RelocationState>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<RelocationState> body) {
                Logger.info(TAG, new Gson().toJson(body));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info(TAG, "error " + errorCode + " " + errorMsg);
            }
        });

        protocolClient.getSleep(new ResultCallback<Sleep>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<Sleep> body) {
                Logger.info(TAG, new Gson().toJson(body));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info(TAG, "error " + errorCode + " " + errorMsg);
            }
        });

        protocolClient.getSched(new ResultCallback<ArrayList<Sched>>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<ArrayList<Sched>> body) {
                Logger.info(TAG, new Gson().toJson(body));

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info(TAG, "error " + errorCode + " " + errorMsg);
            }
        });

        protocolClient.getLifeSpan(new String[]{"brush", "sideBrush", "heap"}, new ResultCallback<ArrayList<LifeSpan>>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<ArrayList<LifeSpan>> body) {
                Logger.info(TAG, new Gson().toJson(body));

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
        protocolClient.getMultiMapInfos(new ResultCallback<MultiMapInfos>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MultiMapInfos> body) {
                Logger.info(TAG, new Gson().toJson(body));

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Logger.info(TAG, "error " + errorCode + " " + errorMsg);
            }
        });
    }
}
