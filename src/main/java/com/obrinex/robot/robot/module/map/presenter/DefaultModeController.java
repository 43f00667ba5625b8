/*
 * Base MapPresenter with fixed drawing settings: area paths hidden, stroke shown at width 0.8,
 * point size 3, one display flag off, and inner-line and outline colors parsed from hex strings.
 */
package com.obrinex.robot.robot.module.map.presenter;

import android.graphics.Color;

import com.obrinex.robot.robot.module.map.view.MapBaseLayout;

public class DefaultModeController extends MapPresenter {


    public DefaultModeController(MapBaseLayout layout) {
        super(layout);
        mapDrawModel.setAreaPathVisible(false);
        mapDrawModel.setStrokeWidth(0.8f);
        mapDrawModel.setPointSize(3);
        mapDrawModel.setShowDeebot(false);
        mapDrawModel.setStrokeVisible(true);
        mapDrawModel.setInnerLineColor(Color.parseColor("#e7fafc"));
        mapDrawModel.setOutlineColor(Color.parseColor("#38dbf0"));

    }


}
