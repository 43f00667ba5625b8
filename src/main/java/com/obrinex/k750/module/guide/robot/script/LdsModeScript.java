/*
 * Extends the mode-scroller guide with a square map picture and labels that point at spots on it,
 * and offers several ready-made step sequences to queue on the controller. initLdsModeScript
 * queues a fixed six-step tour: a mode step that draws the map and scroller, map swaps through
 * DelayStep, a clean-times step and a custom-area step, ending on the first map again. The map,
 * its size and the label arrays live in fields shared by the inner steps, so any step that reads
 * mapView must run after a step that created it through showModeMap or showMapView. AbstractStep
 * ties taps on the target to the caller's IndexCallback and to advancing the controller.
 */
package com.obrinex.k750.module.guide.robot.script;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.k750.AppResources;
import com.obrinex.k750.module.guide.scene.Scene;
import com.obrinex.k750.module.guide.scene.SceneListener;
import com.obrinex.k750.module.guide.script.AbstractScript;
import com.obrinex.k750.module.guide.script.DelayedScript;
import com.obrinex.k750.module.guide.script.ScriptGuide;
import com.obrinex.k750.module.guide.script.SceneManager;
import com.obrinex.k750.module.guide.script.SceneViewList;
import com.obrinex.k750.module.guide.scene.view.BlankGuideElement;
import com.obrinex.k750.module.guide.scene.view.GuideElement;
import com.obrinex.k750.module.guide.scene.view.ImageGuideElement;
import com.obrinex.k750.module.guide.scene.view.LayoutGuideElement;
import com.obrinex.k750.module.guide.scene.view.ScrollerSceneView;
import com.obrinex.k750.module.guide.scene.view.SnapshotGuideElement;
import com.obrinex.k750.module.guide.scene.view.TextSceneView;
import com.obrinex.k750.module.guide.scene.view.SceneLineView;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;

public class LdsModeScript extends BaseRobotScript {
    public static final int LABEL_SIZE = 50;
    public static final int MAP_MARGIN = 30;
    public static final int SELECT_MARGIN = 30;
    static final String TAG = "b";
    protected GuideElement[] cleanTimesViews;
    protected GuideElement[] customAreaViews;
    protected GuideElement[] customChosenViews;
    protected int mapHeight;
    protected ImageGuideElement mapView;
    protected int mapWidth;
    protected GuideElement[] selectedAreaViews;

    /**
     * Delayed step (200 is passed to DelayedScript) that swaps the map image and, when built with
     * the two-argument constructor, rebuilds the scroller at a new index.
     */
    protected class DelayStep extends DelayedScript {
        protected int mapResId;
        protected int extraValue;
        protected boolean hasExtra = false;

        public DelayStep(int i) {
            super(LdsModeScript.this.scriptListener, 200);
            this.mapResId = i;
        }

        /**
         * The second value becomes the new scroller index, and hasExtra makes updateModeScroller
         * act on it.
         */
        public DelayStep(int i, int i2) {
            this(i);
            this.hasExtra = true;
            this.extraValue = i2;
        }

        @Override
        public GuideElement[] getViews() {
            return new GuideElement[0];
        }

        @Override
        public void start(Activity activity, SceneManager sceneManager) {
            LdsModeScript.this.updateModeScroller(activity, sceneManager, this.mapResId, this.extraValue, this.hasExtra);
            super.start(activity, sceneManager);
        }
    }

    public LdsModeScript(ScriptGuide controller, View view, View view2, ArrayList<String> arrayList, int i) {
        super(controller, view, view2, arrayList, i);
    }

