/*
 * Receives events from the controller: the ViewType a tapped button stands for, and the position
 * newly selected in the text scroller.
 */
package com.obrinex.k750.common.controller;

import com.obrinex.k750.common.controller.UIControllerEnum.ViewType;

public interface UIControllerListener {
    void onViewClick(ViewType viewType);

    void onSlideChanged(int position);
}
