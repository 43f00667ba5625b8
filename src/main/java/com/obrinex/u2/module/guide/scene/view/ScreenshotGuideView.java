/*
 * Freezes the current look of a target view into a bitmap and shows it in an ImageView placed over
 * the target's window position. The constructor first sets the region from the target's location
 * and size, which also loads the metrics, and then renders the target into the bitmap. copy reuses
 * the same ImageView and target.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.obrinex.u2.module.guide.scene.GuideScene;

/**
 * Show guide view by capturing a screen screenshot of a given target view.
 *
 */
public class ScreenshotGuideView extends BaseGuideItem<ImageView> {
    public static final String TAG34 = "h";

    protected ImageView imageView;

    /**
     * Used only by copy, which fills in the image and layout fields itself.
     */
    private ScreenshotGuideView(GuideScene scene, View view, boolean enabled) {
        super(scene, view, enabled);
    }

    public ScreenshotGuideView(Activity act, GuideScene scene, View targetView, boolean enabled) {
        super(scene, targetView, enabled);
        setRegionFromView(act, targetView);
        captureScreenshot(act, targetView);
    }

    /**
     * The bitmap uses the target's current size. If the target has not been laid out, its zero
     * size makes createBitmap throw; the error is logged and the ImageView is left empty.
     */
    protected void captureScreenshot(Activity act, View targetView) {
        this.imageView = new ImageView(act);
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(targetView.getWidth(), targetView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            targetView.draw(canvas);
            this.imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            LogUtil.ErrorLogger.logException(e);
        }
    }

    @Override
    public ImageView getView() {
        return imageView;
    }

    @Override
    public GuideView copy(GuideScene scene, boolean visible) {
        // The copy shares the captured ImageView, the original target, the region and the params.
        ScreenshotGuideView guideView = new ScreenshotGuideView(scene, this.view, visible);
        guideView.imageView = this.imageView;
        guideView.region = this.region;
        guideView.layoutParams = this.layoutParams;
        return guideView;
    }
}
