/*
 * Opens MoreActivity from a BoundRobot made by withMoreList, using options and row JSON. The tests
 * check rows filled with the robot's values, a row opening its route, the guide showing once, tabs
 * and area-based filtering, the screen closing on a map reset, and the rename and help rows. Guide
 * flags live in GuidePrefs' static cache, and the area lives in RobotBaseManager's static
 * callback. The two @After methods clear both, so neither leaks into another test.
 */
package com.obrinex.module.more_list_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obrinex.libs.guide.guide.scene.mask.ClipGuideMask;
import com.obrinex.module.BoundRobot;
import com.obrinex.module_sdk.robotbase.RobotBaseCallback;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The robot's more list: its rows with the robot's values, a row opening its page, and the guide shown once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreActivityTest {

    /**
     * One group of three rows. title is the row's label and tag, typeMethod names the robot value
     * shown in the row, and didSelectorName is the route the row opens.
     */
    private static final String ROWS = "[[{\"type\":1,\"title\":\"dnd_mode\",\"typeMethod\":\"getBlock\",\"didSelectorName\":\"dndmode\",\"isAccessory\":1},"
            + "{\"type\":1,\"title\":\"强效拖地模式\",\"didSelectorName\":\"mop_mode\",\"isAccessory\":1},"
            + "{\"type\":1,\"title\":\"clean_suction\",\"typeMethod\":\"getSpeed\",\"didSelectorName\":\"clean_speed\",\"isAccessory\":1}]]";

    @After
    public void forgetGuideFlags() throws Exception {
        // The cache is static, so without clearing it a guide marked as shown would stay hidden in
        // every later test.
        java.lang.reflect.Field cache = com.obrinex.module.more_list_v1.guide.GuidePrefs.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void theListShowsTheRobotsValuesAndARowOpensItsPage() throws Exception {
        try (BoundRobot robot = BoundRobot.withMoreList("{\"supportColumns\":0,\"titles\":[\"common_more\"]}", ROWS)) {
            MoreActivity screen = robot.open("more_list", MoreActivity.class);
            String off = "Off";
            // Index 0 is a divider, so index 1 is the first real row. text returns null for a
            // missing row, which keeps the wait going instead of throwing.
            BoundRobot.await(() -> screen.findViewById(R.id.more_items) != null
                    && off.equals(text(((RecyclerView) screen.findViewById(R.id.more_items)).getChildAt(1), R.id.msg)));
            RecyclerView list = screen.findViewById(R.id.more_items);
            // a divider, then the rows; the strong mopping row is gone: the robot reports no water tank
            assertEquals(3, list.getAdapter().getItemCount());
            assertEquals("dnd_mode", list.getChildAt(1).getTag());
            assertEquals("clean_suction", list.getChildAt(2).getTag());
            String standard = "Standard";
            // The suction value can arrive after the first value, so it gets its own wait.
            BoundRobot.await(() -> standard.equals(text(list.getChildAt(2), R.id.msg)));
            // With supportColumns 0 and a single title, there is no pager indicator.
            assertEquals(View.GONE, screen.findViewById(R.id.pager_indic).getVisibility());

            // Clearing first makes the next started activity the one the row opens.
            shadowOf(robot.app).clearNextStartedActivities();
            list.getChildAt(1).performClick();
            Intent next = shadowOf(robot.app).getNextStartedActivity();
            // The intent carries the row's didSelectorName as route_name.
            assertEquals("dndmode", next.getStringExtra("route_name"));
        }
    }

    @Test
    public void theGuideShowsOnceForTheRobot() throws Exception {
        // newGuide lists one guide, pointing at the dnd_mode row.
        String options = "{\"supportColumns\":0,\"titles\":[\"common_more\"],"
                + "\"newGuide\":{\"guides\":[{\"showIndex\":1,\"position\":1,\"guideTitle\":\"dnd_mode\"}]}}";
        try (BoundRobot robot = BoundRobot.withMoreList(options, ROWS)) {
            MoreActivity screen = robot.open("more_list", MoreActivity.class);
            // The guide mask is added after a delay, so the looper is run 600 ms ahead.
            ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
            ClipGuideMask mask = mask(screen);
            assertNotNull(mask);
            List<Button> buttons = new ArrayList<>();
            buttons(mask, buttons);
            assertEquals(1, buttons.size());
            assertEquals("Get started", buttons.get(0).getText().toString());
            // Its only button closes both the mask and the screen.
            buttons.get(0).performClick();
            assertTrue(screen.isFinishing());
            assertNull(mask(screen));

            // Opening again in the same test finds the guide already marked shown, so no mask
            // appears and the screen stays open.
            MoreActivity again = robot.open("more_list", MoreActivity.class);
            ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
            assertNull(mask(again));
            assertFalse(again.isFinishing());
        }
    }

    @Test
    public void twoGroupsGetTwoTabsAndInChinaTheAdvancedModeRowGoesAndAMapResetClosesTheList() throws Exception {
        // The callback answers "CN" for the area key and null for every other key.
        RobotBaseManager.setCallback(new RobotBaseCallback() {
            @Override
            public void onAction(android.app.Activity activity, String key) {
            }

            @Override
            public void getAuthCode(String name, com.obrinex.module_sdk.robotbase.ResultCallback callback) {
            }

            @Override
            public String getValue(String key) {
                return "area".equals(key) ? "CN" : null;
            }
        });
        // Two groups; the second holds the advanced-mode row and the rename row.
        String rows = "[[{\"type\":1,\"title\":\"dnd_mode\",\"didSelectorName\":\"dndmode\",\"section\":-1}],"
                + "[{\"type\":1,\"title\":\"adavance_mode\",\"didSelectorName\":\"advance_mode\",\"section\":-1},"
                + "{\"type\":1,\"title\":\"rename\",\"didSelectorName\":\"rename\",\"section\":-1}]]";
        // With supportColumns 1 and two titles, the groups show as two pager pages with an
        // indicator.
        try (BoundRobot robot = BoundRobot.withMoreList("{\"supportColumns\":1,\"titles\":[\"one\",\"two\"]}", rows)) {
            MoreActivity screen = robot.open("more_list", MoreActivity.class);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.pager_indic).getVisibility());
            assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewp)).getAdapter().getCount());
            // Group two keeps only rename, because the area is CN.
            assertEquals(1, screen.getItemsForTitle("two").size());
            assertEquals("rename", screen.getItemsForTitle("two").get(0).key);

            // sendBroadcastSync delivers at once, so the screen is already finishing on the next
            // line.
            LocalBroadcastManager.getInstance(screen).sendBroadcastSync(new Intent("com.obrinex.global.app.RESET_MAP_OK"));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void theRenameRowShowsTheRobotsNameAndTheHelpRowOpensItsModelsHelp() throws Exception {
        // rename reads the robot's name through robot_info, and help routes to user_menu.
        String rows = "[[{\"type\":1,\"title\":\"rename\",\"typeMethod\":\"robot_info\",\"didSelectorName\":\"rename\",\"section\":-1},"
                + "{\"type\":1,\"title\":\"help\",\"didSelectorName\":\"user_menu\",\"section\":-1}]]";
        try (BoundRobot robot = BoundRobot.withMoreList("{\"supportColumns\":0,\"titles\":[\"common_more\"]}", rows)) {
            MoreActivity screen = robot.open("more_list", MoreActivity.class);
            BoundRobot.await(() -> screen.findViewById(R.id.more_items) != null
                    && "Robot".equals(text(((RecyclerView) screen.findViewById(R.id.more_items)).getChildAt(0), R.id.msg)));
            RecyclerView list = screen.findViewById(R.id.more_items);
            assertEquals("Robot", text(list.getChildAt(0), R.id.msg));

            shadowOf(robot.app).clearNextStartedActivities();
            list.getChildAt(1).performClick();
            Intent help = shadowOf(robot.app).getNextStartedActivity();
            // The help page is opened with the robot's model code.
            assertEquals("yna5xi", help.getStringExtra("robotCode"));
        }
    }

    @After
    public void forgetTheArea() {
        // Unsets the area callback so the CN answer does not reach another test.
        RobotBaseManager.setCallback(null);
    }

    private static String text(View row, int id) {
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The guide mask is a direct child of the decor view, so a flat search is enough; null means
     * it is gone.
     */
    private static ClipGuideMask mask(MoreActivity screen) {
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ClipGuideMask) {
                return (ClipGuideMask) decor.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first walk that collects every Button under the view, in layout order.
     */
    private static void buttons(View view, List<Button> out) {
        if (view instanceof Button) {
            out.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
