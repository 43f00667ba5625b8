/*
 * Manages one BLE peripheral connection through a single shared instance. It connects through the
 * BluetoothBridge, retries a link that drops while still connecting, and picks notify and write
 * characteristics once services are discovered. Connection progress goes to a ConnectionListener2.
 * Outgoing requests are framed by PacketUtils, written on a dedicated send thread, and kept in
 * pendingRequests until a reply with the same key arrives or a main-thread timeout message removes
 * them. Incoming bytes are assembled in receiveBuffer, checked against a trailing CRC byte, and
 * dispatched by their FP or FR prefix to a pending callback or to the DeviceRequest listener.
 */
package com.elnolor.bluetooth_lib_client.client;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.elnolor.bluetooth_lib_client.bridge.BluetoothBridge;
import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;
import com.elnolor.bluetooth_lib_client.utlis.Checksum;
import com.elnolor.bluetooth_lib_client.client.DeviceLogger;
import com.elnolor.bluetooth_lib_client.utlis.PacketUtils;
import com.obrinex.log_system.EcoLogger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p/>
 * 外围蓝牙类
 * <p>
 */
public class LocalBluetoothDevice implements BluetoothBridge.BleConnectionListener, BluetoothBridge.BleDeviceEventListener {

    /**
     * Default service and characteristics. When discovery finds this service, findCharacteristics
     * returns false and onLeServiceDiscovered posts message 1 directly instead of negotiating
     * other UUIDs.
     */
    private static final String SERVICE_UUID = "0000ff00-0000-1000-8000-00805f9b34fb";
    private static final String NOTIFY_CHARACTERISTIC_UUID = "0000ff01-0000-1000-8000-00805f9b34fb";
    private static final String WRITE_CHARACTERISTIC_UUID = "0000ff02-0000-1000-8000-00805f9b34fb";

    private String logTag = "LocalBluetoothDevice";

    private Context context;
    private DeviceRequest listener;
    private BluetoothBridge bridgeManager;

    /**
     * Gates connect, which starts an attempt only from STATUS_IDLE. The 15-second timeout message,
     * a connect failure, a disconnect and power-off all set it back to idle.
     */
    private ConnectStatus connectStatus = ConnectStatus.STATUS_IDLE;
    // 周期测速任务
    private SpeedTestTask transferTask;

    /**
     * Read by connect to refuse overlapping attempts and by onDeviceDisconnected to tell a drop
     * during connecting, which is retried, from any other drop.
     */
    public enum ConnectStatus {
        STATUS_IDLE,         // 空闲中
        STATUS_CONNECTED,    // 连接成功
        STATUS_CONNECTTING  // 连接中
    }

