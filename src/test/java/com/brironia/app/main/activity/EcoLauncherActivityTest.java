/*
 * Starts the launcher the way the system does, with ACTION_MAIN and the launcher category. Both
 * the Retrofit API and the bd_cache big-data URL point at a local CloudServer. nextScreen polls
 * for whatever the launcher starts next. The SpUtils first-run flag and the static UserSession
 * fields choose the branch, and setUp clears the session before each test.
 */
package com.brironia.app.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.brironia.app.main.yeedihome.BrironiaMainActivity;
import com.obrinex.account.activity.login.international.EcoIntlLoginActivity;
import com.obrinex.account.activity.privacy.EcoPrivacyActivity;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.stub.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.config3.UserSession;
import com.obrinex.utils.SpUtils;

/** The launcher's way on: the first-run privacy pages, sign-in, or the main screen when signed in. */
@RunWith(RobolectricTestRunner.class)
public class EcoLauncherActivityTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device has an Android id (the app's device ids derive from it); Robolectric's has none.
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5a1c7e09b3d24f68");
        cloud = new CloudServer(0);
        ApiFactory.initRetrofit(app, app.getClass(), "APP_CHANNEL", "yd_global_e", cloud.url(), "test");
        // commit writes synchronously, unlike apply, so the stored URL is in place before the
        // launcher first reads it.
        app.getSharedPreferences("bd_cache", android.content.Context.MODE_PRIVATE).edit()
                .putString("bigdataUrl", cloud.url()).commit();
        UserSession.userId = null;
        UserSession.accessToken = null;
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Polls up to 400 rounds of 25 ms, about 10 seconds, and returns null if nothing starts. Once
     * an intent appears, it waits up to 2 more seconds for the launcher to finish. It then asserts
     * that the launcher finished, using the intent's text as the failure message.
     */
    private static String nextScreen(Activity launcher) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(launcher).getNextStartedActivity();
            // Starts made through the application context land on the application's shadow.
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null) {
                // the ad request's end navigates on its own thread, which finishes the launcher just after
                for (int j = 0; j < 200 && !launcher.isFinishing(); j++) {
                    Thread.sleep(10);
                }
                assertTrue(next.toString(), launcher.isFinishing());
                return next.getComponent().getClassName();
            }
            Thread.sleep(25);
        }
        return null;
    }

    private static Activity launch() {
        return Robolectric.buildActivity(EcoLauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    @Test
    public void aNewUserGetsThePrivacyPagesThenSignIn() throws Exception {
        assertEquals(EcoPrivacyActivity.class.getName(), nextScreen(launch()));

        // With the shown flag set, the second launch skips the privacy pages and goes to sign-in.
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "showed", true);
        assertEquals(EcoIntlLoginActivity.class.getName(), nextScreen(launch()));
    }

    @Test
    public void aSignedInUserGetsTheMainScreen() throws Exception {
        // Non-null session values are enough here for the launcher to take the signed-in path.
        UserSession.userId = "u1";
        UserSession.accessToken = "token";
        assertEquals(BrironiaMainActivity.class.getName(), nextScreen(launch()));
    }
}
