/*
 * Checks how NgIotClient shares report subscriptions between listeners on one tech. RecordingTech
 * records the topic names the client unsubscribes and injects reports into the tech manager as if
 * they had arrived. The test subscribes two listeners with overlapping topics, delivers reports,
 * then removes the listeners one at a time, checking that a topic reaches the tech's unsubscribe
 * only once no listener still holds it.
 */
package com.elnolor.ngiot.client;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.elnolor.ngiot.techbase.Tech;
import com.elnolor.ngiot.techbase.bean.ClientId;
import com.elnolor.ngiot.techbase.bean.MessagePayload;
import com.elnolor.ngiot.techbase.bean.TechMessage;
import com.elnolor.ngiot.techbase.enums.Cap;
import com.elnolor.ngiot.techbase.enums.PayloadType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callback.ResponseListener;
import callback.SubscribeCallback;
import listener.MessageListener;

/** The client's report subscriptions: shared topics, and which listener a report reaches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NgIotClientSubscriptionTest {

    /** A tech that records what the client asks of it, and hands on reports as if they arrived. */
    static class RecordingTech extends Tech {
        /**
         * Topic names passed to unsubscribeRptWithCallback, in call order; a shared topic leaving
         * early would show up here.
         */
        final List<String> unsubscribed = new ArrayList<>();

        RecordingTech() {
            super(RuntimeEnvironment.getApplication(), "CLOUD");
            // Offers only the report capability.
            caps = new Cap[]{Cap.CapRpt};
        }

        /**
         * Hands a report called name to the tech manager under this tech's name, with an empty
         * JSON object as payload, as a transport would on arrival.
         */
        void arrive(ClientId from, String name) {
            techManager.onReport(getTechName(), from, new TechMessage(name,
                    new MessagePayload(PayloadType.PayloadTypeJson, "{}".getBytes(StandardCharsets.UTF_8))));
        }

        /**
         * Prefixes each short topic and appends the client's device id, keeping the order of the
         * input.
         */
        @Override public String[] resolveTopics(ClientId c, String[] topics) {
            String[] out = new String[topics.length];
            for (int i = 0; i < topics.length; i++) {
                out[i] = "iot/atr/" + topics[i] + "/" + c.getDid();
            }
            return out;
        }
        /**
         * Only unsubscribing is recorded; the other overrides do nothing.
         */
        @Override public void unsubscribeRptWithCallback(ClientId c, SubscribeCallback cb, String... topics) {
            unsubscribed.addAll(Arrays.asList(topics));
        }
        @Override public void subscribeRptWithCallback(ClientId c, SubscribeCallback cb, String... topics) { }
        @Override public void onStart() { }
        @Override public <T extends com.elnolor.ngiot.techbase.Config> void setConfig(T config) { }
        @Override public void release() { }
        @Override public void pushMessage(TechMessage message) { }
        @Override public void sendMessage(ClientId c, TechMessage message) { }
        @Override public void sendRequest(ClientId c, TechMessage message, ResponseListener cb) { }
        @Override public void subscribeRptTo(ClientId c, String... topics) { }
        @Override public void unsubscribeRptFrom(ClientId c, String... topics) { }
    }

    @Test
    public void aTopicLeavesTheTechOnlyWhenItsLastListenerGoesAndReportsReachTheirListeners() throws Exception {
        NgIotClient client = new NgIotClient();
        RecordingTech tech = new RecordingTech();
        // The tech is registered under the same name that the subscribe and unsubscribe calls use.
        client.registerTech("CLOUD", tech);
        ClientId robot = new ClientId("d1", "m1", "r1");
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        MessageListener one = (topic, packet) -> first.add(topic);
        MessageListener two = (topic, packet) -> second.add(topic);
        // one holds battery and clean, and two becomes a second holder of battery.
        client.subscribe("CLOUD", robot, new String[]{"battery", "clean"}, one, null);
        client.subscribe("CLOUD", robot, new String[]{"battery"}, two, null);

        // clean reaches only one and battery reaches both, each listener getting the full topic
        // string.
        tech.arrive(robot, "clean");
        tech.arrive(robot, "battery");
        assertEquals(Arrays.asList("iot/atr/clean/d1/m1/r1/j", "iot/atr/battery/d1/m1/r1/j"), first);
        assertEquals(Arrays.asList("iot/atr/battery/d1/m1/r1/j"), second);

        // battery is still held by two, so only clean is unsubscribed at the tech.
        client.unsubscribe("CLOUD", robot, new String[]{"battery", "clean"}, one, null);
        assertEquals(Arrays.asList("clean"), tech.unsubscribed);
        // two was battery's last listener, so battery is unsubscribed now.
        client.unsubscribe("CLOUD", robot, new String[]{"battery"}, two, null);
        assertEquals(Arrays.asList("clean", "battery"), tech.unsubscribed);
    }
}
