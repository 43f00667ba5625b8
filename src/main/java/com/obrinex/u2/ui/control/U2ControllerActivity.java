/*
 * Runs the robot controller screen on top of BaseProtControllerActivity. initViews builds the
 * status, bottom-mode and timer presenters, choosing the spot-setting or main-card variant through
 * usesCleanPresenter. createPresenter wires a RobotControlPresenter as a robot listener. Integer
 * commands, mode-index changes and guide dismissals then flow back into this class. One-time
 * guides and the water-box notice are gated by flags saved per robot model. The pending spot-area
 * tip is held in areaTimesRunnable.
 */
package com.obrinex.u2.ui.control;

import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import app.robot.RobotClientProvider;

import com.obrinex.bigdata.RobotEventReporter;
import com.obrinex.bigdata.utils.Constant;
import com.obrinex.libs.guide.script.ScriptGuide;
import com.obrinex.libs.smartlog.SmartLogManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.core.R;
import com.obrinex.u2.common.controller.ScrollIndexListener;
import com.obrinex.u2.common.controller.UICenterView;
import com.obrinex.u2.common.controller.UIControllerEnum;
import com.obrinex.u2.common.frameworkv1.BaseProtControllerActivity;
import com.obrinex.u2.common.frameworkv1.BaseProtPresenter;
import com.obrinex.u2.common.frameworkv1.ControllerState;
import com.obrinex.u2.common.frameworkv1.WaterInfoPresenter;
import com.obrinex.core.cache.GuideStore;
import com.obrinex.u2.error.ErrorManager;
import com.obrinex.u2.guide.robot.RobotGuideHelper;
import com.obrinex.u2.notice.WaterboxNotice;
import com.obrinex.u2.notice.WaterboxPage;
import com.obrinex.u2.protocol.api.RobotDevice;
import com.obrinex.aliprot.RobotDeviceBase;
import com.obrinex.u2.robotdata.ecoprotocol.data.RelocationState;
import com.elnolor.lib_iot_client.robot.CleanAction;

public class U2ControllerActivity extends BaseProtControllerActivity implements ScrollIndexListener, UICenterView.ChargeEndCallback {
    private static final String TAG = U2ControllerActivity.class.getSimpleName();

    protected SpotSettingPresenter cleanPresenter;
    protected MainCardPresenter    spotAreaPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finishing before the log view is shown keeps a screen that needs a robot from running
        // without one.
        if (isRobotRequired() && robot == null) {
            finish();
            return;
        }

