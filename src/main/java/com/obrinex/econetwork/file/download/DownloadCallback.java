/*
 * Saves a downloaded response body to saveDir/fileName and passes download progress to the
 * subclass. The constructor subscribes to ProgressEvent on the shared EventBus. While saveResponse
 * copies the body, ProgressResponseBody posts events that reach onProgress on the main thread. The
 * subscription is released on success through onFileSaved, in the empty-body branch, on an
 * IOException in onResponse, and in the failure path of releasingOnFailure. FileDownloader
 * enqueues that wrapper, not this object itself.
 */
package com.obrinex.econetwork.file.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import com.obrinex.common_utils.utils.rxbus.EventBus;
import logging.ErrorLogger;

/**
 * 下载回调
 */

public abstract class DownloadCallback implements Callback<ResponseBody> {
    private String saveDir;
    private String fileName;
    /**
     * A separate subscription per callback; it is released through onFileSaved or when the download
     * or saving fails.
     */
    private CompositeSubscription subscription = new CompositeSubscription();

    public DownloadCallback(String saveDir, String fileName) {
        this.saveDir = saveDir;
        this.fileName = fileName;
        subscribeProgress();
    }

    public abstract void onProgress(long fileSizeDownloaded, long fileSize);

    Callback<ResponseBody> releasingOnFailure() {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                DownloadCallback.this.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                unsubscribeProgress();
                DownloadCallback.this.onFailure(call, t);
            }
        };
    }

    private void handleProgress(ProgressEvent event) {
        onProgress(event.getBytesRead(), event.getTotal());
    }

    private void subscribeProgress() {
        // Receives every ProgressEvent posted on the default bus, not only those for this
        // download, and drops events when the main thread falls behind, so onProgress may skip
        // values.
        subscription.add(EventBus.getDefault()
                .ofType(ProgressEvent.class)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleProgress));
    }

    private void unsubscribeProgress() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * An override must call super.onFileSaved, or the progress subscription stays active; this
     * runs after flush but before finally closes the streams.
     */
    public void onFileSaved(File file) {
        unsubscribeProgress();
    }

    public File saveResponse(Response<ResponseBody> response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            // A length of -1 (unknown) passes and the body is copied. A null body or a length of
            // exactly 0 instead calls onFailure with a null call and a null throwable, and the
            // method returns null. The HTTP status is not examined.
            if (response.body() != null && response.body().contentLength() != 0) {
                is = response.body().byteStream();
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                fos = new FileOutputStream(file);
                // Each read pulls through ProgressResponseBody, so this loop is what produces the
                // progress events.
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                onFileSaved(file);
                return file;
            } else {
                unsubscribeProgress();
                onFailure(null, null);
            }
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                ErrorLogger.logError(e);
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                ErrorLogger.logError(e);
            }
        }
        return null;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // The returned File is not used here; delivery happens through onFileSaved. An
            // IOException is logged and reported through onFailure.
            saveResponse(response);
        } catch (IOException e) {
            ErrorLogger.logError(e);
            unsubscribeProgress();
            onFailure(call, e);
        }
    }
}
