/*
 * Sets up the base presenter for a plain map: area paths hidden, a visible stroke 0.8 wide, point
 * size 3, fixed inner-line and outline colours, and one display flag turned off.
 */
package com.obrinex.robot.robot.module.map.presenter;

import android.graphics.Color;

import com.obrinex.robot.robot.module.map.view.MapBaseLayout;

public class DefaultMapPresenter extends MapPresenter {
    public DefaultMapPresenter(MapBaseLayout mapLayout) {
        super(mapLayout);
        mapDrawModel.setShowDeebot(false);
        mapDrawModel.setStrokeWidth(0.8f);
        mapDrawModel.setPointSize(3);
        mapDrawModel.setAreaPathVisible(false);
        mapDrawModel.setStrokeVisible(true);
        mapDrawModel.setInnerLineColor(Color.parseColor("#e7fafc"));
        mapDrawModel.setOutlineColor(Color.parseColor("#38dbf0"));
    }

}
