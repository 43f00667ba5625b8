/*
 * Collects the account that a robot should be shared with and sends the share request. The
 * device's did, mid and resource come from the launching intent's extras. The add button calls
 * submitShare, which sends the typed account as EMAIL or MOBILE through ShareDeviceHandle. On
 * success it returns RESULT_OK and finishes, so the list screen reloads. On error, -1 toasts that
 * the account exists, -3 opens EmailShareDialog, and any other code toasts a timeout hint.
 */
package com.obrinex.robot.robot.module.robotshare;

import app.log.LogManager;

import toast.ToastUtil2;

import analytics.Analytics;

import app.config3.DeviceInfo2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.view.ClearEditText;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.share_device.ShareDeviceHandle;

import java.util.Locale;

public class RobotShareAddActivity extends BaseActivity {
    public static final String TAG = "RobotShareAddActivity";

    private TextView tipView;
    private ClearEditText accountInput;
    private Button addButton;
    /**
     * The did, mid and resource values are read once in initParams and stay null when the intent
     * has no extras.
     */
    private String deviceDid;
    private String deviceMid;
    private String deviceResource;
    private Context context;

    /**
     * An empty field only shows a hint, and no request is sent. The text is not trimmed, so a lone
     * space is still submitted.
     */
    private void submitShare() {
        String input = accountInput.getText().toString();
        if (TextUtils.isEmpty(input)) {
            ToastUtil2.show(context, MultiLangBuilder.getInstance().getString("robot_share_input_correct_account_hint"));
            return;
        }

        showLoadingDialog();
        // An "@" marks an e-mail address, anything else is taken as a mobile number
        String type = input.contains("@") ? "EMAIL" : "MOBILE";
        ShareDeviceHandle shareHandle = IOTClient.GetAPIHandle(ShareDeviceHandle.class);
        shareHandle.ShareDevice(input, type, deviceDid, deviceResource, new EcoRobotResponseListener() {
            @Override
            public void onErr(int i, String s) {
                dismissLoadingDialog();
                LogManager.error(TAG, "onErr: i = " + i + " s = " + s);
                // Code -1 is treated as the account already existing. Code -3 leads to the e-mail
                // invitation dialog instead of a toast.
                if (i == -1) {
                    ToastUtil2.show(context, MultiLangBuilder.getInstance().getString("robot_share_account_existed"));
                } else if (i == -3) {
                    Analytics.getInstance().trackEvent("ADDACCOUNT_INVITE_POP");
                    showEmailShareDialog();
                } else {
                    ToastUtil2.show(context, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
                }
            }

            @Override
            public void onResult(Object o) {
                LogManager.info(TAG, "o =" + o);
                Analytics.getInstance().trackEvent("ADDACCOUNT_INVITE_SUCCESS");
                dismissLoadingDialog();
                // RESULT_OK is what RobotShareActivity checks before it reloads its list.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * The dialog receives the field's current text together with the device's did and mid. The
     * resource value is not passed.
     */
    private void showEmailShareDialog() {
        EmailShareDialog.newInstance(accountInput.getText().toString(), deviceDid, deviceMid)
                .show(getSupportFragmentManager(), "EmailShareDialog");
    }

    public void initListeners() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitShare();
                Analytics.getInstance().trackEvent("ADDACCOUNT_ADD_BUTTON");
            }
        });
    }

    @Override
    public boolean hasRobot() {
        return false;
    }

    public void initViews() {
        this.tipView = findViewById(AppResources.id.tv_robotshare_tip);
        this.accountInput = findViewById(AppResources.id.cet_robotshare_name);
        this.addButton = findViewById(AppResources.id.btn_add_robotshare);
        setTitleBarText(AppResources.id.tbv_head, "robot_share_add_account_title");
        this.addButton.setText(MultiLangBuilder.getInstance().getString("robot_share_add"));
        this.tipView.setText(MultiLangBuilder.getInstance().getString("robot_share_add_account_hint"));
        // The mobile hint is used only when DeviceInfo2.deviceId equals "CN", Locale.CHINA's
        // country code, ignoring case. Any other value, including null, gets the e-mail hint.
        if (Locale.CHINA.getCountry().equalsIgnoreCase(DeviceInfo2.deviceId)) {
            this.accountInput.setHint(MultiLangBuilder.getInstance().getString("robot_share_account_mobile"));
        } else {
            this.accountInput.setHint(MultiLangBuilder.getInstance().getString("robot_share_account_email"));
        }
    }

    public void initParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceDid = bundle.getString("did");
            deviceMid = bundle.getString("mid");
            deviceResource = bundle.getString("resource");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(AppResources.layout.activity_robotshare_add);
        context = this;
        initParams();
        initViews();
        initListeners();
    }

    /**
     * Closes the page without setting a result, so the list screen does not reload.
     */
    public void title_left(View view) {
        finish();
        Analytics.getInstance().trackEvent("ADDACCOUNT_RETURN_BUTTON");
    }
}
