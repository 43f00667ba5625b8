/*
 * Queues the LDS model's guide steps onto the ScriptGuide controller and draws each step's scenes
 * when the controller starts that step. The public add and show methods only enqueue steps; the
 * inner step classes build their scenes in start and return them from getScenes. Steps share state
 * through fields: showImageScene or showScaledImage set imageScene, viewWidth and viewHeight,
 * which CleanTimesStep, CustomAreaStep and DelayStep later read, so a step that creates the image
 * must run before them. ModeStep subclasses pass a tap on their full-screen layer to a
 * ModeSelectListener and then advance the controller.
 */
package com.obrinex.robot.robot.module.guide.robot.script;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.robot.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.guide.scene.Scene;
import com.obrinex.robot.robot.module.guide.scene.SceneCallback;
import com.obrinex.robot.robot.module.guide.scene.view.FullScreenColorItem;
import com.obrinex.robot.robot.module.guide.scene.view.ImageItem;
import com.obrinex.robot.robot.module.guide.scene.view.InflatedLayoutItem;
import com.obrinex.robot.robot.module.guide.scene.view.SceneItem;
import com.obrinex.robot.robot.module.guide.scene.view.ScreenshotItem;
import com.obrinex.robot.robot.module.guide.scene.view.ScrollerSceneView;
import com.obrinex.robot.robot.module.guide.scene.view.TextSceneView;
import com.obrinex.robot.robot.module.guide.script.BaseScript;
import com.obrinex.robot.robot.module.guide.script.DelayedScript;
import com.obrinex.robot.robot.module.guide.script.GuideSceneManager;
import com.obrinex.robot.robot.module.guide.script.ScriptGuide;
import com.obrinex.robot.robot.module.guide.script.SceneList;

import java.util.ArrayList;

/**
 * LDS机型的引导脚本。
 */
public class LdsModeScript extends ModeGuideScript {
    static final String TAG = "b";

    public static final int SCENE_MARGIN = 50;

    /**
     * Line-and-text guide for the clean-times control, built by CleanTimesStep only when its
     * anchor is non-null.
     */
    protected SceneItem[] cleanTimesViews;
    /**
     * Pointer guide aimed near the lower right of the map image, set in CleanTimesStep and
     * returned by its getScenes.
     */
    protected SceneItem[] selectedAreaViews;
    /**
     * Line-and-text guide built by CustomAreaStep from its anchor; a null anchor leaves whatever
     * value the field already held.
     */
    protected SceneItem[] chooseAreaViews;
    /**
     * Pointer guide aimed near the upper right of the map image, set in CustomAreaStep.
     */
    protected SceneItem[] chosenAreaViews;
    /**
     * Latest map image scene, replaced on each showImageScene or showScaledImage call; later steps
     * read its region and swap its image, so it stays null until one of those has run.
     */
    protected ImageItem imageScene;
    /**
     * Square side derived from screen width over density minus 100; viewHeight also scales the
     * pointer top margins in CleanTimesStep and CustomAreaStep.
     */
    protected int viewWidth;
    protected int viewHeight;

    public static final int LINE_OFFSET = 30;
    public static final int LINE_PADDING = 30;


    /**
     * Only enqueues an InfoStep; like the other add and show methods, nothing is drawn until the
     * controller starts the step.
     */
    public void showStartInfo() {
        controller.addScript(new InfoStep());
    }

    public LdsModeScript(ScriptGuide controller, View modeView, View anchorView, ArrayList<String> modeList, int initialMode) {
        super(controller, modeView, anchorView, modeList, initialMode);
    }


