/*
 * Declares spot-clean setters for area size and pass count, plus a reset.
 */
package com.obrinex.robot.robot.k720;

public interface SpotCleanConfig {
    void resetSpot();

    void setSpotArea(int width, int height);

    void setSpotTime(int times);
}
