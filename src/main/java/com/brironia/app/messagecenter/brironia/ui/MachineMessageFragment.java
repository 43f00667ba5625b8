package com.brironia.app.messagecenter.brironia.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.daimajia.swipe.SwipeLayout;
import com.obrinex.base.component.BaseFragment;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_utils.utils.lang.Language;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.ResponseCallback;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.module.wifi_config_v1.manager.UrlBuilder;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.message.robotmsg.RobotMessageRouter;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.RouteCallback;
import com.elnolor.lib_iot_client.IOTDeviceMessage;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.brironia.app.main.client.NetRequest2;
import com.brironia.app.main.client.ResultCallback;
import com.brironia.app.main.view.LowVersionDialog;
import com.brironia.app.messagecenter.R;
import com.brironia.app.messagecenter.brironia.adapter.MessageListAdapter;
import com.brironia.app.messagecenter.brironia.adapter.MessageDeviceSwipeAdapter;
import com.brironia.app.messagecenter.brironia.model.MessageD;
import com.brironia.app.messagecenter.brironia.model.MessageSet;
import com.brironia.app.messagecenter.brironia.model.MsgDevice;
import com.brironia.app.messagecenter.brironia.view.EcoStickListHeadersListView;

import analytics.Analytics;
import device.DeviceInfo2;
import com.obrinex.common_utils.utils.rxbus.EventBus;
import app.language.LanguageUtils;
import app.log2.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Robot message center page. With several devices it shows a device list with unread counts. With
 * exactly one device it pages that device's messages directly. It deletes single messages or all
 * messages of a device, and marks everything read when the intent carries the machine or share
 * flag.
 */
