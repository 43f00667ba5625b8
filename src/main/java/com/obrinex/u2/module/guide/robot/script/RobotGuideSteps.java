/*
 * Builds the on-screen pieces of a scripted robot guide and the steps that move it forward. Static
 * factory methods place a target view, an image, line or arrow, and a text label, each relative to
 * the one before. They register every piece with the ScriptScene and return them in an array,
 * target first. Instance members connect steps to the ScriptGuide: when a delay ends or a scene
 * listener applies, they call guide.next(). Static state is shared by all instances: cached screen
 * metrics, the pulse animation, the language provider, the mode scroller, the finger view and the
 * selected mode. dipToPx and pxToDip return their input unchanged until initScreenMetrics has run.
 */
package com.obrinex.u2.module.guide.robot.script;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.libs.guide.base.Scene;
import com.obrinex.libs.guide.base.SceneListener;
import com.obrinex.libs.guide.script.BaseScript;
import com.obrinex.libs.guide.script.DelayScript;
import com.obrinex.libs.guide.script.Script;
import com.obrinex.libs.guide.script.ScriptGuide;
import com.obrinex.libs.guide.script.ScriptScene;
import com.obrinex.libs.guide.script.ViewList;
import com.obrinex.libs.guide.guide.scene.view.AnchoredTextScene;
import com.obrinex.libs.guide.guide.scene.view.ButtonGuideView;
import com.obrinex.libs.guide.guide.scene.view.GuideView;
import com.obrinex.libs.guide.guide.scene.view.ImageGuideView;
import com.obrinex.libs.guide.guide.scene.view.SceneArrowView;
import com.obrinex.libs.guide.guide.scene.view.SceneLineView;
import com.obrinex.libs.guide.guide.scene.view.TextGuideView;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.multilang.MultiLangProvider;
import com.obrinex.core.R;
import com.obrinex.u2.module.guide.scene.view.ScrollerGuide;
import com.obrinex.u2.view.PenetrateImageView;

public class RobotGuideSteps {
	/**
	 * Passed as the height of every AnchoredTextScene built by the helpers below.
	 */
	static public final int TEXT_SCENE_HEIGHT = 40;
	/**
	 * Despite its name, this is passed to setTextSize for the white and black text labels built
	 * here.
	 */
	static public final int TEXT_GAP = 15;
	/** 手里宽度 */
	static public final int FINGER_WIDTH = 48;
	/** 手里高度 */
	static public final int FINGER_HEIGHT = 88;
	static public final int SHORT_DURATION = 1000;
	static public final int HINT_DURATION = 1500;


	/**
	 * Advanced by the listeners below; sceneListener tolerates null here, while guideListener and
	 * ModeScrollStep call it directly.
	 */
	protected ScriptGuide guide;

	/**
	 * Zero means metrics are not loaded yet; initScreenMetrics uses this as its only check.
	 */
	protected static int screenWidth;
	/**
	 * While this is zero, dipToPx and pxToDip pass values through unconverted.
	 */
	protected static float screenDensity;

	/**
	 * One instance is shared by every finger hand created with animate set, so all of them pulse
	 * in step.
	 */
	protected static ScaleAnimation pulseAnimation;

	/**
	 * ModeScrollStep.attach dereferences this without a null check, so it must be assigned before
	 * such a step attaches; resetStaticState clears it.
	 */
	protected static ScrollerGuide                      modeScroller;
	protected static ImageGuideView                     fingerView;
	/**
	 * The last mode confirmed in a ModeScrollStep; the finger offset is computed from the
	 * difference to the next target, and resetStaticState leaves it untouched.
	 */
	protected static int                                selectedMode;
	protected static ModeScrollScript.OnModeSelectedListener modeListener;
	public static final  String                     ID_MODE_SCROLLER  = "ID_ModeScroller";
	protected static MultiLangProvider multiLang;

	public static final String ID_FINGER       = "ID_Finger";
	public static final String ID_CLEAN        = "ID_Clean";
	public static final String ID_MODE_INFO      = "ID_ModeInfo";
	public static final String ID_MODE_INFO_LINE = "ID_ModeInfo_Line";

	/**
	 * The animation and the provider are created only by the first instance, and later instances
	 * reuse them. The animation scales from 1.0 to 0.9 around its centre over 500 ms, then
	 * reverses and repeats forever.
	 */
	public RobotGuideSteps(ScriptGuide guide) {
		this.guide = guide;

		if (pulseAnimation == null) {
			pulseAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			pulseAnimation.setDuration(500);
			pulseAnimation.setRepeatCount(Animation.INFINITE);
			pulseAnimation.setRepeatMode(Animation.REVERSE);
		}

		if (multiLang == null) {
			multiLang = MultiLangBuilder.getProvider();
		}
	}

