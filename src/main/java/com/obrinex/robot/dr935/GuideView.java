/*
 * View contract for the guide: show or hide its panel with optional animation, report whether a
 * guide is needed, and show or hide the guide.
 */
package com.obrinex.robot.dr935;

import com.obrinex.robot.robot.common.frameworkv1.RobotUiView;

public interface GuideView extends RobotUiView {

    public void setPanelVisible(boolean visibility, boolean animation);

    public boolean isGuideNeeded();

    public void showSeniorGuide();

    public void hideGuide();
}
