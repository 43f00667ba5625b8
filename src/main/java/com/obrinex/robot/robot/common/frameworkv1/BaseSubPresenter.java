/*
 * Gives each UI sub-presenter one holder for the RobotManager, the main presenter and the host
 * view, plus a way to run work on the main thread. postToUi builds a new Handler on the host
 * context's main looper on every call. If the host or its context is absent, the runnable is
 * dropped and an error is logged. Subclasses receive robot events through RobotDataListener and
 * must implement destroy and refreshAll.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import android.os.Handler;

import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotmanager.RobotDataListener;
import com.obrinex.robot.robotmanager.RobotManager;

/**
 * Base presenter class
 */
public abstract class BaseSubPresenter implements RobotDataListener {
    private final static String TAG = "BaseSubPresenter";
    protected RobotManager robotManager;
    protected BaseRobotPresenter presenter;
    protected RobotFrameView viewHost;

    public BaseSubPresenter(RobotManager robotManager, BaseRobotPresenter presenter,
                            RobotFrameView viewHost) {
        this.presenter = presenter;
        this.robotManager = robotManager;
        this.viewHost = viewHost;
    }

    /**
     * The runnable is queued rather than run inline, so it runs after the current call returns,
     * even when the caller is already on the main thread.
     */
    public void postToUi(Runnable r) {
        Handler handler = createMainHandler();
        if (handler != null) {
            handler.post(r);
        } else {
            LogUtil.Logger.e(TAG, "error refresh ui, handler null");
        }
    }

    public BaseRobotPresenter getRobotPresenter() {
        return presenter;
    }

    /**
     * Returns null instead of throwing when the host view or its context is gone; postToUi checks
     * for this.
     */
    protected Handler createMainHandler() {
        if (viewHost == null || viewHost.getContext() == null) {
            LogUtil.Logger.e(TAG, "onDataReceived handler null");
            return null;
        } else {
            return new Handler(viewHost.getContext().getMainLooper());
        }
    }

    public RobotManager getRobotManager() {
        return robotManager;
    }

    public RobotFrameView getViewHost() {
        return viewHost;
    }

    public abstract void destroy();

    public abstract void refreshAll();

    public void setRobotPresenter(BaseRobotPresenter presenter) {
        this.presenter = presenter;
    }

    public void setRobotManager(RobotDeviceBase robotManager) {
        this.robotManager = robotManager;
    }

    public void setViewHost(RobotFrameView viewHost) {
        this.viewHost = viewHost;
    }

    protected void onAttach() {
    }
}
