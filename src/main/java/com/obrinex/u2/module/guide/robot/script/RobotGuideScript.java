/*
 * Adds map-based tutorial steps on top of the mode scroller script. initLdsModeScript queues a
 * fixed sequence: an image step showing the first map with the scroller, image and scroller
 * switches, a clean-times hint, and an area-choice hint. Other add methods queue a home step, a
 * colored highlight, or an info card on the clean button. showSceneView and showImageScene store
 * the map view and its square size in fields. ModeSwitchStep, CleanTimesStep and AreaChooseStep
 * read those fields, so they must follow a step that built the map. Each step builds its views in
 * attach and returns them from getViews, often through shared array fields.
 */
package com.obrinex.u2.module.guide.robot.script;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.libs.guide.base.Scene;
import com.obrinex.libs.guide.base.SceneListener;
import com.obrinex.libs.guide.script.BaseScript;
import com.obrinex.libs.guide.script.DelayScript;
import com.obrinex.libs.guide.script.ScriptGuide;
import com.obrinex.libs.guide.script.ScriptScene;
import com.obrinex.libs.guide.script.ViewList;
import com.obrinex.libs.guide.guide.scene.view.AnchoredTextScene;
import com.obrinex.libs.guide.guide.scene.view.BlankGuideView;
import com.obrinex.libs.guide.guide.scene.view.GuideView;
import com.obrinex.libs.guide.guide.scene.view.ImageGuideView;
import com.obrinex.libs.guide.guide.scene.view.LayoutGuideView;
import com.obrinex.libs.guide.guide.scene.view.ScreenshotView;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.core.R;
import com.obrinex.u2.module.guide.scene.view.ScrollerGuide;

import java.util.ArrayList;

public class RobotGuideScript extends ModeScrollScript {
    static final String TAG = "b";
    public static final int ARROW_SIZE = 30;
    public static final int HIGHLIGHT_SIZE = 30;
    public static final int SCENE_MARGIN = 50;
    /**
     * Always set equal to sceneWidth, so the map is square. It also scales the lengths of the hint
     * lines.
     */
    protected int sceneHeight;
    /**
     * Filled only when CleanTimesStep has a non-null anchor; otherwise it keeps any earlier value.
     */
    protected GuideView[] cleanTimesViews;
    protected GuideView[] chooseAreaViews;
    protected GuideView[] chosenAreaViews;
    protected GuideView[] selectedAreaViews;
    /**
     * Replaced by each showSceneView or showImageScene call; later steps read its region and
     * image.
     */
    protected ImageGuideView sceneView;
    /**
     * Screen width in dp minus 100. For example, 1080 px at density 3.0 gives 360, then 260.
     */
    protected int sceneWidth;

    public RobotGuideScript(ScriptGuide scriptGuide, View view, View view2, ArrayList<String> arrayList, int i) {
        super(scriptGuide, view, view2, arrayList, i);
    }

    public void addCleanButtonStep() {
        this.guide.addScript(new CleanButtonStep());
    }

    public interface OnStepSelectListener {
        void onStepSelected(int i);
    }

    /**
     * Base for steps that end with a blank overlay wired to stepListener. A tap reports stepId to
     * the optional callback, accept returns true, and apply advances the guide.
     */
    protected abstract class HighlightStep extends BaseScript {
        protected OnStepSelectListener callback;
        protected GuideView highlightView;
        protected int stepId;
        protected SceneListener stepListener = new SceneListener() {
            @Override
            public boolean accept(GuideView guideView) {
                if (callback != null) {
                    callback.onStepSelected(stepId);
                }
                return true;
            }
            @Override
            public void apply(Scene scene) {
                RobotGuideScript.this.guide.next();
            }
        };
        public HighlightStep(OnStepSelectListener onStepSelectListener, int i) {
            this.callback = onStepSelectListener;
            this.stepId = i;
        }
        /**
         * Must run inside attach before getViews, which otherwise returns a null highlightView.
         */
        protected void showHighlight(Activity activity, ScriptScene scriptScene) {
            this.highlightView = new BlankGuideView(activity, scriptScene, true);
            scriptScene.addExistingView(this.highlightView, stepListener);
        }
    }

