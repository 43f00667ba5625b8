/*
 * Stand-in for the IoT cloud's MQTT broker (the "jmq" host of the user's hosts), on this machine's
 * loopback: the served Moquette broker on a free port, over TLS with the server certificate that the
 * test and start setup hands in (broker.p12 beside this class on the class path, chained to the CA
 * the app trusts, res/raw/ca.pem). The IoT cloud stand-in publishes its robots' reports through it.
 */
package com.obrinex.econetwork.stub;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;
import io.netty.handler.ssl.SslContextBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.Properties;
import java.util.function.Consumer;

import javax.net.ssl.KeyManagerFactory;

public class IotBroker {
    private static final char[] PASSWORD = "stand-in".toCharArray();
    private final Server server = new Server();
    private final int port;

    /**
     * Starts the broker; fails when the server certificate is not on the class path. A client's
     * subscription to a topic filter is handed to onSubscribe once it is in place.
     */
    IotBroker(Consumer<String> onSubscribe) throws IOException {
        KeyManagerFactory keys;
        try (InputStream in = IotBroker.class.getResourceAsStream("broker.p12")) {
            if (in == null) {
                throw new IOException("no broker.p12 beside " + IotBroker.class.getName());
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, PASSWORD);
            keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, PASSWORD);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "disabled");
        p.setProperty("websocket_port", "disabled");
        p.setProperty("ssl_port", String.valueOf(port));
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        AbstractInterceptHandler subscriptions = new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "robots";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                onSubscribe.accept(msg.getTopicFilter());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        };
        server.startServer(new MemoryConfig(p), List.of(subscriptions), () -> {
            try {
                return SslContextBuilder.forServer(keys).build();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }, null, null);
    }

    /** Its host and port, as the user's hosts name it. */
    public String host() {
        return "127.0.0.1:" + port;
    }

    /** Publishes a message to the clients subscribed to the topic. */
    public void publish(String topic, String payload) {
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false).qos(MqttQoS.AT_MOST_ONCE)
                .payload(Unpooled.copiedBuffer(payload.getBytes(StandardCharsets.UTF_8))).build(), "cloud");
    }

    /** Drops every client's connection, as a network break does. */
    public void dropAll() {
        server.listConnectedClients().forEach(c -> server.disconnectClient(c.getClientID()));
    }

    void stop() {
        server.stopServer();
    }
}