        // The log overlay is shown here, refreshed in onResume and hidden in onDestroy, so the
        // three calls stay paired.
        SmartLogManager.getInstance().showLogView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SmartLogManager.getInstance().hideLogView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SmartLogManager.getInstance().refreshLogView();
    }

    @Override
    public void showGuide() {
        // The guide runs only when both spot views exist; otherwise the call does nothing. Each
        // run replaces guideManager with a new ScriptGuide.
        if (usesCleanPresenter() && cleanPresenter != null && cleanPresenter.getSpotAreaView() != null
            && cleanPresenter.getSpotTimesView() != null) {
            guideManager = new ScriptGuide(this, this);
            RobotGuideHelper helper = new RobotGuideHelper(guideManager);
            helper.showDelayed(cleanPresenter.getSpotAreaView(), cleanPresenter.getSpotTimesView());
            guideManager.start();
        }
    }

    @Override
    public void onResumeView() {
        showStandbyDialog(1);
    }

    @Override
    public void setCleanCommand(int command) {
        // Command codes handled here: 1 starts recharge, 3 ends charging, 5 shows the water-box
        // notice, and 6 ends work. Any other value, such as 2 or 4, is ignored.
        switch (command) {
        case 1: {
            onRecharge();
        }
            break;

        case 3: {
            onChargeEnd();
        }
            break;

        case 5: {
            onDestroyView();
        }
            break;

        case 6: {
            onWorkEnd();
        }
            break;

        default:
            break;
        }
    }

    @Override
    public void setLevel(int power) {
        // The power value goes straight to the WaterInfoPresenter, which is created at the end of
        // initViews.
        progressView.setProgress(power);
    }

    @Override
    public void setSelectMode(int mode) {
        super.setSelectMode(mode);

        // The base class applies the mode first; the spot views and spot-area tip follow only on
        // the spot-setting layout.
        if (usesCleanPresenter() && cleanPresenter != null) {
            cleanPresenter.updateSpotViews(mode);
            showSpotAreaTip(mode);
        }
    }

    @Override
    protected void onChargeStopped() {
        // The current bottom-presenter mode is translated through toCleanMode, so an unknown index
        // is reported as AUTO.
        RobotEventReporter.reportCleanAction(toCleanMode(statePresenter.getCleanMode()), CleanAction.STOP);
    }

    @Override
    protected void setStatusBarBg() {
        super.setStatusBarBg();
    }

    @Override
    public void onDestroyView() {
        // Despite its name, this shows the water-box notice, at most once per robot model, because
        // of the flag saved after show.
        if (GuideStore.isGuideShown(this, robotModel, "key_sp_water")) {
            return;
        }

        int[] images = getNoticeImages();
        String[] titles = getNoticeTitles();
        String[] contents = getNoticeContents();

        FrameLayout parent = findViewById(R.id.content);
        // The page count comes from images.length, while the loop runs over titles.length and
        // indexes images and contents by the same i. All three getters must therefore return
        // arrays of equal length; each returns two here.
        noticeDialog = new WaterboxNotice(this, parent, noticeListener, images.length);
        noticeDialog.setDefaultButton(MultiLangBuilder.getInstance().getString("common_known"));
        noticeDialog.setDefaultIndicatorStyle(R.drawable.notice_radio_unckecked, R.drawable.notice_radio_checked);
        noticeDialog.setDismissOnClick(false);

        for (int i = 0; i < titles.length; i++) {
            WaterboxPage page = new WaterboxPage(this, null);
            page.setIconResId(images[i]);
            page.setPageTitle(titles[i]);
            page.setPageContent(contents[i]);
            noticeDialog.addPage(page);
        }
        noticeDialog.show();

        // 新手指引，保存为已弹出
        GuideStore.setGuideShown(this, robotModel, "key_sp_water", true);
    }

    @Override
    public void startClean() {
        // A start command is sent only when the default mode is 1 and the bottom presenter can
        // format the mode. The local variable shadows the field, hence the explicit
        // this.statePresenter calls.
        if (presenter.getDefaultMode() == 1 && statePresenter instanceof CleanModeProvider) {
            CleanModeProvider statePresenter = (CleanModeProvider) this.statePresenter;
            String params = statePresenter.toModeString(this.statePresenter.getCleanMode());

            presenter.sendCommand("start", params);
            RobotEventReporter.reportCleanAction(toCleanMode(this.statePresenter.getCleanMode()), CleanAction.START);
        }
    }

    protected void showSpotAreaTip(int mode) {
        // Mode 2 triggers the spot-area tip unless its flag is saved. A non-null areaTimesRunnable
        // means one is already scheduled, and it is never cleared here, so at most one is posted
        // per activity.
        if (usesCleanPresenter() && mode == 2 && !RobotGuideHelper.readBoolean(this, robotModel, "key_sp_spot_area_times")) {
            if (areaTimesRunnable != null) {
                return;
            }

            areaTimesRunnable = new Runnable() {
                @Override
                public void run() {
                    setVirtualWallMode(ControllerState.SPOT_AREA_GUIDE);
                    presenter.initData();
                }
            };
            // After 350 ms on the main thread, the runnable switches to SPOT_AREA_GUIDE and
            // reloads presenter data.
            new Handler(getMainLooper()).postDelayed(areaTimesRunnable, 350);
        }
    }

    @Override
    public void onIndexChanged(int index) {
        // Unlike setSelectMode, this path does not call the base class; it informs the bottom
        // presenter, then updates the spot views.
        statePresenter.onModeChanged(index);

        if (usesCleanPresenter() && cleanPresenter != null) {
            cleanPresenter.updateSpotViews(index);
            showSpotAreaTip(index);
        }
    }

    protected Runnable areaTimesRunnable;

    @Override
    public void onDismiss() {
        // Dismissing the controller guide saves its flag and runs the hook. Dismissing the
        // spot-area guide saves key_sp_spot_area_times, so showSpotAreaTip stops scheduling. It
        // then returns to NORMAL and refreshes.
        if (getState() == ControllerState.CONTROLLER_GUIDE) {
            RobotGuideHelper.saveControllerFlag(this, robotModel, true);
            onControllerGuideDismissed();
        } else if (getState() == ControllerState.SPOT_AREA_GUIDE && usesCleanPresenter()) {
            RobotGuideHelper.saveBoolean(this, robotModel, true, "key_sp_spot_area_times");
            setVirtualWallMode(ControllerState.NORMAL);
            refresh();
        }
    }

    @Override
    public void onRelocation(RelocationState state) {
    }

    @Override
    public void refresh() {
        // Nothing refreshes while INACTIVE; each presenter is null-checked because the four may
        // not all be built yet.
        if (workState == ControllerState.INACTIVE) {
            return;
        }

        if (statePresenter != null) {
            statePresenter.refresh();
        }
        if (controlPresenter != null) {
            controlPresenter.refresh();
        }
        if (timerPresenter != null) {
            timerPresenter.refresh();
        }
        if (listPresenter != null) {
            listPresenter.refresh();
        }
    }

    @Override
    protected boolean needsNetworkMonitor() {
        return true;
    }

    @Override
    protected void initViews() {
        // Creation order matters: timerPresenter is one of two card presenters and doubles as the
        // error data source when it implements ErrorStateListener. onPresenterInit runs after
        // these exist but before progressView is created.
        controlPresenter = new TopStatusPresenter(robot, presenter, this);
        statePresenter = new CleanBottomPresenter(robot, presenter, this);
        if (usesCleanPresenter()) {
            cleanPresenter = new SpotSettingPresenter(robot, presenter, this, this);
            cleanPresenter.setCenterListener(this);
            timerPresenter = cleanPresenter;
        } else {
            spotAreaPresenter = new MainCardPresenter(robot, presenter, this, this);
            spotAreaPresenter.setCenterListener(this);
            timerPresenter = spotAreaPresenter;
        }
        if (timerPresenter instanceof ErrorManager.ErrorStateListener) {
            dataSource = (ErrorManager.ErrorStateListener) timerPresenter;
        }
        onPresenterInit();
        
        progressView = new WaterInfoPresenter(robot, this, this);

    }

    protected void onPresenterInit() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.u2_controller_activity;
    }

    /**
     * Returning false selects the MainCardPresenter path and turns off all spot-guide logic unless
     * a subclass overrides it.
     */
    protected boolean usesCleanPresenter() {
        return false;
    }

    @Override
    protected BaseProtPresenter createPresenter() {
        // Only a RobotDevice gets a new presenter registered as its listener; for other robots the
        // presenter field is returned as it already stands.
        if (robot instanceof RobotDevice) {
            this.presenter = new RobotControlPresenter((RobotDevice) robot, this);
            robot.addListener((RobotControlPresenter) presenter);
        } else if (robot instanceof RobotDeviceBase) {
        }

        return presenter;
    }

    @Override
    protected void initGuide(ScriptGuide guideManager, RobotGuideHelper helper) {
        // The guide steps point at the mode scroller and the Clean button, using the mode names
        // and current mode, then highlight the status bar's more view.
        helper.showSteps(statePresenter.getController().getModeScroller(), statePresenter.getController().getView(UIControllerEnum.ViewType.Clean),
                         statePresenter.getModeNameList(), statePresenter.getCleanMode());
        helper.showHighlight(controlPresenter.getStatusView().getMoreView());
    }

    protected String[] getNoticeContents() {
        return new String[] {MultiLangBuilder.getInstance().getString("robotlanid_10180"), MultiLangBuilder.getInstance().getString("guide_empty_water_box_content")};
    }

    protected String[] getNoticeTitles() {
        return MultiLangBuilder.getInstance().getStrings("guide_change_rag", "guide_empty_water_box");
    }

    protected int[] getNoticeImages() {
        // Only the first image differs by country: "CN" gets the localized step-one drawable, and
        // every other country gets the _en one.
        if ("CN".equals(RobotClientProvider.getClient().getCountry())) {
            return new int[] {R.drawable.public_dv3_waterbox_step1_v1, R.drawable.public_dv3_waterbox_step2_v1};
        }
        return new int[] {R.drawable.public_dv3_waterbox_step1_en_v1, R.drawable.public_dv3_waterbox_step2_v1};
    }

    protected Constant.CleanMode toCleanMode(int mode) {
        // Index mapping: 0 is BORDER, 1 is AUTO and 2 is SPOT; any other value, for example 3,
        // falls through to AUTO.
        if (mode == 0) {
            return Constant.CleanMode.BORDER;
        } else if (mode == 1) {
            return Constant.CleanMode.AUTO;
        } else if (mode == 2) {
            return Constant.CleanMode.SPOT;
        }

        return Constant.CleanMode.AUTO;
    }

    @Override
    public void onRefresh() {
        refresh();
    }
}
