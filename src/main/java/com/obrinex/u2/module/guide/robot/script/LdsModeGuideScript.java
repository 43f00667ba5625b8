/*
 * Builds the LDS cleaning-mode walkthrough as a chain of steps appended to the shared guideScript
 * queue, where each step's start creates overlay views through the GuideManager and its getViews
 * returns them. Map-based steps share mainView, a square sized from the screen width, so a step
 * that calls showLdsMap or showMainImage must run before DelayStep, CleanTimesStep or
 * CustomAreaStep swap its image or read its region. initLdsMode fixes the order: map intro, map
 * swap with the scroller rebuilt at mode 0, clean-times choice, map swap with the scroller rebuilt
 * at mode 2, custom area, then a last map swap. Choice steps report target taps through
 * ModeSelectListener with a fixed index, and their onNext callback advances guideScript.
 */
package com.obrinex.u2.module.guide.robot.script;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.libs.guide.guide.scene.Scene;
import com.obrinex.libs.guide.guide.scene.SceneListener;
import com.obrinex.libs.guide.guide.scene.view.ImageGuide;
import com.obrinex.libs.guide.guide.scene.view.LayoutGuide;
import com.obrinex.libs.guide.guide.scene.view.PlainGuide;
import com.obrinex.libs.guide.guide.scene.view.SceneView;
import com.obrinex.libs.guide.guide.scene.view.SnapshotSceneView;
import com.obrinex.libs.guide.guide.scene.view.TextGuide;
import com.obrinex.libs.guide.guide.script.DelayedScript;
import com.obrinex.libs.guide.guide.script.GuideManager;
import com.obrinex.libs.guide.guide.script.ScriptBase;
import com.obrinex.libs.guide.guide.script.ScriptGuide;
import com.obrinex.libs.guide.guide.script.ViewList;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.u2.R;
import com.obrinex.u2.module.guide.scene.view.ScrollerModeView;

import java.util.ArrayList;

/**
 * LDS清扫模式脚本
 */
public class LdsModeGuideScript extends ModeScrollerGuideScript {
    static final String TAG = "b";

    /**
     * Passed as the offset argument of buildLineWithLabel for the clean-times label;
     * DEFAULT_MARGIN plays the same role for the custom-area label.
     */
    public static final int DEFAULT_PADDING = 30;
    public static final int DEFAULT_SPACING = 30;
    public static final int DEFAULT_MARGIN = 50;

    /**
     * Called from BaseStep.clickListener.onTargetClick with the step's fixed selectIndex, which
     * initLdsMode sets to 0 for the map intro and 2 for clean times.
     */
    public interface ModeSelectListener {
        void onModeSelected(int mode);
    }

    /**
     * Both are set to the same value by showMainImage and showLdsMap. The label line lengths in
     * CleanTimesStep and CustomAreaStep scale sceneHeight against a base of 826.
     */
    protected int sceneWidth;
    protected int sceneHeight;

    /**
     * Shared map guide reused by later steps: updateModeScroller swaps its drawable, and the area
     * steps place labels from its region.
     */
    protected ImageGuide mainView;

    /**
     * Label views are kept in fields so getViews can return them after start. Each stays null
     * until its step runs, and the clean-times and custom-choose arrays also stay null when that
     * step's anchor is null.
     */
    protected SceneView[] cleanTimesViews;
    protected SceneView[] selectedAreaViews;
    protected SceneView[] customChooseViews;
    protected SceneView[] customAreaViews;

    public LdsModeGuideScript(ScriptGuide scriptGuide, View modeScrollerAnchor, View cleanViewAnchor, ArrayList<String> modeList, int modeIndex) {
        super(scriptGuide, modeScrollerAnchor, cleanViewAnchor, modeList, modeIndex);
    }

    /* 增加信息提示框 */
    public void addInfoStep() {
        // Steps run in the order they are added to guideScript.
        guideScript.add(new InfoDialogStep());
    }

    /** 开始清扫提示脚本 */
    public void initStartGuide(View modeScrollerAnchor, View cleanViewAnchor, int modeIndex, int modeId, ModeChangeListener listener) {
        // The StartStep positions itself from the anchorView given to the constructor.
        guideScript.add(new StartStep());
    }

