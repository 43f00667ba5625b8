package com.brironia.app.messagecenter.brironia.ui;

import app.language.LanguageUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.obrinex.base.component.BaseFragment;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_utils.utils.lang.Language;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.econetwork.okhttp.ResponseCallback;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.brironia.app.messagecenter.R;
import com.brironia.app.messagecenter.brironia.adapter.MessageShareAdapter;
import com.brironia.app.messagecenter.brironia.model.share.ShareMessageD;
import com.brironia.app.messagecenter.brironia.model.share.ShareMessageSet;
import com.brironia.app.messagecenter.brironia.model.share.ShareMessage2;
import com.brironia.app.messagecenter.brironia.view.EcoStickListHeadersListView;

import toast.ToastUtil2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Share tab of the message center. It pages share messages into messageSet, using the timestamp of
 * the last item received as the cursor, and handles the accept, reject and delete actions that the
 * adapter reports.
 */
public class ShareMessageFragment extends BaseFragment implements MessageShareAdapter.ShareActionListener {

    /**
     * Set from the server's hasNext on each successful page. The scroll listener asks for another
     * page only while this is true.
     */
    protected boolean hasMore = false;

    /**
     * True from the moment a page request starts until its callback runs. onScroll keeps firing
     * while the list rests at the bottom, so this flag stops duplicate page requests.
     */
    protected boolean loading;

    protected ShareMessageSet messageSet;

    private BrironiaMessageCenterActivity messageCenterActivity;

    protected EcoStickListHeadersListView messageListView;

    protected LinearLayout emptyView;
    protected TextView emptyInfoText;

    protected LoadingDialog2 progressDialog;

    /**
     * Paging cursor. 0 means the first page, and no beforets is sent. Otherwise it holds the ts of
     * the last message of the previous page. reloadMessages resets it.
     */
    private long lastTimestamp = 0;

    /**
     * Raised by reloadMessages so that callbacks of page requests sent before it are ignored.
     */
    private int requestGeneration = 0;

