/*
 * Connects an Android app to one BLE peripheral at a time through BluetoothBridge, and turns the
 * peripheral's data into named events and typed payloads for registered DeviceListener receivers.
 * connectStatus moves from IDLE to CONNECTTING to CONNECTED to DISCOVERCHARA, driven by bridge
 * callbacks and by delayed timeout messages on mainHandler. Writes are queued only in
 * DISCOVERCHARA and run one at a time on sendThread. Incoming bytes are collected in
 * receiveBuffer, checked against a trailing CRC byte, and parsed as "FR" or "FP" frames according
 * to the configured device type. Requests register a topic and an optional callback under a serial
 * key, and that entry is settled either by a matching reply or by a timeout message.
 */
package com.elnolor.bluetooth_sdk;

import annotations.NonNull2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import formatting.PayloadFormatter;
import app.log.LogManager;
import logging.ErrorLogger;
import sending.SendTask;

import com.elnolor.bluetooth_lib_client.bridge.BluetoothBridge;
import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;
import com.elnolor.bluetooth_lib_client.bridge.CharacteristicHandler;
import com.elnolor.bluetooth_lib_client.bridge.DeviceManager;
import com.elnolor.bluetooth_lib_client.client.BluetoohtPayloadType;
import com.elnolor.bluetooth_lib_client.client.BluetoothPacket;
import com.elnolor.bluetooth_lib_client.client.ResponseBody;
import com.elnolor.bluetooth_lib_client.client.LocalBluetoothManager;
import com.elnolor.bluetooth_lib_client.client.ResultCallback;
import com.elnolor.bluetooth_lib_client.client.TypedPayload;
import com.elnolor.bluetooth_lib_client.utlis.AesEncryptUtils;
import com.elnolor.bluetooth_lib_client.utlis.Checksum;
import com.elnolor.bluetooth_lib_client.utlis.Encryption;
import com.elnolor.bluetooth_lib_client.utlis.PacketUtils;
import com.elnolor.bluetooth_sdk.bean.BlueDevice;
import com.google.common.primitives.Bytes;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class BlueToothModule implements BluetoothBridge.BridgeCallback, BluetoothBridge.BridgeListener {

    /**
     * When a discovered device offers this service, findNotifyAndWriteCharacs reports that no
     * target UUIDs need to be set, and the handshake goes straight to the characteristics-ready
     * message.
     */
    private static final String SERVICE_UUID = "0000ff00-0000-1000-8000-00805f9b34fb";

    /**
     * Filled by findNotifyAndWriteCharacs from the first service that has both a notify and a
     * write-without-response characteristic, then handed to setTargetUuids by main-handler message
     * 6.
     */
    protected String notifyUuid;
    protected String writeUuid;
    protected String serviceUuid;

    public static final String TAG = "BlueToothModule";

    private final Context appContext;

    private BluetoothBridge bluetoothClient;

    /**
     * Keyed by device address. onDeviceFound uses it to ignore repeat sightings, and it is cleared
     * when a new scan really starts or when a MAC cannot be resolved.
     */
    private HashMap<String, BluetoothIBridgeDevice> scannedDevices;

    /**
     * Keyed by getListenerId, so registering a second listener with the same id replaces the
     * first. When the map becomes empty through unregisterReceiver, the whole module is destroyed.
     */
    private HashMap<String, DeviceListener> receivers;

    /**
     * This is the device that every bridge callback is matched against by address. It is set by
     * connectBle, replaced again in onLeServiceDiscovered, and cleared only by disconnectCurrent.
     */
    private BluetoothIBridgeDevice connectedDevice;

    /**
     * This MTU is requested only by the retry in onMtuChanged. The first request in
     * onLeServiceDiscovered uses deviceConfig.version instead.
     */
    private final int defaultMtu = 200;
    /**
     * Both framing paths (handleRawBytes and verifyFrame) append into this single 2 KB buffer. The
     * bytes between its first byte and position()-1 form the frame that gets checked.
     */
    protected ByteBuffer receiveBuffer;

    private Gson gson;

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     * destroy sets it back to null, which makes the next getInstance build a new module with a new
     * send thread.
     */
    private static volatile BlueToothModule instance;

    /**
     * Started once in init and quit in destroy. A quit HandlerThread cannot be restarted, which is
     * why destroy also drops the singleton.
     */
    protected HandlerThread sendThread = new HandlerThread("sendMessageThread");

    /**
     * Multi-part "FR" messages, keyed by the sn field of each frame. Each entry holds the
     * fragments received so far until assembleAndDispatch finds the set complete.
     */
    private HashMap<String, BluetoothPacket> pendingMessages;

    public static final String EVENT_POWER_ON = "BLUETOOTH_PowerOn_noty";
    public static final String EVENT_POWER_OFF = "BLUETOOTH_PowerOff_noty";
    public static final String EVENT_DISCOVER_PERI = "BLUETOOTH_DiscoverPeri_noty";
    public static final String EVENT_CON_PERI_SUCCESS = "BLUETOOTH_Con_Peri_Success_noty";
    public static final String EVENT_CON_PERI_FAIL = "BLUETOOTH_Con_Peri_Fail_noty";
    public static final String EVENT_PERI_DISCONNECT = "BLUETOOTH_Peri_disconnect_noty";
    public static final String EVENT_DISCOVER_CHARA = "BLUETOOTH_DiscoverChara_noty";
    public static final String EVENT_RSSI = "BLUETOOTH_Rssi_noty";
    public static final String EVENT_PERI_FAIL = "BLUETOOTH_Peri_Fail_noty";
    /**
     * Chooses the parser in onDataReceived, supplies the MTU and the decryption token and params,
     * and builds outgoing commands. Most request and receive paths do nothing while it is null.
     */
    private BluetoothDevice2 deviceConfig;
    private String deviceTopic;
    private ExecutorService executor;

    public static final String CALL_BACK_ERROR_KEY = "CALL_BACK_ERROR";

    /**
     * Guarded by its own monitor, because onDeviceFound adds to it while filterScanResults reads
     * it on the executor thread.
     */
    private final List<BlueDevice> scanResults = new ArrayList<>();
    /**
     * A cache of filtered lists, keyed by the scanName filter text. It is filled lazily the first
     * time a name is filtered and extended as later matching devices arrive.
     */
    private Map<String, List<BlueDevice>> scanResultsByName = new HashMap<>();
    /**
     * startScan reads this to refuse a restart within 10 s of the last real scan start.
     */
    private long lastScanTime = 0;
    /**
     * connectBle stamps this at each attempt, and connectByMacWithConfig reads it to space
     * attempts 15 s apart. disconnectCurrent resets it to 0, which also makes
     * onDeviceConnectFailed skip the failure event.
     */
    private long lastConnectTime = 0;
    /**
     * Counts MTU retries in onMtuChanged, up to 2, and is reset on each connectBle.
     */
    private int mtuRetryCount = 0;
    /**
     * Counts automatic reconnects after an unexpected disconnect, capped at 10. It is reset only
     * when a disconnect is finally reported to receivers.
     */
    private int reconnectCount = 0;
    /**
     * Time of the last handled service discovery. A second discovery callback soon after it is
     * treated as a repeat.
     */
    protected long lastServiceDiscoveryTime = 0L;

    /**
     * The handshake state. STATUS_RETRY marks a reconnect that is already scheduled, so
     * onDeviceDisconnected ignores further disconnects and connectBle accepts it like IDLE.
     */
    public enum ConnectStatus {
        STATUS_IDLE,
        STATUS_CONNECTED,
        STATUS_RETRY,
        STATUS_CONNECTTING,
        STATUS_DISCOVERCHARA;
    }

    protected BlueToothModule.ConnectStatus connectStatus = BlueToothModule.ConnectStatus.STATUS_IDLE;
    /**
     * Maps a request's sn to its topic name. A present entry means the request is still waiting,
     * and removing it turns the later timeout message into a no-op for events.
     */
    protected HashMap<String, String> topicNames = new HashMap<>();
    /**
     * Optional per-request callbacks, keyed by the same sn as topicNames and removed together with
     * it on reply or timeout.
     */
    protected HashMap<String, ResultCallback<TypedPayload>> responseCallbacks = new HashMap<>();

    private String scanName;
    private Handler sendHandler;
    /**
     * Runs the handshake and timeout steps on the main thread. what 1 means characteristics are
     * ready; 3 is a request timeout carrying the sn; 4 is a 15 s connect timeout; 6 sets the
     * target UUIDs and then posts 1; 7 is a 5 s service-discovery timeout. Message 5 is accepted
     * and ignored.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    BluetoothIBridgeDevice connectedDevice = (BluetoothIBridgeDevice) msg.obj;
                    Map<String, Object> charaParams = new HashMap<>();
                    charaParams.put("NotifyData", "");
                    // Tells receivers the link is usable. By this point connectStatus is already
                    // DISCOVERCHARA, so sendByteData will queue writes.
                    sendEventToReceivers(EVENT_DISCOVER_CHARA, gson.toJson(charaParams));
                    break;
                case 3:
                    String topicName = (String) (msg.obj);
                    // If a reply already arrived, handleTopicMessage or assembleAndDispatch has
                    // removed both entries for this sn. Then topic and callback are null and the
                    // timeout produces nothing.
                    String topic = topicNames.remove(topicName);
                    ResultCallback<TypedPayload> responseCallback = responseCallbacks.remove(topicName);
                    if (responseCallback != null) {
                        // The timeout reaches the callback through onSuccess with an error JSON
                        // whose result is "time_out" and whose code is -1, not through onErr.
                        responseCallback.onSuccess(new TypedPayload<>(BluetoohtPayloadType.JSON, buildErrorResponse(topic, -1, null)));
                    }

                    if (!TextUtils.isEmpty(topic)) {
                        sendEventToReceivers(topic, buildErrorResponse(topic, -1, null));
                        dispatchResponseToReceivers(topic, new TypedPayload<>(BluetoohtPayloadType.JSON, buildErrorResponse(topic, -1, null)));
                    }
                    break;

                case 4:
                    // The connection did not reach service discovery within 15 s.
                    // onLeServiceDiscovered removes this message when discovery arrives in time.
                    connectStatus = BlueToothModule.ConnectStatus.STATUS_IDLE;
                    Map<String, Object> params = new HashMap<>();
                    params.put("NotifyData", "");
                    sendEventToReceivers(EVENT_CON_PERI_FAIL, gson.toJson(params));
                    BluetoothIBridgeDevice bluetoothIBridgeDevice = (BluetoothIBridgeDevice) msg.obj;
                    bluetoothClient.disconnect(bluetoothIBridgeDevice);
                    break;

                case 5:

                    break;
                case 6: // set need charac
                    LogManager.debug(TAG, "===bleSetTargetUUIDs");
                    BluetoothIBridgeDevice bluetoothDevice = (BluetoothIBridgeDevice) msg.obj;
                    if (bluetoothDevice != null) {
                        // Tells the bridge which service and characteristics to use for this
                        // device, with the UUIDs found by findNotifyAndWriteCharacs. The follow-up
                        // message 1 then announces readiness.
                        bluetoothClient.setTargetUuids(bluetoothDevice, serviceUuid, notifyUuid, writeUuid);
                        Message setCharacMsg = Message.obtain();
                        setCharacMsg.what = 1;
                        mainHandler.sendMessage(setCharacMsg);
                    }
                    break;
                case 7: // services not discovered within 5s after connecting: disconnect
                    LogManager.info(TAG, "发现服务超时");
                    BluetoothIBridgeDevice timeOutDevice = (BluetoothIBridgeDevice) msg.obj;
                    // Disconnects without changing connectStatus here. onDeviceDisconnected then
                    // decides whether to retry.
                    bluetoothClient.disconnect(timeOutDevice);
            }
        }

        ;
    };

    /**
     * Private because instances come only from getInstance. The application context is kept so the
     * singleton does not hold on to an Activity.
     */
    private BlueToothModule(Context context) {
        appContext = context.getApplicationContext();

        init();

    }

    /**
     * Handles the WinBot path. The checked frame runs from index 1 of receiveBuffer up to
     * position()-1, and its last byte is the CRC. For example, with position 10, timeOutByte holds
     * buffer bytes 1 to 8, the checksum is computed over 7 bytes starting at offset 2, it is
     * compared with timeOutByte[7], and the first 7 bytes go to handleTopicMessage.
     */
    private void verifyFrame(byte[] bytes) {
        // Nothing is parsed until appendFrame returns true and at least 3 bytes are buffered. With
        // fewer than 3 bytes, the copy length of position()-2 would be zero or negative.
        if (PacketUtils.appendFrame(receiveBuffer, bytes) && receiveBuffer.position() >= 3) {
            byte[] arrays = receiveBuffer.array();
            byte[] timeOutByte = new byte[receiveBuffer.position() - 2];
            System.arraycopy(arrays, 1, timeOutByte, 0, receiveBuffer.position() - 2);
            LogManager.debug(TAG, "校验数据：：" + new String(timeOutByte));
            int crc = receiveBuffer.position() - 1 - 2;
            byte crc8 = Checksum.compute(timeOutByte, 2, crc);
            byte packetCrc8 = timeOutByte[timeOutByte.length - 1];
            // A CRC mismatch is only logged, and the frame is dropped.
            if (crc8 == packetCrc8) {
                byte[] datas = PacketUtils.copyRange(timeOutByte, 0, timeOutByte.length - 1);
                handleTopicMessage(datas);
            } else {
                LogManager.info(TAG, "crc校验失败 协议的crc8" + timeOutByte[timeOutByte.length - 1] + "本地计算的crc8:" + crc8);
            }
        }
    }

    /**
     * Finishes a multi-part "FR" message once the number of distinct fragment keys equals the
     * packet's getStatus(). Because TreeMap iterates in ascending key order, fragments are joined
     * in key order whatever order they arrived in. A duplicate key overwrites its earlier fragment
     * and does not count twice. flag selects the key-less decryptToString; otherwise the device
     * token is the key.
     */
    private void assembleAndDispatch(BluetoothPacket bluetoothPacket, boolean flag) {
        TreeMap<Integer, List<Byte>> bytesMap = bluetoothPacket.getBytesParams();
        int sum = bluetoothPacket.getStatus();
        LogManager.debug(TAG, "======》checkSendMsg sum" + sum + " treeMap.size()=" + bytesMap.size());
        if (bytesMap.size() == sum) {
            List<Byte> bytelist = new ArrayList<>();
            Collection<List<Byte>> bytes = bytesMap.values();
            for (List<Byte> list : bytes) {
                bytelist.addAll(list);
            }
            String payload;
            // onFrameReceived sets flag to true when no token is configured or when the sender is
            // listed in deviceConfig.params. Only otherwise is decryptWithKey used with the token.
            if (flag) {
                payload = AesEncryptUtils.decryptToString(Bytes.toArray(bytelist));
                LogManager.debug(TAG, "解析成功V2：payload====>" + payload);

            } else {
                payload = AesEncryptUtils.decryptWithKey(Bytes.toArray(bytelist), deviceConfig.token);
                LogManager.debug(TAG, "解析成功V3：payload====>" + payload);
            }

            if (payload != null && payload.contains("ssid")) {
                // A backslash-x sequence is not a valid JSON escape, so each backslash before x is
                // doubled. For example, a\x41 becomes a\\x41, which a later JSON parse reads as
                // literal text.
                payload = payload.replace("\\x", "\\\\x");
                LogManager.info(TAG, "解析成功V2：payload replace after====>" + payload);
            }

            ResultCallback<TypedPayload> responseCallback = responseCallbacks.get(bluetoothPacket.getValue());
            BluetoohtPayloadType payloadType = BluetoohtPayloadType.getBluetoohtPayloadType(bluetoothPacket.getExtra());
            TypedPayload typedPayload = new TypedPayload<String>(payloadType, payload);
            if (responseCallback != null) {
                responseCallback.onSuccess(typedPayload);
            }
            // Receivers get the reply under the packet's getKey(), which onFrameReceived built
            // from the frame's sender name.
            dispatchResponseToReceivers(bluetoothPacket.getKey(), typedPayload);

            // This clearing runs only after a complete message. An incomplete one stays in
            // pendingMessages, and its request timeout still fires.
            topicNames.remove(bluetoothPacket.getValue());
            responseCallbacks.remove(bluetoothPacket.getValue());
            pendingMessages.remove(bluetoothPacket.getValue());
        }
    }

    /**
     * Reads the reply envelope {"body":{"code":..,"msg":..,"data":..}}. It returns null for empty
     * text, for a non-object, or when there is no "body" field; code, msg and data are each
     * optional. data is kept as its raw JSON text. Malformed JSON throws from the parser instead
     * of returning null.
     */
    private ResponseBody parseResponseBody(String payload) {
        if (!TextUtils.isEmpty(payload)) {
            JsonElement jsonElement = new JsonParser().parse(payload);
            if (jsonElement == null || !jsonElement.isJsonObject()) {
                return null;
            }
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            if (jsonObject.has("body")) {
                JsonObject body = jsonObject.get("body").getAsJsonObject();
                ResponseBody response = new ResponseBody();
                if (body != null && body.isJsonObject()) {
                    if (body.has("code")) {
                        response.setCode(body.get("code").getAsInt());
                    }
                    if (body.has("msg")) {
                        response.setMsg(body.get("msg").getAsString());
                    }
                    if (body.has("data")) {
                        response.setData(body.get("data").toString());
                    }
                }
                return response;
            }
        }
        return null;
    }

    /**
     * The outer null check avoids taking the lock on every call once the instance exists. The
     * inner check stops two threads that both saw null from each building a module.
     */
    public static BlueToothModule getInstance(Context context) {
        if (null == instance) {
            synchronized (BlueToothModule.class) {
                if (instance == null) {
                    instance = new BlueToothModule(context);
                }
            }
        }
        return instance;
    }

    @NonNull
    private String buildErrorResponse(String topicName, Integer code, String err) {
        JSONObject result = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject response = new JSONObject();
        try {
            response.put("name", topicName);
            response.put("result", TextUtils.isEmpty(err) ? "time_out" : err);
            body.put("data", response);
            body.put("code", code != null ? code.intValue() : -1);
            result.put("body", body);
        } catch (JSONException e) {
            ErrorLogger.report(e);
        }
        return result.toString();
    }

    /**
     * Handles the WinBot path. A chunk that contains the frame delimiter is passed to verifyFrame
     * in two pieces split at indexOfNewline, so the frame it closes can be checked before the
     * following bytes are appended. Without a delimiter, the whole chunk is appended.
     */
    private void handleWinBotBytes(byte[] bytes) {
        int position = PacketUtils.indexOfNewline(bytes);
        if (position != -1) { // split at the frame delimiter
            byte[] timeOutByte = PacketUtils.copyRange(bytes, 0, position + 1);
            verifyFrame(timeOutByte);
            byte[] endByte = PacketUtils.copyRange(bytes, position, bytes.length - position);
            verifyFrame(endByte);
        } else {
            verifyFrame(bytes);
        }
    }

    private void postScanResult(BlueDevice device) {
        // Filtering runs on the single-thread executor, so results are handled one at a time in
        // the order they were found.
        executor.execute(() -> filterScanResults(device));
    }

    /**
     * Must run before anything else uses the maps or handlers. It starts sendThread before
     * building sendHandler on that thread's Looper, because getLooper needs a started thread.
     */
    private void init() {
        scannedDevices = new HashMap<>();
        receivers = new HashMap<>();
        pendingMessages = new HashMap<>();
        gson = new Gson();
        receiveBuffer = ByteBuffer.allocate(2 * 1024);
        sendThread.start();
        executor = Executors.newSingleThreadExecutor();
        sendHandler = new Handler(sendThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each attempt sleeps first, so even the first write waits the task delay (500 ms
                // by default). An attempt made while the status is not DISCOVERCHARA is skipped but
                // counted, so this loop gives up after loopCount attempts and later SendTasks are
                // not held behind it.
                if (msg.what == 1) {
                    // SendTask holds the bytes, the target device, the write priority and the
                    // per-attempt sleep. sendByteData always fills it from the current
                    // connectedDevice.
                    SendTask obj = (SendTask) msg.obj;
                    BluetoothIBridgeDevice bluetoothIBridgeDevice = obj.getDevice();
                    Long sleep_time = obj.getDelay();
                    Integer priority = obj.getPriority();
                    // The task is dropped without any attempt if the bridge is gone or the device
                    // was not connected when the task was taken from the queue.
                    if (bluetoothClient == null || bluetoothIBridgeDevice == null || !bluetoothIBridgeDevice.isConnected()) {
                        return;
                    }
                    final int loopCount = 10;
                    // every attempt that writes nothing counts towards the limit
                    int i = 0;
                    while (i < loopCount) {
                        SystemClock.sleep(sleep_time != null ? sleep_time : 500);
                        if (bluetoothClient == null || connectStatus != ConnectStatus.STATUS_DISCOVERCHARA) {
                            i++;
                            continue;
                        }

                        // Writes only when the bridge reports a state of 0 or more. Each task
                        // writes at most once and then leaves the loop. A null priority becomes 0.
                        int state = bluetoothClient.getConnectionState(bluetoothIBridgeDevice);
                        if (state >= 0) {
                            byte[] data = obj.getData();
                            LogManager.debug(TAG, "发送:" + new String(data));
                            bluetoothClient.write(bluetoothIBridgeDevice, data, data.length, priority != null ? priority : 0);
                            break;
                        }
                        i++;
                    }
                }
            }
        };

    }

    /**
     * Compares UUID strings in upper case, so the case of the configured constant does not matter.
     * A device with no GATT services yet reports false.
     */
    private boolean hasService(BluetoothIBridgeDevice bluetoothIBridgeDevice, String uuidService) {
        if (null != bluetoothIBridgeDevice.getGattServices()) {
            for (BluetoothGattService srv : bluetoothIBridgeDevice.getGattServices()) {
                if (srv.getUuid().toString().toUpperCase().equals(uuidService.toUpperCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Decides which list receivers see. With no filter, the full list is posted. A filter that
     * already has a cached list gets the new matching device appended, or with a null result gets
     * the list reposted. A new filter builds and caches its list from every result so far. For
     * example, with filter "ABC", finding "ABC-1" builds and posts ["ABC-1"], a later "XYZ" posts
     * nothing, and "ABC-2" posts ["ABC-1","ABC-2"].
     */
    private void filterScanResults(BlueDevice result) {
        synchronized (scanResults) {
            if (TextUtils.isEmpty(scanName)) { // all devices
                postScanResults(scanResults);
            } else if (scanResultsByName.containsKey(scanName)) {
                List<BlueDevice> list = scanResultsByName.get(scanName);
                if (null != list) {
                    if (null == result) {
                        postScanResults(list);
                    } else {
                        // Only a device whose name contains the filter text is added and posted. A
                        // non-matching device is ignored, and receivers are not re-notified.
                        if (result.getName().contains(scanName)) {
                            list.add(result);
                            postScanResults(list);
                        }
                    }
                }
            } else {
                // onDeviceFound added the current result to scanResults before posting it, so the
                // first filtered list already includes that result.
                List<BlueDevice> results = new ArrayList<>();
                for (BlueDevice res : scanResults) {
                    String name = res.getName();
                    if (name.contains(scanName)) {
                        results.add(res);
                    }
                }
                scanResultsByName.put(scanName, results);
                postScanResults(results);
            }
        }
    }

    /**
     * Wraps the list under "NotifyData" and serializes it with Gson. Each BlueDevice therefore
     * appears with its name and mac fields.
     */
    private void notifyScanResults(List<BlueDevice> results) {
        Map<String, Object> params = new HashMap<>();
        params.put("NotifyData", results);
        sendEventToReceivers(EVENT_DISCOVER_PERI, gson.toJson(params));
    }

    /**
     * Only LE scans use timeoutSec. Classic discovery calls startDiscovery with no timeout.
     */
    private void startScanOnBridge(LocalBluetoothManager.ScanType scanType, int timeoutSec) {
        if (scanType == LocalBluetoothManager.ScanType.LE) {
            bluetoothClient.startLeScan(timeoutSec);
        } else {
            bluetoothClient.startDiscovery();
        }
    }

    /**
     * Adds one "FR" fragment to its message. nu and en are hex strings, and the value parsed from
     * nu is the fragment's key. The first data byte becomes a one-character field of the packet,
     * and the rest is the fragment body. The first fragment for an sn creates the packet; later
     * ones are accepted only if the sender and type match it. After each fragment,
     * assembleAndDispatch checks whether the message is complete.
     */
    private void onFrameReceived(String from, String to, String nu, String en, String ty, String tss, String sn, byte[] data) {
        BluetoothPacket deviceLocalBluetoothPacket = pendingMessages.get(sn);
        int sum = PacketUtils.hexStringToInt(nu);
        int index = PacketUtils.hexStringToInt(en);
        // A fragment with fewer than 2 data bytes is ignored. It would have no body after the
        // leading character.
        if (data != null && data.length >= 2) {
            byte[] totalBuffer = PacketUtils.copyRange(data, 1, data.length - 1);

            String name = from;
            boolean isDefault;
            if (!TextUtils.isEmpty(deviceConfig.token)) {
                String[] params = deviceConfig.params;
                if (params != null && Arrays.asList(params).contains(name)) {
                    isDefault = true;
                } else {
                    isDefault = false;
                }
            } else {
                isDefault = true;
            }
            LogManager.info(TAG, "isDefault:" + isDefault + "->name:" + name);

            if (null == deviceLocalBluetoothPacket) {
                deviceLocalBluetoothPacket = new BluetoothPacket(from, index, sn, String.valueOf((char) (data[0])), tss, to, ty);
                TreeMap<Integer, List<Byte>> bytesMap = new TreeMap<>();
                bytesMap.put(sum, Bytes.asList(totalBuffer));
                deviceLocalBluetoothPacket.setBytesParams(bytesMap);
                pendingMessages.put(sn, deviceLocalBluetoothPacket);
                assembleAndDispatch(deviceLocalBluetoothPacket, isDefault);
            } else {
                TreeMap<Integer, List<Byte>> dataMap = deviceLocalBluetoothPacket.getBytesParams();
                if (dataMap == null || !Objects.equals(deviceLocalBluetoothPacket.getKey(), from) || !Objects.equals(deviceLocalBluetoothPacket.getSign(), ty)) {
                    // A fragment under an existing sn whose sender or type differs is dropped.
                    // This keeps two messages that share an sn from being joined.
                    return;
                }
                dataMap.put(sum, Bytes.asList(totalBuffer));
                assembleAndDispatch(deviceLocalBluetoothPacket, isDefault);
            }
        }
    }

    /**
     * Posted 100 ms later on the main thread with a copy of the list taken at call time.
     */
    private void postScanResults(final List<BlueDevice> results) {
        // The copy is taken now because the executor may add to the live list before the delayed
        // Gson serialization runs on the main thread.
        final List<BlueDevice> snapshot = new ArrayList<>(results);
        mainHandler.postDelayed(() -> notifyScanResults(snapshot), 100);
    }

    /**
     * Handles the GOAT and COMMON path. An "FR" frame is split on zero bytes into at least eight
     * fields: the sender (after the two prefix bytes), the receiver, the fragment count and index
     * in hex, the type, a time field, the sn, and the data. Frames with any other prefix or with
     * fewer fields are ignored.
     */
    private void handleFrameData(byte[] bytes) {
        if (bytes == null || bytes.length < 2) {
            return;
        }
        if ((char) bytes[0] == 'F' && (char) bytes[1] == 'R') {
            List<byte[]> list = PacketUtils.splitBytes(bytes, (byte) 0);
            if (list == null || list.size() < 8 || list.get(0).length < 2) {
                return;
            }
            String from = new String(list.get(0), 2, list.get(0).length - 2);
            String to = new String(list.get(1));
            String nu = new String(list.get(2));
            String en = new String(list.get(3));
            String ty = new String(list.get(4));
            String tss = new String(list.get(5));
            String sn = new String(list.get(6));
            byte[] data = list.get(7);
            onFrameReceived(from, to, nu, en, ty, tss, sn, data);
        }
    }

    private void startScanAsync(LocalBluetoothManager.ScanType scanType, int timeoutSec) {
        executor.execute(() -> startScanOnBridge(scanType, timeoutSec));
    }

    /**
     * Only queues a write; sendThread performs it. Outside DISCOVERCHARA the bytes are dropped
     * with a log. A request sent this way still has its timeout pending, so the caller later gets
     * the timeout error.
     */
    private void sendByteData(byte[] bytes, Integer priority, Long time) {

        if (connectStatus != ConnectStatus.STATUS_DISCOVERCHARA) {
            LogManager.info(TAG, "sendByteData fail connectStatus is" + connectStatus.name());
            return;
        }
        LogManager.info(TAG, "sendData: " + new String(bytes));
        Message msg = Message.obtain();
        msg.obj = new SendTask(bytes, connectedDevice, priority, time);
        msg.what = 1;
        sendHandler.sendMessage(msg);
    }

    /**
     * Calls every receiver's onResult with a named event and its JSON. When a receiver throws, the
     * same receiver is called again with an error envelope that carries the exception message; a
     * throw from that second call is not caught here.
     */
    private void sendEventToReceivers(String eventName, String params) {
        if (null == receivers || receivers.isEmpty()) {
            return;
        }
        for (DeviceListener listener : receivers.values()) {
            LogManager.debug(TAG, "=== sendEventReceiver " + listener.getListenerId() + "size=" + receivers.values().size());
            try {
                listener.onResult(eventName, params);
            } catch (Exception e) {
                ErrorLogger.report(e);
                listener.onResult(eventName, buildErrorResponse(eventName, -1, e.getLocalizedMessage()));
                LogManager.error(TAG, "onBlueToothEvent error:" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Builds an AES command and records the topic and callback under sn (the config's getModel
     * value). It then queues the bytes and schedules main-handler message 3 after timeout ms.
     * Whichever comes first, a reply for that sn or the timeout, removes the entries, so the other
     * finds nothing to deliver. Without deviceConfig, nothing is sent or recorded.
     */
    private void sendRequest(String topic, TypedPayload payload, long timeout, ResultCallback<TypedPayload> responseCallback) {
        if (deviceConfig == null) {
            LogManager.warn(TAG, "deviceConfig is null,please check");
            return;
        }

        deviceTopic = deviceConfig.address;
        String sn = deviceConfig.getModel();
        byte[] msgByte = deviceConfig.buildCommand(topic, payload, deviceTopic, sn, "q", Encryption.AES);
        topicNames.put(sn, topic);
        if (responseCallback != null) {
            responseCallbacks.put(sn, responseCallback);
        }
        LogManager.info("BLUETOOTH_SEND", "topic: " + topic + "\n" + PayloadFormatter.format(payload.getPayload()));
        // The config's timeoutMs becomes the write priority, and its timestamp becomes the
        // per-attempt sleep in the send loop.
        sendByteData(msgByte, deviceConfig.timeoutMs, deviceConfig.timestamp);

        Message message = Message.obtain();
        message.what = 3;
        message.obj = sn;
        mainHandler.sendMessageDelayed(message, timeout);
    }

    /**
     * Forwards a device-initiated "q" request to every receiver's request method, with the
     * receiver name as the topic.
     */
    private void dispatchRequestToReceivers(String topic, String sn, String deviceTopic, TypedPayload payload) {
        if (null == receivers || receivers.isEmpty()) {
            return;
        }
        for (DeviceListener listener : receivers.values()) {
            listener.request(topic, payload);
        }
    }

    /**
     * Delivers a reply payload to every receiver under the topic. Exceptions are handled the same
     * way as in sendEventToReceivers: the failing receiver is called again with an error envelope.
     */
    private void dispatchResponseToReceivers(String topic, TypedPayload payload) {
        if (null == receivers || receivers.isEmpty()) {
            return;
        }
        for (DeviceListener listener : receivers.values()) {
            LogManager.debug(TAG, "=== sendResponseToReceiver " + listener.getListenerId());
            try {
                listener.request(topic, payload);
            } catch (Exception e) {
                ErrorLogger.report(e);
                listener.request(topic, new TypedPayload(BluetoohtPayloadType.JSON, buildErrorResponse(topic, -1, e.getLocalizedMessage())));
                LogManager.error(TAG, "onBlueToothDataResponse error:" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Handles the WinBot path. In an "FP" frame, zero bytes separate the sender (after the
     * prefix), the receiver, a mode character followed by the sn, and a payload-type character
     * followed by the JSON body. In an "FR" frame, the sender runs up to the first zero byte, and
     * the type character and data follow it. Frames with other prefixes are ignored.
     */
    private void handleTopicMessage(byte[] bytes) {
        if (bytes == null || bytes.length < 2) {
            return;
        }
        char c0 = (char) bytes[0];
        if (c0 == 'F' && (char) bytes[1] == 'P') {
            List<byte[]> list = PacketUtils.splitBytes(bytes, (byte) 0);
            if (list == null || list.size() < 4 || list.get(0).length < 2
                    || list.get(2).length < 1 || list.get(3).length < 1) {
                return;
            }
            for (byte[] data : list) {
                LogManager.debug(TAG, "topicDistribution: " + new String(data));
            }
            String from = new String(list.get(0), 2, list.get(0).length - 2);
            String to = new String(list.get(1));
            String signType = String.valueOf((char) list.get(2)[0]);
            String sn = new String(list.get(2)).substring(1);
            String signType2 = String.valueOf((char) list.get(3)[0]);
            String body = new String(list.get(3)).substring(1);

            ResultCallback<TypedPayload> callback = responseCallbacks.get(sn);
            // A "p" reply settles the request stored under sn. Code 0 goes to onSuccess and to
            // receivers under the sender name; any other code goes to onErr and to an error event.
            // The entries are removed even when the body could not be read, so the timeout then
            // does nothing.
            if ("p".equals(signType)) {
                BluetoohtPayloadType payloadType = BluetoohtPayloadType.getBluetoohtPayloadType(signType2);
                ResponseBody response = parseResponseBody(body);
                if (response != null && response.getCode() != null) {
                    Integer code = response.getCode();
                    if (code == 0) {
                        TypedPayload typedPayload = new TypedPayload(payloadType, response.getData());
                        if (callback != null) {
                            callback.onSuccess(typedPayload);
                        }
                        dispatchResponseToReceivers(from, typedPayload);
                    } else {
                        if (callback != null) {
                            callback.onErr(code, response.getMsg());
                        }
                        sendEventToReceivers(from, buildErrorResponse(from, code, response.getMsg()));
                    }
                }

                topicNames.remove(sn);
                responseCallbacks.remove(sn);
            } else if ("q".equals(signType)) {
                ResponseBody response = parseResponseBody(body);
                if (response != null) {
                    BluetoohtPayloadType payloadType = BluetoohtPayloadType.getBluetoohtPayloadType(signType2);
                    dispatchRequestToReceivers(to, sn, from, new TypedPayload(payloadType, response.getData()));
                }
            }
        } else if (c0 == 'F' && (char) bytes[1] == 'R') {
            int ptr = PacketUtils.indexOfNthZero(bytes, 0, 1);
            // Needs a zero byte after at least the two prefix bytes, and at least two bytes after
            // it for the type character and some data. Otherwise the frame is dropped.
            if (ptr < 2 || ptr + 2 >= bytes.length) {
                return;
            }
            byte[] fromByte = PacketUtils.copyRange(bytes, 2, ptr - 2);
            String from = new String(fromByte);
            int firstLen = bytes.length - 1 - (ptr + 1);
            byte[] signByte = PacketUtils.copyRange(bytes, ptr + 1, firstLen);
            String sign = String.valueOf((char) signByte[0]);
            int secondLen = bytes.length - 1 - (ptr + 1);
            byte[] endByte = PacketUtils.copyRange(bytes, ptr + 2, secondLen);
            String data = new String(endByte);
            BluetoohtPayloadType payloadType = BluetoohtPayloadType.getBluetoohtPayloadType(sign);
            ResponseBody response = parseResponseBody(data);
            if (response != null) {
                dispatchResponseToReceivers(from, new TypedPayload(payloadType, response.getData()));
            }
        }
    }

    @RequiresPermission(anyOf = {Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN})
    public void connectByMac(String mac) {
        if (deviceConfig != null) {
            connectByMacWithConfig(mac, deviceConfig);
        } else {
            connectByMacWithConfig(mac, DeviceFactory.create(DeviceType.GOAT));
        }
    }

    @RequiresPermission(anyOf = {Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN})
    public void connectByMacWithConfig(String mac, @NonNull2 BluetoothDevice2 config) {

        if (connectStatus != ConnectStatus.STATUS_IDLE) {
            LogManager.info(TAG, "connDevice but status is:" + connectStatus);
            return;
        }

        if (TextUtils.isEmpty(mac)) {
            return;
        }

        if (bluetoothClient == null) {
            initClient();
        }
        if (bluetoothClient == null) {
            return;
        }

        stopScan();

        BluetoothDevice btDevice = bluetoothClient.getRemoteDevice(mac);
        BluetoothIBridgeDevice bleDevice = DeviceManager.getInstance().obtainDevice(btDevice, BluetoothIBridgeDevice.TYPE_BLE);
        if (bleDevice != null) {
            LogManager.info(TAG, "=== connect mac " + mac + " find device " + bleDevice.getName() + ", " + bleDevice.getAddress());
            long currentTime = System.currentTimeMillis();
            if (lastConnectTime > 0 && currentTime - lastConnectTime < 15 * 1000) {
                // The delay posted below equals lastConnectTime + repeatWaitTime, which is the
                // time left in the 15 s window. For example, a last attempt at 100000 ms and now
                // 104000 ms give a repeatWaitTime of -89000 and a delay of 11000 ms.
                long repeatWaitTime = (15 * 1000) - currentTime;
                LogManager.debug(TAG, "=== connect 15s repeat wait " + (lastConnectTime + repeatWaitTime));
                final Handler handler = new Handler(Looper.getMainLooper()); // 主线程的handler
                handler.postDelayed(new Runnable() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void run() {
                        connectBle(bleDevice, config);
                    }
                }, lastConnectTime + repeatWaitTime);
            } else {
                connectBle(bleDevice, config);
            }
        } else {
            LogManager.info(TAG, "=== connect mac " + mac + " can't find device");
            // When the MAC cannot be resolved, the scan caches are cleared so that the next
            // startScan does not reuse stale results.
            scannedDevices.clear();
            scanResults.clear();
            scanResultsByName.clear();
        }
    }

    @RequiresPermission(anyOf = {Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN})
    public void reconnect() {
        connectBle(connectedDevice, deviceConfig);
    }

    @RequiresPermission(anyOf = {Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN})
    public void connectBle(BluetoothIBridgeDevice bluetoothIBridgeDevice, BluetoothDevice2 config) {
        LogManager.debug(TAG, "=== connect ble");

        if (bluetoothClient == null) {
            initClient();
        }
        if (bluetoothClient == null) {
            return;
        }

        // The attempt is stamped before the null-device check, so even a rejected call restarts
        // the 15 s spacing in connectByMacWithConfig.
        lastConnectTime = System.currentTimeMillis();

        if (bluetoothIBridgeDevice == null) {
            LogManager.warn(TAG, "bluetoothIBridgeDevice为空");
            return;
        }
        if (connectStatus != ConnectStatus.STATUS_IDLE && connectStatus != ConnectStatus.STATUS_RETRY) {
            LogManager.warn(TAG, "=== blue not idle " + connectStatus);
            if (connectedDevice != null && connectedDevice.getAddress().equals(bluetoothIBridgeDevice.getAddress())) {
                LogManager.warn(TAG, "=== blue device " + bluetoothIBridgeDevice.getAddress() + " is connected");
                return;
            }
            disconnectCurrent();
        }

        connectedDevice = bluetoothIBridgeDevice;

        LogManager.debug(TAG, "=== ble now status" + connectStatus);
        bluetoothClient.registerCallback(this);
        bluetoothClient.registerListener(this);
        LogManager.info(TAG, "开始连接:" + bluetoothIBridgeDevice.isConnected());
        connectStatus = ConnectStatus.STATUS_CONNECTTING;
        if (config != null) {
            deviceConfig = config;
        }
        mtuRetryCount = 0;
        LogManager.debug(TAG, "连接connectBle device hashCode:" + bluetoothIBridgeDevice.hashCode() + "toString:" + bluetoothIBridgeDevice.toString());
        bluetoothClient.connect(bluetoothIBridgeDevice);
        Message msg = Message.obtain();
        msg.what = 4;
        msg.obj = bluetoothIBridgeDevice;
        mainHandler.sendMessageDelayed(msg, 15 * 1000);
    }

    @SuppressLint("MissingPermission")
    public void destroy() {

        LogManager.info(TAG, "=== destroy");

        if (bluetoothClient != null) {
            disconnectCurrent();
            bluetoothClient.release();
            bluetoothClient.unregister(this);
            bluetoothClient = null;
        }

        connectStatus = ConnectStatus.STATUS_IDLE;
        topicNames.clear();
        responseCallbacks.clear();
        receivers.clear();

        scanResults.clear();
        scanResultsByName.clear();
        pendingMessages.clear();

        if (sendThread != null) {
            sendThread.quit();
            sendThread = null;
        }
        executor.shutdown();
        mainHandler.removeCallbacksAndMessages(null);
        sendHandler.removeCallbacksAndMessages(null);
        instance = null;
    }

    /**
     * Besides disconnecting, it clears connectedDevice, so later bridge callbacks fail the null
     * guard. It resets lastConnectTime, so a connect failure reported afterwards emits no event.
     * Exceptions are only reported.
     */
    public void disconnectCurrent() {
        try {
            lastConnectTime = 0;
            if (bluetoothClient == null) {
                return;
            }
            if (connectedDevice != null) {
                bluetoothClient.disconnect(connectedDevice);
                connectedDevice = null;
            }
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    @Deprecated
    @RequiresPermission(anyOf = {Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN})
    public void enableAutoConnect() {
        if (bluetoothClient == null) {
            initClient();
        }
        bluetoothClient.setAutoConnect(true);
    }

    /**
     * Returns false when the fixed SERVICE_UUID service is present, because no target UUIDs are
     * needed. Otherwise it scans each service and returns true for the first one that has both a
     * notify and a write-without-response characteristic, storing their UUIDs in the fields. It
     * returns false if no service qualifies.
     */
    protected boolean findNotifyAndWriteCharacs(BluetoothIBridgeDevice bluetoothIBridgeDevice) {
        if (hasService(bluetoothIBridgeDevice, SERVICE_UUID)) {
            return false;
        }
        String notifyCharac = null;
        String writeCharac = null;
        if (null != bluetoothIBridgeDevice.getGattServices()) {
            for (BluetoothGattService srv : bluetoothIBridgeDevice.getGattServices()) {
                // Both are reset for each service, so a notify characteristic from one service is
                // never paired with a write characteristic from another.
                notifyCharac = null;
                writeCharac = null;
                LogManager.debug(TAG, "===gatt service uuid: " + srv.getUuid().toString().toUpperCase() + " type: " + srv.getType());
                for (BluetoothGattCharacteristic characteristic : srv.getCharacteristics()) {
                    LogManager.debug(TAG, "===characteristic service uuid: " + characteristic.getUuid().toString().toLowerCase() +
                            " permission: " + characteristic.getPermissions() + " property: " + characteristic.getProperties());
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        LogManager.debug(TAG, "notifyCharac ===characteristic service uuid: " + characteristic.getUuid().toString().toLowerCase() +
                                " permission: " + characteristic.getPermissions() + " property: " + characteristic.getProperties());
                        notifyCharac = characteristic.getUuid().toString();
                    } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                        LogManager.debug(TAG, "writeCharac ===characteristic service uuid: " + characteristic.getUuid().toString().toLowerCase() +
                                " permission: " + characteristic.getPermissions() + " property: " + characteristic.getProperties());
                        writeCharac = characteristic.getUuid().toString();
                    }
                }
                LogManager.debug(TAG, "===find characteristic notify " + notifyCharac + " write " + writeCharac);
                if (!TextUtils.isEmpty(notifyCharac) && !TextUtils.isEmpty(writeCharac)) {
                    serviceUuid = srv.getUuid().toString();
                    notifyUuid = notifyCharac;
                    writeUuid = writeCharac;
                    LogManager.debug(TAG, "===gatt service " + serviceUuid + " notify charac " + notifyUuid + " write charac " + writeUuid);
                    return true;
                }
            }
        }
        return false;
    }

    @RequiresPermission(anyOf = {Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN})
    public BluetoothDevice getBluetoothDevice(String mac) {
        if (bluetoothClient == null) {
            initClient();
        }
        return bluetoothClient.getRemoteDevice(mac);
    }


    /**
     * Handles the GOAT and COMMON path. It uses the same buffering and CRC check as verifyFrame,
     * but a verified frame goes to handleFrameData for "FR" parsing instead of handleTopicMessage.
     */
    protected void handleRawBytes(byte[] bytes) {
        LogManager.debug(TAG, "======》handlerByte原始数据 length:" + bytes.length + "==bytes:" +
                Arrays.toString(bytes));

        if (PacketUtils.appendFrame(receiveBuffer, bytes) && receiveBuffer.position() >= 3) {
            byte[] arrays = receiveBuffer.array();
            byte[] timeOutByte2 = new byte[receiveBuffer.position() - 2];
            System.arraycopy(arrays, 1, timeOutByte2, 0, receiveBuffer.position() - 2);
            LogManager.debug(TAG, "校验数据为：" + new String(timeOutByte2));
            int crc = receiveBuffer.position() - 1 - 2;
            byte crc8 = Checksum.compute(timeOutByte2, 2, crc);
            byte packetCrc8 = timeOutByte2[timeOutByte2.length - 1];
            if (crc8 == packetCrc8) {
                LogManager.debug(TAG, "======》校验数据成功《======" + "协议crc8" + timeOutByte2[timeOutByte2.length - 1] + "本地计算crc8" + crc8);
                byte[] datas = PacketUtils.copyRange(timeOutByte2, 0, timeOutByte2.length - 1);
                handleFrameData(datas);
            } else {
                LogManager.info(TAG, "======》crc校验失败《======" + "协议的crc8" + timeOutByte2[timeOutByte2.length - 1] + "本地计算的crc8:" + crc8);
            }
        }
    }

    /**
     * Synchronized and idempotent, so concurrent lazy callers end up with one bridge and one
     * registration.
     */
    public synchronized void initClient() {
        if (bluetoothClient != null) {
            return;
        }
        bluetoothClient = BluetoothBridge.getInstance(appContext);
        bluetoothClient.registerCallback(this);
        bluetoothClient.registerListener(this);
    }

    @RequiresPermission(anyOf = {Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN})
    public boolean isConnected() {
        if (bluetoothClient == null) {
            return false;
        }
        if (bluetoothClient.isEnabled()) {
            return connectedDevice != null && connectedDevice.isConnected();
        }
        return false;
    }

    @RequiresPermission(anyOf = {Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN})
    public boolean isBluetoothReady() {
        if (bluetoothClient == null) {
            initClient();
        }
        return bluetoothClient != null && bluetoothClient.isEnabled();
    }

    @Override
    public void onDeviceConnected(BluetoothIBridgeDevice bluetoothIBridgeDevice) {

        if (connectedDevice == null) {
            LogManager.debug(TAG, "bluetoothIBridgeDevice is null");
            return;
        }

        if (bluetoothIBridgeDevice != null && !bluetoothIBridgeDevice.getAddress().equals(connectedDevice.getAddress())) {
            LogManager.debug(TAG, "bluetoothIBridgeDevice is not equals address");
            return;
        }

        LogManager.info(TAG, "onDeviceConnected" + " pre status=" + connectStatus);
        connectStatus = ConnectStatus.STATUS_CONNECTED;
        Map<String, Object> params = new HashMap<>();
        params.put("NotifyData", "");
        sendEventToReceivers(EVENT_CON_PERI_SUCCESS, gson.toJson(params));

        Message message = Message.obtain();
        message.what = 7;
        message.obj = connectedDevice;
        mainHandler.sendMessageDelayed(message, 5 * 1000);
    }

    @Override
    public void onDeviceBonding(BluetoothIBridgeDevice bluetoothIBridgeDevice) {
        LogManager.debug(TAG, "onDeviceBonding");
    }

    @RequiresPermission(anyOf = {Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN})
    public void disconnectBle() {
        if (bluetoothClient == null) {
            initClient();
        }
        if (bluetoothClient != null && connectedDevice != null) {
            bluetoothClient.closeDevice(connectedDevice);
        }
    }

    @Override
    public void onMtuChanged(BluetoothIBridgeDevice bluetoothIBridgeDevice) {

        if (deviceConfig == null) {
            return;
        }

        if (connectedDevice == null) {
            LogManager.debug(TAG, "bluetoothIBridgeDevice is null");
            return;
        }

        if (bluetoothIBridgeDevice != null && !bluetoothIBridgeDevice.getAddress().equals(connectedDevice.getAddress())) {
            LogManager.debug(TAG, "bluetoothIBridgeDevice is not equals address");
            return;
        }

        LogManager.info(TAG, "onMtuChanged mtu = " + bluetoothIBridgeDevice.getMtu() + "deviceConfig.mtu = " + deviceConfig.version);
        if (bluetoothIBridgeDevice.getMtu() != deviceConfig.version + 3) {
            if (mtuRetryCount >= 2) {
                LogManager.info(TAG, "set mtu fail disconnect");
                return;
            }
            mtuRetryCount++;
            sendHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bluetoothClient.setMtu(connectedDevice, defaultMtu);
                }
            }, 100);
        }
    }

    /**
     * Receivers must be registered before a scan, because onDeviceFound records results only while
     * at least one receiver exists.
     */
    public void registerReceiver(DeviceListener listener) {
        receivers.put(listener.getListenerId(), listener);
        LogManager.info(TAG, "registerMap:" + receivers.keySet());
    }

    @Override
    public void onDeviceBonded(BluetoothIBridgeDevice bluetoothIBridgeDevice) {
        LogManager.debug(TAG, "onDeviceBonded");
    }

    @Override
    public void onLeServiceDiscovered(BluetoothIBridgeDevice bluetoothIBridgeDevice, String serviceListAll) {

        if (connectedDevice == null) {
            LogManager.debug(TAG, "bluetoothIBridgeDevice is null");
            return;
        }

        if (bluetoothIBridgeDevice != null && !bluetoothIBridgeDevice.getAddress().equals(connectedDevice.getAddress())) {
            LogManager.debug(TAG, "bluetoothIBridgeDevice is not equals address");
            return;
        }

        if (deviceConfig == null) {
            LogManager.warn(TAG, "deviceConfig is null,do you setConfig or connect?");
            return;
        }

        LogManager.info(TAG, "onLeServiceDiscovered: ==== " + bluetoothClient.getConnectionState(bluetoothIBridgeDevice) + " , s-- " + serviceListAll);
        connectStatus = ConnectStatus.STATUS_DISCOVERCHARA;
        boolean needSetCharac = findNotifyAndWriteCharacs(bluetoothIBridgeDevice); // 非SERVICE_UUID serviceuuid的服务 需要设置 notify,write uuid

        // request the configured MTU
        bluetoothClient.setMtu(bluetoothIBridgeDevice, deviceConfig.version);
        // The integer division makes any gap under 2000 ms count as a repeat. For example, 1999 ms
        // gives 1 and 2000 ms gives 2. On the first call lastServiceDiscoveryTime is 0, so the gap
        // is always large. The MTU request above is still made on a repeat.
        if ((System.currentTimeMillis() - lastServiceDiscoveryTime) / 1000 <= 1) {
            LogManager.warn(TAG, "=== onLeServiceDiscovered repeat");
        } else {
            lastServiceDiscoveryTime = System.currentTimeMillis();

            if (mainHandler != null) {
                mainHandler.removeMessages(4);
            }

            if (mainHandler != null) {
                mainHandler.removeMessages(7);
            }

            connectedDevice = bluetoothIBridgeDevice;

            Message msg = Message.obtain();
            if (mainHandler != null) {
                mainHandler.removeMessages(4);
                BluetoothIBridgeDevice char_device = bluetoothIBridgeDevice;
                if (!needSetCharac) {
                    LogManager.debug(TAG, "=== onLeServiceDiscovered not need set charac");
                    msg.what = 1;
                    msg.obj = char_device;
                } else {
                    LogManager.debug(TAG, "=== onLeServiceDiscovered need set charac");
                    msg.what = 6;
                    msg.obj = char_device;
                }
                mainHandler.sendMessageDelayed(msg, 500);
            }
        }
    }

    @Override
    public void onBluetoothOn() {
        LogManager.info(TAG, "onBluetoothOn");
        Map<String, Object> params = new HashMap<>();
        params.put("NotifyData", "");
        sendEventToReceivers(EVENT_POWER_ON, gson.toJson(params));
    }

    @Override
    public void onDeviceConnectFailed(BluetoothIBridgeDevice bluetoothIBridgeDevice, String address) {
        if (connectedDevice == null) {
            LogManager.debug(TAG, "bluetoothIBridgeDevice is null");
            return;
        }

        if (bluetoothIBridgeDevice != null && !bluetoothIBridgeDevice.getAddress().equals(connectedDevice.getAddress())) {
            LogManager.debug(TAG, "bluetoothIBridgeDevice is not equals address");
            return;
        }
        connectStatus = ConnectStatus.STATUS_IDLE;
        LogManager.info(TAG, "onDeviceConnectFailed" + address);
        if (lastConnectTime <= 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("NotifyData", "");
        sendEventToReceivers(EVENT_CON_PERI_FAIL, gson.toJson(params));
    }

    @SuppressLint("MissingPermission")
    public void scanByName(LocalBluetoothManager.ScanType scanType, String name) {
        // A name-filtered scan with a fixed 20 s timeout. An empty name shows all devices.
        startScan(scanType, name, 20);
    }

    @Override
    public void onDataReceived(BluetoothIBridgeDevice bluetoothIBridgeDevice, byte[] data, int length) {

        if (connectedDevice == null) {
            LogManager.debug(TAG, "bluetoothIBridgeDevice is null");
            return;
        }

        if (bluetoothIBridgeDevice != null && !bluetoothIBridgeDevice.getAddress().equals(connectedDevice.getAddress())) {
            LogManager.debug(TAG, "bluetoothIBridgeDevice is not equals address");
            return;
        }

        LogManager.debug(TAG, "接收到onDataReceived device hashCode:" + bluetoothIBridgeDevice.hashCode() + "toString:" + bluetoothIBridgeDevice.getAddress());
        synchronized (data) {
            LogManager.debug(TAG, "onDataReceived==========>" + new String(data));
            if (deviceConfig != null && deviceConfig.deviceType != null && (DeviceType.GOAT == deviceConfig.deviceType || DeviceType.COMMON == deviceConfig.deviceType)) {
                handleRawBytes(data);
                LogManager.debug(TAG, "onDataReceived==========>解析handlerByte");
            } else if (deviceConfig != null && deviceConfig.deviceType != null && DeviceType.WINBOT == deviceConfig.deviceType) {
                handleWinBotBytes(data);
                LogManager.debug(TAG, "onDataReceived==========>解析handleBtyeForWinBot");
            }
        }
    }

    @RequiresPermission(anyOf = {Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN})
    public void startScan(LocalBluetoothManager.ScanType scanType, String name, int timeoutSec) {

        if (bluetoothClient == null) {
            initClient();
        }

        scanName = name;
        if (scanType == null) {
            scanType = LocalBluetoothManager.ScanType.LE;
        }
        if (lastScanTime != 0 && System.currentTimeMillis() - lastScanTime < 10 * 1000) {
            LogManager.info(TAG, "scan Device === in scanning");
            postScanResult(null);
            return;
        }
        LogManager.debug(TAG, "=== stop scan");

        stopScan();

        scannedDevices.clear();
        scanResults.clear();
        scanResultsByName.clear();

        lastScanTime = System.currentTimeMillis();
        LogManager.info(TAG, "=== scan ble");
        startScanAsync(scanType, timeoutSec);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        // Handling is passed to CharacteristicHandler together with this module.
        CharacteristicHandler.handleChanged(this, bluetoothGattCharacteristic);
    }

    @Override
    public void onDeviceBondNone(BluetoothIBridgeDevice bluetoothIBridgeDevice) {
        Map<String, Object> params = new HashMap<>();
        params.put("NotifyData", "");
        sendEventToReceivers(EVENT_PERI_FAIL, gson.toJson(params));
        LogManager.debug(TAG, "onDeviceBondNone");
    }

    @RequiresPermission(anyOf = {Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN})
    public void sendTopicRequest(String topic, String data) {
        if (connectedDevice == null) {
            return;
        }
        if (bluetoothClient == null) {
            initClient();
        }

        sendRequest(topic, new TypedPayload(BluetoohtPayloadType.JSON, data), 15 * 1000, null);
    }

    @Override
    public void onBluetoothOff() {
        LogManager.info(TAG, "onBluetoothOff");
        // Once the adapter is off, the handshake must start over, so the state returns to IDLE for
        // the next connect.
        connectStatus = ConnectStatus.STATUS_IDLE;
        Map<String, Object> params = new HashMap<>();
        params.put("NotifyData", "");
        sendEventToReceivers(EVENT_POWER_OFF, gson.toJson(params));
    }

    @RequiresPermission(anyOf = {Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN})
    public void sendTopicRequestWithCallback(String topic, String data, ResultCallback<TypedPayload> responseCallback) {
        if (connectedDevice == null) {
            return;
        }
        if (bluetoothClient == null) {
            initClient();
        }
        sendRequest(topic, new TypedPayload(BluetoohtPayloadType.JSON, data), 15 * 1000, responseCallback);
    }

    @Override
    public void onRemoteRssi(BluetoothIBridgeDevice bluetoothIBridgeDevice) {

        if (connectedDevice == null) {
            LogManager.debug(TAG, "bluetoothIBridgeDevice is null");
            return;
        }

        if (bluetoothIBridgeDevice != null && !bluetoothIBridgeDevice.getAddress().equals(connectedDevice.getAddress())) {
            LogManager.debug(TAG, "bluetoothIBridgeDevice is not equals address");
            return;
        }

        LogManager.debug(TAG, "=== onRemoteRssi::=> " + connectedDevice.getRssi());
        if (bluetoothClient.isEnabled()) {
            Map<String, Object> params = new HashMap<>();
            params.put("onRssi", connectedDevice.getRssi());
            sendEventToReceivers(EVENT_RSSI, gson.toJson(params));
        }
    }

    @Override
    public void onDiscoveryFinished() {
        LogManager.debug(TAG, "onDiscoveryFinished");
    }

    @RequiresPermission(anyOf = {Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN})
    @Override
    public void onDeviceDisconnected(BluetoothIBridgeDevice bleDevice, String address) {

        if (connectedDevice == null) {
            LogManager.debug(TAG, "bluetoothIBridgeDevice is null");
            connectStatus = ConnectStatus.STATUS_IDLE;
            if (bluetoothClient.isEnabled()) {
                Map<String, Object> params = new HashMap<>();
                params.put("NotifyData", "");
                sendEventToReceivers(EVENT_PERI_DISCONNECT, gson.toJson(params));
            }
            return;
        }

        if (bleDevice != null && !bleDevice.getAddress().equals(connectedDevice.getAddress())) {
            LogManager.debug(TAG, "bluetoothIBridgeDevice is not equals address");
            return;
        }

        if (connectStatus == ConnectStatus.STATUS_RETRY) {
            LogManager.info(TAG, "onDeviceDisconnected but is in STATUS_RETRY");
            return;
        }
        LogManager.info(TAG, "onDeviceDisconnected:-" + address + " -status:" + connectStatus);
        // Queued SendTasks target the lost link, so they are discarded instead of sleeping through
        // their attempts.
        sendHandler.removeCallbacksAndMessages(null);
        if ((connectStatus == ConnectStatus.STATUS_CONNECTTING || connectStatus == ConnectStatus.STATUS_CONNECTED) && reconnectCount < 10) { // retry
            connectStatus = ConnectStatus.STATUS_RETRY;
            // The pending discovery timeout would otherwise disconnect the device that the
            // reconnect is bringing up.
            mainHandler.removeMessages(7);
            mainHandler.postDelayed(new Runnable() {
                @SuppressLint("MissingPermission")
                @Override
                public void run() {
                    reconnect();
                    reconnectCount++;
                }
            }, 1500);
        } else {
            reconnectCount = 0;

            connectStatus = ConnectStatus.STATUS_IDLE;
            if (bluetoothClient.isEnabled()) {
                Map<String, Object> params = new HashMap<>();
                params.put("NotifyData", "");
                sendEventToReceivers(EVENT_PERI_DISCONNECT, gson.toJson(params));
            }
        }
    }

    @Override
    public void onDeviceFound(BluetoothIBridgeDevice bluetoothIBridgeDevice) {
        if (bluetoothIBridgeDevice == null) {
            return;
        }
        String name = bluetoothIBridgeDevice.getName();
        String address = bluetoothIBridgeDevice.getAddress();
        if (TextUtils.isEmpty(name) || scannedDevices.containsKey(address)) {
            return;
        }
        LogManager.debug(TAG, "find device name = " + name + " address = " + address);
        scannedDevices.put(address, bluetoothIBridgeDevice);

        if (!receivers.isEmpty()) {
            BlueDevice result = new BlueDevice();
            result.setName(name);
            result.setMac(address);
            synchronized (scanResults) {
                scanResults.add(result);
            }
            postScanResult(result);
        }
    }

    @Override
    public void onWriteFailed(BluetoothIBridgeDevice bluetoothIBridgeDevice, String s) {
        LogManager.debug(TAG, "onWriteFailed");
    }

    /**
     * Sets the config used by the next connect and by all parsing and sending. connectBle can
     * replace it with its own non-null config.
     */
    public void setConfig(BluetoothDevice2 config) {
        this.deviceConfig = config;
    }

    @Override
    public void onCharacteristicData(BluetoothGattCharacteristic bluetoothGattCharacteristic, BluetoothIBridgeDevice device, byte[] data, int length) {
        // Handling is passed to CharacteristicHandler together with this module.
        CharacteristicHandler.handleWriteResult(this, bluetoothGattCharacteristic, device, data, length);
    }

    @RequiresPermission(anyOf = {Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN})
    public void stopScan() {
        if (bluetoothClient == null) {
            initClient();
        }
        // Lazy init means the bridge exists by this call, as long as BluetoothBridge.getInstance
        // returns one.
        bluetoothClient.stopScan();
    }

    public void unregisterReceiver(DeviceListener listener) {
        receivers.remove(listener.getListenerId());
        LogManager.info(TAG, "registerMap:" + receivers.keySet());
        // Removing the last receiver destroys the whole module, including the connection and the
        // singleton.
        if (receivers.isEmpty()) {
            destroy();
        }
    }

    public void pairDevice(BluetoothIBridgeDevice bluetoothIBridgeDevice, String serviceUuid2, String notifyUuid2, String writeUuid2) {
        // Unlike most public methods, this does not call initClient, so bluetoothClient must
        // already exist.
        bluetoothClient.setTargetUuids(bluetoothIBridgeDevice, serviceUuid2, notifyUuid2, writeUuid2);
    }
}