    /** 显示地图，imageResId为-1时隐藏图片 */
    protected void showMainImage(Activity activity, GuideManager sceneGuide, int imageResId, SceneView anchor, int offset) {
        initScreenMetrics(activity);
        // The value is the screen width in dp minus 100. For example, 1080 px at density 3.0 gives
        // 360 − 100 = 260 for both sides.
        sceneWidth = sceneHeight = (int) (screenWidth / density) - 100;
        ImageView imageView = (mainView = new ImageGuide(activity, sceneGuide, false, sceneWidth, sceneHeight)).getView();
        // With -1 the guide is still created and placed, but the image is hidden. GetStartedStep
        // passes -1.
        if (imageResId == -1) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(imageResId);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Placement runs insertView, then replaceView with the caller's offset against the anchor,
        // then onReset, before the view is added. showLdsMap uses the same order.
        mainView.insertView(50, true, null);
        mainView.replaceView(offset, false, anchor);
        mainView.onReset();
        sceneGuide.addView(mainView, null);
    }

    /** 更换地图，需要时重建模式滚轴 */
    protected void updateModeScroller(Activity activity, GuideManager sceneGuide, int mapResId, int modeIndex, boolean rebuildScroller) {
        // The stored modeIndex is overwritten first so that the new ScrollerModeView starts at
        // that mode. The new scroller is registered under the same "ID_ModeScroller" id.
        if (rebuildScroller) {
            this.modeIndex = modeIndex;
            sceneGuide.addGuide(modeScroller = new ScrollerModeView(activity, sceneGuide, scrollerAnchor, false, modeList, this.modeIndex),
                    "ID_ModeScroller", null);
        }
        // This needs mainView from an earlier showMainImage or showLdsMap call. The image is
        // swapped whether or not the scroller was rebuilt.
        mainView.getView().setImageResource(mapResId);
    }

    /**
     * Works like showMainImage, but always shows the image and takes its vertical offset from a
     * dimension resource instead of an anchor view.
     */
    protected void showLdsMap(Activity activity, GuideManager sceneGuide, int mapResId) {
        initScreenMetrics(activity);
        sceneWidth = sceneHeight = (int) (screenWidth / density) - 100;
        ImageView imageView = (mainView = new ImageGuide(activity, sceneGuide, false, sceneWidth, sceneHeight)).getView();
        imageView.setImageResource(mapResId);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The offset is the R.dimen.y466 size converted with pxToDp, plus 80.
        int offset = pxToDp((int) activity.getResources().getDimension(R.dimen.y466)) + 80;
        mainView.insertView(50, true, null);
        mainView.replaceView(offset, false, null);
        mainView.onReset();
        sceneGuide.addView(mainView, null);
    }

    public void addGetStartedStep(View targetAnchor) {
        // The label text is the "robotlanid_10108" string from the shared language loader.
        guideScript.add(new GetStartedStep(targetAnchor, MultiLangBuilder.getLoader().getString("robotlanid_10108")));
    }

    protected class StartStep extends ScriptBase {
        /**
         * Collects each view created in start so that getViews can return them.
         */
        protected ViewList views = new ViewList();

        @Override
        public SceneView[] getViews() {
            return views.toArray();
        }

        @Override
        public void start(Activity activity, GuideManager sceneGuide) {
            // The clean-button guide is created first because showMainImage places the map
            // relative to it, with offset 140.
            cleanView = sceneGuide.createGuide(activity, anchorView, "ID_Clean", false, null);
            views.add(cleanView);
            showMainImage(activity, sceneGuide, R.drawable.public_lds_guide_map_first_v1, cleanView, 140);
            SceneView[] tipViews = buildVerticalLineWithLabelDefault(activity, sceneGuide, anchorView,
                    multiLang.getString("guide_onpress_start"), true, 15, null);
            views.add(tipViews);
            // A full-scene PlainGuide that carries sceneListener for this step.
            PlainGuide nextView = new PlainGuide(activity, sceneGuide, true);
            sceneGuide.addView(nextView, sceneListener);
            views.add(nextView);
        }
    }

    protected class GetStartedStep extends ScriptBase {
        protected SceneView targetView;
        protected ViewList views = new ViewList();
        protected View anchor;
        protected String text;

        public GetStartedStep(View anchor, String text) {
            this.anchor = anchor;
            this.text = text;
        }

        @Override
        public SceneView[] getViews() {
            return views.toArray();
        }

