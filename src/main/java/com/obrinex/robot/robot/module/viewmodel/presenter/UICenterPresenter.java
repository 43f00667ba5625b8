/*
 * Drives the central robot view from state, clean mode, sleep and record models. onModelChanged
 * reacts to each model change. onModel is reached through the task that ViewPresenter registers it
 * on; it applies state transitions that depend on the previous state and ends the go-charge view
 * once the battery reports charging. The last SleepAnimModel is kept, and updateMode uses it to
 * decide whether the sleep animation plays for the mode now shown. Both entry points do nothing
 * until setView has set the view.
 */
package com.obrinex.robot.robot.module.viewmodel.presenter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.controller.UICenterView;
import com.obrinex.robot.robot.module.uilogic.ModelListener;
import com.obrinex.robot.robot.module.viewmodel.core.ViewModel2;
import com.obrinex.robot.robot.module.viewmodel.impl.BatteryModel;
import com.obrinex.robot.robot.module.viewmodel.impl.CleanModeModel;
import com.obrinex.robot.robot.module.viewmodel.impl.NewRecordModel;
import com.obrinex.robot.robot.module.viewmodel.impl.SleepAnimModel;
import com.obrinex.robot.robot.module.viewmodel.impl.StateModel;
import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robot.module.viewmodel.robot.RobotState;
import com.elnolor.lib_iot_client.robot.CleanLog;

import logging.Logger;

public class UICenterPresenter extends ViewPresenter<UICenterView> implements ModelListener {
    public static final String TAG = "f";
    protected UICenterView.OnChargeEndListener listener;
    /**
     * Last sleep model, also read by subclasses. While it is null, updateMode skips the sleep
     * animation entirely.
     */
    protected SleepAnimModel sleepAnimModel;
    protected UICenterView view;

    @Override
    public void onModelChanged(ViewModel2 model) {
        if (this.view == null) {
            return;
        }
        if (model instanceof SleepAnimModel) {
            this.sleepAnimModel = (SleepAnimModel) model;
            Logger.log(TAG, "=== sleep change ===" + this.sleepAnimModel.isSleep());
            this.view.updateSleepAnimation(this.sleepAnimModel.isSleep());
        } else if (model instanceof StateModel) {
            StateModel stateModel = (StateModel) model;
            if (RobotState.GO_CHARGE.equals(stateModel.getState())) {
                Logger.log(TAG, "=== go charge animation");
                this.view.showGoCharge();
            } else if (RobotState.CLEAN.equals(stateModel.getState())) {
                this.view.showWork(stateModel.getModeInt());
            } else if (RobotState.IDLE.equals(stateModel.getState())) {
                updateMode(stateModel.getModeInt(), stateModel.getMode());
            } else if (RobotState.PAUSE.equals(stateModel.getState())) {
                // A pause not reached from CLEAN first shows the work view for the mode and then
                // pauses the animation.
                if (!RobotState.CLEAN.equals(stateModel.getLastState())) {
                    this.view.showWork(stateModel.getModeInt());
                }
                this.view.pauseAnimation();
            }
        } else if (model instanceof CleanModeModel) {
            CleanModeModel cleanModeModel = (CleanModeModel) model;
            updateMode(cleanModeModel.getMode(), cleanModeModel.getCleanMode());
        } else if (model instanceof NewRecordModel) {
            NewRecordModel newRecordModel = (NewRecordModel) model;
            // 0 is View.VISIBLE and 8 is View.GONE for the new-record icon.
            this.view.setNewRecordIcon(newRecordModel.isNew() ? 0 : 8);
            if (newRecordModel.getCleanLog() != null) {
                this.view.setRecordBg(AppResources.drawable.bg_gyro_deebot_map);
                ImageView imageView = new ImageView(newRecordModel.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide loads the clean log's image URL into the new ImageView, which is then
                // passed to showRecord along with the log.
                Glide.with(newRecordModel.getContext()).load(newRecordModel.getCleanLog().imageUrl).into(imageView);
                showRecord(imageView, ((NewRecordModel) model).getCleanLog());
            }
        }
    }

    @Override
    public void onModel(ViewModel2 model) {
        if (this.view == null) {
            return;
        }
        if (model instanceof StateModel) {
            updateState((StateModel) model);
        } else if ((model instanceof BatteryModel) && ((BatteryModel) model).isCharging()) {
            this.view.showEndGoChargeAndNotify(this.listener);
        }
    }

    /**
     * Picks a view change from the current and the last state. Example: CLEAN after PAUSE shows
     * work, and CLEAN after RESUME resumes the animation only when the mode equals the default
     * mode; CLEAN after any other state changes nothing. GO_CHARGE shows the charge view only
     * after CLEAN, CHARGING or GO_CHARGE, and PAUSE pauses only after CLEAN.
     */
    protected void updateState(StateModel stateModel) {
        if (RobotState.IDLE.equals(stateModel.getState()) || RobotState.CHARGING.equals(stateModel.getState())) {
            updateMode(stateModel.getModeInt(), stateModel.getMode());
        } else if (RobotState.CLEAN.equals(stateModel.getState())) {
            if (RobotState.CLEAN.equals(stateModel.getLastState()) || RobotState.PAUSE.equals(stateModel.getLastState())) {
                this.view.showWork(stateModel.getModeInt());
            } else if (RobotState.RESUME.equals(stateModel.getLastState()) && stateModel.getDefaultMode().equals(stateModel.getMode())) {
                this.view.resumeAnimation();
            }
        } else if (RobotState.GO_CHARGE.equals(stateModel.getState())) {
            if (RobotState.CLEAN.equals(stateModel.getLastState()) || RobotState.CHARGING.equals(stateModel.getLastState()) || RobotState.GO_CHARGE.equals(stateModel.getLastState())) {
                this.view.showGoCharge();
            }
        } else if (RobotState.PAUSE.equals(stateModel.getState()) && RobotState.CLEAN.equals(stateModel.getLastState())) {
            this.view.pauseAnimation();
        }
    }

    /**
     * Shows the home view for the mode. The sleep animation then plays only if the stored sleep
     * mode equals this mode, and is stopped otherwise.
     */
    protected void updateMode(int modeInt, CleanMode mode) {
        this.view.showHomeMode(modeInt);
        if (this.sleepAnimModel != null) {
            Logger.log(TAG, "=== sleep idle ===" + this.sleepAnimModel.isSleep() + " " + mode);
            if (sleepAnimModel.getSleepMode().equals(mode)) {
                this.view.updateSleepAnimation(this.sleepAnimModel.isSleep());
            } else {
                this.view.updateSleepAnimation(false);
            }
        }
    }

    @Override
    public void setView(UICenterView uICenterView) {
        this.view = uICenterView;
    }

    /**
     * ts is in seconds and is scaled to milliseconds for DateUtils. last is seconds cut to whole
     * minutes, so 150 becomes "2min". The area gets a square-metre suffix, and the image fills the
     * popup through MATCH_PARENT on both sides.
     */
    protected void showRecord(ImageView imageView, CleanLog cleanLog) {
        this.view.setHasRecord(true);
        String date = DateUtils.format(cleanLog.ts * 1000L, MultiLangBuilder.getLoader().getString("today"), MultiLangBuilder.getLoader().getString("worklog_date_format"), "HH:mm");
        int last = (int) (cleanLog.last / 60L);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.view.showRecordPopup(imageView, layoutParams, date, cleanLog.area + "㎡", last + "min");
    }

    public UICenterPresenter setListener(UICenterView.OnChargeEndListener uICenterViewListener) {
        this.listener = uICenterViewListener;
        return this;
    }
}
