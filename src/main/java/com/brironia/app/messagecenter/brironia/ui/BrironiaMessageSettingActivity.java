/*
 * Shows and edits push-notification settings for the message center, for device messages and share
 * messages. doBusiness reads the robot name and did from the launch intent, shows the loading
 * dialog and calls loadDevices. On success that chains into loadSettings, and then into
 * showDevices, which builds the per-device switch list. The global machine and share switches, and
 * the per-device switches reported through onSwitchChanged, all go through pushSetting. The two
 * clear links open a confirmation dialog before sending a delete request. Each request callback
 * dismisses the loading dialog, and failures are routed to the overridable onRequestError hook.
 */
package com.brironia.app.messagecenter.brironia.ui;

import analytics.Analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.view.WrapListView;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.econetwork.okhttp.ResponseCallback;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.brironia.app.main.base.EcoBaseActivity;
import com.brironia.app.main.client.NetRequest2;
import com.brironia.app.main.client.ResultCallback;
import com.brironia.app.messagecenter.R;
import com.brironia.app.messagecenter.brironia.adapter.MessageSwitchAdapter;
import com.brironia.app.messagecenter.brironia.model.MsgDevice;

import java.util.ArrayList;
import java.util.List;

import notification.NotificationUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrironiaMessageSettingActivity extends EcoBaseActivity implements MessageSwitchAdapter.SwitchChangeListener {

    protected NetRequest2 netRequest = NetRequest2.getInstance();
    protected EcoActionBar actionBar;
    protected LinearLayout noticeLayout;
    protected TextView noticeText;
    protected TextView noticeSwitchText;
    protected TextView noticeTipsText;
    protected LinearLayout machineLayout;
    protected TextView machineText;
    protected CheckBox machineSwitch;
    protected CheckBox shareSwitch;
    protected WrapListView messageListView;
    protected TextView machineTipsText;
    protected TextView machineClearText;
    protected LinearLayout machineClearLayout;
    protected TextView shareText;

    protected TextView shareClearText;
    protected TextView shareTipsText;

    /**
     * Read from the launch intent in doBusiness; either may be null when the extras are absent,
     * and several branches check that both are non-empty.
     */
    protected String robotName;
    protected String robotDid;

    protected MessageSwitchAdapter adapter;
    /**
     * Filled by loadDevices from the devices response and passed to loadSettings and the adapter;
     * entries are only appended, never cleared.
     */
    protected List<MsgDevice> devices = new ArrayList<>();

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_setting_brironia;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // The extras are read before loadDevices starts, so the analytics and visibility checks
        // that use robotName and robotDid see the intent values.
        Intent intent = getIntent();
        robotName = intent.getStringExtra("extra_message_robot_name");
        robotDid = intent.getStringExtra("extra_message_robot_did");

        showLoadingDialog();
        loadDevices();//加载设备列表、推送开关状态信息
    }

    @Override
    public void initView(View view) {
        actionBar = (EcoActionBar) findViewOf(R.id.actionbar);
        noticeLayout = (LinearLayout) findViewOf(R.id.ll_notice);
        noticeText = (TextView) findViewOf(R.id.tv_notice);
        noticeSwitchText = (TextView) findViewOf(R.id.tv_notice_switch);
        noticeTipsText = (TextView) findViewOf(R.id.tv_notice_tips);

        machineLayout = (LinearLayout) findViewOf(R.id.ll_message_machine);
        machineText = (TextView) findViewOf(R.id.tv_machine);
        machineSwitch = (CheckBox) findViewOf(R.id.cb_machine_switch);
        shareSwitch = (CheckBox) findViewOf(R.id.cb_share_switch);
        messageListView = (WrapListView) findViewOf(R.id.wlv_message_open);

        machineTipsText = (TextView) findViewOf(R.id.tv_machine_tips);
        machineClearText = (TextView) findViewOf(R.id.tv_machine_clear);
        machineClearLayout = (LinearLayout) findViewOf(R.id.ll_machine_clear);
        shareText = (TextView) findViewOf(R.id.tv_share);
        shareTipsText = (TextView) findViewOf(R.id.tv_share_tips);
        shareClearText = (TextView) findViewOf(R.id.tv_share_clear);
    }

    @Override
    public void loadData() {
        actionBar.setLeftImage(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The global machine switch sends an empty did with code DEVICE, which separates it from
        // per-device updates that carry a real did.
        machineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pushSetting("", isChecked, "DEVICE");
            }
        });
        shareSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pushSetting("", isChecked, "SHARE");
            }
        });

        // Clearing device messages first records an analytics event tagged with robotDid, then
        // asks for confirmation; only the confirm action shows the loading dialog and sends the
        // request, and cancel does nothing.
        machineClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("robot_device_id", robotDid);
                Analytics.getInstance().trackEventWithParams("MESSAGECENTER_NOTIFY_EMPTY_BUTTON", map);
                CommonDialog dialog = new CommonDialog(BrironiaMessageSettingActivity.this);
                dialog.setContent(MultiLangBuilder.getInstance().getString("lang_210914_090835_V9f8"));
                dialog.setCancelButton(MultiLangBuilder.getInstance().getString("common_cancel"), () -> {
                });
                dialog.setConfirmButton(MultiLangBuilder.getInstance().getString("common_confirm"), () -> {
                    showLoadingDialog();
                    clearMachineMessages();
                });
                // Showing a dialog on an activity that is already finishing can fail because its
                // window is being torn down, so the dialog is shown only while the activity is
                // live.
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        });

        // Works like the machine clear link, but records no analytics event and calls
        // clearShareMessages on confirm.
        shareClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog dialog = new CommonDialog(BrironiaMessageSettingActivity.this);
                dialog.setContent(MultiLangBuilder.getInstance().getString("lang_210906_150317_Qa4T"));
                dialog.setCancelButton(MultiLangBuilder.getInstance().getString("common_cancel"), () -> {
                });
                dialog.setConfirmButton(MultiLangBuilder.getInstance().getString("common_confirm"), () -> {
                    showLoadingDialog();
                    clearShareMessages();
                });
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void refreshData() {
        // The label, button text, colour and click handler all come from the same
        // notification-enabled check. When notifications are off the text is red and the row
        // becomes clickable.
        noticeText.setText(NotificationUtil.isNotificationEnabled(this) ? MultiLangBuilder.getInstance().getString("lang_210906_150317_Nza9") : MultiLangBuilder.getInstance().getString("lang_200508_093121_MSs7"));

        noticeSwitchText.setText(MultiLangBuilder.getInstance().getString(NotificationUtil.isNotificationEnabled(this) ? "notificationSwitch_able_button" : "robotlanid_10143"));
        noticeSwitchText.setTextColor(ContextCompat.getColor(this, NotificationUtil.isNotificationEnabled(this) ? R.color.c_2d2d2d : R.color.c_ed1b23));
        // The row opens the system notification settings only while notifications are disabled;
        // otherwise its listener is removed so tapping does nothing.
        if (!NotificationUtil.isNotificationEnabled(this)) {
            noticeLayout.setOnClickListener(view -> openNotificationSettings(view));
        } else {
            noticeLayout.setOnClickListener(null);
        }
    }

    private void openNotificationSettings(View v) {
        NotificationUtil.goToNotificationSettings(this);
    }

    @Override
    public void destroy() {

    }

    /**
     * Sends a delete request whose body carries empty=true and an empty did. It goes through
     * NetRequest2, like the other message-center calls.
     */
    protected void clearMachineMessages() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("empty", true);
            jsonObject.put("did", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        netRequest.postRequest(this, "/api/neng/message/delete", jsonObject, new ResultCallback() {
            @Override
            public void onResult(String result) {
                dismissLoadingDialog();
                // The success event is tracked only after the server replies, while the button
                // event was tracked when the link was tapped.
                Analytics.getInstance().trackEvent("MESSAGECENTER_NOTIFY_EMPTY_SUCCESS");
            }

            @Override
            public void onFailed(int errCode, String throwable) {
                dismissLoadingDialog();
                BrironiaMessageSettingActivity.this.onRequestError(errCode, throwable);
            }
        });
    }

    /**
     * Unlike the other requests, this one goes through OkHttpUtil directly. The body carries the
     * auth value from DataParseUtil, the td name DelShareMsg, isEmpty=true and an empty msgid.
     */
    protected void clearShareMessages() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("auth", DataParseUtil.getAuth(this));
            jsonObject.put("td", "DelShareMsg");
            jsonObject.put("isEmpty", true);
            jsonObject.put("msgid", "");

            RequestData data = new RequestData();
            data.setBody(jsonObject.toString());
            data.setUrl("/api/dim/devmanager.do");
            // The request is sent inside the try block, so it is sent only if every put above
            // succeeded; both outcomes just dismiss the loading dialog.
            OkHttpUtil.getInstance(BrironiaMessageSettingActivity.this).request(OkMethod.POST, data, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    dismissLoadingDialog();
                }

                @Override
                public void onFailed(String errData) {
                    dismissLoadingDialog();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty hook that every failed NetRequest2 callback in this class calls with the error code
     * and message; subclasses may override it to report errors.
     */
    protected void onRequestError(int code, String msg) {
    }

    /**
     * First step of the load chain. The loading dialog stays up on success because loadSettings
     * dismisses it when the second request finishes.
     */
    protected void loadDevices() {
        netRequest.getRequest(this, "/api/neng/v2/message/devices", new ResultCallback() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray array = object.optJSONArray("data");
                    // The null check in the loop condition makes a missing or non-array data field
                    // behave like an empty list. For example, a response of {"data":null} adds
                    // nothing and leads to setEmptyState(true).
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        MsgDevice msgDevice = new MsgDevice(item);
                        devices.add(msgDevice);
                    }
                    // Runs before loadSettings, so the global machine switch is already visible or
                    // hidden by the time its checked state is set.
                    setEmptyState(devices.size() == 0);//设备为空时，隐藏机器的控制组件
                    loadSettings(devices);
                } catch (JSONException e) {
                    // A malformed response takes the same path as a network failure: the dialog is
                    // dismissed, onRequestError gets ErrCode.resultDataErr, and the empty state is
                    // shown.
                    onFailed(ErrCode.resultDataErr, e.getMessage());
                }
            }

            @Override
            public void onFailed(int errCode, String throwable) {
                dismissLoadingDialog();
                BrironiaMessageSettingActivity.this.onRequestError(errCode, throwable);
                setEmptyState(true);
            }
        });
    }

    /**
     * Reads the msgPushStatus map from the setting response. A missing key, a missing map or a
     * missing data object defaults the switches to checked.
     */
    protected void loadSettings(final List<MsgDevice> devices) {
        netRequest.sendRequest(this, OkMethod.GET, "/api/neng/v2/message/setting", null, new ResultCallback() {

            @Override
            public void onResult(String result) {
                dismissLoadingDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject dataObject = object.optJSONObject("data");
                    if (dataObject != null) {
                        JSONObject status = dataObject.optJSONObject("msgPushStatus");
                        if (status != null) {
                            if (status.has("SHARE")) {
                                boolean isChecked = status.optBoolean("SHARE");
                                shareSwitch.setChecked(isChecked);
                            } else {
                                shareSwitch.setChecked(true);
                            }
                            // The DEVICE status is applied to the global machine switch only when
                            // there are no devices, because that is the only case where
                            // setEmptyState shows it. With devices, each row's adapter state is
                            // used instead.
                            if (devices.size() <= 0) {
                                if (status.has("DEVICE")) {
                                    boolean isChecked = status.optBoolean("DEVICE");
                                    machineSwitch.setChecked(isChecked);
                                } else {
                                    machineSwitch.setChecked(true);
                                }
                            }
                        } else {
                            machineSwitch.setChecked(true);
                            shareSwitch.setChecked(true);
                        }

                        // Runs only when data is present; when data is null just the two global
                        // switches are reset and no device list is built.
                        showDevices(devices);
                    } else {
                        shareSwitch.setChecked(true);
                        machineSwitch.setChecked(true);
                    }
                } catch (JSONException e) {
                    // Calls this callback's own onFailed, which dismisses the dialog and reports
                    // resultDataErr; unlike the device load, it does not change the empty state.
                    onFailed(ErrCode.resultDataErr, e.getMessage());
                }
            }

            @Override
            public void onFailed(int errCode, String throwable) {
                dismissLoadingDialog();
                BrironiaMessageSettingActivity.this.onRequestError(errCode, throwable);
            }
        });
    }

    protected void showDevices(List<MsgDevice> devices) {
        setDeviceAdapter(devices);
    }

    /**
     * Toggles two layouts against each other. With no devices, the device list container and the
     * clear link are hidden and the single global machine switch and its tips are shown; with
     * devices it is the reverse.
     */
    protected void setEmptyState(boolean isEmpty) {
        findViewById(R.id.sv_machine).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        machineSwitch.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        machineTipsText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        machineClearLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * A new adapter is created on each call. It receives this activity as its
     * SwitchChangeListener, so toggles in the list arrive at onSwitchChanged.
     */
    protected void setDeviceAdapter(List<MsgDevice> devices) {
        adapter = new MessageSwitchAdapter(this, devices, this);
        messageListView.setAdapter(adapter);
    }

    /**
     * Shared by the global switches (empty did, code DEVICE or SHARE) and by per-device toggles
     * (device did, code DEVICE). It posts did, code and pushStatus, and dismisses the loading
     * dialog whichever way the request ends.
     */
    protected void pushSetting(final String did, final boolean push, final String code) {
        JSONObject object = new JSONObject();
        try {
            object.put("did", did);
            object.put("code", code);
            object.put("pushStatus", push);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        netRequest.postRequest(this, "/api/neng/v2/message/push", object, new ResultCallback() {
            @Override
            public void onResult(String result) {
                dismissLoadingDialog();
            }

            @Override
            public void onFailed(int errCode, String throwable) {
                dismissLoadingDialog();
                BrironiaMessageSettingActivity.this.onRequestError(errCode, throwable);
            }
        });
    }

    /**
     * Fills every static label from MultiLangBuilder keys and sets the system-notification row's
     * visibility from the robot extras.
     */
    @Override
    public void onLoginCancelled() {
        machineText.setText(MultiLangBuilder.getInstance().getString("lang_200508_093121_CufO"));
        actionBar.setTitle(MultiLangBuilder.getInstance().getString("lang_200704_141924_PP3K"));
        noticeTipsText.setText(MultiLangBuilder.getInstance().getString("lang_210914_090836_Bt70"));
        machineTipsText.setText(MultiLangBuilder.getInstance().getString("lang_200508_093122_z1M9"));
        machineClearText.setText(MultiLangBuilder.getInstance().getString("lang_210914_090835_7mM2"));
        shareText.setText(MultiLangBuilder.getInstance().getString("robot_share_message_title"));
        shareTipsText.setText(MultiLangBuilder.getInstance().getString("lang_210906_150317_KF7a"));
        shareClearText.setText(MultiLangBuilder.getInstance().getString("lang_210914_090835_Ly1m"));

        // When opened for one specific robot (name and did both present) the system-notification
        // row is hidden; otherwise it is shown.
        if (!TextUtils.isEmpty(robotName) && !TextUtils.isEmpty(robotDid)) {
            noticeLayout.setVisibility(View.GONE);
        } else {
            noticeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSwitchChanged(MsgDevice device, boolean isChecked, int position) {
        // A device without a did cannot be addressed by pushSetting, so the toggle is ignored: no
        // analytics event is sent and no request is made.
        if (TextUtils.isEmpty(device.getDid())) {
            return;
        }
        ArrayMap<String, Object> eventParams = new ArrayMap<>();
        eventParams.put("robot_device_id", device.getDid());
        // Analytics depends on how the screen was opened. For a specific robot only switching off
        // is tracked, as NOTIFICATION_ROBOT_CLOSE; from the general settings both directions are
        // tracked, as SETTING_ROBOT_OPEN or SETTING_ROBOT_CLOSE.
        if (!TextUtils.isEmpty(robotName) && !TextUtils.isEmpty(robotDid)) {
            if (!isChecked) {
                Analytics.getInstance().trackEventWithParams("MESSAGECENTER_NOTIFICATION_ROBOT_CLOSE", eventParams);
            }
        } else {
            Analytics.getInstance().trackEventWithParams(isChecked ? "MESSAGECENTER_SETTING_ROBOT_OPEN" : "MESSAGECENTER_SETTING_ROBOT_CLOSE", eventParams);
        }

        // The loading dialog is shown here, not in pushSetting, so per-device toggles block the
        // screen until the request finishes, while the global switches do not show it.
        showLoadingDialog();
        pushSetting(device.getDid(), isChecked, "DEVICE");
    }
}
