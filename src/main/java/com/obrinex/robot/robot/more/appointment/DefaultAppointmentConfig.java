package com.obrinex.robot.robot.more.appointment;

/**
 * The appointment settings most robots put in their more-config: AUTO schedules, at most
 * maxCount of them.
 */
public class DefaultAppointmentConfig extends AppointOptionBase {
    public DefaultAppointmentConfig(int maxCount) {
        super(maxCount);
        this.maxCount = maxCount;
    }
}
