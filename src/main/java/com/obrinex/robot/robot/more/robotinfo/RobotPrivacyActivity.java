/*
 * Shows the current status of two agreements, the privacy/video sharing one and the improvement
 * program, for the current robot. On create, and again on returning from PrivacyActivity, it asks
 * the robot's device protocol service for "protocolStatus" and fills each item's right-hand text
 * from the answer. Tapping an item opens PrivacyActivity for that agreement kind.
 */
package com.obrinex.robot.robot.more.robotinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_utils.utils.lang.LanguageUtils;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.common.IotLoginManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.more.privacypolicy.PrivacyActivity;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.GetDeviceProtocolReq;
import com.obrinex.robot.robotdata.ecoprotocol.data.GetDeviceProtocolResp;
import com.obrinex.robot.view.MoreItemView;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;

public class RobotPrivacyActivity extends BaseActivity implements View.OnClickListener {

    private MoreItemView privacyItem;

    private MoreItemView experienceItem;
    private LinearLayout contentLayout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code, but only for the code used when starting
        // PrivacyActivity.
        if (requestCode == 1001) {
            loadProtocolStatus();

        }

    }

    /**
     * Must equal the literal checked in onActivityResult, or the status is not refreshed on
     * return.
     */
    private final int requestCode = 1001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.robot_privacy);
        // Without a robot or state helper, the views are never looked up, click handlers are never
        // set and nothing is loaded.
        if (robot == null || robot.getStateHelper() == null) {
            return;
        }
        initViews();
        loadProtocolStatus();
    }

    private void loadProtocolStatus() {
        // Only RobotDeviceBase robots are queried; for any other robot no request is made and the
        // loading dialog never shows.
        if (robot instanceof RobotDeviceBase) {
            showLoadingDialog();
            GetDeviceProtocolReq getDeviceProtocolReq = new GetDeviceProtocolReq();
            getDeviceProtocolReq.setDid(robot.getInfo().did);
            getDeviceProtocolReq.setType("protocolStatus");
            getDeviceProtocolReq.setCountry(IotLoginManager.getInstance().getIotLb().getValue().CountryCode);
            getDeviceProtocolReq.setLang(LanguageUtils.getLangCode());
            // The current language code serves as both the requested and the default language.
            getDeviceProtocolReq.setDefaultLang(LanguageUtils.getLangCode());
            ((RobotDeviceBase) robot).getDeviceProtocol(this, getDeviceProtocolReq, new EcoRobotResponseListener<GetDeviceProtocolResp>() {

                @Override
                public void onResult(GetDeviceProtocolResp deviceProtocolResp) {
                    dismissLoadingDialog();
                    if (deviceProtocolResp != null) {
                        // Only code 0 with data counts as success; every other answer, a null
                        // response or onErr passes null, which shows the timeout dialog.
                        if (deviceProtocolResp.getCode().intValue() == 0 && deviceProtocolResp.getData() != null) {
                            showProtocolStatus(deviceProtocolResp.getData());
                        } else {
                            showProtocolStatus(null);
                        }

                    } else {
                        showProtocolStatus(null);
                    }
                }

                @Override
                public void onErr(int i, String s) {
                    dismissLoadingDialog();
                    showProtocolStatus(null);
                }
            });
        }

    }

    private void showProtocolStatus(final GetDeviceProtocolResp.Data data) {
        if (data == null) {
            showTimeoutDialog();
            return;
        }
        // The content area is made visible only after a usable answer arrives.
        contentLayout.setVisibility(View.VISIBLE);
        String rejectText = MultiLangBuilder.getProvider().getString("robot_share_rejected");
        // The video status drives the text. Not yet read gives empty text. Read with a newer
        // protocol gives the fixed update literal. Read and accepted gives the "received" text,
        // and read and refused gives the rejected text. Each item is updated only when its part of
        // the data is present.
        if (data.getVideoSatus() != null) {
            String text = MultiLangBuilder.getProvider().getString("robot_share_received");
            if (data.getVideoSatus().getHasReadOld()) {
                if (data.getVideoSatus().getHasNewProtocol()) {
                    text = "有更新";
                } else {
                    if (!data.getVideoSatus().getAccept()) {
                        text = rejectText;
                    }
                }
            } else {
                text = "";
            }
            privacyItem.setRightText(text);
        }
        if (data.getImprove() != null) {
            // Same rules as the privacy item, with a different default text for the accepted case.
            String text = MultiLangBuilder.getProvider().getString("robotlanid_10133");
            if (data.getImprove().getHasReadOld()) {
                if (data.getImprove().getHasNewProtocol()) {
                    text = "有更新";
                } else if (!data.getImprove().getAccept()) {
                    text = rejectText;
                }
            } else {
                text = "";
            }

            experienceItem.setRightText(text);
        }
    }

    private void initViews() {
        privacyItem = findViewById(R.id.miv_privacy);
        experienceItem = findViewById(R.id.miv_experience);
        contentLayout = findViewById(R.id.ll_content);
        privacyItem.setLeftText(MultiLangBuilder.getProvider().getString("robotlanid_10368"));
        experienceItem.setLeftText(MultiLangBuilder.getProvider().getString("robotlanid_10369"));
        privacyItem.setOnClickListener(this);
        experienceItem.setOnClickListener(this);
        setTitleBarText(R.id.tbv_head, "robotlanid_10183");
    }

    public void title_left(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both items log a big-data event and then open PrivacyActivity with the serial as
        // "robotModel" and the app logic id. Kind 1 is for privacy and kind 3 for the improvement
        // program. They start it for a result so the status reloads on return.
        if (i == R.id.miv_privacy) {
            BigDataReporter.getInstance().onEvent("ROBOT_PROTOCOL_MORE");
            Intent intent = new Intent(this, PrivacyActivity.class);
            intent.putExtra("robotModel", robotSn);
            intent.putExtra("appLogicId", appLogicId);
            intent.putExtra("web_protocol_kind", 1);
            startActivityForResult(intent, requestCode);
        } else if (i == R.id.miv_experience) {
            BigDataReporter.getInstance().onEvent("ROBOT_IMPROVEMENT_MORE");
            Intent intent = new Intent(this, PrivacyActivity.class);
            intent.putExtra("robotModel", robotSn);
            intent.putExtra("appLogicId", appLogicId);
            intent.putExtra("web_protocol_kind", 3);
            startActivityForResult(intent, requestCode);

        }

    }
}
