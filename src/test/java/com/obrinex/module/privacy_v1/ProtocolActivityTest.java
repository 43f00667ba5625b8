/*
 * Drives the privacy protocol screen against a BoundRobot fixture. The "privacy" route opens
 * MainActivity, which starts the protocol activity, and that activity's web view loads the video
 * protocol page. The first test feeds the page's bridge answer in by hand, waits for the screen to
 * finish and reads the acceptance back from the fixture's cloud. The second test checks that a
 * link handled by either privacy web view class starts a new privacy screen carrying the exact
 * URL.
 */
package com.obrinex.module.privacy_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.obrinex.econetwork.bean.AgreementResponse;

import com.obrinex.module.BoundRobot;
import com.obrinex.webview.jsbridge.JsBridgeUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The robot's privacy protocol opens from its route, shows the robot's protocol page and saves the user's accepting it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtocolActivityTest {

    @Test
    public void acceptingTheVideoProtocolIsSavedForTheRobot() throws Exception {
        // Try-with-resources closes the robot fixture when the test ends, even if an assertion
        // fails first.
        try (BoundRobot robot = new BoundRobot("privacy")) {
            MainActivity main = robot.open("privacy", MainActivity.class);
            // MainActivity passes the route on instead of showing the page, so the intent it
            // started is built by hand into the screen under test.
            Intent next = shadowOf(main).getNextStartedActivity();
            ProtocolActivity screen = Robolectric.buildActivity(ChildDialogActivity.class, next).setup().get();
            PrivacyWebView web = screen.findViewById(R.id.webview);
            // The page loads asynchronously, so the URL is checked only once it is set; its
            // "kind=video" query selects the video protocol.
            BoundRobot.await(() -> shadowOf(web).getLastLoadedUrl() != null);
            assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("kind=video"));

            // the page calls the bridge's handler with the user's answer
            web.flushMessageQueue();
            // A fetch-queue prefix followed by a JSON array of messages is the form the bridge
            // parses; here setDeviceLiveProtocolState gets the string "true" as its data.
            web.handleReturnData(JsBridgeUtils.FETCH_QUEUE_PREFIX + "[{\"handlerName\":\"setDeviceLiveProtocolState\",\"data\":\"true\"}]");
            // The screen finishes after handling the answer; waiting for that keeps the cloud
            // query below from running before the save.
            BoundRobot.await(screen::isFinishing);
            assertTrue(screen.isFinishing());
            // GetDeviceProtocolV2 for device d1 returns the saved state, and data.video.isAccept
            // must now be true.
            String status = robot.post("/api/appsvr/app.do", new JSONObject().put("todo", "GetDeviceProtocolV2").put("did", "d1"));
            assertTrue(status, new JSONObject(status).getJSONObject("data").getJSONObject("video").getBoolean("isAccept"));
        }
    }

    /** A link on a privacy page, such as one with "%26" or a bare "%", opens the privacy screen at that very link. */
    @Test
    public void aLinkOnAPrivacyPageOpensThePrivacyScreenAtThatLink() throws Exception {
        try (BoundRobot robot = new BoundRobot("privacy")) {
            MainActivity main = robot.open("privacy", MainActivity.class);
            ProtocolActivity screen = Robolectric.buildActivity(ChildDialogActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            String link = "https://example.org/terms?team=R%26D&share=100%";
            // Both PrivacyWebView classes are run through the same check, each with its own web
            // view client.
            for (WebView web : new WebView[]{screen.findViewById(R.id.webview),
                    new com.obrinex.robot.robot.more.privacypolicy.PrivacyWebView(screen)}) {
                // True means the client takes the link itself instead of letting the view load it.
                assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
                // The new screen is started from the application context, so its intent is read
                // from the application's shadow.
                Intent privacy = shadowOf(robot.app).getNextStartedActivity();
                // The URL is compared in full, so decoding "%26" into "&" or altering the trailing
                // bare "%" would fail the test.
                assertEquals(link, ((AgreementResponse) privacy.getSerializableExtra("PRIVACY")).getUrl());
            }
        }
    }
}
