/*
 * A stepped on-screen guide for a map cleaning mode, built on top of the mode-scroller guide,
 * where each nested step class draws its scenes through a SceneCollector when started and reports
 * them from getScenes. The map steps share one square map image held in mapImage, together with
 * the hint arrays on the outer object. One step must create that image before any step reads its
 * region or swaps its picture. initMapScript queues the usual order on the controller: mode image,
 * delayed mode switch, clean-times hint, another mode switch, area-choose hint, then a final image
 * reset. Other public methods queue single steps such as the intro, highlight and confirm dialog.
 */
package com.obrinex.k750.module.guide.robot.script;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.k750.R;
import com.obrinex.k750.guide.overlay.AbstractSceneProvider;
import com.obrinex.k750.guide.overlay.DelayedSceneProvider;
import com.obrinex.k750.guide.overlay.ScriptGuide;
import com.obrinex.k750.guide.overlay.SceneCollector;
import com.obrinex.k750.guide.overlay.SceneList;
import com.obrinex.k750.guide.scene.SceneCallback;
import com.obrinex.k750.guide.scene.SceneGroup;
import com.obrinex.k750.module.guide.scene.view.GuideFillView;
import com.obrinex.k750.module.guide.scene.view.GuideItem;
import com.obrinex.k750.module.guide.scene.view.GuideSnapshotView;
import com.obrinex.k750.module.guide.scene.view.ImageSceneView;
import com.obrinex.k750.module.guide.scene.view.LayoutSceneView;
import com.obrinex.k750.module.guide.scene.view.ScrollerSceneView;
import com.obrinex.k750.module.guide.scene.view.TextSceneView;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;

/**
 * Adds map-image and area-hint steps on top of the mode-scroller script, and keeps the shared
 * image size and hint items the steps read from each other.
 */
public class MapGuideScript extends ModeGuideScript {
    public static final int EXTRA_OFFSET = 30;
    public static final int INSERT_INDEX = 50;
    public static final int STEP_OFFSET = 30;
    static final String TAG = "b";
    /**
     * Hint items built by CleanTimesStep and AreaChooseSteps; each stays null until its step
     * starts, or when the step's target view is null.
     */
    protected GuideItem[] cleanTimesItems;
    protected GuideItem[] selectedAreaItems;
    protected GuideItem[] chooseAreaItems;
    protected GuideItem[] chosenAreaItems;
    /**
     * Shared square map image; replaced each time addMapImage or addModeImage runs, and read by
     * applyMode and the area hint steps.
     */
    protected ImageSceneView mapImage;
    /**
     * Both sizes hold the same value: the screen width in dp minus 100, set by addMapImage or
     * addModeImage.
     */
    protected int imageWidth;
    protected int imageHeight;

    public MapGuideScript(ScriptGuide scriptGuide, View modeView, View cleanView, ArrayList<String> arrayList, int modeIndex) {
        super(scriptGuide, modeView, cleanView, arrayList, modeIndex);
    }

    /**
     * param must hold at least three values, otherwise an IllegalArgumentException is thrown
     * before any step is queued. param[0] is the first map image, shown at the start and again at
     * the end; param[1] and param[2] are the images shown at the two mode switches. The callback
     * receives index 0 from the first step and 2 from the clean-times step.
     */
    public void initMapScript(View timesView, View selectedView, StepCallback stepCallback, int[] param, boolean longAnim) {
        if (param == null || param.length < 3) {
            throw new IllegalArgumentException("=== initLDSModeScript mapIds need 3 elements");
        }
        controller.addStep(new ModeImageStep(stepCallback, 0, param[0]));
        // The two-argument ModeDelayStep re-adds the scroller at mode 0 and swaps the map image to
        // param[1].
        controller.addStep(new ModeDelayStep(param[1], 0));
        controller.addStep(new CleanTimesStep(timesView, stepCallback, 2));

        controller.addStep(new ModeDelayStep(param[2], 2));
        // longAnim chooses whether this step ends with a button or a full-screen tap area.
        controller.addStep(new AreaChooseStep(selectedView, param[2], longAnim));
        // The one-argument ModeDelayStep only swaps the image back to param[0]; it keeps the
        // current scroller.
        controller.addStep(new ModeDelayStep(param[0]));
    }

