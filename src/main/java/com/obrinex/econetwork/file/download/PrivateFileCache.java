/*
 * Resolves a private file number to a local File, using a DiskLruCache that maps a hash of the
 * number to the path of an earlier download. loadPrivateFile first calls getCachedPath, which also
 * opens the cache on first use. On a miss it builds a signed URL and lets Glide download the file.
 * It then records the path on an IO worker and hands the file to the listener. saveToCache needs
 * diskCache already opened, which this call order provides.
 */
package com.obrinex.econetwork.file.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obrinex.econetwork.api.SystemMethod;
import com.obrinex.econetwork.retrofit.config.APIConfig;
import com.obrinex.econetwork.retrofit.interceptor.ApiSignInterceptor;

import app.config3.DeviceInfo2;
import app.config3.UserSession;
import logging.ErrorLogger;
import com.obrinex.utils.crypto.CryptoUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Request;

import rx.schedulers.Schedulers;

public class PrivateFileCache {
    private static DiskLruCache diskCache;

    /**
     * 拼接并签名私有文件下载地址
     */
    private static String buildPrivateFileUrl(String fileNo) {
        String baseUrl = APIConfig.buildRequestUrl(APIConfig.Kind.NORMAL, "v1", DeviceInfo2.deviceId, DeviceInfo2.deviceName);
        StringBuilder builder = new StringBuilder(baseUrl).append(SystemMethod.FileEndpoints.DOWNLOAD_SINGLE_PRIVATE_FILE)
                .append("?")
                .append("accessToken=")
                .append(UserSession.accessToken)
                .append("&")
                .append("uid=")
                .append(UserSession.userId)
                .append("&")
                .append("fileNo=")
                .append(fileNo);
        Request.Builder builderRequest = new Request.Builder();
        // The built string is wrapped in a Request only so ApiSignInterceptor can sign it. The
        // returned URL comes from the signed request, not from the string built above.
        builderRequest.url(builder.toString()).get();
        ApiSignInterceptor interceptor = new ApiSignInterceptor(DeviceInfo2.deviceId, DeviceInfo2.deviceName);
        return interceptor.signRequest(builderRequest.build()).url().toString();
    }

    public static String getCachedPath(Context context, String fileNo) {
        try {
            if (diskCache == null) {
                // Version 1, one value per entry, limit 10 * 1024 * 1024 = 10,485,760 bytes. Each
                // value is only a path string, so the limit counts path lengths, not file sizes.
                diskCache = DiskLruCache.open(context.getExternalCacheDir(), 1, 1, 10 * 1024 * 1024);
            }
            DiskLruCache.Value value = diskCache.get(CryptoUtils.hash(fileNo));
            if (value != null) {
                // The stored path is returned as is; whether that file still exists is not checked
                // here.
                return value.getString(0);
            }
        } catch (IOException e) {
            ErrorLogger.logError(e);
        }
        return null;
    }

    @SuppressLint("CheckResult")
    public static void loadPrivateFile(Context context, String fileNo, FileListener listener) {
        String cachePath = getCachedPath(context, fileNo);
        if (!TextUtils.isEmpty(cachePath)) {
            listener.onFileReady(new File(cachePath));
            return;
        }
        String privateUrl = buildPrivateFileUrl(fileNo);
        com.bumptech.glide.Glide.with(context)
                .load(privateUrl)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                        // The cache write is queued on an IO worker while the listener is called
                        // at once, so an immediate second request for the same fileNo can still
                        // miss and download again.
                        saveToCacheAsync(fileNo, file.getAbsolutePath());
                        listener.onFileReady(file);
                    }
                });
    }

    public interface FileListener {
        void onFileReady(File file);
    }

    private static void saveToCache(String fileNo, String filePath) {
        try {
            DiskLruCache.Editor editor = diskCache.edit(CryptoUtils.hash(fileNo));
            // edit returns null while another edit of the same key is open; the write is then
            // skipped.
            if (editor == null) {
                return;
            }
            editor.set(0, filePath);
            editor.commit();
        } catch (IOException e) {
            ErrorLogger.logError(e);
        }
    }

    private static void saveToCacheAsync(String fileNo, String filePath) {
        Schedulers.io().createWorker().schedule(() -> saveToCache(fileNo, filePath));
    }
}
