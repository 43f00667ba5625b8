/*
 * Runs a single shared BLE protocol device that finds a GATT service exposing the ff01 notify and
 * ff02 write characteristics. A handler on sendThread writes byte packets to it, and the class
 * rebuilds incoming messages that arrive split into pages. Received bytes flow onDataReceived →
 * parseFrame → accumulateV2 → dispatchCompletedV2: the checksum is verified, the fields separated
 * by null bytes are split, pages are collected per payloadId in pendingMessages, and the message
 * is decrypted once every page is present. sendRequestWithTimeout registers a callback in
 * pendingRequests under a fresh 3-character id. A completed reply whose payloadId equals that id
 * goes to that callback, while unmatched completed messages with mode "q" go to dataCallback.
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
import com.google.common.primitives.Bytes;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

/**
 * 蓝牙协议设备
 */
public class BluetoothProtocolDevice extends BaseLocalDevice {

    /**
     * Matched case-insensitively in onServicesFound, and it must sit in the same service as
     * WRITE_UUID for that service to be chosen.
     */
    private static final String NOTIFY_UUID = "0000ff01-0000-1000-8000-00805f9b34fb";  // 当 ff01 变化会自动回调收到消息
    private static final String WRITE_UUID = "0000ff02-0000-1000-8000-00805f9b34fb";

    private static final String CONFIG_UUID = "00008888-0000-1000-8000-00805f9b34fb";

    /**
     * Timeout passed to bridge.writeData for every packet written by sendHandler.
     */
    private final int timeoutMs = 180;

    /**
     * Random 3-character id made once per instance and put into every request built by
     * sendRequestWithTimeout; getInstance does not regenerate it when it swaps the bridge device.
     */
    private String remoteClientId;

    /**
     * Partly received messages keyed by payloadId; an entry is removed only when a dispatch method
     * finds all its pages.
     */
    private HashMap<String, PayloadBuffer> pendingMessages;    // 待处理消息


