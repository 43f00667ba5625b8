/*
 * Turns FileDownloader events into onOtaStatus JSON messages for the client's callback. On success
 * it stores the file path in the client and checks its MD5 against the expected checksum. If the
 * two match, it posts PostDownloadRunnable to the main thread to start the device transfer. One
 * info map, supplied by the client, is cleared and refilled before every message.
 */
package com.elnolor.h5_bridge.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elnolor.bluetooth_lib_client.client.DeviceLogger;
import com.google.gson.Gson;

import java.util.HashMap;

class DownloadCallback implements FileDownloader.DownloadListener {
    final BluetoothBridgeClient client;
    final FileDownloader downloader;
    final String checksum;
    final HashMap info;
    final String version;

    DownloadCallback(BluetoothBridgeClient client, FileDownloader downloader, String checksum, HashMap info, String version) {
        this.client = client;
        this.downloader = downloader;
        this.checksum = checksum;
        this.info = info;
        this.version = version;
    }

    @Override
    public void onFailure() {
        String str = client.logTag;
        info.clear();
        info.put("status", "downFail");
        info.put("ver", version);
        if (client.callback != null)
            client.callback.onMessage(BluetoothJsNames.onOtaStatus, new Gson().toJson(info));
    }

    @Override
    public void onProgress(int total) {
        info.clear();
        info.put("status", "downloading");
        info.put("ver", version);
        // Converts a percentage to a fraction, e.g. 45 becomes 0.45.
        info.put("progress", total / 100.0);
        if (client.callback != null)
            client.callback.onMessage(BluetoothJsNames.onOtaStatus, new Gson().toJson(info));
        String tag = client.logTag;
        String str = "onDownloading: " + total;
    }

    @Override
    public void onSuccess() {

        // 下载完成时调用，文件下载到又面规定的路径中
        client.otaFilePath = downloader.downloadedFilePath;
        String md5 = Md5Utils.md5OfFile(client.otaFilePath);
        // An empty expected checksum always fails. Comparison uses String.equals, so the checksum
        // must match the string Md5Utils returns exactly, including letter case.
        if (TextUtils.isEmpty(checksum) || !checksum.equals(md5)) {
            DeviceLogger.i(client.logTag, "md5计算失败");
            // md5计算失败
            info.clear();
            info.put("status", "downFail");
            info.put("ver", version);
            info.put("progress", 0);
            if (client.callback != null)
                client.callback.onMessage(BluetoothJsNames.onOtaStatus, new Gson().toJson(info));
            return;
        }
        info.clear();
        info.put("status", "upgrading");
        info.put("ver", version);
        info.put("progress", 0);
        if (client.callback != null)
            client.callback.onMessage(BluetoothJsNames.onOtaStatus, new Gson().toJson(info));
        // reportFirmwareInfo runs later on the main looper, after this "upgrading" status with
        // progress 0 has been sent.
        new Handler(Looper.getMainLooper()).post(new PostDownloadRunnable(this, md5));
    }

}
