/*
 * Screen that shows one on/off setting and keeps a switch in step with it. onCreate builds the
 * views, creates a RecognizationPresenter, attaches itself as its RecognizationView and asks it to
 * load. The presenter's results come back through the view methods, which hide or show the loading
 * dialog, reveal the scroll view and set the switch. A user toggle sends a save through the
 * presenter and shows a progress bar in the switch's place until onSetSucceeded or onSetFailed
 * puts the switch back. The presenter holds a reference to this activity until onDestroy clears
 * it.
 */
package com.obrinex.module.advance_mode_v1;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import analytics.Analytics;
import app.robot.RobotState2;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.CommonDialog.ConfirmListener;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.advance_mode_v1.pojo.Recognization;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import toast.ToastUtil2;

public class AIRecognizeActivity extends BaseModuleActivity implements RecognizationView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "AIRecognizeActivity";
    private Switch toggleSwitch;
    private RecognizationPresenter presenter;
    private ScrollView scrollView;
    private TilteBarView titleBar;
    private TextView guideText;
    private ProgressBar progressBar;
    /**
     * Created lazily by showLoadingDialog and reused for every later load; stays null until the
     * first one.
     */
    protected LoadingDialog2 loadingDialog;

    /**
     * The switch gets no change listener here, so a toggle saves nothing until setToggleChecked
     * first attaches the listener after a load or save result.
     */
    private void initViews(){
        titleBar = findViewById(R.id.tbv_head);
        titleBar.setTitle(MultiLangBuilder.getLoader().getString("robotlanid_10085"));
        guideText = findViewById(R.id.ai_guide);
        progressBar = findViewById(R.id.progressBar);
        toggleSwitch = findViewById(R.id.ai_toggle_btn);
        scrollView = findViewById(R.id.sv_container);

        guideText.setOnClickListener(this);
        final TextView guideText1 = findViewById(R.id.tv_sub_title);
        final TextView guideText2 = findViewById(R.id.tv_sub_content);
        guideText1.setText(MultiLangBuilder.getLoader().getString("robotlanid_10085"));
        guideText2.setText(MultiLangBuilder.getLoader().getString("robotlanid_10123"));

        guideText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10124"));

    }

    @Override
    protected BaseModuleLauncher createLauncher() {
        return ModuleLauncher.getInstance();
    }

    /**
     * Every load and save result ends here: it removes the progress bar, shows the switch again
     * and sets its state. This is also the only place in the class that attaches the change
     * listener.
     */
    private void setToggleChecked(boolean checked) {
        setToggleLoading(false);
        // Detach the listener so that setting the state does not trigger a save
        toggleSwitch.setOnCheckedChangeListener(null);
        toggleSwitch.setChecked(checked);
        toggleSwitch.setOnCheckedChangeListener(this);
    }

    private void setToggleLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the switch's layout space, so the hidden switch still
        // reserves its place while the progress bar shows.
        toggleSwitch.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onSetFailed(boolean checked) {
        ToastUtil2.showToast(this, MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
        setToggleChecked(checked);
    }

    @Override
    public void onRecognizationLoaded(Recognization recognization) {
        dismissLoadingDialog();
        scrollView.setVisibility(View.VISIBLE);
        // Only state 1 counts as on. A null Recognization or any other number, such as 0, shows
        // the switch off, which matches the 1/0 that saveRecognization writes.
        setToggleChecked(recognization != null && 1 == recognization.getState());
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onGetFailed() {
        // The scroll view is never made visible on this path, and the timeout dialog's only button
        // closes the screen.
        dismissLoadingDialog();
        showTimeoutDialog();
    }

    @Override
    public void onSetSucceeded(boolean checked) {
        setToggleChecked(checked);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The analytics event records the requested state as soon as it is sent, before the save
        // result is known.
        setToggleLoading(true);
        presenter.saveRecognization(isChecked);
        Analytics.getInstance().trackEvent(isChecked ? "ROBOT_AIVI_OPEN" : "ROBOT_AIVI_CLOSE");
    }

    @Override
    public void onClick(View v) {
        // Only the guide text is registered with this listener.
        if (v.getId() == R.id.ai_guide) {
            Analytics.getInstance().trackEvent("ROBOT_AIVI_GUIDE");
            // the guide (k750's AIGuide2Activitiy) finds its robot by its sn, "robotModel"
            Router.INSTANCE.build(this, "platform")
                    .withString("route_name", "ai_guide")
                    .withString("robotModel", RobotState2.getInstance().getRobotInfo().getSn())
                    .navigate();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_activity_airecognize_v1);

        initViews();

        // attachView must come before loadRecognization. With no view attached, the presenter
        // skips showLoading and drops the load result.
        presenter = new RecognizationPresenter();
        presenter.attachView(this);
        presenter.loadRecognization();
    }

    @Override
    protected void onDestroy() {
        // A null view makes the presenter drop any callback that arrives after this screen is gone.
        presenter.attachView(null);
        super.onDestroy();
    }

    /**
     * Closes the screen. onDestroy then detaches this view from the presenter.
     */
    public void title_left(View v){
        finish();
    }

    protected void dismissLoadingDialog() {
        // If the dialog is still null, showLoadingDialog never ran and there is nothing to
        // dismiss.
        if (isFinishing()) {
            return;
        }
        if (this.loadingDialog == null) {
            return;
        }
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    protected void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog2(this);
        }
        // The back key can close the dialog but a touch outside cannot. The isShowing check keeps
        // repeated calls from stacking shows.
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
    }

    /**
     * Returns null when the activity is already finishing. Otherwise the only button finishes the
     * activity.
     */
    protected CommonDialog showTimeoutDialog() {
        if (isFinishing()) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(MultiLangBuilder.getLoader().getString("hint_timeout_request"), Gravity.CENTER);
        dialog.setLeftButton(MultiLangBuilder.getLoader().getString("common_known"), new ConfirmListener() {
            @Override
            public void onConfirm() {
                AIRecognizeActivity.this.finish();
            }
        });
        dialog.show();
        return dialog;
    }

}
