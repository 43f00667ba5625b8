/*
 * Builds the overlay pieces of an on-screen guide and the script steps that drive it. Each static
 * builder registers an anchor view as a scene with the GuideSceneManager, places an image, line,
 * text label or button against it (or against an absolute point), adds those as scenes, and
 * returns them in array order for a script's getScenes. Static state is shared across all builder
 * instances: the mode scroller, finger image, last confirmed mode, screen metrics, pulse animation
 * and language loader. Steps move the guide on by calling controller.next() when a scene or
 * delayed step finishes. ModeSwitchStep needs modeScroller assigned before its start runs.
 */
package com.obrinex.robot.robot.module.guide.robot.script;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.robot.R;
import com.obrinex.robot.multilang.LanguageLoader;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.guide.scene.Scene;
import com.obrinex.robot.robot.module.guide.scene.SceneCallback;
import com.obrinex.robot.robot.module.guide.scene.view.ButtonItem;
import com.obrinex.robot.robot.module.guide.scene.view.ImageItem;
import com.obrinex.robot.robot.module.guide.scene.view.ScrollerSceneView;
import com.obrinex.robot.robot.module.guide.scene.view.SceneItem;
import com.obrinex.robot.robot.module.guide.scene.view.SceneLineView;
import com.obrinex.robot.robot.module.guide.scene.view.TextSceneView;
import com.obrinex.robot.robot.module.guide.script.BaseScript;
import com.obrinex.robot.robot.module.guide.script.DelayedScript;
import com.obrinex.robot.robot.module.guide.script.GuideSceneManager;
import com.obrinex.robot.robot.module.guide.script.SceneList;
import com.obrinex.robot.robot.module.guide.script.Script;
import com.obrinex.robot.robot.module.guide.script.ScriptGuide;
import com.obrinex.robot.view.PenetrateImageView;

public class GuideSceneBuilder {
    /**
     * Used as the label text size in every text builder, and negated as the label offset in
     * buildPointerGuide.
     */
    public static final int LABEL_GAP = 15;
    /**
     * Passed as the last TextSceneView constructor argument; buildPointerGuide doubles it to 60.
     */
    public static final int TEXT_SIZE_DP = 30;
    /**
     * The finger width is also used to centre the finger image horizontally on its x coordinate.
     */
    public static final int FINGER_WIDTH = 48;
    public static final int FINGER_HEIGHT = 88;
    public static final int SHORT_DELAY_MS = 1000;
    public static final int LONG_DELAY_MS = 1500;
    public static final String ScrollerId = "ID_ModeScroller";
    public static final String FingerId = "ID_Finger";
    public static final String CleanId = "ID_Clean";
    /**
     * Looked up by ModeSwitchStep.start when it shows a message; the lookup yields null if no
     * scene was registered under this id.
     */
    public static final String ModeInfoId = "ID_ModeInfo";
    public static final String ModeInfoLineId = "ID_ModeInfo_Line";
    /**
     * Static and shared by every step; it must be assigned before a ModeSwitchStep starts, and
     * resetStatics clears it.
     */
    protected static ScrollerSceneView modeScroller;
    protected static ImageItem fingerView;
    /**
     * Last mode the user confirmed on the scroller; the finger position comes from the gap between
     * a step's target mode and this value.
     */
    protected static int modeCode;
    /**
     * Both stay zero until initScreenMetrics runs; while screenDensity is zero, dpToPx and pxToDp
     * return their input unchanged.
     */
    protected static int screenWidth;
    protected static float screenDensity;
    protected static ModeGuideScript.ModeChangeListener scriptEventCallback;
    /**
     * Built once by the first constructor and shared by every animated finger image.
     */
    protected static ScaleAnimation pulseAnimation;
    protected static LanguageLoader multiLangStrings;
    protected ScriptGuide controller;

    /**
     * Advances the guide when any scene finishes; isViewHandled returns true, so every item counts
     * as handled.
     */
    protected SceneCallback sceneListener = new SceneCallback() {
        @Override
        public void onSceneDone(Scene scene) {
            controller.next();
        }

        @Override
        public boolean isViewHandled(SceneItem view) {
            return true;
        }
    };

