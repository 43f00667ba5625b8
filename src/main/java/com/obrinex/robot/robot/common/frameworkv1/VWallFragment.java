/*
 * A fragment for editing virtual walls on the map presenter it borrows from the host activity. It
 * implements RobotFrameView mostly with empty methods and reports STATE_VWALL_EDIT as its clean
 * mode while it is open. On creation it saves the presenter's map mode and wall state, builds a
 * VirtualWallPanel2 controller bound to this fragment, and switches the presenter to wall editing.
 * Leaving through the back button may first ask whether to discard edits. Leaving then removes the
 * fragment and restores the saved mode, the layout, the main clean mode on the activity, and wall
 * visibility.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseFragment;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.bean.VWallAction;
import com.obrinex.robot.robot.module.map.presenter.AreaMapPresenter;
import com.obrinex.robot.robot.module.map.view.MapBaseLayout;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;

public class VWallFragment  extends BaseFragment implements  RobotFrameView {
    private VirtualWallPanel2 controller;
    private AreaMapPresenter mapPresenter;
    private BaseProtControllerActivity activity;
    private MapMode mapMode;
    /**
     * Starts in wall-editing mode and becomes STATE_MAIN only in exitFragment.
     */
    private int currentMode = RobotState2.STATE_VWALL_EDIT;
    private boolean virtualWallEnabled;
    private ImageView backButton;

    @Override
    protected int getLayoutId() {
        return R.layout.vwall_layout;
    }

    @Override
    public void setCleanMode(int mode) {

    }

    @Override
    public int getCleanMode() {
        return currentMode;
    }

    @Override
    public void showSleep() {

    }

    @Override
    public boolean isWorking() {
        return false;
    }

    @Override
    public void showError(int errorCode) {

    }

    @Override
    public void setEnabled(boolean enable) {

    }

    @Override
    public void showRecharge() {

    }

    @Override
    public void showCharging() {

    }

    @Override
    public void showIdle() {

    }

    @Override
    public void showMapHint() {

    }

    @Override
    public void showRecordIcon() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void refreshCleanInfo() {

    }

    @Override
    public void showMessage(String message) {
        // Requires onActivityCreated to have set activity first.
        activity.showMessage(message);
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public void showPause() {

    }

    @Override
    public void showGoCharging() {

    }

    @Override
    public void showBreakPoint() {

    }

    @Override
    public void showModeHint(int mode) {

    }

    @Override
    public void refreshAll() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void refreshCleanState() {

    }

    @Override
    public void hideCountdown() {

    }

    @Override
    public void onRelocationState(RelocationState state) {

    }

    @Override
    public void hideAll() {

    }

    @Override
    public boolean isForeground() {
        return false;
    }

    @Override
    public void runOnSuccess(SuccessCallback successCallback) {
        LogUtil.Logger.e("=======>", "onExitCheck: ");
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no activity the fields stay null, so onResume depends on this setup having
        // completed.
        if (getActivity() == null) {
            return;
        }
        activity = ((BaseProtControllerActivity) getActivity());
        mapPresenter = (AreaMapPresenter) ((MapLayoutPresenter) activity.cleanHandler).mapPresenter;
        // Captures on entry whether the presenter holds any virtual walls. exitFragment passes it
        // back to setVWallShown.
        virtualWallEnabled = !mapPresenter.isVWallEmpty();
        initBackButton();
        initMapPresenter();
        // The mode is saved only after the controller is attached, but before the switch to
        // editing below, so exitFragment restores the mode that was active before editing.
        mapMode = mapPresenter.getMode();
        // Set before controller.refreshAll, so any getCleanMode call during that refresh reports
        // editing mode.
        currentMode = RobotState2.STATE_VWALL_EDIT;
        controller.refreshAll();
        mapPresenter.setMode(MapMode.VWALL_EDITING);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map layout is reattached on every resume, and setMode reapplies the presenter's
        // current mode to it. Room overlays are hidden while editing.
        mapPresenter.attachLayout((MapBaseLayout) getView().findViewById(R.id.basic_map));
        mapPresenter.showPoint(0, activity.getResources().getDimensionPixelOffset(R.dimen.y200));
        mapPresenter.setMode(mapPresenter.getMode());
        mapPresenter.setRoomVisible(false);
    }

    private boolean hasVirtualWall() {
        // Any existing map editor counts as wall edits, which makes tryExitFragment ask before
        // leaving.
        return mapPresenter.getMapEditor()!=null;
    }

    protected void initMapPresenter() {
        // The controller gets this fragment as its view. Its last argument is false.
        controller = new VirtualWallPanel2(activity.robot, activity.controller, this, activity.robot.getDataManager(), false);
        mapPresenter.attachLayout((MapBaseLayout) getView().findViewById(R.id.basic_map));
        controller.attachPresenter(mapPresenter);
        mapPresenter.showPoint(0,activity.getResources().getDimensionPixelOffset(R.dimen.y200));
        // Base info and map info are requested only when the data manager has none cached. Both
        // callbacks ignore success and failure.
        if (activity.robot.getDataManager().getBaseInfo() == null) {
            activity.robot.getDataManager().requestBaseInfo(new ProtocolCallback() {
                @Override
                public void onSuccess(RespHeader resp, BaseRespBody body) {
                }

                @Override
                public void onFail(int err, String codeMsg) {
                }
            });
        }
        if (activity.robot.getDataManager().getMapInfo() == null) {
            activity.robot.getDataManager().requestMapInfo(new ProtocolCallback() {
                @Override
                public void onSuccess(RespHeader resp, BaseRespBody body) {
                }

                @Override
                public void onFail(int err, String codeMsg) {
                }
            });
        }
    }

    private void initBackButton() {
        backButton = getView().findViewById(R.id.back_btn);
        backButton.setOnClickListener(this::onBackButtonClick);

    }

    private void onBackButtonClick(View view) {
        tryExitFragment();
    }

    @Nullable
    @Override
    public View getView() {
        return super.getView();
    }

    private void exitFragment() {
        // The removal commits with state loss allowed, so exiting still works after the activity
        // has saved its state.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_slide_bottom_enter,R.anim.fragment_slide_top_exit);
        transaction.remove(this);
        transaction.commitAllowingStateLoss();
        // After the fragment is removed, the presenter's layout and saved mode come back, the
        // activity returns to main mode, and both panels refresh. Wall visibility is restored
        // last, from the flag captured on entry.
        mapPresenter.restoreLayout();
        mapPresenter.setMode(mapMode);
        currentMode = RobotState2.STATE_MAIN;
        activity.setCleanMode(currentMode);
        controller.refreshAll();
        activity.robotMode.refreshAll();
        mapPresenter.setVWallShown(virtualWallEnabled);
    }

    @Override
    public void setControlsVisible(boolean visible, boolean animate) {
        // Does nothing until onActivityCreated has set the activity.
        if (activity != null) {
            activity.setControlsVisible(visible, animate);
        }
    }

    public void tryExitFragment() {
        // When an editor exists, exit happens only from the discard dialog's confirm action. That
        // action first cancels the pending wall changes through applyVWall and then calls
        // exitFragment.
        if (hasVirtualWall()) {
            controller.showDiscardDialog(new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    mapPresenter.applyVWall(VWallAction.CANCEL_VWALL,true,null);
                    exitFragment();
                }
            },null).show();

        } else {
            exitFragment();
        }
    }
}
