/*
 * Screen for switching the robot's SIMPLE_MODE switch, titled with the "adavance_mode" string,
 * driven by a SeniorFuncView taken from the robot's state helper under "senior_func". The activity
 * registers itself as that object's listener and gets showAdvancedMode, stopClean, startClean and
 * returnToCharge calls as results arrive. Toggling the switch sends a request whose returned id is
 * kept in pendingRequest; while it is non-zero, the next showAdvancedMode is taken as the answer
 * to the user's action, which hides the spinner, may show a toast and may show a first-use guide.
 * AbstractRobot instances take their own path in several places: cached switch data, a dialog
 * guide and a separate guide activity instead of the paged notice.
 */
package com.obrinex.robot.robot.more.seniorfunction;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.notice.NoticeListener;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.eco_tools.SharedPrefsHelper;
import com.obrinex.eco_tools.StringUtils;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.more.seniorfunction.notice.WaterYieldNotice;
import com.obrinex.robot.robot.more.seniorfunction.notice.WaterYieldPage;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.robot.robotmanager.AbstractRobot;
import app.toast.ToastUtils;
import com.elnolor.lib_iot_client.robot.SwitchType;
import com.suke.widget.SwitchButton;

import java.util.HashMap;

public class SeniorFuncActivity extends BaseActivity implements SeniorFuncPresenter, View.OnClickListener {

    /**
     * Id of the mode request awaiting its answer, or 0 when none is pending; set from
     * getCleanTimes and cleared by syncSwitchState and showAdvancedMode.
     */
    private int pendingRequest;
    protected SeniorFuncView presenter;
    private TilteBarView titleBar;
    private TextView funcNameView;
    private TextView tipsView;
    private TextView limitView;
    private TextView guideView;
    private ProgressBar progressBar;
    private SwitchButton modeSwitch;
    private View disableImg;
    /**
     * Last state reported through showAdvancedMode, true when enable is 1.
     */
    private boolean simpleMode;
    private Dialog guideDialog;
    /**
     * True when the paged guide was opened automatically after enabling the mode, false when
     * opened from the help link; decides the bottom button text and what a bottom click does.
     */
    private boolean showGuideFlag;
    private WaterYieldNotice guideNotice;
    private SeniorFuncItem viewModel;

    private NoticeListener noticeListener = new NoticeListener() {
        @Override
        public void onBottomClick() {
            guideNotice.dismiss();
            // Only the automatically shown guide ends the screen and sends the local RESET_MAP_OK
            // broadcast from its bottom button; the help-link guide just closes.
            if (showGuideFlag) {
                finish();

                LocalBroadcastManager.getInstance(SeniorFuncActivity.this).sendBroadcast(new Intent("com.obrinex.global.app.RESET_MAP_OK"));
            }
        }

        @Override
        public void onCloseClick(int index) {
            guideNotice.dismiss();
        }

        @Override
        public void onRootClick() {
            guideNotice.dismiss();
        }

        @Override
        public void onPageSelected(int index) {

        }
    };

