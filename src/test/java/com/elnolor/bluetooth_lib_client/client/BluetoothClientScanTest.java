/*
 * Checks BluetoothClient's scan by name. With the shadow adapter enabled and two named remote
 * devices, it starts a scan filtered on "DEEBOT" and then broadcasts the found and
 * discovery-finished intents the client listens for. Broadcasts are delivered on the main looper,
 * so it is idled before the results are read. Only the robot matching the filter must be reported,
 * and the finish broadcast must end the scan with code 101.
 */
package com.elnolor.bluetooth_lib_client.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BluetoothClientScanTest {

    @Test
    public void scanByNameReportsOnlyMatchingRobotsThenFinishes() {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice robot = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(robot).setName("DEEBOT-X1");
        BluetoothDevice headset = adapter.getRemoteDevice("66:77:88:99:AA:BB");
        shadowOf(headset).setName("Headset");

        List<String> found = new ArrayList<>();
        // A one-element array lets the anonymous callback store the code, since captured locals
        // must be effectively final.
        int[] finished = {0};
        BluetoothClient client = BluetoothClient.getInstance(context);
        client.startScanByName(LocalBluetoothManager.ScanType.DEFAULT, "DEEBOT", new ScanCallback() {
            @Override
            public void onDeviceFound(BluetoothIBridgeDevice device) {
                found.add(device.getAddress());
            }

            @Override
            public void onFinish(int code, String msg) {
                finished[0] = code;
            }
        });
        // The headset goes first; its name does not match the filter, so it must not reach
        // onDeviceFound.
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, robot));
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        // sendBroadcast only queues delivery; idling runs the receivers.
        shadowOf(Looper.getMainLooper()).idle();
        // Released only after the receivers have run, so the scan is still live when the
        // broadcasts arrive.
        client.release();

        assertEquals(1, found.size());
        assertEquals("00:11:22:33:44:55", found.get(0));
        // finished[0] stays 0 if onFinish never runs, so this also shows it was called.
        assertEquals(101, finished[0]);
    }
}
