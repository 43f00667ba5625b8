/*
 * Drives a robot cleaner's main control screen: user actions become protocol requests on an
 * EcoProtocolBase, and the replies and pushed updates are turned into calls on a
 * RobotViewInterface. The constructor registers this object as a listener, so pushed data arrives
 * in onCommand keyed by CALCED_ tags until stopClean unregisters it. Much of the flow goes through
 * startClean, which, while the view is in the foreground, steps the view's work state through OTA
 * check, guide check, loading, main guide and normal. Each step is gated on cached data read
 * through the protocol handler cache or the data store, and on the OTA fields otaModule and
 * otaEnabled, which startOta sets. resetState and refreshState fire batches of independent
 * requests whose clean-info and map-state replies re-run startClean, so the view advances once the
 * needed data is present.
 */
package com.obrinex.k750.ui.k750;

import android.text.TextUtils;

import analytics.Analytics;
import app.device2.FeatureSupport;
import app.language.LanguageUtils;
import log.LogPrinter;
import logging.Logger;
import toast.ToastUtil2;
import com.obrinex.eco_tools.SharedPrefsUtils;
import com.obrinex.k750.common.frameworkv1.ProtocolConstants;
import com.obrinex.k750.common.frameworkv1.RobotStateHolder;
import com.obrinex.k750.common.frameworkv1.RobotViewInterface;
import com.obrinex.k750.module.guide.robot.GuideUtil;
import com.obrinex.k750.module.ota.OtaUpdateManager;
import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.k750.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.k750.robotdata.ecoprotocol.data.AutoEmpty;
import com.obrinex.k750.robotdata.ecoprotocol.data.Block;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPointStatus;
import com.obrinex.k750.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.k750.robotdata.ecoprotocol.data.Charge;
import com.obrinex.k750.robotdata.ecoprotocol.data.Clean;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.k750.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.k750.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.k750.robotdata.ecoprotocol.data.Event;
import com.obrinex.k750.robotdata.ecoprotocol.data.GetDeviceProtocolResp;
import com.obrinex.k750.robotdata.ecoprotocol.data.LastTimeStats;
import com.obrinex.k750.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.Mid;
import com.obrinex.k750.robotdata.ecoprotocol.data.MopMute;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.k750.robotdata.ecoprotocol.data.OTA;
import com.obrinex.k750.robotdata.ecoprotocol.data.PlaySound;
import com.obrinex.k750.robotdata.ecoprotocol.data.Pos;
import com.obrinex.k750.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.k750.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.k750.robotdata.ecoprotocol.data.Speed;
import com.obrinex.k750.robotdata.ecoprotocol.data.TrainingMapDoneStatus;
import com.obrinex.k750.robotdata.ecoprotocol.data.Voice;
import com.obrinex.k750.robotdata.ecoprotocol.data.Volume;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.k750.robotdata.ecoprotocol.map.MapProtocol;
import com.obrinex.k750.ui.k750.bottom_fram.CmdType;
import com.obrinex.k750.ui.k750.bottom_fram.CommandCallback;
import com.obrinex.k750.util.MapNameUtils;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.module_platform.protocol.ecoprotocol.RespHeader;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.Sched;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.google.gson.Gson;

import java.util.ArrayList;

import utils.NetworkUtil;
import prefs.PrefUtil;
import prefs.PrefUtil2;
import prefs.PrivacyPrefs;

/**
 * The protocol passed in is handed to the superclass and also kept in robotProtocol; mapProtocol
 * is the map side obtained from it, so requests, caches and map callbacks here all belong to one
 * device.
 */
