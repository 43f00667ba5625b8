/*
 * Base for sub-presenters that share a controller, a command view and a robot device, with start
 * and stop left to subclasses. postToUi runs work on the main thread of the view's context. It
 * builds a new main-looper Handler on each call, and drops the task with a warning when the view
 * or its context is absent.
 */
package com.obrinex.u2.common.frameworkv1;

import android.os.Handler;
import app.device.RobotDevice;
import logging.LogUtil;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.u2.robotdata.ecoprotocol.EcoProtocol;

public abstract class BasePresenter implements DataListener {
    private static final String TAG = "BaseSubPresenter";
    protected ControllerBase presenter;
    protected RobotCommandView view;
    protected RobotDevice protocol;

    public BasePresenter(RobotDevice app, ControllerBase presenter, RobotCommandView view) {
        this.presenter = presenter;
        this.protocol = app;
        this.view = view;
    }

    public abstract void start();

    public abstract void stop();

    /**
     * When createHandler returns null the task is dropped rather than throwing. A call made before
     * setView, or after the view has no context, only logs.
     */
    public void postToUi(Runnable task) {
        Handler handler = createHandler();
        if (handler != null) {
            handler.post(task);
        } else {
            LogUtil.w(TAG, "error refresh ui, handler null");
        }
    }

    protected void onInit() {

    }

    public ControllerBase getPresenter() {
        return presenter;
    }

    protected Handler createHandler() {
        if (view == null || view.getContext() == null) {
            LogUtil.w(TAG, "onDataReceived handler null");
            return null;
        }
        return new Handler(view.getContext().getMainLooper());
    }

    public RobotDevice getProtocol() {
        return protocol;
    }

    public RobotCommandView getView() {
        return view;
    }

    public void setPresenter(ControllerBase presenter) {
        this.presenter = presenter;
    }

    /**
     * Accepts only EcoProtocol, which the assignment shows is a kind of RobotDevice, while the
     * constructor accepts any RobotDevice.
     */
    public void setProtocol(EcoProtocol protocol) {
        this.protocol = protocol;
    }

    public void setView(RobotCommandView view) {
        this.view = view;
    }
}
