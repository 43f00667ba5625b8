/*
 * Stand-in for the cloud's message service of the message centre, on the CloudServer that starts
 * it, over the robots' messages that the IoT stand-in keeps (IotCloud.messages): the signed-in
 * user's robots with their push switches and newest message, each robot's unread count, marking
 * read and deleting (one message, a robot's, or all), and the push switches themselves (the
 * account's switch per kind, DEVICE or SHARE, and one per robot; all on until turned off). Each
 * call names its user by the IoT auth, in the body or, for a GET, in the query.
 */
package com.obrinex.econetwork.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

public class MessageCloud {
    private final CloudServer server;
    private final IotCloud iot;
    /** Each user's push switches that are off: "DEVICE", "SHARE", or "DEVICE:" and a did. */
    private final Map<String, Map<String, Boolean>> push = new ConcurrentHashMap<>();

    MessageCloud(CloudServer server, IotCloud iot) {
        this.server = server;
        this.iot = iot;
        call("/api/neng/v2/message/devices", this::devices);
        call("/api/neng/v2/message/setting", (uid, body) -> {
            JsonObject data = new JsonObject();
            data.add("msgPushStatus", status(uid, ""));
            return reply(data);
        });
        call("/api/neng/v2/message/push", this::setPush);
        call("/api/neng/message/device/unread/count", this::unreadCounts);
        call("/api/neng/message/read", (uid, body) -> change(uid, body, false));
        call("/api/neng/message/delete", (uid, body) -> change(uid, body, true));
    }

    /** Adds a call of a signed-in user; any other gets code 3. */
    private void call(String path, BiFunction<String, JsonObject, JsonObject> handler) {
        server.handle(path, exchange -> {
            CloudServer.Reply reply;
            try {
                JsonObject body = body(exchange);
                String uid = iot.user(body);
                JsonObject answer = uid == null ? new JsonObject() : handler.apply(uid, body);
                answer.addProperty("code", uid == null ? 3 : answer.has("code") ? answer.get("code").getAsInt() : 0);
                reply = new CloudServer.Reply(200, answer.toString());
            } catch (RuntimeException e) {
                reply = CloudServer.error(400, "bad request: " + e.getMessage());
            }
            CloudServer.send(exchange, reply);
        });
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        String auth = CloudServer.query(exchange.getRequestURI().getRawQuery()).get("auth");
        if (auth != null && !body.has("auth")) {
            body.add("auth", JsonParser.parseString(auth));
        }
        return body;
    }

    private static JsonObject reply(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private List<JsonObject> messages(String uid) {
        return iot.messages.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    /** The switches of a robot (did) or, with "", of the account. */
    private JsonObject status(String uid, String did) {
        Map<String, Boolean> off = push.getOrDefault(uid, Map.of());
        JsonObject status = new JsonObject();
        status.addProperty("DEVICE", off.getOrDefault(did.isEmpty() ? "DEVICE" : "DEVICE:" + did, true));
        status.addProperty("SHARE", off.getOrDefault("SHARE", true));
        return status;
    }

    private JsonObject devices(String uid, JsonObject body) {
        JsonArray list = new JsonArray();
        for (JsonObject device : server.devices.getOrDefault(uid, new LinkedHashMap<>()).values()) {
            String did = str(device, "did");
            long latest = 0;
            synchronized (messages(uid)) {
                for (JsonObject m : messages(uid)) {
                    if (did.equals(str(m, "did"))) {
                        latest = Math.max(latest, m.get("ts").getAsLong());
                    }
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("did", did);
            item.addProperty("nickName", str(device, "nick"));
            item.add("msgPushStatus", status(uid, did));
            item.addProperty("latestMsgTs", latest);
            list.add(item);
        }
        return reply(list);
    }

    private JsonObject setPush(String uid, JsonObject body) {
        String code = str(body, "code");
        if (!"DEVICE".equals(code) && !"SHARE".equals(code)) {
            JsonObject o = new JsonObject();
            o.addProperty("code", 2);
            o.addProperty("msg", "code is DEVICE or SHARE");
            return o;
        }
        String did = str(body, "did");
        push.computeIfAbsent(uid, k -> new ConcurrentHashMap<>())
                .put("DEVICE".equals(code) && !did.isEmpty() ? "DEVICE:" + did : code, body.get("pushStatus").getAsBoolean());
        return new JsonObject();
    }

    private JsonObject unreadCounts(String uid, JsonObject body) {
        JsonArray counts = new JsonArray();
        for (JsonElement did : body.has("dids") ? body.getAsJsonArray("dids") : new JsonArray()) {
            int count = 0;
            synchronized (messages(uid)) {
                for (JsonObject m : messages(uid)) {
                    count += did.getAsString().equals(str(m, "did")) && !m.get("read").getAsBoolean() ? 1 : 0;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("did", did.getAsString());
            item.addProperty("count", count);
            counts.add(item);
        }
        return reply(counts);
    }

    /**
     * Reads or deletes the message id; without an id, those of the robot did, or with neither all
     * (a delete of more than one message asks for "empty").
     */
    private JsonObject change(String uid, JsonObject body, boolean delete) {
        String id = str(body, "id");
        String did = str(body, "did");
        if (delete && id.isEmpty() && !(body.has("empty") && body.get("empty").getAsBoolean())) {
            JsonObject o = new JsonObject();
            o.addProperty("code", 2);
            o.addProperty("msg", "an id, or empty, is needed");
            return o;
        }
        List<JsonObject> mine = messages(uid);
        synchronized (mine) {
            List<JsonObject> hit = new ArrayList<>();
            for (JsonObject m : mine) {
                if (id.isEmpty() ? did.isEmpty() || did.equals(str(m, "did")) : id.equals(str(m, "id"))) {
                    hit.add(m);
                }
            }
            if (delete) {
                mine.removeAll(hit);
            } else {
                hit.forEach(m -> m.addProperty("read", true));
            }
        }
        return new JsonObject();
    }
}