    /**
     * Queues only the map intro step.
     */
    public void addIntroStep(View timesView, View selectedView, int spaceResId, int mapResId, ModeCallback callback) {
        controller.addStep(new MapIntroStep());
    }

    /**
     * Runs initMapScript with the three default map drawables and the button ending. cleanView is
     * passed as the clean-times hint target and backView as the area-choose hint target.
     */
    public void initMapScriptDefault(View modeView, View selectView, View cleanView, View backView, StepCallback cb) {
        initMapScript(cleanView, backView, cb, new int[]{R.drawable.public_lds_guide_map_first_v1, R.drawable.public_lds_guide_maparea_v1, R.drawable.public_lds_guide_areachoose_v1}, true);
    }

    /**
     * resId of -1 builds the image but hides it, so it still has a size and position for later
     * hints. Example: a 1080-pixel-wide screen at density 3 gives 360 - 100 = 260 for both sides.
     */
    protected void addMapImage(Activity activity, SceneCollector collector, int resId, GuideItem item, int heightDp) {
        BaseGuideScript.initScreenMetrics(activity);

        // square map image: screen width in dp minus 100
        this.imageHeight = (int) (BaseGuideScript.screenWidth / BaseGuideScript.screenDensity) - 100;
        this.imageWidth = this.imageHeight;

        this.mapImage = new ImageSceneView(activity, collector, false, this.imageWidth, this.imageHeight);
        ImageView imageView = this.mapImage.getView();
        // View.GONE is used so an invisible image leaves no picture behind while the scene itself
        // is still added.
        if (resId == -1) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(resId);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        // The view is inserted at INSERT_INDEX, then moved by heightDp against item, and clear()
        // runs before the scene is handed to the collector.
        this.mapImage.insertView(INSERT_INDEX, true, null);
        this.mapImage.replaceView(heightDp, false, item);
        this.mapImage.clear();
        collector.addScene(this.mapImage, null);
    }

    /**
     * Expects mapImage to exist already, otherwise getView fails; a ModeImageStep or another
     * image-building step must run earlier in the queue. When reAddScroller is true, a new
     * scroller is built at scrollIndex and registered under the same name as before.
     */
    protected void applyMode(Activity activity, SceneCollector collector, int resId, int scrollIndex, boolean reAddScroller) {
        if (reAddScroller) {
            this.scrollerIndex = scrollIndex;
            modeScroller = new ScrollerSceneView(activity, collector, this.modeTarget, false, this.modeLabels, this.scrollerIndex);
            collector.addNamedScene(modeScroller, "ID_ModeScroller", null);
        }
        this.mapImage.getView().setImageResource(resId);
    }

    /**
     * Same square sizing as addMapImage, but the image is always visible. The vertical offset is
     * the y466 dimension converted to dp plus 80, and no anchor item is given.
     */
    protected void addModeImage(Activity activity, SceneCollector collector, int resId) {
        BaseGuideScript.initScreenMetrics(activity);

        // square map image: screen width in dp minus 100
        this.imageHeight = (int) (BaseGuideScript.screenWidth / BaseGuideScript.screenDensity) - 100;
        this.imageWidth = this.imageHeight;

        this.mapImage = new ImageSceneView(activity, collector, false, this.imageWidth, this.imageHeight);
        ImageView imageView = this.mapImage.getView();
        imageView.setImageResource(resId);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        final int ADD_DELTA = 80;
        int heightDp = ADD_DELTA + pxToDp((int) activity.getResources().getDimension(R.dimen.y466));

        this.mapImage.insertView(INSERT_INDEX, true, null);
        this.mapImage.replaceView(heightDp, false, null);
        this.mapImage.clear();
        collector.addScene(this.mapImage, null);
    }

    public void addCleanConfirm() {
        controller.addStep(new CleanConfirmStep());
    }

    public void addHighlight(View view) {
        // Uses the default hint text from the multi-language provider.
        String cn = MultiLangBuilder.getProvider().getString("robotlanid_10108");
        controller.addStep(new HighlightStep(view, cn));
    }

    public void addHighlightWithText(View view, String content) {
        controller.addStep(new HighlightStep(view, content));
    }

    /**
     * Receives the step index when the user taps a step's fill view.
     */
    public interface StepCallback {
        void onSelected(int param);
    }


