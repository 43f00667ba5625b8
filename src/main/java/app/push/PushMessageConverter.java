package app.push;

import app.error.ErrorLogger;
import app.log.LogManager;

import android.os.Bundle;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

import com.obrinex.push.bean.Message;
import com.obrinex.utils.StringUtils;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息格式转换工具类
 */
public class PushMessageConverter {

    /**
     * 根据 Bundle 中的 title、body、d 字段进行检查。
     *
     * @param bundle notify-data bundle
     */
    public static boolean isIncomplete(Bundle bundle) {
        // True when at least one of title, body or d is non-empty; false only when all three are
        // empty or missing.
        return !StringUtils.isEmpty(bundle.getString("title"))
                || !StringUtils.isEmpty(bundle.getString("body"))
                || !StringUtils.isEmpty(bundle.getString("d"));
    }

    /**
     * 将 Bundle（推送回调参数）转成推送 Message
     *
     * @param bundle 推送消息 Bundle
     * @return 标准推送 Message 对象，bundle 为 null 时返回 null
     */
    public static Message fromBundle(Bundle bundle) {
        if (bundle == null) return null;
        Message msg = new Message();
        msg.setTitle(bundle.getString("title"));
        msg.setContent(bundle.getString("body"));
        JSONObject object = new JSONObject();
        try {
            // Putting a null value removes the key, so a missing "d" or "mt" is left out of the
            // extras JSON. For example, only "d" present gives {"d":"..."}.
            object.put("d", bundle.getString("d"));
            object.put("mt", bundle.getString("mt"));
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        msg.setExtras(object.toString());
        return msg;
    }

    /**
     * 将 FCM 的 RemoteMessage 转成通用推送 Message
     *
     * @param remoteMessage FCM 消息对象
     * @return 标准推送 Message 对象
     */
    public static Message fromRemoteMessage(RemoteMessage remoteMessage) {
        Message msg = new Message();
        // getNotification() returns null for data-only messages; title and content stay unset then.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            msg.setTitle(notification.getTitle());
            msg.setContent(notification.getBody());
        }
        msg.setExtras(buildExtrasJson(remoteMessage).toString());
        return msg;
    }

    /**
     * 将极光推送的 Bundle 转成推送 Message
     *
     * @param bundle 极光推送消息 Bundle
     * @return 标准推送 Message 对象
     */
    public static Message fromJPushBundle(Bundle bundle) {
        Message msg = new Message();
        msg.setTitle(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        msg.setContent(bundle.getString("cn.jpush.android.ALERT"));
        // The raw JPush extra string is used as is, not wrapped in a new JSON object.
        msg.setExtras(bundle.getString("cn.jpush.android.EXTRA"));
        LogManager.debug("push message : ===", "ConvertUtils :===" + bundle.getString("cn.jpush.android.EXTRA"));
        return msg;
    }

    /**
     * 将极光 CustomMessage 转成推送 Message
     *
     * @param message JPush 透传消息对象
     * @return 标准推送 Message 对象
     */
    public static Message fromCustomMessage(CustomMessage message) {
        Message msg = new Message();
        msg.setTitle(message.title);
        msg.setContent(message.message);
        msg.setExtras(message.extra);
        LogManager.debug("push message : ===", "ConvertUtils :===" + msg.getExtras());

        return msg;
    }

    /**
     * 将极光通知消息转成统一推送模型
     *
     * @param message 极光通知消息对象
     * @return 统一后的推送消息对象
     */
    public static Message fromNotificationMessage(NotificationMessage message) {
        Message msg = new Message();
        msg.setTitle(message.notificationTitle);
        msg.setContent(message.notificationContent);
        msg.setExtras(message.notificationExtras);
        LogManager.debug("push message : ===", "ConvertUtils :===" + msg.getExtras());
        return msg;
    }

    /**
     * 将 Message 对象反向转换为 Bundle
     *
     * @param message 推送消息对象
     * @return 包含推送内容的 Bundle
     */
    public static Bundle toBundle(Message message) {
        Bundle bundle = new Bundle();
        bundle.putString("title", message.getTitle());
        bundle.putString("body", message.getContent());
        // Extras are stored under "d". fromBundle puts that string inside a new JSON object as its
        // "d" field, so converting back does not give the original extras.
        bundle.putString("d", message.getExtras());
        return bundle;
    }

    /**
     * 将 RemoteMessage 的 data 部分转成 JSONObject
     *
     * @param remoteMessage 推送数据
     * @return 提取后的 JSONObject
     */
    private static JSONObject buildExtrasJson(RemoteMessage remoteMessage) {
        JSONObject object = new JSONObject();
        // A null message gives an empty object, which becomes "{}" in the extras.
        if (remoteMessage == null) return object;
        try {
            Map<String, String> data = remoteMessage.getData();
            // Keys missing from the data map are left out, because putting a null value removes
            // the key.
            object.put("mt", data.get("mt"));
            object.put("d", data.get("d"));
            object.put("msgId", data.get("msgId"));
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        return object;
    }
}
