/*
 * Builds the overlay pieces of a step-by-step guide: static helpers add line, image, text and
 * button elements to a SceneManager, placed relative to a target view or a screen point, plus a
 * pointing-finger image that can pulse. An instance holds a ScriptGuide controller, and its
 * listeners and empty delayed scripts advance that controller by calling nextScript when a script
 * finishes or a scene is entered. Screen metrics, the pulse animation, the mode scroller, the
 * finger and the last selected mode are static, so every instance shares them. initScreenMetrics
 * must run before dpToPx converts anything, and modeScroller must be set before a ModeSelectStep
 * starts.
 */
package com.obrinex.k750.module.guide.robot.script;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.k750.AppResources;
import com.obrinex.k750.module.guide.scene.Scene;
import com.obrinex.k750.module.guide.scene.SceneListener;
import com.obrinex.k750.module.guide.scene.view.ButtonGuideElement;
import com.obrinex.k750.module.guide.scene.view.GuideElement;
import com.obrinex.k750.module.guide.scene.view.ImageGuideElement;
import com.obrinex.k750.module.guide.scene.view.SceneLineView;
import com.obrinex.k750.module.guide.scene.view.ScrollerSceneView;
import com.obrinex.k750.module.guide.scene.view.TextSceneView;
import com.obrinex.k750.module.guide.script.AbstractScript;
import com.obrinex.k750.module.guide.script.DelayedScript;
import com.obrinex.k750.module.guide.script.SceneManager;
import com.obrinex.k750.module.guide.script.SceneViewList;
import com.obrinex.k750.module.guide.script.Script;
import com.obrinex.k750.module.guide.script.ScriptGuide;
import com.obrinex.k750.view.PenetrateImageView;
import com.obrinex.robot.multilang.LanguageLoader;
import com.obrinex.robot.multilang.MultiLangBuilder;

/**
 * 新手指引Scene集合2
 */
public class GuideSceneFactory {

	/**
	 * Used as the text size of every label these creators make, not as a spacing value.
	 */
	public static final int smallGap = 15;
	public static final int fingerWidth = 48;
	public static final int fingerHeight = 88;
	public static final int shortDelay = 1000;
	public static final int longDelay = 1500;

	/**
	 * Zero means not measured yet; initScreenMetrics fills this and screenDensity once, and while
	 * density stays zero dpToPx and pxToDp return their input unchanged.
	 */
	protected static int screenWidth;
	protected static float screenDensity;
	/**
	 * Created by the first constructor call, so createFinger with blink depends on an instance
	 * having been constructed before it runs.
	 */
	protected static ScaleAnimation blinkAnimation;
	
	protected static ScrollerSceneView modeScroller;
	protected static ImageGuideElement finger;
	/**
	 * The mode the user last confirmed in a ModeSelectStep; the finger's position is computed from
	 * the distance between this and the target mode.
	 */
	protected static int selectedMode;
	protected static ModeSelectGuide.ModeCallback selectListener;
	protected static LanguageLoader langHelper;

	protected ScriptGuide controller;
	
	/**
	 * Advances the controller when a delayed script ends; a null controller is tolerated here,
	 * unlike in sceneListener below.
	 */
	protected DelayedScript.ScriptFinishListener scriptListener = new DelayedScript.ScriptFinishListener() {
		@Override
		public void onFinished(Script script) {
			if (controller != null) {
				controller.nextScript();
			}
		}
	};
	
	protected SceneListener sceneListener = new SceneListener() {
		@Override
		public boolean shouldIntercept(GuideElement element) {
			// Intercepts every element, so any touched element ends the scene.
			return true;
		}
		
		@Override
		public void onSceneEnter(Scene scene) {
			controller.nextScript();
		}
	};
	
	public GuideSceneFactory(ScriptGuide controller) {
		this.controller = controller;
		if (blinkAnimation == null) {
			// Scales from 100% to 90% around the view's centre over 500 ms, repeating forever and
			// reversing each time, which makes the finger pulse.
			blinkAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			blinkAnimation.setDuration(500); 
			blinkAnimation.setRepeatCount(ScaleAnimation.INFINITE); 
			blinkAnimation.setRepeatMode(ScaleAnimation.REVERSE);
		}
		if (langHelper == null) {
			langHelper = MultiLangBuilder.getLoader();
		}
	}
	
