/*
 * Builds the scenes of an on-screen guide overlay and the scripts that step through it: a
 * highlight around a target view, connector lines, white text labels, images, buttons and a
 * pulsing finger pointer. Each group builder adds its scenes to a ViewSteps in order and returns
 * them in that order. Screen width and density, the pulse animation, the mode scroller, the finger
 * and the last selected mode are static, so they are shared by every builder and script.
 * initScreenMetrics must run before dpToPx or pxToDp; until then density is 0 and both return
 * their input unchanged. Instance listeners move the guide on by calling nextScript on the
 * ScriptGuide passed to the constructor.
 */
package com.obrinex.robot.robot.module.guide.robot.script;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.multilang.MultiLangProvider;
import com.obrinex.robot.robot.module.guide.overlay.scene.SceneListener;
import com.obrinex.robot.robot.module.guide.overlay.scene.SceneStep;
import com.obrinex.robot.robot.module.guide.overlay.script.AbstractScript;
import com.obrinex.robot.robot.module.guide.overlay.script.DelayedScript;
import com.obrinex.robot.robot.module.guide.overlay.script.SceneCollector;
import com.obrinex.robot.robot.module.guide.overlay.script.Script;
import com.obrinex.robot.robot.module.guide.overlay.script.ScriptGuide;
import com.obrinex.robot.robot.module.guide.overlay.script.ViewSteps;
import com.obrinex.robot.robot.module.guide.scene.view.ButtonGuideScene;
import com.obrinex.robot.robot.module.guide.scene.view.GuideScene;
import com.obrinex.robot.robot.module.guide.scene.view.ImageViewScene;
import com.obrinex.robot.robot.module.guide.scene.view.SceneLineView;
import com.obrinex.robot.robot.module.guide.scene.view.ScrollerScene;
import com.obrinex.robot.robot.module.guide.scene.view.TextScene;
import com.obrinex.robot.view.PenetrateImageView;

public class GuideScriptBuilder {

    /**
     * Scene IDs
     */
    public static final String MODE_SCROLLER_ID = "ID_ModeScroller";
    /**
     * Name under which ModeFingerStep registers the finger scene.
     */
    public static final String FINGER_ID = "ID_Finger";
    public static final String CLEAN_ID = "ID_Clean";
    /**
     * ModeFingerStep looks up this scene and the line below by these ids, but only when showInfo
     * is set.
     */
    public static final String MODE_INFO_ID = "ID_ModeInfo";
    public static final String MODE_INFO_LINE_ID = "ID_ModeInfo_Line";

    public static final int DEFAULT_DURATION = 1000;
    public static final int LONG_DURATION = 1500;

    /**
     * In sp, passed to setTextSizeSp by the highlight-anchored group builders.
     */
    public static final int DEFAULT_TEXT_SIZE = 15;


    /**
     * Hand image sizes
     */
    public static final int HAND_WIDTH = 48;
    /**
     * Size handed to ImageViewScene for the finger; createFinger halves the region width to centre
     * the image on x.
     */
    public static final int HAND_HEIGHT = 88;

    /**
     * Cached screen width
     */
    protected static int screenWidth;

    /**
     * Cached screen density
     */
    protected static float density;


    /**
     * Copies controller into a local and null-checks it before advancing, so a delayed callback
     * does nothing when no controller is set.
     */
    protected DelayedScript.DelayCallback startListener = new DelayedScript.DelayCallback() {
        @Override
        public void onReady(Script block) {

            ScriptGuide c = controller;
            if (c != null) {
                c.nextScript();
            }
        }
    };

    /**
     * Unlike startListener, onSceneReady calls controller without a null check; onSceneClick
     * returns true for every click.
     */
    protected SceneListener modeListener = new SceneListener() {
        @Override
        public void onSceneReady(SceneStep s) {
            controller.nextScript();
        }

        @Override
        public boolean onSceneClick(GuideScene item) {
            return true;
        }
    };

    protected ScriptGuide controller;

