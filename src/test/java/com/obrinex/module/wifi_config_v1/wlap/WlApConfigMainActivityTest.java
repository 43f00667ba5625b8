/*
 * Drives the WL_AP set-up flow against an AddingRobot fixture whose cloud offers model t9mid with
 * type WL_AP, and whose robot reports the same type. toNetworkList walks the guides, checks the
 * connecting page, joins the robot's access point through the fixture, and waits until the network
 * page has scan results and a laid-out first row. toWifiStep builds on it by tapping that row and
 * pressing next. The tests cover a full run to success, leaving the success page before the
 * model's answer arrives, the change-Wi-Fi link and password box, and how choosing a network
 * enables next.
 */
package com.obrinex.module.wifi_config_v1.wlap;

import static com.obrinex.module.wifi_config_v1.AddingRobot.await;
import static com.obrinex.module.wifi_config_v1.AddingRobot.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brironia.app.Finger;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.AddingRobot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A model set up from the list of networks its robot sees (WL_AP): the robot's access point joined,
 * the robot says its set-up type, lists the home Wi-Fi, and takes its password with the cloud's key.
 */
@RunWith(RobolectricTestRunner.class)
public class WlApConfigMainActivityTest {
    private AddingRobot adding;

    @Before
    public void setUp() throws Exception {
        adding = new AddingRobot();
        adding.cloud.products.setUp("t9mid", "WL_AP");
        // Set on the fixture robot as well as on the cloud, so both report the WL_AP type.
        adding.robot.smartType = "WL_AP";
    }

    @After
    public void tearDown() {
        adding.close();
    }

    @Test
    public void theRobotListsTheHomeWifiAndComesOnline() throws Exception {
        WlApConfigMainActivity setUp = adding.openSetUp(WlApConfigMainActivity.class);
        View wifi = toWifiStep(setUp);
        assertEquals("Home", ((EditText) wifi.findViewById(R.id.wifi_name)).getText().toString());
        ((EditText) wifi.findViewById(R.id.wifi_password)).setText("secret12");
        wifi.findViewById(R.id.next_step).performClick();
        // Polls in steps of three seconds of virtual time until the scan page is left. The lines
        // after require the success page and the robot marked online.
        await("the run ends", () -> {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            return setUp.currentPageClass != WlApScanFragment.class;
        });
        assertEquals(WlApSuccessFragment.class, setUp.currentPageClass);
        assertTrue(adding.robot.online);
        page(setUp, WlApSuccessFragment.class).findViewById(R.id.btn_success).performClick();
        await("the set-up ends", setUp::isFinishing);
        // (this page names no robot: the list shows the model's name)
        await("the device list shows the new robot", () -> adding.shows("T9"));
    }

    @Test
    public void theSuccessPageLeftBeforeTheModelsAnswerArrivesDoesNotCrash() throws Exception {
        WlApConfigMainActivity setUp = adding.openSetUp(WlApConfigMainActivity.class);
        // Brings up the first guide page before the activity's state is set by hand below.
        page(setUp, WlApGuideFragment.class);
        // Skips the real run: with the scan page as current and configureSucceed set,
        // goToNextFragment moves straight on, and the next lines expect the success page.
        setUp.currentPageClass = WlApScanFragment.class;
        setUp.configureSucceed = true;
        setUp.goToNextFragment();
        // the success page shows and asks the cloud for the model; back leaves it before the answer
        ShadowLooper.idleMainLooper();
        page(setUp, WlApSuccessFragment.class).findViewById(R.id.title_back).performClick();
        assertTrue(setUp.isFinishing());
        // Takes the last-opened activity through pause, stop and destroy while the model's answer
        // may still be outstanding.
        adding.last.pause().stop().destroy();
        // Forty rounds of 50 ms of looper time plus 25 ms of real sleep give about 2 s of virtual
        // time and 1 s of wall time. This lets a late answer arrive after destroy; a crash it
        // causes fails the test.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertTrue(setUp.isDestroyed());
    }

