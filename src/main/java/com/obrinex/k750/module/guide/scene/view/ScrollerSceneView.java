/*
 * Wraps an inflated text scroller as a guide element and tracks which item is selected. The full
 * constructor builds the view and selects the starting item, and bindClick wires item selection to
 * the scene callback. cloneFor makes an element for another scene that shares the same layout,
 * scroller, region and layout params, so both drive one on-screen scroller while each keeps its
 * own position field.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrinex.common_ui.view.slidescroller.ScrollerLayout;
import com.obrinex.common_ui.view.slidescroller.TextScroller;
import com.obrinex.k750.R;
import com.obrinex.k750.module.guide.scene.Scene;

import java.util.List;

public class ScrollerSceneView extends AbstractGuideElement<RelativeLayout> {

    protected RelativeLayout layout;
    protected TextScroller scroller;
    protected Integer position;

    /**
     * Bare constructor used by cloneFor, which fills the view fields itself.
     */
    ScrollerSceneView(Scene scene, View highlightView, boolean v) {
        super(scene, highlightView, v);
    }

    public ScrollerSceneView(Activity context, Scene scene, View highlightView, boolean v, List<String> items, int position) {
        super(scene, highlightView, v);
        initRegion(context, highlightView);
        layout = (RelativeLayout)View.inflate(context, R.layout.controller_mode_scroller_v3_dv3ss, null);
        scroller = (TextScroller)layout.findViewById(R.id.slide_scroller);
        scroller.setTextList(items);
        scroller.selectItem(position);
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public int computeOffset(int w, int targetPosition) {
        // Offset from half the width to an item: with w 600, item width 100 and target 2 this
        // gives 300 + 200 = 500.
        return w/2 + targetPosition*scroller.getItemWidth();
    }

    @Override
    public RelativeLayout getView() {
        return layout;
    }

    public void setPosition(int v) {
        // Selecting the item that is already current is skipped, so the scroller is not asked to
        // reselect.
        if(position == v) {
            return;
        }
        scroller.selectItem(v);
        position = v;
    }

    public void selectOnly(int position) {
        scroller.setOnlySelect(position);
    }

    @Override
    public void bindClick() {
        scroller.setTouchAndClickEnabled(false, visible);
        if(callback != null) {
            scroller.setListener(new ScrollerLayout.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position) {
                    // Selections made while this element is not visible are ignored and do not
                    // change position.
                    if(!visible) {
                        return;
                    }
                    LogUtil.Logger.log(AbstractGuideElement.TAG, "=== scene mode scroller pos: " + position);
                    // Position is stored before the callback is asked, so shouldIntercept sees the
                    // new selection.
                    ScrollerSceneView.this.position = position;
                    if (callback.shouldIntercept(ScrollerSceneView.this)) {
                        callback.onSceneEnter(scene);
                    }
                }
            });
        } else {
            // Without a callback, any earlier listener is removed.
            scroller.setListener(null);
        }
    }

    @Override
    public GuideElement cloneFor(Scene scene, boolean v) {
        ScrollerSceneView elem = new ScrollerSceneView(scene, view, v);
        elem.layout = this.layout;
        elem.scroller = this.scroller;
        elem.position = this.position;
        elem.region = this.region;
        elem.layoutParams = this.layoutParams;
        return elem;
    }
}
