/*
 * Extends the map event callbacks with area control: replacing and reading the selected area ids,
 * toggling interactivity, supplying the area MapSet and switching or reading the display mode.
 */
package com.obrinex.module.appointment_v1.map_utils;

import com.obrinex.module.appointment_v1.bean.MapMode;
import com.obrinex.module_sdk.bean.robotbean.MapSet;

import java.util.ArrayList;

public interface AreaMapListener  extends MapEventListener {
    void setSelectedAreas(ArrayList<String> list);

    void setInteractive(boolean b);

    ArrayList<String> getSelectedAreas();

    void setMapSet(MapSet mapSet);

    void setMapMode(MapMode mapMode);

    MapMode getMapMode();
}
