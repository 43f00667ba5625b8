/*
 * Wraps an ImageView as a guide item sized in dp. The full constructor creates an empty ImageView,
 * loads the metrics and records the region. setImageView can swap in a caller-prepared view, and
 * copy shares the view and layout objects with the original.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.obrinex.u2.module.guide.scene.GuideScene;
import com.obrinex.k750.module.guide.scene.view.GuideBounds;

/**
 * Guide view showing an image.
 *
 */
public class ImageGuideView extends AnchoredView<ImageView> {
    protected ImageView imageView;

    public ImageGuideView(GuideScene scene, boolean enabled) {
        super(scene, enabled);
    }

    /**
     * The params stay null here, so setGravity throws until setRegion or setLayoutParams has been
     * called.
     */
    public ImageGuideView(Activity act, GuideScene scene, boolean enabled, int width, int height) {
        super(scene, enabled);
        imageView = new ImageView(act);

        initScreenMetrics(act);
        // Only MATCH_PARENT passes through unchanged; WRAP_CONTENT would be converted as a dp
        // value.
        if (width == LayoutParams.MATCH_PARENT) width = LayoutParams.MATCH_PARENT;
        else width = dpToPx(width);
        if (height == LayoutParams.MATCH_PARENT) height = LayoutParams.MATCH_PARENT;
        else height = dpToPx(height);
        region = new GuideBounds(0, 0, width, height);
    }

    @Override
    public ImageView getView() {
        return imageView;
    }

    /**
     * Replaces the view that getView returns; the region is left as it was.
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public GuideView copy(GuideScene scene, boolean visible) {
        // The image view, region and params are shared with the original.
        ImageGuideView guideView = new ImageGuideView(scene, visible);
        guideView.imageView = this.imageView;
        guideView.region = this.region;
        guideView.layoutParams = this.layoutParams;
        return guideView;
    }

}