    /**
     * A null array or one with fewer than three ids is rejected before anything is queued, so a
     * bad array leaves the controller untouched; entries after index 2 are ignored.
     */
    public void initLdsModeScript(View anchorView, View customAnchorView, IndexCallback callback, int[] mapResIds, boolean flag) {
        if (mapResIds == null || mapResIds.length < 3) {
            throw new IllegalArgumentException("=== initLDSModeScript mapIds need 3 elements");
        }
        // Index 0 is reported to callback when this step's target intercepts; this step also
        // creates the mapView that the later steps read.
        this.controller.addScript(new ModeStep(callback, 0, mapResIds[0]));
        // Swaps to the second map and rebuilds the scroller at mode 0.
        this.controller.addScript(new DelayStep(mapResIds[1], 0));
        // Reports index 2 through callback when its target intercepts.
        this.controller.addScript(new CleanTimesStep(anchorView, callback, 2));
        // Shows the third map and moves the scroller to mode 2 before the custom-area step.
        this.controller.addScript(new DelayStep(mapResIds[2], 2));
        // flag picks a confirm button (true) or a blank element (false) to end that step;
        // mapResIds[2] fills the constructor's index slot.
        this.controller.addScript(new CustomAreaStep(customAnchorView, mapResIds[2], flag));
        // The one-argument form restores the first map without touching the scroller.
        this.controller.addScript(new DelayStep(mapResIds[0]));
    }

    public void initCleanScript(View anchorView, View customAnchorView, int title, int size, ModeCallback callback) {
        // Queues a single CleanStep, which builds its scene from the inherited anchorView when it
        // starts.
        this.controller.addScript(new CleanStep());
    }

    public void initDefaultLdsScript(View anchorView, View customAnchorView, View anchorView2, View customAnchorView2, IndexCallback callback) {
        // The first two views are not passed on; the third and fourth become the clean-times and
        // custom-area anchors, used with the built-in map set and a confirm button.
        initLdsModeScript(anchorView2, customAnchorView2, callback, new int[]{AppResources.drawable.public_lds_guide_map_first_v1, AppResources.drawable.public_lds_guide_maparea_v1, AppResources.drawable.public_lds_guide_areachoose_v1}, true);
    }