    /**
     * The pulse animation is created only once and then shared: it scales from 1 to 0.9 around the
     * view centre over 500 ms, then reverses, repeating forever. The multi-language provider is
     * likewise built on first construction.
     */
    public GuideScriptBuilder(ScriptGuide controller) {
        this.controller = controller;
        if (pulseAnimation == null) {
            pulseAnimation = new ScaleAnimation(
                    1, 0.9f, 1, 0.9f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            pulseAnimation.setDuration(500);
            pulseAnimation.setRepeatCount(Animation.INFINITE);
            pulseAnimation.setRepeatMode(Animation.REVERSE);
        }
        if (multiLang == null) {
            multiLang = MultiLangBuilder.build();
        }
    }

    /**
     * 顶部或底部的 文字 + 图片
     */
    public static GuideScene[] buildImageTextGroup(Activity context, ViewSteps b, View target, String msg, boolean top, boolean isLeft, int imageResId, int imageWidth, int imageHeight, int pictureOffsetY, int pictureOffsetX, int txtOffset, SceneListener listener) {
        // Returns exactly three scenes in the order highlight, image, text.
        GuideScene[] scenes = new GuideScene[3];

        int step = 0;

        // The highlight's flag is true only when a listener is given.
        GuideScene highlight = b.addHighlight(context, target, listener != null, listener);
        scenes[step++] = highlight;

        ImageViewScene iv = new ImageViewScene(context, b, false, imageWidth, imageHeight);
        ImageView img = iv.getView();
        img.setImageResource(imageResId);

        // top picks the flag passed to placeHorizontally and isLeft the flag passed to
        // placeVertically, both relative to the highlight.
        if (top){
            iv.placeHorizontally(pictureOffsetX, false, highlight);
        }else {
            iv.placeHorizontally(pictureOffsetX, true, highlight);
        }
        if (isLeft){
            iv.placeVertically(pictureOffsetY, false, highlight);
        }else {
            iv.placeVertically(pictureOffsetY, true, highlight);
        }
        iv.applyLayoutParams();

        b.addScene(iv, null);
        scenes[step++] = iv;


        // LINE_LENGTH is used as the text scene's last constructor argument.
        TextScene text = new TextScene(context, b, false, LINE_LENGTH);
        TextView txt = text.getView();
        txt.setTextColor(Color.WHITE);
        txt.setText(msg);

        if (top){
            text.placeHorizontally(txtOffset, false, highlight);
        }else {
            text.placeHorizontally(txtOffset, true, highlight);
        }
        // The text is placed 2 away from the image, not the highlight, using the opposite vertical
        // flag from the one the image got.
        if (isLeft){
            text.placeVertically(2,true, iv);
        }else {
            text.placeVertically(2,false, iv);
        }

        text.setTextSizeSp(DEFAULT_TEXT_SIZE);
        text.applyLayoutParams();

        b.addScene(text, null);
        scenes[step++] = text;

        return scenes;
    }

    /**
     * 构建 左/右 文字提示框
     */
    public static GuideScene[] buildLineTextGroup(Activity activity, ViewSteps stepBuilder, View target, String msg, boolean isLeft, int lineLength, int txtOffset, SceneListener listener) {
        // Returns highlight, line, text in that order.
        GuideScene[] scenes = new GuideScene[3];

        int step = 0;

        GuideScene highlight = stepBuilder.addHighlight(activity, target, listener != null, listener);
        scenes[step++] = highlight;

        SceneLineView line = new SceneLineView(stepBuilder);
        if (isLeft){
            // The line is lineLength + txtOffset long and is placed at -txtOffset, so the extra
            // length is matched by the negative offset. For example, 30 and 10 give a 40-long line
            // at offset -10.
            line.createHorizontalDirection(activity, SceneLineView.Direction.HORIZONTAL_LEFT, lineLength+txtOffset);
            line.placeHorizontally(-txtOffset, false, highlight);
        }else {
            line.createHorizontalDirection(activity, SceneLineView.Direction.HORIZONTAL_RIGHT, lineLength+txtOffset);
            line.placeHorizontally(-txtOffset, true, highlight);
        }
        // The line and the text are both centred vertically on the highlight, which keeps them
        // level with each other.
        line.centerVerticallyOn(highlight);
        line.applyLayoutParams();
        stepBuilder.addScene(line, null);
        scenes[step++] = line;


        TextScene text = new TextScene(activity, stepBuilder, false, LINE_LENGTH);
        TextView txt = text.getView();
        txt.setTextColor(Color.WHITE);
        txt.setText(msg);

        if (isLeft){
            // The text sits 5 beyond the line, on the same side flag the line used.
            text.placeHorizontally(5,false, line);
        }else {
            text.placeHorizontally(5,true, line);
        }
        text.centerVerticallyOn(highlight);

        text.setTextSizeSp(DEFAULT_TEXT_SIZE);
        text.applyLayoutParams();
        stepBuilder.addScene(text, null);
        scenes[step++] = text;

        return scenes;
    }

    public static final int LINE_LENGTH = 30; // dp

    /**
     * Cached pulse animation
     */
    protected static ScaleAnimation pulseAnimation;

    /**
     * Cached mode scroller scene
     */
    protected static ScrollerScene modeScroller;

    /**
     * Cached finger image
     */
    protected static ImageViewScene finger;

    /**
     * 检测当前选中 模式
     */
    protected static int selectedMode;
    /**
     * Callback for mode selection
     */
    protected static ModeGuideScript.ModeSelectListener selectCallback;

    /**
     * Cached multi-language provider
     */
    protected static MultiLangProvider multiLang;

    /**
     * Clears only the scroller, finger and callback. selectedMode, the screen metrics, the pulse
     * animation and multiLang keep their values.
     */
    public static void reset() {
        modeScroller = null;
        finger = null;
        selectCallback = null;
    }

    /**
     * screenWidth of 0 means not yet read. Once it is set, later calls return without re-reading
     * the width or the density.
     */
    public static void initScreenMetrics(Activity context) {
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            density = metrics.density;
        }
    }

