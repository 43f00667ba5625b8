/*
 * Loads the share messages through a ShareDeviceHandle and shows them in a fresh adapter each
 * time. That adapter's accept, refuse and delete actions go back to the handle and reload the list
 * whether they succeed or fail. Tapping a message's icon marks it read on the server and, on
 * success only, locally and by hiding its dot. The empty view shows whenever the loaded list is
 * empty, including after a failed load.
 */
package com.obrinex.robot.message.robotsharemsg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.share_device.ShareDeviceHandle;
import com.elnolor.lib_iot_client.share_device.ShareMessage;
import com.elnolor.lib_iot_client.share_device.ShareMsg;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The robot share messages: invitations to a robot that another account shares, to accept or
 * refuse, and the answered ones. Each answer or delete, done or refused, loads the list again.
 */
public class RobotShareMsgActivity extends BaseActivity {
    /**
     * Passed to every GetShareMsgs call with the same other arguments, so each reload asks for the
     * same messages again.
     */
    private static final int PAGE_COUNT = 20;

    private ShareDeviceHandle shareHandle;
    private RobotShareMsgAdapter adapter;
    private RecyclerView messageList;
    private LinearLayout emptyView;

    @Override
    public boolean hasRobot() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_share_msg);
        messageList = findViewById(R.id.message_list);
        emptyView = findViewById(R.id.no_message);
        setTitleBarText(R.id.title_bar, "robot_share_message_title");
        setLocalizedText(R.id.tv_no_message, "messageCenter_empty_text");
        shareHandle = new ShareDeviceHandle(this);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        // Runs last because its answer sets the adapter and the empty view, so the views and the
        // layout manager must already be in place.
        loadMessages();
    }

    private void loadMessages() {
        shareHandle.GetShareMsgs(null, null, 0, PAGE_COUNT, new EcoRobotResponseListener<ShareMessage>() {
            @Override
            public void onResult(ShareMessage result) {
                ArrayList<ShareMsg> msgs = new ArrayList<>();
                // A null answer or a null array gives an empty list, as an error does below, so
                // the empty view shows instead of an old list.
                if (result != null && result.msgs != null) {
                    msgs.addAll(Arrays.asList(result.msgs));
                }
                showMessages(msgs);
            }

            @Override
            public void onErr(int code, String msg) {
                showMessages(new ArrayList<>());
            }
        });
    }

    private void showMessages(ArrayList<ShareMsg> msgs) {
        // The answer may come after the activity began finishing; its views are then left alone.
        if (isFinishing()) {
            return;
        }
        // A new adapter per load; its listeners capture shareHandle, and each action's reload
        // replaces this adapter.
        adapter = new RobotShareMsgAdapter(msgs, this);
        adapter.setOnActionClickListener(new RobotShareMsgAdapter.OnActionClickListener() {
            @Override
            public void onDeny(ShareMsg message, ImageView dot) {
                shareHandle.RefuseShareDevice(message.id, reloadAfter());
            }

            @Override
            public void onAccept(ShareMsg message, ImageView dot) {
                shareHandle.ReceiveShareDevice(message.id, reloadAfter());
            }
        });
        adapter.setOnDeleteListener(message -> shareHandle.DelShareMsg(message.id, false, reloadAfter()));
        adapter.setOnIconClickListener((message, dot) -> shareHandle.ReadShareMsg(message.id, new EcoRobotResponseListener() {
            @Override
            public void onResult(Object result) {
                // Only a successful read changes the message and hides its dot; a failed one
                // leaves both and reloads nothing.
                message.isRead = true;
                dot.setVisibility(View.GONE);
            }

            @Override
            public void onErr(int code, String msg) {
            }
        }));
        messageList.setAdapter(adapter);
        emptyView.setVisibility(msgs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A new listener per action. Reloading on error too keeps the list in step with the server
     * even when an action fails.
     */
    private EcoRobotResponseListener reloadAfter() {
        return new EcoRobotResponseListener() {
            @Override
            public void onResult(Object result) {
                loadMessages();
            }

            @Override
            public void onErr(int code, String msg) {
                loadMessages();
            }
        };
    }
}
