package com.obrinex.robot.robot.module.guide.overlay.scene;

import android.app.Activity;
import android.view.View;

import com.obrinex.robot.robot.module.guide.scene.view.GuideScene;
import com.obrinex.robot.robot.module.guide.scene.view.ImageSnapshotScene;
import com.obrinex.robot.robot.module.guide.scene.view.SnapshotViewScene;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for a single scene step
 */
public class SceneStep {
	static final String TAG = "b";
	/**
	 * -1 means no order has been assigned. GuideController.addScene replaces any negative order
	 * with the step's list position.
	 */
	protected int order = -1;
	protected SceneStep next;
	/**
	 * Every scene here is shown together while this step is displayed, in list order.
	 */
	protected List<GuideScene> scenes;

	public SceneStep(int order) {
		this();
		this.order = order;
	}

	public SceneStep() {
		scenes = new ArrayList<GuideScene>();
	}

	/**
	 * this method will be called when scene step collection start
	 */
	public void start() {
	}

	public SceneStep getNext() {
		return next;
	}

	public void setNext(SceneStep next) {
		this.next = next;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public List<GuideScene> getScenes() {
		return scenes;
	}

	/**
	 * A step is last when no successor has been linked through setNext.
	 */
	public boolean isLast() {
		return getNext() == null;
	}

	/**
	 * add a snapshot scene of the target view without a listener
	 */
	public GuideScene addViewScene(Activity activity, View view) {
		// view must not be null. The call throws before any scene is added.
		view.getVisibility();
		GuideScene scene = new SnapshotViewScene(activity, this, view, false);
		// This scene gets no listener.
		scene.setListener(null);
		scenes.add(scene);
		return scene;
	}

	/**
	 * add a view snapshot which pressed when click target position
	 */
	public GuideScene addSceneWithListener(Activity activity, View view, boolean useMask, SceneListener sceneListener) {
		view.getVisibility();
		GuideScene scene = new ImageSnapshotScene(activity, this, view, useMask);
		scene.setListener(sceneListener);
		scenes.add(scene);
		return scene;
	}

	/**
	 * accept other GuideScene
	 */
	public void addExistingScene(GuideScene guideSnapshot, SceneListener sceneListener) {
		// The given scene is stored as is. Adding the same scene twice puts it in the list twice.
		guideSnapshot.setListener(sceneListener);
		scenes.add(guideSnapshot);
	}
}
