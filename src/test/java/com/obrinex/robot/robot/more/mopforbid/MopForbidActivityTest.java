package com.obrinex.robot.robot.more.mopforbid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.obrinex.module.BoundRobot;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.more.MorePageRobot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mop no-go page, reached by its class on a K720 robot whose "mop_forbid" view model is the
 * robot protocol's (MopForbidViewModelImpl): it loads the robot's clean and map state and shows
 * the robot's map.
 */
@RunWith(RobolectricTestRunner.class)
public class MopForbidActivityTest {
    private MorePageRobot robot;

    @Before
    public void setUp() throws Exception {
        robot = new MorePageRobot("K720");
        robot.robot().getStateHelper().register("mop_forbid", new MopForbidViewModelImpl("d1"));
    }

    @After
    public void tearDown() throws Exception {
        robot.close();
    }

    @Test
    public void itShowsTheRobotsMap() throws Exception {
        MopForbidActivity page = robot.open(MopForbidActivity.class);
        View map = page.findViewById(R.id.deebot_map);
        BoundRobot.await(() -> robot.robot().getConfig().getMapInfo() != null);
        assertNotNull(robot.robot().getConfig().getMapInfo());
        assertEquals(View.VISIBLE, map.getVisibility());
    }
}
