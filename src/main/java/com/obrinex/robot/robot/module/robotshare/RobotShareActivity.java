/*
 * Lists the robots the signed-in account owns and shares, or has received through a share, and
 * lets the user add, revoke or leave shares. onCreate binds the views, wires pull-to-refresh, then
 * initData creates the lists and API handle and calls loadShareDevices. That load splits the
 * server list by each device's share flag, and refreshDeviceViews rebuilds the screen: owned
 * devices get a master card listing their sub accounts, received devices get a card with a quit
 * button, and non-shareable devices go into a separate section. Revoking, quitting and a
 * successful add all end by loading the list again.
 */
package com.obrinex.robot.robot.module.robotshare;

import analytics.Analytics;
import analytics.EventTracker;
import analytics.RobotEventTracker;

import app.log2.Logger;

import toast.ToastUtil2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.nativepage.JumpInstance;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.common_ui.dialog.SwipeItemLayout;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.share_device.ShareDevice;
import com.elnolor.lib_iot_client.share_device.ShareDeviceHandle;
import com.elnolor.lib_iot_client.share_device.ShareInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RobotShareActivity extends BaseActivity {
    public static final String TAG = "RobotShareActivity";

    private PullToRefreshScrollView pullRefreshView;
    private LinearLayout shareListContainer;
    private LinearLayout unsupportedContainer;
    private LinearLayout unsupportedListContainer;
    private TextView emptyText;
    private Button goShopButton;
    private LinearLayout emptyLayout;

    /**
     * Devices whose share flag is true, in server order; rebuilt on every load.
     */
    private List<ShareDevice> sharedDevices;
    /**
     * Devices whose share flag is false; shown only in the unsupported section.
     */
    private List<ShareDevice> unsupportedDevices;
    private LayoutInflater inflater;
    /**
     * Obtained in initData, so it is null until then and loadShareDevices must not run earlier.
     */
    private ShareDeviceHandle shareHandle;
    private Context context;
    /**
     * Request code for RobotShareAddActivity; onActivityResult reloads the list only for this code
     * with RESULT_OK.
     */
    private static final int REQUEST_ADD_SHARE = 1000;

    private void onRevokeConfirmed(ShareInfo info, ShareDevice device) {
        revokeShare(info, device);
    }

    /**
     * Builds the card for a device shared to this account; its quit button asks for confirmation
     * and then removes the device.
     */
    private void addSharedChildView(ShareDevice device) {
        View childView = inflater.inflate(AppResources.layout.robotshare_child_sub_account, null, false);
        Button quitButton = childView.findViewById(AppResources.id.btn_exit);
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmQuitShare(device);
                RobotEventTracker.trackEvent("ROBOTSHARE_EXIT_BUTTON", device.mid);
            }
        });
        quitButton.setText(MultiLangBuilder.getInstance().getString("robot_share_quite_account"));

        ImageView robotIcon = childView.findViewById(AppResources.id.iv_robot);
        RequestManager glideRequests = Glide.with(this);
        // Glide is bound to this activity, so the icon load follows the activity's lifecycle.
        glideRequests.load(device.icon).into(robotIcon);
        ((TextView) childView.findViewById(AppResources.id.tv_robot_name)).setText(device.deviceName);
        ((TextView) childView.findViewById(AppResources.id.tv_sub_phone)).setText(formatNickname(device.shareUsers[0].nickname));
        ((TextView) childView.findViewById(AppResources.id.tv_master_phone)).setText(device.ownUsers.nickname);
        ((TextView) childView.findViewById(AppResources.id.tv_master_name)).setText(MultiLangBuilder.getInstance().getString("robot_share_main_account"));
        ((TextView) childView.findViewById(AppResources.id.tv_sub_name)).setText(MultiLangBuilder.getInstance().getString("robot_share_secondary_account"));

        // Only the first card in the container has no top margin. For example, with a master card
        // already added, this card gets a 35 px gap above it.
        if (shareListContainer.getChildCount() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = 35;
            shareListContainer.addView(childView, params);
        } else {
            shareListContainer.addView(childView);
        }

    }

    /**
     * Every refresh starts from an empty container, so cards are never duplicated. The card type
     * follows ownUsers.isMe: owned devices get a master card and all others get a child card.
     */
    private void refreshDeviceViews() {
        shareListContainer.removeAllViews();
        for (ShareDevice device : sharedDevices) {
            if (device.ownUsers.isMe) {
                addMasterDeviceView(device);
            } else {
                addSharedChildView(device);
            }
        }
        // The unsupported section is rebuilt on every refresh, so it also empties when both lists
        // are cleared.
        refreshUnsupportedList();
    }

    /**
     * Builds the owner's card: robot header, add button and a RecyclerView holding one row per sub
     * account.
     */
    private void addMasterDeviceView(ShareDevice device) {
        View masterView = inflater.inflate(AppResources.layout.robotshare_child_master_account, null, false);
        ImageView robotIcon = masterView.findViewById(AppResources.id.iv_robot);
        RequestManager glideRequests = Glide.with(this);
        glideRequests.load(device.icon).into(robotIcon);

        ((TextView) masterView.findViewById(AppResources.id.tv_robot_name)).setText(device.deviceName);
        Button addButton = masterView.findViewById(AppResources.id.btn_add);
        addButton.setText(MultiLangBuilder.getInstance().getString("robot_share_add"));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users in the CN region share through a QR dialog; all other regions use the
                // account entry page.
                if ("CN".equals(RobotBaseManager.getInstance().getRegion())) {
                    showQrShareDialog(device);
                } else {
                    openShareAddPage(device);
                }
            }
        });

        ((TextView) masterView.findViewById(AppResources.id.tv_master_phone)).setText(formatNickname(device.ownUsers.nickname));
        ((TextView) masterView.findViewById(AppResources.id.tv_master_name)).setText(MultiLangBuilder.getInstance().getString("robot_share_main_account"));

        RecyclerView recyclerView = masterView.findViewById(AppResources.id.recyclerview);
        // Arrays.asList wraps the array as a fixed-size list, so the adapter shows exactly the
        // users the device carried when it was loaded.
        List<ShareInfo> shareUsers = Arrays.asList(device.shareUsers);
        RobotShareMasterAdapter adapter = new RobotShareMasterAdapter(shareUsers, device);
        // Revoke and delete both lead to the same confirmation and the same revoke call; they
        // differ only in the message text, and only revoke is tracked.
        adapter.setActionListener(new RobotShareMasterAdapter.ActionListener() {
            @Override
            public void onRevoke(ShareInfo info, ShareDevice device, SwipeItemLayout swipeMenuLayout) {
                String content = MultiLangBuilder.getInstance().getString("robot_share_confirm_revoke_robot_permission");
                String message = buildConfirmMessage(content, info.nickname, device.deviceName);
                confirmRevokeDialog(info, device, message, swipeMenuLayout);
                RobotEventTracker.trackEvent("ROBOTSHARE_REVOKE_BUTTON", device.mid);
            }

            @Override
            public void onDelete(ShareInfo info, ShareDevice device, SwipeItemLayout swipeMenuLayout) {
                String content = MultiLangBuilder.getInstance().getString("robot_share_confirm_delete_robot_permission");
                String message = buildConfirmMessage(content, info.nickname, device.deviceName);
                confirmRevokeDialog(info, device, message, swipeMenuLayout);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Orientation 1 is DividerItemDecoration.VERTICAL, which draws dividers between stacked
        // rows.
        DividerItemDecoration divider = new DividerItemDecoration(context, 1);
        divider.setDrawable(ContextCompat.getDrawable(context, AppResources.drawable.custom_divider));
        recyclerView.addItemDecoration(divider);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The same margin rule as for child cards: the gap is only added when a card is already
        // present.
        if (shareListContainer.getChildCount() > 0) {
            params.topMargin = 35;
        }
        shareListContainer.addView(masterView, params);
    }

    /**
     * Shows the section only when at least one non-shareable device exists, with one icon-and-name
     * row per device.
     */
    private void refreshUnsupportedList() {
        unsupportedListContainer.removeAllViews();
        if (unsupportedDevices.isEmpty()) {
            unsupportedContainer.setVisibility(View.GONE);
            return;
        }

        unsupportedContainer.setVisibility(View.VISIBLE);
        for (ShareDevice device : unsupportedDevices) {
            View itemView = inflater.inflate(com.obrinex.robot.AppResources.layout.item_robotshare_unsupport, null, false);
            ImageView icon = itemView.findViewById(com.obrinex.robot.AppResources.id.iv_robot_icon);
            TextView tvTitle = itemView.findViewById(com.obrinex.robot.AppResources.id.tv_sub_title);
            RequestManager glideRequests = Glide.with(this);
            glideRequests.load(device.icon).into(icon);
            tvTitle.setText(device.deviceName);
            unsupportedListContainer.addView(itemView);
        }

        // Re-applies the inner list's own layout params and requests a redraw, so the section is
        // measured and drawn again after the rows change.
        unsupportedContainer.updateViewLayout(unsupportedListContainer, unsupportedListContainer.getLayoutParams());
        unsupportedContainer.invalidate();
    }

    /**
     * Fills the "[mobile]" and "[robot]" placeholders. An empty template yields "", and a null or
     * empty nickname or device name becomes "", because String.replace throws on a null
     * replacement. For example, "Remove [mobile] from [robot]?" with nickname "Guest" and device
     * "R1" gives "Remove Guest from R1?".
     */
    private String buildConfirmMessage(String template, String nickname, String device) {
        if (TextUtils.isEmpty(template)) {
            return "";
        }
        if (TextUtils.isEmpty(nickname)) {
            nickname = "";
        }
        String robotName = device;
        if (TextUtils.isEmpty(device)) {
            robotName = "";
        }
        return template.replace("[mobile]", nickname).replace("[robot]", robotName);
    }

    /**
     * Revokes one user's access to one device. On error the loading dialog is dismissed and a
     * timeout toast is shown. On success the list reloads, and that reload's callback dismisses
     * the loading dialog.
     */
    private void revokeShare(ShareInfo shareInfo, ShareDevice device) {
        showLoadingDialog();
        shareHandle.RevokeShare(shareInfo.user, device.did, device.resource, new EcoRobotResponseListener() {
            @Override
            public void onErr(int i, String s) {
                Logger.logDebug(TAG, "i = " + i + " s = " + s);
                showTimeoutHint();
            }

            @Override
            public void onResult(Object o) {
                Logger.logError(TAG, "o = " + o);
                reloadShareList();
            }
        });
    }

    /**
     * The shared failure handler for revoke and delete: it closes the loading dialog and shows a
     * generic timeout text whatever the error code.
     */
    private void showTimeoutHint() {
        dismissLoadingDialog();
        ToastUtil2.show(context, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
    }

    /**
     * A separate entry point from the revoke and delete callbacks; the list is always fetched
     * fresh from the server.
     */
    private void reloadShareList() {
        loadShareDevices();
    }

    private void showQrShareDialog(ShareDevice device) {
        // Used only in the CN region; the dialog needs the device's name, did, mid and icon.
        QrShareDialog.show(this, device.deviceName, device.did, device.mid, device.icon);
    }

    /**
     * The extra keys "did", "resource" and "mid" are the ones RobotShareAddActivity.initParams
     * reads.
     */
    private void openShareAddPage(ShareDevice device) {
        Intent intent = new Intent(context, RobotShareAddActivity.class);
        intent.putExtra("did", device.did);
        intent.putExtra("resource", device.resource);
        intent.putExtra("mid", device.mid);
        startActivityForResult(intent, REQUEST_ADD_SHARE);
        RobotEventTracker.trackEvent("ROBOTSHARE_ADD_BUTTON", device.mid);
    }

    /**
     * Confirms leaving a share. "[robot]" in the message becomes the device name, and OK removes
     * the device from this account.
     */
    private void confirmQuitShare(final ShareDevice device) {
        CommonDialog dialog = new CommonDialog(context);
        String message = MultiLangBuilder.getInstance().getString("robot_share_confirm_quit_robot_permission").replace("[robot]", device.deviceName);
        dialog.setMessage(message);
        dialog.setNegativeText(MultiLangBuilder.getInstance().getString("common_cancel"));
        dialog.setPositiveButton(MultiLangBuilder.getInstance().getString("common_ok"), () -> onQuitConfirmed(device));
        dialog.show();
    }

    /**
     * Cancel slides the swiped row back closed; OK revokes the share. Closing the row is not part
     * of the OK path, because the reload rebuilds the rows.
     */
    private void confirmRevokeDialog(final ShareInfo shareInfo, final ShareDevice device, String message, final SwipeItemLayout swipeMenuLayout) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setMessage(message);
        dialog.setNegativeButton(MultiLangBuilder.getInstance().getString("common_cancel"), () -> closeSwipeMenu(swipeMenuLayout));
        dialog.setPositiveButton(MultiLangBuilder.getInstance().getString("common_ok"), () -> onRevokeConfirmed(shareInfo, device));
        dialog.show();
    }

    /**
     * Appends a space and the localized "me" label to a nickname, for example "Guest" becomes
     * "Guest " followed by that label. StringBuffer writes "null" for a null nickname.
     */
    private String formatNickname(String nickname) {
        return new StringBuffer().append(nickname).append(" ").append(MultiLangBuilder.getInstance().getString("robot_share_i")).toString();
    }

    private void deleteDevice(ShareDevice device) {
        showLoadingDialog();
        // Removes the received device from this account's device list; errors and success are
        // handled the same way as in revokeShare.
        IOTClient.getInstance(this).DeleteOneDevice(device.did, device.mid, device.resource, new EcoRobotResponseListener<Object>() {
            @Override
            public void onErr(int i, String s) {
                Logger.logDebug(TAG, "i = " + i + " s = " + s);
                showTimeoutHint();
            }

            @Override
            public void onResult(Object o) {
                Logger.logError(TAG, "o = " + o);
                reloadShareList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A finished add only needs a reload. Setting the view to refreshing shows the indicator
        // and reloads through the pull-down listener from initListeners.
        if (requestCode == REQUEST_ADD_SHARE && resultCode == RESULT_OK) {
            pullRefreshView.setRefreshing();
        }
    }

    /**
     * Runs after initViews because the load's callbacks touch the bound views, and context and
     * inflater must be set before any card is built.
     */
    private void initData() {
        context = this;
        inflater = LayoutInflater.from(this);
        sharedDevices = new ArrayList<>();
        unsupportedDevices = new ArrayList<>();
        shareHandle = IOTClient.GetAPIHandle(ShareDeviceHandle.class);
        loadShareDevices();
    }

    /**
     * Both callbacks stop the pull indicator and the loading dialog. A null or empty result and an
     * error both clear the lists and show the empty layout; refreshDeviceViews then empties the
     * cards and hides the unsupported section.
     */
    private void loadShareDevices() {
        showLoadingDialog();
        shareHandle.GetShareDeviceList(new EcoRobotResponseListener<ArrayList<ShareDevice>>() {
            @Override
            public void onResult(ArrayList<ShareDevice> shareDevices) {
                Logger.logError(TAG, "shareDevices = " + shareDevices);
                pullRefreshView.onRefreshComplete();
                dismissLoadingDialog();
                if (shareDevices == null || shareDevices.isEmpty()) {
                    shareListContainer.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    sharedDevices.clear();
                    unsupportedDevices.clear();
                    refreshDeviceViews();
                    return;
                }
                shareListContainer.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                sharedDevices.clear();
                unsupportedDevices.clear();
                // The split follows only the share flag. For example, flags true, false, true give
                // two cards above and one unsupported row.
                for (ShareDevice device : shareDevices) {
                    if (device.share) {
                        sharedDevices.add(device);
                    } else {
                        unsupportedDevices.add(device);
                    }
                }
                refreshDeviceViews();
            }

            @Override
            public void onErr(int i, String s) {
                dismissLoadingDialog();
                pullRefreshView.onRefreshComplete();
                shareListContainer.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                sharedDevices.clear();
                unsupportedDevices.clear();
                refreshDeviceViews();
                Logger.logDebug(TAG, "i = " + i + " s = " + s);
            }
        });
    }

    /**
     * Reachable only in the CN region, because the shop button is wired only there.
     */
    private void goToStore() {
        EventTracker.with(this).event("ROBOTSHARE_NONE_GOTOSTORE").send();
        JumpInstance.jumpToGlobalRn(this);
    }

    public void initListeners() {
        // Only pulling from the start is enabled: pulling down reloads the list, pulling up does
        // nothing.
        this.pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
                loadShareDevices();
            }
        });
    }

    @Override
    public boolean hasRobot() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(AppResources.layout.activity_robotshare);
        initViews();
        initListeners();
        initData();
    }

    public void initViews() {
        this.pullRefreshView = findViewById(AppResources.id.pull_to_refresh);
        this.shareListContainer = findViewById(AppResources.id.ll_robotshare_list);
        this.unsupportedContainer = findViewById(AppResources.id.ll_unsupport_robotshare);
        this.unsupportedListContainer = findViewById(AppResources.id.ll_unsupport_robotshare_list);
        this.emptyText = findViewById(AppResources.id.tv_no_robotshare);
        this.goShopButton = findViewById(AppResources.id.go_shop);
        this.emptyLayout = findViewById(AppResources.id.ll_no_sharerobot);
        setTitleBarText(AppResources.id.tbv_head, "robot_share_title");
        this.emptyText.setText(MultiLangBuilder.getInstance().getString("robot_share_none"));
        // Outside the CN region the shop button is left as the layout defines it, and no click
        // handler is set.
        if ("CN".equals(RobotBaseManager.getInstance().getRegion())) {
            this.goShopButton.setVisibility(View.VISIBLE);
            this.goShopButton.setText(MultiLangBuilder.getInstance().getString("robot_share_store"));
            this.goShopButton.setOnClickListener(this::onGoShopClick);
        }
    }

    public void title_left(View view) {
        finish();
        Analytics.getInstance().trackEvent("ROBOTSHARE_RETURN_BUTTON");
    }

    private void onGoShopClick(View v) {
        goToStore();
    }

    private void onQuitConfirmed(ShareDevice device) {
        deleteDevice(device);
    }

    private static void closeSwipeMenu(SwipeItemLayout layout) {
        // Closes the swiped row so its action button is hidden again after the user cancels.
        layout.close();
    }
}
