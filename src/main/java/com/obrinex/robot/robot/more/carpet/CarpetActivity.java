/*
 * Shows a single switch for the robot's carpet setting. The switch is backed by a CarpetViewModel
 * taken from the robot manager's view-model store under "carpet_func". onCreate hides the content
 * and starts a load, and the view model answers through onComplete with the current state or
 * through onCommandResult with the tag of a failed command. A user toggle calls setCarpetStrong
 * and shows the spinner until one of those callbacks arrives. The ignoreChange flag and the state
 * check in the switch listener keep programmatic setChecked calls from sending new requests.
 */
package com.obrinex.robot.robot.more.carpet;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.robot.robotmanager.RobotManager;
import com.suke.widget.SwitchButton;

import analytics.Analytics;
import toast.ToastUtil2;

public class CarpetActivity extends BaseActivity implements CarpetView, View.OnClickListener {
    protected TilteBarView titleBar;
    protected TextView titleText;
    protected TextView funcTipsText;
    protected TextView funcLimitText;
    protected TextView pressLimitText;
    protected TextView twineLimitText;
    protected CarpetViewModel viewModel;
    private SwitchButton toggleButton;
    private ProgressBar progressBar;
    // Skips the next switch callback when the switch is reverted after a failed request
    protected boolean ignoreChange;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.more_activity_carpetfunc);
        RobotManager manager = this.robot;
        if (manager == null) return;
        // initViews reads getCarpetFunc from this view model, so the view model must be assigned
        // first; without a robot manager the method returns early and no view is bound.
        viewModel = (CarpetViewModel) manager.getViewModelStore().get("carpet_func");
        initViews();
        // Content stays hidden until onComplete reveals it, so the switch is never shown before
        // the received state is applied.
        findViewById(AppResources.id.content_lay).setVisibility(View.INVISIBLE);
        showLoadingDialog();
        initDefaults();
        toggleButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (ignoreChange) {
                    ignoreChange = false;
                    return;
                }
                CarpertPressure p = viewModel.getPressure();
                // Skips the request when the switch already matches the stored state, as happens
                // when onComplete calls setChecked; e.g. stored enable 1 and isChecked true gives
                // true == true, so nothing is sent.
                if (p != null && (p.getEnable().intValue() == 1) == isChecked) return;
                showProgress(true);
                viewModel.setCarpetStrong(isChecked);
                logSwitchChange(isChecked);
            }
        });
        // The spinner replaces the switch until onComplete or onCommandResult hides it again.
        showProgress(true);
        viewModel.loadCarpetState();
        logPageShown();
    }

    protected void logSwitchChange(boolean isChecked) {
        if (isChecked) {
            Analytics.getInstance().logEvent("ROBOT_CARPETCLEAN_OPEN");
        } else {
            Analytics.getInstance().logEvent("ROBOT_CARPETCLEAN_CLOSE");
        }
    }

    protected void logPageShown() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume, after onCreate has already sent the load; the view model keeps a
        // listener only if it implements CarpetView.
        if (viewModel != null) viewModel.setOnCompleteListener(this);
    }

    /**
     * The switch goes INVISIBLE rather than GONE, so the layout keeps its space while the spinner
     * shows.
     */
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        toggleButton.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }


    protected void initViews() {
        titleText = findViewById(AppResources.id.f_title);
        titleBar = findViewById(AppResources.id.titlebarview);

        funcTipsText = findViewById(AppResources.id.robot_carpet_func_tips);
        funcLimitText = findViewById(AppResources.id.robot_carpet_func_limit);

        pressLimitText = findViewById(AppResources.id.robot_carpet_press_limit);

        twineLimitText = findViewById(AppResources.id.robot_carpet_twine_limit);

        titleText.setText(MultiLangBuilder.getInstance().getString("carpent_pressure"));
        titleBar.setTitle(MultiLangBuilder.getInstance().getString("carpent_pressure"));

        funcTipsText.setText(MultiLangBuilder.getInstance().getString("guide_carpent_pressure_desc"));
        funcLimitText.setText(MultiLangBuilder.getInstance().getString("start_clean_not_carpent_area"));

        // A carpet function reported as disabled swaps in a different pressure limit text and
        // hides the twine text; the view models in this package return an always-enabled default
        // when the feature is absent, which leads to the else branch.
        if (viewModel.getCarpetFunc() != null && !viewModel.getCarpetFunc().isEnabled()) {
            pressLimitText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10263"));
            twineLimitText.setVisibility(View.INVISIBLE);
        } else {
            pressLimitText.setText(MultiLangBuilder.getInstance().getString("guide_carpent_pressure_limit"));
            twineLimitText.setText(MultiLangBuilder.getInstance().getString("rolling_brush_not_carpent_clean_brush"));
            twineLimitText.setVisibility(View.VISIBLE);
        }

        // These two views are bound last, so showProgress can only run after initViews returns.
        progressBar = findViewById(AppResources.id.progressBar);
        toggleButton = findViewById(AppResources.id.toggle_btn);
    }

    private void initDefaults() {

    }

    @Override
    public void onCommandResult(String s) {
        // A failed load leaves the content hidden and shows the failure view instead.
        if (TAG_GET_CARPET.equals(s)) {
            dismissLoadingDialog();
            showLoadFailed();
        } else if (TAG_SET_CARPET.equals(s)) {
            showProgress(false);
            // Set before the revert so the callback it causes is swallowed instead of sending the
            // opposite value to the robot; e.g. a failed "on" request flips the switch back to off
            // without a new request.
            ignoreChange = true;
            toggleButton.setChecked(!toggleButton.isChecked());
            ToastUtil2.show(this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
        }
    }

    @Override
    public void onComplete() {
        if (viewModel == null) return;
        CarpertPressure pressure = viewModel.getPressure();
        showProgress(false);
        // A null pressure leaves the switch as it is; the change callback this triggers is stopped
        // by the state check in the listener.
        if (pressure != null) {
            toggleButton.setChecked(pressure.getEnable().intValue() == 1);
        }
        // The content appears and the loading dialog closes 500 ms after the state is applied.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(AppResources.id.content_lay).setVisibility(View.VISIBLE);
                dismissLoadingDialog();
            }
        }, 500);
    }

    public void title_left(View v) {
        finish();
    }
}
