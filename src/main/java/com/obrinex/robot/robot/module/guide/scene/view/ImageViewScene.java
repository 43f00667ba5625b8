/*
 * A guide scene that holds an ImageView of a chosen dp size, starting at the origin. Unlike
 * ColorBlockScene, the constructor sets only the region, so the FrameLayout params come from
 * applyLayoutParams in SizedScene, and the image content is up to the caller, who may also swap in
 * another view with setImageView.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import com.obrinex.k750.module.guide.scene.view.GuideBounds;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrinex.robot.robot.module.guide.overlay.scene.SceneStep;

public class ImageViewScene extends SizedScene<ImageView> {
    protected ImageView imageView;

    public ImageViewScene(SceneStep run, boolean enabled) { super(run, enabled) ; }

    @Override
    public ImageView getView() {
        return imageView;
    }

    /**
     * Replaces only the view; region and layout params keep their values.
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public GuideScene copy(SceneStep runStep, boolean enabled) {
        ImageViewScene scene = new ImageViewScene(runStep, enabled) ;
        // The copy shares the ImageView, region and params objects with this scene.
        scene.imageView = this.imageView;
        scene.region = this.region;
        scene.layoutParams = this.layoutParams;
        return scene;
    }

    public ImageViewScene(Activity activity, SceneStep run, boolean enabled, int width, int height) {
        super(run, enabled);
        imageView = new ImageView(activity);

        initScreenMetrics(activity);

        // -1 (equal to MATCH_PARENT) fills the parent; any other value is taken as dp.
        int widthPx = width == -1 ? ViewGroup.LayoutParams.MATCH_PARENT : dpToPx(width);
        int heightPx = height == -1 ? ViewGroup.LayoutParams.MATCH_PARENT : dpToPx(height);

        region = new GuideBounds(0, 0, widthPx, heightPx);
    }
}
