/*
 * Checks static helpers from eco_tools without Android. DateUtils formats a time with a today
 * label or a full date and parses clock text. ListUtil.filterByField picks items by the value of a
 * field named by a string, here the field of the local Wifi class. StringValidator accepts a phone
 * number and a password pair with result 0.
 */
package com.obrinex.eco_tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/** Dates of the clean logs and schedules, and the Wi-Fi list filter of adding a robot. */
public class ToolsTest {

    /**
     * Gives filterByField a class with a field named wifiname to look up by that name.
     */
    static class Wifi {
        String wifiname;

        Wifi(String name) {
            wifiname = name;
        }
    }

    @Test
    public void todayShowsItsLabelAndOtherDaysTheirDate() {
        long now = System.currentTimeMillis();
        // A time of now falls on today, so the label takes the place of the date and the clock
        // part follows after a space.
        assertTrue(DateUtils.formatTime(now, "Today", "yyyy-MM-dd", "HH:mm").startsWith("Today "));
        Calendar day = Calendar.getInstance();
        day.set(2020, Calendar.MARCH, 4, 5, 6);
        assertEquals("2020-03-04 05:06", DateUtils.formatDate(day.getTimeInMillis(), "Today", "yyyy-MM-dd", "HH:mm"));
        // Parsing 9:30 gives 9 × 60 + 30 = 570 minutes after midnight. Text with no digits makes
        // parse return null.
        assertEquals(9 * 60 + 30, minutes(DateUtils.parseDate("9:30", "HH:mm")));
        assertNull(DateUtils.parse("nine", "HH:mm"));
    }

    /**
     * Reads only the hour and minute, so the date that parsing fills in does not matter.
     */
    private static int minutes(java.util.Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    @Test
    public void filterKeepsItemsWhoseFieldMatches() {
        // Two of the four items match; the null entry must be passed over without failing, and the
        // duplicate must be kept.
        List<Wifi> list = Arrays.asList(new Wifi("home"), new Wifi("office"), new Wifi("home"), null);
        assertEquals(2, ListUtil.filterByField("wifiname", "home", list).size());
        // A field name the class does not have yields an empty list. A null list yields a result
        // that ListUtil.isEmpty accepts.
        assertTrue(ListUtil.filterByField("ssid", "home", list).isEmpty());
        assertTrue(ListUtil.isEmpty(ListUtil.filterByField("wifiname", "x", null)));
    }

    @Test
    public void aMobileNumberStartingWith17IsAValidAccount() {
        assertTrue(StringValidator.isPhoneNumber("17012345678"));
        assertEquals(0, StringValidator.checkAccountPassword("17012345678", "abc123"));
    }
}
