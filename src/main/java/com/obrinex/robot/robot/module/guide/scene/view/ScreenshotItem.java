/*
 * Shows a bitmap snapshot of an existing view, placed over that view. The public constructor takes
 * the view's window position and size as the region, then draws the view into an ARGB_8888 bitmap
 * and sets that bitmap on a new ImageView.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.obrinex.robot.robot.module.guide.scene.Scene;

public class ScreenshotItem extends AbstractSceneItem<ImageView> {
    public final static String TAG25 = "h";

    protected ImageView imageView;

    /**
     * 仅供 copy() 使用
     */
    private ScreenshotItem(Scene parent, View view, boolean enabled) {
        super(parent, view, enabled);
    }

    protected void initImage(Activity parent, View view) {
        // 初始化控件
        imageView = new ImageView(parent);

        try {
            // Bitmap.createBitmap throws for a zero width or height, as with a view not yet laid
            // out; the error is logged and the ImageView stays empty.
            Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenshot);
            view.draw(canvas);
            imageView.setImageBitmap(screenshot);
        } catch (Exception e) {
            LogUtil.ErrorLogger.log(e);
        }
    }

    @Override
    public ImageView getView() {
        return imageView;
    }

    @Override
    public SceneItem copy(Scene parent, boolean enabled) {
        // Skips the capture and shares the existing ImageView, source view, region and params.
        ScreenshotItem item = new ScreenshotItem(parent, view, enabled);
        item.imageView = imageView;
        item.region = region;
        item.layoutParams = layoutParams;
        return item;
    }

    public ScreenshotItem(Activity parent, Scene sceneParent, View view, boolean enabled) {
        super(sceneParent, view, enabled);

        initFromView(parent, view);
        initImage(parent, view);
    }
}
