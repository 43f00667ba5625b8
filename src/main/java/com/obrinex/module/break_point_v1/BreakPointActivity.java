/*
 * Shows and edits the robot's break-point resume setting as one switch. On create it builds a
 * BreakPointPresenter, registers itself as the callback and asks it to load the setting. The
 * presenter answers through BreakPointCallback, and the activity reflects each answer in
 * BreakPointView. The loading dialog covers the first load, while the view's inline progress bar
 * covers each switch change. Before the switch is set from code, switchListener is detached, so
 * only user taps send a set request.
 */
package com.obrinex.module.break_point_v1;

import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;
import android.os.Bundle;
import android.view.View;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.suke.widget.SwitchButton;

import toast.ToastUtil2;

public class BreakPointActivity extends BaseModuleActivity implements BreakPointCallback {
    private BreakPointView breakPointView;
    private BreakPointPresenter presenter;

    protected LoadingDialog2 loadingDialog;

    /**
     * A user toggle hides the switch behind the inline spinner and sends the new state. The
     * spinner is cleared again by onSetSuccess or onSetFailed through updateSwitch.
     */
    protected SwitchButton.OnCheckedChangeListener switchListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean state) {
            breakPointView.setLoading(true);
            presenter.updateBreakPoint(state);
        }
    };

    // Updates the switch without triggering the listener
    private void updateSwitch(boolean state) {
        breakPointView.setLoading(false);
        breakPointView.setSwitchOnClickListener(null);
        breakPointView.setSwitch(state);
        breakPointView.setSwitchOnClickListener(switchListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_break_point_v1);
        breakPointView = findViewById(AppResources.id.rootView);
        presenter = new BreakPointPresenter();
        presenter.setCallback(this);
        presenter.loadBreakPoint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBreakPointLoaded(BreakPoint breakPoint) {
        dismissLoading();
        breakPointView.showContent();
        breakPointView.setLoading(false);
        breakPointView.setSwitchOnClickListener(null);
        // A null result, or an enable value other than 1 (including a null enable), shows the
        // switch as off. For example, enable 0 or a missing field gives off, and only enable 1
        // gives on.
        breakPointView.setSwitch(breakPoint != null && Integer.valueOf(1).equals(breakPoint.getEnable()));
        breakPointView.setSwitchOnClickListener(switchListener);
    }

    @Override
    public void onSetSuccess(boolean state) {
        updateSwitch(state);
    }

    @Override
    public void onSetFailed(boolean state) {
        // The presenter passes the state to restore, which is the opposite of what the user
        // picked, so the switch snaps back after the toast.
        ToastUtil2.show(this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
        updateSwitch(state);
    }

    @Override
    protected BaseModuleLauncher createLauncher() {
        return ModuleLauncher.getInstance();
    }

    @Override
    public void onRequestStart() {
        showLoading();
    }

    @Override
    public void onRequestFailed() {
        dismissLoading();
        showTimeoutDialog();
    }

    /**
     * Closes the screen; the View argument is not used.
     */
    public void title_left(View view) {
        finish();
    }

    /**
     * Reuses one lazily created dialog and skips show while it is already visible, so repeated
     * starts open a single dialog. Nothing is shown once the activity is finishing.
     */
    protected void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoading() {
        if (this.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns null when the activity is finishing; otherwise returns the dialog that was just
     * shown.
     */
    protected CommonDialog showTimeoutDialog() {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setMessage(MultiLangBuilder.getInstance().getString("hint_timeout_request"), 17);
            dialog.setPositiveButton(MultiLangBuilder.getInstance().getString("common_known"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            dialog.show();
        }
        return dialog;
    }
}
