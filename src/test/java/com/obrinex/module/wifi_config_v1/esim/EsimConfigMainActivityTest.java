/*
 * Drives the eSIM set-up against the shared AddingRobot fixture and a second SetupRobot whose
 * smartType is YD_SIM. setUp marks model t9mid for YD_SIM before any screen opens, and tearDown
 * closes this robot before the fixture, whose close stops the cloud. The success test types the
 * robot's serial, confirms the guide and expects bind success, then names the robot and finds that
 * name in the device list. occupied() first binds the serial to a second account so the run lands
 * on EsimOccupyFragment, which the other two tests use for its back button and its unbind help.
 */
package com.obrinex.module.wifi_config_v1.esim;

import static com.obrinex.module.BoundRobot.http;
import static com.obrinex.module.wifi_config_v1.AddingRobot.await;
import static com.obrinex.module.wifi_config_v1.AddingRobot.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brironia.app.Finger;
import com.obrinex.econetwork.stub.SetupRobot;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.AddingRobot;
import com.obrinex.module.wifi_config_v1.activity.UnbindFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A model set up by its eSIM (YD_SIM): the robot's serial typed in, the robot, on the mobile network by
 * itself, comes online bound to the user; one that another account holds leads to how to free it.
 */
@RunWith(RobolectricTestRunner.class)
public class EsimConfigMainActivityTest {
    private AddingRobot adding;
    private SetupRobot robot;

    @Before
    public void setUp() throws Exception {
        adding = new AddingRobot();
        // Set before openSetUp, so choosing model t9mid leads to EsimConfigMainActivity, which
        // next() in openSetUp asserts.
        adding.cloud.products.setUp("t9mid", "YD_SIM");
        // Its did is the serial typed on the serial page, and the cloud's AddOneDevice call in
        // occupied() binds the same did.
        robot = new SetupRobot(adding.cloud.iot, "E0100000000000000042", "t9mid", "Home", "secret12");
        robot.smartType = "YD_SIM";
    }

    @After
    public void tearDown() {
        // Closed before adding, whose close stops the cloud this robot was made with.
        robot.close();
        adding.close();
    }

    @Test
    public void theRobotOfTheSerialComesOnline() throws Exception {
        EsimConfigMainActivity setUp = adding.openSetUp(EsimConfigMainActivity.class);
        View serial = page(setUp, EsimSnCodeFragment.class);
        // Once the check animation has played, its Replay shows, and takes a finger.
        await("the animation played", () -> {
            // AddingRobot pauses the Choreographer, so the animation only moves forward as this
            // clock advances.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return serial.findViewById(R.id.btn_replay).isShown();
        });
        Finger.tap(setUp, serial.findViewById(R.id.btn_replay));
        ((EditText) serial.findViewById(R.id.et_sn)).setText(robot.did);
        serial.findViewById(R.id.btn_confirm).performClick();
        View guide = page(setUp, EsimGuideFragment.class);
        ((CheckBox) guide.findViewById(R.id.config_switch)).setChecked(true);
        guide.findViewById(R.id.btn_next).performClick();
        // EsimScannerFragment is the waiting page; any other page means the run has ended, and
        // each pass moves the clock a second so timed steps can fire.
        await("the run ends", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return setUp.currentPageClass != EsimScannerFragment.class;
        });
        // No other account holds the robot, so the run ends on bind success rather than on the
        // occupied page.
        assertEquals(EsimBindSuccessFragment.class, setUp.currentPageClass);
        page(setUp, EsimBindSuccessFragment.class).findViewById(R.id.btn_next).performClick();
        View success = page(setUp, EsimSuccessFragment.class);
        ((EditText) success.findViewById(R.id.et_device_name)).setText("Garden robot");
        success.findViewById(R.id.btn_success).performClick();
        // Saving the name finishes the set-up; the main screen's device list then shows the robot
        // under that name.
        await("the set-up ends", setUp::isFinishing);
        await("the device list shows the new robot", () -> adding.shows("Garden robot"));
    }

    /** Another account holds the robot: its serial typed in and the guide confirmed, the set-up lands on the occupied page. */
    private EsimConfigMainActivity occupied() throws Exception {
        // A second account registered by email; its uid and accessToken authenticate the bind
        // below.
        org.json.JSONObject other = new org.json.JSONObject(http(adding.cloud.url() + "/v1/user/registerByEmail?email=o@a.in&password=pw", null))
                .getJSONObject("data");
        // AddOneDevice under the other account's credentials binds robot.did to it before the user
        // starts, which is what sends the run to the occupied page.
        http(adding.cloud.url() + "/api/appsvr/app.do", "{\"todo\":\"AddOneDevice\",\"auth\":{\"userid\":\"" + other.getString("uid")
                + "\",\"token\":\"" + other.getString("accessToken") + "\"},\"did\":\"" + robot.did + "\",\"class\":\"t9mid\"}");
        EsimConfigMainActivity setUp = adding.openSetUp(EsimConfigMainActivity.class);
        View serial = page(setUp, EsimSnCodeFragment.class);
        ((EditText) serial.findViewById(R.id.et_sn)).setText(robot.did);
        serial.findViewById(R.id.btn_confirm).performClick();
        View guide = page(setUp, EsimGuideFragment.class);
        ((CheckBox) guide.findViewById(R.id.config_switch)).setChecked(true);
        guide.findViewById(R.id.btn_next).performClick();
        await("the run ends", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return setUp.currentPageClass != EsimScannerFragment.class;
        });
        // Same steps as the success run, but with the robot held elsewhere the run ends on
        // EsimOccupyFragment.
        assertEquals(EsimOccupyFragment.class, setUp.currentPageClass);
        return setUp;
    }

    @Test
    public void aFingerOnTheOccupiedPagesBackEndsTheSetUp() throws Exception {
        EsimConfigMainActivity setUp = occupied();
        View occupied = page(setUp, EsimOccupyFragment.class);
        // Frames are paused, so the clock is moved a second to lay the page out before it takes a
        // tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Finger.tap(setUp, occupied.findViewById(R.id.title_back));
        await("the set-up ends", setUp::isFinishing);
        // Backing out of the occupied page ends the set-up with RESULT_OK, not with a cancel.
        assertEquals(Activity.RESULT_OK, shadowOf(setUp).getResultCode());
    }

    @Test
    public void aRobotHeldByAnotherAccountLeadsToHowToFreeItWithReplayUnderEachAnimation() throws Exception {
        EsimConfigMainActivity setUp = occupied();
        View occupied = page(setUp, EsimOccupyFragment.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // link_one opens UnbindFragment, the help on freeing the robot from the other account.
        Finger.tap(setUp, occupied.findViewById(R.id.link_one));
        View unbind = page(setUp, UnbindFragment.class);
        // Once each animation has played, its Replay shows, and takes a finger.
        await("both animations played", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return unbind.findViewById(R.id.btn_replay1).isShown() && unbind.findViewById(R.id.btn_replay2).isShown();
        });
        // Each Replay is tapped once; the test ends there, so it passes as long as neither tap
        // throws.
        for (int id : new int[]{R.id.btn_replay1, R.id.btn_replay2}) {
            Finger.tap(setUp, unbind.findViewById(id));
        }
    }
}