        @Override
        public void start(Activity activity, GuideManager sceneGuide) {
            cleanView = sceneGuide.createGuide(activity, anchorView, "ID_Clean", false, null);
            // Only a snapshot-type guide gets the home icon; other guide types keep their own
            // look.
            if (cleanView instanceof SnapshotSceneView) {
                ((SnapshotSceneView) cleanView).getView().setImageResource(R.drawable.public_com_home_v1);
            }
            views.add(cleanView);
            // Passing -1 hides the map image while still creating and placing mainView.
            showMainImage(activity, sceneGuide, -1, cleanView, 140);
            SceneView[] arrowViews = buildVerticalLineWithLabel(activity, sceneGuide, anchorView,
                    multiLang.getString("guide_onpress_start"), true, 30, 0, null);
            views.add(arrowViews);
            (targetView = sceneGuide.createTargetGuide(activity, anchor, true, sceneListener)).getView()
                    .setBackgroundColor(Color.parseColor("#60d1e0"));
            views.add(targetView);
            // The dark label hangs from the bottom centre of the target region. For x=100,
            // width=200, y=400 and height=80, it starts at (200, 480).
            int labelX = targetView.getRegion().x + targetView.getRegion().width / 2;
            int labelY = targetView.getRegion().y + targetView.getRegion().height;
            // labelViews[1] is cast to TextGuide and right-aligned, so
            // buildVerticalLineWithDarkLabel must return the text guide at index 1.
            SceneView[] labelViews = buildVerticalLineWithDarkLabel(activity, sceneGuide, text, false, true, 60, labelX, labelY);
            ((TextGuide) labelViews[1]).getView().setGravity(Gravity.RIGHT);
            views.add(labelViews);
            // The button uses the "guide_get_started" text, size argument 180 and the white round
            // selector, and it reports through sceneListener.
            createButtonGuide(activity, sceneGuide, MultiLangBuilder.getLoader().getString("guide_get_started"), 180,
                    R.drawable.white_round_rect_selector, sceneListener);
        }
    }

    /**
     * Base class for steps that report a choice. The PlainGuide added by showSceneView uses
     * clickListener, which advances the script and forwards target taps as selectIndex.
     */
    protected abstract class BaseStep extends ScriptBase {
        protected SceneView sceneView;

        protected ModeSelectListener selectListener;
        protected int selectIndex;

        protected SceneListener clickListener = new SceneListener() {
            @Override
            public void onNext(Scene scene) {
                guideScript.next();
            }

            @Override
            public boolean onTargetClick(SceneView sceneView) {
                // With no listener set, a target tap is still consumed by returning true, but
                // nothing is reported.
                if (selectListener != null) {
                    selectListener.onModeSelected(selectIndex);
                }
                return true;
            }
        };

        /**
         *
         * @param listener
         *            用户选择回调接口
         * @param selectIndex
         *            用户选择结果参数
         */
        public BaseStep(ModeSelectListener listener, int selectIndex) {
            this.selectListener = listener;
            this.selectIndex = selectIndex;
        }

        /**
         * The new PlainGuide is kept in sceneView so that subclass getViews methods can return it.
         */
        protected void showSceneView(Activity activity, GuideManager sceneGuide) {
            sceneGuide.addView(sceneView = new PlainGuide(activity, sceneGuide, true), clickListener);
        }
    }

    /** LDS地图参考选项 */
    protected class MapIntroStep extends BaseStep {
        int mapId;

        public MapIntroStep(ModeSelectListener listener, int selectIndex, int mapId) {
            super(listener, selectIndex);
            this.mapId = mapId;
        }

        @Override
        public SceneView[] getViews() {
            return new SceneView[] { modeScroller, modeInfoView, modeLineView, sceneView };
        }

        @Override
        public void start(Activity activity, GuideManager sceneGuide) {
            // Shows the map first, then the scroller with showNext false so that no clean-button
            // guide is created, then the click layer.
            showLdsMap(activity, sceneGuide, mapId);

            showModeScroller(activity, sceneGuide, null, false);
            showSceneView(activity, sceneGuide);
        }
    }

    /**
     * The one-argument form only swaps the map image. The two-argument form also rebuilds the mode
     * scroller at delayParam. stepListener and 200 are passed to DelayedScript.
     */
    protected class DelayStep extends DelayedScript {
        /**
         * Holds a map drawable id, which start passes as the map argument of updateModeScroller.
         */
        protected int delayMode;
        protected boolean hasFrame = false;
        protected int delayParam;

        public DelayStep(int delayType) {
            super(stepListener, 200);
            delayMode = delayType;
        }

        @Override
        public SceneView[] getViews() {
            return new SceneView[0];
        }

        @Override
        public void start(Activity activity, GuideManager sceneGuide) {
            // The map and scroller are updated before super.start hands control to DelayedScript.
            updateModeScroller(activity, sceneGuide, delayMode, delayParam, hasFrame);
            super.start(activity, sceneGuide);
        }

