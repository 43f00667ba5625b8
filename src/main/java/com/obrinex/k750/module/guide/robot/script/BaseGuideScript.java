/*
 * Supplies the shared building blocks for scripted guide overlays: static helpers add a
 * highlighted touch area, arrow, line and text views, buttons and a pulsing finger icon to a
 * SceneCollector, and convert between dp and px. Screen width, density, the pulse animation, the
 * translator and the mode-scroller state are static, so every script instance and subclass shares
 * them. initScreenMetrics must run before dpToPx or pxToDp can scale anything. Each instance holds
 * the ScriptGuide controller. The two listeners, createTimedScene and ModeStep advance the guide
 * by calling controller.next() when a delay ends or a scene finishes.
 */
package com.obrinex.k750.module.guide.robot.script;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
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

import com.obrinex.k750.R;
import com.obrinex.k750.guide.overlay.AbstractSceneProvider;
import com.obrinex.k750.guide.overlay.DelayedSceneProvider;
import com.obrinex.k750.guide.overlay.SceneCollector;
import com.obrinex.k750.guide.overlay.SceneList;
import com.obrinex.k750.guide.overlay.SceneProvider;
import com.obrinex.k750.guide.overlay.ScriptGuide;
import com.obrinex.k750.guide.scene.SceneCallback;
import com.obrinex.k750.guide.scene.SceneGroup;
import com.obrinex.k750.module.guide.scene.view.GuideButtonView;
import com.obrinex.k750.module.guide.scene.view.GuideItem;
import com.obrinex.k750.module.guide.scene.view.ImageSceneView;
import com.obrinex.k750.module.guide.scene.view.ScrollerSceneView;
import com.obrinex.k750.module.guide.scene.view.SceneLineView;
import com.obrinex.k750.module.guide.scene.view.TextSceneView;
import com.obrinex.k750.view.PenetrateImageView;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.multilang.MultiLangProvider;

/**
 * 向导流程基本类
 */
public class BaseGuideScript {	

	/**
	 * Created on first construction from MultiLangBuilder and shared by all scripts; subclasses
	 * fetch localized strings through it.
	 */
	protected static MultiLangProvider translator;

	/**
	 * 延时等待
	 */
	public static final int DELAY_MS = 1000;
	/**
	 * Millisecond waits for timed steps; the timed item steps in MoreUIScriptBuilder wait DELAY_MS
	 * before the guide moves on.
	 */
	public static final int LONG_DELAY_MS = 1500;
	
	/**
	 * 指示动画
	 */
	protected static ScaleAnimation pulseAnimation;
	/**
	 * 屏幕信息
	 */
	protected static int screenWidth;
	/**
	 * Both stay 0 until initScreenMetrics runs; while density is 0, dpToPx and pxToDp return their
	 * input unchanged.
	 */
	protected static float density;
	
	public static final String FINGER_ID = "ID_Finger";
	public static final String CLEAN_ID = "ID_Clean";
	public static final String MODE_INFO_ID = "ID_ModeInfo";
	public static final String MODE_INFO_LINE_ID = "ID_ModeInfo_Line";
	
	public static final String MODE_SCROLLER_ID = "ID_ModeScroller";
	/**
	 * Scroller shared by ModeStep instances, which must be assigned before ModeStep.start runs;
	 * currentMode holds the last mode the user confirmed, so the finger offset can be computed
	 * relative to it.
	 */
	protected static ScrollerSceneView modeScroller;
	protected static int currentMode;
	protected static ModeScriptBuilder.ModeCallback modeListener;
	
	/**
	 * Most recent finger created by ModeStep.start; ModeStep.getScenes returns whatever this holds
	 * at the moment it is called.
	 */
	protected static ImageSceneView fingerView;
	
	public static final int ICON_WIDTH = 48;
	public static final int ICON_HEIGHT = 88;
	
	/**
	 * SMALL_OFFSET feeds vertical text alignment (buildImageHint passes SMALL_OFFSET - 13, i.e. 2;
	 * buildPointHint passes -15); TEXT_HEIGHT is the height given to hint text views.
	 */
	public static final int SMALL_OFFSET = 15;
	public static final int TEXT_HEIGHT = 30;
	
	/**
	 * Sequencer that both listeners and ModeStep advance with next().
	 */
	protected ScriptGuide controller;
	
