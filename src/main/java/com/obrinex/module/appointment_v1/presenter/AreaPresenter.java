/*
 * BasePresenter variant that sets typeSelect, so refreshView builds an AreaTypeMapView, and that
 * hands a MapSubSetListener to that view.
 */
package com.obrinex.module.appointment_v1.presenter;

import com.obrinex.basic_map.model.AreaListIco;
import com.obrinex.basic_map.view.MapBaseLayout;
import com.obrinex.module.appointment_v1.MapSubSetListener;
import com.obrinex.module.appointment_v1.view.AreaMapView;

public class AreaPresenter extends BasePresenter {
    public AreaPresenter(MapBaseLayout mapBaseLayout) {
        super(mapBaseLayout);
        state.setTypeSelect(true);
        AreaListIco.getInstance(mapBaseLayout.getContext());
    }

    public void setMapListener(MapSubSetListener mapSubSetListener) {
        // areaView exists only after refreshView has run, so a listener given earlier is dropped.
        AreaMapView view = this.areaView;
        if (view != null) {
            view.setListener(mapSubSetListener);
        }
    }
}
