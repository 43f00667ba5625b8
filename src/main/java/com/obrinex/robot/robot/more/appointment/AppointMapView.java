/*
 * A map presenter for the appointment screen: it puts the inherited area-info model into
 * appointment mode and initialises the area-icon singleton with the map view's context.
 */
package com.obrinex.robot.robot.more.appointment;

import com.obrinex.robot.robot.module.map.presenter.MapPresenter;
import com.obrinex.robot.robot.module.map.view.MapBaseLayout;
import com.obrinex.robot.robot.module.mapmanage.model.AreaListIco;

public class AppointMapView extends MapPresenter {
    public AppointMapView(MapBaseLayout mapView) {
        super(mapView);
        this.areaInfoModel.setAppointMode(true);
        AreaListIco.getInstance(mapView.getContext());
    }


}