	/**
	 * 切换到下一步骤
	 */
	protected DelayedSceneProvider.DelayCallback stepListener = new DelayedSceneProvider.DelayCallback() {

		// Runs when a delayed provider's wait ends, and advances only if a controller is attached.
		@Override
		public void onDelayFinished(SceneProvider creator) {
			if (null != controller) {
				controller.next();
			}
		}
	};
	
	/**
	 * 按键事件
	 */
	protected SceneCallback touchListener = new SceneCallback() {
		
		// Advances the guide once the touched scene group finishes.
		@Override
		public void onSceneFinished(SceneGroup group) {
			controller.next();
		}
		
		// Returning true for every intercept means any touch on a scene using this listener
		// counts, with no check of which item was hit.
		@Override
		public boolean onSceneIntercept(GuideItem view) {
			return true;
		}
	};

	public BaseGuideScript(ScriptGuide scriptGuide) {
		controller = scriptGuide;
		// Built once and shared: it scales from 100% to 90% around the view's center over 500 ms,
		// repeats without end (-1) and reverses each cycle, so the icon pulses in and out.
		if (null == pulseAnimation) {
			pulseAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			pulseAnimation.setDuration(500);
			pulseAnimation.setRepeatCount(-1);
			pulseAnimation.setRepeatMode(Animation.REVERSE);
		}
		if (null == translator) {	
			translator = MultiLangBuilder.getProvider();
		}
	}
	
	/**
	 * 按照流程构建一维提示
	 */
	public static GuideItem[] buildImageHint(Activity activity,
			SceneCollector collector, View anchor,
			String text, boolean top, boolean left, int res,
			int lineLength, int lineOffset, int textHeight, int textOffset,
			int textSize, SceneCallback listener) {
		GuideItem[] items = new GuideItem[3];
		// Slot 0 is the highlight around anchor, made touchable only when a listener is given; it
		// is the only item carrying the listener, because the arrow and text are added with null
		// callbacks.
		items[0] = collector.createSceneWithListener(activity, anchor, (listener != null), listener);
		
		// 箭头
		ImageSceneView imageView = new ImageSceneView(activity, collector, false, lineLength, lineOffset);
		imageView.getView().setImageResource(res);
		// top selects the direction flag for insertView and left the flag for replaceView, both
		// measured against the area in slot 0.
		if (top) {
			imageView.insertView(textOffset, false, items[0]);
		} else {
			imageView.insertView(textOffset, true, items[0]);
		}
		if (left) {
			imageView.replaceView(textHeight, false, items[0]);
		} else {
			imageView.replaceView(textHeight, true, items[0]);
		}
		imageView.clear();
		collector.addScene(imageView, null);
		items[1] = imageView;
		
		// 文字
		TextSceneView textView = new TextSceneView(activity, collector, false, TEXT_HEIGHT);
		textView.getView().setTextColor(Color.WHITE);
		textView.getView().setText(text);
		if (top) {
			textView.insertView(textSize, false, items[0]);
		} else {
			textView.insertView(textSize, true, items[0]);
		}
		// 垂直对齐
		if (left) {
			// Text is aligned against the arrow rather than the area, with offset SMALL_OFFSET -
			// 13 = 2, and its flag is the inverse of the arrow's for the same left value.
			textView.replaceView(SMALL_OFFSET - 13, true, imageView);
		} else {
			textView.replaceView(SMALL_OFFSET - 13, false, imageView);
		}
		textView.setTextSize(15);
		textView.clear();
		collector.addScene(textView, null);
		items[2] = textView;
		return items;
	}
	
