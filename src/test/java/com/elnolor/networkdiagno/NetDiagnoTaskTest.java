/*
 * Runs NetDiagnoService's task against two local ports, one listening and one just released, and
 * collects its progress text and final error codes through the callback. The task runs in the
 * background, so the test waits on its result and then drains the main looper for the callbacks
 * posted there.
 */
package com.elnolor.networkdiagno;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

/** The diagnosis reaches a listening port, reports a closed one, and logs the step phrases. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetDiagnoTaskTest {
    @Test
    public void openPortPassesAndClosedPortGivesConnectError() throws Exception {
        int closedPort;
        // Binds a free port and closes it at once, leaving a port number that refuses connections.
        try (ServerSocket probe = new ServerSocket(0)) {
            closedPort = probe.getLocalPort();
        }
        try (ServerSocket open = new ServerSocket(0)) {
            final StringBuilder updates = new StringBuilder();
            // A one-slot array lets the anonymous callback store the codes.
            final String[][] codes = new String[1][];
            NetDiagnoService.NetDiagnoTask task = new NetDiagnoService.NetDiagnoTask(
                    RuntimeEnvironment.getApplication(), "Test",
                    new String[]{"localhost:" + open.getLocalPort(), "localhost:" + closedPort},
                    new NetDiagnoService.NetDiagnoCallback() {
                        @Override
                        public void onNetDiagnoUpdated(String text, boolean isShort) {
                            updates.append(text);
                        }

                        @Override
                        public void onNetDiagnoFinished(String log, String[] errorCodes) {
                            codes[0] = errorCodes;
                        }
                    });
            task.execute();
            // Blocks for up to 20 seconds until the background work finishes.
            task.get(20, TimeUnit.SECONDS);
            // Delivers the update and finish callbacks queued on the main thread.
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(updates.toString().contains("当前是否联网"));
            assertTrue(updates.toString().contains("TCP连接 " + open.getLocalPort() + " 成功"));
            assertTrue(updates.toString().contains("TCP连接 " + closedPort + " 失败"));
            // Only the closed port fails, so exactly one ERR_CONNECT code is reported.
            assertArrayEquals(new String[]{NetDiagnoService.ERR_CONNECT}, codes[0]);
        }
    }
}
