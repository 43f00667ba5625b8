/*
 * Shows a switch for the robot's clean path mode and keeps it in step with the robot through a
 * CleanPathVM taken from the robot's state helper. onCreate attaches this screen as the listener
 * and asks for the current mode. Each state change comes back through onComplete, which reads
 * getState and updates the switch, the progress bar and the loading dialog. mChecked holds the
 * last confirmed mode: a user flip requests the opposite mode, and the switch settles only once
 * the VM reports success or a timeout. When the robot reports a water box, touches on the switch
 * are consumed and a notice dialog is shown instead.
 */
package com.obrinex.robot.robot.more.cleanpath;

import analytics.Analytics;

import toast.ToastUtil2;

import logging.LogUtil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.robot.CleanMode;
import com.suke.widget.SwitchButton;

public class CleanPathActivity extends BaseActivity implements CompleteListener {
    private TextView mFunName;
    private TextView mFunHint;
    private SwitchButton mSwitch;
    private ProgressBar mProgress;
    private TextView mFloorTips;
    private TextView mFloorTips2;
    private TextView mFloorTips3;
    private CleanPathPresenter mPresenter;
    /**
     * Last mode confirmed by the robot, true for PLAN; the switch can differ from it while a
     * change is pending.
     */
    private boolean mChecked;
    private LinearLayout mContainer;
    /**
     * True while a request is in flight; onCheckedChanged ignores flips while it is set.
     */
    private boolean mLoading;

