/*
 * Holds both ToggleState flags in private fields that only the constructor sets, and returns them
 * unchanged from the getters.
 */
package com.obrinex.robot.robot.module.toggle;

public class ToggleStateImpl implements ToggleState {
    private boolean enabled;
    private boolean visible;

    public ToggleStateImpl(boolean enabled, boolean visible) {
        this.enabled = enabled;
        this.visible = visible;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }
}
