/*
 * Captures a view's current drawing into a bitmap shown by a new ImageView, placed at that view's
 * window position and size; the view must be laid out first.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.obrinex.k750.module.guide.scene.Scene;

import logging.ErrorLogger;

public class SnapshotGuideElement extends AbstractGuideElement<ImageView> {
	public static final String SNAPSHOT_TAG = "h";

	protected ImageView imageView;

	/**
	 * Used only by cloneFor, which shares the ImageView and its bitmap instead of taking a new
	 * snapshot.
	 */
	private SnapshotGuideElement(Scene scene, View root, boolean visible) {
		super(scene, root, visible);
	}

	@Override
	public ImageView getView() {
		return imageView;
	}

	@Override
	public GuideElement cloneFor(Scene scene, boolean visible) {
		SnapshotGuideElement e = new SnapshotGuideElement(scene, this.view, visible);
		e.imageView = this.imageView;
		e.region = this.region;
		e.layoutParams = this.layoutParams;
		return e;
	}

	public SnapshotGuideElement(Activity activity, Scene scene, View root, boolean visible) {
		super(scene, root, visible);
		initRegion(activity, root);
		takeSnapshot(activity, root);
	}

	protected void takeSnapshot(Activity activity, View root) {
		imageView = new ImageView(activity);
		try {
			// draw the view into a bitmap of the same size
			Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bmp));
			imageView.setImageBitmap(bmp);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
