/*
 * Presenter that turns UI calls into robot protocol requests and steps the screen through its
 * setup flow from replies and cache events. Command methods call setControlsVisible(true, true)
 * before a request and (false, true) in its callbacks, and turn the two timeout codes into a
 * message. The fetch methods (stopClean, startFullClean, syncData) fire many independent queries,
 * and the replies that matter call startClean, which re-runs advanceFlow while the view is in the
 * foreground. advanceFlow reads the data cache and the OTA and guide fields, so the flow cannot
 * leave STATE_INIT until checkOta has set otaManager, and it stays in LOAD_DATA until the cache
 * holds clean info and a map state. destroy undoes the listener registration made in the
 * constructor.
 */
package com.obrinex.robot.robot.dr935;

import android.text.TextUtils;

import app.language.LanguageUtils;
import app.prefs.Dr935Sp;
import app.prefs.OtaSp;
import com.obrinex.robot.common.IotClientManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.common.frameworkv1.BaseRobotPresenter;
import com.obrinex.robot.robot.common.frameworkv1.RobotFrameView;
import com.obrinex.robot.robot.common.frameworkv1.RobotState2;
import com.obrinex.robot.robot.module.guide.robot.GuideRobotScripts;
import com.obrinex.robot.robot.module.mapmanage.MapNameHelper;
import com.obrinex.robot.robot.module.ota.OtaUpdateManager;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotdata.ProtocolCallback;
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

/**
 * Presenter for this robot family. It drives a setup flow through the RobotState2 clean modes
 * (STATE_INIT, OTA_DONE, LOAD_DATA, GUIDE, NORMAL), sends cleaning and charging commands, and
 * reacts to values arriving in the robot's data cache.
 */
public class Dr935Manager extends BaseRobotPresenter {
    private static final String TAG = "DR935Manager";

    /**
     * Same object the superclass receives; requests go through it, while several flow checks read
     * the superclass's robotManager cache instead.
     */
    protected RobotDeviceBase robot;
    protected MapManager mapManager;
    protected RobotFrameView view;
    protected OtaUpdateManager otaManager;
    /**
     * Starts true and checkOta sets it true again; a failed OTA query, a failed new-version check
     * or the user ignoring the update clears it, which makes needsOtaUpdate return true for any
     * update state except 103.
     */
    protected boolean otaChecked = true;
    /**
     * Set only by finishGuide and never cleared here, so after the first showWaterYieldGuide
     * isPrivacyAccepted returns true and the NORMAL step stops calling finishGuide for this
     * presenter.
     */
    private boolean guideDone = false;
    /**
     * Set the first time needsPrivacyPrompt takes its cache-based branch, so that branch answers
     * true at most once per presenter.
     */
    private boolean privacyPrompted = false;

    /**
     * Registers this presenter with the robot's listeners; destroy is the only place the
     * registration is removed. mapManager is taken once here and reused by every later query.
     */
    public Dr935Manager(RobotDeviceBase eco, RobotFrameView robotFrameView) {
        super(eco);
        robot = eco;
        view = robotFrameView;
        mapManager = eco.getMapManager();
        eco.addListener(this);
    }

    @Override
    public String[] getListenerKeys() {
        return null;
    }

    //region cleaning control
    @Override
    public boolean isPauseAllowed() {
        // Pause is reported as not allowed regardless of the robot's state.
        return false;
    }

