/*
 * Turns on area type support in the AreaInfoModel right after the base constructor creates it, so
 * showAreaMap picks an area type view.
 */
package com.obrinex.module.appointment_v2.presenter;

import com.obrinex.basic_map_v2.model.AreaListIco;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.module.appointment_v2.AreaSelectListener;

public class AreaTypePresenter extends BasePresenter {
    public AreaTypePresenter(MapBaseLayout layout, String model) {
        super(layout, model);
        areaModel.setSupportAreaType(true);
        AreaListIco.getOrCreate(layout.getContext());
    }

    /**
     * Has effect only once showAreaMap has created the view. Before that, the listener is dropped.
     */
    public void setMapListener(AreaSelectListener listener) {
        if (areaMapView != null) {
            areaMapView.setListener(listener);
        }
    }
}
