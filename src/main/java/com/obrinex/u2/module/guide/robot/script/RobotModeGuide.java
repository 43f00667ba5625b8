/*
 * Builds the overlay views for a step-by-step guide on a robot's mode screen and registers each
 * view with a GuideManager. Static builders each create a target view for a screen view, an image,
 * line or arrow placed against it, and a white or dark text label placed against that. They return
 * the created views in placement order. FingerGuideStep makes the shared mode scroller accept only
 * one mode, and shows a pulsing finger over that mode. A tap on a target, or a DelayedScript
 * timing out, reaches a listener that calls guideScript.next() to advance the guide. Screen
 * metrics, the pulse animation, the scroller, the finger and the current mode are static, so every
 * instance shares them; modeScroller must be set before a FingerGuideStep starts.
 */
package com.obrinex.u2.module.guide.robot.script;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.libs.guide.guide.script.DelayedScript;
import com.obrinex.libs.guide.guide.script.GuideManager;
import com.obrinex.libs.guide.guide.script.GuideScript;
import com.obrinex.libs.guide.guide.script.ScriptBase;
import com.obrinex.libs.guide.guide.script.ScriptGuide;
import com.obrinex.libs.guide.guide.script.ViewList;
import com.obrinex.libs.guide.guide.scene.Scene;
import com.obrinex.libs.guide.guide.scene.SceneListener;
import com.obrinex.libs.guide.guide.scene.view.ButtonSceneView;
import com.obrinex.libs.guide.guide.scene.view.BkgTextGuide;
import com.obrinex.libs.guide.guide.scene.view.ImageGuide;
import com.obrinex.libs.guide.guide.scene.view.SceneArrowView;
import com.obrinex.libs.guide.guide.scene.view.SceneLineView;
import com.obrinex.libs.guide.guide.scene.view.SceneView;
import com.obrinex.libs.guide.guide.scene.view.TextGuide;
import com.obrinex.robot.multilang.LanguageLoader;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.u2.AppResources;
import com.obrinex.u2.module.guide.scene.view.ScrollerModeView;
import com.obrinex.robot.view.PenetrateImageView;

public class RobotModeGuide {
	/**
	 * IDs under which guide views are registered and looked up: the finger view is added under
	 * modeInfoLine, and FingerGuideStep.start looks up the mode info label and line by modeInfoId
	 * and modeInfoLineId.
	 */
	public static final String modeSccenceView = "ID_ModeScroller";
	public static final String modeInfoLine = "ID_Finger";
	public static final String cleanId = "ID_Clean";
	public static final String modeInfoId = "ID_ModeInfo";
	public static final String modeInfoLineId = "ID_ModeInfo_Line";

	public static final int sceneInset = 15;
	/**
	 * Size passed to every ImageGuide that createFingerView builds.
	 */
	public static final int fingerWidth = 48; //手指宽
	public static final int fingerHeight = 88; //手指高
	public static final int shortDelay = 1000;
	public static final int longDelay = 1500;
	/**
	 * Zero means initScreenMetrics has not run yet; it fills both this and density on its first
	 * call only.
	 */
	protected static int screenWidth; //屏幕宽度
	/**
	 * While this is zero, dpToPx and pxToDp return their input unchanged.
	 */
	protected static float density; //屏幕密度
	/**
	 * One instance is built by the first constructor call and reused by every finger view created
	 * with a pulse.
	 */
	protected static ScaleAnimation pulseAnimation; //缩放动画
	/**
	 * Height given to white labels; the dark background labels use twice this.
	 */
	public static final int labelHeight = 40; //文字高度

	//各个步骤对象
	protected ScriptGuide guideScript; //当前步骤
	/**
	 * Static, so all guide instances share one scroller, finger, mode and callback; resetState
	 * clears only the scroller, finger and callback.
	 */
	protected static ScrollerModeView modeScroller; //模式切换控件界面
	protected static ImageGuide fingerView; //手指引导界面
	protected static int currentMode; //当前模式
	protected static ModeScrollerGuideScript.ModeChangeListener modeCallback; //模式切换事件
	protected static LanguageLoader multiLang; //多语言解析

	/**
	 * What a step's views report to: a tap on a step's target, or a step's delay running out, moves
	 * the guide on to its next step.
	 */
	protected final StepListener sceneListener = new StepListener();