	// 新建图片和文字的Scene
	public static GuideElement[] createScrollerScenes(Activity context, SceneManager manager, View base, String text, 
			boolean left, boolean flag, int resId, int w, int h, int x,int y, int dy, SceneListener listener) {
		// Slot 0 holds the target container, slot 1 the image and slot 2 the label.
		GuideElement[] views = new GuideElement[3];
		
		// The target is made interactive only when a listener is given, and that listener is
		// attached to the target rather than to the image or label.
		GuideElement container = manager.createTarget(context, 
				base, listener != null, listener);
		views[0] = container;
		
		ImageGuideElement pga = new ImageGuideElement(context, manager, false, w, h);
		ImageView imageView = pga.getView();
		imageView.setImageResource(resId);
		if (left) {	// 左边\右边
			// The y argument feeds the horizontal alignment and x the vertical one.
			pga.alignHorizontal(y, false, container);
		} else {
			pga.alignHorizontal(y, true, container);
		}
		if (flag) {	// 上下
			pga.alignVertical(x, false, container);
		} else {
			pga.alignVertical(x, true, container);
		}
		pga.layout();
		manager.addElement(pga, null);
		views[1] = pga;
		
		TextSceneView textView = new TextSceneView(context, manager, false, 30);
		TextView text_view = textView.getView();
		text_view.setTextColor(Color.WHITE);
		text_view.setText(text);
		if (left) {
			textView.alignHorizontal(dy, false, container);
		} else {
			textView.alignHorizontal(dy, true, container);
		}
		if (flag) {
			// The label's vertical flag is the inverse of the image's, and it is placed 2 from the
			// image instead of from the container.
			textView.alignVertical(2, true, pga);
		} else {
			textView.alignVertical(2, false, pga);
		}
		textView.setTextSize(smallGap);
		textView.layout();
		manager.addElement(textView, null);
		views[2] = textView;
		
		return views;
	}
	
	// 新建横向线和文字的Scene
	public static GuideElement[] createHorizontalLineScenes(Activity context, SceneManager manager, View base, String text, 
			boolean left, int lineLength, int offset, SceneListener listener) {
		GuideElement[] views = new GuideElement[3];
		
		GuideElement container = manager.createTarget(context, 
				base, listener != null, listener);
		views[0] = container;
		
		// In both directions the line is lengthened by offset and aligned at -offset, so it
		// reaches into the container; lineLength 100 with offset 20 gives a 120-long line aligned
		// at -20.
		SceneLineView line = new SceneLineView(manager);
		if (left) {
			line.initHorizontal(context, SceneLineView.Direction.HORIZONTAL_LEFT, lineLength + offset);
			line.alignHorizontal(-offset, false, container);
		} else {
			line.initHorizontal(context, SceneLineView.Direction.HORIZONTAL_RIGHT, lineLength + offset);
			line.alignHorizontal(-offset, true, container);
		}
		line.centerVertically(container);
		line.layout();
		manager.addElement(line, null);
		views[1] = line;
		
		TextSceneView textView = new TextSceneView(context, manager, false, 30);
		TextView text_view = textView.getView();
		text_view.setTextColor(Color.WHITE);
		text_view.setText(text);
		if (left) {
			// The label sits 5 from the line, on the same side as the line.
			textView.alignHorizontal(5, false, line);
		} else {
			textView.alignHorizontal(5, true, line);
		}
		textView.centerVertically(container);
		textView.setTextSize(smallGap);
		textView.layout();
		manager.addElement(textView, null);
		views[2] = textView;
		
		return views;
	}

	// 新建纵向线和文字的Scene
	public static GuideElement[] createVerticalLineScenes(Activity context,
			SceneManager manager, View base, String text, boolean top, int lineLength, int offset, SceneListener listener) {
		GuideElement[] views = new GuideElement[3];
		
		GuideElement container = manager.createTarget(context, 
				base, listener != null, listener);
		views[0] = container;
		
		SceneLineView line = new SceneLineView(manager);
		if (top) {
			// Unlike the horizontal variant, offset only shifts the line here and is not added to
			// its length.
			line.initVertical(context, SceneLineView.Direction.VERTICAL_TOP, lineLength);
			line.centerHorizontally(container);
			line.alignVertical(offset,false,container);
		} else {
			line.initVertical(context, SceneLineView.Direction.VERTICAL_BOTTOM, lineLength);
			line.centerHorizontally(container);
			line.alignVertical(offset,true,container);
		}
		line.layout();
		manager.addElement(line, null);
		views[1] = line;
		
		TextSceneView textView = new TextSceneView(context, manager, false, 30);
		TextView text_view = textView.getView();
		text_view.setTextColor(Color.WHITE);
		text_view.setText(text);
		if (top) {
			// The label is stacked 10 beyond the line, on the side the line points to.
			textView.alignVertical(10, false, line);
		} else {
			textView.alignVertical(10, true, line);
		}
		textView.setTextSize(smallGap);
		textView.layout();
		manager.addElement(textView, null);
		views[2] = textView;
		
		return views;
	}
	
