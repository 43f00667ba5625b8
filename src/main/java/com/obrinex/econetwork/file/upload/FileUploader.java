/*
 * Declares three ways to start an upload, which differ only in where the bytes come from: a path
 * string, a byte array or a File; outcomes arrive through the given UploadCallback.
 */
package com.obrinex.econetwork.file.upload;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;

@SuppressWarnings("all")
public interface FileUploader {
    /**
     * Upload the local file.
     */
     void uploadByPath(Context context, String path , UploadCallback callback, @NonNull UploadParams params);

     void uploadBytes(Context context, byte [] bytes, UploadCallback callback, @NonNull UploadParams params);

     void uploadFile(Context context, File file, UploadCallback callback, @NonNull UploadParams params);

}
