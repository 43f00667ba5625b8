/*
 * Shows a frozen image of a live view at that view's window position and size. The picture is
 * drawn once, at construction, so later changes to the source view do not appear. Copies share the
 * same image view, region and layout params.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.obrinex.libs.guide.guide.scene.Scene;

import logging.ErrorLogger;

public class SnapshotSceneView extends BaseSceneView<ImageView> {

    protected ImageView snapshot;
    public static final String TAG = "h";

    /**
     * Used by copyFor, which fills in the snapshot and geometry itself.
     */
    private SnapshotSceneView(Scene scene, View view, boolean clickable) {
        super(scene, view, clickable);
    }

    public SnapshotSceneView(Activity activity, Scene scene, View view, boolean clickable) {
        super(scene, view, clickable);

        setRegionFromView(activity, view);

        captureSnapshot(activity, view);
    }

    protected void captureSnapshot(Activity activity, View targetView) {
        snapshot = new ImageView(activity);
        try {
            // createBitmap throws when the view has zero width or height, such as before layout.
            // The exception is logged and the image view stays empty.
            Bitmap temp = Bitmap.createBitmap(targetView.getWidth(), targetView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(temp);
            targetView.draw(canvas);
            snapshot.setImageBitmap(temp);
        } catch (Exception ex) {
            ErrorLogger.error(ex);
        }
    }

    @Override
    public ImageView getView() {
        return snapshot;
    }

    @Override
    public SceneView copyFor(Scene next, boolean clickable) {
        SnapshotSceneView newView = new SnapshotSceneView(next, this.view, clickable);
        newView.snapshot = snapshot;
        newView.region = region;
        newView.layoutParams = layoutParams;
        return newView;
    }

}
