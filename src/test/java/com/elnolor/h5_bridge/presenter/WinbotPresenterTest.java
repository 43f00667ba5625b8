/*
 * Checks that the Winbot H5 page registers exactly one Bluetooth state receiver, that it survives
 * a pause and resume, and that it is gone once the activity is destroyed.
 */
package com.elnolor.h5_bridge.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.elnolor.h5_bridge.h5base.H5OldProtocolActivity;
import com.elnolor.h5_bridge.util.H5Params;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Winbot page's Bluetooth bridge lives as long as its screen. */
@RunWith(RobolectricTestRunner.class)
public class WinbotPresenterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Back from another screen (the Bluetooth enable screen), the bridge still hears Bluetooth power on; closed, it stops. */
    @Test
    public void theBridgeStaysAcrossAResumeAndGoesWithTheScreen() {
        // Opened directly by intent with the winbot page extra; setup runs create, start and
        // resume.
        ActivityController<H5OldProtocolActivity> screen = Robolectric.buildActivity(H5OldProtocolActivity.class,
                new Intent(app, H5OldProtocolActivity.class).putExtra(H5Params.page, H5Params.winbot)).setup();
        // A pause and resume, as when coming back from another screen; a receiver registered twice
        // would count 2 here.
        screen.pause().resume();
        assertEquals(1, bridgeReceivers());
        screen.pause().stop().destroy();
        assertEquals(0, bridgeReceivers());
    }

    private int bridgeReceivers() {
        int n = 0;
        // Asks the shadow application which registered receivers match a Bluetooth state-change
        // intent; startsWith also counts nested or anonymous classes of the bridge, whose names
        // extend it with $.
        for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED))) {
            n += r.getClass().getName().startsWith("com.elnolor.h5_bridge.util.WinbotBluetoothBridge") ? 1 : 0;
        }
        return n;
    }
}
