/*
 * Shows one popup ad for a location id as a frameless dialog. newInstance stores the id in the
 * arguments; onCreate reads it into d and looks up the ad into b, dismissing when none exists.
 * onViewCreated takes the resource e from b, records the show and builds either an animated SVGA
 * view or an image view inside the ad_view container. Clicks on the ad or the close button dismiss
 * the dialog and, when c has been set through setOnAdListener, forward events to it, so the
 * listener should be set before the view is created.
 */
package com.elnolor.recommend.widget;


import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elnolor.lib_iot_client.util.MD5Util;
import logging.LogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elnolor.recommend.R;
import com.elnolor.recommend.bean.AdData;
import com.elnolor.recommend.bean.Resource;
import com.elnolor.recommend.profile.AdSizeHelper;
import com.elnolor.recommend.profile.ProfileBase;
import com.elnolor.recommend.profile.ProfileManager;
import com.elnolor.recommend.widget.ad.AdEventListener;
import com.elnolor.recommend.widget.ad.AdWidget;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import app.log.LogManager;

public class AdPopView extends DialogFragment implements AdWidget,View.OnClickListener {

    private AdData b;
    private ImageView a;
    private AdEventListener c;
    private String d;
    private Resource e;

    /**
     * The show is reported to c at once, before the image is sized or loaded; sizing waits for a
     * post so the container has its laid-out width.
     */
    private void showImageAd(View view, Resource resource) {
        ViewGroup adContainer = view.findViewById(R.id.ad_view);
        ImageView image = new ImageView(getContext());
        image.setId(R.id.adview_image);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adContainer.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        image.setOnClickListener(this);
        adContainer.post(() -> sizeImage(adContainer, image, resource));
        if (c != null)
            c.onAdShown(b, resource);
    }

    /**
     * Here the container itself takes the adview_image id and click listener, so a tap anywhere in
     * it counts as an ad click. The show is reported only once decoding succeeds; a decode error,
     * or any exception while opening the file, reports failure with d and dismisses.
     */
    private void showSvgAd(View view, Resource resource) {
        ViewGroup adContainer = view.findViewById(R.id.ad_view);
        adContainer.setId(R.id.adview_image);
        SVGAImageView svgaImageView = new SVGAImageView(view.getContext());
        adContainer.addView(svgaImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        adContainer.setOnClickListener(this);
        SVGAParser svgaParser = new SVGAParser(view.getContext());
        try {
            // getReal_url is read as a local file path; a missing file throws here and lands in
            // the catch below.
            File file = new File(resource.getReal_url());
            FileInputStream inputStream = new FileInputStream(file);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            SVGAParser.ParseCompletion svgCallback = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                    if (c != null)
                        c.onAdShown(b, resource);
                }

                @Override
                public void onError() {
                    LogManager.debug("AdPopView","SVGA error");
                    if (c != null)
                        c.onAdFailed(d);
                    dismiss();
                }
            };
            // The MD5 of the absolute path is passed as the cache key, so the same file always
            // decodes under the same key.
            svgaParser.decodeFromInputStream(bufferedInputStream, MD5Util.md5(file.getAbsolutePath()), svgCallback, true);
        } catch (Exception e) {
            LogUtil.e(e);
            if (c != null)
                c.onAdFailed(d);
            dismiss();
        }
    }

    private void loadImage(String url, ImageView image) {
        Glide.with(getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);
    }

    /**
     * Height is the width divided by the aspect ratio from AdSizeHelper, with 0.71f passed as the
     * second argument; a 1000 px wide container at ratio 0.71 gives 1000 / 0.71 = 1408.45,
     * truncated to 1408. The cast requires the container's layout params to be
     * LinearLayout.LayoutParams.
     */
    private void sizeImage(ViewGroup adContainer, ImageView image, Resource resource) {
        int width = adContainer.getWidth();
        float ratio = AdSizeHelper.getAspectRatio(b, 0.71f);
        int height = (int) (width / ratio);
        LinearLayout.LayoutParams adParams = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
        adParams.height = height;
        adContainer.invalidate();
        adContainer.updateViewLayout(image, image.getLayoutParams());

        final String realUrl = resource.getReal_url();
        adContainer.post(() -> loadImage(realUrl, image));
    }

    public static AdPopView newInstance(String posId) {
        Bundle args = new Bundle();
        args.putString("loc_id", posId);

        AdPopView fragment = new AdPopView();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadAd(String posId) {

    }

    @Override
    public void reportShow() {
        ProfileBase.recordShown(b, e);
    }

    /**
     * Without a listener only the close button does anything. With one, an ad click is reported
     * before dismissing, while close dismisses first and reports afterwards.
     */
    @Override
    public void onClick(View v) {
        if (c == null) {
            if (v.getId() == R.id.ad_close)
                dismiss();
            return;
        }
        int id = v.getId();
        if (id == R.id.adview_image) {
            c.onAdClicked(b, e);
            dismiss();
        } else if (id == R.id.ad_close) {
            dismiss();
            c.onAdClosed(b, e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_No_Frame);
        // Assumes the fragment came from newInstance; with no arguments, getArguments() is null
        // and this throws.
        d = getArguments().getString("loc_id");
        b = ProfileManager.getInstance().getAd(d);
        // onViewCreated checks b again and builds nothing when it is null.
        if (b == null) {
            dismiss();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_adview, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (b == null)
            return;
        a = view.findViewById(R.id.ad_close);
        a.setOnClickListener(this);


        e = b.getAvailableResource();
        // Records the show in the profile through ProfileBase before any view exists, separately
        // from the listener's onAdShown.
        reportShow();

        // Anything other than exactly "svga", including a null type, takes the image path.
        if ("svga".equals(e.getImage_type())) {
            showSvgAd(view, e);
        } else
            showImageAd(view, e);
    }

    @Override
    public void setOnAdListener(AdEventListener callback) {
        this.c = callback;
    }
}
