/*
 * Scene step that adds no scenes and reports completion to its DelayListener delay milliseconds
 * after start, using a Handler on the activity's main looper. The handler is made only when delay
 * is positive; with zero or a negative delay, start calls onDelayEnd synchronously.
 */
package com.obrinex.robot.robot.module.guide.overlay.scene;

import android.app.Activity;
import android.os.Handler;

/**
 * do nothing scene used for delay between two steps
 */
public class SceneDelay extends SceneStep {
	protected long delay;
	protected DelayListener listener;
	protected Handler handler;

	public SceneDelay(Activity activity, long delay, DelayListener l) {
		// Order -1 lets GuideController.addScene assign the step its list index.
		this(activity, -1, delay, l);
	}

	public SceneDelay(Activity activity, int order, long delay, final DelayListener l) {
		super(order);
		if (l == null || activity == null) {
			throw new IllegalArgumentException("=== SceneDelay construct activity and listener must be not null ===");
		}
		this.listener = l;
		this.delay = delay;
		if (delay > 0) {
			handler = new Handler(activity.getMainLooper());
		}
	}

	@Override
	public void start() {
		super.start();
		if (delay <= 0) {
			listener.onDelayEnd(this);
			return;
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.onDelayEnd(SceneDelay.this);
			}
		}, delay);

	}

	public interface DelayListener {
		void onDelayEnd(SceneStep scene);
	}
}
