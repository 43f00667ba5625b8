package com.obrinex.robot.robot.k720;

/**
 * Takes the spot-clean area and pass count that the spot pickers choose.
 */
public interface SpotAreaControl {
    void resetSpot();

    void setSpotArea(int width, int height);

    void setSpotCount(int count);
}
