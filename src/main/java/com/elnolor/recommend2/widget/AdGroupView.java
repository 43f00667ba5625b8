/*
 * Shows one ad resource inside a RelativeLayout and reports the outcome to an AdListener. The
 * constructor stores the Data, picks its available resource and calls the subclass's initViews.
 * Showing is deferred: on Android N and later it is posted, and before that a 100 ms handler poll
 * runs it, so a listener set right after construction still gets callbacks. showResource then asks
 * the subclass for an SVGA, video or image view by resource type and loads content into it. It
 * fires onAdShow on success and onLocation with the data's location on failure.
 */
package com.elnolor.recommend2.widget;

import app.log.LogManager;

import annotations.NotNullParam;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.elnolor.lib_iot_client.util.MD5Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elnolor.recommend2.data.Data;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.elnolor.recommend2.widget.listener.AdListenerHost;
import com.elnolor.recommend2.widget.listener.AdListener;

import logging.ErrorLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

public abstract class AdGroupView extends RelativeLayout implements AdListenerHost, View.OnClickListener {
    /**
     * Set in the constructor before initViews runs, so subclasses can size their layout from it.
     * It is picked again from data each time showResource runs.
     */
    protected Data.ResourcesBean resource;
    protected Data data;
    private final String logTag = "AdView-" + this.getClass().getName();
    /**
     * Counts the 100 ms polls made on devices below Android N; it is never reset, so one view
     * polls at most five extra times.
     */
    private int retryCount = 0;

    protected AdListener adListener;
    protected ImageView adImageView;
    protected ViewGroup container;
    protected TextView titleView;

