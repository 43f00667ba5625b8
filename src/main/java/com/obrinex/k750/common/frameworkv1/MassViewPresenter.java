/*
 * Watches robot protocol updates and turns them into refresh work for the info card. onCommand
 * reacts to the clean-info, map-state and stats keys and posts the work through postToUi. A stats
 * change reads the statistics directly; the other two go through refreshCardIfNeeded, which checks
 * the UI work state, clean state, map state and mode first. The presenter registers with the robot
 * in the constructor and in onResume and unregisters in onPause. It also handles hint changes and
 * view clicks.
 */
package com.obrinex.k750.common.frameworkv1;

import android.text.TextUtils;
import android.view.View;

import analytics.Analytics;
import com.obrinex.k750.AppResources;
import com.obrinex.k750.module.errormanager.ErrorManager;
import com.obrinex.k750.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.k750.view.warningtitleview.WarningTitleView;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import logging.Logger;
import app.device2.Robot;

public class MassViewPresenter extends BaseSubPresenter implements DataListener, View.OnClickListener, ErrorManager.ErrorListener {
    private static final String TAG = "MassViewPresenter";

    protected WarningTitleView warningView;
    protected Runnable pendingRunnable;


    public MassViewPresenter(Robot robot, RobotStateHolder state, RobotViewInterface ui){
        super(robot, state, ui);
        // Registration happens here as well as in onResume, so updates arrive from construction
        // onward, not only after the first resume.
        robot.registerListener(this);

        // Needs ui.getView() to be inflated already, because the warning view is looked up in it.
        initWarningView();
    }

    /**
     * Determines the clean mode to display based on CleanInfo.
     * @param cleanInfo Current clean info.
     */
    private void handleCleanInfo(CleanInfo cleanInfo) {
        // Only a "clean" state or a null info changes the mode; any other state leaves it as it
        // was. For "clean", mode 9 is set first and then replaced at once: 11 when getDonotClean()
        // is 1, and 12 when it is null or any other value.
        if (cleanInfo != null && "clean".equals(cleanInfo.getState())) {
            ui.setCleanMode(9);
            if (cleanInfo.getCleanState().getDonotClean() != null
                    && 1 == cleanInfo.getCleanState().getDonotClean()) {
                ui.setCleanMode(11);
            } else {
                ui.setCleanMode(12);
            }
        } else if (cleanInfo == null) {
            ui.setCleanMode(9);
        }
    }

    /**
     * Refreshes the info card.
     * @param shouldRefreshCard Whether the clean state has changed.
     */
    private void refreshCardDelayed(boolean shouldRefreshCard) {
        refreshCardIfNeeded(shouldRefreshCard);
    }

    /**
     * Refreshes the info card when map state changes.
     */
    private void refreshOnMapState() {
        refreshCardDefault();
    }

    /**
     * Updates the statistics when stats data changes.
     */
    private void refreshOnStats() {
        showStatistics();
    }

    /**
     * Refreshes the card with the default flag.
     */
    private void refreshCardDefault() {
        refreshCardIfNeeded(false);
    }

    /**
     * Decides whether to show or hide the card based on work state.
     * @param shouldRefreshCard Whether the clean state has changed.
     */
    private void refreshCardIfNeeded(boolean shouldRefreshCard) {
        // Any of the area, map, zone or spot editing states returns before logging, so the card is
        // left untouched while those editors are open.
        if (ui.getWorkState() == RobotWorkState.AREA_EDITING
                || ui.getWorkState() == RobotWorkState.MAP_EDITING
                || ui.getWorkState() == RobotWorkState.ZONE_EDITING
                || ui.getWorkState() == RobotWorkState.SPOT_EDITING) {
            return;
        }
        Logger.e(TAG, "start refreshCard");
        if (ui.getWorkState() == RobotWorkState.VWALL_EDITING) {
            Logger.e(TAG, "hide card");
            return; // Skip updating card in virtual wall mode
        }
        // Statistics are read only when the clean state is "idle" or "move", a map exists (map
        // state not "none") and the UI mode is 1. For example, a "clean" state or a "none" map
        // state falls to the hide branch.
        if (("idle".equals(state.getCleanState()) || "move".equals(state.getCleanState()))
                && !"none".equals(state.getMapState())
                && ui.getMode() == 1) {
            showStatistics();
        } else {
            Logger.e(TAG, "hide card");
        }
    }

    /**
     * Reads the cleaning statistics.
     */
    private void showStatistics() {
        // The type check guards the cast below against a missing value or a value of another
        // class.
        if (TypeUtil.isClass(robot.getProtocol().get("CALCED_stats"), StatisticsData.class.getName())) {
            StatisticsData statisticsData = (StatisticsData) robot.getProtocol().get("CALCED_stats");
            // Values are parsed but not used
            Long.valueOf(TextUtils.isEmpty(statisticsData.getStart()) ? "0" : statisticsData.getStart()).longValue();
            statisticsData.getTime().intValue();
        }
    }


    protected void initWarningView() {
        warningView = ui.getView().findViewById(AppResources.id.wtv_warn);
        warningView.setOnClickListener(this);
    }

    @Override
    public void onCommand(int command, String key, Object oldValue, Object newValue) {
        if ("CALCED_cleaninfo".equals(key)){
            CleanInfo oldCleanInfo = (CleanInfo) oldValue;
            CleanInfo newCleanInfo = (CleanInfo) newValue;
            // True only when both the old and the new info carry a clean state and those states
            // differ by equals. For example, an update with no old value gives false.
            final boolean shouldRefresh = (newCleanInfo != null && newCleanInfo.getCleanState() != null
                    && oldCleanInfo != null && oldCleanInfo.getCleanState() != null
                    && !newCleanInfo.getCleanState().equals(oldCleanInfo.getCleanState()));
            // The flag is computed before posting, so the runnable captures one final boolean.
            postToUi(() -> refreshCardDelayed(shouldRefresh));
        } else if ("CALCED_mapstate".equals(key)){
            postToUi(this::refreshOnMapState);
        } else if ("CALCED_stats".equals(key)){
            postToUi(this::refreshOnStats);
        }
    }

    @Override
    public void onResume() {
        robot.registerListener(this);
    }


    @Override
    public void onHintChanged(String message, boolean success) {
        // Empty or null messages are ignored, even when success is false.
        if(TextUtils.isEmpty(message)){
            return;
        }
        if(!success){
            // A failed hint reaches the UI as a fresh RelocationState whose state is "break", with
            // no mode set.
            RelocationState state = new RelocationState();
            state.setState("break");
            ui.setRelocationState(state);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.id.dv3ss_layout_tips_help) {
            ui.reload();
            Analytics.getInstance().onEvent("ROBOT_ERROR_CENTER");
        }
    }

    @Override
    public void refreshAll() {
        refreshCardDefault();
    }


    @Override
    public void onPause() {
        robot.removeListener(this);
    }

    @Override
    public String[] getListenerKeys() {
        return null;
    }


}