    /**
     * Gives steps a shared fill-view listener: finishing the scene advances the controller, and an
     * intercepted tap reports this step's index.
     */
    protected abstract class BaseStep extends AbstractSceneProvider {

        protected StepCallback callback;
        protected int index;

        protected GuideItem item;

        public BaseStep(StepCallback callback, int index) {
            this.callback = callback;
            this.index = index;
        }

        protected SceneCallback listener = new SceneCallback() {
            @Override
            public void onSceneFinished(SceneGroup param) {
                controller.next();
            }

            @Override
            public boolean onSceneIntercept(GuideItem param) {
                final StepCallback callback = MapGuideScript.BaseStep.this.callback;
                if (callback != null) {
                    callback.onSelected(index);
                }
                return true;
            }
        };

        /**
         * Stores the fill view in item so subclasses can return it from getScenes.
         */
        protected void addFillView(Activity activity, SceneCollector collector) {
            item = new GuideFillView(activity, collector, true);
            collector.addScene(item, listener);
        }
    }

    protected class ModeImageStep extends BaseStep {
        int mode;

        public ModeImageStep(StepCallback callback, int index, int mode) {
            super(callback, index);
            this.mode = mode;
        }

        /**
         * These fields are only set after start, so calling this earlier returns stale or null
         * entries.
         */
        @Override
        public GuideItem[] getScenes() {
            return new GuideItem[]{modeScroller, modeInfo, modeInfoLine, item};
        }

        @Override
        public void start(Activity activity, SceneCollector collector) {
            // Order matters: the image must exist before the mode views and fill view are laid
            // over it.
            addModeImage(activity, collector, this.mode);
            buildModeViews(activity, collector, null, false);
            addFillView(activity, collector);
        }
    }

    /**
     * Shows the clean button with a home icon, a hidden map image for spacing, a start hint, the
     * highlighted target view with a text hint under it, and a get-started button.
     */
    protected class HighlightStep extends AbstractSceneProvider {

        protected View targetView;
        protected String text;

        protected SceneList sceneList = new SceneList();
        protected GuideItem highlightItem;

        public HighlightStep(View view, String mContentText) {
            this.targetView = view;
            this.text = mContentText;
        }

        @Override
        public void start(Activity activity, SceneCollector collector) {
            cleanItem = collector.addSnapshot(activity, cleanTarget, "ID_Clean", false, null);
            // The home icon is applied only when the snapshot is a GuideSnapshotView; any other
            // type keeps its captured image.
            if (cleanItem instanceof GuideSnapshotView) {
                GuideSnapshotView snapshotView = (GuideSnapshotView) cleanItem;
                ImageView imageView = snapshotView.getView();
                imageView.setImageResource(R.drawable.public_com_home_v1);
            }
            sceneList.addScenes(cleanItem);

            // A hidden image (-1) still reserves the map space 140 below the clean snapshot.
            addMapImage(activity, collector, -1, cleanItem, 140);

            int deltaY = 30;
            GuideItem[] cleanText = BaseGuideScript.buildVerticalLineHint(activity, collector, cleanTarget, translator.getString("guide_onpress_start"), true , deltaY, 0, null);
            sceneList.addScenes(cleanText);


            highlightItem = collector.highlightView(activity, targetView, true, touchListener);
            highlightItem.getView().setBackgroundColor(Color.parseColor("#0d6cb3"));
            sceneList.addScenes(highlightItem);

            // The hint point is the bottom centre of the highlight. Example: left 100, width 200,
            // top 400, height 80 gives (200, 480).
            int pointX = highlightItem.getRegion().left + highlightItem.getRegion().width / 2;
            int pointY = highlightItem.getRegion().top + highlightItem.getRegion().height;
            GuideItem[] highlightText = BaseGuideScript.buildPointHint(activity, collector, text, false, true, 60, pointX, pointY);
            // Relies on buildPointHint putting the text view at index 1 of its result.
            TextSceneView textSceneView = (TextSceneView) highlightText[1];
            textSceneView.getView().setGravity(Gravity.RIGHT);
            sceneList.addScenes(highlightText);

            // The button is created through the collector but not added to sceneList, so getScenes
            // does not return it.
            createButton(activity, collector, MultiLangBuilder.getProvider().getString("guide_get_started"), 180, R.drawable.white_round_rect_selector, touchListener);

        }

