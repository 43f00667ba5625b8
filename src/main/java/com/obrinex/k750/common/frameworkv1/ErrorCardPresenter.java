/*
 * Drives an error and statistics card from robot data channel events and error results. The
 * constructor registers this object as a channel listener and binds the warning title view. Clean
 * info, map state and statistics events are each handed to post as a card refresh, which checks
 * the main view's action type, the clean state and the map state before reading statistics. Error
 * results that arrive asynchronously send a "break" relocation state to the main view, and a click
 * on the help view refreshes it and reports a tag. onAttach removes the channel listener and
 * onDataUpdated adds it again.
 */
package com.obrinex.k750.common.frameworkv1;

import android.text.TextUtils;
import android.view.View;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.k750.R;
import com.obrinex.k750.module.errormanager.ErrorManagerApi;
import com.obrinex.k750.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.k750.robotmanager.RobotContext;
import com.obrinex.k750.util.TypeUtils;
import com.obrinex.k750.view.warningtitleview.WarningTitleView;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;

import app.bridge.CacheListener;

public class ErrorCardPresenter extends BaseSubPresenter implements CacheListener, View.OnClickListener, ErrorManagerApi.ErrorCallback {
    private static final String TAG11 = "MassViewPresenter";
    protected WarningTitleView warnTitleView;
    protected Runnable refreshTask;

    /**
     * The listener is added before initViews, so the main view's layout must already contain
     * R.id.wtv_warn. If it does not, findViewById returns null and setOnClickListener throws.
     */
    public ErrorCardPresenter(RobotContext RobotManager, BasePresenter basePresenter, CleanView mainView) {
        super(RobotManager, basePresenter, mainView);
        RobotManager.addListener(this);
        initViews();
    }

    /**
     * Sends state 9 for a null info, or 9 and then 11 or 12 for a "clean" info, depending on
     * whether donotClean is exactly 1. A non-null info in any other state sends nothing. A "clean"
     * info needs a non-null getCleanState() or this throws.
     */
    private void updateCleanCard(CleanInfo cleaninfo) {
        if (null != cleaninfo && "clean".equals(cleaninfo.getState())) {
            mainView.onStateChanged(9);
            if (cleaninfo.getCleanState().getDonotClean() != null && 1 == cleaninfo.getCleanState().getDonotClean()) {
                mainView.onStateChanged(11);
            } else {
                mainView.onStateChanged(12);
            }
        } else if (cleaninfo == null) {
            mainView.onStateChanged(9);
        }
    }

    /**
     * Forwards the flag unchanged.
     */
    private void refreshCardDelayed(final boolean delay) {
        refreshCardIfNeeded(delay);
    }

    private void refreshMapStateCard() {
        refreshCard();
    }

    private void refreshStatsCard() {
        showStats();
    }

    private void refreshCard() {
        refreshCardIfNeeded(false);
    }

    /**
     * Returns quietly for RECOVER, LOADING, DETAIL and STOP, and logs "hide card" for DEFAULT.
     * Statistics are read only when the clean state is "idle" or "move", the map state is not
     * "none" and the mode is 1. A null map state counts as not "none", so clean state "move", map
     * state null and mode 1 still reach showStats.
     */
    private void refreshCardIfNeeded(boolean delay) {
        if (mainView.getActionType() == ActionType.RECOVER || mainView.getActionType() == ActionType.LOADING
                || mainView.getActionType() == ActionType.DETAIL
                || mainView.getActionType() == ActionType.STOP) {
            return;
        }
        Logger.log(TAG11, "start refreshCard");
        if (mainView.getActionType() == ActionType.DEFAULT) {
            Logger.log(TAG11, "hide card");
            return;
        }
        if ("idle".equals(basePresenter.getCleanState()) || "move".equals(basePresenter.getCleanState())) {
            if (!"none".equals(basePresenter.getMapState())) {
                if (mainView.getMode() == 1) {
                    showStats();
                    return;
                }
            }
        }
        Logger.log(TAG11, "hide card");
    }

    private void showStats() {
        // The class name check skips a missing value or one of another type before the cast.
        if (TypeUtils.isClassNamed(robotManager.getChannel().get("CALCED_stats"), StatisticsData.class.getName())) {
            StatisticsData stats = (StatisticsData) robotManager.getChannel().get("CALCED_stats");
            // An empty start string is parsed as "0". A non-numeric one throws
            // NumberFormatException.
            Long.valueOf(TextUtils.isEmpty(stats.getStart()) ? "0" : stats.getStart()).longValue();
            // This uses integer division, so a time of 125 gives 2. A null time throws.
            long area = stats.getTime().intValue() / 60l;
        }

    }

    protected void initViews() {
        warnTitleView = mainView.getView().findViewById(R.id.wtv_warn);
        warnTitleView.setOnClickListener(this);
    }

    @Override
    public void onEventReceived(int event, String type, Object oldValue, Object newValue) {
        // Values are cast without a check, so each key must carry a CleanInfo or null.
        if ("CALCED_cleaninfo".equals(type)) {
            CleanInfo oldStateInfo = (CleanInfo) oldValue;
            CleanInfo newStateInfo = (CleanInfo) newValue;
            // True only when both infos and both clean states are non-null and the states differ.
            // The first event, with a null old value, gives false.
            boolean stateChanged = (newStateInfo != null && newStateInfo.getCleanState() != null && oldStateInfo != null && oldStateInfo.getCleanState() != null
                    && !newStateInfo.getCleanState().equals(oldStateInfo.getCleanState()));
            post(() -> refreshCardDelayed(stateChanged));

        } else if ("CALCED_mapstate".equals(type)) {
            post(this::refreshMapStateCard);
        } else if ("CALCED_stats".equals(type)) {
            post(this::refreshStatsCard);
        }
    }

    @Override
    public void onAttach() {
        robotManager.removeListener(this);
    }

    @Override
    public void onResult(String errorCode, boolean isSynch) {
        if (!TextUtils.isEmpty(errorCode) && !isSynch) {
            RelocationState state = new RelocationState();
            state.setState("break");
            mainView.onRelocationState(state);
        }
    }

    @Override
    public void onClick(View v) {
        // Only a view whose id is dv3ss_layout_tips_help triggers the refresh and the report.
        if (v.getId() == R.id.dv3ss_layout_tips_help) {
            mainView.onRefresh();
            BigDataReporter.getInstance().reportTag("ROBOT_ERROR_CENTER");
        }
    }

    @Override
    public void onResume() {
        refreshCard();
    }

    @Override
    public void onDataUpdated() {
        robotManager.addListener(this);
    }

    @Override
    public String[] getListenerKeys() {
        return null;
    }
}
