/*
 * Receives push messages from PushManager, turns each arrival into an unread-status event on
 * EventHub, and sends analytics for arrivals and taps. One lazily created instance is shared. init
 * must run first, because it stores the Context used later to start activities and registers the
 * listener whose callbacks drive everything else. Each message's extras are parsed as JSON, and
 * the "mt" field picks the message kind; a message without "mt" is neither posted nor tracked. A
 * tap opens PushJumpActivity when the main screen is already on the activity stack and otherwise
 * restarts from EcoLauncherActivity, both carrying the message as the "push" extra.
 */
package com.brironia.app.main;

import android.content.Context;
import android.content.Intent;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrinex.push.PushManager;
import com.obrinex.push.MessageListener;
import com.obrinex.push.bean.Message;
import com.obrinex.robot.devicelist.entry.MsgBody;
import com.obrinex.robot.devicelist.entry.MsgType;
import com.obrinex.utils.ActivityStack;
import com.brironia.app.main.activity.EcoLauncherActivity;
import com.brironia.app.main.yeedihome.BrironiaMainActivity;
import com.brironia.app.main.activity.PushJumpActivity;
import com.brironia.app.main.message.MessageReadStatusEvent;
import com.brironia.app.main.message.extend.MessageExtend;
import analytics.AnalyticsTracker;
import event.EventHub;
import app.log2.Logger;

public class PushMessageHandler {
    private static final String TAG = "h";

    /**
     * Guards only the first creation inside getInstance; once the instance exists, callers get it
     * without taking the lock.
     */
    private static Object lock = new Object();
    private static PushMessageHandler instance = null;

    private Context context;

    /**
     * The instance is checked twice, once without the lock and once with it, so two threads racing
     * on first use still create only one handler.
     */
    public static PushMessageHandler getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PushMessageHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Registers one anonymous listener: arrivals go to onMessage and taps go to handlePushClick.
     */
    private void registerPushListener() {
        PushManager.getInstance().setMessageListener(new MessageListener() {
            @Override
            public void onMessage(Message msg) {
                if (msg == null) {
                    return;
                }
                // The arrival is reported before this method parses anything; reportPushEvent does
                // its own parsing, so its tracking and the event post below succeed or fail
                // independently.
                reportPushEvent(msg, "PUSH_MESSAGE_RECEIVE");

                try {
                    // If the extras are not valid JSON, the parse throws; if it yields null, the
                    // containsKey call below throws. Either way the catch below only logs, so a
                    // malformed push never reaches EventHub.
                    JSONObject jsonObject = JSON.parseObject(msg.getExtras());
                    Logger.logDebug(TAG, msg.toString());

                    if (!jsonObject.containsKey("mt")) {
                        return;
                    }

                    // Each known kind posts an UNREAD event. ROBOT and SHARE events carry the
                    // Message itself, while COMMERCE and ECHAT events carry only the kind. Any
                    // other "mt" value posts nothing.
                    int mt = jsonObject.getIntValue("mt");
                    if (mt == MessageExtend.MessageType.ROBOT.getVal()) {
                        EventHub.getInstance().post(new MessageReadStatusEvent(MessageReadStatusEvent.Kind.UNREAD,
                                MessageReadStatusEvent.MsgType.ROBOT, msg));
                    } else if (mt == MessageExtend.MessageType.COMMERCE.getVal()) {
                        EventHub.getInstance().post(new MessageReadStatusEvent(MessageReadStatusEvent.Kind.UNREAD,
                                MessageReadStatusEvent.MsgType.COMMERCE));
                    } else if (mt == MessageExtend.MessageType.SHARE.getVal()) {
                        EventHub.getInstance().post(new MessageReadStatusEvent(MessageReadStatusEvent.Kind.UNREAD,
                                MessageReadStatusEvent.MsgType.SHARE, msg));
                    } else if (mt == MessageExtend.MessageType.ECHAT.getVal()) {
                        EventHub.getInstance().post(new MessageReadStatusEvent(MessageReadStatusEvent.Kind.UNREAD,
                                MessageReadStatusEvent.MsgType.ECHAT));
                    }
                } catch (Exception e) {
                    Logger.logDebug(TAG, "failed to parse, " + e.toString());
                }
            }

            @Override
            public void onMessageOpened(Message msg) {
                handlePushClick(msg);
            }
        });
    }

