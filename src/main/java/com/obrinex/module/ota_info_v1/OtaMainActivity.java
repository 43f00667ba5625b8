/*
 * Entry activity for the firmware module. It reads launch flags, picks one of three presenters by
 * the OTA type found in module options, shows a loading dialog and asks the presenter for OTA and
 * version info. When the OTA info arrives, it either shows a timeout dialog or starts
 * FirmwareSilenceUpdateActivity or FirmwareVersionActivity, passing the type flags on. A RESULT_OK
 * from that child finishes this activity too.
 */
package com.obrinex.module.ota_info_v1;

import logging.ErrorLogger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.Nullable;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.ota_info_v1.fyota.FyOtaInfoVM;
import com.obrinex.module.ota_info_v1.pojo.NewVersionInfo;
import com.obrinex.module.ota_info_v1.pojo.OTA;
import com.obrinex.module.ota_info_v1.pojo.RespHeader;
import com.obrinex.module.ota_info_v1.wifiota.WifiOtaInfoVM;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class OtaMainActivity extends BaseModuleActivity implements OtaView {

    public static final String extraIsWfOta = "extra_is_wf_ota";
    public static final String extraIsFyOta = "extra_is_fy_ota";


    /**
     * Set only by onModuleLoaded from the options JSON. When both are false, the base presenter is
     * used.
     */
    private boolean wifiOta;
    private boolean fyOta;

    protected BaseOtaVM presenter;

    /**
     * Read from module options, then replaced by the value in the received OTA.
     */
    private boolean supportAuto;

    private boolean fromMoreList = false;
    private boolean forceUpdate = false;
    private String forceVersion;
    protected LoadingDialog2 loadingDialog;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child screen returned success, so this launcher closes too, with no transition
        // animation.
        if (RESULT_OK == resultCode) {
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ota_mian_activity_v1);
        fromMoreList = getIntent().getBooleanExtra("ota_from_more_list", false);
        forceUpdate = getIntent().getBooleanExtra("ota_key_is_force", false);
        // The forced version is read only when the force flag is set. It is passed on later only
        // if non-empty.
        if (forceUpdate) {
            forceVersion = getIntent().getStringExtra("ota_key_is_force_version");
        }
        setupTitleBar();

        // wifiOta and fyOta come from onModuleLoaded; if it has not run by this point, both are
        // false and BaseOtaVM is used. Only WifiOtaInfoVM is given this activity as context.
        if (wifiOta) {
            WifiOtaInfoVM wifiOtaInfoVM = WifiOtaInfoVM.getInstance();
            presenter = wifiOtaInfoVM;
            wifiOtaInfoVM.setContext(this);
        } else if (fyOta) {
            presenter = FyOtaInfoVM.getInstance();
        } else {
            presenter = BaseOtaVM.getInstance();
        }

        // Attached before the loads start; onDestroy detaches it.
        presenter.attachView(this);

        showLoading();

        presenter.loadOtaInfo();
        presenter.loadVersionInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void onModuleLoaded() {
        super.onModuleLoaded();

        // isWFOTA takes precedence: isFYOTA is read only when isWFOTA is absent, so the options
        // set at most one of the two flags. A value of 1 means true and any other number false.
        if (this.module != null && !TextUtils.isEmpty(this.module.getOptions())) {
            JsonObject jsonObject = new JsonParser().parse(this.module.getOptions()).getAsJsonObject();
            supportAuto = jsonObject.has("supportAuto") && 1 == jsonObject.get("supportAuto").getAsInt();
            if (jsonObject.has("isWFOTA")) {
                wifiOta = 1 == jsonObject.get("isWFOTA").getAsInt();
            } else if (jsonObject.has("isFYOTA")) {
                fyOta = 1 == jsonObject.get("isFYOTA").getAsInt();
            }

        }
    }


    @Override
    public void onOtaReceived(OTA ota) {
        // Posted to the UI thread because handleOta dismisses dialogs and starts activities.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleOta(ota);
            }
        });
    }

    /**
     * These remaining OtaView callbacks are empty; among them, this activity acts only on
     * onOtaReceived.
     */
    @Override
    public void onHeaderLoaded(RespHeader header) {

    }

    @Override
    public void onSupportAutoChanged(Boolean support) {
    }

    @Override
    public void onWifiStateChanged(boolean isWifi) {
    }

    @Override
    public void onUpdateStateChanged(boolean success) {
    }


    @Override
    public void onProgress(int v) {
    }

    @Override
    public void onNewVersion(NewVersionInfo newVersion) {
    }


    @Override
    public void onDetached() {
    }

    @Override
    public void onErrorMessage(String s) {

    }

    @Override
    public void onOtaInfo(OTA ota) {

    }

    @Override
    protected BaseModuleLauncher getModuleLauncher() {
        return ModuleLauncher.getInstance();
    }


    /**
     * Does nothing when the activity is finishing or the dialog was never created.
     */
    protected void dismissLoading() {
        if (isFinishing()) {
            return;
        }
        if (null == loadingDialog) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void setupTitleBar() {
        TilteBarView titlebarview = findViewById(R.id.titlebarview);
        titlebarview.setTitle(MultiLangBuilder.getInstance().getText("firmware_version"));
    }

    /**
     * A null OTA shows the timeout dialog, whose confirm button closes this activity. supportAuto
     * counts only when getSupportAuto is exactly 1. Example: a value of 1 with fromMoreList true
     * opens the silence screen, which gets the type flags but not the force extras.
     */
    protected void handleOta(OTA ota) {
        dismissLoading();
        if (ota == null) {
            showTimeoutDialog();
        } else {
            supportAuto = ota.getSupportAuto() != null && ota.getSupportAuto() == 1;

            Intent i;
            if (supportAuto && fromMoreList) {
                i = new Intent(this, FirmwareSilenceUpdateActivity.class);
                i.putExtra(extraIsWfOta, wifiOta);
                i.putExtra(extraIsFyOta, fyOta);

            } else {
                i = new Intent(this, FirmwareVersionActivity.class);
                i.putExtra(extraIsWfOta, wifiOta);
                i.putExtra(extraIsFyOta, fyOta);
                i.putExtra("ota_key_is_force", forceUpdate);
                if (forceUpdate && !TextUtils.isEmpty(forceVersion)) {
                    i.putExtra("ota_key_is_force_version", forceVersion);
                }
            }
            startActivityForResult(i, 0);
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Reuses one dialog across calls. Back cancels it, but touching outside does not.
     */
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog2(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Returns null when the activity is finishing or building the dialog threw. The exception is
     * logged, not rethrown.
     */
    protected CommonDialog showTimeoutDialog() {
        CommonDialog commonDialog = null;
        try {
            if (!isFinishing()) {
                commonDialog = new CommonDialog(this);
                commonDialog.setMessage(MultiLangBuilder.getInstance().getText("hint_timeout_request"), Gravity.CENTER);
                commonDialog.setConfirmButton(MultiLangBuilder.getInstance().getText("common_ok"), new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
                commonDialog.show();
                return commonDialog;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return commonDialog;
    }
}
