package com.obrinex.robot.robot.module.guide.overlay.scene;

import com.obrinex.robot.robot.module.guide.scene.view.GuideScene;

/**
 * Receives readiness and click callbacks for the scenes of a SceneStep.
 */
public interface SceneListener {
	/**
	 * callback when scene is ready
	 */
	void onSceneReady(SceneStep scene);
	/**
	 * callback when user interact with scene
	 * @return is event consumed
	 */
	boolean onSceneClick(GuideScene gs);

}
