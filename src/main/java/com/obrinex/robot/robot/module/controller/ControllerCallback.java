/*
 * Callbacks reporting which controller view type was clicked, and scrolls to an index.
 */
package com.obrinex.robot.robot.module.controller;

public interface ControllerCallback {
    void onViewClicked(UIControllerEnum.ViewType type);

    void onScrolled(int index);
}
