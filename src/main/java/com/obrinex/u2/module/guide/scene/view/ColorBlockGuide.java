/*
 * Solid-colour block guide: an ImageView whose background is a fixed colour, sized in dp and
 * positioned through the inherited region arithmetic.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obrinex.u2.guide.scene.Scene;
import com.obrinex.k750.module.guide.scene.view.GuideBounds;

public class ColorBlockGuide extends AbstractGuideView<View> {
    protected View blockView;

    /**
     * Builds no view; copy uses this constructor and then fills blockView, region and layoutParams
     * from the source.
     */
    public ColorBlockGuide(Scene scene, boolean isRequired) {
        super(scene, isRequired);
    }

    @Override
    public View getView() {
        return blockView;
    }

    @Override
    public GuideScene copy(Scene scene, boolean isRequired) {
        ColorBlockGuide guide = new ColorBlockGuide(scene, isRequired);
        // The copy shares blockView, region and layout params by reference rather than building a new
        // block.
        guide.blockView = blockView;
        guide.region = region;
        guide.layoutParams = layoutParams;
        return guide;
    }

    /**
     * @param scene 所属的 Scene
     * @param heightDp dp
     */
    public ColorBlockGuide(Activity activity, Scene scene, boolean isRequired, int widthDp, int heightDp, int color) {
        super(scene, isRequired);

        blockView = new ImageView(activity);
        blockView.setBackgroundColor(color);
        BaseGuideScene.initScreenMetrics(activity);
        // -1 is kept unconverted because it equals FrameLayout.LayoutParams.MATCH_PARENT, so the
        // block fills its parent in that axis; any other value is converted from dp to pixels by
        // dpToPx.
        int widthPx = widthDp == -1 ? -1: BaseGuideScene.dpToPx(widthDp);
        int heightPx = heightDp == -1 ? -1: BaseGuideScene.dpToPx(heightDp);
        region = new GuideBounds(0, 0, widthPx, heightPx);
        // Params are built at once so the block has a size and margins before any clear call.
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(region.left, region.top, 0, 0);
    }
}