    private MessageShareAdapter adapter;
    /**
     * The header that is currently pinned. It is kept so its marker can be hidden when another
     * header takes its place.
     */
    protected View stickyHeaderView;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void loadData() {
        // Requires initView to have run, because adapter and messageListView are created there.
        adapter.setActionListener(this);
        // 滑动时更新分组头部
        messageListView.setOnStickyHeaderChangedListener(new StickyListHeadersListView.OnStickyHeaderChangedListener() {
            @Override
            public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
                // Hide the marker on the previously pinned header before showing it on the new
                // one, so only one header shows it at a time.
                if (stickyHeaderView != null) {
                    stickyHeaderView.findViewById(R.id.v_head_sticky).setVisibility(View.INVISIBLE);
                }
                stickyHeaderView = header;
                header.findViewById(R.id.v_head_sticky).setVisibility(View.VISIBLE);
            }
        });
        // 监听上拉加载
        messageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 判断是否需要加载下一页
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
                    if (hasMore) {
                        // 正在加载中
                        if (loading) {
                            return;
                        }
                        loadShareMessages();
                    }
                }
            }
        });
    }

    private void loadShareMessages() {
        progressDialog.show();
        // Set before the request is sent so that scrolls meanwhile return early. Both onSuccess
        // and onFailed reset it.
        loading = true;
        final int generation = requestGeneration;
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("auth", DataParseUtil.getAuth(messageCenterActivity));
            requestData.put("lang", LanguageUtils.getLangCode());
            // Simplified Chinese when the country code is "CN", English otherwise.
            requestData.put("defaultLang", "CN".equals(RobotBaseManager.getInstance().getCountryCode()) ? Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue() : Language.IOTCLIENT_LANG_ENGLISH.getValue());
            // The first page omits beforets. Later pages ask for messages before the last ts seen.
            if (lastTimestamp > 0) {
                requestData.put("beforets", lastTimestamp);
            }
            requestData.put("count", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestData req = new RequestData();
        req.setBody(requestData.toString());
        req.setUrl("/api/neng/message/getShareMsgs");
        OkHttpUtil.getInstance(messageCenterActivity).request(OkMethod.POST, req, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (generation != requestGeneration) {
                    return;
                }
                progressDialog.dismiss();
                loading = false;
                try {
                    // If there is no "data" object, the list and empty view are left as they were.
                    // loading has already been cleared.
                    JSONObject jsonObject = new JSONObject(result).optJSONObject("data");
                    if (jsonObject != null) {
                        hasMore = jsonObject.optBoolean("hasNext");
                        JSONArray messages = jsonObject.optJSONArray("msgs");
                        // Pages are appended to messageSet, not replacing it, so they accumulate.
                        // Only reloadMessages clears it.
                        if (messages != null && messages.length() > 0) {
                            for (int i = 0; i < messages.length(); i++) {
                                ShareMessage2 message = new ShareMessage2();
                                JSONObject messageItem = messages.optJSONObject(i);
                                message.id = messageItem.optString("id");
                                message.ts = messageItem.optLong("ts");
                                message.action = messageItem.optString("action");
                                message.shareStatus = messageItem.optString("shareStatus");
                                message.did = messageItem.optString("did");
                                message.mid = messageItem.optString("mid");
                                message.resource = messageItem.optString("resource");
                                message.deviceName = messageItem.optString("deviceName");
                                message.icon = messageItem.optString("icon");
                                message.message = messageItem.optString("message");
                                message.isRead = messageItem.optBoolean("isRead");
                                ShareMessageD messageD = new ShareMessageD(message);
                                messageSet.add(messageD);
                                // The cursor becomes the ts of the final element of this page, in
                                // whatever order the server sent them.
                                if (i == messages.length() - 1) {
                                    lastTimestamp = message.ts;
                                }
                            }
                            messageListView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            adapter.setShareMessages(messageSet);
                            adapter.notifyDataSetChanged();
                        } else if (messageSet.size() == 0) {
                            messageListView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    // A parse error only dismisses the dialog and clears loading. Items added
                    // before the error stay in messageSet.
                    onFailed(e.getMessage());
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if (generation != requestGeneration) {
                    return;
                }
                progressDialog.dismiss();
                loading = false;
            }
        });
    }

    @Override
    public void onDeleteMessage(ShareMessage2 message, int position, SwipeLayout swipeLayout) {
        // The dialog is dismissed in the delete request's success and failure callbacks.
        progressDialog.show();
        deleteShareMessage(message.id, position, swipeLayout);
    }

    public static ShareMessageFragment newInstance() {
        return new ShareMessageFragment();
    }

    /**
     * Full refresh. Clearing the set and resetting the cursor makes the next request a first-page
     * request. Runs on resume, after an accept or reject succeeds, and from the permission dialog.
     */
    private void reloadMessages() {
        messageSet.clear();
        lastTimestamp = 0;
        requestGeneration++;
        loadShareMessages();
    }

    /**
     * position must index the same item in messageSet that the adapter showed at that row.
     */
    protected void deleteShareMessage(String messageId, final int position, final SwipeLayout swipeLayout) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("auth", DataParseUtil.getAuth(activity));
            requestData.put("td", "DelShareMsg");
            requestData.put("isEmpty", false);
            requestData.put("msgid", messageId);
            RequestData req = new RequestData();
            req.setBody(requestData.toString());
            req.setUrl("/api/dim/devmanager.do");
            OkHttpUtil.getInstance(activity).request(OkMethod.POST, req, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    progressDialog.dismiss();
                    if (messageSet.size() > 1) {
                        swipeLayout.close(true);
                        messageSet.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        swipeLayout.close(true);
                        messageSet.remove(position);
                        adapter.notifyDataSetChanged();
                        messageListView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    // On failure the message stays in the list and a timeout toast is shown.
                    ToastUtil2.show(getActivity(), MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                    progressDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRejectShare(ShareMessage2 message) {
        sendShareResponse(message.id, message.deviceName, "RefuseShareDevice");
    }

    @Override
    public void onAcceptShare(ShareMessage2 message) {
        sendShareResponse(message.id, message.deviceName, "ReceiveShareDevice");
    }

    @Override
    public void onShareClick(ShareMessage2 message) {
    }

    /**
     * td selects the server action. onAcceptShare and onRejectShare pass the two values.
     * deviceName is used only to fill the dialog text.
     */
    private void sendShareResponse(String msgId, String deviceName, String td) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("auth", DataParseUtil.getAuth(messageCenterActivity));
            requestData.put("td", td);
            requestData.put("msgid", msgId);
            RequestData req = new RequestData();
            req.setBody(requestData.toString());
            req.setUrl("/api/dim/devmanager.do");
            OkHttpUtil.getInstance(messageCenterActivity).request(OkMethod.POST, req, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // "ok" reloads the list. errno -5 opens the permission dialog and any
                        // other errno shows a toast. A reply with no "ret", or with neither "ok"
                        // nor errno, changes nothing.
                        if (jsonObject.has("ret")) {
                            if ("ok".equals(jsonObject.optString("ret"))) {
                                reloadMessages();
                            } else if (jsonObject.has("errno")) {
                                if (jsonObject.optInt("errno") == -5) {
                                    showRemovePermissionDialog(deviceName);
                                } else {
                                    ToastUtil2.show(activity, MultiLangBuilder.getLoader().getString("hint_request_timeout"));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    try {
                        // The failure text is parsed as JSON. Text that is not JSON is only
                        // printed, and no toast is shown.
                        JSONObject object = new JSONObject(errorMsg);
                        if (object.has("errno")) {
                            if (object.optInt("errno") == -5) {
                                showRemovePermissionDialog(deviceName);
                            } else {
                                ToastUtil2.show(activity, MultiLangBuilder.getLoader().getString("hint_request_timeout"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void showRemovePermissionDialog(String deviceName) {
        CommonDialog dialog = new CommonDialog(activity);
        // The "[robot]" placeholder in the translated text is replaced with the device name.
        dialog.setMessage(MultiLangBuilder.getLoader().getString("robot_share_confirm_remove_robot_permission").
                replace("[robot]", deviceName));
        // Acknowledging the dialog reloads the list.
        dialog.setPositiveButton(MultiLangBuilder.getLoader().getString("common_known"), () -> reloadMessages());
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_message;
    }

    @Override
    public void initParams(Bundle arguments) {
        // messageSet is created only here. Every other method uses it without a null check.
        messageSet = new ShareMessageSet();
    }

    @Override
    public void initView(View view) {
        // The host must be BrironiaMessageCenterActivity, or this cast throws ClassCastException.
        this.messageCenterActivity = (BrironiaMessageCenterActivity) getActivity();
        progressDialog = new LoadingDialog2(messageCenterActivity);
        messageListView = (EcoStickListHeadersListView) findViewOf(view, R.id.slhl_message_share);
        emptyView = (LinearLayout) findViewOf(view, R.id.ll_message_empty);
        emptyInfoText = (TextView) findViewOf(view, R.id.tv_empty_info);
        emptyInfoText.setText(MultiLangBuilder.getLoader().getString("messageCenter_empty_text"));
        adapter = new MessageShareAdapter(messageCenterActivity);
        messageListView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void doBusiness(Context mContext) {
        messageSet.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次显示都更新数据
        reloadMessages();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }

}
