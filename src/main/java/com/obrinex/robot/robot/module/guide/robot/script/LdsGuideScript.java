/*
 * Queues a multi-step overlay tutorial on a ScriptGuide controller, one script per step. Each
 * inner step builds and registers its scenes in attach and reports the scenes it owns through
 * getScenes. Steps share state held on the outer instance. addMapScene or addImageScene creates
 * the square mainView, later steps resize their pointer lines from its region, and ModeSelectStep
 * swaps its image, so a step that creates mainView must be attached first. The scene arrays
 * written in one step's attach are read back by that step's getScenes.
 */
package com.obrinex.robot.robot.module.guide.robot.script;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.guide.overlay.script.AbstractScript;
import com.obrinex.robot.robot.module.guide.overlay.script.DelayedScript;
import com.obrinex.robot.robot.module.guide.overlay.script.SceneCollector;
import com.obrinex.robot.robot.module.guide.overlay.script.ScriptGuide;
import com.obrinex.robot.robot.module.guide.overlay.script.ViewSteps;
import com.obrinex.robot.robot.module.guide.overlay.scene.SceneListener;
import com.obrinex.robot.robot.module.guide.overlay.scene.SceneStep;
import com.obrinex.robot.robot.module.guide.scene.view.EmptyColorBlockScene;
import com.obrinex.robot.robot.module.guide.scene.view.GuideScene;
import com.obrinex.robot.robot.module.guide.scene.view.ImageSnapshotScene;
import com.obrinex.robot.robot.module.guide.scene.view.ImageViewScene;
import com.obrinex.robot.robot.module.guide.scene.view.InflatedLayoutScene;
import com.obrinex.robot.robot.module.guide.scene.view.ScrollerScene;
import com.obrinex.robot.robot.module.guide.scene.view.TextScene;

import java.util.ArrayList;

public class LdsGuideScript extends ModeGuideScript {
    static final String TAG = "b";
    /**
     * Horizontal inset for the map image; it is subtracted twice from the screen width in dp, once
     * for each side, when sizing the square map.
     */
    public static final int DEFAULT_MARGIN = 50;
    public static final int HINT_MARGIN = 30;
    public static final int ARROW_MARGIN = 30;

    /**
     * CallbackStep calls this when its popup scene is clicked and passes the step's index; MapStep
     * and CleanTimesStep are queued with indexes 0 and 2 by initLDSModeScript.
     */
    public interface SelectionListener {
        void onSelected(int index);
    }

    /**
     * Shows the clean scene with the map image below it, a line-and-text hint on the outer anchor,
     * and a click-catching empty block routed to modeListener.
     */
    protected class MapImageStep extends AbstractScript {
        protected SceneCollector viewList = new SceneCollector();

        @Override
        public GuideScene[] getScenes() {
            return viewList.toArray();
        }

        @Override
        public void attach(Activity activity, ViewSteps steps) {
            // Vertical gap passed to addImageScene so the map sits this far from cleanView, which
            // is used as its reference view.
            int offset = 140;
            cleanView = steps.createNamedScene(activity, anchor, "ID_Clean", false, null);
            viewList.addScenes(cleanView);
            addImageScene(activity, steps, R.drawable.lds_guide_map_first, cleanView, offset);
            GuideScene[] arrayScenes = buildDefaultVerticalLineGroup(activity, steps, LdsGuideScript.this.anchor, multiLang.getString("guide_onpress_start"), true, 15, null);
            viewList.addScenes(arrayScenes);
            // Added last and registered with modeListener, so this block's events go to the mode
            // listener rather than to a CallbackStep.
            EmptyColorBlockScene empty = new EmptyColorBlockScene(activity, steps, true);
            steps.addScene(empty, modeListener);
            viewList.addScenes(empty);
        }
    }

    /**
     * Builds a 200 by 150 info card from a layout, fills its title, body and confirm texts with
     * localized strings, and places it relative to the clean scene.
     */
    protected class CleanIntroStep extends AbstractScript {
        protected SceneCollector viewList = new SceneCollector();

        @Override
        public GuideScene[] getScenes() {
            return viewList.toArray();
        }

