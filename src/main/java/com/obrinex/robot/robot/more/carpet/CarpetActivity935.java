/*
 * Shows the same carpet switch as CarpetActivity, with different title and tip texts and the three
 * limit texts hidden, driven by the view model stored under "carpet_func". Instead of a skip flag,
 * it detaches checkListener around every programmatic setChecked, so only user toggles call
 * setCarpetStrong. The listener is first attached in onComplete, so the switch sends nothing until
 * a state has been received. Load failures show the failure view, and set failures revert the
 * switch and show a timeout toast.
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

public class CarpetActivity935 extends BaseActivity implements CarpetView {
    protected TilteBarView titleBar;
    protected TextView titleText;
    protected TextView funcTipsText;
    protected TextView funcLimitText;
    protected TextView pressLimitText;
    protected TextView twineLimitText;
    protected CarpetViewModel viewModel;
    private SwitchButton toggleButton;
    private ProgressBar progressBar;
    /**
     * Kept as a field so it can be detached and reattached around programmatic changes; each user
     * toggle shows the spinner, sends the new value and logs an open or close event.
     */
    private SwitchButton.OnCheckedChangeListener checkListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            showProgress(true);
            viewModel.setCarpetStrong(isChecked);
            logSwitchChange(isChecked);
        }
    };

    protected void logSwitchChange(boolean isChecked) {
        if (isChecked) {
            Analytics.getInstance().logEvent("ROBOT_CARPETCLEAN_OPEN");
        } else {
            Analytics.getInstance().logEvent("ROBOT_CARPETCLEAN_CLOSE");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.more_activity_carpetfunc);
        RobotManager manager = this.robot;
        // Without a robot manager the method stops before any view is bound.
        if (manager == null) return;
        viewModel = (CarpetViewModel) manager.getViewModelStore().get("carpet_func");
        initViews();
        // Hidden until onComplete reveals it after the state is applied.
        findViewById(AppResources.id.content_lay).setVisibility(View.INVISIBLE);
        showLoadingDialog();
        // showProgress depends on the progress bar and switch bound at the end of initViews, so it
        // must come after that call.
        showProgress(true);
        viewModel.loadCarpetState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view model keeps this listener only because the activity implements CarpetView.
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

        titleText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10359"));
        titleBar.setTitle(MultiLangBuilder.getInstance().getString("robotlanid_10359"));

        funcTipsText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10401"));
        funcLimitText.setText(MultiLangBuilder.getInstance().getString("start_clean_not_carpent_area"));
        pressLimitText.setText(MultiLangBuilder.getInstance().getString("guide_carpent_pressure_limit"));
        twineLimitText.setText(MultiLangBuilder.getInstance().getString("rolling_brush_not_carpent_clean_brush"));

        // All three limit texts stay hidden, so the texts set just above are never visible on this
        // screen.
        funcLimitText.setVisibility(View.INVISIBLE);
        pressLimitText.setVisibility(View.INVISIBLE);
        twineLimitText.setVisibility(View.INVISIBLE);

        progressBar = findViewById(AppResources.id.progressBar);
        toggleButton = findViewById(AppResources.id.toggle_btn);
    }

    @Override
    public void onCommandResult(String s) {
        // A failed load leaves the content hidden and checkListener unattached.
        if (TAG_GET_CARPET.equals(s)) {
            dismissLoadingDialog();
            showLoadFailed();
        } else if (TAG_SET_CARPET.equals(s)) {
            showProgress(false);
            // Revert the switch without triggering another request
            toggleButton.setOnCheckedChangeListener(null);
            // Flips the switch back to its state before the failed request; e.g. a failed "on"
            // returns it to off.
            toggleButton.setChecked(!toggleButton.isChecked());
            toggleButton.setOnCheckedChangeListener(checkListener);
            ToastUtil2.show(this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
        }
    }

    @Override
    public void onComplete() {
        if (viewModel == null) return;
        CarpertPressure pressure = viewModel.getPressure();
        showProgress(false);
        // Detached so that applying the received state does not send it straight back to the
        // robot.
        toggleButton.setOnCheckedChangeListener(null);
        // A null pressure leaves the switch unchanged, but the listener is still attached below.
        if (pressure != null) {
            toggleButton.setChecked(pressure.getEnable().intValue() == 1);
        }
        toggleButton.setOnCheckedChangeListener(checkListener);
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
