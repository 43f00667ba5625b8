/*
 * Base for sub-presenters that share a robot, a parent BaseProtPresenter and a CleanModeController
 * view, each of which can be replaced after construction. postToUi builds a fresh main-looper
 * Handler from the view's context on every call. When there is no view or context, it drops the
 * runnable with only a debug log. Subclasses supply refresh and start.
 */
package com.obrinex.u2.common.frameworkv1;

import android.os.Handler;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.u2.protocol.api.RobotDevice;
import com.obrinex.u2.robotmanager.Robot;

import app.bridge.CacheListener;

public abstract class BaseSubPresenter implements CacheListener {
	private static final String TAG = "BaseSubPresenter";
	protected BaseProtPresenter presenter;
	protected Robot robotManager;
	protected CleanModeController view;

	public BaseSubPresenter(Robot robot, BaseProtPresenter presenter, CleanModeController controller) {
		this.presenter = presenter;
		this.robotManager = robot;
		this.view = controller;
	}

	public void setPresenter(BaseProtPresenter presenter) {
		this.presenter = presenter;
	}

	public void setRobotManager(RobotDevice robotManager) {
		this.robotManager = robotManager;
	}

	public BaseProtPresenter getPresenter() {
		return presenter;
	}

	public Robot getRobotManager() {
		return robotManager;
	}

	public CleanModeController getView() {
		return view;
	}

	public void setView(CleanModeController view) {
		this.view = view;
	}

	public abstract void refresh();

	/**
	 * Empty hook that subclasses may override.
	 */
	protected void onAttach() {

	}

	protected Handler createHandler() {
		// A missing view or context makes this return null, which postToUi treats as "skip".
		if (view != null && view.getContext() != null) {
			return new Handler(view.getContext().getMainLooper());
		}
		Logger.debug(TAG, "onDataReceived handler null");
		return null;
	}

	public void postToUi(Runnable runnable) {
		Handler handler = createHandler();
		if (handler != null) {
			// The runnable runs later on the main thread, not inside this call.
			handler.post(runnable);
		} else {
			Logger.debug(TAG, "error refresh ui, handler null");
		}
	}

	public abstract void start();
}
