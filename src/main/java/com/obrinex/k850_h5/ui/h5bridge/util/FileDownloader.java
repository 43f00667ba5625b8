/*
 * Downloads a URL into a directory using OkHttp's asynchronous call. The body is streamed to a
 * file named after the URL's last path segment, and progress, failure and success are reported
 * through DownloadListener. A lazily created singleton keeps one client and the path of the latest
 * target file in downloadedPath. The listener methods run on OkHttp's callback thread, not the
 * Android main thread.
 */
package com.obrinex.k850_h5.ui.h5bridge.util;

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
    private static FileDownloader instance;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Path of the most recent target file. It is set as soon as the file is chosen, before any
     * bytes are written, so it also holds a value when the write later fails.
     */
    public String downloadedPath;
    private FileDownloader() { }

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public interface DownloadListener {
        void onProgress(int progress);

        void onFailure2();

        void onSuccess();
    }

    /**
     * Takes everything after the last "/", so "a/b/fw.bin" gives "fw.bin". A URL with no slash is
     * used whole, because lastIndexOf returns -1 and substring(0) is the full string.
     */
    private String getFileName(String url) {
        int index = url.lastIndexOf("/");
        return url.substring(index + 1);
    }

    private String createDirectory(String filePath) throws IOException {
        // 创建目录
        File file = new File(filePath);
        if (!file.exists()){
            file.mkdirs();
        }
        if(!file.mkdirs()) {
            boolean ignored = file.createNewFile();
        }
        return file.getAbsolutePath();
    }

    public void download(String url, final String filePath, final DownloadListener listener) {
        // 创建请求对象
        Request request = (new Request.Builder()).url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure2();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response closes the body and reports failure without touching the
                // disk.
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onFailure2();
                    return;
                }
                byte[] buf = new byte[2048];
                int len;
                String dirPath = createDirectory(filePath);
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, so progress is reported
                    // only when the length is known.
                    long totalLength = response.body().contentLength();
                    File file = new File(dirPath, getFileName(url));
                    if (file.exists()) {
                        file.delete();
                    }
                    downloadedPath = file.getPath();
                    System.out.print(downloadedPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (totalLength > 0) {
                            // E.g. 1024 of 4096 bytes gives 25. The float factor keeps the
                            // division from truncating to 0 before the multiply.
                            int progress = (int) (sum * 1.0f / totalLength * 100);
                            listener.onProgress(progress);
                        }
                    }
                    fos.flush();
                    // 下载完成
                    listener.onSuccess();
                } catch (Exception e) {
                    // Any read or write error reports failure, and the partly written file stays
                    // on disk.
                    listener.onFailure2();
                } finally {
                    // Both streams are closed whether the copy succeeded or not; errors while
                    // closing are ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {}

                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {}
                }
            }
        });
    }
}