	/**
	 * Places the image against the target using imageGap, then adjusts it with scrollerGap. The
	 * text is placed against the target using textGap, then against the image with a fixed gap of
	 * 2. The returned array holds the target, the image and the text, in that order.
	 */
	public static GuideView[] buildImageTextGuide(Activity activity, ScriptScene scene, View view, String text, boolean addToBottom, boolean imageToBottom, int imageResource, int imageWidth, int imageHeight, int scrollerGap, int imageGap, int textGap, SceneListener listener) {
		GuideView[] result = new GuideView[3];

		// The target receives the listener, and the flag is set, only when a listener is given.
		GuideView view1 = scene.addCustomView(activity, view, listener != null, listener);
		result[0] = view1;

		ImageGuideView imageView = new ImageGuideView(activity, scene, false, imageWidth, imageHeight);
		imageView.getView().setImageResource(imageResource);
		if (addToBottom) {
			imageView.addViewAt(imageGap, false, view1);
		} else {
			imageView.addViewAt(imageGap, true, view1);
		}
		if (imageToBottom) {
			imageView.replaceView(scrollerGap, false, view1);
		} else {
			imageView.replaceView(scrollerGap, true, view1);
		}
		imageView.updateLayout();
		scene.addExistingView(imageView, null);
		result[1] = imageView;

		AnchoredTextScene textScene = new AnchoredTextScene(activity, scene, false, TEXT_SCENE_HEIGHT);
		TextView textView = textScene.getView();
		textView.setTextColor(Color.WHITE);
		textView.setText(text);

		if (addToBottom) {
			textScene.addViewAt(textGap, false, view1);
		} else {
			textScene.addViewAt(textGap, true, view1);
		}
		if (imageToBottom) {
			// The text's side flag is the inverse of the one used for the image, so the label sits
			// on the image's far side from the target.
			textScene.replaceView(2, true, imageView);
		} else {
			textScene.replaceView(2, false, imageView);
		}
		textScene.setTextSize(TEXT_GAP);
		textScene.updateLayout();
		scene.addExistingView(textScene, null);
		result[2] = textScene;
		return result;
	}

	/**
	 * The line is made scrollerGap longer than length and starts scrollerGap back, overlapping the
	 * target. For example, length 100 and gap 20 give a 120-long line offset by -20.
	 */
	public static GuideView[] buildHorizontalLineGuide(Activity activity, ScriptScene scene, View view, String text,
	                                                   boolean addToLeft, int length, int scrollerGap, SceneListener listener) {
		GuideView[] result = new GuideView[3];
		GuideView view1 = scene.addCustomView(activity, view, listener != null, listener);
		result[0] = view1;

		SceneLineView lineView = new SceneLineView(scene);
		if (addToLeft) {
			lineView.createHorizontalLine(activity, SceneLineView.Direction.HORIZONTAL_LEFT, length + scrollerGap);
			lineView.addViewAt(-scrollerGap, false, view1);
		} else {
			lineView.createHorizontalLine(activity, SceneLineView.Direction.HORIZONTAL_RIGHT, length + scrollerGap);
			lineView.addViewAt(-scrollerGap, true, view1);
		}
		lineView.addView(view1);
		lineView.updateLayout();
		scene.addExistingView(lineView, null);

		result[1] = lineView;

		AnchoredTextScene textScene = new AnchoredTextScene(activity, scene, false, TEXT_SCENE_HEIGHT);
		TextView textView = textScene.getView();
		textView.setTextColor(Color.WHITE);
		textView.setText(text);
		if (addToLeft) {
			// The label sits 5 away from the line's end, on the same side as the line.
			textScene.addViewAt(5, false, lineView);
		} else {
			textScene.addViewAt(5, true, lineView);
		}

		textScene.addView(view1);
		textScene.setTextSize(TEXT_GAP);
		textScene.updateLayout();
		scene.addExistingView(textScene, null);
		result[2] = textScene;
		return result;
	}