        @Override
        public GuideItem[] getScenes() {
            return sceneList.getSceneArray();
        }
    }

    /**
     * Shows the clean snapshot with a small info dialog laid out from minimal_info_layout_dv3ss
     * and anchored 10 away from it; taps on the confirm view go to touchListener.
     */
    protected class CleanConfirmStep extends AbstractSceneProvider {

        protected SceneList sceneList = new SceneList();

        @Override
        public GuideItem[] getScenes() {
            return sceneList.getSceneArray();
        }

        @Override
        public void start(Activity activity, SceneCollector collector) {
            cleanItem = collector.addSnapshot(activity, cleanTarget, "ID_Clean", false, null);
            sceneList.addScenes(cleanItem);

            int layoutId = R.layout.minimal_info_layout_dv3ss;
            int clickId = R.id.tv_info_confirm;

            int width = 200;
            int height = 150;
            // Size 200 by 150, with clickId marking the confirm text as the clickable view.
            LayoutSceneView sceneView = new LayoutSceneView(activity, collector, true, width, height, layoutId, clickId);
            ViewGroup scgViewGroup = (ViewGroup) sceneView.getView();

            TextView tvTitle = (TextView) scgViewGroup.findViewById(R.id.tv_info_title);
            TextView tvContent = (TextView) scgViewGroup.findViewById(R.id.tv_info_content);
            TextView tvConfirm = (TextView) scgViewGroup.findViewById(clickId);
            tvTitle.setText(MultiLangBuilder.getProvider().getString("guide_onpress_start"));
            tvContent.setText(MultiLangBuilder.getProvider().getString("robotlanid_10275"));
            tvConfirm.setText(MultiLangBuilder.getProvider().getString("common_known"));

            sceneView.addView(cleanItem);
            sceneView.replaceView(10, false, cleanItem);
            sceneView.clear();
            collector.addScene(sceneView, touchListener);

            sceneList.addScenes(sceneView);
        }
    }

    /**
     * Points at a region inside the map image and adds a line hint to the area-choose control. It
     * ends with either a button (longAnim) or a full-screen tap area.
     */
    protected class AreaChooseStep extends AbstractSceneProvider {

        protected View targetView;
        protected int index;
        protected boolean longAnim;

        protected GuideItem nextItem;
        protected GuideItem button;


        public AreaChooseStep(View view, int index, boolean longAnim) {
            this.targetView = view;
            this.index = index;
            this.longAnim = longAnim;
        }

        public AreaChooseStep(View view, int index) {
            this(view, index, true);
        }

        @Override
        public GuideItem[] getScenes() {
            // Only one of button or nextItem has been set for this step, and the choice uses the
            // same longAnim flag as start.
            SceneList sceneList = new SceneList();

            // chosenAreaItems and chooseAreaItems are outer fields, so when targetView was null
            // the value set by an earlier step, or null, is used.
            sceneList.addScenes(BaseGuideScript.modeScroller);
            sceneList.addScenes(chosenAreaItems);
            sceneList.addScenes(chooseAreaItems);
            if (longAnim) {
                sceneList.addScenes(button);
            } else {
                sceneList.addScenes(nextItem);
            }
            return sceneList.getSceneArray();
        }

        @Override
        public void start(Activity activity, SceneCollector collector) {
            if (targetView != null) {
                chooseAreaItems = BaseGuideScript.buildLineHint(activity, collector, targetView, translator.getString("guide_custom_choose_area"), false, 50, 10, null);
            }

            // Requires mapImage to be built by an earlier step. Example: a region 780 wide gives
            // offsetX 222, so pointX = left + 558; a height of 780 gives offsetY 312, so the point
            // sits in the upper right area.
            int offsetX = (int) (mapImage.getRegion().width / 3.5);
            int offsetY = (int) (mapImage.getRegion().height / 2.5);

            int pointX = mapImage.getRegion().left + mapImage.getRegion().width - offsetX;
            int pointY = mapImage.getRegion().top + offsetY;
            // With imageHeight 260, 260 * 113 / 826 gives 35 after integer division.
            int width = MapGuideScript.this.imageHeight * 113 / 826;

            chosenAreaItems = BaseGuideScript.buildPointHint(activity, collector, translator.getString("guide_custom_area_chosen"), true, true, width, pointX, pointY);

            if (longAnim) {
                button = BaseGuideScript.createDefaultButton(activity, collector, translator.getString("common_known"), 25, touchListener);
            } else {
                nextItem = new GuideFillView(activity, collector, true);
                collector.addScene(nextItem, touchListener);
            }
        }
    }

