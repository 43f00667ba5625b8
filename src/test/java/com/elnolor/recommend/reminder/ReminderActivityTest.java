/*
 * Each test starts a CloudServer on port 0, points the recommend base URL at it, clears
 * ReminderManager's static instance, sets the device's ANDROID_ID and initialises AdManager.
 * signInWithReminder places a reminder on the server and sets a fresh token. It then waits for an
 * activity start. The tests check which reminders open ReminderActivity, what the page shows, what
 * a tap does, and how the page looks up localized texts.
 */
package com.elnolor.recommend.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.elnolor.recommend.R;
import com.obrinex.bigdata.network.NetConstants;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.UUID;

import app.ads.AdManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReminderActivityTest {

    private CloudServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take a free port, and url() then reports the address actually
        // bound.
        server = new CloudServer(0);
        NetConstants.setRecommendBaseUrl(server.url());
        // The manager keeps the first context it is given; each test has its own application.
        ReflectionHelpers.setStaticField(ReminderManager.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a9e10b7d4c1");
        AdManager.getInstance().init(app, "c_test");
    }

    @After
    public void stopServer() {
        // The server is stopped after every test, since each test starts its own.
        server.stop();
    }

    private Intent signInWithReminder(int type, boolean show) throws InterruptedException {
        // Without a resource, Gson's add records a JSON null under "resource".
        return signInWithReminder(type, show, null);
    }

    private Intent signInWithReminder(int type, boolean show, JsonObject resource) throws InterruptedException {
        JsonObject reminder = new JsonObject();
        reminder.addProperty("type", type);
        reminder.addProperty("show", show);
        reminder.add("resource", resource);
        server.ads.reminder = reminder;
        // A new random token on every call, so the second call in one test is a different sign-in
        // from the first.
        AdManager.getInstance().setToken(UUID.randomUUID().toString());
        Application app = RuntimeEnvironment.getApplication();
        // Up to 30 rounds of a 100 ms sleep followed by draining the main looper, about three
        // seconds in all. The first activity started is returned, or null if none was started
        // within that time.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void aShownReminderOfTypeOneOpensTheReminderPageOnSignInAndATapFollowsItsLink() throws Exception {
        Intent started = signInWithReminder(1, true, JsonParser.parseString("{\"image_dl_url\":[\"filter.png\"],"
                + "\"tip_content\":\"Time for a new filter\",\"action\":{\"clickAction\":\"1\",\"clickURL\":\"https://shop.example.org/filter\"}}")
                .getAsJsonObject());
        assertEquals(ReminderActivity.class.getName(), started.getComponent().getClassName());

        ReminderActivity page = Robolectric.buildActivity(ReminderActivity.class, started).setup().get();
        TextView text = page.findViewById(R.id.reminder_text);
        assertEquals("Time for a new filter", text.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.reminder_picture).getVisibility());
        // Router gets the application before the tap, because tapping the text has to start an
        // activity carrying clickURL as its "url" extra and then finish the page.
        Router.INSTANCE.init(RuntimeEnvironment.getApplication());
        text.performClick();
        assertEquals("https://shop.example.org/filter", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aReminderOfAnotherTypeOrNotShownOpensNothing() throws Exception {
        // Both cases wait the full three seconds and must start nothing: type 2 with show true,
        // and type 1 with show false.
        assertNull(signInWithReminder(2, true));
        assertNull(signInWithReminder(1, false));
    }

    @Test
    public void textsComeFromTheLoadedLanguageAndAMissingKeyGivesEmpty() {
        // Entries are put straight into the loaded translation map and removed in finally, so the
        // added key does not outlive this test.
        Map<String, String> texts = MultiLangBuilder.init("en", "US").getTranslationMap();
        texts.put("reminder_title", "Reminder");
        try {
            ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class).setup().get();
            assertEquals("Reminder", activity.getLocalizedText("reminder_title"));
            // A key the map lacks gives an empty string, not null.
            assertEquals("", activity.getLocalizedText("no_such_key"));
        } finally {
            texts.remove("reminder_title");
        }
    }
}
