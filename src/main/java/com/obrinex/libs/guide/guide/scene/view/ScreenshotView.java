/*
 * Snapshot guide view. The public constructor records the anchor's window position and size as
 * region and params, then draws the anchor into a bitmap shown by a new ImageView. The private
 * constructor, used by copyWith, skips both steps, so a copy shares the existing image, region and
 * params.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.obrinex.libs.guide.base.Scene;

/**
 * <p>将控件内容截屏, 然后以图片方式显示到当前位置</p>
 *
 * @see ImageGuideView 普通图像视图
 */
public class ScreenshotView extends BaseGuideView<ImageView> {
    public static final String TAG = "h";

    protected ImageView imageView;

    /**
     * Guide内容是anchorView的截图
     */
    private ScreenshotView(Scene scene, View anchorView, boolean enabled) {
        super(scene, anchorView, enabled);
    }

    /**
     * 当前view截图
     *
     * @param view - 被截图的视图
     */
    protected void createScreenshot(Activity activity, View view) {
        imageView = new ImageView(activity);
        try {
            // The bitmap matches the anchor's current size. A view that has not been laid out has
            // size 0, createBitmap then throws, and the ImageView stays empty.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);

            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支持截图视图按照定位矫正位置显示
     * @param activity - 上下文
     * @param anchorView - 锚点视图
     * @param enabled - 是否可用
     */
    public ScreenshotView(Activity activity, Scene scene, View anchorView, boolean enabled) {
        super(scene, anchorView, enabled);

        // Runs before the capture. The image is taken only once, so later changes to the anchor
        // are not shown.
        this.initRegion(activity, anchorView);
        this.createScreenshot(activity, anchorView);
    }

    @Override
    public ImageView getView() {
        return imageView;
    }

    @Override
    public GuideView copyWith(Scene scene, boolean enabled) {
        ScreenshotView targetView = new ScreenshotView(scene, view, enabled);

        targetView.imageView = this.imageView;
        targetView.region = this.region;
        targetView.layoutParams = this.layoutParams;

        return targetView;
    }
}
