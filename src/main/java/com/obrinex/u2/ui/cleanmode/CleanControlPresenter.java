/*
 * Turns UI requests into cleaning, charging and sound commands sent through EcoProtocol, and
 * reacts in onCommand to three cache keys: CALCED_cleaninfo, CALCED_evt and CALCED_mqtt_online.
 * The constructor registers the presenter as the protocol's listener, and release is the only
 * place that removes it. start sends one read request per robot data type and then marks the
 * presenter initialized; after that, an MQTT reconnect runs start again. The clean-info reply,
 * pause and loadData all lead to syncViewState, which moves the view from INIT through GUIDE and
 * LOADING to READY. Command failures show toasts, and most read failures are only logged.
 */
package com.obrinex.u2.ui.cleanmode;

import logging.Logger;

import android.text.TextUtils;

import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.u2.common.frameworkv1.ControllerBase;
import com.obrinex.u2.common.frameworkv1.ControllerState;
import com.obrinex.u2.common.frameworkv1.RobotCommandView;
import com.obrinex.u2.common.frameworkv1.ViewLifecycle;
import com.obrinex.u2.module.guide.robot.RobotGuide;
import com.obrinex.u2.util.TypeUtil;
import com.obrinex.robotdata.ResultCallback;
import com.obrinex.u2.robotdata.ecoprotocol.EcoProtocol;
import com.obrinex.u2.robotdata.ecoprotocol.data.Block;
import com.obrinex.u2.robotdata.ecoprotocol.data.Charge;
import com.obrinex.u2.robotdata.ecoprotocol.data.Clean;
import com.obrinex.u2.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.u2.robotdata.ecoprotocol.data.Event;
import com.obrinex.u2.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.u2.robotdata.ecoprotocol.data.MagneticVW;
import com.obrinex.u2.robotdata.ecoprotocol.data.PlaySound;
import com.obrinex.u2.robotdata.ecoprotocol.data.Sched;
import com.obrinex.u2.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.u2.robotdata.ecoprotocol.data.WaterInfo;

import java.util.ArrayList;

public class CleanControlPresenter extends ControllerBase {
    private static final String TAG = "p";
    /**
     * Set at the end of start(), after every request has been sent. Until then, a reconnect seen
     * in onCommand does not call start.
     */
    protected boolean initialized = false;
    protected EcoProtocol protocol;
    protected RobotCommandView view;
    protected boolean isOverseas = false;
    /**
     * Non-null only when the view also implements ViewLifecycle. When it is null, the readiness
     * guards in setCharging and showDialog are skipped and the auto-pause check in onCommand does
     * nothing.
     */
    protected ViewLifecycle frameworkView;

    public CleanControlPresenter(EcoProtocol robotDevice, RobotCommandView view) {
        super(robotDevice);
        this.protocol = robotDevice;
        this.view = view;
        if (view instanceof ViewLifecycle) {
            this.frameworkView = (ViewLifecycle) view;
        }
        // A null country counts as overseas too, because the literal is on the left of equals.
        isOverseas = !"CN".equals(RobotBaseManager.getInstance().getCountry());
        robotDevice.registerListener(this);

    }

    @Override
    public void handleCommand(String command) {
        // For idle, the charge state is requested again. The reply is dropped here, and a failure
        // is only logged.
        if ("idle".equals(command)) {
            protocol.getChargeState(new ResultCallback<ChargeState>() {
                @Override
                public void onSuccess(ChargeState chargeState) {
                }

                @Override
                public void onFail(int errno, String error) {
                    Logger.error(TAG, "error " + errno + " " + error);
                }
            });
        } else if ("goCharging".equals(command)) {
            // For goCharging nothing is sent to the robot. The charging flag on the ChargeState
            // held under CALCED_chargestate is set to 0, and a missing entry is skipped.
            ChargeState chargeState = (ChargeState) this.protocol.getCache().get("CALCED_chargestate");
            if (chargeState != null) {
                chargeState.setIsCharging(0);
            }
        }
    }

