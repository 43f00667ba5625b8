/*
 * Wraps one ImageView as a guide scene element. Its region starts at the origin, with a size given
 * in dp or kept as MATCH_PARENT.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrinex.k750.guide.scene.SceneGroup;

public class ImageSceneView extends BaseSceneView<ImageView> {

    protected ImageView imageView;

    public ImageSceneView(SceneGroup scene, boolean isEffective) {
        super(scene, isEffective);
    }

    @Override
    public ImageView getView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public GuideItem copy(SceneGroup scene, boolean isEffective) {
        ImageSceneView another = new ImageSceneView(scene, isEffective);
        // The copy shares this object's ImageView, region and layout params objects. Placing
        // either one therefore moves both.
        another.setImageView(imageView);
        another.region = region;
        another.layoutParams = layoutParams;
        return another;
    }

    /**
     * 构造函数
     */
    public ImageSceneView(Activity activity, SceneGroup scene, boolean isEffective, int width, int height) {
        super(scene, isEffective);
        imageView = new ImageView(activity);
        initScreenMetrics(activity);
        // MATCH_PARENT is kept as is, any other value is converted from dp
        int widthPx = width == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT
                : dipToPx(width);

        int heightPx = height != ViewGroup.LayoutParams.MATCH_PARENT ? dipToPx(height)
                : ViewGroup.LayoutParams.MATCH_PARENT;

        // The region starts at 0,0. The placement methods inherited from BaseSceneView set x and y
        // later.
        region = new SceneBounds(0, 0, widthPx, heightPx);
    }
}
