/*
 * Base screen for driving a robot. onCreate inflates the subclass layout and gets the controller
 * from createPresenter. On the first onResume, while state is still STATE_INIT, the controller is
 * started; later resumes pause it, reload its data and refresh. The controller drives the screen
 * through the RobotCommandView methods, where setWorkMode moves state and shows or hides the
 * loading dialog. Other RobotCommandView calls open platform routes, show dialogs or post a
 * delayed guide script. Refresh stops four of the presenter fields and onDestroy starts them;
 * nothing here assigns them, so they stay null unless a subclass sets them.
 */
package com.obrinex.u2.common.frameworkv1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.eco_tools.ToolsLifecycle;
import com.obrinex.libs.guide.guide.script.ScriptGuide;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robotdata.CacheMapInfoHelper;
import com.obrinex.u2.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.route.router.RouteCallback;
import com.obrinex.route.router.Router;
import com.obrinex.u2.R;
import com.obrinex.u2.module.errormanager.ErrorManagerApi;
import com.obrinex.u2.module.guide.robot.RobotGuide;
import com.obrinex.robot.view.dialog.BottomActionDialog;
import com.obrinex.ui.base.BaseActivity;
import platform.module.ModuleManager;
import analytics.Analytics;
import app.device.DeviceFactory;
import logging.LogUtil;
import notice.NoticeInfo;
import noticeui.NoticeItem;
import noticeui.NoticeListener;
import noticeui.RadioNotice;
import app.prefs2.GuidePrefs;
import app.robot.message.MessageHolder;
import toast.ToastUtil;

