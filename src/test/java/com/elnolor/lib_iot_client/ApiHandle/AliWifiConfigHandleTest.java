/*
 * Runs broadcast Wi-Fi provisioning through AliWifiConfigHandle with an SDK that finds no device,
 * and checks that the listener gets a failure with ErrCode.comErr. The main looper is advanced
 * past the 180 s limit in virtual time, so the test does not wait in real time.
 */
package com.elnolor.lib_iot_client.ApiHandle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.util.ErrCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** Broadcast provisioning through the device-center SDK: its outcome reaches the caller's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AliWifiConfigHandleTest {
    @Test
    public void aProvisioningNoDeviceAnswersReportsAFailure() {
        // Holds the single outcome, prefixed success or fail, so a wrong result also shows which
        // callback ran.
        AtomicReference<String> result = new AtomicReference<>();
        AliWifiConfigHandle handle = new AliWifiConfigHandle(RuntimeEnvironment.getApplication());
        handle.startAddDevice("pk", "home", "secret", new IOTCommonListener<String>() {
            @Override
            public void onSuccess(String message) {
                result.set("success " + message);
            }

            @Override
            public void onFail(int errno, String message) {
                result.set("fail " + errno);
            }
        });
        // the stand-in SDK reaches no device, so the run ends when its 180 s run out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        // Stopped once the timeout has passed so nothing from the run outlives the test.
        handle.stop();

        assertEquals("fail " + ErrCode.comErr, result.get());
    }
}