        @Override
        public void attach(Activity activity, ViewSteps steps) {
            cleanView = steps.createNamedScene(activity, anchor, "ID_Clean", false, null);
            viewList.addScenes(cleanView);
            int offset = 10;
            InflatedLayoutScene text = new InflatedLayoutScene(activity, steps, true, 200, 150, R.layout.minimal_info_layout, R.id.tv_info_confirm);
            ViewGroup textLayout = (ViewGroup) text.getView();
            TextView title = textLayout.findViewById(R.id.tv_info_title);
            TextView content = textLayout.findViewById(R.id.tv_info_content);
            TextView confirm = textLayout.findViewById(R.id.tv_info_confirm);
            title.setText(MultiLangBuilder.getInstance().getString("guide_onpress_start"));
            content.setText(MultiLangBuilder.getInstance().getString("robotlanid_10275"));
            confirm.setText(MultiLangBuilder.getInstance().getString("common_known"));
            // Both positioning calls must come before applyLayoutParams so the computed placement
            // is written into the view's layout params.
            text.centerHorizontallyOn(cleanView);
            text.placeVertically(offset, false, cleanView);
            text.applyLayoutParams();
            steps.addScene(text, modeListener);
            viewList.addScenes(text);
        }
    }

    /**
     * First map step: draws the map with the given image, adds the mode scenes, then adds the
     * popup whose click reports this step's index.
     */
    protected class MapStep extends CallbackStep {
        int mapId;

        public MapStep(SelectionListener callback, int idx, int mapId) {
            super(callback, idx);
            this.mapId = mapId;
        }

        @Override
        public GuideScene[] getScenes() {
            // modeScroller, modeInfoView and modeLine are inherited fields filled by
            // buildModeScene; popupView is set by addPopupStep in attach.
            return new GuideScene[]{modeScroller, modeInfoView, modeLine, popupView};
        }

        @Override
        public void attach(Activity activity, ViewSteps steps) {
            addMapScene(activity, steps, mapId);
            buildModeScene(activity, steps, null, false);
            addPopupStep(activity, steps);
        }
    }

    /**
     * Reports no scenes of its own; it changes the map image and, with the two-argument
     * constructor, rebuilds the mode scroller at the given index, then defers to DelayedScript
     * with startListener and 200.
     */
    protected class ModeSelectStep extends DelayedScript {
        protected int imageRes;
        protected int cleanTimes;
        protected boolean hasCleanTimes = false;

        public ModeSelectStep(int imageRes) {
            super(startListener, 200);
            this.imageRes = imageRes;
        }

        @Override
        public void attach(Activity activity, ViewSteps steps) {
            // Runs before super.attach so the new image and scroller exist before the delayed
            // script's own attach logic. It depends on mainView already being set by an earlier
            // step.
            updateModeScroller(activity, steps, imageRes, cleanTimes, hasCleanTimes);
            super.attach(activity, steps);
        }

        /**
         * cleanTimes is passed to updateModeScroller as the mode index, and hasCleanTimes makes
         * that call rebuild the scroller.
         */
        public ModeSelectStep(int imageRes, int cleanTimes) {
            this(imageRes);
            hasCleanTimes = true;
            this.cleanTimes = cleanTimes;
        }

        @Override
        public GuideScene[] getScenes() {
            return new GuideScene[0];
        }
    }

    /**
     * Base for steps that end with a full-screen empty block. The block becoming ready advances
     * the controller, and a click on it reports index to callback.
     */
    protected abstract class CallbackStep extends AbstractScript {
        protected SelectionListener callback;
        protected int index;
        protected GuideScene popupView;

        public CallbackStep(SelectionListener callback, int index) {
            this.callback = callback;
            this.index = index;
        }

        protected void addPopupStep(Activity activity, ViewSteps steps) {
            EmptyColorBlockScene empty = new EmptyColorBlockScene(activity, steps, true);
            steps.addScene(empty, listener);
            popupView = empty;
        }

        protected SceneListener listener = new SceneListener() {

            @Override
            public void onSceneReady(SceneStep step) {
                // Moves the controller on to the next queued script as soon as the popup scene is
                // ready.
                controller.nextScript();
            }

            @Override
            public boolean onSceneClick(GuideScene scene) {
                // A null callback is allowed; the click is still consumed because true is returned
                // either way.
                if (callback != null)
                    callback.onSelected(index);
                return true;
            }
        };
    }

