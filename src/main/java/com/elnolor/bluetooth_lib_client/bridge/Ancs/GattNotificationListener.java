/*
 * Turns Android status-bar notifications into Notification2 packets, hands them to the
 * NotificationManager2 singleton, and asks it to drop the matching packet when a notification is
 * removed. A posted notification passes only if BluetoothBridge has its package in the white list
 * and not in the black list, and some text can be read from its extras. Its package, title, text,
 * text length, post time and two action labels become byte attributes, and a category number is
 * derived from its package and category. Two packages have their own drop rules, and group
 * messages from a third are collected by a short-lived handler thread for one second, after which
 * only one of them is forwarded.
 */
package com.elnolor.bluetooth_lib_client.bridge.Ancs;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;

import app.log.LogManager;
import com.elnolor.bluetooth_lib_client.bridge.BluetoothBridge;
import com.elnolor.bluetooth_lib_client.bridge.notification.Notification2;
import com.elnolor.bluetooth_lib_client.bridge.notification.NotificationManager2;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Runs as a notification listener bound by the system, which calls the on* callbacks; the state
 * carried between calls is the current handler thread and the connected flag.
 */
public class GattNotificationListener extends NotificationListenerService {
    private static String logTag = "NotificationListener";
    private boolean connected = false;
    /**
     * Collects group-message packets posted during one second and forwards one of them.
     * onNotificationPosted creates a new instance for the first group message while the outer
     * whatsAppThread field is null, and later messages join it until run clears that field, so
     * each burst yields a single forwarded packet.
     */
    public class WhatsAppHandlerThread extends Thread {
        /**
         * Parallel lists: the tag at index i belongs to the packet at index i, because both are
         * appended together under lock. Both are created lazily on the first add.
         */
        List<Notification2> pendingPackets = null;
        List<String> pendingTags = null;
        /**
         * Zero-length array used only as the monitor guarding both lists between the posting
         * thread and run.
         */
        private byte[] lock = new byte[0];

        /**
         * Queues a packet and its tag while the batch is still open. Once run has cleared the
         * outer whatsAppThread field the batch is closed, so the packet goes straight to
         * NotificationManager2 instead of into lists that will not be read again. Any exception
         * here is swallowed and the packet is then lost.
         */
        public void addNotificationToList(Notification2 pkt, String tag) {
            LogManager.debug(logTag, "WhatsAppHandlerThread addNotificationToList");

            try {
                synchronized (lock) {
                    // Checked under the same lock that run takes after clearing the field, so a
                    // packet either lands in the lists before run reads them or is forwarded
                    // directly.
                    if (whatsAppThread != null) {
                        if (pendingPackets == null) {
                            pendingPackets = new ArrayList<Notification2>();
                        }
                        if (pendingTags == null) {
                            pendingTags = new ArrayList<String>();
                        }
                        if (pendingPackets != null) {
                            pendingPackets.add(pkt);
                        }

                        if (pendingTags != null) {
                            pendingTags.add(tag);
                        }
                    } else {
                        LogManager.debug(logTag, "WhatsAppHandlerThread whatsAppThread is null");
                        NotificationManager2.getInstance().addNotification(pkt);
                    }
                }

            } catch (Exception ignored) {

            }
            LogManager.debug(logTag, "WhatsAppHandlerThread addNotificationToList...");
        }

