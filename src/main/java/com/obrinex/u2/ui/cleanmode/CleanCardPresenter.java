/*
 * Drives the main clean-status card of a robot screen from computed protocol values, keyed by
 * names beginning "CALCED_". onCommand maps each key to a refresh step and posts that step to the
 * UI thread. The refresh steps read the latest value back from protocol.getProtocol() rather than
 * using the callback's data argument. A center view shows the clean mode, animation, go-charge or
 * sleep state. A log card shows statistics while the robot is idle. lastCleanType and
 * lastMotionState carry state between cleaninfo updates, so the center view can tell a new run
 * from a pause or resume.
 */
package com.obrinex.u2.ui.cleanmode;

import app.device.RobotDevice;

import analytics.Analytics;

import logging.Logger;

import android.text.TextUtils;
import android.view.View;

import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.u2.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.u2.AppResources;
import com.obrinex.u2.common.controller.ControllerListener;
import com.obrinex.u2.common.controller.UICenterView;
import com.obrinex.u2.common.controller.UICenterViewVNoPop;
import com.obrinex.u2.common.frameworkv1.BasePresenter;
import com.obrinex.u2.common.frameworkv1.ControllerBase;
import com.obrinex.u2.common.frameworkv1.ControllerState;
import com.obrinex.u2.common.frameworkv1.RobotCommandView;
import com.obrinex.u2.module.errormanager.ErrorManagerApi;
import com.obrinex.u2.util.TypeUtil;
import com.obrinex.u2.view.CleanLogCardView;
import com.obrinex.u2.view.warningtitleview.WarningTitleView;

public class CleanCardPresenter extends BasePresenter implements DataListener, View.OnClickListener, ErrorManagerApi.ErrorStateListener {
    private static final String TAG = "k";
    protected CleanLogCardView cleanLogCard;
    protected String lastCleanType;
    protected String lastMotionState;
    protected WarningTitleView warningTitleView;
    protected UICenterView.CenterViewListener cleanCenterListener;
    protected UICenterViewVNoPop cleanCenterView;
    /**
     * initViews runs inside this constructor, before any subclass constructor body. An override
     * therefore sees only what super(...) has already set up. The listener is registered only
     * after the views exist, so no posted refresh can touch a null view.
     */
    public CleanCardPresenter(RobotDevice protocol, ControllerBase robot, RobotCommandView view, UICenterView.CenterViewListener listener) {
        super(protocol, robot, view);
        this.cleanCenterListener = listener;
        this.initViews();
        protocol.registerListener(this);
    }

    @Override
    public String[] getListenerKeys() {
        return null;
    }
    @Override
    public void onCommand(int key, String command, Object data, Object result) {
        // A sleep update runs the same two steps as a cleaninfo update. The center view and the
        // log card are both redrawn, because the sleep icon is set from refreshSleep, which the
        // clean-state path reaches when the robot is idle.
        if ("CALCED_cleaninfo".equals(command) ||
                "CALCED_sleep".equals(command)) {
            postToUi(this::onCleanInfoChanged);
            postToUi(this::onSleepChanged);
        }
        else if ("CALCED_chargestate".equals(command)) {
            postToUi(this::onChargeStateChanged);
        }
        else if ("CALCED_stats".equals(command)) {
            postToUi(this::onStatsChanged);
        }
    }


    private void onSleepChanged() {
        refreshCard();
    }


    private void onCleanInfoChanged() {
        refreshCleanState();
    }

    private void onChargeStateChanged() {
        refreshChargeState();
    }

    private void onStatsChanged() {
        refreshStatistics();
    }