    /**
     * Its own anchor field hides the outer one. The clean scene and the first line group use
     * LdsGuideScript.this.anchor, while the highlight is built on this step's anchor.
     */
    protected class CleanHighlightStep extends AbstractScript {
        protected SceneCollector viewList = new SceneCollector();
        protected GuideScene highlightView;
        protected View anchor;
        protected String text;

        public CleanHighlightStep(View anchor, String text) {
            this.anchor = anchor;
            this.text = text;
        }

        @Override
        public void attach(Activity activity, ViewSteps steps) {
            cleanView = steps.createNamedScene(activity, LdsGuideScript.this.anchor, "ID_Clean", false, null);
            // The image is replaced only when the created scene is an ImageSnapshotScene; other
            // scene types keep their content.
            if (cleanView instanceof ImageSnapshotScene) {
                ImageView img = ((ImageSnapshotScene) cleanView).getView();
                img.setImageResource(R.drawable.com_home);
            }
            viewList.addScenes(cleanView);
            // -1 makes addImageScene hide the image (GONE) while still creating mainView with the
            // same size and placement.
            addImageScene(activity, steps, -1, cleanView, 140);
            GuideScene[] arrayScenes = buildVerticalLineGroup(activity, steps, LdsGuideScript.this.anchor, multiLang.getString("guide_onpress_start"), true, 40, 0, null);
            viewList.addScenes(arrayScenes);
            highlightView = steps.createSceneFromView(activity, anchor, true, modeListener);
            highlightView.getView().setBackgroundColor(Color.parseColor("#60d1e0"));
            // line starts at the bottom center of the highlighted view
            int lineX = highlightView.getRegion().left + highlightView.getRegion().width / 2;
            int lineY = highlightView.getRegion().top + highlightView.getRegion().height;
            arrayScenes = buildPositionedLineGroup(activity, steps, text, false, true, 60, lineX, lineY);
            ((TextScene) arrayScenes[1]).getView().setGravity(Gravity.RIGHT);
            viewList.addScenes(arrayScenes);
            buildButton(activity, steps, MultiLangBuilder.getInstance().getString("guide_get_started"), 180, R.drawable.white_round_rect_selector, modeListener);
        }

        @Override
        public GuideScene[] getScenes() {
            return new GuideScene[0];
        }
    }

    /**
     * Shows the area-choose hints, then either a confirm button or a click-catching empty block;
     * withConfirm decides which one is built and which one getScenes reports.
     */
    protected class AreaChooseStep extends AbstractScript {
        protected View anchor;
        protected int imageRes;
        protected GuideScene confirmView;
        protected GuideScene popupView;
        protected boolean withConfirm;

        public AreaChooseStep(View anchor, int imageRes) {
            this(anchor, imageRes, true);
        }

        public AreaChooseStep(View anchor, int imageRes, boolean confirm) {
            this.anchor = anchor;
            this.imageRes = imageRes;
            withConfirm = confirm;
        }

        @Override
        public GuideScene[] getScenes() {
            SceneCollector viewList = new SceneCollector();
            viewList.addScenes(modeScroller);
            viewList.addScenes(customAreaChosenViews);
            viewList.addScenes(customChooseViews);
            if (withConfirm)
                viewList.addScenes(confirmView);
            else
                viewList.addScenes(popupView);
            return viewList.toArray();
        }

