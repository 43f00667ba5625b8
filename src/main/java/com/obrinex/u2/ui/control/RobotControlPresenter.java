/*
 * Presents robot cleaning controls. It turns view commands into Clean, Charge and PlaySound
 * requests on the RobotApi, and moves the view through its INIT, GUIDE, LOADING, PENDING and READY
 * states. The constructor registers the presenter as an api listener, and release unregisters it.
 * In between, onEventReceived reacts to cached keys for clean info, events and MQTT status. start
 * issues a batch of read requests and sets initialized, after which every "connected" MQTT event
 * runs start again. Failed requests are logged or shown as localized toasts, and success results
 * are not read in this class.
 */
package com.obrinex.u2.ui.control;

import android.text.TextUtils;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.u2.common.frameworkv1.BaseProtPresenter;
import com.obrinex.u2.common.frameworkv1.BottomViewContract;
import com.obrinex.u2.common.frameworkv1.CleanModeController;
import com.obrinex.u2.common.frameworkv1.ControllerState;
import com.obrinex.u2.data.ResultCallback;
import com.obrinex.u2.data.api.RobotApi;
import com.obrinex.u2.guide.robot.RobotGuideHelper;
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
import com.obrinex.u2.utils.TypeCheckUtil;

import com.obrinex.globalapp.multilang.setvalue.LanguageManager;

import java.util.ArrayList;

public class RobotControlPresenter extends BaseProtPresenter {
    private static final String TAG = "p";
    /**
     * The same object as extView when the view also implements BottomViewContract; every view
     * callback in this class goes through this field.
     */
    protected CleanModeController view;
    protected RobotApi api;
    /**
     * Null unless the view implements BottomViewContract. When it is null, sendCharge and
     * sendCommand skip their readiness check and send at once.
     */
    protected BottomViewContract extView;
    /**
     * Becomes true only at the end of start. Until then, MQTT "connected" events do not trigger a
     * new start.
     */
    protected boolean initialized = false;
    protected boolean overseas = false;

    public RobotControlPresenter(RobotApi api, CleanModeController view) {
        super(api);
        this.api = api;
        this.view = view;
        if (view instanceof BottomViewContract){
            extView = (BottomViewContract) view;
        }
        // Any country code other than "CN" counts as overseas. For example, "DE" gives true and
        // "CN" gives false; a null code also gives true, because "CN".equals(null) is false.
        overseas = !"CN".equals(LanguageManager.getInstance().getCountryInfo().getCountryCode());
        // Registration happens during construction, so events can arrive before start runs. This
        // listener must be paired with release.
        api.addListener(this);
    }

