/*
 * Declares the operations BasicMapPresenter implements: map, V2 map and trace input, charger and
 * robot positions, margins, panning, reset, and access to the shared draw model.
 */
package com.obrinex.basic_map_v2.presenter;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.bean.TraceInfo;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

public interface MapPresenterView {
    void setMargins(int left, int top, int right, int bottom);
    void translateXY(int x, int y);
    void reset();
    void setChargePosition(SinglePos pos);
    MapDrawModel getDrawModel();
    void setRobotPosition(SinglePos singlePos);
    void handleMapData(MapInfo mapInfo);
    void handleTraceData(TraceInfo traceInfo, boolean isRealTimeData);
    void handleMapDataV2(MapInfoV2 mapInfoV2);
}
