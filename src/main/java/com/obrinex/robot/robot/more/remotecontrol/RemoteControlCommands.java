/*
 * Declares the drive commands a remote controller issues, plus inherited session listener
 * callbacks.
 */
package com.obrinex.robot.robot.more.remotecontrol;

import com.obrinex.robot.common.RobotSessionListener;

public interface RemoteControlCommands extends RobotSessionListener{

	void moveForward();

	void moveBackward();

	void spinLeft();

	void spinRight();

	void stop();

}
