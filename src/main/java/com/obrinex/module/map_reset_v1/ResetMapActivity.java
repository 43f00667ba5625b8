/*
 * Shows a confirmation screen for resetting the robot's maps and hands the work to
 * ResetMapPresenter, which calls back through ResetMapView. On each resume the presenter checks
 * whether a cleaning task is running, and the activity picks the warning text from that. Pressing
 * the reset button shows a loading dialog and sends the clear command; success closes the screen
 * and broadcasts ACTION_RESET_MAP_OK locally, and failure shows a toast. Leaving by cancel or back
 * broadcasts ACTION_RESET_MAP_DIALOG_DISMISS instead.
 */
package com.obrinex.module.map_reset_v1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.robot.multilang.MultiLangBuilder;
import app.toast.ToastUtils;

public class ResetMapActivity extends BaseModuleActivity implements ResetMapView, View.OnClickListener {

    /**
     * Local broadcast sent after the maps are cleared, just before the activity finishes.
     */
    public static final String ACTION_RESET_MAP_OK = "com.obrinex.global.app.RESET_MAP_OK";
    /**
     * Local broadcast sent when the user leaves without resetting, by back or cancel.
     */
    public static final String ACTION_RESET_MAP_DIALOG_DISMISS = "com.obrinex.global.app.RESET_MAP_DIALOG_DISMISS";

    private TextView contentText;
    private TextView cancelText;
    private TextView neutralText;
    private ResetMapPresenter presenter;
    /**
     * Created on the first showLoadingDialog call and reused after that; it stays null until then,
     * which dismissLoadingDialog checks.
     */
    protected LoadingDialog2 dialog;

    /**
     * 设置提示文字的内边距
     */
    private void adjustContentPadding() {
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentText.getLayoutParams();
        int topPadding = getResources().getDimensionPixelOffset(R.dimen.y100);
        int leftPadding = getResources().getDimensionPixelOffset(R.dimen.x60);
        int rightPadding = getResources().getDimensionPixelOffset(R.dimen.x60);
        int bottomPadding = getResources().getDimensionPixelOffset(R.dimen.y80);
        contentText.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    protected void showLoadingDialog() {
        // Nothing is shown on a finishing activity, so a late callback does nothing here.
        if (isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new LoadingDialog2(this);
        }
        // The back key may cancel the dialog, but a tap outside it may not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Keeps a second clear request from calling show on a dialog that is already on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void showHint(boolean isCleaning) {
        String message;
        // True selects the warning that resetting will stop the running clean task; false selects
        // the plain reset hint.
        if (isCleaning) {
            message = MultiLangBuilder.getInstance()
                    .getString("reset_map_will_stop_clean_task_hint");
        } else {
            message = MultiLangBuilder.getInstance().getString("retmap_hint");
        }
        contentText.setText(message);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onClearFailed() {
        dismissLoadingDialog();
        ToastUtils.showTextLong(this, MultiLangBuilder.getInstance()
                .getString("hint_timeout_upload"));
    }

    @Override
    public void onClearSuccess() {
        // The dialog is dismissed before finish, because dismissLoadingDialog does nothing once
        // isFinishing is true.
        dismissLoadingDialog();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_RESET_MAP_OK));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onMapIdReceived(int mapId) {
    }

    @Override
    public void onBackPressed() {
        // Sent before super.onBackPressed, so listeners hear of the dismissal before the activity
        // closes.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_RESET_MAP_DIALOG_DISMISS));
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_neutral) {
            // 「还原地图」按钮
            presenter.clearAllMaps();
        } else if (id == R.id.tv_cancel) {
            // Cancel reuses the back path, so it sends the same dismiss broadcast.
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_map_v1);

        contentText = findViewById(R.id.tv_content);
        neutralText = findViewById(R.id.tv_neutral);
        cancelText = findViewById(R.id.tv_cancel);

        contentText.setVisibility(View.VISIBLE);
        neutralText.setVisibility(View.VISIBLE);
        cancelText.setVisibility(View.VISIBLE);
        findViewById(R.id.view_cancel_line).setVisibility(View.VISIBLE);

        adjustContentPadding();

        cancelText.setText(MultiLangBuilder.getInstance().getString("common_cancel"));
        neutralText.setText(MultiLangBuilder.getInstance().getString("reset_map"));

        neutralText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        // The presenter's constructor registers it with the shared launcher; setView must follow,
        // because callbacks that find a null view are dropped.
        presenter = new ResetMapPresenter();
        presenter.setView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the hint shows the current cleaning state each time the screen
        // comes back.
        presenter.fetchCleanInfo();
    }

    @Override
    protected BaseModuleLauncher createLauncher() {
        // The same singleton the presenter uses, so both work through one launcher.
        return ModuleLauncher.getInstance();
    }

    @Override
    public void setMapState(String mapState) {
    }

    protected void dismissLoadingDialog() {
        // Mirrors the guards in showLoadingDialog: nothing happens while finishing or before any
        // dialog exists.
        if (isFinishing()) {
            return;
        }
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
