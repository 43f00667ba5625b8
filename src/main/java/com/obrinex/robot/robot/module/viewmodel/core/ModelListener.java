/*
 * Callback contract for observers of an ObservableModel: one plain change callback and one that
 * also carries a NotifyTask.
 */
package com.obrinex.robot.robot.module.viewmodel.core;

import com.obrinex.robot.robot.module.task.NotifyTask;

public interface ModelListener {
    public void onChangedInLogic(ObservableModel observable, NotifyTask sensorType);

    public void onChanged(ObservableModel observable);
}
