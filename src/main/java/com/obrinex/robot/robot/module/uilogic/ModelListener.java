/*
 * Callback that ModelTask calls with its current model each time the task executes.
 */
package com.obrinex.robot.robot.module.uilogic;

import com.obrinex.robot.robot.module.viewmodel.core.ViewModel2;

/**
 * 绑定后的执行逻辑监听
 */

public interface ModelListener {
    void onModel(ViewModel2 data);
}