public abstract class BaseProtControllerActivity extends
        BaseActivity implements
        View.OnClickListener,
        RobotCommandView,
        ViewLifecycle,
        ScriptGuide.Callback2 {
    private static final String TAG = "BaseProtControllerActivity";

    protected ControllerBase presenter;

    /**
     * Holds the last value accepted by setWorkMode, as ControllerState constants. It starts at
     * STATE_INIT, which onResume treats as "start the controller" and refresh treats as "stop
     * nothing".
     */
    protected int state = ControllerState.STATE_INIT;

    protected ScriptGuide guideScript;

    /**
     * Set in onPause and cleared in onResume; isForeground returns its negation.
     */
    protected boolean paused = false;

    protected TopStatusPresenter subPresenter;

    protected BottomViewPresenter modeController;

    /**
     * Receives each value from setProgressValue; while null, progress updates are dropped.
     */
    protected EventPresenter progressListener;

    protected BasePresenter firstSubPresenter;
    protected BasePresenter secondSubPresenter;

    /**
     * Registered under TAG with the error manager on every resume and removed by TAG in onDestroy;
     * it stays null unless a subclass sets it.
     */
    protected ErrorManagerApi.ErrorStateListener errorListener;

    @Override
    public void sendCleanCommand(int command) {
        // Maps the numeric commands 1, 2, 3, 5 and 6 to handlers, and any other value, 4 included,
        // does nothing. For example, 2 calls onDestroy2, which only shows the standby hint.
        switch (command) {
            case 1:
                finishTask();
                break;
            case 2:
                onDestroy2();
                break;
            case 3:
                showLowBatteryDialog();
                break;
            case 5:
                onResume2();
                break;
            case 6:
                onPause2();
                break;
        }
    }


    @Override
    public void onDestroy2() {
        // Passing 1 selects the default standby_description1 text. The hint appears at most once
        // per robot model because showStandbyDialog sets key_sp_pause.
        showStandbyDialog(1);
    }

    @Override
    public void onPause2() {
        // Offers go-to-dock, end-task and cancel. The dock listener starts charging, stores a hint
        // flag in the protocol and logs ROBOT_CHARGE. The end-task listener asks the controller
        // for its stop dialog, then calls the onChargeStopped hook.
        BottomActionDialog dialog = BottomActionDialog.newInstance("return_to_charging_dock", "end_task", "common_cancel");
        dialog.setChargeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setCharging(true);
                appLogic.getProtocol().put("generated_building_gocharge_hint", Boolean.TRUE);
                Analytics.getInstance().trackEvent("ROBOT_CHARGE");
            }
        });
        dialog.setStopListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showDialog("stop", null);
                onChargeStopped();
            }
        });
        dialog.showDialog(this, "bottom");
    }

    protected void onChargeStopped() {

    }

    @Override
    public void returnToCharge() {
        // Removes this robot model from the device factory before closing the screen;
        // onBackPressed reaches here through addOnSuccessCallback.
        DeviceFactory.getInstance().removeRobot(robotModel);
        finish();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Opens the platform multimap route and passes enabled as its show_guide extra; no view's
        // enabled state is changed.
        Router.INSTANCE.build(this, "platform").withString("route_name", "multimap").withBoolean("show_guide", enabled).navigate();
    }

    @Override
    public void setRelocationState(RelocationState state) {

    }

    @Override
    public void setProgressValue(int progress) {
        if (progressListener != null) {
            progressListener.handleEvent(progress);
        }
    }

    @Override
    public void setWorkMode(int mode) {
        // Equal values are ignored, so the dialog changes only when the mode changes. READY,
        // STARTED and STOPPED hide it, INIT, LOADING and WAITING show it, and any other value is
        // stored without touching the dialog. For example, LOADING followed by STARTED shows the
        // dialog and then hides it.
        if (state != mode) {
            if (ControllerState.STATE_READY == mode
                    || ControllerState.STATE_STARTED == mode
                    || ControllerState.STATE_STOPPED == mode) {
                dismissLoadingDialog();
            } else if (ControllerState.STATE_INIT == mode
                    || ControllerState.STATE_LOADING == mode
                    || ControllerState.STATE_WAITING == mode) {
                showLoadingDialogSafe();
            }

            state = mode;
        }
    }

    @Override
    public void stopAll() {
        Router.INSTANCE.build(this, "platform").withString("route_name", "work_log").navigate();
    }

    @Override
    public boolean isReady() {
        // The subclass must enable network monitoring; otherwise this throws IllegalStateException
        // instead of returning the connection flag.
        if (!isNetworkMonitorEnabled()) {
            throw new IllegalStateException("Activity must overwrite method isRegisterNetBroadcast and return true");
        }
        return networkConnected;
    }

    @Override
    public void setCleanMode(int modeIndex) {
        // Only stops the second sub-presenter; modeIndex is not read.
        if (secondSubPresenter != null) {
            secondSubPresenter.stop();
        }
    }


    @Override
    public void startClean() {

    }

    @Override
    public void pauseAll() {
        // Only the first call schedules the guide, because later calls return while guideRunnable
        // is set and nothing here clears it. The guide is therefore built at most once per
        // activity instance.
        if (guideRunnable != null) {
            return;
        }
        guideRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnable fires 500 ms after scheduling, so this check keeps a guide from
                // being built on a screen that closed in the meantime.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                guideScript = new ScriptGuide(BaseProtControllerActivity.this, BaseProtControllerActivity.this);
                RobotGuide robotGuide = new RobotGuide(guideScript);
                // Subclasses add their guide steps in onGuideReady before start runs.
                onGuideReady(guideScript, robotGuide);
                guideScript.start();
            }
        };

        // The handler is kept so that onDestroy can remove the pending runnable.
        guideHandler = new Handler(getMainLooper());
        guideHandler.postDelayed(guideRunnable, 500);
    }

    protected void onGuideReady(ScriptGuide guideScript, RobotGuide robotGuide) {
    }

    @Override
    public void showDialog() {
        Router.INSTANCE.build(this, "platform").withString("route_name", "warning").navigate();
    }

    public void onStart2() {

    }

    public void onReset() {

    }

    /** Nothing is kept between loads: a reset shows the robot's data afresh. */
    @Override
    public void reset() {
        refresh();
    }


    @Override
    public void onFinish() {
        RobotGuide.setSpController(this, robotModel, true);

        // A non-null more_list parameter sends the user through cancelRelocation to the more_list
        // route; otherwise the controller reloads its data.
        if (appLogic.getParams().get("more_list") != null) {
            cancelRelocation();
        } else {
            presenter.loadData();
        }
    }

    @Override
    public void finishTask() {
        super.showTimeoutDialogFinish();
    }

    @Override
    public void addOnSuccessCallback(OnSuccessCallback callback) {
        // Runs the callback at once on the calling thread with nothing queued, so onBackPressed
        // finishes the screen immediately.
        callback.onSuccess();
    }


    @Override
    public int getMode() {
        // modeController must be set; while it is null this throws NullPointerException.
        return modeController.getMode();
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public View getView() {
        // Returns the root of the layout that setContentView placed in the window's content frame.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    public boolean isForeground() {
        return !paused;
    }

    protected abstract ControllerBase createPresenter();

    protected abstract int createContentLayout();

    @Override
    public void refresh() {
        // Stops each set sub-presenter in a fixed order: mode, top status, first, second. While
        // state is STATE_INIT none are stopped. Because onResume calls this after reloading data,
        // every later resume stops them again.
        if (state == ControllerState.STATE_INIT) {
            return;
        }

        if (modeController != null) {
            modeController.stop();
        }

        if (subPresenter != null) {
            subPresenter.stop();
        }

        if (firstSubPresenter != null) {
            firstSubPresenter.stop();
        }

        if (secondSubPresenter != null) {
            secondSubPresenter.stop();
        }
    }

    @Override
    public void setDialogVisible(boolean visible, boolean isUserUpdate) {
        if (visible) {
            showLoadingDialog(isUserUpdate);
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public int getRobotState() {
        return state;
    }

    protected void initViews() {

    }

    public void showLowBatteryDialog() {
        // Confirm stops charging and logs ROBOT_CHARGE_STOP; cancel is given no listener.
        createOptionDialog(null, MultiLangBuilder.getLoader().translate("dialog_battery_low_stop_going_charge")
                , Gravity.CENTER,
                MultiLangBuilder.getLoader().translate("common_confirm"), new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        presenter.setCharging(false);
                        Analytics.getInstance().trackEvent("ROBOT_CHARGE_STOP");
                    }
                }, MultiLangBuilder.getLoader().translate("common_cancel"), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the success-callback path, which fires at once here. Pressing back
        // removes the robot and finishes without calling super.onBackPressed.
        RobotCommandView.OnSuccessCallback success = new RobotCommandView.OnSuccessCallback() {
            @Override
            public void onSuccess() {
                returnToCharge();
            }
        };
        addOnSuccessCallback(success);
    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, so clicks do nothing unless a subclass overrides this.
        switch (v.getId()) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base activity expects app logic but has none, the screen closes before
        // inflating a layout or creating a controller.
        if (isLogicEnabled() && appLogic == null) {
            finish();
            return;
        }
        // Keeps the display on while this screen is shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(createContentLayout());
        // Area data is updated with the current country code and model; cancelRelocation's return
        // callback repeats this.
        AreaUtils.update(this, MultiLangBuilder.getCountry().getCode(), robotModel);

        // initCacheDir
        CacheMapInfoHelper.initCacheDir(getApplicationContext());

        // The returned presenter is stored for onResume, which calls presenter.start().
        ControllerBase created = createPresenter();
        // A null result leaves the presenter field unchanged.
        if (created != null) {
            presenter = created;
        }
        initViews();
        Analytics.getInstance().trackEvent("ROBOT_CONTROL");
    }

    @Override
    protected void onDestroy() {
        // Order: release the controller, cancel a pending guide, call start on each set
        // sub-presenter, remove the error listener added in onResume, then clear noticeListener.
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }

        if (guideHandler != null) {
            // guideHandler is created only in pauseAll, right after guideRunnable is assigned, so
            // the runnable passed here is non-null.
            guideHandler.removeCallbacks(guideRunnable);
        }

        if (modeController != null) {
            modeController.start();
        }

        if (subPresenter != null) {
            subPresenter.start();
        }

        if (firstSubPresenter != null) {
            firstSubPresenter.start();
        }

        if (secondSubPresenter != null) {
            secondSubPresenter.start();
        }

        if (appLogic != null && appLogic.getErrorManager() != null) {
            appLogic.getErrorManager().removeListener(TAG);
        }
        noticeListener = null;
    }


    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        ToolsLifecycle.pause();
        // Only a finishing activity tears down the module manager; a plain pause keeps it.
        if (isFinishing()) {
            ModuleManager.getInstance(this).destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        setBackground();
        getErrorManager().addListener(TAG, errorListener);

        // The first resume starts the controller behind a loading dialog. Later resumes pause it,
        // reload data and stop the sub-presenters through refresh.
        if (state == ControllerState.STATE_INIT) {
            showLoadingDialogSafe();
            presenter.start();
            LogUtil.i(TAG, "init cmd");
        } else {
            presenter.pause();
            presenter.loadData();
            refresh();
            LogUtil.i(TAG, "resume cmd");
        }

        // Shows the loading dialog again while the state is still in progress; on the first resume
        // the INIT branch has already shown it.
        if (state == ControllerState.STATE_LOADING || state == ControllerState.STATE_WAITING) {
            showLoadingDialogSafe();
        }
    }

    protected void setBackground() {
        ToolsLifecycle.setBackground(this, R.drawable.deebot_top_view_bg_u2);
    }

    @Override
    public void showToast(String text) {
        ToastUtil.show(this, text);
    }


    public void showStandbyDialog(int first) {
        // Shown once per robot model, because key_sp_pause is set right after the dialog is
        // created. A first value of 2 or 3 picks description 2 or 3; any other value picks
        // description 1.
        if (!GuidePrefs.getFlag(this, robotModel, "key_sp_pause")) {
            String text = MultiLangBuilder.getLoader().translate("standby_description1");
            if (first == 2) {
                text = MultiLangBuilder.getLoader().translate("standby_description2");
            } else if (first == 3) {
                text = MultiLangBuilder.getLoader().translate("standby_description3");
            }
            createCheckDialog(MultiLangBuilder.getLoader().translate("common_known"), text
                    , Gravity.CENTER, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    }, false);
            GuidePrefs.setFlag(this, robotModel, "key_sp_pause", true);
        }
    }

    @Override
    public void cancelRelocation() {
        Router.INSTANCE.build(this, "platform").withString("route_name", "more_list").withString("robotModel", robotModel).withString("appLogicId", appLogicId).navigateWithCallback(
                new RouteCallback() {
                    @Override
                    public void onTargetBack(MessageHolder holder) {
                        super.onTargetBack(holder);
                        AreaUtils.update(BaseProtControllerActivity.this, MultiLangBuilder.getCountry().getCode(), robotModel);
                    }
                }
        );
    }

    @Override
    public void onResume2() {
        // Returns when key_sp_water is set or the water_yield parameter is not a NoticeInfo.
        // Otherwise it builds one radio item per title and sets the flag, so the notice appears
        // once per model.
        if (GuidePrefs.getFlag(this, robotModel, "key_sp_water")) {
            return;
        }
        Object params = appLogic.getParams().get("water_yield");
        if (params == null || !(params instanceof NoticeInfo)) {
            return;
        }
        NoticeInfo info = (NoticeInfo) params;
        int[] ids = info.getIds();

        String[] titles = MultiLangBuilder.getLoader().translateAll(info.getTitles());
        String[] desc = MultiLangBuilder.getLoader().translateAll(info.getDescs());

        FrameLayout container = findViewById(R.id.content);
        noticeDialog = new RadioNotice(this, container, noticeListener, ids.length);
        noticeDialog.setButtonText(MultiLangBuilder.getLoader().translate("common_known"));
        noticeDialog.setCheckDrawables(R.drawable.notice_radio_unckecked, R.drawable.notice_radio_checked);
        noticeDialog.setCancelable(false);
        // The loop is bounded by titles.length and indexes ids and desc with the same i, so both
        // need at least as many entries. For example, 3 titles read ids[0..2] and desc[0..2].
        for (int i = 0; i < titles.length; i++) {
            NoticeItem item = new NoticeItem(this, null);
            item.setIconRes(ids[i]);
            item.setTitle(titles[i]);
            item.setContent(desc[i]);
            noticeDialog.addItem(item);
        }
        noticeDialog.show();
        GuidePrefs.setFlag(this, robotModel, "key_sp_water", true);
    }

    /**
     * Confirm, item click and close each dismiss the notice; selection changes are ignored. The
     * listener is handed to RadioNotice when the notice is built, and onDestroy sets this field to
     * null.
     */
    public NoticeListener noticeListener = new NoticeListener() {

        @Override
        public void onConfirm() {
            noticeDialog.dismiss();
        }

        @Override
        public void onItemSelected(int itemId) {

        }

        @Override
        public void onItemClicked(int position) {
            noticeDialog.dismiss();
        }

        @Override
        public void onClose() {
            noticeDialog.dismiss();
        }
    };
    /**
     * Assigned in onResume2; the listener dismisses whichever instance this field holds at the
     * time.
     */
    public RadioNotice noticeDialog;
    /**
     * Non-null once pauseAll has scheduled the guide, which blocks any further scheduling.
     */
    protected Runnable guideRunnable;
    private Handler guideHandler;
}
