/*
 * Keeps the phone-side list of notifications and app entries and serves them to a connected peer
 * over a GATT link. New and removed notifications become NotificationSource packets, and commands
 * arriving on the control point are parsed (reassembling split writes) and answered on the data
 * source. Packets that cannot be written at once go into a FIFO guarded by lock, which is drained
 * inline, by ConnectThread once a connection comes up, or by FlushThread after waiting for
 * notifications to be enabled. Blocked apps and blocked words are kept as lists with on/off
 * switches that callers query; addNotification itself does not apply them. setConnection and
 * setListener should be called first: the send and parse methods call the listener without a null
 * check.
 */
package com.elnolor.bluetooth_lib_client.bridge.notification;

import android.content.Context;

import com.elnolor.bluetooth_lib_client.client.DeviceLogger;
import com.elnolor.bluetooth_lib_client.utlis.HexCodec;

import java.util.ArrayList;
import java.util.List;

public class NotificationManager2 {

    private Context context = null;

    /**
     * Every added notification stays here until a remove method takes it out; parseControlPoint
     * and findNotification look notifications up by uid in this list.
     */
    private List<Notification2> notifications = null;
    private List<AppEntry> apps = null;

    private GattConnection connection = null;
    private NotificationListener listener = null;

    /**
     * Control-point bytes from a call whose command did not parse; parseControlPoint prepends them
     * to the next call's data and clears them once a command is consumed.
     */
    private byte[] pendingBytes = null;

    /**
     * Words are stored with the case they were given and matched case-insensitively as substrings;
     * apps are stored lowercased and matched as whole identifiers.
     */
    private List<String> blockedWords = new ArrayList<String>();
    private List<String> blockedApps = new ArrayList<String>();

    /**
     * Both filters start on; while a filter is off, its query method returns false for every
     * input.
     */
    private boolean wordFilterEnabled = true;
    private boolean appFilterEnabled = true;

    /**
     * Non-null while a connect attempt runs; addNotification and the remove methods then only
     * enqueue packets and leave the draining to that thread.
     */
    public ConnectThread connectThread = null;
    /**
     * FIFO of packets not yet written, always touched through enqueueSource, dequeueSource and
     * pendingSourceCount under lock.
     */
    private List<NotificationSource> pendingSources = new ArrayList<NotificationSource>();

    /**
     * Static, so all instances share one counter starting at 0; the first notification gets uid 0,
     * and the int wraps to negative after Integer.MAX_VALUE.
     */
    private static int nextUid;

    private static NotificationManager2 instance = null;

    /**
     * Creates the shared instance on first use; because the constructor is public, other instances
     * can still exist with their own lists but the same uid counter.
     */
    public static NotificationManager2 getInstance() {
        if (instance == null) {
            instance = new NotificationManager2();
        }
        return instance;
    }

    public NotificationManager2() {
        notifications = new ArrayList<Notification2>();
        apps = new ArrayList<AppEntry>();
    }

    /**
     * Counts stored notifications with the given categoryId; the byte cast keeps only the low 8
     * bits, so 300 matches give 44.
     */
    private byte countByType(byte type) {
        int count = 0;
        for (Notification2 notification : notifications) {
            if (type == notification.categoryId) {
                count++;
            }
        }
        return (byte) count;
    }

    /**
     * onRawData receives the bytes of commands and action responses built by the send methods; the
     * other callbacks receive messages parsed from the peer.
     */
    public interface NotificationListener {
        public void onRawData(byte[] data);

        public void onGattNotification(NotificationSource notificationSource);

        public void onAppAttributes(GetAppAttributesResponse response);

        public void onNotificationAttributes(GetNotificationAttributesResponse response);
    }

    public void sendActionResponse(NotificationAction action) {
        listener.onRawData(action.toBytes());
    }

    /**
     * writeNotificationSource returns false when a write does not go out, which is what the
     * delivery code uses to keep packets queued.
     */
    public interface GattConnection {

        public boolean connect();

        public boolean isDiscovered();

        public boolean isConnected();

        public boolean isNotifiable();

        public boolean writeNotificationSource(byte[] data);

        public void writeDataSource(byte[] data);

        public void performAction(String appIdentifier, byte actionId);
    }

