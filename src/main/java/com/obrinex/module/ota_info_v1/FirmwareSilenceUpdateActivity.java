/*
 * Shows the automatic firmware-update switch and a row that opens FirmwareVersionActivity.
 * onCreate picks the presenter from intent extras, attaches this activity as its OtaView and calls
 * init and refresh. The presenter then reports the stored state through onOtaInfo and the result
 * of each setAutoSwitch call through onFlagChanged. silenceOn mirrors the switch, so
 * switchListener sends only real user changes.
 */
package com.obrinex.module.ota_info_v1;

import toast.ToastUtil2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.ota_info_v1.fyota.FyOtaInfoVM;
import com.obrinex.module.ota_info_v1.pojo.NewVersionInfo;
import com.obrinex.module.ota_info_v1.pojo.OTA;
import com.obrinex.module.ota_info_v1.pojo.RespHeader;
import com.obrinex.module.ota_info_v1.wifiota.WifiOtaInfoVM;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.suke.widget.SwitchButton;

public class FirmwareSilenceUpdateActivity extends Activity implements OtaView {
    protected LoadingDialog2 loadingDialog;
    protected MoreItemView checkUpdateItem;
    protected SwitchButton silenceSwitch;
    protected boolean silenceOn;
    private String firmwareVersion = "";
    protected BaseOtaVM presenter;

    @Override
    public void onOtaInfo(OTA ota) {

        if (null != ota) {
            // An autoSwitch of 1 means on and any other value means off; a null ota keeps the
            // previous silenceOn, which starts as false. silenceOn is updated before setChecked,
            // so if setChecked fires switchListener, the equality check there stops a
            // setAutoSwitch request.
            silenceOn = ota.getAutoSwitch() == 1;
        }
        findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
        silenceSwitch.setChecked(silenceOn);
    }

    @Override
    public void onOtaStatus(OTA ota) {

    }

    @Override
    public void onBackPressed() {
        closeWithResult();
    }

    @Override
    public void onAutoFlagChanged(boolean flag) {
        if (flag) {
            checkUpdateItem.setRightText("");
            checkUpdateItem.setDotVisiable(View.VISIBLE);
        } else {
            checkUpdateItem.setRightText(firmwareVersion);
            checkUpdateItem.setDotVisiable(View.INVISIBLE);
        }
    }

    @Override
    public void onHeaderLoaded(RespHeader header) {

    }

    @Override
    public void onFlagChanged(Boolean value) {
        dismissLoading();
        // A null value is treated as a timeout and the switch is flipped back from its current
        // state. For example, a user who turns it on (isChecked true) ends with value false and
        // the switch off again.
        if (value == null) {
            ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
            value = !silenceSwitch.isChecked();
        }

        // The listener is detached while the checked state is set, so this confirmation or
        // rollback does not send another request.
        silenceSwitch.setOnCheckedChangeListener(null);
        silenceOn = value;
        silenceSwitch.setChecked(value);
        silenceSwitch.setOnCheckedChangeListener(switchListener);
    }

    @Override
    public void onNewVersionInfo(NewVersionInfo info) {

    }

    @Override
    public void onRobotIdLoaded(String id) {

    }

    @Override
    public void onUpdateStateChanged(int state) {

    }

    @Override
    public void onDownloadToggle(boolean start) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_silence_v1);
        // getStringExtra returns null when the extra is absent, which replaces the empty default;
        // that null then reaches setRightText in onAutoFlagChanged.
        firmwareVersion = getIntent().getStringExtra("firmware_version");
        initViews();
        final boolean is_wf_ota_page = getIntent().getBooleanExtra("extra_is_wf_ota", false);
        boolean is_fy_ota_page = getIntent().getBooleanExtra("extra_is_fy_ota", false);
        // If both extras are true, the WiFi presenter wins; if neither is set, BaseOtaVM.create
        // supplies the presenter. Only the WiFi presenter is given this activity as its context.
        if (is_wf_ota_page) {
            WifiOtaInfoVM wifiOtaInfoVM = WifiOtaInfoVM.getInstance();
            presenter = wifiOtaInfoVM;
            wifiOtaInfoVM.setContext(this);
        } else if (is_fy_ota_page) {
            presenter = FyOtaInfoVM.getInstance();
        } else
            presenter = BaseOtaVM.create();
        presenter.attachView(this);
        presenter.init();
        presenter.refresh();
    }


    protected void initViews() {
        TilteBarView tilteBarView = findViewById(R.id.tbv_head);
        tilteBarView.setTitle(MultiLangBuilder.getLoader().getString("firmware_version"));
        checkUpdateItem = findViewById(R.id.miv_checkupdate);
        TextView tv_silencename = findViewById(R.id.tv_silencename);
        TextView tv_silencetip = findViewById(R.id.tv_silencetip);
        silenceSwitch = findViewById(R.id.st_silence_v1);
        checkUpdateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(FirmwareSilenceUpdateActivity.this, FirmwareVersionActivity.class);
                startActivity(intent);
            }
        });
        // switchListener is set by a field initializer, which runs before onCreate, so it is not
        // null here.
        silenceSwitch.setOnCheckedChangeListener(switchListener);
        checkUpdateItem.setLeftText(MultiLangBuilder.getLoader().getString("robotlanid_10190"));
        tv_silencename.setText(MultiLangBuilder.getLoader().getString("robotlanid_10191"));
        tv_silencetip.setText(MultiLangBuilder.getLoader().getString("lang_200727_102026_iiRU"));
    }

    public void title_left(View v) {
        closeWithResult();
    }


    private SwitchButton.OnCheckedChangeListener switchListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            // silenceOn is set before the presenter answers; onFlagChanged later overwrites it
            // with the confirmed or rolled-back value.
            if (silenceOn != isChecked) {
                silenceOn = isChecked;
                presenter.setAutoSwitch(isChecked);
            }

        }
    };


    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    protected void showLoadingDialog() {

        if (isFinishing()) {
            return;
        }

        // One dialog is reused across calls. It can be cancelled with the back key but not by
        // touching outside it, and show is skipped when it is already visible.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoading() {

        // Skipped while the activity is finishing, as in showLoadingDialog.
        if (isFinishing()) {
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
     * Back presses and title_left both close the screen with RESULT_OK, whatever the switch state.
     */
    private void closeWithResult() {
        this.setResult(RESULT_OK);
        this.finish();
    }
}
