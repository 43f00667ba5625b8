/*
 * Drives the static unit state in AreaUtils. update, given a region and a robot id, picks the
 * unit, and getAreaUnit, formatArea and the length helpers then read that shared state, so each
 * assertion depends on the update just before it. setAreaUnit stores a choice under one robot id,
 * and a later update for that same robot keeps it over the region's default.
 */
package com.obrinex.eco_tools;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The area unit a robot's pages show: the saved choice per robot, else the region's default. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AreaUnitTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void regionGivesTheDefaultUnit() {
        AreaUtils.update(context, "US", "robot-a");
        assertEquals("ft²", AreaUtils.getAreaUnit());
        // Ten square metres shown in square feet comes out as the whole number 108.
        assertEquals("108", AreaUtils.formatArea(10));
        AreaUtils.update(context, "CN", "robot-a");
        assertEquals("m²", AreaUtils.getAreaUnit());
        assertEquals("10", AreaUtils.formatArea(10));
        // A null area formats as 0 instead of failing.
        assertEquals("0", AreaUtils.formatArea(null));
    }

    @Test
    public void savedChoiceWinsForThatRobotOnly() {
        AreaUtils.setAreaUnit(context, "US", "robot-b");
        AreaUtils.update(context, "CN", "robot-b");
        // robot-b's saved US choice beats the CN region that update was given.
        assertEquals(AreaUtils.FOOT, AreaUtils.areaUnit);
        assertEquals("ft", AreaUtils.getLengthUnit());
        // In feet, one metre converts to about 3.28.
        assertEquals(3.28f, AreaUtils.convertLength(1.0), 0.01f);
        // robot-c has no saved choice, so update falls back to the CN default of metres.
        AreaUtils.update(context, "CN", "robot-c");
        assertEquals(AreaUtils.METER, AreaUtils.areaUnit);
    }
}
