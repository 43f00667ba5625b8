/*
 * Drives the reporter returned by getInstance against a stub CloudServer, whose url() is written
 * into the "bd_cache" preferences under "bigdataUrl". Each test fixes the device's ANDROID_ID,
 * initialises the reporter in test mode and tracks events. It then alternates idling the main
 * looper with short real sleeps until the stub has recorded the expected uploads or a bounded wait
 * runs out. The server is stopped in a finally block, so a failing assertion still shuts it down.
 */
package com.obrinex.bigdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.obrinex.econetwork.stub.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * The analytics reporter keeps events until a batch is full (five in test mode) and then uploads
 * the batch to the analytics server that its setting names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BigDataReporterTest {

    @Test
    public void aFullBatchGoesUpToTheAnalyticsServer() throws Exception {
        CloudServer server = new CloudServer(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The ANDROID_ID is pinned before init, so the reporter starts with a known device id.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
            app.getSharedPreferences("bd_cache", Context.MODE_PRIVATE).edit()
                    .putString("bigdataUrl", server.url()).commit();
            BigDataReporter reporter = BigDataReporter.getInstance();
            reporter.init(app, true);

            // Four events stay one short of the test-mode batch of five, so none should be
            // uploaded yet.
            for (int i = 0; i < 4; i++) {
                reporter.trackEvent("EVENT_" + i);
            }
            // A simulated second of looper time plus a real pause gives any upload a chance to
            // arrive, so the empty check shows that a partial batch is held back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(300);
            assertTrue(server.events().isEmpty());

            // The fifth event fills the batch; its integer parameter 7 is expected to reach the
            // server as the string "7".
            reporter.onEventWithParams("EVENT_4", Collections.singletonMap("times", 7));
            List<JsonObject> events = server.events();
            // Re-checks the same list taken before waiting, relying on it growing as uploads
            // arrive. Stops at five events or after 100 rounds of 200 ms looper time and 50 ms
            // sleep.
            for (int wait = 0; wait < 100 && events.size() < 5; wait++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
            }
            assertEquals(5, events.size());
            assertEquals("EVENT_0", events.get(0).get("eventid").getAsString());
            assertEquals("EVENT_4", events.get(4).get("eventid").getAsString());
            assertTrue(events.get(4).toString(), events.get(4).toString().contains("\"times\":\"7\""));
        } finally {
            server.stop();
        }
    }

    @Test
    public void eventsTakenWhileNoServerIsKnownAreSentOnceItIs() throws Exception {
        CloudServer server = new CloudServer(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
            BigDataReporter reporter = BigDataReporter.getInstance();
            reporter.init(app, true);

            for (int i = 0; i < 3; i++) {
                reporter.trackEvent("EVENT_" + i);
            }
            // No server address is stored yet, so this flush must send nothing, and the three
            // events must be kept rather than dropped.
            reporter.flush();
            assertTrue(server.events().isEmpty());

            app.getSharedPreferences("bd_cache", Context.MODE_PRIVATE).edit()
                    .putString("bigdataUrl", server.url()).commit();
            // With the address now stored, a second flush sends the three kept events, first one
            // first.
            reporter.flush();
            List<JsonObject> events = server.events();
            for (int wait = 0; wait < 100 && events.size() < 3; wait++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
            }
            assertEquals(3, events.size());
            assertEquals("EVENT_0", events.get(0).get("eventid").getAsString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aTimeRangeIsReportedAsTwoDigitHoursAndMinutes() throws Exception {
        CloudServer server = new CloudServer(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
            app.getSharedPreferences("bd_cache", Context.MODE_PRIVATE).edit()
                    .putString("bigdataUrl", server.url()).commit();
            BigDataReporter reporter = BigDataReporter.getInstance();
            reporter.init(app, true);

            // "22:0" and "8:30" check the padding: each hour and minute part becomes two digits,
            // "22:00" and "08:30".
            RobotEventReporter.reportTimeRange("ROBOT_DISTURB_TIME_SET", "22:0", "8:30");
            reporter.flush();
            List<JsonObject> events = server.events();
            for (int wait = 0; wait < 100 && events.isEmpty(); wait++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
            }
            // Only the last event received is checked, since that is the one reported just before
            // the flush.
            String event = events.get(events.size() - 1).toString();
            assertTrue(event, event.contains("\"start_time\":\"22:00\""));
            assertTrue(event, event.contains("\"end_time\":\"08:30\""));
        } finally {
            server.stop();
        }
    }
}
