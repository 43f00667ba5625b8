/*
 * Provides the connection, request and event handling for a Bluetooth client device built on
 * BluetoothBridge, while subclasses choose the service, encode requests and parse incoming data.
 * connect asks the bridge to connect, and onServiceDiscovered then asks the subclass for target
 * characteristics. It next schedules timeoutHandler messages that either set the target UUIDs or
 * report discovery success to connectCallback. Outgoing bytes go through sendHandler on
 * sendThread, and outstanding requests wait by packet key in pendingRequests until a reply or a
 * delayed timeout message removes them. Bridge events become JSON payloads for dataCallback, and a
 * cycle task on a one-thread executor can take over incoming bytes for speed reporting.
 */
package com.elnolor.bluetooth_lib_client.client;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import app.log.LogManager;
import logging.ErrorLogger;
import com.elnolor.bluetooth_lib_client.bridge.BluetoothBridge;
import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;
import com.elnolor.bluetooth_lib_client.bridge.CharacteristicHandler;
import com.elnolor.bluetooth_lib_client.utlis.PacketUtils;
import com.google.gson.Gson;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@Deprecated
public abstract class BaseLocalDevice implements BluetoothBridge.BridgeListener, BluetoothBridge.BridgeCallback {
    /**
     * Shared single instance that the subclass factory creates; destroy resets its status and
     * clears it, so the next factory call builds a new object.
     */
    protected static BaseLocalDevice instance;
    protected ClientCallback dataCallback;
    /**
     * Set by doConnect and called without a null check from onConnected, onConnectFailed and
     * timeoutHandler messages 1 and 4, so connect must run before those events arrive.
     */
    protected CollectionUtil connectCallback;
    /**
     * Built by the subclass on sendThread's looper; sendBytes posts what=1 messages carrying the
     * raw packet to it, and destroy empties its queue.
     */
    protected Handler sendHandler;
    protected BluetoothBridge bridge;
     /**
      * Current target device, set by setBridgeDevice, replaced on each accepted service discovery
      * and cleared by closeDevice.
      */
     protected BluetoothIBridgeDevice bridgeDevice;
    protected Context context;
    protected String tag = "BluetoothDevice";

       protected String serviceUuid;
    protected String writeUuid;
    protected String notifyUuid;
 /**
  * Result callbacks keyed by each outstanding request's client packet key; an entry leaves either
  * through the what=3 expiry message or when the full response has been assembled.
  */
 protected HashMap<String, ResultCallback<TypedPayload>> pendingRequests = new HashMap<>();
 /**
  * Guards doConnect, where only IDLE may start a connection; failure, the connect timer,
  * power-off, disconnect and destroy all return it to IDLE.
  */
 protected ConnectStatus status = ConnectStatus.STATUS_IDLE;

