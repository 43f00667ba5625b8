/*
 * Presenter for the robot home screen's center area: it turns cached robot data into animations, a
 * resume countdown, a do-not-disturb notice and a last-clean-record popup. Robot events arrive
 * through onRobotEvent, which posts known keys to the UI thread and sends all others to the
 * clean-log controller. initViews must bind centerView before setAutoMode, setListener or
 * initRecordView run. initRecordView must create dataListener before showIdle, destroy or
 * unmatched events, because each of these calls it directly. The countdown timer reports back
 * through onTick and onTimeout, and both update the same countdown text.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.eco_tools.AppInfoUtil;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.eco_tools.SharedPrefsHelper;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.moreconfig.LastCleanLogListener;
import com.obrinex.robot.robot.moreconfig.TimeoutTimer;
import com.obrinex.robot.robot.k720.cleanlog.CleanLogCallback;
import com.obrinex.robot.robot.k720.cleanlog.CleanLogController;
import com.obrinex.robot.robot.k720.cleanlog.NewRecordListener;
import com.obrinex.robot.robot.module.controller.IndexListener;
import com.obrinex.robot.robot.module.controller.UICenterView;
import com.obrinex.robot.robot.module.controller.UICenterViewV3;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robot.more.dnd.DndActivity;
import com.obrinex.robot.robot.more.worklog.CleanLogRecord;
import com.obrinex.robot.robot.more.worklog.WorkLogV2Activity;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPointStatus;
import com.obrinex.robot.robotdata.ecoprotocol.data.ChargeState;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.view.warningtitleview.WarningTitleView;
import com.elnolor.lib_iot_client.robot.CleanLog;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;

/**
 * 清扫状态 Presenter
 */
public class CleanStatusPresenter extends MassViewPresenter implements CleanLogCallback, TimeoutTimer.TimeoutListener {
    /**
     * Log tag taken from the simple class name.
     */
    private static final String TAG = CleanStatusPresenter.class.getSimpleName();

    /** 最后一次清扫模式 */
    protected String lastCleanType;
    /** 最后一次运动状态 */
    protected String lastMotionState;
    /** 为 true 时不使用自动清扫动画 */
    protected boolean autoMode;
    /** 是否启用倒计时 */
    protected boolean countdownEnabled;
    /** 中心视图 */
    protected UICenterViewV3 centerView;
    /** 清扫日志控制器 */
    protected CleanLogController dataListener;
    /** 充电结束监听 */
    protected UICenterView.OnChargeEndListener listener;
    /** 勿扰点击监听 */
    protected View.OnClickListener disturbClickListener;
    /** 倒计时计时器 */
    protected TimeoutTimer countdownTimer;