    @Override
    public void setStateText(String state) {
        // For "idle", charge state is only requested again and failures are logged. Any state
        // other than "idle" or "goCharging" does nothing.
        if ("idle".equals(state)){
            api.getChargeState(new ResultCallback<ChargeState>() {
                @Override
                public void onSuccess(ChargeState chargeState) {
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    Logger.error(TAG, "error " + errorCode + " " + msg);
                }
            });
        }else if ("goCharging".equals(state)){
            // Changes the cached charge state object in place, setting isCharging to 0 without a
            // request. If nothing is cached under that key, the step is skipped.
            ChargeState cs = (ChargeState) api.getCache().get("CALCED_chargestate");
            if (cs != null) {
                cs.setIsCharging(0);
            }
        }
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void onEventReceived(int event, String key, Object value, Object cacheResult) {
        if ("CALCED_cleaninfo".equals(key)){
            Logger.debug(TAG, "---- cleanInfo view state " + view.getState());
            // A view stuck in WAITING moves to READY as soon as clean info arrives while
            // getCleanState() reports "clean", compared without regard to case.
            if (view.getState() == ControllerState.WAITING){
                if ("clean".equalsIgnoreCase(getCleanState())){
                    view.setVirtualWallMode(ControllerState.READY);
                }
            }

            // The type check runs before the cast, so a missing or differently typed cache value
            // skips this block instead of throwing.
            if (TypeCheckUtil.isInstanceOf(protManager.getCache().get("CALCED_cleaninfo"), CleanInfo.class.getName())){
                CleanInfo in = (CleanInfo) protManager.getCache().get("CALCED_cleaninfo");
                if ("clean".equalsIgnoreCase(getCleanState())){
                    // Only an auto clean whose motion state is "pause" asks the bottom view to
                    // show its resume controls. Any other type or motion state leaves the view
                    // unchanged.
                    if (extView != null && in.getCleanState() != null && "auto".equals(in.getCleanState().getType()) && "pause".equals(in.getCleanState().getMotionState())){
                        extView.onResumeView();
                    }
                }
            }
        }else if ("CALCED_evt".equals(key)){
            if (TypeCheckUtil.isInstanceOf(api.getCache().get("CALCED_evt"), Event.class.getName())){
                Event event1 = (Event) api.getCache().get("CALCED_evt");
                if (event1 != null && event1.getCode() != null) {
                    view.setLevel(event1.getCode());
                }
            }
        }
        else if ("CALCED_mqtt_online".equals(key)){
            // A reconnect re-runs the whole start batch only after a first start has finished
            // issuing requests. Any status other than "connected" is ignored.
            String online = (String) api.getCache().get("CALCED_mqtt_online");
            Logger.debug(TAG, "MQTT protManager " + online  + " " + initialized);
            if ("connected".equals(online)){
                if (initialized){
                    start();
                }
            }
        }
    }

    @Override
    public void sendCharge(boolean isChargeCmd) {
        if (extView != null){
            // A bottom view that reports not ready stops the command with a network-error toast
            // before any request is built.
            if (!extView.isReady()) {
                view.showToast(MultiLangBuilder.getInstance().getString("hint_network_error"));
                return;
            }
        }
        Charge charge = new Charge();
        // true sends act "go" and false sends act "stop"; no other act is possible here.
        if (isChargeCmd){
            charge.setAct("go");
        }else {
            charge.setAct("stop");
        }
        api.startCharge(charge, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // Codes 10004 and 30000 show the timeout hint, and 30007 shows the
                // already-charging hint. Any other failure code gives no feedback.
                if (10004 == errorCode || 30000 == errorCode){
                    view.showToast(MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
                }else if (30007 == errorCode){
                    view.showToast(MultiLangBuilder.getInstance().getString("hint_already_charging"));
                }
            }
        });
    }

    @Override
    public void sendCommand(String command, String mode, String... extParams) {
        if (extView != null){
            if (!extView.isReady()) {
                view.showToast(MultiLangBuilder.getInstance().getString("hint_network_error"));
                return;
            }
        }
        // Commands are matched exactly and are case-sensitive. An unknown command is dropped
        // silently after the readiness check.
        if ("start".equals(command)){
            startClean(mode);
        }else if ("pause".equals(command)){
            pauseOrResume(true);
        }else if ("resume".equals(command)){
            pauseOrResume(false);
        }else if ("stop".equals(command)){
            stopClean();
        }
    }

    @Override
    public void release() {
        api.removeListener(this);
    }

    @Override
    public void pause() {

    }

