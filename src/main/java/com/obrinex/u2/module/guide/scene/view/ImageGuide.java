/*
 * Image guide: wraps an ImageView sized in dp, with its picture supplied by callers through
 * getView or setImage.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.widget.ImageView;

import com.obrinex.u2.guide.scene.Scene;
import com.obrinex.k750.module.guide.scene.view.GuideBounds;

public class ImageGuide extends AbstractGuideView<ImageView> {
    protected ImageView image;

    public ImageGuide(Scene scene, boolean isRequired) {
        super(scene, isRequired);
    }

    @Override
    public ImageView getView() {
        return image;
    }

    /**
     * Replaces only the shown view; region and layoutParams keep their current values.
     */
    public void setImage(ImageView image) {
        this.image = image;
    }

    @Override
    public GuideScene copy(Scene scene, boolean isRequired) {
        ImageGuide guide = new ImageGuide(scene, isRequired);
        guide.image = image;
        guide.region = region;
        guide.layoutParams = layoutParams;
        return guide;
    }

    /**
     * @param scene 所属的 Scene
     * @param heightDp dp
     */
    public ImageGuide(Activity activity, Scene scene, boolean isRequired, int widthDp, int heightDp) {
        super(scene, isRequired);

        image = new ImageView(activity);
        BaseGuideScene.initScreenMetrics(activity);
        // -1 stays -1, that is MATCH_PARENT, in that axis; other sizes are converted from dp.
        int widthPx = widthDp == -1 ? -1: BaseGuideScene.dpToPx(widthDp);
        int heightPx = heightDp == -1 ? -1: BaseGuideScene.dpToPx(heightDp);
        // Unlike ColorBlockGuide, no layoutParams are built here; clear derives them from this
        // region.
        region = new GuideBounds(0, 0, widthPx, heightPx);
    }
}
