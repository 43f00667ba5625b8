/*
 * Image guide view. The Activity constructor creates an empty ImageView and a dp-sized region at
 * the origin, setImageView swaps in another view, and copyWith shares the view, region and params.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.widget.ImageView;

import com.obrinex.libs.guide.base.Scene;

/**
 * 基础的图片统一视图
 */
public class ImageGuideView extends AnchoredScene<ImageView> {

    protected ImageView imageView;

    public ImageGuideView(Scene scene, boolean enabled) {
        super(scene, enabled);
    }

    @Override
    public ImageView getView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        // Replaces the view that getView returns; the region and params are not recalculated.
        this.imageView = imageView;
    }

    @Override
    public GuideView copyWith(Scene scene, boolean enabled) {
        ImageGuideView targetView = new ImageGuideView(scene, enabled);

        targetView.imageView = this.imageView;
        targetView.region = this.region;
        targetView.layoutParams = this.layoutParams;

        return targetView;
    }

    /**
     * 创建无图片视图
     * @param activity - 会话上下文
     * @param contentWidth - 内容宽度
     * @param contentHeight - 内容高度
     */
    public ImageGuideView(Activity activity, Scene scene, boolean enabled, int contentWidth, int contentHeight) {
        super(scene, enabled);
        imageView = new ImageView(activity);

        initScreenMetrics(activity);
        contentWidth = (contentWidth == -1) ? -1 : dpToPx(contentWidth);
        contentHeight = (contentHeight == -1) ? -1 : dpToPx(contentHeight);


        // No layout params are created here, so setCenterGravity throws until setRegion or
        // setLayoutParams is called.
        this.region = new SceneBounds(0, 0, contentWidth, contentHeight);
    }
}
