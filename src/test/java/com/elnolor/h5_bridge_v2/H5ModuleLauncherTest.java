/*
 * Tests message routing through the H5ModuleLauncher singleton, driven by JSON strings sent to the
 * module platform. A page handler registered for d1/m1/r1 receives matching notify_h5 messages
 * through sendToPage, and it receives nothing once unregistered. The second test registers two
 * pages for Bluetooth, removes one, and fires a power-on, expecting only the remaining page to
 * hear it. Every handler call appends to one shared StringBuilder, so each assertion checks both
 * which calls happened and their order.
 */
package com.elnolor.h5_bridge_v2;

import static org.junit.Assert.assertEquals;

import com.elnolor.bluetooth_sdk.BlueToothModule;
import com.obrinex.module_platform_v2.basic.ModulePlatform;

import contract.BridgeHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The application starts the module platform, which starts the launcher from the module list; a
 * module message for H5BridgeV2 reaches the page handler registered for its did/mid/res, and a
 * Bluetooth event reaches every page still registered for Bluetooth.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ModuleLauncherTest {
    /**
     * Log of handler calls, each entry ending in "; "; assertions compare the whole log.
     */
    private final StringBuilder seen = new StringBuilder();

    private final BridgeHandler page = new BridgeHandler() {
        @Override
        public void handleMqttMessage(String did, String topic, String payload) {
            seen.append("mqtt ").append(topic).append(' ').append(payload).append("; ");
        }

        @Override
        public void handleBleMessage(String bleName, String topic, String payload) {
            seen.append("ble ").append(topic).append("; ");
        }

        @Override
        public void sendToPage(String requestKey, String params) {
            seen.append("page ").append(requestKey).append(' ').append(params).append("; ");
        }
    };

    /**
     * Only name, category and did vary; mid m1, res r1, requestKey k1 and params {"a":1} are
     * fixed, so a delivered message logs as page k1 {"a":1}.
     */
    private static String module(String name, String category, String did) {
        return "{\"type\":\"Module\",\"data\":{\"name\":\"" + name + "\",\"category\":\"" + category
                + "\",\"did\":\"" + did + "\",\"mid\":\"m1\",\"res\":\"r1\",\"requestKey\":\"k1\",\"params\":{\"a\":1}}}";
    }

    @Test
    public void moduleMessageReachesTheRegisteredPage() {
        ModulePlatform platform = ModulePlatform.getInstance(RuntimeEnvironment.getApplication());
        // The registration key d1/m1/r1 matches the fixed mid and res that module() writes.
        H5ModuleLauncher.getInstance().registerDeviceMessageHandler("d1", "m1", "r1",
                Collections.emptyList(), page, null);

        platform.sendData(module("H5BridgeV2", "notify_h5", "d1"), null);
        // another device, another category: not for this page
        platform.sendData(module("H5BridgeV2", "notify_h5", "d2"), null);
        platform.sendData(module("H5BridgeV2", "other", "d1"), null);
        // One entry only: the d2 message and the other-category message were not delivered.
        assertEquals("page k1 {\"a\":1}; ", seen.toString());

        H5ModuleLauncher.getInstance().unRegisterDeviceMessageHandler(page);
        // The same message as the first, sent after unregistering; the log must stay unchanged.
        platform.sendData(module("H5BridgeV2", "notify_h5", "d1"), null);
        assertEquals("page k1 {\"a\":1}; ", seen.toString());
    }

    @Test
    public void aBluetoothEventStillReachesThePageLeftWhenAnotherPageUnregisters() {
        ModulePlatform platform = ModulePlatform.getInstance(RuntimeEnvironment.getApplication());
        // Creates a Bluetooth device through the platform before any page registers for Bluetooth.
        platform.sendData("{\"type\":\"Bluetooth\",\"data\":{\"name\":\"CreateBluetoothDevice\","
                + "\"params\":{\"payload\":{\"smartType\":\"BLAP2\"}}}}", null);
        // A handler that records nothing; only its registration and removal matter.
        BridgeHandler other = new BridgeHandler() {
            @Override
            public void handleMqttMessage(String did, String topic, String payload) {
            }

            @Override
            public void handleBleMessage(String bleName, String topic, String payload) {
            }

            @Override
            public void sendToPage(String requestKey, String params) {
            }
        };
        H5ModuleLauncher.getInstance().registerBleDevice(page);
        H5ModuleLauncher.getInstance().registerBleDevice(other);
        H5ModuleLauncher.getInstance().unregisterBleDevice(other);

        // Bluetooth turning on; the log shows the single topic the remaining page received.
        BlueToothModule.getInstance(RuntimeEnvironment.getApplication()).onBluetoothOn();
        assertEquals("ble BLUETOOTH_PowerOn_noty; ", seen.toString());
        // Unregistered at the end so the singleton keeps no handler from this test.
        H5ModuleLauncher.getInstance().unregisterBleDevice(page);
    }
}
