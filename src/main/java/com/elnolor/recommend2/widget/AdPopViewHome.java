/*
 * Pop-up ad dialog with the same Data-in-arguments lifecycle as AdPopView. onCreate reads the
 * Data, and onViewCreated wires ll_close and shows the available resource. An SVGA resource plays
 * as an animation, and every other type is shown as a card with image, title, description and
 * detail button. The detail button and the SVGA container report onAdClick and dismiss, while
 * ll_close dismisses and reports onAdClose. The listener is a plain field, so it must be set
 * before the view is created and does not survive recreation.
 */
package com.elnolor.recommend2.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elnolor.lib_iot_client.util.MD5Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.recommend.AppResources;
import com.elnolor.recommend2.data.Data;
import com.google.android.material.imageview.ShapeableImageView;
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

public class AdPopViewHome extends DialogFragment implements AdListenerHost, View.OnClickListener {
    private Data.ResourcesBean resource;
    private Data data;
    private AdListener adListener;

    /**
     * Uses the same key as AdPopView; the Data must be Serializable.
     */
    public static AdPopViewHome newInstance(Data data) {
        Bundle args = new Bundle();
        args.putSerializable("loc_data", data);
        AdPopViewHome fragment = new AdPopViewHome();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAdInit() {

    }

    @Override
    public void onClick(View view) {
        // Without a listener, clicks are ignored, except ll_close, which still dismisses the dialog.
        if (adListener == null) {
            if (view.getId() == AppResources.id.ll_close) {
                this.dismiss();
            }
            return;
        }
        // Past the guard, adListener is non-null in both branches.
        int viewId = view.getId();
        // Only the SVGA container carries this id; in card mode, ad clicks come from the detail
        // button's own listener instead.
        if (viewId == AppResources.id.adview_image) {
            this.adListener.onAdClick(this.data, this.resource);
            this.dismiss();
        } else if (viewId == AppResources.id.ll_close) {
            // The dialog is dismissed before onAdClose is reported.
            this.dismiss();
            this.adListener.onAdClose(this.data, this.resource);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, hence its place in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, AppResources.style.Theme_No_Frame);
        data = (Data) getArguments().getSerializable("loc_data");
        // On missing data the dialog is dismissed, and onViewCreated returns early, leaving the
        // layout unwired.
        if (data == null) {
            this.dismiss();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, final @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.dialog_adview_pop, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (data == null) {
            return;
        }
        // ll_close is wired before the ad is shown, so it dismisses the dialog even if loading
        // fails or no listener is set.
        view.findViewById(AppResources.id.ll_close).setOnClickListener(this);

        this.resource = data.getAvailableResource();
        onAdInit();
        // Any type other than exactly "svga", including mp4 or null, is shown as a card.
        if ("svga".equals(this.resource.getType())) {
            showSvgaAd(view, this.resource);
        } else {
            showCardAd(view, this.resource);
        }
    }


    /**
     * 展示svga广告
     */
    private void showSvgaAd(View view, Data.ResourcesBean resource) {
        ViewGroup container = view.findViewById(AppResources.id.ad_view);
        // Giving the container the adview_image id routes taps on the animation to the ad-click
        // branch of onClick.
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
                    // A parse error reports onAdNothing and closes the dialog. A failure to open
                    // the file is logged, reported and closes the dialog as well.
                    dismiss();
                }
            };
            // Keyed by the MD5 of the cache file's absolute path; success starts playback and
            // reports onAdShow, and failure reaches onError.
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
     * 展示卡片广告
     */
    private void showCardAd(View view, Data.ResourcesBean resource) {
        // The card section is made visible only on this path, so SVGA ads never show it.
        view.findViewById(AppResources.id.ll_png).setVisibility(View.VISIBLE);
        ShapeableImageView adImage = view.findViewById(AppResources.id.iv_ad);
        TextView adTitle = view.findViewById(AppResources.id.tv_title);
        TextView adDescription = view.findViewById(AppResources.id.tv_description);
        Button adDetail = view.findViewById(AppResources.id.btn_detail);

        // Glide loads the content asynchronously into the card's ShapeableImageView.
        Glide.with(getContext())
                .load(resource.getContent())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(adImage);
        // An empty title or description leaves the layout's own text in place.
        if (!TextUtils.isEmpty(resource.getTitle())) {
            adTitle.setText(resource.getTitle());
        }
        if (!TextUtils.isEmpty(resource.getDescription())) {
            adDescription.setText(resource.getDescription());
        }
        // A blank button label falls back to a fixed localized string.
        if (!TextUtils.isEmpty(resource.getBtnText())) {
            adDetail.setText(resource.getBtnText());
        } else {
            adDetail.setText(MultiLangBuilder.getLoader().getString("lang_201204_105713_67hD"));
        }

        // Without a listener this button does nothing and the dialog stays open; with one it
        // reports the click and dismisses.
        adDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClick(data, resource);
                    dismiss();
                }
            }
        });

        // onAdShow fires once the card is filled in, before the image has finished loading.
        if (adListener != null) {
            adListener.onAdShow(data, resource);
        }
    }


    /**
     * Only a listener set before onViewCreated receives onAdShow; it is not saved with the
     * fragment, so recreation leaves it null.
     */
    @Override
    public void setOnAdListener(AdListener listener) {
        this.adListener = listener;
    }
}