    @Override
    public void onCommand(int type, String key, Object data, Object object) {
        if ("CALCED_cleaninfo".equals(key)) {
            Logger.info(TAG, "---- cleanInfo view state " + view.getRobotState());
            // A view still in WAITING moves to READY as soon as clean info arrives while the clean
            // state is clean, in any letter case.
            if (view.getRobotState() == ControllerState.WAITING && "clean".equalsIgnoreCase(getCleanState())) {
                view.setWorkMode(ControllerState.READY);
            }

            // Reads through the inherited robot field rather than protocol. onDestroy2 is called
            // only for an auto clean whose motion state is exactly pause.
            if (TypeUtil.isType(robot.getCache().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                CleanInfo cleanInfo = (CleanInfo) robot.getCache().get("CALCED_cleaninfo");
                if ("clean".equalsIgnoreCase(getCleanState()) && cleanInfo.getCleanState() != null) {
                    if ("auto".equals(cleanInfo.getCleanState().getType())) {
                        if (frameworkView != null && "pause".equals(cleanInfo.getCleanState().getMotionState())) {
                            frameworkView.onDestroy2();
                        }
                    }
                }
            }

        } else if ("CALCED_evt".equals(key)) {
            if (TypeUtil.isType(protocol.getCache().get("CALCED_evt"), Event.class.getName())) {
                Event event = (Event) protocol.getCache().get("CALCED_evt");
                // An Event with a null code leaves the progress value unchanged.
                if (event != null && event.getCode() != null) {
                    view.setProgressValue(event.getCode());
                }
            }
        } else if ("CALCED_mqtt_online".equals(key)) {
            // WaterYieldDevice's MQ listener writes "connected" under this key. Any other value is
            // ignored, and so is a connect that comes before the first start.
            String onlineString = (String) protocol.getCache().get("CALCED_mqtt_online");
            Logger.info(TAG, "MQTT protManager " + onlineString + " " + initialized);
            if ("connected".equals(onlineString)) {
                if (initialized) {
                    // start is synchronized, so reconnects that arrive close together run their
                    // full request sets one after another.
                    start();
                }
            }
        }
    }

    @Override
    public void setCharging(boolean isBack) {
        // A lifecycle view that is not ready gets the network-error toast, and no command is sent.
        if (frameworkView != null && !frameworkView.isReady()) {
            view.showToast(MultiLangBuilder.getLoader().getString("hint_network_error"));
            return;
        }
        Charge object = new Charge();
        // isBack true sends act go, and false sends act stop.
        String act = isBack ? "go" : "stop";
        object.setAct(act);
        protocol.sendCharge(object, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFail(int errno, String error) {
                // Only three codes reach the user: 10004 and 30000 share the timeout toast, and
                // 30007 shows the already-charging toast. Every other failure is silent.
                if (10004 == errno || 30000 == errno) {
                    view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                } else if (30007 == errno) {
                    view.showToast(MultiLangBuilder.getLoader().getString("hint_already_charging"));
                }
            }
        });
    }

