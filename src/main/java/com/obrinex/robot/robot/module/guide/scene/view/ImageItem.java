/*
 * Wraps an ImageView, either created here and sized from dp with -1 meaning MATCH_PARENT, or
 * supplied through setImage. The region starts at 0,0 and the layout params stay null until they
 * are set.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrinex.robot.robot.module.guide.scene.Scene;

public class ImageItem extends BaseSceneView<ImageView> {

    protected ImageView imageView;

    public ImageItem(Scene parent, boolean enabled) {
        super(parent, enabled);
    }

    @Override
    public ImageView getView() {
        return imageView;
    }

    public void setImage(ImageView view) {
        // Replaces only the view; the region and params stay as they were.
        imageView = view;
    }

    @Override
    public SceneItem copy(Scene parent, boolean enabled) {
        // The copy shares the ImageView and the region and params objects.
        ImageItem item = new ImageItem(parent, enabled);
        item.imageView = imageView;
        item.region = region;
        item.layoutParams = layoutParams;
        return item;
    }

    public ImageItem(Activity parent, Scene sceneParent, boolean enabled, int widthDp, int heightDp) {
        super(sceneParent, enabled);

        // The view is created with the activity context and has no image.
        imageView = new ImageView(parent);

        // 初始化布局位置
        initScreenMetrics(parent);

        int viewWidth, viewHeight;

        if (widthDp != -1) {
            viewWidth = dpToPx(widthDp);
        } else {
            viewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        if (heightDp != -1) {
            viewHeight = dpToPx(heightDp);
        } else {
            viewHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        region = new SceneRect(0, 0, viewWidth, viewHeight);
    }
}
