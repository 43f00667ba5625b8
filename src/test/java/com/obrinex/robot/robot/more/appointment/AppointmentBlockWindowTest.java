/*
 * Checks AbstractAppointPresenter.isInCleanPeriod on times parsed as "HH:mm". A window whose end
 * is earlier than its start runs past midnight and holds its start but not its end; a window
 * within one day holds neither end.
 */
package com.obrinex.robot.robot.more.appointment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obrinex.eco_tools.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The do-not-disturb window a new schedule is checked against, as the presenters' isInBlockRange
 * reads it: the schedule's hour and minute and the robot's "HH:mm" start and end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppointmentBlockWindowTest {
    /**
     * All three strings go through the same "HH:mm" parse, so the time and both ends are compared
     * alike.
     */
    private static boolean inWindow(String time, String start, String end) {
        return AbstractAppointPresenter.isInCleanPeriod(DateUtils.parse(time, "HH:mm"),
                DateUtils.parse(start, "HH:mm"), DateUtils.parse(end, "HH:mm"));
    }

    @Test
    public void aWindowPastMidnightHoldsTheLateEveningAndTheEarlyMorning() {
        assertTrue(inWindow("22:00", "22:00", "8:00"));
        assertTrue(inWindow("23:30", "22:00", "8:00"));
        assertTrue(inWindow("0:00", "22:00", "8:00"));
        assertTrue(inWindow("7:59", "22:00", "8:00"));
        // The end of a window past midnight lies outside it: 7:59 is held, 8:00 is not.
        assertFalse(inWindow("8:00", "22:00", "8:00"));
        assertFalse(inWindow("12:00", "22:00", "8:00"));
        assertFalse(inWindow("21:59", "22:00", "8:00"));
    }

    @Test
    public void aWindowWithinOneDayLeavesOutItsEnds() {
        assertTrue(inWindow("13:00", "12:00", "14:00"));
        // Unlike 22:00 in the window past midnight, this window's start 12:00 lies outside.
        assertFalse(inWindow("12:00", "12:00", "14:00"));
        assertFalse(inWindow("14:00", "12:00", "14:00"));
        assertFalse(inWindow("22:00", "12:00", "14:00"));
    }
}
