/*
 * Extends the center presenter for auto-mode models. After the base handling, an AutoModeModel
 * picks one of two resource sets: slot 0 for PLAN, slot 1 for RANDOM or any other mode. It pushes
 * that set's icons, titles and descriptions to the home view and its backgrounds to the work view.
 * The sets are filled through setPlanResIds and setRandomResIds; until then the slots are null and
 * null arrays reach the view. The sleep animation follows the shared sleep model only when that
 * model's mode is AUTO.
 */
package com.obrinex.robot.robot.module.uistate;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.robot.module.controller.UICenterView;
import com.obrinex.robot.robot.module.controller.UICenterViewV2;
import com.obrinex.robot.robot.module.viewmodel.core.ObservableModel;
import com.obrinex.robot.robot.module.viewmodel.impl.AutoModeModel;
import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robot.module.viewmodel.robot.RobotState;

public class AutoModePresenter extends UICenterPresenter {
    protected static final String TAG = "e";

    //PLAN,RANDOM
    protected int[][] iconResIds = new int[2][];
    //PLAN,RANDOM
    protected String[][] titles = new String[2][];

    //PLAN,RANDOM
    protected String[][] descriptions = new String[2][];

    //PLAN,RANDOM
    protected int[][] bgResIds = new int[2][];
    /**
     * Set only when the attached view is a UICenterViewV2; otherwise setCurrentMode is skipped.
     */
    protected UICenterViewV2 centerView;

    @Override
    public void onChanged(ObservableModel model) {
        super.onChanged(model);
        if (model instanceof AutoModeModel) {
            AutoModeModel autoModeModel = (AutoModeModel) model;
            // Without an auto mode no slot can be chosen, so the update stops after the base
            // handling.
            if (autoModeModel.getAutoMode() == null) {
                return;
            }
            int index = cleanModeToIndex(autoModeModel.getAutoMode());
            Logger.log(TAG, "=== auto refresh " + autoModeModel.getState());

            boolean isIdle = RobotState.IDLE.equals(autoModeModel.getState())
                    || RobotState.CHARGING.equals(autoModeModel.getState());
            boolean isWork = RobotState.CLEAN.equals(autoModeModel.getState()) || RobotState.PAUSE.equals(autoModeModel.getState());
            // The refresh flag reaches the home view only in IDLE or CHARGING, and the work view
            // only in CLEAN or PAUSE, so one model never refreshes both.
            view.setHomeResources(iconResIds[index], titles[index], descriptions[index], autoModeModel.getMode(), autoModeModel.isRefresh() && isIdle);

            if (centerView != null) {
                centerView.setCurrentMode(autoModeModel.getMode());
            }
            view.setWorkCleanResources(bgResIds[index], autoModeModel.getMode(), autoModeModel.isRefresh() && isWork);


            // sleepModel is stored by the base class when a SleepAnimModel arrives; before that
            // this step is skipped.
            if (sleepModel != null) {
                if (sleepModel.getSleepMode().equals(CleanMode.AUTO)) {
                    view.updateSleepAnimation(sleepModel.isSleep());
                } else {
                    view.updateSleepAnimation(false);
                }
            }

        }
    }

    @Override
    public void attachView(UICenterView view) {
        super.attachView(view);
        if (view instanceof UICenterViewV2) {
            centerView = (UICenterViewV2) view;
        }
    }


    /**
     * Maps to the view-model CleanMode, not the client enum used by cleanModeToIndex: 0 gives
     * BORDER, 1 gives AUTO, 2 gives SPOT, and anything else gives AUTO.
     */
    public CleanMode indexToCleanMode(int index) {
        if (index == 0) {
            return CleanMode.BORDER;
        } else if (index == 1) {
            return CleanMode.AUTO;
        } else if (index == 2) {
            return CleanMode.SPOT;
        }
        return CleanMode.AUTO;
    }


    protected int cleanModeToIndex(com.elnolor.lib_iot_client.robot.CleanMode cleanMode) {

        if (com.elnolor.lib_iot_client.robot.CleanMode.PLAN.equals(cleanMode)) {
            return 0;
        } else if (com.elnolor.lib_iot_client.robot.CleanMode.RANDOM.equals(cleanMode)) {
            return 1;
        }
        return 1;
    }


    public AutoModePresenter setPlanResIds(int[] newresIds, String[] newTitles, String[] newDescriptions, int[] newBgResIds) {
        return setResIds(cleanModeToIndex(com.elnolor.lib_iot_client.robot.CleanMode.PLAN), newresIds, newTitles, newDescriptions, newBgResIds);
    }


    public AutoModePresenter setRandomResIds(int[] newresIds, String[] newTitles, String[] newDescriptions, int[] newBgResIds) {
        return setResIds(cleanModeToIndex(com.elnolor.lib_iot_client.robot.CleanMode.RANDOM), newresIds, newTitles, newDescriptions, newBgResIds);
    }

    protected AutoModePresenter setResIds(int index, int[] newresIds, String[] newTitles, String[] newDescriptions, int[] newBgResIds) {
        if (newresIds == null || newTitles == null || newDescriptions == null || newBgResIds == null) {
            throw new IllegalArgumentException("=== UICenterAutoMultiPresenter setPlanResIds parameters not null ===");
        }

        // Icons must match titles in length and descriptions must match backgrounds, but the two
        // pairs may differ, so lengths 3, 3, 2, 2 pass.
        if (newresIds.length != newTitles.length || newDescriptions.length != newBgResIds.length) {
            throw new IllegalArgumentException("=== UICenterAutoMultiPresenter setPlanResIds parameters length must be equal ===");
        }
        // An index outside the two slots is ignored silently, though both public setters pass 0 or
        // 1.
        if (index >= 0 && index < iconResIds.length) {
            iconResIds[index] = newresIds;
            titles[index] = newTitles;
            descriptions[index] = newDescriptions;
            bgResIds[index] = newBgResIds;
        }

        return this;
    }


}
