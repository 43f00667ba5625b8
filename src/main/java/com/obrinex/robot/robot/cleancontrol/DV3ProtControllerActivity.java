/*
 * Runs the control screen for one robot family. It builds a CleanPresenter as the map controller
 * and wires the top status, bottom mode bar, center, map-layout and water-info presenters around
 * it. It then passes robot events and dialog refreshes on to those presenters. createMapController
 * must run before initControllers, because every presenter is built from the controller field and
 * initControllers casts it to CleanPresenter. Relocation progress appears as localized toasts, and
 * a water-box guide notice is shown once per robot serial.
 */
package com.obrinex.robot.robot.cleancontrol;

import android.widget.FrameLayout;

import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.common.frameworkv1.BaseProtControllerActivity;
import com.obrinex.robot.robot.common.frameworkv1.BaseRobotPresenter;
import com.obrinex.robot.robot.common.frameworkv1.BottomBarPresenter;
import com.obrinex.robot.robot.common.frameworkv1.MapLayoutPresenter;
import com.obrinex.robot.robot.common.frameworkv1.RobotState2;
import com.obrinex.robot.robot.common.frameworkv1.TopStatusPresenter;
import com.obrinex.robot.robot.common.frameworkv1.UICenterPresenter;
import com.obrinex.robot.robot.common.frameworkv1.WaterInfoPresenter;
import com.obrinex.robot.robot.module.controller.IndexListener;
import com.obrinex.robot.robot.module.controller.UICenterView;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.module.guide.robot.GuideRobotScripts;
import com.obrinex.robot.robot.module.guide.script.ScriptGuide;
import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;

import noticeui.NoticeItem;
import noticeui.RadioNotice;
import app.prefs.GuideSp;
import toast.ToastUtil;

public class DV3ProtControllerActivity extends BaseProtControllerActivity implements IndexListener, UICenterView.CenterListener {
    public static final String TAG = "DV3ProtControllerActivity";


    @Override
    protected boolean isFullScreenMode() {
        return true;
    }

    /** Its commands go only while the network is up (isWorking), so it listens for connectivity. */
    @Override
    protected boolean needsNetworkReceiver() {
        return true;
    }

    /**
     * Maps the numeric mode index to a CleanMode: 0 is BORDER, 1 is AUTO, 2 is SPOT, and any other
     * value, negative or larger, falls back to AUTO.
     */
    @Override
    protected CleanMode toCleanMode(int m) {
        if (m == 0) {
            return CleanMode.BORDER;
        } else if (m == 1) {
            return CleanMode.AUTO;
        } else if (m == 2) {
            return CleanMode.SPOT;
        }
        return CleanMode.AUTO;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.dv3_controller_activity;
    }

    /**
     * The mode guide is anchored to the bottom bar's mode scroller and its Clean button, using the
     * current mode labels and selection. A bubble then points at the top status view's more
     * button, so both presenters must already exist when this runs.
     */
    @Override
    protected void onGuideReady(ScriptGuide robotGuide, GuideRobotScripts robotGuideS) {
        robotGuideS.showDelayed(robotMode.getUIController().getModeScroller(), robotMode.getUIController().getViewForType(UIControllerEnum.ViewType.Clean),
                robotMode.getModeLabels(), robotMode.getSelectedMode());
        robotGuideS.showBubble(controllerA.getStatusView().getMoreView());
    }

    /**
     * Index changes are only forwarded to the bottom bar presenter as a preview.
     */
    @Override
    public void onIndexChanged(int i) {
        robotMode.onIndexPreview(i);
    }

    protected void showToast(String text, int length) {
        ToastUtil.show(this, text, length);
    }

    @Override
    public void onRelocationState(RelocationState reloc) {
        // Only the start, ok and fail states produce a toast. An ok in the dynamic mode gets its
        // own message, any other ok mode gets the located-start-clean message, and an unknown
        // state is ignored.
        if ("start".equals(reloc.getState())) {
            showToast(MultiLangBuilder.getLoader().getString("locating_pls_wait"), 0);
        } else if ("ok".equals(reloc.getState())) {
            if ("dynamic".equals(reloc.getMode())) {
                showToast(MultiLangBuilder.getLoader().getString("robotlanid_10145"), 0);
            } else {
                showToast(MultiLangBuilder.getLoader().getString("located_start_clean"), 0);
            }

        } else if ("fail".equals(reloc.getState())) {
            showToast(MultiLangBuilder.getLoader().getString("robotlanid_10146"), 0);
        }
    }


    @Override
    protected BaseRobotPresenter createMapController() {
        // Only RobotDeviceBase robots get a CleanPresenter, which is also registered as a robot
        // listener. For any other robot the existing controller field is returned unchanged, which
        // may be null.
        if (robot instanceof RobotDeviceBase) {
            CleanPresenter p = new CleanPresenter((RobotDeviceBase) robot, this);
            controller = p;
            robot.addListener(p);
        }
        return controller;
    }

