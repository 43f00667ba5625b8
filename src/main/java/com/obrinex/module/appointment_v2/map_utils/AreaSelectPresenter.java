/*
 * Area-selection presenter: marks the area model as supporting area types, so showAreaView builds
 * an area-type view, and passes a selection listener on to that view.
 */
package com.obrinex.module.appointment_v2.map_utils;

import com.obrinex.basic_map_v2.model.AreaListIco;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.module.appointment_v2.AreaSelectListener;

public class AreaSelectPresenter extends AreaMapPresenter {
    public AreaSelectPresenter(MapBaseLayout mapBaseLayout, String deviceModel) {
        super(mapBaseLayout, deviceModel);
        areaInfo.setSupportAreaType(true);
        AreaListIco.getOrCreate(mapBaseLayout.getContext());
    }

    /**
     * Does nothing until showAreaView has created the view; a listener passed earlier is not kept.
     */
    public void setListener(AreaSelectListener areaSelectListener) {
        if (null != this.areaMapView) {
            this.areaMapView.setListener(areaSelectListener);
        }
    }
}
