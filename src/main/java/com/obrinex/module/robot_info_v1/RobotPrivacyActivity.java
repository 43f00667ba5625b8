/*
 * Privacy and data-sharing status screen with two rows, whose visibility comes from the hasVideo
 * and hasUpload extras. Loading is shown and robot info is fetched. onRobotInfo then uses the
 * device id to ask for protocol status, which onProtocolData turns into a status text on each row.
 * Tapping a row opens the platform privacy route with kind 1 or 3. Returning from that route
 * reloads robot info, so the whole chain runs again and the statuses refresh.
 */
package com.obrinex.module.robot_info_v1;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import analytics.Analytics;

import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.RouteCallback;
import com.obrinex.route.router.Router;

import app.robot.message.MessageHolder;

public class RobotPrivacyActivity extends BaseRobotInfoActivity implements RobotPrivacyView, View.OnClickListener {

    private LinearLayout contentLayout;
    protected RobotPrivacyPresenter presenter;
    private MoreItemView privacyView, experienceView;

    private void showProtocolStatus(GetDeviceProtocolResp.Data data) {
        // Null data is treated as a timeout, and the dialog's button closes the screen.
        if (data == null) {
            showTimeoutDialog();
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        String noPermission = MultiLangBuilder.getInstance().getString("robot_share_rejected");

        // 隐私权限
        if (data.getVideoSatus() != null) {
            String yetHasRead = MultiLangBuilder.getInstance().getString("robot_share_received");
            // The status stays empty until the old protocol has been read. Once it has, a pending
            // new protocol shows a fixed literal rather than a localized string; otherwise accept
            // picks the received or rejected label. A null section leaves its row's text
            // unchanged.
            String tips = "";
            if (data.getVideoSatus().getHasReadOld()) {
                if (data.getVideoSatus().getHasNewProtocol()) {
                    tips = "有更新";
                } else {
                    tips = data.getVideoSatus().getAccept() ? yetHasRead : noPermission;
                }
            }
            privacyView.setRightText(tips);
        }

        // 体验包权限
        if (data.getImprove() != null) {
            // The improvement row uses its own accepted label, but shares the rejected label and
            // the same rules.
            String yetHasRead = MultiLangBuilder.getInstance().getString("robotlanid_10133");
            String tips = "";
            if (data.getImprove().getHasReadOld()) {
                if (data.getImprove().getHasNewProtocol()) {
                    tips = "有更新";
                } else {
                    tips = data.getImprove().getAccept() ? yetHasRead : noPermission;
                }
            }
            experienceView.setRightText(tips);
        }
    }

    private void initViews() {
        privacyView = findViewById(R.id.miv_privacy);
        experienceView = findViewById(R.id.miv_experience);
        // Both extras default to false, so if the screen is opened without them, both rows are
        // hidden.
        boolean hasVideo = getIntent().getBooleanExtra("hasVideo", false);
        boolean hasUpload = getIntent().getBooleanExtra("hasUpload", false);
        privacyView.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        experienceView.setVisibility(hasUpload ? View.VISIBLE : View.GONE);
        contentLayout = findViewById(R.id.ll_content);
        privacyView.setLeftText(MultiLangBuilder.getInstance().getString("robotlanid_10368"));
        experienceView.setLeftText(MultiLangBuilder.getInstance().getString("robotlanid_10369"));
        privacyView.setOnClickListener(this);
        experienceView.setOnClickListener(this);
        setTitleBar(R.id.tbv_head, "robotlanid_10183");
    }

    @Override
    public void onNetInfo(NetInfo header) {
    }

    @Override
    public void onRobotInfo(RobotInfoObject info) {
        // Loading closes here, before the protocol status request, so that second request runs
        // with no loading dialog.
        dismissLoading();
        if (info == null) {
            showTimeoutDialog();
            return;
        }
        presenter.fetchPrivacyState(info.getDid());
    }

    @Override
    public void onProtocolData(GetDeviceProtocolResp.Data data) {
        dismissLoading();
        showProtocolStatus(data);
    }

    @Override
    public void onRespHeader(RespHeader respHeader, boolean showProgress) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_privacy) {
            Router.INSTANCE.build(this, "platform").withString("route_name", "privacy")
                    .withInt(CacheKeys.KEY_WEB_PROTOCOL_KIND, 1)
                    .navigateWithCallback(new RouteCallback() {
                @Override
                public void onTargetBack(MessageHolder call) {
                    super.onTargetBack(call);
                    // After the privacy page returns, robot info is loaded again, which fetches
                    // the protocol status anew.
                    presenter.loadRobotInfo();
                }
            });
        } else if (v.getId() == R.id.miv_experience) {
            Router.INSTANCE.build(this, "platform").withString("route_name", "privacy")
                    .withInt(CacheKeys.KEY_WEB_PROTOCOL_KIND, 3)
                    .navigateWithCallback(new RouteCallback() {
                @Override
                public void onTargetBack(MessageHolder call) {
                    super.onTargetBack(call);
                    presenter.loadRobotInfo();
                }
            });
            // Only this row logs an analytics event, sent right after navigation starts.
            Analytics.getInstance().trackEvent("ROBOT_IMPROVEMENT_MORE");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.robot_privacy_v1);
        initViews();
        presenter = new RobotPrivacyPresenter();
        presenter.setView(this);
        showLoading();
        presenter.loadRobotInfo();
    }

    /**
     * Closes the screen. It has the public single-View form used by layout onClick handlers.
     */
    public void title_left(View view) {
        finish();
    }
}
