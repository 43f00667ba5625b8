package notification;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the user lets this app post notifications.
 */
public class NotificationUtil {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
