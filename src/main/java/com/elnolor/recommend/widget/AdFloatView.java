/*
 * Floating ad view that uses itself as the content container and sizes every child it adds to a
 * fixed width from resources and a height from the ad's aspect ratio. Taps on the ad image go to
 * the listener.
 */
package com.elnolor.recommend.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.elnolor.recommend.R;
import com.elnolor.recommend.bean.Resource;
import com.elnolor.recommend.profile.AdSizeHelper;
import com.elnolor.recommend.view.AdSVGAImageView;
import com.opensource.svgaplayer.SVGAImageView;

public class AdFloatView extends AdGroupView {

    public AdFloatView(Context context, String locId) {
        super(context, locId);
    }

    @Override
    public void addView(View child) {
        // Example: a width of 250 px and an aspect ratio of 2.0 give a 125 px tall child; both
        // create methods rely on this override for sizing.
        final int maxWidth = (int)getResources().getDimension(R.dimen.x250);
        final int height = (int)(maxWidth / AdSizeHelper.getAspectRatio(adData, 1));
        LayoutParams params = new LayoutParams(maxWidth, height);
        params.height = height;
        super.addView(child, params);
    }

    @Override
    protected void initContainer() {
        this.container = this;
    }

    @Override
    protected ImageView createImageView(Resource resource) {
        // Inflated without attaching so that addView below applies the computed size.
        View adView = LayoutInflater.from(getContext()).inflate(R.layout.adview_float, this, false);
        addView(adView);
        ImageView imageView = adView.findViewById(R.id.adview_image);
        imageView.setOnClickListener(this);
        return imageView;
    }

    @Override
    protected SVGAImageView createSvgaView(Resource resource) {
        // view与宽高在重写的addView中设置
        AdSVGAImageView svga = new AdSVGAImageView(getContext());
        svga.setId(R.id.adview_image);
        addView(svga);
        svga.setOnClickListener(this);
        return svga;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.adview_image) {
            // 点击事件通知监听者
            if(listener != null)
                listener.onAdClicked(adData, resource);
        }
    }


}
