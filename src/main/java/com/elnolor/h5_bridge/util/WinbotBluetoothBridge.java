/*
 * Bridges a Bluetooth LE device library and an H5 page. Scan, connection and firmware OTA events
 * go to a MessageCallback as an event name plus JSON, and calls from the page become requests to
 * the device. scanDevices fills deviceMap, which connectDevice searches to connect; the send and
 * disconnect methods then use that device. For OTA, checkFirmwareUpdate starts a download whose
 * OtaDownloadListener stores otaFilePath, sendOtaStatus announces the piece count, and the device
 * requests each piece through requestWithArgs, answered by downloadOtaPiece. A receiver registered
 * at construction reports Bluetooth turning on after enablePowerOnWatch.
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

import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice;
import com.elnolor.bluetooth_lib_client.client.BaseLocalDevice;
import com.elnolor.bluetooth_lib_client.client.BluetoohtPayloadType;
import com.elnolor.bluetooth_lib_client.client.BluetoothClient;
import com.elnolor.bluetooth_lib_client.client.BluetoothDeviceClient;
import com.elnolor.bluetooth_lib_client.client.ClientCallback;
import com.elnolor.bluetooth_lib_client.client.CollectionUtil;
import com.elnolor.bluetooth_lib_client.client.LocalBluetoothManager;
import com.elnolor.bluetooth_lib_client.client.ResultCallback;
import com.elnolor.bluetooth_lib_client.client.ScanCallback;
import com.elnolor.bluetooth_lib_client.client.TypedPayload;
import com.elnolor.bluetooth_sdk.bean.BlueDevice;
import com.obrinex.permissions.utils.LegacyPermissionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import config.ConfigConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class WinbotBluetoothBridge extends ClientCallback {
    private BluetoothClient bluetoothManager;
    private BaseLocalDevice device;
    /**
     * Package-visible so OtaDownloadListener can log under the same tag.
     */
    String tag = "WinbotClient";
    private List<BlueDevice> devices = new ArrayList<>();
    /**
     * Scan results keyed by device address; scanDevices keeps one entry per address, and
     * connectDevice looks up its target here.
     */
    private HashMap<String, BluetoothIBridgeDevice> deviceMap = new HashMap<>();
    private Context context;
    /**
     * Package-visible so OtaDownloadListener can post status messages; each use checks it for null
     * first.
     */
    MessageCallback listener;
    private BluetoothStateReceiver stateReceiver;
    /**
     * Set by enablePowerOnWatch and cleared once the receiver reports power-on, so the
     * notification fires at most once per watch.
     */
    private boolean powerOnPending = false;
    private Handler handler = new Handler();
    /**
     * Piece size in bytes shared by sendOtaStatus, readOtaPiece and downloadOtaPiece; the
     * announced piece count and the pieces served both derive from it, so they must agree.
     */
    private int pieceSize = 1024;
    /**
     * Empty until OtaDownloadListener.onSuccess stores the downloaded path; downloadOtaPiece
     * ignores requests while it is empty.
     */
    String otaFilePath = "";

    /**
     * The state receiver is registered at once. It stays registered until release runs, unless it
     * has already removed itself after a power-on notification.
     */
    public WinbotBluetoothBridge(Context mContext, MessageCallback listener) {
        this.listener = listener;
        this.context = mContext;
        bluetoothManager = BluetoothClient.getInstance(mContext);
        stateReceiver = new BluetoothStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(stateReceiver, filter);
    }

    private class BluetoothStateReceiver extends BroadcastReceiver {
        public BluetoothStateReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (state == BluetoothAdapter.STATE_ON) {
                    // Other state changes, and STATE_ON without a pending watch, are ignored.
                    if (powerOnPending) {
                        HashMap map = new HashMap();
                        map.put("NotifyData", "");
                        if (listener != null && context != null) {
                            listener.onMessage("BLUETOOTH_PowerOn_noty", new Gson().toJson(map));
                        }
                        powerOnPending = false;

                        // The receiver unregisters itself after its one notification. Nulling the
                        // field stops release from unregistering it a second time, which Android
                        // rejects with IllegalArgumentException.
                        if (stateReceiver != null) {
                            context.unregisterReceiver(stateReceiver);
                            stateReceiver = null;
                        }
                    }

                }
            }
        }
    }

    public interface MessageCallback {
        /**
         * 返回消息
         *
         * @param event 本地命令
         * @param json  请求参数（json格式）
         */
        void onMessage(String event, String json);
    }

    /**
     * Forwards a request from the device unchanged: its string payload goes to the listener under
     * the same command name.
     */
    @Override
    public void request(String cmd, TypedPayload<String> request) {
        String json = request.getPayload();
        if (listener != null) {
            listener.onMessage(cmd, json);
        }
    }

    @Override
    public void requestWithArgs(String mac, String ver, String action, TypedPayload<String> request) {
        // Only piece requests are handled; any other action is dropped here.
        if (BluetoothBridgeActions.downloadOtaPieceAction.equals(action)) {
            String json = request.getPayload();
            downloadOtaPiece(mac, ver, action, json);
        }
    }

    /**
     * Normalizes the address, finds the matching scanned device, stops scanning and connects.
     * Success, failure and service discovery are reported to the listener with an empty NotifyData
     * payload.
     */
    public void connectDevice(String devMac) {
        if (TextUtils.isEmpty(devMac)) {
            return;
        }
        String[] split = devMac.split(":");
        // 未按冒号分隔的地址转换为 XX:XX:XX:XX:XX:XX 格式
        if (split.length != 6) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < devMac.length() / 2; i++) {
                sb.append(devMac.substring(i * 2, i * 2 + 2));
                if (i < devMac.length() / 2 - 1) {
                    sb.append(":");
                }
            }
            devMac = sb.toString();
        }
        final HashMap map = new HashMap();
        BluetoothIBridgeDevice item = null;
        // Only devices found by the latest scanDevices call are in the map; if none has this
        // address, item stays null when passed to BluetoothDeviceClient.getInstance.
        for (BluetoothIBridgeDevice value : deviceMap.values()) {
            if (devMac.equals(value.getDeviceAddress())) {
                item = value;
            }
        }
        map.put("NotifyData", "");
        bluetoothManager.stopScan();
        device = BluetoothDeviceClient.getInstance(context, item);
        // Passes this bridge, a ClientCallback whose request and requestWithArgs overrides forward
        // device messages, as the callback.
        device.setCallback(null, this);
        device.connect(new CollectionUtil() {

            @Override
            public void onConnectionSuccess() {
                if (listener != null) {
                    listener.onMessage("BLUETOOTH_Con_Peri_Success_noty", new Gson().toJson(map));
                }
            }

            @Override
            public void onConnectionFail(int errCode) {
                if (listener != null) {
                    listener.onMessage("BLUETOOTH_Con_Peri_Fail_noty", new Gson().toJson(map));
                }
            }

            @Override
            public void onDiscoverServicesFail(int deviceId) {

            }

            @Override
            public void onDiscoverServicesSuccess() {
                if (listener != null) {
                    listener.onMessage("BLUETOOTH_DiscoverChara_noty", new Gson().toJson(map));
                }
            }
        });
    }


    /**
     * Frees the connected device if there is one, otherwise the shared scanning client, then
     * unregisters the state receiver unless it already removed itself.
     */
    public void release() {
        if (null == device) {
            bluetoothManager.release();
        } else {
            device.destroy();
        }
        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }

    /**
     * 检查固件更新
     *
     * @param fw0JsonElement 固件信息
     * @param activity       activity
     */
    public void checkFirmwareUpdate(JsonObject fw0JsonElement, final Activity activity) {
        // The download starts only when the object has fw0 with a non-empty url and a non-empty
        // checkSum, as in {"fw0":{"url":"…","version":"…","checkSum":"…"}}. version is optional
        // and defaults to an empty string. Any other shape returns without a message.
        if (fw0JsonElement.isJsonObject() && fw0JsonElement.getAsJsonObject().has("fw0")) {
            JsonElement jsonObjectFw0 = fw0JsonElement.getAsJsonObject().get("fw0");
            if (jsonObjectFw0 != null && jsonObjectFw0.isJsonObject() && jsonObjectFw0.getAsJsonObject().has("url")) {
                JsonElement jsonObjectUrl = jsonObjectFw0.getAsJsonObject().get("url");
                if (jsonObjectUrl != null && !TextUtils.isEmpty(jsonObjectUrl.getAsString())) {
                    String url = jsonObjectUrl.getAsString();
                    String version = "";
                    JsonElement jsonElement = jsonObjectFw0.getAsJsonObject().get("version");
                    if (jsonElement != null) {
                        version = jsonElement.getAsString();
                    }
                    JsonElement jsonObjectFw0Checksum = jsonObjectFw0.getAsJsonObject().get("checkSum");
                    if (jsonObjectFw0Checksum != null && !TextUtils.isEmpty(jsonObjectFw0Checksum.getAsString())) {
                        String md5Sum = jsonObjectFw0Checksum.getAsString();
                        // Calls startDownload directly rather than requestPermissionsThenDownload,
                        // so no permission request is made on this path.
                        startDownload(url, version, md5Sum);
                    }
                }
            }
        }
    }

    /**
     * 发送OTA开始信息,文件不存在时通知失败
     *
     * @param version  版本
     * @param filePath ota文件路径
     * @param md5Sum   md5
     */
    final void sendOtaStatus(String version, String filePath, String md5Sum) {
        // LinkedHashMap keeps insertion order, so the JSON fields appear as totalPiece, status,
        // pieceSize, ver, md5.
        AbstractMap<String, Object> map = new LinkedHashMap<>();
        File otaFile = new File(filePath);
        if (otaFile.exists()) {
            long fileLength = otaFile.length();
            // The piece count is the file length divided by pieceSize, rounded up: 2500 bytes with
            // 1024-byte pieces gives ceil(2.44) = 3. A file of at most one piece, including an
            // empty one, is announced as 1.
            if (fileLength <= pieceSize) {
                map.put("totalPiece", 1);
            } else {
                map.put("totalPiece", (int) Math.ceil(fileLength / (pieceSize * 1f)));
            }
            map.put("status", "start");
            map.put("pieceSize", pieceSize);
            map.put("ver", version);
            map.put("md5", md5Sum);
            // sendJson returns without sending when no device is connected, so this start message
            // needs connectDevice to have run.
            sendJson(BluetoothBridgeActions.startDownloadOtaAction, new Gson().toJson(map));
        } else {
            // A missing file is reported to the page as "failed" through the listener and is not
            // sent to the device.
            LinkedHashMap<String, Object> mapDownload = new LinkedHashMap<>();
            mapDownload.put("status", "failed");
            mapDownload.put("ver", version);
            if (listener != null) {
                listener.onMessage(BluetoothBridgeActions.onOtaStatusAction, new Gson().toJson(mapDownload));
            }
        }
    }

    /**
     * 动态校验权限
     */
    private void requestPermissionsThenDownload(Activity activity, String url, String version, String md5Sum) {
        // From API level M the download waits for PermissionDownloadCallback.onGranted; on older
        // versions it starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LegacyPermissionHelper permissionHelper = new LegacyPermissionHelper(activity);
            permissionHelper.setGrantCallback(new PermissionDownloadCallback(url, version, md5Sum));
            permissionHelper.requestPermissions(ConfigConstants.PERMISSIONS);
        } else {
            startDownload(url, version, md5Sum);
        }
    }

    /**
     * 开始下载
     */
    private void startDownload(String url, String version, String md5Sum) {
        final FileDownloader downloader = FileDownloader.getInstance();
        final HashMap map = new HashMap();
        // Saves under eco/win_bot in the app's internal files directory. The fresh map is reused
        // by the listener for every status message of this download.
        String mFilePath = context.getFilesDir().getPath() + File.separator + "eco/win_bot";
        downloader.downloadFile(url, mFilePath, new OtaDownloadListener(this, downloader, md5Sum, map, version));
    }

    /**
     * 根据分片读取OTA文件片段
     *
     * @param index   索引
     * @param otaFile ota文件
     * @return 片段数据
     */
    private byte[] readOtaPiece(int index, File otaFile) {
        // Returns null when the file is missing or reading throws; otherwise returns the bytes of
        // the 1-based piece index.
        if (!otaFile.exists()) {
            return null;
        }
        FileInputStream is = null;
        // Pieces are 1-based. With 2500 bytes, index 3 starts at 2048 and, being the last piece,
        // has size 2500 - 2*1024 = 452; earlier pieces are 1024 bytes.
        int startIndex = pieceSize * (index - 1);
        int size;
        if ((int) Math.ceil(otaFile.length() / (pieceSize * 1f)) == index) {
            size = (int) (otaFile.length() - (index - 1) * pieceSize);
        } else {
            size = pieceSize;
        }
        LogUtil.ErrorLogger.debug(tag, "getFileByte: index:" + index + "::size::" + size);
        byte[] result = new byte[size];
        try {
            is = new FileInputStream(otaFile);
            is.skip(startIndex);
            is.read(result, 0, size);
            is.close();
            return result;
        } catch (Exception e) {
            try {
                is.close();
            } catch (IOException e1) {
                LogUtil.ErrorLogger.logException(e1);
            }
            LogUtil.ErrorLogger.logException(e);
        }
        return null;
    }

    /**
     * Sends raw bytes as a request and forwards a non-empty string reply to the listener under the
     * same event; errors are not reported. The device must already be set by connectDevice.
     */
    public void sendPayloadBytes(final String event, byte[] jsonBytes) {
        TypedPayload<byte[]> typedPayload = new TypedPayload<>(BluetoohtPayloadType.BYTE, jsonBytes);
        device.sendRequest(event, typedPayload, new ResultCallback<TypedPayload>() {
            @Override
            public void onSuccess(TypedPayload result) {
                String json = (String) result.getPayload();
                if (null != listener && !TextUtils.isEmpty(json)) {
                    listener.onMessage(event, json);
                }
            }

            @Override
            public void onErr(int code, String msg) {

            }
        });
    }

    /**
     * 下载OTA，按照指定分片
     *
     * @param mac     mac地址
     * @param version 版本
     * @param action  动作
     * @param json    传递过来的json
     */
    public void downloadOtaPiece(String mac, String version, String action, String json) {
        // Pieces are served only after a download has stored otaFilePath. The request JSON must
        // carry index, and ver is read from it as well.
        if (TextUtils.isEmpty(otaFilePath)) {
            return;
        }
        JsonParser jsonParser = new JsonParser();
        JsonElement parse = jsonParser.parse(json);
        LogUtil.ErrorLogger.debug(tag, "downloadOTAPiece: response:" + json);
        // Input that is not an object, or that has no index, returns quietly.
        if (parse == null || !parse.isJsonObject() || !parse.getAsJsonObject().has("index")) {
            return;
        }
        int index = parse.getAsJsonObject().get("index").getAsInt();
        String ver = parse.getAsJsonObject().get("ver").getAsString();
        File otaFile = new File(otaFilePath);
        int totalPiece = (int) Math.ceil(otaFile.length() / (pieceSize * 1f));
        // Indexes outside 1..totalPiece are dropped; an empty file gives totalPiece 0, so every
        // index is dropped.
        if (index < 1 || index > totalPiece) {
            return;
        }
        byte[] dataBytes = readOtaPiece(index, otaFile);
        if (dataBytes == null) {
            return;
        }
        try {
            // Each piece is followed by its 16-byte MD5 digest, so a full 1024-byte piece goes out
            // as 1040 bytes.
            byte[] md5Bytes = MessageDigest.getInstance("MD5").digest(dataBytes);
            int capacity = dataBytes.length + md5Bytes.length;
            byte[] sendBytes = ByteBuffer.allocate(capacity).put(dataBytes).put(md5Bytes).array();
            // The version argument goes to the device with the piece, while the status messages
            // below use ver from the request JSON.
            sendBinaryPayload(action, mac, version, sendBytes);
            // Progress is the index over the piece count: piece 2 of 3 reports about 0.667. Only
            // the last index reaches 1, which also sends "done".
            float progress = index / ((int) Math.ceil(otaFile.length() / (pieceSize * 1f)) * 1f);
            HashMap mapUpgrade = new HashMap();
            mapUpgrade.put("status", "upgrading");
            mapUpgrade.put("ver", ver);
            mapUpgrade.put("progress", progress);
            LogUtil.ErrorLogger.debug(tag, "downloadOTAPiece: progress ::" + progress);
            if (listener != null) {
                listener.onMessage(BluetoothBridgeActions.onOtaStatusAction, new Gson().toJson(mapUpgrade));
            }
            if (progress >= 1) {
                mapUpgrade.clear();
                mapUpgrade.put("status", "done");
                mapUpgrade.put("ver", ver);
                if (listener != null) {
                    listener.onMessage(BluetoothBridgeActions.onOtaStatusAction, new Gson().toJson(mapUpgrade));
                }
            }

        } catch (NoSuchAlgorithmException e) {
            LogUtil.ErrorLogger.logException(e);
        }
    }

    /**
     * 发送二进制数据到传输层
     *
     * @param action     动作
     * @param mac        mac地址
     * @param version    版本
     * @param sendBuffer 待发送数据
     */
    public void sendBinaryPayload(String action, String mac, String version, byte[] sendBuffer) {
        // Sent as a command carrying address and version rather than as a request, so no reply is
        // handled here; needs a connected device.
        final TypedPayload<byte[]> typedPayload = new TypedPayload<>(BluetoohtPayloadType.BYTE, sendBuffer);
        device.sendCommand(action, mac, version, typedPayload);
    }

    /**
     * 标记等待蓝牙开启的广播
     */
    public void enablePowerOnWatch() {
        // Arms the receiver to report the next STATE_ON once, and stops all running scans.
        this.powerOnPending = true;
        bluetoothManager.stopScanAll();
    }

    /**
     * 判断蓝牙是否可用
     *
     * @return true false
     */
    public boolean isAvailable() {
        return bluetoothManager.isBluetoothEnabled();
    }

    /**
     * 扫描本地蓝牙设备
     */
    public void scanDevices() {
        // Clearing both collections drops earlier results, so connectDevice can only reach devices
        // found by this scan.
        deviceMap.clear();
        devices.clear();
        final HashMap map = new HashMap();
        bluetoothManager.startScanByName(LocalBluetoothManager.ScanType.LE, "", new ScanCallback() {

            @Override
            public void onDeviceFound(BluetoothIBridgeDevice device) {
                // Unnamed devices are skipped, and an address already in deviceMap returns early,
                // so each device is reported once per scan.
                if (!TextUtils.isEmpty(device.getDeviceName())) {
                    if (deviceMap.containsKey(device.getDeviceAddress())) {
                        return;
                    }

                    BlueDevice blueDevice = new BlueDevice();
                    blueDevice.setName(device.getDeviceName());
                    blueDevice.setMac(device.getDeviceAddress());
                    deviceMap.put(device.getDeviceAddress(), device);
                    devices.add(blueDevice);
                    // Each new device resends the whole list found so far, so the page receives
                    // cumulative snapshots rather than single devices.
                    map.put("NotifyData", devices);
                    if (listener != null) {
                        listener.onMessage("BLUETOOTH_DiscoverPeri_noty", new Gson().toJson(map));
                    }
                }
            }

            @Override
            public void onFinish(int result, String msg) {

            }
        });
    }

    /**
     * Carries the download arguments across the permission request; only a grant starts the
     * download.
     */
    private class PermissionDownloadCallback implements LegacyPermissionHelper.PermissionGrantCallback {
        private String url;
        private String version;
        private String md5Sum;

        public PermissionDownloadCallback(String url, String version, String md5Sum) {
            this.url = url;
            this.version = version;
            this.md5Sum = md5Sum;
        }

        @Override
        public void onGranted() {
            startDownload(url, version, md5Sum);
        }
    }

    /**
     * 发送json数据到传输层
     */
    public void sendJson(final String event, String json) {
        final TypedPayload<String> typedPayload = new TypedPayload<>(BluetoohtPayloadType.JSON, json);
        // With no connected device the JSON is dropped without notice. Otherwise a non-empty
        // string reply is forwarded to the listener under the same event.
        if (device == null) return;
        device.sendRequest(event, typedPayload, new ResultCallback<TypedPayload>() {

            @Override
            public void onSuccess(TypedPayload result) {
                String json = (String) result.getPayload();
                if (null != listener && !TextUtils.isEmpty(json)) {
                    listener.onMessage(event, json);
                }
            }

            @Override
            public void onErr(int code, String msg) {

            }
        });
    }

    public void setWriteLimit(long limit) {
        // Passes the limit to the device's startCycle; the device must be set by connectDevice.
        device.startCycle(limit);
    }

    //==================================断开链接===========================
    public void disconnectDevice() {
        // Disconnects without clearing device, so a later release still calls destroy on it.
        device.disconnect();
    }
}