    /**
     * Shows the clean snapshot, the first map image 140 below it, a start hint, and a full-screen
     * tap area that goes to touchListener.
     */
    protected class MapIntroStep extends AbstractSceneProvider {

        protected SceneList sceneList = new SceneList();

        @Override
        public GuideItem[] getScenes() {
            return sceneList.getSceneArray();
        }

        @Override
        public void start(Activity activity, SceneCollector collector) {
            cleanItem = collector.addSnapshot(activity, cleanTarget, "ID_Clean", false, null);
            sceneList.addScenes(cleanItem);

            addMapImage(activity, collector, R.drawable.public_lds_guide_map_first_v1, cleanItem, 140);

            GuideItem[] cleanText = BaseGuideScript.buildVerticalHint(activity, collector, cleanTarget, translator.getString("guide_onpress_start"), true, 15, null);
            sceneList.addScenes(cleanText);

            GuideFillView fillView = new GuideFillView(activity, collector, true);
            collector.addScene(fillView, touchListener);
            sceneList.addScenes(fillView);
        }
    }


    /**
     * Points at a region near the lower right of the map image, adds a line hint to the
     * clean-times control, and ends with the BaseStep fill view, so a tap reports this step's
     * index.
     */
    protected class CleanTimesStep extends BaseStep {

        protected View timesView;

        public CleanTimesStep(View timesView, StepCallback callback, int index) {
            super(callback, index);
            this.timesView = timesView;
        }

        @Override
        public GuideItem[] getScenes() {
            SceneList sceneList = new SceneList();

            sceneList.addScenes(BaseGuideScript.modeScroller);
            sceneList.addScenes(selectedAreaItems);
            sceneList.addScenes(cleanTimesItems);
            sceneList.addScenes(item);
            return sceneList.getSceneArray();
        }

        @Override
        public void start(Activity activity, SceneCollector collector) {
            if (timesView != null) {
                cleanTimesItems = BaseGuideScript.buildLineHint(activity, collector, timesView, translator.getString("guide_select_clean_times"), false, 30, 10, null);
            }

            // Example: a region 780 by 780 gives offsetX 139 and offsetY 181, so the point is at
            // (left + 641, top + 599).
            int offsetX = (int) (mapImage.getRegion().width / 5.6);
            int offsetY = (int) (mapImage.getRegion().height / 4.3);


            int pointX = mapImage.getRegion().left + mapImage.getRegion().width - offsetX;
            int pointY = mapImage.getRegion().top + mapImage.getRegion().height - offsetY;
            // With imageHeight 260, 260 * 186 / 826 gives 58.
            int width = MapGuideScript.this.imageHeight * 186 / 826;

            selectedAreaItems = BaseGuideScript.buildPointHint(activity, collector, translator.getString("guide_selected_area"), true, true, width, pointX, pointY);

            addFillView(activity, collector);
        }
    }

    /**
     * Changes the map picture, and optionally rebuilds the scroller, then waits 200 through
     * DelayedSceneProvider; it shows no scenes of its own.
     */
    protected class ModeDelayStep extends DelayedSceneProvider {
        protected int imageResId;
        protected int modeIndex;
        protected boolean reAddScroller = false;

        public ModeDelayStep(int imageResId, int modeIndex) {
            // Chains to the one-argument constructor for the delay and image, then turns on the
            // scroller rebuild at modeIndex.
            this(imageResId);
            reAddScroller = true;
            this.modeIndex = modeIndex;
        }

        /**
         * Leaves reAddScroller false and modeIndex 0, so only the image changes.
         */
        public ModeDelayStep(int imageResId) {
            super(stepListener, 200);
            this.imageResId = imageResId;
        }

        @Override
        public GuideItem[] getScenes() {
            return new GuideItem[0];
        }

        @Override
        public void start(Activity activity, SceneCollector collector) {
            // The mode is applied before the delayed provider starts, so the change is already
            // visible during the wait.
            applyMode(activity, collector, this.imageResId, this.modeIndex, this.reAddScroller);
            super.start(activity, collector);
        }
    }

}
