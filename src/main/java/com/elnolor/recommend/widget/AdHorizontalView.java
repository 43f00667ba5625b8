/*
 * Horizontal banner ad: initContainer inflates a layout with a content area and a close button,
 * full width and with a height from the screen width and the ad's aspect ratio. The image or SVGA
 * view fills the content area, a tap on it goes to the listener, and the close button empties the
 * banner and reports onAdClosed.
 */
package com.elnolor.recommend.widget;

import app.ads.AdManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obrinex.utils.ScreenUtils;
import com.elnolor.recommend.R;
import com.elnolor.recommend.bean.Resource;
import com.elnolor.recommend.profile.AdSizeHelper;
import com.elnolor.recommend.view.AdImage;
import com.elnolor.recommend.view.AdSVGAImageView;
import com.opensource.svgaplayer.SVGAImageView;

public class AdHorizontalView extends AdGroupView {
    private View closeButton;

    public AdHorizontalView(Context context, String locId) {
        super(context, locId);
    }

    @Override
    protected ImageView createImageView(Resource resource) {
        AdImage imageView = new AdImage(getContext());
        imageView.setId(R.id.adview_image);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        container.addView(imageView, params);
        imageView.setOnClickListener(this);
        return imageView;
    }

    @Override
    protected SVGAImageView createSvgaView(Resource resource) {
        AdSVGAImageView svga = new AdSVGAImageView(getContext());
        svga.setId(R.id.adview_image);
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        container.addView(svga, params);
        svga.setOnClickListener(this);
        return svga;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.adview_image) {
            // 点击事件通知监听者
            if(listener != null)
                listener.onAdClicked(adData, resource);
        } else if(v.getId() == R.id.ad_close) {
            // Removing every child drops the whole inflated banner, content and close button
            // alike, so the view stays empty afterwards.
            removeAllViews();
            this.invalidate();
            if(listener != null)
                listener.onAdClosed(adData, resource);
        }
    }

    /**
     * Runs from the base constructor, before this class's constructor body, which is why
     * closeButton is assigned here.
     */
    @Override
    protected void initContainer() {
        View adView = LayoutInflater.from(getContext()).inflate(R.layout.adview_horizontal, this, false);
        // Example: a 1080 px wide screen with an aspect ratio of 3 gives a 360 px tall banner.
        final int height = (int)(ScreenUtils.getDisplayMetrics(AdManager.getInstance().getContext()).widthPixels
                / AdSizeHelper.getAspectRatio(adData, 3));
        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        addView(adView, lp);
        this.container = adView.findViewById(R.id.content);
        closeButton = adView.findViewById(R.id.ad_close);
        closeButton.setOnClickListener(this);
    }
}
