// Stand-in for the JPush push SDK (not served here): a notification as the SDK hands it in.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
