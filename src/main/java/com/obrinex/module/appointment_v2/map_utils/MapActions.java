/*
 * Declares the map operations shared by presenters: loading map data, redrawing, charge position,
 * viewport margins and panning.
 */
package com.obrinex.module.appointment_v2.map_utils;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

public interface MapActions {
    void handleMapData(MapInfo mapInfo);

    void refreshMap();

    void setChargePosition(SinglePos singlePos);

    void setViewport(int left, int top, int right, int bottom);

    void translateXY(int x, int y);
}