    private BluetoothProtocolDevice(Context context, BluetoothIBridgeDevice bluetoothBridgeDevice) {
        Logger.d(tag, "初始化 Device对象");
        this.context = context;
        this.bridgeDevice = bluetoothBridgeDevice;
        this.remoteClientId = PacketUtils.generateUniqueString(3);

        this.pendingMessages = new HashMap<String, PayloadBuffer>();
        // Fixed 2048-byte buffer that PacketUtils.appendFrame fills; onDataReceived reads the
        // frame from index 0 up to its position.
        this.receiveBuffer = ByteBuffer.allocate(2048);

        initBridge();

        // Started before its looper is read, because the Handler below runs handleMessage on that
        // looper.
        sendThread.start();
        sendHandler = new Handler(sendThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // The bridge is polled every 100 ms until it reports a write status of 0 or
                    // more. After 10 counted polls (about 1 s) the packet is dropped without
                    // notice. A poll while bridge is null counts too.
                    case 1: // 写入数据包
                        // Snapshot of bridgeDevice, so a setBridgeDevice call during the polling
                        // loop cannot switch the target device mid-write.
                        BluetoothIBridgeDevice currentDevice = bridgeDevice;
                        if (currentDevice != null && currentDevice.isOnline()) {
                            int writeStatus = -1;
                            for (int i = 0; i < 10; ) {
                                SystemClock.sleep(100);
                                if (bridge != null) {
                                    writeStatus = bridge.getConnectionState(currentDevice);
                                    if (writeStatus >= 0) {
                                        // msg.obj must be a byte[]; any other object throws
                                        // ClassCastException on the send thread.
                                        byte[] sendData = (byte[]) msg.obj;
                                        DeviceLogger.e(tag, "发送:" + new String(sendData));
                                        bridge.writeData(currentDevice, sendData, sendData.length, timeoutMs);
                                        break;
                                    }
                                }
                                i++;
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * Runs only when all pages have arrived. The TreeMap joins them in index order, then the hex
     * text is decoded and AES-decrypted. A pending request callback takes the result first.
     * Otherwise only mode "q" reaches eventCallback. Both maps lose the entry, so a later page
     * with the same payloadId starts a new receiveBuffer.
     */
    private void dispatchCompletedV1(PayloadBuffer payloadBuffer) {
        TreeMap<Integer, String> treeMap = payloadBuffer.getTextPages(); // 获取文本分片集合
        int sum = payloadBuffer.getTotal();
        if (treeMap.size() == sum) {
            StringBuilder sb = new StringBuilder();
            for (String text : treeMap.values()) {
                sb.append(text); //拼接所有的分片
            }
            char[] chars = sb.toString().toCharArray();
            byte[] bytes = HexCodec.fromHex(chars);
            String payload = AesEncryptUtils.decryptToString(bytes);

            Logger.d(tag, "解析成功V1：payload====>" + payload);
            ResultCallback<TypedPayload> responseCallback = pendingRequests.get(payloadBuffer.getPayloadId());
            BluetoohtPayloadType payloadType = BluetoohtPayloadType.getBluetoohtPayloadType(payloadBuffer.getType());
            if (responseCallback != null) { //请求
                responseCallback.onSuccess(new PayloadResponse(payloadType, payload));
            } else { //事件
                if (dataCallback != null) {
                    if ("q".equals(payloadBuffer.getMode())) {
                        //请求
                        PayloadResponse payloadResponse = new PayloadResponse(payloadType, payload);
                        dataCallback.request(payloadBuffer.getClientId(), payloadResponse);
                    }
                }
            }
            pendingRequests.remove(payloadBuffer.getPayloadId());
            pendingMessages.remove(payloadBuffer.getPayloadId());
        }

    }

    /**
     * Same completion check and callback routing as dispatchCompletedV1, but the pages are raw
     * ciphertext bytes, so they are concatenated in index order and decrypted without a hex step.
     * Until the count of distinct page indices reaches the total taken from the first page, it
     * returns and leaves the entry in pendingMessages.
     */
    private void dispatchCompletedV2(PayloadBuffer payloadBuffer, boolean isCutEnd) {
        TreeMap<Integer, List<Byte>> treeMap = payloadBuffer.getBytePages(); // 获取字节分片集合
        int sum = payloadBuffer.getTotal();
        Logger.f(tag, "======》checkSendMsg sum" + sum + " treeMap.size()=" + treeMap.size());
        // With a total of 3, pages 2 and 0 give a size of 2 and nothing happens; page 1 then makes
        // the size 3, and the TreeMap yields pages 0, 1, 2 in that order whatever the arrival
        // order.
        if (treeMap.size() == sum) {
            List<Byte> payLoadBytes = new ArrayList<>();
            for (List<Byte> value : treeMap.values()) {
                payLoadBytes.addAll(value); //拼接所有的分片
            }
            byte[] bytes = Bytes.toArray(payLoadBytes);
            String payload = AesEncryptUtils.decryptToString(bytes);
            Logger.d(tag, "解析成功V2：payload====>" + payload);
            // sendRequestWithTimeout stores callbacks under its generated clientId, so a reply
            // matches only when its payloadId echoes that value.
            ResultCallback<TypedPayload> responseCallback = pendingRequests.get(payloadBuffer.getPayloadId());
            BluetoohtPayloadType payloadType = BluetoohtPayloadType.getBluetoohtPayloadType(payloadBuffer.getType());
            if (responseCallback != null) { //请求
                responseCallback.onSuccess(new PayloadResponse(payloadType, payload));
            } else { //是事件
                if (dataCallback != null) {
                    // A completed message that matches no pending request and whose mode is not
                    // "q" reaches no callback; it is still removed below.
                    if ("q".equals(payloadBuffer.getMode())) {
                        //请求
                        PayloadResponse payloadResponse = new PayloadResponse(payloadType, payload);
                        dataCallback.request(payloadBuffer.getClientId(), payloadResponse);
                    }
                }
            }
            // Removing both entries means a late duplicate page for this payloadId starts a fresh
            // buffer and cannot reach responseCallback again.
            pendingRequests.remove(payloadBuffer.getPayloadId());
            pendingMessages.remove(payloadBuffer.getPayloadId());
        }

    }

    private ResponseBody parseResponseBody(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JsonElement jsonElement = new JsonParser().parse(json);
        if (jsonElement == null) {
            return null;
        }
        if (!jsonElement.isJsonObject()) {
            return null;
        }
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (!jsonObject.has("body")) {
            return null;

        }
        JsonObject body = jsonObject.get("body").getAsJsonObject();

        ResponseBody responseBody = new ResponseBody();
        if (body == null) {
            return responseBody;
        }
        if (!body.isJsonObject()) {
            return responseBody;
        }
        if (body.has("code")) {
            responseBody.setCode(body.get("code").getAsInt());
        }
        if (body.has("msg")) {
            responseBody.setMsg(body.get("msg").getAsString());
        }
        if (body.has("data")) {
            JsonElement data = body.get("data");
            responseBody.setData(data.toString());
        }

        return responseBody;
    }

    /**
     * Only the first call builds the device; later calls keep its context and remoteClientId and
     * just hand the new bridge device to setBridgeDevice.
     */
    public static BaseLocalDevice getInstance(Context context, BluetoothIBridgeDevice ibridge) {
        if (instance == null) {
            instance = new BluetoothProtocolDevice(context, ibridge);
        } else {
            instance.setBridgeDevice(ibridge);
        }

        return instance;
    }

    private void accumulateV1(String clientId, String remoteClientId, String indexString, String sumString, String deviceId, String type, String payloadId, String mode, String text) {

        PayloadBuffer payloadBuffer = pendingMessages.get(payloadId); // 从待处理消息中查找

        int index = PacketUtils.hexStringToInt(indexString); //分片的位置
        int sum = PacketUtils.hexStringToInt(sumString); //分片的总长度

        if (payloadBuffer == null) {
            payloadBuffer = new PayloadBuffer(clientId, sum, payloadId, mode, type, remoteClientId, deviceId);
            TreeMap<Integer, String> treeMap = new TreeMap<>();
            treeMap.put(index, text);
            payloadBuffer.setTextPages(treeMap);
            pendingMessages.put(payloadId, payloadBuffer);
            dispatchCompletedV1(payloadBuffer); // 检查是否完成
        } else {
            TreeMap<Integer, String> treeMap = payloadBuffer.getTextPages(); // 获取分片集合
            if (treeMap == null || !Objects.equals(payloadBuffer.getClientId(), clientId) || !Objects.equals(payloadBuffer.getDeviceId(), deviceId)) {
                //异常数据直接丢弃
                return;
            }
            treeMap.put(index, text);
            dispatchCompletedV1(payloadBuffer); // 检查是否完成
        }
    }

    /**
     * Adds one page to the buffer for payloadId, creating the buffer on the first page seen, then
     * lets dispatchCompletedV2 check for completion. The first byte of payloadData is the mode
     * character and the bytes after it are the page. Mode and total come from the first page only.
     * A page with an index already present overwrites the earlier one, and a page whose clientId
     * or deviceId differs from the first page's is ignored.
     */
    private void accumulateV2(String clientId, String remoteClientId, String indexString, String sumString, String deviceId, String type, String payloadId, byte[] payloadData) {

        PayloadBuffer payloadBuffer = pendingMessages.get(payloadId); // 从待处理消息中查找

        int index = PacketUtils.hexStringToInt(indexString); //分片的位置
        int sum = PacketUtils.hexStringToInt(sumString); //分片的总长度

        // The data needs the mode byte plus page bytes; shorter data is dropped before any buffer
        // is created.
        if (payloadData == null || payloadData.length < 2) {
            //数据格式错误，直接返回
            return;
        }

        byte[] dataCommon = PacketUtils.copyRange(payloadData, 1, payloadData.length - 1);

        if (payloadBuffer == null) {
            // The first byte read as a char, e.g. 'q', the mode that dispatchCompletedV2 forwards
            // to dataCallback when no request matches.
            String mode = String.valueOf((char) payloadData[0]);
            payloadBuffer = new PayloadBuffer(clientId, sum, payloadId, mode, type, remoteClientId, deviceId);
            TreeMap<Integer, List<Byte>> treeMap = new TreeMap<>();
            treeMap.put(index, Bytes.asList(dataCommon));
            payloadBuffer.setBytePages(treeMap);
            pendingMessages.put(payloadId, payloadBuffer);
            dispatchCompletedV2(payloadBuffer, true); // 检查是否完成
        } else {
            TreeMap<Integer, List<Byte>> treeMap = payloadBuffer.getBytePages(); // 获取分片集合
            if (treeMap == null || !Objects.equals(payloadBuffer.getClientId(), clientId) || !Objects.equals(payloadBuffer.getDeviceId(), deviceId)) {
                //异常数据直接丢弃
                return;
            }
            treeMap.put(index, Bytes.asList(dataCommon));
            dispatchCompletedV2(payloadBuffer, true); // 检查是否完成
        }
    }

    /**
     * Splits a frame, with its checksum already stripped, on 0x00 bytes into at least eight
     * fields: clientId (after the 'F','R' header in field 0), remoteClientId, page index, page
     * total, deviceId, type, payloadId, then the mode byte with the page bytes. Text fields are
     * decoded with the platform default charset. Frames without the header or with fewer than
     * eight fields are dropped without notice.
     */
    private void parseFrame(byte[] data) {
        byte[] frameHeaderData = new byte[]{'F', 'R'};
        byte headerFirst = frameHeaderData[0];
        byte headerSecond = frameHeaderData[1];
        if (data == null || data.length < 2) {
            return;
        }
        if (((char) data[0] != (char) headerFirst) || ((char) data[1] != (char) headerSecond)) {
            return;
        }

        byte dataSplit = (byte) 0x00;
        List<byte[]> dataLists = PacketUtils.splitBytes(data, dataSplit);
        if (dataLists == null || dataLists.size() < 8) {
            //数据格式错误，直接丢弃
            return;
        }

        byte[] clientIdBytes = dataLists.get(0);
        if (clientIdBytes == null || clientIdBytes.length < 2) {
            return;
        }
        // Skips the two header bytes, so a field 0 of "FRab" gives the clientId "ab".
        String clientId = new String(clientIdBytes, 2, clientIdBytes.length - 2);

        byte[] remoteClientIdBytes = dataLists.get(1);
        String remoteClientId = new String(remoteClientIdBytes);

        byte[] indexBytes = dataLists.get(2);
        String indexString = new String(indexBytes);

        byte[] sumBytes = dataLists.get(3);
        String sumString = new String(sumBytes);

        byte[] deviceIdBytes = dataLists.get(4);
        String deviceId = new String(deviceIdBytes);

        byte[] typeBytes = dataLists.get(5);
        String type = new String(typeBytes);

        byte[] payloadIdBytes = dataLists.get(6);
        String payloadId = new String(payloadIdBytes);

        //V2

        byte[] dataBytes = dataLists.get(7);
        this.accumulateV2(clientId, remoteClientId, indexString, sumString, deviceId, type, payloadId, dataBytes);


    }


    /**
     * The fresh clientId is both the pendingRequests key and the id handed to
     * buildEncryptedJsonPackets, so the matching reply must carry it as payloadId. The callback is
     * registered before sendBytes, so an immediate reply can already find it.
     */
    @Override
    public void sendRequestWithTimeout(String warnName, TypedPayload payload, long timeOut, ResultCallback<TypedPayload> responseCallback) {
        String clientId = PacketUtils.generateUniqueString(3);
        byte[] data = PacketUtils.buildEncryptedJsonPackets(warnName, payload, this.remoteClientId, clientId, "q", Encryption.AES);
        pendingRequests.put(clientId, responseCallback);
        Logger.f(tag, "sendRequest: remoteClientID：" + remoteClientId);
        sendBytes(data);

        // A what-3 message carrying the same key is posted to timeoutHandler after timeOut ms; a
        // reply that arrives first has already removed the key from pendingRequests in
        // dispatchCompletedV2.
        Message message = Message.obtain();
        message.what = 3; // 请求超时
        message.obj = clientId;
        timeoutHandler.sendMessageDelayed(message, timeOut);
    }

    /**
     * Picks the first GATT service holding both the ff01 and ff02 characteristics, stores the
     * service, notify and write UUID strings, and returns true. It returns false when no single
     * service has both or the device lists no services.
     */
    @Override
    protected boolean onServicesFound(BluetoothIBridgeDevice ibridgeDevice) {
        if (ibridgeDevice.getServices() != null) {
            for (BluetoothGattService service : ibridgeDevice.getServices()) {
                Logger.d(tag, "===gatt service uuid: " + service.getUuid().toString().toUpperCase() + " type: " + service.getType());
                // Reset for each service, so both characteristics must belong to the same service.
                String notifyUUID = null;
                String writeUUID = null;
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    Logger.d(tag, "===characteristic service uuid: " + characteristic.getUuid().toString().toLowerCase() + " permission: " + characteristic.getPermissions() + " property: " + characteristic.getProperties());
                    if (NOTIFY_UUID.equalsIgnoreCase(characteristic.getUuid().toString())) {
                        notifyUUID = characteristic.getUuid().toString();
                    } else if (WRITE_UUID.equalsIgnoreCase(characteristic.getUuid().toString())) {
                        writeUUID = characteristic.getUuid().toString();
                    }
                }

                Logger.d(tag, "===find characteristic notify " + notifyUUID + " write " + writeUUID);
                if (!TextUtils.isEmpty(notifyUUID) && !TextUtils.isEmpty(writeUUID)) {
                    this.serviceUuid = service.getUuid().toString();
                    this.writeUuid = writeUUID;
                    this.notifyUuid = notifyUUID;
                    Logger.d(tag, "===gatt service " + serviceUuid + " notify charac " + notifyUuid + " write charac " + writeUuid);
                    return true;
                }

            }
        }

        return false;
    }


    /**
     * appendFrame returns false until a full frame has been collected in receiveBuffer. The
     * frame's first and last bytes are then dropped, and the last remaining byte is compared with
     * the value from Checksum.compute. On a match the bytes before it go to parseFrame, and a
     * mismatch is only logged.
     */
    @Override
    protected void onDataReceived(byte[] bytesValue) {
        //1、先解析数据
        boolean translate = PacketUtils.appendFrame(this.receiveBuffer, bytesValue);
        if (!translate) {
            return;
        }
        byte[] receiveData = this.receiveBuffer.array();
        int originalSize = this.receiveBuffer.position();
        // For a buffer position of 12, dataSize is 10: data holds buffer bytes 1 to 10, data[9] is
        // the checksum, and parseFrame gets the 9 bytes before it.
        int dataSize = originalSize - 2; //去掉首字节和末字节后的长度
        if (dataSize < 3) {
            //数据长度不足，直接丢弃
            return;
        }
        byte[] data = new byte[dataSize];
        //复制数据，跳过首字节
        System.arraycopy(receiveData, 1, data, 0, this.receiveBuffer.position() - 2);
        Logger.f(tag, "校验数据为：" + new String(data));
        //进行CRC8校验，最后一个字节为CRC8
        byte bytes = Checksum.compute(data, 2, data.length - 1);
        if (bytes == data[data.length - 1]) {
            Logger.f(tag, "======》校验数据成功《======");
            byte[] destination = PacketUtils.copyRange(data, 0, data.length - 1);
            this.parseFrame(destination);
        } else {
            Logger.f(tag, "crc校验失败 协议的crc8" + data[data.length - 1] + "本地计算的crc8:" + bytes);
        }

    }
}
