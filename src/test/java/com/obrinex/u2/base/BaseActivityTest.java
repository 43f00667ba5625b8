/*
 * Tests BaseActivity built directly by Robolectric. Each test makes a BoundRobot with appLogicId
 * "K650_G", hands its info to the DeviceFactory singleton, and builds the screen with extras
 * "appLogicId" and "robotModel". With "d1" the screen loads an IotRobotDevice and stays open; with
 * "unknown" it finishes during create. The other tests check the screen's loading dialog: it can
 * be shown again after a cancel, and it is dismissed when the screen is destroyed. tearDown clears
 * the registry's robots and closes the BoundRobot, so no robot carries over into the next test.
 */
package com.obrinex.u2.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.obrinex.module.BoundRobot;
import com.obrinex.u2.robotmanager.DeviceFactory;
import com.obrinex.u2.ui.control.IotRobotDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The older U2 base screen, reached by its class (nothing opens it): it takes its robot from the
 * u2 robot registry by the extras "appLogicId" and "robotModel", and closes when there is none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {
    /**
     * Assigned by each test and closed in tearDown. The null check covers a test that fails before
     * assigning it.
     */
    private BoundRobot bound;

    @Test
    public void loadsTheRegistrysRobotOrClosesWithoutOne() throws Exception {
        bound = new BoundRobot();
        bound.info.appLogicId = "K650_G";
        // The info has to be in the registry before the screen is created, because the lookup runs
        // in create.
        DeviceFactory.getInstance().setIotDeviceInfo(bound.info);

        // create() alone is enough: the robot is loaded, and the missing-robot case closes, during
        // onCreate.
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class, intent("d1")).create().get();
        assertTrue(screen.robot instanceof IotRobotDevice);
        assertEquals("Robot", screen.robotName);
        assertFalse(screen.isFinishing());

        // The same registry has nothing for robotModel "unknown", so this screen finishes in
        // create.
        BaseActivity other = Robolectric.buildActivity(BaseActivity.class, intent("unknown")).create().get();
        assertTrue(other.isFinishing());
    }

    @Test
    public void aLoadingDialogCancelledWithBackCanBeShownAgain() throws Exception {
        bound = new BoundRobot();
        bound.info.appLogicId = "K650_G";
        DeviceFactory.getInstance().setIotDeviceInfo(bound.info);
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class, intent("d1")).create().get();

        screen.showLoadingDialogCancelable(true);
        // Cancelling stands for a Back press. The next show must bring the dialog back rather than
        // stay hidden.
        screen.loadingDialog.cancel();
        screen.showLoadingDialogCancelable(true);
        assertTrue(screen.isLoadingDialogShowing());
    }

    @Test
    public void closingTheScreenClosesItsLoadingDialog() throws Exception {
        bound = new BoundRobot();
        bound.info.appLogicId = "K650_G";
        DeviceFactory.getInstance().setIotDeviceInfo(bound.info);
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class, intent("d1")).create();
        controller.get().showLoadingDialogCancelable(false);
        // The dialog is kept in a local before destroy, so it can still be checked once the screen
        // is gone.
        Dialog loading = controller.get().loadingDialog;

        controller.destroy();
        assertFalse(loading.isShowing());
    }

    private Intent intent(String sn) {
        // The sn argument becomes the "robotModel" extra, and the appLogicId extra matches the one
        // given to the registered info.
        return new Intent(bound.app, BaseActivity.class).putExtra("appLogicId", "K650_G").putExtra("robotModel", sn);
    }

    @After
    public void tearDown() {
        // The DeviceFactory singleton's robot list is emptied, so one test's robots are not found
        // in the next.
        DeviceFactory.getInstance().getRobots().clear();
        if (bound != null) {
            bound.close();
        }
    }
}
