/*
 * Contract through which callers drive a map presenter: feeding in map, trace and robot or charger
 * positions, panning, setting margins, resetting everything, and reading the shared draw model.
 */
package com.obrinex.basic_map.presenter;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.bean.MapInfoV2;
import com.obrinex.basic_map.bean.TraceInfo;
import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

public interface MapPresenter {
   public void setLineMapMargins(int left, int top, int right, int bottom);
   public void reset2();

   void translateMap(int x, int y);

   void onChargePosition(SinglePos pos);
   void onRobotPosition(SinglePos pos);
   void handleMapData(MapInfo info);
   void handleTraceData(TraceInfo traceInfo, boolean dataChanged);
   void handleMapDataV2(MapInfoV2 infoV2);
   MapDrawModel getDrawModel();
}
