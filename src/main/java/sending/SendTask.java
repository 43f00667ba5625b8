package sending;

import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;

/** One write queued for BlueToothModule's send thread: the bytes, the device, its priority and the delay before the write. */
public class SendTask {
    private final byte[] data;
    private final BluetoothIBridgeDevice device;
    private final Integer priority;
    private final Long delay;

    public SendTask(byte[] data, BluetoothIBridgeDevice device, Integer priority, Long delay) {
        this.data = data;
        this.device = device;
        this.priority = priority;
        this.delay = delay;
    }

    public byte[] getData() {
        return data;
    }

    public BluetoothIBridgeDevice getDevice() {
        return device;
    }

    public Integer getPriority() {
        return priority;
    }

    public Long getDelay() {
        return delay;
    }
}
