/*
 * Drives the robot control screen by turning UI requests such as start, pause, stop, charge,
 * volume, water, speed and sound into commands on the robot device, and reporting failures back
 * through CleanView toasts, loading flags and FailureCallback. Device pushes arrive in
 * onEventReceived, keyed by resource id, and most of them move the view's ActionType or start map,
 * OTA or version handling. updateState walks the view through CHECK_OTA, CHECK_GUIDE, WAIT_DATA,
 * CHECK_INTRO and READY, and reset re-enters that walk whenever new data may let it advance.
 * Lifecycle hooks request map state and arm a map-state timeout, and refresh unregisters the
 * listeners and drops pending callbacks.
 */
package com.obrinex.k750.ui.k750;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileRequestListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileConnectState;
import com.obrinex.common_utils.utils.lang.LanguageUtils;
import com.obrinex.k750.prefs.NetGuidePrefs;
import com.obrinex.k750.prefs.OtaPrefs;
import com.obrinex.k750.common.frameworkv1.ActionType;
import com.obrinex.k750.common.frameworkv1.BasePresenter;
import com.obrinex.k750.common.frameworkv1.CleanView;
import com.obrinex.k750.mapmanager.MapCallback;
import com.obrinex.k750.aliapi.AbstractRobotDevice;
import com.obrinex.k750.aliapi.JsonUtils;
import com.obrinex.k750.core.base.helper.MapManager;
import com.obrinex.k750.guide.control.GuideController;
import com.obrinex.k750.ota.OtaUpdateManager;
import com.obrinex.k750.robotdata.aliprotocol.data.RequestError;
import com.obrinex.k750.robotdata.ecoprotocol.data.Charge;
import com.obrinex.k750.robotdata.ecoprotocol.data.Clean;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.k750.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.k750.robotdata.ecoprotocol.data.Event;
import com.obrinex.k750.robotdata.ecoprotocol.data.LastTimeStats;
import com.obrinex.k750.robotdata.ecoprotocol.data.Mid;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.k750.robotdata.ecoprotocol.data.OTA;
import com.obrinex.k750.robotdata.ecoprotocol.data.PlaySound;
import com.obrinex.k750.robotdata.ecoprotocol.data.Pos;
import com.obrinex.k750.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.k750.robotdata.ecoprotocol.data.Speed;
import com.obrinex.k750.robotdata.ecoprotocol.data.TrainingMapDoneStatus;
import com.obrinex.k750.robotdata.ecoprotocol.data.Voice;
import com.obrinex.k750.robotdata.ecoprotocol.data.Volume;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.k750.robotdata.ecoprotocol.map.MapInteraction;
import com.obrinex.k750.robotmanager.RobotInfo2;
import com.obrinex.k750.robotmanager.RobotMsgBean;
import com.obrinex.k750.ui.k750.bottom_fram.CmdType;
import com.obrinex.k750.ui.k750.bottom_fram.FailureCallback;
import com.obrinex.k750.util.MapNameUtils;
import com.obrinex.k750.util.TypeUtils;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_platform.protocol.ecoprotocol.RespHeader;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.NetInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.log.LogUtils;
import com.elnolor.lib_iot_client.AliSdkApiHelper;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.elnolor.recommend.RecommendManager;
import com.elnolor.recommend.widget.JumpAdListener;
import com.elnolor.recommend.widget.ad.AdWidget;
import app.toast.ToastUtils;

import java.util.ArrayList;

public class RobotPresenter extends BasePresenter implements IMobileRequestListener {
    /**
     * Supplied by attachListener; the OTA branch of onEventReceived and canUpgrade both read it,
     * so OTA pushes that arrive before attachListener has run find it null.
     */
    protected OtaUpdateManager upgradeView;
    /**
     * Recomputed from the mobile channel state in onResume and onPause; onResume requests map
     * state only when it is true.
     */
    private boolean isBound;
    private String tag = "AliManager";
    private AbstractRobotDevice robotManager2;
    private CleanView view;
    /**
     * Guards the first successful map-set load after a map-state push, so refreshMapInfo runs once
     * per cycle. onResume and a successful rebind set it back to false.
     */
    private boolean mapInitialized = false;
    /**
     * Set true by attachListener and cleared once the version check ends (ignore, update or
     * error); while true, canUpgrade holds the view in CHECK_OTA for manager states other than 101
     * and 103.
     */
    protected boolean otaInProgress = false;
    /**
     * Once set, later in-progress OTA pushes return early, so handleOtaStatus is called only once;
     * this class never clears it.
     */
    private boolean otaHandled = false;
    private boolean deviceReady = false;
    /**
     * Stamped by markActive and compared in onStop. Its start value of 0 makes the first onStop
     * always take the full map-set reload branch.
     */
    private long lastActiveTime = 0;
    /**
     * Set by onStop and consumed by the first successful loadMapSets result that follows it, so
     * refreshMapInfo runs once per onStop even if several results arrive.
     */
    private boolean pendingRefresh = false;
    private MapManager mapModule;
    /**
     * Read by the delayed timeout runnable. requestMapState clears it, and a map-state push, a
     * failed fetch or refresh sets it, so the timeout fires only if none of these happen first.
     */
    private boolean mapStateReceived = false;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * presenter; refresh clears every message posted to it.
     */
    private Handler handler = new Handler();
    /**
     * Delay in milliseconds before onPause's timeout runnable checks mapStateReceived; 90_000 ms
     * is 90 seconds.
     */
    private int timeoutMs = 90_000;

