package com.obrinex.robot.robot.more.seniorfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.obrinex.module.BoundRobot;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.more.LocalRobot;
import com.obrinex.robot.robot.more.MorePageRobot;
import com.obrinex.robot.robot.more.list.MoreItemLists;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The advanced mode page, reached by its class: on a K720 robot whose "senior_func" view model is
 * the robot protocol's (SeniorFuncVMPort) its switch turns the mode on at the robot; on a local
 * robot of the senior row list its guide link opens the mode guide over the controller.
 */
@RunWith(RobolectricTestRunner.class)
public class SeniorFuncActivityTest {
    private MorePageRobot robot;

    @Before
    public void setUp() throws Exception {
        robot = new MorePageRobot("K720");
    }

    @After
    public void tearDown() throws Exception {
        robot.close();
    }

    @Test
    public void theSwitchTurnsTheRobotsAdvancedModeOn() throws Exception {
        robot.robot().getStateHelper().register("senior_func", new SeniorFuncVMPort("d1"));
        SeniorFuncActivity page = robot.open(SeniorFuncActivity.class);
        // the page shows the robot's mode (off) before it is switched
        BoundRobot.await(() -> robot.robot().getDataHub().get("CALCED_advancemode") != null);
        page.findViewById(R.id.toggle_btn).performClick();
        BoundRobot.await(() -> ask().contains("\"enable\":1"));
        assertTrue(ask(), ask().contains("\"enable\":1"));
    }

    @Test
    public void onALocalRobotTheGuideLinkOpensTheModeGuide() {
        new LocalRobot(robot.bound.info, MoreItemLists.getSeniorItems());
        SeniorFuncActivity page = robot.open(SeniorFuncActivity.class);
        page.findViewById(R.id.sineor_func_guide).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(SineorFuncGuideActivity.class.getName(), call.getComponent().getClassName());
        SineorFuncGuideActivity guide = Robolectric.buildActivity(SineorFuncGuideActivity.class, call).setup().get();
        ViewGroup decor = (ViewGroup) guide.getWindow().getDecorView();
        int layers = decor.getChildCount();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // the guide's mask lies over the controller
        assertEquals(layers + 1, decor.getChildCount());
    }

    private String ask() {
        try {
            return robot.ask("getAdvancedMode");
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
