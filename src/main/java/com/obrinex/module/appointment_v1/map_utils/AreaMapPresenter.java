/*
 * Area presenter that enables area icons on the shared area model at construction and forwards a
 * selection listener to the area view.
 */
package com.obrinex.module.appointment_v1.map_utils;

import com.obrinex.basic_map.model.AreaListIco;
import com.obrinex.basic_map.view.MapBaseLayout;
import com.obrinex.module.appointment_v1.MapSubSetListener;

public class AreaMapPresenter extends BaseAreaMapPresenter  {

    public AreaMapPresenter(MapBaseLayout mapLayout) {
        super(mapLayout);
        areaInfoModel.setUseAreaIcons(true);
        AreaListIco.getInstance(mapLayout.getContext());
    }

    public void setAreaListener(MapSubSetListener listener) {
        // Ignored, and not kept, until showAreaView has created the view.
        if (areaMapView != null) {
            areaMapView.setListener(listener);
        }
    }
}