public class RobotControlPresenter
        extends RobotStateHolder
{
    /**
     * Shared tag for every Logger and LogPrinter call in this class.
     */
    private static final String LOG_TAG = "EcoManager";

    /**
     * Used for map refresh, position, area, virtual wall and mop-forbid queries and for map
     * callbacks; only setCleanState checks it for null before use.
     */
    protected MapProtocol mapProtocol;
    /**
     * The same object given to the superclass; every device request, the data store, the protocol
     * handler cache and the device identifiers used as preference keys come from it.
     */
    protected EcoProtocolBase robotProtocol;//protocol
    /**
     * Null until startOta stores it; while null, needsOtaUpdate returns false, so advanceViewState
     * cannot leave the OTA check step.
     */
    protected OtaUpdateManager otaModule;//升级
    /**
     * Starts true and is set back to true by startOta; the OTA cancel callback, a version-check
     * error and a getOta failure clear it, which lets needsOtaUpdate return true for states other
     * than 101, 102 and 103.
     */
    protected boolean otaEnabled = true;


    /**
     * Receives every UI effect and supplies the Context used for preferences, network checks and
     * toasts.
     */
    protected RobotViewInterface view;//view


    /**
     * The fields are assigned before registerListener, because onCommand and the request callbacks
     * dereference view, robotProtocol and mapProtocol as soon as data is delivered.
     */
    public RobotControlPresenter(EcoProtocolBase protocol, RobotViewInterface rc)
    {
        super(protocol);

        mapProtocol = protocol.getRobotData();
        this.view = rc;
        robotProtocol = protocol;

        protocol.registerListener(this);
    }


    /**
     * Translates an auto-empty status into a view clean mode and, for statuses 1 to 5, an
     * analytics event; status 6 sets mode 20 with no event, and a null object, a null status or
     * any other value changes nothing. It is reached both from the getAutoEmpty reply in
     * syncRobotState and from a CALCED_autoempty push, so both paths show the same mode.
     */
    private void handleAutoEmpty(AutoEmpty autoEmpty)
    {
        if (autoEmpty != null && autoEmpty.getStatus() != null)
        {
            if (autoEmpty.getStatus() == 1)
            {
                view.setCleanMode(18);
                Analytics.getInstance().track("AUTO_EMPTY_DUSTING");
            } else if
            (autoEmpty.getStatus() == 2) {
                // The flag is stored per device id, so each robot gets its own first-time result
                // for status 2.
                if (!PrefUtil.getBoolean(
                        view.getContext(),
                        robotProtocol.getRobotInfo().did,
                        "key_sp_auto_empty_end"))
                {
                    view.setCleanMode(13);
                    // Once this flag is true, later status-2 reports take the else branch: the
                    // first report shows mode 13 and every later one shows mode 19. Nothing in
                    // this class sets the flag back to false.
                    PrefUtil.putBoolean(
                            view.getContext(),
                            robotProtocol.getRobotInfo().did,
                            "key_sp_auto_empty_end",
                            true);
                } else
                {
                    view.setCleanMode(19);
                }
                Analytics.getInstance().track("AUTO_EMPTY_APPEAR");
            } else if (autoEmpty.getStatus() == 3)
            {
                view.setCleanMode(16);
                Analytics.getInstance().track("AUTO_EMPTY_ERROR_LID");
            } else if (autoEmpty.getStatus() == 4)
            {
                view.setCleanMode(14);
                Analytics.getInstance().track("AUTO_EMPTY_ERROR_BAG");
            } else if (autoEmpty.getStatus() == 5)
            {
                view.setCleanMode(15);
                Analytics.getInstance().track("AUTO_EMPTY_FULL_BAG");
            } else if (autoEmpty.getStatus() == 6)
            {
                view.setCleanMode(20);
            }
        }
    }


    /**
     * Each outcome ends in syncRobotState, whether advanced mode is unsupported, fetched or
     * failed; the AdvancedMode reply itself is not read here, so this only orders that request
     * before the bulk sync.
     */
    private void fetchAdvancedMode()
    {
        // When the device attributes do not pass FeatureSupport.supportsAdvance, no advanced-mode
        // request is sent and the sync starts at once.
        if (robotProtocol == null || !FeatureSupport.supportsAdvance(robotProtocol.getAttributes()))
        {
            syncRobotState();
            return;
        }
        robotProtocol.getAdvancedMode(new ResultCallback<AdvancedMode>()
        {
            @Override
            public void onSuccess(AdvancedMode advancedMode)
            {
                syncRobotState();
            }

            @Override
            public void onFail(int i, String s)
            {

                syncRobotState();
            }
        });
    }


    /**
     * For the models accepted by isLifeSpanModel all life spans are requested; for others only the
     * brush, sideBrush and heap entries are. In both branches a reply is only logged and a failure
     * is ignored.
     */
    private void syncLifeSpans()
    {
        if (isLifeSpanModel())
        {
            robotProtocol.getAllLifeSpans(new ResultCallback<ArrayList<LifeSpan>>()
            {
                @Override
                public void onSuccess(ArrayList<LifeSpan> lifeSpans)
                {
                    Logger.e(LOG_TAG, new Gson().toJson(lifeSpans));
                }

                @Override
                public void onFail(int i, String s)
                {

                }
            });
        } else
        {
            robotProtocol.getLifeSpans(new String[]{"brush", "sideBrush", "heap"}, new ResultCallback<ArrayList<LifeSpan>>()
            {
                @Override
                public void onSuccess(ArrayList<LifeSpan> lifeSpans)
                {
                    Logger.e(LOG_TAG, new Gson().toJson(lifeSpans));
                }

                @Override
                public void onFail(int i, String s)
                {

                }
            });
        }

    }

    /**
     * Asks the service for a newer firmware than fwVer, using the app language and the device
     * class, id and name, then hands any result to the OTA manager. onCancel and onErr both clear
     * otaEnabled and re-run startClean, so a declined or failed check no longer holds the view in
     * the OTA step.
     */
    private void checkOtaVersion(final OtaUpdateManager otaUpdateManager, final String fwVer)
    {

        robotProtocol.checkNewVersion(view.getContext(), LanguageUtils.getAppLanguage(), fwVer, robotProtocol.getRobotInfo().deviceClass, robotProtocol.getRobotInfo().did, robotProtocol.getRobotInfo().device.name, new EcoRobotResponseListener<NewVersionInfo>()
        {
            @Override
            public void onResult(NewVersionInfo newVersionInfo)
            {
                // The condition object lets the manager ask about charging and battery level on
                // demand, reading the data store at the moment it asks rather than values captured
                // now.
                otaUpdateManager.handleNewVersion(newVersionInfo, fwVer, new OtaUpdateManager.OtaUpdateCallback()
                {
                    @Override
                    public void onCancel()
                    {
                        otaEnabled = false;
                        RobotControlPresenter.this.startClean();
                    }

                    @Override
                    public void onConfirm()
                    {
                    }
                }, new OtaUpdateManager.OtaUpdateCondition()
                {

                    @Override
                    public boolean isCharging()
                    {


                        Object o1 = robotProtocol.getDataStore().get("CALCED_chargestate");

                        // The instance check guards the cast: a missing entry or an object of
                        // another type yields false instead of a ClassCastException.
                        if (TypeUtil.isInstance(o1, ChargeState.class.getName())) {
                            ChargeState chargeState = (ChargeState) robotProtocol.getDataStore().get("CALCED_chargestate");
                            // Only an isCharging value of exactly 1 counts as charging; null, 0 or
                            // any other value gives false.
                            if (chargeState == null || chargeState.getIsCharging() == null || chargeState.getIsCharging() != 1) {
                                return false;
                            } else {
                                return true;
                            }
                        }

                        return false;
                    }

                    @Override
                    public int getBatteryLevel()
                    {

                        Object o = robotProtocol.getDataStore().get("CALCED_battery");

                        // A missing or non-Battery entry and a null value all report level 0, so
                        // the manager sees an empty battery when the level is unknown.
                        if (TypeUtil.isInstance(o, Battery.class.getName())) {
                            Battery battery = (Battery) robotProtocol.getDataStore().get("CALCED_battery");
                            if (battery == null || battery.getValue() == null) {
                                return 0;
                            }
                            return Integer.valueOf(battery.getValue());
                        } else {
                            return 0;
                        }
                    }
                });
                // Re-runs the state machine after the manager has the result, so needsOtaUpdate
                // can re-read the manager's update state on this pass.
                startClean();
            }

            @Override
            public void onErr(int i, String s)
            {
                otaEnabled = false;
                RobotControlPresenter.this.startClean();
            }
        });
    }

    /**
     * Fires about twenty requests at once without waiting between them, so replies can arrive in
     * any order. Most handlers only log. Only the clean-info and map-state successes re-run
     * startClean, because hasCleanInfo and hasMapState gate the loading step of advanceViewState.
     */
    private void syncRobotState()
    {
        robotProtocol.getRelocationState(new ResultCallback<RelocationState>()
        {
            @Override
            public void onSuccess(RelocationState relocationState)
            {
            }

            @Override
            public void onFail(int i, String s)
            {
            }
        });

        robotProtocol.getBreakPointStatus(new ResultCallback<BreakPointStatus>()
        {
            @Override
            public void onSuccess(BreakPointStatus breakPointStatus)
            {
            }

            @Override
            public void onFail(int i, String s)
            {
            }
        });

        robotProtocol.getCleanInfo(new ResultCallback<CleanInfo>()
        {
            @Override
            public void onSuccess(CleanInfo cleanInfo)
            {
                Logger.e(LOG_TAG, new Gson().toJson(cleanInfo));
                RobotControlPresenter.this.startClean();
            }

            @Override
            public void onFail(int i, String s)
            {
                // Failure codes 10004 and 30000 switch the view to clean mode 1; any other code is
                // only logged.
                if (i == 10004 || i == 30000)
                {
                    view.setCleanMode(1);
                }
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });


        robotProtocol.getMapState(new ResultCallback<MapState>()
        {
            @Override
            public void onSuccess(MapState mapState)
            {
                Logger.e(LOG_TAG, new Gson().toJson(mapState));
                RobotControlPresenter.this.startClean();

            }

            @Override
            public void onFail(int i, String s)
            {
                // Same handling as the clean-info failure, so either failing request with these
                // two codes sets clean mode 1.
                if (i == 10004 || i == 30000)
                {
                    view.setCleanMode(1);
                }
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });


        robotProtocol.getBattery(new ResultCallback<Battery>()
        {
            @Override
            public void onSuccess(Battery battery)
            {
                Logger.e(LOG_TAG, new Gson().toJson(battery));
            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });

        robotProtocol.getChargeState(new ResultCallback<ChargeState>()
        {
            @Override
            public void onSuccess(ChargeState chargeState)
            {
                Logger.e(LOG_TAG, new Gson().toJson(chargeState));
            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });

        robotProtocol.getStats(new ResultCallback<StatisticsData>()
        {
            @Override
            public void onSuccess(StatisticsData statisticsData)
            {
                Logger.e(LOG_TAG, new Gson().toJson(statisticsData));
            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });


        robotProtocol.getWaterInfo(new ResultCallback<WaterInfo>()
        {
            @Override
            public void onSuccess(WaterInfo waterInfo)
            {
                Logger.e(LOG_TAG, new Gson().toJson(waterInfo));
            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });


        robotProtocol.getBlock(new ResultCallback<Block>()
        {
            @Override
            public void onSuccess(Block block)
            {
                Logger.e(LOG_TAG, new Gson().toJson(block));
            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });

        robotProtocol.getBreakPoint(new ResultCallback<BreakPoint>()
        {
            @Override
            public void onSuccess(BreakPoint breakPoint)
            {
                Logger.e(LOG_TAG, new Gson().toJson(breakPoint));
            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });


        robotProtocol.getError(new ResultCallback<DeviceError>()
        {
            @Override
            public void onSuccess(DeviceError deviceError)
            {
                Logger.e(LOG_TAG, new Gson().toJson(deviceError));
            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });


        robotProtocol.getSleep(new ResultCallback<Sleep>()
        {
            @Override
            public void onSuccess(Sleep sleep)
            {
                Logger.e(LOG_TAG, new Gson().toJson(sleep));
            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });


        robotProtocol.getSched(new ResultCallback<ArrayList<Sched>>()
        {
            @Override
            public void onSuccess(ArrayList<Sched> scheds)
            {
                Logger.e(LOG_TAG, new Gson().toJson(scheds));
            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });

        // Life spans are requested through the same per-model choice used by refreshState.
        syncLifeSpans();


        robotProtocol.getAutoEmpty(new ResultCallback<AutoEmpty>()
        {
            @Override
            public void onSuccess(AutoEmpty autoEmpty)
            {
                // Routed through handleAutoEmpty, the same path as a pushed CALCED_autoempty
                // update.
                handleAutoEmpty(autoEmpty);
            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });


        robotProtocol.getSpeed(new ResultCallback<Speed>()
        {
            @Override
            public void onSuccess(Speed speed)
            {
                Logger.e(LOG_TAG, new Gson().toJson(speed));
            }

            @Override
            public void onFail(int i, String s)
            {
                LogPrinter.print(LOG_TAG, "onFail: ");
            }
        });


        robotProtocol.getVoice(new ResultCallback<Voice>()
        {
            @Override
            public void onSuccess(Voice voice)
            {
                Logger.e(LOG_TAG, new Gson().toJson(voice));
            }

            @Override
            public void onFail(int i, String s)
            {

            }
        });


        robotProtocol.getVolume(new ResultCallback<Volume>()
        {
            @Override
            public void onSuccess(Volume volume)
            {
                Logger.e(LOG_TAG, new Gson().toJson(volume));
            }

            @Override
            public void onFail(int i, String s)
            {

            }
        });

        robotProtocol.getCarpetPressure(new ResultCallback<CarpertPressure>()
        {

            @Override
            public void onSuccess(CarpertPressure carpertPressure)
            {
                Logger.e(LOG_TAG, new Gson().toJson(carpertPressure));
            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });


        robotProtocol.getDusterRemind(new ResultCallback<DusterRemind>()
        {
            @Override
            public void onSuccess(DusterRemind dusterRemind)
            {

            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });

        robotProtocol.getMopMute(new ResultCallback<MopMute>()
        {
            @Override
            public void onSuccess(MopMute mopMute)
            {

            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });


        // Sent with a freshly constructed Mid; the reply is not read here.
        robotProtocol.getCleanSequence(new Mid(), new ResultCallback<CleanSequence>()
        {
            @Override
            public void onSuccess(CleanSequence cleanSequence)
            {

            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });

        robotProtocol.getLastTimeStats(new ResultCallback<LastTimeStats>()
        {
            @Override
            public void onSuccess(LastTimeStats lastTimeStats)
            {
                // Records per device id whether the last-time-stats request succeeded: true on a
                // reply, false on failure, so each sync overwrites the previous result.
                SharedPrefsUtils.getInstance(
                        view.getContext(),
                        robotProtocol.getRobotInfo().did
                ).putBoolean("LastTimeStats", true);
            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
                SharedPrefsUtils.getInstance(
                        view.getContext(),
                        robotProtocol.getRobotInfo().did
                ).putBoolean("LastTimeStats", false);
            }
        });
    }

    private boolean isLifeSpanModel()
    {
        // Exact, case-sensitive match against four model strings; a null model fails every equals
        // call and gives false.
        return "DK_750_NEW".equals(robotProtocol.getRobotInfo().model) || "DK_750_CN_NEW".equals(robotProtocol.getRobotInfo().model) || "DK_781_PLUS".equals(robotProtocol.getRobotInfo().model) || "DK_781_PLUS_CN".equals(robotProtocol.getRobotInfo().model);
    }

    /**
     * Does nothing while the view is in the background, so replies that arrive then leave the work
     * state as it was until a later call such as refreshState. Passing true makes each step that
     * advances also dismiss the dialog.
     */
    @Override
    public void startClean()
    {
        if (view.isForeground())
        {
            advanceViewState(true);
        }
    }

    /**
     * The callback gets onSuccess on any reply. On failure the error is logged, codes 10004 and
     * 30000 also show the hint_timeout_upload message, and onFailure is then called for every
     * code.
     */
    @Override
    public void setVolume(Volume volume, final CommandCallback volumeCallback)
    {
        robotProtocol.setVolume(volume, new ResultCallback<Volume>()
        {
            @Override
            public void onSuccess(Volume volumes)
            {
                volumeCallback.onSuccess();
            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
                if (10004 == i || 30000 == i)
                {
                    view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }
                volumeCallback.onFailure();
            }
        });
    }

    @Override
    public void setWaterInfo(WaterInfo waterInfo, final CommandCallback cb)
    {
        // Same reply handling as setVolume: success passes straight through, and every failure
        // reaches onFailure after the optional hint_timeout_upload message.
        robotProtocol.setWaterInfo(waterInfo, new ResultCallback<WaterInfo>()
        {
            @Override
            public void onSuccess(WaterInfo data)
            {
                cb.onSuccess();

            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
                if (10004 == i || 30000 == i)
                {
                    view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }

                cb.onFailure();
            }
        });
    }

    @Override
    public void setSpeed(Speed speed, final CommandCallback cb)
    {
        // Same reply handling as setVolume and setWaterInfo.
        robotProtocol.setSpeed(speed, new ResultCallback<Speed>()
        {
            @Override
            public void onSuccess(Speed data)
            {
                cb.onSuccess();
            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
                if (10004 == i || 30000 == i)
                {
                    view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }

                cb.onFailure();
            }
        });
    }

    /**
     * Keeps the last firmware version per device name. With nothing stored the version is saved
     * silently. With a stored value, a different non-empty version shows the robotlanid_10260
     * toast and replaces it. For example, stored "1.0" with incoming "1.1" shows the toast and
     * stores "1.1". An equal or empty incoming version changes nothing.
     */
    protected void saveRobotVersion(String version)
    {
        String tVersion = PrefUtil2.getString(view.getContext(), robotProtocol.getRobotInfo().device.name, "key_robot_version", null);
        Logger.d(LOG_TAG, "*** save version: " + tVersion);
        if (TextUtils.isEmpty(tVersion))
        {
            Logger.d(LOG_TAG, "*** save " + version + " version");
            PrefUtil2.putString(view.getContext(), robotProtocol.getRobotInfo().device.name, "key_robot_version", version);
        } else
        {
            Logger.d(LOG_TAG, "*** check current version: " + version);
            if (!TextUtils.isEmpty(version) && !version.equals(tVersion))
            {
                ToastUtil2.showMessage(view.getContext(), MultiLangBuilder.getLoader().getString("robotlanid_10260"));
                PrefUtil2.putString(view.getContext(), robotProtocol.getRobotInfo().device.name, "key_robot_version", version);
            }
        }
    }

    protected boolean hasCleanInfo()
    {
        // Reads the protocol handler cache, not getDataStore; this class reads both stores, and
        // the loading step depends on this one.
        return TypeUtil.isInstance(robotProtocol.getProtocolHandler().getCache().get("CALCED_cleaninfo"), CleanInfo.class.getName());
    }

    protected boolean hasMapState()
    {
        // True whenever the cached map state has a non-null state string, whatever its value.
        return getMapState() != null;
    }

    /**
     * True is what lets advanceViewState leave STATE_OTA_CHECK. With no cached OTA object while
     * otaEnabled is set, or no otaModule yet, this returns false and the view stays in the OTA
     * check. Update states 101 and 102 return true and 103 returns false. Any other state returns
     * true only once otaEnabled has been cleared.
     */
    protected boolean needsOtaUpdate()
    {

        if (!otaEnabled || TypeUtil.isInstance(robotProtocol.getProtocolHandler().getCache().get("CALCED_ota"), OTA.class.getName()))
        {
            if (otaModule != null)
            {
                if (otaModule.getUpdateState() == 101)
                {
                    return true;
                }
                if (otaModule.getUpdateState() == 103)
                {
                    return false;
                } else if (otaModule.getUpdateState() == 102)
                {
                    return true;
                }
                if (!otaEnabled)
                {
                    return true;
                }
            }
        }

        return false;
    }

    protected boolean checkPrivacyPolicy()
    {
        // The cached value is parsed from a JSON string on each call.
        Object o = robotProtocol.getProtocolHandler().getCache().get("CALCED_privacypolicystate");
        // When the cached policy reports getHasReadOld as false, the shown flag is set and true is
        // returned, whether or not the flag was already set.
        if (o instanceof String && !(new Gson().fromJson((String) o, GetDeviceProtocolResp.class)).getData().getVideoSatus().getHasReadOld())
        {
            PrivacyPrefs.setShown(view.getContext(), robotProtocol.getRobotInfo().device.sn, true);
            return true;
        }

        // Otherwise true is returned once per device serial number: the first call sets the flag,
        // and later calls return false until the cached policy path above applies.
        if (!PrivacyPrefs.isShown(view.getContext(), robotProtocol.getRobotInfo().device.sn))
        {
            PrivacyPrefs.setShown(view.getContext(), robotProtocol.getRobotInfo().device.sn, true);
            return true;
        }
        return false;
    }

    /**
     * The guide preference holds "c" after the first call, so the result is 0 on the very first
     * call and 1 after that. A stored string of any other length gives -1. In advanceViewState a 0
     * clears the map and leaves the view in the main-guide step; the next pass reads "c", gets 1
     * and moves to normal.
     */
    protected int getGuideStep()
    {
        String guide = PrefUtil.getString(view.getContext(), robotProtocol.getRobotInfo().did, "key_sp_main_3_guide");
        if (TextUtils.isEmpty(guide))
        {
            PrefUtil.putString(view.getContext(), robotProtocol.getRobotInfo().did, "key_sp_main_3_guide", "c");
            return 0;
        } else if (1 == guide.length())
        {
            return 1;
        } else
        {
            return -1;
        }
    }

    public void setCleanPaused(final boolean isPause)
    {

        // The hint is shown before the request and hidden on both outcomes, so it never stays up
        // after a reply; the work state is not touched here.
        view.setHintVisible(true, true);
        Clean clean = new Clean();
        clean.setAct(isPause ? "pause" : "resume");
        robotProtocol.clean(clean, new ResultCallback<Object>()
        {
            @Override
            public void onSuccess(Object data)
            {
                view.setHintVisible(false, true);
            }

            @Override
            public void onFail(int i, String s)
            {
                view.setHintVisible(false, true);
                if (10004 == i || 30000 == i)
                {
                    view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }
            }
        });
    }

    protected void clearBuildingHint()
    {
        // Both conditions come from cached values: the clean state must be "clean" and the map
        // state "building". It is called after both clean-info and map-state pushes because either
        // can complete this pair.
        if ("clean".equals(getCleanState()) && "building".equals(getMapState()))
        {
            robotProtocol.getDataStore().put("generated_discard_building_hint", false);
        }
    }

    /**
     * An empty or null area returns before any state change. Otherwise the view goes to
     * STATE_STARTING before the request, and the count is sent only when cleanTimes is non-null.
     */
    public void startSpotClean(String area, Integer cleanTimes)
    {
        if (TextUtils.isEmpty(area))
        {
            return;
        }

        view.setWorkState(ProtocolConstants.STATE_STARTING);
        Clean clean = new Clean();
        clean.setAct("start");
        clean.setType("spotArea");
        clean.setContent(area);
        if (cleanTimes != null)
        {
            clean.setCount(cleanTimes);
        }

        view.setHintVisible(true, true);
        robotProtocol.clean(clean, new ResultCallback<Object>()
        {
            @Override
            public void onSuccess(Object data)
            {
                view.setHintVisible(false, true);
            }

            @Override
            public void onFail(int i, String s)
            {
                view.setHintVisible(false, true);
                // Reverts to normal only if the view is still starting, since a clean-info push in
                // onCommand may already have moved it to normal.
                if (view.getWorkState() == ProtocolConstants.STATE_STARTING)
                {
                    view.setWorkState(ProtocolConstants.STATE_NORMAL);
                }

                if (10004 == i || 30000 == i)
                {
                    view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }
            }
        });
    }

    /**
     * Unlike the area cleans this has no early return, so the view always enters STATE_STARTING.
     * The mode field is set only when content equals CMD_TRAINING's value; null or any other
     * content sends a plain auto clean.
     */
    public void startAutoClean(String content)
    {

        view.setHintVisible(true, true);
        view.setWorkState(ProtocolConstants.STATE_STARTING);
        Clean clean = new Clean();
        clean.setAct("start");
        clean.setType("auto");
        if (CmdType.CMD_TRAINING.getValue().equals(content))
        {
            clean.setMode(content);
        }

        robotProtocol.clean(clean, new ResultCallback<Object>()
        {
            @Override
            public void onSuccess(Object data)
            {
                view.setHintVisible(false, true);
            }

            @Override
            public void onFail(int i, String s)
            {
                view.setHintVisible(false, true);
                // Same revert rule as the area cleans: a failure restores normal only if no push
                // has moved the state on yet.
                if (view.getWorkState() == ProtocolConstants.STATE_STARTING)
                {
                    view.setWorkState(ProtocolConstants.STATE_NORMAL);
                }

                if (10004 == i || 30000 == i)
                {
                    view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }
            }
        });
    }

    /**
     * Same steps as startSpotClean, with type customArea; an empty area sends nothing and leaves
     * the work state unchanged.
     */
    public void startCustomAreaClean(String area, Integer cleanTimes)
    {
        if (TextUtils.isEmpty(area))
        {
            return;
        }

        view.setWorkState(ProtocolConstants.STATE_STARTING);
        Clean clean = new Clean();
        clean.setAct("start");
        clean.setType("customArea");
        clean.setContent(area);
        if (cleanTimes != null)
        {
            clean.setCount(cleanTimes);
        }

        view.setHintVisible(true, true);
        robotProtocol.clean(clean, new ResultCallback<Object>()
        {
            @Override
            public void onSuccess(Object data)
            {
                view.setHintVisible(false, true);
            }

            @Override
            public void onFail(int i, String s)
            {
                view.setHintVisible(false, true);
                if (view.getWorkState() == ProtocolConstants.STATE_STARTING)
                {
                    view.setWorkState(ProtocolConstants.STATE_NORMAL);
                }

                if (10004 == i || 30000 == i)
                {
                    view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }
            }
        });
    }

    /**
     * Sends a stop action with the usual hint handling; unlike the start methods it leaves the
     * work state alone.
     */
    public void stopClean3()
    {
        view.setHintVisible(true, true);
        Clean clean = new Clean();
        clean.setAct("stop");

        robotProtocol.clean(clean, new ResultCallback<Object>()
        {
            @Override
            public void onSuccess(Object o)
            {
                view.setHintVisible(false, true);
            }

            @Override
            public void onFail(int i, String s)
            {
                view.setHintVisible(false, true);
                if (10004 == i || 30000 == i)
                {
                    view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }
            }
        });
    }

    // Steps the view through its start-up states: OTA check, guide check, data loading, main guide, normal.
    protected void advanceViewState(boolean needsPopup)
    {
        // Each step that succeeds sets the next state and recurses with needsPopup false, so only
        // the outermost call dismisses the dialog, after the inner steps have run. For example,
        // from OTA check with needsOtaUpdate true and isFeatureSupported false, one call passes
        // through guide check into loading, and with both caches present it reaches main guide. A
        // step whose condition fails stops the chain at that state until the next call.
        if (view.getWorkState() == ProtocolConstants.STATE_OTA_CHECK)
        {
            if (needsOtaUpdate())
            {
                view.setWorkState(ProtocolConstants.STATE_GUIDE_CHECK);

                advanceViewState(false);
                if (needsPopup)
                {
                    view.dismissDialog();
                }
            }
        } else if (view.getWorkState() == ProtocolConstants.STATE_GUIDE_CHECK)
        {
            // isFeatureSupported returns false in this class, so this condition holds and
            // view.reset is reached only when that method returns true and the guide for this
            // device id is not done.
            if (!isFeatureSupported() || GuideUtil.isGuideDone(view.getContext(), robotProtocol.getRobotInfo().did))
            {
                view.setWorkState(ProtocolConstants.STATE_LOADING);

                advanceViewState(false);
                if (needsPopup)
                {
                    view.dismissDialog();
                }
            } else
            {
                view.reset();
            }
        } else if (view.getWorkState() == ProtocolConstants.STATE_LOADING)
        {
            // Loading waits for both cached clean info and a non-null map state; the replies in
            // syncRobotState, refreshState and sync call startClean again so this check is
            // repeated.
            if (hasCleanInfo() && hasMapState())
            {
                view.setWorkState(ProtocolConstants.STATE_MAIN_GUIDE);

                advanceViewState(false);
                if (needsPopup)
                {
                    view.dismissDialog();
                }
            }
        } else if (view.getWorkState() == ProtocolConstants.STATE_MAIN_GUIDE)
        {
            // getGuideStep writes its marker on the first read, so this branch clears the map
            // once; the next pass moves to normal and dismisses the dialog even when needsPopup is
            // false.
            if (getGuideStep() == 0)
            {
                view.clearMap();
            } else
            {
                view.setWorkState(ProtocolConstants.STATE_NORMAL);
                view.dismissDialog();
            }
        }
    }


    @Override
    public void setCleanState(final String action)
    {
        // With no network a toast is shown and the action is dropped.
        if (!NetworkUtil.isConnected(view.getContext()))
        {
            ToastUtil2.showToast(view.getContext(), MultiLangBuilder.getLoader().getString("hint_network_error"));
            return;
        }

        if ("idle".equals(action))
        {
            // For "idle" the charge state is fetched, and the robot position is then queried so
            // the map can redraw the robot and charger positions.
            robotProtocol.getChargeState(new ResultCallback<ChargeState>()
            {
                @Override
                public void onSuccess(ChargeState chargeState)
                {
                }

                @Override
                public void onFail(int i, String s)
                {
                    Logger.e(LOG_TAG, "error " + i + " " + s);
                }
            });

            if (mapProtocol != null)
            {
                mapProtocol.queryCurrentPos(new ResultCallback<Pos>()
                {
                    @Override
                    public void onSuccess(Pos pos)
                    {
                        Logger.e(LOG_TAG, " refresh map position");
                        // The map callback may not be set; the position notifications are skipped
                        // then.
                        if (mapProtocol.getMapCallback() != null)
                        {
                            mapProtocol.getMapCallback().onDeebotPosChanged();
                            mapProtocol.getMapCallback().onChargePosChanged();
                        }
                    }

                    @Override
                    public void onFail(int i, String s)
                    {

                    }
                });
            }
        } else if
        ("goCharging".equals(action)) {
            // "goCharging" only changes the cached ChargeState object, setting isCharging to 0,
            // without sending a request; any action other than "idle" and "goCharging" does
            // nothing.
            ChargeState chargeState = (ChargeState) robotProtocol.getDataStore().get("CALCED_chargestate");
            if (chargeState != null) {
                chargeState.setIsCharging(0);
            }
        }
    }

    @Override
    public String getMapState()
    {

        // Reads the protocol handler cache, the same store as hasCleanInfo, and returns null when
        // the entry is missing or not a MapState.
        if (TypeUtil.isInstance(robotProtocol.getProtocolHandler().getCache().get("CALCED_mapstate"), MapState.class.getName()))
        {
            return ((MapState) robotProtocol.getProtocolHandler().getCache().get("CALCED_mapstate")).getState();
        }

        return null;
    }

    @Override
    public void onCommand(int command, String tag, Object data, Object extra)
    {
        // Dispatches on the pushed tag. For the map-state tag, data is read as the new MapState
        // and extra as the previous one; the other handled tags read their object from the data
        // store or from extra.
        Logger.e(LOG_TAG, "onDataReceived.keys=" + tag);


        if ("CALCED_cleaninfo".equals(tag))
        {

            // A pushed clean state of "clean", compared without regard to case, completes a start:
            // the view moves from starting to normal.
            if (view.getWorkState() == ProtocolConstants.STATE_STARTING && "clean".equalsIgnoreCase(getCleanState()))
            {
                view.setWorkState(ProtocolConstants.STATE_NORMAL);
            }
            // Statistics are requested at most while they are absent from the data store and the
            // view is normal; the reply is not read here.
            if (view.getWorkState() == ProtocolConstants.STATE_NORMAL && !TypeUtil.isInstance(robotProtocol.getDataStore().get("CALCED_stats"), StatisticsData.class.getName()))
            {
                robotProtocol.getStats(new ResultCallback<StatisticsData>()
                {
                    @Override
                    public void onSuccess(StatisticsData statisticsData)
                    {

                    }

                    @Override
                    public void onFail(int i, String s)
                    {

                    }
                });
            }

            clearBuildingHint();
        } else if
        ("CALCED_mapstate".equals(tag)) {
            Logger.e(LOG_TAG, " refresh map start getmapState=" + getMapState());

            // Only a map that is built or being built triggers a full sync; "none" resets the map
            // protocol instead, and other states do neither.
            if ("built".equals(getMapState()) || "building".equals(getMapState()))
            {

                MapState oldState = (MapState) extra;
                MapState dataState = (MapState) data;

                // Skips the sync when state, progress and mode all match the previous value. For
                // example, old and new both building at progress 40 with the same mode return
                // here, which also skips clearBuildingHint below. A null old mode always proceeds
                // to sync.
                if (oldState != null && null != dataState && oldState.getState().equals(dataState.getState()) && oldState.getProgress() == dataState.getProgress()
                        && oldState.getMode() != null && oldState.getMode().equals(dataState.getMode()))
                {
                    return;
                }

                sync();

            } else if
            ("none".equals(getMapState())) {
                mapProtocol.resetState();
            }



            clearBuildingHint();
        } else if
        ("CALCED_evt".equals(tag)) {
            if (TypeUtil.isInstance(robotProtocol.getDataStore().get("CALCED_evt"), Event.class.getName())) {
                Event event = (Event) robotProtocol.getDataStore().get("CALCED_evt");
                if (event != null && event.getCode() != null) {
                    // The event code is passed unchanged to the view as its map mode.
                    view.setMapMode(event.getCode());
                }
            }
        } else if
        ("CALCED_relocationstate".equals(tag)) {
            if (TypeUtil.isInstance(robotProtocol.getDataStore().get("CALCED_relocationstate"), RelocationState.class.getName())) {
                RelocationState MReLocationState = (RelocationState) robotProtocol.getDataStore().get("CALCED_relocationstate");
                if (MReLocationState != null) {
                    view.setRelocationState(MReLocationState);
                }
            }
        } else if
        ("CALCED_privacypolicystate".equals(tag)) {
            // A privacy-policy update re-runs the state machine, as the clean-info and map-state
            // replies do.
            startClean();
        } else if
        ("CALCED_multilayermap".equals(tag)) {
            if (TypeUtil.isInstance(extra, MultiMapInfos.class.getName())) {
                MultiMapInfos multiMapInfos = (MultiMapInfos) extra;
                // Names are assigned to the MultiMapInfos carried in extra.
                MapNameUtils.assignTemporaryNames(multiMapInfos);
            }
        } else if
        ("CALCED_dusterremind".equals(tag)) {
            if (TypeUtil.isInstance(extra, DusterRemind.class.getName())) {
                DusterRemind DRemind = (DusterRemind) extra;
                if (DRemind != null && DRemind.getEnable() == 1) {
                }
            }
        } else if
        ("CALCED_error".equals(tag)) {
            if (TypeUtil.isInstance(extra, DeviceError.class.getName())) {
                DeviceError mDeviceError = (DeviceError) extra;
            }
        } else if
        ("CALCED_speed".equals(tag)) {
            if (TypeUtil.isInstance(extra, DeviceError.class.getName())) {
                LogPrinter.print(LOG_TAG, "onDataReceived: ");
            }
        } else if
        ("CALCED_sched".equals(tag)) {
            if (TypeUtil.isInstance(extra, DeviceError.class.getName())) {
                LogPrinter.print(LOG_TAG, "onDataReceived: ");
            }
        } else if
        ("CALCED_autoempty".equals(tag)) {

            if (TypeUtil.isInstance(extra, AutoEmpty.class.getName())) {
                AutoEmpty autoEmpty = (AutoEmpty) extra;
                // Same handling as the getAutoEmpty reply in syncRobotState.
                handleAutoEmpty(autoEmpty);
            }

        }
    }

    @Override
    public void setAutoMode(final boolean b)
    {
        // With no network the charge command is not sent.
        if (!NetworkUtil.isConnected(view.getContext()))
        {
            ToastUtil2.showToast(view.getContext(), MultiLangBuilder.getLoader().getString("hint_network_error"));
            return;
        }

        view.setHintVisible(true, true);
        Charge mCharge = new Charge();
        // true sends "go" and false sends "stop" as the charge action.
        mCharge.setAct(b ? "go" : "stop");


        robotProtocol.charge(mCharge, new ResultCallback<Object>()
        {
            @Override
            public void onSuccess(Object data)
            {
                view.setHintVisible(false, true);
            }

            @Override
            public void onFail(int i, String s)
            {
                view.setHintVisible(false, true);
                // The two failure checks are independent: 10004 and 30000 show
                // hint_timeout_upload, 30007 shows the lang_200521_105839_4ZV9 string, and other
                // codes only hide the hint.
                if (10004 == i || 30000 == i)
                {
                    view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }
                if (30007 == i)
                {
                    view.showToast(MultiLangBuilder.getLoader().getString("lang_200521_105839_4ZV9"));
                }

            }
        });
    }

    @Override
    public void startOta(final OtaUpdateManager ota)
    {


        // Storing the manager and re-enabling OTA before the request means needsOtaUpdate consults
        // this manager on later state-machine passes.
        this.otaModule = ota;
        this.otaEnabled = true;
        robotProtocol.getOta(new ResultCallback<OTA>()
        {
            @Override
            public void onSuccess(OTA data)
            {
                // An upgrade already in progress is handed to the manager as is and no version
                // check runs.
                if (OtaUpdateManager.isOtaUpgrading(data))
                {
                    ota.handleOtaStatus(data);
                } else
                {
                    // The firmware version comes from the cached response header, not from the OTA
                    // reply; it feeds both the new-version check and the stored-version
                    // comparison.
                    RespHeader header = (RespHeader) robotProtocol.getProtocolHandler().getCache().get("CALCED_resp_header");
                    checkOtaVersion(ota, header.getFwVer());
                    saveRobotVersion(header.getFwVer());
                }
            }

            @Override
            public void onFail(int i, String s)
            {

                // A failed OTA query clears otaEnabled, restarts the view and re-runs startClean,
                // so the flow is not held in the OTA step.
                otaEnabled = false;
                view.restart();
                RobotControlPresenter.this.startClean();
            }
        });
    }


    @Override
    public void sendCommand(String action, String extra, String... params)
    {
        // With no network nothing is sent; an unknown action, or "start" with an unknown extra, is
        // also ignored.
        if (!NetworkUtil.isConnected(view.getContext()))
        {
            ToastUtil2.showToast(view.getContext(), MultiLangBuilder.getLoader().getString("hint_network_error"));
            return;
        }
        if ("pause".equals(action))
        {
            setCleanPaused(true);
        } else if
        ("resume".equals(action)) {
            setCleanPaused(false);
        } else if
        ("stop".equals(action)) {
            stopClean3();
        } else if
        ("start".equals(action)) {
            if ("auto".equals(extra))
            {
                // The auto start takes an optional first parameter and passes null when params is
                // null or empty.
                startAutoClean(params!=null&&params.length>0?params[0]:null);
            } else if
            ("customArea".equals(extra)) {
                // The area starts need two parameters: the area string, and a count that
                // Integer.valueOf must parse. For example, ("start", "customArea", "a1", "2")
                // calls startCustomAreaClean("a1", 2). A missing second parameter or non-numeric
                // count throws before any request is sent.
                startCustomAreaClean(params[0], Integer.valueOf(params[1]));
            } else if
            ("spotArea".equals(extra)) {
                startSpotClean(params[0], Integer.valueOf(params[1]));
            }
        }
    }


    @Override
    public void stopClean()
    {
        // After this, onCommand no longer receives pushed updates for this presenter.
        this.robotProtocol.unregisterListener(this);
    }

    @Override
    public void pauseClean(final CommandCallback cb)
    {
        // With no network the callback fails at once without sending any request.
        if (!NetworkUtil.isConnected(view.getContext()))
        {
            ToastUtil2.showToast(view.getContext(), MultiLangBuilder.getLoader().getString("hint_network_error"));
            cb.onFailure();
            return;
        }

        // Joins three parallel requests into one callback: each success decrements the counter and
        // the third success reports onSuccess. The first failure sets it to -1 and reports
        // onFailure once. Trace: success 3→2, failure → -1 with onFailure, success -1→-2 with no
        // call. A one-element array is used because the anonymous callbacks can only capture
        // effectively final locals.
        final int[] pending = {3};
        robotProtocol.getBreakPoint(new ResultCallback<BreakPoint>()
        {
            @Override
            public void onSuccess(BreakPoint breakPoint)
            {
                if (--pending[0] == 0) cb.onSuccess();
            }

            @Override
            public void onFail(int i, String s)
            {
                // The pending check keeps a second failure from reporting again, since the counter
                // is already -1 or lower.
                if (pending[0] > 0) { pending[0] = -1; cb.onFailure(); }
            }
        });

        robotProtocol.getBlock(new ResultCallback<Block>()
        {
            @Override
            public void onSuccess(Block block)
            {
                if (--pending[0] == 0) cb.onSuccess();
            }

            @Override
            public void onFail(int i, String s)
            {
                if (pending[0] > 0) { pending[0] = -1; cb.onFailure(); }
            }
        });

        robotProtocol.getCleanSequence(new Mid(), new ResultCallback<CleanSequence>()
        {
            @Override
            public void onSuccess(CleanSequence cleanSequence)
            {
                if (--pending[0] == 0) cb.onSuccess();
            }

            @Override
            public void onFail(int i, String s)
            {
                if (pending[0] > 0) { pending[0] = -1; cb.onFailure(); }
            }
        });
    }


    @Override
    public void returnToCharge(final CommandCallback cb)
    {

        // Reports failure at once when offline; otherwise the schedule request's outcome is passed
        // straight to the callback.
        if (!NetworkUtil.isConnected(view.getContext()))
        {
            ToastUtil2.showToast(view.getContext(), MultiLangBuilder.getLoader().getString("hint_network_error"));
            cb.onFailure();
            return;
        }


        robotProtocol.getSched(new ResultCallback<ArrayList<Sched>>()
        {
            @Override
            public void onSuccess(ArrayList<Sched> data)
            {
                cb.onSuccess();
            }

            @Override
            public void onFail(int i, String s)
            {
                cb.onFailure();
            }
        });
    }


    @Override
    public void locateRobot(final CommandCallback cb)
    {
        if (!NetworkUtil.isConnected(view.getContext()))
        {
            ToastUtil2.showToast(view.getContext(), MultiLangBuilder.getLoader().getString("hint_network_error"));
            cb.onFailure();
            return;
        }

        // The callback's outcome mirrors the speed request; the reply is not read.
        robotProtocol.getSpeed(new ResultCallback<Speed>()
        {
            @Override
            public void onSuccess(Speed speed)
            {
                cb.onSuccess();
            }

            @Override
            public void onFail(int i, String s)
            {
                cb.onFailure();
            }
        });

    }

    @Override
    public void setBoostMode(final CommandCallback cb)
    {

        if (!NetworkUtil.isConnected(view.getContext()))
        {
            ToastUtil2.showToast(view.getContext(), MultiLangBuilder.getLoader().getString("hint_network_error"));
            cb.onFailure();
            return;
        }


        // The callback's outcome mirrors the voice request; the reply is not read.
        robotProtocol.getVoice(new ResultCallback<Voice>()
        {
            @Override
            public void onSuccess(Voice voice)
            {
                cb.onSuccess();
            }

            @Override
            public void onFail(int i, String s)
            {
                cb.onFailure();

            }
        });
    }


    @Override
    public void setWaterLevel(final CommandCallback cb)
    {
        if (!NetworkUtil.isConnected(view.getContext()))
        {
            ToastUtil2.showToast(view.getContext(), MultiLangBuilder.getLoader().getString("hint_network_error"));
            cb.onFailure();
            return;
        }

        // The callback's outcome mirrors the water-info request; the reply is not read.
        robotProtocol.getWaterInfo(new ResultCallback<WaterInfo>()
        {
            @Override
            public void onSuccess(WaterInfo waterInfo)
            {
                cb.onSuccess();
            }

            @Override
            public void onFail(int i, String s)
            {
                cb.onFailure();

            }
        });

    }


    @Override
    public void resetState()
    {

        // Leads to the full bulk fetch through fetchAdvancedMode and then syncRobotState.
        this.fetchAdvancedMode();
    }


    @Override
    public boolean isFeatureSupported()
    {
        // Fixed false, which makes the guide-check step of advanceViewState always pass on to
        // loading.
        return false;
    }

    /**
     * Fixed true in this class.
     */
    @Override
    public boolean isWaterSupported()
    {
        return true;
    }


    @Override
    public void refreshState()
    {

        // Offline, a toast is shown and neither the state machine nor any request runs.
        if (!NetworkUtil.isConnected(view.getContext()))
        {
            ToastUtil2.showToast(view.getContext(), MultiLangBuilder.getLoader().getString("hint_network_error"));
            return;
        }
        // Advances the state machine first on whatever is already cached, then re-fetches a
        // smaller set than syncRobotState. Here only the clean-info success re-runs startClean;
        // the map-state reply is ignored and a clean-info failure does not change the clean mode.
        this.startClean();

        robotProtocol.getRelocationState(new ResultCallback<RelocationState>()
        {
            @Override
            public void onSuccess(RelocationState relocationState)
            {
            }

            @Override
            public void onFail(int i, String s)
            {
            }
        });


        robotProtocol.getBreakPointStatus(new ResultCallback<BreakPointStatus>()
        {
            @Override
            public void onSuccess(BreakPointStatus breakPointStatus)
            {
            }

            @Override
            public void onFail(int i, String s)
            {
            }
        });

        robotProtocol.getLastTimeStats(new ResultCallback<LastTimeStats>()
        {
            @Override
            public void onSuccess(LastTimeStats lastTimeStats)
            {
                SharedPrefsUtils.getInstance(
                        view.getContext(),
                        robotProtocol.getRobotInfo().did
                ).putBoolean("LastTimeStats", true);
            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
                SharedPrefsUtils.getInstance(
                        view.getContext(),
                        robotProtocol.getRobotInfo().did
                ).putBoolean("LastTimeStats", false);
            }
        });

        // Requested again so the map-state entry read by hasMapState can be refreshed; a change is
        // seen through onCommand, not through this reply.
        robotProtocol.getMapState(new ResultCallback<MapState>()
        {
            @Override
            public void onSuccess(MapState mapState)
            {
            }

            @Override
            public void onFail(int i, String s)
            {
            }
        });

        robotProtocol.getCleanInfo(new ResultCallback<CleanInfo>()
        {
            @Override
            public void onSuccess(CleanInfo cleanInfo)
            {
                Logger.e(LOG_TAG, new Gson().toJson(cleanInfo));
                RobotControlPresenter.this.startClean();
            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });


        robotProtocol.getChargeState(new ResultCallback<ChargeState>()
        {
            @Override
            public void onSuccess(ChargeState chargeState)
            {
            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });


        robotProtocol.getSleep(new ResultCallback<Sleep>()
        {
            @Override
            public void onSuccess(Sleep sleep)
            {
            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });


        // Same per-model life-span request as in syncRobotState.
        syncLifeSpans();


        robotProtocol.getSched(new ResultCallback<ArrayList<Sched>>()
        {
            @Override
            public void onSuccess(ArrayList<Sched> scheds)
            {
            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });


        robotProtocol.getError(new ResultCallback<DeviceError>()
        {
            @Override
            public void onSuccess(DeviceError deviceError)
            {
                Logger.e(LOG_TAG, new Gson().toJson(deviceError));
            }

            @Override
            public void onFail(int i, String s)
            {
                Logger.e(LOG_TAG, "error " + i + " " + s);
            }
        });


        robotProtocol.getSpeed(new ResultCallback<Speed>()
        {
            @Override
            public void onSuccess(Speed speed)
            {
                Logger.e(LOG_TAG, new Gson().toJson(speed));
            }

            @Override
            public void onFail(int i, String s)
            {
                LogPrinter.print(LOG_TAG, "onFail: ");
            }
        });


        robotProtocol.getVoice(new ResultCallback<Voice>()
        {
            @Override
            public void onSuccess(Voice voice)
            {
                Logger.e(LOG_TAG, new Gson().toJson(voice));
            }

            @Override
            public void onFail(int i, String s)
            {

            }
        });


        robotProtocol.getVolume(new ResultCallback<Volume>()
        {
            @Override
            public void onSuccess(Volume volume)
            {
                Logger.e(LOG_TAG, new Gson().toJson(volume));
            }

            @Override
            public void onFail(int i, String s)
            {

            }
        });

    }

    @Override
    public void sync()
    {
        Logger.e(LOG_TAG, " refreshAllMap　started");
        // After a map refresh, with either outcome, startClean runs and onMapDataChanged is sent
        // if a map callback is set. On success the clean info, robot position, areas, virtual
        // walls and mop-forbid areas are then queried in parallel.
        mapProtocol.queryRefreshMap(new ResultCallback()
        {
            @Override
            public void onSuccess(Object o)
            {
                Logger.e(LOG_TAG, " refresh map success");
                startClean();
                if (mapProtocol.getMapCallback() != null) {
                    mapProtocol.getMapCallback().onMapDataChanged();
                }
                robotProtocol.getCleanInfo(new ResultCallback<CleanInfo>() {
                    @Override
                    public void onSuccess(CleanInfo data) {
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });

                mapProtocol.queryCurrentPos(new ResultCallback<Pos>() {
                    @Override
                    public void onSuccess(Pos pos) {
                        Logger.e(LOG_TAG, " refresh map position");
                        if (mapProtocol.getMapCallback() != null) {
                            mapProtocol.getMapCallback().onDeebotPosChanged();
                            mapProtocol.getMapCallback().onChargePosChanged();
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {

                    }
                });



                mapProtocol.queryCurrentAreas(new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        Logger.e(LOG_TAG, " refresh area success");
                        if (mapProtocol.getMapCallback() != null) {
                            mapProtocol.getMapCallback().onAreasChanged();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Areas, virtual walls and mop-forbid areas notify the map callback on
                        // failure as well as success, so the view redraws from whatever the map
                        // protocol holds either way.
                        if (mapProtocol.getMapCallback() != null) {
                            mapProtocol.getMapCallback().onAreasChanged();
                        }
                    }
                });


                mapProtocol.queryCurrentVwalls(new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        Logger.e(LOG_TAG, " refresh map vwall success");
                        if (mapProtocol.getMapCallback() != null) {
                            mapProtocol.getMapCallback().onVwallChanged();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (mapProtocol.getMapCallback() != null) {
                            mapProtocol.getMapCallback().onVwallChanged();
                        }
                    }
                });

                mapProtocol.queryCurrentMopForbidAreas(new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        Logger.e(LOG_TAG, " refresh map vwall success");
                        if (mapProtocol.getMapCallback() != null) {
                            mapProtocol.getMapCallback().onMopForbidAreaChanged();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (mapProtocol.getMapCallback() != null) {
                            mapProtocol.getMapCallback().onMopForbidAreaChanged();
                        }
                    }
                });

            }

            @Override
            public void onFail(int i, String s) {
                // A failed refresh still re-runs startClean and notifies the map callback, so the
                // view does not wait on the map for its next state step.
                Logger.e(LOG_TAG, " refresh map failed" + "code=" + i + " msg=" + s);
                startClean();
                if (mapProtocol.getMapCallback() != null) {
                    mapProtocol.getMapCallback().onMapDataChanged();
                }
            }
        });
    }


    @Override
    public void setCleanMode(final CommandCallback cb)
    {
        // Offline, the callback fails without a request; otherwise the last-time-stats outcome is
        // passed to it.
        if (!NetworkUtil.isConnected(view.getContext()))
        {
            ToastUtil2.showToast(view.getContext(), MultiLangBuilder.getLoader().getString("hint_network_error"));
            cb.onFailure();
            return;
        }

        robotProtocol.getLastTimeStats(new ResultCallback<LastTimeStats>()
        {
            @Override
            public void onSuccess(LastTimeStats lastTimeStats)
            {
                cb.onSuccess();
            }

            @Override
            public void onFail(int i, String s)
            {
                cb.onFailure();
            }
        });
    }


    @Override
    public void setMapName(final String mapName)
    {

        // With no network the request is not sent.
        if (!NetworkUtil.isConnected(view.getContext()))
        {
            ToastUtil2.showToast(view.getContext(), MultiLangBuilder.getLoader().getString("hint_network_error"));
            return;
        }


        PlaySound playSound = new PlaySound();
        // The name must parse as an integer, because Integer.valueOf turns it into the sound id; a
        // non-numeric string throws before playSound is called.
        playSound.setSid(Integer.valueOf(mapName));
        robotProtocol.playSound(playSound, new ResultCallback<PlaySound>()
        {
            @Override
            public void onSuccess(PlaySound playSound)
            {

            }

            @Override
            public void onFail(int i, String s)
            {
                // Only the hint_timeout_upload toast reacts to the reply; success and other
                // failure codes show nothing.
                if (10004 == i || 30000 == i)
                {
                    view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }
            }
        });
    }


    @Override
    public void setTrainingStatus(TrainingMapDoneStatus status, final CommandCallback cb)
    {
        // The training-map status is sent as given, and the reply's outcome goes to the callback.
        robotProtocol.setTrainingMapDoneStatus(status, new ResultCallback<TrainingMapDoneStatus>() {
            @Override
            public void onSuccess(TrainingMapDoneStatus result) {
                cb.onSuccess();
            }

            @Override
            public void onFail(int i, String s) {
                cb.onFailure();

            }
        });

    }

    @Override
    public void setSchedule(final CommandCallback cb)
    {
        // Triggers an auto empty; the callback passed in is not invoked on either outcome, and a
        // later auto-empty status reaches the view only through onCommand.
        this.robotProtocol.triggerAutoEmpty(new ResultCallback<AutoEmpty>() {

            @Override
            public void onSuccess(AutoEmpty result) {

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    public void cancelClean()
    {
        // Builds a relocation state with mode "manu" and sends it; both outcomes are ignored.
        RelocationState relocationState = new RelocationState();
        relocationState.setMode("manu");

        this.robotProtocol.setRelocationState(relocationState, new ResultCallback<RelocationState>() {
            @Override
            public void onSuccess(RelocationState result) {

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }


    @Override
    public String[] getListenerKeys() {
        return null;
    }

}
