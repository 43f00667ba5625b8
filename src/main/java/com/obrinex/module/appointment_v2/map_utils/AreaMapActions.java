/*
 * Extends the basic map operations with area state: the current map mode, the selected map ids,
 * the area map set and an on/off switch for areas.
 */
package com.obrinex.module.appointment_v2.map_utils;

import com.obrinex.module.appointment_v2.bean.MapMode;
import com.obrinex.module_sdk.bean.robotbean.MapSet;

import java.util.ArrayList;

public interface AreaMapActions extends MapActions {
    MapMode getMapMode();

    ArrayList<String> getSelectedMapIds();

    void setAreaEnabled(boolean z);

    void setAreaMapSet(MapSet mapSet);

    void setMapMode(MapMode mapMode);

    void setSelectedMapIds(ArrayList<String> arrayList);
}
