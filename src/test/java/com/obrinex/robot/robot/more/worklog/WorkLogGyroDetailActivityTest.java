package com.obrinex.robot.robot.more.worklog;

import static org.junit.Assert.assertTrue;

import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.map.view.GyroMapView;
import com.obrinex.robot.robot.more.MorePageRobot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A gyro robot's work log detail, reached by its class on a K720 robot: it shows its gyro map and closes. */
@RunWith(RobolectricTestRunner.class)
public class WorkLogGyroDetailActivityTest {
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
    public void itShowsTheGyroMapAndCloses() throws Exception {
        WorkLogGyroDetailActivity page = robot.open(WorkLogGyroDetailActivity.class);
        assertTrue(page.findViewById(R.id.gyromapview) instanceof GyroMapView);
        page.title_left(null);
        assertTrue(page.isFinishing());
    }
}
