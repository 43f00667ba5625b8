/*
 * Shows a dialog-sized screen that asks the user to confirm resetting the current map and runs the
 * reset through ResetPresenter. onCreate sizes the window, wires the reset and cancel buttons,
 * attaches the presenter and requests the map state. The presenter then calls back into this
 * activity: setMapState stores the state that updateHint later reads, so it must arrive before
 * onBuildState. During a reset, onProgress and onResetFinished drive a loading dialog. Leaving by
 * cancel or back sends the dismiss broadcast, while a finished reset sends the reset-ok broadcast
 * from onDestroy.
 */
package com.obrinex.module.map_reset_v1.mulit_map;

import analytics.Analytics;
import toast.ToastUtil2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.module.map_reset_v1.ModuleLauncher;
import com.obrinex.module.map_reset_v1.ModuleResources;
import com.obrinex.module.map_reset_v1.ResetPresenter;
import com.obrinex.module.map_reset_v1.ResetView;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class ResetCurMapActivity extends BaseModuleActivity implements ResetView, View.OnClickListener {
    /**
     * 重置当前地图
     */
    public static final String MAP_RESET_OK_ACTION = "com.obrinex.global.app.RESET_MAP_OK";
    /**
     * Sent through LocalBroadcastManager on both the cancel button and back press, so only
     * receivers in this process get it.
     */
    public static final String MAP_RESET_DIALOG_DISMISS_ACTION = "com.obrinex.global.app.RESET_MAP_DIALOG_DISMISS";

    private ResetPresenter presenter;
    protected LoadingDialog2 progressDialog;
    /**
     * Last state string from the presenter; updateHint recognises "none", "building" and "built",
     * and any other value, including null, leaves the hint text empty.
     */
    private String mMapState;
    private TextView mContentTV, mResetTV,mCancelTV;

    /**
     * Padding comes from dimension resources, so its pixel values follow the device's resource
     * qualifiers rather than fixed numbers.
     */
    private void applyContentPadding() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContentTV.getLayoutParams();

        final int padTop = getResources().getDimensionPixelOffset(ModuleResources.dimen.y100);
        final int padSide = getResources().getDimensionPixelOffset(ModuleResources.dimen.x60);
        final int padBottom = getResources().getDimensionPixelOffset(ModuleResources.dimen.y80);

        mContentTV.setPadding(padSide, padTop, padSide, padBottom);

    }

    @Override
    public void onBuildState(boolean isOld) {
        // The isOld flag becomes updateHint's clean argument, which only changes the text when the
        // state is "built".
        updateHint(isOld);
    }

    @Override
    public void setMapState(String state) {
        this.mMapState = state;
    }

    @Override
    public void onProgress(int progress) {
        // A progress of zero or less is taken to mean no reset is running, so the screen closes as
        // if finished; for example 40 shows the dialog and polls again with "40".
        if (progress <= 0) {
            onResetFinished();
            return;
        }
        showProgressDialog();
        // Cleared while a reset is still in progress so that onDestroy does not report success if
        // the screen closes early.
        mResetOK = false;
        presenter.pollProgress(progress + "");
    }

    /**
     * Read by onDestroy; only onResetFinished sets it to true.
     */
    private boolean mResetOK = false;

    @Override
    public void onResetFinished() {
        // Dismissing must come before finish(), because dismissProgressDialog returns early once
        // isFinishing() is true and would leave the dialog showing.
        dismissProgressDialog();
        mResetOK = true;
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    @Override
    public void onEmpty() {

    }

    /**
     * Reuses a single LoadingDialog2 per activity and does nothing while the activity is
     * finishing.
     */
    protected void showProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog2(this);
        }
        // The back key can close the loading dialog, but a touch outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onUploadTimeout() {
        // The activity stays open after a timeout, so the user can press reset again or cancel.
        dismissProgressDialog();
        ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
    }

    /**
     * For "none" the reset button is hidden and cancel is relabelled, leaving one button; for
     * "built", clean=true picks robotlanid_10440 and false picks robotlanid_10439.
     */
    private void updateHint(boolean clean) {
        String str = "";
        if ("none".equals(this.mMapState)) {
            this.mResetTV.setVisibility(View.GONE);
            this.mCancelTV.setText(MultiLangBuilder.getLoader().getString("common_known"));
            str = MultiLangBuilder.getLoader().getString("robotlanid_10441");
        } else if ("building".equals(this.mMapState)) {
            str = MultiLangBuilder.getLoader().getString("robotlanid_10438");
        } else if ("built".equals(this.mMapState)) {
            str = MultiLangBuilder.getLoader().getString("robotlanid_10439");
            if (clean) str = MultiLangBuilder.getLoader().getString("robotlanid_10440");
        }
        this.mContentTV.setText(str);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The reset button does not close the screen; it stays open until the progress callbacks
        // reach onResetFinished.
        if (id == ModuleResources.id.tv_neutral) {
            //重置
            presenter.resetMap();
            Analytics.getInstance().onEvent("ROBOT_RESETMAP");
        } else if (id == ModuleResources.id.tv_cancel) {
            //取消
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ResetCurMapActivity.MAP_RESET_DIALOG_DISMISS_ACTION));
            // The dismiss broadcast is sent before finish(), and mResetOK stays as it is, so
            // onDestroy sends no reset-ok broadcast on this path unless a reset already finished.
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);


        }
    }

    @Override
    public void onBackPressed() {
        // The broadcast goes out before super.onBackPressed() finishes the activity.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ResetCurMapActivity.MAP_RESET_DIALOG_DISMISS_ACTION));
        super.onBackPressed();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ModuleResources.layout.activity_reset_map_v1);


        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // A fixed width from a dimension with wrap-content height makes the activity window look
        // like a dialog.
        final int dialogWidth = getResources().getDimensionPixelSize(ModuleResources.dimen.x810);
        windowParams.width = dialogWidth;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);

        this.mContentTV = findViewById(ModuleResources.id.tv_content);
        this.mResetTV = findViewById(ModuleResources.id.tv_neutral);
        this.mCancelTV = findViewById(ModuleResources.id.tv_cancel);

        // Forces these views visible whatever visibility the layout gives them.
        this.mContentTV.setVisibility(View.VISIBLE);
        this.mResetTV.setVisibility(View.VISIBLE);
        this.mCancelTV.setVisibility(View.VISIBLE);
        findViewById(ModuleResources.id.view_cancel_line).setVisibility(View.VISIBLE);
        this.applyContentPadding();

        this.mCancelTV.setText(MultiLangBuilder.getLoader().getString("common_cancel"));
        this.mResetTV.setText(MultiLangBuilder.getLoader().getString("robot_share_delete"));

        this.mResetTV.setOnClickListener(this);
        this.mCancelTV.setOnClickListener(this);

        // The view is attached before requestMapState so that the presenter's callbacks have a
        // target.
        this.presenter = new ResetPresenter();
        this.presenter.attachView(this);
        this.presenter.requestMapState();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a reset that reached onResetFinished triggers the reset-ok broadcast.
        if (mResetOK) { // 通知地图已重置
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ResetCurMapActivity.MAP_RESET_OK_ACTION));
        }
    }

    @Override
    protected BaseModuleLauncher getModuleLauncher() {
        return ModuleLauncher.getInstance();
    }

    /**
     * Does nothing when the activity is finishing, when no dialog was ever created, or when it is
     * already hidden.
     */
    protected void dismissProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (this.progressDialog == null) {
            return;
        }
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}