    protected class ImageHighlightStep extends HighlightStep {
        int imageResId;
        public ImageHighlightStep(OnStepSelectListener onStepSelectListener, int i, int i2) {
            super(onStepSelectListener, i);
            this.imageResId = i2;
        }
        @Override
        public GuideView[] getViews() {
            return new GuideView[]{modeScroller, modeInfoView, modeArrowView, this.highlightView};
        }
        @Override
        public void attach(Activity activity, ScriptScene sceneScene) {
            // The map is built first, then the scroller overlay without the clean view, then the
            // highlight, so the highlight is added last.
            showImageScene(activity, sceneScene, this.imageResId);
            showModeScrollerUi(activity, sceneScene, null, false);
            showHighlight(activity, sceneScene);
        }
    }

    public void initLdsModeScript(View view, View view2, OnStepSelectListener onStepSelectListener, int[] iArr, boolean z) {
        // Fewer than three ids are rejected; any ids past the third are ignored.
        if (iArr == null || iArr.length < 3) {
            throw new IllegalArgumentException("=== initLDSModeScript mapIds need 3 elements");
        }
        this.guide.addScript(new ImageHighlightStep(onStepSelectListener, 0, iArr[0]));
        // The two-argument form rebuilds the scroller with mode 0 and shows image iArr[1].
        this.guide.addScript(new ModeSwitchStep(iArr[1], 0));
        this.guide.addScript(new CleanTimesStep(view, onStepSelectListener, 2));
        // Rebuilds the scroller with mode 2 and shows image iArr[2].
        this.guide.addScript(new ModeSwitchStep(iArr[2], 2));
        // The second argument becomes anchorPadding. The flag z chooses between a confirm button
        // and a blank tap overlay.
        this.guide.addScript(new AreaChooseStep(view2, iArr[2], z));
        // The one-argument form only swaps the map back to iArr[0] and leaves the scroller as it
        // is.
        this.guide.addScript(new ModeSwitchStep(iArr[0]));
    }

    public void addHomeStep(View view, View view2, int i, int i2, ModeScrollScript.OnModeSelectedListener onModeSelectedListener) {
        this.guide.addScript(new HomeStep());
    }

    /**
     * Uses view3 and view4 as the clean-times and area anchors, three built-in map images, and a
     * confirm button for the area step.
     */
    public void initDefaultLdsScript(View view, View view2, View view3, View view4, OnStepSelectListener onStepSelectListener) {
        initLdsModeScript(view3, view4, onStepSelectListener, new int[]{R.drawable.public_lds_guide_map_first_v1, R.drawable.public_lds_guide_maparea_v1, R.drawable.public_lds_guide_areachoose_v1}, true);
    }

    /**
     * Shows the clean view, the first map placed against it with 140, a vertical line hint, and a
     * blank overlay that reports to guideListener. All of these are collected in sceneBuilder.
     */
    protected class HomeStep extends BaseScript {
        protected ViewList sceneBuilder = new ViewList();
        @Override
        public GuideView[] getViews() {
            return sceneBuilder.toArray();
        }
        @Override
        public void attach(Activity activity, ScriptScene scriptScene) {
            cleanView = scriptScene.addViewWithId(activity, cleanAnchor, "ID_Clean", false, null);
            sceneBuilder.add(cleanView);
            showSceneView(activity, scriptScene, R.drawable.public_lds_guide_map_first_v1, cleanView, 140);
            GuideView[] verticalLineGuide = buildSimpleVerticalLineGuide(activity, scriptScene, cleanAnchor, multiLang.getString("guide_onpress_start"), true, 15, null);
            sceneBuilder.addAll(verticalLineGuide);
            BlankGuideView blankGuideView = new BlankGuideView(activity, scriptScene, true);
            scriptScene.addExistingView(blankGuideView, guideListener);
            sceneBuilder.add(blankGuideView);
        }
    }