	/**
	 * 按照流程构建两维提示
	 */
	public static GuideItem[] buildLineHint(Activity activity,
			SceneCollector collector, View anchor,
			String text, boolean left, int lineLength, int lineOffset,
			SceneCallback listener) {
		GuideItem[] items = new GuideItem[3];
		//可点击区域
		items[0] = collector.createSceneWithListener(activity, anchor, (listener != null), listener);
		
		// 箭头
		SceneLineView lineView = new SceneLineView(collector);
		if (left) {
			// The line is drawn lineLength + lineOffset long and inserted at -lineOffset; e.g.
			// length 40 and offset 10 give a 50-long line inserted at -10.
			lineView.createHorizontalDirection(activity,
					SceneLineView.Direction.HORIZONTAL_LEFT, lineLength + lineOffset);
			lineView.insertView(-lineOffset, false, items[0]);
		} else {
			lineView.createHorizontalDirection(activity,
					SceneLineView.Direction.HORIZONTAL_RIGHT, lineLength + lineOffset);
			lineView.insertView(-lineOffset, true, items[0]);
		}
		lineView.removeView(items[0]);
		lineView.clear();
		collector.addScene(lineView, null);
		items[1] = lineView;
		
		// 文字
		TextSceneView textView = new TextSceneView(activity, collector, false, TEXT_HEIGHT);
		textView.getView().setTextColor(Color.WHITE);
		textView.getView().setText(text);
		if (left) {
			// Text is placed 5 units from the line, on the same side the line runs toward.
			textView.insertView(5, false, lineView);
		} else {
			textView.insertView(5, true, lineView);
		}
		// 垂直对齐
		textView.removeView(items[0]);
		textView.setTextSize(15);
		textView.clear();
		collector.addScene(textView, null);
		items[2] = textView;
		return items;
	}
	
	public static GuideItem createButton(Activity activity, SceneCollector collector, String text, int top, int bg, SceneCallback listener) {
		// Metrics are loaded first so dpToPx scales the 30 dp side padding; while density is still
		// 0 the padding would be 30 raw pixels.
		initScreenMetrics(activity);

		GuideButtonView buttonView = new GuideButtonView(activity, collector, true,
				LayoutParams.WRAP_CONTENT, 50);
		Button view = buttonView.getView();
		int padding = BaseGuideScript.dpToPx(30);
		view.setPadding(padding, 0, padding, 0);
		view.setTextColor(Color.WHITE);
		view.setText(text);
		view.setBackgroundResource(bg);
		buttonView.replaceView(top, false, null);
		buttonView.setTextSizeSp(18);
		buttonView.clear();
		buttonView.setGravity(Gravity.CENTER_HORIZONTAL);
		// Only the button carries the listener; it is centered horizontally and placed top units
		// down through replaceView with no reference item.
		collector.addScene(buttonView, listener);
		
		return buttonView;
	}
	
	public static GuideItem createDefaultButton(Activity activity, SceneCollector collector, String text, int top, SceneCallback listener) {
		return createButton(activity, collector, text, top, R.drawable.blue_round_rect_selector, listener);
	}
	
	public static GuideItem[] buildVerticalLineHint(Activity activity,
			SceneCollector collector, View anchor,
			String text, boolean top, int lineLength, int lineOffset,
			SceneCallback listener) {
		GuideItem[] items = new GuideItem[3];
		items[0] = collector.createSceneWithListener(activity, anchor, (listener != null), listener);
		
		// 虚线
		SceneLineView lineView = new SceneLineView(collector);
		if (top) {
			lineView.createVerticalDirection(activity,
					SceneLineView.Direction.VERTICAL_TOP, lineLength);
			// The line is attached to the area, then offset by lineOffset above it (top) or below
			// it; the text then goes 10 units beyond the line on the same side.
			lineView.addView(items[0]);
			lineView.replaceView(lineOffset, false, items[0]);
		} else {
			lineView.createVerticalDirection(activity,
					SceneLineView.Direction.VERTICAL_BOTTOM, lineLength);
			lineView.addView(items[0]);
			lineView.replaceView(lineOffset, true, items[0]);
		}
		lineView.clear();
		collector.addScene(lineView, null);
		items[1] = lineView;
		
		// 文字
		TextSceneView textView = new TextSceneView(activity, collector, false, TEXT_HEIGHT);
		textView.getView().setTextColor(Color.WHITE);
		textView.getView().setText(text);
		if (top) {
			textView.replaceView(10, false, lineView);
		} else {
			textView.replaceView(10, true, lineView);
		}
		textView.setTextSize(15);
		textView.clear();
		collector.addScene(textView, null);
		items[2] = textView;
		return items;
	}
	
	/**
	 * 按照流程构建两维提示
	 */
	public static GuideItem[] buildVerticalHint(Activity activity,
			SceneCollector collector, View anchor,
			String text, boolean top, int lineLength,
			SceneCallback listener) {
		// Same as buildVerticalLineHint with a line offset of 0.
		return buildVerticalLineHint(activity, collector, anchor, text, top, lineLength, 0, listener);
	}
	
