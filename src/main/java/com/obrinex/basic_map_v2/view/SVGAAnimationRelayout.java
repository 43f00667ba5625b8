/*
 * Wraps a single SVGA player view in a RelativeLayout so that a named asset animation can be
 * attached, started, queried and stopped. startAnimation records the requested name and decodes
 * the asset asynchronously. When decoding finishes, playback starts only if that name is still the
 * current one, so a later request wins over an earlier one still loading. detach clears the name
 * and removes the player, so any decode still in flight also skips playback.
 */
package com.obrinex.basic_map_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SVGAAnimationRelayout extends RelativeLayout {

    private SVGAImageView svgaView;
    private SVGAParser svgaLoader;
    private RelativeLayout.LayoutParams layoutParams;
    private String currentAnimation = "";

    public SVGAAnimationRelayout(Context context) {
        this(context, null);
    }

    public SVGAAnimationRelayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        svgaView = new SVGAImageView(context);
        svgaLoader = new SVGAParser(context);
        // The player is sized at 60 by 60 raw pixels, not scaled by density.
        layoutParams = new RelativeLayout.LayoutParams(60, 60);
    }

    public void attach() {
        // The player is added only when there are no children, so repeated calls add it once.
        if (getChildCount() == 0) {
            addView(svgaView, layoutParams);
        }
    }

    public boolean isCurrent(String animation) {
        // The name match ignores case, and svgaView.isAnimating() must also return true.
        return currentAnimation.equalsIgnoreCase(animation) && svgaView.isAnimating();
    }

    public void stopAnimation() {
        svgaView.stopAnimation(false);
    }

    public void startAnimation(String animation) {
        currentAnimation = animation;
        final String requested = animation;
        svgaView.setVisibility(VISIBLE);
        svgaLoader.decodeFromAssets(animation, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Compares with the name current at completion time; if detach or another start
                // changed it, this decoded result is dropped.
                if (requested == null || !requested.equals(currentAnimation)) {
                    return;
                }
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaView.setImageDrawable(drawable);
                svgaView.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
    }

    public void detach() {
        if (getChildCount() != 0) {
            currentAnimation = "";
            removeView(svgaView);
        }
    }
}
