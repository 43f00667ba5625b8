/*
 * Walks the map guide that the module options in GUIDE describe. The route intent goes to
 * MainActivity, which starts InteractiveActivity, whose ViewPager holds a welcome page, a
 * do-not-disturb page and a resume-after-charging page. Each page's button moves to the next page,
 * and the last one ends the guide with RESULT_OK after the settings are saved on the robot;
 * setting reads them back through the device manager endpoint. A fresh robot is bound before every
 * test and closed after it, and two tests unbind it to check the timeout toast.
 */
package com.obrinex.module.map_guide_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrinex.module.BoundRobot;
import com.obrinex.module.map_guide_v1.firstguide.InteractiveActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The "map_guide" route: the guide the robot's module options describe, page by page: a welcome,
 * do-not-disturb, then resuming after charging, each setting saved on the robot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapGuideTest {
    /**
     * Three pages with types img, block and breakpoint, each text packing its labels separated by
     * semicolons. The last button's selector end closes the guide, while next moves on. requestId
     * 0 matches the extra that open puts on the route intent.
     */
    private static final String GUIDE = "{\"data\":[{\"requestId\":0,\"callbackId\":\"cb\",\"content\":["
            + "{\"type\":\"img\",\"text\":\"Welcome;Your first map\",\"src\":\"none\",\"btn\":[{\"text\":\"Next\",\"didSelectorName\":\"next\"}]},"
            + "{\"type\":\"block\",\"text\":\"w;Do not disturb;From;To;On;Quiet hours\",\"src\":\"auto_brironia;worklog_top_view_bg\",\"btn\":[{\"text\":\"Next\",\"didSelectorName\":\"next\"}]},"
            + "{\"type\":\"breakpoint\",\"text\":\"w;Resume;On;Goes on after charging\",\"src\":\"auto_brironia;worklog_top_view_bg\",\"btn\":[{\"text\":\"Done\",\"didSelectorName\":\"end\"}]}]}]}";
    private BoundRobot robot;

    @Before
    public void setUp() throws Exception {
        // GUIDE is passed as the module options for map_guide.
        robot = new BoundRobot("map_guide", GUIDE);
    }

    @After
    public void tearDown() throws Exception {
        // Closing here, since the tests do not use try-with-resources, releases the robot even
        // when an assertion fails.
        robot.close();
    }

    private InteractiveActivity open() {
        Intent route = robot.open("map_guide").putExtra("requestId", 0);
        Activity main = Robolectric.buildActivity(MainActivity.class, route).setup().get();
        // MainActivity only starts the guide, so its started intent is captured and built by hand.
        Intent guide = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(InteractiveActivity.class, guide).setup().get();
    }

    private JSONObject setting(String name) throws Exception {
        // Builds a get command such as getBlock for device d1, then unwraps resp, body and data
        // from the reply.
        return new JSONObject(robot.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", "get" + name)))
                .getJSONObject("resp").getJSONObject("body").getJSONObject("data");
    }

    private static void next(InteractiveActivity guide) {
        // Clicks the next button inside the view of the fragment for the current page.
        ViewPager pager = guide.findViewById(AppResources.id.vp_guide);
        ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView()
                .findViewById(AppResources.id.bt_guide_next).performClick();
    }

    @Test
    public void theGuideSavesDoNotDisturbAndResumingOnTheRobot() throws Exception {
        InteractiveActivity guide = open();
        ViewPager pager = guide.findViewById(AppResources.id.vp_guide);
        next(guide);
        // The first tap leaves the welcome page for the do-not-disturb page at index 1.
        assertEquals(1, pager.getCurrentItem());
        TextView start = guide.findViewById(AppResources.id.dnd_start_time);
        // The start time arrives from the robot after the page opens, so it is awaited.
        BoundRobot.await(() -> "22:00".equals(start.getText().toString()));
        assertEquals("22:00", start.getText().toString());

        next(guide);
        BoundRobot.await(() -> pager.getCurrentItem() == 2);
        next(guide);
        BoundRobot.await(guide::isFinishing);

        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertEquals(1, setting("BreakPoint").getInt("enable"));
        // The start of 22:00 is read back as "22:0", with minutes not zero-padded; resuming was
        // saved with enable 1.
        assertEquals("22:0", setting("Block").getString("start"));
    }

    @Test
    public void aRobotNoLongerBoundKeepsThePageAndSaysSo() throws Exception {
        InteractiveActivity guide = open();
        next(guide);
        // Unbinding after reaching the do-not-disturb page makes saving it time out, so the pager
        // stays on index 1.
        robot.post("/api/appsvr/app.do", new JSONObject().put("todo", "DeleteOneDevice").put("did", "d1"));
        next(guide);
        BoundRobot.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("The upload timed out. Try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewPager) guide.findViewById(AppResources.id.vp_guide)).getCurrentItem());
    }

    @Test
    public void aDoNotDisturbPageTheRobotDoesNotAnswerSaysSo() throws Exception {
        // The robot is unbound before the guide opens, so it is reaching the do-not-disturb page
        // that times out, and afterwards the latest dialog is no longer showing.
        robot.post("/api/appsvr/app.do", new JSONObject().put("todo", "DeleteOneDevice").put("did", "d1"));
        InteractiveActivity guide = open();
        next(guide);
        BoundRobot.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("The upload timed out. Try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
