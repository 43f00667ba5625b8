package com.obrinex.robot.robot.common.frameworkv1;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.robot.view.CleanTimesPicker;

/**
 * The map presenter of a control screen that also shows the clean-times picker and hands the
 * virtual walls to a panel of its own (createPanel). The picker's options store the times chosen
 * for area cleaning (mode 0) and custom cleaning (mode 2); a change of the robot's clean state
 * updates the picker's visibility (updateTimesVisibility) through the refresh scheduler. It is the
 * screen's clean handler (RobotDialogHost): a start in area or custom mode takes the areas picked on
 * its map and the times chosen.
 */
public abstract class BaseCleanPresenter extends MapLayoutPresenter implements RobotDialogHost {
    protected final RefreshScheduler refreshScheduler = new RefreshScheduler();
    protected VirtualWallPanel vwallPanel;
    protected View timesContainer;
    protected CleanTimesPicker timesPicker;
    private int areaTimes = 1;
    private int customTimes = 1;

    public BaseCleanPresenter(RobotManager robot, BaseRobotPresenter controller, RobotFrameView view) {
        super(robot, controller, view);
        timesPicker = view.getView().findViewById(R.id.times_pick);
        timesContainer = view.getView().findViewById(R.id.custom_area_image);
        timesPicker.setOneListener(v -> setTimes(1));
        timesPicker.setTwoListener(v -> setTimes(2));
        timesPicker.setDefaultChoosed(0);
        // the custom button: chosen, the map shows a box to drag; chosen again, none
        timesContainer.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            setGravity(2);
        });
        createPanel();
    }

    private void setTimes(int times) {
        if (viewHost.getMode() == 0) {
            areaTimes = times;
        } else if (viewHost.getMode() == 2) {
            customTimes = times;
        }
    }

    /** The mode chosen on the bar (0 area, 1 auto, 2 custom): the map lets the user pick areas or draw one. */
    @Override
    public void setGravity(int mode) {
        if (mode == 0) {
            mapPresenter.setMode(MapMode.AREA_SELECT);
        } else if (mode == 1) {
            mapPresenter.setMode(MapMode.BASIC);
        } else if (mode == 2) {
            mapPresenter.setMode(timesContainer.isSelected() ? MapMode.CUSTOM_DRAWING : MapMode.CUSTOM);
        }
        updateTimesVisibility();
        // area or custom on an idle robot with its map: its map, then its rooms, fetched and shown
        if (mode != 1 && "idle".equals(presenter.getCleanStateName()) && "built".equals(presenter.getMapState())) {
            mapData.queryTrace(then(() -> {
                onMapChanged();
                mapData.queryAreaInfo(then(() -> mapPresenter.setSubMapSet(mapData.getArea())));
            }));
        }
    }

    /** A fetch that, answered or failed, runs then on the main thread. */
    private ProtocolCallback then(Runnable then) {
        return new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody body) {
                postToUi(then);
            }

            @Override
            public void onFail(int code, String msg) {
                postToUi(then);
            }
        };
    }

    /** Idle in area or custom mode the map shows as it is, to pick its rooms or drag a box on it. */
    @Override
    public void onMapChanged() {
        super.onMapChanged();
        if (idleInAreaOrCustom()) {
            showMapAtScale();
        }
    }

    /** Idle in area or custom mode with its map, the map stays shown; otherwise it shows in an auto clean alone. */
    @Override
    protected void updateMapVisibility() {
        if (idleInAreaOrCustom()) {
            mapLayout.setVisibility(View.VISIBLE);
        } else {
            super.updateMapVisibility();
        }
    }

    private boolean idleInAreaOrCustom() {
        return viewHost.getMode() != 1 && "idle".equals(presenter.getCleanStateName()) && mapData.getMapData() != null;
    }

    /** The ids of the areas picked, comma-separated ("" for none). */
    @Override
    public String getMessage() {
        return TextUtils.join(",", mapPresenter.getSelectedIds());
    }

    /** The custom area drawn, its corners "x,y,x,y,..." ("" for none). */
    @Override
    public String getCustomAreaIds() {
        StringBuilder corners = new StringBuilder();
        for (SinglePos p : mapPresenter.getPositions()) {
            corners.append(corners.length() == 0 ? "" : ",").append(p.getX()).append(",").append(p.getY());
        }
        return corners.toString();
    }

    /** The times an area clean runs. */
    @Override
    public int getType() {
        return getMaxTimesForMode0();
    }

    /** The times a custom clean runs. */
    @Override
    public int getLevel() {
        return getMaxTimesForMode2();
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /** No edit of the map waits to be confirmed here: the caller goes on at once. */
    @Override
    public boolean setCancelListener(CommonDialog.ConfirmListener listener) {
        return false;
    }

    /** Creates the virtual wall panel. */
    protected abstract void createPanel();

    /** Shows or hides the picker and its container for the robot's state and the screen's mode. */
    protected abstract void updateTimesVisibility();

    /** The times chosen for area cleaning. */
    protected int getMaxTimesForMode0() {
        return areaTimes;
    }

    /** The times chosen for custom cleaning. */
    protected int getMaxTimesForMode2() {
        return customTimes;
    }

    @Override
    public void onRobotEvent(int code, String key, Object oldValue, Object newValue) {
        super.onRobotEvent(code, key, oldValue, newValue);
        if ("CALCED_cleaninfo".equals(key)) {
            refreshScheduler.schedule(this, this::updateTimesVisibility);
        }
    }

    @Override
    public void refreshAll() {
        super.refreshAll();
        updateTimesVisibility();
        if (vwallPanel != null) {
            vwallPanel.refreshAll();
        }
    }

    @Override
    public void destroy() {
        refreshScheduler.cancel(this);
        if (vwallPanel != null) {
            vwallPanel.destroy();
        }
        super.destroy();
    }

    /**
     * Runs an owner's refresh on the main thread after its delay; a refresh the same owner asks
     * for while one is pending replaces it, so a burst of robot events refreshes once.
     */
    public static class RefreshScheduler {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private long delay;

        public void setDelay(long delay) {
            this.delay = delay;
        }

        public void schedule(Object owner, Runnable refresh) {
            cancel(owner);
            handler.postAtTime(refresh, owner, SystemClock.uptimeMillis() + delay);
        }

        public void cancel(Object owner) {
            handler.removeCallbacksAndMessages(owner);
        }
    }
}
