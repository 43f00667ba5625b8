/*
 * Sets up a map presenter for area work: the constructor turns on area and custom-point editing
 * and shows virtual walls. setMode then adjusts line colour, walls and area selection for each
 * mode after the base class has applied it.
 */
package com.obrinex.robot.robot.module.map.presenter;

import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.view.MapBaseLayout;
import com.obrinex.robot.robot.module.mapmanage.model.AreaListIco;
import com.obrinex.robot.robotdata.ecoprotocol.data.StatisticsData;

public class AreaMapPresenter extends MapPresenter {
    private StatisticsData statisticsData;

    public AreaMapPresenter(MapBaseLayout mapLayout) {
        super(mapLayout);
        areaInfoModel.setEditable(true);
        vWallModel.setVwallShown(true);
        customPointModel.setEditable(true);
        // The returned instance is not kept; the call only obtains it with this layout's context.
        AreaListIco.getInstance(mapLayout.getContext());
    }


    @Override
    public void setMode(MapMode mode) {
        // The base mode change runs first, so the per-mode settings below override it.
        super.setMode(mode);
        if (mode == MapMode.AREA_CLEANING) {
            mapDrawModel.setInnerLineColor(mapLayout.getContext().getResources().getColor(com.obrinex.robot.R.color.color_269EB0C5));
            showTopIcoMap();
        } else if (mode == MapMode.VWALL_EDITING) {
            mapDrawModel.setInnerLineColor(mapLayout.getContext().getResources().getColor(com.obrinex.robot.R.color.in_line_color));
        } else if (mode == MapMode.VWALL_DEFAULT_CLEANING) {
            vWallModel.clear();
            vWallModel.setEditing(false);
            vWallModel.setSelectable(true);
            updateVWallMap();
        } else if (mode == MapMode.AUTO_SELECT) {
            mapDrawModel.setInnerLineColor(mapLayout.getContext().getResources().getColor(com.obrinex.robot.R.color.color_269EB0C5));
            resetMapViews();
            vWallModel.clear();
            updateVWallMap();
            mapDrawModel.setAreaLabelVisible(false);
            areaInfoModel.setMultiSelect(false);
            areaInfoModel.setSelectOnTap(true);
            showAreaMap();
            showTopIcoMap();
            basicMapView.postInvalidate();
        } else {
            mapDrawModel.setInnerLineColor(mapLayout.getContext().getResources().getColor(com.obrinex.robot.R.color.in_line_color));
        }
    }


}
