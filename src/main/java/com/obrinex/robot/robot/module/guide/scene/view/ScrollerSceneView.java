/*
 * Wraps an inflated layout holding a text scroller as a scene item, and tracks the selected index
 * in position. The full constructor inflates the layout, fills the scroller with the given strings
 * and scrolls to the start index. bindClick then connects selections to the scene listener. Copies
 * share the same view, scroller, region and layout params objects, so a change made through one
 * shows in the other.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrinex.common_ui.view.slidescroller.ScrollerLayout;
import com.obrinex.common_ui.view.slidescroller.TextScroller;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.robot.module.guide.scene.Scene;

import java.util.List;

import logging.Logger;

public class ScrollerSceneView extends AbstractSceneItem<RelativeLayout>{
    protected TextScroller scroller;
    protected RelativeLayout view;
    protected Integer position;

    ScrollerSceneView(Scene scene, View clickedView, boolean allowClickHomeScene) {
        super(scene, clickedView, allowClickHomeScene);
    }

    protected RelativeLayout inflateView(Activity activity) {
        RelativeLayout scenelayout = (RelativeLayout) View.inflate(activity,
                AppResources.layout.controller_mode_scroller_v3, null);
        return scenelayout;
    }

    public int getPosition() {
        return position;
    }

    /**
     * 返回相对滑动控件的centerView(居中位置)与第position个索引的偏移量
     *
     * @param viewWidth centerView的width
     */
    public int computeOffset(int viewWidth, int position) {
        // Example: view width 400, position 3 and item width 60 give 200 + 180 = 380.
        return viewWidth / 2 + position * scroller.getItemWidth();
    }

    @Override
    public RelativeLayout getView() {
        return view;
    }

    public void setPosition(int position) {
        // Skips scrolling when the index is unchanged; otherwise it scrolls the scroller first,
        // then records the index.
        if (this.position == position) {
            return;
        }
        scroller.scrollToItem(position);
        this.position = position;
    }

    public void selectOnly(int position) {
        scroller.setOnlySelect(position);
    }

    @Override
    public void bindClick() {
        // Passes false and the current enabled flag to the scroller before any listener is set;
        // with no scene listener the scroller's listener is cleared.
        scroller.setTouchAndClickEnabled(false, enabled);
        if (listener != null) {
            scroller.setListener(new ScrollerLayout.OnItemSelectedListener() {

                @Override
                public void onItemSelected(int position) {
                    if(!enabled) {
                        return;
                    }
                    Logger.debug(TAG, "=== scene mode scroller pos: " + position);
                    ScrollerSceneView.this.position = position;
                    // The index is stored before the listener is asked, so it is already current
                    // when isViewHandled runs; only a handled view ends the scene through
                    // onSceneDone with parent.
                    if (listener.isViewHandled(ScrollerSceneView.this)) {
                        listener.onSceneDone(parent);
                    }

                }
            });
        } else {
            scroller.setListener(null);
        }
    }

    @Override
    public SceneItem copy(Scene scene, boolean allowClickHomeScene) {
        // The superclass's view field becomes the clicked view of the clone.
        ScrollerSceneView clone = new ScrollerSceneView(scene, super.view, allowClickHomeScene);
        clone.view = view;
        clone.scroller = scroller;
        clone.position = position;
        clone.region = this.region;
        clone.layoutParams = this.layoutParams;
        return clone;
    }

    public ScrollerSceneView(Activity activity, Scene scene, View clickedView, boolean allowClickHomeScene, List<String> scrollItems, int position) {
        super(scene, clickedView, allowClickHomeScene);
        // The layout must be inflated before the scroller can be found in it, and the text list is
        // set before scrolling to the start index.
        initFromView(activity, clickedView);
        this.view = inflateView(activity);
        this.scroller = view.findViewById(AppResources.id.slide_scroller);
        this.scroller.setTextList(scrollItems);
        this.scroller.scrollToItem(position);
        this.position = position;
    }


}