	/**
	 * Serves as both a scene listener and a delay-finish listener. It returns true for every
	 * target click, whereas the scroller listener in FingerGuideStep returns true only for the
	 * expected mode.
	 */
	protected class StepListener implements SceneListener, DelayedScript.FinishListener {
		@Override
		public void onNext(Scene nextScene) {
			guideScript.next();
		}

		@Override
		public boolean onTargetClick(SceneView targetView) {
			return true;
		}

		@Override
		public void onFinished(GuideScript script) {
			guideScript.next();
		}
	}

	/**
	 * The shared animation and language loader are created only when still null, so later
	 * instances reuse the first ones.
	 */
	public RobotModeGuide(ScriptGuide script) {
		guideScript = script;
		if (pulseAnimation == null) {
			// Shrinks to 90% in both axes around the view's own centre, then reverses forever,
			// with each half taking 500 ms.
			pulseAnimation = new ScaleAnimation(1, 0.9F, 1, 0.9F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			pulseAnimation.setDuration(500);
			pulseAnimation.setRepeatCount(Animation.INFINITE);
			pulseAnimation.setRepeatMode(Animation.REVERSE);
		}

		if (multiLang == null) {
			multiLang = MultiLangBuilder.getLoader();
		}
	}

	/**
	 * 创建图片、文字引导界面
	 *
	 * @param activity
	 * @param manager
	 * @param parentView
	 * @param label
	 * @param above
	 * @param labelTop
	 * @param resid
	 * @param width
	 * @param height
	 * @param imageOffset
	 * @param labelLeft
	 * @param labelOffset
	 * @param listener
	 * @return
	 */
	public static SceneView[] buildImageWithLabel(Activity activity, GuideManager manager, View parentView
			, String label, boolean above, boolean labelTop, int resid, int width, int height, int imageOffset
			, int labelLeft, int labelOffset, SceneListener listener) {
		// Returns {target, image, label}. The target view is clickable only when a listener is
		// given. `above` picks the insertView flag for both the image and the label. `labelTop`
		// gives the image and the label opposite replaceView flags, and the label's replaceView is
		// made against the image with a fixed offset of 2. The image is reset and added first so
		// that it has its place before the label is set against it.
		SceneView[] views = new SceneView[3];
		SceneView iconView = manager.createViewGuide(activity, parentView, listener != null, listener);
		views[0] = iconView;

		ImageGuide imageView = new ImageGuide(activity, manager, false, width, height);
		ImageView image = imageView.getView();
		image.setImageResource(resid);
		if (above) {
			imageView.insertView(labelLeft, false, iconView);
		} else {
			imageView.insertView(labelLeft, true, iconView);
		}
		if (labelTop) {
			imageView.replaceView(imageOffset, false, iconView);
		} else {
			imageView.replaceView(imageOffset, true, iconView);
		}

		imageView.onReset();
		manager.addGuide(imageView, null);
		views[1] = imageView;

		TextGuide textView = new TextGuide(activity, manager, false, labelHeight);
		TextView text = textView.getView();
		text.setTextColor(0xFFFFFFFF);
		text.setText(label);
		if (above) {
			textView.insertView(labelOffset, false, iconView);
		} else {
			textView.insertView(labelOffset, true, iconView);
		}
		if (labelTop) {
			textView.replaceView(2, true, imageView);
		} else {
			textView.replaceView(2, false, imageView);
		}
		textView.setTextSize(15);
		textView.onReset();
		manager.addGuide(textView, null);
		views[2] = textView;

		return views;
	}

	/**
	 * 创建水平线、文字引导
	 *
	 * @param activity
	 * @param manager
	 * @param parentView
	 * @param label
	 * @param below
	 * @param lineWidth
	 * @param labelOffset
	 * @param listener
	 * @return
	 */
	public static SceneView[] buildLineWithLabel(Activity activity, GuideManager manager, View parentView
			, String label, boolean below, int lineWidth, int labelOffset, SceneListener listener) {
		// Returns {target, line, label}. The line is made lineWidth + labelOffset long and
		// inserted at -labelOffset; for example lineWidth 100 and labelOffset 20 give a 120-long
		// line at -20. `below` picks a leftward line with flag false, or a rightward line with
		// flag true.
		SceneView[] views = new SceneView[3];
		SceneView iconView = manager.createViewGuide(activity, parentView, listener != null, listener);
		views[0] = iconView;

		SceneLineView lineView = new SceneLineView(manager);
		if (below) {
			lineView.createHorizontal(activity, SceneLineView.Direction.HORIZONTAL_LEFT, lineWidth + labelOffset);
			lineView.insertView(-labelOffset, false, iconView);
		} else {
			lineView.createHorizontal(activity, SceneLineView.Direction.HORIZONTAL_RIGHT, lineWidth + labelOffset);
			lineView.insertView(-labelOffset, true, iconView);
		}

		lineView.onViewAdded(iconView);
		lineView.onReset();
		manager.addGuide(lineView, null);
		views[1] = lineView;

		TextGuide textView = new TextGuide(activity, manager, false, labelHeight);
		TextView text = textView.getView();
		text.setTextColor(0xFFFFFFFF);
		text.setText(label);
		// The label is set 5 against the line, using the same side flag that the line used against
		// the target.
		if (below) {
			textView.insertView(5, false, lineView);
		} else {
			textView.insertView(5, true, lineView);
		}

		textView.onViewAdded(iconView);
		textView.setTextSize(15);
		textView.onReset();
		manager.addGuide(textView, null);
		views[2] = textView;

		return views;
	}

	/**
	 * 创建按钮引导界面
	 *
	 * @param activity
	 * @param manager
	 * @param text
	 * @param rightMargin
	 * @param buttonRes
	 * @param listener
	 * @return
	 */
	public static SceneView createButtonGuide(Activity activity, GuideManager manager, String text
			, int rightMargin, int buttonRes, SceneListener listener) {
		// Metrics are loaded first so that dpToPx scales; at density 2, 30 dp becomes (int)(60 +
		// 0.5) = 60 px of side padding.
		initScreenMetrics(activity);

		ButtonSceneView buttonView = new ButtonSceneView(activity, manager, true, -2, 50);
		int inset = dpToPx(30);
		Button button = buttonView.getView();
		button.setPadding(inset, 0, inset, 0);
		button.setTextColor(0xFFFFFFFF);
		button.setText(text);
		button.setBackgroundResource(buttonRes);

		buttonView.replaceView(rightMargin, false, null);
		buttonView.setTextSize(18);
		buttonView.onReset();
		buttonView.setGravity(Gravity.CENTER_HORIZONTAL);
		// Unlike the other builders, which add their views with a null listener, this passes the
		// caller's listener to addGuide.
		manager.addGuide(buttonView, listener);
		return buttonView;
	}

	/**
	 * Same as createButtonGuide with the blue rounded-rectangle background.
	 */
	public static SceneView createBlueButtonGuide(Activity activity, GuideManager manager, String text
			, int rightMargin, SceneListener listener) {
		return createButtonGuide(activity, manager, text, rightMargin, AppResources.drawable.blue_round_rect_selector, listener);
	}

	/**
	 * 创建箭头、文字引导
	 *
	 * @param activity
	 * @param manager
	 * @param label
	 * @param parentView
	 * @param above
	 * @param labelTop
	 * @param labelOffset
	 * @param left
	 * @return
	 */
	public static SceneView[] buildArrowWithLabel(Activity activity, GuideManager manager, String label
			, SceneView parentView, boolean above, boolean labelTop, int labelOffset, int left) {
		// Returns {label, arrow} and creates no target view, because the label is placed directly
		// against the given parentView.
		SceneView[] views = new SceneView[2];
		BkgTextGuide textView = new BkgTextGuide(activity, manager, false, labelHeight * 2);
		TextView text = textView.getView();
		text.setTextColor(0xFF000000);
		text.setText(label);
		if (labelTop) {
			textView.insertView(30, false, null);
		} else {
			textView.insertView(30, true, null);
		}

		textView.replaceView(labelOffset, above, parentView);
		textView.setTextSize(15);
		textView.onReset();
		manager.addGuide(textView, null);
		views[0] = textView;

		// The arrow points up when `above` and down otherwise.
		SceneArrowView arrowView = new SceneArrowView(activity, manager, false, above ? SceneArrowView.ArrowDirection.TOP : SceneArrowView.ArrowDirection.BOTTOM);
		// The arrow's x centres it on `left`; for example left 200 with a 30-wide arrow gives x
		// 185. Its y makes it overlap the label's top or bottom edge by 5, so the label must be
		// placed and reset before this reads its region.
		arrowView.setPosition(left - arrowView.getRegion().width / 2
				, above ? textView.getRegion().y - arrowView.getRegion().height + 5 : textView.getRegion().y + textView.getRegion().height - 5);
		arrowView.onReset();
		manager.addGuide(arrowView, null);
		views[1] = arrowView;

		return views;
	}

	/**
	 * 创建竖线、文字引导
	 *
	 * @param activity
	 * @param manager
	 * @param parentView
	 * @param label
	 * @param leftSide
	 * @param lineLen
	 * @param labelOffset
	 * @param listener
	 * @return
	 */
	public static SceneView[] buildVerticalLineWithLabel(Activity activity, GuideManager manager, View parentView
			, String label, boolean leftSide, int lineLen, int labelOffset, SceneListener listener) {
		// Returns {target, line, label}. `leftSide` picks a line drawn from the top with
		// replaceView flag false, or one drawn from the bottom with flag true. The label is set 10
		// against the line with the same flag.
		SceneView[] views = new SceneView[3];
		SceneView iconView = manager.createViewGuide(activity, parentView, listener != null, listener);
		views[0] = iconView;

		SceneLineView lineView = new SceneLineView(manager);
		if (leftSide) {
			lineView.createVertical(activity, SceneLineView.Direction.VERTICAL_TOP, lineLen);
			lineView.onViewRemoved(iconView);
			lineView.replaceView(labelOffset, false, iconView);
		} else {
			lineView.createVertical(activity, SceneLineView.Direction.VERTICAL_BOTTOM, lineLen);
			lineView.onViewRemoved(iconView);
			lineView.replaceView(labelOffset, true, iconView);
		}

		lineView.onReset();
		manager.addGuide(lineView, null);
		views[1] = lineView;

		TextGuide textView = new TextGuide(activity, manager, false, labelHeight);
		TextView text = textView.getView();
		text.setTextColor(0xFFFFFFFF);
		text.setText(label);
		if (leftSide) {
			textView.replaceView(10, false, lineView);
		} else {
			textView.replaceView(10, true, lineView);
		}

		textView.setTextSize(15);
		textView.onReset();
		manager.addGuide(textView, null);
		views[2] = textView;

		return views;
	}

	/**
	 * 创建默认的竖线、文字引导
	 *
	 * @param activity
	 * @param manager
	 * @param parentView
	 * @param label
	 * @param leftSide
	 * @param lineLen
	 * @param listener
	 * @return
	 */
	public static SceneView[] buildVerticalLineWithLabelDefault(Activity activity, GuideManager manager, View parentView, String label, boolean leftSide, int lineLen, SceneListener listener) {
		// Same as buildVerticalLineWithLabel with a line offset of 0.
		return buildVerticalLineWithLabel(activity, manager, parentView, label, leftSide, lineLen, 0, listener);
	}

	/**
	 * 创建竖线、文字引导
	 *
	 * @param activity
	 * @param manager
	 * @param label
	 * @param top
	 * @param above
	 * @param lineOffset
	 * @param labelOffset
	 * @param imageHeight
	 * @return
	 */
	public static SceneView[] buildVerticalLineWithDarkLabel(Activity activity, GuideManager manager
			, String label, boolean top, boolean above, int lineOffset, int labelOffset, int imageHeight) {
		// Returns {line, dark label}. The line is positioned by absolute coordinates, not against
		// a target, and is centred horizontally on labelOffset.
		SceneView[] views = new SceneView[2];
		SceneLineView lineView = new SceneLineView(manager);
		if (top) {
			lineView.createVertical(activity, SceneLineView.Direction.VERTICAL_TOP, lineOffset);
			lineView.setPosition(labelOffset - lineView.getRegion().width / 2, imageHeight - lineView.getRegion().height);
		} else {
			lineView.createVertical(activity, SceneLineView.Direction.VERTICAL_BOTTOM, lineOffset);
			lineView.setPosition(labelOffset - lineView.getRegion().width / 2, imageHeight);
		}

		lineView.onReset();
		manager.addGuide(lineView, null);
		views[0] = lineView;

		TextGuide textView = new BkgTextGuide(activity, manager, false, labelHeight * 2);
		TextView text = textView.getView();
		text.setTextColor(0xFF000000);
		text.setText(label);
		if (above) {
			textView.insertView(10, false, lineView);
		} else {
			textView.insertView(10, true, lineView);
		}

		// The label's replaceView flag is the opposite of `top`, at -20 against the line.
		textView.replaceView(-20, !top, lineView);
		textView.setTextSize(15);
		textView.onReset();
		manager.addGuide(textView, null);
		views[1] = textView;

		return views;
	}

	/**
	 * 清空当前引导状态
	 */
	public static void resetState() {
		// currentMode, the screen metrics, the pulse animation and the language loader survive
		// this reset.
		modeScroller = null;
		fingerView = null;
		modeCallback = null;
	}

	/**
	 * 创建手指动画
	 *
	 * @param activity
	 * @param scene
	 * @param left
	 * @param top
	 * @param hasPulse
	 * @return
	 */
	public static ImageGuide createFingerView(Activity activity, Scene scene, int left, int top, boolean hasPulse) {
		// The finger is centred horizontally on `left`, with its top edge at `top`.
		ImageGuide imageView = new ImageGuide(activity, scene, false, fingerWidth, fingerHeight);
		imageView.setPosition(left - imageView.getRegion().width / 2, top);
		PenetrateImageView image = new PenetrateImageView(activity);
		// The PenetrateImageView is installed before getView, so the image resource and the
		// non-focusable, non-clickable settings apply to it.
		imageView.setImage(image);

		ImageView img = imageView.getView();
		img.setImageResource(AppResources.drawable.public_hand_click_v1);
		img.setFocusable(false);
		img.setClickable(false);
		if (hasPulse) {
			// Every pulsing finger shares this single animation object.
			imageView.setAnimationOnly(pulseAnimation);
		}
		return imageView;
	}

	/**
	 * dp转换为px
	 *
	 * @param dp 长度(dp)
	 * @return 像素长度(px)
	 */
	public static int dpToPx(int dp) {
		// While the metrics are unloaded, the value is returned unchanged.
		if (density == 0) {
			return dp;
		}
		// Rounds half away from zero: 0.5 is added for positive values and subtracted for negative
		// ones, and the int cast then truncates toward zero. At density 1.5, 3 dp gives 4.5 + 0.5
		// = 5, and -3 dp gives -5. An input of 0 stays 0.
		float fBase = 0;
		if (dp < 0) {
			fBase = dp * density - 0.5f;
		} else if (dp > 0) {
			fBase = dp * density + 0.5f;
		}
		return (int) (fBase);
	}

	/**
	 * px转换为dp
	 *
	 * @param px 长度(px)
	 * @return 长度(dp)
	 */
	public static int pxToDp(int px) {
		// The inverse of dpToPx, with the same unchanged result before metrics load and the same
		// rounding away from zero.
		if (density == 0) {
			return px;
		}

		float fBase = 0;
		if (px < 0) {
			fBase = px / density - 0.5f;
		} else if (px > 0) {
			fBase = px / density + 0.5f;
		}
		return (int) (fBase);
	}

	/**
	 * 初始化屏幕参数
	 *
	 * @param activity 当前Activity
	 */
	public static void initScreenMetrics(Activity activity) {
		// Guarded by screenWidth, so only the first call reads the display; later calls keep those
		// first values.
		if (screenWidth == 0) {
			Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			screenWidth = display.getWidth();
			density = activity.getResources().getDisplayMetrics().density;
		}
	}

	/**
	 * 计算模式选择器上目标模式的X坐标
	 *
	 * @param activity   当前Activity
	 * @param scroller   模式选择器
	 * @param idxOffset  模式选择索引偏移(实际模式-当前模式)
	 * @return 选择图标的X坐标
	 */
	public static int computeScrollerOffset(Activity activity, ScrollerModeView scroller, int idxOffset) {
		// Makes sure screenWidth is loaded before the scroller uses it to turn the index offset
		// into an x coordinate.
		initScreenMetrics(activity);
		return scroller.computeOffset(screenWidth, idxOffset);
	}

	/**
	 * 创建当前延迟事件
	 *
	 * @param delay 延迟时间
	 * @return 当前延迟事件
	 */
	protected DelayedScript createSelectionStep(int delay) {
		// A step with no views that, once the delay ends, calls stepListener, which advances the
		// guide.
		return new DelayedScript(stepListener, delay) {
			@Override
			public SceneView[] getViews() {
				return new SceneView[]{};
			}
		};
	}

	protected DelayedScript.FinishListener stepListener = new DelayedScript.FinishListener() {
		@Override
		public void onFinished(GuideScript script) {
			// This null check on guideScript appears only in this listener; the others call next()
			// directly.
			if (guideScript != null) {
				guideScript.next();
			}
		}
	};

	/**
	 * Returns true for every target click and advances the guide on onNext, the same as the scene
	 * side of StepListener.
	 */
	protected SceneListener nextSceneListener = new SceneListener() {
		@Override
		public boolean onTargetClick(SceneView view) {
			return true;
		}

		@Override
		public void onNext(Scene scene) {
			guideScript.next();
		}
	};

	/**
	 * 创建模式切换引导事件
	 *
	 */
	protected class FingerGuideStep extends ScriptBase {
		/**
		 * Index of the only mode the scroller will accept during this step.
		 */
		int mode; //模式索引
		ModeScrollerGuideScript.ModeChangeListener callback; //模式变更事件

		/**
		 * When set, the label and line found under modeInfoId and modeInfoLineId are shown along
		 * with the finger.
		 */
		boolean withModeInfo; //是否包含模式切换时说明文字
		SceneView modeInfoView; //模式说明引导界面
		SceneView modeInfoLineView; //模式说明说明线

		/**
		 * 创建模式切换事件
		 *
		 * @param mode     模式索引
		 * @param callback 模式变更事件
		 */
		public FingerGuideStep(int mode, ModeScrollerGuideScript.ModeChangeListener callback) {
			// Shows no mode info label.
			this(mode, false, callback);
		}

		/**
		 * 创建模式切换事件
		 *
		 * @param mode     模式索引
		 * @param withMode 是否包含说明文字
		 * @param callback 模式变更事件
		 */
		public FingerGuideStep(int mode, boolean withMode, ModeScrollerGuideScript.ModeChangeListener callback) {
			this.mode = mode;
			this.callback = callback;
			this.withModeInfo = withMode;
		}

		/**
		 * 获取所有引导界面
		 *
		 * @return 所有引导界面数组
		 */
		@Override
		public SceneView[] getViews() {
			// Without mode info, only the shared finger is returned. With it, the label and line
			// are added only if start found them, so the array has one to three views.
			if (!this.withModeInfo) {
				return new SceneView[]{fingerView};
			}

			ViewList views = new ViewList();
			views.add(fingerView);
			if (modeInfoView != null) {
				views.add(modeInfoView);
			}

			if (modeInfoLineView != null) {
				views.add(modeInfoLineView);
			}

			return views.toArray();
		}

		/**
		 * The info views must already be registered under their IDs when this runs, or they stay
		 * null and are left out of getViews.
		 */
		@Override
		public void start(Activity activity, GuideManager manager) {
			if (this.withModeInfo) {
				modeInfoView = manager.findGuideById(modeInfoId);
				modeInfoLineView = manager.findGuideById(modeInfoLineId);
			}

			// The scroller is made clickable and limited to this step's mode, and its listener is
			// replaced for the length of the step.
			modeScroller.setClickable(true);
			modeScroller.selectOnly(this.mode);
			modeScroller.setListener(new SceneListener() {
				@Override
				public boolean onTargetClick(SceneView view) {
					// A click counts only when the scroller's position equals the target mode. It
					// then records currentMode, calls the optional callback and returns true; any
					// other click returns false.
					if (view.equals(modeScroller)) {
						int opt = modeScroller.getPosition();
						if (opt == mode) {
							currentMode = mode;
							if (callback != null) {
								callback.onModeChanged(mode);
							}
							return true;
						}
					}
					return false;
				}

				@Override
				public void onNext(Scene scene) {
					// Clicking is turned off again before the guide moves to the next step.
					modeScroller.setClickable(false);
					guideScript.next();
				}
			});

			// The finger's x comes from the index distance between the target and the last
			// confirmed mode; for example currentMode 1 and mode 3 give an offset of 2. Its top
			// sits 6 dp above the scroller's top.
			fingerView = createFingerView(activity, manager, computeScrollerOffset(activity, modeScroller, mode - currentMode), modeScroller.getRegion().y - dpToPx(6), true);
			// The new finger replaces the static fingerView that getViews returns, and is
			// registered under the finger ID.
			manager.addGuideWithId(fingerView, modeInfoLine, null);
		}
	}
}