public class MachineMessageFragment extends BaseFragment implements MessageDeviceSwipeAdapter.DeviceSwipeActionListener,
        MessageListAdapter.MessageActionListener {
    private BrironiaMessageCenterActivity messageCenterActivity;
    protected MessageDeviceSwipeAdapter deviceAdapter;
    protected RecyclerView recyclerView;
    protected ListView listView;
    protected LinearLayout emptyLayout;
    protected TextView emptyText;
    protected EcoStickListHeadersListView stickyListView;
    protected View stickyHeaderView;
    protected MessageListAdapter messageAdapter;
    protected MessageSet messageSet;
    protected NetRequest2 client;
    private boolean machineBoolean;
    private boolean shareBoolean;
    protected boolean loading;
    protected long lastTimestamp = 0;
    protected boolean hasNext = false;
    protected MsgDevice currentDevice;
    protected LoadingDialog2 loadingDialog;

    {
        // Runs before any constructor body, so every request method below uses the shared
        // NetRequest2 instance.
        client = NetRequest2.getInstance();
    }

    private static void trackDeleteCancel (ArrayMap params) {
        Analytics.getInstance().trackEvent("MESSAGECENTER_SETTING_ROBOT_DELETETIP_CANCEL", params);
    }

    /**
     * A device without a did is ignored: no tracking, no loading dialog and no request.
     */
    private void confirmDeleteDevice (MsgDevice deviceInfo , ArrayMap params) {
        if (TextUtils.isEmpty(deviceInfo.getDid()))
            return;
        Analytics.getInstance().trackEvent("MESSAGECENTER_SETTING_ROBOT_DELETETIP_COMFIRM", params);
        loadingDialog.show();
        deleteDeviceMessages(deviceInfo.getDid());
    }

    public static MachineMessageFragment newInstance() {
        return new MachineMessageFragment();
    }

    /**
     * "empty" true plus a did asks for all of that device's messages to be deleted. On success the
     * device list is reloaded.
     */
    protected void deleteDeviceMessages(String did) {
        JSONObject json = new JSONObject();
        try {
            json.put("empty", true);
            json.put("did", did);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.postRequest(messageCenterActivity, "/api/neng/message/delete",
                json, new ResultCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        loadingDialog.dismiss();
                        onRequestError(code, msg);
                    }

                    @Override
                    public void onResult(String data) {
                        // The loading dialog stays up here. The callbacks of loadDevices dismiss
                        // it.
                        loadDevices();
                    }
                });
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void onMessageDelete(MessageD mess, int index, SwipeLayout swipe) {
        Analytics.getInstance().trackEvent("MESSAGECENTER_NOTIFICATION_ROBOT_DELETE");
        loadingDialog.show();
        deleteMessage(mess.getMessage().id, index, swipe);
    }

    /**
     * "empty" false plus an id deletes one message.
     */
    protected void deleteMessage(String messageId, int index, SwipeLayout swipe) {
        JSONObject json = new JSONObject();
        try {
            json.put("empty", false);
            json.put("id", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.postRequest(messageCenterActivity, "/api/neng/message/delete",
                json, new ResultCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        loadingDialog.dismiss();
                        onRequestError(code, msg);
                    }

                    @Override
                    public void onResult(String data) {
                        loadingDialog.dismiss();
                        // When this was the only message, the set is left untouched and only the
                        // empty state is shown. Otherwise removal is by index, which must still
                        // match the row's position in messageSet.
                        if (messageSet.size() > 1) {
                            swipe.close(true);
                            messageSet.remove(index);
                            messageAdapter.setMessages(messageSet);
                            messageAdapter.notifyDataSetChanged();
                        }
                        else {
                            stickyListView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyText.setText(MultiLangBuilder.getInstance().getString("messageCenter_empty_text"));
                        }
                    }
                });
    }

    /**
     * Returns false for an empty list. A null element throws on unboxing.
     */
    protected boolean hasUnread(List<Integer> counts) {
        for (Integer count : counts) {
            if (count > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * dids and deviceInfos are parallel lists: dids.get(j) is the did of deviceInfos.get(j).
     * Devices missing from the response keep their previous count. On a network failure the list
     * is still shown, without fresh counts.
     */
    protected void fetchUnreadCounts(List<String> dids, List<MsgDevice> deviceInfos) {
        JSONObject json = new JSONObject();
        try {
            json.put("auth", DataParseUtil.getAuth(activity));
            JSONArray dids2 = new JSONArray();
            for (String did : dids) {
                dids2.put(did);
            }
            json.put("dids", dids2);

            RequestData data = new RequestData();
            data.setBody(json.toString());
            data.setUrl("/api/neng/message/device/unread/count");
            OkHttpUtil.getInstance(this.activity).request(OkMethod.POST, data, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(TextUtils.isEmpty(result)){return;}
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 0) {
                            JSONArray jsonArray = json.optJSONArray("data");
                            if (jsonArray != null) {
                                List<Integer> counts = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject unreadCountJson = jsonArray.optJSONObject(i);
                                    String did = unreadCountJson.optString("did");
                                    int count = unreadCountJson.optInt("count");

                                    // Each response entry is checked against every did, so
                                    // duplicate dids all receive the same count.
                                    for (int j = 0; j < dids.size(); j++) {
                                        if (did.equals(dids.get(j))) {
                                            deviceInfos.get(j).setCount(count);
                                        }
                                    }

                                    counts.add(count);
                                }

                                // no device has unread messages
                                if (!hasUnread(counts)) {
                                    // The all-read request depends on the intent flags, but the
                                    // deviceMoreRead event is posted either way.
                                    if (machineBoolean || shareBoolean)
                                        markAllRead();
                                    EventBus.getDefault().post(new DeviceInfo2("deviceSize", "deviceMoreRead"));
                                }
                                setDevices(deviceInfos, "");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(final String error) {
                    setDevices(deviceInfos, "");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void loadData() {
        // Keeps the v_head_sticky marker visible on only one header. The previous header's marker
        // is hidden before the new header's is shown.
        stickyListView.setOnStickyHeaderChangedListener(new StickyListHeadersListView.OnStickyHeaderChangedListener() {
            @Override
            public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
                if (MachineMessageFragment.this.stickyHeaderView != null) {
                    MachineMessageFragment.this.stickyHeaderView.findViewById(R.id.v_head_sticky).setVisibility(View.INVISIBLE);
                }

                MachineMessageFragment.this.stickyHeaderView = header;
                header.findViewById(R.id.v_head_sticky).setVisibility(View.VISIBLE);
            }
        });
        stickyListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // reached the bottom: load the next page if there is one
                if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount > 0 && hasNext) {
                    // onScroll fires repeatedly at the bottom. This flag blocks a second page
                    // request while one is in flight. loadMessages sets it and both of its
                    // callbacks clear it.
                    if (loading) return;

                    loadMessages(currentDevice.getDid());
                }
            }
        });

        messageAdapter.setActionListener(this);
    }

    /**
     * Only payloads whose "mt" equals 1 are routed. Other payloads and unparsable data are
     * dropped, and parse errors are only logged. If routing fails, the low-version notification
     * dialog is shown.
     */
    protected void handleRobotPush(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            com.alibaba.fastjson.JSONObject json = JSON.parseObject(data);
            if (!json.containsKey("mt")) {
                return;
            }

            if (json.getIntValue("mt") == 1) {
                RobotMessageRouter.routeRawMessage(messageCenterActivity, data, new RouteCallback() {
                    @Override
                    public void onLost() {
                        super.onLost();
                        LowVersionDialog.show(messageCenterActivity, LowVersionDialog.Type.NOTIFICATION, null);
                    }
                });
            }
        } catch (Exception e) {
            Logger.logDebug(tag, "failed to parse, " + e.toString());
        }
    }

    /**
     * Sends an empty id and empty did. Success posts the deviceOne event, and failure is ignored.
     */
    protected void markAllRead() {
        JSONObject mess = new JSONObject();
        try {
            mess.put("id", "");
            mess.put("did", "");

            RequestData data = new RequestData();
            data.setBody(mess.toString());
            data.setUrl("/api/neng/message/read");
            OkHttpUtil.getInstance(this.activity).request(OkMethod.POST, data, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    EventBus.getDefault().post(new DeviceInfo2("deviceSize", "deviceOne"));
                }

                @Override
                public void onFailed(final String error) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Zero devices shows the empty state. One device skips the list and loads its messages. More
     * devices fetch unread counts first, and the list is shown from that callback. The loading
     * dialog is dismissed before the response is parsed.
     */
    protected void loadDevices() {
        client.getRequest(messageCenterActivity, "/api/neng/v2/message/devices", new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                loadingDialog.dismiss();
                onRequestError(code, msg);
            }

            @Override
            public void onResult(String data) {
                loadingDialog.dismiss();
                try {
                    JSONArray jsonArray = (new JSONObject(data)).optJSONArray("data");

                    List<MsgDevice> deviceInfos = new ArrayList<>();
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        MsgDevice deviceInfo = new MsgDevice(json);
                        deviceInfos.add(deviceInfo);
                    }

                    if (deviceInfos.size() == 0) {
                        if (machineBoolean || shareBoolean)
                            markAllRead();
                        showEmpty("");
                        EventBus.getDefault().post(new DeviceInfo2("deviceSize", "deviceOne"));
                    } else if (deviceInfos.size() == 1) {
                        currentDevice = deviceInfos.get(0);
                        loadMessages(currentDevice.getDid());
                    } else {
                        List<String> dids = new ArrayList<>();
                        for (int i = 0; i < deviceInfos.size(); i++) {
                            dids.add(deviceInfos.get(i).getDid());
                        }
                        fetchUnreadCounts(dids, deviceInfos);
                    }
                } catch (JSONException e) {
                    // Parse errors go through the same path as request failures, with
                    // resultDataErr as the code.
                    onFailed(ErrCode.resultDataErr, e.getMessage());
                }
            }
        });
    }

    /**
     * Requests pages of 20 messages. The first page is sent without beforets (lastTimestamp 0).
     * Each later page sends the ts of the last message received, e.g. a page ending at ts 1000
     * leads to beforets 1000.
     */
    protected void loadMessages(String did) {
        loading = true;
        // The default language is simplified Chinese only for the country code "CN", and English
        // otherwise.
        Language defLang = "CN".equals(RobotBaseManager.getInstance().getCountry()) ? Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE : Language.IOTCLIENT_LANG_ENGLISH;
        JSONObject json = new JSONObject();
        try {
            json.put("lang", LanguageUtils.getLangCode());
            json.put("defaultLang", defLang.getValue());
            if (lastTimestamp > 0)
                json.put("beforets", lastTimestamp);
            json.put("count", 20);
            json.put("status", 0);
            json.put("did", did);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.postRequest(messageCenterActivity, "/api/neng/message/getlist",
                json, new ResultCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        loading = false;
                        onRequestError(code, msg);
                    }

                    @Override
                    public void onResult(String data) {
                        loading = false;
                        try {
                            JSONObject json = new JSONObject(data);
                            JSONObject dataJson = json.optJSONObject("data");
                            if (dataJson != null) {
                                // The server's hasNext decides whether the scroll listener asks
                                // for another page.
                                hasNext = dataJson.optBoolean("hasNext");
                                JSONArray messages = dataJson.optJSONArray("msgs");
                                if (messages == null || messages.length() <= 0) {
                                    // Only an empty first page switches to the empty state. An
                                    // empty later page keeps the messages already shown.
                                    if (lastTimestamp <= 0) {
                                        listView.setVisibility(View.GONE);
                                        stickyListView.setVisibility(View.GONE);
                                        emptyLayout.setVisibility(View.VISIBLE);
                                        emptyText.setText(MultiLangBuilder.getInstance().getString("messageCenter_empty_text"));
                                        return;
                                    }
                                }

                                for (int i = 0; i < messages.length(); i++) {
                                    IOTDeviceMessage message = new IOTDeviceMessage();
                                    JSONObject msgItem = messages.optJSONObject(i);
                                    message.id = msgItem.optString("id");
                                    message.ts = msgItem.optLong("ts");
                                    message.type = msgItem.optString("type");
                                    message.url = msgItem.optString("url");
                                    message.did = msgItem.optString("did");
                                    message.cid = msgItem.optString("cid");
                                    message.appLogicId = msgItem.optString("UILogicId");
                                    message.name = msgItem.optString("name");
                                    message.icon = msgItem.optString("icon");
                                    message.eventTypeId = msgItem.optString("eventTypeId");
                                    message.title = msgItem.optString("title");
                                    message.body = msgItem.optString("body");
                                    message.read = msgItem.optBoolean("read");
                                    MessageD msg = new MessageD(message);
                                    // Pages are appended. The set is cleared only in onResume and
                                    // doBusiness.
                                    messageSet.add(msg);
                                    // Remembered as the cursor for the next page's beforets.
                                    if (i == messages.length() - 1)
                                        lastTimestamp = message.ts;
                                }
                                // Marking all read depends on the flags read in initView or
                                // onItemClick.
                                if (machineBoolean || shareBoolean)
                                    markAllRead();
                                listView.setVisibility(View.GONE);
                                stickyListView.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                messageAdapter.setMessages(messageSet);
                                messageAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            onFailed(ErrCode.resultDataErr, e.getMessage());
                        }
                    }
                });
    }

    protected void onRequestError(int code, String msg) {

    }

    protected void showEmpty(String language) {
        setDevices(new ArrayList<MsgDevice>(), language);
    }

    /**
     * A new adapter is built on every call. The empty text is replaced only when language is
     * non-empty. The callers here pass "", so the text set earlier stays.
     */
    protected void setDevices(List<MsgDevice> deviceInfos, final String language) {
        deviceAdapter = new MessageDeviceSwipeAdapter(messageCenterActivity, deviceInfos, this);
        listView.setAdapter(deviceAdapter);
        if (deviceAdapter.getCount() == 0) {
            listView.setVisibility(View.GONE);
            stickyListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(language)) {
                emptyText.setText(MultiLangBuilder.getInstance().getString("messageCenter_empty_text"));
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for an empty did. The machine and share flags are forwarded so the list screen
     * receives the same intent values.
     */
    protected void openMessageList(String robotName, String robotDid, boolean machineBoolean, boolean shareBoolean) {
        if (TextUtils.isEmpty(robotDid))
            return;

        launcher.putString("extra_message_robot_name", robotName);
        launcher.putString("extra_message_robot_did", robotDid);
        launcher.putBoolean("machine_boolean", machineBoolean);
        launcher.putBoolean("share_boolean", shareBoolean);
        launcher.start(BrironiaMessageListActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_machine_message;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Three entry paths. A push payload is routed and the screen finishes. A robot did opens
        // that device's list and the screen finishes. Otherwise only the loading dialog is shown,
        // and onResume starts the actual load.
        messageSet.clear();
        String pushData = messageCenterActivity.getIntent().getStringExtra("extra_message_robot_msg");
        if (!TextUtils.isEmpty(pushData)) {
            handleRobotPush(pushData);
            messageCenterActivity.finish();
            return;
        }

        String robotName = messageCenterActivity.getIntent().getStringExtra("extra_message_robot_name");
        String robotDid = messageCenterActivity.getIntent().getStringExtra("extra_message_robot_did");
        boolean machineBoolean = messageCenterActivity.getIntent().getBooleanExtra("machine_boolean", false);
        boolean shareBoolean = messageCenterActivity.getIntent().getBooleanExtra("share_boolean", false);
        if (!TextUtils.isEmpty(robotDid)) {
            openMessageList(robotName, robotDid, machineBoolean, shareBoolean);
            messageCenterActivity.finish();
            return;
        }

        loadingDialog.show();
    }

    @Override
    public void onDeleteClick(MsgDevice deviceInfo, int index) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("robot_device_id", deviceInfo.getDid());
        Analytics.getInstance().trackEvent("MESSAGECENTER_SETTING_ROBOT_DELETE", params);
        CommonDialog dialog = new CommonDialog(getActivity());
        // The translated text uses a "[robot]" placeholder, swapped for %s so the nickname is
        // inserted. Any other % in the text would be read as a format specifier.
        dialog.setMessage(String.format(MultiLangBuilder.getInstance().getString("lang_200508_093121_wh49").replace("[robot]", "%s"), deviceInfo.getNickName()));
        dialog.setNegativeButton(MultiLangBuilder.getInstance().getString("common_cancel"), () -> {
            trackDeleteCancel(params);
        });
        dialog.setPositiveButton(MultiLangBuilder.getInstance().getString("common_confirm"), () -> {
            confirmDeleteDevice(deviceInfo, params);
        });
        // When the activity is finishing, neither the dialog nor its show event happens.
        if (!messageCenterActivity.isFinishing()) {
            Analytics.getInstance().trackEvent("MESSAGECENTER_SETTING_ROBOT_DELETETIP_SHOW", params);
            dialog.show();
        }
    }

    @Override
    public void onItemClick(MsgDevice deviceInfo, int index) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("robot_device_id", deviceInfo.getDid());
        Analytics.getInstance().trackEvent("MESSAGECENTER_NOTIFICATION_ROBOT", params);
        // The flags are re-read from the intent before each open so the fields match what is
        // forwarded.
        machineBoolean = messageCenterActivity.getIntent().getBooleanExtra("machine_boolean", false);
        shareBoolean = messageCenterActivity.getIntent().getBooleanExtra("share_boolean", false);
        openMessageList(deviceInfo.getNickName(), deviceInfo.getDid(), machineBoolean, shareBoolean);
    }

    @Override
    public void initParams(Bundle bundle) {
        // The adapter built in initView is given this set.
        messageSet = new MessageSet();
    }

    @Override
    public void initView(View view) {
        // The host must be a BrironiaMessageCenterActivity, or this cast throws.
        this.messageCenterActivity = (BrironiaMessageCenterActivity) getActivity();
        loadingDialog = new LoadingDialog2(messageCenterActivity);
        this.listView = (ListView) findViewOf(view, R.id.lsv_message_type_list);
        this.emptyLayout = (LinearLayout) findViewOf(view, R.id.ll_message_empty);
        this.emptyText = (TextView) findViewOf(view, R.id.tv_empty_info);
        this.stickyListView = (EcoStickListHeadersListView) findViewOf(view, R.id.slhlv_message);

        machineBoolean = messageCenterActivity.getIntent().getBooleanExtra("machine_boolean",false);
        shareBoolean = messageCenterActivity.getIntent().getBooleanExtra("share_boolean",false);

        messageAdapter = new MessageListAdapter(messageCenterActivity, messageSet);
        stickyListView.setAdapter(messageAdapter);
        emptyText.setText(MultiLangBuilder.getInstance().getString("lang_200803_134509_82U6"));
    }

    @Override
    public void onMessageClick(MessageD message, final int index, final SwipeLayout swipe) {
        // Called with true before tracking and routing the message.
        swipe.close(true);
        ArrayMap<String, String> para = new ArrayMap<>();
        para.put("robot_device_id", message.getMessage().did);
        para.put("news_id", message.getMessage().id);
        Analytics.getInstance().trackEvent("MESSAGECENTER_NOTIFICATION_ROBOT_MESSAGE", para);

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("iot_news_id", message.getMessage().id);
        params.put("robot_code", message.getMessage().cid);
        params.put("platform_news_model", "app_robot_news");
        params.put("iot_news_model", message.getMessage().type);
        params.put("robot_message_occurrence_time", "" + message.getMessage().ts);
        Analytics.getInstance().trackEvent("MESSAGECENTER_ROBOT_MESSAGE_CLICK", params);

        // If the message cannot be routed, the message center is opened instead.
        RobotMessageRouter.routeMessage(messageCenterActivity, message.getMessage(), new RouteCallback() {
            @Override
            public void onLost() {
                super.onLost();
                UrlBuilder.openMessageCenter(messageCenterActivity);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts paging from the first page and reloads the devices. This also
        // refreshes the screen after returning from a message list.
        messageSet.clear();
        lastTimestamp = 0;
        loadDevices();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
