/*
 * Holds the process-wide Bluetooth state: a receiver for adapter, discovery and bond broadcasts,
 * GATT links by address, each device's target UUIDs and write timeout, and one write queue shared
 * by all GATT devices. Listeners are called on snapshots of the listener list, mostly from code
 * posted to the main-thread handler. A GATT device must connect, have its services discovered and
 * get setTargetUuids before its writes can reach a characteristic, while socket devices go through
 * ConnectionManager instead. GATT writes go out one chunk at a time, and the next one starts after
 * the current write's callback or its timeout.
 */
package com.elnolor.bluetooth_lib_client.bridge;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elnolor.bluetooth_lib_client.bridge.notification.NotificationManager2;
import com.elnolor.bluetooth_lib_client.client.DeviceLogger;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The one Bluetooth adapter of the process: scans (BLE and classic), connects over GATT or an
 * RFCOMM socket, writes in chunks and hands every event to the registered listeners on the main
 * thread. Its clients listen under different names for the same events: each event is delivered
 * under its first name below, whose default hands it on to the other names.
 */
@SuppressLint("MissingPermission")
public class BluetoothBridge {
    private static final String TAG = "BluetoothBridge";
    /**
     * The service record UUID used to open an RFCOMM socket to devices that are not BLE.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * The descriptor written to switch notifications or indications on. A successful write to it
     * is reported as onDeviceReady.
     */
    private static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Every event a client may listen for; all are optional. */
    public interface Events {
        /**
         * Each first name hands its event to its other names only through these defaults. A
         * listener that overrides a first name without calling the interface default cuts those
         * names off: onPowerOff, for example, reaches onBluetoothOff and onBleOff only this way.
         */
        default void onPowerOn() { onBluetoothOn(); }
        default void onBluetoothOn() {}
        default void onAdapterReset() {}
        default void onPowerOff() { onBluetoothOff(); onBleOff(); }
        default void onBluetoothOff() {}
        default void onBleOff() {}
        default void onDeviceFound(BluetoothIBridgeDevice device) { onDeviceScanned(device); }
        default void onDeviceScanned(BluetoothIBridgeDevice device) {}
        default void onDeviceUpdated(BluetoothIBridgeDevice device) {}
        default void onDeviceRemoved(BluetoothIBridgeDevice device) {}
        default void onScanStarted(BluetoothIBridgeDevice device) {}
        default void onScanStopped(BluetoothIBridgeDevice device) {}
        default void onDiscoveryFinished() { onScanFinish(); }
        default void onScanFinish() {}
        default void onStateChanged(BluetoothIBridgeDevice device) {}
        default void onConnected(BluetoothIBridgeDevice device) { onDeviceConnected(device); }
        default void onDeviceConnected(BluetoothIBridgeDevice device) {}
        default void onConnectFailed(BluetoothIBridgeDevice device, String reason) {
            onDeviceConnectFailed(device, reason);
            onDeviceFailed(device);
        }
        default void onDeviceConnectFailed(BluetoothIBridgeDevice device, String reason) {}
        default void onDeviceFailed(BluetoothIBridgeDevice device) {}
        default void onDeviceDisconnected(BluetoothIBridgeDevice device, String reason) { onDeviceDisconnected(device); }
        default void onDeviceDisconnected(BluetoothIBridgeDevice device) {}
        default void onServiceDiscovered(BluetoothIBridgeDevice device, String services) { onLeServiceDiscovered(device, services); }
        default void onLeServiceDiscovered(BluetoothIBridgeDevice device, String services) {}
        default void onDeviceReady(BluetoothIBridgeDevice device) { onNotifyEnabled(device); }
        default void onNotifyEnabled(BluetoothIBridgeDevice device) {}
        default void onMtuChanged(BluetoothIBridgeDevice device) {}
        default void onRemoteRssi(BluetoothIBridgeDevice device) { onRssiRead(device); }
        default void onRssiRead(BluetoothIBridgeDevice device) {}
        default void onBondStateChanged(BluetoothIBridgeDevice device) { onBondChanged(device); }
        default void onBondChanged(BluetoothIBridgeDevice device) {}
        default void onDeviceBonding(BluetoothIBridgeDevice device) { onPairing(device); }
        default void onPairing(BluetoothIBridgeDevice device) {}
        default void onDeviceBonded(BluetoothIBridgeDevice device) {}
        default void onDeviceBondNone(BluetoothIBridgeDevice device) {}
        /**
         * Only the first length bytes are delivered, and the text form decodes them with the
         * platform's default charset.
         */
        default void onDataReceived(BluetoothIBridgeDevice device, byte[] data, int length) {
            onBytesReceived(device, data, length);
            onDeviceData(device, new String(data, 0, length));
        }
        default void onBytesReceived(BluetoothIBridgeDevice device, byte[] data, int length) {}
        default void onDeviceData(BluetoothIBridgeDevice device, String value) {}
        /**
         * A GATT notification also arrives separately as onDataReceived, so a listener that keeps
         * every default hears the same bytes through onDeviceNotify, onBytesReceived and
         * onDeviceData.
         */
        default void onCharacteristicChanged(BluetoothIBridgeDevice device, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(characteristic);
            onCharacteristicChanged(device);
            byte[] value = characteristic.getValue();
            onDeviceNotify(device, value == null ? "" : new String(value));
        }
        default void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {}
        default void onCharacteristicChanged(BluetoothIBridgeDevice device) {}
        default void onDeviceNotify(BluetoothIBridgeDevice device, String value) {}
        /**
         * Called for each finished GATT write whatever its status, so onDataSent also hears writes
         * that failed.
         */
        default void onCharacteristicResult(BluetoothGattCharacteristic characteristic, BluetoothIBridgeDevice device, byte[] data, int status) {
            onCharacteristicData(characteristic, device, data, status);
            onDataSent(device, data == null ? "" : new String(data));
        }
        default void onCharacteristicData(BluetoothGattCharacteristic characteristic, BluetoothIBridgeDevice device, byte[] data, int status) {}
        default void onDataSent(BluetoothIBridgeDevice device, String value) {}
        default void onWriteFailed(BluetoothIBridgeDevice device, String reason) { onDeviceError(device, reason); }
        default void onDeviceError(BluetoothIBridgeDevice device, String reason) {}
    }

