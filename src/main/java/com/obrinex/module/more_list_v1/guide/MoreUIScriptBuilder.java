/*
 * Builds step-by-step guide overlays: callers queue tips (target view, text, side, optional image)
 * into a simple or a batch script, and show hands that script to the ScriptGuide controller. When
 * a script starts, its queued items are turned into scene views, each registered with the
 * GuideManager. The simple script ends with a button or plain overlay whose onNext calls
 * controller.next(). The batch script is a DelayedScript built with batchCallback and TIMEOUT_MS,
 * whose onFinished also calls controller.next(). Screen width, density and the language loader are
 * static and shared by all instances.
 */
package com.obrinex.module.more_list_v1.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obrinex.libs.guide.guide.scene.Scene;
import com.obrinex.libs.guide.guide.scene.SceneListener;
import com.obrinex.libs.guide.guide.scene.view.BaseSceneView;
import com.obrinex.libs.guide.guide.scene.view.BkgTextGuide;
import com.obrinex.libs.guide.guide.scene.view.ButtonSceneView;
import com.obrinex.libs.guide.guide.scene.view.BlankSceneView;
import com.obrinex.libs.guide.guide.scene.view.ImageGuide;
import com.obrinex.libs.guide.guide.scene.view.PlainGuide;
import com.obrinex.libs.guide.guide.scene.view.SceneArrowView;
import com.obrinex.libs.guide.guide.scene.view.SceneLineView;
import com.obrinex.libs.guide.guide.scene.view.SceneView;
import com.obrinex.libs.guide.guide.script.DelayedScript;
import com.obrinex.libs.guide.guide.script.GuideManager;
import com.obrinex.libs.guide.guide.script.GuideScript;
import com.obrinex.libs.guide.guide.script.ScriptBase;
import com.obrinex.libs.guide.guide.script.ScriptGuide;
import com.obrinex.libs.guide.guide.script.ViewList;
import com.obrinex.module.more_list_v1.AppResources;
import com.obrinex.robot.multilang.LanguageLoader;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;
import java.util.List;

public class MoreUIScriptBuilder {
    /**
     * Sizes handed to scene views; createButton scales PADDING with toPx, and GuideItem reuses
     * OFFSET as the default image width and PADDING * 2 as the default height.
     */
    public static final int PADDING = 30;
    public static final int TEXT_WIDTH = 80;
    public static final int OFFSET = 40;
    public static final int MARGIN = 60;
    public static final int TEXT_SIZE = 15;
    public static final int TIMEOUT_MS = 1000;

    /**
     * Filled once by initScreenMetrics; while density is still 0, toPx and toDp return their input
     * unchanged.
     */
    protected static int screenWidth;
    protected static float density;

    /**
     * Shared across instances and fetched only by the first constructor that finds it null; it
     * supplies the closing button label.
     */
    protected static LanguageLoader language;

    protected ScriptGuide controller;
    /**
     * Both scripts are replaced by init, so tips queued before an init call are not in the scripts
     * that show adds afterwards.
     */
    protected SimpleGuideScript simpleScript;
    protected GuideBatchScript batchScript;

    /**
     * Calls init(true), so a new builder's simple script ends with the get-started button until
     * init is called with false.
     */
    public MoreUIScriptBuilder(ScriptGuide controller) {
        this.controller = controller;
        if (language == null) {
            language = MultiLangBuilder.getLoader();
        }
        init(true);
    }

    /**
     * Builds a wrap-content, 50-high button scene, registers it with the controller under the
     * given listener and returns it. Metrics are set up first so toPx scales the side padding,
     * e.g. 30 at density 2.0 gives 60.
     */
    public static SceneView createButton(Activity activity, GuideManager controller, String message, int action, int bkgRes, SceneListener listener) {
        initScreenMetrics(activity);

        ButtonSceneView getStarted = new ButtonSceneView(activity, controller, true, ViewGroup.LayoutParams.WRAP_CONTENT, 50);
        int paddingPx = toPx(PADDING);
        Button buttonView = getStarted.getView();
        buttonView.setPadding(paddingPx, 0, paddingPx, 0);

        buttonView.setTextColor(Color.WHITE);

        buttonView.setText(message);
        buttonView.setBackgroundResource(bkgRes);

        // action goes in the first replaceView slot, the same one the other scenes use for their
        // offset from an anchor; no anchor is given here.
        getStarted.replaceView(
                action,
                false,
                null);
        getStarted.setTextSize(18);
        getStarted.onReset();
        getStarted.setGravity(Gravity.CENTER_HORIZONTAL);

        controller.addView(getStarted, listener);
        return getStarted;
    }