    public void setListener(NotificationListener listener) {
        this.listener = listener;
    }

    public void setConnection(GattConnection connection) {
        this.connection = connection;
    }

    /**
     * Case-insensitive exact match; only the first match is removed, and the break right after the
     * removal keeps the for-each from throwing ConcurrentModificationException.
     */
    public void unblockApp(String app) {
        for (String appIdentifier : blockedApps) {
            if (appIdentifier.equalsIgnoreCase(app)) {
                blockedApps.remove(appIdentifier);
                break;
            }
        }
    }

    /**
     * Removes the first blocked entry contained in the given text, not just an exact match: with
     * "spam" blocked, unblockWord("spammer") removes "spam"; the break after the removal is what
     * avoids ConcurrentModificationException.
     */
    public void unblockWord(String word) {
        if (word == null) {
            return;
        }
        for (String blocked : blockedWords) {
            if (word.toLowerCase().contains(blocked.toLowerCase())) {
                blockedWords.remove(blocked);
                break;
            }
        }
    }

    /**
     * Stores the identifier lowercased; app must not be null, since toLowerCase is called on it
     * when no match is found, and while the app filter is off isAppBlocked is false, so a
     * duplicate can be added.
     */
    public void blockedApp(String app) {
        if (!isAppBlocked(app)) {
            String enter = app.toLowerCase();
            blockedApps.add(enter);
        }
    }

    public void sendNotificationAttributesCommand(GetNotificationAttributesCommand command) {
        listener.onRawData(command.toBytes());
    }

    public void sendAppAttributesCommand(GetAppAttributesCommand command) {
        listener.onRawData(command.toBytes());
    }

    public void blockWord(String word) {
        // containsBlockedWord returns false while the word filter is disabled, so a duplicate entry
        // can be added then.
        if (!containsBlockedWord(word)) {
            // The word is kept in its original case; matching lowercases both sides later.
            blockedWords.add(word);
        }
    }

