/*
 * Connects a web-page callback to a Bluetooth device and to the device's firmware update.
 * scanDevices fills devicesByMac and reports each newly found named device to the callback.
 * connectDevice looks the MAC up in devicesByMac, sets bluetoothDevice and makes this object the
 * listener for device responses and events. Firmware goes through downloadFirmware and
 * DownloadCallback, which sets otaFilePath. reportFirmwareInfo then announces the piece count, and
 * the device requests each piece through handleEvent and sendOtaPiece. The send methods need
 * bluetoothDevice, so connectDevice must run first; only sendJson checks for null.
 */
package com.elnolor.h5_bridge.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.obrinex.permissions.utils.PermissionRequester;
import com.obrinex.utils.permission.PermissionGroups;
import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;
import com.elnolor.bluetooth_lib_client.client.BluetoohtPayloadType;
import com.elnolor.bluetooth_lib_client.client.BluetoothScanner;
import com.elnolor.bluetooth_lib_client.client.ConnectionListener2;
import com.elnolor.bluetooth_lib_client.client.DeviceCallback;
import com.elnolor.bluetooth_lib_client.client.DeviceRequest;
import com.elnolor.bluetooth_lib_client.client.LocalBluetoothDevice;
import com.elnolor.bluetooth_lib_client.client.LocalBluetoothManager;
import com.elnolor.bluetooth_lib_client.client.PayloadResponse;
import com.elnolor.bluetooth_lib_client.client.ResponseCallback;
import com.elnolor.bluetooth_sdk.bean.BlueDevice;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 提供蓝牙扫描连接，发送信息等功能
 */
public class BluetoothBridgeClient extends DeviceRequest {
    /**
     * Log tag that DownloadCallback also reads.
     */
    String logTag = "WinbotClient";
    private Context context;
    private BluetoothScanner bluetoothManager;
    private LocalBluetoothDevice bluetoothDevice;
    /**
     * Name and MAC list sent to the callback as the whole NotifyData on every discovery;
     * scanDevices clears it together with devicesByMac.
     */
    private List<BlueDevice> scannedDevices = new ArrayList<>();
    /**
     * Keyed by device address so connectDevice can find the scanned device object for a MAC
     * string.
     */
    private HashMap<String/*mac*/, BluetoothIBridgeDevice> devicesByMac = new HashMap();
    private BluetoothStateReceiver stateReceiver;
    /**
     * Set by waitForPowerOn; the receiver reports STATE_ON only while this is true, then clears
     * it.
     */
    private boolean pendingPowerOn = false;
    private Handler handler = new Handler();
    /**
     * Bytes per firmware piece. reportFirmwareInfo, readFilePiece and sendOtaPiece each derive the
     * piece count from it, so the device and this class agree only while all three use this value.
     */
    private int pieceSize = 1024;
    /**
     * Stays empty until DownloadCallback.onSuccess sets it; sendOtaPiece ignores piece requests
     * while it is empty.
     */
    String otaFilePath = "";
    BridgeCallback callback;

    /**
     * Registered in the constructor and reacts only to adapter state changes; every state other
     * than STATE_ON is ignored.
     */
    private class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        if (pendingPowerOn) {
                            HashMap<String, Object> info = new HashMap<>();
                            String notifyData = "";
                            info.put("NotifyData", notifyData);
                            String json = new Gson().toJson(info);
                            // Here context is the onReceive parameter, not the field.
                            if (callback != null && context != null)
                                callback.onMessage("BLUETOOTH_PowerOn_noty", json);
                            pendingPowerOn = false;

