/*
 * Configures a MapPresenter for area-related modes. The constructor turns on editing of area info
 * and custom points, shows virtual walls, and calls AreaListIco.getInstance with the layout's
 * context. setMode first lets the base class apply the mode and then adds per-mode tweaks. Most
 * modes get an inner line color. VWALL_DEFAULT_CLEANING gets a cleared wall set that is selectable
 * but not editable. AUTO_SELECT gets a reset to single tap selection, with area labels hidden and
 * the area and top icon layers shown.
 */
package com.obrinex.robot.robot.module.map.presenter;

import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.view.MapBaseLayout;
import com.obrinex.robot.robot.module.mapmanage.model.AreaListIco;
import com.obrinex.robot.robotdata.ecoprotocol.data.StatisticsData;

public class AreaModeController extends MapPresenter {

    private StatisticsData statistics;

    public AreaModeController(MapBaseLayout layout) {
        super(layout);
        areaInfoModel.setEditable(true);
        vWallModel.setVwallShown(true);
        customPointModel.setEditable(true);
        // The returned instance is discarded; the call is made only for its effect.
        AreaListIco.getInstance(layout.getContext());
    }

    @Override
    public void setMode(MapMode mapMode) {
        super.setMode(mapMode);
        if (mapMode == MapMode.AREA_CLEANING) {
            mapDrawModel.setInnerLineColor(mapLayout.getContext().getResources().getColor(R.color.color_269EB0C5));
            showTopIcoMap();
        } else if (mapMode == MapMode.VWALL_EDITING) {
            mapDrawModel.setInnerLineColor(mapLayout.getContext().getResources().getColor(R.color.in_line_color));
        } else if (mapMode == MapMode.VWALL_DEFAULT_CLEANING) {
            // This branch leaves the inner line color as the previous mode left it.
            vWallModel.clear();
            vWallModel.setEditing(false);
            vWallModel.setSelectable(true);
            updateVWallMap();
        } else if (mapMode == MapMode.AUTO_SELECT) {
            mapDrawModel.setInnerLineColor(mapLayout.getContext().getResources().getColor(R.color.color_269EB0C5));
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
            mapDrawModel.setInnerLineColor(mapLayout.getContext().getResources().getColor(R.color.in_line_color));
        }
    }

}