    /**
     * Divides by density and adds ±0.5 before the int cast truncates toward zero, which rounds
     * half away from zero. At density 2.625, 100 gives 38.6, so 38; -100 gives -38.
     */
    public static int pxToDp(int value) {
        if (density == 0) {
            return value;
        }
        float result = 0;
        if (value < 0) {
            result = (value / density) - 0.5f;
        } else if (value > 0) {
            result = (value / density) + 0.5f;
        } else {
            result = 0;
        }
        return (int) result;

    }

    /**
     * Mirror of pxToDp. At density 2.625, 30 dp gives 78.75 + 0.5 = 79.25, so 79 px; at density 0
     * it returns 30.
     */
    public static int dpToPx(int value) {
        if (density == 0) {
            return value;
        }
        float result = 0;
        if (value < 0) {
            result = (value * density) - 0.5f;
        } else if (value > 0) {
            result = (value * density) + 0.5f;
        } else {
            result = 0;
        }
        return (int) result;
    }

    /**
     * Returns the scroller's offset for the mode item at the given index.
     */
    public static int modePosition(Activity context, ScrollerScene scroller, int index) {
        initScreenMetrics(context);
        return scroller.getItemOffset(screenWidth, index);
    }

    /**
     * Creates a finger image centered horizontally on x, with its top at y.
     */
    public static ImageViewScene createFinger(Activity context, SceneStep b, int x, int y, boolean pulse) {
        // Subtracting half the region width centres the hand on x, with its top at y.
        ImageViewScene hand = new ImageViewScene(context, b, false, HAND_WIDTH, HAND_HEIGHT);
        hand.setPosition(x - hand.getRegion().width / 2, y);
        // The default view is replaced with a PenetrateImageView that is neither focusable nor
        // clickable.
        hand.setView(new PenetrateImageView(context));
        ImageView img = hand.getView();
        img.setImageResource(R.drawable.hand_click);
        img.setFocusable(false);
        img.setClickable(false);
        if (pulse) {
            // Every pulsing finger shares the one static animation set up by the constructor.
            hand.setAnimation(pulseAnimation);
        }
        return hand;
    }

    /**
     * Script that unlocks the mode scroller for one target mode and points the finger at it. It
     * advances the guide once the scroller reports ready.
     */
    protected class ModeFingerStep extends AbstractScript {
        int targetMode;
        ModeGuideScript.ModeSelectListener callback;
        boolean showInfo;
        GuideScene modeInfoView;
        GuideScene modeInfoLineView;

        public ModeFingerStep(int targetMode, ModeGuideScript.ModeSelectListener callback) {
            this(targetMode, false, callback);
        }

