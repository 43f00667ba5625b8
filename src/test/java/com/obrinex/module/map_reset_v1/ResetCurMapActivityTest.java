/*
 * Runs ResetCurMapActivity for the map_reset route against a BoundRobot and checks two things: the
 * robot's map state afterwards, and the local broadcasts the screen sends. setUp creates the robot
 * and registers a receiver that appends the action of each OK or dismiss broadcast to the shared
 * broadcasts list. Each test compares that list at its end. open starts the screen from the route
 * intent and waits for its content text to be filled. mapState asks the robot for its state, which
 * shows whether a confirmed reset really removed the map.
 */
package com.obrinex.module.map_reset_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrinex.module.BoundRobot;
import com.obrinex.module.map_reset_v1.mulit_map.ResetCurMapActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The "map_reset" route: the robot's current map is deleted after the user confirms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResetCurMapActivityTest {
    private BoundRobot robot;
    /**
     * Holds actions in the order they arrive. JUnit builds a new test instance for each test, so
     * every test starts with an empty list.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        robot = new BoundRobot("map_reset", null);
        android.content.BroadcastReceiver receiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        };
        // The filter takes only these two actions, so the list can hold nothing else.
        android.content.IntentFilter filter = new android.content.IntentFilter(ResetCurMapActivity.MAP_RESET_OK_ACTION);
        filter.addAction(ResetCurMapActivity.MAP_RESET_DIALOG_DISMISS_ACTION);
        // The receiver is registered on the robot's app. LocalBroadcastManager delivers on the
        // main looper, which is why the tests idle it before reading the list.
        LocalBroadcastManager.getInstance(robot.app).registerReceiver(receiver, filter);
    }

    @After
    public void tearDown() throws Exception {
        robot.close();
    }

    /**
     * Kept so a test can drive the screen through pause, stop and destroy.
     */
    private ActivityController<ResetCurMapActivity> controller;

    private ResetCurMapActivity open() throws Exception {
        controller = Robolectric.buildActivity(ResetCurMapActivity.class, robot.open("map_reset")).setup();
        ResetCurMapActivity screen = controller.get();
        TextView content = screen.findViewById(ModuleResources.id.tv_content);
        // The text is filled only after the screen has the robot's answer, so clicks made before
        // this point could act on a screen that has not loaded.
        BoundRobot.await(() -> content.getText().length() > 0);
        return screen;
    }

    private String mapState() throws Exception {
        // The answer nests the state under resp.body.data; the tests expect "none" once the robot
        // has no map.
        return new JSONObject(robot.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", "getMapState")))
                .getJSONObject("resp").getJSONObject("body").getJSONObject("data").getString("state");
    }

    @Test
    public void confirmingDeletesTheRobotsMapAndTellsTheRobotScreen() throws Exception {
        ResetCurMapActivity screen = open();
        assertEquals("Delete the map? The robot builds a new one on its next cleaning.",
                ((TextView) screen.findViewById(ModuleResources.id.tv_content)).getText().toString());
        // tv_neutral is the confirm button on this screen.
        screen.findViewById(ModuleResources.id.tv_neutral).performClick();
        BoundRobot.await(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals("none", mapState());
        // The OK broadcast is checked only after destroy. The list must then hold exactly that one
        // action, with no dismiss after it.
        controller.pause().stop().destroy();
        // Idling the main looper delivers any broadcasts still queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(ResetCurMapActivity.MAP_RESET_OK_ACTION), broadcasts);
    }

    @Test
    public void withNoMapThereIsNothingToDeleteAndCancelOnlyCloses() throws Exception {
        // Clears the robot's map before the screen opens, so it loads with nothing to delete.
        robot.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", "clearMap"));
        ResetCurMapActivity screen = open();

        // With no map, the confirm button is hidden, and cancel is the only way out.
        assertEquals(View.GONE, screen.findViewById(ModuleResources.id.tv_neutral).getVisibility());
        screen.findViewById(ModuleResources.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(List.of(ResetCurMapActivity.MAP_RESET_DIALOG_DISMISS_ACTION), broadcasts);
    }

    @Test
    public void aRobotThatNoLongerAnswersEndsTheResetWithATimeoutHint() throws Exception {
        ResetCurMapActivity screen = open();
        // Unbinding d1 at the app server leaves the robot unable to answer, so the confirm that
        // follows can only end in the timeout hint.
        robot.post("/api/appsvr/app.do", new JSONObject().put("todo", "DeleteOneDevice").put("did", "d1"));
        screen.findViewById(ModuleResources.id.tv_neutral).performClick();
        BoundRobot.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("The upload timed out. Try again.", ShadowToast.getTextOfLatestToast());
        // On a timeout the screen stays open so the user can retry.
        assertTrue(!screen.isFinishing());
    }
}
