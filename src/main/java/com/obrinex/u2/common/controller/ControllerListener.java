/*
 * Callback interface for view clicks, identified by view type, and scroll selections by position.
 */
package com.obrinex.u2.common.controller;

public interface ControllerListener {
    void onViewClick(UIControllerEnum.ViewType viewType);
    void onScrollSelected(int position);
}
