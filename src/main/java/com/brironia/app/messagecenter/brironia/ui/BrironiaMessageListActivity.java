/*
 * Shows one robot's message feed in a sticky-header list, loading it from a message service in
 * pages of 20 and supporting swipe-to-delete, tap-to-open and mark-as-read. initParams reads the
 * robot id, name and flags from the intent and builds the shared MessageSet and adapter. initView
 * binds the views and the adapter. loadData then wires the back button, the sticky-header marker,
 * paging on scroll-to-bottom and the row actions, so it needs both earlier steps done first.
 * requestMessageList appends parsed messages to messageSet and moves the beforeTimestamp cursor,
 * while refreshList pushes that set into the adapter and switches between the list and the empty
 * view.
 */
package com.brironia.app.messagecenter.brironia.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.daimajia.swipe.SwipeLayout;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.common_utils.utils.lang.Language;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.econetwork.okhttp.ResponseCallback;
import com.obrinex.module.wifi_config_v1.manager.QrScanHandler;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.message.robotmsg.RobotMessageRouter;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.RouteCallback;
import com.elnolor.lib_iot_client.IOTDeviceMessage;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.brironia.app.main.base.EcoBaseActivity;
import com.brironia.app.main.client.NetRequest2;
import com.brironia.app.main.client.ResultCallback;
import com.brironia.app.messagecenter.MessageCenterResources;
import com.brironia.app.messagecenter.brironia.adapter.MessageListAdapter;
import com.brironia.app.messagecenter.brironia.model.MessageD;
import com.brironia.app.messagecenter.brironia.model.MessageSet;

import analytics.Analytics;

import app.language.LanguageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import app.debuglog.DebugLog;

public class BrironiaMessageListActivity extends EcoBaseActivity {
    private static final String TAG = BrironiaMessageListActivity.class.getSimpleName();

    /**
     * Intent extra keys; initParams reads the name, the did and both boolean keys, and each
     * boolean defaults to false when absent.
     */
    public static final String EXTRA_ROBOT_NAME = "extra_message_robot_name";
    public static final String EXTRA_ROBOT_DID = "extra_message_robot_did";
    public static final String EXTRA_ROBOT_MSG = "extra_message_robot_msg";
    public static final String EXTRA_MACHINE_BOOLEAN = "machine_boolean";
    public static final String EXTRA_SHARE_BOOLEAN = "share_boolean";

    /**
     * Taken from each list response's hasNext. It stays false until the first response, so
     * scrolling before then never requests a page.
     */
    protected boolean hasNext = false;
    /**
     * Paging cursor holding the ts of the last message in the latest page; while it is 0 the list
     * request leaves out beforets.
     */
    protected long beforeTimestamp = 0;
    /**
     * True from the moment a list request is sent until either of its callbacks runs; onScroll
     * returns early while it is set.
     */
    protected boolean loading;
    protected MessageListAdapter adapter;
    /**
     * Header currently pinned, remembered so its marker can be hidden when another header takes
     * its place.
     */
    protected View stickyHeaderView;
    protected MessageSet messageSet;
    protected String robotDid;
    protected String robotName;
    /**
     * When either flag is true, every refreshList that finds a non-empty list also posts a
     * mark-read for robotDid.
     */
    private boolean machineFlag;
    private boolean shareFlag;
    /**
     * Shared NetRequest2 instance used for the list and delete posts; markRead goes through
     * OkHttpUtil instead.
     */
    protected NetRequest2 client = NetRequest2.getInstance();

    protected EcoActionBar actionBar;
    protected StickyListHeadersListView listView;
    protected LinearLayout emptyView;

    @Override
    public View createContentView() {
        return null;

    }

