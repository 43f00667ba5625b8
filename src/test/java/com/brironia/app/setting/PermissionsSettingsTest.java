/*
 * A Robolectric test of the permissions settings page. It taps the location row's link and checks
 * the intent that the tap starts. It then builds the detail page from that same intent and reads
 * the text the page shows.
 */
package com.brironia.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.brironia.app.setting.setting.kt.EcoPermissionDetailActivity;
import com.brironia.app.setting.setting.kt.EcoPermissionsSettingsActivity;
import com.obrinex.base.ui.PersonInfoStrip;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on a plain Application, so none of the app's own start-up runs, and the test sets up
 * languages by hand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionsSettingsTest {

    /** The location row's link opens the detail page, which explains that permission. */
    @Test
    public void locationLinkOpensItsDetail() {
        // Done before any page is built, because the plain Application configured above does no
        // language set-up of its own.
        LanguageManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
        EcoPermissionsSettingsActivity page =
                Robolectric.buildActivity(EcoPermissionsSettingsActivity.class).setup().get();
        PersonInfoStrip location = page.findViewById(R.id.location);
        // The click goes to the strip's inner tip view, which is the link, rather than to the
        // strip as a whole.
        location.findViewById(com.obrinex.base.R.id.tv_tip).performClick();

        // Robolectric records started activities instead of launching them. The recorded intent is
        // reused below, so the detail page gets the same "type" extra.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(EcoPermissionDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("location", opened.getStringExtra("type"));

        EcoPermissionDetailActivity detail =
                Robolectric.buildActivity(EcoPermissionDetailActivity.class, opened).setup().get();
        String text = ((TextView) detail.findViewById(R.id.tv_content)).getText().toString();
        // The page text is passed as the failure message, so a mismatch shows what the page said.
        assertTrue(text, text.contains("wifi"));
    }
}
