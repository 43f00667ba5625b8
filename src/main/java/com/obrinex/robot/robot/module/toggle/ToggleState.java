/*
 * Read-only view of two boolean flags: enabled and visible.
 */
package com.obrinex.robot.robot.module.toggle;

public interface ToggleState {

    boolean isEnabled();

    boolean isVisible();
}