                            // After the first reported power-on the receiver unregisters itself,
                            // so later STATE_ON broadcasts are not seen by this instance.
                            if (stateReceiver != null) {
                                context.unregisterReceiver(stateReceiver);
                                stateReceiver = null;
                            }
                        }
                        break;
                }
            }
        }
    }

    public interface BridgeCallback {
        void onMessage(String jsName, String msg);
    }

    /**
     * Registers the state receiver at once; disconnect, or the first reported power-on,
     * unregisters it.
     */
    public BluetoothBridgeClient(Context context, BridgeCallback callback) {
        this.callback = callback;
        this.context = context;
        bluetoothManager = BluetoothScanner.getInstance(context);
        stateReceiver = new BluetoothStateReceiver();
        IntentFilter filter = new IntentFilter();
        // 监测蓝牙状态变化广播
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(stateReceiver, filter);
    }

    /**
     * Tells the connected device that a firmware file is ready, or reports "failed" to the
     * callback if the file is missing. Piece count example: a 2500-byte file gives
     * ceil(2500/1024.0) = 3 pieces. A file of at most 1024 bytes, including an empty one, always
     * reports 1 piece.
     */
    final void reportFirmwareInfo(String ver, String filePath, String md5) {
        LinkedHashMap<String, Object> info = new LinkedHashMap<>();
        File file = new File(filePath);
        if (file.exists()) {
            long fileSize = file.length();
            if (fileSize <= pieceSize) {
                info.put("totalPiece", 1);
            } else {
                info.put("totalPiece", (int) Math.ceil(fileSize / (pieceSize * (1.0F))));
            }
            // 将固件信息发送给设备
            info.put("status", "start");
            info.put("pieceSize", pieceSize);
            info.put("ver", ver);
            info.put("md5", md5);
            // Goes through sendJson, so nothing is sent if no device is connected.
            sendJson(BluetoothJsNames.startDownloadOta, new Gson().toJson(info));
        } else {
            info.put("status", "failed");
            info.put("ver", ver);
            if (callback != null)
                callback.onMessage(BluetoothJsNames.onOtaStatus, new Gson().toJson(info));
        }
    }

    /**
     * On API 23 and above, the download starts only from PermissionCallback.onGranted after
     * storage permission is requested; below 23 it starts at once.
     */
    private void checkPermissionAndDownload(Activity activity, String url, String ver, String checkSum) {
        // android 6.0以上需要动态申请权限
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionRequester permissionRequester = new PermissionRequester(activity);
            // Grant callback
            PermissionRequester.GrantCallback callback = new PermissionCallback(url, ver, checkSum);
            permissionRequester.setGrantCallback(callback);
            // Really request for permission now
            permissionRequester.request(PermissionGroups.STORAGE);
        } else {
            downloadFirmware(url, ver, checkSum);
        }
    }

    /**
     * Keeps the download arguments until the grant callback fires.
     */
    private class PermissionCallback implements PermissionRequester.GrantCallback {
        private String url;
        private String version;
        private String checksum;

        public PermissionCallback(String url, String version, String checksum) {
            this.url = url;
            this.version = version;
            this.checksum = checksum;
        }

        @Override
        public void onGranted() {
            downloadFirmware(url, version, checksum);
        }
    }

    /**
     * Saves into "eco/win_bot" under the app's internal files directory. DownloadCallback receives
     * this client and an empty map that it reuses for every status message.
     */
    private void downloadFirmware(String url, String version, String checkSum) {
        FileDownloader fileDownloader = FileDownloader.getInstance();
        HashMap<String, Object> info = new HashMap<>();
        // 传进来的context添加文件路径，eco/win_bot
        fileDownloader.downloadFile(url, context.getFilesDir().getPath() + File.separator + "eco/win_bot", new DownloadCallback(this, fileDownloader, checkSum, info, version));
    }

    /**
     * 读取固件的一段，读取失败时返回null。
     *
     * @param downloadOTAFileNo 要读取的段号。
     * @param file              固件文件。
     */
    private byte[] readFilePiece(int downloadOTAFileNo, File file) {
        // The valid index range is 1 to totalPiece; anything else, or a missing file, gives null.
        // Example with a 2500-byte file: piece 1 starts at 0 with 1024 bytes, and piece 3 starts
        // at 2048 with 2500 - 2048 = 452 bytes.
        byte[] bytes = null;
        if (file.exists()) {
            int totalPiece = (int) Math.ceil(file.length() / (pieceSize * (1.0F)));
            if (downloadOTAFileNo < 1 || downloadOTAFileNo > totalPiece) {
                return null;
            }
            int start = (downloadOTAFileNo - 1) * pieceSize;
            int size = pieceSize;
            // Only the last piece is shorter than pieceSize; all the others are full.
            if ((int) Math.ceil(file.length() / (pieceSize * (1.0F))) == downloadOTAFileNo) {
                size = (int) (file.length() - (downloadOTAFileNo - 1) * pieceSize);
            }
            String logString = "getFileByte: index:" + downloadOTAFileNo + "::size::" + size;
            // 创建一个长度为size的字节数组，用来存放要传输的整块的字节数据
            bytes = new byte[size];

            // The stream is closed on both the success path and the exception path; after an
            // exception the method falls through to return null.
            FileInputStream is = null;
            try {
                is = new FileInputStream(file);
                is.skip(start);
                is.read(bytes, 0, size);
                is.close();
                return bytes;
            } catch (Exception e) {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Sends raw bytes as a request and forwards a non-empty String reply body to the callback
     * under the same name; errors are dropped.
     */
    public void sendBytes(String name, byte[] bytes) {
        PayloadResponse payloadResponse = new PayloadResponse<>(BluetoohtPayloadType.BYTE, bytes);
        bluetoothDevice.sendRequest(name, payloadResponse, new ResponseCallback<PayloadResponse>() {
            @Override
            public void onErr(int errId, String errMsg) {
            }

            @Override
            public void onResponse(PayloadResponse response) {
                String body = (String) response.getBody();
                if (callback != null && !TextUtils.isEmpty(body)) {
                    callback.onMessage(name, body);
                }
            }
        });
    }

    /**
     * Answers a device event with a byte payload, passing name, sign and protocol straight to
     * sendResponse.
     */
    public void sendPayload(String name, String sign, String protocol, byte[] bytes) {
        PayloadResponse payloadResponse = new PayloadResponse<>(BluetoohtPayloadType.BYTE, bytes);
        bluetoothDevice.sendResponse(name, sign, protocol, payloadResponse);
    }

    /**
     * 要在connectDevice调用之后调用，否则bluetoothDevice为null可能会报空。
     */
    public void setTimeout(long timeOut) {
        bluetoothDevice.startTransfer(timeOut);
    }

    public void closeDevice() {
        // Only stops the transfer; the device instance and the state receiver stay in place,
        // unlike disconnect.
        bluetoothDevice.stopTransfer();
    }

    /**
     * Called for device responses because connectDevice registers this object as listener. It
     * forwards the body even when that body is null or empty.
     */
    @Override
    public void handleResponse(String name, PayloadResponse<String> response) {
        String body = response.getBody();
        if (callback != null) {
            callback.onMessage(name, body);
        }
    }

    @Override
    public void handleEvent(String name, String sign, String param, PayloadResponse<String> response) {
        // Only firmware piece requests are handled; their body is JSON carrying "index" and "ver".
        if (BluetoothJsNames.downloadOtaPiece.equals(param)) {
            sendOtaPiece(name, sign, param, response.getBody());
        }
    }

    /**
     * 蓝牙连接
     *
     * @param macAddress 设备的蓝牙mac地址，可不带冒号
     */
    public void connectDevice(String macAddress) {
        // An empty or null MAC does nothing.
        if (!TextUtils.isEmpty(macAddress)) {
            String[] array = macAddress.split(":");
            // 若传入的macAddress没有冒号，则调用下列语句会添加冒号
            if (array.length != 6) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < macAddress.length() / 2; i++) {
                    sb.append(macAddress.substring(i * 2, i * 2 + 2));
                    if (i < macAddress.length() / 2 - 1)
                        sb.append(":");
                }
                macAddress = sb.toString();
            }

            BluetoothIBridgeDevice value = null;
            // Only devices found since the last scanDevices call can match; if none matches, value
            // stays null and is passed on as is.
            for (BluetoothIBridgeDevice device : devicesByMac.values()) {
                if (macAddress.equals(device.getAddress())) {
                    value = device;
                }
            }

            HashMap<String, Object> connectInfo = new HashMap<>();
            connectInfo.put("NotifyData", "");
            // Scanning stops before the connection attempt.
            bluetoothManager.stopScan();
            bluetoothDevice = LocalBluetoothDevice.getInstance(context, value);
            // 由本对象处理设备发来的响应和事件
            bluetoothDevice.setListener(null, this);
            // Each connection stage sends its own notification name with the same empty
            // NotifyData: onStart sends Con_Peri_Success, onProgress sends Con_Peri_Fail and
            // onStop sends DiscoverChara. Errors are not reported.
            bluetoothDevice.retryConnect(new ConnectionListener2() {
                @Override
                public void onStart() {
                    if (callback != null) {
                        callback.onMessage("BLUETOOTH_Con_Peri_Success_noty", new Gson().toJson(connectInfo));
                    }
                }

                @Override
                public void onProgress(int i) {
                    if (callback != null) {
                        callback.onMessage("BLUETOOTH_Con_Peri_Fail_noty", new Gson().toJson(connectInfo));
                    }
                }

                @Override
                public void onStop() {
                    if (callback != null) {
                        callback.onMessage("BLUETOOTH_DiscoverChara_noty", new Gson().toJson(connectInfo));
                    }
                }

                @Override
                public void onError(int i) {
                }
            });
        }
    }

    /**
     * Releases the scanner if no device was ever connected, otherwise destroys the device. The
     * null check on stateReceiver prevents a second unregister, which Android rejects with
     * IllegalArgumentException.
     */
    public void disconnect() {
        if (bluetoothDevice == null) {
            bluetoothManager.release();
        } else {
            bluetoothDevice.destroy();
        }
        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }

    /**
     * Expects {"fw0":{"url":..., "version":..., "checkSum":...}}. The download starts only when
     * url and checkSum are both non-empty, and version defaults to "". Any other shape does
     * nothing and reports nothing.
     */
    public void startOtaUpgrade(JsonObject param, Activity activity) {
        if (param.isJsonObject() && param.getAsJsonObject().has("fw0")) {
            JsonElement fw0 = param.getAsJsonObject().get("fw0");
            if (fw0 != null && fw0.isJsonObject() && fw0.getAsJsonObject().has("url")) {
                JsonElement url = fw0.getAsJsonObject().get("url");
                if (url != null && !TextUtils.isEmpty(url.getAsString())) {
                    String downloadUrl = url.getAsString();
                    JsonElement ver = fw0.getAsJsonObject().get("version");
                    String ver0 = "";
                    if (ver != null) {
                        ver0 = ver.getAsString();
                    }
                    JsonElement checkSum = fw0.getAsJsonObject().get("checkSum");
                    if (checkSum != null && !TextUtils.isEmpty(checkSum.getAsString())) {
                        String checkSum0 = checkSum.getAsString();

                        downloadFirmware(downloadUrl, ver0, checkSum0);
                    }
                }
            }
        }
    }


    /**
     * Serves one firmware piece that the device requested by 1-based "index". It sends the piece
     * followed by its MD5, then reports upgrade progress. Example with 3 pieces: index 2 gives
     * progress 2/3 ≈ 0.667, and index 3 gives 1.0, which also sends "done".
     */
    public void sendOtaPiece(String name, String sign, String param, String source) {
        if (TextUtils.isEmpty(otaFilePath)) {
            return;
        }
        JsonElement paramJson = new JsonParser().parse(source);
        String logString = "downloadOTAPiece: response:" + source;
        if (paramJson != null && paramJson.isJsonObject() && paramJson.getAsJsonObject().has("index")) {
            int currentOTA = paramJson.getAsJsonObject().get("index").getAsInt();
            String ver = paramJson.getAsJsonObject().get("ver").getAsString();
            File file = new File(otaFilePath);
            byte[] datageArray = readFilePiece(currentOTA, file);
            // An out-of-range index or an unreadable file sends nothing and reports no status.
            if (datageArray == null) {
                return;
            }
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(datageArray);
                // The buffer holds the piece plus the 16-byte MD5 digest, e.g. 1024 + 16 = 1040
                // bytes for a full piece.
                ByteBuffer byteBuffer = ByteBuffer.allocate(datageArray.length + digest.length);
                byteBuffer.put(datageArray);
                byteBuffer.put(digest);

                byte[] array = byteBuffer.array();
                // The arguments go in as param, name, sign, matching sendPayload's name, sign,
                // protocol parameters in that order.
                sendPayload(param, name, sign, array);

                int totalOTA = (int) Math.ceil(file.length() / (pieceSize * (1.0F)));

                float progress = currentOTA / (totalOTA * (1.0F));
                HashMap<String, Object> state = new HashMap<>();
                state.put("status", "upgrading");
                state.put("ver", ver);
                state.put("progress", progress);

                String logStr1 = "downloadOTAPiece: progress ::" + progress;
                if (callback != null)
                    callback.onMessage(BluetoothJsNames.onOtaStatus, new Gson().toJson(state));
                // "done" follows right after the last piece is sent, without waiting for any reply
                // from the device.
                if (progress >= 1.0F) {
                    state.clear();
                    state.put("status", "done");
                    state.put("ver", ver);
                    if (callback != null)
                        callback.onMessage(BluetoothJsNames.onOtaStatus, new Gson().toJson(state));
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The flag is set before enabling, so the STATE_ON broadcast finds it; it is reported only
     * while the receiver is still registered.
     */
    public void waitForPowerOn() {
        pendingPowerOn = true;
        bluetoothManager.enableBluetooth();
    }

    public boolean isBluetoothEnabled() {
        return bluetoothManager.isBluetoothOn();
    }

    /**
     * Each scan starts from empty collections and runs an LE scan. Devices without a name, or with
     * an address already seen, are skipped. Every new device resends the full list under
     * BLUETOOTH_DiscoverPeri_noty, reusing the same info map.
     */
    public void scanDevices() {
        devicesByMac.clear();
        scannedDevices.clear();
        HashMap<String, Object> info = new HashMap<>();

        bluetoothManager.startScan(LocalBluetoothManager.ScanType.LE, new DeviceCallback() {
            @Override
            public void onDeviceConnected(BluetoothIBridgeDevice bluetoothDevice) {
                if (!TextUtils.isEmpty(bluetoothDevice.getName()) && !devicesByMac.containsKey(bluetoothDevice.getAddress())) {
                    BlueDevice bleDevice = new BlueDevice();
                    bleDevice.setName(bluetoothDevice.getName());
                    bleDevice.setMac(bluetoothDevice.getAddress());
                    devicesByMac.put(bluetoothDevice.getAddress(), bluetoothDevice);
                    scannedDevices.add(bleDevice);

                    info.put("NotifyData", scannedDevices);

                    if (callback != null)
                        callback.onMessage("BLUETOOTH_DiscoverPeri_noty", new Gson().toJson(info));
                }
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    /**
     * Returns quietly when not connected; otherwise, like sendBytes, it forwards only non-empty
     * reply bodies under the same name.
     */
    public void sendJson(String name, String json) {
        PayloadResponse payloadResponse = new PayloadResponse<>(BluetoohtPayloadType.JSON, json);
        if (bluetoothDevice == null) {
            return;
        }
        bluetoothDevice.sendRequest(name, payloadResponse, new ResponseCallback<PayloadResponse>() {
            @Override
            public void onResponse(PayloadResponse response) {
                String body = (String) response.getBody();
                if (callback != null && !TextUtils.isEmpty(body)) {
                    callback.onMessage(name, body);
                }
            }

            @Override
            public void onErr(int i, String s) {
            }
        });
    }
}
