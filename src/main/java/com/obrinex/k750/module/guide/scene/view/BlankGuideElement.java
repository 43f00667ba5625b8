/*
 * A transparent ColorGuideElement: the Activity constructor passes -1 for both sizes, which
 * ColorGuideElement keeps as match-parent layout sizes instead of converting from dp.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.obrinex.k750.module.guide.scene.Scene;

public class BlankGuideElement extends ColorGuideElement {
	
	protected View blankView;

	public BlankGuideElement(Scene scene, boolean visible) {
		super(scene, visible);
	}

	public BlankGuideElement(Activity activity, Scene scene, boolean visible) {
		super(activity, scene, visible, -1, -1, Color.TRANSPARENT);
	}

}