    /**
     * Whole-identifier match ignoring case; always false while the app filter is disabled,
     * whatever the list holds.
     */
    public boolean isAppBlocked(String app) {
        boolean found = false;
        if (appFilterEnabled) {
            for (String appIdentifier : blockedApps) {
                if (appIdentifier.equalsIgnoreCase(app)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * True when any blocked entry occurs inside the given text, ignoring case: with "spam"
     * blocked, "Cheap SPAM offer" gives true; null text gives false.
     */
    public boolean containsBlockedWord(String word) {
        boolean bFound = false;
        if (word == null) {
            return bFound;
        }
        if (wordFilterEnabled) {
            for (String blocked : blockedWords) {
                if (word.toLowerCase().contains(blocked.toLowerCase())) {
                    bFound = true;
                    break;
                }
            }
        } else {
            bFound = false;
        }
        return bFound;
    }

    /**
     * No duplicate check: a second entry with the same identifier is added after the first, and
     * findApp returns the first one; attribute 0 gets the localized name encoded in the platform
     * default charset.
     */
    public void addApp(String identifier, String displayNameLocalized, String iconBase64, String displayNameUnlocalized) {
        AppEntry app = new AppEntry();
        app.appIdentifier = identifier;
        app.iconBase64 = iconBase64;
        app.displayNameUnlocalized = displayNameUnlocalized;
        app.displayNameLocalized = displayNameLocalized;

        if (displayNameLocalized != null) {
            app.addAttribute((byte) 0, displayNameLocalized.getBytes());
        }

        apps.add(app);
    }

    /**
     * Assigns the category count and uid before storing, then sends or queues a NotificationSource
     * packet depending on connection state.
     */
    public void addNotification(final Notification2 notification) {
        // Counted before the add: with two stored notifications of categoryId 4, the new one gets
        // categoryCount 3; stored counts are not updated when others are removed.
        notification.categoryCount = (byte) (countByType(notification.categoryId) + 1);
        notification.uid = nextUid++;
        notifications.add(notification);
        DeviceLogger.info("addNotification", "notification:" + notification.toString());
        DeviceLogger.info("addNotification", "size = " + notifications.size());

        final NotificationSource notificationSource = new NotificationSource(notification.eventId, notification.eventFlags, notification.categoryId, notification.categoryCount, notification.uid);
        // With no connection the notification is stored for attribute queries, but no packet is
        // sent or queued.
        if (connection != null) {
            if (connection.isConnected()) {
                if (connectThread == null) {
                    if (connection.isNotifiable()) {
                        NotificationSource notificationSourcePended;
                        // Packets are still waiting, so the new one is appended and the queue
                        // drained from the front to keep the peer's view in order; draining stops
                        // at the first failed write.
                        if (pendingSourceCount() > 0) {
                            enqueueSource(notificationSource);
                            while ((notificationSourcePended = dequeueSource()) != null) {
                                if (!connection.writeNotificationSource(notificationSourcePended.toBytes())) {
                                    DeviceLogger.info("addNotification", "Notification notifyAncsNotificationSource failed break");
                                    break;
                                }
                            }
                        } else if (!connection.writeNotificationSource(notificationSource.toBytes())) {
                            DeviceLogger.info("addNotification", "Notification notifyAncsNotificationSource failed so add to list");
                            enqueueSource(notificationSource);
                        }
                    } else {
                        // Connected but not yet notifiable: the packet waits while a FlushThread,
                        // started only if none is running, polls for notifiability.
                        enqueueSource(notificationSource);
                        if (flushThread == null) {
                            flushThread = new FlushThread();
                            flushThread.start();
                        }
                    }
                } else {
                    // A connect attempt is running; that thread drains the queue once it is
                    // connected.
                    enqueueSource(notificationSource);
                }
            } else {
                // Not connected and no attempt running: queue the packet and start ConnectThread,
                // which connects and then drains the queue.
                if (connectThread == null) {
                    enqueueSource(notificationSource);
                    connectThread = new ConnectThread();
                    connectThread.start();
                } else {
                    // An attempt is already running, so the packet is left for that thread's
                    // drain.
                    enqueueSource(notificationSource);
                    if (connectThread == null) {
                        if (connection.isConnected() && connection.isNotifiable()) {
                            NotificationSource notificationSourcePended;
                            while ((notificationSourcePended = dequeueSource()) != null) {
                                if (!connection.writeNotificationSource(notificationSourcePended.toBytes())) {
                                    DeviceLogger.info("addNotification", "Notification notifyAncsNotificationSource failed break");
                                    break;
                                }
                            }
                        } else {
                            enqueueSource(notificationSource);
                            if (flushThread == null) {
                                flushThread = new FlushThread();
                                flushThread.start();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches attribute 0 against the app identifier and attribute 5 against the datetime text,
     * decoding both with the platform default charset; app and datetime must not be null.
     */
    public void removeNotificationByAppAndDate(String app, String datetime) {
        List<Notification2> toRemove = new ArrayList<Notification2>();

        for (Notification2 notification : notifications) {
            AttributeValue attributeValueAppIdentifier = notification.getAttribute((byte) 0);

            AttributeValue attributeValueDateTime = notification.getAttribute((byte) 5);
            if (attributeValueAppIdentifier != null && app.equals(new String(attributeValueAppIdentifier.value))) {
                if (attributeValueDateTime != null && datetime.equals(new String(attributeValueDateTime.value))) {
                    toRemove.add(notification);
                    // Stops at the first match, so at most one notification is removed per call
                    // even when several carry the same app and datetime.
                    break;
                }
            }
        }

        for (Notification2 notification : toRemove) {
            DeviceLogger.info("removeNotification", "UID:"+notification.uid);

            NotificationSource notificationSourcePended=null;

            notifications.remove(notification);
            // The removal packet reuses the stored flags, category count and uid but sends event
            // id 2, as every remove method here does.
            NotificationSource notificationSource = new NotificationSource((byte) 2, notification.eventFlags, notification.categoryId, notification.categoryCount, notification.uid);
            if (connection != null) {
                if (connection.isConnected()) {
                    if (connectThread == null) {
                    	if(connection.isNotifiable()){
                    		// Enqueued first and then the whole queue drained, so the removal goes
                    		// out after any earlier packets still waiting.
                    		enqueueSource(notificationSource);

                            while((notificationSourcePended = dequeueSource())!= null){
                            	if(!connection.writeNotificationSource(notificationSourcePended.toBytes())){
                            		DeviceLogger.info("removeNotification", "Notification notifyAncsNotificationSource failed break");
                            		break;
                            	}
                            }
                    	}else{
                    		// Not notifiable: the packet is only queued, and no FlushThread is
                    		// started here, so it waits for a later drain by another path.
                    		enqueueSource(notificationSource);
                    	}
                    } else {
                        enqueueSource(notificationSource);
                    }
                } else {
                    // Not connected: the packet is queued but no ConnectThread is started by this
                    // method.
                    enqueueSource(notificationSource);
                }
            }
        }

        DeviceLogger.info("removeNotification:",app+" datetime:"+datetime+" notifications removed");
        DeviceLogger.info("removeNotification", "size = "+notifications.size());
    }

    /**
     * Removes every notification carrying a matching attribute 0; unlike the other remove methods,
     * its packets are written directly without checking connection state or the queue, and a
     * failed write is not retried.
     */
    public void removeNotificationsByAppId(String app) {
        List<Notification2> toRemove = new ArrayList<Notification2>();

        for (Notification2 notification : notifications) {

            for (AttributeValue attributeValue : notification.getAttributes()) {

                if (attributeValue.id == 0) {

                    if (app.equals(new String(attributeValue.value))) {
                        toRemove.add(notification);
                    }
                }
            }
        }

        for (Notification2 notification : toRemove) {
            notifications.remove(notification);

            NotificationSource notificationSource = new NotificationSource((byte) 2, notification.eventFlags, notification.categoryId, notification.categoryCount, notification.uid);

            if (connection != null) {
                connection.writeNotificationSource(notificationSource.toBytes());
            }
        }
        DeviceLogger.info("removeNotifications", toRemove.size() + " notifications removed");
        DeviceLogger.info("removeNotifications", "size = " + notifications.size());
    }

    /**
     * Removes the notification with this uid, if any, and delivers its removal packet by the same
     * rules addNotification uses for new packets.
     */
    public void removeNotificationById(int id) {

        for (Notification2 notification : notifications) {
            if (notification.uid == id) {
                notifications.remove(notification);

                final NotificationSource notificationSource = new NotificationSource((byte) 2, notification.eventFlags, notification.categoryId, notification.categoryCount, notification.uid);

                if (connection != null) {
                    if (connection.isConnected()) {
                        if (connectThread == null) {
                            if (connection.isNotifiable()) {
                                NotificationSource notificationSourcePended;
                                if (pendingSourceCount() > 0) {
                                    enqueueSource(notificationSource);
                                    while ((notificationSourcePended = dequeueSource()) != null) {
                                        if (!connection.writeNotificationSource(notificationSourcePended.toBytes())) {
                                            DeviceLogger.info("addNotification", "Notification notifyAncsNotificationSource failed break");
                                            break;
                                        }
                                    }
                                } else if (!connection.writeNotificationSource(notificationSource.toBytes())) {
                                    // The direct write failed, so the packet is kept for a later
                                    // drain.
                                    enqueueSource(notificationSource);
                                }
                            } else {
                                enqueueSource(notificationSource);
                                if (flushThread == null) {
                                    flushThread = new FlushThread();
                                    flushThread.start();
                                }
                            }
                        } else {
                            enqueueSource(notificationSource);
                        }
                    } else {
                        enqueueSource(notificationSource);
                    }
                }
                // Leaving the loop immediately after notifications.remove is what keeps the
                // for-each from throwing ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * Packets that NotificationSource.parse rejects (returns null) are dropped silently; valid
     * ones go to the listener.
     */
    public void parseNotificationSource(byte[] data) {

        NotificationSource notification = NotificationSource.parse(data);

        if (notification != null) {
            DeviceLogger.info("parseNotificationSource", "gattNotificationNotify:" + notification.toString());
            listener.onGattNotification(notification);
        }
    }

    /**
     * The first byte picks the response type: 0 for notification attributes, 1 for app attributes;
     * any other value, null or empty data is ignored.
     */
    public void parseDataSource(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }

        switch (data[0]) {
            case 0:
                GetNotificationAttributesResponse response = GetNotificationAttributesResponse.parse(data);
                if (response != null) {
                    DeviceLogger.info("parseDataSource", "getNotificationAttributesResponse:" + response.toString());
                    listener.onNotificationAttributes(response);
                }
                break;
            case 1:
                GetAppAttributesResponse getAppAttributesResponse = GetAppAttributesResponse.parse(data);
                if (getAppAttributesResponse != null) {
                    DeviceLogger.info("parseDataSource", "getAppAttributesResponse:" + getAppAttributesResponse.toString());
                    listener.onAppAttributes(getAppAttributesResponse);
                }
                break;
        }
    }

    public boolean isAppFilterEnabled() {
        return appFilterEnabled;
    }

    public boolean isWordFilterEnabled() {
        return wordFilterEnabled;
    }

    public void disableAppFilter() {
        appFilterEnabled = false;
    }

    public void disableWordFilter() {
        wordFilterEnabled = false;
    }

    public void enableAppFilter() {
        appFilterEnabled = true;
    }

    public void enableWordFilter() {
        wordFilterEnabled = true;
    }

    /**
     * Handles one write to the control point; a command that does not parse is kept whole in
     * pendingBytes and retried with the next write's bytes appended, so a command split over
     * several writes is answered once complete.
     */
    public void parseControlPoint(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }

        // Prepend bytes kept from a command that could not be parsed yet
        if (pendingBytes != null && pendingBytes.length > 0) {
            byte[] temp = new byte[pendingBytes.length + data.length];

            System.arraycopy(pendingBytes, 0, temp, 0, pendingBytes.length);
            System.arraycopy(data, 0, temp, pendingBytes.length, data.length);

            data = temp;
        }

        boolean bUsed = false;

        // The command byte is read from the joined buffer, so a saved fragment decides how the
        // next write is interpreted.
        switch (data[0]) {
            case 0:

                GetNotificationAttributesCommand command = GetNotificationAttributesCommand.parse(data);

                // A null parse leaves bUsed false, which keeps the buffer for the next call
                // instead of answering.
                if (command != null) {
                    bUsed = true;

                    DeviceLogger.info("parseControlPoint", "getNotificationAttributesCommand:" + command.toString());

                    GetNotificationAttributesResponse response = new GetNotificationAttributesResponse();
                    response.notificationUid = command.notificationUid;

                    boolean bFoundNoification = false;
                    for (Notification2 notification : notifications) {
                        if (notification.uid == command.notificationUid) {
                            bFoundNoification = true;

                            // Each requested attribute is answered in request order; a missing one
                            // is sent with a null value so the reply still lists every requested
                            // id.
                            for (AttributeId id : command.getAttributeIds()) {
                                AttributeValue value = notification.getAttribute(id.id);
                                if (value != null) {
                                    response.addAttribute(value.id, value.value);
                                } else {
                                    DeviceLogger.info("parseControlPoint", "did not find the attribute");
                                    response.addAttribute(id.id, null);
                                }
                            }
                            break;
                        }
                    }
                    // For an unknown uid the reply lists every requested id with a null value
                    // instead of being omitted.
                    if (!bFoundNoification) {
                        DeviceLogger.info("parseControlPoint", "!bFoundNoification");
                        for (AttributeId id : command.getAttributeIds()) {
                            response.addAttribute(id.id, null);
                        }
                    }
                    if (connection != null) {

                        connection.writeDataSource(response.toBytes());
                    }
                }
                break;
            case 1:

                GetAppAttributesCommand getAppAttributesCommand = GetAppAttributesCommand.parse(data);

                if (getAppAttributesCommand != null) {
                    bUsed = true;

                    DeviceLogger.info("parseControlPoint", "getAppAttributesCommand:" + getAppAttributesCommand.toString());

                    GetAppAttributesResponse response = new GetAppAttributesResponse();
                    response.appIdentifier = getAppAttributesCommand.appIdentifier;

                    boolean bFoundAppAttribute = false;
                    for (AppEntry app : apps) {
                        DeviceLogger.info("parseControlPoint", "appIdentifier:" + app.appIdentifier);
                        // Identifiers match here ignoring case, while findApp needs an exact
                        // match.
                        if (app.appIdentifier.equalsIgnoreCase(getAppAttributesCommand.appIdentifier)) {
                            for (AttributeId id : getAppAttributesCommand.getAttributeIds()) {
                                AttributeValue value = app.getAttribute(id.id);
                                if (value != null) {
                                    response.addAttribute(value.id, value.value);
                                } else {
                                    DeviceLogger.info("parseControlPoint", "did not find the appIdentifier attribute");
                                    response.addAttribute(id.id, null);
                                }
                            }
                            bFoundAppAttribute = true;
                            break;
                        }
                    }
                    if (!bFoundAppAttribute) {
                        DeviceLogger.info("parseControlPoint", "!bFoundAppAttribute");
                        for (AttributeId id : getAppAttributesCommand.getAttributeIds()) {
                            response.addAttribute(id.id, null);
                        }
                    }

                    if (connection != null) {
                        connection.writeDataSource(response.toBytes());
                    }
                }
                break;
            case 2:

                NotificationAction action = NotificationAction.parse(data);

                if (action != null) {
                    bUsed = true;

                    // Only the log text depends on the action id; the id itself is passed on to
                    // performAction unchanged.
                    if (action.actionId == 0) {
                        DeviceLogger.info("parseControlPoint", "performNotificationAction:Positive");
                    } else {
                        DeviceLogger.info("parseControlPoint", "performNotificationAction:Negative");
                    }
                    Notification2 notification = findNotification(action.notificationUid);
                    // Stays null when the uid is unknown or the notification has no attribute 0,
                    // and performAction is still called with null then.
                    String appIdentifier = null;
                    if (notification != null) {
                        AttributeValue valueIdentifier = notification.getAttribute((byte) 0);
                        if (valueIdentifier != null) {
                            appIdentifier = new String(valueIdentifier.value);
                        }
                    }
                    if (connection != null) {

                        connection.performAction(appIdentifier, action.actionId);
                    }

                }
                break;
            // An unknown command byte discards the whole buffer, saved fragment included, and
            // clears pendingBytes.
            default:
                bUsed = true;
                DeviceLogger.info("parseControlPoint", "discard:" + HexCodec.toHexLowerString(data));
                break;
        }

        // A consumed or discarded buffer clears the fragment; only a command that failed to parse
        // is kept, as a private copy of the joined buffer.
        if (!bUsed) {
            pendingBytes = new byte[data.length];
            System.arraycopy(data, 0, pendingBytes, 0, data.length);
        } else {
            pendingBytes = null;
        }
    }

    /**
     * Takes the oldest packet, or returns null when the queue is empty, which ends every drain
     * loop here.
     */
    public NotificationSource dequeueSource() {
        NotificationSource notificationSource = null;
        try {
            synchronized (lock) {
                if (pendingSources.size() > 0) {
                    notificationSource = pendingSources.get(0);
                    pendingSources.remove(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return notificationSource;
    }

    public void enqueueSource(NotificationSource notificationSource) {
        try {
            synchronized (lock) {
                pendingSources.add(notificationSource);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only a snapshot: another thread may enqueue or dequeue right after the lock is released.
     */
    public int pendingSourceCount() {
        int count = 0;
        try {
            synchronized (lock) {
                count = pendingSources.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Linear search by uid; null when no stored notification has it.
     */
    public Notification2 findNotification(int id) {
        for (Notification2 notification : notifications) {
            if (notification.uid == id) {
                return notification;
            }
        }
        return null;
    }

    /** Action labels an app has of its own; none is set here, so every app gets the defaults. */
    public com.elnolor.bluetooth_lib_client.bridge.Ancs.AppNotificationConfig getAppConfig(String packageName) {
        return null;
    }

    /** An app whose notifications go to the device: known here and not blocked. */
    public boolean isPackageEnabled(String packageName) {
        return findApp(packageName) != null && !isAppBlocked(packageName);
    }

    /**
     * Exact, case-sensitive match on the identifier; the first entry added wins when identifiers
     * repeat.
     */
    public AppEntry findApp(String id) {
        if (apps != null) {
            for (AppEntry app : apps) {
                if (app.appIdentifier.equals(id)) {
                    return app;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Returns the live list, so changes made by the caller alter filtering directly.
     */
    public List<String> getBlockedApps() {
        return blockedApps;
    }

    public List<String> getBlockedWords() {
        return blockedWords;
    }

    /**
     * Runs one connect attempt in the background, then waits for notifiability and drains the
     * queued packets; connectThread is cleared on every exit path from run so delivery can go
     * direct again.
     */
    public class ConnectThread extends Thread {

        /**
         * Read only before each connect attempt, so an attempt already waiting is not interrupted.
         */
        private boolean cancelled = false;

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        public void run() {
            DeviceLogger.info("GattNotificationMgr", "Enter AddNotificationThread...");

            if (connection != null) {
                DeviceLogger.info("GattNotificationMgr", "Start to connect...");
                boolean connectResult = false;

                // Try to connect up to 6 times, then give up.
                for (int i = 0; i < 6; i++) {
                    if (cancelled) {
                        break;
                    }
                    if (connection.connect()) {
                        DeviceLogger.info("GattNotificationMgr", "Wait for ANCS connected...");
                        int timeout = 0;
                        while (!connection.isConnected() && timeout < 5) {
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {
                            }
                            timeout++;
                        }
                        if (connection.isConnected()) {
                            DeviceLogger.info("GattNotificationMgr", "Connected.");
                            connectResult = true;
                            break;
                        } else {
                            DeviceLogger.info("GattNotificationMgr", "Timeout.");
                        }
                    } else {
                        // A false return from connect ends all attempts at once instead of
                        // retrying.
                        DeviceLogger.info("GattNotificationMgr", "Fail.");
                        break;
                    }
                }
                if (connectResult) {
                    int timeout = 0;
                    // Polls once a second for notifiability; a dropped link ends the thread with
                    // the packets still queued.
                    while (!connection.isConnected() || !connection.isNotifiable()) {
                        if (!connection.isConnected()) {
                            // Cleared before returning so a later addNotification starts a new
                            // attempt.
                            connectThread = null;
                            DeviceLogger.info("GattNotificationMgr", "connection is dropped while wait notify switch");
                            DeviceLogger.info("GattNotificationMgr", "Leave AddNotificationThread...");
                            return;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                        }
                        timeout++;
                        if (timeout >= 12) { // Wait until 12 seconds.
                            break;
                        }
                    }

                    {
                        NotificationSource notificationSource;
                        // Drains the queue of getInstance(), which is this object's queue only
                        // when this manager is the shared instance; after the 12-second wait the
                        // drain runs even if the link never became notifiable.
                        while ((notificationSource = getInstance().dequeueSource()) != null) {
                            if (!connection.writeNotificationSource(notificationSource.toBytes())) {
                                DeviceLogger.info("GattNotificationMgr", "AddNotificationThread connected but send failed");
                                break;
                            }
                        }
                    }
                }
            }
            // Cleared after the drain so new packets are written directly again.
            connectThread = null;
            DeviceLogger.info("GattNotificationMgr", "Leave AddNotificationThread...");
        }
    }

    /**
     * Guards only pendingSources; the notification, app and block lists are not synchronized.
     */
    Object lock = new Object();
    /**
     * Non-null while a FlushThread runs, so addNotification and removeNotificationById start at
     * most one at a time.
     */
    FlushThread flushThread = null;

    /**
     * Waits up to about 5 seconds for the link to become notifiable, then drains the queue if
     * still connected; flushThread is cleared at the end so a later call can start another.
     */
    private class FlushThread extends Thread {

        public void run() {
            try {
                int remain = 5;

                while (connection.isConnected() && !connection.isNotifiable()) {

                    // sleep 1 sec for notification switch
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    remain--;
                    if (remain <= 0) {
                        break;
                    }
                }

                // remain reaches 0 only when all five waits ran, so this log marks a timeout; the
                // drain below still runs if the link is connected.
                if (remain <= 0) {
                    DeviceLogger.info("addNotification", "still not notifiable");
                }

                NotificationSource notificationSource;
                // Drains even when the link never became notifiable; if it is disconnected the
                // packets stay queued for a later drain.
                if (connection.isConnected()) {
                    while ((notificationSource = dequeueSource()) != null) {
                        if (!connection.writeNotificationSource(notificationSource.toBytes())) {
                            DeviceLogger.info("addNotification", "Notification notifyAncsNotificationSource failed break");
                            break;
                        }
                    }

                } else {
                    DeviceLogger.info("addNotification", "handleMessage MESSAGE_WAIT_NOTIFIABLE connection lost");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            flushThread = null;
        }
    }
}
