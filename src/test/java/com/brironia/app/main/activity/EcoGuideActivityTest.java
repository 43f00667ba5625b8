/*
 * Clears the session so the guide sees no signed-in user, then clicks enter and drains the main
 * looper. It looks for the started activity on the guide's shadow first and then on the
 * application's shadow.
 */
package com.brironia.app.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obrinex.account.activity.login.international.EcoIntlLoginActivity;
import com.obrinex.global.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.config3.UserSession;

/** The guide's enter button: signed out, it leads to sign-in and the guide ends. */
@RunWith(RobolectricTestRunner.class)
public class EcoGuideActivityTest {

    @Test
    public void enterLeadsASignedOutUserToSignIn() {
        UserSession.userId = null;
        UserSession.accessToken = null;
        Application app = RuntimeEnvironment.getApplication();
        EcoGuideActivity guide = Robolectric.buildActivity(EcoGuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_enter).performClick();
        // Drains posted work so that a start scheduled after the click has happened.
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(guide).getNextStartedActivity();
        // A start made through the application context is recorded on the application's shadow,
        // not the activity's, so both are checked.
        if (next == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(EcoIntlLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
