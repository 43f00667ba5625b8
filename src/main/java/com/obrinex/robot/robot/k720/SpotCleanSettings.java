/*
 * Holds the spot-clean area and pass count and writes them into an outgoing Clean command. It also
 * gives fixed answers for the privacy prompt, for resume and for the minimum firmware for voice.
 * The fields start at 0 until resetSpot or the setters run, and setSpotContent reads whatever they
 * hold at that moment.
 */
package com.obrinex.robot.robot.k720;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.robot.common.frameworkv1.RobotUiView;
import com.obrinex.robot.robot.moreconfig.RobotCleanPresenter;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.Clean;

public class SpotCleanSettings extends RobotCleanPresenter implements SpotCleanConfig {

    protected int spotAreaHeight;

    protected int spotAreaWidth;

    protected int spotTimes;

    public SpotCleanSettings(RobotDeviceBase device, RobotUiView view) {
        super(device, view);
    }

    @Override
    public void setSpotTime(int n) {
        this.spotTimes = n;
        Logger.log(RobotCleanPresenter.TAG, "=== spot time: " + this.spotTimes);
    }

    @Override
    public void resetSpot() {
        this.spotAreaWidth = 2;
        this.spotAreaHeight = 2;
        this.spotTimes = 1;
    }

    @Override
    public void setSpotArea(int width, int height) {
        this.spotAreaWidth = width;
        this.spotAreaHeight = height;
        Logger.log(RobotCleanPresenter.TAG, "=== spot area: " + this.spotAreaWidth + " x " + this.spotAreaHeight);
    }

    @Override
    protected void setSpotContent(Clean clean) {
        if (clean != null) {
            clean.setContent(String.format("0,0,%d,%d", Integer.valueOf(this.spotAreaWidth), Integer.valueOf(this.spotAreaHeight)));
            clean.setCount(this.spotTimes);
        }
    }

    @Override
    protected boolean needsPrivacyPrompt() {
        return true;
    }

    @Override
    protected boolean isResumeAllowed() {
        return true;
    }

    @Override
    protected String getVoiceMinFwVersion() {
        return "1.2.1";
    }
}
