/*
 * Wraps an ImageView as a guide element; the Activity constructor creates an empty ImageView and a
 * region sized from dp, with -1 kept as match-parent, but builds no layout params.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.widget.ImageView;

import com.obrinex.k750.module.guide.scene.Scene;

public class ImageGuideElement extends AlignedSceneView<ImageView> {
    protected ImageView imageView;

    public ImageGuideElement(Scene scene, boolean visible) {
        super(scene, visible);
    }

    @Override
    public ImageView getView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        // Replaces the view; the existing region and layout params are left as they are, and
        // clones made earlier keep the old view.
        this.imageView = imageView;
    }

    @Override
    public GuideElement cloneFor(Scene scene, boolean visible) {
        ImageGuideElement e = new ImageGuideElement(scene, visible);
        e.imageView = this.imageView;
        e.region = this.region;
        e.layoutParams = this.layoutParams;
        return e;
    }

    public ImageGuideElement(Activity activity, Scene scene, boolean visible, int width, int height) {
        super(scene, visible);

        imageView = new ImageView(activity);

        initScreenMetrics(activity);
        width = (width == -1) ? -1 : dpToPx(width);
        height = (height == -1) ? -1 : dpToPx(height);
        this.region = new GuideBounds(0, 0, width, height);
    }
}
