/*
 * Implements the device over BLE, sending AES-encrypted hex requests through a write
 * characteristic and rebuilding responses from fragmented notification frames. Packets are written
 * on the send thread with a short retry loop until the bridge knows the device. Incoming chunks
 * collect in receiveBuffer; each complete frame is checksummed, split into fields at zero bytes,
 * and its fragments are gathered per request key in pendingCommands. Once every fragment is
 * present they are joined, hex-decoded, decrypted and parsed as JSON, then delivered to the
 * waiting request callback or, for unsolicited frames flagged "m", to dataCallback.
 */
package com.elnolor.bluetooth_lib_client.client;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import logging.LogUtil;
import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;
import com.elnolor.bluetooth_lib_client.utlis.AesEncryptUtils;
import com.elnolor.bluetooth_lib_client.utlis.Checksum;
import com.elnolor.bluetooth_lib_client.utlis.Encryption;
import com.elnolor.bluetooth_lib_client.utlis.HexCodec;
import com.elnolor.bluetooth_lib_client.utlis.PacketUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

public class BleLocalDevice extends BaseLocalDevice {
    /**
     * A service is chosen only if it contains characteristics matching both of these, compared
     * without regard to case.
     */
    private static final String NOTIFY_UUID = "0000ff01-0000-1000-8000-00805f9b34fb";
    private static final String WRITE_UUID = "0000ff02-0000-1000-8000-00805f9b34fb";
    private static final String EXTRA_UUID = "00008888-0000-1000-8000-00805f9b34fb";
    /**
     * Passed to bridge.writeData as the timeout for every write.
     */
    private final int defaultTimeout = 180;
    /**
     * Partly received responses keyed by request key; processCommand removes an entry once all of
     * its fragments are in.
     */
    private HashMap<String, BluetoothCommand> pendingCommands;

    /**
     * Generated once per instance and placed in every request built by sendRequestWithTimeout.
     */
    private String remoteClientId;


