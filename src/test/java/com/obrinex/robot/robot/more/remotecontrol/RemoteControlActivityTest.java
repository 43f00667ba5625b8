/*
 * Checks the remote control page on a K720 robot whose more list is the default row list served by
 * a LocalRobot. Holding the top pad must send a forward move, and releasing it must send a stop.
 * The LocalRobot records each move it receives in its moves list. The test compares that list as a
 * whole after one press and release.
 */
package com.obrinex.robot.robot.more.remotecontrol;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elnolor.lib_iot_client.robot.MoveAction;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.more.LocalRobot;
import com.obrinex.robot.robot.more.MorePageRobot;
import com.obrinex.robot.robot.more.list.MoreItemLists;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The remote control, reached by its class on a local robot whose more list has its row: holding a pad moves the robot, letting go stops it. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlActivityTest {
    private MorePageRobot bound;
    private LocalRobot robot;

    @Before
    public void setUp() throws Exception {
        bound = new MorePageRobot("K720");
        // Built from the bound robot's device info. Its moves list is where the test reads what
        // the page sent.
        robot = new LocalRobot(bound.bound.info, MoreItemLists.getDefaultItems());
    }

    @After
    public void tearDown() throws Exception {
        bound.close();
    }

    @Test
    public void holdingForwardMovesTheRobotAndLettingGoStopsIt() {
        RemoteControlActivity page = bound.open(RemoteControlActivity.class);
        View forward = page.findViewById(R.id.ctl_top);
        // The arguments are down time 0, event time now, the action, x 1, y 1 and meta state 0.
        // Only the action differs between press and release.
        forward.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Running the main looper between press and release lets whatever the page queued on the
        // press run first. The forward move is then recorded before the release arrives.
        ShadowLooper.idleMainLooper();
        forward.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // List equality needs exactly these two moves in this order, so an extra forward or a
        // missing stop fails.
        assertEquals(List.of(MoveAction.FORWARD, MoveAction.STOP), robot.moves);
    }
}