	public static GuideElement[] createDefaultVerticalLineScenes(Activity context, SceneManager manager, View base, String text,
			boolean top, int lineLength, SceneListener listener) {
		// Same as createVerticalLineScenes with no offset.
		return createVerticalLineScenes(context, manager, base, text, top, lineLength, 0, listener);
	}
	
	public static GuideElement[] createLineWithTextScenes(Activity context, SceneManager manager,
			String text, boolean top, boolean left, int lineLength, int x, int y) {
		// No target is created here; slot 0 is the line and slot 1 the label, positioned from the
		// absolute point (x, y).
		GuideElement[] views = new GuideElement[2];
		
		SceneLineView line = new SceneLineView(manager);
		if (top) {
			line.initVertical(context, SceneLineView.Direction.VERTICAL_TOP, lineLength);
			// The line is centred on x; pointing up, its bottom end sits at y, and pointing down,
			// its top starts at y.
			line.setPosition(x - line.getBounds().width / 2, y - line.getBounds().height);
		} else {
			line.initVertical(context, SceneLineView.Direction.VERTICAL_BOTTOM, lineLength);
			line.setPosition(x - line.getBounds().width / 2, y);
		}
		line.layout();
		manager.addElement(line, null);
		views[0] = line;
		
		TextSceneView textView = new TextSceneView(context, manager, false, 60);
		TextView text_view = textView.getView();
		text_view.setTextColor(Color.WHITE);
		text_view.setText(text);
		if (left) {
			textView.alignHorizontal(10, false, line);
		} else {
			textView.alignHorizontal(10, true, line);
		}
		// Passing !top puts the label's vertical alignment on the side opposite the line's
		// direction, pulled back by 15.
		textView.alignVertical(-15, !top, line);
		textView.setTextSize(smallGap);
		textView.layout();
		manager.addElement(textView, null);
		views[1] = textView;
		
		return views;
	}
	
	/**
	 * Only the scroller, finger and listener are cleared; selectedMode, the screen metrics, the
	 * animation and langHelper keep their values.
	 */
	public static void resetState() {
		modeScroller = null;
		finger = null;
		selectListener = null;
	}

	// 新建手指
	public static ImageGuideElement createFinger(Activity context, Scene scene, int x, int y, boolean blink) {
		ImageGuideElement finger = new ImageGuideElement(context, scene, false, fingerWidth, fingerHeight);
		// Half the bounds width is subtracted so the finger is centred on x, with its top edge at
		// y.
		finger.setPosition(x - finger.getBounds().width / 2, y);
		finger.setView(new PenetrateImageView(context));
		ImageView imageView = finger.getView();
		imageView.setImageResource(AppResources.drawable.public_hand_click_v1);
		// The finger is made non-focusable and non-clickable so that touches are not consumed by
		// the finger itself.
		imageView.setFocusable(false);
		imageView.setClickable(false);
		if (blink) {
			finger.startAnimation(blinkAnimation);
		}
		return finger;
	}
	
	
	public static int dpToPx(int dp) {
		if (screenDensity == 0) {
			return dp;
		}
		// Rounds half away from zero: with density 1.5, 3 dp gives 4.5 + 0.5 = 5 px and -3 dp
		// gives -5 px; zero stays zero.
		return (int) (dp < 0 ? dp * screenDensity - 0.5f : dp > 0 ? dp * screenDensity + 0.5f : 0);
	}
	
	public static int pxToDp(int px) {
		if (screenDensity == 0) {
			return px;
		}
		// The inverse conversion with the same rounding: 5 px at density 1.5 gives 3.33 + 0.5,
		// truncated to 3 dp.
		return (int) (px < 0 ? px / screenDensity - 0.5f : px > 0 ? px / screenDensity + 0.5f : 0);
	}
	
	public static void initScreenMetrics(Activity context) {
		// Measured only once, so later calls keep the first values even if the display changes.
		if (screenWidth == 0) {
			WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			screenWidth = manager.getDefaultDisplay().getWidth();
			screenDensity = context.getResources().getDisplayMetrics().density;
		}
	}
	
	/**
	 * A step that shows the shared mode scroller and waits until the user lands on one mode; its
	 * selectListener field shadows the static one of the same name.
	 */
	protected class ModeSelectStep extends AbstractScript {
		int mode;
		ModeSelectGuide.ModeCallback selectListener;
		
		GuideElement modeInfoView;
		GuideElement modeInfoLineView;

		boolean showModeInfo;
		