    /**
     * Sends pause when pause is true and resume otherwise; both callbacks call
     * setControlsVisible(false, true), and a failure shows a message only for the two timeout
     * codes.
     */
    public void pauseOrResumeClean(boolean pause) {
        view.setControlsVisible(true, true);
        Clean clean = new Clean();
        clean.setAct(pause ? "pause" : "resume");
        robot.clean(clean, new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                view.setControlsVisible(false, true);
            }

            @Override
            public void onFail(int i, String s) {
                view.setControlsVisible(false, true);
                // Integer.valueOf(...) == i unboxes to an int comparison, so the codes match by
                // value; any other failure code is dropped without a message.
                if (Integer.valueOf(APIErrorCode.IOT_RESP_TIMEOUT) == i || Integer.valueOf(APIErrorCode.DEVICE_RESP_TIMEOUT) == i) {
                    view.showMessage(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }
            }
        });
    }

    /**
     * Sends a stop act; sendCommand routes the stop behavior here, and the reply handling is the
     * same as in pauseOrResumeClean.
     */
    public void stopClean4() {
        view.setControlsVisible(true, true);
        Clean clean = new Clean();
        clean.setAct("stop");
        robot.clean(clean, new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                view.setControlsVisible(false, true);
            }

            @Override
            public void onFail(int i, String s) {
                view.setControlsVisible(false, true);
                if (Integer.valueOf(APIErrorCode.IOT_RESP_TIMEOUT) == i || Integer.valueOf(APIErrorCode.DEVICE_RESP_TIMEOUT) == i) {
                    view.showMessage(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }
            }
        });
    }

    /**
     * Sets CLEAN_STARTING before the request is sent. onRobotEvent moves it to NORMAL once the
     * robot reports "clean".
     */
    public void startAutoClean() {
        view.setControlsVisible(true, true);
        view.setCleanMode(RobotState2.CLEAN_STARTING);
        Clean clean = new Clean();
        clean.setAct("start");
        clean.setType("auto");
        robot.clean(clean, new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                view.setControlsVisible(false, true);
            }

            @Override
            public void onFail(int i, String s) {
                view.setControlsVisible(false, true);
                // Reverts to NORMAL only if the mode is still CLEAN_STARTING, so a mode set by
                // another path while the request was pending is left alone.
                if (view.getCleanMode() == RobotState2.CLEAN_STARTING) {
                    view.setCleanMode(RobotState2.NORMAL);
                }
                if (Integer.valueOf(APIErrorCode.IOT_RESP_TIMEOUT) == i || Integer.valueOf(APIErrorCode.DEVICE_RESP_TIMEOUT) == i) {
                    view.showMessage(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }

            }
        });
    }

    /**
     * An empty or null spots string returns before the view is touched; spots goes into the
     * request content unchanged, and a null times leaves the count unset. A failure reverts
     * CLEAN_STARTING to NORMAL under the same check as startAutoClean.
     */
    public void startSpotAreaClean(String spots, Integer times) {
        if (TextUtils.isEmpty(spots)) {
            return;
        }
        view.setCleanMode(RobotState2.CLEAN_STARTING);
        Clean clean = new Clean();
        clean.setAct("start");
        clean.setType("spotArea");
        clean.setContent(spots);
        if (times != null)
            clean.setCount(times);
        view.setControlsVisible(true, true);
        robot.clean(clean, new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                view.setControlsVisible(false, true);
            }

            @Override
            public void onFail(int i, String s) {
                view.setControlsVisible(false, true);
                if (view.getCleanMode() == RobotState2.CLEAN_STARTING) {
                    view.setCleanMode(RobotState2.NORMAL);
                }
                if (Integer.valueOf(APIErrorCode.IOT_RESP_TIMEOUT) == i || Integer.valueOf(APIErrorCode.DEVICE_RESP_TIMEOUT) == i) {
                    view.showMessage(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }
            }
        });
    }

    /**
     * Same flow as startSpotAreaClean with type customArea: an empty customAreas sends nothing,
     * and the value is passed as the request content unchanged.
     */
    public void startCustomAreaClean(String customAreas, Integer times) {
        if (TextUtils.isEmpty(customAreas)) {
            return;
        }
        view.setCleanMode(RobotState2.CLEAN_STARTING);
        Clean clean = new Clean();
        clean.setAct("start");
        clean.setType("customArea");
        clean.setContent(customAreas);
        if (times != null)
            clean.setCount(times);
        view.setControlsVisible(true, true);
        robot.clean(clean, new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                view.setControlsVisible(false, true);
            }

            @Override
            public void onFail(int i, String s) {
                view.setControlsVisible(false, true);
                if (view.getCleanMode() == RobotState2.CLEAN_STARTING) {
                    view.setCleanMode(RobotState2.NORMAL);
                }
                if (Integer.valueOf(APIErrorCode.IOT_RESP_TIMEOUT) == i || Integer.valueOf(APIErrorCode.DEVICE_RESP_TIMEOUT) == i) {
                    view.showMessage(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }
            }
        });
    }
    //endregion

    //region robot state
    @Override
    public void syncData() {
        // The trace query goes first; its reply, success or failure, re-runs the flow through
        // startClean and tells the current layer the map changed. Only on success are the
        // clean-info, position, subset, area, map-info and map-list queries sent. onRobotEvent
        // calls this when the map state becomes built or building.
        LogUtil.Logger.e(TAG, " refreshAllMap　started");
        mapManager.queryTrace(new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                LogUtil.Logger.e(TAG, " refresh map success");
                startClean();
                // getCurrentLayer() is read again in every reply and the refresh is skipped when
                // it is null.
                if (mapManager.getCurrentLayer() != null) {
                    mapManager.getCurrentLayer().onMapChanged();
                }
                // The clean-info result is not used here; both callbacks are empty.
                robot.getCleanInfo(new ProtocolCallback<CleanInfo>() {
                    @Override
                    public void onSuccess(RespHeader respHeader, BaseRespBody<CleanInfo> baseRespBody) {
                    }

                    @Override
                    public void onFail(int i, String s) {
                    }
                });

                mapManager.queryRobotPos(new ProtocolCallback<Pos>() {
                    @Override
                    public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                        LogUtil.Logger.e(TAG, " refresh map position");
                        if (mapManager.getCurrentLayer() != null) {
                            mapManager.getCurrentLayer().refreshPos();
                            mapManager.getCurrentLayer().refreshPos();
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                    }
                });
                // The subset, area, map-info and map-list replies refresh their part of the layer
                // on failure as well as success; the position reply refreshes only on success.
                mapManager.queryMapSubsets(new ProtocolCallback() {
                    @Override
                    public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                        LogUtil.Logger.e(TAG, " refresh map trace success");
                        if (mapManager.getCurrentLayer() != null) {
                            mapManager.getCurrentLayer().refresh();
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        if (mapManager.getCurrentLayer() != null) {
                            mapManager.getCurrentLayer().refresh();
                        }
                    }
                });
                mapManager.queryAreaInfo(new ProtocolCallback() {
                    @Override
                    public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                        LogUtil.Logger.e(TAG, " refresh area success");
                        if (mapManager.getCurrentLayer() != null) {
                            mapManager.getCurrentLayer().refreshArea();
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        if (mapManager.getCurrentLayer() != null) {
                            mapManager.getCurrentLayer().refreshArea();
                        }
                    }
                });
                mapManager.queryMapInfo(new ProtocolCallback() {
                    @Override
                    public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                        LogUtil.Logger.e(TAG, " refresh map vwall success");
                        if (mapManager.getCurrentLayer() != null) {
                            mapManager.getCurrentLayer().refreshVirtualWall();
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        if (mapManager.getCurrentLayer() != null) {
                            mapManager.getCurrentLayer().refreshVirtualWall();
                        }
                    }
                });
                mapManager.queryMapList(new ProtocolCallback() {
                    @Override
                    public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                        LogUtil.Logger.e(TAG, " refresh map vwall success");
                        if (mapManager.getCurrentLayer() != null) {
                            mapManager.getCurrentLayer().refresh();
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        if (mapManager.getCurrentLayer() != null) {
                            mapManager.getCurrentLayer().refresh();
                        }
                    }
                });

            }

            @Override
            public void onFail(int i, String s) {
                LogUtil.Logger.e(TAG, " refresh map failed" + "code=" + i + " msg=" + s);
                // Without a trace the flow still re-runs and the layer is still told the map
                // changed, but none of the follow-up queries are sent.
                startClean();
                if (mapManager.getCurrentLayer() != null) {
                    mapManager.getCurrentLayer().onMapChanged();
                }
            }
        });

    }

    /**
     * Sends a RelocationState with mode "manu" and ignores both outcomes; no view state changes
     * here.
     */
    @Override
    public void refreshData() {
        RelocationState rs = new RelocationState();
        rs.setMode("manu");

        robot.setRelocationState(rs, new ProtocolCallback<RelocationState>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<RelocationState> baseRespBody) {

            }

            @Override
            public void onFail(int i, String s) {

            }
        });
    }

    /**
     * Sends no command: it re-runs advanceFlow with closeLastDialog true, and only while the view
     * is in the foreground, so replies that arrive in the background leave the flow where it is
     * until the next call.
     */
    @Override
    public void startClean() {
        if (view.isForeground())
            advanceFlow(true);
    }

    /**
     * Each step that passes sets the next mode and recurses with closeLastDialog false, so one
     * call can run several steps, and only the outermost frame dismisses a dialog after the
     * recursion returns; the GUIDE-to-NORMAL step dismisses unconditionally. Example: in OTA_DONE
     * with clean info and a map state cached, one call moves to LOAD_DATA, then GUIDE, then
     * evaluates GUIDE; a view that is not a DX3ControllerCallback gets false from
     * needsPrivacyPrompt and isEnabled there and ends in NORMAL. Reaching NORMAL does not recurse,
     * so the NORMAL check waits for the next call.
     */
    protected void advanceFlow(boolean closeLastDialog) {
        // the screen starts in STATE_INIT (cover shown, OTA checked): the flow's OTA step
        if (view.getCleanMode() == RobotState2.STATE_INIT) {
            // It only moves on when this returns true; otherwise the flow stays in STATE_INIT.
            if (needsOtaUpdate()) {
                view.setCleanMode(RobotState2.OTA_DONE);
                advanceFlow(false);
                if (closeLastDialog)
                    view.dismissDialog();
            }
        } else if (view.getCleanMode() == RobotState2.OTA_DONE) {
            view.setCleanMode(RobotState2.LOAD_DATA);
            advanceFlow(false);
            if (closeLastDialog)
                view.dismissDialog();
        } else if (view.getCleanMode() == RobotState2.LOAD_DATA) {
            if (hasCleanInfo() && hasMapInfo()) {
                view.setCleanMode(RobotState2.GUIDE);
                advanceFlow(false);
                if (closeLastDialog)
                    view.dismissDialog();
            }
        } else if (view.getCleanMode() == RobotState2.GUIDE) {
            // needsPrivacyPrompt records its answer (privacyPrompted and the stored AI-guide flag)
            // when it returns true; while it or the controller-flag branch applies, the mode stays
            // GUIDE.
            if (needsPrivacyPrompt()) {
                view.showGoCharging();
            } else if (isEnabled() && !GuideRobotScripts.readControllerFlag(view.getContext(), robot.getDeviceInfo().did)) {
                view.refreshCleanState();
            } else {
                view.setCleanMode(RobotState2.NORMAL);
                view.dismissDialog();
            }
        } else if (view.getCleanMode() == RobotState2.NORMAL) {
            // finishGuide sets guideDone, which makes isPrivacyAccepted true, so this fires at
            // most once per presenter; views that are not DX3ControllerCallback always count as
            // accepted and never reach it.
            if (!isPrivacyAccepted()) {
                finishGuide();
            }
        }
    }

    /**
     * True only when TypeChecks.isClassNamed accepts the value cached under CALCED_cleaninfo in
     * robotManager's cache as a CleanInfo; LOAD_DATA needs this and hasMapInfo both true.
     */
    protected boolean hasCleanInfo() {
        return TypeChecks.isClassNamed(robotManager.getDataCache().getValue("CALCED_cleaninfo"), CleanInfo.class.getName());
    }

    /**
     * Any non-null map state counts, so a state of "none" also lets LOAD_DATA pass.
     */
    protected boolean hasMapInfo() {
        return getMapState() != null;
    }

    /**
     * Decides whether the flow may leave STATE_INIT. It answers false unless the cache holds an
     * OTA value and checkOta has set otaManager; then update state 101 gives true, 103 gives
     * false, and any other state gives true only once otaChecked is cleared. Example: state 102
     * right after checkOta gives false; after the user ignores the update otaChecked is false and
     * the same state gives true.
     */
    protected boolean needsOtaUpdate() {
        if (TypeChecks.isClassNamed(robotManager.getDataCache().getValue("CALCED_ota"), OTA.class.getName())) {
            if (otaManager != null) {
                if (otaManager.getUpdateState() == 101) {
                    return true;
                } else if (otaManager.getUpdateState() == 103) {
                    return false;
                } else if (otaManager.getUpdateState() == 102) {
                    if (!otaChecked) {
                        return true;
                    }
                } else if (!otaChecked) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only DX3ControllerCallback views can be prompted. The first branch applies once per
     * presenter, when the cached privacy record has getImprove().getHasReadOld() false; the second
     * applies whenever the stored AI-guide flag for this serial number reads false. Both set that
     * stored flag before returning true, so the second branch answers true again only if the flag
     * reads false on a later call.
     */
    protected boolean needsPrivacyPrompt() {
        if (view instanceof DX3ControllerCallback) {
            if (!privacyPrompted &&
                    TypeChecks.isClassNamed(robotManager.getDataCache().getValue("CALCED_privacypolicystate"), GetDeviceProtocolResp.Data.class.getName()) &&
                    !((GetDeviceProtocolResp.Data) robotManager.getDataCache().getValue("CALCED_privacypolicystate")).getImprove().getHasReadOld()) {
                privacyPrompted = true;
                Dr935Sp.setAiGuideTemp(view.getContext(), robot.getDeviceInfo().device.sn, true);
                return true;
            } else if (!Dr935Sp.isAiGuideTemp(view.getContext(), robot.getDeviceInfo().device.sn)) {
                Dr935Sp.setAiGuideTemp(view.getContext(), robot.getDeviceInfo().device.sn, true);
                return true;
            }
        }
        return false;
    }

    /**
     * Sends no stop command; it refreshes the robot's state. For DX3ControllerCallback views the
     * privacy record is built locally as read for model DR_935G and fetched through
     * requestProtocolStatus otherwise, the recognition chain runs without the setControlsVisible
     * calls, and DR_935G devices with the senior_guide ability also query advanced mode. Every
     * view then gets the batch of independent queries below.
     */
    @Override
    public void stopClean() {
        if (view instanceof DX3ControllerCallback) {
            if ("DR_935G".equals(robot.getDeviceInfo().model)) {
                setPrivacyPolicyState(true);
            } else {
                requestProtocolStatus();
            }
            refreshAiObject(false);
            if ("DR_935G".equals(robot.getDeviceInfo().model)) {
                if (robot.getAbilities().containsKey("senior_guide")) {
                    robot.getAdvancedMode(new ProtocolCallback<AdvancedMode>() {
                        @Override
                        public void onSuccess(RespHeader respHeader, BaseRespBody<AdvancedMode> baseRespBody) {

                        }

                        @Override
                        public void onFail(int i, String s) {

                        }
                    });
                }
            }
        }

        // Clean info and map state are the two inputs of the LOAD_DATA step, so their successes
        // re-run the flow; a timeout on either shows the idle view, while other failures only log.
        robot.getCleanInfo(new ProtocolCallback<CleanInfo>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<CleanInfo> baseRespBody) {
                LogUtil.Logger.e(TAG, new Gson().toJson(baseRespBody));
                startClean();
            }

            @Override
            public void onFail(int i, String s) {
                if (i == APIErrorCode.IOT_RESP_TIMEOUT || i == APIErrorCode.DEVICE_RESP_TIMEOUT) {
                    view.showIdle();
                }
                LogUtil.Logger.e(TAG, "error " + i + " " + s);
            }
        });
        robot.getMapStateInfo(new ProtocolCallback<MapState>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MapState> baseRespBody) {
                LogUtil.Logger.e(TAG, new Gson().toJson(baseRespBody));
                startClean();
            }

            @Override
            public void onFail(int i, String s) {
                if (i == APIErrorCode.IOT_RESP_TIMEOUT || i == APIErrorCode.DEVICE_RESP_TIMEOUT) {
                    view.showIdle();
                }
                LogUtil.Logger.e(TAG, "error " + i + " " + s);
            }
        });
        // The remaining replies only log their bodies; none of their results is read here.
        robot.getBattery(new ProtocolCallback<Battery>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<Battery> baseRespBody) {
                LogUtil.Logger.e(TAG, new Gson().toJson(baseRespBody));
            }

            @Override
            public void onFail(int i, String s) {
                LogUtil.Logger.e(TAG, "error " + i + " " + s);
            }
        });
        robot.getChargeState(new ProtocolCallback<ChargeState>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<ChargeState> baseRespBody) {
                LogUtil.Logger.e(TAG, new Gson().toJson(baseRespBody));
            }

            @Override
            public void onFail(int i, String s) {
                LogUtil.Logger.e(TAG, "error " + i + " " + s);
            }
        });
        robot.getStats(new ProtocolCallback<StatisticsData>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<StatisticsData> baseRespBody) {
                LogUtil.Logger.e(TAG, new Gson().toJson(baseRespBody));
            }

            @Override
            public void onFail(int i, String s) {
                LogUtil.Logger.e(TAG, "error " + i + " " + s);
            }
        });
        robot.getWaterInfo(new ProtocolCallback<WaterInfo>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<WaterInfo> baseRespBody) {
                LogUtil.Logger.e(TAG, new Gson().toJson(baseRespBody));
            }

            @Override
            public void onFail(int i, String s) {
                LogUtil.Logger.e(TAG, "error " + i + " " + s);
            }
        });
        robot.getBlock(new ProtocolCallback<Block>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<Block> baseRespBody) {
                LogUtil.Logger.e(TAG, new Gson().toJson(baseRespBody));
            }

            @Override
            public void onFail(int i, String s) {
                LogUtil.Logger.e(TAG, "error " + i + " " + s);
            }
        });
        robot.getBreakPoint(new ProtocolCallback<BreakPoint>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<BreakPoint> baseRespBody) {
                LogUtil.Logger.e(TAG, new Gson().toJson(baseRespBody));
            }

            @Override
            public void onFail(int i, String s) {
                LogUtil.Logger.e(TAG, "error " + i + " " + s);
            }
        });

        robot.getError(new ProtocolCallback<DeviceError>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<DeviceError> baseRespBody) {
                LogUtil.Logger.e(TAG, new Gson().toJson(baseRespBody));
            }

            @Override
            public void onFail(int i, String s) {
                LogUtil.Logger.e(TAG, "error " + i + " " + s);
            }
        });
        robot.getRelocationState(new ProtocolCallback<RelocationState>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<RelocationState> baseRespBody) {
                LogUtil.Logger.e(TAG, new Gson().toJson(baseRespBody));
            }

            @Override
            public void onFail(int i, String s) {
                LogUtil.Logger.e(TAG, "error " + i + " " + s);
            }
        });
        robot.getSleep(new ProtocolCallback<Sleep>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<Sleep> baseRespBody) {
                LogUtil.Logger.e(TAG, new Gson().toJson(baseRespBody));
            }

            @Override
            public void onFail(int i, String s) {
                LogUtil.Logger.e(TAG, "error " + i + " " + s);
            }
        });

        robot.getSched(new ProtocolCallback<ArrayList<Sched>>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<ArrayList<Sched>> baseRespBody) {
                LogUtil.Logger.e(TAG, new Gson().toJson(baseRespBody));
            }

            @Override
            public void onFail(int i, String s) {
                LogUtil.Logger.e(TAG, "error " + i + " " + s);
            }
        });

        // Life span is asked for three components; unlike the other queries, its failure is not
        // logged.
        robot.getLifeSpan(new String[]{"brush",
                "sideBrush",
                "heap"}, new ProtocolCallback<ArrayList<LifeSpan>>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<ArrayList<LifeSpan>> baseRespBody) {
                LogUtil.Logger.e(TAG, new Gson().toJson(baseRespBody));
            }

            @Override
            public void onFail(int i, String s) {

            }
        });
        robot.getMultiMapInfos(new ProtocolCallback<MultiMapInfos>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MultiMapInfos> baseRespBody) {
                LogUtil.Logger.e(TAG, new Gson().toJson(baseRespBody));
            }

            @Override
            public void onFail(int i, String s) {
                LogUtil.Logger.e(TAG, "error " + i + " " + s);
            }
        });


    }

    /**
     * Only "idle" and "goCharging" do anything; other values are ignored. "idle" re-queries charge
     * state and the robot position; "goCharging" sets isCharging to 0 on the ChargeState object
     * the cache returns, and the BatteryStatus in checkFirmwareUpdate counts only 1 as charging.
     */
    @Override
    public void setRobotStatus(String statusx) {
        if ("idle".equals(statusx)) {
            robot.getChargeState(new ProtocolCallback<ChargeState>() {
                @Override
                public void onSuccess(RespHeader respHeader, BaseRespBody<ChargeState> baseRespBody) {
                }

                @Override
                public void onFail(int i, String s) {
                    LogUtil.Logger.e(TAG, "error " + i + " " + s);
                }
            });
            if (mapManager != null) {
                mapManager.queryRobotPos(new ProtocolCallback<Pos>() {
                    @Override
                    public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                        LogUtil.Logger.e(TAG, " refresh map position");
                        if (mapManager.getCurrentLayer() != null) {
                            mapManager.getCurrentLayer().refreshPos();
                            mapManager.getCurrentLayer().refreshPos();
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {

                    }
                });
            }
        } else if ("goCharging".equals(statusx)) {
            // A missing entry is skipped; the cast assumes any entry under this key is a
            // ChargeState.
            ChargeState chargeState = (ChargeState) robot.getDataCache().getValue("CALCED_chargestate");
            if (chargeState != null) {
                chargeState.setIsCharging(0);
            }
        }
    }

    /**
     * Treats name as a numeric sound id and asks the robot to play it, ignoring both outcomes; a
     * null or non-numeric name makes Integer.valueOf throw NumberFormatException before anything
     * is sent.
     */
    @Override
    public void setCleanModeName(String name) {
        PlaySound playSound = new PlaySound();
        playSound.setSid(Integer.valueOf(name));
        robot.playSound(playSound, new ProtocolCallback<PlaySound>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<PlaySound> baseRespBody) {

            }

            @Override
            public void onFail(int i, String s) {

            }
        });
    }

    /**
     * Dispatches on the cache key; only the multilayer-map branch uses value, the others re-read
     * the cache, and type and oldValue are not used.
     */
    @Override
    public void onRobotEvent(int type, String key, Object oldValue, Object value) {
        LogUtil.Logger.e(TAG, "onDataReceived.keys=" + key);
        if ("CALCED_cleaninfo".equals(key)) {
            // A clean-info update that reports the clean state "clean" in any letter case
            // completes the CLEAN_STARTING set by the start methods.
            if (view.getCleanMode() == RobotState2.CLEAN_STARTING &&
                    "clean".equalsIgnoreCase(getCleanStateName())) {
                view.setCleanMode(RobotState2.NORMAL);
            }
            // Statistics are queried in NORMAL only while the cache holds no StatisticsData, so
            // the query stops repeating once one is cached.
            if (view.getCleanMode() == RobotState2.NORMAL) {
                if (!TypeChecks.isClassNamed(robot.getDataCache().getValue("CALCED_stats"), StatisticsData.class.getName())) {
                    robot.getStats(new ProtocolCallback<StatisticsData>() {
                        @Override
                        public void onSuccess(RespHeader respHeader, BaseRespBody<StatisticsData> baseRespBody) {

                        }

                        @Override
                        public void onFail(int i, String s) {

                        }
                    });
                }
            }

            discardBuildingHint();
        } else if ("CALCED_mapstate".equals(key)) {
            LogUtil.Logger.e(TAG, " refresh map start " + "getmapState=" + getMapState());
            // built or building triggers the full map refresh in syncData, none clears the map
            // manager's cache, and any other state only reaches discardBuildingHint.
            if ("built".equals(getMapState()) ||
                    "building".equals(getMapState())) {
                syncData();
            } else if ("none".equals(getMapState())) {
                mapManager.clearCache();
            }
            discardBuildingHint();
        } else if ("CALCED_evt".equals(key)) {
            // The class-name check guards the cast, and the event code must be non-null to be
            // shown.
            if (TypeChecks.isClassNamed(robot.getDataCache().getValue("CALCED_evt"), Event.class.getName())) {
                Event evt = (Event) robot.getDataCache().getValue("CALCED_evt");
                if (evt != null && evt.getCode() != null) {
                    view.showModeHint(evt.getCode());
                }
            }
        } else if ("CALCED_relocationstate".equals(key)) {
            if (TypeChecks.isClassNamed(robot.getDataCache().getValue("CALCED_relocationstate"), RelocationState.class.getName())) {
                RelocationState rs = (RelocationState) robot.getDataCache().getValue("CALCED_relocationstate");
                if (rs != null) {
                    view.onRelocationState(rs);
                }
            }
        } else if ("CALCED_privacypolicystate".equals(key)) {
            // The GUIDE step (needsPrivacyPrompt) and the NORMAL step (isPrivacyAccepted) both
            // read this record, so a new one re-runs the flow.
            startClean();
        } else if ("CALCED_multilayermap".equals(key)) {
            // Names are assigned on the incoming value itself, not on a cache read.
            if (TypeChecks.isClassNamed(value, MultiMapInfos.class.getName())) {
                MapNameHelper.assignTemporaryNames((MultiMapInfos) value);
            }
        }

    }

    /**
     * Writes false under generated_discard_building_hint only when the clean state is exactly
     * "clean" (case-sensitive, unlike the CLEAN_STARTING check in onRobotEvent) and the map state
     * is "building"; otherwise the key is left untouched.
     */
    protected void discardBuildingHint() {
        if ("clean".equals(getCleanStateName()) &&
                "building".equals(getMapState())) {
            robot.getDataCache().putValue("generated_discard_building_hint", false);
        }
    }

    //endregion

    //region actions

    @Override
    public void startFullClean() {
        // Sends no clean command: it re-runs the flow on the current cache, then refreshes clean
        // info (whose success re-runs it again), map subsets, charge state, sleep, life span,
        // schedules, multi-map info and errors, and ends with the recognition chain.
        startClean();
        robot.getCleanInfo(new ProtocolCallback<CleanInfo>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<CleanInfo> baseRespBody) {
                LogUtil.Logger.e(TAG, new Gson().toJson(baseRespBody));
                startClean();
            }

            @Override
            public void onFail(int i, String s) {
                LogUtil.Logger.e(TAG, "error " + i + " " + s);
            }
        });
        mapManager.queryMapSubsets(new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                LogUtil.Logger.e(TAG, " refresh map trace success");
                if (mapManager.getCurrentLayer() != null) {
                    mapManager.getCurrentLayer().refresh();
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (mapManager.getCurrentLayer() != null) {
                    mapManager.getCurrentLayer().refresh();
                }
            }
        });
        robot.getChargeState(new ProtocolCallback<ChargeState>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<ChargeState> baseRespBody) {
            }

            @Override
            public void onFail(int i, String s) {
                LogUtil.Logger.e(TAG, "error " + i + " " + s);
            }
        });
        robot.getSleep(new ProtocolCallback<Sleep>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<Sleep> baseRespBody) {
            }

            @Override
            public void onFail(int i, String s) {
                LogUtil.Logger.e(TAG, "error " + i + " " + s);
            }
        });
        robot.getLifeSpan(new String[]{"brush",
                "sideBrush",
                "heap"}, new ProtocolCallback<ArrayList<LifeSpan>>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<ArrayList<LifeSpan>> baseRespBody) {
            }

            @Override
            public void onFail(int i, String s) {
                LogUtil.Logger.e(TAG, "error " + i + " " + s);
            }
        });
        robot.getSched(new ProtocolCallback<ArrayList<Sched>>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<ArrayList<Sched>> baseRespBody) {
            }

            @Override
            public void onFail(int i, String s) {
                LogUtil.Logger.e(TAG, "error " + i + " " + s);
            }
        });
        robot.getMultiMapInfos(new ProtocolCallback<MultiMapInfos>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MultiMapInfos> baseRespBody) {
                LogUtil.Logger.e(TAG, new Gson().toJson(baseRespBody));
            }

            @Override
            public void onFail(int i, String s) {
                LogUtil.Logger.e(TAG, "error " + i + " " + s);
            }
        });
        robot.getError(new ProtocolCallback<DeviceError>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<DeviceError> baseRespBody) {
                LogUtil.Logger.e(TAG, new Gson().toJson(baseRespBody));
            }

            @Override
            public void onFail(int i, String s) {
                LogUtil.Logger.e(TAG, "error " + i + " " + s);
            }
        });
        // Passing true makes the recognition chain call setControlsVisible around its requests,
        // unlike stopClean, which passes false.
        refreshAiObject(true);
    }

    /**
     * Sends go when charging is true and stop otherwise; success leaves the view untouched. On
     * failure the timeout hint and the already-charging hint are independent checks, each tied to
     * its own codes.
     */
    @Override
    public void setCharging(boolean charging) {
        Charge charge = new Charge();
        charge.setAct(charging ? "go" : "stop");
        robot.charge(charge, new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {

            }

            @Override
            public void onFail(int i, String s) {
                if (Integer.valueOf(APIErrorCode.IOT_RESP_TIMEOUT) == i || Integer.valueOf(APIErrorCode.DEVICE_RESP_TIMEOUT) == i) {
                    view.showMessage(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }
                if (Integer.valueOf(APIErrorCode.RESPFAILED_RETURN_ON_CHARGER) == i) {
                    view.showMessage(MultiLangBuilder.getLoader().getString("hint_already_charging"));
                }
            }
        });
    }

    /**
     * Stores the update manager that needsOtaUpdate consults and resets otaChecked before asking
     * the robot for its OTA state. A running update opens the upgrade page and does not re-run the
     * flow; otherwise the firmware version from the reply header goes to the new-version check and
     * to the stored-version comparison. A failed query clears otaChecked and re-runs the flow,
     * which lets needsOtaUpdate pass, provided an OTA value is cached, unless the update state is
     * 103.
     */
    @Override
    public void checkOta(OtaUpdateManager otaInfo) {
        otaManager = otaInfo;
        otaChecked = true;

        robot.getOta(new ProtocolCallback<OTA>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<OTA> baseRespBody) {
                OTA ota = baseRespBody.getData();
                if (OtaUpdateManager.isOtaUpdating(ota)) {
                    otaInfo.openUpgradePage(ota);
                } else {
                    checkFirmwareUpdate(otaInfo, respHeader.getFwVer());
                    checkVersionChange(respHeader.getFwVer());
                }
            }

            @Override
            public void onFail(int i, String s) {
                otaChecked = false;
                startClean();
            }
        });
    }

    /**
     * Keeps the last seen firmware version per device name. With nothing stored, fwVer is saved
     * without a message; otherwise a non-empty fwVer that differs shows the robotlanid_10260
     * message and replaces the stored value. Example: stored A and reported B shows the message
     * and stores B, and a later report of B shows nothing.
     */
    protected void checkVersionChange(String fwVer) {
        String version = OtaSp.getRobotVersion(view.getContext(), robot.getDeviceInfo().device.name, "key_robot_version", null);
        LogUtil.Logger.debug(TAG, "*** save version: " + version);
        if (TextUtils.isEmpty(version)) {
            LogUtil.Logger.debug(TAG, "*** save " + fwVer + " version");
            OtaSp.setRobotVersion(view.getContext(), robot.getDeviceInfo().device.name, "key_robot_version", fwVer);
        } else {
            LogUtil.Logger.debug(TAG, "*** check current version: " + fwVer);
            if (!TextUtils.isEmpty(fwVer) && !fwVer.equals(version)) {
                view.showMessage(MultiLangBuilder.getLoader().getString("robotlanid_10260"));
                OtaSp.setRobotVersion(view.getContext(), robot.getDeviceInfo().device.name, "key_robot_version", fwVer);
            }
        }
    }

    /**
     * Asks for newer firmware with the app language and this device's class, id and name, then
     * hands the result to OtaUpdateManager.handleNewVersion with callbacks. Ignoring the update or
     * an error from the check clears otaChecked and re-runs the flow; onConfirm does nothing here.
     */
    private void checkFirmwareUpdate(OtaUpdateManager ota, String fwVer) {
        robot.checkNewVersion(view.getContext(), LanguageUtils.getAppLanguage(), fwVer, robot.getDeviceInfo().deviceClass, robot.getDeviceInfo().did, robot.getDeviceInfo().device.name, new EcoRobotResponseListener<NewVersionInfo>() {
            @Override
            public void onResult(NewVersionInfo res) {
                ota.handleNewVersion(res, fwVer, new OtaUpdateManager.UpdateListener() {
                    @Override
                    public void onIgnore() {
                        otaChecked = false;
                        startClean();
                    }

                    @Override
                    public void onConfirm() {

                    }
                }, new OtaUpdateManager.BatteryStatus() {
                    @Override
                    public boolean isCharging() {
                        // Only an isCharging value of exactly 1 counts as charging; a missing
                        // state or a null field reads as not charging.
                        ChargeState chargeState = (ChargeState) robot.getDataCache().getValue("CALCED_chargestate");
                        return chargeState != null && chargeState.getIsCharging() != null
                                && chargeState.getIsCharging().intValue() == 1;
                    }

                    @Override
                    public int getBatteryLevel() {
                        // With no cached battery the level reported is 0.
                        Battery battery = (Battery) robot.getDataCache().getValue("CALCED_battery");
                        if (battery == null) {
                            return 0;
                        }
                        return Integer.valueOf(battery.getValue());
                    }
                });
                // Called straight after handing the result to OtaUpdateManager, without waiting for the
                // user's choice.
                startClean();
            }

            @Override
            public void onErr(int errCode, String errStr) {
                otaChecked = false;
                startClean();
            }
        });
    }

    /**
     * Undoes the constructor's addListener; without this call the presenter stays registered with
     * the robot.
     */
    @Override
    public void destroy() {
        robot.removeListener(this);
    }

    /**
     * Maps a behavior string to a command; type is read only for start, and unknown behaviors or
     * start types do nothing. For customArea and spotArea, param[0] is the area content and
     * param[1] the repeat count, so at least two params are required and param[1] must parse as an
     * integer, or the call throws before anything is sent.
     */
    @Override
    public void sendCommand(String behavior, String type, String... param) {
        if ("pause".equals(behavior)) {
            pauseOrResumeClean(true);
        } else if ("resume".equals(behavior)) {
            pauseOrResumeClean(false);
        } else if ("stop".equals(behavior)) {
            stopClean4();
        } else if ("start".equals(behavior)) {
            if ("auto".equals(type)) {
                startAutoClean();
            } else if ("customArea".equals(type)) {
                startCustomAreaClean(param[0], Integer.valueOf(param[1]));
            } else if ("spotArea".equals(type)) {
                startSpotAreaClean(param[0], Integer.valueOf(param[1]));
            }
        }
    }

    /**
     * Only a DX3ControllerCallback view that is not cleaning answers true; every other view
     * answers false, which in the GUIDE step sends it straight to NORMAL.
     */
    @Override
    public boolean isEnabled() {
        if (view instanceof DX3ControllerCallback) {
            return !((DX3ControllerCallback) view).isCleaning();
        } else {
            return false;
        }
    }

    //endregion
    //region guide
    protected boolean isPrivacyAccepted() {
        // Views that are not DX3ControllerCallback and a presenter that already ran finishGuide
        // count as accepted. Otherwise a cached privacy record is needed whose improve status has
        // no new protocol and has the old one read; a missing record counts as not accepted.
        // Example: hasNewProtocol false with hasReadOld true, as setPrivacyPolicyState(true)
        // writes, gives true.
        if (view instanceof DX3ControllerCallback) {
            if (guideDone) {
                return true;
            }
            if (!TypeChecks.
                    isClassNamed(robotManager.getDataCache().getValue("CALCED_privacypolicystate"), GetDeviceProtocolResp.Data.class.getName())) {
                return false;
            } else {
                GetDeviceProtocolResp.ProtocolSatus protocolSatus = ((GetDeviceProtocolResp.Data) robotManager.getDataCache().
                        getValue("CALCED_privacypolicystate")).getImprove();
                if (protocolSatus.getHasNewProtocol() || !protocolSatus.getHasReadOld()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * guideDone is set before showWaterYieldGuide, so the next NORMAL pass sees isPrivacyAccepted
     * true and does not call this again; other views are left unchanged.
     */
    protected void finishGuide() {
        if (view instanceof DX3ControllerCallback) {
            guideDone = true;
            ((DX3ControllerCallback) view).showWaterYieldGuide();
        }
    }

    /**
     * Builds a privacy record locally and stores only its Data under CALCED_privacypolicystate,
     * not the code or the wrapper. Both statuses say no new protocol, accepted, empty URL and
     * hasReadOld equal to isReaded, so true makes isPrivacyAccepted pass and skips
     * needsPrivacyPrompt's first branch.
     */
    private void setPrivacyPolicyState(boolean isReaded) {
        GetDeviceProtocolResp getDeviceProtocolResp = new GetDeviceProtocolResp();
        getDeviceProtocolResp.setCode(0);
        // Data and ProtocolSatus are inner classes, so each is created through a
        // GetDeviceProtocolResp instance; these extra outer objects are not the one whose data is
        // set.
        GetDeviceProtocolResp.Data data = new GetDeviceProtocolResp().new Data();
        GetDeviceProtocolResp.ProtocolSatus videoProtocol = new GetDeviceProtocolResp().new ProtocolSatus();
        videoProtocol.setHasNewProtocol(false);
        videoProtocol.setHasReadOld(isReaded);
        videoProtocol.setAccept(true);
        videoProtocol.setProtocolUrl("");
        data.setVideoSatus(videoProtocol);
        GetDeviceProtocolResp.ProtocolSatus protocolSatus = new GetDeviceProtocolResp().new ProtocolSatus();
        protocolSatus.setHasNewProtocol(false);
        protocolSatus.setHasReadOld(isReaded);
        protocolSatus.setAccept(true);
        protocolSatus.setProtocolUrl("");
        data.setImprove(protocolSatus);
        getDeviceProtocolResp.setData(data);
        robot.getDataCache().putValue("CALCED_privacypolicystate", getDeviceProtocolResp.getData());
    }

    /**
     * Asks for the protocolStatus of this device id with the current region's country code and the
     * app language as both language and default language. The reply re-runs the flow before its
     * fields are checked, so even a null or empty reply re-runs it; the reply itself is only
     * logged here, and an error shows the idle view.
     */
    private void requestProtocolStatus() {
        GetDeviceProtocolReq getDeviceProtocolReq = new GetDeviceProtocolReq();
        getDeviceProtocolReq.setDid(robot.getDeviceInfo().did);
        getDeviceProtocolReq.setType("protocolStatus");
        getDeviceProtocolReq.setCountry(IotClientManager.getInstance().getLbRegion().getValue().CountryCode);
        getDeviceProtocolReq.setLang(LanguageUtils.getLangCode());
        getDeviceProtocolReq.setDefaultLang(LanguageUtils.getLangCode());
        robot.getDeviceProtocol(view.getContext(), getDeviceProtocolReq, new EcoRobotResponseListener<GetDeviceProtocolResp>() {
            @Override
            public void onResult(GetDeviceProtocolResp getDeviceProtocolResp) {
                startClean();
                if (getDeviceProtocolResp != null && getDeviceProtocolResp.getData() != null && getDeviceProtocolResp.getData().getImprove() != null) {
                    LogUtil.Logger.e(TAG, "GetDeviceProtocolReq:Code=" + getDeviceProtocolResp.getCode() +
                            ";Improve.HasReadOld=" + getDeviceProtocolResp.getData().getImprove().getHasReadOld() +
                            ";Improve.HasNewProtocol=" + getDeviceProtocolResp.getData().getImprove().getHasNewProtocol());
                }
            }

            @Override
            public void onErr(int i, String s) {
                view.showIdle();
                LogUtil.Logger.e(TAG, "GetDeviceProtocolReq error " + i + " " + s);
            }
        });
    }

    /**
     * Starts the recognition chain for DX3ControllerCallback views only. With setControls true,
     * setControlsVisible(true, true) is called here and RecognitionCallback or AiRefreshCallback
     * undoes it on each reply path; with false neither side calls it.
     */
    private void refreshAiObject(boolean setControls) {
        if (view instanceof DX3ControllerCallback) {
            if (setControls) {
                view.setControlsVisible(true, true);
            }
            robot.getRecognization(new RecognitionCallback(this, setControls));
        }
    }
    //endregion
}
