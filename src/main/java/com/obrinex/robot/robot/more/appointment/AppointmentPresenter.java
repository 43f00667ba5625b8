package com.obrinex.robot.robot.more.appointment;

/**
 * The appointment presenter as the schedule screens get it from the robot under "appointment".
 */
public interface AppointmentPresenter extends AppointmentView {
    /** The robot's appointment settings; a robot that gives none gets the AUTO-only default. */
    default AppointmentConfig getConfig() {
        AppointCleanView option = getOption();
        return option instanceof AppointmentConfig ? (AppointmentConfig) option : new AppointOptionBase(10);
    }
}