    /**
     * Set in readWaterBoxState from the robot's data store; while true the switch cannot be
     * toggled by touch.
     */
    private boolean mHasWaterBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_v1_activity_cleanpath);
        // Without a robot the presenter can't be fetched, so the screen stays on the bare layout.
        if (robot == null) {
            return;
        }
        mPresenter = (CleanPathVM) robot.getStateHelper().get("clean_path");
        initViews();
        initTouchListeners();
        showLoadingDialog();
        readWaterBoxState();
        // Attaching the listener resets the VM to state 0, clears its stored mode and calls
        // onComplete once, which does nothing for state 0. loadCleanMode then arms the one-minute
        // timeout and sends the read.
        mPresenter.setOnCompleteListener(this);
        mPresenter.loadCleanMode();
    }

    private void initTouchListeners() {
        mSwitch.setOnTouchListener((v, event) -> CleanPathActivity.this.onTouchToggle(v, event));
        mSwitch.setOnCheckedChangeListener((view, isChecked) -> CleanPathActivity.this.onCheckedChanged(view, isChecked));
    }

    private void readWaterBoxState() {
        String info = (String) robot.getDataStore().get("WaterBoxInfo");
        // Only the exact value "1" counts as having a water box; null, empty or any other value
        // clears the flag.
        if (!TextUtils.isEmpty(info) && "1".equals(info)) {
            mHasWaterBox = true;
        } else {
            mHasWaterBox = false;
        }
    }

    private void initViews() {
        mContainer = findViewById(R.id.parent);
        mFunName = findViewById(R.id.fun_name);
        mFunHint = findViewById(R.id.fun_hint);
        mFunName = findViewById(R.id.fun_name);
        mFunName =  findViewById(R.id.fun_name);
        mFunName =  findViewById(R.id.fun_name);
        mProgress = findViewById(R.id.progressBar);
        mSwitch = findViewById(R.id.toggle_btn);
        mFloorTips = findViewById(R.id.floor_tips);
        mFloorTips2 = findViewById(R.id.floor_tips2);
        mFloorTips3 = findViewById(R.id.floor_tips3);

        mFunName.setText(MultiLangBuilder.getInstance().getString("clean_floor_mode"));
        mFunHint.setText(MultiLangBuilder.getInstance().getString("clean_floor_mode_hint"));
        mFloorTips.setText(MultiLangBuilder.getInstance().getString("clean_floor_mode_tips"));
        mFloorTips2.setText(MultiLangBuilder.getInstance().getString("clean_floor_mode_tips2"));
        mFloorTips3.setText(MultiLangBuilder.getInstance().getString("clean_floor_mode_tips3"));


        setTitleBarText(R.id.tbv_head, "clean_path");
    }

    /**
     * Returning true consumes the event, so with a water box the switch never receives the touch
     * and can't change. The dialog opens once per gesture, when the finger lifts. Without a water
     * box, false hands the touch on to the switch.
     */
    private boolean onTouchToggle(View v, MotionEvent event) {
        if (mHasWaterBox) {
            if(event.getAction() == MotionEvent.ACTION_UP) {
                showCloseMopDialog();
            }
            return true;
        }
        return false;
    }

    private void onCheckedChanged(SwitchButton compoundButton, boolean checked) {
        // Only a flip away from the confirmed mode starts a request. Because mChecked differs from
        // checked here, !mChecked equals the new switch position. Example: confirmed false and the
        // user turns the switch on, so PLAN is requested.
        if (!mLoading && mChecked != checked) {
            setLoading(true);
            switchCleanMode(!mChecked);
        }

    }

    /**
     * Confirm handler for the notice dialog; it has no work of its own.
     */
    private static void onKnownClicked() {}

    /**
     * Maps true to PLAN and false to RANDOM and asks the VM to send it, which arms the VM's
     * one-minute timeout. It also logs a ROBOT_CLEANMODE_CHANGE analytics event with a fixed label
     * for the chosen mode.
     */
    private void switchCleanMode(boolean check) {
        showLoadingDialog();
        setLoading(true);
        if (check) {
            mPresenter.setCleanMode(CleanMode.PLAN);
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("clean_model", "弓字形");
            Analytics.getInstance().trackEvent("ROBOT_CLEANMODE_CHANGE", params);

        } else {
            mPresenter.setCleanMode(CleanMode.RANDOM);

            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("clean_model", "随机");
            Analytics.getInstance().trackEvent("ROBOT_CLEANMODE_CHANGE", params);
        }
    }

    private void showCloseMopDialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContent(MultiLangBuilder.getInstance().getString("hint_close_mop_mode"));
        dialog.setConfirmButton(MultiLangBuilder.getInstance().getString("common_known"), CleanPathActivity::onKnownClicked);
        dialog.show();
    }

    /**
     * mChecked is set before the switch. If the switch reports this programmatic change through
     * onCheckedChanged, the values already match and no new request is sent. The method also shows
     * the content container and leaves the loading state.
     */
    private void setModeChecked(boolean isChecked) {
        mContainer.setVisibility(View.VISIBLE);
        setLoading(false);
        this.mChecked = isChecked;
        mSwitch.setChecked(isChecked);
    }

    /**
     * The switch is made INVISIBLE rather than GONE, so it keeps its space while the progress bar
     * is shown.
     */
    public void setLoading(boolean mIsLoading) {
        this.mLoading = mIsLoading;
        mProgress.setVisibility(mIsLoading ? View.VISIBLE : View.GONE);
        mSwitch.setVisibility(mIsLoading ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onComplete() {
        LogUtil.e("CleanPathActivity", "=== refreshUI== " + mPresenter.getState() + "===");
        switch (mPresenter.getState()) {
            // idle
            case 0: break;
            // reading the mode timed out
            case 2: {
                dismissLoadingDialog();
                showLoadFailed();
                break;
            }

            // changing the mode timed out
            case 3: {
                dismissLoadingDialog();
                ToastUtil2.show(this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
                // Restore the switch to the last confirmed mode and leave the loading state.
                setModeChecked(mChecked);
                break;
            }
            // mode was read
            case 1: {
                dismissLoadingDialog();
                // getCleanMode is null until a GetWorkMode event carrying a CleanMode has arrived
                // since the last reset; null and RANDOM both leave the switch off.
                setModeChecked(mPresenter.getCleanMode() == CleanMode.PLAN);
                break;
            }

            // mode was changed
            case 4: {
                dismissLoadingDialog();
                // The request sent was the opposite of mChecked, so success flips the confirmed
                // mode. Example: mChecked is false, PLAN is sent, and state 4 makes mChecked true.
                setModeChecked(!mChecked);
                break;
            }
        }
    }

    public void title_left(View view) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // The VM is held by the robot's state helper and can outlive this screen. Detaching keeps
        // its pending timeout and later events from calling back into a destroyed activity.
        if (mPresenter != null) {
            mPresenter.setOnCompleteListener(null);
        }
        super.onDestroy();
    }
}
