/*
 * Drives NotificationManager2 through GattNotificationListener with a DeviceLink that records
 * every byte array the phone writes. A posted mail notification must produce one 8-byte
 * notification-source record. The test then plays the device: it sends a get-attributes request to
 * the control point in two writes and decodes the reply from the data writes. The second test
 * posts and then removes one notification and checks that both records share a uid and that the
 * manager drops it. NotificationManager2 is a singleton, so each test installs a new link and
 * registers the mail app first.
 */
package com.elnolor.bluetooth_lib_client.bridge.notification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import org.robolectric.RuntimeEnvironment;

import com.elnolor.bluetooth_lib_client.bridge.Ancs.GattNotificationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GattNotificationListenerTest {

    /** The device's side of the link: it records what the phone sends it. */
    static class DeviceLink implements NotificationManager2.GattConnection {
        /**
         * Each write is kept as its own array, in order, so tests can index and parse the records
         * one by one.
         */
        final List<byte[]> sources = new ArrayList<>();
        final List<byte[]> data = new ArrayList<>();

        @Override public boolean connect() { return true; }
        @Override public boolean isDiscovered() { return true; }
        @Override public boolean isConnected() { return true; }
        @Override public boolean isNotifiable() { return true; }
        /**
         * Returns add's result, which is always true, so every source write counts as succeeded.
         */
        @Override public boolean writeNotificationSource(byte[] bytes) { return sources.add(bytes); }
        @Override public void writeDataSource(byte[] bytes) { data.add(bytes); }
        @Override public void performAction(String appIdentifier, byte actionId) { }
    }

    @Test
    public void postedMailReachesTheDeviceWhichReadsItsTitleInTwoWrites() {
        NotificationManager2 manager = NotificationManager2.getInstance();
        DeviceLink link = new DeviceLink();
        manager.setConnection(link);
        // Registered before posting; the posted notification's package matches this name.
        manager.addApp("com.android.email", "Mail", null, null);

        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "mail")
                .setContentTitle("Hello").setContentText("World").build();
        StatusBarNotification posted = new StatusBarNotification("com.android.email", "com.android.email", 1, null,
                0, 0, notification, Process.myUserHandle(), null, 1000L);
        // The service is set up through Robolectric and the posting is handed to it directly.
        Robolectric.setupService(GattNotificationListener.class).onNotificationPosted(posted);

        assertEquals(1, link.sources.size());
        byte[] source = link.sources.get(0);
        assertEquals(8, source.length);
        assertEquals(0, source[0]);      // added
        assertEquals(0x19, source[1]);
        assertEquals(6, source[2]);      // e-mail

        // The device asks for the title (id 1, at most 64 bytes); its length arrives in a second write.
        manager.parseControlPoint(new byte[]{0, source[4], source[5], source[6], source[7], 1});
        // After the first write the request is not complete yet, so nothing is answered.
        assertTrue(link.data.isEmpty());
        // The second write supplies the two length bytes, low byte first: 64 + 0×256 = 64.
        manager.parseControlPoint(new byte[]{64, 0});

        GetNotificationAttributesResponse answer = GetNotificationAttributesResponse.parse(link.data.get(0));
        // The reply carries the same uid that the source record announced; bytes 4 to 7 above are
        // that uid.
        assertEquals(NotificationSource.parse(source).notificationUid, answer.notificationUid);
        // Only the one requested attribute comes back, holding the title's raw bytes.
        assertEquals(1, answer.getAttributes().size());
        assertArrayEquals("Hello".getBytes(), answer.getAttributes().get(0).value);
    }

    @Test
    public void removingAPostedMailTellsTheDeviceItsUidWasRemoved() {
        NotificationManager2 manager = NotificationManager2.getInstance();
        DeviceLink link = new DeviceLink();
        manager.setConnection(link);
        manager.addApp("com.android.email", "Mail", null, null);
        GattNotificationListener service = Robolectric.setupService(GattNotificationListener.class);
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "mail")
                .setContentTitle("Hi").setContentText("Again").build();
        StatusBarNotification posted = new StatusBarNotification("com.android.email", "com.android.email", 2, null,
                0, 0, notification, Process.myUserHandle(), null, 5000L);

        // The same StatusBarNotification is posted and removed, so both events must map to one
        // uid.
        service.onNotificationPosted(posted);
        service.onNotificationRemoved(posted);

        assertEquals(2, link.sources.size());
        NotificationSource added = NotificationSource.parse(link.sources.get(0));
        NotificationSource removed = NotificationSource.parse(link.sources.get(1));
        assertEquals(0, added.eventId);
        // Event id 2 marks the removal, against 0 for the addition.
        assertEquals(2, removed.eventId);
        assertEquals(added.notificationUid, removed.notificationUid);
        // After removal the manager no longer finds a record for that uid.
        assertEquals(null, manager.findNotification(added.notificationUid));
    }
}
