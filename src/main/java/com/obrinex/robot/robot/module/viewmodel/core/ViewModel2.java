/*
 * Observable model contract: listeners register with addListener, changeModel notifies all of
 * them, changeModelInLogic notifies them with a ModelTask, and changeModel(listener) informs a
 * single listener.
 */
package com.obrinex.robot.robot.module.viewmodel.core;

import com.obrinex.robot.robot.module.uilogic.ModelTask;

/**
 * 类的功能描述： model数据通用抽象，用于被观察
 */

public interface ViewModel2 {
    void addListener(ModelChangeListener listener);
    void changeModel();
    void changeModelInLogic(ModelTask task);
    void clearListener();
    void destroy();
    void removeListener(ModelChangeListener listener);
    void changeModel(ModelChangeListener listener);
}