        /**
         * Waits one second so further group messages can join the batch, then closes it and
         * forwards at most one packet: the newest whose tag is non-null, or the newest overall if
         * every tag is null. The rest of the batch is dropped. Example: three packets with tags
         * null, "a", null; i = 0 checks index 2 (null), i = 1 checks index 1 ("a"), so the second
         * packet is sent.
         */
        public void run() {
            try {
                // An interrupted sleep is ignored and the batch simply closes early.
                Thread.sleep(1000);
            } catch (Exception e) {
            }

            // Clearing the outer field before reading the lists makes the next group message start
            // a fresh thread and makes addNotificationToList forward directly instead of queuing.
            whatsAppThread = null;

            synchronized (lock) {
                // Find the last pkt with a non-null tag
                if (pendingPackets != null && pendingPackets.size() > 0 &&
                        pendingTags != null && pendingTags.size() > 0) // assume it'll be the same as the number of pkts
                {
                    // With a single packet its tag does not matter, so it is sent as is.
                    if (pendingPackets.size() != 1) {
                        // Walks the tags from last to first; pendingTags.size() - 1 - i is the
                        // index counted from the end and is used for the packet list too, relying
                        // on both lists having equal length.
                        for (int i = 0; i < pendingTags.size(); i++) {
                            if (pendingTags.get(pendingTags.size() - 1 - i) != null) {
                                LogManager.debug(logTag, "WhatsAppHandlerThread NotificationManager2 send the tag is not null one");
                                NotificationManager2.getInstance().addNotification(pendingPackets.get(pendingTags.size() - 1 - i));
                                // Returning here skips the fallback below, so only one packet
                                // leaves the batch.
                                return;
                            }
                        }

                        // Failed to find non null tags, send the last one
                        LogManager.debug(logTag, "WhatsAppHandlerThread NotificationManager2 addNotification all tag is null send last one");
                        NotificationManager2.getInstance().addNotification(pendingPackets.get(pendingPackets.size() - 1));
                    } else {
                        LogManager.debug(logTag, "WhatsAppHandlerThread NotificationManager2 addNotification only one notification");
                        NotificationManager2.getInstance().addNotification(pendingPackets.get(pendingPackets.size() - 1));
                    }
                }
            }
        }
    }
    /**
     * Handler thread of the batch currently open, or null when none is; set by
     * onNotificationPosted and cleared by the thread itself in run.
     */
    private WhatsAppHandlerThread whatsAppThread = null;

    public GattNotificationListener() {
        super();

        LogManager.debug(logTag, "GattNotificationListener created");
    }

