/*
 * Opened for a tapped push notification. onCreate reads the Message from the "push" extra, then
 * doBusiness checks for BrironiaMainActivity in the activity stack. Without it, the launcher is
 * started in a new task and carries the message. With it, the message extras are parsed as JSON
 * and routed by their "mt" value: robot and commerce routes, a share route, an echat native jump,
 * or the low-version dialog for other types. Each path either finishes this activity or shows the
 * dialog, and both of the dialog's buttons finish it.
 */
package com.brironia.app.main.activity;

import com.brironia.app.main.yeedihome.BrironiaMainActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrinex.nativepage.NativeJumpUtil;
import com.obrinex.nativepage.bean.JumpAction;
import com.obrinex.push.bean.Message;
import com.obrinex.robot.message.robotmsg.RobotMessageRouter;
import com.obrinex.route.router.RouteCallback;
import com.obrinex.route.router.Router;
import com.obrinex.utils.ActivityStack;
import com.brironia.app.main.message.CommerceMessageUtil;
import com.brironia.app.main.message.extend.MessageExtend;
import com.brironia.app.main.view.LowVersionDialog;

import app.errorlog.ErrorLog;

public class PushJumpActivity extends FragmentActivity {
    private Message message;
    /**
     * Created during construction on the thread that builds the activity; handleMessage ignores
     * the message code 1 that is sent to it.
     */
    private ShowDialogHandler mHandler = new ShowDialogHandler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The message has to be read before doBusiness uses it.
        initParams();
        doBusiness(this);
    }

    private void showDialog() {
        // Both the cancel and update actions finish this activity.
        LowVersionDialog.show(this, LowVersionDialog.Type.NOTIFICATION, new LowVersionDialog.LowVersionListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onUpdate() {
                finish();
            }
        });
    }

    public void doBusiness(final Context mContext) {
        // Without BrironiaMainActivity in the stack, EcoLauncherActivity is started in a new task and
        // given the push message to handle.
        if (ActivityStack.getInstance().hasActivity(BrironiaMainActivity.class)) {
            onNotificationClick(this.message);
        } else {
            Intent intent = new Intent(mContext, EcoLauncherActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With a null message, the launcher starts without a "push" extra.
            if(message != null){
                intent.putExtra("push",  message);
            }
            startActivity(intent);
            // Finishing removes this screen once the launcher is started.
            finish();
        }
    }

    public void initParams() {
        message = (Message) getIntent().getSerializableExtra("push");
    }


    private void onNotificationClick(final Message message) {
        // A null message, or extras without "mt", finish quietly without the dialog.
        if (message == null) {
            finish();
            return;
        }

        ErrorLog.log("push message : ===", "PushJumpActivity :===" + message.toString());
        try {
            // Any exception thrown while parsing the extras or routing is caught below and only
            // finishes the activity.
            JSONObject jsonObject = JSON.parseObject(message.getExtras());
            if (!jsonObject.containsKey("mt")) {
                finish();
                return;
            }
            int mt = jsonObject.getIntValue("mt");
            if (mt == MessageExtend.MessageType.ROBOT.getVal()) {
                RobotMessageRouter.route(this, message, new RouteCallback() {
                    @Override
                    public void onArrive() {
                        super.onArrive();
                        // Arriving at the robot route shows the low-version dialog instead of
                        // finishing directly.
                        mHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        finish();
                    }
                });
            } else if (mt == MessageExtend.MessageType.COMMERCE.getVal()) {
                CommerceMessageUtil.handlePushMessage(this, message, new RouteCallback() {
                    @Override
                    public void onArrive() {
                        super.onArrive();
                        mHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        finish();
                    }
                });
            } else if (mt == MessageExtend.MessageType.SHARE.getVal()) {
                Router.INSTANCE.build(PushJumpActivity.this, "robot")
                        .withString("robot_function_path", "robotShareMessage")
                        .navigate();
                finish();
            } else if (mt == MessageExtend.MessageType.ECHAT.getVal()) {
                // If "d" is absent, data is null, and the resulting exception is caught below,
                // which finishes the activity.
                JSONObject data = jsonObject.getJSONObject("d");
                JumpAction jumpAction = new JumpAction();
                jumpAction.setClickAction(data.getString("clickAction"));
                jumpAction.setClickURL(data.getString("clickUrl"));
                NativeJumpUtil.jump(this, jumpAction);
                finish();
            } else {
                // An unrecognised "mt" value shows the low-version dialog.
                mHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            finish();
        }
    }


    // Shows the low version dialog for messages that can't be handled
    private class ShowDialogHandler extends Handler {
        /**
         * Every message shows the dialog, whatever its code.
         */
        @Override
        public void handleMessage(android.os.Message msg) {
            showDialog();
        }
    }
}