        /**
         * Sets hasFrame so that start rebuilds the scroller with delayParam as the mode index. For
         * example, DelayStep(mapIds[2], 2) shows the third map and a scroller at mode 2.
         */
        public DelayStep(int mapResId, int delayParam) {
            this(mapResId);
            hasFrame = true;
            this.delayParam = delayParam;
        }
    }

    /** 清扫次数选项 */
    protected class CleanTimesStep extends BaseStep {
        protected View cleanTimesAnchor;

        public CleanTimesStep(View timesAnchor, ModeSelectListener listener, int selectIndex) {
            super(listener, selectIndex);
            cleanTimesAnchor = timesAnchor;
        }

        @Override
        public SceneView[] getViews() {
            ViewList list = new ViewList();
            list.add(modeScroller);
            list.add(selectedAreaViews);
            list.add(cleanTimesViews);
            list.add(sceneView);
            return list.toArray();
        }

        @Override
        public void start(Activity activity, GuideManager sceneGuide) {
            // With a null anchor, no clean-times label is built, and cleanTimesViews keeps its
            // earlier value.
            if (cleanTimesAnchor != null) {
                cleanTimesViews = buildLineWithLabel(activity, sceneGuide, cleanTimesAnchor, multiLang.getString("guide_select_clean_times"), false, DEFAULT_PADDING, 10, null);
            }
            // The label anchors near the bottom-right of the map. For a region at (0,0) sized
            // 560×430, width=100 and height=100, so the label starts at (460, 330).
            int width = (int) (mainView.getRegion().width / 5.6);
            int height = (int) (mainView.getRegion().height / 4.3);
            int labelX = mainView.getRegion().x + mainView.getRegion().width - width;
            int labelY = mainView.getRegion().y + mainView.getRegion().height - height;
            // The line length scales with sceneHeight. With sceneHeight 260 it is 260*186/826 =
            // 48360/826 = 58 after integer division.
            selectedAreaViews = buildVerticalLineWithDarkLabel(activity, sceneGuide, multiLang.getString("guide_selected_area"), true, true, sceneHeight * 186 / 826, labelX, labelY);

            showSceneView(activity, sceneGuide);
        }
    }

    /** 自定义区域选项 */
    protected class CustomAreaStep extends ScriptBase {
        protected View customAreaAnchor;
        /**
         * Chooses between a confirm button and a blank layer. getViews returns whichever one start
         * created.
         */
        protected boolean customAreaDialog;
        protected int customAreaIndex;

        protected SceneView customAreaView;
        protected SceneView customAreaFallback;

        public CustomAreaStep(View customAreaAnchor, int customAreaIndex, boolean showDialog) {
            super();
            this.customAreaAnchor = customAreaAnchor;
            this.customAreaIndex = customAreaIndex;
            this.customAreaDialog = showDialog;
        }

        /**
         * Defaults to the confirm-button form.
         */
        public CustomAreaStep(View customAreaAnchor, int customAreaIndex) {
            this(customAreaAnchor, customAreaIndex, true);
        }

        @Override
        public SceneView[] getViews() {
            ViewList list = new ViewList();
            list.add(modeScroller);
            list.add(customAreaViews);
            list.add(customChooseViews);
            if (customAreaDialog) {
                list.add(customAreaView);
            } else {
                list.add(customAreaFallback);
            }

            return list.toArray();
        }

        @Override
        public void start(Activity activity, GuideManager sceneGuide) {
            if (customAreaAnchor != null) {
                customChooseViews = buildLineWithLabel(activity, sceneGuide, customAreaAnchor, multiLang.getString("guide_custom_choose_area"), false, DEFAULT_MARGIN, 10, null);
            }
            // The label anchors near the top-right of the map. For a region at (0,0) sized
            // 350×250, width=100 and height=100, so the label starts at (250, 100).
            int width = (int) (mainView.getRegion().width / 3.5);
            int height = (int) (mainView.getRegion().height / 2.5);
            int labelX = mainView.getRegion().x + mainView.getRegion().width - width;
            int labelY = mainView.getRegion().y + height;
            // The line length is sceneHeight*113/826. For 260 this gives 29380/826 = 35 after
            // integer division.
            customAreaViews = buildVerticalLineWithDarkLabel(activity, sceneGuide, multiLang.getString("guide_custom_area_chosen"), true, true, sceneHeight * 113 / 826, labelX, labelY);
            // With the dialog form, a blue "common_known" button carries sceneListener. Otherwise
            // a blank PlainGuide does.
            if (customAreaDialog) {
                customAreaView = createBlueButtonGuide(activity, sceneGuide, multiLang.getString("common_known"), 25, sceneListener);
            } else {
                customAreaFallback = new PlainGuide(activity, sceneGuide, true);
                sceneGuide.addView(customAreaFallback, sceneListener);
            }
        }

    }

