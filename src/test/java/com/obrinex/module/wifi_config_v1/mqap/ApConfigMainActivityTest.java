/*
 * Drives the access-point set-up over the AddingRobot fixture, built fresh before each test and
 * closed after it. Each test opens ApConfigMainActivity from the catalogue; toWifiStep passes both
 * guide pages to MqApWifiFragment, and setUpWith then types the home Wi-Fi, waits for
 * MqApAutoFragment, joins the robot's access point and runs the clock until ApNetScanFragment
 * gives way, returning the page the run ended on. The tests check that the guide's texts clear the
 * step dots, the connecting and connected texts, a typed password kept across pause and resume,
 * the fail page's web text run through Rhino, and the Wi-Fi step's settings link, checkbox and
 * Replay.
 */
package com.obrinex.module.wifi_config_v1.mqap;

import static com.obrinex.module.wifi_config_v1.AddingRobot.await;
import static com.obrinex.module.wifi_config_v1.AddingRobot.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.airbnb.lottie.LottieAnimationView;
import com.brironia.app.Finger;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.AddingRobot;
import com.obrinex.module.wifi_config_v1.util.WifiPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Adding a robot over its access point, from the device list's add-robot card: the model chosen from
 * the cloud's catalogue, the home Wi-Fi's name and password typed in, the robot's access point
 * joined; the robot stand-in takes the credentials and, when they are right, comes online bound to
 * the user.
 */
@RunWith(RobolectricTestRunner.class)
public class ApConfigMainActivityTest {
    private AddingRobot adding;

    @Before
    public void setUp() throws Exception {
        adding = new AddingRobot();
    }

    @After
    public void tearDown() {
        adding.close();
    }

    /** Through the guide (its box ticked, Next): the Wi-Fi step. */
    private static View toWifiStep(ApConfigMainActivity setUp) throws Exception {
        // On each of the two guide pages in order, the box is ticked before Next is clicked.
        for (Class<? extends Fragment> guide : List.of(GuideFragment.class, Guide2Fragment.class)) {
            View page = page(setUp, guide);
            ((CheckBox) page.findViewById(R.id.config_switch)).setChecked(true);
            page.findViewById(R.id.btn_next).performClick();
        }
        // page() waits until the Wi-Fi fragment is visible, so callers get its inflated view.
        return page(setUp, MqApWifiFragment.class);
    }

    /** Through the guide, the home Wi-Fi typed in and the robot's access point joined: the page the run ends on. */
    private Class<?> setUpWith(ApConfigMainActivity setUp, String password) throws Exception {
        View wifi = toWifiStep(setUp);
        ((EditText) wifi.findViewById(R.id.wifi_name)).setText("Home");
        ((EditText) wifi.findViewById(R.id.wifi_password)).setText(password);
        wifi.findViewById(R.id.next_step).performClick();
        // Only after the cloud answers does the activity reach MqApAutoFragment, where the app
        // asks to join the robot's access point.
        await("the cloud readies the set-up", () -> setUp.currentPageClass == MqApAutoFragment.class);
        // joinRobotAccessPoint waits for the app's network request or added network and then
        // answers it, so it must follow the wait above.
        adding.joinRobotAccessPoint();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second after the join, the app is already on the scanning page.
        assertEquals(ApNetScanFragment.class, setUp.currentPageClass);
        // The robot comes online at once, or never: the app then gives up on its own clock.
        await("the run ends", () -> {
            // Ten-second steps let the app's own time limit pass quickly when the robot never
            // comes online, as with a wrong password.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            return setUp.currentPageClass != ApNetScanFragment.class;
        });
        return setUp.currentPageClass;
    }

