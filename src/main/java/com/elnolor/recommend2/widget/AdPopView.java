/*
 * Shows a pop-up ad in a frameless dialog. newInstance stores the Data in the arguments and
 * onCreate reads it back. onViewCreated picks the available resource and shows it as an SVGA
 * animation, or for every other type as an image whose container height follows the resource's
 * aspect ratio. Clicks on the ad report onAdClick and dismiss the dialog. The listener lives only
 * in a field, so it must be set before the view is created to get onAdShow, and it is lost if the
 * fragment is recreated.
 */
package com.elnolor.recommend2.widget;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elnolor.recommend.AppResources;
import com.elnolor.recommend2.data.Data;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.log.LogManager;

import com.elnolor.recommend2.widget.listener.AdListenerHost;
import com.elnolor.recommend2.widget.listener.AdListener;

import logging.ErrorLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

public class AdPopView extends DialogFragment implements AdListenerHost, View.OnClickListener {
    private Data.ResourcesBean resource;
    private Data data;
    private ImageView closeButton;
    private AdListener adListener;

    /**
     * The Data must be Serializable to go into the bundle; keeping it in the arguments lets it
     * survive fragment recreation, unlike the listener.
     */
    public static AdPopView newInstance(Data data) {
        Bundle args = new Bundle();
        args.putSerializable("loc_data", data);
        AdPopView fragment = new AdPopView();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAdInit() {
    }

    @Override
    public void onClick(View view) {
        // Without a listener, ad clicks are ignored, while close still dismisses the dialog.
        if (adListener == null && view.getId() != AppResources.id.ad_close) {
            return;
        }
        int viewId = view.getId();
        // The guard above lets only ad_close through without a listener, so adListener is non-null
        // here.
        if (viewId == AppResources.id.adview_image) {
            this.adListener.onAdClick(this.data, this.resource);
            this.dismiss();
        } else if (viewId == AppResources.id.ad_close) {
            this.dismiss();
            if (adListener != null) {
                adListener.onAdClose(this.data, this.resource);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, AppResources.style.Theme_No_Frame);
        data = (Data) getArguments().getSerializable("loc_data");
        // onViewCreated repeats the null check and leaves the layout unwired when the data is
        // missing.
        if (data == null) {
            this.dismiss();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, final @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature must come before the dialog's content is set, which places it in
        // onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(AppResources.layout.dialog_adview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (data == null) {
            return;
        }

        closeButton = view.findViewById(AppResources.id.ad_close);
        // The close button is wired before the resource is shown, so it works even if loading
        // fails.
        closeButton.setOnClickListener(this);

        this.resource = data.getAvailableResource();
        onAdInit();
        if ("svga".equals(this.resource.getType())) {
            showSvgaAd(view, this.resource);
        } else {
            showImageAd(view, this.resource);
        }
    }

    /**
     * 展示图片广告
     */
    private void showImageAd(View view, Data.ResourcesBean resource) {
        // The image fills ad_view, and onAdShow fires at once, before the image is sized or
        // loaded.
        ViewGroup container = view.findViewById(AppResources.id.ad_view);

        ImageView adImage = new ImageView(getContext());
        adImage.setId(AppResources.id.adview_image);
        adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(adImage, lp);
        adImage.setOnClickListener(this);

        // Sizing is posted so it runs after ad_view has been laid out and has a real width.
        container.post(() -> sizeAndLoad(container, resource, adImage));

        if (adListener != null) {
            adListener.onAdShow(data, resource);
        }
    }

    /**
     * 展示svga广告
     */
    private void showSvgaAd(View view, Data.ResourcesBean resource) {
        ViewGroup container = view.findViewById(AppResources.id.ad_view);
        // The container takes the adview_image id and the click listener, so taps anywhere on the
        // animation take the ad-click path in onClick.
        container.setId(AppResources.id.adview_image);
        SVGAImageView svgaImageView = new SVGAImageView(view.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(svgaImageView, lp);
        container.setOnClickListener(this);

        com.opensource.svgaplayer.SVGAParser parser = new com.opensource.svgaplayer.SVGAParser(view.getContext());
        try {
            File cacheFile = new File(resource.getCachePath());
            FileInputStream inputStream = new FileInputStream(cacheFile);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            SVGAParser.ParseCompletion callback = new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                    if (adListener != null) {
                        adListener.onAdShow(data, resource);
                    }
                }

                @Override
                public void onError() {
                    LogManager.debug("AdPopView", "SVGA error");
                    if (adListener != null) {
                        adListener.onLocation(data.getLocation());
                    }
                    // A parse error reports onAdNothing and then closes the dialog. A failure to
                    // open the file reports onLocation and closes the dialog too.
                    dismiss();
                }
            };
            // The decode key is the MD5 of the file's absolute path. Success starts the animation
            // and reports onAdShow; failure goes to onError.
            parser.decodeFromInputStream(bufferedInputStream, MD5Util.md5(cacheFile.getAbsolutePath()), callback, true);

        } catch (Exception e) {
            ErrorLogger.log(e);
            if (adListener != null) {
                adListener.onLocation(data.getLocation());
            }
            dismiss();
        }
    }

    /**
     * Glide fetches the content asynchronously, caching both source and result on disk.
     */
    private void loadImage(String url, ImageView adImage) {
        Glide.with(getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(adImage);
    }

    /**
     * Sets ad_view's height from its laid-out width and the resource's aspect ratio, then loads
     * the image. For example, a width of 900 and a 600 by 800 resource give a ratio of 0.75 and a
     * height of 1200. The cast requires ad_view's parent to be a LinearLayout. The new height goes
     * into the existing params object, and updateViewLayout on the child is what requests the new
     * layout pass.
     */
    private void sizeAndLoad(final ViewGroup contentView, final Data.ResourcesBean resource, final ImageView adImage) {
        int contentViewHeight = (int) (contentView.getWidth() / ((float) resource.getWidth() / resource.getHeight()));
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.height = contentViewHeight;
        contentView.invalidate();
        contentView.updateViewLayout(adImage, adImage.getLayoutParams());

        String url = resource.getContent();
        // The load is posted so it runs after that layout pass.
        contentView.post(() -> loadImage(url, adImage));
    }

    /**
     * To receive onAdShow it must be called before the fragment's view is created; a later call
     * only affects clicks and SVGA callbacks still pending.
     */
    @Override
    public void setOnAdListener(AdListener listener) {
        this.adListener = listener;
    }
}
