package com.obrinex.robot.robot.more.cleanspeed;

/** The robot-protocol suction presenter (CleanSpeedVM) under the name these more lists use. */
public class CleanSpeedVMProt extends CleanSpeedVM {

    public CleanSpeedVMProt(String robotSn) {
        super(robotSn);
    }
}