    /**
     * These sub-interfaces add nothing, so any of them can be passed to every register method.
     */
    public interface BridgeListener extends Events {}

    public interface BridgeCallback extends Events {}

    public interface BleConnectionListener extends Events {}

    public interface BleDeviceEventListener extends Events {}

    /** Main-thread handler for the socket connections' messages: 6 connected, 7 lost, 11 write failed. */
    public class EventHandler extends Handler {
        EventHandler() {
            // Bound to the main looper, so each message is handled on the main thread whatever
            // thread sent it.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be the device. The reason comes from the "exception" key of the
            // message's data and is null when the sender put none there.
            BluetoothIBridgeDevice device = (BluetoothIBridgeDevice) msg.obj;
            String reason = msg.getData().getString("exception");
            // Messages with any other code are dropped.
            switch (msg.what) {
                case 6:
                    for (Events l : listeners()) l.onConnected(device);
                    break;
                case 7:
                    for (Events l : listeners()) l.onDeviceDisconnected(device, reason);
                    break;
                case 11:
                    for (Events l : listeners()) l.onWriteFailed(device, reason);
                    break;
            }
        }
    }

    /**
     * At most one bridge is current: release clears this field, and the next getInstance then
     * builds a new bridge.
     */
    private static BluetoothBridge instance;

