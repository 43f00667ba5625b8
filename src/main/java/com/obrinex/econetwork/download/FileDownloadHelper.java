/*
 * Fetches a private file by its number through Glide and records where Glide stored it, so a later
 * request for the same number skips the network. download first calls getCachedPath, which looks
 * up a hash of the file number in a disk LRU index of stored paths. On a miss it builds a signed
 * URL that carries the app token and user id, and hands that URL to Glide's downloadOnly. When
 * Glide delivers the file, saveToCache records its path on an IO worker and the listener receives
 * the file.
 */
package com.obrinex.econetwork.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obrinex.configuration.AppConfig;
import com.obrinex.configuration.ServerConfig;
import com.obrinex.econetwork.retrofit.config.APIConfig;
import com.obrinex.econetwork.retrofit.interceptor.ApiSignInterceptor;
import com.obrinex.utils.crypto.CryptoUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Request;

public class FileDownloadHelper {

    public interface FileReadyListener {
        void onFileReady(File file);
    }

    /**
     * Opened lazily in getCachedPath. saveToCache uses it without a null check and relies on
     * download having called getCachedPath first.
     */
    private static com.bumptech.glide.disklrucache.DiskLruCache cache;

    private static String buildDownloadUrl(String fileNo) {
        String urlPrefix = APIConfig.buildRequestUrl(APIConfig.Kind.NORMAL, "v1", ServerConfig.host, ServerConfig.apiUrl);

        StringBuilder sb = new StringBuilder(urlPrefix)
                .append("file/")
                .append("downloadSinglePrivateFile")
                .append("?")
                .append("accessToken=").append(AppConfig.token)
                .append("&uid=").append(AppConfig.userId)
                .append("&fileNo=").append(fileNo);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(sb.toString());

        requestBuilder.get();

        // ApiSignInterceptor signs the query, and only the resulting URL string is kept, because
        // Glide makes its own request from it.
        return new ApiSignInterceptor(ServerConfig.host, ServerConfig.apiUrl).signRequest(requestBuilder.build()).url()
                .toString();
    }

    public static String getCachedPath(Context context, String fileNo){
        try {
            if (cache == null) {
                // Version 1, one value per entry, at most 10 * 1024 * 1024 = 10,485,760 bytes.
                // Each entry holds only a path string, so this limit bounds the index, not Glide's
                // files.
                cache = com.bumptech.glide.disklrucache.DiskLruCache.open(context.getExternalCacheDir(), 1, 1, 10 * 1024 * 1024);
            }
            com.bumptech.glide.disklrucache.DiskLruCache.Value entry = cache.get(CryptoUtils.hash(fileNo));
            // A stale entry whose file has been deleted returns null, so download fetches the file
            // again.
            if (entry != null && new File(entry.getString(0)).exists()) {
                return entry.getString(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("CheckResult")
    public static void download(Context context, String fileNo, FileReadyListener listener) {

        String cachedPath = getCachedPath(context, fileNo);
        // isEmpty also covers the null returned on a miss or an IOException.
        if (!TextUtils.isEmpty(cachedPath)) {
            listener.onFileReady(new File(cachedPath));
            return;
        }

        String url = buildDownloadUrl(fileNo);

        Glide.with(context)
                .load(url)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable com.bumptech.glide.request.transition.Transition<? super File> transition) {
                        saveToCache(fileNo, resource.getAbsolutePath());
                        listener.onFileReady(resource);
                    }
                });
    }


    private static void saveToCache(String fileNo, String path) {

        rx.Scheduler.Worker worker = rx.schedulers.Schedulers.io().createWorker();
        worker.schedule(() -> {
            try {
                com.bumptech.glide.disklrucache.DiskLruCache.Editor editor = cache.edit(CryptoUtils.hash(fileNo));
                if (editor != null) {
                    editor.set(0, path);
                    editor.commit();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Releases the worker after a success, a null editor or an exception alike.
                worker.unsubscribe();
            }
        });

    }


}
