/*
 * Configures the COMMON device type by setting inherited BluetoothDevice2 fields in the
 * constructor. getModel calls PacketUtils.generateUniqueString(3) on every call instead of reusing
 * address. buildCommand ignores its key and encryption arguments and always builds AES JSON
 * packets tagged "q".
 */
package app.bluetooth.device;

import com.elnolor.bluetooth_lib_client.client.TypedPayload;
import com.elnolor.bluetooth_lib_client.utlis.Encryption;
import com.elnolor.bluetooth_lib_client.utlis.PacketUtils;
import com.elnolor.bluetooth_sdk.BluetoothDevice2;
import com.elnolor.bluetooth_sdk.DeviceType;

public class CommonDeviceConfig extends BluetoothDevice2 {

    public CommonDeviceConfig() {
        this.version = 0xb4;
        this.timestamp = 100;
        this.address = PacketUtils.generateUniqueString(3);
        this.deviceType = DeviceType.COMMON;
    }

    @Override
    public String getModel() {
        return PacketUtils.generateUniqueString(3);
    }

    @Override
    public byte[] buildCommand(String action, TypedPayload contentV, String sequence, String content, String key, Encryption encryption) {
        return PacketUtils.buildEncryptedJsonPackets(action, contentV, sequence, content, "q", Encryption.AES);
    }
}
