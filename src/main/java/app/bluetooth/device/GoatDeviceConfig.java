/*
 * Configures the GOAT device type and chooses, per command, between keyed and unkeyed AES JSON
 * packets. The constructor fills inherited fields, including a timeoutMs of 500 and the params
 * list of exempt actions. buildCommand reads the inherited token at call time, so a token set
 * later changes how later commands are built.
 */
package app.bluetooth.device;

import android.text.TextUtils;

import app.log.LogManager;

import com.elnolor.bluetooth_lib_client.client.TypedPayload;
import com.elnolor.bluetooth_lib_client.utlis.Encryption;
import com.elnolor.bluetooth_lib_client.utlis.PacketUtils;
import com.elnolor.bluetooth_sdk.BluetoothDevice2;
import com.elnolor.bluetooth_sdk.DeviceType;

import java.util.Arrays;

public class GoatDeviceConfig extends BluetoothDevice2 {

    public GoatDeviceConfig() {
        this.version = 0xb4;
        this.timestamp = 80;
        this.address = PacketUtils.generateUniqueString(3);
        this.timeoutMs = 500;
        this.deviceType = DeviceType.GOAT;
        this.params = new String[]{"getOta", "onOta", "onBtRssi", "setPhoneSystem", "getBtRssi"};
    }

    @Override
    public String getModel() {
        return PacketUtils.generateUniqueString(3);
    }

    @Override
    public byte[] buildCommand(String action, TypedPayload contentV, String sequence, String content, String key, Encryption encryption) {
        LogManager.info("BLuetooth ","toMMIContent:-->"+action+"key:"+(TextUtils.isEmpty(this.token)?"":"***"));
        // Commands listed in params are always sent without the session key
        if(!TextUtils.isEmpty(this.token)&&(this.params==null||!Arrays.asList(this.params).contains(action))){
            return PacketUtils.buildKeyedJsonPackets(action, contentV, sequence, content, "q", Encryption.AES, this.token);
        }
        return PacketUtils.buildEncryptedJsonPackets(action, contentV, sequence, content, "q", Encryption.AES);

    }
}