        @Override
        public void attach(Activity activity, ViewSteps steps) {
            // With a null anchor, customChooseViews is not rebuilt and keeps whatever it held
            // before, and getScenes still adds it.
            if (anchor != null) {
                customChooseViews = buildLineTextGroup(activity, steps, anchor, multiLang.getString("guide_custom_choose_area"), false, 50, 10, null);
            }
            // The line end is measured in from mainView's top-right. Width 260 and height 260 give
            // w 74 and h 104, so the line ends at left+186, top+104; the 930 image uses
            // height/3.2, which is 81.
            int w = (int) (mainView.getRegion().width / 3.5);
            int h = (int) (mainView.getRegion().height / 2.5);
            if (imageRes == R.drawable.lds_guide_areachoose_930) {
                h = (int) (mainView.getRegion().height / 3.2);
            }
            int lineX = mainView.getRegion().left + mainView.getRegion().width - w;
            int lineY = mainView.getRegion().top + h;
            // Scales the text margin to the map height; multiplying first keeps integer division
            // from collapsing to zero. mapHeight 260 gives 29380/826 = 35.
            int textMargin = mapHeight * 113 / 826;
            customAreaChosenViews = buildPositionedLineGroup(activity, steps, multiLang.getString("guide_custom_area_chosen"), true, true, textMargin, lineX, lineY);
            if (withConfirm) {
                confirmView = buildDefaultButton(activity, steps, multiLang.getString("common_known"), 25, modeListener);
            } else {
                EmptyColorBlockScene empty = new EmptyColorBlockScene(activity, steps, true);
                steps.addScene(empty, modeListener);
                popupView = empty;
            }
        }
    }

    /**
     * Points at the selected area near mainView's bottom-right, optionally labels the clean-times
     * control, and ends with the shared popup that reports idx.
     */
    protected class CleanTimesStep extends CallbackStep {
        protected View anchor;

        public CleanTimesStep(View anchor, SelectionListener callback, int idx) {
            super(callback, idx);
            this.anchor = anchor;
        }

        @Override
        public GuideScene[] getScenes() {
            SceneCollector viewList = new SceneCollector();
            viewList.addScenes(modeScroller);
            viewList.addScenes(selectedAreaViews);
            viewList.addScenes(cleanTimesViews);
            viewList.addScenes(popupView);
            return viewList.toArray();
        }

        @Override
        public void attach(Activity activity, ViewSteps steps) {
            if (anchor != null) {
                cleanTimesViews = buildLineTextGroup(activity, steps, anchor, multiLang.getString("guide_select_clean_times"), false, 30, 10, null);
            }
            // For a 260 by 260 map, w is 46 and h is 60, so the line ends at left+214, top+200.
            int w = (int) (mainView.getRegion().width / 5.6);
            int h = (int) (mainView.getRegion().height / 4.3);
            int lineX = mainView.getRegion().left + mainView.getRegion().width - w;
            int lineY = mainView.getRegion().top + mainView.getRegion().height - h;
            // mapHeight 260 gives 48360/826 = 58 for the text margin.
            int textMargin = mapHeight * 186 / 826;
            selectedAreaViews = buildPositionedLineGroup(activity, steps, multiLang.getString("guide_selected_area"), true, true, textMargin, lineX, lineY);
            addPopupStep(activity, steps);
        }
    }

    /**
     * Written by addImageScene or addMapScene and equal, since the map is square.
     */
    protected int mapWidth;
    protected int mapHeight;
    protected ImageViewScene mainView;
    /**
     * Set in attach by CleanTimesStep and AreaChooseStep and read back in their getScenes.
     */
    protected GuideScene[] cleanTimesViews;
    protected GuideScene[] selectedAreaViews;
    protected GuideScene[] customChooseViews;
    protected GuideScene[] customAreaChosenViews;

    public LdsGuideScript(ScriptGuide controller, View modeScrollerAnchor, View anchor, ArrayList<String> modeList, int modeIndex) {
        super(controller, modeScrollerAnchor, anchor, modeList, modeIndex);
    }

    public void showCleanScene() {
        controller.addScript(new CleanIntroStep());
    }

    /**
     * Queues MapStep(res0, index 0), ModeSelectStep(res1, scroller 0), CleanTimesStep(index 2),
     * ModeSelectStep(res2, scroller 2), AreaChooseStep(res2) and a final ModeSelectStep(res0) that
     * only swaps the image back.
     */
    public void initLDSModeScript(View timesAnchor, View areaAnchor, SelectionListener callback, int[] resIds, boolean customChoose) {
        int idx = 0;
        int resId;
        // The check runs before anything is queued, so a short or null array adds no steps;
        // entries past the third are ignored.
        if (resIds == null || resIds.length < 3) {
            throw new IllegalArgumentException("=== initLDSModeScript mapIds need 3 elements");
        }
        resId = resIds[idx++];
        controller.addScript(new MapStep(callback, 0, resId));
        resId = resIds[idx++];
        controller.addScript(new ModeSelectStep(resId, 0));
        controller.addScript(new CleanTimesStep(timesAnchor, callback, 2));
        resId = resIds[idx++];
        controller.addScript(new ModeSelectStep(resId, 2));
        // AreaChooseStep gets the same image as the preceding ModeSelectStep, which is what its
        // 930-image height check compares against.
        controller.addScript(new AreaChooseStep(areaAnchor, resId, customChoose));
        resId = resIds[0];
        controller.addScript(new ModeSelectStep(resId));
    }

