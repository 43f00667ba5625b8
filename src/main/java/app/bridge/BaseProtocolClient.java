package app.bridge;

import android.content.Context;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_platform.exposed.RobotDeviceApi;
import com.obrinex.module_platform.protocol.ReceiverEntry;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.elnolor.lib_iot_client.IOTPayload;
import com.elnolor.lib_iot_client.IOTReportListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.device.framework.callback.ResultCallback;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Protocol clients are their own report listener on the IoT device. Incoming reports are fanned
 * out to the receivers registered here by module name.
 */
public abstract class BaseProtocolClient extends IOTReportListener {

    protected RobotDeviceApi platform;

    /**
     * Keys are held weakly; names added through registerReceiver are also kept in receiverNames,
     * so those entries stay until they are unregistered.
     */
    protected WeakHashMap<String, ReceiverEntry> receivers = new WeakHashMap<>();
    private final Set<String> receiverNames = new HashSet<>();
    protected DataCache cache = new DataCache();

    protected Set<String> listenerKeys = new HashSet<>();

    protected static final String TAG = BaseProtocolClient.class.getName();
    protected static final long TIMEOUT_MS = 15 * 1000;

    public abstract void initialize(Context context);

    public abstract void handleRobotCommand(JsonElement paramsObject, ResultCallback requester);

    public abstract void handleMqtt(MQTTObject mqttObject, ResultCallback requester);

    // the device id is the fourth segment of the topic path
    private String parseDid(String s) {
        // The topic needs at least four segments or this throws. "a/b/c/D/e" gives "D". A leading
        // slash shifts the count: "/a/b/c" gives "c".
        String r = s.split("/")[3];
        return r;
    }

    public WeakHashMap<String, ReceiverEntry> getReceivers() {
        return receivers;
    }

    public RobotDeviceApi getPlatform() {
        return platform;
    }

    public void setReceivers(WeakHashMap<String, ReceiverEntry> receivers) {
        this.receivers = receivers;
    }

    public void registerReceiver(String name, ReceiverEntry receiverEntry) {
        receivers.put(name, receiverEntry);
        receiverNames.add(name);
        if (receiverEntry.getTags() != null) {
            listenerKeys.addAll(receiverEntry.getTags());
        }
        // Registers the union of every key added so far, not only the new ones. unregisterReceiver
        // never removes keys from this set.
        platform.getIotDevice().RegisterReportListener(listenerKeys.toArray(new String[] {}), this);
    }

    public void unregisterReceiver(String name) {
        receivers.remove(name);
        receiverNames.remove(name);
    }

    public void unregisterReportListener(String[] keys) {
        platform.getIotDevice().UnRegisterReportListener(keys);
    }

    /**
     * Throws if the payload is not a JSON object. Reports without body.data are dropped.
     */
    @Override
    public void onReceivePayload(String key, IOTPayload<String> payload, String topic) {
        Logger.trace(TAG, "s=" + key + " onMsg:" + payload.getPayload());
        JsonParser parser = new JsonParser();
        JsonObject jobj = parser.parse(payload.getPayload()).getAsJsonObject();
        JsonObject body = jobj.getAsJsonObject("body");
        if (body != null && body.has("data")) {
            // A receiver gets a report only if it lists key or has the wildcard flag, and only
            // when the device id in topic equals this platform's did. Just the "data" member is
            // passed on, re-serialized as a JSON string.
            for (ReceiverEntry entry : receivers.values()) {
                if (entry != null
                        && ((entry.getTags() != null && entry.getTags().contains(key)) || entry.wildcard)) {
                    if (entry != null && entry.getReceiver() != null) {
                        if (platform.getIotDeviceInfo().did.equals(parseDid(topic))) {
                            entry.getReceiver().receiveData(key, body.get("data").toString());
                        }
                    }

                }
            }
        }

    }
}
