/*
 * Declares carpet control for a robot session listener: reading CarpertPressure, requesting carpet
 * state, switching strong mode on or off, and reading the feature configuration.
 */
package com.obrinex.robot.robot.more.carpet;

import com.obrinex.robot.common.RobotSessionListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.CarpertPressure;

public interface CarpetController extends RobotSessionListener {
    CarpertPressure getPressure();

    void queryCarpetState();

    int setCarpetStrong(boolean enable);

    CarpetFunc getFuncConfig();
}
