/*
 * Keeps the spot width, height and pass count that the SpotAreaControl setters receive. It writes
 * them into a spot Clean when the base presenter asks through setSpotContent. resetSpot returns
 * them to a 2 x 2 area cleaned once.
 */
package com.obrinex.robot.robot.k720;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.robot.cleancontrol.CleanPresenter;
import com.obrinex.robot.robot.common.frameworkv1.RobotFrameView;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.Clean;

/**
 * Clean presenter of the k720 controller: spot cleans carry the area and pass count that the spot
 * pickers chose.
 */
public class K720Manager extends CleanPresenter implements SpotAreaControl {

    /**
     * All three stay 0 until resetSpot or a setter runs, and setSpotContent uses whatever values
     * they hold.
     */
    protected int spotAreaWidth;
    protected int spotAreaHeight;
    protected int spotCount;

    public K720Manager(RobotDeviceBase device, RobotFrameView view) {
        super(device, view);
    }

    @Override
    public void resetSpot() {
        spotAreaWidth = 2;
        spotAreaHeight = 2;
        spotCount = 1;
    }

    @Override
    public void setSpotArea(int width, int height) {
        spotAreaWidth = width;
        spotAreaHeight = height;
        Logger.log(TAG22, "=== spot area: " + spotAreaWidth + " x " + spotAreaHeight);
    }

    @Override
    public void setSpotCount(int count) {
        spotCount = count;
        Logger.log(TAG22, "=== spot count: " + spotCount);
    }

    @Override
    protected void setSpotContent(Clean clean) {
        // A null clean is left alone and nothing is written.
        if (clean != null) {
            // A 3 x 2 area gives "0,0,3,2".
            clean.setContent(String.format("0,0,%d,%d", spotAreaWidth, spotAreaHeight));
            clean.setCount(spotCount);
        }
    }
}
