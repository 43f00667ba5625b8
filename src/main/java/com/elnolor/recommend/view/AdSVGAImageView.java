package com.elnolor.recommend.view;

import android.content.Context;

import com.opensource.svgaplayer.SVGAImageView;

/** The view that an SVGA animation ad plays in. */
public class AdSVGAImageView extends SVGAImageView {

    public AdSVGAImageView(Context context) {
        super(context);
    }
}