	/**
	 * Metrics are initialised first so dipToPx converts: at density 2.0, 30 dip becomes 60 px of
	 * padding on each side. This helper passes the listener to addExistingView, unlike the others,
	 * which pass null there.
	 */
	public static GuideView buildButtonGuide(Activity activity, ScriptScene scene, String text, int scrollerGap, int titleBgId, SceneListener listener) {
		initScreenMetrics(activity);

		ButtonGuideView buttonGuide = new ButtonGuideView(activity, scene, true, ViewGroup.LayoutParams.WRAP_CONTENT, 50);

		int space = dipToPx(30);
		Button view = buttonGuide.getView();
		view.setPadding(space, 0, space, 0);
		view.setTextColor(Color.WHITE);
		view.setText(text);
		view.setBackgroundResource(titleBgId);

		// A null anchor positions the button by scrollerGap alone.
		buttonGuide.replaceView(scrollerGap, false, null);

		buttonGuide.setTextSize(18);
		buttonGuide.updateLayout();
		buttonGuide.setCenterGravity(Gravity.CENTER_HORIZONTAL);
		scene.addExistingView(buttonGuide, listener);
		return buttonGuide;
	}

	public static GuideView buildDefaultButtonGuide(Activity activity, ScriptScene scene, String text, int gap, SceneListener listener) {
		return buildButtonGuide(activity, scene, text, gap, R.drawable.blue_round_rect_selector, listener);
	}

	/**
	 * Builds a black 80-high text with an arrow pointing toward the anchor. The arrow is centred
	 * on centerX and overlaps the text edge by 5.
	 */
	public static GuideView[] buildArrowTextGuide(Activity activity, ScriptScene scene, String text, GuideView anchor, boolean anchorAtTop, boolean addToBottom, int gap, int centerX) {
		GuideView[] result = new GuideView[2];
		TextGuideView textView = new TextGuideView(activity, scene, false, 80);
		TextView view = textView.getView();
		view.setTextColor(Color.BLACK);
		view.setText(text);

		if (addToBottom) {
			textView.addViewAt(30, false, null);
		} else {
			textView.addViewAt(30, true, null);
		}
		textView.replaceView(gap, anchorAtTop, anchor);

		textView.setTextSize(TEXT_GAP);
		textView.updateLayout();
		scene.addExistingView(textView, null);

		result[0] = textView;
		SceneArrowView arrow = new SceneArrowView(activity, scene, false, anchorAtTop ? SceneArrowView.ArrowDirection.TOP : SceneArrowView.ArrowDirection.BOTTOM);

		// With anchorAtTop, text y 300 and arrow height 20, the arrow is placed at y 285;
		// otherwise it sits 5 above the text's bottom edge. The text region is read after its
		// layout was updated.
		arrow.setPosition(centerX - arrow.getRegion().width / 2, anchorAtTop ? textView.getRegion().y - arrow.getRegion().height + 5 : textView.getRegion().y + textView.getRegion().height - 5);
		arrow.updateLayout();
		scene.addExistingView(arrow, null);
		result[1] = arrow;
		return result;
	}

	/**
	 * The line grows away from the target on the chosen side, offset by gap. The label is then
	 * placed 10 beyond the line, on the same side.
	 */
	public static GuideView[] buildVerticalLineGuide(Activity activity, ScriptScene scene, View view, String text, boolean addToTop, int length, int gap, SceneListener listener) {
		GuideView[] result = new GuideView[3];
		GuideView view1 = scene.addCustomView(activity, view, listener != null, listener);
		result[0] = view1;
		SceneLineView lineView = new SceneLineView(scene);
		if (addToTop) {
			lineView.createVerticalLine(activity, SceneLineView.Direction.VERTICAL_TOP, length);
			lineView.removeView(view1);
			lineView.replaceView(gap, false, view1);
		} else {
			lineView.createVerticalLine(activity, SceneLineView.Direction.VERTICAL_BOTTOM, length);
			lineView.removeView(view1);
			lineView.replaceView(gap, true, view1);
		}
		lineView.updateLayout();
		scene.addExistingView(lineView, null);
		result[1] = lineView;

		AnchoredTextScene textScene = new AnchoredTextScene(activity, scene, false, TEXT_SCENE_HEIGHT);
		TextView textView = textScene.getView();
		textView.setTextColor(Color.WHITE);
		textView.setText(text);

		if (addToTop) {
			textScene.replaceView(10, false, lineView);
		} else {
			textScene.replaceView(10, true, lineView);
		}
		textScene.setTextSize(TEXT_GAP);

		textScene.updateLayout();
		scene.addExistingView(textScene, null);
		result[2] = textScene;
		return result;
	}