	public static GuideItem[] buildPointHint(Activity activity,
			SceneCollector collector,
			String text, boolean top, boolean left, int lineLength, int x, int y) {
		// Only two items and no touch area, so this hint ignores touches and needs no anchor view.
		GuideItem[] items = new GuideItem[2];
		
		// 上下指示线
		SceneLineView lineView = new SceneLineView(collector);
		if (top) {
			lineView.createVerticalDirection(activity, SceneLineView.Direction.VERTICAL_TOP, lineLength);
			// The line is centered horizontally on x. Pointing up, it is raised by its own height
			// so it ends at y; otherwise it starts at y. E.g. a 4-wide, 30-high line at (100, 200)
			// pointing up is placed at (98, 170).
			lineView.setPosition(x - lineView.getRegion().width / 2, y
					- lineView.getRegion().height);
		} else {
			lineView.createVerticalDirection(activity, SceneLineView.Direction.VERTICAL_BOTTOM, lineLength);
			lineView.setPosition(x - lineView.getRegion().width / 2, y);
		}
		lineView.clear();
		collector.addScene(lineView, null);
		items[0] = lineView;
		
		// 说明文字TextView
		TextSceneView textView = new TextSceneView(activity, collector, false, 60);
		textView.getView().setTextColor(Color.WHITE);
		textView.getView().setText(text);
		if (left) {
			textView.insertView(10, false, lineView);
		} else {
			textView.insertView(10, true, lineView);
		}
		// 垂直对齐
		textView.replaceView(- SMALL_OFFSET, !top, lineView);
		textView.setTextSize(15);
		textView.clear();
		collector.addScene(textView, null);
		items[1] = textView;
		return items;
	}
	
	/**
	 * Clears the static scroller, finger and mode callback so a later guide cannot reach them
	 * through these fields; currentMode, the metrics, the animation and the translator are kept.
	 */
	public static void resetStatics() {
		modeScroller = null;
		fingerView = null;
		modeListener = null;
	}

	/**
	 * 创建手指动画
	 */
	public static ImageSceneView createFinger(Activity activity, SceneGroup holder, int anchor, int top,  boolean animate) {
		ImageSceneView handView = new ImageSceneView(activity, holder, false,
				ICON_WIDTH, ICON_HEIGHT);
		// Centers the icon horizontally on the anchor x with its top edge at top; focus and click
		// are switched off on the image. The view is returned without being added to holder, so
		// callers register it.
		handView.setPosition(anchor - handView.getRegion().width / 2, top);
		handView.setImageView(new PenetrateImageView(activity));
		ImageView iv = handView.getView();
		iv.setImageResource(R.drawable.public_hand_click_v1);
		iv.setFocusable(false);
		iv.setClickable(false);
		if (animate) {
			// All animated fingers share the one static pulseAnimation instance.
			handView.setAnimationNoListener(pulseAnimation);
		}
		return handView;
	}
	
	/**
	 * DP转换为PX
	 */
	public static int dpToPx(int source) {
		int result = 0;
		// Rounds half away from zero: at density 1.5, 3 dp gives 4.5 + 0.5 = 5 and -3 dp gives -5;
		// 0 stays 0, and an unset density of 0 returns source unchanged.
		if (density == 0) {
			result = source;
		} else {
			if (source < 0) {
				result = (int) (source * density - 0.5f);
			} else if (source > 0) {
				result = (int) (source * density + 0.5f);
			}
		}

		return result;
	}
	
	/**
	 * 计算滚动项偏移
	 */
	public static int scrollOffset(Activity activity, ScrollerSceneView scroller, int item) {
		initScreenMetrics(activity);
		// The scroller computes the offset from the screen width, which is loaded first if needed.
		return scroller.computeOffset(screenWidth, item);
	}
	
	/**
	 * PX转换为DP
	 */
	public static int pxToDp(int source) {
		int result = 0;
		if (density == 0) {
			result = source;
		} else {
			if (source < 0) {
				// Uses the same rounding as dpToPx; at density 2, 45 px gives 22.5 + 0.5 = 23.
				result = (int) (source / density - 0.5f);
			} else if (source > 0) {
				result = (int) (source / density + 0.5f);
			}
		}

		return result;
	}

