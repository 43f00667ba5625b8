/*
 * Wraps Paho's asynchronous MQTT client so callers see only this package's types. Each operation
 * forwards to an inner Paho subclass, rethrows Paho's exception as this package's MqttException,
 * and turns this package's action listener into Paho's. The subclass reads Paho's protected comms
 * object to produce one state number. Messages and tokens coming back are wrapped in this
 * package's MqttMessage, MqttToken and MqttDeliveryToken before they reach a listener.
 */
package com.elnolor.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;

/**
 * The cloud tech's MQTT client, handed on to Paho's asynchronous client. getState is the state of
 * its connection as Paho numbers it: connected 0, connecting 1, disconnecting 2, disconnected 3,
 * closed 4.
 */
public class MqttAsyncClient {
    public static final int STATE_CONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_DISCONNECTING = 2;
    public static final int STATE_DISCONNECTED = 3;
    public static final int STATE_CLOSED = 4;

    /**
     * Set once in the constructor; every method here goes through it.
     */
    private final Client client;

    /** Paho's client, whose connection state this one reads. */
    private static final class Client extends org.eclipse.paho.client.mqttv3.MqttAsyncClient {
        Client(String serverUri, String clientId, MqttClientPersistence persistence) throws org.eclipse.paho.client.mqttv3.MqttException {
            super(serverUri, clientId, persistence);
        }

        /**
         * The checks run in this order, and a client with none of the four flags set, such as one
         * that never connected, gives STATE_DISCONNECTED (3).
         */
        int state() {
            // comms is protected in Paho's client, so it can only be read from a subclass like
            // this one.
            return comms.isConnected() ? STATE_CONNECTED : comms.isConnecting() ? STATE_CONNECTING
                    : comms.isDisconnecting() ? STATE_DISCONNECTING : comms.isClosed() ? STATE_CLOSED : STATE_DISCONNECTED;
        }
    }

    /**
     * Paho checks the URI and client id here; if it refuses them, the cause comes out as this
     * package's MqttException with the same message.
     */
    public MqttAsyncClient(String serverUri, String clientId, MqttClientPersistence persistence) throws MqttException {
        try {
            client = new Client(serverUri, clientId, persistence);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    public int getState() {
        return client.state();
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    /**
     * A null listener clears Paho's callback; otherwise each event is passed on, with Paho's
     * message and token wrapped again.
     */
    public void setCallback(final MqttCallbackListener listener) {
        client.setCallback(listener == null ? null : new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                listener.connectionLost(cause);
            }

            @Override
            public void messageArrived(String topic, org.eclipse.paho.client.mqttv3.MqttMessage message) throws Exception {
                // The new message is built from the payload alone, so the received QoS and
                // retained flag are not passed on.
                listener.messageArrived(topic, new MqttMessage(message.getPayload()));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                listener.deliveryComplete(new MqttDeliveryToken(token));
            }
        });
    }

    /**
     * Returns once the attempt has started; the outcome reaches the listener later, or goes
     * nowhere when the listener is null.
     */
    public void connect(MqttConnectOptions options, Object userContext, MqttActionListener listener) throws MqttException {
        try {
            client.connect(options, userContext, adapt(listener));
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    /**
     * Topics and QoS values pair by index, e.g. topics [a, b] with qos [0, 1] subscribe a at 0 and
     * b at 1.
     */
    public void subscribe(String[] topics, int[] qos, Object userContext, MqttActionListener listener) throws MqttException {
        try {
            client.subscribe(topics, qos, userContext, adapt(listener));
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    public void unsubscribe(String[] topics, Object userContext, MqttActionListener listener) throws MqttException {
        try {
            client.unsubscribe(topics, userContext, adapt(listener));
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    /**
     * Takes no listener, so delivery can be heard only through deliveryComplete of the callback
     * given to setCallback.
     */
    public void publish(String topic, byte[] payload, int qos, boolean retained) throws MqttException {
        try {
            client.publish(topic, payload, qos, retained);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    /**
     * Starts a normal disconnect and returns without waiting for it to finish.
     */
    public void disconnect() throws MqttException {
        try {
            client.disconnect();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    /**
     * Blocks for up to timeoutMs and then drops the connection even if the broker has not
     * answered.
     */
    public void disconnectForcibly(long timeoutMs) throws MqttException {
        try {
            client.disconnectForcibly(timeoutMs);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    /**
     * Paho refuses to close a connected client, so disconnect first; a closed client can't be used
     * again.
     */
    public void close() throws MqttException {
        try {
            client.close();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    /**
     * Null stays null, so Paho runs the operation without a callback; otherwise each call wraps
     * Paho's token in a new MqttToken.
     */
    private static IMqttActionListener adapt(final MqttActionListener listener) {
        if (listener == null) {
            return null;
        }
        return new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                listener.onSuccess(new MqttToken(token));
            }

            @Override
            public void onFailure(IMqttToken token, Throwable exception) {
                listener.onFailure(new MqttToken(token), exception);
            }
        };
    }
}