    @Test
    public void onTheWifiStepAFingerOnChangeWifiGoesBackToTheNetworkListAndTheBoxHasItsWord() throws Exception {
        WlApConfigMainActivity setUp = adding.openSetUp(WlApConfigMainActivity.class);
        View wifi = toWifiStep(setUp);
        // One second of looper time lets the Wi-Fi page settle before the password is typed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) wifi.findViewById(R.id.wifi_password)).setText("secret12");
        CheckBox box = wifi.findViewById(R.id.password_visible);
        assertTrue(box.isShown());
        assertEquals("Show password", box.getText().toString());
        ArrayList<View> change = new ArrayList<>();
        // Searches only inside the switch_wifi area, so a view with the same words elsewhere on
        // the page is not counted.
        wifi.findViewById(R.id.switch_wifi).findViewsWithText(change, "Change Wi-Fi", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("Change Wi-Fi in the change-network area", 1, change.size());
        Finger.tap(setUp, change.get(0));
        // the click waits behind the next frame (frames come only as the clock goes on)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(WlApWifiFragment.class, setUp.currentPageClass);
    }

    @Test
    @Config(qualifiers = "w393dp-h873dp")
    public void aFingerOnANetworksNameTicksItAndNextGoesOnWithIt() throws Exception {
        WlApConfigMainActivity setUp = adding.openSetUp(WlApConfigMainActivity.class);
        View networks = toNetworkList(setUp);
        RecyclerView list = networks.findViewById(R.id.wifi_list);
        View next = networks.findViewById(R.id.next_step);
        assertFalse("Next before a network is chosen", next.isEnabled());
        Finger.tap(setUp, list.getChildAt(0).findViewById(R.id.tv_wifi));
        await("the tick shows on the network", () -> list.getChildAt(0).findViewById(R.id.iv_selected).isShown());
        assertTrue("Next once a network is chosen", next.isEnabled());
        Finger.tap(setUp, next);
        View wifi = page(setUp, WlApWifiConfigFragment.class);
        assertEquals("Home", ((EditText) wifi.findViewById(R.id.wifi_name)).getText().toString());
    }

    /** Through the guides, the connecting page and the robot's access point to its list of networks, drawn. */
    private View toNetworkList(WlApConfigMainActivity setUp) throws Exception {
        for (Class<? extends Fragment> guide : List.of(WlApGuideFragment.class, WlApGuide2Fragment.class)) {
            View page = page(setUp, guide);
            ((CheckBox) page.findViewById(R.id.config_switch)).setChecked(true);
            page.findViewById(R.id.btn_next).performClick();
        }
        View connecting = page(setUp, WlApAutoFragment.class);
        assertEquals("Connecting to the robot...", ((TextView) connecting.findViewById(R.id.tv_connecting)).getText().toString());
        // Each of the three tips must be both shown and non-empty.
        for (int tip : new int[]{R.id.tv_step_one, R.id.tv_step_two, R.id.tv_step_three}) {
            TextView text = connecting.findViewById(tip);
            assertTrue("a tip of the connecting page shows its words", text.isShown() && text.length() > 0);
        }
        adding.joinRobotAccessPoint();
        await("the robot lists the networks it sees", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Being on the network page is not enough: the scan results must also have arrived.
            return setUp.currentPageClass == WlApWifiFragment.class && !setUp.scanResultList.isEmpty();
        });
        View networks = page(setUp, WlApWifiFragment.class);
        RecyclerView list = networks.findViewById(R.id.wifi_list);
        // A width above zero means the first row has been laid out, not only added.
        await("the list is drawn", () -> list.getChildCount() > 0 && list.getChildAt(0).getWidth() > 0);
        assertFalse("the no-network error beside the list", networks.findViewById(R.id.tv_error_msg).isShown());
        return networks;
    }

    /** The network list's first network taken by a finger on its name: its Wi-Fi step. */
    private View toWifiStep(WlApConfigMainActivity setUp) throws Exception {
        View networks = toNetworkList(setUp);
        RecyclerView list = networks.findViewById(R.id.wifi_list);
        // Taps the first network's name to choose it, then presses next directly.
        Finger.tap(setUp, list.getChildAt(0).findViewById(R.id.tv_wifi));
        networks.findViewById(R.id.next_step).performClick();
        return page(setUp, WlApWifiConfigFragment.class);
    }
}
