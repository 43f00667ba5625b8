/*
 * Lazily created singleton that downloads files over OkHttp into a directory, or downloads images
 * through Glide, adds a watermark and saves them to the gallery. downloadWithPermission asks for
 * storage permission, then takes the image path for names ending in ".jpg" and the plain file path
 * for any other name. download and downloadTo both lead into downloadFile, which streams the
 * response body to disk on an OkHttp background thread and reports through DownloadCallback.
 * savedPath is shared state that holds the target of the latest file download. Both disk writes
 * check the target with isInsideDirectory.
 */
package com.elnolor.h5_bridge_v2.util;

import app.log.LogManager;

import config.ConfigConstants;

import logging.ErrorLogger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obrinex.permissions.utils.PermissionCallback;
import com.obrinex.permissions.utils.PermissionRequesterImpl;
import com.elnolor.h5_bridge_v2.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    private static DownloadUtil instance;
    private final OkHttpClient httpClient;
    /**
     * Set just before the file is opened for writing, so it names the target file even when the
     * write then fails.
     */
    public String savedPath;
    private DownloadUtil() {
        httpClient = new OkHttpClient();
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    private String getFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Canonicalizes both paths, which resolves "." and "..", then requires the target to start
     * with the base plus a separator. For example, with dir "/data/eco", the name "../x" resolves
     * to "/data/x" and is rejected, and "/data/eco2/f" does not match either. Canonicalization
     * failures throw IOException.
     */
    private static boolean isInsideDirectory(String dir, File file) throws IOException {
        String base = new File(dir, ".").getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * @noinspection ResultOfMethodCallIgnored
     */
    private String ensureDirectory(String dir) throws IOException {
        // Returns the absolute path whether or not creation succeeded. An unusable directory
        // surfaces later, when FileOutputStream fails inside the caller's try block.
        File directory = new File(dir);
        if (!directory.exists() && !directory.mkdirs()) {
            directory.createNewFile();
        }
        return directory.getAbsolutePath();
    }

    /**
     * Copies each map entry into OkHttp headers, and a null map gives empty headers.
     */
    private Headers buildHeaders(Map<String, String> headers) {
        Headers.Builder builder = new Headers.Builder();
        if (headers != null) {
            for (String key : headers.keySet()) {
                builder.add(key, headers.get(key));
            }
        }
        return builder.build();
    }

    /**
     * 下载指定地址的文件，并保存到指定文件夹
     *
     * @param url    下载地址
     * @param dir    下载到本地的目标文件夹
     */
    public void download(String url, String dir, DownloadCallback downloadCallback) {
        // Passes a null filename, so downloadFile names the file from the URL.
        downloadTo(url, dir, null, downloadCallback);
    }

    /**
     * 下载指定地址的文件，并保存到指定文件夹
     *
     * @param url    下载地址
     * @param dir   下载到本地的目标文件夹
     * @param filename 下载到本地的文件名
     */
    public void downloadTo(String url, String dir, String filename, DownloadCallback downloadCallback) {
        // No uid or token is passed, so the request carries no auth headers.
        downloadFile(url, dir, filename, null, null, downloadCallback);
    }


    /**
     * 下载图片
     */
    public void downloadImage(final Context context, String url, final String dir, final String filename, final DownloadCallback downloadCallback) {
        // An unparsable URL is logged and reported as onFailure.
        try {
            GlideUrl glideUrl = new GlideUrl(new URL(url));
            // The watermark is decoded from a drawable resource on each call and given to
            // WatermarkTransformation, which stamps it before onResourceReady receives the bitmap.
            Bitmap watermark = BitmapFactory.decodeResource(context.getResources(), R.drawable.public_video_logo);
            // Glide loads asynchronously and delivers to the target on the main thread, so this
            // method returns before any callback runs.
            Glide.with(context)
                    .asBitmap()
                    .load(glideUrl)
                    .transform(new WatermarkTransformation(watermark))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // saveBitmap returns null when the bitmap is null, the name escapes
                            // dir or the write throws, and each of those cases is reported as
                            // onFailure.
                            String strFilePath = saveBitmap(context, bitmap, dir, filename);
                            if (!TextUtils.isEmpty(strFilePath)) {
                                // Only a saved file is added to the gallery, and onSuccess follows
                                // even if insertImage failed, because that error is only logged.
                                insertImageToGallery(context, strFilePath);
                                if (downloadCallback != null) {
                                    LogManager.error("DownloadUtil", "=== download success");
                                    downloadCallback.onSuccess();
                                }
                            } else {
                                if (downloadCallback != null) {
                                    LogManager.error("DownloadUtil", "=== download save failed");
                                    downloadCallback.onFailure();
                                }
                            }
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // Here the callback is optional and is null-checked.
                            if (downloadCallback != null) {
                                LogManager.error("DownloadUtil", "=== download failed");
                                downloadCallback.onFailure();
                            }
                        }
                    });
        } catch (MalformedURLException e) {
            LogManager.error("DownloadUtil", "=== download failed: " + e.toString());
            if (downloadCallback != null) {
                downloadCallback.onFailure();
            }
        }
    }

    /**
     * 下载指定地址的文件，并保存到指定文件夹
     *
     * @param url    下载地址
     * @param dir   下载到本地的目标文件夹
     * @param filename 下载到本地的文件名
     * @param uid      用户id
     * @param token    用户token
     * @param downloadCallback  下载回调事件
     */
    public void downloadFile(String url, final String dir, final String filename, String uid, String token, final DownloadCallback downloadCallback) {
        // downloadCallback must be non-null, because every method below calls it without a check.
        Request request;
        // Auth headers "userid" and "token" are sent only when both values are non-empty,
        // otherwise the request is a bare GET.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            request = new Request.Builder()
                    .url(url)
                    .build();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userid", uid);
            params.put("token", token);
            Headers headers = buildHeaders(params);
            request = new Request.Builder()
                    .url(url)
                    .headers(headers)
                    .build();
        }
        // enqueue runs the call on OkHttp's dispatcher thread, so the method returns at once and
        // every DownloadCallback method fires off the main thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport failures such as no connection or a timeout end here, while HTTP
                // error codes arrive in onResponse.
                downloadCallback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] buffer = new byte[2048];//缓冲区
                String savePath = ensureDirectory(dir);
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    // The stream is taken before the status check, so the finally block also
                    // closes it on a non-2xx response. A missing body throws NullPointerException,
                    // which the catch below reports as a failure.
                    inputStream = Objects.requireNonNull(response.body()).byteStream();
                    if (!response.isSuccessful()) {
                        // Non-2xx codes such as 404 become an IOException and end in onFailure.
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, and then onProgress is
                    // never called.
                    long total = response.body().contentLength();
                    long currentLen = 0;
                    int len;
                    // An explicit filename wins, otherwise the last URL segment is used.
                    String name = TextUtils.isEmpty(filename) ? getFileName(url) : filename;

                    File file = new File(savePath, name);
                    // Rejects names such as "../x" that would resolve outside savePath.
                    if (!isInsideDirectory(savePath, file)) {
                        throw new IOException("Invalid file name: " + name);
                    }
                    // An existing file is replaced, and the delete result is ignored.
                    if (file.exists())
                        file.delete();
                    savedPath = file.getPath();
                    //写入到文件
                    fileOutputStream = new FileOutputStream(file);
                    // Reads in 2048-byte chunks until end of stream and reports after each chunk,
                    // so the same percentage can repeat.
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                        currentLen += len;
                        if (total > 0) {
                            // Float math keeps the ratio from truncating to 0, e.g. 1024 of 4096
                            // bytes gives (int)(0.25 * 100) = 25.
                            downloadCallback.onProgress((int) (currentLen * 1.0f / total * 100));
                        }
                    }
                    fileOutputStream.flush();
                    //下载完成
                    downloadCallback.onSuccess();
                } catch (Exception e) {
                    LogManager.error("DownloadUtil", "=== download failed " + e.toString());
                    // A bad status, a rejected name, a missing body and write errors all end here
                    // in one onFailure call.
                    downloadCallback.onFailure();
                } finally {
                    // A close error is only logged and does not change the result already
                    // reported.
                    try {
                        if (inputStream != null)
                            inputStream.close();
                        if (fileOutputStream != null)
                            fileOutputStream.close();
                    } catch (IOException e) {
                        ErrorLogger.log(e);
                    }
                }
            }
        });
    }

    /**
     * Writes the bitmap to dir/filename and returns its absolute path, or null if the bitmap is
     * null or any check or I/O step throws.
     */
    public String saveBitmap(Context context, Bitmap bitmap, String dir, String filename) {
        String strFilePath = null;
        if (bitmap != null) {
            try {
                File filePic = new File(dir, filename);
                // The same containment check as in downloadFile, so filename cannot lead outside
                // dir.
                if (!isInsideDirectory(dir, filePic)) {
                    throw new IOException("Invalid file name: " + filename);
                }
                // Parent directories are created only for a new file, and an existing file is
                // overwritten by the stream.
                if (!filePic.exists()) {
                    filePic.getParentFile().mkdirs();
                    filePic.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(filePic);
                // Always written as JPEG at quality 100, whatever the filename's extension.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                LogManager.info("DownloadUtil", "=== download saveShotPath filePic.length = " + filePic.length());
                strFilePath = filePic.getAbsolutePath();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return strFilePath;
    }

    /**
     * Copies the file into the MediaStore image collection, titled with the file name, then
     * broadcasts a media scan of the original path. A missing file is only logged, and the
     * broadcast still goes out.
     */
    protected void insertImageToGallery(Context context, String savePath) {
        File file = new File(savePath);
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            ErrorLogger.log(e);
        }
        //更新图库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * Requests the permission group in ConfigConstants.STORAGE, and on grant downloads into "eco"
     * under the app's external files directory.
     */
    public void downloadWithPermission(Activity activity, String url, String filename, DownloadCallback downloadCallback) {
        PermissionRequesterImpl permissionRequester = new PermissionRequesterImpl();
        permissionRequester.request(activity, new PermissionCallback() {
            @Override
            public void onGrant() {
                String dir = activity.getExternalFilesDir(null).getAbsolutePath() + "/eco";
                // Only names ending in lowercase ".jpg" take the watermarked Glide path. Any other
                // name, including null, becomes a raw download, and null means the name comes from
                // the URL.
                if (filename != null && filename.endsWith(".jpg")) {
                    downloadImage(activity, url, dir, filename, downloadCallback);
                } else {
                    downloadTo(url, dir, filename, downloadCallback);
                }
            }

            // On denial nothing is downloaded and downloadCallback is never called.
            @Override
            public void onDenied() {
            }
        }, ConfigConstants.STORAGE);
    }

    /**
     * progress is a percentage of the response's declared content length.
     */
    public interface DownloadCallback {
        void onProgress(int progress);
        void onFailure();
        void onSuccess();
    }
}
