/*
 * Extends the center presenter for the auto modes, keeping two resource sets of ids, names,
 * descriptions and extra ids: one for PLAN and one shared by every other auto mode. Callers fill
 * the sets through setPlanResIds or setRandomResIds, which both go through setResIds and toIndex.
 * On each AutoModeModel change, the parent class handles the model first, then the set for the
 * model's auto mode is sent to the view's home and work resources. setView also keeps a
 * UICenterViewV2 reference when the view is one, so the current mode can be pushed to it.
 */
package com.obrinex.robot.robot.module.viewmodel.presenter;

import com.obrinex.robot.robot.module.controller.UICenterView;
import com.obrinex.robot.robot.module.controller.UICenterViewV2;
import com.obrinex.robot.robot.module.viewmodel.core.ViewModel2;
import com.obrinex.robot.robot.module.viewmodel.impl.AutoModeModel;
import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robot.module.viewmodel.robot.RobotState;

import logging.Logger;

public class AutoModeMultiPresenter extends UICenterPresenter {
    protected static final String TAG = "e";
    /**
     * Each of these arrays has two slots indexed by toIndex, and a slot stays null until setResIds
     * fills it.
     */
    protected int[][] planIds = new int[2][];
    protected int[][] planExtraIds = new int[2][];
    protected String[][] planNames = new String[2][];
    protected String[][] planDescs = new String[2][];
    protected UICenterViewV2 viewV2;

    /**
     * The parent's handling runs first, and it updates sleepAnimModel when the model is a
     * SleepAnimModel. A model with no auto mode is ignored. Example: an auto mode of RANDOM gives
     * index 1, so the second slot of each array goes to the view.
     */
    @Override
    public void onModelChanged(ViewModel2 model) {
        super.onModelChanged(model);
        if (model instanceof AutoModeModel) {
            AutoModeModel autoModeModel = (AutoModeModel) model;
            if (autoModeModel.getAutoMode() == null) {
                return;
            }
            int modeIndex = toIndex(autoModeModel.getAutoMode());
            Logger.log(TAG, "=== auto refresh " + autoModeModel.getState());
            boolean idle = RobotState.IDLE.equals(autoModeModel.getState());
            boolean charge = RobotState.CHARGING.equals(autoModeModel.getState());
            boolean clean = RobotState.CLEAN.equals(autoModeModel.getState());
            boolean pause = RobotState.PAUSE.equals(autoModeModel.getState());
            // The refresh flag reaches setHomeResources only while idle or charging. setWorkCleanResources
            // below gets it only while cleaning or paused.
            view.setHomeResources(this.planIds[modeIndex], this.planNames[modeIndex], this.planDescs[modeIndex], autoModeModel.getMode(), autoModeModel.isRefresh() && (idle || charge));
            // viewV2 is set only when setView receives a UICenterViewV2, so other views skip
            // setCurrentMode.
            UICenterViewV2 uICenterViewV2 = viewV2;
            if (uICenterViewV2 != null) {
                uICenterViewV2.setCurrentMode(autoModeModel.getMode());
            }
            view.setWorkCleanResources(this.planExtraIds[modeIndex], autoModeModel.getMode(), autoModeModel.isRefresh() && (clean || pause));
            // Here the sleep animation plays only when the stored sleep mode is AUTO, and any
            // other sleep mode turns it off.
            if (sleepAnimModel != null) {
                if (sleepAnimModel.getSleepMode().equals(CleanMode.AUTO)) {
                    view.updateSleepAnimation(sleepAnimModel.isSleep());
                } else {
                    view.updateSleepAnimation(false);
                }
            }
        }
    }

    /**
     * Stores the PLAN resources in slot 0 and returns this for chaining.
     */
    public AutoModeMultiPresenter setPlanResIds(int[] ids, String[] names, String[] descs, int[] geniusIds) {
        return setResIds(toIndex(com.elnolor.lib_iot_client.robot.CleanMode.PLAN), ids, names, descs, geniusIds);
    }

    /**
     * Stores the RANDOM resources in slot 1, which toIndex uses for every mode other than PLAN.
     */
    public AutoModeMultiPresenter setRandomResIds(int[] ids, String[] names, String[] descs, int[] geniusIds) {
        return setResIds(toIndex(com.elnolor.lib_iot_client.robot.CleanMode.RANDOM), ids, names, descs, geniusIds);
    }

    /**
     * All four arrays must be non-null. ids must match names in length, and descs must match
     * geniusIds. The two pairs are compared separately, so ids of length 3 with descs of length 2
     * passes when names has 3 and geniusIds has 2. A mode outside 0..1 stores nothing but still
     * returns this.
     */
    protected AutoModeMultiPresenter setResIds(int mode, int[] ids, String[] names, String[] descs, int[] geniusIds) {
        if (ids == null || names == null || descs == null || geniusIds == null) {
            throw new IllegalArgumentException("=== UICenterAutoMultiPresenter setPlanResIds parameters not null ===");
        } else if (ids.length != names.length || descs.length != geniusIds.length) {
            throw new IllegalArgumentException("=== UICenterAutoMultiPresenter setPlanResIds parameters length must be equal ===");
        } else {
            if (mode >= 0 && mode < this.planIds.length) {
                this.planIds[mode] = ids;
                this.planNames[mode] = names;
                this.planDescs[mode] = descs;
                this.planExtraIds[mode] = geniusIds;
            }
            return this;
        }
    }

    // Index 0 holds the PLAN resources, index 1 those of every other auto mode.
    protected int toIndex(com.elnolor.lib_iot_client.robot.CleanMode mode) {
        int index = 0;
        if (!com.elnolor.lib_iot_client.robot.CleanMode.PLAN.equals(mode)) index = 1;
        return index;
    }

    /**
     * Keeps the parent's view and also a V2 reference when the view supports it; a plain view
     * leaves viewV2 unchanged.
     */
    @Override
    public void setView(UICenterView uICenterView) {
        super.setView(uICenterView);
        if (uICenterView instanceof UICenterViewV2) {
            this.viewV2 = (UICenterViewV2) uICenterView;
        }
    }

    /**
     * Maps an action code to the robot CleanMode: 0 is border, 1 is auto and 2 is spot. Any other
     * code, such as 5 or -1, also gives AUTO.
     */
    public CleanMode toCleanMode(int action) {
        switch (action) {
            case 0:
                return CleanMode.BORDER;
            case 1:
                return CleanMode.AUTO;
            case 2:
                return CleanMode.SPOT;
            default:
                return CleanMode.AUTO;
        }
    }
}
