package com.obrinex.robot.robot.module.map.presenter;

import android.graphics.Color;

import com.obrinex.robot.robot.module.map.view.MapBaseLayout;

public class DefaultModeController extends MapPresenter {


    /**
     * Presentation-only setup: no path and no robot are drawn, the map is drawn at 80% alpha, and
     * borders use fixed area and border colors.
     */
    public DefaultModeController(MapBaseLayout layout) {
        super(layout);
        drawModel.setDrawPath(false);
        drawModel.setMapAlpha(0.8f);
        drawModel.setWallDrawMode(3);
        drawModel.setDrawRobot(false);
        drawModel.setDrawBorder(true);
        drawModel.setAreaColor(Color.parseColor("#e7fafc"));
        drawModel.setBorderColor(Color.parseColor("#38dbf0"));

    }


}
