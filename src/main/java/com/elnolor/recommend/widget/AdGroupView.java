/*
 * Base class for ad views that show one resource for an ad slot. The constructor looks up the
 * cached AdData for the slot; with none the view stays empty, otherwise the subclass builds its
 * container and a posted onViewReady loads the ad and records the show. loadAd picks SVGA or
 * static image, lets the subclass create the view, and showImage or showSvga fill it from the
 * local file and notify the listener.
 */
package com.elnolor.recommend.widget;

import app.log.LogManager;

import com.elnolor.recommend.widget.ad.AdEventListener;
import com.elnolor.recommend.widget.ad.AdWidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.elnolor.lib_iot_client.util.MD5Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elnolor.recommend.bean.AdData;
import com.elnolor.recommend.bean.Resource;
import com.elnolor.recommend.profile.ProfileBase;
import com.elnolor.recommend.profile.ProfileManager;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.ads.AdManager;
import logging.ErrorLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 广告视图基类
 * 处理一些通用逻辑，例如资源更新上报、点击事件的接收以及发送到监听者、广告视图的生命周期
 */

public abstract class AdGroupView extends RelativeLayout implements AdWidget, View.OnClickListener {
    protected ViewGroup container;// 内容容器容器，通过initContainer必须指定一个容器
    /**
     * Built from the runtime class, so each subclass logs under its own name.
     */
    private final String TAG = "AdView-"+ this.getClass().getName();
    protected ImageView imageView;
    protected AdEventListener listener;
    protected AdData adData;// 配置信息
    protected Resource resource;
    protected String locId;

    public AdGroupView(Context context, String locId) {
        super(context);
        this.locId = locId;
        adData = ProfileManager.getInstance().getAd(locId);// 获取缓存的配置信息
        if(adData == null)
            return;
        initContainer();
       // Posting defers loading until after the constructor returns, so a listener set right after
       // construction is already in place when onAdShown fires.
       post(this::onViewReady);// post到主线程
    }

    private void onViewReady() {
        LogManager.debug(TAG, "init:" + locId );
        loadAd(locId);
        reportShow();
    }

    private void layoutView() {
        this.measure(
                MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        this.layout(getLeft(), getTop(), getRight(), getBottom());
    }

    /**
     * 创建内容容器
     */
    protected abstract void initContainer();

    @Override
    public void requestLayout() {
        // Every layout request also posts an explicit measure and layout at the view's current
        // bounds with exact specs, so views added after attachment get measured and placed on the
        // next message.
        super.requestLayout();
        post(this::layoutView);
    }

    @Override
    public void loadAd(String locId) {
        if(adData == null)
            return;
        // Only the resource type "svga", in lowercase, takes the animated path; every other type
        // is shown as a static image.
        resource = adData.getAvailableResource();
        if("svga".equals(resource.getImage_type())) {
            imageView = createSvgaView(resource);
            showSvga(imageView);
        } else {
            imageView = createImageView(resource);
            showImage(imageView);
        }
    }

    /**
     * 创建图片显示View
     * @param resource 广告
     */
    abstract protected ImageView createImageView(Resource resource);

    abstract protected SVGAImageView createSvgaView(Resource resource);

    @Override
    public void reportShow() {
        if(adData == null)
            return;
        // Called from onViewReady right after loadAd, with the resource loadAd chose.
        ProfileBase.recordShown(adData, resource);
    }

    @Override
    public void setOnAdListener(@NonNull AdEventListener listener) {
        this.listener = listener;
    }

    protected void showImage(ImageView view) {
        // Loads the downloaded local file named by real_url; onAdShown is sent as soon as the load
        // is started, not when the image has appeared.
        Glide.with(AdManager.getInstance().getContext())
                .load(resource.getReal_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
        if(listener != null) {
            LogManager.debug(TAG, "onAdShow");
            listener.onAdShown(adData, resource);
        }
    }

    /**
     * Views that are not SVGAImageView are ignored. onAdShown comes only after parsing completes,
     * and a parse error reports onAdFailed. An exception such as a missing file is logged and
     * also reports onAdFailed.
     */
    protected void showSvga(ImageView imageView) {
        if(!(imageView instanceof SVGAImageView))
            return;
        SVGAImageView imageView1 = (SVGAImageView)imageView;
        SVGAParser parser = new SVGAParser(getContext());
        try {
            File file = new File(resource.getReal_url());
            FileInputStream fis = new FileInputStream(file);
            BufferedInputStream buff = new BufferedInputStream(fis);
            SVGAParser.ParseCompletion callBack = new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    imageView1.setImageDrawable(drawable);
                    imageView1.startAnimation();
                    if(listener != null) {
                        LogManager.debug(TAG, "onAdShow");
                        listener.onAdShown(adData, resource);
                    }
                }

                @Override
                public void onError() {
                    LogManager.debug(TAG, "SVGA error");
                    if(listener != null) {
                        LogManager.debug(TAG, "onAdFailed");
                        listener.onAdFailed(locId);
                    }
                }
            };
             // The parser's cache key is the MD5 of the file's absolute path, so the same local
             // file maps to the same key.
             String cacheKey = MD5Util.md5(file.getAbsolutePath());
             parser.decodeFromInputStream(buff, cacheKey, callBack, true);
        } catch (Exception e) {
            ErrorLogger.logException(e);
            if(listener != null) {
                LogManager.debug(TAG, "onAdFailed");
                listener.onAdFailed(locId);
            }
        }
    }
}
