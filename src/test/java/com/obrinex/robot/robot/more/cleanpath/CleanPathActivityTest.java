package com.obrinex.robot.robot.more.cleanpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.elnolor.lib_iot_client.robot.CleanMode;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.more.LocalRobot;
import com.obrinex.robot.robot.more.MorePageRobot;
import com.obrinex.robot.robot.more.list.MoreItemLists;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The clean path page, reached by its class on a local robot whose more list has its row: it shows the robot's mode and its switch plans the path. */
@RunWith(RobolectricTestRunner.class)
public class CleanPathActivityTest {
    private MorePageRobot bound;
    private LocalRobot robot;

    @Before
    public void setUp() throws Exception {
        bound = new MorePageRobot("K720");
        robot = new LocalRobot(bound.bound.info, MoreItemLists.getDefaultItems());
    }

    @After
    public void tearDown() throws Exception {
        bound.close();
    }

    @Test
    public void theSwitchShowsTheRobotsRandomPathAndPlansIt() {
        CleanPathActivity page = bound.open(CleanPathActivity.class);
        ShadowLooper.idleMainLooper();
        SwitchButton plan = page.findViewById(R.id.toggle_btn);
        assertFalse(plan.isChecked());
        plan.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CleanMode.PLAN, robot.workMode);
    }
}