    @Override
    public void showDialog(String type, String command, String... params) {
        if (frameworkView != null && !frameworkView.isReady()) {
            view.showToast(MultiLangBuilder.getLoader().getString("hint_network_error"));
            return;
        }

        // Types other than start, pause, resume and stop send nothing. The command argument is
        // read only by start, and params is never read.
        if ("start".equals(type)) {
            startClean(command);

        } else if ("pause".equals(type)) {
            pauseOrResumeClean(true);

        } else if ("resume".equals(type)) {
            pauseOrResumeClean(false);

        } else if ("stop".equals(type)) {
            stopClean();
        }
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public int getDefaultLayer() {
        // TopStatusPresenter checks for layer 1 and skips status updates while the view is in
        // GUIDE.
        return 1;
    }

    @Override
    public synchronized void start() {
        Logger.info(TAG, "init cmd");
        protocol.getCleanInfo(new ResultCallback<CleanInfo>() {
            @Override
            public void onSuccess(CleanInfo cleanInfo) {
                // Sent only after clean info succeeds. Both its result and its failure are
                // ignored.
                protocol.getMagneticVW(new ResultCallback<MagneticVW>() {
                    @Override
                    public void onSuccess(MagneticVW cmdData) {
                    }

                    @Override
                    public void onFail(int error, String desc) {
                    }
                });
                // Moves the view state forward. In LOADING this needs clean info to be present.
                loadData();
            }

            @Override
            public void onFail(int errno, String error) {
                // Codes 10004 and 30000 end the task on the view. Other failures are only logged.
                if (errno == 10004 || errno == 30000) {
                    view.finishTask();
                }
                Logger.error(TAG, "clean info error " + errno + " " + error);
            }
        });

        protocol.getBattery(new ResultCallback<Battery>() {
            @Override
            public void onSuccess(Battery obj) {
            }

            @Override
            public void onFail(int errno, String error) {
                Logger.error(TAG, "battery error " + errno + " " + error);
            }
        });

        protocol.getChargeState(new ResultCallback<ChargeState>() {
            @Override
            public void onSuccess(ChargeState chargeState) {
            }

            @Override
            public void onFail(int errno, String error) {
                Logger.error(TAG, "charge state error " + errno + " " + error);
            }
        });

        protocol.getStatistics(new ResultCallback<StatisticsData>() {
            @Override
            public void onSuccess(StatisticsData object) {
            }

            @Override
            public void onFail(int errno, String error) {
                Logger.error(TAG, "statistics data error " + errno + " " + error);
            }
        });

        protocol.getWaterInfo(new ResultCallback<WaterInfo>() {
            @Override
            public void onSuccess(WaterInfo object) {
            }

            @Override
            public void onFail(int errno, String error) {
                Logger.error(TAG, "water info error " + errno + " " + error);
            }
        });

        protocol.getBlock(new ResultCallback<Block>() {
            @Override
            public void onSuccess(Block object) {
            }

            @Override
            public void onFail(int errno, String error) {
                Logger.error(TAG, "block error " + errno + " " + error);
            }
        });

        protocol.getDeviceErrors(new ResultCallback<DeviceError>() {
            @Override
            public void onSuccess(DeviceError error) {
            }

            @Override
            public void onFail(int errno, String error) {
                Logger.error(TAG, "device errors error " + errno + " " + error);
            }
        });

        protocol.getSleep(new ResultCallback<Sleep>() {
            @Override
            public void onSuccess(Sleep object) {
            }

            @Override
            public void onFail(int errno, String error) {
                Logger.error(TAG, "sleep error " + errno + " " + error);
            }
        });

        protocol.getSchedules(new ResultCallback<ArrayList<Sched>>() {
            @Override
            public void onSuccess(ArrayList<Sched> object) {
            }

            @Override
            public void onFail(int errno, String error) {
                Logger.error(TAG, "sched error " + errno + " " + error);
            }
        });

        // pause requests the same three components.
        String[] components = {"brush", "sideBrush", "heap"};
        protocol.getLifeSpans(components, new ResultCallback<ArrayList<LifeSpan>>() {
            @Override
            public void onSuccess(ArrayList<LifeSpan> object) {
            }

            @Override
            public void onFail(int errno, String error) {
                Logger.error(TAG, "life span error " + errno + " " + error);
            }
        });

        // Set right after sending, not after the replies, so a reconnect that arrives while
        // replies are pending still runs start.
        initialized = true;
    }

    @Override
    public void pause() {
        // The view state is synced once from the data already held, and again when fresh clean
        // info arrives.
        loadData();

        // Re-requests clean info, charge state, statistics, sleep, life spans, schedules and
        // device errors. Battery, water info, block and MagneticVW are not fetched here.
        protocol.getCleanInfo(new ResultCallback<CleanInfo>() {
            @Override
            public void onSuccess(CleanInfo cleanInfo) {
                loadData();
            }

            @Override
            public void onFail(int errno, String error) {
                if (errno == 10004 || errno == 30000) {
                    view.finishTask();
                }
                Logger.error(TAG, "clean info error " + errno + " " + error);
            }
        });

        protocol.getChargeState(new ResultCallback<ChargeState>() {
            @Override
            public void onSuccess(ChargeState chargeState) {
            }

            @Override
            public void onFail(int errno, String error) {
                Logger.error(TAG, "charge state error " + errno + " " + error);
            }
        });

        protocol.getStatistics(new ResultCallback<StatisticsData>() {
            @Override
            public void onSuccess(StatisticsData object) {
            }

            @Override
            public void onFail(int errno, String error) {
                Logger.error(TAG, "statistics data error " + errno + " " + error);
            }
        });

        protocol.getSleep(new ResultCallback<Sleep>() {
            @Override
            public void onSuccess(Sleep object) {
            }

            @Override
            public void onFail(int errno, String error) {
                Logger.error(TAG, "sleep error " + errno + " " + error);
            }
        });

        String[] components = {"brush", "sideBrush", "heap"};
        protocol.getLifeSpans(components, new ResultCallback<ArrayList<LifeSpan>>() {
            @Override
            public void onSuccess(ArrayList<LifeSpan> object) {
            }

            @Override
            public void onFail(int errno, String error) {
                Logger.error(TAG, "life span error " + errno + " " + error);
            }
        });

        protocol.getSchedules(new ResultCallback<ArrayList<Sched>>() {
            @Override
            public void onSuccess(ArrayList<Sched> object) {
            }

            @Override
            public void onFail(int errno, String error) {
                Logger.error(TAG, "sched error " + errno + " " + error);
            }
        });

        protocol.getDeviceErrors(new ResultCallback<DeviceError>() {
            @Override
            public void onSuccess(DeviceError error) {
            }

            @Override
            public void onFail(int errno, String error) {
                Logger.error(TAG, "device errors error " + errno + " " + error);
            }
        });
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
        // Removes the listener registered in the constructor. stop is empty, so this is the only
        // teardown step.
        protocol.unregisterListener(this);
    }

    @Override
    public void sendCommand(String data) {
        PlaySound playSound = new PlaySound();
        // data must be a decimal integer string. Null or any other text makes Integer.valueOf
        // throw NumberFormatException before anything is sent.
        playSound.setSid(Integer.valueOf(data));
        protocol.sendPlaySound(playSound, new ResultCallback<PlaySound>() {
            @Override
            public void onSuccess(PlaySound playSound) {
            }

            @Override
            public void onFail(int errno, String error) {
                if (10004 == errno || 30000 == errno) {
                    view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }
            }
        });
    }

    @Override
    public void refresh() {
    }

    @Override
    public String[] getListenerKeys() {
        return null;
    }

    @Override
    public void loadData() {
        // Does nothing while the view is in the background; a later loadData call has to catch up.
        if (view.isForeground()) {
            boolean isNeedRefresh = true;
            // true lets the outermost syncViewState call refresh the view after its nested state
            // changes.
            syncViewState(isNeedRefresh);
        }
    }

    protected boolean hasCleanInfo() {
        // The rest of the class reads protocol.getCache(), but this checks the device's command
        // channel for a CleanInfo under CALCED_cleaninfo.
        return TypeUtil.isType(protocol.getRobotDevice().getCommandChannel().get("CALCED_cleaninfo"), CleanInfo.class.getName());
    }

    protected boolean isSpecialCleanEnabled() {
        // Because this returns false, the RELOCATION branch of syncViewState always goes straight
        // to READY here.
        return false;
    }

    public void pauseOrResumeClean(boolean isPause) {
        Clean object = new Clean();
        // isPause true sends act pause, and false sends act resume. Nothing checks the current
        // clean state first.
        String act = isPause ? "pause" : "resume";
        object.setAct(act);
        protocol.sendClean(object, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFail(int errno, String error) {
                if (10004 == errno || 30000 == errno) {
                    view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }
            }
        });
    }

