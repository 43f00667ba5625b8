/*
 * Declares a presenter type that adds no members to RobotSessionListener.
 */
package com.obrinex.robot.robot.more.usermenu;

import com.obrinex.robot.common.RobotSessionListener;

public interface UserMenuPresenter extends RobotSessionListener {
}
