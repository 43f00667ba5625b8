/*
 * Exchanges AES-encrypted, hex-encoded JSON messages with a BLE peripheral over one notify
 * characteristic and one write characteristic. Incoming bytes collect in receiveBuffer until
 * PacketUtils.appendFrame returns true. onDataReceived then checks the checksum, handleFrame
 * splits the frame into fields, and handlePacket files each page under its payloadId in
 * pendingPayloads. Once every page has arrived, assemblePayload decrypts the joined pages and
 * hands the parsed body to the callback stored in pendingRequests under the same payloadId, or
 * else to dataCallback. Outgoing requests register their callback before sending and post a
 * timeout message, and the writes themselves run on the send thread's handler.
 */
package com.elnolor.bluetooth_lib_client.client;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;
import com.elnolor.bluetooth_lib_client.utlis.AesEncryptUtils;
import com.elnolor.bluetooth_lib_client.utlis.Checksum;
import com.elnolor.bluetooth_lib_client.utlis.Encryption;
import com.elnolor.bluetooth_lib_client.utlis.HexCodec;
import com.elnolor.bluetooth_lib_client.utlis.PacketUtils;
import com.obrinex.log_system.logging.Logger;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

/**
 * BLE device client that sends encrypted requests and reassembles paged responses.
 */
public class BluetoothDeviceClient extends BaseLocalDevice {

    /**
     * Both characteristic UUIDs are compared case-insensitively in onServicesFound, and a service
     * is chosen only if it has both of them.
     */
    private static final String WRITE_UUID = "0000ff02-0000-1000-8000-00805f9b34fb";
    private static final String NOTIFY_UUID = "0000ff01-0000-1000-8000-00805f9b34fb";
    private static final String SERVICE_UUID = "00008888-0000-1000-8000-00805f9b34fb";

    /**
     * 3 * 60 = 180, passed unchanged as the last argument of every bridge.writeData call made by
     * the send handler.
     */
    private final int timeoutMs = 3*60;
    /**
     * 分包数据
     */
    private HashMap<String, ChunkedPayload> pendingPayloads;
    /**
     * Generated once in the constructor and put into every outgoing request packet, so all
     * requests from this client share it while each request gets its own payloadId.
     */
    private String remoteClientId;

