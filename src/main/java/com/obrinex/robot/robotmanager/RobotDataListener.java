package com.obrinex.robot.robotmanager;

/**
 * A listener of a robot's data hub, under the name the control presenters give it: it names the
 * keys it wants and receives each change of them.
 */
public interface RobotDataListener extends RobotListener {
}