    /**
     * Map width is the screen width divided by density, minus 100, and the height equals the
     * width; for a 1080-pixel screen at density 3 that is 360 - 100 = 260. A mapResId of -1 hides
     * the image with View.GONE instead of loading a resource.
     */
    protected void showMapView(Activity activity, SceneManager sceneManager, int mapResId, GuideElement anchorView, int marginPx) {
        initScreenMetrics(activity);
        this.mapWidth = (int) (screenWidth / screenDensity) - 100;
        this.mapHeight = this.mapWidth;
        this.mapView = new ImageGuideElement(activity, sceneManager, false, this.mapWidth, this.mapHeight);
        ImageView view = this.mapView.getView();
        if (mapResId == -1) {
            view.setVisibility(8);
        } else {
            view.setVisibility(0);
            view.setImageResource(mapResId);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        this.mapView.setHorizontalOffset(50, true, null);
        // The map is placed marginPx below the given anchor element.
        this.mapView.setVerticalOffset(marginPx, false, anchorView);
        this.mapView.applyLayout();
        sceneManager.addElement(this.mapView, null);
    }

    /**
     * When isUpdated is set, a new scroller at the new index replaces the static modeScroller
     * under the same id. The map image is swapped in every case, so mapView must already exist.
     */
    protected void updateModeScroller(Activity activity, SceneManager sceneManager, int mapResId, int modeIndex, boolean isUpdated) {
        if (isUpdated) {
            this.modeIndex = modeIndex;
            modeScroller = new ScrollerSceneView(activity, sceneManager, this.scrollerAnchor, false, this.modeNames, this.modeIndex);
            sceneManager.addWithId(modeScroller, "ID_ModeScroller", null);
        }
        this.mapView.getView().setImageResource(mapResId);
    }

    /**
     * Uses the same square sizing as showMapView, but the map is always shown and is placed from
     * the top, with no anchor element: the y466 dimension converted to dp, plus 80.
     */
    protected void showModeMap(Activity activity, SceneManager sceneManager, int mapResId) {
        initScreenMetrics(activity);
        this.mapWidth = (int) (screenWidth / screenDensity) - 100;
        this.mapHeight = this.mapWidth;
        this.mapView = new ImageGuideElement(activity, sceneManager, false, this.mapWidth, this.mapHeight);
        ImageView view = this.mapView.getView();
        view.setImageResource(mapResId);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        int dp = pxToDp((int) activity.getResources().getDimension(AppResources.dimen.y466)) + 80;
        this.mapView.setHorizontalOffset(50, true, null);
        this.mapView.setVerticalOffset(dp, false, null);
        this.mapView.applyLayout();
        sceneManager.addElement(this.mapView, null);
    }

    public void showCleanHint(View anchorView) {
        this.controller.addScript(new HintStep(anchorView, MultiLangBuilder.getInstance().getString("robotlanid_10108")));
    }

    public void showTextHint(View anchorView, String hintText) {
        this.controller.addScript(new HintStep(anchorView, hintText));
    }

    public void showInfoDialog() {
        this.controller.addScript(new InfoDialogStep());
    }

    public interface IndexCallback {
        void onIndexChanged(int index);
    }

    /**
     * Step that shows the clean view, the first map 140 below it, a start label line, and a blank
     * element carrying the script's listener; sceneList gathers each element it adds so that
     * getViews can return them.
     */
    protected class CleanStep extends AbstractScript {
        protected SceneViewList sceneList = new SceneViewList();

        protected CleanStep() {
        }

        @Override
        public GuideElement[] getViews() {
            return this.sceneList.toArray();
        }

        @Override
        public void start(Activity activity, SceneManager sceneManager) {
            LdsModeScript script = LdsModeScript.this;
            script.cleanView = sceneManager.createView(activity, script.anchorView, "ID_Clean", false, null);
            this.sceneList.addViews(LdsModeScript.this.cleanView);
            LdsModeScript script2 = LdsModeScript.this;
            script2.showMapView(activity, sceneManager, AppResources.drawable.public_lds_guide_map_first_v1, script2.cleanView, 140);
            GuideElement[] createDefaultVerticalLineScenes = GuideSceneFactory.createDefaultVerticalLineScenes(activity, sceneManager, LdsModeScript.this.anchorView, GuideSceneFactory.langHelper.getString("guide_onpress_start"), true, 15, null);
            this.sceneList.addViews(createDefaultVerticalLineScenes);
            BlankGuideElement blankGuideElement = new BlankGuideElement(activity, sceneManager, true);
            sceneManager.addElement(blankGuideElement, LdsModeScript.this.sceneListener);
            this.sceneList.addViews(blankGuideElement);
        }
    }

    /**
     * Step that highlights its own anchorView (the script's anchorView only places the clean view
     * and the line) and hangs the hint text under that highlight, with a start button.
     */
    protected class HintStep extends AbstractScript {
        protected View anchorView;
        protected String hintText;
        protected GuideElement highlightView;
        protected SceneViewList sceneList = new SceneViewList();

        public HintStep(View anchorView, String hintText) {
            this.anchorView = anchorView;
            this.hintText = hintText;
        }

        @Override
        public GuideElement[] getViews() {
            return this.sceneList.toArray();
        }

        @Override
        public void start(Activity activity, SceneManager sceneManager) {
            LdsModeScript script = LdsModeScript.this;
            script.cleanView = sceneManager.createView(activity, script.anchorView, "ID_Clean", false, null);
            GuideElement guideElement = LdsModeScript.this.cleanView;
            // A snapshot clean view has its picture replaced by the home drawable.
            if (guideElement instanceof SnapshotGuideElement) {
                ((SnapshotGuideElement) guideElement).getView().setImageResource(AppResources.drawable.public_com_home_v1);
            }
            this.sceneList.addViews(LdsModeScript.this.cleanView);
            LdsModeScript script2 = LdsModeScript.this;
            // -1 hides the map, but it is still created, so mapView exists for any later step.
            script2.showMapView(activity, sceneManager, -1, script2.cleanView, 140);
            GuideElement[] createVerticalLineScenes = GuideSceneFactory.createVerticalLineScenes(activity, sceneManager, LdsModeScript.this.anchorView, GuideSceneFactory.langHelper.getString("guide_onpress_start"), true, 30, 0, null);
            this.sceneList.addViews(createVerticalLineScenes);
            this.highlightView = sceneManager.createHighlight(activity, this.anchorView, true, LdsModeScript.this.sceneListener);
            this.highlightView.getView().setBackgroundColor(Color.parseColor("#0d6cb3"));
            this.sceneList.addViews(this.highlightView);
            // Hint text hangs below the horizontal center of the highlighted view
            int region2 = this.highlightView.getRegion().left + (this.highlightView.getRegion().width / 2);
            // For a region with left 100, width 200, top 300 and height 80, this gives x = 200 and
            // y = 380.
            int region3 = this.highlightView.getRegion().top + this.highlightView.getRegion().height;
            // createLineWithTextScenes returns the text view at index 1, which is then
            // right-aligned with gravity 5 (Gravity.RIGHT).
            GuideElement[] createLineWithTextScenes = GuideSceneFactory.createLineWithTextScenes(activity, sceneManager, this.hintText, false, true, 60, region2, region3);
            ((TextSceneView) createLineWithTextScenes[1]).getView().setGravity(5);
            this.sceneList.addViews(createLineWithTextScenes);
            // The button is added on the scene manager but not kept in sceneList, so getViews does
            // not return it.
            GuideSceneFactory.createButtonScene(activity, sceneManager, MultiLangBuilder.getInstance().getString("guide_get_started"), 180, AppResources.drawable.white_round_rect_selector, LdsModeScript.this.sceneListener);
        }
    }

    /**
     * First step of the tour: draws the map with showModeMap, builds the scroller, label and line
     * without rebuilding cleanView, then adds the target whose events report the index and advance
     * the tour.
     */
    protected class ModeStep extends AbstractStep {
        protected int mapResId;

        public ModeStep(IndexCallback callback, int index, int mapResId) {
            super(callback, index);
            this.mapResId = mapResId;
        }

        @Override
        public GuideElement[] getViews() {
            // The map is not in this list; only the scroller, label, line and target are.
            return new GuideElement[]{modeScroller, LdsModeScript.this.infoLabel, LdsModeScript.this.infoLine, this.targetView};
        }

        @Override
        public void start(Activity activity, SceneManager sceneManager) {
            LdsModeScript.this.showModeMap(activity, sceneManager, this.mapResId);
            LdsModeScript.this.showModeScrollerAndInfo(activity, sceneManager, null, false);
            showHighlight(activity, sceneManager);
        }
    }

    /**
     * Step that labels the clean-times control beside mapAnchor when one is given, and points a
     * selected-area label at the map.
     */
    protected class CleanTimesStep extends AbstractStep {
        protected View mapAnchor;

        public CleanTimesStep(View mapAnchor, IndexCallback indexCallback, int index) {
            super(indexCallback, index);
            this.mapAnchor = mapAnchor;
        }

        @Override
        public GuideElement[] getViews() {
            SceneViewList sceneViewList = new SceneViewList();
            sceneViewList.addViews(modeScroller);
            sceneViewList.addViews(LdsModeScript.this.selectedAreaViews);
            sceneViewList.addViews(LdsModeScript.this.cleanTimesViews);
            sceneViewList.addViews(this.targetView);
            return sceneViewList.toArray();
        }

        @Override
        public void start(Activity activity, SceneManager sceneManager) {
            View view = this.mapAnchor;
            // With a null mapAnchor, cleanTimesViews keeps whatever it held before.
            if (view != null) {
                LdsModeScript script = LdsModeScript.this;
                script.cleanTimesViews = GuideSceneFactory.createHorizontalLineScenes(activity, sceneManager, view, GuideSceneFactory.langHelper.getString("guide_select_clean_times"), false, 30, 10, null);
            }
            // Label points at a spot near the lower-right corner of the map
            int region = (int) (LdsModeScript.this.mapView.getRegion().width / 5.6d);
            int region2 = (int) (LdsModeScript.this.mapView.getRegion().height / 4.3d);
            // For a 780 by 780 map at left 150 and top 400: 780 / 5.6 truncates to 139 and 780 /
            // 4.3 to 181, so the point is (930 - 139, 1180 - 181) = (791, 999).
            int region3 = (LdsModeScript.this.mapView.getRegion().left + LdsModeScript.this.mapView.getRegion().width) - region;
            int region4 = (LdsModeScript.this.mapView.getRegion().top + LdsModeScript.this.mapView.getRegion().height) - region2;
            LdsModeScript script2 = LdsModeScript.this;
            // Line length scales with map height by 186/826; multiplying before dividing stops
            // integer division from collapsing it to 0. For example, a map of height 260 gives
            // 48360 / 826 = 58.
            script2.selectedAreaViews = GuideSceneFactory.createLineWithTextScenes(activity, sceneManager, GuideSceneFactory.langHelper.getString("guide_selected_area"), true, true, (script2.mapHeight * 186) / 826, region3, region4);
            showHighlight(activity, sceneManager);
        }
    }

    /**
     * Step that labels the custom-area control beside anchorView when one is given, points a
     * chosen-area label at the upper right of the map, and ends through either a confirm button or
     * a blank element.
     */
    protected class CustomAreaStep extends AbstractScript {
        protected View anchorView;
        protected GuideElement confirmView;
        protected GuideElement fallbackView;
        protected int index;
        protected boolean useConfirm;

        public CustomAreaStep(View anchorView, int index) {
            this(anchorView, index, true);
        }

        public CustomAreaStep(View anchorView, int index, boolean useConfirm) {
            this.anchorView = anchorView;
            this.index = index;
            this.useConfirm = useConfirm;
        }

        @Override
        public GuideElement[] getViews() {
            SceneViewList sceneViewList = new SceneViewList();
            sceneViewList.addViews(modeScroller);
            sceneViewList.addViews(LdsModeScript.this.customChosenViews);
            sceneViewList.addViews(LdsModeScript.this.customAreaViews);
            // Returns the same ending element that start built, chosen by useConfirm.
            if (this.useConfirm) {
                sceneViewList.addViews(this.confirmView);
            } else {
                sceneViewList.addViews(this.fallbackView);
            }
            return sceneViewList.toArray();
        }

        @Override
        public void start(Activity activity, SceneManager sceneManager) {
            View view = this.anchorView;
            if (view != null) {
                LdsModeScript script = LdsModeScript.this;
                script.customAreaViews = GuideSceneFactory.createHorizontalLineScenes(activity, sceneManager, view, GuideSceneFactory.langHelper.getString("guide_custom_choose_area"), false, 50, 10, null);
            }
            // The point is w/3.5 in from the map's right edge and h/2.5 down from its top; for a
            // 780 square at (150, 400) that is 930 - 222 = 708 and 400 + 312 = 712.
            int region = (int) (LdsModeScript.this.mapView.getRegion().width / 3.5d);
            int region2 = (int) (LdsModeScript.this.mapView.getRegion().height / 2.5d);
            int region3 = (LdsModeScript.this.mapView.getRegion().left + LdsModeScript.this.mapView.getRegion().width) - region;
            int region4 = LdsModeScript.this.mapView.getRegion().top + region2;
            LdsModeScript script2 = LdsModeScript.this;
            // Line length is mapHeight * 113 / 826, for example 29380 / 826 = 35 for a map of
            // height 260.
            script2.customChosenViews = GuideSceneFactory.createLineWithTextScenes(activity, sceneManager, GuideSceneFactory.langHelper.getString("guide_custom_area_chosen"), true, true, (script2.mapHeight * 113) / 826, region3, region4);
            if (this.useConfirm) {
                // The button uses offset 25 and is tied to the script's sceneListener.
                this.confirmView = GuideSceneFactory.createDefaultButtonScene(activity, sceneManager, GuideSceneFactory.langHelper.getString("common_known"), 25, LdsModeScript.this.sceneListener);
            } else {
                this.fallbackView = new BlankGuideElement(activity, sceneManager, true);
                sceneManager.addElement(this.fallbackView, LdsModeScript.this.sceneListener);
            }
        }
    }

    /**
     * Step that shows the clean view with an inflated 200 by 150 info card under it, filled with
     * localized title, body and confirm text.
     */
    protected class InfoDialogStep extends AbstractScript {
        protected SceneViewList sceneList;

        protected InfoDialogStep() {
            this.sceneList = new SceneViewList();
        }

        @Override
        public GuideElement[] getViews() {
            return this.sceneList.toArray();
        }

        @Override
        public void start(Activity activity, SceneManager sceneManager) {
            LdsModeScript script = LdsModeScript.this;
            script.cleanView = sceneManager.createView(activity, script.anchorView, "ID_Clean", false, null);
            this.sceneList.addViews(LdsModeScript.this.cleanView);
            // The last argument names the confirm view inside the layout; its text is set below.
            LayoutGuideElement layoutGuideElement = new LayoutGuideElement(activity, sceneManager, true, 200, 150, AppResources.layout.minimal_info_layout_dv3ss, AppResources.id.tv_info_confirm);
            ViewGroup viewGroup = (ViewGroup) layoutGuideElement.getView();
            TextView textView = (TextView) viewGroup.findViewById(AppResources.id.tv_info_title);
            TextView textView2 = (TextView) viewGroup.findViewById(AppResources.id.tv_info_content);
            TextView textView3 = (TextView) viewGroup.findViewById(AppResources.id.tv_info_confirm);
            textView.setText(MultiLangBuilder.getInstance().getString("guide_onpress_start"));
            textView2.setText(MultiLangBuilder.getInstance().getString("robotlanid_10275"));
            textView3.setText(MultiLangBuilder.getInstance().getString("common_known"));
            // The card is centred horizontally on cleanView, placed 10 below it, and added with
            // the script's sceneListener.
            layoutGuideElement.alignHorizontalCenterTo(LdsModeScript.this.cleanView);
            layoutGuideElement.setVerticalOffset(10, false, LdsModeScript.this.cleanView);
            layoutGuideElement.applyLayout();
            sceneManager.addElement(layoutGuideElement, LdsModeScript.this.sceneListener);
            this.sceneList.addViews(layoutGuideElement);
        }
    }

    protected abstract class AbstractStep extends AbstractScript {
        protected GuideElement targetView;
        /**
         * This listener shadows the script's own sceneListener. It reads callback and index only
         * when invoked, so it sees the constructor's values even though the field initializer runs
         * first.
         */
        protected SceneListener sceneListener = new SceneListener() {
            @Override
            public void onSceneEnter(Scene scene) {
                // Entering the scene advances the controller to the next queued step.
                LdsModeScript.this.controller.nextScript();
            }

            @Override
            public boolean shouldIntercept(GuideElement movingScene) {
                AbstractStep abstractStep = AbstractStep.this;
                IndexCallback indexCallback = abstractStep.callback;
                if (indexCallback != null) {
                    indexCallback.onIndexChanged(abstractStep.index);
                }
                return true;
            }
        };
        protected IndexCallback callback;
        protected int index;

        public AbstractStep(IndexCallback callback, int index) {
            this.callback = callback;
            this.index = index;
        }

        /**
         * Each call creates a new blank target and registers it with this step's listener rather
         * than the script's.
         */
        protected void showHighlight(Activity activity, SceneManager sceneManager) {
            this.targetView = new BlankGuideElement(activity, sceneManager, true);
            sceneManager.addElement(this.targetView, this.sceneListener);
        }
    }
}
