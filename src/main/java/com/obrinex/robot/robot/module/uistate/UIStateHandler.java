/*
 * Turns model updates into calls on a UIController. onChanged2 sends StateModel updates to
 * handleRobotState and UICtrlStateModel updates to handleCtrlState, while onChanged reacts only to
 * a few robot states. When the screen shown does not fit a GO_CHARGE or PAUSE update, the handler
 * does not switch the controller itself; it asks the optional StateListener for the needed state.
 * Subclasses can hook CLEAN updates through onCleanState.
 */
package com.obrinex.robot.robot.module.uistate;

import android.view.animation.Animation;

import com.obrinex.robot.robot.module.controller.UIController;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.module.task.ViewModelListener;
import com.obrinex.robot.robot.module.viewmodel.core.ObservableModel;
import com.obrinex.robot.robot.module.viewmodel.impl.StateModel;
import com.obrinex.robot.robot.module.viewmodel.impl.UICtrlStateModel;
import com.obrinex.robot.robot.module.viewmodel.robot.RobotState;

/**
 * Presenter that maps robot state updates and UI-control state updates onto the UIController.
 * Nothing reaches the controller until attachView has been called.
 */
public class UIStateHandler extends ViewPresenter<UIController> implements ViewModelListener {
    protected UIController controller;
    /**
     * Optional. When it is null, the GoCharge and Clean requests below are simply dropped.
     */
    protected StateListener stateListener;
    /**
     * Passed as given, possibly null, to changeStateAnimatedWithAlpha on every non-Idle control
     * state update.
     */
    protected Animation.AnimationListener animationListener;

    @Override
    public void onChanged(ObservableModel model) {
        // onChanged acts only on PAUSE and IDLE. CHARGING and the other states are handled by
        // onChanged2.
        if (controller == null) {
            return;
        }
        if (model instanceof StateModel) {
            StateModel stateModel = (StateModel) model;
            // Unlike handleRobotState, this PAUSE path shows the continue button without first
            // checking that the controller is in Clean.
            if (RobotState.PAUSE.equals(stateModel.getState())) {
                controller.showContinueButton();
            } else if (RobotState.IDLE.equals(stateModel.getState())) {
                resetToIdle(stateModel);
            }
        }
    }

    @Override
    public void onChanged2(ObservableModel model) {
        if (controller == null) {
            return;
        }

        if (model instanceof StateModel) {
            StateModel stateModel = (StateModel) model;
            handleRobotState(stateModel);
        } else if (model instanceof UICtrlStateModel) {
            UICtrlStateModel ctrlStateModel = (UICtrlStateModel) model;
            handleCtrlState(ctrlStateModel);
        }
    }

    /**
     * Picks the reaction from the current state and, for GO_CHARGE, also from the previous state.
     * RESUME, UNKNOWN and any unlisted state leave the controller untouched.
     */
    protected void handleRobotState(StateModel stateModel) {
        if (RobotState.IDLE.equals(stateModel.getState())
                || RobotState.CHARGING.equals(stateModel.getState())) {
            resetToIdle(stateModel);
        } else if (RobotState.CLEAN.equals(stateModel.getState())) {
            onCleanState(stateModel);
        } else if (RobotState.GO_CHARGE.equals(stateModel.getState())) {
            // Coming from CLEAN, CHARGING or GO_CHARGE, the controller switches straight to
            // GoCharge. From any other last state, such as IDLE, only the listener is asked for
            // GoCharge.
            if (RobotState.CLEAN.equals(stateModel.getLastState())
                    || RobotState.CHARGING.equals(stateModel.getLastState())
                    || RobotState.GO_CHARGE.equals(stateModel.getLastState())) {
                controller.setState(UIControllerEnum.State.GoCharge);
            } else {
                if (stateListener != null) {
                    stateListener.onStateRequested(UIControllerEnum.State.GoCharge);
                }
            }
        } else if (RobotState.PAUSE.equals(stateModel.getState())) {
            // If the controller is not already on Clean, the listener is asked to move there and
            // the continue button is not shown on this update. A later PAUSE update, once Clean is
            // showing, shows it.
            if (!UIControllerEnum.State.Clean.equals(controller.getState())) {
                if (stateListener != null) {
                    stateListener.onStateRequested(UIControllerEnum.State.Clean);
                }
            } else {
                controller.showContinueButton();
            }
        } else if (RobotState.RESUME.equals(stateModel.getState())) {
            // do nothing
        } else if (RobotState.UNKNOWN.equals(stateModel.getState())) {
            // do nothing
        }
    }

    /**
     * Empty hook, so CLEAN updates change nothing unless a subclass overrides this.
     */
    protected void onCleanState(StateModel stateModel) {}

    protected void handleCtrlState(UICtrlStateModel ctrlStateModel) {
        // An Idle control state is ignored. Any other control state is passed together with Idle,
        // the flags false and true, and the animation listener.
        if (!UIControllerEnum.State.Idle.equals(ctrlStateModel.getCtrlState())) {
            controller.changeStateAnimatedWithAlpha(ctrlStateModel.getCtrlState(),
                    UIControllerEnum.State.Idle,
                    false,
                    true,
                    animationListener);
        }
    }

    /**
     * Shared by IDLE and CHARGING in handleRobotState and by IDLE in onChanged. It shows the mode
     * scroller, sets Idle, then applies the model's mode number.
     */
    protected void resetToIdle(StateModel stateModel) {
        controller.showModeScroller();
        controller.setState(UIControllerEnum.State.Idle);
        controller.setModeToParent(stateModel.getModeInt());
    }

    /**
     * Returns this for chaining. The field is read on each update, so setting it after attachView
     * still takes effect.
     */
    public UIStateHandler setAnimationListener(Animation.AnimationListener animationListener) {
        this.animationListener = animationListener;
        return this;
    }

    public UIStateHandler setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
        return this;
    }

    @Override
    public void attachView(UIController controller) {
        this.controller = controller;
    }

    /**
     * Lets the owner carry out the GoCharge or Clean switch that the handler requests but does not
     * apply to the controller itself.
     */
    public interface StateListener {
        void onStateRequested(UIControllerEnum.State state);
    }
}
