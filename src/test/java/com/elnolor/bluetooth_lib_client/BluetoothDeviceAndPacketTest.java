package com.elnolor.bluetooth_lib_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;


import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;
import com.elnolor.bluetooth_lib_client.bridge.DeviceManager;
import com.elnolor.bluetooth_lib_client.client.BluetoohtPayloadType;
import com.elnolor.bluetooth_lib_client.client.TypedPayload;
import com.elnolor.bluetooth_lib_client.utlis.PacketUtils;
import com.elnolor.lib_iot_client.util.EcoCRC8;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothDeviceAndPacketTest {

    @Test
    public void deviceManagerKeepsOneWrapperPerAddressAndMode() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        DeviceManager manager = DeviceManager.getInstance();
        manager.clear();
        BluetoothIBridgeDevice ble = manager.getDeviceByAddress("AA:BB:CC:DD:EE:01", BluetoothIBridgeDevice.TYPE_BLE);
        assertSame(ble, manager.getDeviceByAddress("AA:BB:CC:DD:EE:01", BluetoothIBridgeDevice.TYPE_BLE));
        assertNotSame(ble, manager.getDeviceByAddress("AA:BB:CC:DD:EE:01", BluetoothIBridgeDevice.TYPE_CLASSIC));
        assertNotSame(ble, manager.getDeviceByAddress("AA:BB:CC:DD:EE:02", BluetoothIBridgeDevice.TYPE_BLE));
        assertEquals("AA:BB:CC:DD:EE:01", ble.getAddress());
        assertNull(manager.obtainDevice(null, BluetoothIBridgeDevice.TYPE_BLE));
    }

    @Test
    public void packetEndsWithCrcOfItsBodyAndNewline() {
        byte[] packet = PacketUtils.buildPacket("getInfo",
                new TypedPayload<>(BluetoohtPayloadType.JSON, "{\"a\":1}"), "abc", "p", "s");
        assertEquals('`', packet[0]);
        assertEquals('\n', packet[packet.length - 1]);
        byte crc = packet[packet.length - 2];
        assertEquals(EcoCRC8.calcCrc8(packet, 3, packet.length - 5), crc);

        byte[] other = PacketUtils.buildPacket("getInfo",
                new TypedPayload<>(BluetoohtPayloadType.JSON, "{\"a\":2}"), "abc", "p", "s");
        assertNotEquals(crc, other[other.length - 2]);
    }
}