    /**
     * Queues only a single MapImageStep.
     */
    public void initCleanScript(View scrollerAnchor, View anchor, int modeIdx, int mapId, ModeSelectListener callback) {
        controller.addScript(new MapImageStep());
    }

    public void initLDSMapScript(View mapScrollerAnchor, View anchor, View timesAnchor, View areaAnchor, SelectionListener mapCallback) {
        // customChoose is true, so the area step ends with a confirm button rather than the empty
        // popup block.
        initLDSModeScript(timesAnchor, areaAnchor, mapCallback, new int[]{R.drawable.lds_guide_map_first, R.drawable.lds_guide_maparea, R.drawable.lds_guide_areachoose}, true);
    }

    /**
     * initScreenMetrics must run first because the size reads screenWidth and density. With width
     * 1080 and density 3, the map is 360-100 = 260 square; it is inset DEFAULT_MARGIN horizontally
     * and sits margin away from bottomView.
     */
    protected void addImageScene(Activity activity, ViewSteps steps, int imageRes, GuideScene bottomView, int margin) {
        initScreenMetrics(activity);
        mapWidth = mapHeight = (int) (screenWidth / density) - DEFAULT_MARGIN * 2;
        mainView = new ImageViewScene(activity, steps, false, mapWidth, mapHeight);
        ImageView img = mainView.getView();
        if (imageRes == -1) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(imageRes);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        mainView.placeHorizontally(DEFAULT_MARGIN, true, null);
        mainView.placeVertically(margin, false, bottomView);
        mainView.applyLayoutParams();
        steps.addScene(mainView, null);
    }

    /**
     * The mainView image is set on every call, so mainView must already exist. The scroller is
     * rebuilt and registered under "ID_ModeScroller" only when showScroller is true, and the
     * modeIndex field changes only then.
     */
    protected void updateModeScroller(Activity activity, ViewSteps steps, int imageRes, int modeIndex, boolean showScroller) {
        if (showScroller) {
            this.modeIndex = modeIndex;
            modeScroller = new ScrollerScene(activity, steps, modeScrollerAnchor, false, modeList, this.modeIndex);
            steps.addNamedScene(modeScroller, "ID_ModeScroller", null);
        }
        //update mainView content to show new mode
        ImageView img = mainView.getView();
        img.setImageResource(imageRes);
    }

    /**
     * Same square sizing as addImageScene, but placed vertically with no reference view, using the
     * y466 dimension in dp plus 80 as the gap.
     */
    protected void addMapScene(Activity activity, ViewSteps steps, int imageRes) {
        initScreenMetrics(activity);
        mapWidth = mapHeight = (int) (screenWidth / density) - DEFAULT_MARGIN * 2;
        mainView = new ImageViewScene(activity, steps, false, mapWidth, mapHeight);
        ImageView img = mainView.getView();
        img.setImageResource(imageRes);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        int space = pxToDp((int) activity.getResources().getDimension(R.dimen.y466)) + 80;
        mainView.placeHorizontally(DEFAULT_MARGIN, true, null);
        mainView.placeVertically(space, false, null);
        mainView.applyLayoutParams();
        steps.addScene(mainView, null);
    }

    /**
     * Queues a highlight step with a fixed localized message; addTextStep does the same with
     * caller-supplied text.
     */
    public void addTipStep(View anchor) {
        controller.addScript(new CleanHighlightStep(anchor, MultiLangBuilder.getInstance().getString("robotlanid_10108")));
    }

    public void addTextStep(View anchor, String text) {
        controller.addScript(new CleanHighlightStep(anchor, text));
    }
}
