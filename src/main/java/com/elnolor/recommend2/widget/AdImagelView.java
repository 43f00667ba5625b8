/*
 * Bare image ad on AdGroupView: the view itself is the container and nothing is inflated. The
 * create methods add a full-size image or SVGA view that forwards clicks to the listener. No
 * analytics are sent and video is not supported.
 */
package com.elnolor.recommend2.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.elnolor.recommend.AppResources;
import com.elnolor.recommend.view.AdImage;
import com.elnolor.recommend.view.AdSVGAImageView;
import com.elnolor.recommend2.data.Data;
import com.opensource.svgaplayer.SVGAImageView;

public class AdImagelView extends AdGroupView {
    public AdImagelView(Context context, Data data) {
        super(context, data);
    }

    @Override
    protected ImageView createImageView(Data.ResourcesBean resourcesBean) {
        AdImage adImage = new AdImage(getContext());
        adImage.setId(AppResources.id.adview_image);
        // CENTER_CROP keeps the image's proportions and crops the overflow, since this class does
        // no aspect-ratio sizing of its own.
        adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(adImage, lp);
        adImage.setOnClickListener(this);
        return adImage;
    }

    @Override
    protected VideoView createVideoView(Data.ResourcesBean resourcesBean) {
        // Null makes playVideo report onLocation, so mp4 resources never show here.
        return null;
    }

    @Override
    protected SVGAImageView createSvgaView(Data.ResourcesBean resourcesBean) {
        AdSVGAImageView svgaImageView = new AdSVGAImageView(getContext());
        svgaImageView.setId(AppResources.id.adview_image);

        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        container.addView(svgaImageView, lp);
        svgaImageView.setOnClickListener(this);
        return svgaImageView;
    }

    @Override
    protected void initViews() {
        // Views are added straight to this view; titleView is left null, which neither create
        // method here touches.
        this.container = this;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == AppResources.id.adview_image) {
            if (this.adListener != null) {
                this.adListener.onAdClick(this.data, this.resource);
            }
        } else if (viewId == AppResources.id.ad_close) {
            // Removes every child, leaving this view empty but still in its parent.
            this.removeAllViews();
            this.invalidate();
            if (adListener != null) {
                adListener.onAdClose(this.data, this.resource);
            }
        }
    }

}
