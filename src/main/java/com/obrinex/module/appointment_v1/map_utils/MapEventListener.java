/*
 * Callbacks for positioning the map: setting viewport margins, translating, resetting, placing the
 * charging dock and receiving map data.
 */
package com.obrinex.module.appointment_v1.map_utils;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

public interface MapEventListener {

    void setViewport(int left, int top, int right, int bottom);

    void translateXY(int x, int y);

    void resetMap();

    void updateChargePosition(SinglePos pos);

    //地图信息回调
    void handleMapData(MapInfo mapInfo);
}