		public ModeSelectStep(int mode, ModeSelectGuide.ModeCallback selectListener) {
			this(mode, false, selectListener);
		}
		
		public ModeSelectStep(int mode, boolean showModeInfo, ModeSelectGuide.ModeCallback selectListener) {
			this.mode = mode;
			this.selectListener = selectListener;
			this.showModeInfo = showModeInfo;
		}

		@Override
		public void start(final Activity context, final SceneManager manager) {
			if (showModeInfo) {
				// These literals match modeInfoId and modeInfoLineId; either lookup may give null,
				// which getViews handles.
				modeInfoView = manager.findViewById("ID_ModeInfo");
				modeInfoLineView = manager.findViewById("ID_ModeInfo_Line");
			}
			modeScroller.setVisible(true);
			modeScroller.selectOnly(mode);
			modeScroller.setCallback(new SceneListener() {
				@Override
				public boolean shouldIntercept(GuideElement element) {
					// The step ends only when the scroller itself reports the target position; any
					// other element or position returns false and leaves the scene open.
					if (element.equals(modeScroller)) {
						if (modeScroller.getPosition() == mode) {
							selectedMode = mode;
							if (selectListener != null) {
								selectListener.onModeChanged(mode);
							}
							return true;
						}
					}
					return false;
				}
				
				@Override
				public void onSceneEnter(Scene scene) {
					// The scroller is hidden before advancing so the next step starts without it.
					modeScroller.setVisible(false);
					controller.nextScript();
				}
			});
			// The new finger is stored in the static field as well as registered under fingerId;
			// it points at the scroll distance mode - selectedMode (mode 3 after mode 1 gives 2)
			// and sits 6 dp above the scroller's top.
			manager.addWithId(finger = createFinger(context, manager, 
					getModeScrollOffset(context, modeScroller, mode - selectedMode), 
					modeScroller.getBounds().top - dpToPx(6), true), fingerId, null);
		}

		@Override
		public GuideElement[] getViews() {
			// Without mode info only the finger is returned; otherwise the info views found in
			// start are added after it, skipping any that were not found.
			if (!showModeInfo) {
				return new GuideElement[]{finger};
			}
			
			SceneViewList list = new SceneViewList();
			list.addViews(finger);
			if (modeInfoView != null) list.addViews(modeInfoView);
			if (modeInfoLineView != null) list.addViews(modeInfoLineView);
			return list.toArray();
		}
	}
	
	public static int getModeScrollOffset(Activity context, ScrollerSceneView modeScoller, int offset) {
		// Makes sure screenWidth is measured before computeOffset uses it.
		initScreenMetrics(context);
		return modeScoller.computeOffset(screenWidth, offset);
	}
	
	protected DelayedScript createEmptyScript(int delay) {
		// Shows nothing and, after the delay, advances the controller through scriptListener.
		return new DelayedScript(scriptListener, delay) {
			@Override
			public GuideElement[] getViews() {
				return new GuideElement[0];
			}
		};
	}
	
	public static final int defaultOffset = 30;
	
	public static GuideElement createButtonScene(Activity context, SceneManager manager,
			String text,
			int y,
			int resId, SceneListener listener) {
		initScreenMetrics(context);
		ButtonGuideElement button = new ButtonGuideElement(context, manager, true, 
				-2, 50);
		// Metrics were initialised just above, so this 30 dp padding is converted with the real
		// density.
		int offset = dpToPx(defaultOffset);
		Button view = button.getView();
		view.setPadding(offset, 0, offset, 0);
		view.setTextColor(Color.WHITE);
		view.setText(text);
		view.setBackgroundResource(resId);
		// A null reference aligns the button vertically without relating it to another element.
		button.alignVertical(y, false, null);
		button.setTextSize(18);
		button.layout();
		button.setGravity(1);
		// Unlike the other creators, the listener goes to the element itself rather than to a
		// target built from a base view.
		manager.addElement(button, listener);
		
		return button;
	}
	
	public static GuideElement createDefaultButtonScene(Activity context, SceneManager manager,
			String text,
			int y, 
			SceneListener listener) {
		return createButtonScene(context, manager, text, y, AppResources.drawable.blue_round_rect_selector, listener);
	}
	
	/**
	 * Keys for addWithId and findViewById, shared by every script that looks up these elements.
	 */
	public static final String modeScrollerId = "ID_ModeScroller";
	public static final String fingerId = "ID_Finger";
	public static final String cleanId = "ID_Clean";
	public static final String modeInfoId = "ID_ModeInfo";
	public static final String modeInfoLineId = "ID_ModeInfo_Line";
}
