/*
 * Uploads a path, a File or a byte array to the app's own file service as one multipart request,
 * and reports back through an UploadCallback. Each public method first rejects a null callback or
 * null params. Only when params.server is OWN does it load the full content into memory and pass
 * it to uploadToServer. uploadToServer adds the UserSession token and user id and turns the reply
 * into an UploadResult or an UploadError. One shared instance comes from getInstance.
 */
package com.obrinex.econetwork.file.upload;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.UplSingleFileResponse;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;

import com.obrinex.econetwork.retrofit.error.ApiError;
import logging.ErrorLogger;
import scheduler.SchedulerProvider;
import app.config3.UserSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.io.IOUtils;

public final class DefaultFileUploader implements FileUploader {

    private DefaultFileUploader() {
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static DefaultFileUploader instance = null;

    abstract interface ResultCallback{
        void onSuccess(String fileId, String fileUrl);
        void onError(UploadError error);
    }

    /**
     * A null argument throws IllegalStateException at once, on the caller's thread, before any
     * file read or request.
     */
    private void checkArguments(UploadCallback callback, UploadParams params) {

        if(callback == null) {
            throw new IllegalStateException("UploadCallback is null");
        }

        if (params == null) {
            throw new IllegalStateException("UploadParams is null");
        }
    }



    public static DefaultFileUploader getInstance() {
        if (instance == null) {
            synchronized (DefaultFileUploader.class) {
                if (instance == null) {
                    instance = new DefaultFileUploader();
                }
            }
        }
        return instance;
    }

    private void reportProgress(String localPath, int progress, UploadCallback callback) {
        callback.onProgress(localPath,progress);
    }


    private void uploadToServer(Context context, byte[] data, UploadCallback callback, UploadParams params) {

        //实例化RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), data);

        //创建表单文件部分，文件名经URL编码
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", URLEncoder.encode(params.fileName), requestFile);
        //发送数据
        ApiFactory.createNormalApiVersion("v1").uploadSingleFile(UserSession.accessToken,UserSession.userId,params.fileName,params.sceneCode,file)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<>())
                .subscribe(new ToastErrorSubscriber<UplSingleFileResponse>(context,true,false) {
                    @Override
                    public void showError(ApiError error) {
                        super.showError(error);
                        // The ApiError code and message pass through unchanged, after the parent's
                        // handling has run.
                        callback.onError(new UploadError(error.getCode(), error.getMessage()));
                    }

                    @Override
                    public void onSuccess(UplSingleFileResponse t) {
                        UploadResult result = new UploadResult();
                        result.setFileUrl(t.getFileUrl());
                        result.setFileId(t.getFileId());
                        // valueOf throws if the strategy string names no FileStrategy constant or
                        // is null, and then callback.onSuccess is not called.
                        result.setStrategy(UplSingleFileResponse.FileStrategy.valueOf(t.getFileStrategy()));
                        result.setFileNo(t.getFileNo());
                        callback.onSuccess(result);
                    }
                });
    }


    @Override
    public void uploadByPath(Context context, String path, UploadCallback callback, @NonNull UploadParams params) {

        checkArguments(callback,params);

        // Any other server value sends nothing and calls no callback method.
        if (params.server == UploadParams.Server.OWN) {
            byte[] bytes;
            try {
                // The whole file is read into memory, and try-with-resources closes the stream
                // before the upload starts.
                try (FileInputStream in = new FileInputStream(path)) {
                    bytes = IOUtils.toByteArray(in);
                }
                uploadToServer(context, bytes, callback, params);
            } catch (IOException e) {
                ErrorLogger.log(e);
                callback.onError(new UploadError(UploadError.CODE_MINUS_10012,""));
            }
        }
    }

    @Override
    public void uploadBytes(Context context, byte[] bytes, UploadCallback callback, @NonNull UploadParams params) {

        checkArguments(callback,params);

        // The bytes are sent as given, with no read step and so no IOException path.
        if (params.server == UploadParams.Server.OWN) {
            uploadToServer(context, bytes, callback, params);
        }
    }

    @Override
    public void uploadFile(Context context, File file, UploadCallback callback, @NonNull UploadParams params) {

        checkArguments(callback,params);

        if (params.server == UploadParams.Server.OWN) {
            byte[] bytes;
            try {
                // Same read-then-upload steps as uploadByPath, starting from a File instead of a
                // path string.
                try (FileInputStream in = new FileInputStream(file)) {
                    bytes = IOUtils.toByteArray(in);
                }
                uploadToServer(context, bytes, callback, params);
            } catch (IOException e) {
                ErrorLogger.log(e);
                callback.onError(new UploadError(UploadError.CODE_MINUS_10012,""));
            }
        }
    }
}
