/*
 * Retrofit callback that saves a downloaded body to saveDir/fileName and forwards download
 * progress to onProgress. The constructor subscribes to ProgressEvent on RxBus, which
 * ProgressResponseBody posts while the body is read. The subscription is released when the file is
 * written, when writing throws, or when the call fails. DownloadClient enqueues the wrapper from
 * releasingOnFailure rather than this object, so that failures release it too. Subclasses supply
 * onProgress and Retrofit's onFailure.
 */
package com.obrinex.module.user_menu_v1.download;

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

public abstract class DownloadCallback implements Callback<ResponseBody> {
    /**
     * The only subscription is added in the constructor, so once this is released the instance
     * delivers no more progress and serves a single download.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private String saveDir;
    private String fileName;

    public DownloadCallback(String saveDir, String fileName) {
        this.saveDir = saveDir;
        this.fileName = fileName;
        subscribeProgress();
    }

    public abstract void onProgress(long current, long total);

    /**
     * Wraps this callback so a failed call releases the progress subscription before onFailure
     * runs. Successes go to onResponse, which releases it itself.
     */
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

    //监听下载进度
    private void subscribeProgress() {
        // Every ProgressEvent on the bus is delivered, whichever download posted it. Events arrive
        // once per read on the network thread and are buffered until the main thread, where
        // onProgress runs, takes them.
        subscriptions.add(RxBus.getInstance().observe(ProgressEvent.class)
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProgressEvent>() {
            @Override
            public void call(ProgressEvent event) {
                onProgress(event.getCurrent(), event.getTotal());
            }
        }));
    }

    private void unsubscribeProgress() {
        // A second release does nothing, as happens when onDownloadComplete and then onResponse's
        // finally both call this.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    //下载完成
    public void onDownloadComplete(File file) {
        //取消订阅
        unsubscribeProgress();
    }

    //保存文件到本地
    public File writeResponseToFile(Response<ResponseBody> response) throws IOException {
        byte[] buf = new byte[2048];
        int len;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // Retrofit leaves body() null for a non-success status, so those responses and empty
            // bodies take the else branch. An unknown length (-1) is still written.
            if (response.body() != null && response.body().contentLength() != 0) {
                is = response.body().byteStream();

                File dest = new File(saveDir);
                if (!dest.exists()) {
                    dest.mkdirs();
                }
                // An existing file with this name is overwritten.
                File file = new File(dest, fileName);

                fos = new FileOutputStream(file);
                // Copies in 2048-byte chunks, and each read through ProgressResponseBody posts one
                // progress event.
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                //下载完成回调
                onDownloadComplete(file);
                return file;
            } else {
                // Reports failure with neither a call nor a throwable, so onFailure
                // implementations must accept nulls.
                this.onFailure(null, null);
                return null;
            }
        } finally {
            // Close errors are only logged, so they neither replace an exception from the copy nor
            // lose the returned file.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.ErrorLogger.log(e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtil.ErrorLogger.log(e);
                }
            }
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Write errors are logged and passed to onFailure, and the subscription is released either
        // way.
        try {
            writeResponseToFile(response);
        } catch (IOException e) {
            LogUtil.ErrorLogger.log(e);
            onFailure(call, e);
        } finally {
            unsubscribeProgress();
        }
    }
}