    /**
     * Derives the category number stored in the packet. A package name containing the substring
     * tested first wins over any category and gives 4. Otherwise the category decides: alarm and
     * event give 5, call gives 1, email gives 6, message and social give 4, and every other
     * category gives 0. Without a category, the second package substring gives 4, an exact
     * case-insensitive "com.android.email" gives 6, and anything else 0. Example: a CATEGORY_CALL
     * notification from any other package yields 1.
     */
    @SuppressLint("NewApi")
    private byte getNotificationPriority(StatusBarNotification sbn) {// 返回0不处理，其他0-6分别对应7个通知类型
        if (sbn == null || sbn.getNotification() == null) {
            return 0;
        }

        if (sbn.getPackageName().toLowerCase().contains("com.whatsapp"))
        {
            return 4;
        }

        if (sbn.getNotification().category != null) {
            if (sbn.getNotification().category.equals(Notification.CATEGORY_ALARM)) {
                return 5;
            } else if (sbn.getNotification().category.equals(Notification.CATEGORY_CALL)) {
                return 1;
            } else if (sbn.getNotification().category.equals(Notification.CATEGORY_EMAIL)) {
                return 6;
            } else if (sbn.getNotification().category.equals(Notification.CATEGORY_ERROR)) {
                return 0;
            } else if (sbn.getNotification().category.equals(Notification.CATEGORY_EVENT)) {
                return 5;
            } else if (sbn.getNotification().category.equals(Notification.CATEGORY_MESSAGE)) {
                return 4;
            } else if (sbn.getNotification().category.equals(Notification.CATEGORY_PROGRESS) || sbn.getNotification()
                    .category.equals(Notification.CATEGORY_PROMO) || sbn.getNotification().category.equals(Notification
                    .CATEGORY_RECOMMENDATION) || sbn.getNotification().category.equals(Notification.CATEGORY_SERVICE)) {
                return 0; // Ignore
            } else if (sbn.getNotification().category.equals(android.app.Notification.CATEGORY_SOCIAL)) {
                return 4;
            } else if (sbn.getNotification().category.equals(Notification.CATEGORY_STATUS) || sbn.getNotification()
                    .category.equals(android.app.Notification.CATEGORY_SYSTEM)) {
                return 0;   // Ignore
            } else if (sbn.getNotification().category.equals(Notification.CATEGORY_TRANSPORT)) {
                return 0; // Ignore
            } else {
                return 0;
            }
        } else {
            if (sbn.getNotification().category != null) {
                return 0;   // Ignore
            }

            if (sbn.getPackageName().toLowerCase().contains("com.skype"))
            {
                return 4;
            }
            if (sbn.getPackageName().equalsIgnoreCase("com.android.email")) {
                return 6;
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns the UTF-8 encoding of str. Every Java platform must support UTF-8, so the logged
     * catch branch and its null return are not expected in practice; a null str throws
     * NullPointerException from getBytes.
     */
    private byte[] toUtf8Bytes(String str) {
        byte[] rawBytes = null;
        try {
            rawBytes = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.ErrorLogger.logException(e);
        }
        return rawBytes;
    }

    /**
     * True only when the package name contains the same substring getNotificationPriority tests
     * first and the group key equals "group_key_messages", ignoring case. A missing notification,
     * a null group or any exception, such as a null package name, gives false, so the notification
     * is forwarded directly.
     */
    private boolean isWhatsAppGroupMessage(StatusBarNotification sbn) {
        try {
            if (!sbn.getPackageName().toLowerCase().contains("com.whatsapp")) {
                return false;
            }
            Notification not = sbn.getNotification();
            if (not == null) {
                return false;
            }

            String groupKey = not.getGroup();
            if (groupKey != null && groupKey.equalsIgnoreCase("group_key_messages")) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Decides whether a notification is dropped instead of forwarded; true means drop. For the
     * package matched by the first substring, only notifications in group "CHAT_MESSAGE" (any
     * case) are dropped, and only when their priority is 0 or lower. For the package matched by
     * the second substring, every notification without a tag is dropped and any tagged one is
     * kept. Other packages, and any exception, give false, so the notification is kept.
     */
    private boolean shouldFilterNotification(StatusBarNotification sbn) {
        try {
            String packageName = sbn.getPackageName();
            if (packageName.toLowerCase().contains("com.skype")) {
                Notification not = sbn.getNotification();
                if (not == null) {
                    return false;
                }

                String groupKey = not.getGroup();
                if (groupKey != null && groupKey.equalsIgnoreCase("CHAT_MESSAGE")) {
                    // Notification.priority is above 0 only for the platform's high and max
                    // levels, so default, low and min priority notifications in this group are
                    // dropped.
                    if (not.priority > 0) {
                        return false;   // Priority is high, shouldn't filter it out
                    }

                    return true;
                }
                return false;
            } else if (packageName.toLowerCase().contains("com.facebook.orca")) //handle facebook tag
            {
                String tag = sbn.getTag();
                Notification not = sbn.getNotification();

                if (tag != null) {
                    LogManager.debug(logTag, "shouleFilterNotification for facebook, tag is " + tag);
                    return false;
                }

                LogManager.debug(logTag, "shouleFilterNotification for facebook, tag is null should filter it.");
                return true;
            }
            return false;
        } catch (Exception e) {
        }

        return false;
    }

    @SuppressLint("NewApi")
    @Override
    public IBinder onBind(Intent intent) {
        LogManager.debug(logTag, "onBind");
        return super.onBind(intent);
    }

    @SuppressLint("NewApi")
    @Override
    public void onInterruptionFilterChanged(int interruptionFilter) {
        LogManager.debug(logTag, "onListenerConnected" + interruptionFilter);
        super.onInterruptionFilterChanged(interruptionFilter);
    }

    @SuppressLint("NewApi")
    @Override
    public void onListenerConnected() {
        LogManager.debug(logTag, "onListenerConnected");

        super.onListenerConnected();

        connected = true;

        int filter = getCurrentInterruptionFilter();
        LogManager.debug(logTag, "getCurrentInterruptionFilter:" + filter);
    }

    @SuppressLint({"NewApi", "DefaultLocale"})
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn != null) {
            BaseBundle extras = sbn.getNotification().extras;
            LogManager.debug(logTag, "GattNotification posted");
            LogManager.debug(logTag, "notification:" + sbn.getNotification().toString());
            if (extras != null) {
                String packageName = sbn.getPackageName();
                LogManager.debug(logTag, "packageName:" + packageName);

                // BluetoothBridge.getInstance receives this service as its argument; a null result
                // is logged below and nothing is sent.
                BluetoothBridge adapterBluetooth = BluetoothBridge.getInstance(this);
                // Both lists are consulted: a package must be white-listed and not black-listed to
                // be forwarded.
                if ((adapterBluetooth != null) && adapterBluetooth.isInWhiteList(packageName) && !adapterBluetooth.isInBlackList
                        (packageName)) {

                    // Extracts all the information from the notification.
                    String notificationTitle = null;
                    String notificationText = null;
                    String notificationSubText = null;
                    String notificationDate;
                    String notificationMessageSize;

                    // getString returns null when the extra is a CharSequence rather than a
                    // String, so a SpannableString value is read separately; other CharSequence
                    // types stay null.
                    notificationTitle = extras.getString(Notification.EXTRA_TITLE);
                    if (notificationTitle == null) {
                        Object titleValue = extras.get(Notification.EXTRA_TITLE);
                        if (titleValue instanceof SpannableString) {
                            notificationTitle = ((SpannableString) (titleValue)).toString();
                        }
                    }
                    notificationText = extras.getString(Notification.EXTRA_TEXT);
                    if (notificationText == null) {
                        Object textValue = extras.get(Notification.EXTRA_TEXT);
                        if (textValue instanceof SpannableString) {
                            notificationText = ((SpannableString) (textValue)).toString();
                        }
                    }
                    // When no main text exists, big text, then info text, then summary text are
                    // tried in that order, each only as a String.
                    if (notificationText == null) {
                        notificationText = extras.getString(Notification.EXTRA_BIG_TEXT);
                    }
                    if (notificationText == null) {
                        notificationText = extras.getString(Notification.EXTRA_INFO_TEXT);
                    }
                    if (notificationText == null) {
                        notificationText = extras.getString(Notification.EXTRA_SUMMARY_TEXT);
                    }

                    notificationSubText = extras.getString(Notification.EXTRA_SUB_TEXT);

                    // Post time is formatted as four-digit year, month, day, a literal T, hours,
                    // minutes, seconds, a colon and milliseconds, in the device's default time
                    // zone; onNotificationRemoved rebuilds the same string to match the packet
                    // again.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss':'SSS");
                    Date notificationDateTmp = new Date(sbn.getPostTime());
                    notificationDate = sdf.format(notificationDateTmp);
                    // Message size is the text length in UTF-16 chars as a decimal string, so text
                    // "hello" gives "5"; it stays "0" when no text was found.
                    notificationMessageSize = "0";
                    if (notificationText != null) {
                        notificationMessageSize = String.format("%d", notificationText.length());
                    }

                    LogManager.debug(logTag, "notificationTitle:" + notificationTitle);
                    LogManager.debug(logTag, "notificationText:" + notificationText);
                    LogManager.debug(logTag, "notificationSubText:" + notificationSubText);
                    LogManager.debug(logTag, "notificationDate:" + notificationDate);
                    LogManager.debug(logTag, "notificationMessageSize:" + notificationMessageSize);

                    boolean isOngoing = sbn.isOngoing();
                    LogManager.debug(logTag, "isOngoing:" + isOngoing);

                    // Nothing is sent without text; an empty string still passes, giving a packet
                    // with no key 3 attribute and a size of "0".
                    if (notificationText != null) {
                        Notification2 pkt = new Notification2();
                        // eventId and eventFlags are fixed for every packet built here; categoryId
                        // is derived per notification.
                        pkt.eventId = 0;
                        pkt.eventFlags = 0x19;

                        pkt.categoryId = getNotificationPriority(sbn);

                        // Each attribute is added only when its string is non-empty, so the set of
                        // keys varies per notification; the title is stored under both key 1 and
                        // key 2.
                        if (packageName != null && packageName.length() > 0) {
                            pkt.addAttribute((byte) 0, toUtf8Bytes(packageName));
                        }

                        if (notificationTitle != null && notificationTitle.length() > 0) {
                            pkt.addAttribute((byte) 1, toUtf8Bytes(notificationTitle));
                        }

                        if (notificationTitle != null && notificationTitle.length() > 0) {
                            pkt.addAttribute((byte) 2, toUtf8Bytes(notificationTitle));
                        }

                        if (notificationText != null && notificationText.length() > 0) {
                            pkt.addAttribute((byte) 3, toUtf8Bytes(notificationText));
                        }

                        if (notificationMessageSize != null && notificationMessageSize.length() > 0) {
                            pkt.addAttribute((byte) 4, toUtf8Bytes(notificationMessageSize));
                        }

                        if (notificationDate != null && notificationDate.length() > 0) {
                            pkt.addAttribute((byte) 5, toUtf8Bytes(notificationDate));
                        }
                        // Action labels default to "ok" and "cancel" unless NotificationManager2
                        // holds a config for this package, in which case both labels come from it.
                        String positiveString = "ok";
                        String negativeString = "cancel";
                        AppNotificationConfig config = NotificationManager2.getInstance().getAppConfig(packageName);
                        if (config != null) {
                            negativeString = config.negativeLabel;
                            positiveString = config.positiveLabel;
                        }

                        pkt.addAttribute((byte) 7, toUtf8Bytes(negativeString));
                        pkt.addAttribute((byte) 6, toUtf8Bytes(positiveString));
                        // The packet is fully built before filtering, so a dropped notification
                        // costs the same work but reaches nothing.
                        if (shouldFilterNotification(sbn)) {
                            // Toss out this notification
                        } else {
                            // For WhatsApp group messaging, filter out the unnecessary ones
                            if (isWhatsAppGroupMessage(sbn)) {
                                // The first group message of a burst is queued before start, so
                                // run finds at least one packet after its one-second wait; later
                                // ones join the same thread until run clears the field.
                                if (whatsAppThread == null) {
                                    whatsAppThread = new WhatsAppHandlerThread();
                                    whatsAppThread.addNotificationToList(pkt, sbn.getTag());
                                    whatsAppThread.start();
                                } else {
                                    try {
                                        whatsAppThread.addNotificationToList(pkt, sbn.getTag());
                                    } catch (Exception e) {
                                    }
                                }
                            } else {
                                NotificationManager2.getInstance().addNotification(pkt);
                            }
                        }
                    } else {
                        LogManager.debug(logTag, "Warnning:Notification without Text!");
                    }
                } else {
                    if (adapterBluetooth == null) {
                        LogManager.debug(logTag, "adapter is null");
                    } else {
                        LogManager.debug(logTag, packageName + "is not in white list or in blacklist.");
                    }
                }
            }
        }
    }

    /**
     * Asks NotificationManager2 to drop the stored packet of a removed notification, keyed by
     * package name and the post-time string. It acts only for packages NotificationManager2
     * reports as enabled; title, text, sub-text and size are recomputed solely for the debug log.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        LogManager.debug(logTag, "packageName:" + packageName);
        if (NotificationManager2.getInstance().isPackageEnabled(packageName)) {
            BaseBundle extras = sbn.getNotification().extras;
            String notificationTitle = extras.getString(Notification.EXTRA_TITLE);
            if (notificationTitle == null) {
                Object titleValue = extras.get(Notification.EXTRA_TITLE);
                if (titleValue instanceof SpannableString) {
                    notificationTitle = ((SpannableString) (titleValue)).toString();
                }
            }
            String notificationText = extras.getString(Notification.EXTRA_TEXT);
            if (notificationText == null) {
                Object textValue = extras.get(Notification.EXTRA_TEXT);
                if (textValue instanceof SpannableString) {
                    notificationText = ((SpannableString) (textValue)).toString();
                }
            }
            if (notificationText == null) {
                notificationText = extras.getString(Notification.EXTRA_BIG_TEXT);
            }

            if (notificationText == null) {
                notificationText = extras.getString(Notification.EXTRA_INFO_TEXT);
            }

            if (notificationText == null) {
                notificationText = extras.getString(Notification.EXTRA_SUMMARY_TEXT);
            }

            String notificationSubText = extras.getString(Notification.EXTRA_SUB_TEXT);

            // Must use the same pattern as onNotificationPosted, since the date string built here
            // is the match key passed to removeNotificationByAppAndDate below.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss':'SSS");
            Date notificationDateTmp = new Date(sbn.getPostTime());
            String notificationDate = sdf.format(notificationDateTmp);
            String notificationMessageSize = "0";
            if (notificationText != null) {
                notificationMessageSize = String.format("%d", notificationText.length());
            }

            LogManager.debug(logTag, "GattNotification removed");
            LogManager.debug(logTag, "notificationTitle:" + notificationTitle);
            LogManager.debug(logTag, "notificationText:" + notificationText);
            LogManager.debug(logTag, "notificationSubText:" + notificationSubText);
            LogManager.debug(logTag, "notificationDate:" + notificationDate);
            LogManager.debug(logTag, "notificationMessageSize:" + notificationMessageSize);

            NotificationManager2.getInstance().removeNotificationByAppAndDate(packageName, notificationDate);
        }
    }
}
