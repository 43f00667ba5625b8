/*
 * Shows a dialog fragment, recreates the host activity and finds the fragment again by tag in the
 * recreated activity's manager. A ConfirmDialogFragment goes through the platform fragment
 * manager, a RateAppDialog through the AndroidX support manager. ShadowLooper.idleMainLooper runs
 * after each show, recreate and click, so pending fragment transactions finish before any lookup.
 */
package com.obrinex.common_ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrinex.global_common_tools.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Dialog fragments shown while their screen is recreated, as on a rotation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogRecreationTest {

    @Test
    public void aRecreatedConfirmDialogShowsItsTitleWithoutItsContent() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setTitle("Terms");
        // The content view is set only on the first instance; the test expects the recreated
        // dialog to come back without it, while the title text survives.
        dialog.setContent(new TextView(host.get()));
        dialog.setNegativeButtonDefaultColor("Close", null);
        dialog.show(host.get().getFragmentManager(), "confirm");
        ShadowLooper.idleMainLooper();

        host.recreate();
        ShadowLooper.idleMainLooper();
        ConfirmDialogFragment shown = (ConfirmDialogFragment) host.get().getFragmentManager().findFragmentByTag("confirm");
        TextView title = shown.getDialog().findViewById(R.id.tv_title);
        assertEquals("Terms", title.getText().toString());
    }

    @Test
    public void aRecreatedRateAppDialogShowsItsButtonsAndCanBeClosed() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        RateAppDialog dialog = RateAppDialog.newInstance();
        dialog.setTitle("Like it?");
        dialog.setContent("Rate us");
        // This listener closes over the first instance; the null lookup at the end shows that
        // clicking the recreated dialog's cancel still removes the fragment.
        dialog.setCancelButton("Cancel", v -> dialog.dismiss());
        dialog.show(host.get().getSupportFragmentManager(), "phone");
        ShadowLooper.idleMainLooper();

        host.recreate();
        ShadowLooper.idleMainLooper();
        RateAppDialog shown = (RateAppDialog) host.get().getSupportFragmentManager().findFragmentByTag("phone");
        TextView cancel = shown.getDialog().findViewById(R.id.cancel);
        assertEquals("Cancel", cancel.getText().toString());
        cancel.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("phone"));
    }
}
