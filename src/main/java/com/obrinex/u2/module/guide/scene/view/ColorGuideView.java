/*
 * Shows a solid-colour block as a guide item. The full constructor makes an ImageView with the
 * colour as its background, converts the size from dp, and builds the region and params with zero
 * margins. The short constructor exists for copy, which shares the view and layout objects with
 * the original.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.obrinex.u2.module.guide.scene.GuideScene;
import com.obrinex.k750.module.guide.scene.view.GuideBounds;

/**
 * Guide view filled with a solid color.
 *
 */
public class ColorGuideView extends AnchoredView<View> {

    protected View blockView;

    public ColorGuideView(GuideScene scene, boolean enabled) {
        super(scene, enabled);
    }

    /**
     * Only MATCH_PARENT is kept as is; any other value, including WRAP_CONTENT, goes through
     * dpToPx.
     */
    public ColorGuideView(Activity act, GuideScene scene, boolean enabled, int width, int height, int color) {
        super(scene, enabled);
        blockView = new ImageView(act);
        blockView.setBackgroundColor(color);

        initScreenMetrics(act);
        if (width == LayoutParams.MATCH_PARENT) width = LayoutParams.MATCH_PARENT;
        else width = dpToPx(width);
        if (height == LayoutParams.MATCH_PARENT) height = LayoutParams.MATCH_PARENT;
        else height = dpToPx(height);
        region = new GuideBounds(0, 0, width, height);
        layoutParams = new LayoutParams(region.width, region.height);
        // The region starts at 0,0, so the margins are zero until setRegion or setPosition moves
        // the block.
        layoutParams.setMargins(region.left, region.top, 0, 0);
    }

    @Override
    public View getView() {
        return blockView;
    }

    @Override
    public GuideView copy(GuideScene scene, boolean visible) {
        // The block view, region and params are shared by reference with the original.
        ColorGuideView guideView = new ColorGuideView(scene, visible);
        guideView.blockView = this.blockView;
        guideView.region = this.region;
        guideView.layoutParams = this.layoutParams;
        return guideView;
    }
}