    public static SceneView createDefaultButton(Activity activity, GuideManager controller, String message, int action, SceneListener listener) {
        return createButton(activity, controller, message, action, AppResources.drawable.more_blue_round_rect_selector, listener);
    }

    public void addTip(int step, View target, String text, InfoPlace place) {
        addTipWithFlag(step, target, text, place, false);
    }

    /**
     * Items keep arrival order, not step order; the step number only matters for the separator
     * check when scenes are built.
     */
    public void addTipWithSize(int step, View target, String text, InfoPlace place, int imageRes, int width, int height, boolean isBatch) {
        if(isBatch)
            batchScript.addItem(new GuideItem(step, target, text, place, imageRes, width, height));
        else
            simpleScript.addItem(new GuideItem(step, target, text, place, imageRes, width, height));
    }

    public void addTipWithFlag(int step, View target, String text, InfoPlace place, boolean isBatch) {
        // Zero sizes make GuideItem fall back to 40 by 60 with hasImage false.
        addTipWithSize(step, target, text, place, 0, 0, 0, isBatch);
    }

    /**
     * For each item in list order, creates a highlight of its target. When the item has text, it
     * also adds a connector (a vertical line without an image, the image otherwise) and a text
     * bubble on the item's side. Every scene is registered with the controller and returned in
     * creation order.
     */
    protected SceneView[] buildBatchScenes(Activity activity, GuideManager controller, List<GuideItem> itemsOrigin) {
        SceneView currentGuideView = null;
        GuideItem itemCurrent, itemNext;
        ViewList scenes = new ViewList();

        for(int i = 0; i < itemsOrigin.size(); ++i) {
            itemCurrent = itemsOrigin.get(i);

            currentGuideView = controller.createView(activity, itemCurrent.view);
            scenes.add(currentGuideView);

            // separator below the target when the next item directly follows it
            if(i + 1 < itemsOrigin.size()) {
                itemNext = itemsOrigin.get(i + 1);
                // Only consecutive step numbers (e.g. 3 then 4) get a blank scene, built with
                // sizes -1 and 1, pinned at the target region's y plus height. A gap such as 3
                // then 5, or the last item, gets none.
                if (itemNext.index - itemCurrent.index == 1) {
                    BaseSceneView insulate = new BlankSceneView(activity, controller, -1, 1);
                    insulate.setRegion(0,
                            currentGuideView.getRegion().y + currentGuideView.getRegion().height,
                            insulate.getRegion().width, insulate.getRegion().height);
                    controller.addView(insulate, null);
                    scenes.add(insulate);
                }
            }

            // Items with null or empty text add only the target highlight and any separator.
            if (!TextUtils.isEmpty(itemCurrent.text)) {
                // Text offset from the target is PADDING (30) without an image. With an image it
                // becomes height + 20, e.g. 80 for the default height 60, so the text lies beyond
                // the image placed at offset 10.
                int offset = PADDING;
                if (!itemCurrent.hasImage) {
                    //没有图片
                    //垂直的
                    SceneLineView vline = new SceneLineView(controller);
                    // The line is oriented only for TOP or BOTTOM, and the replaceView flag is
                    // true only for BOTTOM.
                    if (InfoPlace.TOP.equals(itemCurrent.place)) {
                        vline.createVertical(activity, SceneLineView.Direction.VERTICAL_TOP, PADDING);
                        vline.replaceView(0, false, currentGuideView);
                    } else if (InfoPlace.BOTTOM.equals(itemCurrent.place)) {
                        vline.createVertical(activity, SceneLineView.Direction.VERTICAL_BOTTOM, PADDING);
                        vline.replaceView(0, true, currentGuideView);
                    }
                    //水平的
                    vline.insertView(OFFSET, false, null);
                    vline.onReset();

                    controller.addView(vline, null);
                    scenes.add(vline);
                } else {
                    //有图片
                    ImageGuide imgGuide = new ImageGuide(activity, controller, false, itemCurrent.width, itemCurrent.height);
                    imgGuide.getView().setImageResource(itemCurrent.imageRes);
                    if (InfoPlace.TOP.equals(itemCurrent.place)) {
                        imgGuide.replaceView(10, false, currentGuideView);
                    } else if (InfoPlace.BOTTOM.equals(itemCurrent.place)) {
                        imgGuide.replaceView(10, true, currentGuideView);
                    }
                    imgGuide.insertView(OFFSET, false, null);
                    imgGuide.onReset();

                    controller.addView(imgGuide, null);
                    scenes.add(imgGuide);

                    offset = itemCurrent.height + 20;
                }

                BkgTextGuide textGuide = new BkgTextGuide(activity, controller, false, TEXT_WIDTH);
                TextView textView = textGuide.getView();
                textView.setTextColor(Color.BLACK);
                textView.setText(itemCurrent.text);
                if (InfoPlace.TOP.equals(itemCurrent.place)) {
                    textGuide.replaceView(offset, false, currentGuideView);
                } else if (InfoPlace.BOTTOM.equals(itemCurrent.place)) {
                    textGuide.replaceView(offset, true, currentGuideView);
                }

                // Applied for either side, like OFFSET on the line and the image.
                textGuide.insertView(55, false, null);
                textGuide.setTextSize(TEXT_SIZE);
                textGuide.onReset();

                controller.addView(textGuide, null);
                scenes.add(textGuide);
            }
        }

        // Per item the order is target, separator, line or image, then text.
        return scenes.toArray();
    }

