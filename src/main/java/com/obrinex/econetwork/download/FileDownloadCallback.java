/*
 * Writes a Retrofit download response to a file in a given directory and passes progress to the
 * abstract onProgress on the Android main thread. Progress comes from DownloadProgress events on
 * the shared EventBus, not from the call itself. Every live instance therefore receives events
 * from any download that is being read. onResponse runs saveResponse and then ends the
 * subscription. Failures reach onFailure through the releasingOnFailure wrapper, or from
 * onResponse when saving throws.
 */
package com.obrinex.econetwork.download;

import com.obrinex.common_utils.utils.rxbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class FileDownloadCallback implements Callback<ResponseBody> {

    private String savePath;
    private String fileName;
    /**
     * Once a CompositeSubscription is unsubscribed, anything added later is unsubscribed at once,
     * so progress cannot be resumed on the same instance.
     */
    private CompositeSubscription progressSubscription = new CompositeSubscription();


    public FileDownloadCallback(String savePath, String fileName) {
        this.savePath = savePath;
        this.fileName = fileName;
        // The subscription starts here, before enqueue, and stops in onDownloaded, when onResponse
        // ends or when the call fails.
        subscribeProgress();
    }

    private void handleProgress(DownloadProgress progress) {
        onProgress(progress.getCurrent(), progress.getTotal());
    }

    private void subscribeProgress(){
        progressSubscription.add(EventBus.getInstance().toObservable(DownloadProgress.class)
                .onBackpressureDrop()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progress -> handleProgress(progress)));
    }

    private void unsubscribeProgress(){
        if(!progressSubscription.isUnsubscribed()){
            progressSubscription.unsubscribe();
        }
    }

    public abstract void onProgress(long current, long total);

    Callback<ResponseBody> releasingOnFailure() {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                FileDownloadCallback.this.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                unsubscribeProgress();
                FileDownloadCallback.this.onFailure(call, t);
            }
        };
    }

    public void onDownloaded(File file) {
        unsubscribeProgress();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        try {
            saveResponse(response);
        }catch (IOException e){
            e.printStackTrace();
            onFailure(call, e);
        } finally {
            // Runs after success, an IOException or an unchecked exception; calling it again after
            // onDownloaded does nothing because of the isUnsubscribed check.
            unsubscribeProgress();
        }

    }

    public File saveResponse(Response<ResponseBody> response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            // A body that reports length 0 counts as a failure, while -1, meaning the length is
            // unknown, still goes on to be saved.
            if (response.body() != null && response.body().contentLength() != 0) {

                is = response.body().byteStream();
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // An existing file with this name is truncated and overwritten by
                // FileOutputStream.
                file = new File(file, fileName);
                fos = new FileOutputStream(file);
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                // Runs before the streams are closed in finally, so the file handle is still open
                // when a subclass handles this call.
                onDownloaded(file);

                return file;

            } else {
                onFailure(null, null);
            }
            return null;

        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