	public static GuideView[] buildSimpleVerticalLineGuide(Activity activity, ScriptScene scene, View view, String text, boolean addToTop, int length, SceneListener listener) {
		// A gap of 0 puts the line directly against the target.
		return buildVerticalLineGuide(activity, scene, view, text, addToTop, length, 0, listener);
	}

	/**
	 * Has no target view: the line is placed from raw coordinates. A VERTICAL_TOP line ends at
	 * anchorY; otherwise it starts there. For example, with centerX 200, width 4, height 60 and
	 * anchorY 500, a top line goes to (198, 440).
	 */
	public static GuideView[] buildVerticalLineHintGuide(Activity activity, ScriptScene scene, String text, boolean addToTop, boolean addToBottom, int length, int centerX, int anchorY) {
		GuideView[] result = new GuideView[2];
		SceneLineView lineView = new SceneLineView(scene);
		if (addToTop) {
			lineView.createVerticalLine(activity, SceneLineView.Direction.VERTICAL_TOP, length);
			lineView.setPosition(centerX - lineView.getRegion().width / 2, anchorY - lineView.getRegion().height);
		} else {
			lineView.createVerticalLine(activity, SceneLineView.Direction.VERTICAL_BOTTOM, length);
			lineView.setPosition(centerX - lineView.getRegion().width / 2, anchorY);
		}
		lineView.updateLayout();
		scene.addExistingView(lineView, null);
		result[0] = lineView;

		AnchoredTextScene textScene = new TextGuideView(activity, scene, false, 80);
		TextView textView = textScene.getView();
		textView.setTextColor(Color.BLACK);
		textView.setText(text);

		if (addToBottom) {
			textScene.addViewAt(10, false, lineView);
		} else {
			textScene.addViewAt(10, true, lineView);
		}
		// After the label is placed 10 from the line, it is moved back by 20 on the side opposite
		// the line's direction.
		textScene.replaceView(-20, !addToTop, lineView);
		textScene.setTextSize(TEXT_GAP);

		textScene.updateLayout();
		scene.addExistingView(textScene, null);
		result[1] = textScene;
		return result;
	}

	/**
	 * Clears only the scroller, the finger and the listener. Screen metrics, the animation, the
	 * provider and selectedMode keep their values.
	 */
	public static void resetStaticState() {
		modeScroller = null;
		fingerView = null;
		modeListener = null;
	}

	/**
	 * x is the hand's horizontal centre and y its top. With a region width of 48, x 200 gives a
	 * left edge of 176. The PenetrateImageView is installed before the drawable is set, and the
	 * view is made neither focusable nor clickable.
	 */
	public static ImageGuideView createFingerHand(Activity activity, Scene scene, int x, int y, boolean animate) {
		ImageGuideView finger = new ImageGuideView(activity, scene, false, FINGER_WIDTH, FINGER_HEIGHT);
		finger.setPosition(x - finger.getRegion().width / 2, y);

		finger.setImageView(new PenetrateImageView(activity));

		ImageView view = finger.getView();
		view.setImageResource(R.drawable.public_hand_click_v1);
		view.setFocusable(false);
		view.setClickable(false);
		if (animate) {
			finger.setAnimation(pulseAnimation);
		}
		return finger;
	}

	/**
	 * A step with no views: after duration it calls sceneListener, which advances the guide.
	 */
	protected BaseScript createEmptyStep(int duration) {
		return new DelayScript(this.sceneListener, duration) {
			@Override
			public GuideView[] getViews() {
				return new GuideView[0];
			}
		};
	}

	/**
	 * Field initialisers run before the constructor body, so this callback exists before any step
	 * is created.
	 */
	protected DelayScript.DelayCallback sceneListener = new DelayScript.DelayCallback() {
		@Override
		public void onDelayEnd(Script step) {
			if (guide != null) {
				guide.next();
			}
		}
	};

	protected SceneListener guideListener = new SceneListener() {
		@Override
		public void apply(Scene scene) {
			guide.next();
		}

		@Override
		public boolean accept(GuideView scene) {
			return true;
		}
	};

	/**
	 * Adding or subtracting 0.5 before truncating rounds half away from zero. At density 1.5, 3
	 * dip gives 5.0, so 5; -3 dip gives -5.0, so -5; 0 stays 0.
	 */
	public static int dipToPx(int dip) {
		if (screenDensity == 0) {
			return dip;
		}

		float actualPx = 0.0f;
		if (dip < 0) {
			actualPx = dip * screenDensity - 0.5f;
		} else if (dip > 0) {
			actualPx = dip * screenDensity + 0.5f;
		}

		return (int) actualPx;
	}

