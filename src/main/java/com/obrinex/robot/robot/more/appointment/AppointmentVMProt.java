package com.obrinex.robot.robot.more.appointment;

/**
 * The protocol robots' appointment presenter (AppointmentLocalPresenter) under the name their
 * more-lists give it.
 */
public class AppointmentVMProt extends AppointmentLocalPresenter {
    public AppointmentVMProt(String robotSn) {
        super(robotSn);
    }
}
