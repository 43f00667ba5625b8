/*
 * Contract for a model that keeps a set of listeners, raises change notifications (plainly, for a
 * given listener, or with a NotifyTask), and can be cleared or destroyed.
 */
package com.obrinex.robot.robot.module.viewmodel.core;

import com.obrinex.robot.robot.module.task.NotifyTask;

public interface ObservableModel {
    public void addListener(ModelListener listener);

    public void changeModel();

    public void changeModel(ModelListener listener);

    public void changeModelInLogic(NotifyTask notifyTask);

    public void clearListener();

    public void destroy();

    public void removeListener(ModelListener listener);
}
