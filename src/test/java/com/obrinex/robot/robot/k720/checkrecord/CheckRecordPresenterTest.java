/*
 * Checks when the presenter reports a last-clean record as new. The presenter gets the application
 * context, a fetch action that only counts its calls, the string "sn1" and a result callback that
 * appends each flag and record to two lists. Records reach it either through onCalcedData under
 * the log key or through handleCleanLog directly. Whether a record counts as new depends on the
 * "recordRead" boolean in the "newRecord" shared preferences and on whether the record's id
 * matches the last one reported.
 */
package com.obrinex.robot.robot.k720.checkrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.elnolor.lib_iot_client.robot.CleanLog;
import com.obrinex.eco_tools.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The last-clean record of the controller's center view: which records count as new. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CheckRecordPresenterTest {
    /**
     * hasNew and records grow in step, one entry each per report, so index i in both lists belongs
     * to the same report.
     */
    private final List<Boolean> hasNew = new ArrayList<>();
    private final List<CleanLog> records = new ArrayList<>();
    /**
     * Raised by the fetch action the presenter holds, so refresh can be checked without any
     * network.
     */
    private int fetches;
    private CheckRecordPresenter presenter;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        presenter = new CheckRecordPresenter(context, () -> fetches++, "sn1", (b, log) -> {
            hasNew.add(b);
            records.add(log);
        });
    }

    /**
     * Only the id varies between records, so newness can depend on nothing but the id; area 12
     * shows the record reaches the callback unchanged.
     */
    private static CleanLog log(String id) {
        CleanLog log = new CleanLog();
        log.id = id;
        log.area = 12;
        log.ts = 1700000000L;
        return log;
    }

    @Test
    public void anUnseenRecordIsNewAndTheSameOneReadIsNot() {
        // A true return means the presenter consumed this key; the same record then arrives at the
        // callback as new.
        assertTrue(presenter.onCalcedData(0, "GetLastAutoCleanLogServer", null, log("r1")));
        assertEquals(1, hasNew.size());
        assertTrue(hasNew.get(0));
        assertEquals("r1", records.get(0).id);
        assertEquals(12, records.get(0).area);

        // Still unread: reported as new again.
        presenter.handleCleanLog(log("r1"));
        assertTrue(hasNew.get(1));

        // Once the user has opened it, the same record is no longer new; another id is.
        SharedPrefsHelper.getInstance(context, "newRecord").putBoolean("recordRead", true, true);
        presenter.handleCleanLog(log("r1"));
        assertFalse(hasNew.get(2));
        presenter.handleCleanLog(log("r2"));
        assertTrue(hasNew.get(3));
    }

    @Test
    public void refreshAsksForTheLogAndOtherKeysAreLeftToOthers() {
        presenter.refresh();
        assertEquals(1, fetches);
        // After release, a key other than the log key still returns false and produces no report.
        presenter.release();
        assertFalse(presenter.onCalcedData(0, "CALCED_cleaninfo", null, null));
        assertTrue(hasNew.isEmpty());
    }
}