    /**
     * Registers listeners only and sends no request; it reads actionBar, listView and adapter, so
     * initParams and initView must already have set them.
     */
    @Override
    public void loadData() {
        actionBar.setLeftImage(MessageCenterResources.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnStickyHeaderChangedListener(new StickyListHeadersListView.OnStickyHeaderChangedListener() {
            @Override
            public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
                // Only the pinned header shows its v_head_sticky marker: the previous one is
                // hidden before the new one is shown, and the null check covers the first change.
                if (stickyHeaderView != null) {
                    stickyHeaderView.findViewById(MessageCenterResources.id.v_head_sticky).setVisibility(View.INVISIBLE);
                }
                stickyHeaderView = header;
                header.findViewById(MessageCenterResources.id.v_head_sticky).setVisibility(View.VISIBLE);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: firstVisibleItem 12 plus visibleItemCount 8 equals totalItemCount 20,
                // so the last row is on screen.
                if (firstVisibleItem + visibleItemCount == totalItemCount) { // 触底
                    // Guards the empty list, where 0 + 0 == 0 would otherwise count as reaching
                    // the bottom.
                    if (totalItemCount > 0) {
                        DebugLog.d(TAG, "=== scroll bottom");
                        // 触底
                        if (hasNext) {
                            // 没有最后一页就请求
                            if (loading) {
                                // Repeated onScroll calls at the bottom arrive while a page is in
                                // flight; returning here stops duplicate requests carrying the
                                // same beforets.
                                return;
                            }
                            DebugLog.d(TAG, "=== scroll bottom request list");
                            requestMessageList();
                        }
                    }
                }
            }
        });

        adapter.setActionListener(new MessageListAdapter.MessageActionListener() {

            @Override
            public void onMessageDelete(MessageD messageD, int pos, SwipeLayout view) {
                Analytics.getInstance().trackEvent("MESSAGECENTER_NOTIFICATION_ROBOT_DELETE");
                // The loading dialog shown here is dismissed by either callback in deleteMessage.
                showLoadingDialog();
                deleteMessage(messageD.getMessage().id, pos, view);
            }

            @Override
            public void onMessageClick(MessageD messageD, int pos, SwipeLayout view) {
                // Logs two analytics events built from the message's did, id, cid, type and ts,
                // then hands the message to RobotMessageRouter.
                ArrayMap<String, String> notificationEvent = new ArrayMap<>();
                notificationEvent.put("robot_device_id", messageD.getMessage().did);
                notificationEvent.put("news_id", messageD.getMessage().id);
                Analytics.getInstance().trackEventWithParams("MESSAGECENTER_NOTIFICATION_ROBOT_MESSAGE", notificationEvent);

                ArrayMap<String, String> messageClickEvent = new ArrayMap<>();
                messageClickEvent.put("iot_news_id", messageD.getMessage().id);
                messageClickEvent.put("robot_code", messageD.getMessage().cid);
                messageClickEvent.put("platform_news_model", "app_robot_news");
                messageClickEvent.put("iot_news_model", messageD.getMessage().type);
                messageClickEvent.put("robot_message_occurrence_time", messageD.getMessage().ts + "");
                Analytics.getInstance().trackEventWithParams("MESSAGECENTER_ROBOT_MESSAGE_CLICK", messageClickEvent);
                RobotMessageRouter.open(BrironiaMessageListActivity.this, messageD.getMessage(), new RouteCallback() {
                    @Override
                    public void onInterrupted() {
                        // After the base handling of an interrupted route, a dialog about a lower
                        // app version is shown over this activity.
                        super.onInterrupted();
                        QrScanHandler.showLowerAppVersionDialog(BrironiaMessageListActivity.this);
                    }
                });
            }
        });
    }

    /**
     * Builds ten IOTDeviceMessage entries carrying only ts and title, spaced from now back to four
     * days earlier, adds them to messageSet and refreshes the list. One day is 24 * 60 * 60 * 1000
     * = 86,400,000 ms, and four days (345,600,000) still fits in int before being subtracted from
     * the long time.
     */
    private void addDemoMessages() {
        IOTDeviceMessage demo= new IOTDeviceMessage();
        demo.ts = System.currentTimeMillis();
        demo.title = "清扫完成";
        MessageD message = new MessageD(demo);
        messageSet.add(message);

        demo= new IOTDeviceMessage();
        demo.ts = System.currentTimeMillis() - 10 * 60 * 1000;
        demo.title = "清扫手动结束";
        message = new MessageD(demo);
        messageSet.add(message);

        demo= new IOTDeviceMessage();
        demo.ts = System.currentTimeMillis() - 20 * 60 * 1000;
        demo.title = "边刷被缠绕";
        message = new MessageD(demo);
        messageSet.add(message);

        demo= new IOTDeviceMessage();
        demo.ts = System.currentTimeMillis() - 30 * 60 * 1000;
        demo.title = "清扫结束";
        message = new MessageD(demo);
        messageSet.add(message);

        demo= new IOTDeviceMessage();
        demo.ts = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        demo.title = "地宝悬空";
        message = new MessageD(demo);
        messageSet.add(message);

        demo= new IOTDeviceMessage();
        demo.ts = System.currentTimeMillis() - 24 * 60 * 60 * 1000 - 10 * 60 * 1000;
        demo.title = "地宝悬空";
        message = new MessageD(demo);
        messageSet.add(message);

        demo= new IOTDeviceMessage();
        demo.ts = System.currentTimeMillis() - 24 * 60 * 60 * 1000 - 20 * 60 * 1000;
        demo.title = "驱动轮异常";
        message = new MessageD(demo);
        messageSet.add(message);

        demo= new IOTDeviceMessage();
        demo.ts = System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000;
        demo.title = "清扫完成";
        message = new MessageD(demo);
        messageSet.add(message);

        demo= new IOTDeviceMessage();
        demo.ts = System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000 - 10 * 60 * 1000;
        demo.title = "清扫已经完成";
        message = new MessageD(demo);
        messageSet.add(message);

        demo= new IOTDeviceMessage();
        demo.ts = System.currentTimeMillis() - 4 * 24 * 60 * 60 * 1000;
        demo.title = "清扫故障";
        message = new MessageD(demo);
        messageSet.add(message);

        refreshList();
    }

