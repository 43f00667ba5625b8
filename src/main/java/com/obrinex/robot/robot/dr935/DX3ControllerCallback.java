/*
 * Extends the frame view with four callbacks for top bar visibility, a cleaning query, the water
 * yield guide and robot readiness.
 */
package com.obrinex.robot.robot.dr935;

import com.obrinex.robot.robot.common.frameworkv1.RobotFrameView;

public interface DX3ControllerCallback extends RobotFrameView {

    public void setTopBarVisible(boolean isVisible, boolean isCustomCall);

    public boolean isCleaning();

    public void showWaterYieldGuide();

    public void onRobotReady();
}
