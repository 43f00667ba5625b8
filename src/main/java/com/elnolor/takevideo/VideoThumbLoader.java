/*
 * Loads a single frame of a local or remote video into an ImageView without blocking the main
 * thread. The retriever work runs on RxJava's io scheduler, and the bitmap is delivered on the
 * main thread, where it is set on the view. A failure is logged under TAG instead, and the view is
 * left unchanged. Each call creates its own retriever and subscription, with no caching between
 * calls.
 */
package com.elnolor.takevideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.util.HashMap;

import logging.ErrorLogger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 获取视频的缩略图
 */
public class VideoThumbLoader {
    public static final String TAG = "JCameraView";

    /**
     * 从指定的路径加载图片
     * @param imageView 所需要展示缩略图的控件
     * @param url 从本地文件或者服务获取视频
     */
    public static void loadThumbnail(final Context context, final String url, final ImageView imageView) {
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                MediaMetadataRetriever mr = new MediaMetadataRetriever();
                try {
                // Only http and https prefixes use the URL form with an empty header map; any
                // other string, such as a file or content URI, is parsed and opened through the
                // context.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    mr.setDataSource(url, new HashMap<String, String>());
                } else {
                    mr.setDataSource(context, Uri.parse(url));
                }
                // One frame is emitted per call; an exception from setDataSource or from here
                // skips the emission, passes through the finally block and reaches the error
                // action.
                subscriber.onNext(mr.getFrameAtTime());
                } finally {
                try {
                    // The retriever is released after the frame has been emitted or reading failed.
                    mr.release();
                } catch (IOException e) {
                    ErrorLogger.logException(e);
                }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        imageView.setImageBitmap(bitmap);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "loadThumbnail failed", throwable);
                    }
                });
    }
}
