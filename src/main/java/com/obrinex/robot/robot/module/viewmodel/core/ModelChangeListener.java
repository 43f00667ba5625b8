/*
 * Receives ViewModel2 updates: onModelChanged for plain changes, onLogicChanged when the change
 * carries a ModelTask.
 */
package com.obrinex.robot.robot.module.viewmodel.core;

import com.obrinex.robot.robot.module.uilogic.ModelTask;

/**
 * 类的功能描述：数据变化监听接口
 */

public interface ModelChangeListener {
    void onLogicChanged(ViewModel2 model, ModelTask task);
    void onModelChanged(ViewModel2 model);
}