    /**
     * 添加LDS地图引导的各个步骤
     * @param listener          模式选择的监听
     * @param resourcesArr      三个步骤的背景图 mapId, mapAreaId, customAreaId
     */
    public void addLdsMapSteps(View cleanTimesView, View selAreaView, final ModeSelectListener listener, int[] resourcesArr, boolean showDialog) {
        // Only the first three entries are read; a null or shorter array fails before any step is
        // queued, so no partial sequence is added.
        if (resourcesArr == null || resourcesArr.length < 3) {
            throw new IllegalArgumentException("=== initLDSModeScript mapIds need 3 elements");
        }

        int mapId = resourcesArr[0];
        int mapAreaId = resourcesArr[1];
        int customAreaId = resourcesArr[2];

        // 第一步，模式滚动栏
        controller.addScript(new ModeScrollerStep(listener, 0, mapId));

        // After the scroller step, recreates the scroller at index 0 and swaps the image to
        // mapAreaId, using the imageScene that ModeScrollerStep created.
        controller.addScript(new DelayStep(mapAreaId, 0));

        // 设置清扫次数与选中区域提示步骤
        controller.addScript(new CleanTimesStep(cleanTimesView, listener, 2));

        // Recreates the scroller at index 2, the same index CleanTimesStep reports, and shows the
        // custom-area image before CustomAreaStep computes its pointer from that image.
        controller.addScript(new DelayStep(customAreaId, 2));

        // 选择自定义区域提示步骤
        controller.addScript(new CustomAreaStep(selAreaView, customAreaId, showDialog));

        // The one-argument DelayStep only swaps the image back to mapId and leaves the current
        // scroller in place.
        controller.addScript(new DelayStep(mapId));
    }

    /**
     * 添加清扫引导步骤
     */
    public void addCleanStep(View cleanTimesView, View selAreaView, int resourcesId, int delay, final ModeChangeListener listener) {
        // CleanStep takes its anchor from anchorView and its image from the first map drawable.
        controller.addScript(new CleanStep());
    }

    public void addDefaultLdsSteps(View modeView, View scrollerView, View cleanTimesView, View selAreaView, final ModeSelectListener listener) {
        // Default drawables for the three map stages, with the dialog form of CustomAreaStep
        // chosen.
        int mapId = AppResources.drawable.lds_guide_map_first;
        int mapAreaId = AppResources.drawable.lds_guide_maparea;
        int customAreaId = AppResources.drawable.lds_guide_areachoose;
        addLdsMapSteps(cleanTimesView, selAreaView, listener, new int[] {mapId, mapAreaId, customAreaId}, true);
    }