        public ModeFingerStep(int targetMode, boolean showInfo, ModeGuideScript.ModeSelectListener callback) {
            this.targetMode = targetMode;
            this.callback = callback;
            this.showInfo = showInfo;
        }

        @Override
        public GuideScene[] getScenes() {
            // Returns the static finger, which attach replaces. Info scenes are included only when
            // showInfo is set and they were found by id.
            if (!showInfo) {
                return new GuideScene[]{finger};
            }
            SceneCollector scenes = new SceneCollector();
            scenes.addScenes(finger);
            if (modeInfoView != null) {
                scenes.addScenes(modeInfoView);
            }
            if (modeInfoLineView != null) {
                scenes.addScenes(modeInfoLineView);
            }
            return scenes.toArray();
        }

        @Override
        public void attach(Activity context, final ViewSteps b) {
            if (showInfo) {
                modeInfoView = b.findSceneById(MODE_INFO_ID);
                modeInfoLineView = b.findSceneById(MODE_INFO_LINE_ID);
            }

            // Requires modeScroller to be set, since reset leaves it null. The scroller is enabled
            // and limited to targetMode.
            modeScroller.setEnabled(true);
            modeScroller.selectOnly(targetMode);
            // Replaces any earlier scroller listener with one bound to this step's target.
            modeScroller.setListener(new SceneListener() {
                @Override
                public void onSceneReady(SceneStep s) {
                    // The scroller is locked again before the controller advances.
                    modeScroller.setEnabled(false);

                    controller.nextScript();
                }

                @Override
                public boolean onSceneClick(GuideScene item) {
                    // Clicks on other scenes return false.
                    if (!item.equals(modeScroller)) {
                        return false;
                    }
                    int index = modeScroller.getSelectedIndex();
                    // Only selecting the target index records it as selectedMode and notifies the
                    // callback.
                    if (index == targetMode) {
                        selectedMode = targetMode;
                        if (callback != null) {
                            callback.onModeSelected(targetMode);
                        }
                        return true;
                    }

                    return false;
                }
            });

            // The index is relative to the mode already selected: with selectedMode 1 and
            // targetMode 3, the finger goes to item offset 2. The finger's top is 6 dp above the
            // scroller's top.
            finger = createFinger(context, b, modePosition(context, modeScroller, targetMode - selectedMode),
                    modeScroller.getRegion().top - dpToPx(6), true);
            b.addNamedScene(finger, FINGER_ID, null);

        }
    }

    /**
     * A step with no scenes; startListener, called through DelayedScript, advances the controller.
     */
    protected DelayedScript createEmptyStep(int duration) {
        return new DelayedScript(startListener, duration) {
            @Override
            public GuideScene[] getScenes() {
                return new GuideScene[0];
            }
        };
    }

    /**
     * Creates a button
     */
    public static GuideScene buildButton(Activity context, ViewSteps b, String txt, int pos, int selectorId, SceneListener listener) {
        // Metrics are needed first, otherwise dpToPx(30) would return 30 unscaled.
        initScreenMetrics(context);

        // Width wraps content; height is 50.
        ButtonGuideScene btn = new ButtonGuideScene(context, b, true, LayoutParams.WRAP_CONTENT, 50);

        int btnPadd = dpToPx(30);

        Button btnView = btn.getView();
        btnView.setPadding(btnPadd, 0, btnPadd, 0);
        btnView.setTextColor(Color.WHITE);
        btnView.setText(txt);
        btnView.setBackgroundResource(selectorId);

        // pos is used as a vertical offset with no anchor scene.
        btn.placeVertically(pos, false, null);
        btn.setTextSizeSp(18);
        btn.applyLayoutParams();
        // Horizontal centring is set after the layout parameters have been applied.
        btn.setCenterGravity(Gravity.CENTER_HORIZONTAL);

        // This is the only builder here that registers its scene with the caller's listener
        // instead of null.
        b.addScene(btn, listener);

        return btn;
    }

    /**
     * Creates a default-styled button
     */
    public static GuideScene buildDefaultButton(Activity context, ViewSteps b, String txt, int pos, SceneListener listener) {
        return buildButton(context, b, txt, pos, R.drawable.blue_round_rect_selector, listener);
    }

