/*
 * Lets a user pick the debug or release environment and switch smart-log and locate-log on or off.
 * Log toggles are saved through EnvSettingUtils and applied at once in onCheckedChanged, while the
 * environment choice is only held in isDebug. Leaving the screen, by the back key or by the action
 * bar icon through BackClickListener, compares isDebug with the stored environment. If the two
 * differ, a dialog either finishes without storing the choice or clears app data, stores it and
 * ends the process.
 */
package com.brironia.app.env;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.global.app.R;
import com.obrinex.libs.smartlog.SmartLogCore;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.h5_bridge.util.DailyLogger;

public class EnvSettingActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
    protected CheckBox cbRelease;
    protected CheckBox cbTest;
    protected CheckBox cbSmartLog;
    protected CheckBox cbLocalLog;
    protected RelativeLayout rlSmartlog;
    protected RelativeLayout rlLocalLog;
    /**
     * Pending environment choice, where true means debug; it is loaded from storage in initView
     * and changed only through setDebugCheckBox.
     */
    protected boolean isDebug;

    /**
     * Finishes this activity and the ones below it in the task that share its affinity, then kills
     * the process, so the next launch starts fresh.
     */
    protected void exitApp() {
        finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    protected void initView() {
        cbTest = this.findViewById(R.id.cb_test);
        cbRelease = this.findViewById(R.id.cb_release);
        cbSmartLog = this.findViewById(R.id.cb_smartlog);
        cbLocalLog= this.findViewById(R.id.cb_locatlog);
        rlSmartlog= this.findViewById(R.id.rl_smartlog);
        rlLocalLog= this.findViewById(R.id.rl_loacatlog);
        EcoActionBar actionBar = this.findViewById(R.id.actionbar);
        setDebugCheckBox(EnvSettingUtils.isDebugEnv(this));
        if(!EnvSettingUtils.isShowSmartLog(this,this.getClass())) {
            rlSmartlog.setVisibility(View.GONE);
            rlLocalLog.setVisibility(View.GONE);
        }else{
            rlLocalLog.setVisibility(View.VISIBLE);
            rlSmartlog.setVisibility(View.VISIBLE);
        }
        // Each log checkbox is set before its listener is attached, so loading the saved values
        // does not fire onCheckedChanged and write them back.
        cbSmartLog.setChecked(EnvSettingUtils.isSmartLog(this));
        cbSmartLog.setOnCheckedChangeListener(this);

        cbLocalLog.setChecked(EnvSettingUtils.isLocateLog(this));
        cbLocalLog.setOnCheckedChangeListener(this);

        actionBar.setLeftImage(R.drawable.icon_back, new BackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Example: the stored value is release and the user ticks Test, so isDebug becomes true
        // and differs from storage, and the dialog is shown instead of leaving.
        if (isDebug != EnvSettingUtils.isDebugEnv(this)) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage("确认要变更环境吗？点击确认，APP将清除数据后重新启动");
            // Cancel closes the screen without storing the environment; the log flags were already
            // saved when they were toggled.
            dialog.setCancelButton(MultiLangBuilder.getLoader().getString("common_cancel"), () -> finish());
            dialog.setConfirmButton(MultiLangBuilder.getLoader().getString("common_confirm"), () -> {
                // The writes below run after the clear, so the chosen environment, smart-log and
                // locate-log flags are stored once the clear has finished.
                DataCleanManager.cleanApplicationData(this);
                EnvSettingUtils.setSmartLog(this, cbSmartLog.isChecked());
                EnvSettingUtils.setLocateLog(this, cbLocalLog.isChecked());
                EnvSettingUtils.setDebugEnv(this, isDebug ? EnvSettingUtils.ENV_DEBUG : EnvSettingUtils.ENV_RELEASE);
                exitApp();
            });
            if (!isFinishing()) {
                dialog.show();
            }
            // Returning without calling super keeps the activity open until one of the dialog
            // buttons is pressed.
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.equals(cbSmartLog)) {
            EnvSettingUtils.setSmartLog(this, isChecked);
            SmartLogCore.getInstance().setEnabled(isChecked);
        } else if (buttonView.equals(cbTest)) {
            setDebugCheckBox(isChecked);
        } else if (buttonView.equals(cbRelease)) {
            // Test and Release act as a pair: ticking Release passes false and selects release,
            // while unticking it passes true and selects debug.
            setDebugCheckBox(!isChecked);
        }else if (buttonView.equals(cbLocalLog)) {
            EnvSettingUtils.setLocateLog(this, isChecked);
            DailyLogger.getInstance().setContext(isChecked?this.getApplicationContext():null);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EnvSettingUtils.isCTestChannel(this, this.getClass())) {
            finish();
        }
        setContentView(R.layout.activity_env_setting);
        initView();
    }

    /**
     * Detaching the listeners first stops the setChecked calls from re-entering onCheckedChanged,
     * which would call this method again; afterwards exactly one of the two boxes is checked.
     */
    protected void setDebugCheckBox(boolean isDebug) {
        this.isDebug = isDebug;
        cbTest.setOnCheckedChangeListener(null);
        cbRelease.setOnCheckedChangeListener(null);
        cbTest.setChecked(isDebug);
        cbRelease.setChecked(!isDebug);
        cbTest.setOnCheckedChangeListener(this);
        cbRelease.setOnCheckedChangeListener(this);
    }
}
