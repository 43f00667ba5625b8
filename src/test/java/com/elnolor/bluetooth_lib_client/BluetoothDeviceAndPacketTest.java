/*
 * Three checks of the Bluetooth client library under Robolectric: DeviceManager caches device
 * wrappers, PacketUtils frames packets, and both robot client types turn on notifications for
 * characteristic ff01. Tests that use wrappers first clear the DeviceManager singleton, so entries
 * cached by another test can't answer. subscribedFf01 drives a GATT connection through
 * Robolectric's shadow. It connects the client, feeds the shadow a service with ff01 and ff02 and
 * a connection event, and runs three seconds of main-looper time. It then reads back what the
 * client wrote into ff01's descriptor.
 */
package com.elnolor.bluetooth_lib_client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;


import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;
import com.elnolor.bluetooth_lib_client.bridge.DeviceManager;
import com.elnolor.bluetooth_lib_client.client.BaseLocalDevice;
import com.elnolor.bluetooth_lib_client.client.BluetoohtPayloadType;
import com.elnolor.bluetooth_lib_client.client.BluetoothDeviceClient;
import com.elnolor.bluetooth_lib_client.client.BluetoothProtocolDevice;
import com.elnolor.bluetooth_lib_client.client.CollectionUtil;
import com.elnolor.bluetooth_lib_client.client.TypedPayload;
import com.elnolor.bluetooth_lib_client.utlis.PacketUtils;
import com.elnolor.lib_iot_client.util.EcoCRC8;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothDeviceAndPacketTest {

    @Test
    public void deviceManagerKeepsOneWrapperPerAddressAndMode() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        DeviceManager manager = DeviceManager.getInstance();
        // The manager is a singleton, so its cache is emptied before the lookups below.
        manager.clear();
        BluetoothIBridgeDevice ble = manager.getDeviceByAddress("AA:BB:CC:DD:EE:01", BluetoothIBridgeDevice.TYPE_BLE);
        // The same address and mode give back the cached wrapper; changing either the mode or the
        // address gives a new one, so the cache is keyed by the pair.
        assertSame(ble, manager.getDeviceByAddress("AA:BB:CC:DD:EE:01", BluetoothIBridgeDevice.TYPE_BLE));
        assertNotSame(ble, manager.getDeviceByAddress("AA:BB:CC:DD:EE:01", BluetoothIBridgeDevice.TYPE_CLASSIC));
        assertNotSame(ble, manager.getDeviceByAddress("AA:BB:CC:DD:EE:02", BluetoothIBridgeDevice.TYPE_BLE));
        assertEquals("AA:BB:CC:DD:EE:01", ble.getAddress());
        // A null device yields null rather than a wrapper.
        assertNull(manager.obtainDevice(null, BluetoothIBridgeDevice.TYPE_BLE));
    }

    @Test
    public void packetEndsWithCrcOfItsBodyAndNewline() {
        byte[] packet = PacketUtils.buildPacket("getInfo",
                new TypedPayload<>(BluetoohtPayloadType.JSON, "{\"a\":1}"), "abc", "p", "s");
        // Framing: the first byte is a backtick, the last is a newline, and the CRC sits just
        // before the newline.
        assertEquals('`', packet[0]);
        assertEquals('\n', packet[packet.length - 1]);
        byte crc = packet[packet.length - 2];
        // The CRC covers length−5 bytes from offset 3, that is, everything between the first three
        // bytes and the last two (CRC and newline); for a 40-byte packet that is indices 3 to 37.
        assertEquals(EcoCRC8.calcCrc8(packet, 3, packet.length - 5), crc);

        byte[] other = PacketUtils.buildPacket("getInfo",
                new TypedPayload<>(BluetoohtPayloadType.JSON, "{\"a\":2}"), "abc", "p", "s");
        // Changing one payload digit changes the CRC, which shows the payload lies inside the
        // checked range.
        assertNotEquals(crc, other[other.length - 2]);
    }

    @Test
    public void robotClientsListenForRepliesOnFf01() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        DeviceManager.getInstance().clear();
        BluetoothIBridgeDevice device = DeviceManager.getInstance().getDeviceByAddress("AA:BB:CC:DD:EE:03", BluetoothIBridgeDevice.TYPE_BLE);
        // Both client classes are used as BaseLocalDevice, and each must leave ff01 with
        // notifications enabled.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, subscribedFf01(BluetoothDeviceClient.getInstance(app, device), device));
        // A new address gives a new remote device, so get(0) in the helper sees this client's GATT
        // and not the first client's.
        device = DeviceManager.getInstance().getDeviceByAddress("AA:BB:CC:DD:EE:04", BluetoothIBridgeDevice.TYPE_BLE);
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, subscribedFf01(BluetoothProtocolDevice.getInstance(app, device), device));
    }

    /** Connects the client to a robot with service 8888 (ff01 notify, ff02 write); ff01's CCC value afterwards. */
    private static byte[] subscribedFf01(BaseLocalDevice client, BluetoothIBridgeDevice device) {
        // 0x2902 is the standard Client Characteristic Configuration descriptor, where a client
        // writes to turn notifications on.
        UUID ccc = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("00008888-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic ff01 = new BluetoothGattCharacteristic(UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        BluetoothGattCharacteristic ff02 = new BluetoothGattCharacteristic(UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
        ff01.addDescriptor(new BluetoothGattDescriptor(ccc, 0));
        ff02.addDescriptor(new BluetoothGattDescriptor(ccc, 0));
        service.addCharacteristic(ff01);
        service.addCharacteristic(ff02);
        // The callbacks do nothing; the outcome is read from the descriptor instead.
        client.connect(new CollectionUtil() {
            @Override public void onConnectionSuccess() { }
            @Override public void onConnectionFail(int status) { }
            @Override public void onDiscoverServicesSuccess() { }
            @Override public void onDiscoverServicesFail(int deviceId) { }
        });
        // connect must already have opened a GATT on this device; a fresh device has just this
        // one.
        BluetoothGatt gatt = shadowOf(device.getDevice()).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(device.getAddress());
        // Idles three seconds of simulated main-looper time, so delayed steps after the
        // connection, such as discovery and the descriptor write, get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        client.destroy();
        // The descriptor object still holds the value written before destroy.
        return ff01.getDescriptor(ccc).getValue();
    }
}
