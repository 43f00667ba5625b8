/*
 * Callbacks from the area-selection map controller reporting a tapped subset and the current
 * selected count.
 */
package com.obrinex.module.appointment_v2;

import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

public interface AreaSelectListener {
    void onSubsetSelected(MapSubSet carpet);

    void onSelectionCleared(int selectedCountByMid);

    void onSelectionChanged(int selectedCount);
}
