package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.obrinex.u2.guide.scene.Scene;

/**
 * An image view which is used to display the screenshot taken of the target view.
 */
public class BitmapSnapshotGuide extends BaseGuideScene<ImageView> {
    public static final String TAG = "h";

    /**
     * Used by copy, which sets image, region and layout params itself instead of capturing again.
     */
    private BitmapSnapshotGuide(Scene scene, View target, boolean isRequired) {
        super(scene, target, isRequired);
    }

    protected void captureView(Activity activity, View target) {
        image = new ImageView(activity);
        try {
            // createBitmap throws when the target has zero width or height, as before layout. The
            // catch then leaves an empty ImageView.
            Bitmap bitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            target.draw(canvas);
            image.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected ImageView image;

    @Override
    public ImageView getView() {
        return image;
    }

    @Override
    public GuideScene copy(Scene scene, boolean isRequired) {
        BitmapSnapshotGuide guide = new BitmapSnapshotGuide(scene, view, isRequired);
        guide.image = image;
        guide.region = region;
        guide.layoutParams = layoutParams;
        return guide;
    }

    /**
     * This Guide type is useful when a screenshot of actual views need to be taken and displayed.
     *
     * The {@code target} instance should be fully loaded before passing in to this Guide GuideScene.
     *
     * @param target the target who is shown in this guide
     * @param isRequired this guide is required or not
     */
    public BitmapSnapshotGuide(Activity activity, Scene scene, View target, boolean isRequired) {
        // captureView reads the target's current size, so the target must be laid out before this
        // runs.
        super(scene, target, isRequired);
        setRegionFromView(activity, target);
        captureView(activity, target);
    }
}
