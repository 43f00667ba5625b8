package com.obrinex.robot.robot.more.resetmap;

/** The robot-protocol map reset presenter (ProtocolResetMapPresenter) under the name these more lists use. */
public class ResetMapVM extends ProtocolResetMapPresenter {

    public ResetMapVM(String robotSn) {
        super(robotSn);
    }
}
