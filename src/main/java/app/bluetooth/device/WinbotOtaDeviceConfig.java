/*
 * Configures the WINBOTOTA device type with the same seconds-derived address and
 * generateUniqueString(4) model as WINBOT, plus a timeoutMs of 500. buildCommand returns null for
 * every input, so any caller building packets through this profile must handle a null array.
 */
package app.bluetooth.device;

import com.elnolor.bluetooth_lib_client.client.TypedPayload;
import com.elnolor.bluetooth_lib_client.utlis.Encryption;
import com.elnolor.bluetooth_lib_client.utlis.PacketUtils;
import com.elnolor.bluetooth_sdk.BluetoothDevice2;
import com.elnolor.bluetooth_sdk.DeviceType;

public class WinbotOtaDeviceConfig extends BluetoothDevice2 {

    public WinbotOtaDeviceConfig() {
        this.version = 0;
        this.timestamp = 100;
        this.address = String.valueOf(System.currentTimeMillis() / 1000).substring(3);
        this.timeoutMs = 500;
        this.deviceType = DeviceType.WINBOTOTA;
    }

    @Override
    public String getModel() {
        return PacketUtils.generateUniqueString(4);
    }

    @Override
    public byte[] buildCommand(String action, TypedPayload contentV, String sequence, String content, String key, Encryption encryption) {
        return null;
    }
}