    /**
     * Builds the analytics arguments from the extras and tracks eventId with them. Without "mt"
     * nothing is tracked. An "mt" that matches none of ROBOT, COMMERCE or SHARE (ECHAT included)
     * is still tracked, with an empty argument map. Any parse exception is logged and the event is
     * dropped.
     */
    private void reportPushEvent(Message msg, String eventId) {
        ArrayMap<String, String> args = new ArrayMap<>();
        try {
            JSONObject jsonObject = JSON.parseObject(msg.getExtras());
            if (!jsonObject.containsKey("mt")) {
                return;
            }

            int mt = jsonObject.getIntValue("mt");
            if (mt == MessageExtend.MessageType.ROBOT.getVal()) {
                // For robot messages, the extras are read as MsgType and its d string is parsed
                // again as MsgBody. Null ids or types become empty strings, so these keys never
                // hold null. If either parse yields null, only news_model is added.
                MsgType msgType = JSON.parseObject(msg.getExtras(), MsgType.class);
                if (msgType != null) {
                    MsgBody msgBody = JSON.parseObject(msgType.getD(), MsgBody.class);
                    if (msgBody != null) {
                        args.put("iot_news_id", msgBody.getIotMsgId() == null ? "" : msgBody.getIotMsgId());
                        args.put("iot_news_model", msgBody.getType() == null ? "" : msgBody.getType());
                    }
                }

                args.put("news_model", "机器人消息");
            } else if (mt == MessageExtend.MessageType.COMMERCE.getVal()) {
                // Commerce messages send the extras' msgId field as platform_news_id; getString
                // gives null when that field is absent.
                jsonObject = JSON.parseObject(msg.getExtras());
                args.put("news_model", "运营消息");
                args.put("platform_news_model", "app_robot_news");
                args.put("platform_news_id", jsonObject.getString("msgId"));
            } else if (mt == MessageExtend.MessageType.SHARE.getVal()) {
                // Same two-stage parse as the robot case, with a different news_model label.
                MsgType msgType = JSON.parseObject(msg.getExtras(), MsgType.class);
                if (msgType != null) {
                    MsgBody msgBody = JSON.parseObject(msgType.getD(), MsgBody.class);
                    if (msgBody != null) {
                        args.put("iot_news_id", msgBody.getIotMsgId() == null ? "" : msgBody.getIotMsgId());
                        args.put("iot_news_model", msgBody.getType() == null ? "" : msgBody.getType());
                    }
                }

                args.put("news_model", "共享消息");
            }

            AnalyticsTracker.getInstance().trackEvent(eventId, args);
        } catch (Exception e) {
            Logger.logDebug(TAG, "failed to parse, " + e.toString());
        }
    }

    /**
     * Must be called before any push tap arrives, because handlePushClick starts activities with
     * this stored context.
     */
    public void init(Context context) {
        this.context = context;
        registerPushListener();
    }

    /**
     * A null message is ignored. The tap is tracked first, then the target screen is chosen by
     * whether BrironiaMainActivity is in ActivityStack. If it is, PushJumpActivity handles the
     * message inside the running app. If not, EcoLauncherActivity runs the normal launch; its
     * initParams reads the same "push" extra and passes it on to the main screen.
     */
    public void handlePushClick(Message msg) {
        if (msg == null) {
            return;
        }
        reportPushEvent(msg, "PUSH_MESSAGE_CLICK");

        if (ActivityStack.getInstance().hasActivity(BrironiaMainActivity.class)) {
            Intent intent = new Intent(context, PushJumpActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context
            // that is not an activity, such as the application.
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
