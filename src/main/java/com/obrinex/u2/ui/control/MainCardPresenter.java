/*
 * Drives the main control card. It listens for robot cache changes and, for each key it handles,
 * posts a matching refresh to the UI thread. That refresh updates the center animation view, the
 * clean log card or the warning title from values in the settings cache. The center view's
 * animation is chosen from the cached clean info. lastMotionState and lastCleanType remember the
 * previous clean report, so a running animation is resumed or switched only when needed. initViews
 * binds every view in the constructor, so the views exist before any refresh runs.
 */
package com.obrinex.u2.ui.control;

import android.text.TextUtils;
import android.view.View;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.core.R;
import com.obrinex.u2.common.controller.ScrollIndexListener;
import com.obrinex.u2.common.controller.UICenterView;
import com.obrinex.u2.common.controller.UICenterViewVNoPop;
import com.obrinex.u2.common.frameworkv1.BaseProtPresenter;
import com.obrinex.u2.common.frameworkv1.BaseSubPresenter;
import com.obrinex.u2.common.frameworkv1.CleanModeController;
import com.obrinex.u2.common.frameworkv1.ControllerState;
import com.obrinex.u2.error.ErrorManager;
import com.obrinex.u2.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.u2.robotmanager.Robot;
import com.obrinex.u2.util.TypeChecks;
import com.obrinex.u2.view.CleanLogCardView;
import com.obrinex.u2.view.warningtitleview.WarningTitleView;

import app.bridge.CacheListener;

public class MainCardPresenter extends BaseSubPresenter implements CacheListener, View.OnClickListener, ErrorManager.ErrorStateListener {

    private static final String LOG_TAG = MainCardPresenter.class.getSimpleName();

    protected UICenterViewVNoPop centerView;

    /**
     * Motion state and clean type from the last clean report. While null, no clean animation has
     * been started yet. Both are reset together on go-charge, idle, or a change of clean type.
     */
    protected String lastMotionState;
    protected String lastCleanType;

    protected WarningTitleView warnView;

    protected UICenterView.ChargeEndCallback centerCallback;

    protected CleanLogCardView cleanLogCard;

    public MainCardPresenter(Robot robotManager, BaseProtPresenter presenter, CleanModeController view,
            UICenterView.ChargeEndCallback callback) {
        super(robotManager, presenter, view);
        centerCallback = callback;
        // Views are bound before the presenter registers as a listener, so refreshes triggered by
        // cache events find the views in place.
        initViews();

        robotManager.addListener(this);
    }