    protected void setDefaultSpotContent(Clean obj) {
        if (obj != null) {
            // Only the spot path in startClean calls this. A null Clean is ignored.
            obj.setContent("0,0");
        }
    }

    protected void startClean(String command) {
        // A null or empty type sends nothing and gives no feedback.
        if (TextUtils.isEmpty(command)) {
            return;
        }
        Clean object = new Clean();
        object.setAct("start");
        // The command string is used as the clean type exactly as given; only spot also sets
        // content.
        object.setType(command);
        if ("spot".equals(command)) {
            setDefaultSpotContent(object);
        }
        protocol.sendClean(object, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFail(int errno, String error) {
                if (10004 == errno || 30000 == errno) {
                    view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }
            }
        });
    }

    public void stopClean() {
        Clean object = new Clean();
        object.setAct("stop");
        protocol.sendClean(object, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFail(int errno, String error) {
                if (10004 == errno || 30000 == errno) {
                    view.showToast(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                }
            }
        });
    }

    // Moves the view on from init through guide and loading to the ready state.
    protected void syncViewState(boolean isFlush) {
        // Example with isFlush true, clean info present and no guide pending. INIT sets GUIDE and
        // recurses with false, then GUIDE sets LOADING and recurses with false. LOADING sets READY
        // and refreshes, and back in INIT, isFlush refreshes once more, so the view refreshes
        // twice.
        if (view.getRobotState() == ControllerState.INIT) {
            view.setWorkMode(ControllerState.GUIDE);
            syncViewState(false);
            if (isFlush) {
                view.refresh();
            }
        } else if (view.getRobotState() == ControllerState.GUIDE) {
            // When isSupported() holds and RobotGuide.getSpController returns false for this
            // robot's nickname, the view is paused and stays in GUIDE until a later sync.
            if (isSupported() && !RobotGuide.getSpController(view.getContext(), protocol.getRobotModel().nickname)) {
                view.pauseAll();
            } else {
                view.setWorkMode(ControllerState.LOADING);
                syncViewState(false);
                if (isFlush) {
                    view.refresh();
                }
            }
        } else if (view.getRobotState() == ControllerState.LOADING) {
            // Without clean info the view stays in LOADING, and a later loadData call tries again.
            if (hasCleanInfo()) {
                view.setWorkMode(ControllerState.READY);
                view.refresh();
            }
        } else if (view.getRobotState() == ControllerState.RELOCATION) {
            if (isSpecialCleanEnabled()) {
                view.startRelocation();
            } else {
                view.setWorkMode(ControllerState.READY);
                view.refresh();
            }
        }
    }
}
