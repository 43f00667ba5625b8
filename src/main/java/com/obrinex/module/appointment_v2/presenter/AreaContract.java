/*
 * Adds area operations to MapListener: reading and setting the MapMode, passing the map set and
 * area ids, toggling touch, and reading the selected ids.
 */
package com.obrinex.module.appointment_v2.presenter;

import com.obrinex.module.appointment_v2.bean.MapMode;
import com.obrinex.module_sdk.bean.robotbean.MapSet;

import java.util.ArrayList;

public interface AreaContract extends MapListener {

    MapMode getMode();

    void setMapIds(ArrayList<String> selectAreaId);

    void setTouchEnabled(boolean canDraw);

    ArrayList<String> getSelectedMapIds();

    void setMapSet(MapSet mapString);

    void setMode(MapMode moded);
}
