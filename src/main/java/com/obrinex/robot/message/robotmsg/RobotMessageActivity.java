/*
 * Screen that lists robot device messages, loaded page by page from a signed POST to the server's
 * /message/getlist. onCreate binds the views, then initData builds the adapter and loads the first
 * page, then the pull-to-refresh listener is attached. lastTimestamp is the shared paging cursor:
 * 0 asks for a first page that replaces the list, otherwise it holds the ts of the last loaded
 * message and the next page is appended. The activity keeps its own messages list next to the
 * adapter's copy; single delete, mark-as-read and clear-all go through IOTClient and then update
 * both.
 */
package com.obrinex.robot.message.robotmsg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.SwipeItemLayout;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.common_utils.utils.lang.LanguageUtils;
import com.obrinex.econetwork.okhttp.NetRequest2;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.ResultCallback;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.RouterCallback;
import com.elnolor.lib_iot_client.DeviceMsgData;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceMessage;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import app.robot.RobotClientProvider;
import com.obrinex.module.wifi_config_v1.manager.QrScanHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RobotMessageActivity extends BaseActivity {
    private static final String TAG = RobotMessageActivity.class.getSimpleName();

    private PullToRefreshScrollView refreshLayout;
    private RecyclerView messageList;
    private LinearLayout emptyView;
    private TextView rightButton;
    private RobotMessageAdapter adapter;
    /**
     * Kept in the same order as the adapter's rows, because deleteMessage uses an adapter position
     * to index this list.
     */
    private List<IOTDeviceMessage> messages = new ArrayList<>();
    private IOTClient iotClient;
    /**
     * Sent as beforets; 0 means no cursor, and a successful non-empty page moves it to that page's
     * last ts.
     */
    private long lastTimestamp;
    private LoadingDialog2 loadingDialog2;
    /**
     * Page size sent as count.
     */
    private int pageCount = 20;


    /**
     * Pulling up keeps the cursor and appends the next page. Pulling down resets the cursor to 0, so the first page
     * replaces the list.
     */
    private void initRefreshListener() {
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadMessages();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                lastTimestamp = 0;
                loadMessages();
            }
        });
    }

    /**
     * Calls MsgDelete with no id and the flag set; on success both lists are emptied, the empty
     * view shown and the clear button hidden. onErr does nothing, so the screen stays as it was.
     */
    private void deleteAllMessages() {
        EcoRobotResponseListener listener = new EcoRobotResponseListener() {
            @Override
            public void onResult(Object result) {
                messages.clear();
                adapter.clearMessages();
                emptyView.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.GONE);
                BigDataReporter.getInstance().reportEvent("MESSAGECENTER_ROBOT_EMPTY_SUCCESS");
            }

            @Override
            public void onErr(int code, String err) {
            }
        };
        iotClient.MsgDelete(null, true, listener);
    }

    /**
     * Requests one page before lastTimestamp and renders it. The success path dismisses the dialog
     * and ends the pull animation itself; a non-zero code, bad JSON, an empty body or a transport
     * failure all end in showLoadFailed.
     */
    private void loadMessages() {
        // The dialog is not shown once the activity is finishing.
        if (!isFinishing()) {
            loadingDialog2.show();
        }
        // Only an area of exactly "CN" gets Simplified Chinese as defaultLang; any other area,
        // null included, gets English.
        IOTLanguage language = "CN".equals(RobotClientProvider.getClient().getArea()) ? IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE : IOTLanguage.IOTCLIENT_LANG_ENGLISH;
        JSONObject params = new JSONObject();
        try {
            params.put("lang", LanguageUtils.getLangCode());
            params.put("defaultLang", language.getValue());
            params.put("auth", DataParseUtil.getAuth(this));
            params.put("beforets", lastTimestamp);
            params.put("count", pageCount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetRequest2 netRequest2 = new NetRequest2();
        netRequest2.setParams(params.toString());
        netRequest2.setUrl(DataParseUtil.getNengUrl(this) + "/message/getlist");
        OkHttpUtil.getInstance(this).sendSignedRequest(OkMethod.POST, netRequest2, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getInt throws when "code" is missing, which lands in the JSONException
                        // branch and shows the failure state.
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            DeviceMsgData deviceMsgData = new DeviceMsgData();

                            // A missing data object yields an empty page with hasNext false.
                            if (data != null) {
                                deviceMsgData.hasNext = data.optBoolean("hasNext");
                                JSONArray arr = data.optJSONArray("msgs");
                                if (arr != null) {
                                    for (int i = 0; i < arr.length(); i++) {
                                        IOTDeviceMessage iotDeviceMessage = new IOTDeviceMessage();
                                        JSONObject object = arr.optJSONObject(i);
                                        iotDeviceMessage.id = object.optString("id");
                                        iotDeviceMessage.ts = object.optLong("ts");
                                        iotDeviceMessage.type = object.optString("type");
                                        iotDeviceMessage.url = object.optString("url");
                                        iotDeviceMessage.did = object.optString("did");
                                        iotDeviceMessage.cid = object.optString("cid");
                                        // The server field UILogicId is stored as appLogicId.
                                        iotDeviceMessage.appLogicId = object.optString("UILogicId");
                                        iotDeviceMessage.name = object.optString("name");
                                        iotDeviceMessage.icon = object.optString("icon");
                                        iotDeviceMessage.eventTypeId = object.optString("eventTypeId");
                                        iotDeviceMessage.title = object.optString("title");
                                        iotDeviceMessage.body = object.optString("body");
                                        iotDeviceMessage.read = object.optBoolean("read");

                                        deviceMsgData.deviceMessages.add(iotDeviceMessage);
                                    }
                                }

                            }
                            if (!isFinishing() && loadingDialog2 != null && loadingDialog2.isShowing()) {
                                loadingDialog2.dismiss();
                            }
                            refreshLayout.onRefreshComplete();
                            boolean hasNext = deviceMsgData.hasNext;

                            // With no further page only pull-down stays enabled, so pull-up paging
                            // stops; BOTH turns it back on.
                            if (!hasNext) {
                                refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            List<IOTDeviceMessage> newMessages = deviceMsgData.deviceMessages;

                            // A zero cursor means a first-page load, from initData or a pull-down.
                            if (lastTimestamp == 0) {//down
                                if (newMessages.size() > 0) {
                                    if (messages != null) {
                                        messages.clear();
                                    }
                                    messages.addAll(newMessages);
                                    adapter.clearMessages();
                                    adapter.appendMessages(newMessages);
                                    emptyView.setVisibility(View.GONE);
                                    // Example: if the last message of this page has ts 1700, the
                                    // next pull-up sends beforets 1700.
                                    lastTimestamp = newMessages.get(newMessages.size() - 1).ts;
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            } else {//up
                                // An empty later page changes neither the lists nor the cursor.
                                if (newMessages.size() > 0) {
                                    messages.addAll(newMessages);
                                    adapter.appendMessages(newMessages);
                                    lastTimestamp = newMessages.get(newMessages.size() - 1).ts;
                                }
                            }

                            // Follows the size of this page only, not the total number of rows
                            // shown.
                            rightButton.setVisibility(newMessages.size() == 0 ? View.GONE : View.VISIBLE);
                        } else {
                            showLoadFailed();
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                        showLoadFailed();
                    }
                } else {
                    showLoadFailed();
                }
            }

            @Override
            public void onFailed(String s) {
                showLoadFailed();
            }
        });

    }

    /**
     * Dismisses the dialog if it is showing, hides the clear button, shows the empty view and ends
     * the pull animation; rows already in the adapter are not removed.
     */
    @Override
    protected void showLoadFailed() {
        if (!isFinishing() && loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
        rightButton.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        refreshLayout.onRefreshComplete();
    }

    /**
     * Must run after findViews, since it configures refreshLayout and messageList; it starts the
     * first load before onCreate attaches the refresh listener.
     */
    private void initData() {
        iotClient = IOTClient.getInstance(this);
        loadingDialog2 = new LoadingDialog2(this);
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new RobotMessageAdapter(this, this);
        messageList.setAdapter(adapter);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setNestedScrollingEnabled(false);
        messageList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        // Stays hidden until a page with messages arrives.
        rightButton.setVisibility(View.GONE);
        loadMessages();
    }

    /**
     * Binds the views that loadMessages, showLoadFailed and the delete callbacks update, and sets
     * the localized empty text and title bar.
     */
    private void findViews() {
        refreshLayout = findViewById(R.id.pull_to_refresh);
        messageList = findViewById(R.id.message_list);
        emptyView = findViewById(R.id.no_message);
        rightButton = findViewById(R.id.right);
        rightButton.setTextColor(ContextCompat.getColor(this, R.color.color_005eb8));
        setLocalizedText(R.id.tv_no_message, "messageCenter_empty_text");
        setTitleBarWithRight(R.id.title_bar, "robot_message", "messageCenter_clear_button");
    }

    /**
     * The dialog is dismissed only while the activity is alive, but the delete request is sent
     * either way.
     */
    private void confirmClear(ConfirmDialog confirmDialog) {
        if (!isFinishing()) {
            confirmDialog.dismiss();
        }
        deleteAllMessages();
    }

    /**
     * On success sets read on the message object itself, which the adapter's copied list shares,
     * then resyncs the adapter so the unread dot is gone; errors are ignored.
     */
    private void markAsRead(IOTDeviceMessage message) {
        iotClient.MsgRead(message.id, new EcoRobotResponseListener() {
            @Override
            public void onErr(int code, String err) {
            }

            @Override
            public void onResult(Object result) {
                message.read = true;
                adapter.setMessages(messages);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BigDataReporter.getInstance().reportEvent("MESSAGECENTER_ROBOT_RETURN_BUTTON");
    }

    /**
     * findViews must run first, because initData and initRefreshListener use the views it binds.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_message);

        findViews();
        initData();
        initRefreshListener();
    }

    /**
     * position is an adapter row index used to pick from messages. The row is removed only after
     * the server confirms; on error the dialog closes and the list is unchanged. setMessages
     * rebinds every row, which refreshes the positions the delete buttons captured.
     */
    public void deleteMessage(final int position) {
        showLoadingDialog();
        iotClient.MsgDelete(messages.get(position).id, false, new EcoRobotResponseListener() {
            @Override
            public void onErr(int code, String err) {
                dismissLoadingDialog();
            }

            @Override
            public void onResult(Object result) {
                dismissLoadingDialog();
                messages.remove(position);
                if (messages == null || messages.size() == 0) {
                    messages.clear();
                    adapter.clearMessages();
                    emptyView.setVisibility(View.VISIBLE);
                    rightButton.setVisibility(View.GONE);
                } else {
                    rightButton.setVisibility(View.VISIBLE);
                    adapter.setMessages(messages);
                }
            }
        });
    }

    /**
     * Reports the back tap and closes the screen with RESULT_CANCELED.
     */
    public void title_left(View view) {
        BigDataReporter.getInstance().reportEvent("MESSAGECENTER_ROBOT_RETURN_BUTTON");
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Reports the tap and asks for confirmation; only the positive button goes on to clear all
     * messages.
     */
    public void title_right(View view) {
        BigDataReporter.getInstance().reportEvent("MESSAGECENTER_ROBOT_EMPTY_BUTTON");

        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContentText(MultiLangBuilder.getInstance().getString("messageCenter_delete_confirm"));
        dialog.setCancelButton(MultiLangBuilder.getInstance().getString("common_cancel"),
                dialog::dismiss);
        dialog.setPositiveButton(MultiLangBuilder.getInstance().getString("common_confirm"),
                () -> confirmClear(dialog));
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Reports the click with the message's id, cid, type and ts, marks the message read when it is
     * unread, then opens it through RobotMessageRouter; on fallback an update-app dialog is shown.
     */
    public void onMessageClick(final IOTDeviceMessage message) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("iot_news_id", message.id);
        params.put("robot_code", message.cid);
        params.put("platform_news_model", "app_robot_news");
        params.put("iot_news_model", message.type);
        // The ts is reported as its decimal string.
        params.put("robot_message_occurrence_time", message.ts + "");
        BigDataReporter.getInstance().reportEventWithParams("MESSAGECENTER_ROBOT_MESSAGE_CLICK", params);

        if (!message.read) {
            markAsRead(message);
        }
        RobotMessageRouter.open(this, message,
                new RouterCallback() {
                    @Override
                    public void onFallback() {
                        super.onFallback();
                        QrScanHandler.showUpdateAppDialog(RobotMessageActivity.this);
                    }
                });
    }

    /**
     * This screen reports that it has no robot to BaseActivity.
     */
    @Override
    public boolean hasRobot() {
        return false;
    }
}
