/*
 * Shows the robot's firmware version with an entry into the update flow, and a switch for silent
 * firmware updates. onCreate takes the "robot_info" presenter and uses it both as
 * RobotInfoPresenter and as SilenceControl. It seeds the switch value from the cached OTA data,
 * builds the views, then asks the robot for its silence setting. The switch becomes visible and
 * active only after that query succeeds. Each toggle sends setSilence, and a failed SET_SILENCE
 * flips the switch back without sending again.
 */
package com.obrinex.robot.robot.more.robotinfo.ota;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.more.robotinfo.RobotInfoCallback;
import com.obrinex.robot.robot.more.robotinfo.RobotInfoListener;
import com.obrinex.robot.robot.more.robotinfo.RobotInfoPresenter;
import com.obrinex.robot.robot.more.robotinfo.SilenceControl;
import com.obrinex.robot.robotdata.ecoprotocol.data.OTA;
import com.obrinex.robot.robot.module.ota.OtaUpdateManager;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.robot.view.MoreItemView;

import toast.ToastUtil2;

public class FirmwareSilenceUpdateActivity extends BaseActivity implements RobotInfoListener {

    /**
     * The same object as robotInfo, cast to SilenceControl in onCreate.
     */
    protected SilenceControl silenceDevice;
    protected RobotInfoPresenter robotInfo;
    protected Switch silenceSwitch;
    /**
     * Switch value: taken from the cached OTA autoSwitch (1 means on) and then set to each value
     * sent through setSilence. It stays false when the cache has no value.
     */
    protected boolean silenceOn;
    /**
     * Set by onError just before the switch is rolled back. The next listener callback reads it
     * and clears it, so that callback sends nothing.
     */
    protected boolean ignoreNextCheckedChange;

    @Override
    public void onSuccess(String s) {
        dismissLoadingDialog();
        if (RobotInfoCallback.GET_SILENCE.equals(s)) {
            bindSilenceSwitch();
        }
    }

    protected void initViews() {
        TilteBarView tilteBarView = findViewById(R.id.tbv_head);
        tilteBarView.setTitle(MultiLangBuilder.getInstance().getText("firmware_version"));
        final MoreItemView miv_checkupdate = findViewById(R.id.miv_checkupdate);
        TextView tv_silencename = findViewById(R.id.tv_silencename);
        TextView tv_silencetip = findViewById(R.id.tv_silencetip);
        this.silenceSwitch = findViewById(R.id.st_silence);
        // With an update pending, the row shows a dot and no text. Otherwise it shows the current
        // version and hides the dot.
        if (this.robotInfo.hasUpdate()) {
            miv_checkupdate.setRightText("");
            miv_checkupdate.setDotVisiable(View.VISIBLE);
        } else {
            miv_checkupdate.setRightText(this.robotInfo.getVersion());
            miv_checkupdate.setDotVisiable(View.INVISIBLE);
        }
        miv_checkupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OtaUpdateManager(FirmwareSilenceUpdateActivity.this).jumpToUpdate(false);
            }
        });
        miv_checkupdate.setLeftText(MultiLangBuilder.getInstance().getText("robotlanid_10190"));
        tv_silencename.setText(MultiLangBuilder.getInstance().getText("robotlanid_10191"));
        tv_silencetip.setText(MultiLangBuilder.getInstance().getText("robotlanid_10192"));
    }

    /**
     * Must run after initViews, which assigns silenceSwitch. The listener is detached before the
     * query, so setting the switch's checked state while binding cannot send a request.
     */
    protected void resetListeners() {
        showLoadingDialog();
        this.silenceSwitch.setOnCheckedChangeListener(null);
        this.silenceDevice.getSilence();
    }

    protected void bindSilenceSwitch() {
        // The content is revealed only here, so when the query fails the switch stays hidden.
        findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
        // On the first bind the listener is still null from resetListeners, so setting the checked
        // state here sends nothing.
        this.silenceSwitch.setChecked(this.silenceOn);
        this.silenceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (shouldIgnoreClick()) {
                    return;
                }
                // A change made to roll back a failed request is not sent again
                if (FirmwareSilenceUpdateActivity.this.ignoreNextCheckedChange) {
                    FirmwareSilenceUpdateActivity.this.ignoreNextCheckedChange = false;
                    return;
                }
                FirmwareSilenceUpdateActivity.this.showLoadingDialog();
                // The requested value is recorded before the robot confirms it.
                FirmwareSilenceUpdateActivity.this.silenceOn = isChecked;
                FirmwareSilenceUpdateActivity.this.silenceDevice.setSilence(isChecked);
            }
        });
        dismissLoadingDialog();
    }

    @Override
    public void onError(String s, int errorCode, String message) {
        dismissLoadingDialog();
        if (RobotInfoCallback.GET_SILENCE.equals(s)) {
            showTimeoutDialog();
        } else if (RobotInfoCallback.SET_SILENCE.equals(s)) {
            // CompoundButton calls its listener synchronously from setChecked when the state
            // changes. That is why the flag must be set before the switch is flipped back.
            this.ignoreNextCheckedChange = true;
            this.silenceSwitch.setChecked(!this.silenceSwitch.isChecked());
            ToastUtil2.show(this, MultiLangBuilder.getInstance().getText("hint_timeout_upload"));
        }
    }

    @Override
    public void onReady() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_silence);
        RobotManager robotManager = this.robot;
        if (robotManager == null) {
            finish();
            return;
        }
        // The presenter and the silence controller are one module instance, looked up by the
        // "robot_info" key.
        this.robotInfo = (RobotInfoPresenter) robotManager.getModuleManager().getModule("robot_info");
        this.robotInfo.setReadyListener(this);
        this.silenceDevice = (SilenceControl) this.robotInfo;
        if (this.silenceDevice == null) {
            finish();
            return;
        }
        // Missing cache or autoSwitch leaves silenceOn false; any value other than 1 also means
        // off.
        OTA ota = (OTA) this.robot.getDataCache().get("CALCED_ota");
        if (ota != null && ota.getAutoSwitch() != null) {
            this.silenceOn = ota.getAutoSwitch().intValue() == 1;
        }
        initViews();
        resetListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // FirmwareVersionActivity registers itself on the same presenter, so returning to this
        // screen claims the callbacks again.
        this.robotInfo.setReadyListener(this);
    }

    public void title_left(View v) {
        finish();
    }
}