    /**
     * Registers this presenter with the device so device pushes reach onEventReceived; refresh
     * undoes the registration. The map module comes from the device's state manager and is used
     * for all map loading below.
     */
    public RobotPresenter(AbstractRobotDevice robotManager2, CleanView view) {
        super(robotManager2);
        this.robotManager2 = robotManager2;
        this.view = view;
        this.robotManager2.registerListener(this);
        mapModule = robotManager2.getStateManager();
    }

    /**
     * Returns the clean state from the cached CleanInfo, or "" when the cached value is not a
     * CleanInfo, so callers comparing against "clean" get false instead of a cast failure.
     */
    private String getCleanState2() {
        return hasCleanInfo() ? ((CleanInfo) robotManager2.getChannel().getData("CALCED_cleaninfo")).getState() : "";
    }

    /**
     * Calls reset first so the start-up walk can advance, then issues five independent async loads
     * (position, Wi-Fi map, map settings, AI map info, multi-map infos). None of them waits for
     * another, so their results can arrive in any order.
     */
    private void refreshMapInfo() {
        reset();
        mapModule.requestPos(new MapCallback<Pos>() {
            @Override
            public void onSuccess(Pos pos) {

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
        mapModule.loadWifiMap(new MapCallback() {
            @Override
            public void onSuccess(Object getMapSets) {
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
        mapModule.loadMapSetting(new MapCallback() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFail(int code, String error) {

            }
        });
        mapModule.loadAiMapInfo(new MapCallback() {
            @Override
            public void onSuccess(Object result) {
                // A fresh AI map makes any earlier selection on the interactive map stale, so it
                // is cleared; the null check covers the case where no interactive map manager
                // exists yet.
                if (mapModule.getInterMapManager() != null) {
                    mapModule.getInterMapManager().clearSelection();
                }
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
        loadMultiMapInfos();
    }

    /**
     * Refreshes the UI only when the multi-map list loads successfully; failures are silently
     * ignored.
     */
    private void loadMultiMapInfos() {
        robotManager2.getMultiMapInfos(new MapCallback<MultiMapInfos>() {
            @Override
            public void onSuccess(MultiMapInfos multiMapInfos) {

                if (view != null) {
                    view.refreshUi();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });

    }

    /**
     * Asks the device for a newer firmware using the app language, the reported firmware version
     * and the robot's version, model and device name, then hands the answer to the OTA manager
     * with an ignore/update listener and a battery checker. Each path except onUpdate ends in
     * reset, so the start-up walk is re-evaluated once otaInProgress is cleared.
     */
    private void checkFirmwareUpdate(OtaUpdateManager upgradeView, String version) {
        robotManager2.checkNewVersion(view.getContext(), LanguageUtils.getLanguage(),
                version, robotManager2.getRobotInfo().version, robotManager2.getRobotInfo().model,
                robotManager2.getRobotInfo().deviceInfo.name, new EcoRobotResponseListener<NewVersionInfo>() {
                    @Override
                    public void onResult(NewVersionInfo response) {
                        upgradeView.checkNewVersionWithListener(response, version, new OtaUpdateManager.UpdateChoiceListener() {
                            @Override
                            public void onIgnore() {
                                otaInProgress = false;
                                reset();
                            }

                            @Override
                            public void onUpdate() {

                                otaInProgress = false;
                            }
                        }, new OtaUpdateManager.BatteryCheckCallback() {
                            @Override
                            public boolean isBatteryEnough() {
                                // Reports "enough" only when the cached charge state's charging
                                // flag equals 1, so a robot off the dock counts as not enough
                                // whatever its battery level.
                                return ((ChargeState) robotManager2.getChannel().getData("CALCED_chargestate")).getIsCharging() == 1;

                            }

                            @Override
                            public int getBatteryLevel() {

                                // Parses the cached Battery value as an integer; a non-numeric
                                // value makes Integer.valueOf throw NumberFormatException.
                                return Integer.valueOf(((Battery) robotManager2.getChannel().getData("CALCED_battery")).getValue());
                            }
                        });

                        // Runs right after the OTA manager gets the answer, before the user picks
                        // ignore or update; otaInProgress is still true at this point, so
                        // canUpgrade alone decides whether CHECK_OTA advances.
                        reset();
                    }

                    @Override
                    public void onErr(int errorCode, String errorMsg) {
                        otaInProgress = false;
                        reset();
                    }
                });
    }

    /**
     * Reloads only map settings and AI map info, without reset or the position, Wi-Fi map and
     * multi-map loads that refreshMapInfo also performs.
     */
    private void refreshMapCallbacks() {
        mapModule.loadMapSetting(new MapCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
        mapModule.loadAiMapInfo(new MapCallback() {
            @Override
            public void onSuccess(Object result) {
                if (mapModule.getInterMapManager() != null) {
                    mapModule.getInterMapManager().clearSelection();
                }
            }

            @Override
            public void onFail(int eid, String error) {

            }
        });
    }

    /**
     * True only when the mobile channel reports CONNECTED; every other connection state counts as
     * not bound.
     */
    private boolean isAliConnected() {
        return MobileChannel.getInstance().getMobileConnectState() == MobileConnectState.CONNECTED;
    }

    /**
     * True only when the cached OTA value is an OTA object whose status is exactly "downloading"
     * or "upgrading"; a missing value, a null or empty status, or any other status such as "idle"
     * gives false.
     */
    private boolean isOtaBusy() {

        boolean otaBusy = TypeUtils.isClassNamed(robotManager2.getChannel().getData("CALCED_ota"), OTA.class.getName());
        if (otaBusy) {
            OTA ota = (OTA) robotManager2.getChannel().getData("CALCED_ota");
            if (!TextUtils.isEmpty(ota.getStatus())) {
                return ota.getStatus().equals("downloading") || ota.getStatus().equals("upgrading");
            }
            return false;

        }
        return false;
    }


    /**
     * Both a finished ("built") and an in-progress ("building") map count as built here; any other
     * state, including null, does not.
     */
    private boolean isMapBuilt() {
        return "built".equals(getMapState()) || "building".equals(getMapState());
    }


    /**
     * Pause and resume share one Clean request that differs only in its act string; only failure
     * is reported, as an upload-timeout toast.
     */
    private void sendPauseOrResume(boolean isPause) {
        Clean clean = new Clean();
        clean.setAct(isPause ? "pause" : "resume");
        robotManager2.clean(clean, new MapCallback() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFail(int code, String error) {
                view.showToast(MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
            }
        });

    }


    /**
     * Picks the toast by the error type's prefix: for example a type starting with "get" shows the
     * request-timeout hint and one starting with "set" shows the upload-timeout hint. Other
     * prefixes, and errors with an empty name or type, show nothing.
     */
    private void handleRequestError(RequestError error) {
        if (TextUtils.isEmpty(error.getName()) || TextUtils.isEmpty(error.getType())) {
            return;
        }
        if (error.getType().startsWith("get")) {
            view.showToast(MultiLangBuilder.getProvider().getString("hint_timeout_request"));
        } else if (error.getType().startsWith("set")) {
            view.showToast(MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
        }
    }

    /**
     * Shows the controller pop-up ad only when a robot info exists, the ad found for its version
     * is a DialogFragment, and the view's context is a FragmentActivity that can host it; in any
     * other case nothing is shown.
     */
    private void showAdPopup() {
        RobotInfo2 robotInfo = robotManager2.getRobotInfo();
        if (robotInfo == null) {
            return;
        }
        AdWidget adView = RecommendManager.getInstance().findAdView("ad_controler_pop", robotInfo.version);
        if (adView instanceof DialogFragment) {
            if (view.getContext() instanceof FragmentActivity) {
                FragmentManager supportFragmentManager = ((FragmentActivity) view.getContext()).getSupportFragmentManager();
                ((DialogFragment) adView).show(supportFragmentManager, "ad_controler_pop");
                adView.setOnAdListener(new JumpAdListener(view.getContext()));
            }
        }
    }

    private void showWaitDialog() {
        view.showLoading(true, true);
    }

    /**
     * Re-enters the start-up walk with show set to true, so the outermost step refreshes the UI
     * after advancing.
     */
    @Override
    public void reset() {
        updateState(true);
    }

    /**
     * Returns without changing the action type when no spot id is given. On success the view stays
     * STARTING until a clean-info, event or error push moves it to READY; on failure it returns to
     * READY only if nothing else has changed it meanwhile.
     */
    private void startSpotClean(String spotId, Integer count) {
        if (TextUtils.isEmpty(spotId)) {
            return;
        }
        view.setActionType(ActionType.STARTING);
        Clean clean = new Clean();
        clean.setAct("start");
        clean.setType(JsonUtils.cleanModeToCode("spotArea"));
        clean.setContent(spotId);
        // A null count leaves the count unset in the request.
        if (count != null) {
            clean.setCount(count);
        }
        robotManager2.clean(clean, new MapCallback() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFail(int code, String error) {
                if (view.getActionType() == ActionType.STARTING) {
                    view.setActionType(ActionType.READY);
                }
                view.showToast(MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
            }
        });

    }

    /**
     * Unlike the area starts, this reverts STARTING to READY on success as well as on failure, so
     * the view does not wait for a clean-info push.
     */
    private void startAutoClean(String mode) {
        view.setActionType(ActionType.STARTING);
        Clean clean = new Clean();
        clean.setAct("start");
        clean.setType(JsonUtils.cleanModeToCode("auto"));
        // Only the training command value is sent as a mode; any other or null mode starts a plain
        // auto clean.
        if (CmdType.CMD_TRAINING.getValue().equals(mode)) {
            clean.setMode(mode);
        }
        robotManager2.clean(clean, new MapCallback() {
            @Override
            public void onSuccess(Object response) {
                if (view.getActionType() == ActionType.STARTING) {
                    view.setActionType(ActionType.READY);
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (view.getActionType() == ActionType.STARTING) {
                    view.setActionType(ActionType.READY);
                }
                view.showToast(MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
            }
        });

    }

    /**
     * Same flow as startSpotClean but with the customArea clean type; an empty area id returns
     * before the view is set to STARTING.
     */
    private void startCustomAreaClean(String customAreaId, Integer count) {
        if (TextUtils.isEmpty(customAreaId)) {
            return;
        }
        view.setActionType(ActionType.STARTING);
        Clean clean = new Clean();
        clean.setAct("start");
        clean.setType(JsonUtils.cleanModeToCode("customArea"));
        clean.setContent(customAreaId);
        if (count != null) {
            clean.setCount(count);
        }
        robotManager2.clean(clean, new MapCallback() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFail(int code, String error) {
                if (view.getActionType() == ActionType.STARTING) {
                    view.setActionType(ActionType.READY);
                }
                view.showToast(MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
            }
        });

    }

    private void stopClean() {
        Clean clean = new Clean();
        clean.setAct("stop");
        robotManager2.clean(clean, new MapCallback() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFail(int code, String error) {
                view.showToast(MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
            }
        });
    }

    @Override
    public void onStart() {

    }

    /**
     * Forwards the result to the caller's callback. On failure the timeout toast appears only for
     * codes 10004 and 30000, while onFailure is called for every failure code.
     */
    @Override
    public void setVolume(Volume volume, FailureCallback failureCallback) {

        robotManager2.setVolume(volume, new MapCallback<Volume>() {
            @Override
            public void onSuccess(Volume volume) {

                failureCallback.onSuccess();
            }

            @Override
            public void onFail(int code, String error) {
                Logger.info(tag, "error " + code + " " + error);
                if (10004 == code || 30000 == code) {
                    view.showToast(MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
                }
                failureCallback.onFailure();
            }
        });
    }

    /**
     * On failure, also hides the loading indicator before the toast check, so a spinner shown for
     * the change does not stay up.
     */
    @Override
    public void setWaterInfo(WaterInfo waterInfo, FailureCallback failureCallback) {
        robotManager2.setWaterInfo(waterInfo, new MapCallback<WaterInfo>() {
            @Override
            public void onSuccess(WaterInfo waterInfo) {

                failureCallback.onSuccess();
            }

            @Override
            public void onFail(int code, String error) {

                Logger.info(tag, "error " + code + " " + error);
                view.showLoading(false, true);
                if (10004 == code || 30000 == code) {
                    view.showToast(MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
                }
                failureCallback.onFailure();
            }
        });
    }

    /**
     * Same failure handling as setVolume: the toast only for codes 10004 and 30000, and onFailure
     * every time.
     */
    @Override
    public void setSpeed(Speed speed, FailureCallback failureCallback) {
        robotManager2.setSpeed(speed, new MapCallback<Speed>() {
            @Override
            public void onSuccess(Speed speed) {

                failureCallback.onSuccess();
            }

            @Override
            public void onFail(int code, String error) {

                Logger.info(tag, "error " + code + " " + error);
                if (10004 == code || 30000 == code) {
                    view.showToast(MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
                }
                failureCallback.onFailure();
            }
        });
    }

    /**
     * Stores the firmware version per device name under the key "key_robot_version". On first
     * sight it is only saved; later, a non-empty version that differs shows a toast and overwrites
     * it, for example stored "1.0" and now "1.1" toasts and stores "1.1", while an equal or empty
     * version changes nothing.
     */
    protected void saveRobotVersion(String nowVersion) {
        String deviceVersion = OtaPrefs.getRobotVersion(view.getContext(),
                robotManager2.getRobotInfo().deviceInfo.name, "key_robot_version", null);

        Logger.debug(tag, "*** save version: " + deviceVersion);

        if (TextUtils.isEmpty(deviceVersion)) {
            Logger.debug(tag, "*** save " + nowVersion + " version");
            OtaPrefs.setRobotVersion(view.getContext(), robotManager2.getRobotInfo().deviceInfo.name,
                    "key_robot_version", nowVersion);
        } else {
            Logger.debug(tag, "*** check current version: " + nowVersion);
            if (!TextUtils.isEmpty(nowVersion) && !nowVersion.equals(deviceVersion)) {

                ToastUtils.showTextShort(view.getContext(), MultiLangBuilder.getProvider().getString("robotlanid_10260"));
                OtaPrefs.setRobotVersion(view.getContext(), robotManager2.getRobotInfo().deviceInfo.name,
                        "key_robot_version", nowVersion);
            }
        }
    }

    /**
     * Reads through the inherited robotManager field and checks the value's class by name, so a
     * missing or wrongly typed cache entry gives false.
     */
    protected boolean hasCleanInfo() {
        Object object = robotManager.getChannel().getData("CALCED_cleaninfo");
        return TypeUtils.isClassNamed(object, CleanInfo.class.getName());
    }

    /**
     * Any non-null map state counts as map data, including states that isMapBuilt rejects.
     */
    protected boolean hasMapData() {
        return getMapState() != null;
    }

    /**
     * Clears mapStateReceived before fetching so a pending timeout can detect that no answer came.
     * On failure it marks the state as received and posts onMapStateTimeout to the main looper,
     * because the failure callback may run off the main thread.
     */
    public void requestMapState() {
        mapStateReceived = false;
        Log.e(tag, "onDataReceived: getMapstate");
        robotManager2.fetchMapState(new MapCallback() {
            @Override
            public void onSuccess(Object o) {
                Log.e(tag, "onDataReceived: getMapstate success");
            }

            @Override
            public void onFail(int i, String s) {
                if (view != null) {
                    mapStateReceived = true;
                    // A new main-looper Handler is used rather than the field, so refresh's
                    // removeCallbacksAndMessages does not cancel this post.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            view.onMapStateTimeout();
                        }
                    });
                }
            }
        });
    }

    /**
     * Turns voice on only when the device's voice property is present and true; the setVoice
     * result is not observed because a null callback is passed.
     */
    public void enableVoice() {
        if (robotManager2 != null && robotManager2.getProperties().get("deebot_voice") != null) {
            boolean aBoolean = (Boolean) robotManager2.getProperties().get("deebot_voice");
            if (aBoolean) {
                Voice voice = new Voice();
                voice.setEnable(1);
                robotManager2.setVoice(voice, null);
            }
        }
    }

    /**
     * Dispatches on the resource id of each device push; reqId separates replies to this app's
     * requests (20181029) and upstream pushes (UPSTREAM_DATA_ID) from other sources, and only some
     * branches check it.
     */
    @Override
    public void onEventReceived(int reqId, String resId, Object result, Object extra) {
        if ("CALCED_cleaninfo".equals(resId)) {
            // A clean-info push whose state is "clean" confirms a start command, ending the
            // STARTING phase the area-clean methods left open.
            if (view.getActionType() == ActionType.STARTING && "clean".equalsIgnoreCase(getCleanState2())) {
                view.setActionType(ActionType.READY);
            }
        } else if ("CALCED_mapstate".equals(resId)) {
            Log.e(tag, "onDataReceived: onMapstate");
            mapStateReceived = true;
            // Only a map-state reply carrying reqId 20181029 re-runs the start-up walk, since a
            // map state may be what WAIT_DATA was waiting for.
            if (reqId == 20181029) {
                reset();
            }
            // With a built or building map, the map sets are loaded behind a wait dialog, and only
            // for reqId 20181029; with any other state, the cached map is cleared and the
            // interactive map is reset.
            if (isMapBuilt()) {
                if (reqId == 20181029) {
                    showWaitDialog();
                    mapModule.loadMapSets(new MapCallback() {
                        @Override
                        public void onSuccess(Object getMapSet) {
                            // The first success after mapInitialized was cleared triggers the full
                            // refresh and hides the dialog; later successes in the same cycle do
                            // nothing, so the dialog shown by showWaitDialog is hidden only once.
                            if (!mapInitialized) {
                                mapInitialized = true;
                                refreshMapInfo();
                                view.showLoading(false, false);
                            }

                        }

                        @Override
                        public void onFail(int code, String error) {

                        }
                    });
                }
            } else {
                mapModule.clearMapData();
                if (mapModule.getInterMapManager() != null) {
                    mapModule.getInterMapManager().syncMap();
                    mapModule.getInterMapManager().toggleTrace();
                    mapModule.getInterMapManager().undoEdit();
                    mapModule.getInterMapManager().pauseMapEdit();
                    mapModule.getInterMapManager().onMapOpened();
                }
            }
        } else if ("CALCED_evt".equals(resId)) {
            // Handles only upstream event pushes; any event ends STARTING before the code is
            // passed to the view.
            if (TypeUtils.isClassNamed(extra, Event.class.getName())
                    && reqId == RobotMsgBean.UPSTREAM_DATA_ID) {
                Event event = (Event) extra;
                if (view.getActionType() == ActionType.STARTING) {
                    view.setActionType(ActionType.READY);
                }
                view.handleEventCode(event.getCode());
            }

        } else if ("CALCED_request_error".equals(resId)) {
            if (TypeUtils.isClassNamed(extra, RequestError.class.getName())) {
                RequestError error = (RequestError) extra;
                handleRequestError(error);
            }

        } else if ("CALCED_ota".equals(resId)) {
            // OTA pushes are acted on only for reqId 20181029. An upgrade in progress goes to the
            // OTA manager once; otherwise the firmware version from the cached response header
            // drives the new-version check and the version save.
            if (TypeUtils.isClassNamed(extra, OTA.class.getName()) && reqId == 20181029) {
                OTA ota = (OTA) extra;
                if (OtaUpdateManager.isOtaInProgress(ota)) {
                    if (otaHandled) {
                        return;
                    }
                    upgradeView.handleOtaStatus(ota);
                    otaHandled = true;

                } else {
                    // Without a cached response header there is no firmware version, so neither
                    // the version check nor the save runs.
                    Object respHeader = robotManager2.getChannel().getData("CALCED_resp_header");
                    if (respHeader != null) {
                        checkFirmwareUpdate(upgradeView, ((RespHeader) respHeader).getFwVer());
                        saveRobotVersion(((RespHeader) respHeader).getFwVer());
                    }
                }
            }
        } else if ("CALCED_error".equals(resId)) {
            if (TypeUtils.isClassNamed(extra, DeviceError.class.getName())) {
                DeviceError error = (DeviceError) extra;
                ArrayList<Integer> codes = error.getCode();
                // A device error with at least one code ends STARTING; an empty or null code list
                // leaves the action type unchanged.
                if (codes != null && codes.size() > 0) {
                    if (view.getActionType() == ActionType.STARTING) {
                        view.setActionType(ActionType.READY);
                    }
                }
            }
        } else if ("CALCED_relocationstate".equals(resId)) {
            // Unlike the other branches, this reads the relocation state from the channel cache
            // rather than from extra.
            if (TypeUtils.isClassNamed(robotManager2.getChannel().getData("CALCED_relocationstate"), RelocationState.class.getName())) {
                RelocationState relocationState = (RelocationState) robotManager2.getChannel().getData("CALCED_relocationstate");
                if (relocationState != null) {
                    view.showRelocationState(relocationState);
                }
            }

        } else if ("CALCED_multilayermap".equals(resId)) {
            if (TypeUtils.isClassNamed(extra, MultiMapInfos.class.getName())) {
                // The temporary names are written into the pushed object itself.
                MapNameUtils.assignTemporaryNames((MultiMapInfos) extra);
            }
        } else if ("CALCED_netinfo".equals(resId)) {
            // A non-empty serial number from the net info replaces the device name, which is also
            // the key saveRobotVersion uses for the stored version.
            if (TypeUtils.isClassNamed(extra, NetInfo.class.getName())) {
                NetInfo info = (NetInfo) extra;
                if (robotManager != null && robotManager.getRobotInfo() != null) {
                    IOTDeviceInfo deviceInfo = robotManager.getRobotInfo().deviceInfo;
                    if (deviceInfo != null && !TextUtils.isEmpty(info.getSn())) {
                        deviceInfo.name = info.getSn();
                    }
                }
            }
        }
    }

    /**
     * The flag picks the charge act: true sends "go" and false sends "stop". Without network
     * status the command is not sent and only a toast is shown; results are ignored.
     */
    @Override
    public void setFlag(boolean isFlag) {
        if (!NetGuidePrefs.isNetStatusOk(view.getContext())) {
            ToastUtils.showTextLong(view.getContext(), MultiLangBuilder.getProvider().getString("hint_network_error"));
            return;
        }
        Charge charge = new Charge();
        charge.setAct(isFlag ? "go" : "stop");
        robotManager2.charge(charge, new MapCallback() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    /**
     * Stores the OTA manager and marks a check as in progress before requesting OTA data; the
     * reply arrives as a CALCED_ota push handled in onEventReceived, and only a failed request
     * shows a toast here.
     */
    @Override
    public void attachListener(OtaUpdateManager listener) {

        upgradeView = listener;
        otaInProgress = true;
        robotManager2.getOta(new MapCallback() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFail(int code, String error) {

                view.showToast(MultiLangBuilder.getProvider().getString("hint_timeout_request"));
            }
        });

    }

    /**
     * Passes the device's answer straight to the caller's callback with no toast either way.
     */
    @Override
    public void onTrainingDone(TrainingMapDoneStatus status, FailureCallback failureCallback) {
        robotManager2.setTrainingMapDoneStatus(status, new MapCallback<TrainingMapDoneStatus>() {
            @Override
            public void onSuccess(TrainingMapDoneStatus result) {

                failureCallback.onSuccess();
            }

            @Override
            public void onFail(int code, String error) {

                failureCallback.onFailure();

            }
        });
    }

    /**
     * Every command is dropped with a toast when network status is not OK. Unknown commands, and
     * start commands with an unknown id, are silently ignored.
     */
    @Override
    public void sendCommand(String cmd, String id, String... data) {
        if (!NetGuidePrefs.isNetStatusOk(view.getContext())) {
            ToastUtils.showTextLong(view.getContext(), MultiLangBuilder.getProvider().getString("hint_network_error"));
            return;
        }
        if ("pause".equals(cmd)) {
            sendPauseOrResume(true);
        } else if ("resume".equals(cmd)) {
            sendPauseOrResume(false);
        } else if ("stop".equals(cmd)) {
            stopClean();
        } else if ("start".equals(cmd)) {
            if ("auto".equals(id)) {
                String s = null;
                // For auto, the optional first data item is the mode; missing data gives null and
                // a plain auto clean.
                if (data != null && data.length > 0) {
                    s = data[0];
                }
                startAutoClean(s);
            } else if ("customArea".equals(id)) {
                // Area starts need at least two data items: the id, then a count parsable by
                // Integer.valueOf. Fewer items throw ArrayIndexOutOfBoundsException and a
                // non-numeric count throws NumberFormatException.
                startCustomAreaClean(data[0], Integer.valueOf(data[1]));
            } else if ("spotArea".equals(id)) {
                startSpotClean(data[0], Integer.valueOf(data[1]));
            }

        }
    }

    /**
     * Sends a relocation state with mode "manu" and ignores the result.
     */
    @Override
    public void clear() {
        RelocationState state = new RelocationState();
        state.setMode("manu");
        robotManager2.setRelocationState(state, new MapCallback<RelocationState>() {
            @Override
            public void onSuccess(RelocationState result) {

            }

            @Override
            public void onFail(int code, String error) {

            }
        });

    }

    @Override
    public void showHome(FailureCallback failureCallback) {
    }

    @Override
    public void showDialog(FailureCallback failureCallback) {

    }

    protected boolean isDownloading() {
        return false;
    }


    /**
     * Marks map state as received so an already fired timeout check does nothing, unregisters from
     * device pushes, drops the timeout runnable and any other posted message, and removes the bind
     * listener set in onPause.
     */
    @Override
    public void refresh() {
        mapStateReceived = true;
        robotManager2.unregisterListener(this);
        handler.removeCallbacksAndMessages(null);
        AliSdkApiHelper.getInstance().SetBindListener(null);
    }

    /**
     * Clears mapInitialized so the next built-map reply performs the full map refresh, and
     * requests map state only when the mobile channel is connected.
     */
    public void onResume() {
        isBound = isAliConnected();
        mapInitialized = false;

        if (isBound) {
            requestMapState();
        }
    }

    /**
     * Marks recent activity; an onStop within 60 seconds afterwards skips the full map-set reload.
     */
    public void markActive() {
        lastActiveTime = System.currentTimeMillis();
    }

    /**
     * Called through the bind listener that onPause registers. After a successful rebind, it
     * clears mapInitialized and requests OTA and map state again so the screen reloads as after
     * onResume.
     */
    @Override
    public void onSuccess(String deviceName) {
        LogUtils.d(tag, "onSuccess: =====\u91cd\u65b0\u7ed1\u5b9a\u6210\u529f");
        mapInitialized = false;
        robotManager2.getOta(new MapCallback() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFail(int code, String error) {

            }
        });
        requestMapState();
    }

    @Override
    public void onFailure(AError aError) {

    }

    /**
     * Registers this presenter as bind listener, requests map state and the clean sequence, arms
     * the map-state timeout on the field handler and enables voice. The timeout is armed after
     * requestMapState has cleared mapStateReceived, so it tests the answer to this request.
     */
    @Override
    public void onPause() {
        isBound = isAliConnected();
        Logger.info(tag, "initCmd:===ali \u7ed1\u5b9a\u72b6\u6001==" + isBound);
        AliSdkApiHelper.getInstance().SetBindListener(this);
        requestMapState();
        robotManager2.getCleanSequence(new Mid(), new MapCallback<CleanSequence>() {
            @Override
            public void onSuccess(CleanSequence cleanSequence) {

            }

            @Override
            public void onFail(int code, String error) {

            }
        });
        // Report a map state failure if no map state arrives in time
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mapStateReceived && view != null) {
                    view.onMapStateTimeout();
                }
            }
        }, timeoutMs);
        // Runs last, after the requests above are sent and the timeout is armed.
        enableVoice();
    }

    protected boolean isPending() {
        return true;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    /**
     * Returns false when the cached OTA value is not an OTA object or no OTA manager is attached.
     * Manager states 101 and 103 always allow the walk to go on, and state 102 allows it once
     * otaInProgress is cleared.
     */
    protected boolean canUpgrade() {
        if (TypeUtils.isClassNamed(robotManager.getChannel().getData("CALCED_ota"), OTA.class.getName())) {
            OTA ota = (OTA) robotManager.getChannel().getData("CALCED_ota");

            if (upgradeView != null) {
                if (upgradeView.getState() == 101 || upgradeView.getState() == 103) {
                    return true;
                } else if (upgradeView.getState() == 102) {
                    return !otaInProgress;
                }
                // For other manager states, a "done" or "idle" status is enough; for example
                // status "downloading" with otaInProgress true gives false, and the same status
                // after the check has ended gives true.
                return ("done".equals(ota.getStatus()) || "idle".equals(ota.getStatus())) || !otaInProgress;
            }
        }
        return false;
    }

    // Steps the start-up flow: OTA check, guide, data ready, then ready
    protected void updateState(boolean show) {
        // Each step advances the view one state and recurses with show set to false, so only the
        // outermost call refreshes the UI after the recursion. From CHECK_OTA with all conditions
        // met, the walk reaches READY in one call; the READY branch refreshes once and the outer
        // CHECK_OTA level refreshes again, two refreshes in all.
        if (view.getActionType() == ActionType.CHECK_OTA) {
            if (canUpgrade()) {
                view.setActionType(ActionType.CHECK_GUIDE);
                updateState(false);
                if (show) {
                    view.refreshUi();
                }
            }
        } else if (view.getActionType() == ActionType.CHECK_GUIDE) {
            robotManager2.getChannel().getData("CALCED_ota");
            // The guide is shown only when isDownloading is true, the controller preference for
            // this model is not set and no OTA download or upgrade is running; otherwise the walk
            // moves on to WAIT_DATA.
            if (isDownloading() && !GuideController.getControllerPreference(view.getContext(), robotManager2.getRobotInfo().model) && !isOtaBusy()) {
                view.showGuide();
            } else {
                view.setActionType(ActionType.WAIT_DATA);
                updateState(false);
                if (show) {
                    view.refreshUi();
                }
            }
        } else if (view.getActionType() == ActionType.WAIT_DATA) {
            // Both a CleanInfo and a non-null map state are needed; until both arrive the walk
            // stops here, and the next reset call re-tests it.
            if (hasCleanInfo() && hasMapData()) {
                view.setActionType(ActionType.CHECK_INTRO);
                updateState(false);
                if (show) {
                    view.refreshUi();
                }
            }
        } else if (view.getActionType() == ActionType.CHECK_INTRO) {
            // The introduction stops the walk here; otherwise READY is reached, and the READY
            // branch refreshes the UI regardless of the show flag.
            if (isLoading() && !GuideController.getControllerPreference(view.getContext(), robotManager2.getRobotInfo().model) && !isOtaBusy()) {
                view.showIntroduction();
            } else {
                view.setActionType(ActionType.READY);
                // The ad pop-up is offered only when the robot reports an idle clean state on
                // reaching READY.
                if ("idle".equals(getCleanState())) {
                    showAdPopup();
                }
                view.refreshUi();
            }
        }
    }

    /**
     * Nothing is requested when network status is not OK. Otherwise it requests map state, clean
     * sequence and OTA, re-runs the start-up walk, then either reloads the map sets or resets each
     * map interaction in place, based on time since markActive.
     */
    @Override
    public void onStop() {
        if (!NetGuidePrefs.isNetStatusOk(view.getContext())) {
            ToastUtils.showTextLong(view.getContext(), MultiLangBuilder.getProvider().getString("hint_network_error"));
            return;
        }
        requestMapState();
        robotManager2.getCleanSequence(new Mid(), new MapCallback<CleanSequence>() {
            @Override
            public void onSuccess(CleanSequence cleanSequence) {

            }

            @Override
            public void onFail(int code, String error) {

            }
        });
        // pendingRefresh is set after reset, so the single refresh it allows belongs to the
        // loadMapSets call below.
        reset();
        pendingRefresh = true;
        robotManager2.getOta(new MapCallback() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFail(int code, String error) {

            }
        });
        // Over 60 000 ms since markActive, the map sets are reloaded; for example, 70 seconds
        // after markActive reloads them, while 45 seconds after only resets the existing
        // interactions.
        if (System.currentTimeMillis() - lastActiveTime > 60000) {
            mapModule.loadMapSets(new MapCallback() {
                @Override
                public void onSuccess(Object getMapSets) {
                    if (pendingRefresh) {
                        pendingRefresh = false;
                        refreshMapInfo();
                    }
                }

                @Override
                public void onFail(int code, String error) {

                }
            });


        } else {
            // Resets each map interaction on the stack in this fixed order, without fetching new
            // map data.
            for (MapInteraction item : mapModule.getMapStack()) {
                item.clearSelection();
                item.startScan();
                item.onMapOpened();
                item.toggleTrace();
                item.undoEdit();
            }
        }
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void hidePanel(FailureCallback failureCallback) {

    }

    /**
     * Without network status the caller gets onFailure immediately; otherwise it gets the result
     * of the last-time stats request.
     */
    @Override
    public void showDetail(FailureCallback failureCallback) {
        if (!NetGuidePrefs.isNetStatusOk(view.getContext())) {
            ToastUtils.showTextLong(view.getContext(), MultiLangBuilder.getProvider().getString("hint_network_error"));
            failureCallback.onFailure();
            return;
        }
        robotManager2.getLastTimeStats(new MapCallback<LastTimeStats>() {
            @Override
            public void onSuccess(LastTimeStats lastTimeStats) {

                failureCallback.onSuccess();
            }

            @Override
            public void onFail(int code, String error) {

                failureCallback.onFailure();
            }
        });
    }

    @Override
    public void setTitle(String sid) {
        if (!NetGuidePrefs.isNetStatusOk(view.getContext())) {
            ToastUtils.showTextLong(view.getContext(), MultiLangBuilder.getProvider().getString("hint_network_error"));
            return;
        }
        PlaySound playSound = new PlaySound();
        // The sound id must be numeric; Integer.valueOf throws NumberFormatException otherwise.
        playSound.setSid(Integer.valueOf(sid));
        robotManager2.playSound(playSound, new MapCallback<PlaySound>() {
            @Override
            public void onSuccess(PlaySound playSound) {

            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    @Override
    public void handleAction(FailureCallback failureCallback) {

    }

    @Override
    public void showPanel(FailureCallback failureCallback) {

    }

    /**
     * Returns an empty array, so no listener keys are reported.
     */
    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }

    @Override
    public void handleResult(FailureCallback failureCallback) {

    }
}