    /**
     * Brings the switch in line with the robot's current state without sending a request, so
     * pendingRequest is cleared first. For AbstractRobot instances the cached "SwitchOnOff" map is
     * read and the loop stops at the SIMPLE_MODE key; if the map or value is missing, the switch
     * stays as it is. Other robots ask the presenter to restore the mode, whose answer comes back
     * later through showAdvancedMode.
     */
    private void syncSwitchState() {
        pendingRequest = 0;
        if (robot instanceof AbstractRobot) {
            HashMap<String, Object> switchStates = (HashMap<String, Object>) robot.getDataHub().get("SwitchOnOff");
            if (switchStates != null) {
                for (String key : switchStates.keySet()) {
                    if (key.equals(SwitchType.SIMPLE_MODE.getValue())) {
                        Boolean aBoolean = (Boolean) switchStates.get(key);
                        if (aBoolean != null && aBoolean instanceof Boolean) {
                            modeSwitch.setChecked(aBoolean);
                        }
                        return;
                    }
                }
            }
        } else {
            presenter.restoreMode();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_activity_sineorfunc);

        // Without a robot the screen stays as bare layout: no presenter, views or switch listener
        // are set up.
        if (robot == null)
            return;

        presenter = (SeniorFuncView) robot.getStateHelper().get("senior_func");
        presenter.setReadyListener(this);

        // Mode info must be loaded before initViews, which uses it for the description and limit
        // text.
        viewModel = presenter.getModeInfo();
        initViews();

        // Runs before the switch listener is attached, so this first setChecked cannot send a
        // request.
        syncSwitchState();

        modeSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                AdvancedMode mode = presenter.getAdvancedMode();
                // Skips the request when the new state already matches the stored mode (enable 1
                // means on), so a setChecked that only mirrors a reported state sends nothing.
                if (mode != null && mode.getEnable() != null && isChecked == (mode.getEnable() == 1))
                    return;
                showLoading(true);
                EcoLogger.log("SeniorFuncActivity", "onCheckedChanged = " + isChecked);

                // The returned id marks the request as pending; showAdvancedMode checks it to tell
                // a reply from a plain state update.
                pendingRequest = presenter.getCleanTimes(isChecked);

                if (isChecked) {
                    BigDataReporter.getInstance().trackEvent("ROBOT_ADVANCE_OPEN");
                } else {
                    BigDataReporter.getInstance().trackEvent("ROBOT_ADVANCE_CLOSE");
                }
            }
        });

        // The spinner stays until stopClean or a pending showAdvancedMode hides it. AbstractRobot
        // instances call reset here to query the cleaning state; other robots call it later from
        // showAdvancedMode.
        showLoading(true);
        if (robot instanceof AbstractRobot) {
            presenter.reset();
        }
    }

    /**
     * Called when a mode request fails: puts the switch back to the stored mode, restores the
     * controls through stopClean and shows a timeout toast unless the activity is closing.
     */
    @Override
    public void startClean() {
        AdvancedMode mode = presenter.getAdvancedMode();
        modeSwitch.setChecked(mode.getEnable() == 1);
        stopClean();
        if (!isFinishing()) {
            ToastUtils.showTextLong(this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
        }
    }

    public void title_left(View view) {
        finish();
    }

    private void initViews() {
        titleBar = findViewById(R.id.titlebarview);
        titleBar.setTitle(MultiLangBuilder.getInstance().getString("adavance_mode"));
        funcNameView = findViewById(R.id.func_name);
        funcNameView.setText(MultiLangBuilder.getInstance().getString("adavance_mode"));
        tipsView = findViewById(R.id.robot_sineor_func_tips);
        limitView = findViewById(R.id.robot_sineor_func_limit);
        guideView = findViewById(R.id.sineor_func_guide);
        // Two model ids get a different description text; a non-empty description from the mode
        // info still overrides it below.
        boolean showGuide = "DR_935".equals(appLogicId) || "DR_935G".equals(appLogicId);
        tipsView.setText(MultiLangBuilder.getInstance().getString(showGuide ? "robotlanid_10400" : "advance_mode_description"));
        limitView.setText(MultiLangBuilder.getInstance().getString("advance_mode_limit_desc"));
        guideView.setText(MultiLangBuilder.getInstance().getString("advance_mode_help"));

        progressBar = findViewById(R.id.progressBar);
        modeSwitch = findViewById(R.id.toggle_btn);
        disableImg = findViewById(R.id.switch_disable_img);
        disableImg.setOnClickListener(this);
        guideView.setOnClickListener(this);

        if (viewModel != null) {
            if (!StringUtils.isEmpty(viewModel.getDescription())) {
                tipsView.setText(viewModel.getDescription());
            }
            // The limit note is shown only when the mode info is not enabled.
            limitView.setVisibility(viewModel.isEnabled() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showAdvancedMode(AdvancedMode advancedMode) {
        // The switch follows the reported state on every call, pending or not.
        simpleMode = advancedMode.getEnable() == 1;
        modeSwitch.setChecked(simpleMode);
        // With no request pending this is only a state update: the spinner is left as it is, and
        // robots that are not AbstractRobot call reset to refresh the cleaning state.
        if (pendingRequest == 0) {
            if (!(robot instanceof AbstractRobot)) {
                presenter.reset();
            }
            return;
        }
        showLoading(false);
        // Both the enabling and the disabling path clear pendingRequest.
        if (simpleMode) {
            if (!(robot instanceof AbstractRobot)) {
                ToastUtils.showTextLong(SeniorFuncActivity.this, MultiLangBuilder.getInstance().getString("advance_mode_on"));
            }

            showGuideIfNeeded();
        } else {
            if (!(robot instanceof AbstractRobot)) {
                ToastUtils.showTextLong(SeniorFuncActivity.this, MultiLangBuilder.getInstance().getString("robotlanid_10339"));
            }
        }
        pendingRequest = 0;
    }

    /**
     * Shows the first-use guide once per stored flag. AbstractRobot robots use one "simpleMode"
     * preference for all devices and get a dialog; others use "simpleMode" plus the robot's mid,
     * so each device has its own flag, and get the paged notice. The flag is written right after
     * showing, so the guide does not return even if dismissed at once.
     */
    private void showGuideIfNeeded() {
        if (robot instanceof AbstractRobot) {
            if (!SharedPrefsHelper.getInstance(this).getBoolean("simpleMode")) {
                // A dialog already on screen is not opened a second time.
                if (guideDialog != null && guideDialog.isShowing()) {
                    return;
                }
                guideDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
                guideDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View contentV = LayoutInflater.from(this).inflate(R.layout.senior_guide_dialog_layout, null);

                TextView welTv = contentV.findViewById(R.id.welcome_txt);
                TextView tipTv = contentV.findViewById(R.id.guide_tip);
                TextView guideTv = contentV.findViewById(R.id.guide_start);
                TextView alreadyKnownTv = contentV.findViewById(R.id.already_know);

                welTv.setText(MultiLangBuilder.getInstance().getString("advance_welcome"));
                tipTv.setText(MultiLangBuilder.getInstance().getString("guide_advance_start"));
                guideTv.setText(MultiLangBuilder.getInstance().getString("guide_start"));
                alreadyKnownTv.setText(MultiLangBuilder.getInstance().getString("understood"));

                TextPaint paint = alreadyKnownTv.getPaint();
                // setFlags replaces all the paint's flags with just the underline flag.
                paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);

                guideTv.setOnClickListener(this);
                alreadyKnownTv.setOnClickListener(this);

                guideDialog.setContentView(contentV);
                guideDialog.setCanceledOnTouchOutside(false);

                Window dialogWindow = guideDialog.getWindow();
                WindowManager.LayoutParams linp = dialogWindow.getAttributes();
                // The dialog takes 65% of the window width and 48% of its height, for example 702
                // by 921 pixels on a 1080 by 1920 window.
                linp.width = (int) (ScreenUtil.getWindowWidth(this) * 0.65); // 宽度
                linp.height = (int) (ScreenUtil.getWindowHeight(this) * 0.48); // 高度

                dialogWindow.setAttributes(linp);

                guideDialog.show();

                SharedPrefsHelper.getInstance(this).putBoolean("simpleMode", true);
            }
        } else {
            String mid = (robot != null && robot.getInfo() != null) ? robot.getInfo().mid : "";
            if (!SharedPrefsHelper.getInstance(this).getBoolean("simpleMode" + mid)) {
                showGuideFlag = true;
                showNoticeGuide();

                SharedPrefsHelper.getInstance(this).putBoolean("simpleMode" + mid, true);
            }
        }
    }

    private void showNoticeGuide() {
        // One page is built per name; imgRes and the tips array must hold at least as many entries
        // as names, while the indicator count comes from imgRes.length.
        int[] imgRes = viewModel.getIds();
        String[] names = MultiLangBuilder.getInstance().getStrings(viewModel.getNames());
        String[] tips = MultiLangBuilder.getInstance().getStrings(viewModel.getDescriptions());

        // The notice is laid over the activity's content frame.
        FrameLayout containerLay = findViewById(R.id.content);
        guideNotice = new WaterYieldNotice(SeniorFuncActivity.this, containerLay, noticeListener, imgRes.length);
        if (showGuideFlag) {
            guideNotice.setBottomTextView(MultiLangBuilder.getInstance().getString("robotlanid_10344"));
        } else {
            guideNotice.setBottomTextView(MultiLangBuilder.getInstance().getString("common_known"));
        }
        guideNotice.setIndicatorDrawables(R.drawable.notice_radio_unckecked, R.drawable.notice_radio_checked);
        guideNotice.setOutsideClickDismiss(false);
        for (int i = 0; i < names.length; i++) {
            WaterYieldPage adPage = new WaterYieldPage(SeniorFuncActivity.this, null);
            adPage.setImageResId(imgRes[i]);
            adPage.setTitle(names[i]);
            adPage.setContents(tips[i]);
            guideNotice.addItem(adPage);
        }

        guideNotice.show();
    }

    /**
     * Spinner and switch swap places; the switch turns INVISIBLE so its space stays reserved.
     */
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            modeSwitch.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            modeSwitch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends loading and sets the controls by the presenter's isCleaning result: when true, the
     * switch is enabled and the blocking image removed; when false, the image stays over the
     * switch, and tapping it explains that cleaning must stop first.
     */
    @Override
    public void stopClean() {
        showLoading(false);
        if (presenter.isCleaning()) {
            modeSwitch.setEnabled(true);
            modeSwitch.setVisibility(View.VISIBLE);
            disableImg.setVisibility(View.GONE);
        } else {
            modeSwitch.setVisibility(View.VISIBLE);
            disableImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The dialog's buttons, the help link and the blocking image share this handler.
        if (view.getId() == R.id.already_know) {
            if (guideDialog != null) {
                guideDialog.dismiss();
            }
        } else if (view.getId() == R.id.guide_start
                || view.getId() == R.id.sineor_func_guide) {
            // AbstractRobot robots close the dialog and open the guide activity with the model id
            // and serial; others show the paged notice in help mode, with showGuideFlag false so
            // its bottom button only closes it.
            if (robot instanceof AbstractRobot) {
                if (guideDialog != null)
                    guideDialog.dismiss();
                Intent intent = new Intent(this, SineorFuncGuideActivity.class);
                intent.putExtra("appLogicId", appLogicId);
                intent.putExtra("robotModel", robotSn);
                startActivity(intent);
            } else {
                showGuideFlag = false;
                showNoticeGuide();
            }
            BigDataReporter.getInstance().trackEvent("ROBOT_ADVANCE_OPEN_GUIDE");
        } else if (view.getId() == R.id.switch_disable_img) {
            // Taps explain why the switch is blocked only while the image is visible.
            if (disableImg.getVisibility() == View.VISIBLE) {
                showDialogWithCode(MultiLangBuilder.getInstance().getString("common_known"), MultiLangBuilder.getInstance().getString("stop_cleaning_to_start"), 17, null);
            }
        }
    }

    @Override
    public void onReady() {

    }

    @Override
    public void returnToCharge() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
