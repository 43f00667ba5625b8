/*
 * Turns silent mode on or off and asks for it, with answers arriving through callbacks.
 */
package com.obrinex.robot.robot.more.robotinfo;

public interface SilenceControl {
    void setSilence(boolean isSilence);

    void getSilence();
}
