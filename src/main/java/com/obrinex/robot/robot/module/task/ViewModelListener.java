/*
 * Receives the model a NotifyTask delivers when that task executes.
 */
package com.obrinex.robot.robot.module.task;

import com.obrinex.robot.robot.module.viewmodel.core.ObservableModel;

public interface ViewModelListener {
    void onChanged2(ObservableModel model);
}
