/*
 * Downloads remote files into a local directory and reports the outcome through DownloadCallback.
 * downloadWithPermission first asks for storage permission, then sends names ending in ".jpg"
 * through saveImageWithWatermark and all other names through downloadNamed. The watermark path
 * loads the image with Glide, stamps it with WatermarkTransformation, writes it as a JPEG with
 * saveBitmap and registers it with the gallery. The byte path streams an OkHttp response into a
 * file in doDownload and reports percent progress. One lazily created instance shares a single
 * OkHttpClient and the downloadPath field across all calls.
 */
package com.elnolor.h5_bridge_v2.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.permissions.utils.BasePermissionRequester;
import com.obrinex.permissions.utils.PermissionCallback;
import com.obrinex.utils.permission.PermissionGroups;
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
    private final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Set in doDownload to the path of the file being written, so on the shared instance it holds
     * whichever download started writing last.
     */
    public String downloadPath;
    private static DownloadUtil instance;

    private DownloadUtil() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    private String extractFileName(String imagePath) {
        return imagePath.substring(imagePath.lastIndexOf("/") + 1);
    }

    /**
     * True only when a "/"-separated segment is exactly "..", so "a/../b" is rejected while "a..b"
     * and null pass; both download paths use this to keep the file name from leaving the target
     * directory.
     */
    private static boolean hasParentSegment(String name) {
        if (name == null) {
            return false;
        }
        for (String segment : name.split("/")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing path is first created as a directory tree; only if mkdirs fails is it created as
     * an empty file, and an existing path is left untouched.
     */
    private String ensureFile(String path) throws IOException {
        File file = new File(path);
        if (!file.exists() && !file.mkdirs()) {
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }

    /**
     * A null map yields an empty header set.
     */
    private Headers buildHeaders(Map<String, String> map) {
        Headers.Builder builder = new Headers.Builder();
        if (null != map) {
            for (String key : map.keySet()) {
                builder.add(key, map.get(key));
                String headerLog = "get_headers===" + key + "====" + map.get(key);
            }
        }
        return builder.build();
    }

    /**
     * The callback is not invoked when permission is denied.
     */
    public void downloadWithPermission(Activity activity, String imagePath, String fileName, DownloadCallback callback) {
        new BasePermissionRequester().request(activity, new PermissionCallback() {
            @Override
            public void onGrant() {
                // Files always land in an "eco" subfolder of the app-specific external files
                // directory.
                String path = activity.getExternalFilesDir(null).getAbsolutePath() + "/eco";
                if (fileName != null && fileName.endsWith(".jpg")) {
                    saveImageWithWatermark(activity, imagePath, path, fileName, callback);
                } else {
                    downloadNamed(imagePath, path, fileName, callback);
                }
            }

            @Override
            public void onDenied() {

            }
        }, PermissionGroups.STORAGE);
    }

    /**
     * Passing no file name makes doDownload take the name from the last URL segment.
     */
    public void download(String imagePath, String dir, DownloadCallback callback) {
        downloadNamed(imagePath, dir, null, callback);
    }

    public void downloadNamed(String imagePath, String dir, String fileName, DownloadCallback callback) {
        doDownload(imagePath, dir, fileName, null, null, callback);
    }

    /**
     * The callback may be null here. A malformed URL is logged and reported as onFailure.
     */
    public void saveImageWithWatermark(Context context, String imageUrl, String dir, String fileName, DownloadCallback callback) {
        try {
            // 解析URL
            URL url = new URL(imageUrl);
            GlideUrl glideMixUrl = new GlideUrl(url);

            // 加载水印
            Bitmap watermark = BitmapFactory.decodeResource(context.getResources(), R.drawable.public_video_logo);

            // 使用Glide加载图片并应用变换
            Glide.with(context)
                    .asBitmap()
                    .load(glideMixUrl)
                    .transform(new WatermarkTransformation(watermark)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // saveBitmap returns null on any failure, and the empty check turns that into
                    // onFailure.
                    String path = saveBitmap(context, resource, dir, fileName);
                    if (!TextUtils.isEmpty(path)) {
                        insertImageToGallery(context, path);
                        if (null != callback) {
                            Logger.d("DownloadUtil", "=== download success");
                            callback.onSuccess();
                        }
                    } else {
                        if (null != callback) {
                            Logger.d("DownloadUtil", "=== download save failed");
                            callback.onFailure();
                        }
                    }
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (null != callback) {
                        Logger.d("DownloadUtil", "=== download failed");
                        callback.onFailure();
                    }
                }
            });
        } catch (MalformedURLException e) {
            Logger.d("DownloadUtil", "=== download failed: " + e.toString());
            if (null != callback) {
                callback.onFailure();
            }
        }
    }


    /**
     * Sends "userid" and "token" headers only when both extra values are non-empty; if either is
     * missing the request goes out without headers. Unlike saveImageWithWatermark, this method
     * calls the callback without a null check, so callback must be non-null. OkHttp runs both
     * callbacks on its own worker thread, not on the caller's.
     */
    public void doDownload(String imagePath, String dir, String fileName, String extra, String extra2, DownloadCallback callback) {
        Request request;
        if (!TextUtils.isEmpty(extra) && !TextUtils.isEmpty(extra2)) {
            Map<String, String> header = new HashMap<>();
            header.put("userid", extra);
            header.put("token", extra2);

            Headers headers = buildHeaders(header);
            request = new Request.Builder().url(imagePath).headers(headers).build();
        } else {
            request = new Request.Builder().url(imagePath).build();
        }

        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                byte[] temp = new byte[2048];
                int length;
                // Runs before the try, so the directory or file exists before the body is read.
                String localPath = ensureFile(dir);
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = Objects.requireNonNull(response.body()).byteStream();
                    // Non-2xx responses are turned into exceptions so they reach the same
                    // onFailure path as I/O errors.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected status: " + response.code());
                    }

                    long totalLen = response.body().contentLength();
                    long downloadLen = 0;
                    String name = TextUtils.isEmpty(fileName) ? extractFileName(imagePath) : fileName;
                    if (hasParentSegment(name)) {
                        throw new IOException("Invalid file name: " + name);
                    }

                    File file = new File(localPath, name);
                    // An existing file with the same name is removed first, so a download always
                    // replaces the previous copy.
                    if (file.exists()) {
                        file.delete();
                    }
                    downloadPath = file.getPath();
                    fos = new FileOutputStream(file);
                    while ((length = is.read(temp)) != -1) {
                        fos.write(temp, 0, length);
                        downloadLen += length;
                        // 1024 of 4096 bytes gives 25. If the server sends no length,
                        // contentLength is -1 and no progress is reported.
                        if (totalLen > 0) {
                            int percent = (int) ((downloadLen * 1.0f / totalLen) * 100);
                            callback.onProgress(percent);
                        }
                    }
                    fos.flush();
                    // onSuccess runs before the finally block closes the streams.
                    callback.onSuccess();
                } catch (Exception e) {
                    Log.e("DownloadUtil", "=== download failed " + e.toString());
                    callback.onFailure();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns the absolute path of a JPEG written at quality 100, or null for a null bitmap, a
     * name containing a ".." segment, or any exception. Missing parent directories are created; an
     * existing file is overwritten from the start.
     */
    public  String saveBitmap(Context context, Bitmap mbitmap, String saveFileBaseDir, String saveFileNames) {
        Bitmap bitmap = mbitmap;
        if (bitmap != null) {
            try {
                if (hasParentSegment(saveFileNames)) {
                    throw new IOException("Invalid file name: " + saveFileNames);
                }
                File storageDir;
                storageDir = new File(saveFileBaseDir, saveFileNames);
                if (!storageDir.exists()) {
                    storageDir.getParentFile().mkdirs();
                    storageDir.createNewFile();
                }
                FileOutputStream out = new FileOutputStream(storageDir);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

                String sizeLog = "=== download saveShotPath filePic.length = " + storageDir.length();
                return storageDir.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * MediaStore.insertImage copies the file into the media store; a FileNotFoundException is only
     * printed, and the scan broadcast below is sent either way.
     */
    protected void insertImageToGallery(Context mContext, String uri) {
        File file = new File(uri);
        try {
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri2 = Uri.fromFile(file);
        mediaScanIntent.setData(uri2);
        mContext.sendBroadcast(mediaScanIntent);
    }

    /**
     * onProgress receives 0 to 100, and only when the response states its length.
     */
    public interface DownloadCallback {
        void onSuccess();
        void onFailure();
        void onProgress(int progress);
    }
}