    @Override
    public void refreshData() {
        // Delegates to requestMessageList, which uses the current beforeTimestamp cursor and
        // appends to messageSet without clearing it.
        requestMessageList();
    }

    /**
     * Posts the id with empty set to false. On success the local list is updated; on failure the
     * dialog is dismissed and onRequestFailed is called while the list stays untouched. A
     * JSONException is only printed, and the request is still sent.
     */
    protected void deleteMessage(String id, int pos, SwipeLayout view) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("empty", false);
            jsonObject.put("id", id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        client.postRequest(this, "/api/neng/message/delete", jsonObject, new ResultCallback() {
            @Override
            public void onFailed(int errorCode, String msg) {
                dismissLoadingDialog();
                onRequestFailed(errorCode, msg);
            }

            @Override
            public void onResult(String result) {
                dismissLoadingDialog();
                // With more than one message, the row is removed at pos and the adapter is
                // rebound. For the last remaining message, the entry is removed as well and the
                // views switch to the empty state.
                if (messageSet.size() > 1) {
                    // The swiped row is closed before its entry is removed; the last-message
                    // branch skips this because the list is hidden anyway.
                    view.close(true);
                    messageSet.remove(pos);
                    adapter.setMessages(messageSet);
                    adapter.notifyDataSetChanged();
                } else {
                    messageSet.remove(pos);
                    adapter.setMessages(messageSet);
                    adapter.notifyDataSetChanged();
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Posts the did with an empty id to the read endpoint. Both callbacks are empty, so neither
     * success nor failure changes the UI or is reported.
     */
    protected void markRead(String did) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", "");
            jsonObject.put("did", did);
            RequestData requestData = new RequestData();
            requestData.setBody(jsonObject.toString());
            requestData.setUrl("/api/neng/message/read");
            OkHttpUtil.getInstance(this).request(OkMethod.POST, requestData, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String msg) {

                }

                @Override
                public void onFailed(String error) {

                }
            });
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Marks loading first so onScroll will not start a second request before this one's callback
     * clears it.
     */
    protected void requestMessageList() {
        loading = true;
        // defaultLang is English unless RobotBaseManager reports the country exactly as "CN"; the
        // user's lang code from LanguageUtils is sent alongside it.
        Language language = Language.IOTCLIENT_LANG_ENGLISH;
        if ("CN".equals(RobotBaseManager.getInstance().getCountry())) {
            language = Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lang", LanguageUtils.getLangCode());
            jsonObject.put("defaultLang", language.getValue());
            // Example: if the previous page ended with a message whose ts was 1700, this request
            // sends beforets 1700; on the first request the cursor is 0 and the key is left out.
            if (beforeTimestamp > 0) {
                jsonObject.put("beforets", beforeTimestamp);
            }
            // Page size 20, status 0, scoped to this robot's did.
            jsonObject.put("count", 20);
            jsonObject.put("status", 0);
            jsonObject.put("did", robotDid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        client.postRequest(this, "/api/neng/message/getlist", jsonObject, new ResultCallback() {
            @Override
            public void onFailed(int errorCode, String msg) {
                // Both callbacks clear loading and dismiss the dialog before anything else, so a
                // failed page lets later scrolling retry.
                loading = false;
                dismissLoadingDialog();
                onRequestFailed(errorCode, msg);
            }

            @Override
            public void onResult(String result) {
                loading = false;
                dismissLoadingDialog();
                try {
                    // If data is missing, hasNext keeps its old value and nothing is refreshed; if
                    // only msgs is missing, hasNext is updated but the list is not redrawn.
                    JSONObject json = new JSONObject(result).optJSONObject("data");
                    if (json != null) {
                        hasNext = json.optBoolean("hasNext");
                        JSONArray msgs = json.optJSONArray("msgs");
                        if (msgs != null) {
                            for (int i = 0; i < msgs.length(); i++) {
                                IOTDeviceMessage message = new IOTDeviceMessage();
                                JSONObject json1 = msgs.optJSONObject(i);
                                message.id = json1.optString("id");
                                message.ts = json1.optLong("ts");
                                message.type = json1.optString("type");
                                message.url = json1.optString("url");
                                message.did = json1.optString("did");
                                message.cid = json1.optString("cid");
                                // The server key UILogicId fills appLogicId. The opt getters give
                                // an empty string, 0 or false for absent keys instead of throwing.
                                message.appLogicId = json1.optString("UILogicId");
                                message.name = json1.optString("name");
                                message.icon = json1.optString("icon");
                                message.eventTypeId = json1.optString("eventTypeId");
                                message.title = json1.optString("title");
                                message.body = json1.optString("body");
                                message.read = json1.optBoolean("read");
                                MessageD messageD = new MessageD(message);
                                messageSet.add(messageD);
                                // The cursor comes from the array's last element. Example: 20
                                // messages whose last ts is 1700 set beforeTimestamp to 1700 for
                                // the next page.
                                if (i == msgs.length() - 1) {
                                    // 最后一条更新一下时间戳
                                    beforeTimestamp = message.ts;
                                }
                            }
                            refreshList();
                        }
                    }
                } catch (JSONException e) {
                    // Unparseable JSON is routed through onFailed with resultDataErr, so loading
                    // is reset and onRequestFailed receives the parser message.
                    onFailed(ErrCode.resultDataErr, e.getMessage());
                }
            }
        });
    }

    /**
     * Empty hook called from both request failure paths; subclasses can override it to report
     * errors.
     */
    protected void onRequestFailed(int errorCode, String msg) {
    }

    /**
     * Rebinds the same messageSet instance and picks the list or the empty view from the adapter
     * count. With the flags set, markRead runs on every non-empty refresh, so once per loaded
     * page.
     */
    protected void refreshList() {
        adapter.setMessages(messageSet);
        adapter.notifyDataSetChanged();

        if (adapter.getCount() == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (machineFlag || shareFlag) {
                markRead(robotDid);
            }

            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Starts from an empty set and shows the loading dialog; the dialog is dismissed in the
        // request callbacks.
        messageSet.clear();
        showLoadingDialog();
    }

    @Override
    public void initParams(Bundle parms) {
        // Values come from the activity intent rather than the parms bundle.
        robotName = getIntent().getStringExtra(EXTRA_ROBOT_NAME);
        robotDid = getIntent().getStringExtra(EXTRA_ROBOT_DID);
        machineFlag = getIntent().getBooleanExtra(EXTRA_MACHINE_BOOLEAN,false);
        shareFlag = getIntent().getBooleanExtra(EXTRA_SHARE_BOOLEAN,false);

        messageSet = new MessageSet();
        // The adapter is built over the same MessageSet that the request and delete code mutate;
        // refreshList passes it in again through setMessages before each notify.
        adapter = new MessageListAdapter(this, messageSet);
    }


    @Override
    public void initView(View view) {
        actionBar = (EcoActionBar) findViewOf(MessageCenterResources.id.actionbar);
        listView = (StickyListHeadersListView) findViewOf(MessageCenterResources.id.slhlv_message);
        emptyView = (LinearLayout) findViewOf(MessageCenterResources.id.ll_message_empty);

        TextView rightTv = actionBar.getTextView(EcoActionBar.Position.RIGHT);
        Typeface tf = rightTv.getTypeface();
        // Keeps the right-hand action bar text's current typeface and makes it bold.
        rightTv.setTypeface(tf, Typeface.BOLD);

        listView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return MessageCenterResources.layout.activity_message_list_brironia;
    }

    @Override
    public void onLoginCancelled() {
        ((TextView) findViewOf(MessageCenterResources.id.tv_empty_info)).setText(
                MultiLangBuilder.getLoader().getString("messageCenter_empty_text"));
        // The title is robotName joined directly with the localized message_head_title string,
        // after the empty-view text is set from messageCenter_empty_text.
        actionBar.setTitle(robotName + MultiLangBuilder.getLoader().getString("message_head_title"));
    }

    @Override
    public void destroy() {

    }
}