    /**
     * Lazily fills the shared animation and string loader; the null checks make later instances
     * reuse the first ones.
     */
    public GuideSceneBuilder(ScriptGuide controller) {
        this.controller = controller;
        // Shrinks to 90% about the view centre over 500 ms, then reverses, and repeats forever, so
        // the finger appears to tap.
        if (pulseAnimation == null) {
            // Animation for finger image
            pulseAnimation = new ScaleAnimation(1.0f, 0.90f, 1.0f, 0.90f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            pulseAnimation.setDuration(500);
            pulseAnimation.setRepeatCount(Animation.INFINITE);
            pulseAnimation.setRepeatMode(Animation.REVERSE);
        }

        if(multiLangStrings == null){
            multiLangStrings = MultiLangBuilder.getLoader();
        }
    }

    /**
     * The null check lets a step finish without error when no controller was given.
     */
    protected DelayedScript.ScriptCallback stepCallback = new DelayedScript.ScriptCallback() {
        @Override
        public void onFinished(Script s) {
            if (controller != null) controller.next();
        }
    };

    /**
     * A step that enables the mode scroller, points the finger at the target mode and waits until
     * the user selects exactly that mode.
     */
    protected class ModeSwitchStep extends BaseScript {
        int mode;
        ModeGuideScript.ModeChangeListener callback;
        boolean displayMessage;
        SceneItem descriptionView;
        SceneItem descriptionLineView;

        /**
         * Delegates with displayMessage false, so getScenes returns only the finger.
         */
        public ModeSwitchStep(int mode, ModeGuideScript.ModeChangeListener callback) {
            this(mode, false, callback);
        }

        public ModeSwitchStep(int mode, boolean displayMessage, ModeGuideScript.ModeChangeListener callback) {
            this.mode = mode;
            this.callback = callback;
            this.displayMessage = displayMessage;
        }

        /**
         * Without a message only the finger is returned; otherwise the description items found in
         * start are added if present. Called before start, the description fields are still null
         * and fingerView may still hold the previous step's finger.
         */
        @Override
        public SceneItem[] getScenes() {

            if (!displayMessage) {
                return new SceneItem[] {fingerView};
            }

            SceneList list = new SceneList();

            list.addAll(fingerView);

            if(descriptionView != null) list.addAll(descriptionView);
            if(descriptionLineView != null) list.addAll(descriptionLineView);

            return list.toArray();
        }

        @Override
        public void start(Activity activity, final GuideSceneManager scenes) {


            // The lookups happen here, not in the constructor, because the description scenes may
            // be registered only after the step is built.
            if (displayMessage) { // Show message
                descriptionView = scenes.findSceneById(GuideSceneBuilder.ModeInfoId);
                descriptionLineView = scenes.findSceneById(GuideSceneBuilder.ModeInfoLineId);
            }


            // Activate the mode scroller
            modeScroller.setEnabled(true);
            modeScroller.selectOnly(mode);

            // A click counts only when it lands on the scroller while its position equals the
            // target mode; any other view or position returns false and the step keeps waiting.
            modeScroller.setSceneClickListener(new SceneCallback() {
                @Override
                public void onSceneDone(Scene scene) {
                    modeScroller.setEnabled(false);
                    controller.next();
                }

                @Override
                public boolean isViewHandled(SceneItem view) {

                    // On a match the mode is recorded before the listener is told, so a listener
                    // reading modeCode sees the new value.
                    if (view.equals(modeScroller) && modeScroller.getPosition() == mode) {
                        modeCode = mode;
                        // Scenario broadcast the selected mode
                        if (callback != null) callback.onModeChanged(modeCode);
                        return true;
                    }
                    return false;
                }
            });

            // Draw finger guide
            int fingerX;
            // The offset is relative to the last confirmed mode: target 3 with modeCode 1 passes a
            // modeDiff of 2, together with the screen width, to computeOffset.
            fingerX = computeScreenX(activity, modeScroller, mode - modeCode);

            // The finger's top is placed 6 dp above the scroller's top edge, 12 px at density 2.
            // Reassigning fingerView here makes later getScenes calls return this finger.
            fingerView = createFingerGuide(activity, scenes, fingerX, modeScroller.getRegion().y - dpToPx(6), true);
            scenes.addScene(fingerView, FingerId, null);
        }
    }

    /**
     * A step with no scenes; when DelayedScript reports it finished, stepCallback advances the
     * controller.
     */
    protected DelayedScript createBlankStep(int time) {
        return new DelayedScript(stepCallback, time) {
            @Override
            public SceneItem[] getScenes() {
                return new SceneItem[] {};
            }
        };
    }

    /**
     * Returns {anchor scene, image, text}. The anchor scene passes clicks on only when
     * sceneCallback is non-null. The text is placed against the image, so the image must be
     * positioned first.
     */
    public static SceneItem[] buildImageTextGuide(Activity activity, GuideSceneManager scenes, View anchor, String text, boolean displayAbove,
                                                  boolean alignRight, int imageId, int imgWidth, int imgHeight, int imgGap, int imgAlign, int textAlign,
                                                  SceneCallback sceneCallback) {
        SceneItem[] items = new SceneItem[3];

        // Create scene that contains the anchor
        items[0] = scenes.addViewScene(activity, anchor, sceneCallback != null, sceneCallback);

        // Build the info views image
        ImageItem image = new ImageItem(activity, scenes, false, imgWidth, imgHeight);
        image.getView().setImageResource(imageId);
        if (displayAbove) {
            image.updateItem(imgAlign, false, items[0]);
        } else {
            image.updateItem(imgAlign, true, items[0]);
        }
        // alignRight gives false here but true for the text below, so the two pieces get opposite
        // flags: alignRight true means image.showItem(imgGap, false) and text.showItem(2, true,
        // image).
        if (alignRight) {
            image.showItem(imgGap, false, items[0]);
        } else {
            image.showItem(imgGap, true, items[0]);
        }
        image.clearItems();
        scenes.addScene(image, null);
        items[1] = image;

        // Build the info views text
        TextSceneView text2 = new TextSceneView(activity, scenes, false, TEXT_SIZE_DP);
        TextView textView = text2.getView();

        textView.setTextColor(0xFFFFFFFF);
        textView.setText(text);
        if (displayAbove) {
            text2.updateItem(textAlign, false, items[0]);
        } else {
            text2.updateItem(textAlign, true, items[0]);
        }
        if (alignRight) {
            text2.showItem(2, true, image);
        } else {
            text2.showItem(2, false, image);
        }
        // The text size is set to LABEL_GAP (15) after the text has been positioned.
        text2.setTextSize(LABEL_GAP);
        text2.clearItems();
        scenes.addScene(text2, null);
        items[2] = text2;

        return items;
    }
    /**
     * Returns {anchor scene, horizontal line, text}; the line leaves the anchor on the left when
     * alignRight is set and on the right otherwise.
     */
    public static SceneItem[] buildLineTextGuide(Activity activity, GuideSceneManager scenes, View anchor, String text, boolean alignRight,
                                                 int lineLength, int lineGap, SceneCallback sceneCallback) {
        SceneItem[] items = new SceneItem[3];

        // Create scene that contains the anchor
        items[0] = scenes.addViewScene(activity, anchor, sceneCallback != null, sceneCallback);

        // Build the line
        SceneLineView line = new SceneLineView(scenes);
        if (alignRight) {
            // The line is made lineLength + lineGap long and given offset -lineGap: 100 and 20
            // give a 120-long line at offset -20.
            line.createHorizontalDirection(activity, SceneLineView.Direction.HORIZONTAL_LEFT, lineLength + lineGap);
            line.updateItem(-lineGap, false, items[0]);
        } else {
            line.createHorizontalDirection(activity, SceneLineView.Direction.HORIZONTAL_RIGHT, lineLength + lineGap);
            line.updateItem(-lineGap, true, items[0]);
        }
        // Once updateItem has used the anchor for placement, it is removed from the line's items;
        // the text does the same below.
        line.removeItem(items[0]);
        line.clearItems();
        scenes.addScene(line, null);
        items[1] = line;

        // Build the text
        TextSceneView text2 = new TextSceneView(activity, scenes, false, TEXT_SIZE_DP);
        TextView textView = text2.getView();
        textView.setTextColor(0xFFFFFFFF);
        textView.setText(text);
        if (alignRight) {
            // The text sits 5 units off the line, using the same side flag the line used against
            // the anchor.
            text2.updateItem(5, false, line);
        } else {
            text2.updateItem(5, true, line);
        }
        text2.removeItem(items[0]);

        text2.setTextSize(LABEL_GAP);
        text2.clearItems();
        scenes.addScene(text2, null);
        items[2] = text2;

        return items;
    }
    /**
     * Metrics are read first so that dpToPx(30) uses the real density: at 2.0 that gives 60 px of
     * side padding. The button has no anchor (showItem gets null), is 50 tall and centred
     * horizontally, and sceneCallback is attached to the button scene itself.
     */
    public static SceneItem buildButtonGuide(Activity activity, GuideSceneManager scenes, String text, int buttonGap, int buttonStyle,
                                             SceneCallback sceneCallback) {
        initScreenMetrics(activity);

        // Build the button
        ButtonItem button = new ButtonItem(activity, scenes, true, ViewGroup.LayoutParams.WRAP_CONTENT, 50);

        // Set the button's look
        int paddingInPx = dpToPx(30);
        Button buttonView = button.getView();
        buttonView.setPadding(paddingInPx, 0, paddingInPx, 0);
        buttonView.setTextColor(0xFFFFFFFF);
        buttonView.setText(text);
        buttonView.setBackgroundResource(buttonStyle);

        // Place the button
        button.showItem(buttonGap, false, null);
        button.setTextSize(18);
        button.clearItems();

        button.setCenterInFrame(Gravity.CENTER_HORIZONTAL);

        // Draw the button
        scenes.addScene(button, sceneCallback);

        return button;
    }
    public static SceneItem buildDefaultButtonGuide(Activity activity, GuideSceneManager scenes, String text, int size, SceneCallback sceneCallback) {
        // The size argument is passed on as the button gap.
        return buildButtonGuide(activity, scenes, text, size, R.drawable.blue_round_rect_selector, sceneCallback);
    }
    /**
     * Returns {anchor scene, vertical line, text}. The anchor is added to the line's items before
     * showItem so the line is placed lineGap from it; the text sits 10 units past the line.
     */
    public static SceneItem[] buildVerticalLineGuide(Activity activity, GuideSceneManager scenes, View anchor, String text, boolean displayAbove,
                                                     int lineLength, int lineGap, SceneCallback sceneCallback) {
        SceneItem[] items = new SceneItem[3];

        // Create scene that contains the anchor
        items[0] = scenes.addViewScene(activity, anchor, sceneCallback != null, sceneCallback);

        // Build the line
        SceneLineView line = new SceneLineView(scenes);
        if (displayAbove) {
            line.createVerticalDirection(activity, SceneLineView.Direction.VERTICAL_TOP, lineLength);
            line.addItem(items[0]);
            line.showItem(lineGap, false, items[0]);
        } else {
            line.createVerticalDirection(activity, SceneLineView.Direction.VERTICAL_BOTTOM, lineLength);
            line.addItem(items[0]);
            line.showItem(lineGap, true, items[0]);
        }
        line.clearItems();
        scenes.addScene(line, null);
        items[1] = line;

        // Build the text
        TextSceneView text2 = new TextSceneView(activity, scenes, false, TEXT_SIZE_DP);
        TextView textView = text2.getView();
        textView.setTextColor(0xFFFFFFFF);
        textView.setText(text);
        if (displayAbove) {
            text2.showItem(10, false, line);
        } else {
            text2.showItem(10, true, line);
        }

        text2.setTextSize(LABEL_GAP);
        text2.clearItems();
        scenes.addScene(text2, null);
        items[2] = text2;

        return items;
    }
    public static SceneItem[] buildDefaultVerticalLineGuide(Activity activity, GuideSceneManager scenes, View anchor, String text, boolean displayAbove,
                                                            int lineLength, SceneCallback sceneCallback) {
        return buildVerticalLineGuide(activity, scenes, anchor, text, displayAbove, lineLength, 0, sceneCallback);
    }
    /**
     * Uses no anchor view and returns only {line, text}. The line is centred on x: above, its
     * bottom end meets y; below, its top starts at y. For example, width 4 and height 80 at (200,
     * 500) going above gives position (198, 420).
     */
    public static SceneItem[] buildPointerGuide(Activity activity, GuideSceneManager scenes, String text, boolean displayAbove, boolean alignRight,
                                                int lineLength, int x, int y) {
        SceneItem[] items = new SceneItem[2];

        // Build the line
        SceneLineView line = new SceneLineView(scenes);
        if (displayAbove) {
            line.createVerticalDirection(activity, SceneLineView.Direction.VERTICAL_TOP, lineLength);
            line.setPosition(x - line.getRegion().width / 2, y - line.getRegion().height);
        } else {
            line.createVerticalDirection(activity, SceneLineView.Direction.VERTICAL_BOTTOM, lineLength);
            line.setPosition(x - line.getRegion().width / 2, y);
        }
        line.clearItems();
        scenes.addScene(line, null);
        items[0] = line;

        // Build the text
        TextSceneView text2 = new TextSceneView(activity, scenes, false, TEXT_SIZE_DP * 2);
        TextView textView = text2.getView();
        textView.setTextColor(0xFFFFFFFF);
        textView.setText(text);
        if (alignRight) {
            text2.updateItem(10, false, line);
        } else {
            text2.updateItem(10, true, line);
        }
        // The label is given offset -15 against the line, on the side that displayAbove chooses.
        text2.showItem(-LABEL_GAP, !displayAbove, line);

        text2.setTextSize(LABEL_GAP);
        text2.clearItems();
        scenes.addScene(text2, null);
        items[1] = text2;

        return items;
    }

    /**
     * Rounds half away from zero: at density 1.5, 3 dp gives 4.5 + 0.5, so 5, and -3 dp gives -5.
     * Zero returns 0.
     */
    public static int dpToPx(int dp) {
        return (int) (dp != 0 ? screenDensity == 0 ? dp : (dp < 0 ? dp * screenDensity - 0.5f : dp * screenDensity + 0.5f) : 0);
    }

    /**
     * The inverse of dpToPx with the same rounding: 5 px at density 2 gives 2.5 + 0.5, so 3.
     */
    public static int pxToDp(int px) {
        return (int) (px != 0 ? screenDensity == 0 ? px : (px < 0 ? px / screenDensity - 0.5f : px / screenDensity + 0.5f) : 0);
    }

    /**
     * Clears only the view-bound statics; modeCode, the metrics, the animation and the loader keep
     * their values.
     */
    public static void resetStatics() {
        modeScroller = null;
        fingerView = null;
        scriptEventCallback = null;
    }

    /**
     * Runs only while screenWidth is zero, so the first activity's width and density are kept for
     * later calls.
     */
    public static void initScreenMetrics(Activity activity) {
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            screenWidth = display.getWidth();
            screenDensity = activity.getResources().getDisplayMetrics().density;
        }
    }

    public static int computeScreenX(Activity activity, ScrollerSceneView scroller, int modeDiff) {
        initScreenMetrics(activity);
        return scroller.computeOffset(screenWidth, modeDiff);
    }

    /**
     * Places the finger's top at y and centres it on x by subtracting half of its region width.
     * The view is made non-focusable and non-clickable, and with animate set it shares the single
     * pulseAnimation.
     */
    public static ImageItem createFingerGuide(Activity activity, Scene scenes, int x, int y, boolean animate) {
        ImageItem finger = new ImageItem(activity, scenes, false, FINGER_WIDTH, FINGER_HEIGHT);
        finger.setPosition(x - finger.getRegion().width / 2, y);
        finger.setImage(new PenetrateImageView(activity));
        ImageView button = finger.getView();
        button.setImageResource(R.drawable.hand_click);
        button.setFocusable(false);
        button.setClickable(false);
        if (animate) {
            finger.setAnimation(pulseAnimation);
        }
        return finger;
    }
}
