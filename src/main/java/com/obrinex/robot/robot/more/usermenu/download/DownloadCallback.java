/*
 * Saves a Retrofit download response to saveDir/fileName and reports progress to subclasses. Each
 * instance subscribes at construction to ProgressInfo events on the shared RxBus, which
 * ProgressResponseBody posts as the body is read, and forwards them to onProgress on the Android
 * main thread. DownloadClient enqueues the wrapper from releasingOnFailure. A successful response
 * goes to onResponse, which writes the file through saveResponse. A transport failure drops the
 * progress subscription before it reaches the subclass's onFailure. Every ending path releases the
 * subscription.
 */
package com.obrinex.robot.robot.more.usermenu.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @desc Retrofit download callback
 */
public abstract class DownloadCallback implements Callback<ResponseBody> {

    /**
     * Holds the single progress subscription. Once unsubscribed it stays so, and nothing
     * subscribes again, so an instance reports progress for one download only.
     */
    private CompositeSubscription subscription = new CompositeSubscription();

    private String saveDir;
    private String fileName;

    public DownloadCallback(String saveDir, String fileName) {
        this.saveDir = saveDir;
        this.fileName = fileName;

        // The subscription is made before the call is enqueued because the bus delivers only
        // events posted after subscription, so no early sample is missed.
        subscribeProgress();
    }

    private void subscribeProgress() {
        // Receives every ProgressInfo on the bus, not only this download's, so two concurrent
        // downloads would mix their samples here. Samples are buffered to keep up with the
        // per-read posts.
        subscription.add(RxBus.getInstance().toObservable(ProgressInfo.class)
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProgressInfo>() {
                    @Override
                    public void call(ProgressInfo progressInfo) {
                        onProgress(progressInfo.getBytesRead(), progressInfo.getTotalBytes());
                    }
                }));
    }

    private void unsubscribeProgress() {
        if (!subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    /**
     * 下载进度回调
     */
    abstract public void onProgress(long bytesRead, long totalBytes);

    Callback<ResponseBody> releasingOnFailure() {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                DownloadCallback.this.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Released first so no progress callbacks arrive after the failure is reported.
                unsubscribeProgress();
                DownloadCallback.this.onFailure(call, t);
            }
        };
    }

    /**
     * 下载完成回调
     */
    public void onDownloadComplete(File file) {
        unsubscribeProgress();
    }

    /**
     * @param response - retrofit response instance.
     * @return file, or null if the response has no content
     */
    public File saveResponse(Response<ResponseBody> response) throws IOException {
        byte[] buf = new byte[2048];
        int len;
        InputStream inputStream = null;

        FileOutputStream outputStream = null;
        File file;
        try {
            // A zero length counts as empty, but an unknown length of -1 passes and is read. This
            // path calls onFailure with both arguments null, which subclasses must accept.
            if (response.body() == null || response.body().contentLength() == 0L) {
                onFailure(null, null);
                return null;
            }

            inputStream = response.body().byteStream();

            File directory = new File(saveDir);
            if (!directory.exists()) {
                directory.mkdirs();
            }

            file = new File(directory, fileName);

            outputStream = new FileOutputStream(file);

            // Copies in 2048-byte chunks. Each read pulls through ProgressResponseBody and posts a
            // progress sample.
            while ((len = inputStream.read(buf)) != -1) {

                outputStream.write(buf, 0, len);
            }

            outputStream.flush();

            // Subclasses overriding this should call super so the subscription is released.
            // onResponse also releases it afterwards.
            onDownloadComplete(file);

            return file;

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtil.ErrorLogger.log(e);
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LogUtil.ErrorLogger.log(e);
                }
            }
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            saveResponse(response);
        } catch (IOException e) {
            LogUtil.ErrorLogger.log(e);
            // A write failure reaches the subclass through the same onFailure as a network
            // failure.
            onFailure(call, e);
        } finally {
            unsubscribeProgress();
        }
    }
}
