/*
 * Keeps a clean-log summary card and a warning banner on the host view in step with robot data and
 * error hints. The constructor registers the presenter as a data listener, and destroy removes it.
 * Clean-info, map-state and stats events are posted to the UI thread. From there refreshCard
 * decides whether the card is shown, hidden or left alone, using the host's clean mode and view
 * mode and the presenter's clean-state name and map state. The pendingRefresh field holds at most
 * one delayed show, so repeated events cannot queue several shows. The banner is driven separately
 * by ErrorManager hint callbacks and opens the record view when tapped.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import android.text.TextUtils;
import android.view.View;

import analytics.Analytics;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.CleanLogCardView;
import com.obrinex.robot.robot.module.errormanager.ErrorManager;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.StatisticsData;
import com.obrinex.robot.robotmanager.RobotDataListener;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.robot.view.warningtitleview.WarningTitleView;

public class MassViewPresenter extends BaseSubPresenter implements RobotDataListener, View.OnClickListener, ErrorManager.ErrorHintCallback {
    private static final String TAG = "MassViewPresenter";
    protected WarningTitleView warningTitleView;
    protected CleanLogCardView cleanLogCard;

    /**
     * Holds the delayed show posted to the card, or null when none is queued. showCardNow clears
     * it when the show runs, and the hide branch of refreshCard cancels it.
     */
    protected Runnable pendingRefresh;

    public MassViewPresenter(RobotManager robotManager, BaseRobotPresenter presenter, RobotFrameView viewHost) {
        super(robotManager, presenter, viewHost);
        robotManager.addDataListener(this);
        initViews();
    }

    private void refreshCardDelayed(boolean isCleanStateChange) {
        refreshCard(isCleanStateChange);
    }

    private void refreshCardHidden() {
        hideCard();
    }

    private void refreshStats() {
        updateStatsCard();
    }

    private void showCardNow() {
        LogUtil.Logger.e(TAG,"show card");
        cleanLogCard.showCard();
        pendingRefresh = null;
    }

    /**
     * This does not hide the card directly. It re-evaluates the card with no state change, so it
     * never uses the animated show or hide paths. refreshAll and map-state events use it.
     */
    private void hideCard() {
        refreshCard(false);
    }

    private void refreshCard(boolean isCleanStateChange) {

        // In area, spot, custom and map-edit modes the card is left exactly as it is, including
        // any show already queued.
        if (viewHost.getCleanMode() == RobotState2.STATE_AREA_CLEAN || viewHost.getCleanMode() == RobotState2.STATE_SPOT_CLEAN ||
                viewHost.getCleanMode() == RobotState2.STATE_CUSTOM_CLEAN || viewHost.getCleanMode() == RobotState2.STATE_MAP_EDIT
                ) {
            return;
        }
        LogUtil.Logger.e(TAG,"start refreshCard");
        // Virtual-wall editing hides the card at once, with no animation.
        if (viewHost.getCleanMode() == RobotState2.STATE_VWALL_EDIT) {
            cleanLogCard.setVisibility(View.GONE);
            LogUtil.Logger.e(TAG,"hide card");
            return;
        }
        // The card belongs on screen only when the robot is idle or moving, a map exists (map
        // state is not "none") and the host view mode is 1.
        if (("idle".equals(presenter.getCleanStateName()) ||
                "move".equals(presenter.getCleanStateName()))
                && !"none".equals(presenter.getMapState()) && viewHost.getMode() == 1) {
            // An animated show is delayed 300 ms, and only when the clean state has just changed,
            // the card is hidden and no show is queued. In every other case, such as a first event
            // or a map refresh, the card simply becomes visible.
            if (!cleanLogCard.isShown() && pendingRefresh == null && isCleanStateChange) {
                Runnable runnable = () -> {
                    showCardNow();
                };
                pendingRefresh = runnable;
                cleanLogCard.postDelayed(runnable, 300);
            } else {
                cleanLogCard.setVisibility(View.VISIBLE);
            }
            // Stats are rebound whether the card appears now or after the delay.
            updateStatsCard();
        } else {
            // Cancels a queued show so it cannot reopen the card after it has been hidden.
            if (pendingRefresh != null) {
                cleanLogCard.removeCallbacks(pendingRefresh);
                pendingRefresh = null;
            }
            // The animated hide is used only on a real state change while a map exists. Otherwise
            // the card is set to GONE directly.
            if (!"none".equals(presenter.getMapState()) && isCleanStateChange) {
                cleanLogCard.hideCard();
            } else {
                cleanLogCard.setVisibility(View.GONE);
            }
            LogUtil.Logger.e(TAG,"hide card");
        }
    }

    private void updateStatsCard() {
        // Checks the stored value's class by name before casting. A missing or other-typed value
        // leaves the card's data unchanged.
        if (TypeChecks.isClassNamed(robotManager.getDataStore().getValue("CALCED_stats"), StatisticsData.class.getName())) {
            StatisticsData stat = (StatisticsData) robotManager.getDataStore().getValue("CALCED_stats");
            // An empty start string becomes 0. A start string that is not numeric makes
            // Long.valueOf throw NumberFormatException.
            long start = Long.valueOf(TextUtils.isEmpty(stat.getStart()) ? "0" : stat.getStart());
            // Integer division by 60 drops the remainder, so a time of 750 becomes 12.
            int time = (int) (stat.getTime().intValue() / 60L);
            String strTime = String.format(cleanLogCard.getContext().getString(R.string.top_clean_time), time);
            cleanLogCard.bindData(stat.getArea(), strTime, start, robotManager.getRobotInfo().robotType, stat);
        }
    }

    protected void initViews() {
        cleanLogCard = viewHost.getView().findViewById(R.id.rd_lay);
        cleanLogCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHost.hideCountdown();
                Analytics.getInstance().trackEvent("ROBOT_CLEAN_LOG_CONTROL");
                Analytics.getInstance().trackEvent("ROBOT_CLEAN_LOG_CONTROL_MORE");
            }
        } );
        warningTitleView = viewHost.getView().findViewById(R.id.wtv_warn);
        warningTitleView.setOnClickListener(this);
    }

    @Override
    public String[] getListenerKeys() {
        return null;
    }

    @Override
    public void onRobotEvent(int what, String key, Object v0, Object v1) {
        if ("CALCED_cleaninfo".equals(key)) {
            final CleanInfo before = (CleanInfo) v0;
            final CleanInfo after = (CleanInfo) v1;
            // This is true only when both snapshots and both clean states are non-null and the
            // states differ. A first event with a null "before" therefore counts as no change, and
            // the card appears without the delay.
            final boolean isCleanStateChange = after != null && after.getCleanState() != null && before != null && before.getCleanState() != null &&
                    !after.getCleanState().equals(before.getCleanState())
                    ;
            postToUi(()->refreshCardDelayed(isCleanStateChange));
        } else if ("CALCED_mapstate".equals(key)) {
            postToUi(this::refreshCardHidden);
        } else if ("CALCED_stats".equals(key)) {
            postToUi(this::refreshStats);
        }
    }

    @Override
    public void destroy() {
        robotManager.removeDataListener(this);
    }

    @Override
    public void onHintUpdated(String hint, boolean isInErrorCenterView) {
        // The banner hides when the hint is empty or the error-center view already shows it.
        // INVISIBLE keeps its layout space.
        if(!TextUtils.isEmpty(hint) && !isInErrorCenterView)
        {
            warningTitleView.setVisibility(View.VISIBLE);
            warningTitleView.setWaringText(hint);
        }else{
            warningTitleView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wtv_warn) {
            viewHost.showRecordIcon();
            Analytics.getInstance().trackEvent("ROBOT_ERROR_CENTER");
        }
    }

    @Override
    public void refreshAll() {
        hideCard();
    }
}
