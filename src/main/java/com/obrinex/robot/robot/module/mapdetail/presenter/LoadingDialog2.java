/*
 * Presenter for virtual-wall editing on the map detail screen. It also acts as the RobotUiView
 * given to the framework presenters it builds. initViews must run first, because it creates
 * vwallPresenter, which onShow and onHide use. onShow saves the map mode and switches the map into
 * wall editing. onHide returns to IDLE and restores that mode, either at once or, when a wall is
 * being edited, only after the user confirms a discard dialog. Most RobotUiView callbacks are left
 * empty; getWorkState reports EDITING or IDLE from mode.
 */
package com.obrinex.robot.robot.module.mapdetail.presenter;

import android.content.Context;

import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.robot.common.BaseFragment;
import com.obrinex.robot.robot.common.frameworkv1.FrameworkPresenter;
import com.obrinex.robot.robot.common.frameworkv1.RobotUiView;
import com.obrinex.robot.robot.common.frameworkv1.RobotWorkState;
import com.obrinex.robot.robot.common.frameworkv1.VwallMopForbidPresenter;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.bean.VWallAction;
import com.obrinex.robot.robot.module.mapmanage.activity.MapDetailFragment;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.ui.presenter.GuidePresenter;
import app.toast.ToastUtils;

public class LoadingDialog2 extends MapDetailBasePresenter implements RobotUiView {
    /**
     * Reported through getWorkState; onShow sets it to EDITING and onHide sets it to IDLE.
     */
    private int mode = RobotWorkState.EDITING;
    /**
     * Captured in onShow and restored in onHide, so it is null if onHide runs before any onShow.
     */
    private MapMode savedMapMode;
    VwallMopForbidPresenter vwallPresenter;
    FrameworkPresenter frameworkPresenter;

    public LoadingDialog2(MapDetailFragment fragment) {
        super(fragment);
    }

    /**
     * True while the map controller holds a virtual wall that is being edited.
     */
    private boolean hasVwallMap() {
        return this.fragment.getMapController().getEditingVWall() == null ? false : true;
    }

    protected FrameworkPresenter createFrameworkPresenter() {
        Robot robot2 = this.activity.robot;
        // A GuidePresenter is only built for a RobotDeviceBase. Otherwise the current field is
        // returned, which may be null, and VwallMopForbidPresenter receives that.
        if (robot2 instanceof RobotDeviceBase) {
            FrameworkPresenter frameworkPresenter2 = new GuidePresenter((RobotDeviceBase) robot2, this);
            this.frameworkPresenter = frameworkPresenter2;
        }
        return this.frameworkPresenter;
    }

    @Override
    public Context getContext() {
        return this.activity;
    }

    @Override
    public int getMode() {
        // Always reports mode 0, whatever state the editor is in.
        return 0;
    }

    @Override
    public int getWorkState() {
        return this.mode;
    }

    @Override
    public void handleR() {
    }

    @Override
    public void hideL3() {
    }

    @Override
    public void hideQ2() {
    }

    @Override
    public void hideV() {
    }

    protected void initPresenter() {
        // Whatever createFrameworkPresenter returns is passed on, so a robot that is not a
        // RobotDeviceBase gives the wall presenter the current framework field.
        VwallMopForbidPresenter vwallMopForbidPresenter = new VwallMopForbidPresenter(this.activity.robot, createFrameworkPresenter(), this, getMapDataManager(), false);
        this.vwallPresenter = vwallMopForbidPresenter;
        vwallMopForbidPresenter.setMapController(this.fragment.getMapController());
    }

    @Override
    public void initViews() {
        initPresenter();
        // The current map info must be non-null; walls are copied to the map only when it has
        // some.
        RobotMapInfo mapInfo = this.fragment.getCurrentMapInfo();
        if (mapInfo.vwall != null) {
            this.fragment.getMapController().setVWalls(mapInfo.vwall);
        }
    }

