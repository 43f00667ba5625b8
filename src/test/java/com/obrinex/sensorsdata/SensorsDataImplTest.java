/*
 * A single test of SensorsTracker against the SensorsDataAPI shared instance. It writes a JSON
 * config under "config" in the SensorsDataProvider preferences and calls init, which takes the
 * server URL from that config. It then checks that login sets the distinct id and that logout
 * changes it again. Finally it stores unparseable config and re-initialises, expecting no server
 * URL. The config must be written before each init, because init reads it at that moment.
 */
package com.obrinex.sensorsdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The analytics tracker: it starts the SDK on the server of the stored config and follows the
 * signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorsDataImplTest {

    @Test
    public void theStoredServerIsUsedAndTheUserFollowed() {
        Application app = RuntimeEnvironment.getApplication();
        // The tracker is a single shared instance reached through its companion object, so both
        // init calls act on the same tracker.
        SensorsTracker tracker = SensorsTracker.Companion.getInstance();
        app.getSharedPreferences(SensorsDataProvider.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("config", "{\"serverUrl\":\"http://127.0.0.1:8106/sa\"}").commit();
        tracker.init(app);
        assertEquals("http://127.0.0.1:8106/sa", SensorsDataAPI.sharedInstance().getServerUrl());

        // Logs in with no extra user properties.
        tracker.login("u-42", Collections.emptyMap());
        assertEquals("u-42", tracker.getDistinctId());
        tracker.logout();
        // After logout the distinct id is anything but the signed-in user's id.
        assertNotEquals("u-42", tracker.getDistinctId());

        // a stored config that does not parse starts the SDK without a server
        app.getSharedPreferences(SensorsDataProvider.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("config", "not json").commit();
        // The second init on the same tracker replaces the server taken from the earlier config.
        tracker.init(app);
        assertNull(SensorsDataAPI.sharedInstance().getServerUrl());
    }
}
