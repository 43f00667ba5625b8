/*
 * A guide scene that overlays a horizontal text picker on the region of an anchor view. The
 * constructor takes the anchor's region, inflates the scroller layout, fills it with the item
 * texts and selects the start index. selectedIndex mirrors the picker: setSelectedIndex pushes a
 * new choice into it, and the item-selected callback set up by updateClickListener writes the
 * user's pick back before telling the scene listener.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrinex.common_ui.view.slidescroller.ScrollerLayout;
import com.obrinex.common_ui.view.slidescroller.TextScroller;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.guide.overlay.scene.SceneStep;
import com.obrinex.log_system.logging.Logger;

import java.util.List;

public class ScrollerScene extends BaseGuideScene<RelativeLayout> {
    protected RelativeLayout layout;
    protected TextScroller scroller;
    /**
     * Boxed; getSelectedIndex and setSelectedIndex unbox it, which throws if it was never set.
     */
    protected Integer selectedIndex;

    ScrollerScene(SceneStep sceneStep, View view, boolean enabled) {
        super(sceneStep, view, enabled);
    }

    protected RelativeLayout inflateLayout(Activity activity) {
        return (RelativeLayout) View.inflate(activity, R.layout.controller_mode_scroller_v3, null);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Integer division on itemNumber, then whole item widths: itemNumber 5, pos 2, item width 100
     * gives 2 + 200 = 202.
     */
    public int getItemOffset(int itemNumber, int pos) {
        return itemNumber / 2 + pos * scroller.getItemWidth();
    }

    @Override
    public RelativeLayout getView() {
        return layout;
    }

    public void setSelectedIndex(int index) {
        // Re-selecting the current index is skipped, so the scroller is not asked to move again.
        if (selectedIndex == index)
            return;

        scroller.selectItem(index);
        selectedIndex = index;
    }

    /**
     * Does not change selectedIndex, so getSelectedIndex keeps reporting the earlier choice.
     */
    public void selectOnly(int index) {
        scroller.setOnlySelect(index);
    }

    @Override
    public void updateClickListener() {
        // The scene's enabled flag is passed on to the scroller each time the listener is
        // refreshed.
        scroller.setTouchAndClickEnabled(false, enabled);
        
        if (listener != null) {
            scroller.setListener(new ScrollerLayout.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int pos) {
                    if (!enabled)
                        return;

                    Logger.log(TAG, "=== scene mode scroller pos: " + pos);
                    // Stored before the listener runs so onSceneClick can read the new choice
                    // through getSelectedIndex.
                    selectedIndex = pos;

                    if (listener.onSceneClick(ScrollerScene.this))
                        listener.onSceneReady(manager);
                }
            });
        }
        else {
            // Removing the callback keeps a dropped listener from receiving picks.
            scroller.setListener(null);
        }
    }

    @Override
    public GuideScene copy(SceneStep runStep, boolean enabled) {
        // The copy shares the same layout and scroller, so a selection through either scene moves
        // the one picker.
        ScrollerScene scene = new ScrollerScene(runStep, this.view, enabled) ;
        scene.layout = this.layout;
        scene.scroller = this.scroller;
        scene.selectedIndex = this.selectedIndex;
        scene.region = this.region;
        scene.layoutParams = this.layoutParams;
        return scene;
    }

    public ScrollerScene(Activity activity, SceneStep sceneStep, View view, boolean enabled, List<String> items, int selectedIndex) {
        super(sceneStep, view, enabled);

        // The region is taken from the anchor view before inflating, so the picker covers that
        // view's area.
        setRegionFromView(activity, view);

        layout = inflateLayout(activity);
        scroller = layout.findViewById(R.id.slide_scroller);

        scroller.setTextList(items);
        scroller.selectItem(selectedIndex);

        this.selectedIndex = selectedIndex;
    }
}