 /**
  * Must be started, as the subclass constructor does, before a handler can use its looper; destroy
  * quits it.
  */
 protected HandlerThread sendThread = new HandlerThread("sendMessageThread");
 /**
  * Time of the last accepted service discovery, used to drop repeated discoveries that arrive
  * shortly after.
  */
 protected long lastConnectTime = 0;
    /**
     * While true and a cycle task exists, onBytesReceived sends incoming bytes to the task instead
     * of onDataReceived.
     */
    protected boolean cycleRunning = false;
    LinkedBlockingQueue sendQueue = new LinkedBlockingQueue<>();
    /**
     * One core and one max thread over an unbounded queue, so cycle tasks run one at a time in
     * submission order; destroy stops it with shutdownNow.
     */
    ExecutorService sendExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, sendQueue);
    protected AutoSendTask cycleTask;
    /**
     * Passed to bridge.configureDevice on every service discovery.
     */
    protected int responseTimeout = 200;
    protected ByteBuffer receiveBuffer;
    /**
     * Bound to the looper of the thread that creates the object, and works as a small
     * message-driven state machine: 1 reports discovery success, 2 only logs, 3 expires a request,
     * 4 aborts a connection attempt, 5 publishes cycle speeds, and 6 sets target UUIDs and then
     * schedules 1.
     */
    protected Handler timeoutHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    connectCallback.onDiscoverServicesSuccess();
                    break;
                }
                case 2: {
                    if (bridgeDevice != null) {
                        LogManager.debug(tag, "handleMessage: 8 秒重连::");
                    }
                    break;
                }
                case 3: {
                    String packetKey = (String) msg.obj;
                    //超出限制时长没有回复,回调超时
                ResultCallback<TypedPayload> callback = pendingRequests.remove(packetKey);
                    if (callback != null) {
                        callback.onErr(404, "time out");
                        LogManager.debug(tag, "===请求超时===" + packetKey);
                    }
                    break;
                }
                case 4: {
                    // Armed 15 s after connectDevice and removed by onServiceDiscovered; if it
                    // fires, the attempt fails with code 404 and the bridge releases the device.
                    status = ConnectStatus.STATUS_IDLE;
                    connectCallback.onConnectionFail(404);
                    bridge.releaseDevice(bridgeDevice);
                    break;
                }
                case 5: {
                    //实时速度
                    HashMap<String, Object> map = new HashMap<>();
                    // Speeds arrive in arg1/arg2 and optional lengths as a two-element double
                    // array; e.g. arg1=12, arg2=30, obj={100.0, 250.0} becomes JSON with sendSpeed
                    // 12, recvSpeed 30, sendLength 100.0, recvLength 250.0 sent as onCycleData.
                    map.put("sendSpeed", msg.arg1);
                    map.put("recvSpeed", msg.arg2);
                    Object o = msg.obj;
                    if (o != null) {
                        double[] arr2 = (double[]) o;
                        map.put("sendLength", arr2[0]);
                        map.put("recvLength", arr2[1]);
                    }
                    TypedPayload uiPayload = new TypedPayload<>(BluetoohtPayloadType.JSON, new Gson().toJson(map));
                    dataCallback.request("onCycleData", uiPayload);
                    break;
                }
                case 6: {
                    LogManager.debug(tag, "===bleSetTargetUUIDs");
                    if (bridgeDevice != null) {
                        bridge.setTargetUuids(bridgeDevice, serviceUuid, notifyUuid, writeUuid);
                        Message message = Message.obtain();
                        message.what = 1;
                        // The success report waits another 1 s here, so on this path
                        // connectCallback hears of discovery about 2.5 s after
                        // onServiceDiscovered.
                        timeoutHandler.sendMessageDelayed(message, 1000);
                    }
                    break;
                }
            }
        }
    };

    private void startConnect(CollectionUtil callback) {
        doConnect(callback);
    }
    /**
     * Starts only when a device is set and status is IDLE, though the callback is stored even when
     * a non-idle status refuses the call; it re-adds the listeners, moves to CONNECTTING and arms
     * the 15 s what=4 failure timer.
     */
    private void doConnect(CollectionUtil callback) {
                 if (bridgeDevice == null) {
                    LogManager.debug(tag,  "bluetoothIBridgeDevice为空");
                    return;
                }
                this.connectCallback = callback;
                if (status != ConnectStatus.STATUS_IDLE) {
                    LogManager.debug(tag, "=== blue not idle " + status);
                    return;
                }
                LogManager.debug(tag, "=== ble now status" + status);
                bridge.addListener(this);
                bridge.addDeviceListener(this);
                LogManager.debug(tag, "开始连接:" + bridgeDevice.isConnected());
                status = ConnectStatus.STATUS_CONNECTTING;
                bridge.connectDevice(bridgeDevice);
                Message msg = Message.obtain();
                msg.what = 4;
                timeoutHandler.sendMessageDelayed(msg, 15 * 1000);

    }
    /**
     * Needs context to be set first; reset calls it again after releaseBridge to get a fresh
     * bridge.
     */
    protected void initBridge() {
        bridge = BluetoothBridge.getInstance(context);
        bridge.addListener(this);
        bridge.addDeviceListener(this);
    }
     /**
      * Asks the device object directly, apart from the status field.
      */
     public boolean isConnected() {
        if(bridgeDevice != null) {
            return bridgeDevice.isConnected();
        }
         return false;
    }

    /**
     * Drops pending requests and queued messages before releasing anything, so no timeout or send
     * runs against a released device; then clears the instance, releases the device and bridge,
     * stops the cycle and shuts down both threads.
     */
    public void destroy() {
        LogManager.debug(tag, "=== destroy blue device");
        pendingRequests.clear();
        timeoutHandler.removeCallbacksAndMessages(null);
        sendHandler.removeCallbacksAndMessages(null);
        clearCallback();
        if (instance != null) {
            instance.status = ConnectStatus.STATUS_IDLE;
        }
        instance = null;
        closeDevice();
        releaseBridge();
        stopCycle();
        sendThread.quit();
        sendExecutor.shutdownNow();
    }
    /**
     * Status is not changed here; onDeviceDisconnected sets it back to IDLE.
     */
    public void disconnect() {
        if (bridge != null ) {
            if( bridgeDevice != null) {
                bridge.disconnectDevice(bridgeDevice);
            }
        }
    }
    public void setCallback(String[] eventType, ClientCallback callback) {
        this.dataCallback = callback;
    }

    /**
     * Exceptions are logged and not propagated, so destroy and reset go on with their remaining
     * steps.
     */
    protected void releaseBridge() {
        try {
            if (bridge != null) {
                bridge.removeListener(this);
                bridge.close();
                bridge = null;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }
    /**
     * Leaves bridgeDevice null, so setBridgeDevice must run before the next connect.
     */
    public void reset() {
        closeDevice();
        releaseBridge();
        initBridge();

    }
     /**
      * Hands the packet to sendHandler so the write and its retry sleeps run on sendThread rather
      * than the caller's thread.
      */
     protected void sendBytes(byte[] d) {
        String hex = new String(d);
        LogManager.debug(tag, "sendData: " + hex);
        Message msg = Message.obtain();
        msg.obj = d;
        msg.what = 1;
        sendHandler.sendMessage(msg);
    }

    /**
     * The default 15000 ms becomes the delay of the request's expiry message.
     */
    public void sendRequest(String module, TypedPayload payload, ResultCallback<TypedPayload> callback) {
        sendRequestWithTimeout(module, payload, 15000, callback);

    }
    public abstract void sendRequestWithTimeout(String module, TypedPayload payload, long timeout, ResultCallback<TypedPayload> callback);
    /**
     * Sends a "p" packet with hitComm as device and timeStamp as key, and registers no callback or
     * timeout.
     */
    public void  sendCommand( String cmd, String hitComm, String timeStamp, TypedPayload value) {
        String device = hitComm;
        String key = timeStamp;
        byte[] packets = PacketUtils.buildPacket(cmd, value, device, key, "p");
        sendBytes(packets);
    }
    /**
     * Only swaps the reference; the send handler reads bridgeDevice on each write, so later
     * packets go to the new device.
     */
    public void setBridgeDevice(BluetoothIBridgeDevice device) {
        LogManager.debug(tag, "setBluetoothIBridgeDevice: " + bridgeDevice + "========" + device);
        bridgeDevice = device;
    }
    /**
     * Must fill serviceUuid, notifyUuid and writeUuid, returning true when they should be set as
     * targets (message 6) or false to report success directly (message 1).
     */
    protected abstract boolean onServicesFound(BluetoothIBridgeDevice bridgeDevice);
     protected abstract void onDataReceived(byte[] buf);
    public void setResponseTimeout(int timeout) {
        responseTimeout = timeout;
    }
     /**
      * Cancels any earlier task and submits a new one built from the current bridge and device.
      */
     public void startCycle(long interval) {
        cycleRunning = true;
        if (cycleTask != null) {
            cycleTask.cancel(true);
        }
        cycleTask = new AutoSendTask(bridge, bridgeDevice, interval, timeoutHandler);
        cycleTask.executeOnExecutor(sendExecutor);
    }
    /**
     * Clears the flag first so incoming bytes go back to onDataReceived, and cancels only a task
     * that is still running; cycleTask itself is kept.
     */
    public void stopCycle() {

        cycleRunning = false;
        if (cycleTask != null ) {
            if(cycleTask.getStatus()== AsyncTask.Status.RUNNING) {
                cycleTask.cancel(true);
            }
        }
    }
    public void clearCallback() {
        dataCallback = null;
    }
    public enum ConnectStatus {
        STATUS_IDLE,  ///闲置
        STATUS_CONNECTED, ///连接上
        STATUS_CONNECTTING //正在连接中

    }
    /**
     * Discovery success is reported later, through message 1.
     */
    @Override
    public void onConnected(BluetoothIBridgeDevice device) {
        status = ConnectStatus.STATUS_CONNECTED;
        connectCallback.onConnectionSuccess();
    }

    @Override
    public void onDeviceFound(BluetoothIBridgeDevice bluetoothIBridgeDevice) {

    }

    @Override
    public void onDeviceUpdated(BluetoothIBridgeDevice updated) {

    }

    @Override
    public void onDeviceRemoved(BluetoothIBridgeDevice removed) {

    }

    @Override
    public void onServiceDiscovered(BluetoothIBridgeDevice device, String propertyname) {
        LogManager.debug(tag, "onLeServiceDiscovered: ==== " +
                bridge.getDeviceIndex(device) + " , s " + propertyname);
        // Selection and configureDevice run on every discovery, including the repeats dropped just
        // below.
        boolean need = onServicesFound(device);
        bridge.configureDevice(device, responseTimeout);
        // Integer division makes the window up to 2 s: a discovery 1999 ms after the last gives 1
        // and is dropped, while one at 2000 ms gives 2 and passes.
        if ((System.currentTimeMillis() - lastConnectTime) / 1000 <= 1) {
            LogManager.debug(tag, "=== onLeServiceDiscovered repeat");
            return;
        }
        lastConnectTime = System.currentTimeMillis();
        bridgeDevice = device;
        Message message = Message.obtain();
        if (timeoutHandler != null) {
            // Cancels the connect-failure timer, then after 1.5 s sends either 6 to set targets or
            // 1 to report success.
            timeoutHandler.removeMessages(4);
            if (!need) {
                LogManager.debug(tag, "=== onLeServiceDiscovered not need set charac");
                message.what = 1;
            } else {
                LogManager.debug(tag, "=== onLeServiceDiscovered need set charac");
                message.what = 6;
            }
            timeoutHandler.sendMessageDelayed(message, 1500);
        }

    }

    @Override
    public void onPowerOn() {
        // Unlike the disconnect and RSSI events, this one does not check bridge readiness.
        if (dataCallback != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("NotifyData", "");
            TypedPayload uiPayload = new TypedPayload<>(BluetoohtPayloadType.JSON, new Gson().toJson(map));
            dataCallback.request("BLUETOOTH_PowerOn_noty", uiPayload);
        }
    }
    @Override
    public void onConnectFailed(BluetoothIBridgeDevice device, String reason) {
        LogManager.info(tag, "=== connect failed " + reason);
        // Code 0 keeps this apart from the 404 of the connect timer, and returning to IDLE lets
        // connect be retried.
        connectCallback.onConnectionFail(0);
        status=ConnectStatus.STATUS_IDLE;
    }

    @Override
    public void onBytesReceived(BluetoothIBridgeDevice device, byte[] bytes, int integer) {
        synchronized (bytes) {
            // While a cycle runs, incoming bytes only feed its speed count and are never parsed as
            // responses.
            if (cycleTask != null && cycleRunning) {
                feedCycleData(bytes);
            } else {
                String hex = new String(bytes);
                LogManager.debug(tag, "==========>" + hex);
                onDataReceived(bytes);
            }
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        CharacteristicHandler.handleChanged(this, characteristic);
    }

    @Override
    public void onDeviceReady(BluetoothIBridgeDevice bridgeDevice) {

    }

    @Override
    public void onPowerOff() {
        // Returns to IDLE so a later connect is accepted.
        status=ConnectStatus.STATUS_IDLE;
        if (dataCallback != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("NotifyData", "");
            TypedPayload uiPayload = new TypedPayload<>(BluetoohtPayloadType.JSON, new Gson().toJson(map));
            dataCallback.request("BLUETOOTH_PowerOff_noty", uiPayload);
        }
    }
    @Override
    public void onRemoteRssi(BluetoothIBridgeDevice device) {
        LogManager.debug(tag, "=== onRemoteRssi::=> " + device.getRssi());
        if (dataCallback != null ) {
            // Notifications are skipped while the bridge reports it is not ready.
            if(!bridge.isBridgeReady()) {
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("onRssi", device.getRssi());
            TypedPayload uiPayload = new TypedPayload<>(BluetoohtPayloadType.JSON, new Gson().toJson(map));
            dataCallback.request("BLUETOOTH_Rssi_noty", uiPayload);

        }
    }

    @Override
    public void onDiscoveryFinished() {
        LogManager.debug(tag, "onDiscoveryFinished: ===");
    }

    @Override
    public void onDeviceDisconnected(BluetoothIBridgeDevice device, String reason) {
        // Status resets before the readiness check, so it changes even when no notification is
        // sent.
        status = ConnectStatus.STATUS_IDLE;
         if (dataCallback != null) {
             if(!bridge.isBridgeReady()) {
                 return;
             }
            HashMap<String, String> map = new HashMap<>();
            map.put("NotifyData", "");
            TypedPayload uiPayload = new TypedPayload<>(BluetoohtPayloadType.JSON, new Gson().toJson(map));
            dataCallback.request("BLUETOOTH_Peri_disconnect_noty", uiPayload);
             LogManager.debug(tag, "=== onDeviceDisconnected " + reason);
        }
    }

    @Override
    public void onStateChanged(BluetoothIBridgeDevice bluetoothIBridgeDevice) {


    }
    @Override
    public void onWriteFailed(BluetoothIBridgeDevice bluetoothIBridgeDevice, String propertyname) {
        LogManager.debug(tag, "onWriteFailed: ==== " +
                " , s " + propertyname);
    }

    @Override
    public void onCharacteristicResult(BluetoothGattCharacteristic characteristic, BluetoothIBridgeDevice bridgeDevice, byte[] data, int status) {
        CharacteristicHandler.handleWriteResult(this, characteristic, bridgeDevice, data, status);
    }

    public void feedCycleData(byte[] data) {
        if (cycleTask != null) {
            cycleTask.updateSpeed(data);
        }
    }
    public void connect(CollectionUtil callback) {
        startConnect(callback);
    }

    public void closeDevice() {
        try {
            if (bridgeDevice != null) {
                // Any exception, including one from a null bridge, is logged and leaves
                // bridgeDevice unchanged.
                bridge.releaseDevice(bridgeDevice);
                bridgeDevice = null;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Both getters need a device to be set.
     */
    public String getDeviceName() {
        return bridgeDevice.getName();
    }
    public String getDeviceAddress() {
        return bridgeDevice.getAddress();
    }

  public int getResponseTimeout() {
        return responseTimeout;
    }


}
