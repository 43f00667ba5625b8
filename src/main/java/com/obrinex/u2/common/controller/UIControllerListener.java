/*
 * Receives controller events: which view type was tapped, and the new slider position.
 */
package com.obrinex.u2.common.controller;

public interface UIControllerListener {

    void onViewClick(UIControllerEnum.ViewType viewType);

    void onSlide(int type);

}