    /**
     * Defaults are animated auto mode and an enabled countdown. The timer is created here with
     * this presenter as its listener, so it can call onTick and onTimeout for the presenter's
     * whole life.
     */
    public CleanStatusPresenter(Robot robot, FrameworkPresenter presenter, RobotUiView view, UICenterView.OnChargeEndListener onChargeEndListener) {
        super(robot, presenter, view);
        this.autoMode = false;
        this.countdownEnabled = true;
        // Shown by updateBreakPoint when a paused clean conflicts with do-not-disturb. It opens
        // DndActivity with the robot's appLogicId and robotModel as extras.
        this.disturbClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDataReporter.getInstance().onReportTag("ROBOT_BREAK_DISTURB_CHANGE");
                Logger.log(CleanStatusPresenter.TAG, "=== to dnd module");
                Intent intent = new Intent(CleanStatusPresenter.this.view.getContext(), DndActivity.class);
                intent.putExtra("appLogicId", CleanStatusPresenter.this.robotManager.getInfo().appLogicId);
                intent.putExtra("robotModel", CleanStatusPresenter.this.robotManager.getInfo().robotModel);
                CleanStatusPresenter.this.view.getContext().startActivity(intent);
            }
        };
        this.listener = onChargeEndListener;
        this.countdownTimer = new TimeoutTimer(view.getContext()).setListener(this);
    }

    /**
     * Each of these three private hooks runs on the UI thread through postToUi in onRobotEvent.
     */
    private void onMapStateChanged() {
        updateChargeState();
    }

    private void onStatsChanged() {
        updateBreakPoint();
    }

    private void handleCleanInfo() {
        updateCleanInfo();
    }

    /**
     * 绑定记录视图
     */
    protected void bindRecordView(ImageView imageView, CleanLog cleanLog) {
        String stopReason;
        // cleanLog.ts is multiplied by 1000 because DateUtils expects milliseconds. The localized
        // "today" label and date format are passed in for the formatting.
        String dateStr = DateUtils.formatDate(cleanLog.ts * 1000L, MultiLangBuilder.getInstance().getString("today"), MultiLangBuilder.getInstance().getString("worklog_date_format"), "HH:mm");

        long last = cleanLog.last;
        // last is treated as seconds and truncated to whole minutes; for example, 1830 becomes 30
        // and is shown as "30min".
        int min = (int) (last / 60);
        // Both -1 values are MATCH_PARENT, so the map image fills the popup.
        FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(-1, -1);
        this.centerView.showRecordPopup(imageView, imgLp, dateStr, cleanLog.area + AreaUtils.getAreaUnit(), min + "min");
        // Only CleanLogRecord carries a stop reason. A plain CleanLog leaves whatever the record
        // popup already holds.
        if (cleanLog instanceof CleanLogRecord) {
            stopReason = ((CleanLogRecord) cleanLog).stopReason;
            this.centerView.getCrpvRecord().setStopReason(stopReason);
        }
    }

    /**
     * 清扫模式转换为整数
     */
    protected int cleanModeToInt(String cleanMode) {
        // These indexes match the order of the arrays given to setHomeResNames and
        // setWorkCleanRawIds: 0 is border, 1 is auto and 2 is spot. null or an unknown mode falls
        // back to 1 (auto).
        if ("border".equals(cleanMode)) {
            return 0;
        } else if ("auto".equals(cleanMode)) {
            return 1;
        } else {
            return "spot".equals(cleanMode) ? 2 : 1;
        }
    }

    public EcoRobotResponseListener<CleanLogRecord> getRecordListener() {
        // This is non-null only after initRecordView, which stores a LastCleanLogListener in
        // dataListener.
        if (this.dataListener instanceof LastCleanLogListener) {
            return (LastCleanLogListener) this.dataListener;
        }
        return null;
    }

    public CleanStatusPresenter initRecordView(Activity activity, String robotModel, String appLogicId, NewRecordListener callBack) {
        // The "more" entry on the record panel opens the work-log screen for this robot model and
        // appLogicId.
        Intent intent = new Intent(activity, WorkLogV2Activity.class);
        intent.putExtra("robotModel", robotModel);
        intent.putExtra("appLogicId", appLogicId);
        this.centerView.setRecordMoreIntent(intent);
        this.centerView.setRecodListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_LOG_CONTROL");
                // Tapping the record marks it as read in the "newRecord" preferences and hides the
                // new-record badge (8 is View.GONE).
                SharedPrefsHelper.getInstance(CleanStatusPresenter.this.view.getContext(), "newRecord").putBoolean("recordRead", true, true);
                CleanStatusPresenter.this.centerView.setNewRecordIcon(8);
            }
        });
        this.centerView.setRecordMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_LOG_CONTROL_MORE");
            }
        });
        this.centerView.initRecordPanel();
        this.centerView.setPopMoreRecord(0);
        // The controller is created last, after the panel is set up, and reports back through
        // onResult.
        this.dataListener = new LastCleanLogListener(this.view.getContext(), callBack, robotModel, this);
        return this;
    }

    /**
     * 更新充电状态
     */
    protected void updateChargeState() {
        // The cached value is type-checked before the cast, so a missing or other-typed entry
        // makes this a no-op.
        if (TypeUtils.isType(this.robotManager.getDataCache().get("CALCED_chargestate"), ChargeState.class
                .getName())) {
            ChargeState chargeState = (ChargeState) this.robotManager.getDataCache().get("CALCED_chargestate");
            Logger.log(TAG, "onChargeState: " + chargeState.getIsCharging());
            boolean isCharging = chargeState.getIsCharging().intValue() == 1;
            // A change is made only while the main presenter's clean state is goCharging. Charging
            // ends the go-charge display, and not charging shows it.
            if (isCharging) {
                if ("goCharging".equalsIgnoreCase(this.mainPresenter.getCleanState3())) {
                    this.centerView.showEndGoCharge();
                }
            } else if ("goCharging".equalsIgnoreCase(this.mainPresenter.getCleanState3())) {
                this.centerView.showGoCharge();
            }
        }
    }

    /**
     * 更新断点续扫信息
     */
    protected void updateBreakPoint() {
        if (TypeUtils.isType(this.robotManager.getDataCache().get("CALCED_breakpointstatus"), BreakPointStatus.class.getName())) {
            BreakPointStatus breakPointStatus = (BreakPointStatus) this.robotManager.getDataCache().get("CALCED_breakpointstatus");
            Logger.log(TAG, "=== break point Status: " + breakPointStatus.getStatus() + ", " + breakPointStatus.getContinueLeftTime());
            // Status 0, 1 and 3 hide the countdown and status 2 starts it. Any other value leaves
            // the countdown as it is.
            int status = breakPointStatus.getStatus();
            if (status != 0) {
                if (status == 1) {
                    this.centerView.setCountdownVisible(false);
                } else if (status != 2) {
                    if (status == 3) {
                        this.centerView.setCountdownVisible(false);
                    }
                } else if (this.robotManager.getInfo().appLogicId.equals("DV_3") || this.robotManager.getInfo().appLogicId.equals("DV_5") || this.robotManager.getInfo().appLogicId.equals("DV_5G") || this.robotManager.getInfo().appLogicId.equals("DV_6G")) {
                    Object respHeader = this.robotManager.getDataCache().get("CALCED_resp_header");
                    if (TypeUtils.isType(respHeader, RespHeader.class.getName())) {
                        String fwVer = ((RespHeader) respHeader).getFwVer();
                        if (!TextUtils.isEmpty(fwVer) && AppInfoUtil.compareVersion(fwVer, "1.4.5") > 0) {
                            startCountdown(breakPointStatus, false);
                        } else {
                            startCountdown(breakPointStatus, true);
                        }
                    } else {
                        startCountdown(breakPointStatus, true);
                    }
                } else {
                    startCountdown(breakPointStatus, true);
                }
            } else {
                this.centerView.setCountdownVisible(false);
            }
            // The DND notice shows only when status is 2 and isConflict is 1. Any exception, such
            // as a null isConflict, falls back to hiding it.
            try {
                if (breakPointStatus.getStatus().intValue() == 2) {
                    if (breakPointStatus.getIsConflict().intValue() == 1) {
                        this.centerView.setBreakDnd(MultiLangBuilder.getInstance().getString("robotlanid_10349"));
                        this.centerView.showBreakDnd(true, this.disturbClickListener);
                    } else {
                        this.centerView.showBreakDnd(false, null);
                    }
                } else {
                    this.centerView.showBreakDnd(false, null);
                }
            } catch (Exception ex) {
                this.centerView.showBreakDnd(false, null);
            }
        }
    }

    /**
     * 更新清扫信息
     */
    protected void updateCleanInfo() {
        // Nothing changes while offline, upgrading, in error or disconnected, so the last display
        // stays. Standby always shows the home mode, whatever is in the cache.
        if (this.view.getState() != RobotWorkState.OFFLINE) {
            if (this.view.getState() != RobotWorkState.UPGRADING) {
                if (this.view.getState() != RobotWorkState.ERROR) {
                    if (this.view.getState() != RobotWorkState.DISCONNECTED) {
                        if (this.view.getState() == RobotWorkState.STANDBY) {
                            this.centerView.showHomeMode(this.view.getMode());
                        } else if (TypeUtils.isType(this.robotManager.getDataCache().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                            final CleanInfo cleanInfo = (CleanInfo) this.robotManager.getDataCache().get("CALCED_cleaninfo");
                            // Each branch that leaves cleaning clears lastMotionState and
                            // lastCleanType. The next clean then starts its animation fresh.
                            if ("goCharging".equals(cleanInfo.getState())) {
                                Logger.log(TAG, "=== KFC show gocharge");
                                this.centerView.showGoCharge();
                                this.lastMotionState = null;
                                this.lastCleanType = null;
                            } else if ("clean".equals(cleanInfo.getState())) {
                                if ("working".equals(cleanInfo.getCleanState().getMotionState())) {
                                    // If the clean type changed, for example from border to spot,
                                    // the remembered state is dropped and the new mode's animation
                                    // is started from scratch.
                                    if (this.lastCleanType != null && !this.lastCleanType.equals(cleanInfo.getCleanState().getType())) {
                                        this.lastMotionState = null;
                                        this.lastCleanType = null;
                                    }
                                    // No previous motion state starts the work animation. A
                                    // previous "pause" resumes it. A previous "working" leaves the
                                    // running animation untouched.
                                    if (TextUtils.isEmpty(this.lastMotionState)) {
                                        this.centerView.showWork(cleanModeToInt(cleanInfo.getCleanState().getType()));
                                    } else if (this.lastMotionState.equals("pause")) {
                                        this.centerView.resumeAnimation();
                                    }
                                } else if (this.lastMotionState != null) {
                                    // Not working with a known previous state only switches to the
                                    // mode display. On the first sighting, the work animation is
                                    // shown and the mode display is applied 200 ms later.
                                    this.centerView.showWorkModeIfNeeded(cleanModeToInt(cleanInfo.getCleanState().getType()));
                                } else {
                                    this.centerView.showWork(cleanModeToInt(cleanInfo.getCleanState().getType()));
                                    this.centerView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            CleanStatusPresenter.this.centerView.showWorkModeIfNeeded(CleanStatusPresenter.this
                                                    .cleanModeToInt(cleanInfo.getCleanState().getType()));
                                        }
                                    }, 200);
                                }
                                // Remembered for the next update, so repeated identical events do
                                // not restart the animation.
                                this.lastMotionState = cleanInfo.getCleanState().getMotionState();
                                this.lastCleanType = cleanInfo.getCleanState().getType();
                            } else {
                                Logger.log(TAG, "=== KFC uicenter show idle");
                                this.lastMotionState = null;
                                this.lastCleanType = null;
                                showIdle();
                            }
                        } else {
                            showIdle();
                        }
                    }
                }
            }
        }
    }

    /**
     * Passing true puts 0 in the auto slot (index 1), so auto cleaning has no raw animation.
     * centerView must already be bound by initViews.
     */
    public CleanStatusPresenter setAutoMode(boolean mode) {
        this.autoMode = mode;
        this.centerView.setWorkCleanRawIds(new int[]{R.raw.edgewise_brironia, !mode ? R.raw.auto_brironia : 0, R.raw.fixed_screw_brironia});
        return this;
    }

    /**
     * 更新倒计时显示
     */
    protected void updateCountdown(int remainingMinutes) {
        // Only runs when a BreakPointStatus is cached. Otherwise the countdown text is not
        // touched.
        if (TypeUtils.isType(this.robotManager.getDataCache().get("CALCED_breakpointstatus"), BreakPointStatus.class.getName())) {
            BreakPointStatus breakPointStatus = (BreakPointStatus) this.robotManager.getDataCache().get("CALCED_breakpointstatus");
            String resumeStr = "";
            try {
                // With isConflict 1 the conflict variant is used. A null isConflict throws and
                // falls back to the plain resume text.
                resumeStr = MultiLangBuilder.getInstance().getString(breakPointStatus.getIsConflict().intValue() == 1 ? "robotlanid_10348" :
                        "robotlanid_10114");
            } catch (Exception e) {
                resumeStr = MultiLangBuilder.getInstance().getString("robotlanid_10114");
            }
            // The "[Integer]" placeholder becomes %d and is filled with the minutes; for example,
            // 25 replaces it with "25".
            resumeStr = String.format(resumeStr.replace("[Integer]", "%d"), remainingMinutes);
            this.centerView.setCountdown(resumeStr);
        }
    }

    @Override
    public void onRobotEvent(int i, String key, Object property, Object data) {
        // Keys this presenter handles are posted to the UI thread. Any other key goes straight to
        // dataListener on the calling thread.
        if ("CALCED_cleaninfo".equals(key) || "CALCED_sleep".equals(key)) {
            postToUi(()->handleCleanInfo());
        }else if ("CALCED_chargestate".equals(key)) {
            postToUi(()->onMapStateChanged());
        }else if ("CALCED_breakpointstatus".equals(key)) {
            postToUi(()->onStatsChanged());
        }else{
            dataListener.onMessage(i, key, property, data);
        }
    }

    /**
     * When disabled, startCountdown still shows the initial minutes but does not start the ticking
     * timer.
     */
    public CleanStatusPresenter setCountdownEnabled(boolean enabled) {
        this.countdownEnabled = enabled;
        return this;
    }

    public CleanStatusPresenter setListener(IndexListener listener) {
        this.centerView.setListener(listener);
        return this;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Both the log controller and the timer are stopped, so no callbacks reach views after
        // teardown.
        this.dataListener.stop();
        this.countdownTimer.stop();
    }

    protected void startCountdown(BreakPointStatus breakPointStatus, boolean bm) {
        // The break-DND margin is adjusted even when the countdown is disabled. bm is the model
        // and firmware flag chosen in updateBreakPoint.
        this.centerView.adjustBreakDndMargin(true, bm);
        if (this.countdownEnabled) {
            Logger.log(TAG, "=== break point start countdown");
            // continueLeftTime is in seconds; for example, 1500 becomes a 1,500,000 ms timer and
            // an initial display of 25 minutes.
            this.countdownTimer.start(System.currentTimeMillis(), breakPointStatus.getContinueLeftTime().intValue() * 1000);
        }
        updateCountdown(breakPointStatus.getContinueLeftTime().intValue() / 60);
    }

    /**
     * 显示空闲状态
     */
    protected void showIdle() {
        this.centerView.showHomeMode(this.view.getMode());
        if (TypeUtils.isType(this.robotManager.getDataCache().get("CALCED_sleep"), Sleep.class.getName())) {
            Sleep sleep = (Sleep) this.robotManager.getDataCache().get("CALCED_sleep");
            Logger.log(TAG, "=== sleep " + sleep.getEnable());
            int mode = this.view.getMode();
            boolean playSleep = false;
            // The sleep animation plays only in view mode 1 with sleep enable equal to 1. Other
            // modes always turn it off.
            if (mode == 1) {
                UICenterViewV3 centerView = this.centerView;
                if (sleep.getEnable().intValue() == 1) {
                    playSleep = true;
                }
                centerView.updateSleepAnimation(playSleep);
            } else {
                this.centerView.updateSleepAnimation(false);
            }
        }
        // The clean-log controller is resumed each time the idle screen is shown, so it can fetch
        // the latest record.
        this.dataListener.resume();
    }

    @Override
    public void onResult(boolean newRecord, CleanLog cleanLog) {
        // Results that arrive before the view is ready are ignored. The record panel only updates
        // on a later result.
        if (this.view.isReady()) {
            // 0 and 8 are View.VISIBLE and View.GONE for the new-record badge.
            this.centerView.setNewRecordIcon(newRecord ? 0 : 8);
            if (cleanLog != null) {
                this.centerView.setHasRecord(true);
                this.centerView.setRecordBg(R.drawable.bg_gyro_deebot_map);
                ImageView imageView = new ImageView(this.view.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide loads the map image asynchronously into a new ImageView, which is handed
                // to the popup right away.
                Glide.with(this.view.getContext()).load(cleanLog.imageUrl).into(imageView);
                bindRecordView(imageView, cleanLog);
            }
        }
    }

    @Override
    public void onTick(long remaining) {
        // remaining is in milliseconds and truncated to minutes; for example, 119,999 ms shows 1.
        updateCountdown((int) (remaining / 60000));
    }

    @Override
    public void onTimeout() {
        // At timeout the text stays at 1 minute instead of dropping to 0.
        updateCountdown(1);
    }

    @Override
    public void refresh2() {
        // A refresh recomputes the center display from the cached clean info.
        updateCleanInfo();
    }

    @Override
    protected void initViews() {
        this.warningView = (WarningTitleView) this.view.getView().findViewById(R.id.wtv_warn);
        this.warningView.setOnClickListener(this);
        this.centerView = this.view.getView().findViewById(R.id.rl_center_ui);
        this.centerView.setHomeResNames(new int[]{R.drawable.public_static_border_v1, R.drawable.public_static_auto_v1, R.drawable.public_static_spot_v1}, new String[]{MultiLangBuilder.getInstance().getString("clean_mode_hint_border"),
                MultiLangBuilder.getInstance().getString("clean_mode_hint_auto"), MultiLangBuilder.getInstance().getString("clean_mode_hint_spot")}, new String[]{MultiLangBuilder.getInstance().getString("clean_mode_hint_border_desc"),
                MultiLangBuilder.getInstance().getString("clean_mode_hint_auto_desc"),
                MultiLangBuilder.getInstance().getString("clean_mode_hint_spot_desc")});
        // Uses the current autoMode, so setAutoMode called earlier would be overwritten here. The
        // slot order matches cleanModeToInt.
        this.centerView.setWorkCleanRawIds(new int[]{R.raw.edgewise_brironia, !this.autoMode ? R.raw.auto_brironia : 0, R.raw.fixed_screw_brironia});
    }
}
