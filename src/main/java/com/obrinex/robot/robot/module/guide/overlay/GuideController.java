/*
 * Drives a linear guide of SceneStep objects on a translucent black full-screen overlay laid over
 * the activity's decor view. addScene links each new step to the previous tail through setNext,
 * and start shows the first step. Each finished step is handed back to onSceneDone, which shows
 * its next step or, for the last one, clears running and calls the finish listener. Showing a step
 * replaces the overlay's child views after a 500 ms delay posted on a shared Handler, which
 * destroy cancels.
 */
package com.obrinex.robot.robot.module.guide.overlay;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.widget.FrameLayout;

import com.obrinex.robot.robot.module.guide.overlay.scene.SceneStep;
import com.obrinex.robot.robot.module.guide.scene.view.GuideScene;

import java.util.ArrayList;
import java.util.List;

public class GuideController {
	static final String TAG = "a";
	protected FrameLayout overlay;
	protected FrameLayout parentLayout;
	protected List<SceneStep> scenes;
	protected SceneStep currentScene;
	protected GuideFinishListener listener;
	protected Handler handler;
	protected boolean running;

	public GuideController(Activity activity, GuideFinishListener l) {
		// Casts the decor view to FrameLayout, so a window whose decor view is another type throws
		// ClassCastException here.
		this(activity, (FrameLayout) activity.getWindow().getDecorView(), l);
	}

	private GuideController(Activity activity, FrameLayout parentLayout, GuideFinishListener l) {
		if (parentLayout == null || activity == null) {
			throw new IllegalArgumentException("=== Guide parameters parentLayout context not null ===");
		}
		this.listener = l;
		this.parentLayout = parentLayout;

		scenes = new ArrayList<SceneStep>();
		handler = new Handler();

		overlay = new FrameLayout(activity);
		// Clickable so touches on the dimmed area are consumed by the overlay instead of reaching
		// the views underneath.
		overlay.setClickable(true);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		overlay.setBackgroundColor(Color.parseColor(defaultOverlayColor()));
		parentLayout.addView(overlay, layoutParams);
	}

	protected String defaultOverlayColor() {
		return "#cc000000";
	}

	public void start() {
		if (scenes.size() == 0) {
			return;
		}
		showScene(scenes.get(0));
	}

	public void showScene(final SceneStep scene) {
		if (!running) {
			running = true;
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A null step or a step with no scenes leaves the current views and currentScene
				// untouched.
				if (scene == null || scene.getScenes().size() == 0) {
					return;
				}
				clearViews();
				currentScene = scene;
				for (GuideScene gs : scene.getScenes()) {
					gs.updateClickListener();
					addSceneView(gs);
					gs.startAnimation();
				}
				scene.start();
			}
		}, 500);
	}

	public void onSceneDone(SceneStep current) {
		if (current.isLast()) {
			running = false;
			if (listener != null) {
				listener.onFinish();
			}
		} else {
			showScene(current.getNext());
		}
	}

	public void addScene(SceneStep ss) {
		int size = scenes.size();
		// A negative order is replaced by the list index, so adding three steps with order -1
		// gives orders 0, 1 and 2, chained 0 to 1 to 2.
		if (ss.getOrder() < 0) {
			ss.setOrder(size);
		}
		if (scenes.size() > 0) {
			scenes.get(size - 1).setNext(ss);
		}
		scenes.add(ss);
	}

	protected void addSceneView(GuideScene gs) {
		if (gs == null) {
			return;
		}
		overlay.addView(gs.getView(), gs.getLayoutParams());
	}

	public void clearViews() {
		if (currentScene != null) {
			for (GuideScene scene : currentScene.getScenes()) {
				scene.stopAnimation();
			}
		}
		overlay.removeAllViews();
	}

	public void destroy() {
		// Pending delayed showScene runs are dropped first so none can add views back to an
		// overlay that is being removed.
		handler.removeCallbacksAndMessages(null);
		clearViews();
		parentLayout.removeView(overlay);
		scenes.clear();
	}

	public boolean isRunning() {
		return running;
	}

	public void removeScene(GuideScene gs) {
		if (gs == null) {
			return;
		}
		gs.stopAnimation();
		overlay.removeView(gs.getView());
	}

	/**
	 * change overlay's color
	 */
	public void setOverlayColor(String color) {
		overlay.setBackgroundColor(Color.parseColor(color));
	}

	public interface GuideFinishListener {
		void onFinish();
	}

}
