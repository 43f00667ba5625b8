/*
 * Hosts the U2 robot control screen and wires its presenters together. createPresenter builds a
 * CleanControlPresenter for the Eco protocol, and initViews passes it to the top status presenter,
 * the bottom mode bar (CleanModePresenter) and a second panel. isMultiMapEnabled picks the second
 * panel: a SpotCleanPanel or a CleanCardPresenter. Mode picks, center-card swipes, clicks and
 * numeric clean commands are forwarded to those presenters. First-time guides are gated by
 * per-model preference flags, and onFinish records those flags and returns the screen to normal.
 */
package com.obrinex.u2.ui.cleanmode;

import analytics.ErrorTracker;

import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import app.prefs2.GuidePrefs;

import com.obrinex.bigdata.utils.Constant;
import com.obrinex.libs.guide.guide.script.ScriptGuide;
import com.obrinex.libs.smartlog.SmartLogCore;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.u2.AppResources;
import com.obrinex.u2.common.controller.ControllerListener;
import com.obrinex.u2.common.controller.UICenterView;
import com.obrinex.u2.common.controller.UIControllerEnum;
import com.obrinex.u2.common.frameworkv1.BaseProtControllerActivity;
import com.obrinex.u2.common.frameworkv1.ControllerBase;
import com.obrinex.u2.common.frameworkv1.ControllerState;
import com.obrinex.u2.common.frameworkv1.WaterInfoPresenter;
import com.obrinex.u2.module.errormanager.ErrorManagerApi.ErrorStateListener;
import com.obrinex.u2.module.guide.robot.RobotGuide;
import com.obrinex.u2.robotdata.aliprotocol.AliProtocol;
import com.obrinex.u2.robotdata.ecoprotocol.EcoProtocol;
import com.obrinex.u2.robotdata.ecoprotocol.data.RelocationState;
import com.elnolor.lib_iot_client.robot.CleanAction;

import noticeui.NoticeItem;
import noticeui.RadioNotice;

public class U2ControllerActivity extends BaseProtControllerActivity implements ControllerListener, UICenterView.CenterViewListener {

    private static final String TAG = "U2ControllerActivity";

    /**
     * Built only when isMultiMapEnabled is true; otherwise it stays null and every use checks for
     * it.
     */
    protected SpotCleanPanel magneticPresenter;
    /**
     * Built only when multi-map is off.
     */
    protected CleanCardPresenter spotPresenter;

    @Override
    protected boolean isNetworkMonitorEnabled() {
        return true;
    }

