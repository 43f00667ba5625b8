/*
 * Declares a callback contract that pairs an enabled check with an action to run; implementations
 * supply both.
 */
package com.obrinex.robot.robot.common;

public interface ControlCallback {
    boolean isEnabled();
    void execute();
}