    /**
     * Private so that instances come only from getInstance. It builds the 2048-byte frame receiveBuffer,
     * the bridge and the send thread before any data can arrive.
     */
    private BluetoothDeviceClient(Context context, BluetoothIBridgeDevice device) {
        Logger.d(tag, "初始化 Device对象");
        this.context = context;
        this.bridgeDevice = device;
        remoteClientId = PacketUtils.generateUniqueString(3);
        pendingPayloads = new HashMap<>();
        receiveBuffer = ByteBuffer.allocate(2048);
        initBridge();
        // The thread has to be started before its looper is read to build sendHandler on the next
        // line.
        sendThread.start();
        sendHandler = new Handler(sendThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what == 1 messages are written, and their obj must be a byte[]; any other
                // message code is ignored.
                if (msg.what == 1) {
                    // Reading bridgeDevice once into a local keeps the connection check and the
                    // write on the same device, even if getInstance swaps the device through
                    // setBridgeDevice meanwhile.
                    BluetoothIBridgeDevice device = bridgeDevice;
                    // A missing or disconnected device drops the message at once, with no retry.
                    if (device == null || !device.isConnected()) {
                        return;
                    }
                    // Every retry counts, with or without a bridge
                    int i = 0;
                    // This waits at most 10 × 100 ms = 1 s for a bridge with a write state of at
                    // least 0. If none arrives, the bytes are dropped.
                    while (i < 10) {
                        //中断等待
                        SystemClock.sleep(100);
                        if (bridge != null) {
                            int writeFeature = bridge.getConnectionState(device);
                            // A connection state of 0 or more counts as writable; a negative state
                            // is retried after the next 100 ms sleep.
                            if (writeFeature >= 0) {
                                byte[] bytes = (byte[]) msg.obj;
                                DeviceLogger.e(tag, "发送:" + new String(bytes));
                                bridge.writeData(device, bytes, bytes.length, timeoutMs);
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
     * Called after every stored page, it does nothing until the number of stored pages equals
     * total. The TreeMap yields pages in ascending index order, so page 1 = "0A1B" and page 2 =
     * "2C" join as "0A1B2C". That text is hex-decoded to three bytes and AES-decrypted into the
     * JSON text. A repeated index overwrites its page instead of adding one, so a duplicate never
     * raises the count.
     */
    private void assemblePayload(ChunkedPayload chunkedPayload) {
        TreeMap<Integer, String> pages = chunkedPayload.getPages();
        int total = chunkedPayload.getTotal();
        if (pages.size() == total) {
            StringBuilder hexString = new StringBuilder();
            for (String line : pages.values()) {
                hexString.append(line);
            }
            String payloadStr = hexString.toString();
            Logger.d(tag, "解密之前：payload====>" + payloadStr);
            char[] chars = payloadStr.toCharArray();
            byte[] bytes = HexCodec.fromHex(chars);
            payloadStr = AesEncryptUtils.decryptToString(bytes);
            Logger.d(tag, "解析成功：payload====>" + payloadStr);
            // A payloadId found in pendingRequests marks the reply to one of our own requests, and
            // its callback gets onSuccess even when parseBody returns null, in which case the body
            // is null.
            ResultCallback<TypedPayload> responseCallback = pendingRequests.get(chunkedPayload.getPayloadId());
            BluetoohtPayloadType type = BluetoohtPayloadType.getBluetoohtPayloadType(chunkedPayload.getType());
            if(responseCallback != null){
                ResponseBody responseBody = parseBody(payloadStr);
                responseCallback.onSuccess(new PayloadResponse<>(type, responseBody == null ? null : responseBody.getData()));
            }else {
                if(dataCallback != null) {
                    // getMode() holds the sixth frame field, passed as encrypt by handlePacket. An
                    // unsolicited payload therefore reaches dataCallback only when that field is
                    // exactly "m", and otherwise it is discarded.
                    if ("m".equals(chunkedPayload.getMode())) {
                        ResponseBody responseBody = parseBody(payloadStr);
                        PayloadResponse<String> payloadResponse = new PayloadResponse<>(type, responseBody == null ? null : responseBody.getData());
                        dataCallback.request(chunkedPayload.getClientId(), payloadResponse);
                    }
                }
            }
            // Both entries are dropped after completion whichever path ran, so a late page with
            // the same payloadId starts a new ChunkedPayload.
            pendingRequests.remove(chunkedPayload.getPayloadId());
            pendingPayloads.remove(chunkedPayload.getPayloadId());
        }
    }

    /**
     * Expects {"body":{"code":..,"msg":..,"data":..}} and copies only the keys that are present,
     * leaving the others null. It returns null for empty text, for a root that is not an object
     * and for a root without "body". Malformed JSON makes JsonParser throw, and a "body" that is
     * not an object makes getAsJsonObject throw; neither is caught here.
     */
    private ResponseBody parseBody(String bodyStr) {
        if (!TextUtils.isEmpty(bodyStr)) {
            JsonParser parser = new JsonParser();
            JsonElement parse = parser.parse(bodyStr);
            if (parse != null && parse.isJsonObject()) {
                JsonObject element = parse.getAsJsonObject();
                if (element.has("body")) {
                    Integer code = null;
                    String msg = null;
                    String data = null;
                    JsonObject body = element.get("body").getAsJsonObject();
                    ResponseBody dataBody = new ResponseBody();
                    if (body != null && body.isJsonObject()) {
                        if (body.has("code")) {
                            code = body.get("code").getAsInt();
                            dataBody.setCode(code);
                        }
                        if (body.has("msg")) {
                            msg = body.get("msg").getAsString();
                            dataBody.setMsg(msg);
                        }
                        if (body.has("data")) {
                            // toString() keeps data in JSON form, so an object stays JSON text and
                            // a string value keeps its quotes: "ok" becomes "\"ok\"".
                            data = body.get("data").toString();
                            dataBody.setData(data);
                        }
                    }
                    return dataBody;
                }
            }
        }
        return null;
    }

    /**
     * Only the first call constructs the client; later calls keep that instance and its original
     * context and only replace the bridge device.
     */
    public static BaseLocalDevice getInstance(Context context, BluetoothIBridgeDevice device) {
        if (instance == null) {
            instance = new BluetoothDeviceClient(context, device);
        } else {
            instance.setBridgeDevice(device);
        }
        return instance;
    }

    /**
     * 处理报文
     * if the message is continue, it will combine the previous msg to form the total msg.
     * eg:
     * first: pid:1 total_page:2 request_id:1 ......
     * second: pid:2 total_page:2 request_id:1 ......
     */
    private void handlePacket(String clientId, String payload_size, String index, String total, String deviceId,
                              String encrypt, String payloadId, String binary, String payload) {
        ChunkedPayload chunkedPayload = pendingPayloads.get(payloadId);
        int pid = PacketUtils.hexStringToInt(index);
        int totalPage = PacketUtils.hexStringToInt(total);
        // Drops the page when total is 0 or less, the index is negative or the index exceeds
        // total, so index 3 of total 2 is rejected.
        if (totalPage <= 0 || pid < 0 || pid > totalPage) {
            Logger.info(tag, "invalid page index " + pid + " of " + totalPage);
            return;
        }

        // The first page seen for a payloadId creates the entry, and assembly is tried at once, so
        // a payload with total 1 completes on this same call.
        if (chunkedPayload == null) {
            chunkedPayload = new ChunkedPayload(clientId, totalPage, payloadId, binary, encrypt, payload_size, deviceId);
            TreeMap<Integer, String> pages = new TreeMap<>();
            pages.put(pid, payload);
            chunkedPayload.setPages(pages);
            pendingPayloads.put(payloadId, chunkedPayload);
            assemblePayload(chunkedPayload);
        } else {
            TreeMap<Integer, String> pages = chunkedPayload.getPages();
            if (pages != null && pid <= chunkedPayload.getTotal()) {
                // Later pages are kept only if their clientId and deviceId equal those of the
                // first page; a mismatching page is ignored and the entry stays pending.
                if (Objects.equals(chunkedPayload.getClientId(), clientId) && Objects.equals(chunkedPayload.getDeviceId(), deviceId)) {
                    pages.put(pid, payload);
                    assemblePayload(chunkedPayload);
                }
            }
        }
    }

    /**
     * 处理协议
     *
     * @param data 原始数据
     */
    private void handleFrame(byte[] data) {
        // Fewer than two bytes cannot hold the "FP" marker, and frames with any other marker are
        // ignored.
        if (data == null || data.length < 2) {
            return;
        }
        char flg1 = (char) data[0];
        char flg2 = (char) data[1];
        if (flg1 == 'F' && flg2 == 'P') {
            // Fields are separated by 0x00 bytes. Field 0 is "FP" plus the client id, followed by
            // payload size, page index, total pages, device id, encrypt flag, payloadId, and last
            // a type character followed by the page data. A frame with fewer than eight fields is
            // dropped.
            List<byte[]> split = PacketUtils.splitBytes(data, (byte) 0x00);
            if (split == null || split.size() < 8) {
                return;
            }
            byte[] userIdBytes = split.get(0);
            if (userIdBytes == null || userIdBytes.length < 2) {
                return;
            }
            // Skips the two marker bytes, so the field "FPab" gives the client id "ab".
            String clientId = new String(userIdBytes, 2, userIdBytes.length - 2);
            byte[] payload_size = split.get(1);
            byte[] index = split.get(2);
            byte[] total = split.get(3);
            byte[] deviceBytes = split.get(4);
            byte[] encrypt = split.get(5);
            byte[] requestIdBytes = split.get(6);
            byte[] binary = split.get(7);
            if (payload_size == null || index == null || total == null || deviceBytes == null
                    || encrypt == null || requestIdBytes == null || binary == null || binary.length < 1) {
                return;
            }
            // The first character of field 7 becomes the type and the rest becomes the page's hex
            // text, so "20A1B" gives type "2" and page "0A1B".
            handlePacket(clientId, new String(payload_size), new String(index), new String(total), new String(deviceBytes), new String(encrypt),
                    new String(requestIdBytes), String.valueOf((char) binary[0]), new String(binary).substring(1));
        }
    }

    @Override
    public void sendRequestWithTimeout(String requestType, TypedPayload request, long time, ResultCallback<TypedPayload> callback) {
        // Each request gets a fresh payloadId, which the reply's pages carry back so that
        // assemblePayload can find this callback.
        String payloadId = PacketUtils.generateUniqueString(3);
        byte[] bytes = PacketUtils.buildHexPackets(requestType, request, remoteClientId, payloadId, "q", Encryption.AES);
        // The callback is stored before sending, so a reply that arrives quickly still finds it.
        pendingRequests.put(payloadId, callback);
        Logger.info(tag, "sendRequest: remoteClientID：" + remoteClientId);
        sendBytes(bytes);
        Message message = Message.obtain();
        // A what = 3 message carrying the payloadId is posted to timeoutHandler after time ms.
        message.what = 3;
        message.obj = payloadId;
        timeoutHandler.sendMessageDelayed(message, time);
    }

    @Override
    protected boolean onServicesFound(BluetoothIBridgeDevice device) {
        // Returns true at the first service that holds both the notify and the write
        // characteristic, after storing that service's UUID and the two characteristic UUIDs.
        // Services with only one of the two are skipped. It returns false when no service
        // qualifies or the list is null.
        List<BluetoothGattService> deviceBluetoothGattServices = device.getGattServices();
        if (deviceBluetoothGattServices != null) {
            for (BluetoothGattService service : deviceBluetoothGattServices) {
                Logger.d(tag, "===" + "gatt service uuid: " + service.getUuid().toString().toUpperCase() + " type: " + service.getType());
                String notifyUUID = null;
                String writeUUID = null;
                for (BluetoothGattCharacteristic charac : service.getCharacteristics()) {
                    Logger.d(tag, "===" + "characteristic service uuid: " + charac.getUuid().toString().toLowerCase()
                            + " permission: " + charac.getPermissions() + " property: " + charac.getProperties());
                    if (NOTIFY_UUID.equalsIgnoreCase(charac.getUuid().toString())) {
                        notifyUUID = charac.getUuid().toString();

                    } else if (WRITE_UUID.equalsIgnoreCase(charac.getUuid().toString())) {
                        writeUUID = charac.getUuid().toString();
                    }
                }
                Logger.d(tag, "===find characteristic notify " + notifyUUID + " write " + writeUUID);
                if (TextUtils.isEmpty(notifyUUID) || TextUtils.isEmpty(writeUUID)) {
                    continue;
                }
                this.serviceUuid = service.getUuid().toString();
                this.writeUuid = writeUUID;
                this.notifyUuid = notifyUUID;
                Logger.d(tag, "===gatt service " + serviceUuid + " notify charac " + notifyUuid + " write charac " + writeUuid);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDataReceived(byte[] data) {
        // Processing continues only when PacketUtils.appendFrame returns true for the accumulated
        // receiveBuffer.
        boolean result = PacketUtils.appendFrame(receiveBuffer, data);
        if (result) {
            int position = receiveBuffer.position();
            // A frame with fewer than 5 buffered bytes is rejected before anything is copied.
            if (position < 5) {
                Logger.info(tag, "frame too short: " + position);
                return;
            }
            byte[] bytes = this.receiveBuffer.array();
            // userData drops the first and last buffered bytes, so with position 10 it is
            // buffer[1..8], eight bytes. Its last byte is the received checksum, compared with
            // Checksum.compute(userData, 2, 7).
            byte[] userData = new byte[position - 2];
            System.arraycopy(bytes, 1, userData, 0, receiveBuffer.position() - 2);
            Logger.info(tag, "校验数据为：" + new String(userData));
            byte lastByte = Checksum.compute(userData, 2, userData.length - 1);
            if (lastByte == userData[userData.length - 1]) {
                Logger.info(tag, "======》校验数据成功《======");
                // 若CRC码正确，则对过滤包头包尾后的帧进行处理
                byte[] filterData = PacketUtils.copyRange(userData, 0, userData.length - 1);
                handleFrame(filterData);
            } else {
                Logger.info(tag, "crc校验失败 协议的crc8" + userData[userData.length - 1] + "本地计算的crc8:" + lastByte);
            }
        }
    }
}