    // 创建一张宽高相等的图片，并加入引导场景
    protected void showImageScene(Activity view, GuideSceneManager enterManager, int resId,
            SceneItem anchorItem, int selectTopMargin) {
        // Screen metrics must be loaded before screenWidth and screenDensity are read on the next
        // line.
        GuideSceneBuilder.initScreenMetrics(view);
        // For example, 1080 px at density 3.0 gives 360, minus 100 leaves a 260 by 260 image.
        viewWidth = viewHeight = (int) (GuideSceneBuilder.screenWidth / GuideSceneBuilder.screenDensity) - 100;
        ImageItem imageScene = new ImageItem(view, enterManager, false, viewWidth, viewHeight);
        this.imageScene = imageScene;
        View imageView = imageScene.getView();
        // A resId of -1 hides the image, but the scene is still created, registered and stored in
        // imageScene.
        if (resId == -1) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ((ImageView) imageView).setImageResource(resId);
            ((ImageView) imageView).setScaleType(ImageView.ScaleType.FIT_XY);
        }
        imageScene.updateItem(SCENE_MARGIN, true, null);
        // The top margin is applied relative to anchorItem, the cleanView of the calling step.
        imageScene.showItem(selectTopMargin, false, anchorItem);
        imageScene.clearItems();
        enterManager.addScene(imageScene, null);
    }

    // 按需重新创建模式滚动栏，并替换图片
    protected void updateModeScroller(Activity view, GuideSceneManager enterManager, int resDecorId,
            int initialIndex, boolean createScroller) {
        // Only DelayStep instances built with a target index pass true; modeIndex is set first
        // because the new ScrollerSceneView reads it, and the image swap that follows always runs
        // and needs imageScene from an earlier step.
        if (createScroller) {
            this.modeIndex = initialIndex;
            ScrollerSceneView scrollerView =
                    new ScrollerSceneView(view, enterManager, modeView, false, modeNames, modeIndex);
            GuideSceneBuilder.modeScroller = scrollerView;
            enterManager.addScene(scrollerView, "ID_ModeScroller", null);
        }
        ((ImageView) imageScene.getView()).setImageResource(resDecorId);
    }

    // 只展示一张图片
    protected void showScaledImage(Activity view, GuideSceneManager enterManager, int resId) {
        GuideSceneBuilder.initScreenMetrics(view);
        // Same square sizing as showImageScene; for example, 1440 px at density 4.0 gives 360 -
        // 100 = 260.
        viewWidth = viewHeight = (int) (GuideSceneBuilder.screenWidth / GuideSceneBuilder.screenDensity) - 100;
        ImageItem imageScene = new ImageItem(view, enterManager, false, viewWidth, viewHeight);
        this.imageScene = imageScene;
        View imageView = imageScene.getView();
        ((ImageView) imageView).setImageResource(resId);
        ((ImageView) imageView).setScaleType(ImageView.ScaleType.FIT_XY);

        int padding = (int) view.getResources().getDimension(AppResources.dimen.y466);
        // Top margin is the y466 dimension converted by pxToDp plus 80; a converted value of 155
        // gives 235.
        int marginTop = GuideSceneBuilder.pxToDp(padding) + 80;

        imageScene.updateItem(SCENE_MARGIN, true, null);
        // No anchor is passed, unlike showImageScene, so only marginTop places the image.
        imageScene.showItem(marginTop, false, null);
        imageScene.clearItems();
        enterManager.addScene(imageScene, null);
    }

    public void showGetStartedHint(View anchor) {
        // Queues a FinishStep with a loader string as its hint.
        controller.addScript(new FinishStep(anchor, MultiLangBuilder.getLoader().getString("robotlanid_10108")));
    }

    public void showHint(View view, String text) {
        controller.addScript(new FinishStep(view, text));
    }

    /**
     * Receives the index that a ModeStep was built with when its full-screen layer is tapped.
     */
    public interface ModeSelectListener {
        void onSelect(int index);
    }

    // 点击全屏层时通知选择并进入下一步
    protected abstract class ModeStep extends BaseScript {
        protected ModeSelectListener listener;
        protected int index;
        protected SceneItem sceneItem;


        public ModeStep(ModeSelectListener listener, int index) {
            this.listener = listener;
            this.index = index;
        }

        /**
         * isViewHandled reports this step's index to the listener and returns true for every item;
         * onSceneDone then moves the controller to the next queued step.
         */
        protected SceneCallback sceneCallback = new SceneCallback() {
            @Override
            public void onSceneDone(Scene sceneItem) {
                controller.next();
            }

            @Override
            public boolean isViewHandled(SceneItem item) {
                if (listener != null) {
                    listener.onSelect(index);
                }
                return true;
            }
        };

        /**
         * Stores the overlay in sceneItem, which subclasses' getScenes return, so start must call
         * this for that entry to be non-null.
         */
        protected void addFullScreenItem(Activity activity, GuideSceneManager enterManager) {
            sceneItem = new FullScreenColorItem(activity, enterManager, true);
            enterManager.addScene(sceneItem, sceneCallback);
        }
    }

    protected class InfoStep extends BaseScript {
        protected SceneList sceneList = new SceneList();

        @Override
        public SceneItem[] getScenes() {
            return sceneList.toArray();
        }

        @Override
        public void start(Activity view, GuideSceneManager enterManager) {
            // Overwrites the inherited cleanView, which the info box below uses as its anchor.
            cleanView = enterManager.createScene(view, anchorView, "ID_Clean", false, null);
            sceneList.addAll(cleanView);

            int w = 200;
            int h = 150;
            // Fixed 200 by 150 box inflated from the minimal info layout, with the confirm view's
            // id also passed to the item.
            InflatedLayoutItem infoScene = new InflatedLayoutItem(view, enterManager, true, w, h,
                    AppResources.layout.minimal_info_layout, AppResources.id.tv_info_confirm);
            ViewGroup root = (ViewGroup) infoScene.getView();

            TextView title = root.findViewById(AppResources.id.tv_info_title);
            TextView content = root.findViewById(AppResources.id.tv_info_content);
            TextView btn = root.findViewById(AppResources.id.tv_info_confirm);

            title.setText(MultiLangBuilder.getLoader().getString("guide_onpress_start"));
            content.setText(MultiLangBuilder.getLoader().getString("robotlanid_10275"));
            btn.setText(MultiLangBuilder.getLoader().getString("common_known"));

            infoScene.addItem(cleanView);
            // cleanView is added as a child item and then used as the anchor for placement with
            // offset 10.
            infoScene.showItem(10, false, cleanView);
            infoScene.clearItems();
            // The info box is the scene that carries sceneListener in this step.
            enterManager.addScene(infoScene, sceneListener);
            sceneList.addAll(infoScene);
        }
    }

    protected class CleanStep extends BaseScript {
        protected SceneList sceneList = new SceneList();

        @Override
        public SceneItem[] getScenes() {
            return sceneList.toArray();
        }

        @Override
        public void start(Activity view, GuideSceneManager enterManager) {
            cleanView = enterManager.createScene(view, anchorView, "ID_Clean", false, null);
            sceneList.addAll(cleanView);

            // Image anchored to cleanView with top margin 140; this also sets imageScene,
            // viewWidth and viewHeight.
            showImageScene(view, enterManager, AppResources.drawable.lds_guide_map_first, cleanView, 140);

            SceneItem[] viewList = buildDefaultVerticalLineGuide(view, enterManager, anchorView,
                    multiLangStrings.getString("guide_onpress_start"), true, 15, null);
            sceneList.addAll(viewList);

            // The full-screen gray layer is the scene in this step that carries sceneListener.
            SceneItem grayScene = new FullScreenColorItem(view, enterManager, true);
            enterManager.addScene(grayScene, sceneListener);
            sceneList.addAll(grayScene);
        }
    }

    protected class FinishStep extends BaseScript {
        protected SceneList sceneList = new SceneList();
        protected View anchor;
        protected SceneItem grayItem;
        protected String hint;

        public FinishStep(View anchor, String hint) {
            this.anchor = anchor;
            this.hint = hint;
        }

        @Override
        public SceneItem[] getScenes() {
            return sceneList.toArray();
        }

        @Override
        public void start(Activity view, GuideSceneManager enterManager) {
            cleanView = enterManager.createScene(view, anchorView, "ID_Clean", false, null);
            // Only when createScene returns a ScreenshotItem is its image replaced with the home
            // drawable.
            if (cleanView instanceof ScreenshotItem) {
                ((ScreenshotItem) cleanView).getView().setImageResource(AppResources.drawable.com_home);
            }
            sceneList.addAll(cleanView);

            // 创建隐藏的图片场景
            showImageScene(view, enterManager, -1, cleanView, 140);

            SceneItem[] viewList = buildVerticalLineGuide(view, enterManager, anchorView,
                    multiLangStrings.getString("guide_onpress_start"), true, 40, 0, null);
            sceneList.addAll(viewList);

            // Scene over the supplied anchor, tinted with a fixed color; it carries sceneListener.
            grayItem = enterManager.addViewScene(view, anchor, true, sceneListener);
            grayItem.getView().setBackgroundColor(Color.parseColor("#60d1e0"));
            sceneList.addAll(grayItem);

            // Pointer target is the bottom centre of that region: x 100, width 80, y 300, height
            // 40 gives (140, 340).
            int x = grayItem.getRegion().x + grayItem.getRegion().width / 2;
            int y = grayItem.getRegion().y + grayItem.getRegion().height;
            SceneItem[] viewList2 = buildPointerGuide(view, enterManager, hint, false,
                    true, 60, x, y);
            // Index 1 of the buildPointerGuide result is cast to TextSceneView, so that builder
            // has to keep the text item at that position.
            TextSceneView text = (TextSceneView) viewList2[1];
            text.getView().setGravity(Gravity.RIGHT);
            sceneList.addAll(viewList2);

            // 创建按钮
            buildButtonGuide(view, enterManager, MultiLangBuilder.getLoader().getString("guide_get_started"), 180,
                    AppResources.drawable.white_round_rect_selector, sceneListener);
        }
    }

    // 图片与模式滚动栏的引导
    protected class ModeScrollerStep extends ModeStep {
        int imageResId;

        public ModeScrollerStep(ModeSelectListener listener, int index, int imageResId) {
            super(listener, index);
            this.imageResId = imageResId;
        }

        @Override
        public SceneItem[] getScenes() {
            // modeScroller, modeScroller2 and modeLine come from setupModeScroller; sceneItem is
            // the overlay added last in start.
            return new SceneItem[] {modeScroller, modeScroller2, modeLine, sceneItem};
        }

        @Override
        public void start(Activity view, GuideSceneManager enterManager) {

            // The image is created first so that imageScene exists for this scroller step and for
            // the DelayStep and area steps queued after it.
            showScaledImage(view, enterManager, imageResId);

            // 创建模式滚动栏及其说明
            setupModeScroller(view, enterManager, null, false);

            addFullScreenItem(view, enterManager);
        }
    }

    protected class CustomAreaStep extends BaseScript {
        protected View anchor;
        protected int imageResId;
        protected SceneItem fullScreenItem;
        protected SceneItem dialogItem;
        protected boolean showDialog;

        /**
         * Defaults to showing the dialog button rather than a full-screen layer.
         */
        public CustomAreaStep(View anchor, int imageResId) {
            this(anchor, imageResId, true);
        }

        public CustomAreaStep(View anchor, int imageResId, boolean showDialog) {
            this.anchor = anchor;
            this.imageResId = imageResId;
            this.showDialog = showDialog;
        }

        @Override
        public SceneItem[] getScenes() {
            // Includes the dialog or the full-screen item according to showDialog, matching the
            // one that start built.
            SceneList sceneList = new SceneList();
            sceneList.addAll(modeScroller);
            sceneList.addAll(chosenAreaViews);
            sceneList.addAll(chooseAreaViews);
            if (showDialog) {
                sceneList.addAll(dialogItem);
            } else {
                sceneList.addAll(fullScreenItem);
            }
            return sceneList.toArray();
        }

        @Override
        public void start(Activity view, GuideSceneManager enterManager) {
            int topMargin, x, y;
            if (anchor != null) {
                chooseAreaViews = buildLineTextGuide(view, enterManager, anchor,
                        multiLangStrings.getString("guide_custom_choose_area"), false, 50, 10, null);
            }

            // Offsets from the image size: width 350 gives 100, height 250 gives 100.
            x = (int) (imageScene.getRegion().width / 3.5);
            y = (int) (imageScene.getRegion().height / 2.5);
            // lds_guide_areachoose_930 图片的指示位置更靠上
            if (imageResId == AppResources.drawable.lds_guide_areachoose_930) {
                // For this drawable, height 320 gives the same 100 offset, which /2.5 would give
                // at height 250.
                y = (int) (imageScene.getRegion().height / 3.2);
            }
            // x is measured back from the image's right edge and y down from its top edge, so the
            // example gives (region.x + 250, region.y + 100).
            x = imageScene.getRegion().x + imageScene.getRegion().width - x;
            y = imageScene.getRegion().y + y;

            // For a 260 viewHeight, 260 * 113 / 826 is 35 after integer division.
            topMargin = viewHeight * 113 / 826;
            chosenAreaViews = buildPointerGuide(view, enterManager,
                    multiLangStrings.getString("guide_custom_area_chosen"), true, true, topMargin, x, y);

            // Only one of dialogItem or fullScreenItem is built, and that one carries
            // sceneListener to end the step.
            if (showDialog) {
                dialogItem = buildDefaultButtonGuide(view, enterManager,
                        multiLangStrings.getString("common_known"), 25, sceneListener);
            } else {
                fullScreenItem = new FullScreenColorItem(view, enterManager, true);
                enterManager.addScene(fullScreenItem, sceneListener);
            }
        }
    }

    /**
     * 清扫次数与选中区域的引导
     */
    protected class CleanTimesStep extends ModeStep {
        protected View anchor;

        public CleanTimesStep(View anchor, ModeSelectListener listener, int index) {
            super(listener, index);
            this.anchor = anchor;
        }

        @Override
        public SceneItem[] getScenes() {
            SceneList sceneList = new SceneList();
            sceneList.addAll(modeScroller);
            sceneList.addAll(selectedAreaViews);
            sceneList.addAll(cleanTimesViews);
            sceneList.addAll(sceneItem);
            return sceneList.toArray();
        }

        @Override
        public void start(Activity view, GuideSceneManager enterManager) {
            int topMargin, x, y;

            if (anchor != null) {
                cleanTimesViews = buildLineTextGuide(view, enterManager, anchor,
                        multiLangStrings.getString("guide_select_clean_times"), false, 30, 10, null);
            }

            // Width 560 divided by 5.6 gives 100 and height 430 divided by 4.3 gives 100.
            x = (int) (imageScene.getRegion().width / 5.6);
            y = (int) (imageScene.getRegion().height / 4.3);

            // Both offsets are subtracted from the far edges, so the pointer sits 100 left of the
            // right edge and 100 above the bottom: (region.x + 460, region.y + 330) in the
            // example.
            x = imageScene.getRegion().x + imageScene.getRegion().width - x;
            y = imageScene.getRegion().y + imageScene.getRegion().height - y;

            // For a 260 viewHeight, 260 * 186 / 826 is 58 after integer division.
            topMargin = viewHeight * 186 / 826;
            selectedAreaViews = buildPointerGuide(view, enterManager,
                    multiLangStrings.getString("guide_selected_area"), true, true, topMargin, x, y);

            // The tap on this overlay reports index 2 when built by addLdsMapSteps.
            addFullScreenItem(view, enterManager);
        }
    }


    protected class DelayStep extends DelayedScript {
        /**
         * True only through the two-argument constructor, which makes updateModeScroller recreate
         * the scroller at targetModeIndex.
         */
        protected boolean hasModeIndex = false;
        protected int imageResId;
        protected int targetModeIndex;

        public DelayStep(int imageResId) {
            // A delay of 200 is passed to DelayedScript together with the shared stepCallback.
            super(stepCallback, 200);
            this.imageResId = imageResId;
        }

        public DelayStep(int imageResId, int targetModeIndex) {
            this(imageResId);
            this.hasModeIndex = true;
            this.targetModeIndex = targetModeIndex;
        }

        @Override
        public SceneItem[] getScenes() {
            // Creates no scenes of its own; the recreated scroller and image belong to other
            // steps.
            return new SceneItem[0];
        }

        @Override
        public void start(Activity view, GuideSceneManager enterManager) {
            // The scroller and image are updated before super.start begins the delay.
            updateModeScroller(view, enterManager, imageResId, targetModeIndex, hasModeIndex);
            super.start(view, enterManager);
        }
    }
}
