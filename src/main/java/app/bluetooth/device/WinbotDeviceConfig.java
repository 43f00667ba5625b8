/*
 * Configures the WINBOT device type. The address is the current epoch seconds with the first three
 * digits dropped, so 1234567890 gives "4567890", and getModel calls generateUniqueString(4) each
 * time. buildCommand ignores key and encryption and uses PacketUtils.buildPacket.
 */
package app.bluetooth.device;

import com.elnolor.bluetooth_lib_client.client.TypedPayload;
import com.elnolor.bluetooth_lib_client.utlis.Encryption;
import com.elnolor.bluetooth_lib_client.utlis.PacketUtils;
import com.elnolor.bluetooth_sdk.BluetoothDevice2;
import com.elnolor.bluetooth_sdk.DeviceType;

public class WinbotDeviceConfig extends BluetoothDevice2 {

    public WinbotDeviceConfig() {
        this.version = 0;
        this.timestamp = 500;
        this.address = String.valueOf(System.currentTimeMillis() / 1000).substring(3);
        this.deviceType = DeviceType.WINBOT;
    }

    @Override
    public String getModel() {
        return PacketUtils.generateUniqueString(4);
    }

    @Override
    public byte[] buildCommand(String action, TypedPayload contentV, String sequence, String content, String key, Encryption encryption) {
        return PacketUtils.buildPacket(action, contentV, sequence, content, "q");
    }
}
