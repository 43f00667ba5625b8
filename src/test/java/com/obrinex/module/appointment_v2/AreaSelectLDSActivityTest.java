/*
 * Checks the version 2 area page against the module platform's map cache. The request helper sends
 * raw JSON to the platform's data sender and waits for the answer. The first test asks the robot
 * for its rooms, saves them under the cache key the page reads, then opens the page with room 1
 * preselected and checks that Done returns that room. The second test opens the page with an empty
 * cache and passes the rooms in afterwards, checking that the map then shows.
 */
package com.obrinex.module.appointment_v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.obrinex.module.BoundRobot;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import platform.module.ModuleManager;

/**
 * The v2 schedule's area picker, which nothing opens (reached by its class once the schedule
 * module is open): it takes the robot's rooms from the platform's map cache and hands the rooms
 * chosen back to the schedule screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AreaSelectLDSActivityTest {

    /**
     * Sends a request through the platform and blocks until either callback has fired. A
     * one-element array lets the anonymous callback store the answer.
     */
    private static String request(String json) throws InterruptedException {
        String[] answer = new String[1];
        ModuleManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getDataSender().request(json,
                new app.device.framework.callback.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        answer[0] = result;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // An error turns into the text "error" plus its code, so the wait still
                        // ends and the caller gets a non-null answer.
                        answer[0] = "error " + code;
                    }
                });
        BoundRobot.await(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theRoomChosenIsHandedBackAsTheRobotsRoom() throws Exception {
        try (BoundRobot robot = BoundRobot.atVersion("appointment", "2", null)) {
            robot.open("appointment_v2", AppointmentActivity.class);
            // the robot's rooms, kept where the platform keeps the map in use
            String rooms = request("{\"type\":\"MQTT\",\"data\":{\"name\":\"getMapSet\",\"params\":{\"type\":\"ar\"}}}");
            request("{\"type\":\"Module\",\"data\":{\"name\":\"save_cache\",\"requestKey\":\"CALCED_main_mapset_data\",\"params\":" + rooms + "}}");

            Intent intent = new Intent(robot.app, AreaSelectLDSActivity.class);
            // Room 1 arrives preselected through selectIdList, so Done can hand it back with no
            // tap.
            intent.putStringArrayListExtra("selectIdList", new ArrayList<>(List.of("1")));
            AreaSelectLDSActivity screen = Robolectric.buildActivity(AreaSelectLDSActivity.class, intent).setup().get();
            // Running the main looper's pending tasks lets the page finish loading the rooms
            // before Done is clicked.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            screen.findViewById(AppResources.id.back_to).performClick();

            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            ArrayList<MapSubSet> chosen = (ArrayList<MapSubSet>) shadowOf(screen).getResultIntent()
                    .getSerializableExtra(AreaSelectLDSActivity.SELECT_AREA_LIST);
            // Only the one preselected room comes back, identified by its mssid "1".
            assertEquals(1, chosen.size());
            assertEquals("1", chosen.get(0).getMssid());
        }
    }

    /** Rooms that reach the picker after it has drawn its map without them are still shown. */
    @Test
    public void roomsArrivingAfterTheMapAreShown() throws Exception {
        try (BoundRobot robot = BoundRobot.atVersion("appointment", "2", null)) {
            robot.open("appointment_v2", AppointmentActivity.class);
            String rooms = request("{\"type\":\"MQTT\",\"data\":{\"name\":\"getMapSet\",\"params\":{\"type\":\"ar\"}}}");
            AreaSelectLDSActivity screen = Robolectric.buildActivity(AreaSelectLDSActivity.class,
                    new Intent(robot.app, AreaSelectLDSActivity.class)).setup().get();
            View map = screen.findViewById(AppResources.id.deebot_map);
            // With an empty cache the page hides its map, which shows it has drawn without rooms
            // before they arrive.
            BoundRobot.await(() -> map.getVisibility() == View.GONE);

            // The rooms are handed in through the loaded-rooms callback, and the looper is run so
            // that the page redraws with them.
            screen.onMapSetLoaded(new Gson().fromJson(rooms, MapSet.class));
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            assertEquals(View.VISIBLE, map.getVisibility());
        }
    }
}
