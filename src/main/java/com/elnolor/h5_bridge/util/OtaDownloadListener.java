/*
 * Turns the download callbacks for a firmware file into OTA status messages for the bridge's
 * listener, serialized as JSON under onOtaStatusAction. Progress is reported as a fraction. A
 * failed download or a checksum mismatch is reported as "downFail". A verified file is reported as
 * "upgrading", after which a PostVerify built from this listener and the file's digest is posted
 * to the main thread. The status map is shared across callbacks and cleared before each message,
 * so no key from an earlier status carries over.
 */
package com.elnolor.h5_bridge.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elnolor.bluetooth_lib_client.client.DeviceLogger;
import com.google.gson.Gson;

import java.util.HashMap;

class OtaDownloadListener implements FileDownloader.DownloadListener {
    final WinbotBluetoothBridge bridge;
    final FileDownloader downloader;
    final String md5Sum;
    final HashMap statusMap;
    final String version;

    OtaDownloadListener(WinbotBluetoothBridge bridge, FileDownloader fileDownloader, String md5Sum, HashMap hashMap, String version) {
        this.bridge = bridge;
        this.downloader = fileDownloader;
        this.md5Sum = md5Sum;
        this.statusMap = hashMap;
        this.version = version;
    }

    @Override
    public void onProgress(int progress) {
        statusMap.clear();
        statusMap.put("status", "downloading");
        statusMap.put("ver", this.version);
        // The reported value is divided by 100, so 45 is sent as 0.45.
        statusMap.put("progress", progress / 100.0);
        if (this.bridge.listener != null) {
            this.bridge.listener.onMessage(BluetoothBridgeActions.onOtaStatusAction, new Gson().toJson(this.statusMap));
        }
        String tag = this.bridge.tag;
        LogUtil.ErrorLogger.debug(tag, "onDownloading: " + progress);
    }

    @Override
    public void onSuccess() {
        // Stored on the bridge before verification, so it is set even when the checksum check
        // below fails; the bridge's downloadOtaPiece reads it to serve pieces.
        this.bridge.otaFilePath = this.downloader.downloadedFilePath;
        String md5OfFile = Md5Utils.md5OfFile(this.bridge.otaFilePath);
        // An empty expected checksum counts as a mismatch, so a file is never accepted without
        // one.
        if (TextUtils.isEmpty(this.md5Sum) || !this.md5Sum.equals(md5OfFile)) {
            DeviceLogger.i(this.bridge.tag, "md5计算失败");
            statusMap.clear();
            statusMap.put("status", "downFail");
            statusMap.put("ver", this.version);
            statusMap.put("progress", 0);
            if (this.bridge.listener != null) {
                this.bridge.listener.onMessage(BluetoothBridgeActions.onOtaStatusAction, new Gson().toJson(this.statusMap));
                return;
            }
            return;
        }
        statusMap.clear();
        statusMap.put("status", "upgrading");
        statusMap.put("ver", this.version);
        statusMap.put("progress", 0);
        if (this.bridge.listener != null) {
            this.bridge.listener.onMessage(BluetoothBridgeActions.onOtaStatusAction, new Gson().toJson(this.statusMap));
        }
        // Posting to the main looper runs the next step on the main thread whichever thread
        // delivered onSuccess.
        new Handler(Looper.getMainLooper()).post(new PostVerify( this, md5OfFile));
    }

    @Override
    public void onFailure() {
        String tag = this.bridge.tag;
        LogUtil.ErrorLogger.debug(tag, "onDownloadFailed: ");
        // Unlike the other statuses, this message carries no progress key.
        statusMap.clear();
        statusMap.put("status", "downFail");
        statusMap.put("ver", this.version);
        if (this.bridge.listener != null) {
            this.bridge.listener.onMessage(BluetoothBridgeActions.onOtaStatusAction, new Gson().toJson(this.statusMap));
        }
    }

}
