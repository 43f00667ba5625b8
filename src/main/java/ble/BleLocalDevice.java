package ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * The phone's Bluetooth side of the IoT common SDK: IoTCommon.initialize hands it the context
 * before the native layer starts, and it keeps the application context and the phone's Bluetooth
 * adapter (none when the phone has no Bluetooth).
 */
public class BleLocalDevice {
    private static final BleLocalDevice INSTANCE = new BleLocalDevice();

    private Context context;
    private BluetoothAdapter adapter;

    public static BleLocalDevice getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }
}
