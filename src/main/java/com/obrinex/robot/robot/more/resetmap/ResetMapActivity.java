/*
 * Shows a confirmation dialog for resetting the robot's map without choosing a map id. It follows
 * the same lifecycle as ResetCurMapActivity. onCreate takes the presenter from the state helper's
 * "map_reset" entry, and onResume sets the message and attaches the listener. Confirming calls
 * resetMap behind a loading dialog. onReady finishes with a success flag that makes onDestroy
 * broadcast resetMapOkAction, while Cancel and Back broadcast dismissAction.
 */
package com.obrinex.robot.robot.more.resetmap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.toast.ToastUtils;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class ResetMapActivity extends BaseActivity implements ResetMapView, View.OnClickListener {
    public static final String resetMapOkAction = "com.obrinex.global.app.RESET_MAP_OK";
    public static final String dismissAction = "com.obrinex.global.app.RESET_MAP_DIALOG_DISMISS";
    private ResetMapPresenter presenter;
    private TextView contentText;
    private TextView neutralButton;
    private TextView cancelButton;
    /**
     * Set by onReady and cleared before each request; onDestroy broadcasts success only when it is
     * true.
     */
    private boolean resetSucceeded = false;

    private void applyContentPadding() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentText.getLayoutParams();
        int top = getResources().getDimensionPixelOffset(R.dimen.y100);
        int left = getResources().getDimensionPixelOffset(R.dimen.x60);
        int right = getResources().getDimensionPixelOffset(R.dimen.x60);
        int bottom = getResources().getDimensionPixelOffset(R.dimen.y80);
        contentText.setPadding(left, top, right, bottom);
    }

    @Override
    public void onReady() {
        dismissLoadingDialog();
        // Set before finish so that onDestroy sees it.
        resetSucceeded = true;
        finish();
    }

    @Override
    public void onResetResult(boolean success) {
        dismissLoadingDialog();
        // A failed reset keeps the dialog open after a long toast so the user can retry.
        if (!success) {
            ToastUtils.showTextLong(this, MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
        }
    }

    @Override
    public void onBackPressed() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(dismissAction));
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_map);
        // A missing robot leaves presenter null, which makes onResume and onDestroy skip their
        // presenter calls.
        if (robot == null) return;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getResources().getDimensionPixelSize(R.dimen.x810);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        presenter = (ResetMapPresenter) robot.getStateHelper().get("map_reset");
        contentText = findViewById(R.id.tv_content);
        neutralButton = findViewById(R.id.tv_neutral);
        cancelButton = findViewById(R.id.tv_cancel);
        contentText.setVisibility(View.VISIBLE);
        neutralButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        findViewById(R.id.view_cancel_line).setVisibility(View.VISIBLE);
        applyContentPadding();
        cancelButton.setText(MultiLangBuilder.getProvider().getString("common_cancel"));
        neutralButton.setText(MultiLangBuilder.getProvider().getString("reset_map"));
        neutralButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.setReadyListener(null);
        }
        if (resetSucceeded) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(resetMapOkAction));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the presenter rather than the robot; when it is null, the layout's default text
        // stays and no listener is attached.
        if (presenter == null) return;
        String content = MultiLangBuilder.getProvider().getString("retmap_hint");
        // Each presenter decides what counts as active cleaning, so the warning that the task will
        // stop follows the robot type.
        if (presenter.hasActiveCleaning()) {
            content = MultiLangBuilder.getProvider().getString("reset_map_will_stop_clean_task_hint");
        }
        contentText.setText(content);
        presenter.setReadyListener(this);
    }

    @Override
    public void onNoMapData() {

    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_neutral) {
            showLoadingDialog();
            // Cleared so that a stale success from an earlier attempt cannot trigger
            // resetMapOkAction.
            resetSucceeded = false;
            presenter.resetMap();
            BigDataReporter.getInstance().onEvent("ROBOT_RESETMAP");

        }
        else if (i == R.id.tv_cancel) {
            // Reports a dismissal without reset, matching onBackPressed.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(dismissAction));
            finish();
        }

    }
}
