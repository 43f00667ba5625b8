/*
 * Opens the robot info screen from the "robot_info" route against a fixture robot and checks its
 * rows through the right-hand text of each row. Module options passed as the fixture's second
 * argument decide whether the privacy and area unit rows apply. Taps under Robolectric only record
 * the started intent, so each follow-on page is built from that intent by hand, and each test
 * waits for the page's content view before reading it.
 */
package com.obrinex.module.robot_info_v1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.module.BoundRobot;
import com.obrinex.module.robot_info_v1.area.AreaUnitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The "robot_info" route: the robot's firmware and serial number, and its network page (its Wi-Fi and address) one tap away. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RobotInfoActivityTest {

    /**
     * Every info row used here shows its value in a tv_Right TextView, and this helper returns
     * that text.
     */
    private static String right(View row) {
        return ((TextView) row.findViewById(R.id.tv_Right)).getText().toString();
    }

    @Test
    public void theRobotsFirmwareAndSerialAreShownAndTheNetworkRowOpensItsPage() throws Exception {
        try (BoundRobot robot = new BoundRobot("robot_info")) {
            robot.ask("getBattery");
            RobotInfoActivity screen = robot.open("robot_info", RobotInfoActivity.class);
            // The content view becomes visible once the robot's data has loaded, so the rows are
            // read only after it appears.
            BoundRobot.await(() -> screen.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
            assertEquals("1.0.0", right(screen.findViewById(R.id.miv_firmversion)));
            // The serial row shows "d1", the fixture robot's device id.
            assertEquals("d1", right(screen.findViewById(R.id.miv_sn)));

            screen.findViewById(R.id.miv_network).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(RobotNetInfoActivity.class.getName(), next.getComponent().getClassName());
            RobotNetInfoActivity network = org.robolectric.Robolectric.buildActivity(RobotNetInfoActivity.class, next).setup().get();
            BoundRobot.await(() -> network.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
            // The network page has its own content view to wait for, and then shows the fixture's
            // Wi-Fi name and IP address.
            assertEquals("home", right(network.findViewById(R.id.miv_wifi_name)));
            assertEquals("10.0.0.20", right(network.findViewById(R.id.miv_ip)));
        }
    }

    @Test
    public void thePrivacyRowShowsOnlyWithItsOptionAndOpensThePrivacyPage() throws Exception {
        // With hasPrivacy set to 1 the privacy row shows; hasVideo 0 and hasUpload 1 are expected
        // to reach the privacy page as boolean extras.
        try (BoundRobot robot = new BoundRobot("robot_info", "{\"hasUnit\":1,\"hasPrivacy\":1,\"hasVideo\":0,\"hasUpload\":1}")) {
            RobotInfoActivity screen = robot.open("robot_info", RobotInfoActivity.class);
            View privacy = screen.findViewById(R.id.miv_935_privacy);
            assertEquals(View.VISIBLE, privacy.getVisibility());

            privacy.performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(RobotPrivacyActivity.class.getName(), next.getComponent().getClassName());
            // Each extra's default is the opposite of its expected value, so a missing extra fails
            // the assertion.
            assertEquals(true, next.getBooleanExtra("hasUpload", false));
            assertEquals(false, next.getBooleanExtra("hasVideo", true));
        }
        // A second fixture without options checks that the privacy row is hidden entirely, as
        // GONE.
        try (BoundRobot robot = new BoundRobot("robot_info")) {
            RobotInfoActivity screen = robot.open("robot_info", RobotInfoActivity.class);
            assertEquals(View.GONE, screen.findViewById(R.id.miv_935_privacy).getVisibility());
        }
    }

    @Test
    public void aUnitChosenOnTheAreaUnitPageIsTheOneTheAppUses() throws Exception {
        try (BoundRobot robot = new BoundRobot("robot_info", "{\"hasUnit\":1,\"hasPrivacy\":0,\"hasVideo\":0,\"hasUpload\":0}")) {
            RobotInfoActivity screen = robot.open("robot_info", RobotInfoActivity.class);
            screen.findViewById(R.id.miv_area_unit).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            AreaUnitActivity units = Robolectric.buildActivity(AreaUnitActivity.class, next).setup().get();
            android.view.ViewGroup list = units.findViewById(R.id.list_item);
            // The unit constants are also used as child positions in the list, so FOOT and METER
            // pick their own rows.
            for (int unit : new int[]{AreaUtils.FOOT, AreaUtils.METER}) {
                list.getChildAt(unit).performClick();
                // The choice is read from the static AreaUtils.areaUnit, the value the rest of the
                // app uses, immediately after the click.
                assertEquals(unit, AreaUtils.areaUnit);
            }
        }
    }
}
