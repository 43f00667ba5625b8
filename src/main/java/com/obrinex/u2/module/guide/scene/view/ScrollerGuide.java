/*
 * Guide wrapping an inflated text scroller, whose selected item index is mirrored in position.
 * setPosition and the item listener keep that field in step with the scroller. A selection made
 * while enabled is passed to clickCallback, which may then apply the scene.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrinex.common_ui.view.slidescroller.ScrollerLayout;
import com.obrinex.common_ui.view.slidescroller.TextScroller;
import com.obrinex.libs.guide.base.Scene;
import com.obrinex.libs.guide.guide.scene.view.BaseGuideView;
import com.obrinex.libs.guide.guide.scene.view.GuideView;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.core.R;

import java.util.List;

public class ScrollerGuide extends BaseGuideView<RelativeLayout> {
    private static final String TAG = "m";

    protected RelativeLayout layout;
    protected TextScroller scroller;
    protected Integer position;

    ScrollerGuide(Scene scene, View target, boolean isRequired) {
        super(scene, target, isRequired);
    }

    /**
     * Unboxes position, which the public constructor always sets and copyWith carries over.
     */
    public int getPosition() {
        return position;
    }

    /**
     * offsetDP is multiplied by the item width: recorderWidth 300, offsetDP 2 and an item width of
     * 40 give 150 + 80 = 230.
     */
    public int computeOffset(int recorderWidth, int offsetDP) {
        return recorderWidth / 2 + offsetDP * scroller.getItemWidth();
    }

    @Override
    public RelativeLayout getView() {
        return layout;
    }

    public void setPosition(int position) {
        // The Integer field is unboxed for the comparison; an unchanged index skips reselecting in
        // the scroller.
        if (this.position == position) {
            return;
        }
        scroller.selectItem(position);
        this.position = position;
    }

    /**
     * Changes the scroller only; position keeps its old value.
     */
    public void selectOnly(int position) {
        scroller.setOnlySelect(position);
    }

    @Override
    public void updateClickListener() {
        scroller.setTouchAndClickEnabled(false, enabled);
        if (clickCallback != null) {
            scroller.setListener(new ScrollerLayout.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int pos) {
                    if (!enabled) {
                        return;
                    }
                    Logger.log(TAG, "=== scene mode scroller pos: " + pos);
                    // position is updated before accept, so the callback sees the newly selected
                    // index.
                    position = pos;
                    if (clickCallback.accept(ScrollerGuide.this)) {
                        clickCallback.apply(scene);
                    }
                }
            });
        } else {
            scroller.setListener(null);
        }
    }

    @Override
    public GuideView copyWith(Scene scene, boolean isRequired) {
        // The copy shares layout and scroller, so selecting through either guide moves the same
        // scroller.
        ScrollerGuide guide = new ScrollerGuide(scene, view, isRequired);
        guide.layout = layout;
        guide.scroller = scroller;
        guide.position = position;
        guide.region = region;
        guide.layoutParams = layoutParams;
        return guide;
    }

    public ScrollerGuide(final Activity activity, final Scene scene, View target, boolean isRequired, List<String> scrollers, int position) {
        super(scene, target, isRequired);
        initRegion(activity, target);
        layout = (RelativeLayout)View.inflate(activity, R.layout.controller_mode_scroller_v3_u2, null);
        this.scroller = layout.findViewById(R.id.slide_scroller);
        this.scroller.setTextList(scrollers);
        this.scroller.selectItem(position);
        // Stored alongside selectItem so the equality check in setPosition starts in step with the
        // scroller.
        this.position = position;
    }
}
