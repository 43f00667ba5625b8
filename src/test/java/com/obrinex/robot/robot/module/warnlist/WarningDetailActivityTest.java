/*
 * Opens the alarm detail page the way the warning list opens it for a DeviceErr and checks the
 * address its WebView loads. A MorePageRobot built for "K720" supplies the intent and is closed
 * after each test.
 */
package com.obrinex.robot.robot.module.warnlist;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.elnolor.lib_iot_client.robot.DeviceErr;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.more.MorePageRobot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The alarm detail page, opened as the warning list opens it for a pending DeviceErr. */
@RunWith(RobolectricTestRunner.class)
public class WarningDetailActivityTest {
    private MorePageRobot robot;

    @Before
    public void setUp() throws Exception {
        // A new robot for each test, so no state is carried between tests.
        robot = new MorePageRobot("K720");
    }

    @After
    public void tearDown() throws Exception {
        robot.close();
    }

    @Test
    public void aDeviceErrOpensItsDetailPage() {
        // Any constant would do; the first one is used so the test does not depend on how many
        // there are.
        DeviceErr err = DeviceErr.values()[0];
        WarningDetailActivity page = Robolectric.buildActivity(WarningDetailActivity.class,
                robot.intent(WarningDetailActivity.class).putExtra(WarningDetailActivity.EXTRA_DEVICE_ERROR, err)).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview_content)).getLastLoadedUrl();
        // The URL serves as the failure message, and the trailing "&" makes the error code end
        // there, so a code of 1 cannot match 10.
        assertTrue(url, url.contains("eventdetail.html?errcode=" + err.getValue() + "&"));
    }
}
