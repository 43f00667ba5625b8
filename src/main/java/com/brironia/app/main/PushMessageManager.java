package com.brironia.app.main;

import android.content.Context;
import android.content.Intent;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_utils.utils.rxbus.EventBus;
import com.obrinex.common_utils.utils.log.Logger;
import com.obrinex.push.PushManager;
import com.obrinex.push.MessageListener;
import com.obrinex.push.bean.Message;
import com.obrinex.robot.devicelist.entry.MsgBody;
import com.obrinex.robot.devicelist.entry.MsgType;
import com.obrinex.utils.AppSession;
import com.brironia.app.main.activity.EcoLauncherActivity;
import com.brironia.app.main.yeedihome.BrironiaMainActivity;
import com.brironia.app.main.activity.PushJumpActivity;
import com.brironia.app.main.message.MessageReadStatusEvent;
import com.brironia.app.main.message.extend.MessageExtend;

import java.util.Map;

/**
 * Singleton that turns incoming pushes into unread events and analytics reports, and routes
 * notification taps. init(Context) must run first, because openPushTarget starts activities from
 * the stored context.
 */
public class PushMessageManager {
    private static final String TAG = "h";
    private static Object LOCK = new Object();
    private Context context;

    private static PushMessageManager instance;

    public static PushMessageManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new PushMessageManager();
                }
            }
        }
        return instance;
    }

    private void registerPushListener() {
        PushManager.getInstance().setMessageListener(new MessageListener() {
            @Override
            public void onMessage(Message message) {
                if (message == null) return;
                // reportPushEvent catches its own exceptions, so a reporting failure never stops
                // the unread event below.
                reportPushEvent(message, "PUSH_MESSAGE_RECEIVE");
                try {
                    JSONObject extraObject = JSON.parseObject(message.getExtras());
                    Logger.error(TAG, message.toString());
                    // Messages without an "mt" field are logged and dropped, and no unread event
                    // is posted.
                    if (!extraObject.containsKey("mt")) {
                        return;
                    }
                    int msgType = extraObject.getIntValue("mt");
                    // ROBOT and SHARE events carry the message itself, while COMMERCE and ECHAT
                    // carry only the type. Any other "mt" value posts nothing.
                    if (msgType == MessageExtend.MessageType.ROBOT.getVal()) {
                        EventBus.getInstance().post(new MessageReadStatusEvent(MessageReadStatusEvent.Kind.UNREAD, MessageReadStatusEvent.MsgType.ROBOT, message));
                    } else if (msgType == MessageExtend.MessageType.COMMERCE.getVal()) {
                        EventBus.getInstance().post(new MessageReadStatusEvent(MessageReadStatusEvent.Kind.UNREAD, MessageReadStatusEvent.MsgType.COMMERCE));
                    } else if (msgType == MessageExtend.MessageType.SHARE.getVal()) {
                        EventBus.getInstance().post(new MessageReadStatusEvent(MessageReadStatusEvent.Kind.UNREAD, MessageReadStatusEvent.MsgType.SHARE, message));
                    } else if (msgType == MessageExtend.MessageType.ECHAT.getVal()) {
                        EventBus.getInstance().post(new MessageReadStatusEvent(MessageReadStatusEvent.Kind.UNREAD, MessageReadStatusEvent.MsgType.ECHAT));
                    }
                } catch (Exception e) {
                    // Any exception from parsing the extras or posting the event ends here and is
                    // only logged.
                    Logger.error(TAG, "failed to parse, " + e.toString());
                }
            }

            @Override
            public void onMessageOpened(Message message) {
                openPushTarget(message);
            }
        });
    }

    /**
     * Builds the report parameters from the "mt" type. Without "mt" nothing is reported.
     */
    private void reportPushEvent(Message message, String eventType) {
        ArrayMap<String, String> map = new ArrayMap<>();

        try {
            JSONObject extraObject = JSON.parseObject(message.getExtras());
            if (!extraObject.containsKey("mt")) {
                return;
            }
            int msgType = extraObject.getIntValue("mt");
            if (msgType == MessageExtend.MessageType.ROBOT.getVal()) {
                // The extras are parsed again as MsgType. The value of getD() is itself JSON,
                // parsed a second time into MsgBody.
                MsgType robotMessage = JSON.parseObject(message.getExtras(), MsgType.class);
                if (robotMessage != null) {
                    MsgBody msgBody = JSON.parseObject(robotMessage.getD(), MsgBody.class);
                    if (msgBody != null) {
                        // Null ids become empty strings, so the key is always present once a body
                        // was parsed.
                        map.put("iot_news_id", msgBody.getIotMsgId() == null ? "" : msgBody.getIotMsgId());
                        map.put("iot_news_model", msgBody.getType() == null ? "" : msgBody.getType());
                    }
                }
                map.put("news_model", "机器人消息");
            } else if (msgType == MessageExtend.MessageType.COMMERCE.getVal()) {
                JSONObject jsonObject = JSON.parseObject(message.getExtras());
                map.put("news_model", "运营消息");
                map.put("platform_news_model", "app_robot_news");
                // Unlike the other branches, a missing "msgId" is stored as null rather than as an
                // empty string.
                map.put("platform_news_id", jsonObject.getString("msgId"));
            } else if (msgType == MessageExtend.MessageType.SHARE.getVal()) {
                MsgType shareMessage = JSON.parseObject(message.getExtras(), MsgType.class);
                if (shareMessage != null) {
                    MsgBody msgBody = JSON.parseObject(shareMessage.getD(), MsgBody.class);
                    if (msgBody != null) {
                        map.put("iot_news_id", msgBody.getIotMsgId() == null ? "" : msgBody.getIotMsgId());
                        map.put("iot_news_model", msgBody.getType() == null ? "" : msgBody.getType());
                    }
                }
                map.put("news_model", "共享消息");
            }
            // ECHAT and unknown types reach here with an empty map, so they are still reported,
            // just without parameters.
            BigDataReporter.getInstance().reportEventWithParams(eventType, map);
        } catch (Exception e) {
            Logger.error(TAG, "failed to parse, " + e.toString());
        }
    }

    /**
     * Calling init again replaces the listener registered on PushManager.
     */
    public void init(Context context) {
        this.context = context;
        registerPushListener();
    }

    public void openPushTarget(Message msg) {
        if (msg == null) return;
        reportPushEvent(msg, "PUSH_MESSAGE_CLICK");
        // If the main activity is alive, PushJumpActivity handles the tap. Otherwise the launcher
        // runs the normal startup and reads the message from the "push" extra.
        if (AppSession.getInstance().isActivityRunning(BrironiaMainActivity.class)) {
            Intent intent = new Intent(context, PushJumpActivity.class);
            // NEW_TASK is needed because the stored context need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("push", msg);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, EcoLauncherActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("push", msg);
            context.startActivity(intent);
        }
    }
}
