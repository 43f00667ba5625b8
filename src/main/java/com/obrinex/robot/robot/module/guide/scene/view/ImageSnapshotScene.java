/*
 * Shows a frozen picture of an existing view in place of the live view. The public constructor
 * first copies the view's on-screen region, then draws the view into a bitmap held by a new
 * ImageView; getView returns that ImageView.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.obrinex.robot.robot.module.guide.overlay.scene.SceneStep;

public class ImageSnapshotScene extends BaseGuideScene<ImageView> {
    public static final String TAG = "h";
    protected ImageView imageView;

    /**
     * Skips region setup and capture, for copy, which copies those results from the source scene.
     */
    private ImageSnapshotScene(SceneStep sceneStep, View view, boolean enabled) {
        super(sceneStep, view, enabled);
    }

    /**
     * The bitmap is ARGB_8888 at the view's current pixel size; if the view has not been laid out
     * its size is zero, createBitmap throws, and the catch leaves an ImageView with no image.
     */
    protected void captureView(Activity activity, View v) {
        imageView = new ImageView(activity);
        try {
            final Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas c = new Canvas(b);
            v.draw(c);
            imageView.setImageBitmap(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ImageView getView() {
        return imageView;
    }

    @Override
    public GuideScene copy(SceneStep runStep, boolean enabled) {
        // The copy shows the same ImageView and bitmap, so no second capture is made.
        ImageSnapshotScene scene = new ImageSnapshotScene(runStep, view, enabled) ;
        scene.imageView = this.imageView;
        scene.region = this.region;
        scene.layoutParams = this.layoutParams;
        return scene;
    }

    public ImageSnapshotScene(Activity activity, SceneStep sceneStep, View view, boolean enabled) {
        super(sceneStep, view, enabled);

        setRegionFromView(activity, view);
        captureView(activity, view);
    }
}