    /**
     * With null data the constructor returns before initViews, so the view stays empty, every
     * field stays null and initAd is never scheduled.
     */
    public AdGroupView(Context context, final Data data) {
        super(context);
        if (data == null) {
            return;
        }
        this.data = data;
        this.resource = data.getAvailableResource();

        initViews();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 先在view layouted 之后再显示
            post(this::initAfterLayout);
        } else {
            // Polls on the main looper until a listener is set or five retries have passed. If no
            // listener is ever set, the messages at 100, 200, 300, 400 and 500 ms raise retryCount
            // to 5, and the one at 600 ms calls initAd. If a listener is set before the first
            // tick, initAd runs at 100 ms.
            Handler uiHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NotNullParam @NonNull Message msg) {
                    super.handleMessage(msg);
                    if (adListener != null || retryCount >= 5) {
                        initAd();
                    } else {
                        retryCount++;
                        sendMessageDelayed(obtainMessage(), 100);
                    }
                }
            };
            uiHandler.sendMessageDelayed(uiHandler.obtainMessage(), 100);
        }
    }

    private void initAfterLayout() {
        initAd();
    }

    /**
     * Measures and lays the view out again at its current size and position with EXACTLY specs,
     * which sizes children added since the last pass within the bounds the view already has.
     */
    private void remeasure() {
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
        measure(widthMeasureSpec, heightMeasureSpec);
        layout(getLeft(), getTop(), getRight(), getBottom());
    }

    /**
     * initViews() -> initAfterLayout() -> initAd() -> showResource() -> onAdInit()
     */
    private void initAd() {
        // Only reached with non-null data, since the constructor never schedules it otherwise;
        // showResource runs first so the hook sees the view already created.
        LogManager.debug(logTag, "init:" + this.data.getLocation());
        // 显示对应的资源
        showResource();
        onAdInit();
    }

    /**
     * Empty hook from AdListenerHost; subclasses can override it to act once the resource view
     * exists.
     */
    @Override
    public void onAdInit() {

    }

    /**
     * 创建显示用的ImageView
     */
    protected abstract ImageView createImageView(Data.ResourcesBean resourcesBean);

    /**
     * 创建显示的Video View
     */
    protected abstract VideoView createVideoView(Data.ResourcesBean resourcesBean);

    /**
     * 创建显示的svgaView
     */
    protected abstract SVGAImageView createSvgaView(Data.ResourcesBean resourcesBean);


    /**
     * Called from the constructor while data and resource are already set; implementations must
     * assign container, because every create method adds its view to it.
     */
    protected abstract void initViews();


    /**
     * Glide loads the content asynchronously, so onAdShow fires as soon as the request is queued,
     * not when the image is drawn, and a failed load brings no callback.
     */
    protected void loadImage(ImageView view) {
        Glide.with(getContext())
                .load(resource.getContent())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
        if (this.adListener != null) {
            LogManager.debug(logTag, "onAdShow");
            this.adListener.onAdShow(this.data, this.resource);
        }
    }

    /**
     * Any view that is not an SVGAImageView, including null, returns here with no listener
     * callback.
     */
    protected void loadSvga(ImageView view) {
        if (!(view instanceof SVGAImageView)) {
            return;
        }
        SVGAImageView svgaImageView = (SVGAImageView) view;
        com.opensource.svgaplayer.SVGAParser parser = new com.opensource.svgaplayer.SVGAParser(getContext());
        try {
            // If opening the cache file fails, the exception is logged and the listener then
            // gets onAdNothing.
            File cacheFile = new File(resource.getCachePath());
            FileInputStream inputStream = new FileInputStream(cacheFile);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            SVGAParser.ParseCompletion callback = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                    if (adListener != null) {
                        LogManager.debug(logTag, "onAdShow");
                        adListener.onAdShow(data, resource);
                    }
                }

                @Override
                public void onError() {
                    LogManager.debug(logTag, "SVGA error");
                    if (adListener != null) {
                        LogManager.debug(logTag, "onAdNothing");
                        adListener.onLocation(data.getLocation());
                    }
                }
            };
            // The parser's cache key is the MD5 of the cache file's absolute path, so the same
            // file always maps to the same key.
            parser.decodeFromInputStream(bufferedInputStream, MD5Util.md5(cacheFile.getAbsolutePath()), callback, true);
        } catch (Exception e) {
            ErrorLogger.log(e);
            if (adListener != null) {
                LogManager.debug(logTag, "onAdNothing");
                adListener.onLocation(data.getLocation());
            }
        }
    }

    /**
     * 播放视频
     */
    protected void playVideo(VideoView videoView) {
        // AdHorizontalView and AdImagelView both return null from createVideoView, so for them an
        // mp4 resource always ends in onLocation.
        if (videoView == null) {
            if (this.adListener != null) {
                this.adListener.onLocation(data.getLocation());
            }
            return;
        }
        videoView.setVideoPath(resource.getCachePath());
        videoView.start();
        if (this.adListener != null) {
            LogManager.debug(logTag, "onAdShow");
            this.adListener.onAdShow(this.data, this.resource);
        }
    }

    /**
     * 显示图片/视频
     */
    public void showResource() {
        // The resource is read again here, so it can differ from the one initViews sized the
        // layout with if data changed meanwhile. Type matching is exact and case-sensitive:
        // "SVGA", null or any other value falls through to the image branch.
        if (data == null) {
            return;
        }
        this.resource = data.getAvailableResource();
        if ("svga".equals(this.resource.getType())) {
            adImageView = createSvgaView(this.resource);
            loadSvga(adImageView);
        } else if ("mp4".equals(this.resource.getType())) {
            VideoView videoView = createVideoView(this.resource);
            playVideo(videoView);
        } else {
            adImageView = createImageView(this.resource);
            loadImage(adImageView);
        }
    }

    /**
     * Every layout request also posts remeasure, which re-runs measure and layout at the current
     * bounds on a later turn of the main loop.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        post(this::remeasure);
    }

    /**
     * Replaces any earlier listener; callbacks fired before this call are not replayed.
     */
    @Override
    public void setOnAdListener(@NonNull AdListener listener) {
        this.adListener = listener;
    }

}