    private final Context context;
    private final BluetoothAdapter adapter;
    private final EventHandler handler = new EventHandler();
    /**
     * Socket links get the same handler, so their messages end up in handleMessage on the main
     * thread.
     */
    private final ConnectionManager connections = new ConnectionManager(handler);
    private final List<Events> listeners = new ArrayList<>();
    /**
     * GATT links by device address. Every access locks the map itself, because connect, release
     * and the write path use it.
     */
    private final Map<String, BluetoothGatt> gatts = new HashMap<>();
    /**
     * For each address, the service, notify and write characteristic UUIDs given to
     * setTargetUuids. The last two may be null.
     */
    private final Map<String, UUID[]> targets = new HashMap<>();
    /**
     * For each address, the acknowledgement timeout of GATT writes in milliseconds. A missing
     * value, or one of zero or less, means 2000.
     */
    private final Map<String, Integer> timeouts = new HashMap<>();
    /**
     * Addresses seen since the current scan began: the first sighting of an address is reported as
     * found and later ones as updated.
     */
    private final Set<String> found = new HashSet<>();
    /**
     * Queued GATT chunks, each held as a device and its bytes. The queue is shared by all devices,
     * so chunks go out one at a time across every link.
     */
    private final ArrayDeque<Object[]> writes = new ArrayDeque<>();
    /**
     * True while a chunk waits for its write callback or its timeout. In the write path it is read
     * and changed under the writes lock.
     */
    private boolean writing;
    /**
     * The link of the chunk in flight, so that a write callback from another link does not end the
     * current write.
     */
    private BluetoothGatt pending;
    /**
     * Passed to connectGatt as its autoConnect flag, and so affects only later connections.
     */
    private boolean autoConnect;
    private ScanCallback leScan;
    /**
     * When the LE scan's time runs out, the scan stops and listeners hear that discovery finished.
     */
    private final Runnable scanTimeout = () -> cancelScan(true);
    /**
     * If a write's callback does not come in time, the queue moves on as if the chunk had
     * finished.
     */
    private final Runnable writeTimeout = this::writeDone;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String action = intent.getAction();
            // The found and bond branches need a device and are skipped when the broadcast carries
            // none.
            BluetoothDevice raw = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Only fully on and fully off are reported; the turning-on and turning-off states
                // are ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                for (Events l : listeners()) {
                    if (state == BluetoothAdapter.STATE_ON) l.onPowerOn();
                    else if (state == BluetoothAdapter.STATE_OFF) l.onPowerOff();
                }
            } else if (BluetoothDevice.ACTION_FOUND.equals(action) && raw != null) {
                // Devices found by classic discovery are made as classic devices. The RSSI extra
                // defaults to 0 when absent.
                BluetoothIBridgeDevice device = DeviceManager.getInstance().obtainDevice(raw, BluetoothIBridgeDevice.TYPE_CLASSIC);
                device.setRssi(intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 0));
                deviceSeen(device);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                for (Events l : listeners()) l.onDiscoveryFinished();
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action) && raw != null) {
                BluetoothIBridgeDevice device = DeviceManager.getInstance().obtainDevice(raw, BluetoothIBridgeDevice.TYPE_BLE);
                int bond = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                // Each listener hears the general bond change first, then exactly one of bonding,
                // bonded or none. Any other bond value counts as none.
                for (Events l : listeners()) {
                    l.onBondStateChanged(device);
                    if (bond == BluetoothDevice.BOND_BONDING) l.onDeviceBonding(device);
                    else if (bond == BluetoothDevice.BOND_BONDED) l.onDeviceBonded(device);
                    else l.onDeviceBondNone(device);
                }
            }
        }
    };

    private BluetoothBridge(Context context) {
        // The application context is kept where there is one, so the singleton and its registered
        // receiver do not hold the caller's activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Null on hardware without Bluetooth. isEnabled and the scan and state checks treat that
        // as off.
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        this.context.registerReceiver(receiver, filter);
        // Socket data comes from ConnectionManager and is copied to exactly length bytes before
        // posting, so listeners get an array of that size.
        connections.addListener(new BleDeviceEventListener() {
            @Override
            public void onDataReceived(BluetoothIBridgeDevice device, byte[] data, int length) {
                byte[] copy = java.util.Arrays.copyOf(data, length);
                handler.post(() -> {
                    for (Events l : listeners()) l.onDataReceived(device, copy, copy.length);
                });
            }
        });
    }

    /**
     * Synchronized so that two callers cannot make two bridges. The context of the first call is
     * the one kept.
     */
    public static synchronized BluetoothBridge getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothBridge(context);
        }
        return instance;
    }

    // region listeners
    private synchronized List<Events> listeners() {
        // Events iterate over this copy, so a listener may register or unregister another listener
        // from inside an event.
        return new ArrayList<>(listeners);
    }

    public synchronized void registerListener(Events listener) {
        // Null and duplicate listeners are ignored, so a listener hears each event once, whichever
        // alias it was added through.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Each of these aliases ends in registerListener.
     */
    public void addListener(Events listener) {
        registerListener(listener);
    }

    public void addDeviceListener(Events listener) {
        registerListener(listener);
    }

    public void registerConnectionListener(Events listener) {
        registerListener(listener);
    }

    public void registerEventListener(Events listener) {
        registerListener(listener);
    }

    public void registerCallback(Events listener) {
        registerListener(listener);
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public synchronized void unregisterListener(Events listener) {
        listeners.remove(listener);
    }

    public void removeListener(Events listener) {
        unregisterListener(listener);
    }

    public void unregister(Events listener) {
        unregisterListener(listener);
    }
    // endregion

    // region adapter and scanning
    public boolean isEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean isBluetoothEnabled() {
        return isEnabled();
    }

    public boolean isBridgeReady() {
        return isEnabled();
    }

    public BluetoothDevice getRemoteDevice(String address) {
        // An invalid address gives null instead of the exception that getRemoteDevice throws for
        // it.
        return adapter == null || !BluetoothAdapter.checkBluetoothAddress(address) ? null : adapter.getRemoteDevice(address);
    }

    public void setAutoReconnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        setAutoReconnect(autoConnect);
    }

    /** Scans for BLE devices and stops after the given seconds, which ends as a finished discovery. */
    public void startLeScan(int seconds) {
        // With no scanner, because the adapter is off or missing, the call ends at once as a
        // finished discovery, so anyone waiting for the end still hears it.
        BluetoothLeScanner scanner = isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            for (Events l : listeners()) l.onDiscoveryFinished();
            return;
        }
        // Any earlier scan is stopped without notice and the seen set is cleared, so each device
        // of this scan is first reported as found.
        stopScan();
        found.clear();
        leScan = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothIBridgeDevice device = DeviceManager.getInstance().obtainDevice(result.getDevice(), BluetoothIBridgeDevice.TYPE_BLE);
                device.setRssi(result.getRssi());
                deviceSeen(device);
            }
        };
        scanner.startScan(leScan);
        // The seconds become milliseconds: startLeScan(10) stops the scan 10000 ms later through
        // scanTimeout.
        handler.postDelayed(scanTimeout, seconds * 1000L);
    }

    public void startDiscovery() {
        found.clear();
        // If classic discovery cannot start, listeners hear at once that it finished. Otherwise
        // the end comes through the DISCOVERY_FINISHED broadcast.
        if (!isEnabled() || !adapter.startDiscovery()) {
            for (Events l : listeners()) l.onDiscoveryFinished();
        }
    }

    public void stopScan() {
        cancelScan(false);
    }

    /** Stops any scan; with notify set, listeners hear that discovery finished. */
    public void cancelScan(boolean notify) {
        // The pending timeout is removed first, so a stop made by hand does not later fire the
        // timeout's own stop.
        handler.removeCallbacks(scanTimeout);
        if (leScan != null && isEnabled() && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(leScan);
        }
        // Only an LE scan counts as scanning here. Classic discovery is cancelled below, but this
        // call reports no finish for it.
        boolean wasScanning = leScan != null;
        leScan = null;
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        if (notify && wasScanning) {
            for (Events l : listeners()) l.onDiscoveryFinished();
        }
    }

    private void deviceSeen(BluetoothIBridgeDevice device) {
        // Set.add returns false for an address already seen, which turns later sightings into
        // onDeviceUpdated.
        boolean first = found.add(device.getAddress());
        for (Events l : listeners()) {
            if (first) l.onDeviceFound(device);
            else l.onDeviceUpdated(device);
        }
    }
    // endregion

    // region connections
    public void connectDevice(BluetoothIBridgeDevice device) {
        connect(device);
    }

    public void connect(BluetoothIBridgeDevice device) {
        if (device == null) {
            return;
        }
        // The status is set before either path, so getConnectionState reports connecting at once.
        device.setConnectStatus(BluetoothIBridgeDevice.ConnectStatus.STATUS_CONNECTTING);
        if (device.getMode() == BluetoothIBridgeDevice.TYPE_BLE) {
            // connectGatt returns at once. The outcome arrives later through GattCallback.
            BluetoothGatt gatt = device.getDevice().connectGatt(context, autoConnect, new GattCallback(device));
            BluetoothGatt old;
            synchronized (gatts) {
                // A second connect to the same address replaces the stored link and closes the old
                // one, so at most one GATT link is kept per address.
                old = gatts.put(device.getAddress(), gatt);
            }
            if (old != null) {
                old.close();
            }
            return;
        }
        // The socket connect blocks, so it runs on a new thread, and discovery is cancelled just
        // before connecting.
        new Thread(() -> {
            BluetoothSocket socket = null;
            try {
                socket = device.getDevice().createRfcommSocketToServiceRecord(SPP_UUID);
                if (adapter != null) adapter.cancelDiscovery();
                socket.connect();
                // From here the socket belongs to ConnectionManager, which got the same handler as
                // this bridge.
                connections.addConnection(socket, device);
            } catch (Exception e) {
                // On any failure the socket, if one was made, is closed, the device is marked
                // disconnected and onConnectFailed is posted to the main thread. A null exception
                // message becomes the text "null".
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Exception ignored) {
                    }
                }
                device.setConnectStatus(BluetoothIBridgeDevice.ConnectStatus.STATUS_DISCONNECTED);
                handler.post(() -> {
                    for (Events l : listeners()) l.onConnectFailed(device, String.valueOf(e.getMessage()));
                });
            }
        }).start();
    }

    public void disconnect(BluetoothIBridgeDevice device) {
        if (device == null) {
            return;
        }
        // A device with a GATT link is asked to disconnect but stays in the map, so a later
        // connect or releaseDevice closes it; a device without one is removed from
        // ConnectionManager.
        BluetoothGatt gatt = gattOf(device);
        if (gatt != null) {
            // For GATT, the disconnected status and its events come later from
            // onConnectionStateChange.
            device.setConnectStatus(BluetoothIBridgeDevice.ConnectStatus.STATUS_DISCONNECTTING);
            gatt.disconnect();
        } else {
            connections.removeConnection(device);
        }
    }

    public void disconnectDevice(BluetoothIBridgeDevice device) {
        disconnect(device);
    }

    /** Disconnects and forgets the device's link and target characteristics. */
    public void releaseDevice(BluetoothIBridgeDevice device) {
        if (device == null) {
            return;
        }
        // Unlike disconnect, this also closes and forgets the GATT link and the target UUIDs, and
        // it sets the status directly instead of waiting for a callback.
        disconnect(device);
        BluetoothGatt gatt;
        synchronized (gatts) {
            gatt = gatts.remove(device.getAddress());
        }
        if (gatt != null) {
            gatt.close();
        }
        targets.remove(device.getAddress());
        device.setConnectStatus(BluetoothIBridgeDevice.ConnectStatus.STATUS_DISCONNECTED);
    }

    public void closeDevice(BluetoothIBridgeDevice device) {
        releaseDevice(device);
    }

    /** Stops scanning, closes every link and drops the adapter; the next getInstance makes a new one. */
    public void release() {
        // Scanning stops first, then the links close, the queue empties and the receiver is
        // removed; the singleton is cleared last.
        cancelScan(false);
        List<BluetoothGatt> open;
        synchronized (gatts) {
            // The links are copied and the map is cleared under the lock, then closed outside it.
            open = new ArrayList<>(gatts.values());
            gatts.clear();
        }
        for (BluetoothGatt gatt : open) {
            gatt.disconnect();
            gatt.close();
        }
        connections.disconnectAll();
        writes.clear();
        writing = false;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so a second release does not fail.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
        synchronized (BluetoothBridge.class) {
            // Cleared only while this bridge is still the current one, so releasing an old bridge
            // leaves a newer one in place.
            if (instance == this) instance = null;
        }
    }

    public void destroy() {
        release();
    }

    public void close() {
        release();
    }

    /** A BluetoothProfile state for a GATT link, the socket link's state otherwise; -1 for no device. */
    public int getConnectionState(BluetoothIBridgeDevice device) {
        if (device == null) {
            return -1;
        }
        // Read from the device's own status for either kind of link: a device marked connecting,
        // for example, gives STATE_CONNECTING.
        switch (device.getConnectStatus()) {
            case STATUS_CONNECTED: return BluetoothProfile.STATE_CONNECTED;
            case STATUS_CONNECTTING: return BluetoothProfile.STATE_CONNECTING;
            case STATUS_DISCONNECTTING: return BluetoothProfile.STATE_DISCONNECTING;
            default: return BluetoothProfile.STATE_DISCONNECTED;
        }
    }

    /** The device's place among the connected devices, -1 when it is not connected. */
    public int getDeviceIndex(BluetoothIBridgeDevice device) {
        // Socket devices come first, then one device per stored GATT link in the map's order.
        // indexOf matches by equals.
        List<BluetoothIBridgeDevice> connected = new ArrayList<>(connections.getConnectedDevices());
        synchronized (gatts) {
            for (BluetoothGatt gatt : gatts.values()) {
                connected.add(DeviceManager.getInstance().obtainDevice(gatt.getDevice(), BluetoothIBridgeDevice.TYPE_BLE));
            }
        }
        return connected.indexOf(device);
    }

    /** Sets how long a write may wait for its acknowledgement before the next one goes out. */
    public void configureDevice(BluetoothIBridgeDevice device, int responseTimeout) {
        if (device != null) {
            // nextWrite reads this in milliseconds; a value of zero or less falls back to 2000.
            timeouts.put(device.getAddress(), responseTimeout);
        }
    }

    /** Chooses the service, the characteristic to hear from (notifications on) and the one to write to. */
    public void setTargetUuids(BluetoothIBridgeDevice device, String service, String notify, String write) {
        // Nothing is stored without a service UUID. The notify and write UUIDs may be null, and a
        // malformed string makes UUID.fromString throw.
        if (device == null || service == null) {
            return;
        }
        UUID[] uuids = {UUID.fromString(service), notify == null ? null : UUID.fromString(notify),
                write == null ? null : UUID.fromString(write)};
        targets.put(device.getAddress(), uuids);
        // Notifications are switched on only if the link already knows the service. Called before
        // service discovery, the call just stores the UUIDs for later writes.
        BluetoothGatt gatt = gattOf(device);
        BluetoothGattService gattService = gatt == null ? null : gatt.getService(uuids[0]);
        BluetoothGattCharacteristic characteristic = gattService == null || uuids[1] == null ? null : gattService.getCharacteristic(uuids[1]);
        if (characteristic == null) {
            return;
        }
        // The local switch alone is not enough: the descriptor write below asks the device to
        // send, and its success produces onDeviceReady.
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCC_UUID);
        if (descriptor != null) {
            // Indication is chosen when the characteristic supports it, notification otherwise.
            boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
            descriptor.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }

    public void requestMtu(BluetoothIBridgeDevice device, int mtu) {
        BluetoothGatt gatt = gattOf(device);
        if (gatt != null) {
            // The granted size arrives in onMtuChanged, which sets the device MTU that write uses
            // to size its chunks.
            gatt.requestMtu(mtu);
        }
    }

    public void setMtu(BluetoothIBridgeDevice device, int mtu) {
        requestMtu(device, mtu);
    }

    public void write(BluetoothIBridgeDevice device, byte[] data, int length) {
        // Chunks are the MTU less 3 bytes of ATT header: an MTU of 23 gives 20-byte chunks.
        // Arrays.copyOf cuts the data to length, or pads it with zeros when length is larger.
        sendData(device, java.util.Arrays.copyOf(data, length), device == null ? 20 : device.getMtu() - 3);
    }

    /** Writes with its own acknowledgement timeout (see configureDevice). */
    public void writeData(BluetoothIBridgeDevice device, byte[] data, int length, int timeout) {
        // The timeout is stored on the device, so it also applies to later writes.
        configureDevice(device, timeout);
        write(device, data, length);
    }

    /** Writes ahead of the queue when priority is above 0. */
    public void write(BluetoothIBridgeDevice device, byte[] data, int length, int priority) {
        // Priority matters only on GATT links. The chunks are pushed onto the front in reverse, so
        // they keep their own order ahead of queued data but behind the chunk in flight: chunks A
        // and B give a queue starting A, B.
        if (priority > 0 && device != null && gattOf(device) != null) {
            synchronized (writes) {
                List<byte[]> chunks = chunks(java.util.Arrays.copyOf(data, length), device.getMtu() - 3);
                for (int i = chunks.size() - 1; i >= 0; i--) writes.addFirst(new Object[]{device, chunks.get(i)});
            }
            nextWrite();
            return;
        }
        // Otherwise this is an ordinary write, to the tail of the queue or over the socket.
        write(device, data, length);
    }

    /** Sends the data in pieces of at most chunkSize bytes, one GATT write at a time. */
    public void sendData(BluetoothIBridgeDevice device, byte[] data, int chunkSize) {
        if (device == null || data == null || data.length == 0) {
            return;
        }
        // Without a GATT link, the whole buffer goes to ConnectionManager in one piece.
        if (gattOf(device) == null) {
            connections.write(device, data, data.length);
            return;
        }
        synchronized (writes) {
            // For example, 45 bytes with a chunk size of 20 are queued as 20, 20 and 5.
            for (byte[] chunk : chunks(data, chunkSize)) writes.add(new Object[]{device, chunk});
        }
        nextWrite();
    }

    /** Splits data into consecutive pieces of at most size bytes (at least one byte each). */
    static List<byte[]> chunks(byte[] data, int size) {
        // A size of zero or less becomes 1, so the loop always advances. Empty data gives an empty
        // list.
        int step = Math.max(1, size);
        List<byte[]> result = new ArrayList<>();
        for (int i = 0; i < data.length; i += step) {
            result.add(java.util.Arrays.copyOfRange(data, i, Math.min(data.length, i + step)));
        }
        return result;
    }

    private void nextWrite() {
        Object[] next;
        synchronized (writes) {
            // Only one chunk is in flight: a call made while writing, or with an empty queue, does
            // nothing, and writeDone comes back here when the current chunk ends.
            if (writing || (next = writes.poll()) == null) {
                return;
            }
            writing = true;
        }
        BluetoothIBridgeDevice device = (BluetoothIBridgeDevice) next[0];
        BluetoothGatt gatt = gattOf(device);
        // The stored target UUIDs locate the write characteristic. Without them, or before service
        // discovery, the chunk is dropped and onWriteFailed is called on the thread that runs this
        // method.
        UUID[] uuids = targets.get(device.getAddress());
        BluetoothGattService service = gatt == null || uuids == null ? null : gatt.getService(uuids[0]);
        BluetoothGattCharacteristic characteristic = service == null || uuids[2] == null ? null : service.getCharacteristic(uuids[2]);
        if (characteristic == null) {
            // Freeing the queue first means one failed chunk does not stop the chunks behind it.
            writeDone();
            for (Events l : listeners()) l.onWriteFailed(device, "no write characteristic");
            return;
        }
        characteristic.setValue((byte[]) next[1]);
        synchronized (writes) {
            // Recorded so that onCharacteristicWrite can tell this write's callback from one on
            // another link.
            pending = gatt;
        }
        // A false return means the stack did not take the write and no callback will come, so the
        // queue moves on at once.
        if (!gatt.writeCharacteristic(characteristic)) {
            writeDone();
            for (Events l : listeners()) l.onWriteFailed(device, "write refused");
            return;
        }
        Integer timeout = timeouts.get(device.getAddress());
        // The timeout covers a callback that never comes: without configureDevice, the next chunk
        // goes out after at most 2000 ms.
        handler.postDelayed(writeTimeout, timeout == null || timeout <= 0 ? 2000 : timeout);
    }

    private void writeDone() {
        synchronized (writes) {
            writing = false;
            pending = null;
        }
        // The next write is posted rather than called directly, so it runs on the main thread and
        // not inside the callback or timeout that ended this one.
        handler.post(this::nextWrite);
    }

    private BluetoothGatt gattOf(BluetoothIBridgeDevice device) {
        synchronized (gatts) {
            return device == null ? null : gatts.get(device.getAddress());
        }
    }
    // endregion

    // region notification apps
    /** An app whose notifications may go to the device: one that the notification manager knows. */
    public boolean isInWhiteList(String packageName) {
        // An app counts as listed when NotificationManager2 knows it; there is no separate list.
        return packageName != null && NotificationManager2.getInstance().findApp(packageName) != null;
    }

    public boolean isInBlackList(String packageName) {
        return NotificationManager2.getInstance().isAppBlocked(packageName);
    }
    // endregion

    private class GattCallback extends BluetoothGattCallback {
        private final BluetoothIBridgeDevice device;
        /**
         * Records whether this link reached connected, so that a later disconnect is told apart
         * from a failed connect.
         */
        private boolean wasConnected;

        GattCallback(BluetoothIBridgeDevice device) {
            this.device = device;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // State changes are handled on the main thread, and services are discovered right
            // after each connect.
            handler.post(() -> {
                List<Events> all = listeners();
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    wasConnected = true;
                    device.setConnectStatus(BluetoothIBridgeDevice.ConnectStatus.STATUS_CONNECTED);
                    for (Events l : all) { l.onStateChanged(device); l.onConnected(device); }
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    device.setConnectStatus(BluetoothIBridgeDevice.ConnectStatus.STATUS_DISCONNECTED);
                    for (Events l : all) {
                        l.onStateChanged(device);
                        // The reason is "status " followed by the GATT status code of the
                        // callback.
                        if (wasConnected) l.onDeviceDisconnected(device, "status " + status);
                        else l.onConnectFailed(device, "status " + status);
                    }
                    // Reset so that a reconnect on the same link, as with autoConnect, starts
                    // again from not connected.
                    wasConnected = false;
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // The service UUIDs are joined with commas, for example "uuidA,uuidB" for two
            // services, and are built whatever the status.
            StringBuilder services = new StringBuilder();
            for (BluetoothGattService service : gatt.getServices()) {
                services.append(services.length() == 0 ? "" : ",").append(service.getUuid());
            }
            handler.post(() -> {
                device.setGattServices(gatt.getServices());
                for (Events l : listeners()) l.onServiceDiscovered(device, services.toString());
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            handler.post(() -> {
                // The device MTU changes only on success, but listeners hear the callback either
                // way.
                if (status == BluetoothGatt.GATT_SUCCESS) device.setMtu(mtu);
                for (Events l : listeners()) l.onMtuChanged(device);
            });
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            handler.post(() -> {
                device.setRssi(rssi);
                for (Events l : listeners()) l.onRemoteRssi(device);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Only a successful write of the notification descriptor counts as ready; other
            // descriptor writes and failed ones are not reported.
            if (status == BluetoothGatt.GATT_SUCCESS && CCC_UUID.equals(descriptor.getUuid())) {
                handler.post(() -> {
                    for (Events l : listeners()) l.onDeviceReady(device);
                });
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The bytes are cloned here, so the posted code sees this notification's value even if
            // the characteristic's value is set again before it runs.
            byte[] value = characteristic.getValue() == null ? new byte[0] : characteristic.getValue().clone();
            handler.post(() -> {
                for (Events l : listeners()) {
                    l.onCharacteristicChanged(device, characteristic);
                    // The same bytes also go out as onDataReceived, the event socket data uses, so
                    // a listener can handle both kinds of link in one place.
                    l.onDataReceived(device, value, value.length);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            handler.post(() -> {
                for (Events l : listeners()) {
                    l.onCharacteristicResult(characteristic, device, value, status);
                    // Every listener hears each write result, and a status other than success also
                    // gives onWriteFailed.
                    if (status != BluetoothGatt.GATT_SUCCESS) l.onWriteFailed(device, "status " + status);
                }
            });
            synchronized (writes) {
                // A callback that comes after the timeout already moved the queue on, or one from
                // another link, leaves the queue alone.
                if (!writing || pending != gatt) {
                    return;
                }
                // The timeout is cancelled under the lock, so it cannot fire later and end the
                // next chunk's write early.
                handler.removeCallbacks(writeTimeout);
            }
            writeDone();
        }
    }
}
