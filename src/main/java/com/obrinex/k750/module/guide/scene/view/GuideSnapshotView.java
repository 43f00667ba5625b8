/*
 * Guide item that draws a view's current look into a bitmap, shows it in a new ImageView, and
 * places it at the source view's window position and size. The source view stays in the base view
 * field, while getView returns the snapshot. copy reuses the same ImageView, region and params
 * without drawing again.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.obrinex.k750.guide.scene.SceneGroup;

public class GuideSnapshotView extends BaseGuideItem<ImageView> {
    public static final String TAG = "h";

    protected ImageView snapshot;

    /**
     * Used only by copy; it skips measuring and drawing.
     */
    private GuideSnapshotView(SceneGroup target, View spotBtn, boolean pressEnabled) {
        super(target, spotBtn, pressEnabled);
    }

    public GuideSnapshotView(Activity act, SceneGroup target, View spotBtn, boolean pressEnabled) {
        super(target, spotBtn, pressEnabled);

        // Sets the region and layout params from the view's window position before drawing; both
        // need the view already laid out.
        super.setRegionFromView(act, spotBtn);
        takeSnapshot(act, spotBtn);
    }

    protected void takeSnapshot(Activity act, View spotBtn) {
        snapshot = new ImageView(act);

        try {
            // createBitmap throws for a width or height of 0, as with a view not yet laid out; the
            // catch then leaves the ImageView with no image.
            Bitmap bmp = Bitmap.createBitmap(spotBtn.getWidth(), spotBtn.getHeight(), Bitmap.Config.ARGB_8888);
            spotBtn.draw(new Canvas(bmp));
            snapshot.setImageBitmap(bmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ImageView getView() {
        return this.snapshot;
    }

    @Override
    public GuideItem copy(SceneGroup target, boolean pressEnabled) {
        // The source view passes into the private constructor, so the copy keeps the same source
        // as well as the same snapshot.
        GuideSnapshotView copy = new GuideSnapshotView(target, this.view, pressEnabled);
        copy.snapshot = this.snapshot;
        copy.region = this.region;

        copy.layoutParams = this.layoutParams;

        return copy;
    }
}