    @Override
    public void initControllers() {
        // Order matters: the top, bottom and center presenters all share the controller from
        // createMapController. The center presenter also receives the serial and logic id for
        // records and hides auto mode per isMoreViewEnabled. The work log listener is set last,
        // once the center presenter exists to supply it.
        controllerA = new TopStatusPresenter(robot, controller, this);
        robotMode = new BottomBarPresenter(robot, controller, this);
        controllerV = new UICenterPresenter(robot, controller, this, this).setCenterListener(this)
                .initRecord(this, robotSn, appLogicId, (CleanPresenter) controller).setAutoModeHidden(isMoreViewEnabled());

        initTipController();

        stateHandler = new WaterInfoPresenter(robot, this, this);
        ((CleanPresenter) controller).setWorkLogListener(((UICenterPresenter) controllerV).getRecordListener());
    }


    /**
     * Returning true here makes the center presenter hide its auto mode; an override passes its
     * own value to setAutoModeHidden instead.
     */
    protected boolean isMoreViewEnabled() {
        return true;
    }

    /**
     * A protected hook, so a subclass decides which presenter lands in cleanHandler, which
     * dismissDialog later refreshes.
     */
    protected void initTipController() {
        cleanHandler = new MapLayoutPresenter(robot, controller, this);
    }



    @Override
    public void hideAll() {
        showStandbyHint(2);
    }

    @Override
    public void showModeHint(int state) {
        // Once the activity is finishing, event codes are dropped; before initControllers the
        // water-info presenter is null and codes are dropped as well.
        if (isFinishing()) {
            return;
        }
        if (stateHandler != null) {
            stateHandler.handleEventCode(state);
        }
    }

    @Override
    public void showError(int state) {
        // The state code is not used; any error only makes the center presenter redraw everything.
        if (controllerV != null) {
            controllerV.refreshAll();
        }
    }

    @Override
    public void dismissDialog() {
        // While the work mode is MODE_ERROR nothing is refreshed. Otherwise each presenter that
        // exists is refreshed, and the null checks make calls before initControllers harmless.
        if (workMode == RobotState2.MODE_ERROR) {
            return;
        }
        if (robotMode != null) {
            robotMode.refreshAll();
        }
        if (controllerA != null) {
            controllerA.refreshAll();
        }
        if (controllerV != null) {
            controllerV.refreshAll();
        }
        if (cleanHandler != null) {
            cleanHandler.refreshAll();
        }
    }

    @Override
    public void onCenterRefresh() {
        dismissDialog();
    }

    @Override
    public void showDialog() {
        // Shown at most once per robot serial, because the key_sp_water flag is checked first and
        // set right after show. The icon array fixes the notice's item count while the loop runs
        // over titles, so the three getters must return arrays of equal length.
        if (GuideSp.isGuideShown(this,robotSn,"key_sp_water")) {
            return;
        }
        FrameLayout container = findViewById(AppResources.id.content);
        Object tipView = getWaterBoxTitles();
        Object contentView = getWaterBoxDescriptions();
        Object iconView = getWaterBoxImages();
        waterNotice = new RadioNotice(this,container,noticeListener, ((int[])iconView).length);
        waterNotice.setButtonText(MultiLangBuilder.getLoader().getString("common_known"));
        waterNotice.setCheckDrawables(AppResources.drawable.notice_radio_unckecked,AppResources.drawable.notice_radio_checked);
        waterNotice.setCancelable(false);
        for (int i = 0; i < ((String[]) tipView).length; ++i) {
            NoticeItem item2 = new NoticeItem(this, null);
            item2.setIconRes(((int[]) iconView)[i]);
            item2.setTitle(((String[]) tipView)[i]);
            item2.setContent(((String[]) contentView)[i]);
            waterNotice.addItem(item2);
        }
        waterNotice.show();
        GuideSp.setGuideFlag(this,robotSn,"key_sp_water",true);
    }

    protected String[] getWaterBoxTitles() {
        return MultiLangBuilder.getLoader().getStrings("guide_change_rag", "guide_empty_water_box");
    }

    protected String[] getWaterBoxDescriptions() {
        return new String[]{MultiLangBuilder.getLoader().getString("robotlanid_10180"), MultiLangBuilder.getLoader().getString("guide_empty_water_box_content")};
    }

    protected int[] getWaterBoxImages() {
        // Only the CN country code gets the dv3_waterbox_step1 image. Every other code, including
        // null, uses the _en variant, and the second step image is shared.
        if ("CN".equals(RobotBaseManager.getInstance().getCountryCode())) {
            return new int[]{AppResources.drawable.dv3_waterbox_step1, AppResources.drawable.dv3_waterbox_step2};
        }
        return new int[]{AppResources.drawable.dv3_waterbox_step1_en, AppResources.drawable.dv3_waterbox_step2};
    }
}
