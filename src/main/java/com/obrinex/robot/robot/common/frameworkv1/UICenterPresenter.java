/*
 * Drives the central status area of the robot screen by reading cached values (clean info, sleep,
 * charge state, break-point status) from the robot manager's data store and turning them into
 * centerView calls for the home, working, going-to-charge and countdown displays. onRobotEvent
 * routes store changes by key, posts the matching refresh through postToUi, and forwards every
 * other key to recordPresenter. initViews must run before setAutoModeHidden, setCenterListener and
 * initRecord, because they all use centerView. initRecord must run before events, showIdle or
 * destroy reach recordPresenter. A TimeoutTimer calls back onTick and onTimeout to keep the
 * break-point countdown text current.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import analytics.Analytics;
import com.obrinex.eco_tools.AppUtils;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.eco_tools.SharedPrefsUtils;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.cleancontrol.LastCleanLogListener;
import com.obrinex.robot.robot.cleancontrol.TimeoutTimer;
import com.obrinex.robot.robot.k720.checkrecord.RecordCallback;
import com.obrinex.robot.robot.k720.checkrecord.RecordPresenter;
import com.obrinex.robot.robot.k720.checkrecord.RecordView;
import com.obrinex.robot.robot.module.controller.IndexListener;
import com.obrinex.robot.robot.module.controller.UICenterView;
import com.obrinex.robot.robot.module.controller.UICenterViewV3;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robot.more.dnd.DndActivity;
import com.obrinex.robot.robot.more.worklog.CleanLogRecord;
import com.obrinex.robot.robot.more.worklog.WorkLogV2Activity;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPointStatus;
import com.obrinex.robot.robotdata.ecoprotocol.data.ChargeState;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.robot.view.warningtitleview.WarningTitleView;
import com.elnolor.lib_iot_client.robot.CleanLog;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;

/**
 * 没有在 这里 注册key的监听
 */
public class UICenterPresenter extends MassViewPresenter implements RecordView, TimeoutTimer.TimeoutListener {
    private static final String TAG = "n";
    protected UICenterViewV3 centerView;
    /**
     * When true, the auto slot in the work animation ids becomes 0; both initViews and
     * setAutoModeHidden read it.
     */
    protected boolean hideAutoMode = false;
    /**
     * Gates only the starting of countdownTimer; startBreakPointCountdown still writes the
     * countdown text when this is false.
     */
    protected boolean countdownEnabled = true;
    protected RecordPresenter recordPresenter;
    protected TimeoutTimer countdownTimer;
    protected UICenterView.CenterListener centerListener;
    /**
     * Motion state and clean type seen on the previous clean update; null means nothing has been
     * tracked yet. Both are cleared on goCharging, on any non-clean state and when the clean type
     * changes while working.
     */
    protected String lastState;
    protected String lastType;

    public UICenterPresenter(RobotManager robotManager, BaseRobotPresenter basePresenter, RobotFrameView viewHost, UICenterView.CenterListener centerListener) {
        super(robotManager, basePresenter, viewHost);
        this.centerListener = centerListener;
        // The timer reports back through onTick and onTimeout, which rewrite the countdown text.
        countdownTimer = new TimeoutTimer(viewHost.getContext()).setListener(this);
    }

    @Override
    protected void initViews() {
        warningTitleView = (WarningTitleView) viewHost.getView().findViewById(R.id.wtv_warn);
        warningTitleView.setOnClickListener(this);
        centerView = viewHost.getView().findViewById(R.id.rl_center_ui);


        // All three arrays are ordered border, auto, spot, matching the indexes that
        // cleanModeToIndex returns.
        centerView.setHomeResNames(new int[]{R.drawable.public_static_border_v1, R.drawable.public_static_auto_v1, R.drawable.public_static_spot_v1},
                new String[]{MultiLangBuilder.getLoader().getString("clean_mode_hint_border"), MultiLangBuilder.getLoader()
                        .getString("clean_mode_hint_auto"), MultiLangBuilder.getLoader().getString("clean_mode_hint_spot")},
                new String[]{MultiLangBuilder.getLoader().getString("clean_mode_hint_border_desc"), MultiLangBuilder.getLoader()
                        .getString("clean_mode_hint_auto_desc"), MultiLangBuilder.getLoader().getString("clean_mode_hint_spot_desc")});
        // With hideAutoMode set, the auto slot gets 0 instead of an animation; setAutoModeHidden
        // rebuilds this same array so a later change still takes effect.
        centerView.setWorkCleanRawIds(new int[]{R.raw.edgewise_brironia, hideAutoMode ? 0 : R.raw.auto_brironia, R.raw.fixed_screw_brironia});
    }

