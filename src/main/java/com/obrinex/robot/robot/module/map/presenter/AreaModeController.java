package com.obrinex.robot.robot.module.map.presenter;

import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.view.MapBaseLayout;
import com.obrinex.robot.robot.module.mapmanage.model.AreaListIco;
import com.obrinex.robot.robotdata.ecoprotocol.data.StatisticsData;

public class AreaModeController extends MapPresenter {

    private StatisticsData statistics;

    /**
     * Area, virtual-wall and custom editing are all enabled up front; setMapMode then picks the
     * colors and state for each mode. The icons are initialised here, before any mode draws them.
     */
    public AreaModeController(MapBaseLayout layout) {
        super(layout);
        areaModel.setAreaEnabled(true);
        vwallModel.setVWallEnabled(true);
        customModel.setCustomEnabled(true);
        AreaListIco.init(layout.getContext());
    }

    @Override
    public void setMapMode(MapMode mapMode) {
        super.setMapMode(mapMode);
        if (mapMode == MapMode.AREA_CLEANING) {
            drawModel.setAreaColor(layout.getContext().getResources().getColor(R.color.color_269EB0C5));
            showTopIcon();
        } else if (mapMode == MapMode.VWALL_EDITING) {
            drawModel.setAreaColor(layout.getContext().getResources().getColor(R.color.in_line_color));
        } else if (mapMode == MapMode.VWALL_DEFAULT_CLEANING) {
            // Default cleaning starts with no virtual walls and editing turned off. The refresh
            // makes the cleared walls disappear from the view.
            vwallModel.clearVWalls();
            vwallModel.setVWallEditing(false);
            vwallModel.setDefaultCleaning(true);
            refreshVWallView();
        } else if (mapMode == MapMode.AUTO_SELECT) {
            drawModel.setAreaColor(layout.getContext().getResources().getColor(R.color.color_269EB0C5));
            // The layout and walls are reset first. Manual selection and editing are then turned
            // off before auto select is enabled, so the area model is never in both states at
            // once.
            resetLayout();
            vwallModel.clearVWalls();
            refreshVWallView();
            drawModel.setDrawSelection(false);
            areaModel.setAreaEditing(false);
            areaModel.setAutoSelect(true);
            showAreaMap();
            showTopIcon();
            // postInvalidate schedules the redraw, so this also works off the UI thread.
            basicMapView.postInvalidate();
        } else {
            drawModel.setAreaColor(layout.getContext().getResources().getColor(R.color.in_line_color));
        }
    }

}