    /**
     * i is a drawable id, or -1 to hide the image while keeping the view laid out. i2 positions
     * the map against guideView.
     */
    protected void showSceneView(Activity activity, ScriptScene scriptScene, int i, GuideView guideView, int i2) {
        initScreenMetrics(activity);
        this.sceneWidth = (int) (((float) this.screenWidth) / this.screenDensity);
        this.sceneWidth -= 100;
        this.sceneHeight = this.sceneWidth;
        this.sceneView = new ImageGuideView(activity, scriptScene, false, this.sceneWidth, this.sceneHeight);
        ImageView view = this.sceneView.getView();
        // -1 hides the image
        if (i == -1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(i);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        this.sceneView.addViewAt(50, true, null);
        this.sceneView.replaceView(i2, false, guideView);
        this.sceneView.updateLayout();
        scriptScene.addExistingView(this.sceneView, null);
    }

    /**
     * z true rebuilds the scroller with selection i2. The map image is always set to i, so
     * sceneView must already exist.
     */
    protected void updateModeScroller(Activity activity, ScriptScene scriptScene, int i, int i2, boolean z) {
        if (z) {
            this.selectedMode2 = i2;
            modeScroller = new ScrollerGuide(activity, scriptScene, this.scrollerAnchor, false, this.modeLabels, this.selectedMode2);
            scriptScene.attachViewWithId(modeScroller, "ID_ModeScroller", null);
        }
        this.sceneView.getView().setImageResource(i);
    }

    /**
     * Same square sizing as showSceneView, but placed at a height derived from the y466 dimension
     * plus 80, with no anchor view. The image is always visible.
     */
    protected void showImageScene(Activity activity, ScriptScene scriptScene, int i) {
        initScreenMetrics(activity);
        this.sceneWidth = (int) (((float) this.screenWidth) / this.screenDensity);
        int y466 = pxToDip((int) activity.getResources().getDimension(R.dimen.y466)) + 80;
        this.sceneWidth -= 100;
        this.sceneHeight = this.sceneWidth;
        this.sceneView = new ImageGuideView(activity, scriptScene, false, this.sceneWidth, this.sceneHeight);
        ImageView view = this.sceneView.getView();
        view.setImageResource(i);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        this.sceneView.addViewAt(50, true, null);
        this.sceneView.replaceView(y466, false, null);
        this.sceneView.updateLayout();
        scriptScene.addExistingView(this.sceneView, null);
    }

    protected class ModeSwitchStep extends DelayScript {
        /**
         * Set only by the two-argument constructor, which also makes modeValue the new scroller
         * selection.
         */
        protected boolean useIndex = false;
        protected int modeIndex;
        protected int modeValue;

        /**
         * modeIndex is passed to updateModeScroller as the image resource.
         */
        public ModeSwitchStep(int i) {
            super(RobotGuideScript.this.sceneListener, 200);
            this.modeIndex = i;
        }

        public ModeSwitchStep(int i, int i2) {
            this(i);
            this.useIndex = true;
            this.modeValue = i2;
        }

        @Override
        public GuideView[] getViews() {
            return new GuideView[0];
        }

        @Override
        public void attach(Activity activity, ScriptScene sceneScene) {
            // Runs before DelayScript's attach, so the swap happens before the delay handling.
            RobotGuideScript.this.updateModeScroller(activity, sceneScene, this.modeIndex, this.modeValue, this.useIndex);
            super.attach(activity, sceneScene);
        }
    }

    public void addHighlightStep(View view) {
        // Uses the default text key.
        this.guide.addScript(new ColorHighlightStep(view, MultiLangBuilder.getProvider().getString("robotlanid_10108")));
    }

    public void addHighlightStepWithText(View view, String s) {
        this.guide.addScript(new ColorHighlightStep(view, s));
    }

    /**
     * Builds a home-like scene whose map is hidden, tints the target view and hangs a hint below
     * it. It also adds a start button.
     */
    protected class ColorHighlightStep extends BaseScript {
        protected GuideView highlightScene;
        protected ViewList sceneBuilder = new ViewList();
        protected View targetView;
        protected String text;

        public ColorHighlightStep(View view, String str) {
            this.targetView = view;
            this.text = str;
        }
        @Override
        public void attach(Activity activity, ScriptScene sceneScene) {
            cleanView = sceneScene.addViewWithId(activity, cleanAnchor, "ID_Clean", false, null);

            // When the clean view is a screenshot, its image is replaced by the home drawable.
            if (RobotGuideScript.this.cleanView instanceof ScreenshotView) {
                ((ScreenshotView) RobotGuideScript.this.cleanView).getView().setImageResource(R.drawable.public_com_home_v1);
            }
            this.sceneBuilder.add(RobotGuideScript.this.cleanView);
            // -1 hides the map but still creates sceneView positioned against the clean view.
            RobotGuideScript.this.showSceneView(activity, sceneScene, -1, RobotGuideScript.this.cleanView, 140);
            this.sceneBuilder.addAll(buildVerticalLineGuide(activity, sceneScene, cleanAnchor, multiLang.getString("guide_onpress_start"), true, 30, 0, null));
            // Overlay over targetView that reports taps to guideListener; it is tinted next.
            this.highlightScene = sceneScene.addCustomView(activity, this.targetView, true, guideListener);
            this.highlightScene.getView().setBackgroundColor(Color.parseColor("#60d1e0"));
            // Hint hangs below the horizontal center of the highlighted view
            GuideView[] verticalTextLineGuide = buildVerticalLineHintGuide(activity, sceneScene, this.text, false, true, 60, this.highlightScene.getRegion().x + (this.highlightScene.getRegion().width / 2), this.highlightScene.getRegion().y + this.highlightScene.getRegion().height);
            ((AnchoredTextScene) verticalTextLineGuide[1]).getView().setGravity(Gravity.RIGHT);
            this.sceneBuilder.addAll(verticalTextLineGuide);
            // The button is not added to sceneBuilder, so getViews does not return it. 45 * 4
            // gives 180.
            buildButtonGuide(activity, sceneScene, MultiLangBuilder.getProvider().getString("guide_get_started"), 45 * 4, R.drawable.white_round_rect_selector, guideListener);
        }
        @Override
        public GuideView[] getViews() {
            return this.sceneBuilder.toArray();
        }
    }

    /**
     * Shows the clean view and an info card built from a layout and placed against it. The card
     * reports to guideListener.
     */
    protected class CleanButtonStep extends BaseScript {
        protected ViewList sceneBuilder = new ViewList();
        @Override
        public GuideView[] getViews() {
            return this.sceneBuilder.toArray();
        }
        @Override
        public void attach(Activity activity, ScriptScene sceneScene) {
            cleanView = sceneScene.addViewWithId(activity, cleanAnchor, "ID_Clean", false, null);
            this.sceneBuilder.add(cleanView);
            // Size 200 by 150; the confirm text view's id is also given to the card.
            LayoutGuideView infoView = new LayoutGuideView(activity, sceneScene, true, 200, 150, R.layout.minimal_info_layout_u2, R.id.tv_info_confirm);
            ViewGroup layout = (ViewGroup) infoView.getView();
            TextView titleView = (TextView) layout.findViewById(R.id.tv_info_title);
            TextView contentView = (TextView) layout.findViewById(R.id.tv_info_content);
            TextView confirmView = (TextView) layout.findViewById(R.id.tv_info_confirm);
            titleView.setText(MultiLangBuilder.getProvider().getString("guide_onpress_start"));
            contentView.setText(MultiLangBuilder.getProvider().getString("robotlanid_10275"));
            confirmView.setText(MultiLangBuilder.getProvider().getString("common_known"));
            infoView.setAnchor(RobotGuideScript.this.cleanView);
            infoView.replaceView(10, false, RobotGuideScript.this.cleanView);
            infoView.updateLayout();
            sceneScene.addExistingView(infoView, guideListener);
            this.sceneBuilder.add(infoView);
        }

    }

    /**
     * getViews combines the scroller, the area hint, the clean-times hint and the highlight from
     * the shared fields.
     */
    protected class CleanTimesStep extends HighlightStep {
        protected View anchorView;
        public CleanTimesStep(View view, OnStepSelectListener onStepSelectListener, int i) {
            super(onStepSelectListener, i);
            this.anchorView = view;
        }
        @Override
        public GuideView[] getViews() {
            ViewList sceneBuilder = new ViewList();
            sceneBuilder.add(modeScroller);
            sceneBuilder.addAll(RobotGuideScript.this.selectedAreaViews);
            sceneBuilder.addAll(RobotGuideScript.this.cleanTimesViews);
            sceneBuilder.add(this.highlightView);
            return sceneBuilder.toArray();
        }
        @Override
        public void attach(Activity activity, ScriptScene sceneScene) {
            if (this.anchorView != null) {
                RobotGuideScript.this.cleanTimesViews = buildHorizontalLineGuide(activity, sceneScene, this.anchorView , multiLang.getString("guide_select_clean_times"), false, 30, 10, null);
            }
            // Hint points at the lower right part of the map image
            int width = (int) (RobotGuideScript.this.sceneView.getRegion().width / 5.6);
            int height = (int) (RobotGuideScript.this.sceneView.getRegion().height / 4.3);
            RobotGuideScript.this.selectedAreaViews = buildVerticalLineHintGuide(activity, sceneScene, multiLang.getString("guide_selected_area"), true, true, RobotGuideScript.this.sceneHeight * 186 / 826, RobotGuideScript.this.sceneView.getRegion().x + RobotGuideScript.this.sceneView.getRegion().width - width, (RobotGuideScript.this.sceneView.getRegion().y + RobotGuideScript.this.sceneView.getRegion().height) - height);
            showHighlight(activity, sceneScene);
        }
    }

    /**
     * Shows the area-choice and chosen-area hints over the map. It ends with either a confirm
     * button or a blank tap overlay.
     */
    protected class AreaChooseStep extends BaseScript {
        protected View anchorView;
        /**
         * Only stored.
         */
        protected int anchorPadding;
        protected GuideView areaGuide;
        protected GuideView confirmView;
        protected boolean showConfirm;
        public AreaChooseStep(View view, int i, boolean z) {
            this.anchorView = view;
            this.anchorPadding = i;
            this.showConfirm = z;
        }
        public AreaChooseStep(View view, int i) {
            this(view, i, true);
        }
        @Override
        public GuideView[] getViews() {
            ViewList sceneBuilder = new ViewList();
            sceneBuilder.add(modeScroller);
            sceneBuilder.addAll(RobotGuideScript.this.chosenAreaViews);
            sceneBuilder.addAll(RobotGuideScript.this.chooseAreaViews);
            if (this.showConfirm) {
                sceneBuilder.add(this.confirmView);
            } else {
                sceneBuilder.add(this.areaGuide);
            }
            return sceneBuilder.toArray();
        }
        @Override
        public void attach(Activity activity, ScriptScene sceneScene) {
            if (this.anchorView != null) {
                RobotGuideScript.this.chooseAreaViews = buildHorizontalLineGuide(activity, sceneScene, this.anchorView , multiLang.getString("guide_custom_choose_area"), false, 50, 10, null);
            }
            // Hint points at the upper right part of the map image
            int width = (int) (RobotGuideScript.this.sceneView.getRegion().width / 3.5);
            int height = (int) (RobotGuideScript.this.sceneView.getRegion().height / 2.5);
            RobotGuideScript.this.chosenAreaViews = buildVerticalLineHintGuide(activity, sceneScene, multiLang.getString("guide_custom_area_chosen"), true, true, RobotGuideScript.this.sceneHeight * 113 / 826, RobotGuideScript.this.sceneView.getRegion().x + RobotGuideScript.this.sceneView.getRegion().width - width, RobotGuideScript.this.sceneView.getRegion().y + height);
            // Only the view built here is returned by getViews; the return skips creating the
            // blank overlay.
            if (this.showConfirm) {
                this.confirmView = buildDefaultButtonGuide(activity, sceneScene, multiLang.getString("common_known"), 25, guideListener);
                return;
            }
            this.areaGuide = new BlankGuideView(activity, sceneScene, true);
            sceneScene.addExistingView(this.areaGuide, guideListener);
        }
    }
}
