package com.obrinex.u2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTCountryDomain;
import com.elnolor.lib_iot_client.IOTLB;
import com.obrinex.module.BoundRobot;
import com.obrinex.module.more_list_v1.MoreActivity;
import com.obrinex.module_platform.router.PlatformRouterActivity;
import com.obrinex.robot.common.IotDeviceCache;
import com.obrinex.robot.router.RouterActivity;
import com.obrinex.u2.R;
import com.obrinex.u2.common.controller.UIController;
import com.obrinex.u2.common.controller.UIControllerEnum;
import com.obrinex.u2.ui.cleanmode.U2ControllerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.device.DeviceFactory;

/**
 * A U2 robot (UI logic id K650_G) bound in the IoT stand-in, opened as the device list opens a
 * robot: the robot route picks "robot/u2_main", whose entry screen checks the robot's firmware and
 * hands on to its control screen, which starts a clean on the robot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityTest {
    /**
     * Every test assigns this before anything else, and tearDown closes it.
     */
    private BoundRobot bound;

    @Test
    public void theRobotRouteOpensTheU2EntryWhichLeadsToTheControlScreen() throws Exception {
        bindU2Robot();
        // The device cache is given the bound robot as its only device before the route is built.
        IotDeviceCache.getInstance().setIotDevices(new ArrayList<>(List.of(bound.info)));
        // The route resolves these extras (function path control, model d1, logic id K650_G) to
        // MainActivity, as the next assertion checks.
        Intent call = new Intent(bound.app, RouterActivity.class).putExtra("robot_function_path", "control")
                .putExtra("robotModel", "d1").putExtra("appLogicId", "K650_G");
        Intent entry = next(Robolectric.buildActivity(RouterActivity.class, call).setup().get());
        assertEquals(MainActivity.class.getName(), entry.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, entry).setup().get();
        Intent control = next(main);
        assertEquals(U2ControllerActivity.class.getName(), control.getComponent().getClassName());
        // The entry screen finishes itself once it has handed on to the control screen.
        assertTrue(main.isFinishing());
        // the firmware check found the robot's version the newest
        assertEquals(Boolean.FALSE, main.robot.getProtocol().get("generated_has_update"));

        U2ControllerActivity screen = Robolectric.buildActivity(U2ControllerActivity.class, control).setup().get();
        UIController bar = screen.findViewById(R.id.controller_ui);
        bar.getViewForType(UIControllerEnum.ViewType.Clean).performClick();
        String answer = bound.ask("getCleanInfo");
        // The clean command reaches the robot asynchronously, so its clean info is asked up to 40
        // times, 50 ms apart (about 2 s). The assertion message then carries the last answer.
        for (int i = 0; i < 40 && !answer.contains("\"state\":\"clean\""); i++) {
            Thread.sleep(50);
            answer = bound.ask("getCleanInfo");
        }
        assertTrue(answer, answer.contains("\"state\":\"clean\""));
    }

    /** A U2 robot bound in the IoT stand-in; the signed-in user's hosts are the stand-in's (its OTA server too). */
    private void bindU2Robot() throws Exception {
        bound = new BoundRobot();
        bound.info.appLogicId = "K650_G";
        // Clearing the dynamic host leaves the country domains set below as the ones the client
        // uses.
        com.elnolor.lib_iot_client.util.DataParseUtil.iotDynamicHost = null;
        for (IOTLB lb : IOTLB.values()) {
            for (Field host : IOTCountryDomain.class.getFields()) {
                host.set(lb.getValue().getCountryDomain(bound.app), bound.cloud.url().substring("http://".length()));
            }
        }
    }

    /** A newer firmware that the user may skip: the entry screen offers it, and skipping it goes on to the control screen. */
    @Test
    public void aSkippedOptionalUpdateGoesOnToTheControlScreen() throws Exception {
        bindU2Robot();
        bound.cloud.iot.release("yna5xi", "2.0.0", "fixes", false);
        Intent entry = new Intent(bound.app, MainActivity.class).putExtra("appLogicId", "K650_G")
                .putExtra("robotModel", "d1").putExtra("deviceinfo", bound.info);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, entry).setup().get();
        BoundRobot.await(() -> Boolean.TRUE.equals(main.robot.getProtocol().get("generated_has_update")));
        assertEquals(Boolean.TRUE, main.robot.getProtocol().get("generated_has_update"));
        // While the update dialog waits for the user, the entry screen must not have started
        // anything.
        assertEquals(null, Shadows.shadowOf(main).getNextStartedActivity());

        String skip = com.obrinex.robot.multilang.MultiLangBuilder.getInstance().getString("common_ignore");
        // The skip button is found by its localized text anywhere in the latest dialog's view
        // tree.
        android.view.View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), skip);
        assertNotNull("no skip button", button);
        button.performClick();
        assertEquals(U2ControllerActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null when none matches. contentEquals compares any CharSequence, so styled text matches too.
     */
    private static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The control screen's more button opens the more list, its rows those of the U2's module config. */
    @Test
    public void theMoreButtonOpensTheRobotsMoreList() throws Exception {
        bindU2Robot();
        Intent entry = new Intent(bound.app, MainActivity.class).putExtra("appLogicId", "K650_G")
                .putExtra("robotModel", "d1").putExtra("deviceinfo", bound.info);
        Intent control = next(Robolectric.buildActivity(MainActivity.class, entry).setup().get());
        U2ControllerActivity screen = Robolectric.buildActivity(U2ControllerActivity.class, control).setup().get();
        // The more button goes first to PlatformRouterActivity, which in turn opens MoreActivity.
        screen.findViewById(R.id.top_status_more).performClick();
        Intent platform = next(screen);
        assertEquals(PlatformRouterActivity.class.getName(), platform.getComponent().getClassName());
        Intent list = next(Robolectric.buildActivity(PlatformRouterActivity.class, platform).setup().get());
        assertEquals(MoreActivity.class.getName(), list.getComponent().getClassName());

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, list).setup().get();
        // The list view is awaited because it only appears after the more list has loaded its
        // config.
        BoundRobot.await(() -> more.findViewById(com.obrinex.module.more_list_v1.R.id.more_items) != null);
        RecyclerView rows = more.findViewById(com.obrinex.module.more_list_v1.R.id.more_items);
        // the config's twelve rows in three sections, each section after its divider
        assertEquals(15, rows.getAdapter().getItemCount());
        // Child 0 is the first section's divider, so child 1 is the first row, tagged
        // clean_suction.
        assertEquals("clean_suction", rows.getChildAt(1).getTag());
    }

    /** A robot whose firmware state can't be had (its cloud is gone): the entry screen warns and closes, opening nothing. */
    @Test
    public void anUnansweredFirmwareCheckClosesTheEntryWithoutTheControlScreen() throws Exception {
        // Hosts are deliberately not redirected here: the cloud is stopped before the entry screen
        // opens, so its firmware check gets no answer.
        bound = new BoundRobot();
        bound.info.appLogicId = "K650_G";
        bound.cloud.stop();
        Intent entry = new Intent(bound.app, MainActivity.class).putExtra("appLogicId", "K650_G")
                .putExtra("robotModel", "d1").putExtra("deviceinfo", bound.info);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, entry).setup().get();
        BoundRobot.await(main::isFinishing);
        assertTrue(main.isFinishing());
        assertEquals(null, Shadows.shadowOf(main).getNextStartedActivity());
        // A toast's text shows the user was warned before the screen closed.
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The next screen the activity starts, through the route's own activity where it goes through it. */
    private static Intent next(Activity from) throws InterruptedException {
        Intent next = null;
        // Screens are started from background work, so the main looper is idled and checked up to
        // 200 times, 25 ms apart (about 5 s). If nothing starts in that time, the assertion below
        // fails.
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            next = Shadows.shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing was opened", next);
        // An intent to the route's own RouterActivity is not the destination. That activity is
        // built and whatever it opens is followed in turn, recursively.
        if (com.obrinex.route.router.RouterActivity.class.getName().equals(next.getComponent().getClassName())) {
            return next(Robolectric.buildActivity(com.obrinex.route.router.RouterActivity.class, next).setup().get());
        }
        return next;
    }

    @After
    public void tearDown() throws Exception {
        DeviceFactory.getInstance().clearRobots();
        bound.close();
        Field domain = com.elnolor.lib_iot_client.IOTCountryLB.class.getDeclaredField("countryDomain");
        domain.setAccessible(true);
        // Each load balancer's cached country domain is nulled, so the next test's bindU2Robot
        // works on fresh domain objects.
        for (IOTLB lb : IOTLB.values()) {
            domain.set(lb.getValue(), null);
        }
        for (Class<?> c : new Class<?>[]{DeviceFactory.class, IOTClient.class, IotDeviceCache.class}) {
            for (Field f : c.getDeclaredFields()) {
                // A field typed as its own class is taken as the singleton instance. Setting it to
                // null through set(null, null) makes the next getInstance build a new one, so no
                // state carries over between tests.
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }
}