    /**
     * An empty string returns true because the loop never runs; the caller here checks for
     * emptiness first. A null string throws a NullPointerException.
     */
    public static boolean isAllDigits(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private void refreshCleanStateTask() {
        refreshCenterView();
    }

    private void refreshCardTask() {
        refreshCard();
    }

    private void refreshChargeStateTask() {
        refreshChargeState();
    }

    private void refreshStatisticsTask() {
        refreshStatistics();
    }

    /**
     * update associated card
     */
    protected void refreshCard() {
        // The card is left untouched while the controller is initialising, changing mode, starting
        // a clean or disabled.
        if (view.getState() == ControllerState.INIT || view.getState() == ControllerState.CHANGE_MODE
                || view.getState() == ControllerState.GO_CLEAN || view.getState() == ControllerState.DISABLED) {
            return;
        }
        Logger.info(LOG_TAG, "start refreshCard");
        // The clean log card is shown and filled with statistics only when the presenter reports
        // idle; any other clean state hides it.
        if ("idle".equals(presenter.getCleanState())) {
            cleanLogCard.setVisibility(View.VISIBLE);
            refreshStatistics();
        } else {
            cleanLogCard.setVisibility(View.GONE);
        }
    }

    /**
     * update center view according to the cached clean info.
     */
    protected void refreshCenterView() {
        // Nothing is redrawn in INIT, GO_CLEAN, CENTER_HIDDEN or DISABLED. In CHANGE_MODE the mode
        // picker for the current mode is shown and the clean info is not read.
        if (view.getState() == ControllerState.INIT || view.getState() == ControllerState.GO_CLEAN
                || view.getState() == ControllerState.CENTER_HIDDEN || view.getState() == ControllerState.DISABLED) {
            return;
        }

        if (view.getState() == ControllerState.CHANGE_MODE) {
            centerView.showModeItemWithRecord(view.getMode());
            return;
        }

        // The cached value is used only when its class name is CleanInfo; otherwise the idle
        // screen is shown.
        if (TypeChecks.isClassNamed(robotManager.getSettingsApi().get("CALCED_cleaninfo"),
                CleanInfo.class.getName())) {

            final CleanInfo cleanInfo = (CleanInfo) robotManager.getSettingsApi()
                    .get("CALCED_cleaninfo");

            // Going to charge clears the remembered state, so the next clean report starts its
            // animation from scratch.
            if ("goCharging".equals(cleanInfo.getState())) {
                Logger.debug(LOG_TAG, "=== KFC show gocharge");
                centerView.showGoChargeAnim();
                lastMotionState = null;
                lastCleanType = null;
            } else if ("clean".equals(cleanInfo.getState())) {
                // While working, a change of clean type drops the remembered state. With no
                // remembered state the mode animation is started; after a pause it is resumed.
                // Example: last auto/pause followed by auto/working resumes the animation, while
                // last auto followed by spot/working shows the spot item.
                if (cleanInfo.getCleanState() != null && cleanInfo.getCleanState().getMotionState() != null
                        && "working".equals(cleanInfo.getCleanState().getMotionState())) {
                    if (null != lastCleanType && !lastCleanType.equals(cleanInfo.getCleanState().getType())) {
                        lastMotionState = null;
                        lastCleanType = null;
                    }
                    if (TextUtils.isEmpty(lastMotionState)) {
                        showCleanMode(cleanInfo.getCleanState().getType(), cleanInfo.getCleanState().getRouter());
                    } else if (lastMotionState.equals("pause")) {
                        centerView.resumeAnimation();
                    }
                } else {
                    // Not working, for example paused: if a motion state is already remembered,
                    // only showWorkAt is called for the type's index. Otherwise the mode animation
                    // is started first.
                    if (lastMotionState != null) {
                        if (cleanInfo.getCleanState() != null && cleanInfo.getCleanState().getType() != null) {
                            centerView.showWorkAt(cleanModeIndex(cleanInfo.getCleanState().getType()));
                        }
                    } else {
                        if (cleanInfo.getCleanState() != null && cleanInfo.getCleanState().getType() != null
                                && cleanInfo.getCleanState().getRouter() != null) {
                            showCleanMode(cleanInfo.getCleanState().getType(),
                                    cleanInfo.getCleanState().getRouter());
                        }
                        // The delayed showWorkAt runs 200 ms later, after showCleanMode. It reads
                        // the captured cleanInfo, not fresh cache data.
                        centerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (cleanInfo.getCleanState() != null && cleanInfo.getCleanState().getType() != null) {
                                    centerView.showWorkAt(cleanModeIndex(cleanInfo.getCleanState().getType()));
                                }
                            }
                        }, 200);
                    }
                }
                // 保存 cleaninfo
                if (cleanInfo.getCleanState() != null) {
                    // Only non-null fields overwrite the remembered values, so a report with no
                    // motion state keeps the previous one.
                    if (cleanInfo.getCleanState().getMotionState() != null) {
                        lastMotionState = cleanInfo.getCleanState().getMotionState();
                    }
                    if (cleanInfo.getCleanState().getType() != null) {
                        lastCleanType = cleanInfo.getCleanState().getType();
                    }
                }
            } else {
                Logger.debug(LOG_TAG, "=== KFC uicenter show idle");
                lastMotionState = null;
                lastCleanType = null;
                showIdleState();
            }

        } else {
            showIdleState();
        }
    }

    protected void refreshChargeState() {
        if (TypeChecks.isClassNamed(robotManager.getSettingsApi().get("CALCED_chargestate"),
                ChargeState.class.getName())) {

            ChargeState chargeState = (ChargeState) robotManager.getSettingsApi().get("CALCED_chargestate");

            Logger.debug(LOG_TAG, "onChargeState: " + chargeState.getIsCharging());

            // isCharging equal to 1 while going to charge plays the end-of-charge animation. Any
            // other value while going to charge shows the go-charge animation again. Outside
            // goCharging nothing changes.
            if (chargeState.getIsCharging() == 1) { // charging
                if ("goCharging".equalsIgnoreCase(presenter.getCleanState())) {
                    centerView.playEndChargeAnim();
                }
            } else {
                if ("goCharging".equalsIgnoreCase(presenter.getCleanState())) {
                    centerView.showGoChargeAnim();
                }
            }

        }
    }

    public MainCardPresenter setCenterListener(ScrollIndexListener listener) {
        centerView.setListener(listener);
        return this;
    }

    protected void showCleanMode(String type, String router) {
        // Only auto type with random routing uses the random raw animation. Every other pair,
        // including a null type, shows the item at cleanModeIndex.
        if ("auto".equals(type) && "random".equals(router)) {
            centerView.showWorkScreen(R.raw.random);
        } else {
            centerView.showWorkItem(cleanModeIndex(type));
        }
    }

    protected void showIdleState() {
        // The mode picker is always shown. The sleep animation is visible only for mode index 1
        // with sleep enable equal to 1, and is hidden for other modes. When the cached value is
        // not a Sleep, the sleep animation is left as it was.
        centerView.showModeItemWithRecord(view.getMode());
        if (TypeChecks.isClassNamed(robotManager.getSettingsApi().get("CALCED_sleep"),
                Sleep.class.getName())) {
            Sleep sleep = (Sleep) robotManager.getSettingsApi().get("CALCED_sleep");
            Logger.debug(LOG_TAG, "=== sleep " + sleep.getEnable());
            if (view.getMode() == 1) {
                centerView.setSleepAnimVisible(sleep.getEnable() == 1);
            } else {
                centerView.setSleepAnimVisible(false);
            }
        }
    }

    protected void refreshStatistics() {
        if (TypeChecks.isClassNamed(robotManager.getSettingsApi().get("CALCED_stats"),
                StatisticsData.class.getName())) {

            StatisticsData statsData = (StatisticsData) robotManager.getSettingsApi()
                    .get("CALCED_stats");

            // start is parsed into sec only when it is a non-empty run of digits; otherwise 0 is
            // passed. A digit string too long for a long makes parseLong throw.
            long sec = 0;
            if (!TextUtils.isEmpty(statsData.getStart()) && isAllDigits(statsData.getStart())) {
                sec = Long.parseLong(statsData.getStart());
            }
            // Time is cut to whole minutes by integer division, for example 150 gives "2min".
            String min = String.format("%1$dmin", (int)(statsData.getTime() / 60L));
            cleanLogCard.bindData(statsData.getArea(), min, sec, robotManager.getConfig().region,
                    statsData);
        }
    }

    /**
     * Posts the refresh matching the changed cache key to the UI thread.
     */
    @Override
    public void onEventReceived(int msgId, String key, Object oldVal, Object value) {
        // Clean info and sleep changes both refresh the center view and then the card, as two
        // separate UI posts in that order. Keys not listed here are ignored.
        if ("CALCED_cleaninfo".equals(key) || "CALCED_sleep".equals(key)) {
            postToUi(() -> refreshCleanStateTask());
            postToUi(() -> refreshCardTask());
        } else if ("CALCED_chargestate".equals(key)) {
            postToUi(() -> refreshChargeStateTask());
        } else if ("CALCED_stats".equals(key)) {
            postToUi(() ->refreshStatisticsTask());
        }
    }

    @Override
    public String[] getListenerKeys() {
        return null;
    }

    @Override
    public void start() {
        robotManager.removeListener(this);
    }

    @Override
    public void refresh() {
        // The center view is refreshed first, then the card; each applies its own state guard.
        refreshCenterView();
        refreshCard();
    }

    @Override
    public void onErrorStateChanged(String msg, boolean hasError) {
        // The warning text is shown only when msg is non-empty and hasError is false. In every
        // other case the view is made invisible but keeps its layout space.
        if (!TextUtils.isEmpty(msg) && !hasError) {
            warnView.setVisibility(View.VISIBLE);
            warnView.setWaringText(msg);
        } else {
            warnView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the warning title calls onCharge on the controller and reports a tracking tag.
        if (view.getId() == R.id.wtv_warn) {
            this.view.onCharge();
            BigDataReporter.getInstance().onReportTag("ROBOT_ERROR_CENTER");
        }
    }

    protected int cleanModeIndex(String mode) {
        // Maps border to 0, auto to 1 and spot to 2, the same order as the icons and raw ids set
        // in initViews. Any other value, null included, falls back to 1.
        if ("border".equals(mode)) {
            return 0;
        } else if ("auto".equals(mode)) {
            return 1;
        } else if ("spot".equals(mode)) {
            return 2;
        }
        return 1;
    }

    protected void initViews() {
        warnView = view.getView().findViewById(R.id.wtv_warn);
        warnView.setOnClickListener(this);

        centerView = view.getView().findViewById(R.id.rl_center_ui);

        // Slot 1 of the icon, name and description arrays switches to the random variants when
        // appLogicId equals K650_RANDOM_G, ignoring case; slots 0 and 2 never change.
        int[] imageIcon = new int[]{R.drawable.public_static_border_v1,
                robotManager.getIotDevice().GetIOTDeviceInfo().appLogicId.equalsIgnoreCase("K650_RANDOM_G") ?
                        R.drawable.public_static_random_v1 : R.drawable.public_static_auto_v1,
                R.drawable.public_static_spot_v1};
        String[] name = new String[]{
                MultiLangBuilder.getProvider().getText("clean_mode_hint_border"),
                robotManager.getIotDevice().GetIOTDeviceInfo().appLogicId.equalsIgnoreCase(
                        "K650_RANDOM_G")
                            ? MultiLangBuilder.getProvider().getText("clean_mode_hint_random")
                            : MultiLangBuilder.getProvider().getText("clean_mode_hint_auto"),
                MultiLangBuilder.getProvider().getText("clean_mode_hint_spot")};
        String[] nameContent = new String[]{
                MultiLangBuilder.getProvider().getText("clean_mode_hint_border_desc"),
                        robotManager.getIotDevice().GetIOTDeviceInfo().appLogicId.equalsIgnoreCase(
                                "K650_RANDOM_G")
                                ? MultiLangBuilder.getProvider().getText("clean_mode_hint_random_desc")
                                : MultiLangBuilder.getProvider().getText("clean_mode_hint_auto_desc"),
                MultiLangBuilder.getProvider().getText("clean_mode_hint_spot_desc")};

        centerView.setHomeResTexts(imageIcon, name, nameContent);

        // Raw animations in the same border, auto, spot order that cleanModeIndex returns.
        centerView.setWorkCleanRawIds(new int[]{R.raw.edgewise_brironia, R.raw.auto_brironia,
                R.raw.fixed_screw_brironia});

        centerView.setGoChargeRawIds(R.raw.charge1_brironia);

        centerView.setEndGoChargeRawIds(R.raw.charge2_brironia);

        cleanLogCard = view.getView().findViewById(R.id.clcv_card);
        // Tapping the clean log card calls onStopClean on the controller and reports two tracking
        // tags.
        cleanLogCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainCardPresenter.this.view.onStopClean();
                BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_LOG_CONTROL");
                BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_LOG_CONTROL_MORE");
            }
        });
    }
}
