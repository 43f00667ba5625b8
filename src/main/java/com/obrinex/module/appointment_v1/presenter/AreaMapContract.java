/*
 * Adds to the MapListener callbacks the calls that set the mode, map set, area names and touch
 * state and read back the selected names; BasePresenter implements it.
 */
package com.obrinex.module.appointment_v1.presenter;

import com.obrinex.module.appointment_v1.bean.MapMode;
import com.obrinex.module_sdk.bean.robotbean.MapSet;

import java.util.ArrayList;

public interface AreaMapContract extends MapListener {
    void setMapMode(MapMode mapMode);

    MapMode getMapMode();

    void setMapSet(MapSet mapSet);

    void setAreaNames(ArrayList<String> arrayList);

    void setTouchEnabled(boolean z);

    ArrayList<String> getSelectedNames();
}