	/**
	 * 初始化屏幕宽度和密度
	 */
	public static void initScreenMetrics(Activity activity) {
		// Only the first call reads the display; later calls keep the cached pixel width and
		// density, even when given another activity.
		if (screenWidth == 0) {
			WindowManager wm = (WindowManager) activity
					.getSystemService(Context.WINDOW_SERVICE);
			screenWidth = wm.getDefaultDisplay().getWidth();
			Resources res = activity.getResources();
			DisplayMetrics outMetrics = res.getDisplayMetrics();
			density = outMetrics.density;
		}
	}
	
	/**
	 * 延时后切换到下一步骤
	 */
	protected DelayedSceneProvider createTimedScene(int delay) {
		// 延迟触发
		DelayedSceneProvider delayScript = new DelayedSceneProvider(stepListener, delay) {
			
			@Override
			public GuideItem[] getScenes() {
				// Shows nothing and only waits for delay, after which stepListener calls
				// controller.next().
				GuideItem[] result = new GuideItem[0];
				return result;
			}
		};
		
		return delayScript;
	}
	
	/**
	 * 出示模式箭头提示
	 *
	 */
	protected class ModeStep extends AbstractSceneProvider {
		/**
		 * mode is the scroller position the user must select; visible also returns the mode info
		 * and line views, which start looks up by id.
		 */
		int mode;
		boolean visible;
		ModeScriptBuilder.ModeCallback listener;
		
		GuideItem infoView;
		GuideItem lineView;
		
		public ModeStep(int m, ModeScriptBuilder.ModeCallback callback) {
			this(m, false, callback);
		}
		
		public ModeStep(int m, boolean useInfo, ModeScriptBuilder.ModeCallback callback) {
			mode = m;
			listener = callback;
			visible = useInfo;
		}
		
		@Override
		public GuideItem[] getScenes() {
			GuideItem[] result;
			if (!visible) {
				// fingerView is the static that start assigns, so calling getScenes before start
				// returns an earlier step's finger or null.
				result = new GuideItem[]{fingerView};
			} else {
				SceneList views = new SceneList();
				views.addScenes(fingerView);
				if (infoView != null) {
					views.addScenes(infoView);
				}
				if (lineView != null) {
					views.addScenes(lineView);
				}
				result = views.getSceneArray();
			}
			
			return result;
		}

		@Override
		public void start(Activity activity,
				SceneCollector collector) {
			if (visible){
				// These views are found by MODE_INFO_ID and MODE_INFO_LINE_ID, not created here;
				// either may be null and is then left out of getScenes.
				infoView = collector.findSceneById(MODE_INFO_ID);
				lineView = collector.findSceneById(MODE_INFO_LINE_ID);
			}
			modeScroller.setEnabled(true);
			// Scrolling is enabled for this step and switched off again in onSceneFinished before
			// the guide advances.
			modeScroller.selectOnly(mode);
			modeScroller.setCallback(new SceneCallback() {
				
				@Override
				public void onSceneFinished(SceneGroup group) {
					// 禁止滚动
					modeScroller.setEnabled(false);
					controller.next();
				}

				@Override
				public boolean onSceneIntercept(GuideItem view) {
					// A touch is accepted only when it lands on the scroller while the scroller is
					// at the target mode; currentMode is then updated and the optional callback
					// told.
					boolean result = false;
					if (view.equals(modeScroller)) {
						if (modeScroller.getSelectedPosition() == mode) {
							result = true;
							currentMode = mode;
							if (listener != null) {
								listener.onModeSelected(mode);
							}
						}
					}
					
					return result;
				}
			});
			// The finger's x comes from the relative move mode - currentMode (e.g. from mode 1 to
			// mode 3 it points two items over), and it sits 6 dp above the scroller's top.
			fingerView = createFinger(activity, collector, 
					scrollOffset(activity, modeScroller, mode - currentMode),
					modeScroller.getRegion().top
							- BaseGuideScript.dpToPx(6),
							true);
			// Registered under FINGER_ID with no callback, and also held in the static fingerView
			// that getScenes returns.
			collector.addNamedScene(fingerView, BaseGuideScript.FINGER_ID, null);
		}
		
	}
	
	
}
