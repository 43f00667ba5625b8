/*
 * Stand-in for the app's cloud servers, which can't be had here: a small HTTP server on this
 * machine's loopback that keeps its accounts and devices in memory. The app reaches it through its
 * base url setting (OkHttpUtil.setBaseUrl with this server's url). Other parts add the calls they use
 * with handle().
 */
package com.obrinex.econetwork.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class CloudServer {

    /** A call's answer: its HTTP status and its JSON text. */
    public static final class Reply {
        final int status;
        final String body;

        public Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private final HttpServer server;
    /** JSON calls by their "todo" name. */
    private final Map<String, Function<JsonObject, Reply>> todos = new ConcurrentHashMap<>();
    /** Devices by user id, then by did. */
    final Map<String, Map<String, JsonObject>> devices = new ConcurrentHashMap<>();

    /** Starts on the loopback address, on the given port or, with 0, a free one. */
    public CloudServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::dispatch);
        todo("SetDeviceNick", this::setDeviceNick);
        todo("GetGlobalDeviceList", this::deviceList);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a JSON call, picked by the "todo" field of the posted body. */
    public void todo(String name, Function<JsonObject, Reply> handler) {
        todos.put(name, handler);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            String todo = body.has("todo") ? body.get("todo").getAsString() : "";
            Function<JsonObject, Reply> handler = todos.get(todo);
            reply = handler == null ? error(404, "unknown call " + exchange.getRequestURI().getPath() + " " + todo)
                    : handler.apply(body);
        } catch (RuntimeException e) {
            reply = error(400, "bad request: " + e.getMessage());
        }
        byte[] out = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public static Reply ok(JsonObject data) {
        data.addProperty("code", 0);
        data.addProperty("result", "ok");
        return new Reply(200, data.toString());
    }

    public static Reply error(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", status);
        o.addProperty("result", "fail");
        o.addProperty("error", msg);
        return new Reply(status, o.toString());
    }

    private Reply setDeviceNick(JsonObject body) {
        if (!body.has("userid") || !body.has("did")) {
            return error(400, "userid and did are needed");
        }
        JsonObject device = new JsonObject();
        device.add("did", body.get("did"));
        device.add("class", body.get("class"));
        device.add("nick", body.get("nick"));
        devices.computeIfAbsent(body.get("userid").getAsString(), k -> new LinkedHashMap<>())
                .put(body.get("did").getAsString(), device);
        return ok(new JsonObject());
    }

    private Reply deviceList(JsonObject body) {
        JsonArray list = new JsonArray();
        String user = body.has("userid") ? body.get("userid").getAsString() : "";
        for (JsonObject device : devices.getOrDefault(user, new LinkedHashMap<>()).values()) {
            list.add(device);
        }
        JsonObject data = new JsonObject();
        data.add("devices", list);
        return ok(data);
    }
}