    @Override
    public void sendCleanCommand(int action) {
        switch (action) {
            case 1:
                finishTask();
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
    public void setRelocationState(RelocationState state) {
    }

    @Override
    public void setProgressValue(int progress) {
        // progressListener is created at the end of initViews, so this expects initViews to have
        // run.
        progressListener.handleEvent(progress);
    }


    @Override
    public void setCleanMode(int mode) {
        // In multi-map mode it also updates the spot panel for the new mode and may queue the
        // spot-area guide.
        super.setCleanMode(mode);
        if (isMultiMapEnabled() && magneticPresenter != null) {
            magneticPresenter.setSpotPanelVisible(mode);
            showSpotAreaGuide(mode);
        }
    }


    @Override
    public void startRelocation() {
        // Runs only in multi-map mode and only when both the spot area and spot count views exist,
        // because the arrows point at both.
        if (isMultiMapEnabled() && magneticPresenter != null && magneticPresenter.getSpotAreaView() != null
                && magneticPresenter.getSpotCountView() != null) {

            guideScript = new ScriptGuide(this,this);

            new RobotGuide(guideScript).showArrows(magneticPresenter.getSpotAreaView(),
                    magneticPresenter.getSpotCountView());

            guideScript.start();
        }
    }

    protected boolean isMultiMapEnabled() {
        // Fixed to false in this class, so each multi-map branch here is skipped unless a subclass
        // overrides it.
        return false;
    }


    @Override
    public void onDestroy2() {
        showStandbyDialog(1);
    }


    @Override
    public void onResume2() {
        // Shows the water-box notice once per robot model. The "key_sp_water" flag is set right
        // after show, so later calls skip it. The names, tips and images arrays are indexed
        // together, and the image count sets the number of radio items (two each here).
        if (!GuidePrefs.getFlag(this, robotModel, "key_sp_water")) {

            String[] strings = getWaterBoxNames();
            String[] tips = getWaterBoxTips();
            int[] images = getWaterBoxImages();

            FrameLayout contentView = findViewById(AppResources.id.content);
            noticeDialog = new RadioNotice(this, contentView, noticeListener, images.length);
            noticeDialog.setButtonText(MultiLangBuilder.getLoader().getString("common_known"));
            noticeDialog.setCheckDrawables(AppResources.drawable.notice_radio_unckecked, AppResources.drawable.notice_radio_checked);
            noticeDialog.setCancelable(false);
            for (int i = 0; i < strings.length; i++) {
                NoticeItem item;
                item = new NoticeItem(this, null);
                item.setIconRes(images[i]);
                item.setTitle(strings[i]);
                item.setContent(tips[i]);
                noticeDialog.addItem(item);
            }
            noticeDialog.show();
            GuidePrefs.setFlag(this, robotModel, "key_sp_water", true);

        }

    }

    @Override
    public void startClean() {
        // Runs only when the work state is 1 and the mode bar is a ModeProvider. For example, mode
        // 0 sends "border" and tracks a BORDER START.
        if (presenter.getWorkState() == 1) {
            if (modeController instanceof ModeProvider) {
                ModeProvider provider = (ModeProvider) modeController;
                ((CleanControlPresenter) presenter).startClean(provider.getModeName(modeController.getMode()));
                ErrorTracker.trackCleanAction(toCleanMode(modeController.getMode()), CleanAction.START);
            }
        }
    }



    /**
     * Same index mapping as the mode bar: 0 border, 1 auto, 2 spot, anything else auto.
     */
    protected Constant.CleanMode toCleanMode(int mode) {
        if (mode == 0) {
            return Constant.CleanMode.BORDER;
        }
        if (mode == 1) {
            return Constant.CleanMode.AUTO;
        }
        if (mode == 2) {
            return Constant.CleanMode.SPOT;
        }
        return Constant.CleanMode.AUTO;
    }

    @Override
    protected int createContentLayout() {
        return AppResources.layout.u2_controller_activity;
    }


    @Override
    protected ControllerBase createPresenter() {
        // Only the Eco protocol gets a presenter, which is also registered for protocol changes.
        // For any other logic it returns whatever the presenter field already holds.
        if (appLogic instanceof EcoProtocol) {
            presenter = new CleanControlPresenter((EcoProtocol) appLogic, this);
            appLogic.registerListener((CleanControlPresenter)presenter);
        } else if (appLogic instanceof AliProtocol) {
            // nothing is set up for the Ali protocol
        }
        return presenter;
    }

    @Override
    protected void initViews() {
        subPresenter = new TopStatusPresenter(appLogic, presenter, this);
        modeController = new CleanModePresenter(appLogic, presenter, this);
        if (isMultiMapEnabled()) {
            magneticPresenter = new SpotCleanPanel(appLogic, presenter, this, this);
            magneticPresenter.setCleanCenterListener(this);
            secondSubPresenter = magneticPresenter;
        } else {
            spotPresenter = new CleanCardPresenter(appLogic, presenter, this, this);
            spotPresenter.setCleanCenterListener(this);
            secondSubPresenter = spotPresenter;
        }

        if (secondSubPresenter instanceof ErrorStateListener) {
            errorListener = (ErrorStateListener) secondSubPresenter;
        }
        initViews2();

        progressListener = new WaterInfoPresenter(appLogic,  this,this);
    }


    /**
     * Empty hook, called from initViews after the panels exist.
     */
    protected void initViews2() {
    }


    @Override
    protected void onGuideReady(ScriptGuide scriptGuide, RobotGuide guide) {
        // Points the guide at the mode scroller, the Clean button, the mode titles and current
        // mode, and the status bar's "more" view.
        guide.showModeScroller(modeController.getController().getModeScroller(),
                modeController.getController()
                        .getViewForType(UIControllerEnum.ViewType.Clean),
                modeController.getTitles(), modeController.getMode());
        guide.showMoreGuide(subPresenter.getStatusView().getMoreView());
    }

    @Override
    protected void onChargeStopped() {
        ErrorTracker.trackCleanAction(toCleanMode(modeController.getMode()), CleanAction.STOP);
    }

    @Override
    public void onModeSelected(int mode) {
        // The mode bar ignores a repeat of its current mode, so analytics fire only on a real
        // change.
        modeController.onPresetChanged(mode);
        if (isMultiMapEnabled() && magneticPresenter != null) {
            magneticPresenter.setSpotPanelVisible(mode);
            showSpotAreaGuide(mode);
        }
    }




    @Override
    protected void setBackground() {
        super.setBackground();

    }
    /**
     * Once set it is never cleared here, so the spot-area guide is queued at most once per
     * activity instance.
     */
    protected Runnable spotGuideRunnable;

    protected void showSpotAreaGuide(int mode) {
        if (isMultiMapEnabled()) {
            // Example: picking spot (2) before "key_sp_spot_area_times" is set switches to
            // SPOT_AREA_GUIDE 350 ms later and reloads data. The mode bar skips its updates while
            // in that state.
            if (mode == 2 && !RobotGuide.getSpBoolean(this, robotModel, "key_sp_spot_area_times")) {
                if (spotGuideRunnable != null) {
                    return;
                }

                spotGuideRunnable = new Runnable() {
                    public void run() {
                        setWorkMode(ControllerState.SPOT_AREA_GUIDE);
                        presenter.loadData();
                    }
                };
                Handler mainHandler = new Handler(U2ControllerActivity.this.getMainLooper());

                mainHandler.postDelayed(spotGuideRunnable, 350L);
            }
        }
    }


    protected String[] getWaterBoxTips() {
        return new String[]{MultiLangBuilder.getLoader().getString("robotlanid_10180"), MultiLangBuilder.getLoader().getString("guide_empty_water_box_content")};
    }

    protected int[] getWaterBoxImages() {

        // Only the first image differs by country: the "CN" country gets the non-"en" first step.
        if ("CN".equals(RobotBaseManager.getInstance().getCountry())) {

            return new int[]{
                    AppResources.drawable.public_dv3_waterbox_step1_v1,
                    AppResources.drawable.public_dv3_waterbox_step2_v1};
        }
        return new int[]{
                AppResources.drawable.public_dv3_waterbox_step1_en_v1,
                AppResources.drawable.public_dv3_waterbox_step2_v1};

    }

    protected String[] getWaterBoxNames() {
        return MultiLangBuilder.getLoader().getStrings("guide_change_rag", "guide_empty_water_box");
    }


    /** A swipe of the center card picks that mode, as the bar's picker does. */
    @Override
    public void onScrollSelected(int position) {
        onModeSelected(position);
    }

    @Override
    public void onViewClick(UIControllerEnum.ViewType viewType) {
        modeController.onViewClick(viewType);
    }

    @Override
    public void onReload() {
        refresh();
    }

    @Override
    public void refresh() {
        if (this.state == ControllerState.SUSPENDED) return;

        if(modeController != null)modeController.stop();
        if(subPresenter != null)subPresenter.stop();
        if(secondSubPresenter != null)secondSubPresenter.stop();
        if(firstSubPresenter != null)firstSubPresenter.stop();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes before attaching the log view when the screen needs protocol logic but none is
        // present.
        if (isLogicEnabled() && appLogic == null) {
            finish();
            return;
        }
        SmartLogCore.getInstance().attachView(this);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SmartLogCore.getInstance().detachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SmartLogCore.getInstance().refreshLog();
    }

    @Override
    public void onFinish() {
        if (getRobotState() == ControllerState.CONTROLLER_GUIDE) {
            RobotGuide.setSpController(this, robotModel, true);
            cancelRelocation();
        } else if (getRobotState() == ControllerState.SPOT_AREA_GUIDE) {
            if (isMultiMapEnabled()) {
                RobotGuide.setSpValue(this, robotModel, true, "key_sp_spot_area_times");
                setWorkMode(ControllerState.NORMAL);
                refresh();
            }

        }
    }

}