	/**
	 * The third argument is passed straight to computeOffset, together with the cached screen
	 * width.
	 */
	public static int getModeScrollOffset(Activity activity, ScrollerGuide scrollGui, int selectedMode) {
		initScreenMetrics(activity);
		return scrollGui.computeOffset(screenWidth, selectedMode);
	}

	/**
	 * Rounds the same way as dipToPx: at density 1.5, 45 px gives 30.5, so 30.
	 */
	public static int pxToDip(int pxValue) {
		if (screenDensity == 0) {
			return pxValue;
		}

		float actualDip = 0.0f;
		if (pxValue < 0) {
			actualDip = pxValue / screenDensity - 0.5f;
		} else if (pxValue > 0) {
			actualDip = pxValue / screenDensity + 0.5f;
		}

		return (int) actualDip;
	}

	/**
	 * Only the first call reads the window and resources; later calls keep those values, even when
	 * given another activity.
	 */
	public static void initScreenMetrics(Activity activity) {
		if (screenWidth == 0) {
			WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			screenWidth = wm.getDefaultDisplay().getWidth();
			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			screenDensity = metrics.density;
		}
	}

	/** Step that waits until the mode scroller is moved to the given mode. */
	protected class ModeScrollStep extends BaseScript {
		/**
		 * The scroller position the user must reach for this step to finish.
		 */
		int modeIndex;
		GuideView modeInfoScene;
		GuideView modeInfoLine;
		/**
		 * When set, attach looks up the mode info views by ID, and getViews returns them next to
		 * the finger.
		 */
		boolean hasModeInfo;
		ModeScrollScript.OnModeSelectedListener modeCallback;

		public ModeScrollStep(int modeIndex, ModeScrollScript.OnModeSelectedListener callback) {
			this(modeIndex, false, callback);
		}

		public ModeScrollStep(int modeIndex, boolean hasModeInfo, ModeScrollScript.OnModeSelectedListener callback) {
			this.modeIndex = modeIndex;
			this.modeCallback = callback;
			this.hasModeInfo = hasModeInfo;
		}

		/**
		 * Enables the scroller and limits it to the target mode, then installs a click check. It
		 * also places a pulsing finger and stores it in the static fingerView.
		 */
		@Override
		public void attach(Activity activity, ScriptScene scene) {
			if (hasModeInfo) {
				modeInfoScene = scene.findView(ID_MODE_INFO);
				modeInfoLine = scene.findView(ID_MODE_INFO_LINE);
			}
			modeScroller.setEnabled(true);
			modeScroller.selectOnly(modeIndex);

			modeScroller.setClickCallback(new SceneListener() {
				@Override
				public boolean accept(GuideView view) {
					// A click counts only if it comes from the scroller and the scroller rests on
					// the target. On a match, selectedMode is recorded and the callback runs
					// before apply.
					if (!view.equals(modeScroller)) {
						return false;
					}
					int currentIndex = modeScroller.getPosition();
					if (currentIndex != modeIndex) {
						return false;
					}
					selectedMode = modeIndex;
					if (modeCallback != null) {
						modeCallback.onModeSelected(modeIndex);
					}
					return true;
				}

				@Override
				public void apply(Scene scene) {
					// The scroller is disabled before advancing, so the confirmed position stays
					// fixed.
					modeScroller.setEnabled(false);
					guide.next();
				}
			});

			// The finger sits 6 dip above the scroller's top. Its x comes from the offset between
			// the target mode and the last selected mode.
			fingerView = createFingerHand(activity, scene, getModeScrollOffset(activity, modeScroller, modeIndex - selectedMode), modeScroller.getRegion().y - dipToPx(6), true);
			scene.attachViewWithId(fingerView, ID_FINGER, null);
		}

		/**
		 * Info views that were not found are left out, so the array never holds nulls from them.
		 */
		@Override
		public GuideView[] getViews() {
			if (!hasModeInfo) {
				return new GuideView[]{fingerView};
			}

			ViewList views = new ViewList();
			views.addAll(fingerView);
			if (modeInfoScene != null) {
				views.addAll(modeInfoScene);
			}
			if (modeInfoLine != null) {
				views.addAll(modeInfoLine);
			}
			return views.toArray();
		}
	}
}
