/*
 * Drives the center view from view models along two paths. onChanged reacts directly to
 * sleep-animation, robot-state, clean-mode and new-record models. onChanged2 runs when a
 * NotifyTask this presenter joined executes, and handles state changes that depend on the previous
 * state as well as the end of going to charge. The last SleepAnimModel is kept so later home-mode
 * updates can show or hide the sleep animation, and subclasses reuse it. Every update is ignored
 * until attachView supplies the view.
 */
package com.obrinex.robot.robot.module.uistate;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.controller.UICenterView;
import com.obrinex.robot.robot.module.task.ViewModelListener;
import com.obrinex.robot.robot.module.viewmodel.core.ObservableModel;
import com.obrinex.robot.robot.module.viewmodel.impl.BatteryModel;
import com.obrinex.robot.robot.module.viewmodel.impl.CleanModeModel;
import com.obrinex.robot.robot.module.viewmodel.impl.NewRecordModel;
import com.obrinex.robot.robot.module.viewmodel.impl.SleepAnimModel;
import com.obrinex.robot.robot.module.viewmodel.impl.StateModel;
import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robot.module.viewmodel.robot.RobotState;
import com.elnolor.lib_iot_client.robot.CleanLog;

/**
 * @Description: 中心视图ViewModel绑定
 */
public class UICenterPresenter extends ViewPresenter<UICenterView> implements ViewModelListener {
    public static final String TAG = "f";
    protected UICenterView view;
    /**
     * Null until the first SleepAnimModel; while null, mode updates leave the sleep animation
     * alone.
     */
    protected SleepAnimModel sleepModel;
    /**
     * Passed to the view when charging starts; null unless setCallback was called.
     */
    protected UICenterView.OnChargeEndListener callback;


    @Override
    public void onChanged(ObservableModel model) {
        if (view == null) {
            return;
        }
        if (model instanceof SleepAnimModel) {
            //休眠动画Model变化
            sleepModel = (SleepAnimModel) model;
            Logger.log(TAG, "=== sleep change ===" + sleepModel.isSleep());
            view.updateSleepAnimation(sleepModel.isSleep());
        } else if (model instanceof StateModel) { //机器状态模型
            StateModel stateModel = (StateModel) model;

            if (RobotState.GO_CHARGE.equals(stateModel.getState())) {
                Logger.log(TAG, "=== go charge animation");
                view.showGoCharge();
            } else if (RobotState.CLEAN.equals(stateModel.getState())) {
                view.showWork(stateModel.getModeInt());
            } else if (RobotState.IDLE.equals(stateModel.getState())) {
                updateCleanMode(stateModel.getModeInt(), stateModel.getMode());

            } else if (RobotState.PAUSE.equals(stateModel.getState())) {
                // A pause that did not come straight from CLEAN first draws the work screen for
                // the mode, then pauses it.
                if(!RobotState.CLEAN.equals(stateModel.getLastState())){
                    view.showWork(stateModel.getModeInt());
                }
                view.pauseAnimation();
            }
        } else if (model instanceof CleanModeModel) { //清扫模式更新
            CleanModeModel cleanModeModel = (CleanModeModel) model;
            updateCleanMode(cleanModeModel.getMode(), cleanModeModel.getCleanMode());
        } else if (model instanceof NewRecordModel) { //最新工作建图状态更新
            NewRecordModel newRecordModel = (NewRecordModel) model;
            view.setNewRecordIcon(newRecordModel.isNew() ? View.VISIBLE : View.GONE);
            if (newRecordModel.getCleanLog() != null) {
                view.setRecordBg(R.drawable.bg_gyro_deebot_map);
                // The image view uses the model's context; Glide fills it asynchronously, so the
                // popup can appear before the map image loads.
                ImageView imageView = new ImageView(newRecordModel.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(newRecordModel.getContext()).load(newRecordModel.getCleanLog().imageUrl).into(imageView);
                showRecordImage(imageView, newRecordModel.getCleanLog());
            }

        }
    }

    @Override
    public void onChanged2(ObservableModel model) {
        if (view == null) {
            return;
        }
        if (model instanceof StateModel) {
            updateFromState((StateModel) model);
        } else if (model instanceof BatteryModel) {
            BatteryModel batteryModel = (BatteryModel) model;
            // Only a charging battery ends the go-charge display; a non-charging update does
            // nothing here.
            if (batteryModel.isCharging()) {
                view.showEndGoChargeAndNotify(callback);
            }
        }
    }

    protected void showRecordImage(ImageView imageView, CleanLog cleanLog) {
        view.setHasRecord(true);
        // ts is in seconds and is multiplied into milliseconds for the date format.
        String desc = DateUtils.formatDate(
                cleanLog.ts * 1000L, MultiLangBuilder.getInstance().getString("today"), MultiLangBuilder.getInstance().getString("worklog_date_format"), "HH:mm");
        // last is in seconds, and integer division truncates, so 150 becomes 2min.
        int time = (int) (cleanLog.last / 60L);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        view.showRecordPopup(imageView, params, desc, cleanLog.area + "㎡", time + "min");
    }

    protected void updateFromState(StateModel model) {
        if (RobotState.IDLE.equals(model.getState()) || RobotState.CHARGING.equals(model.getState())) {

            updateCleanMode(model.getModeInt(), model.getMode());

        } else if (RobotState.CLEAN.equals(model.getState())) {
            // Coming back from CLEAN or PAUSE redraws the work screen. Coming from RESUME, the
            // animation resumes only when the current mode equals the default mode. Any other
            // previous state changes nothing.
            if (RobotState.CLEAN.equals(model.getLastState()) || RobotState.PAUSE.equals(model.getLastState())) {
                //暂停到继续
                view.showWork(model.getModeInt());
            } else if (RobotState.RESUME.equals(model.getLastState()) && model.getDefaultMode().equals(model.getMode())) {
                view.resumeAnimation();
            }

        } else if (RobotState.GO_CHARGE.equals(model.getState())) {
            // Go-charge is shown only after CLEAN, CHARGING or GO_CHARGE; for example, IDLE to
            // GO_CHARGE draws nothing on this path, though onChanged shows it for any GO_CHARGE
            // state.
            if (RobotState.CLEAN.equals(model.getLastState()) || RobotState.CHARGING.equals(model.getLastState()) || RobotState.GO_CHARGE.equals(model.getLastState())) {
                view.showGoCharge();
            }
        } else if (RobotState.PAUSE.equals(model.getState())) {
            // Pausing animates only when the previous state was CLEAN.
            if (RobotState.CLEAN.equals(model.getLastState())) {
                view.pauseAnimation();
            }
        }

    }

    protected void updateCleanMode(int index, CleanMode cleanMode) {
        view.showHomeMode(index);
        // The sleep animation plays only when the sleep model's mode equals the mode now shown;
        // any other mode stops it.
        if (sleepModel != null) {
            Logger.log(TAG, "=== sleep idle ===" + sleepModel.isSleep() + " " + cleanMode);
            //更新休眠动画
            if (sleepModel.getSleepMode().equals(cleanMode)) {
                view.updateSleepAnimation(sleepModel.isSleep());
            } else {
                view.updateSleepAnimation(false);
            }
        }
    }

    public UICenterPresenter setCallback(UICenterView.OnChargeEndListener callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void attachView(UICenterView view) {
        // Only stores the view; subclasses may also keep a narrower reference.
        this.view = view;
    }
}
