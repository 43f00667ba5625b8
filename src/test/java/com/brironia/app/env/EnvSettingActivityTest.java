/*
 * Checks the environment settings screen. Each test builds a fresh activity after initialising the
 * language manager. The tests check that checking the test box clears release, and that back after
 * that change keeps the screen open with a dialog showing. They also check that back with no
 * change finishes without any dialog, and that both log rows are visible.
 */
package com.brironia.app.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;

import com.obrinex.global.app.R;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The environment screen (route envsetting): test and release exclude each other, and leaving after
 * a change asks first while leaving without one just closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnvSettingActivityTest {
    private EnvSettingActivity activity;

    @Before
    public void setUp() {
        // What the Application does first on start.
        LanguageManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
        // setup() runs the activity through create, start and resume, so the views and their
        // initial checked states are ready before any assertion reads them.
        activity = Robolectric.buildActivity(EnvSettingActivity.class).setup().get();
    }

    @Test
    public void choosingTestUnchecksReleaseAndLeavingAsksFirst() {
        CheckBox test = activity.findViewById(R.id.cb_test);
        CheckBox release = activity.findViewById(R.id.cb_release);
        // Release starts checked, and checking test must clear it, so the two boxes never read as
        // checked together.
        assertTrue(release.isChecked());
        test.setChecked(true);
        assertFalse(release.isChecked());
        activity.onBackPressed();
        // After a change, back leaves the activity running; the dialog it shows instead is the one
        // ShadowDialog reports as the latest.
        assertFalse(activity.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingWithoutAChangeCloses() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // With no change there is neither a finishing delay nor a dialog: back finishes at once
        // and no dialog was ever created.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theLogRowsAreShown() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_smartlog).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_loacatlog).getVisibility());
    }
}