    /**
     * Same per-item target and separator handling as buildBatchScenes, but each text bubble sits
     * OFFSET >> 1 (20) from the target and is joined to it by an arrow. Metrics are set up first
     * so toDp below divides by the real density.
     */
    protected SceneView[] buildSimpleScenes(Activity activity, GuideManager controller, List<GuideItem> itemsOrigin) {
        initScreenMetrics(activity);

        SceneView currentGuideView = null;
        GuideItem itemCurrent, itemNext;
        ViewList scenes = new ViewList();

        for(int i = 0; i < itemsOrigin.size(); ++i) {
            itemCurrent = itemsOrigin.get(i);

            currentGuideView = controller.createView(activity, itemCurrent.view);
            scenes.add(currentGuideView);

            // separator below the target when the next item directly follows it
            if(i + 1 < itemsOrigin.size()) {
                itemNext = itemsOrigin.get(i + 1);
                if (itemNext.index - itemCurrent.index == 1) {
                    BaseSceneView insulate = new BlankSceneView(activity, controller, -1, 1);
                    insulate.setRegion(0,
                            currentGuideView.getRegion().y + currentGuideView.getRegion().height,
                            insulate.getRegion().width, insulate.getRegion().height);
                    controller.addView(insulate, null);
                    scenes.add(insulate);
                }
            }

            if (!TextUtils.isEmpty(itemCurrent.text)) {
                BkgTextGuide textGuide = new BkgTextGuide(activity, controller, false, TEXT_WIDTH);

                TextView textView = textGuide.getView();
                textView.setTextColor(Color.BLACK);
                textView.setText(itemCurrent.text);

                if (InfoPlace.TOP.equals(itemCurrent.place)) {
                    textGuide.replaceView(OFFSET >> 1, false, currentGuideView);
                } else if (InfoPlace.BOTTOM.equals(itemCurrent.place)) {
                    textGuide.replaceView(OFFSET >> 1, true, currentGuideView);
                }

                textGuide.setTextSize(TEXT_SIZE);
                textGuide.onReset();

                controller.addView(textGuide, null);
                scenes.add(textGuide);

                // The arrow points BOTTOM when the text is above the target (TOP) and TOP
                // otherwise, so it faces from the bubble toward the target.
                SceneArrowView arrow = new SceneArrowView(activity,
                        controller,
                        false,
                        InfoPlace.TOP.equals(itemCurrent.place) ? SceneArrowView.ArrowDirection.BOTTOM : SceneArrowView.ArrowDirection.TOP);

                // For TOP the arrow goes at the bubble's bottom edge minus 5; for BOTTOM at its
                // top edge minus the arrow height plus 5, so it overlaps the bubble by 5 either
                // way. The sum is passed through toDp, e.g. 205 at density 2.0 gives 103.
                arrow.replaceView(
                        InfoPlace.TOP.equals(itemCurrent.place) ?
                                toDp(textGuide.getRegion().y + textGuide.getRegion().height - 5):
                                toDp(textGuide.getRegion().y - arrow.getRegion().height + 5),
                        true,
                        null);
                arrow.onReset();
                arrow.setGravity(Gravity.CENTER_HORIZONTAL);

                controller.addView(arrow, null);
                scenes.add(arrow);
            }
        }

        return scenes.toArray();
    }

    public void showSimple() {
        show(false);
    }
    /**
     * Only adds the script; its scenes are built later, when the script's start runs.
     */
    public void show(boolean isBatch) {
        if(isBatch)
            controller.add(batchScript);
        else
            controller.add(simpleScript);
    }

    /**
     * Replaces both scripts with empty ones; isFinalStep picks whether the simple script ends with
     * the get-started button (true) or a plain overlay (false).
     */
    public void init(boolean isFinalStep) {
        simpleScript = new SimpleGuideScript(isFinalStep);
        batchScript = new GuideBatchScript();
    }

