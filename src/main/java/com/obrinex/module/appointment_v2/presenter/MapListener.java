/*
 * Callbacks for viewport, translation, clearing, charge position and map data. BasePresenter
 * implements them through AreaContract.
 */
package com.obrinex.module.appointment_v2.presenter;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

public interface MapListener {
    void onAreaRect(int top, int left, int right, int botton);

    void translateXY(int x, int y);

    void clearDrawing();

    void setChargePosition(SinglePos pos);

    void handleMapData(MapInfo deebotMapInfo);
}