    protected void showRecordItem(ImageView img, CleanLog log) {
        // log.ts is multiplied by 1000L, a long, so the millisecond value cannot overflow int
        // before it is formatted.
        String date = DateUtils.formatTime(log.ts * 1000L, MultiLangBuilder.getLoader().getString("today"), MultiLangBuilder
                .getLoader().getString("worklog_date_format"), "HH:mm");
        // 计算总时间
        int recordTime = (int) (log.last / 60);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // recordTime is log.last divided by 60 and truncated to an int, so 1830 shows as "30min";
        // the area gets the unit from AreaUtils appended.
        centerView.showRecordPopup(img, lp, date, log.area + AreaUtils.getAreaUnit(),
                recordTime + "min");
        // Only a CleanLogRecord carries a stop reason. A plain CleanLog leaves the view's stop
        // reason as it was.
        if (log instanceof CleanLogRecord) {
            CleanLogRecord workLogRecord = (CleanLogRecord) log;
            centerView.getCrpvRecord().setStopReason(workLogRecord.reasonType);
        }
    }

    /**
     * Maps a clean type to a display index: border 0, auto 1, spot 2. Any other value, including
     * null, falls back to 1; equals is called on the literal, so null is safe here.
     */
    protected int cleanModeToIndex(String mode) {
        if ("border".equals(mode)) {
            return 0;
        } else if ("auto".equals(mode)) {
            return 1;
        } else if ("spot".equals(mode)) {
            return 2;
        }
        return 1;
    }

    /**
     * Returns recordPresenter only when it is a LastCleanLogListener; before initRecord the field
     * is null, so this returns null.
     */
    public EcoRobotResponseListener<CleanLogRecord> getRecordListener() {
        if (recordPresenter instanceof LastCleanLogListener) {
            return (LastCleanLogListener) recordPresenter;
        }
        return null;
    }

