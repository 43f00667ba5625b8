/*
 * Declares the callbacks a map view exposes to its collaborators: viewport and scroll changes,
 * redraws, robot positions, trace drawing, map info in two forms, and access to the
 * MapDataConverter that backs the view.
 */
package com.obrinex.basic_map_v2.listener2;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.bean.TraceInfo;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

public interface MapViewListener {

    void updateViewport(int l, int t, int r, int b);

    void moveTo(int x, int y);

    void refresh();

    void addPosition(SinglePos p);

    MapDataConverter getMapModel();

    void setRobotPosition(SinglePos pos);

    void showMapInfo(MapInfo mapInfo);

    void drawTrace(TraceInfo traceInfo, boolean isJ22);

    void showMapInfoV2(MapInfoV2 mapInfo);


}
