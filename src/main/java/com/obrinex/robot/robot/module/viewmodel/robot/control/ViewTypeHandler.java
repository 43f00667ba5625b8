/*
 * Callback contract through which control-panel button presses, identified by their type, reach a
 * handler.
 */
package com.obrinex.robot.robot.module.viewmodel.robot.control;

import com.obrinex.robot.robot.module.controller.UIControllerEnum;

public interface ViewTypeHandler {
    /**
     * 控制面板按键事件回调
     *
     * @param type 按键类型
     */
    void onViewTypeSelected(UIControllerEnum.ViewType type);
}