    /** 介绍脚本 */
    public void addTextStep(View anchorView, String text) {
        // Reuses GetStartedStep with the caller's text, so it renders the same target, label and
        // button layout.
        guideScript.add(new GetStartedStep(anchorView, text));
    }

    protected class InfoDialogStep extends ScriptBase {
        protected ViewList views = new ViewList();

        public InfoDialogStep() {
            super();
        }

        @Override
        public SceneView[] getViews() {
            return views.toArray();
        }

        @Override
        public void start(Activity activity, GuideManager sceneGuide) {
            cleanView = sceneGuide.createGuide(activity, anchorView, "ID_Clean", false, null);
            views.add(cleanView);

            // A 200 by 150 guide inflated from minimal_info_layout_u2, with tv_info_confirm given
            // as its confirm view id.
            LayoutGuide infoView = new LayoutGuide(activity, sceneGuide, true, 200, 150, R.layout.minimal_info_layout_u2, R.id.tv_info_confirm);
            ViewGroup infoLayout = (ViewGroup) infoView.getView();
            TextView infoTitle = infoLayout.findViewById(R.id.tv_info_title);
            TextView infoContent = infoLayout.findViewById(R.id.tv_info_content);
            TextView infoConfirm = infoLayout.findViewById(R.id.tv_info_confirm);
            // The title reuses "guide_onpress_start", the body is "robotlanid_10275" and the
            // button is "common_known", all from the shared language loader.
            infoTitle.setText(MultiLangBuilder.getLoader().getString("guide_onpress_start"));
            infoContent.setText(MultiLangBuilder.getLoader().getString("robotlanid_10275"));
            infoConfirm.setText(MultiLangBuilder.getLoader().getString("common_known"));

            // The box is placed relative to cleanView by calling onViewRemoved, then replaceView
            // with offset 10, then onReset, before it is added to the scene.
            infoView.onViewRemoved(cleanView);
            infoView.replaceView(10, false, cleanView);
            infoView.onReset();

            sceneGuide.addView(infoView, sceneListener);
            views.add(infoView);
        }
    }

    /** 完整LDS模式脚本 */
    public void initLdsGuide(View modeScrollerAnchor, View cleanViewAnchor, View cleanTimesAnchor, View customAreaAnchor, ModeSelectListener listener) {
        // Uses three fixed drawables for the map phases, with the confirm-button form enabled.
        int[] icons = { R.drawable.public_lds_guide_map_first_v1, R.drawable.public_lds_guide_maparea_v1, R.drawable.public_lds_guide_areachoose_v1 };
        initLdsMode(cleanTimesAnchor, customAreaAnchor, listener, icons, true);
    }

    /**
     * 完整LDS模式脚本
     * 
     * @param cleanTimesAnchor
     *            清扫次数
     * @param customAreaAnchor
     *            自定义区域
     * @param listener
     *            回调
     * @param mapIds
     *            各步骤显示的图
     * @param showDialog
     *            在自定义区域处是否使用确认按钮
     */
    public void initLdsMode(View cleanTimesAnchor, View customAreaAnchor, ModeSelectListener listener, int[] mapIds, boolean showDialog) {
        // Three map ids are needed: index 0 for the intro and the end, 1 after the intro, and 2
        // for the custom-area phase. A null or shorter array throws before any step is added.
        if (mapIds == null || mapIds.length < 3) {
            throw new IllegalArgumentException("=== initLDSModeScript mapIds need 3 elements");
        }
        // The intro reports index 0 on a target tap.
        guideScript.add(new MapIntroStep(listener, 0, mapIds[0]));
        // Swaps to mapIds[1] and rebuilds the scroller at mode 0.
        guideScript.add(new DelayStep(mapIds[1], 0));
        guideScript.add(new CleanTimesStep(cleanTimesAnchor, listener, 2)); // 清扫次数
        // Swaps to mapIds[2] and rebuilds the scroller at mode 2.
        guideScript.add(new DelayStep(mapIds[2], 2));
        guideScript.add(new CustomAreaStep(customAreaAnchor, mapIds[2], showDialog));
        // The one-argument form restores the first map without rebuilding the scroller.
        guideScript.add(new DelayStep(mapIds[0]));
    }
}
