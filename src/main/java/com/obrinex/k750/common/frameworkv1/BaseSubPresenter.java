/*
 * Base for presenters that each drive one part of the robot screen and listen for robot data. The
 * constructor sets the robot, its state holder and the view interface. Setters can replace these
 * and also inject the bottom panel callbacks, which start null. Subclasses send view work through
 * postToUi, which runs it on the main thread, and they implement the pause, resume and
 * full-refresh hooks.
 */
package com.obrinex.k750.common.frameworkv1;

import android.os.Handler;

import app.device2.Robot;
import logging.LogUtil;
import com.obrinex.k750.ui.k750.bottom_fram.BottomCallback;
import com.obrinex.k750.ui.k750.bottom_fram.BottomUiMarginCallback;
import com.obrinex.module_platform.protocol.DataListener;

public abstract class BaseSubPresenter implements DataListener {
    private static final String TAG = "BaseSubPresenter";

    protected BottomUiMarginCallback panel;
    protected BottomCallback bottomView;

    protected RobotStateHolder state;

    protected Robot robot;

    protected RobotViewInterface ui;


    public void setRobot(Robot robot) {
        this.robot = robot;
    }



    public void setUi(RobotViewInterface ui) {
        this.ui = ui;
    }

    protected void onPrepare() {
    }

    /**
     * Posts the updater to the main looper. When no handler can be built because the view or its
     * context is gone, the update is dropped and only logged.
     */
    public void postToUi(Runnable updater) {
        Handler handler = createHandler();
        if (handler != null) {
            handler.post(updater);
        } else {
            LogUtil.error(TAG, "error refresh ui, handler null");
        }
    }

    public RobotStateHolder getState3() {
        return this.state;
    }

    /**
     * Builds a new Handler on each call, bound to the main looper of the view's context. Returns
     * null when the view or its context is null.
     */
    protected Handler createHandler() {
        if (this.ui != null && this.ui.getContext() != null) {
            return new Handler(this.ui.getContext().getMainLooper());
        }
        LogUtil.error(TAG, "onDataReceived handler null");
        return null;
    }


    public Robot getRobot() {
        return this.robot;
    }

    public RobotViewInterface getUi() {
        return this.ui;
    }

    public void setPanel(BottomUiMarginCallback panel) {
        this.panel = panel;
    }

    public void setState(RobotStateHolder state) {
        this.state = state;
    }

    public void setBottomView(BottomCallback bottomView) {
        this.bottomView = bottomView;
    }

    public abstract void onPause();

    public abstract void refreshAll();

    public abstract void onResume();


    public BaseSubPresenter(Robot robot, RobotStateHolder state, RobotViewInterface ui) {
        this.state = state;
        this.robot = robot;
        this.ui = ui;
    }


}