    /**
     * Requires centerView, so initViews must already have run. It also creates recordPresenter,
     * which onRobotEvent, showIdle and destroy call directly.
     */
    public UICenterPresenter initRecord(Activity context, String robotModel, String appModel, RecordCallback callback) {
        // The record's "more" action opens the work log with robotModel and appModel under the
        // extras robotModel and appLogicId.
        Intent it = new Intent(context, WorkLogV2Activity.class);
        it.putExtra("robotModel", robotModel);
        it.putExtra("appLogicId", appModel);
        centerView.setRecordMoreIntent(it);
        centerView.setRecodListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().onEvent("ROBOT_CLEAN_LOG_CONTROL");
                // A tap stores recordRead=true in the newRecord prefs and hides the new-record
                // badge; onRecordUpdate can show the badge again.
                SharedPrefsUtils.getInstance(viewHost.getContext(), "newRecord").putBoolean("recordRead", true, true);
                centerView.setNewRecordIcon(View.GONE);
            }
        });

        centerView.setRecordMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().onEvent("ROBOT_CLEAN_LOG_CONTROL_MORE");
            }
        });
        centerView.refreshRecordPopup();
        centerView.setPopMoreRecord(0);

        // The listener gets this presenter as its RecordView, so its results come back through
        // onRecordUpdate.
        recordPresenter = new LastCleanLogListener(viewHost.getContext(), callback,
                robotModel, this);

        return this;
    }

    /**
     * Acts only while the clean state name is goCharging, compared ignoring case. isCharging 1
     * ends the go-charge display, and any other value shows it. A missing stored charge state, or
     * one of another class, changes nothing.
     */
    protected void refreshChargeState() {
        if (TypeChecks.isClassNamed(robotManager.getDataStore().getValue("CALCED_chargestate"), ChargeState.class.getName())) {
            ChargeState state = (ChargeState) robotManager.getDataStore().getValue("CALCED_chargestate");
            LogUtil.Logger.debug(TAG, "onChargeState: " + state.getIsCharging());
            if (state.getIsCharging().intValue() == 1) {
                if ("goCharging".equalsIgnoreCase(presenter.getCleanStateName())) {
                    centerView.showEndGoCharge();
                }
            } else {
                if ("goCharging".equalsIgnoreCase(presenter.getCleanStateName())) {
                    centerView.showGoCharge();
                }
            }
        }
    }

    protected void refreshBreakPoint() {
        if (TypeChecks.isClassNamed(robotManager.getDataStore().getValue("CALCED_breakpointstatus"), BreakPointStatus.class.getName())) {
            BreakPointStatus status = (BreakPointStatus) robotManager.getDataStore().getValue("CALCED_breakpointstatus");
            LogUtil.Logger.debug(TAG, "=== break point Status: " + status.getStatus() + ", " + status.getContinueLeftTime());
            // Status 0, 1 and 3 hide the countdown and 2 starts it; any other value leaves the
            // countdown as it is.
            switch (status.getStatus()) {
                case 3:
                case 1:
                    centerView.setCountdownVisible(false);
                    break;
                case 2:
                    // For these four appLogicId values, a firmware version from the stored
                    // response header that compareVersion ranks above 1.4.5 passes false as the
                    // booking flag. An empty or missing version, a lower one, or any other model
                    // passes true.
                    if (robotManager.getRobotInfo().appLogicId.equals("DV_3") || robotManager.getRobotInfo().appLogicId.equals("DV_5") ||
                            robotManager.getRobotInfo().appLogicId.equals("DV_5G") || robotManager.getRobotInfo().appLogicId
                            .equals("DV_6G")) {
                        RespHeader header = null;
                        Object stored = robotManager.getDataStore().getValue("CALCED_resp_header");
                        String fwVer = "";
                        if (TypeChecks.isClassNamed(stored, RespHeader.class.getName())) {
                            header = (RespHeader) stored;
                            fwVer = header.getFwVer();
                        }

                        if (!TextUtils.isEmpty(fwVer) && AppUtils.compareVersion(fwVer, "1.4.5") > 0) {
                            startBreakPointCountdown(status, false);
                        } else {
                            startBreakPointCountdown(status, true);
                        }
                    } else {
                        startBreakPointCountdown(status, true);
                    }

                    break;

                case 0:
                    centerView.setCountdownVisible(false);
                    break;
            }


            // The conflict text and its DND action appear only for status 2 with isConflict 1;
            // every other case hides the action, including an exception while the flag is read.
            try {
                if (status.getStatus() == 2) {
                    if (status.getIsConflict() == 1) {
                        centerView.setBreakDnd(MultiLangBuilder.getLoader().getString("robotlanid_10349"));
                        centerView.setBreakDndAction(true, dndClickListener);
                    } else {
                        centerView.setBreakDndAction(false, null);
                    }
                } else {
                    centerView.setBreakDndAction(false, null);
                }
            } catch (Exception e) {
                centerView.setBreakDndAction(false, null);
            }
        }
    }

    /**
     * Opens DndActivity for the current robot, passing its appLogicId and robotModel;
     * refreshBreakPoint attaches it as the break-point DND action.
     */
    protected View.OnClickListener dndClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Analytics.getInstance().onEvent("ROBOT_BREAK_DISTURB_CHANGE");
            LogUtil.Logger.debug(TAG, "=== to dnd module");

            Intent it = new Intent(viewHost.getContext(), DndActivity.class);
            it.putExtra("appLogicId", robotManager.getRobotInfo().appLogicId);
            it.putExtra("robotModel", robotManager.getRobotInfo().robotModel);
            viewHost.getContext().startActivity(it);
        }
    };

    /**
     * getContinueLeftTime is in seconds: the timer gets it times 1000 as milliseconds, and the
     * text gets whole minutes. So 150 gives a 150000 ms countdown and a text of 2 minutes.
     */
    protected void startBreakPointCountdown(BreakPointStatus status, boolean supportbreaopointbook) {
        centerView.adjustBreakDndMargin(true, supportbreaopointbook);
        if (countdownEnabled) {
            LogUtil.Logger.debug(TAG, "=== break point start countdown");
            countdownTimer.start(System.currentTimeMillis(),
                    status.getContinueLeftTime() * 1000);
        }

        // 显示 倒数时间
        showCountdown(status.getContinueLeftTime() / 60);
    }

    /**
     * Offline, error, upgrading and relocating modes leave the center area untouched. Idle shows
     * the home mode for viewHost.getMode() without reading clean info.
     */
    protected void refreshCleanState() {
        if (viewHost.getCleanMode() == RobotState2.OFFLINE ||
                viewHost.getCleanMode() == RobotState2.ERROR ||
                viewHost.getCleanMode() == RobotState2.UPGRADING ||
                viewHost.getCleanMode() == RobotState2.RELOCATING) {
            return;
        }

        if (viewHost.getCleanMode() == RobotState2.IDLE) {
            centerView.showHomeMode(viewHost.getMode());
            return;
        }


        if (TypeChecks.isClassNamed(robotManager.getDataStore().getValue("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            final CleanInfo cleanInfo = (CleanInfo) robotManager.getDataStore().getValue("CALCED_cleaninfo");
            if ("goCharging".equals(cleanInfo.getState())) {
                LogUtil.Logger.debug(TAG, "=== KFC show gocharge");
                centerView.showGoCharge();
                lastState = null;
                lastType = null;
            } else if ("clean".equals(cleanInfo.getState())) {
                if ("working".equals(cleanInfo.getCleanState().getMotionState())) {
                    // A change of clean type while working, for example auto to spot, clears the
                    // tracking, so the new type's work display is shown from the start.
                    if (lastType != null && !lastType.equals(cleanInfo.getCleanState().getType())) {
                        lastState = null;
                        lastType = null;
                    }

                    // The first working update after a reset shows the work display, and coming
                    // back from pause only resumes the animation. A repeated working update
                    // changes nothing.
                    if (TextUtils.isEmpty(lastState)) {
                        centerView.showWork(cleanModeToIndex(cleanInfo.getCleanState().getType()));
                    } else if (lastState.equals("pause")) {
                        centerView.resumeAnimation();
                    }
                } else {
                    // For other motion states, when a previous state is known, only
                    // showWorkModeIfNeeded runs. With none, showWork runs first and
                    // showWorkModeIfNeeded follows 200 ms later via postDelayed, reading the type
                    // from the captured cleanInfo.
                    if (lastState != null) {
                        centerView.showWorkModeIfNeeded(cleanModeToIndex(cleanInfo.getCleanState().getType()));
                    } else {
                        centerView.showWork(cleanModeToIndex(cleanInfo.getCleanState().getType()));
                        centerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                centerView.showWorkModeIfNeeded(cleanModeToIndex(cleanInfo.getCleanState().getType()));
                            }
                        }, 200);
                    }
                }

                // Saved so the next update can tell a resume, a repeat or a type change apart.
                lastState = cleanInfo.getCleanState().getMotionState();
                lastType = cleanInfo.getCleanState().getType();
            } else {
                // Any state other than goCharging and clean clears the tracking and falls back to
                // the idle display.
                LogUtil.Logger.debug(TAG, "=== KFC uicenter show idle");
                lastState = null;
                lastType = null;
                showIdle();
            }

        } else {
            // failed to get cleaninfo
            showIdle();
        }
    }

    /**
     * Needs centerView from initViews. It rebuilds the work animation ids so the auto slot is 0
     * while hidden, and returns this for chaining.
     */
    public UICenterPresenter setAutoModeHidden(boolean autoModeHidden) {
        this.hideAutoMode = autoModeHidden;
        centerView.setWorkCleanRawIds(new int[]{R.raw.edgewise_brironia, hideAutoMode ? 0 : R.raw.auto_brironia, R.raw.fixed_screw_brironia});
        return this;
    }

    // 倒数
    protected void showCountdown(int leftMin) {
        // Without a stored BreakPointStatus nothing is written. The title depends on isConflict,
        // and an exception while reading it falls back to the non-conflict title.
        if (TypeChecks.isClassNamed(robotManager.getDataStore().getValue("CALCED_breakpointstatus"), BreakPointStatus.class.getName())) {
            BreakPointStatus status = (BreakPointStatus) robotManager.getDataStore().getValue("CALCED_breakpointstatus");
            String title;
            try {
                if (status.getIsConflict() == 1) {
                    title = MultiLangBuilder.getLoader().getString("robotlanid_10348");
                } else {
                    title = MultiLangBuilder.getLoader().getString("robotlanid_10114");
                }
            } catch (Exception e) {
                title = MultiLangBuilder.getLoader().getString("robotlanid_10114");
            }

            // The title's [Integer] placeholder becomes %d and is filled with leftMin, so with
            // leftMin 5 a title holding one [Integer] shows 5 in its place.
            String text = String.format(title.replace("[Integer]", "%d"), leftMin);

            centerView.setCountdown(text);
        }
    }

    @Override
    public void onRobotEvent(int responseCode, String key, Object oldVal, Object newVal) {
        // Sleep changes rerun refreshCleanState too, since the idle display reads the sleep flag.
        // Any unmatched key goes to recordPresenter, so initRecord must have run before such keys
        // arrive.
        if ("CALCED_cleaninfo".equals(key) || "CALCED_sleep".equals(key)) {
            postToUi(this::onCleanInfoChanged);
        } else if ("CALCED_chargestate".equals(key)) {
            postToUi(this::refreshCardHidden);
        } else if ("CALCED_breakpointstatus".equals(key)) {
            postToUi(this::refreshStats);
        } else {
            recordPresenter.onDataChanged(responseCode, key, oldVal, newVal);
        }
    }

    public UICenterPresenter setCountdownEnabled(boolean countdownEnabled) {
        this.countdownEnabled = countdownEnabled;
        return this;
    }

    @Override
    public void refreshAll() {
        refreshCleanState();
    }

    /**
     * Hands the IndexListener straight to centerView; the centerListener field set in the
     * constructor is not changed.
     */
    public UICenterPresenter setCenterListener(IndexListener centerListener) {
        centerView.setListener(centerListener);
        return this;
    }

    @Override
    public void destroy() {
        // After the base cleanup it releases recordPresenter, which initRecord must have created,
        // and cancels the countdown timer.
        super.destroy();
        recordPresenter.release();
        countdownTimer.cancel();
    }


    private void refreshCardHidden() {
        refreshChargeState();
    }

    /**
     * The sleep animation runs only when viewHost.getMode() is 1 and the stored Sleep has enable
     * 1; otherwise it is turned off. With no stored Sleep, the animation is left as it is.
     * recordPresenter is refreshed at the end.
     */
    protected void showIdle() {
        centerView.showHomeMode(viewHost.getMode());
        if (TypeChecks.isClassNamed(robotManager.getDataStore().getValue("CALCED_sleep"), Sleep.class.getName())) {
            Sleep sleep = (Sleep) robotManager.getDataStore().getValue("CALCED_sleep");
            LogUtil.Logger.debug(TAG, "=== sleep " + sleep.getEnable());
            if (viewHost.getMode() == 1) {
                centerView.updateSleepAnimation(sleep.getEnable() == 1);
            } else {
                centerView.updateSleepAnimation(false);
            }
        }

        recordPresenter.refresh();
    }


    private void refreshStats() {
        refreshBreakPoint();
    }

    @Override
    public void onRecordUpdate(boolean b, CleanLog record) {
        // Updates that arrive while the screen is not in the foreground are dropped, badge
        // included. b picks VISIBLE or GONE for the new-record badge.
        if (!viewHost.isForeground()) return;
        centerView.setNewRecordIcon(b ? View.VISIBLE : View.GONE);

        // A non-null record marks the view as having a record and sets the background. Glide loads
        // the record's imageUrl into a fresh FIT_CENTER ImageView, and the popup is then filled.
        if (record != null) {
            centerView.setHasRecord(true);
            centerView.setRecordBg(R.drawable.bg_gyro_deebot_map);
            ImageView imageView = new ImageView(viewHost.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            com.bumptech.glide.Glide.with(viewHost.getContext()).load(record.imageUrl).into(imageView);
            showRecordItem(imageView, record);
        }
    }

    private void onCleanInfoChanged() {
        refreshCleanState();
    }

    @Override
    public void onTick(long leftDuration) {
        // leftDuration is in milliseconds and is truncated to whole minutes, so 119999 gives 1 and
        // 59999 gives 0.
        showCountdown((int) (leftDuration / (60 * 1000)));
    }

    @Override
    public void onTimeout() {
        // On timeout the text is set to 1 minute, not 0.
        showCountdown(1);
    }
}
