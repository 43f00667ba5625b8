/*
 * Each test builds a BoundRobot, waits until NgIotManager reports CONNECTED, and then subscribes
 * client d1's "onCleanInfo" topic on the CLOUD channel. Every packet that arrives is decoded as
 * UTF-8 and added to reports. The tests post commands to the robot's HTTP endpoint and poll
 * reports or the connection statuses until the expected entry appears. The robot is closed after
 * each test.
 */
package com.elnolor.ngiot.cloud;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elnolor.ngiot.client.NgIotManager;
import com.elnolor.ngiot.NgTechType;
import com.elnolor.ngiot.cloud.enums.MqConnectStatus;
import com.elnolor.ngiot.cloud.interfaces.MqConnectListener;
import com.elnolor.ngiot.techbase.bean.ClientId;
import com.elnolor.ngiot.techbase.bean.TopicInfo;
import com.obrinex.module.BoundRobot;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import callback.SubscribeCallback;
import mqtt.ReportListener;

/**
 * The cloud channel's reports over MQTT from a robot bound in the IoT stand-in: a command's new
 * state reaches the subscriber, and after the connection breaks the client reconnects and its
 * subscriptions are restored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudTechReportsTest {
    private BoundRobot robot;
    /**
     * The report listener adds to this list while the test thread polls and reads it, so a
     * copy-on-write list is used and neither side needs a lock.
     */
    private final List<String> reports = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        robot = new BoundRobot();
        // The subscription is made only once the client is connected; await is handed the
        // condition to wait for.
        BoundRobot.await(() -> NgIotManager.getConnectStatus() == MqConnectStatus.CONNECTED);
        AtomicBoolean subscribed = new AtomicBoolean();
        NgIotManager.subscribe(NgTechType.CLOUD, new ClientId("d1", "yna5xi", "r1"), new String[]{"onCleanInfo"},
                (ReportListener) (topic, packet) -> reports.add(new String(packet.getData(), StandardCharsets.UTF_8)),
                new SubscribeCallback() {
                    @Override
                    public void onSuccess(TopicInfo topicInfo) {
                        subscribed.set(true);
                    }

                    @Override
                    public void onFailure(TopicInfo topicInfo, Throwable throwable) {
                    }
                });
        BoundRobot.await(subscribed::get);
        // The flag is checked again, so a setup whose subscription never succeeded fails here
        // rather than inside a test.
        assertTrue("not subscribed", subscribed.get());
    }

    @After
    public void tearDown() {
        robot.close();
    }

    private void command(String name) throws Exception {
        // For name "clean" the body is
        // {"toId":"d1","cmdName":"clean","payload":{"body":{"data":{"act":"s"}}}}.
        robot.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", name)
                .put("payload", new JSONObject().put("body", new JSONObject().put("data", new JSONObject().put("act", "s")))));
    }

    @Test
    public void aCommandsNewStateIsPushed() throws Exception {
        command("clean");
        BoundRobot.await(() -> !reports.isEmpty());
        // The first report must carry the state named by the command, so command("clean") expects
        // "state":"clean".
        assertTrue(reports.toString(), reports.get(0).contains("\"state\":\"clean\""));
    }

    @Test
    public void afterTheConnectionBreaksTheSubscriptionIsRestored() throws Exception {
        List<MqConnectStatus> statuses = new CopyOnWriteArrayList<>();
        MqConnectListener listener = statuses::add;
        NgIotManager.addListener(listener);
        try {
            // Cutting the connections at the broker is what should push the client to UNCONNECTED
            // and then into its own reconnect.
            robot.cloud.iot.broker().dropAll();
            // the client tries again after its back-off (a second) on its own thread
            for (int i = 0; i < 100 && !statuses.contains(MqConnectStatus.CONNECTED); i++) {
                // Each round advances the main looper's clock by 100 ms and runs whatever has come
                // due. Up to 100 rounds run, and the loop stops as soon as CONNECTED has been
                // recorded.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(25);
            }
        } finally {
            // NgIotManager is used through static calls, so a listener left registered would keep
            // recording into this test's list after it ends.
            NgIotManager.removeListener(listener);
        }
        // The first status recorded must be UNCONNECTED (the drop), and CONNECTED must appear
        // somewhere later in the list.
        assertTrue(statuses.toString(), statuses.indexOf(MqConnectStatus.UNCONNECTED) == 0 && statuses.contains(MqConnectStatus.CONNECTED));
        // reconnected, it subscribes again: the robot's state reports reach it
        for (int i = 0; i < 20 && reports.isEmpty(); i++) {
            // A command sent before the subscription is restored may go unheard, so the loop keeps
            // sending: i=0 sends clean, i=1 stop, i=2 clean, and so on, for at most 20 tries.
            command(i % 2 == 0 ? "clean" : "stop");
            BoundRobot.await(() -> !reports.isEmpty());
        }
        assertTrue(!reports.isEmpty());
    }
}