    @Test
    public void theGuidesTextsLieClearOfTheStepDotsAndAFingerOnItsBackClosesTheSetUp() throws Exception {
        ApConfigMainActivity setUp = adding.openSetUp(ApConfigMainActivity.class);
        View guide = page(setUp, GuideFragment.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The dots belong to the activity and the texts to the fragment; window coordinates put
        // both in one frame for the overlap test.
        Rect dots = onWindow(setUp.findViewById(R.id.dotView));
        for (int text : new int[]{R.id.tv_guide_tips, R.id.config_switch, R.id.btn_next}) {
            assertFalse("the step dots lie over a text", Rect.intersects(dots, onWindow(guide.findViewById(text))));
        }
        Finger.tap(setUp, guide.findViewById(R.id.title_back));
        await("the set-up closes", setUp::isFinishing);
    }

    @Test
    @Config(qualifiers = "w393dp-h873dp")
    public void theConnectingPageShowsConnectingUntilTheRobotsAccessPointIsJoinedThenOnlyConnected() throws Exception {
        // This test runs on a w393dp-h873dp screen and taps through Finger, so each view is
        // awaited until it is drawn before it is tapped.
        ApConfigMainActivity setUp = adding.openSetUp(ApConfigMainActivity.class);
        for (Class<? extends Fragment> guide : List.of(GuideFragment.class, Guide2Fragment.class)) {
            View page = page(setUp, guide);
            CheckBox on = page.findViewById(R.id.config_switch);
            // the page is drawn, and a tap's click runs, as frames pass
            await("the page is drawn", () -> on.getWidth() > 0);
            Finger.tap(setUp, on);
            // The tap's click runs on a later frame, so the box is awaited rather than asserted at
            // once.
            await("ticked", on::isChecked);
            Finger.tap(setUp, page.findViewById(R.id.btn_next));
        }
        View wifi = page(setUp, MqApWifiFragment.class);
        ((EditText) wifi.findViewById(R.id.wifi_name)).setText("Home");
        ((EditText) wifi.findViewById(R.id.wifi_password)).setText("secret12");
        await("the page is drawn", () -> wifi.findViewById(R.id.next_step).getWidth() > 0);
        Finger.tap(setUp, wifi.findViewById(R.id.next_step));
        // Before the access point is joined, the four connecting texts show and both connected
        // texts stay hidden.
        View connecting = page(setUp, MqApAutoFragment.class);
        int[] connectingTexts = {R.id.tv_connecting, R.id.tv_step_one, R.id.tv_step_two, R.id.tv_step_three};
        for (int text : connectingTexts) {
            assertTrue(connecting.findViewById(text).isShown());
        }
        assertFalse("connected shown while connecting", connecting.findViewById(R.id.tv_connect_success).isShown());
        assertFalse(connecting.findViewById(R.id.tv_connect_success_desc).isShown());
        adding.joinRobotAccessPoint();
        // Joining switches the page to connected, which also hides all four connecting texts.
        await("connected shows", () -> connecting.findViewById(R.id.tv_connect_success).isShown());
        assertTrue(connecting.findViewById(R.id.tv_connect_success_desc).isShown());
        for (int text : connectingTexts) {
            assertFalse("connecting shown once connected", connecting.findViewById(text).isShown());
        }
    }

    /** Where the shown view lies on its window. */
    private static Rect onWindow(View view) {
        // A zero width means the view was never laid out, which would make any overlap check
        // empty.
        assertTrue(view + " is not shown", view.isShown() && view.getWidth() > 0);
        int[] at = new int[2];
        // The top-left from getLocationInWindow plus width and height gives the rectangle, e.g. a
        // view at (0, 1200) of 1080 by 60 gives Rect(0, 1200, 1080, 1260).
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void theRobotComesOnlineAndJoinsTheDeviceList() throws Exception {
        ApConfigMainActivity setUp = adding.openSetUp(ApConfigMainActivity.class);
        // "secret12" is the password the robot was made knowing, so the run ends on the success
        // page.
        assertEquals(ApSuccessFragment.class, setUpWith(setUp, "secret12"));
        // handedSsid is the network name the robot received over its access point.
        assertEquals("Home", adding.robot.handedSsid);
        View success = page(setUp, ApSuccessFragment.class);
        ((EditText) success.findViewById(R.id.et_device_name)).setText("Hall robot");
        success.findViewById(R.id.btn_success).performClick();
        await("the set-up ends", setUp::isFinishing);
        await("the device list shows the new robot", () -> adding.shows("Hall robot"));
    }

    @Test
    public void aTypedPasswordStaysWhenTheUserComesBackToTheWifiStepOnTheSameWifi() throws Exception {
        // A stored password for Home, which the Wi-Fi step fills in because the phone is on Home.
        WifiPrefs.setWifiInfo(adding.app, "{\"list\":[{\"wifiname\":\"Home\",\"password\":\"oldpass1\"}]}");
        ApConfigMainActivity setUp = adding.openSetUp(ApConfigMainActivity.class);
        EditText password = toWifiStep(setUp).findViewById(R.id.wifi_password);
        assertEquals("oldpass1", password.getText().toString());
        password.setText("secret12");
        // away (the Wi-Fi settings, the help page) and back, still on Home: the page pauses and resumes
        for (Fragment f : setUp.getSupportFragmentManager().getFragments()) {
            if (f instanceof MqApWifiFragment) {
                // Capping the fragment at STARTED pauses it and lifting it to RESUMED resumes it;
                // commitNow applies each at once.
                setUp.getSupportFragmentManager().beginTransaction().setMaxLifecycle(f, Lifecycle.State.STARTED).commitNow();
                setUp.getSupportFragmentManager().beginTransaction().setMaxLifecycle(f, Lifecycle.State.RESUMED).commitNow();
            }
        }
        // The typed password survives the resume instead of being replaced by the stored
        // "oldpass1".
        assertEquals("secret12", password.getText().toString());
    }

    @Test
    public void aWrongPasswordEndsOnTheFailPage() throws Exception {
        ApConfigMainActivity setUp = adding.openSetUp(ApConfigMainActivity.class);
        // "secret21" differs from the robot's "secret12", so the robot takes the network name but
        // never comes online.
        assertEquals(MqApFailFragment.class, setUpWith(setUp, "secret21"));
        assertEquals("Home", adding.robot.handedSsid);
        assertFalse(adding.robot.online);
        // the page, once loaded, shows what the fragment hands it: what failed, its code and why
        WebView web = page(setUp, MqApFailFragment.class).findViewById(R.id.web_view);
        // The fail page's URL is loaded first; onPageFinished makes the fragment load a
        // javascript: call, which then becomes the last loaded URL that shown() runs.
        String page = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        // substring(0, 15) keeps only "Error code: T9-", so the rest of the code is not pinned.
        assertEquals("Could not connect the robot|Error code: T9-",
                shown(page, shadowOf(web).getLastLoadedUrl(), "shown.title.textContent + '|' + shown.code.textContent.substring(0, 15)"));
        assertTrue(shown(page, shadowOf(web).getLastLoadedUrl(), "shown.body.textContent").contains("the Wi-Fi password is wrong"));
    }

    /** The asset page's script run (a stand-in document keeps each element's texts), then the app's call, then what. */
    private static String shown(String page, String call, String what) throws Exception {
        String html = new String(RuntimeEnvironment.getApplication().getAssets().open(page.substring("file:///android_asset/".length())).readAllBytes(), StandardCharsets.UTF_8);
        org.mozilla.javascript.Context js = org.mozilla.javascript.Context.enter();
        try {
            Scriptable scope = js.initStandardObjects();
            // getElementById creates and remembers one bare object per id, so the page's script
            // can set textContent and style and the test reads them back through shown.
            js.evaluateString(scope, "var shown = {}, document = {getElementById: function (id) { return shown[id] = shown[id] || {style: {}}; }};", "document", 1, null);
            // Only the first inline script block runs: the text between "<script>" and
            // "</script>", where 8 is the length of "<script>".
            js.evaluateString(scope, html.substring(html.indexOf("<script>") + 8, html.indexOf("</script>")), page, 1, null);
            js.evaluateString(scope, call.substring("javascript:".length()), "call", 1, null);
            return String.valueOf(js.evaluateString(scope, what, "what", 1, null));
        } finally {
            // Releases the Rhino context entered above on this thread, even when a script throws.
            org.mozilla.javascript.Context.exit();
        }
    }

    @Test
    public void onTheWifiStepAFingerOnChangeWifiOpensThePhonesWifiSettingsAndTheBoxsWordAndReplayShow() throws Exception {
        ApConfigMainActivity setUp = adding.openSetUp(ApConfigMainActivity.class);
        View wifi = toWifiStep(setUp);
        LottieAnimationView animation = wifi.findViewById(R.id.lottie_animation);
        // Replay stays hidden while the Lottie animation plays.
        await("the animation plays", animation::isAnimating);
        assertFalse("Replay shows while the animation plays", wifi.findViewById(R.id.btn_replay).isShown());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ArrayList<View> change = new ArrayList<>();
        // findViewsWithText matches any view in the switch_wifi area whose text contains the
        // phrase, ignoring case; exactly one must match.
        wifi.findViewById(R.id.switch_wifi).findViewsWithText(change, "Change Wi-Fi", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("Change Wi-Fi in the change-network area", 1, change.size());
        // Clears earlier starts so that the activity read below can only be one started by the
        // tap.
        shadowOf(setUp).clearNextStartedActivities();
        Finger.tap(setUp, change.get(0));
        // the click waits behind the next frame (frames come only as the clock goes on)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The tap opens the phone's Wi-Fi settings through ACTION_WIFI_SETTINGS.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(setUp).getNextStartedActivity().getAction());
        ((EditText) wifi.findViewById(R.id.wifi_password)).setText("secret12");
        CheckBox box = wifi.findViewById(R.id.password_visible);
        assertTrue(box.isShown());
        assertEquals("Show password", box.getText().toString());
        View replay = wifi.findViewById(R.id.btn_replay);
        // Replay appears only once the animation has finished; the size check fails a button that
        // shows but has no picture.
        await("the animation ends and Replay shows", replay::isShown);
        assertTrue("Replay has no picture", replay.getWidth() > 0 && replay.getHeight() > 0);
    }
}
