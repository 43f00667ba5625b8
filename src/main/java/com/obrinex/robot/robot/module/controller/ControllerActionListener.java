/*
 * Receives the view type picked by a button tap and the scroller's newly selected index.
 */
package com.obrinex.robot.robot.module.controller;

public interface ControllerActionListener {

    void onViewTypeClick(UIControllerEnum.ViewType vt);

    void onSlideIndexChange(int i);

}