    @Override
    public boolean isO0() {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onAbort() {
    }

    @Override
    public void onHide() {
        // With no wall being edited, the exit steps run at once. They are the same steps the
        // dialog's confirm branch runs after it cancels the wall.
        if (!hasVwallMap()) {
            this.mode = RobotWorkState.IDLE;
            this.vwallPresenter.refresh2();
            this.fragment.getMapController().setVWallEditable(false);
            this.fragment.getMapController().getVWallLayer().setEditing(false);
            this.fragment.getMapController().getMapView().postInvalidate();
            this.fragment.getMapController().setMapMode(this.savedMapMode);
            this.fragment.animateBottomPanel(false);
            return;
        }
        // Unsaved virtual walls are dropped only after the user confirms.
        this.vwallPresenter.showDiscardDialog(new RobotDialog.ActionCallback() {
            @Override
            public void onAction() {
                // The pending wall is cancelled first, so it does not stay on the map after the
                // editor closes.
                LoadingDialog2.this.fragment.getMapController().handleVWallAction(VWallAction.CANCEL_VWALL, true, null);
                LoadingDialog2.this.mode = RobotWorkState.IDLE;
                LoadingDialog2.this.vwallPresenter.refresh2();
                LoadingDialog2.this.fragment.getMapController().setVWallEditable(false);
                LoadingDialog2.this.fragment.getMapController().getVWallLayer().setEditing(false);
                LoadingDialog2.this.fragment.getMapController().getMapView().postInvalidate();
                LoadingDialog2.this.fragment.getMapController().setMapMode(LoadingDialog2.this.savedMapMode);
                LoadingDialog2.this.fragment.animateBottomPanel(false);
            }
        }, null).show();
    }

    @Override
    public void onModeChanged(int mode2) {
    }

    @Override
    public void onPause() {
        // Only the framework presenter is destroyed here; the field keeps its reference.
        FrameworkPresenter frameworkPresenter2 = this.frameworkPresenter;
        if (frameworkPresenter2 != null) {
            frameworkPresenter2.destroy();
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onShow() {
        this.mode = RobotWorkState.EDITING;
        this.vwallPresenter.refresh2();
        // The mode is read before it is switched to VWALL_EDITING, so onHide can return the map to
        // whatever mode it was in before.
        this.savedMapMode = this.fragment.getMapController().getMapMode();
        this.fragment.getMapController().getVWallLayer().setEditing(true);
        this.fragment.getMapController().getMapView().postInvalidate();
        this.fragment.getMapController().setMapMode(MapMode.VWALL_EDITING);
    }

    @Override
    public void refreshX() {
    }

    @Override
    public void resetM0() {
    }

    @Override
    public void resetW0() {
    }

    @Override
    public void setFlagH(boolean flag) {
    }

    @Override
    public void setFlagsK0(boolean flag, boolean flag2) {
        // The first flag shows or dismisses the fragment's confirm dialog; the second flag is
        // ignored.
        BaseFragment baseFragment = this.fragment;
        if (baseFragment != null) {
            if (flag) {
                baseFragment.showConfirmDialog();
            } else {
                baseFragment.dismissConfirmDialog();
            }
        }
    }

    @Override
    public void setModeQ(int mode2) {
    }

    @Override
    public void setOnSuccessCallback(OnSuccessCallback onSuccessCallback) {
    }

    @Override
    public void setProgressK(int i) {
    }

    @Override
    public void setStatusI(int i) {
    }

    @Override
    public void showB0() {
    }

    @Override
    public void showDialogD3() {
    }

    @Override
    public void showF0() {
    }

    @Override
    public void showHint() {
    }

    @Override
    public void showMessage(String msg) {
        // Messages are shown as short toasts on the hosting activity.
        ToastUtils.showTextShort(this.activity, msg);
    }

    @Override
    public void showRelocation(RelocationState relocationState) {
    }

    @Override
    public void showU0() {
    }

    @Override
    public void showU0Panel() {
    }

    @Override
    public void showY() {
    }
}