    /**
     * Builds a vertical line from the highlight's top or bottom border, ending with some text
     *
     * @param top Specifies if the line sticks out from the top border
     */
    public static GuideScene[] buildVerticalLineGroup(Activity context, ViewSteps b, View target, String msg, boolean top, int lineLength, int txtOffset, SceneListener listener) {
        // Returns highlight, line, text in that order.
        GuideScene[] scenes = new GuideScene[3];

        int step = 0;

        GuideScene highlight = b.addHighlight(context, target, listener != null, listener);
        scenes[step++] = highlight;

        SceneLineView line = new SceneLineView(b);
        // top chooses the line direction and the vertical flag; the line is centred horizontally
        // on the highlight and offset by txtOffset.
        if (top) {
            line.createVerticalDirection(context, SceneLineView.Direction.VERTICAL_TOP, lineLength);
            line.centerHorizontallyOn(highlight);
            line.placeVertically(txtOffset, false, highlight);
        } else {
            line.createVerticalDirection(context, SceneLineView.Direction.VERTICAL_BOTTOM, lineLength);
            line.centerHorizontallyOn(highlight);
            line.placeVertically(txtOffset, true, highlight);
        }
        line.applyLayoutParams();
        b.addScene(line, null);
        scenes[step++] = line;


        TextScene text = new TextScene(context, b, false, LINE_LENGTH);
        TextView txt = text.getView();
        txt.setTextColor(Color.WHITE);
        txt.setText(msg);

        if (top) {
            // The text sits 10 past the line, using the same flag the line used.
            text.placeVertically(10, false, line);
        } else {
            text.placeVertically(10, true, line);
        }

        text.setTextSizeSp(DEFAULT_TEXT_SIZE);
        text.applyLayoutParams();
        b.addScene(text, null);
        scenes[step++] = text;

        return scenes;
    }

    /**
     * Builds a vertical line from the highlight's top or bottom border, ending with some text.
     */
    public static GuideScene[] buildDefaultVerticalLineGroup(Activity context, ViewSteps b, View target, String msg, boolean top, int lineLength, SceneListener listener) {
        // Same as buildVerticalLineGroup with a txtOffset of 0.
        return buildVerticalLineGroup(context, b, target, msg, top, lineLength, 0, listener);
    }

    /**
     * Builds a vertical line at a given screen position, ending with some text.
     *
     * @param top Specifies if the line extends upwards from the given point
     * @param x   Horizontal center of the line on screen (px)
     * @param y   Vertical position of the line on screen (px)
     */
    public static GuideScene[] buildPositionedLineGroup(Activity context, ViewSteps b, String msg, boolean top, boolean txtLeft, int lineLength, int x, int y) {
        // Returns only a line and a text; there is no highlight and no listener.
        GuideScene[] scenes = new GuideScene[2];

        int step = 0;

        SceneLineView line = new SceneLineView(b);
        if (top) {
            line.createVerticalDirection(context, SceneLineView.Direction.VERTICAL_TOP, lineLength);
            // For top, the line's bottom lands on y. With x 200, width 4, height 60 and y 500, the
            // position is (198, 440); otherwise its top is at y.
            line.setPosition(x - line.getRegion().width / 2, y - line.getRegion().height);
        } else {
            line.createVerticalDirection(context, SceneLineView.Direction.VERTICAL_BOTTOM, lineLength);
            line.setPosition(x - line.getRegion().width / 2, y);
        }
        line.applyLayoutParams();
        b.addScene(line, null);
        scenes[step++] = line;


        // This text scene is passed 60 instead of LINE_LENGTH.
        TextScene text = new TextScene(context, b, false, 60);
        TextView txt = text.getView();
        txt.setTextColor(Color.WHITE);
        txt.setText(msg);

        if (txtLeft) {
            text.placeHorizontally(10, false, line);
        } else {
            text.placeHorizontally(10, true, line);
        }

        // The text is shifted -15 along the line, with the flag inverted from top.
        text.placeVertically(-15, !top, line);
        text.setTextSizeSp(15);

        text.applyLayoutParams();
        b.addScene(text, null);
        scenes[step++] = text;

        return scenes;
    }

}
