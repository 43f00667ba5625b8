/*
 * Runs the virtual-wall editing screen of a map detail view and acts as the RobotFrameView for a
 * VirtualWallPanel2 editor whose controller it creates. initViews must run first, because it
 * builds mapEditor and loads the stored wall set into the fragment's map presenter, and both
 * onShow and onHide use mapEditor. onShow records the current map mode in savedMapMode and
 * switches the shared map presenter into wall editing. onHide undoes those steps, either at once
 * or after a discard dialog. editState is what getCleanMode reports, so the editor sees EDITING
 * while the screen is shown and IDLE after it is left; most other callbacks are empty or return
 * fixed values.
 */
package com.obrinex.robot.robot.module.mapmanage.presenter;

import android.content.Context;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.robot.robot.common.frameworkv1.BaseRobotPresenter;
import com.obrinex.robot.robot.common.frameworkv1.RobotFrameView;
import com.obrinex.robot.robot.common.frameworkv1.RobotState2;
import com.obrinex.robot.robot.common.frameworkv1.VirtualWallPanel2;
import com.obrinex.robot.robot.dx3.RobotFlowController;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.bean.VWallAction;
import com.obrinex.robot.robot.module.mapmanage.activity.MapDetailFragment;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotmanager.RobotManager;

import toast.ToastUtil2;

public class MapDetailPresenter extends BasePresenter implements RobotFrameView {
    VirtualWallPanel2 mapEditor;
    BaseRobotPresenter controller;
    private MapMode savedMapMode;
    /**
     * Starts as EDITING and is read back by the editor through getCleanMode.
     */
    private int editState = RobotState2.EDITING;

    public MapDetailPresenter(MapDetailFragment fragment) {
        super(fragment);
    }

    /**
     * True when the fragment's map presenter holds an editor; onHide uses this to choose between
     * restoring at once and asking first.
     */
    private boolean isMapLoaded() {
        return fragment.getMapPresenter().getMapEditor() != null;
    }

    @Override
    public void showGoCharging() {

    }

    @Override
    public void showCharging() {

    }

    @Override
    public void showSleep() {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void showModeHint(int cleanMode) {

    }

    @Override
    public void showBreakPoint() {

    }

    @Override
    public boolean isForeground() {
        return false;
    }

    @Override
    public void showMessage(String message) {
        // Shows a toast on the inherited context.
        ToastUtil2.show(context, message);
    }

    @Override
    public void onHide() {
        // With no editor on the map presenter, the view is reset right away with no dialog:
        // editing flag off, layers redrawn, mode restored and bottom panel hidden.
        if (!isMapLoaded()) {
            editState = RobotState2.IDLE;
            mapEditor.refreshAll();
            fragment.getMapPresenter().refreshMopForbidArea(false);
            fragment.getMapPresenter().getVWallLayer().setEditing(false);
            fragment.getMapPresenter().getBasicMapView().postInvalidate();
            // Restores the mode captured in onShow. If editing was never started,
            // savedMapMode is still null.
            fragment.getMapPresenter().setMode(savedMapMode);
            fragment.animateBottomPanel(false);
        } else {
            // Pending wall changes are only dropped after the user confirms
            mapEditor.showDiscardDialog(new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Cancels the wall action first, then repeats the reset steps of the other
                    // branch; only confirming runs this reset.
                    fragment.getMapPresenter().applyVWall(VWallAction.CANCEL_VWALL, true, null);
                    editState = RobotState2.IDLE;
                    MapDetailPresenter.this.mapEditor.refreshAll();
                    fragment.getMapPresenter().refreshMopForbidArea(false);
                    fragment.getMapPresenter().getVWallLayer().setEditing(false);
                    fragment.getMapPresenter().getBasicMapView().postInvalidate();
                    fragment.getMapPresenter().setMode(savedMapMode);
                    fragment.animateBottomPanel(false);
                }
            }, null).show();
        }
    }

    @Override
    public void runOnSuccess(SuccessCallback callback) {

    }

    @Override
    public void showIdle() {

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void initViews() {
        initMapEditor();
        // The result is dereferenced without a check, so it must not be null; a null vwall leaves
        // the map presenter's wall set untouched.
        RobotMapInfo rmi = fragment.loadRobotMapInfo();
        if (rmi.vwall != null) {
            fragment.getMapPresenter().setMapSet(rmi.vwall);
        }
    }

    @Override
    public void setControlsVisible(boolean b, boolean anim) {
        if (fragment != null) {
            // The flag drives the fragment's loading indicator: true shows it and false hides it.
            // With no fragment the call does nothing, and anim is ignored.
            if (b) {
                fragment.showLoading();
            } else {
                fragment.hideLoading();
            }
        }
    }

    @Override
    public void onPause() {
        // The controller exists only if createController found a RobotDeviceBase, hence the null
        // check.
        if (controller != null) {
            controller.destroy();
        }
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public int getCleanMode() {
        // Reports the edit state rather than a cleaning mode: EDITING after onShow, IDLE after
        // onHide resets it.
        return editState;
    }

    @Override
    public void setCleanMode(int mode) {

    }

    @Override
    public void showPause() {

    }

    @Override
    public void onShow() {
        // The mode saved here is what onHide passes back to setMode, so it must be captured before
        // VWALL_EDITING is set below.
        editState = RobotState2.EDITING;
        mapEditor.refreshAll();
        savedMapMode = fragment.getMapPresenter().getMode();
        fragment.getMapPresenter().getVWallLayer().setEditing(true);
        fragment.getMapPresenter().getBasicMapView().postInvalidate();
        fragment.getMapPresenter().setMode(MapMode.VWALL_EDITING);
    }

    public void onEditStateChanged(int prevState) {

    }

    @Override
    public void showMapHint() {

    }

    /**
     * When the manager is not an RobotDeviceBase, the field is left as it was. The result is
     * then null on the first call, or the previous controller on later calls.
     */
    protected BaseRobotPresenter createController() {
        RobotManager manager = activity.robot;
        if (manager instanceof RobotDeviceBase) {
            controller = new RobotFlowController((RobotDeviceBase) manager, this);
        }
        return controller;
    }

    protected void initMapEditor() {
        // createController runs first and may return null when the robot is not a RobotDeviceBase,
        // in which case the panel gets no controller; attachPresenter then links the editor to the
        // fragment's map presenter.
        mapEditor = new VirtualWallPanel2(activity.robot, createController(), this, getMapDataManager(), false);
        mapEditor.attachPresenter(fragment.getMapPresenter());
    }

    @Override
    public void onRelocationState(RelocationState state) {

    }

    @Override
    public void refreshCleanState() {

    }

    @Override
    public void showError(int errorCode) {

    }

    @Override
    public void showRecharge() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void refreshAll() {

    }

    public void showStatus() {

    }

    @Override
    public void hideAll() {

    }

    @Override
    public void showRecordIcon() {

    }

    @Override
    public void hideCountdown() {

    }

    @Override
    public boolean isWorking() {
        return false;
    }

    @Override
    public void refreshCleanInfo() {
    }
}
