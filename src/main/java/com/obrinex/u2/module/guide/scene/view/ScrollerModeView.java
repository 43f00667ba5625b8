/*
 * Wraps a text scroller inflated from a layout as a guide scene view, keeping the selected index
 * in position so a guide step can read which option was picked. The full constructor sizes the
 * region from the given view, fills the scroller with options and selects pos. bindClick ties
 * selection to the scene listener, and copyFor makes a second view over the same scroller.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrinex.common_ui.view.slidescroller.ScrollerLayout;
import com.obrinex.common_ui.view.slidescroller.TextScroller;
import com.obrinex.libs.guide.guide.scene.Scene;
import com.obrinex.libs.guide.guide.scene.view.BaseSceneView;
import com.obrinex.libs.guide.guide.scene.view.SceneView;
import com.obrinex.u2.R;

import logging.LogUtil;

import java.util.List;

public class ScrollerModeView extends BaseSceneView<RelativeLayout> {

    private static final String TAG = "m";

    protected RelativeLayout layout;

    protected TextScroller scroller;

    protected Integer position;

    /**
     * Leaves layout, scroller and position unset; copyFor fills them right after.
     */
    ScrollerModeView(Scene var, View v, boolean clickable) {
        super(var, v, clickable);
    }

    public ScrollerModeView(Activity act, Scene scene, View v, boolean clickable,
                            List<String> options, int pos) {
        super(scene, v, clickable);
        setRegionFromView(act, v);

        layout = (RelativeLayout) View.inflate(act, R.layout.controller_mode_scroller_v3_u2, null);
        scroller = layout.findViewById(R.id.slide_scroller);
        scroller.setTextList(options);  //设置item列表
        scroller.selectPosition(pos);
        position = pos;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Adds half the content width to position item widths: contentWidth 300, position 2 and item
     * width 60 give 150 + 120 = 270.
     */
    public int computeOffset(int contentWidth, int position) {
        return contentWidth / 2 + position * scroller.getItemWidth();
    }

    @Override
    public RelativeLayout getView() {
        return layout;
    }

    public void setPosition(int pos) {
        // Skips the scroller call when the index is unchanged.
        if (position.intValue() == pos) {
            return;
        }
        scroller.selectPosition(pos);
        position = pos;
    }

    /**
     * change this view to be only select view
     */
    public void selectOnly(int pos) {
        scroller.setOnlySelect(pos);
    }

    @Override
    public void bindClick() {
        scroller.setScrollable(false, clickable);
        if (listener != null) {
            // Each selection stores the new index before asking the listener, so onTargetClick
            // already sees it, and a true result advances the scene. Selections are ignored while
            // the view is not clickable.
            scroller.setListener(new ScrollerLayout.OnSelectListener() {
                @Override
                public void onSelect(int i) {
                    if (!clickable) {
                        return;
                    }
                    LogUtil.log(TAG, "=== scene mode scroller pos: " + i);
                    position = i;
                    if (listener.onTargetClick(ScrollerModeView.this)) {
                        listener.onNext(scene);
                    }
                }
            });
        } else {
            scroller.setListener(null);
        }

    }

    @Override
    public SceneView copyFor(Scene var, boolean clickable) {
        // The copy shares the same layout, scroller, region and layout-params objects, so changes
        // made through either view affect both.
        ScrollerModeView copy = new ScrollerModeView(var, view, clickable);
        copy.layout = layout;
        copy.scroller = scroller;
        copy.position = position;
        copy.region = region;
        copy.layoutParams = layoutParams;
        return copy;
    }
}
