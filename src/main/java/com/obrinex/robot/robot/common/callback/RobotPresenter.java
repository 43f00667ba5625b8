/*
 * Joins the robot manager's event listener with the command interface and adds the calls a view
 * model exposes: clean mode, time zone sync, refresh, resume, teardown and command queue setup.
 */
package com.obrinex.robot.robot.common.callback;

import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robot.module.viewmodel.robot.control.RobotCommander;
import com.obrinex.robot.robotmanager.RobotListener;

public interface RobotPresenter extends RobotListener, RobotCommander {

    @Override
    void reportCode(String code);

    CleanMode getCleanMode();

    void syncTimeZone();

    void destroy();

    void onResume();

    void refresh();

    void setupCommandQueue();
}
