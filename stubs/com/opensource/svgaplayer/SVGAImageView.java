// Stand-in for the SVGA player (not served here): an image view that plays nothing, as no animation can be parsed.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public enum FillMode { Backward, Forward }

    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
    }

    public void setLoops(int loops) {
    }

    public void setClearsAfterStop(boolean clears) {
    }

    public void setFillMode(FillMode fillMode) {
    }

    /** Starts playback: with no parsed animation nothing plays. */
    public void startAnimation() {
        animating = false;
    }

    /** Whether it is playing. */
    public boolean isAnimating() {
        return animating;
    }

    /** Pauses playback. */
    public void pauseAnimation() {
        animating = false;
    }

    /** Stops playback. */
    public void stopAnimation() {
        stopAnimation(false);
    }

    /** Stops playback, clearing the image when asked. */
    public void stopAnimation(boolean clear) {
        animating = false;
        if (clear) {
            setImageDrawable(null);
        }
    }
}