    @Override
    public synchronized void start() {
        Logger.debug(TAG, "init cmd");
        api.getCleanInfo(new ResultCallback<CleanInfo>() {
            @Override
            public void onSuccess(CleanInfo cleanInfo) {
                // Magnetic wall data and initData follow only a successful clean info fetch. That
                // way advanceViewState can find clean info when it reaches LOADING.
                api.getMagneticVW(new ResultCallback<MagneticVW>() {
                    @Override
                    public void onSuccess(MagneticVW magneticVW) {
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                    }
                });
                initData();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (errorCode == 10004 || errorCode == 30000){
                    // The same two failure codes also trigger onRecharge on the view, and every
                    // failure is still logged.
                    view.onRecharge();
                }
                Logger.error(TAG, "clean info error " + errorCode + " " + msg);
            }
        });
        api.getBattery(new ResultCallback<Battery>() {
            @Override
            public void onSuccess(Battery battery) {

            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.error(TAG, "battery error " + errorCode + " " + msg);

            }
        });
        api.getChargeState(new ResultCallback<ChargeState>() {
            @Override
            public void onSuccess(ChargeState chargeState) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.error(TAG, "charge state error " + errorCode + " " + msg);
            }
        });
        api.getStats(new ResultCallback<StatisticsData>() {
            @Override
            public void onSuccess(StatisticsData statisticsData) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.error(TAG, "statistics data error " + errorCode + " " + msg);
            }
        });
        api.getWaterInfo(new ResultCallback<WaterInfo>() {
            @Override
            public void onSuccess(WaterInfo waterInfo) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.error(TAG, "water info error " + errorCode + " " + msg);
            }
        });
        api.getBlock(new ResultCallback<Block>() {
            @Override
            public void onSuccess(Block block) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.error(TAG, "block error " + errorCode + " " + msg);
            }
        });
        api.getError(new ResultCallback<DeviceError>() {
            @Override
            public void onSuccess(DeviceError error) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.error(TAG, "device errors error " + errorCode + " " + msg);
            }
        });
        api.getSleep(new ResultCallback<Sleep>() {
            @Override
            public void onSuccess(Sleep sleep) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.error(TAG, "sleep error " + errorCode + " " + msg);
            }
        });
        api.getSched(new ResultCallback<ArrayList<Sched>>() {
            @Override
            public void onSuccess(ArrayList<Sched> scheds) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.error(TAG, "sched error " + errorCode + " " + msg);
            }
        });
        // Requests lifespan only for the three parts named in this array.
        api.getLifeSpan(new String[]{"brush", "sideBrush", "heap"}, new ResultCallback<ArrayList<LifeSpan>>() {
            @Override
            public void onSuccess(ArrayList<LifeSpan> lifeSpans) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.error(TAG, "life span error " + errorCode + " " + msg);
            }
        });
        // Set after all requests have been issued, not after they finish, so a reconnect can
        // repeat the batch while earlier replies are still pending.
        initialized = true;
    }

    @Override
    public void resume() {
        // initData runs once at once with whatever is already cached, and again after fresh clean
        // info arrives. A LOADING view that had no clean info at the first call can still reach
        // READY.
        initData();
        api.getCleanInfo(new ResultCallback<CleanInfo>() {
            @Override
            public void onSuccess(CleanInfo cleanInfo) {
                initData();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (errorCode == 10004 || errorCode == 30000){
                    view.onRecharge();
                }
                Logger.error(TAG, "clean info error " + errorCode + " " + msg);
            }
        });

        // A shorter batch than start: battery, water info, block and magnetic wall data are not
        // requested on resume.
        api.getChargeState(new ResultCallback<ChargeState>() {
            @Override
            public void onSuccess(ChargeState chargeState) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.error(TAG, "charge state error " + errorCode + " " + msg);
            }
        });
        api.getStats(new ResultCallback<StatisticsData>() {
            @Override
            public void onSuccess(StatisticsData statisticsData) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.error(TAG, "statistics data error " + errorCode + " " + msg);
            }
        });

        api.getSleep(new ResultCallback<Sleep>() {
            @Override
            public void onSuccess(Sleep sleep) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.error(TAG, "sleep error " + errorCode + " " + msg);
            }
        });
        api.getLifeSpan(new String[]{"brush", "sideBrush", "heap"}, new ResultCallback<ArrayList<LifeSpan>>() {
            @Override
            public void onSuccess(ArrayList<LifeSpan> lifeSpans) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.error(TAG, "life span error " + errorCode + " " + msg);
            }
        });
        api.getSched(new ResultCallback<ArrayList<Sched>>() {
            @Override
            public void onSuccess(ArrayList<Sched> scheds) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.error(TAG, "sched error " + errorCode + " " + msg);
            }
        });
        api.getError(new ResultCallback<DeviceError>() {
            @Override
            public void onSuccess(DeviceError error) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.error(TAG, "device errors error " + errorCode + " " + msg);
            }
        });
    }

    @Override
    public void refresh() {
    }

    @Override
    public void execute(String storeId) {
        PlaySound playSound = new PlaySound();
        // Integer.valueOf throws NumberFormatException for a null or non-numeric storeId, so no
        // request is sent then. "3" becomes sid 3.
        playSound.setSid(Integer.valueOf(storeId));
        api.playSound(playSound, new ResultCallback<PlaySound>() {
            @Override
            public void onSuccess(PlaySound playSound) {

            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (10004 == errorCode || 30000 == errorCode){
                    view.showToast(MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
                }
            }
        });
    }

    @Override
    public void initData() {
        // While the view reports it is not running, no state change or refresh happens.
        if (!view.isRunning()) return;
        advanceViewState(true);
    }

    protected boolean hasCleanInfo(){
        // Reads the cache through getRobotData(), which is not the same accessor used in
        // onEventReceived.
        return TypeCheckUtil.isInstanceOf(api.getRobotData().getCache().get("CALCED_cleaninfo"), CleanInfo.class.getName());
    }

    protected boolean canResume(){
        // Always false here, so a PENDING view goes straight to READY. The method is protected, so
        // a subclass can override it.
        return false;
    }

    public void pauseOrResume(boolean isPause){
        // A pause or resume is sent as a Clean request with only its act set. No type or content
        // goes with it.
        Clean clean = new Clean();
        if (isPause){
            clean.setAct("pause");
        }else {
            clean.setAct("resume");
        }
        api.startClean(clean, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (10004 == errorCode || 30000 == errorCode) {
                    view.showToast(MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
                }
            }
        });
    }

    protected void applySpotContent(Clean clean){
        if (clean != null) {
            // Spot cleans carry the content "0,0". The method is protected, so a subclass can
            // supply other content.
            clean.setContent("0,0");
        }
    }

    protected void startClean(String mode){
        // A null or empty mode returns before anything is sent, so "start" without a mode has no
        // effect.
        if (TextUtils.isEmpty(mode)) return;
        Clean clean = new Clean();
        clean.setAct("start");
        clean.setType(mode);
        if ("spot".equals(mode)){
            applySpotContent(clean);
        }
        api.startClean(clean, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (10004 == errorCode || 30000 == errorCode){
                    view.showToast(MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
                }
            }
        });
    }

    public void stopClean(){
        // Stop shares startClean on the api and differs only in its act value.
        Clean clean = new Clean();
        clean.setAct("stop");
        api.startClean(clean, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (10004 == errorCode || 30000 == errorCode){
                    view.showToast(MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
                }
            }
        });
    }

    // Steps the view through its startup states until it reaches READY.
    protected void advanceViewState(boolean isStart){
        // Each nested call reads getState again after the mode is set. isStart is false in nested
        // calls, so only the outermost call adds a refresh. Say each setVirtualWallMode takes
        // effect, the start is INIT, no guide is due and clean info is cached. INIT sets GUIDE,
        // the nested call sets LOADING, and the next one sets READY and refreshes. While
        // unwinding, only the outermost INIT call, with isStart true, refreshes again.
        if (view.getState() == ControllerState.INIT){
            view.setVirtualWallMode(ControllerState.GUIDE);
            advanceViewState(false);
            if (isStart){
                view.refresh();
            }
        }else if (view.getState() == ControllerState.GUIDE){
            // The flow stops in GUIDE with onContinue only when shouldShowGuide() holds and the
            // controller guide is not yet enabled for this deviceId. Otherwise it moves on to
            // LOADING.
            if (shouldShowGuide() && !RobotGuideHelper.isControllerEnabled(view.getContext(), api.getDeviceInfo().deviceId)) {
                view.onContinue();
            }else {
                view.setVirtualWallMode(ControllerState.LOADING);
                advanceViewState(false);
                if (isStart){
                    view.refresh();
                }
            }
        }else if (view.getState() == ControllerState.LOADING){
            // Without cached clean info, the view stays in LOADING. A later initData call can then
            // advance it.
            if (hasCleanInfo()){
                view.setVirtualWallMode(ControllerState.READY);
                view.refresh();
            }
        }else if (view.getState() == ControllerState.PENDING){
            if (canResume()){
                view.onStart();
            }else {
                view.setVirtualWallMode(ControllerState.READY);
                view.refresh();
            }
        }
    }

    @Override
    public String[] getListenerKeys() {
        // The constructor registers this presenter with api.addListener whatever this method
        // returns.
        return null;
    }

    @Override
    public int getDefaultMode() {
        return 1;
    }
}
