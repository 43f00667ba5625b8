/*
 * Moves the controller widget between idle, clean, pause and go-charge states from robot models.
 * onModelChanged handles plain changes: pause shows the continue button and idle resets. onModel
 * applies transitions that depend on the previous robot state and animates any controller state
 * other than idle. When a transition can't be set on the controller directly, the optional
 * StateListener gets the target state instead. Nothing runs until setView sets the controller.
 */
package com.obrinex.robot.robot.module.viewmodel.presenter;

import android.view.animation.Animation;

import com.obrinex.robot.robot.module.controller.UIController;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.module.uilogic.ModelListener;
import com.obrinex.robot.robot.module.viewmodel.core.ViewModel2;
import com.obrinex.robot.robot.module.viewmodel.impl.StateModel;
import com.obrinex.robot.robot.module.viewmodel.impl.UICtrlStateModel;
import com.obrinex.robot.robot.module.viewmodel.robot.RobotState;

public class UIControllerPresenter extends ViewPresenter<UIController> implements ModelListener {
    protected Animation.AnimationListener animationListener;
    protected UIController controller;
    protected StateListener stateListener;

    /**
     * Receives the controller state that updateState did not set on the controller itself.
     */
    public interface StateListener {
        void onStateChanged(UIControllerEnum.State state);
    }

    @Override
    public void onModel(ViewModel2 model) {
        if (controller == null) {
            return;
        }
        if (model instanceof StateModel) {
            updateState((StateModel) model);
        } else if (model instanceof UICtrlStateModel) {
            updateCtrlState((UICtrlStateModel) model);
        }
    }

    @Override
    public void onModelChanged(ViewModel2 model) {
        if (controller == null) {
            return;
        }
        if (model instanceof StateModel) {
            StateModel stateModel = (StateModel) model;
            if (RobotState.PAUSE.equals(stateModel.getState())) {
                controller.showContinueButton();
            } else if (RobotState.IDLE.equals(stateModel.getState())) {
                resetToIdle(stateModel);
            }
        }
    }

    public UIControllerPresenter setAnimationListener(Animation.AnimationListener animationListener) {
        this.animationListener = animationListener;
        return this;
    }

    public UIControllerPresenter setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
        return this;
    }

    @Override
    public void setView(UIController uIController) {
        controller = uIController;
    }

    /**
     * IDLE and CHARGING both reset to idle. GO_CHARGE after CLEAN, CHARGING or GO_CHARGE sets the
     * GoCharge state, and after any other state the listener, if set, gets GoCharge. PAUSE shows
     * the continue button only when the controller is already in Clean; otherwise the listener
     * gets Clean. RESUME, UNKNOWN and any other state change nothing.
     */
    protected void updateState(StateModel model) {
        if (RobotState.IDLE.equals(model.getState())
                || RobotState.CHARGING.equals(model.getState())) {
            resetToIdle(model);
        } else if (RobotState.CLEAN.equals(model.getState())) {
            onCleaning(model);
        } else if (RobotState.GO_CHARGE.equals(model.getState())) {
            if (RobotState.CLEAN.equals(model.getLastState())
                    || RobotState.CHARGING.equals(model.getLastState())
                    || RobotState.GO_CHARGE.equals(model.getLastState())) {
                controller.setState(UIControllerEnum.State.GoCharge);
            } else if (stateListener != null) {
                stateListener.onStateChanged(UIControllerEnum.State.GoCharge);
            }
        } else if (RobotState.PAUSE.equals(model.getState())) {
            if (UIControllerEnum.State.Clean.equals(controller.getState())) {
                controller.showContinueButton();
            } else if (stateListener != null) {
                stateListener.onStateChanged(UIControllerEnum.State.Clean);
            }
        } else if (RobotState.RESUME.equals(model.getState())) {
        } else {
            if (RobotState.UNKNOWN.equals(model.getState())) {
            }
        }
    }

    /**
     * Any controller state other than Idle is animated with alpha together with Idle, and
     * animationListener from setAnimationListener is passed to the animation; it stays null if
     * never set.
     */
    protected void updateCtrlState(UICtrlStateModel model) {
        if (!UIControllerEnum.State.Idle.equals(model.getCtrlState())) {
            controller.changeStateAnimatedWithAlpha(model.getCtrlState(), UIControllerEnum.State.Idle, false, true, animationListener);
        }
    }

    /**
     * Shows the mode scroller, sets the Idle state and then moves to the model's mode index.
     */
    protected void resetToIdle(StateModel model) {
        controller.showModeScroller();
        controller.setState(UIControllerEnum.State.Idle);
        controller.setModeToParent(model.getModeInt());
    }

    /**
     * updateState calls this for CLEAN; it does nothing in this class.
     */
    protected void onCleaning(StateModel stateModel) {
    }
}
