/*
 * Static helpers that turn incoming push payloads into the shared Message type and turn a Message
 * back into a Bundle. The payloads are plain Android Bundles, Firebase RemoteMessage objects, and
 * JPush bundles, custom messages and notifications. The plain-Bundle and Firebase paths pack
 * selected keys into a fresh JSON extras string. The JPush paths copy the SDK's extra string
 * unchanged and log it.
 */
package com.obrinex.push.convert;

import android.os.Bundle;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

import com.obrinex.push.bean.Message;
import com.obrinex.utils.StringUtils;
import logging.Logger;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageConverter {

    /**
     * True when at least one of title, body or d holds non-empty text; the bundle must be non-null
     * because it is dereferenced directly.
     */
    public static boolean isValidBundle(Bundle bundle) {
        return !StringUtils.isEmpty(bundle.getString("title")) || !StringUtils.isEmpty(bundle.getString("body"))
                || !StringUtils.isEmpty(bundle.getString("d"));
    }

    /**
     * Returns null for a null bundle. A missing key yields a null value, and JSONObject.put with a
     * null value removes the mapping, so an absent d or mt is simply left out of the extras text.
     */
    public static Message fromBundle(Bundle bundle) {
        if (null != bundle) {
            Message message = new Message();
            message.setTitle(bundle.getString("title"));
            message.setContent(bundle.getString("body"));

            JSONObject extras = new JSONObject();
            try {
                extras.put("d", bundle.getString("d"));
                extras.put("mt", bundle.getString("mt"));
            } catch (JSONException jsonException_e) {
                jsonException_e.printStackTrace();
            }
            message.setExtras(extras.toString());
            return message;
        } else {
            return null;
        }
    }


    /**
     * getNotification() is null for data-only messages; title and content stay unset then. Extras
     * come only from the data map.
     */
    public static Message fromRemote(RemoteMessage remoteMessage) {
        Message message = new Message();
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            message.setTitle(notification.getTitle());
            message.setContent(notification.getBody());
        }
        message.setExtras(buildExtras(remoteMessage).toString());
        return message;
    }

    /**
     * 通过接收到的Bundle数据，构建Message
     *
     * @return
     */
    public static Message fromJPushBundle(Bundle bundle) {
        // Reads the JPush SDK's own intent keys; there is no null check, so a null bundle throws.
        Message message = new Message();
        message.setTitle(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        message.setContent(bundle.getString("cn.jpush.android.ALERT"));
        message.setExtras(bundle.getString("cn.jpush.android.EXTRA"));
        Logger.log("push message : ===", "ConvertUtils :===" + bundle.getString("cn.jpush.android.EXTRA"));
        return message;
    }

    /**
     * 自定义消息JPush--->Message
     *
     * @param jmsg
     * @return Message
     */
    public static Message fromCustom(CustomMessage jmsg) {
        // Copies the custom message's title, message and extra fields one to one; no field is
        // checked or parsed.
        Message msg = new Message();
        msg.setTitle(jmsg.title);
        msg.setContent(jmsg.message);
        msg.setExtras(jmsg.extra);

        Logger.log("push message : ===", "ConvertUtils :===" + msg.getExtras());
        return msg;
    }

    /**
     * 通知（系统托盘）定义JPush--->Message
     *
     * @param jNotifyMsg
     * @return Message
     */
    public static Message fromNotification(NotificationMessage jNotifyMsg) {
        Message adapterMessage = new Message();
        adapterMessage.setTitle(jNotifyMsg.notificationTitle);
        adapterMessage.setContent(jNotifyMsg.notificationContent);
        adapterMessage.setExtras(jNotifyMsg.notificationExtras);

        Logger.log("push message : ===", "ConvertUtils :===" + adapterMessage.getExtras());
        return adapterMessage;
    }

    /**
     * The whole extras string goes under d. A round trip through fromBundle therefore nests that
     * text as the d value inside a new extras JSON.
     */
    public static Bundle toBundle(Message message) {
        Bundle bundle = new Bundle();
        bundle.putString("title", message.getTitle());
        bundle.putString("body", message.getContent());
        bundle.putString("d", message.getExtras());
        return bundle;
    }

    /**
     * A null message yields an empty object, whose text is {}. As in fromBundle, keys missing from
     * the data map are left out, and msgId is carried only on this Firebase path.
     */
    private static JSONObject buildExtras(RemoteMessage remoteMessage) {
        JSONObject extras = new JSONObject();
        if (remoteMessage != null) {
            try {
                Map<String, String> data = remoteMessage.getData();
                extras.put("mt", data.get("mt"));
                extras.put("d", data.get("d"));
                extras.put("msgId", data.get("msgId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return extras;
    }
}
