/*
 * Holds the controller's UI state. changeData stores the new state and announces it only through
 * changeModelInLogic, so only ModelChangeListeners hear of it, each through onLogicChanged with
 * the given task.
 */
package com.obrinex.robot.robot.module.viewmodel.impl;

import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.module.uilogic.ModelTask;
import com.obrinex.robot.robot.module.viewmodel.core.BaseVModel;

public class UICtrlStateModel extends BaseVModel {
    protected UIControllerEnum.State ctrlState;

    public void changeData(UIControllerEnum.State ctrlState, ModelTask task) {
        this.ctrlState = ctrlState;
        changeModelInLogic(task);
    }
    public UIControllerEnum.State getCtrlState() {
        return ctrlState;
    }
}