    /**
     * Rounds half away from zero: at density 2.75, 30 gives 82.5 + 0.5 = 83, and -30 gives -83
     * because the cast truncates toward zero after the offset.
     */
    public static int toPx(int dp) {
        if (density == 0) {
            return dp;
        }

        if(dp < 0) {
            return (int) (dp * density - 0.5f);
        } else if(dp > 0) {
            return (int) (dp * density + 0.5f);
        }
        return 0;
    }

    /**
     * Inverse of toPx with the same rounding, e.g. 83 at density 2.75 gives 30.18 + 0.5, truncated
     * to 30.
     */
    public static int toDp(int px) {
        if (density == 0) {
            return px;
        }

        if(px < 0) {
            return (int) (px / density - 0.5f);
        } else if(px > 0) {
            return (int) (px / density + 0.5f);
        }
        return 0;
    }

    /**
     * Runs only while screenWidth is still 0, so the first activity's width and density are cached
     * for every later call.
     */
    public static void initScreenMetrics(Activity activity) {
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();

            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            density = dm.density;
        }
    }

    public enum InfoPlace {
        TOP,
        BOTTOM
    }

    protected class GuideItem {
        int index;
        View view;
        String text;
        InfoPlace place;
        int imageRes;
        int width;
        int height;
        /**
         * True only for a positive resource id; the four-argument constructor leaves it false with
         * zero sizes.
         */
        boolean hasImage;

        public GuideItem(int index, View view, String text, InfoPlace place) {
            this.index = index;
            this.view = view;
            this.text = text;
            this.place = place;
        }

        public GuideItem(int index, View view, String text, InfoPlace place, int imageRes, int width, int height) {
            this.index = index;
            this.view = view;
            this.text = text;
            this.place = place;
            this.imageRes = imageRes;
            // Missing sizes default to OFFSET by PADDING * 2, i.e. 40 wide and 60 high.
            this.width = width == 0 ? OFFSET : width;
            this.height = height == 0 ? PADDING * 2 : height;
            this.hasImage = imageRes > 0;
        }
    }

    /**
     * Collects items until the controller starts it. start then builds the scenes, appends them to
     * scenes for getViews, and adds a closing scene whose onNext moves the controller on.
     */
    protected class SimpleGuideScript extends ScriptBase {
        protected List<GuideItem> items;
        protected ViewList scenes;
        protected boolean isFinalStep;

        public SimpleGuideScript(boolean isFinalStep) {
            this.isFinalStep = isFinalStep;

            items = new ArrayList<GuideItem>();
            scenes = new ViewList();
        }

        @Override
        public SceneView[] getViews() {
            return scenes.toArray();
        }

        @Override
        public void start(Activity activity, GuideManager controller) {
            SceneView[] viewArray = buildSimpleScenes(activity, controller, items);
            scenes.add(viewArray);

            if(isFinalStep) {
                // The label comes from the shared language loader, and 100 is passed as the
                // button's action.
                SceneView getStarted = createDefaultButton(
                        activity,
                        controller,
                        language.getString("guide_get_started"),
                        100,
                        sceneCallback);
                scenes.add(getStarted);
            } else {
                // Without the final button, this overlay carries sceneCallback so the user can
                // still advance.
                PlainGuide plainGuide = new PlainGuide(activity, controller, true);
                controller.addView(plainGuide, sceneCallback);
                scenes.add(plainGuide);
            }
        }

        public void addItem(GuideItem item) {
            items.add(item);
        }
    }

    protected class GuideBatchScript extends DelayedScript {
        protected List<GuideItem> items;
        protected ViewList scenes;

        public GuideBatchScript() {
            // Outer field initialisers run before the builder's constructor body calls init, so
            // batchCallback is already set when this runs.
            super(batchCallback, TIMEOUT_MS);
            items = new ArrayList<GuideItem>();
            scenes = new ViewList();
        }

        @Override
        public SceneView[] getViews() {
            return scenes.toArray();
        }

        @Override
        public void start(Activity activity, GuideManager controller) {
            // Scenes are built and registered before the DelayedScript's own start runs.
            SceneView[] viewArray = buildBatchScenes(activity, controller, items);
            scenes.add(viewArray);
            super.start(activity, controller);
        }

        public void addItem(GuideItem item) {
            items.add(item);
        }
    }

    /**
     * Skips the next() call when the builder was created with a null controller.
     */
    protected DelayedScript.FinishListener batchCallback = new DelayedScript.FinishListener() {
        @Override
        public void onFinished(GuideScript script) {
            if (controller != null) {
                controller.next();
            }
        }
    };

    /**
     * onTargetClick returns true for any target, and onNext advances the controller; both the
     * closing button and the plain overlay use it.
     */
    protected SceneListener sceneCallback = new SceneListener() {
        @Override
        public boolean onTargetClick(SceneView target) {
            return true;
        }

        @Override
        public void onNext(Scene scene) {
            controller.next();
        }
    };

}
