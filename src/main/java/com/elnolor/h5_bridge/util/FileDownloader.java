/*
 * Downloads a URL into a local directory with OkHttp. It streams the body to a file named after
 * the last path segment of the URL and reports progress, success or failure to a DownloadListener.
 * A single shared instance holds one OkHttpClient and keeps the latest output path in
 * downloadedFilePath. downloadToPictures first asks for the storage write permission and, once it
 * is granted, saves into an eco folder under the public Pictures directory. downloadFile takes any
 * directory. Listener methods run on OkHttp's worker thread, not the UI thread.
 */
package com.elnolor.h5_bridge.util;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;

import com.obrinex.permissions.utils.PermissionCallback;
import com.obrinex.permissions.utils.PermissionRequesterImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    /**
     * Assigned before any bytes are written, so it is set even when the transfer then fails, and
     * each download on the shared instance overwrites it.
     */
    public String downloadedFilePath;
    private static FileDownloader instance;
    private final OkHttpClient httpClient = new OkHttpClient();

    private FileDownloader() {}

    /**
     * Creates the instance on the first call; later calls return the same object, so all downloads
     * share its HTTP client and downloadedFilePath.
     */
    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * Keeps everything after the last '/': for x/y/fw.bin it returns fw.bin, and any query string
     * after that slash stays in the name; a URL with no '/' is returned whole, because lastIndexOf
     * gives -1 and the substring starts at 0.
     */
    private String getFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Makes sure the directory tree exists and returns its absolute path, which becomes the parent
     * of the output file.
     */
    private String prepareDirectory(String dir) throws IOException {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!file.mkdirs()) {
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }

    /**
     * If the permission is denied, no request is made and the listener receives no call at all.
     */
    public void downloadToPictures(Activity activity, String url, DownloadListener listener) {
        new PermissionRequesterImpl().requestPermissions(activity, new PermissionCallback() {
            @Override
            public void onDenied() {

            }

            @Override
            public void onGrant() {
                // Get the top-level "Pictures" directory
                String picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/eco";
                // downloadFile creates this eco folder if it does not exist yet.
                downloadFile(url, picturesDir, listener);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Builds a GET request (the Request.Builder default) and enqueues it, so the method returns
     * before any byte arrives.
     */
    public void downloadFile(String url, String dir, DownloadListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors such as a timeout or a DNS failure land here; the exception
                // itself is not passed to the listener.
                listener.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream binaryStream = null;
                FileOutputStream fos = null;
                byte[] buffer = new byte[2048];
                int length;
                long downloadTotal = 0;
                try {
                    // The stream is opened before the status check, so the finally block closes it
                    // for non-success replies too.
                    binaryStream = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        listener.onFailure();
                        return;
                    }
                    // An IOException here is caught below and reported through onFailure.
                    String directoryPath = prepareDirectory(dir);
                    long fileLength = response.body().contentLength();
                    File outputFile = new File(directoryPath, getFileName(url));
                    // An existing file with the same name is deleted before a new output stream is
                    // opened on that path.
                    if (outputFile.exists()) {
                        outputFile.delete();
                    }
                    downloadedFilePath = outputFile.getPath();
                    System.out.print(downloadedFilePath);
                    if (outputFile.exists()) {
                        outputFile.delete();
                    }
                    fos = new FileOutputStream(outputFile);
                    while ((length = binaryStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                        downloadTotal += length;

                        // contentLength() is -1 when the server sends no length, so in that case
                        // no progress is reported and only onSuccess or onFailure arrives.
                        if (fileLength > 0) {
                            // The float math avoids integer division to 0: 3000 of 8000 bytes
                            // gives 0.375 × 100 = 37.5, cast to 37.
                            int progress = (int) (1.0F * downloadTotal / fileLength * 100.0F);
                            listener.onProgress(progress);
                        }
                    }
                    fos.flush();
                    // Reached only after the stream ends and is flushed. Any exception in the loop
                    // calls onFailure instead.
                    listener.onSuccess();
                } catch (Exception e) {
                    listener.onFailure();
                } finally {
                    // Each stream is closed in its own try, so an error while closing the input
                    // still lets the output be closed.
                    try {
                        if (binaryStream != null) {
                            binaryStream.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * onProgress receives an integer percent of the Content-Length; all three methods run on the
     * OkHttp worker thread.
     */
    public interface DownloadListener {
        void onSuccess();

        void onProgress(int progress);

        void onFailure();
    }

}
