/*
 * Screen for the carpet pressure setting: one switch with explanatory texts. onCreate inflates the
 * layout, fills the texts, hides the content and asks CarpetPresenter to load; CarpetCallback
 * answers drive the rest. The loading dialog covers the first load, and the content appears only
 * when that load succeeds. After that, each user toggle shows the inline progress bar until the
 * set answer arrives. Switch changes made from code detach switchListener first, and onDestroy
 * detaches the activity from the presenter.
 */
package com.obrinex.module.carpet_func_v1;

import com.obrinex.robot.robotdata.ecoprotocol.data.CarpertPressure;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.suke.widget.SwitchButton;

import toast.ToastUtil2;

public class CarpetActivity extends BaseModuleActivity implements CarpetCallback {
    protected TextView titleView;
    protected TilteBarView titleBar;
    protected TextView tipsView;
    protected TextView funcLimitView;
    protected TextView pressLimitView;
    protected TextView twineLimitView;
    /**
     * Chooses which limitation texts initViews shows. It is read there, so it must be set before
     * initViews runs in onCreate.
     */
    protected boolean limitEnabled;
    protected boolean pressureChecked;
    private SwitchButton switchButton;
    private ProgressBar progressBar;

    protected CarpetPresenter presenter;
    protected LoadingDialog2 loadingDialog;

    private SwitchButton.OnCheckedChangeListener switchListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            // Compares against the presenter's cached value, which a load or an onCarpertPressure
            // push sets and a set request does not change. For example, with cached enable 1 and
            // isChecked true, nothing is sent.
            CarpertPressure pressure = presenter.getPressure();
            // Has not changed
            if (pressure != null && (pressure.getEnable() == 1) == isChecked) {
                return;
            }
            setLoading(true);
            // The hook runs right after the request is sent, before its outcome is known.
            presenter.setPressure(isChecked ? 1 : 0);
            onSwitchChanged(isChecked);
        }
    };

    @Override
    public void onPressureLoaded(CarpertPressure pressure) {
        dismissLoading();
        setLoading(false);
        switchButton.setOnCheckedChangeListener(null);
        // Enable 1 shows the switch on, and any other value shows it off.
        switchButton.setChecked(pressure.getEnable() == 1);
        switchButton.setOnCheckedChangeListener(switchListener);
        // The content hidden in onCreate becomes visible only here, after a successful load.
        findViewById(AppResources.id.content_lay).setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestStart() {
        showLoading();
    }

    @Override
    public void onSetSuccess() {
        // The switch already shows the requested state, so only the spinner is cleared.
        setLoading(false);
    }

    @Override
    public void onSetFailed() {
        setLoading(false);
        switchButton.setOnCheckedChangeListener(null);
        // Flips the switch back from whatever it shows now; after a single failed tap, that is the
        // state before the tap.
        switchButton.setChecked(!switchButton.isChecked());
        switchButton.setOnCheckedChangeListener(switchListener);
        ToastUtil2.show(this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
    }

    @Override
    public void onRequestFailed() {
        dismissLoading();
        setLoading(false);
        // Without a loaded value the screen has nothing to edit, so the dialog's button closes it.
        showTimeoutDialog();
    }

    @Override
    protected BaseModuleLauncher createLauncher() {
        return ModuleLauncher.getInstance();
    }

    protected void initViews() {
        titleView = findViewById(AppResources.id.f_title);
        titleBar = findViewById(AppResources.id.titlebarview);
        tipsView = findViewById(AppResources.id.robot_carpet_func_tips);
        funcLimitView = findViewById(AppResources.id.robot_carpet_func_limit);
        pressLimitView = findViewById(AppResources.id.robot_carpet_press_limit);
        twineLimitView = findViewById(AppResources.id.robot_carpet_twine_limit);

        titleView.setText(MultiLangBuilder.getInstance().getString("carpent_pressure"));
        titleBar.setTitle(MultiLangBuilder.getInstance().getString("carpent_pressure"));
        tipsView.setText(MultiLangBuilder.getInstance().getString("guide_carpent_pressure_desc"));
        funcLimitView.setText(MultiLangBuilder.getInstance().getString("start_clean_not_carpent_area"));
        // Both branches set the same press-limit text. The flag only decides whether the
        // twine-limit line shows, and when hidden it keeps its space through INVISIBLE.
        if (!limitEnabled) {
            pressLimitView.setText(MultiLangBuilder.getInstance().getString("robotlanid_10263"));
            twineLimitView.setVisibility(View.INVISIBLE);
        } else {
            pressLimitView.setText(MultiLangBuilder.getInstance().getString("robotlanid_10263"));
            twineLimitView.setText(MultiLangBuilder.getInstance().getString("rolling_brush_not_carpent_clean_brush"));
            twineLimitView.setVisibility(View.VISIBLE);
        }
        progressBar = findViewById(AppResources.id.progressBar);
        switchButton = findViewById(AppResources.id.toggle_btn);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.more_activity_carpetfunc_v1);
        initViews();
        // Kept invisible until onPressureLoaded, so the switch never shows a value that was not
        // loaded.
        findViewById(AppResources.id.content_lay).setVisibility(View.INVISIBLE);
        presenter = new CarpetPresenter();
        presenter.setCallback(this);
        presenter.loadPressure();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Clears the callback so answers arriving after destruction reach no activity.
            presenter.setCallback(null);
        }
        super.onDestroy();
    }

    public void title_left(View view) {
        finish();
    }

    /**
     * Empty hook for subclasses. It is called with the new state after each user toggle that sends
     * a request.
     */
    protected void onSwitchChanged(boolean isOpen) {}

    /**
     * Reuses one lazily created dialog and does nothing while finishing or already showing, so
     * repeated starts open a single dialog.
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

    /**
     * Hides the switch with INVISIBLE so it keeps its layout space while the progress bar shows.
     */
    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        switchButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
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
     * Returns null when finishing; otherwise returns the shown dialog, whose button ends the
     * activity.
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