    /**
     * Private so objects come from getInstance; sendThread must start before sendHandler is built,
     * because its looper exists only after start.
     */
    private BleLocalDevice(Context context, BluetoothIBridgeDevice bluetoothIBridgeDevice) {
        LogUtil.debug(tag, "初始化 Device对象");
        this.context = context;
        bridgeDevice = bluetoothIBridgeDevice;
        remoteClientId = PacketUtils.generateUniqueString(3);
        pendingCommands = new HashMap<>();
        receiveBuffer = ByteBuffer.allocate(2048);
        initBridge();
        sendThread.start();
        sendHandler = new Handler(this.sendThread.getLooper()) {
            @Override             // android.os.Handler
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // Writes go to the current bridgeDevice, so a later setBridgeDevice changes the
                // send target.
                BluetoothIBridgeDevice device = bridgeDevice;
                if (message.what == 1 && device != null) {
                    // A packet for a device that is not connected is dropped without retry.
                    if (!device.isConnected()) {
                        return;
                    }
                    // every attempt counts, with or without a bridge
                    int i = 0;
                    // Up to 10 tries 100 ms apart, about 1 s in all; it writes as soon as the
                    // bridge has an index for the device, and otherwise drops the packet when the
                    // tries run out.
                    while (i < 10) {
                        SystemClock.sleep(100L);
                        if (bridge == null) {
                            i++;
                            continue;
                        }
                        int deviceIndex = bridge.getDeviceIndex(device);
                        if (deviceIndex >= 0) {
                            byte[] data = (byte[]) message.obj;
                            FileLogger.error(tag, "发送:" + new String(data));
                            bridge.writeData(device, data, data.length, defaultTimeout);
                            return;
                        }
                        i++;
                    }
                }
            }
        };
    }

    /**
     * Completes once the number of distinct fragment indexes equals command.getStatus(); e.g. with
     * 3 it waits for three indexes, then the TreeMap joins them in index order. The text is
     * hex-decoded, decrypted and parsed; a registered callback comes first, otherwise only frames
     * flagged "m" reach dataCallback under the command key. Clearing both maps afterwards also
     * means a later timeout finds nothing to fire.
     */
    private void processCommand(BluetoothCommand command) {

        TreeMap<Integer, String> tree = command.getParams();
        int status = command.getStatus();
        if (tree.size() == status) {
            StringBuilder contentBuilder = new StringBuilder();
            for (String item : tree.values()) {
                contentBuilder.append(item);
            }
            String value = contentBuilder.toString();
            LogUtil.debug(tag, "解密之前：payload====>" + value);
            byte[] bytes = HexCodec.fromHex(value.toCharArray());
            String result = AesEncryptUtils.decryptToString(bytes);
            LogUtil.debug(tag, "解析成功：payload====>" + result);
            ResultCallback<TypedPayload> resultCallback = pendingRequests.get(command.getValue());
            BluetoohtPayloadType type = BluetoohtPayloadType.getBluetoohtPayloadType(command.getExtra());
            if (resultCallback != null) {
                ResponseBody responseResult = parseResponse(result);
                resultCallback.onSuccess(new TypedPayload(type, responseResult == null ? null : responseResult.getData()));
            } else if (dataCallback != null) {
                if ("m".equals(command.getFlag())) {
                    ResponseBody rr = parseResponse(result);
                    TypedPayload payload = new TypedPayload(type, rr == null ? null : rr.getData());
                    dataCallback.request(command.getKey(), payload);
                }
            }

            pendingRequests.remove(command.getValue());
            pendingCommands.remove(command.getValue());
        }
    }

    /**
     * Returns null for empty input, non-object JSON or a missing body; otherwise only the fields
     * found are set, with data kept as raw JSON text. e.g. {"body":{"code":0,"data":{"a":1}}}
     * gives code 0 and data {"a":1}.
     */
    private ResponseBody parseResponse(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(input);
        if (element != null && element.isJsonObject()) {
            JsonObject obj = element.getAsJsonObject();
            if (!obj.has("body")) {
                return null;
            }
            JsonObject body = obj.get("body").getAsJsonObject();
            ResponseBody result = new ResponseBody();
            if (body == null || !body.isJsonObject()) {
                return result;
            }
            if (body.has("code")) {
                result.setCode(body.get("code").getAsInt());
            }
            if (body.has("msg")) {
                result.setMsg(body.get("msg").getAsString());
            }
            if (body.has("data")) {
                result.setData(body.get("data").toString());
            }
            return result;
        }
        return null;
    }

    /**
     * The first call creates the object with this context; later calls ignore context and only
     * change the target device.
     */
    public static BaseLocalDevice getInstance(Context context, BluetoothIBridgeDevice bluetoothIBridgeDevice) {
        if (instance == null) {
            instance = new BleLocalDevice(context, bluetoothIBridgeDevice);
        } else {
            instance.setBridgeDevice(bluetoothIBridgeDevice);
        }
        return instance;
    }

    /**
     * The first fragment for a request key creates the command from the header; later ones count
     * only if key and sign match it, so a different message reusing the key is ignored. A repeated
     * index overwrites the earlier fragment rather than counting twice, and a one-fragment
     * response completes at once.
     */
    private void handleFragment(String key, String hit, String indexStr, String len, String sign, String extra, String requestKey, String flag, String payload) {
        BluetoothCommand pending = pendingCommands.get(requestKey);
        int pos = PacketUtils.hexStringToInt(indexStr);
        int total = PacketUtils.hexStringToInt(len);
        if (pending == null) {
            pending = new BluetoothCommand(key, total, requestKey, flag, extra, hit, sign);
            TreeMap<Integer, String> frags = new TreeMap<>();
            frags.put(pos, payload);
            pending.setParams(frags);
            pendingCommands.put(requestKey, pending);
            processCommand(pending);
        } else {
            TreeMap<Integer, String> frags = pending.getParams();
            if (frags == null || !Objects.equals(pending.getKey(), key) || !Objects.equals(pending.getSign(), sign)) {
                return;
            }
            frags.put(pos, payload);
            processCommand(pending);
        }
    }

    /**
     * Needs an "FP" marker and at least eight zero-separated fields: key after the marker, then
     * hit, index, total, sign, extra and request key, and last a one-character flag plus payload.
     * e.g. first field FPabc gives key abc, and eighth field m0A1B gives flag m and payload 0A1B;
     * later fields are ignored.
     */
    private void handleFrame(byte[] data) {
        if (data == null || data.length < 2) {
            return;
        }
        char c1 = (char) data[0];
        char c2 = (char) data[1];
        if (c1 != 'F' || c2 != 'P') {
            //不认识
            return;
        }
        List<byte[]> out = PacketUtils.splitBytes(data, (byte) 0);
        if (out == null || out.size() < 8) {
            return;
        }

        byte[] item1 = out.get(0);
        byte[] item7 = out.get(7);
        if (item1 == null || item1.length < 2 || item7 == null || item7.length < 1) {
            return;
        }
        for (int i = 1; i < 7; i++) {
            if (out.get(i) == null) {
                return;
            }
        }

        String key = new String(item1, 2, item1.length - 2);
        String hit = new String(out.get(1));
        String indexStr = new String(out.get(2));
        String len = new String(out.get(3));
        String sign = new String(out.get(4));
        String extra = new String(out.get(5));
        String requestKey = new String(out.get(6));
        String flag = String.valueOf((char) item7[0]);
        String payload = new String(item7).substring(1);
        handleFragment(key, hit, indexStr, len, sign, extra, requestKey, flag, payload);

    }

    /**
     * The callback is registered under a new key before sending, and a what=3 expiry is armed for
     * that key, so whichever comes first, response or timeout, removes the entry.
     */
    @Override
    public void sendRequestWithTimeout(String module, TypedPayload payload, long timeout, ResultCallback<TypedPayload> resultCallback) {
          String clientKey = PacketUtils.generateUniqueString(3);
        byte[] data = PacketUtils.buildHexPackets(module, payload, remoteClientId, clientKey, "q", Encryption.AES);
        pendingRequests.put(clientKey, resultCallback);
        LogUtil.error(tag, "sendRequest: remoteClientID：" + remoteClientId);
        sendBytes(data);
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = clientKey;
        timeoutHandler.sendMessageDelayed(msg, timeout);
    }

    @Override
    protected boolean onServicesFound(BluetoothIBridgeDevice bridgeDevice) {
        boolean flag = false;
        if (bridgeDevice.getServices() != null) {
            for (BluetoothGattService service : bridgeDevice.getServices()) {
                LogUtil.debug(tag, "===gatt service uuid: "+service.getUuid().toString().toUpperCase()+" type: "+service.getType());
                String notifyCharacteristic = null;
                String writeCharacteristic = null;
                for (BluetoothGattCharacteristic charac : service.getCharacteristics()) {
                    LogUtil.debug(tag, "===characteristic service uuid: "+charac.getUuid().toString().toLowerCase()+" permission: "+charac.getPermissions()+" property: "+charac.getProperties());
                    if (NOTIFY_UUID.equalsIgnoreCase(charac.getUuid().toString())) {
                        notifyCharacteristic = charac.getUuid().toString();
                    } else if (WRITE_UUID.equalsIgnoreCase(charac.getUuid().toString())) {
                        writeCharacteristic = charac.getUuid().toString();
                    }
                }
                LogUtil.debug(tag, "===find characteristic notify "+notifyCharacteristic+" write "+writeCharacteristic);
                if(!TextUtils.isEmpty(notifyCharacteristic) && !TextUtils.isEmpty(writeCharacteristic)) {
                    serviceUuid = service.getUuid().toString();
                    notifyUuid = notifyCharacteristic;
                    writeUuid = writeCharacteristic;
                    LogUtil.debug(tag, "===gatt service "+serviceUuid+" notify charac "+notifyUuid+" write charac "+writeUuid);
                    return true;
                }
            }
        }
        return flag;
    }

    @Override
    protected void onDataReceived(byte[] buf) {
        // After appendFrame reports a whole frame, the first and last buffered bytes are dropped.
        // e.g. with position 10, bytes holds buffer positions 1..8 and its last element is the
        // received checksum, which is compared with Checksum.compute(bytes, 2, 7).
        if (PacketUtils.appendFrame(receiveBuffer, buf)) {
            byte[] array = receiveBuffer.array();
            byte[] bytes = new byte[receiveBuffer.position() - 2];
            System.arraycopy(array, 1, bytes, 0, receiveBuffer.position() - 2);
            LogUtil.error(tag, "校验数据为：" + new String(bytes));
            byte res = Checksum.compute(bytes, 2, receiveBuffer.position() - 3);
            if (res != bytes[receiveBuffer.position() - 3]) {
                LogUtil.error(tag, "crc校验失败 协议的crc8" + bytes[receiveBuffer.position() - 3] + "本地计算的crc8:" + res);
            } else {
                LogUtil.error(tag, "======》校验数据成功《======");
                // The checksum byte is left out of the range handed to handleFrame.
                handleFrame(PacketUtils.copyRange(bytes, 0, receiveBuffer.position() - 3));
            }
        }
    }


}