    /**
     * Does nothing in the OFFLINE, STANDBY, UPGRADING and LOADING states. Otherwise the log card
     * is shown, with fresh statistics, only when the clean state is exactly "idle". Any other
     * value, including null, hides it.
     */
    protected void refreshCard() {
        if ((view.getRobotState() != ControllerState.OFFLINE) &&
                (view.getRobotState() != ControllerState.STANDBY) &&
                (view.getRobotState() != ControllerState.UPGRADING) &&
                (view.getRobotState() != ControllerState.LOADING)) {
            Logger.debug(TAG, "start refreshCard");
            if ("idle".equals(presenter.getCleanState())) {

                cleanLogCard.setVisibility(View.VISIBLE);

                refreshStatistics();
            } else {

                cleanLogCard.setVisibility(View.GONE);

            }
        }
    }
    /**
     * Robot states that get no refresh differ from refreshCard: MANUAL is skipped here, and
     * STANDBY only resets the display mode. Three branches follow: "goCharging" clears the
     * remembered run, "clean" tracks the run, and anything else clears it and falls back to the
     * sleep view.
     */
    protected void refreshCleanState() {
        if ((view.getRobotState() != ControllerState.OFFLINE) &&
                (view.getRobotState() != ControllerState.UPGRADING) &&
                (view.getRobotState() != ControllerState.MANUAL) &&
                (view.getRobotState() != ControllerState.LOADING)) {

            if (view.getRobotState() == ControllerState.STANDBY) {
                cleanCenterView.setDisplayMode(view.getMode());
                return;
            }
            //re calc display data
            if (TypeUtil.isInstanceOf(protocol.getProtocol().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                CleanInfo info = (CleanInfo) protocol.getProtocol().get("CALCED_cleaninfo");
                if ("goCharging".equals(info.getState())) {
                    //going to charge
                    Logger.info(TAG, "=== KFC show gocharge");
                    cleanCenterView.showGoCharge();
                    lastMotionState = null;
                    lastCleanType = null;
                } else if ("clean".equals(info.getState())) {
                    if (info.getCleanState() != null && info.getCleanState().getMotionState() != null && "working".equals(info.getCleanState().getMotionState())) {
                        // If a working run reports a different type from the last one, it counts
                        // as a new run. For example, auto followed by border clears the memory, so
                        // applyCleanMode is called again for border.
                        if (lastCleanType != null && !lastCleanType.equals(info.getCleanState().getType())) {
                            lastMotionState = null;
                            lastCleanType = null;
                        }
                        //pause<->resume
                        if (TextUtils.isEmpty(lastMotionState)) {
                            applyCleanMode(info.getCleanState().getType(), info.getCleanState().getRouter());
                        } else if (lastMotionState.equals("pause")) {
                            cleanCenterView.pauseAnimation();
                        }
                    } else if (lastMotionState != null) {

                        if (info.getCleanState() != null && info.getCleanState().getType() != null) {
                            cleanCenterView.updateCleanType(cleanModeIndex(info.getCleanState().getType()));
                        }
                    } else {
                        // This is the first report of a run that is not yet working. The mode is
                        // applied, and 200 ms later the highlighted type is set again from the
                        // same info object captured here.
                        if (info.getCleanState() != null && info.getCleanState().getType() != null && info.getCleanState().getRouter() != null) {
                            applyCleanMode(info.getCleanState().getType(), info.getCleanState().getRouter());
                        }
                        cleanCenterView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (info.getCleanState() != null && info.getCleanState().getType() != null) {
                                    cleanCenterView.updateCleanType(cleanModeIndex(info.getCleanState().getType()));
                                }
                            }
                        }, 200);
                    }
                    // The motion state and type are stored after the display step, so the next
                    // report compares against this one. Null fields leave the previous memory in
                    // place.
                    if (info.getCleanState() != null && info.getCleanState().getMotionState() != null) {
                        lastMotionState = info.getCleanState().getMotionState();
                    }
                    if (info.getCleanState() != null && info.getCleanState().getType() != null) {
                        lastCleanType = info.getCleanState().getType();
                    }
                } else {
                    //idle or other state
                    Logger.info(TAG, "=== KFC uicenter show idle");
                    lastMotionState = null;
                    lastCleanType = null;
                    refreshSleep();
                }
            } else {
                refreshSleep();
            }
        }
    }
    /**
     * Changes the center view only while the clean state is "goCharging", compared without regard
     * to case. An isCharging of 1 shows the charged state, and any other value shows the go-charge
     * state.
     */
    protected void refreshChargeState() {
        //charging
        if (TypeUtil.isInstanceOf(protocol.getProtocol().get("CALCED_chargestate"), ChargeState.class.getName())) {
            ChargeState state = (ChargeState) protocol.getProtocol().get("CALCED_chargestate");
            Logger.info(TAG, "onChargeState: " + state.getIsCharging());
            if (state.getIsCharging() == 1) {
                if (("goCharging").equalsIgnoreCase(presenter.getCleanState())) {
                    cleanCenterView.showCharged();
                }
            } else {
                if (("goCharging").equalsIgnoreCase(presenter.getCleanState())) {
                    cleanCenterView.showGoCharge();
                }
            }
        }
    }
    /**
     * Hands only the scroll-selected callback of the given listener to the center view. The
     * presenter itself is returned so calls can be chained.
     */
    public CleanCardPresenter setCleanCenterListener(ControllerListener listener) {
        cleanCenterView.setListener(listener::onScrollSelected);
        return this;
    }
    /**
     * Only the auto type with the random router plays the dedicated random animation. Every other
     * combination shows the static mode at the index given by cleanModeIndex.
     */
    protected void applyCleanMode(String type, String router) {
        if ("auto".equals(type) && "random".equals(router)) {
            cleanCenterView.playRaw(AppResources.raw.random);
        } else {
            cleanCenterView.showCleanType(cleanModeIndex(type));
        }
    }
    /**
     * The display mode is applied first, even when no sleep value is stored. The sleep icon is
     * shown only in mode 1 with enable equal to 1, and is hidden in any other mode.
     */
    protected void refreshSleep() {
        cleanCenterView.setDisplayMode(view.getMode());
        if (TypeUtil.isInstanceOf(protocol.getProtocol().get("CALCED_sleep"), Sleep.class.getName())) {
            Sleep sleep = (Sleep) protocol.getProtocol().get("CALCED_sleep");
            Logger.info(TAG, "=== sleep " + sleep.getEnable());
            if (view.getMode() == 1) {
                cleanCenterView.setSleepVisible(sleep.getEnable() == 1);
            }else{
                cleanCenterView.setSleepVisible(false);
            }
        }
    }
    protected void refreshStatistics() {
        if (TypeUtil.isInstanceOf(protocol.getProtocol().get("CALCED_stats"), StatisticsData.class.getName())) {
            StatisticsData data = (StatisticsData) protocol.getProtocol().get("CALCED_stats");
            // start stays 0 when the field is empty or holds a non-digit character, so a malformed
            // value cannot make parseLong throw.
            long start = 0;
            if (!TextUtils.isEmpty(data.getStart()) && isAllDigits(data.getStart())) {
                start = Long.parseLong(data.getStart());
            }
            // The time is treated as seconds and truncated to whole minutes. For example, 125
            // becomes "2min" and 59 becomes "0min".
            String timeStr = String.format("%1$dmin", (int) (data.getTime() / 60));
            cleanLogCard.bindData(data.getArea(), timeStr, start, protocol.getRobotModel().mapId, data);
        }
    }
    /**
     * Returns true for an empty string, because the loop never runs. Callers check for emptiness
     * first.
     */
    public static boolean isAllDigits(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    @Override
    public void start() {
        protocol.unregisterListener(this);
    }
    @Override
    public void stop() {
        refreshCleanState();
        refreshCard();
    }

    @Override
    public void onErrorStateChanged(String detail, boolean isHide) {
        // INVISIBLE is used instead of GONE, so the warning row keeps its layout space when it is
        // hidden.
        if (TextUtils.isEmpty(detail) || isHide) {
            warningTitleView.setVisibility(View.INVISIBLE);
        } else {
            warningTitleView.setVisibility(View.VISIBLE);
            warningTitleView.setWaringText(detail);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.wtv_warn) {
            view.showDialog();
            Analytics.getInstance().trackEvent("ROBOT_ERROR_CENTER");
        }
    }

    /**
     * The indices match the order of the arrays passed to setModes: border 0, auto 1, spot 2. Any
     * other value, including null, falls back to 1 (auto).
     */
    protected int cleanModeIndex(String mode) {
        if ("border".equals(mode)) {
            return 0;
        }
        if ("auto".equals(mode)) {
            return 1;
        }
        if ("spot".equals(mode)) {
            return 2;
        }
        return 1;
    }
    protected void initViews() {
        warningTitleView = view.getView().findViewById(AppResources.id.wtv_warn);
        warningTitleView.setOnClickListener(this);
        cleanCenterView = view.getView().findViewById(AppResources.id.rl_center_ui);
        // The middle entry of each of the three parallel arrays switches to the random variant
        // when the device's appLogicId is K650_RANDOM_G, ignoring case. Index 1 then means random
        // for this device, which matches the random animation chosen in applyCleanMode.
        cleanCenterView.setModes(
                new int[]{
                        AppResources.drawable.public_static_border_v1,
                        protocol.getIotDevice().GetIOTDeviceInfo().appLogicId.equalsIgnoreCase("K650_RANDOM_G") ?
                                AppResources.drawable.public_static_random_v1
                                : AppResources.drawable.public_static_auto_v1,
                        AppResources.drawable.public_static_spot_v1
                }, new String[]{
                        MultiLangBuilder.getLoader().getString("clean_mode_hint_border"),
                        protocol.getIotDevice().GetIOTDeviceInfo().appLogicId.equalsIgnoreCase("K650_RANDOM_G") ?
                                MultiLangBuilder.getLoader().getString("clean_mode_hint_random") : MultiLangBuilder.getLoader().getString("clean_mode_hint_auto"),
                        MultiLangBuilder.getLoader().getString("clean_mode_hint_spot")
                }, new String[]{
                        MultiLangBuilder.getLoader().getString("clean_mode_hint_border_desc"),
                        protocol.getIotDevice().GetIOTDeviceInfo().appLogicId.equalsIgnoreCase("K650_RANDOM_G") ?
                                MultiLangBuilder.getLoader().getString("clean_mode_hint_random_desc") : MultiLangBuilder.getLoader().getString("clean_mode_hint_auto_desc"),
                        MultiLangBuilder.getLoader().getString("clean_mode_hint_spot_desc")
                }
        );
        cleanCenterView.setWorkCleanRawIds(new int[]{
                AppResources.raw.edgewise_brironia,
                AppResources.raw.auto_brironia,
                AppResources.raw.fixed_screw_brironia
        });
        cleanCenterView.setGoChargeRawIds(AppResources.raw.charge1_brironia);
        cleanCenterView.setEndGoChargeRawIds(AppResources.raw.charge2_brironia);
        cleanLogCard = view.getView().findViewById(AppResources.id.clcv_card);
        // Tapping the log card calls stopAll on the view and records two analytics events.
        cleanLogCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.stopAll();
                Analytics.getInstance().trackEvent("ROBOT_CLEAN_LOG_CONTROL");
                Analytics.getInstance().trackEvent("ROBOT_CLEAN_LOG_CONTROL_MORE");
            }
        });
    }
}
