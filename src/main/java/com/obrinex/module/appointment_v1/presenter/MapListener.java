/*
 * Callbacks for map data, charge position, reset, translation and a selected rectangle;
 * BasePresenter forwards each to its MapPresenter helper.
 */
package com.obrinex.module.appointment_v1.presenter;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

public interface MapListener {
    void onMapData(MapInfo mapInfo);

    void onChargePosition(SinglePos singlePos);

    void onReset();

    void onTranslate(int x, int y);

    void onRectSelected(int x, int y, int width, int height);
}