    /**
     * Replaced on every connect call, retries included. Messages 1 and 4, onConnected and
     * onConnectFailed use it without a null check, so connect must have run before those events
     * arrive.
     */
    private ConnectionListener2 connectCallback;
    /**
     * These three are set by findCharacteristics only for a non-default service, and message 6
     * applies them to the bridge.
     */
    private String serviceUuid;
    private String notifyUuid;
    private String writeUuid;
    private BluetoothIBridgeDevice device;
    /**
     * Maps each 4-character request key to its callback. An entry leaves on a matching p reply in
     * distributeTopic or on the what 3 timeout, whichever comes first, and destroy drops all
     * entries without invoking them.
     */
    private HashMap<String, ResponseCallback<PayloadResponse>> pendingRequests = new HashMap();
    /**
     * Its looper backs sendHandler, so the write retry wait of up to one second runs on this
     * thread rather than the caller's.
     */
    private HandlerThread sendThread = new HandlerThread("sendMessageThread");
    private Handler sendHandler;
    /**
     * Written into every outgoing request packet; see the constructor for how it is derived.
     */
    private String clientId;
    /**
     * Start of the window in which a repeated onLeServiceDiscovered is ignored. Integer division
     * makes the window just under 2 seconds: 1999 ms gives 1, which still counts as a repeat.
     */
    private long lastDiscoveryTime = 0;
    /**
     * When true and transferTask exists, onDataReceived hands incoming bytes to the speed test
     * instead of the packet parser.
     */
    private boolean transferring = false;
    private static LocalBluetoothDevice instance;
    /**
     * Holds the frame being assembled by PacketUtils.appendFrame, with a capacity of 2048 bytes.
     */
    private ByteBuffer receiveBuffer;
    LinkedBlockingQueue taskQueue = new LinkedBlockingQueue();
    /**
     * One worker thread, so speed-test tasks run one after another. After destroy calls
     * shutdownNow, the executor rejects any further task.
     */
    ExecutorService executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, taskQueue);


    /**
     * Bound to the looper of the thread that constructs the instance. What 1 signals ready through
     * onStop, 2 only logs, 3 is a request timeout carrying the key, 4 is the connect timeout, 5
     * carries speed figures, and 6 sets negotiated UUIDs and then posts 1.
     */
    private Handler mainHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    connectCallback.onStop();
                    break;
                case 2:
                    if (device != null) {
                        EcoLogger.Logger.f(logTag, "handleMessage: 8 秒重连:" + ":");
                    }
                    break;
                case 3:
                    String id = (String) msg.obj;
                    // remove returns null when a reply already consumed the key, so a timeout that
                    // fires late does nothing.
                    ResponseCallback<PayloadResponse> callback = pendingRequests.remove(id);
                    if (callback != null) {
                        callback.onErr(404, "time out");
                        DeviceLogger.i(logTag, "===请求超时===" + id);
                    }
                    break;
                case 4:
                    // No service discovery within 15 seconds of connect: the state returns to
                    // idle, progress 404 is reported and the link is dropped.
                    connectStatus = ConnectStatus.STATUS_IDLE;
                    connectCallback.onProgress(404);
                    bridgeManager.disconnect(device);
                    break;
                case 5:
                    // 周期测速数据
                    HashMap<String, Object> speedMap = new HashMap<>();
                    // arg1 and arg2 are ints. The optional double array carries sent and received
                    // lengths at indexes 0 and 1.
                    speedMap.put("sendSpeed", msg.arg1);
                    speedMap.put("recvSpeed", msg.arg2);
                    if (msg.obj != null) {
                        double[] resultArray = (double[]) msg.obj;
                        speedMap.put("sendLength", resultArray[0]);
                        speedMap.put("recvLength", resultArray[1]);
                    }
                    PayloadResponse response = new PayloadResponse<>(BluetoohtPayloadType.JSON, new Gson().toJson(speedMap));
                    listener.handleResponse("onCycleData", response);
                    break;
                case 6:
                    EcoLogger.Logger.d(logTag, "===bleSetTargetUUIDs");
                    // Reached only when findCharacteristics chose non-default characteristics, so
                    // the three UUID fields are set by then.
                    bridgeManager.setTargetUuids(device, serviceUuid, notifyUuid, writeUuid);
                    Message connectedMessage = Message.obtain();
                    connectedMessage.what = 1;
                    // Queuing what 1 makes the ready signal follow the setTargetUuids call.
                    mainHandler.sendMessage(connectedMessage);
                    break;
            }
        }
    };

    /**
     * Registers bridge listeners, then starts the send thread. getLooper blocks until that thread
     * has a looper, so sendHandler is never built on a null looper.
     */
    private LocalBluetoothDevice(Context context, BluetoothIBridgeDevice device) {
        EcoLogger.Logger.d("Beluga", "LocalBluetoothDevice: 初始化 Device对象");
        this.context = context;
        this.device = device;
        clientId = String.valueOf(System.currentTimeMillis() / 1000L);
        // Drops the first three digits of the epoch seconds. A ten-digit value 1234567890 gives
        // "4567890".
        clientId = clientId.substring(3, clientId.length());
        // Allocated once here. reset and destroy do not touch it.
        receiveBuffer = ByteBuffer.allocate(2048);
        initBridge();
        // Must precede getLooper, which returns null for a thread that has not started.
        sendThread.start();
        sendHandler = new Handler(sendThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what 1 is a write. The packet is dropped if the device is gone or reports
                // not connected.
                if (msg.what == 1 && device != null && device.isConnected()) {
                    //重试10次
                    int i = 0;
                    // Polls up to 10 times, 100 ms apart, for a non-negative connection state.
                    // After about one second without one, the packet is dropped without any
                    // callback.
                    while (i < 10) {
                        SystemClock.sleep(100);
                        if (bridgeManager != null) {
                            if (bridgeManager.getConnectionState(device) >= 0) {
                                byte[] data = (byte[]) msg.obj;
                                DeviceLogger.e(logTag, "发送:" + new String(data));
                                bridgeManager.write(device, data, data.length);
                                return;
                            }
                        }
                        i++;
                    }
                }
            }
        };
    }


    /**
     * The first call fixes the context. Later calls only swap the device, so any context they pass
     * is ignored.
     */
    public static LocalBluetoothDevice getInstance(Context context, BluetoothIBridgeDevice device) {
        if (instance == null) {
            instance = new LocalBluetoothDevice(context, device);
        } else {
            instance.setDevice(device);
        }
        return instance;
    }


    /**
     * Called from the constructor and from reset. connect registers the same two listeners again
     * before each attempt.
     */
    private void initBridge() {
        // 添加BLE事件监听器
        bridgeManager = BluetoothBridge.getInstance(context);
        bridgeManager.registerConnectionListener(this);
        bridgeManager.registerEventListener(this);
    }

    /**
     * Compares each discovered service UUID string case-insensitively. Returns false when the
     * device has no service list.
     */
    private boolean hasService(BluetoothIBridgeDevice device, String uuid) {
        if (device.getGattServices() != null) {
            for (BluetoothGattService service : device.getGattServices()) {
                if (service.getUuid().toString().toUpperCase().equals(uuid.toUpperCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Points the bridge at the default characteristics when the default service is present.
     * Otherwise it leaves the bridge unchanged.
     */
    private void checkService(BluetoothIBridgeDevice device) {
        if (hasService(device, SERVICE_UUID)) {
            EcoLogger.Logger.f(logTag, "checkService: ");
            bridgeManager.setTargetUuids(device, SERVICE_UUID, NOTIFY_CHARACTERISTIC_UUID, WRITE_CHARACTERISTIC_UUID);
        }
    }


    /**
     * Afterwards bridgeManager is null, so connect and the send loop need initBridge again. reset
     * does that and destroy does not.
     */
    private void closeBridge() {
        try {
            if (bridgeManager != null) {
                bridgeManager.unregisterListener(this);
                bridgeManager.release();
                bridgeManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears device, so getDeviceId, getDeviceAddress and connect need a new device from setDevice
     * or getInstance.
     */
    private void disconnectDevice() {
        try {
            if (device != null) {
                bridgeManager.disconnect(device);
                device = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false when the default service exists, meaning no negotiation is needed. Otherwise
     * it scans services in order and returns true for the first one that has both a notify and a
     * write-without-response characteristic, storing their UUIDs. Within a service the last match
     * of each kind wins, and a characteristic with both properties counts only as notify.
     */
    private boolean findCharacteristics(BluetoothIBridgeDevice device) {
        if (hasService(device, SERVICE_UUID)) {
            return false;
        }
        if (device.getGattServices() != null) {
            for (BluetoothGattService service : device.getGattServices()) {
                String notifyUUID = null;
                String writeUUID = null;
                EcoLogger.Logger.d(logTag, "===gatt service uuid: " + service.getUuid().toString().toUpperCase() + " type: " + service.getType());
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    EcoLogger.Logger.d(logTag, "===characteristic service uuid: " + characteristic.getUuid().toString().toLowerCase() + " permission: " + characteristic.getPermissions() + " property: " + characteristic.getProperties());
                    //notify特征通道
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        notifyUUID = characteristic.getUuid().toString();
                    } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                        writeUUID = characteristic.getUuid().toString();
                    }
                }
                EcoLogger.Logger.d(logTag, "===find characteristic notify " + notifyUUID + " write " + writeUUID);
                // Example: a service with A (notify) and B (write without response) matches. A
                // service with only A is skipped and the next one is tried.
                if (!TextUtils.isEmpty(notifyUUID) && !TextUtils.isEmpty(writeUUID)) {
                    serviceUuid = service.getUuid().toString();
                    this.notifyUuid = notifyUUID;
                    this.writeUuid = writeUUID;
                    EcoLogger.Logger.d(logTag, "===gatt service " + serviceUuid + " notify charac " + notifyUuid + " write charac " + writeUuid);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Given the index from PacketUtils.indexOfNewline (-1 when absent), copyRange takes offset and
     * length. For a 10-byte chunk with the break at 4, receiveData gets bytes 0..4 and then bytes
     * 4..9.
     */
    private void splitPackets(byte[] data) {
        int endIndex = PacketUtils.indexOfNewline(data);
        if (endIndex != -1) {
            receiveData(PacketUtils.copyRange(data, 0, endIndex + 1));
            receiveData(PacketUtils.copyRange(data, endIndex, data.length - endIndex));
        } else {
            receiveData(data);
        }
    }

    /**
     * Queues the packet on the send thread as what 1 and returns at once, without waiting for the
     * write.
     */
    private void sendBytes(byte[] data) {
        String send = new String(data);
        EcoLogger.Logger.f(logTag, "sendData: " + send);
        Message message = Message.obtain();
        message.obj = data;
        message.what = 1;
        sendHandler.sendMessage(message);
    }

    private void reconnect(ConnectionListener2 callback) {
        connect(callback);
    }

    /**
     * Dispatches a CRC-checked packet by its two ASCII prefix bytes. FP packets split on 0x00 into
     * topic, client id, key and value. FR packets hold a client id followed by a type-tagged
     * value. Anything else, or fewer than 2 bytes, is ignored.
     */
    private void distributeTopic(byte[] data) {
        if (data == null || data.length < 2) {
            return;
        }
        if ((char) data[0] == 'F' && (char) data[1] == 'P') {
            List<byte[]> list = PacketUtils.splitBytes(data, (byte) 0x00);
            for (byte[] item : list) {
                EcoLogger.Logger.f(logTag, "topicDistribution: " + new String(item));
            }
            // Field 0 must hold at least the 2-byte prefix, and fields 2 and 3 need their
            // one-character type tag. Field 1 may be empty.
            if (list.size() < 4 || list.get(0).length < 2 || list.get(2).length < 1 || list.get(3).length < 1) {
                DeviceLogger.i(logTag, "invalid packet fields");
                return;
            }


            byte[] key2Value = list.get(0);
            // The topic is field 0 without the prefix: "FPtemp" gives "temp".
            String topic = new String(key2Value, 2, key2Value.length - 2);

            byte[] key3Value = list.get(1);
            String clientId = new String(key3Value);

            byte[] key4Value = list.get(2);
            // The first byte of field 2 is the key type, and the rest is the key. p is a reply
            // matched against pendingRequests, and q goes to the listener.
            String keyType = String.valueOf((char) key4Value[0]);
            String key = new String(key4Value).substring(1);


            byte[] key5Value = list.get(3);
            String valueType = String.valueOf((char) key5Value[0]);
            String value = new String(key5Value).substring(1);

            // A p reply whose key is unknown, because it timed out or was never sent, does
            // nothing. A q packet reaches the listener even if its key happens to be pending.
            ResponseCallback<PayloadResponse> callback = pendingRequests.get(key);
            if (callback != null && "p".equals(keyType)) {
                BluetoohtPayloadType payloadType = BluetoohtPayloadType.getBluetoohtPayloadType(valueType);
                ResponseBody parseValue = parseResponse(value);
                // An unparseable value or missing code invokes no callback, but the entry is still
                // removed below, so the later timeout finds nothing.
                if (parseValue != null && parseValue.getCode() != null) {
                    // Code 0 means success and passes data on. Any other code goes to onErr with
                    // msg.
                    if (parseValue.getCode() == 0) {
                        PayloadResponse payloadResponse = new PayloadResponse<>(payloadType, parseValue.getData());
                        callback.onResponse(payloadResponse);
                    } else {
                        callback.onErr(parseValue.getCode(), parseValue.getMsg());
                    }
                }
                pendingRequests.remove(key);
            } else if (listener != null && "q".equals(keyType)) {
                ResponseBody parseValue = parseResponse(value);
                if (parseValue == null) {
                    return;
                }
                BluetoohtPayloadType payloadType = BluetoohtPayloadType.getBluetoohtPayloadType(valueType);
                PayloadResponse payloadResponse = new PayloadResponse<>(payloadType, parseValue.getData());
                // Passes the sender's client id and key, the same values sendResponse takes to
                // address a reply.
                listener.handleEvent(clientId, key, topic, payloadResponse);
            }
        } else if ((char) data[0] == 'F' && (char) data[1] == 'R') {
            // Needs the returned index at 2 or more, and at least two bytes after it. Example
            // "FRab", 0x00, "J", "x" (7 bytes, index 4): client id "ab", type tag "J", value "x".
            int i = PacketUtils.indexOfNthZero(data, 0, 0x01);
            if (i < 2 || data.length - 1 - (i + 1) < 1) {
                DeviceLogger.i(logTag, "invalid packet fields");
                return;
            }
            byte[] remoteClient = PacketUtils.copyRange(data, 2, i - 2);
            String clientId = new String(remoteClient);

            byte[] valueType = PacketUtils.copyRange(data, i + 1, (data.length - 1 - (i + 1)));
            // Only the first byte of this slice is used as the type tag.
            String keyType = String.valueOf((char) valueType[0]);

            // Starts just after the tag and runs to the last byte, since offset i + 2 plus this
            // length equals data.length.
            byte[] value = PacketUtils.copyRange(data, (i + 1) + 1, (data.length - 1 - (i + 1)));
            String valueText = new String(value);

            if (listener != null) {
                BluetoohtPayloadType payloadType = BluetoohtPayloadType.getBluetoohtPayloadType(keyType);
                ResponseBody parseValue = parseResponse(valueText);
                if (parseValue == null) {
                    return;
                }
                PayloadResponse payloadResponse = new PayloadResponse<>(payloadType, parseValue.getData());
                listener.handleResponse(clientId, payloadResponse);
            }
        }
    }

    /**
     * Expects {"body":{"code":int,"msg":string,"data":any}}. data is kept as raw JSON text.
     * Returns null for empty input, malformed JSON, or when "body" is absent. A "body" that is not
     * an object yields an empty ResponseBody.
     */
    private ResponseBody parseResponse(String value) {
        if (!TextUtils.isEmpty(value)) {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement;
            try {
                jsonElement = parser.parse(value);
            } catch (JsonParseException e) {
                return null;
            }
            if (jsonElement != null && jsonElement.isJsonObject()) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                if (jsonObject.has("body")) {
                    JsonElement bodyValue = jsonObject.get("body");
                    JsonObject bodyObject = bodyValue.isJsonObject() ? bodyValue.getAsJsonObject() : null;
                    ResponseBody body = new ResponseBody();
                    if (bodyObject != null && bodyObject.isJsonObject()) {
                        if (bodyObject.has("code")) {
                            JsonElement codeValue = bodyObject.get("code");
                            // A code that Gson cannot read as an int throws out of this method,
                            // because only parse errors are caught above.
                            body.setCode(codeValue.getAsInt());
                        }
                        if (bodyObject.has("msg")) {
                            JsonElement msgValue = bodyObject.get("msg");
                            body.setMsg(msgValue.getAsString());
                        }
                        if (bodyObject.has("data")) {
                            JsonElement dataValue = bodyObject.get("data");
                            // Stored as JSON text, so a string keeps its quotes: "ok" is stored as
                            // four characters.
                            body.setData(dataValue.toString());
                        }
                    }
                    return body;
                }

            }
        }
        return null;
    }


    /**
     * Acts only when PacketUtils.appendFrame reports a complete frame in receiveBuffer. The first
     * and last buffered bytes are stripped. What remains is the payload plus a trailing CRC byte,
     * compared with Checksum.compute(packet, 2, crcIndex). Example: 8 buffered bytes give a 6-byte
     * packet with the CRC at index 5, and bytes 0..4 go to distributeTopic.
     */
    public void receiveData(byte[] data) {
        if (PacketUtils.appendFrame(receiveBuffer, data)) {
            byte[] bytes = receiveBuffer.array();
            // Fewer than 3 bytes between the stripped ends, meaning under 5 buffered, is rejected
            // before copying.
            if (receiveBuffer.position() - 2 < 3) {
                DeviceLogger.i(logTag, "invalid packet length");
                return;
            }
            byte[] packet = new byte[receiveBuffer.position() - 2];
            System.arraycopy(bytes, 1, packet, 0, receiveBuffer.position() - 2);
            DeviceLogger.i(logTag, "校验数据：：" + new String(packet));
            int crcIndex = packet.length - 1;
            byte crc8 = Checksum.compute(packet, 2, crcIndex);
            if (crc8 == packet[crcIndex]) {
                distributeTopic(PacketUtils.copyRange(packet, 0, crcIndex));
            } else {
                DeviceLogger.i(logTag, "crc校验失败 协议的crc8" + packet[packet.length - 1] + "本地计算的crc8:" + (int) crc8);
            }
        }
    }

    /**
     * Counts bytes for the speed test. The bytes are not parsed as packets.
     */
    public void handleTransferData(byte[] data) {
        if (transferTask != null) {
            transferTask.recordSent(data);
        }
    }

    public void retryConnect(ConnectionListener2 callback) {
        reconnect(callback);
    }

    /**
     * Throws NullPointerException once disconnectDevice or reset has cleared device.
     */
    public String getDeviceId() {
        return device.getDeviceId();
    }

    public String getDeviceAddress() {
        return device.getDeviceAddress();
    }

    /**
     * Drops pending callbacks without calling them and clears queued handler messages, so no
     * timeout or connect message fires afterwards. The singleton is cleared so the next
     * getInstance builds a fresh instance. The device is disconnected before closeBridge nulls
     * bridgeManager, which disconnectDevice needs.
     */
    public void destroy() {
        EcoLogger.Logger.d("Beluga", "=== destroy blue device");
        pendingRequests.clear();
        mainHandler.removeCallbacksAndMessages(null);
        sendHandler.removeCallbacksAndMessages(null);
        sendThread.quit();
        clearListener();
        if (instance != null) {
            instance.connectStatus = ConnectStatus.STATUS_IDLE;
        }
        instance = null;
        disconnectDevice();
        closeBridge();
        stopTransfer();
        executor.shutdownNow();
    }


    /**
     * Keeps the newest callback even when not idle, so events still report to the latest caller.
     * Otherwise it connects and posts what 4 as a 15-second timeout, which onLeServiceDiscovered
     * cancels.
     */
    private void connect(ConnectionListener2 callback) {
        connectCallback = callback;
        if (connectStatus != ConnectStatus.STATUS_IDLE) {
            EcoLogger.Logger.d("Beluga", "=== blue not idle " + connectStatus);
            return;
        }
        bridgeManager.registerConnectionListener(this);
        bridgeManager.registerEventListener(this);

        EcoLogger.Logger.d("Beluga", "开始连接:" + device.isConnected());
        connectStatus = ConnectStatus.STATUS_CONNECTTING;
        bridgeManager.connect(device);
        Message message = Message.obtain();
        message.what = 4;
        mainHandler.sendMessageDelayed(message, 15 * 1000);
    }


    /**
     * Sets the single DeviceRequest that receives events, responses and notifications.
     * clearListener and destroy set it back to null.
     */
    public void setListener(String[] topics, DeviceRequest listener) {
        this.listener = listener;
    }

    /**
     * Ends with a fresh bridge but no device, so setDevice is needed before connect or the
     * getters.
     */
    public void reset() {
        disconnectDevice();
        closeBridge();
        initBridge();
    }


    /**
     * Registers the callback under a fresh 4-character key before the bytes are queued, so a fast
     * reply finds its entry. A what 3 message carrying the key fires after timeOutMs.
     */
    public void sendRequestWithTimeout(String topic, PayloadResponse request, long timeOutMs, ResponseCallback<PayloadResponse> callback) {
        String key = PacketUtils.generateUniqueString(4);
        byte[] bytes = PacketUtils.buildPacket(topic, request, clientId, key, "q");
        pendingRequests.put(key, callback);
        EcoLogger.Logger.f(logTag, "sendRequest: remoteClientID：" + clientId);
        sendBytes(bytes);
        Message message = Message.obtain();
        message.what = 3;
        message.obj = key;
        mainHandler.sendMessageDelayed(message, timeOutMs);
    }

    /**
     * Default timeout of 30 seconds.
     */
    public void sendRequest(String topic, PayloadResponse requestBody, ResponseCallback<PayloadResponse> callback) {
        sendRequestWithTimeout(topic, requestBody, 30 * 1000, callback);
    }

    /**
     * Marks the packet type p and uses the given remote client id and key so the peer can match
     * its pending request. No timeout or callback is tracked here.
     */
    public void sendResponse(String topic, String remoteClentId, String key, PayloadResponse responseBody) {
        byte[] bytes = PacketUtils.buildPacket(topic, responseBody, remoteClentId, key, "p");
        sendBytes(bytes);
    }

    public void setDevice(BluetoothIBridgeDevice device) {
        EcoLogger.Logger.d("Beluga", "setBluetoothIBridgeDevice: " + this.device + "========" + device);
        this.device = device;
    }

    /**
     * Builds a new SpeedTestTask that shares mainHandler. On the single-thread executor it waits
     * behind any earlier task that has not finished.
     */
    public void startTransfer(long durationId) {
        transferring = true;
        transferTask = new SpeedTestTask(bridgeManager, device, durationId, mainHandler);
        transferTask.executeOnExecutor(executor);
    }

    /**
     * Clearing transferring sends new incoming data back to the packet parser at once. Only a task
     * in RUNNING state is cancelled.
     */
    public void stopTransfer() {
        transferring = false;
        if (transferTask != null && transferTask.getStatus() == AsyncTask.Status.RUNNING) {
            transferTask.cancel(true);
        }
    }


    /**
     * The ready signal onStop comes later, from what 1 after service discovery.
     */
    @Override
    public void onConnected(BluetoothIBridgeDevice device) {
        connectStatus = ConnectStatus.STATUS_CONNECTED;
        connectCallback.onStart();
    }


    /**
     * A drop while still connecting is retried by resetting to idle and calling connect again,
     * while retryCount is 0, 1 or 2. The fourth drop in a row falls through, resets the count to 0
     * and is reported, but only while Bluetooth is enabled.
     */
    @Override
    public void onDeviceDisconnected(BluetoothIBridgeDevice device, String s) {
        if (connectStatus == ConnectStatus.STATUS_CONNECTTING && connectCallback != null && retryCount < 3) {
            connectStatus = ConnectStatus.STATUS_IDLE;
            retryConnect(connectCallback);
            retryCount++;
            return;
        }
        retryCount = 0;
        if (listener != null && bridgeManager.isBluetoothEnabled()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("NotifyData", "");
            PayloadResponse response = new PayloadResponse<>(BluetoohtPayloadType.JSON, new Gson().toJson(map));
            listener.handleResponse("BLUETOOTH_Peri_disconnect_noty", response);
            EcoLogger.Logger.d("Beluga", "=== onDeviceDisconnected " + s);
        }
        connectStatus = ConnectStatus.STATUS_IDLE;
    }

    /**
     * Consecutive retries of drops during connecting, read and reset in onDeviceDisconnected.
     */
    private int retryCount;

    public void clearListener() {
        listener = null;
    }

    @Override
    public void onPairing(BluetoothIBridgeDevice device) {
    }

    /**
     * Reports progress 0 and returns to idle without retrying, unlike a drop during connecting.
     */
    @Override
    public void onConnectFailed(BluetoothIBridgeDevice device, String s) {
        Log.e("Beluga", "=== connect failed " + s);
        connectCallback.onProgress(0);
        connectStatus = ConnectStatus.STATUS_IDLE;
    }

    @Override
    public void onBondChanged(BluetoothIBridgeDevice device) {
    }

    @Override
    public void onMtuChanged(BluetoothIBridgeDevice device) {
    }

    @Override
    public void onWriteFailed(BluetoothIBridgeDevice device, String s) {
        EcoLogger.Logger.d("Beluga", "onWriteFailed: ====  , s " + s);
    }

    @Override
    public void onRssiRead(BluetoothIBridgeDevice device) {
    }

    /**
     * Chooses characteristics and requests an MTU of 200 on every call, before the repeat filter.
     * Only the first discovery in the window cancels the connect timeout and, 500 ms later, posts
     * what 1 for the default service or what 6 when other characteristics must be set first.
     */
    @Override
    public void onLeServiceDiscovered(BluetoothIBridgeDevice device, String s) {
        EcoLogger.Logger.f(logTag, "onLeServiceDiscovered: ==== " + bridgeManager.getConnectionState(device) + " , s " + s);
        boolean needNegotiation = findCharacteristics(device);
        bridgeManager.requestMtu(device, 200);
        if ((System.currentTimeMillis() - lastDiscoveryTime) / 1000 <= 1) {
            EcoLogger.Logger.d("Beluga", "=== onLeServiceDiscovered repeat");
            return;
        }
        lastDiscoveryTime = System.currentTimeMillis();
        this.device = device;
        Message message = Message.obtain();
        if (mainHandler != null) {
            mainHandler.removeMessages(4);
            if (!needNegotiation) {
                EcoLogger.Logger.d("Beluga", "=== onLeServiceDiscovered not need set charac");
                message.what = 1;
            } else {
                EcoLogger.Logger.d("Beluga", "=== onLeServiceDiscovered need set charac");
                message.what = 6;
            }
            mainHandler.sendMessageDelayed(message, 500);
        }
    }

    @Override
    public void onPowerOn() {
        // Notifies only when a listener is set. The connection state is left unchanged.
        if (listener != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("NotifyData", "");
            PayloadResponse response = new PayloadResponse<>(BluetoohtPayloadType.JSON, new Gson().toJson(map));
            listener.handleResponse("BLUETOOTH_PowerOn_noty", response);
        }
    }

    @Override
    public void onPowerOff() {
        // Forces idle so that connect is allowed again once power returns.
        connectStatus = ConnectStatus.STATUS_IDLE;
        if (listener != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("NotifyData", "");
            PayloadResponse response = new PayloadResponse<>(BluetoohtPayloadType.JSON, new Gson().toJson(map));
            listener.handleResponse("BLUETOOTH_PowerOff_noty", response);
        }
    }

    @Override
    public void onDiscoveryFinished() {
        EcoLogger.Logger.f(logTag, "onDiscoveryFinished: ===");
    }

    @Override
    public void onDataReceived(BluetoothIBridgeDevice device, byte[] data, int len) {
        // Locks on the received array object itself, so only callers passing that same array are
        // serialized.
        synchronized (data) {
            // Both conditions are needed: a finished task object with transferring still true also
            // diverts data.
            if (transferTask != null && transferring) {
                handleTransferData(data);
                return;
            }
            DeviceLogger.i(logTag, "==========>" + new String(data));
            splitPackets(data);
        }
    }

    @Override
    public void onNotifyEnabled(BluetoothIBridgeDevice device) {
    }

    @Override
    public void onDeviceFound(BluetoothIBridgeDevice device) {

    }
}
