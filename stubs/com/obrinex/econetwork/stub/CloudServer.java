/*
 * Stand-in for the app's cloud servers, which can't be had here: a small HTTP server on this
 * machine's loopback that keeps its accounts and devices in memory. The app reaches it through its
 * environment setting given this server's url (ApiFactory.initRetrofit and OkHttpUtil.setBaseUrl).
 * API calls are GETs under a version folder ("/v1/user/login"); the robot cloud's JSON calls are
 * posted with a "todo" field. Other parts add the calls they use with api() and todo().
 */
package com.obrinex.econetwork.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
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
    /** The IoT cloud and its robots, and the voice packages they may download. */
    public final IotCloud iot;
    /** API calls by their path after the version folder, e.g. "user/login". */
    private final Map<String, Function<Map<String, String>, Reply>> apis = new ConcurrentHashMap<>();
    /** JSON calls by their "todo" name. */
    private final Map<String, Function<JsonObject, Reply>> todos = new ConcurrentHashMap<>();
    /** Accounts by account name: password and uid. */
    final Map<String, String[]> accounts = new ConcurrentHashMap<>();
    /** Access tokens by uid. */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Devices by user id, then by did. */
    final Map<String, Map<String, JsonObject>> devices = new ConcurrentHashMap<>();
    /** Files uploaded, by file number. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The analytics events uploaded, in order. */
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();
    /** The log reports posted to the log report server (the logger's ReportInterceptor), in order. */
    private final List<JsonObject> logReports = new CopyOnWriteArrayList<>();
    /** The account service: keys, verify codes and their outbox, profiles. */
    public final AccountCloud account;
    /** The product catalogue: the robot models a user may add. */
    public final ProductCloud products;
    /** The recommendation (ad) service. */
    public final AdCloud ads;
    /** The feedback service: each user's feedback, stored and listed. */
    public final FeedbackCloud feedback;
    /** The settings services: recommendation switches, areas, device reports. */
    public final SettingsCloud settings;
    /** The message centre's message service, over the IoT stand-in's robot messages. */
    public final MessageCloud messages;

    /** Starts on the loopback address, on the given port or, with 0, a free one. */
    public CloudServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::dispatch);
        server.createContext("/Vendor_APPBuried/", this::analytics);
        server.createContext("/v1/file/uplSingleFile", this::upload);
        server.createContext("/files/", this::file);
        api("user/registerByEmail", q -> register(q.get("email"), q.get("password")));
        api("user/registerByMobile", q -> register(q.get("mobile"), q.get("password")));
        api("user/login", this::login);
        api("user/checkLogin", this::checkLogin);
        api("global/auth/getAuthCode", this::authCode);
        api("common/checkAPPVersion", q -> envelope("0000", "success", versionInfo()));
        // The main screen's bottom tabs: none of the cloud's own, so the app shows its built-in ones.
        api("common/getBottomNavigateInfoList", q -> {
            JsonObject tabs = new JsonObject();
            tabs.add("navigateInfoResponseList", new JsonArray());
            return envelope("0000", "success", tabs);
        });
        todo("SetDeviceNick", this::setDeviceNick);
        todo("GetGlobalDeviceList", this::deviceList);
        todo("RobotCommand", this::robotCommand);
        route("/api/repLog", report -> {
            logReports.add(report);
            return new Reply(200, "{}");
        });
        iot = new IotCloud(this);
        account = new AccountCloud(this);
        products = new ProductCloud(this);
        ads = new AdCloud(this);
        feedback = new FeedbackCloud(this);
        settings = new SettingsCloud(this);
        messages = new MessageCloud(this, iot);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        iot.stop();
    }

    /** Adds an API call, answered with the envelope {code, msg, time, data}. */
    public void api(String path, Function<Map<String, String>, Reply> handler) {
        apis.put(path, handler);
    }

    /** Adds a JSON call, picked by the "todo" field of the posted body. */
    public void todo(String name, Function<JsonObject, Reply> handler) {
        todos.put(name, handler);
    }

    /** Adds a JSON call posted to its own path (and the paths under it). */
    public void route(String path, Function<JsonObject, Reply> handler) {
        server.createContext(path, exchange -> {
            Reply reply;
            try {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                reply = handler.apply(text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject());
            } catch (RuntimeException e) {
                reply = error(400, "bad request: " + e.getMessage());
            }
            send(exchange, reply);
        });
    }

    /** Adds a call that reads and answers its exchange itself (query, headers, raw body). */
    void handle(String path, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext(path, handler);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String[] parts = exchange.getRequestURI().getPath().split("/", 3);
            if (parts.length == 3 && apis.containsKey(parts[2])) {
                reply = apis.get(parts[2]).apply(query(exchange.getRequestURI().getRawQuery()));
                send(exchange, reply);
                return;
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            String todo = body.has("todo") ? body.get("todo").getAsString() : "";
            Function<JsonObject, Reply> handler = todos.get(todo);
            reply = handler == null ? error(404, "unknown call " + exchange.getRequestURI().getPath() + " " + todo)
                    : handler.apply(body);
        } catch (RuntimeException e) {
            reply = error(400, "bad request: " + e.getMessage());
        }
        send(exchange, reply);
    }

    /**
     * The analytics server: "api" keeps the events of an upload's body; the domain forward call
     * names this server as the analytics and recommendation server.
     */
    private void analytics(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Reply reply;
        if (exchange.getRequestURI().getPath().endsWith("/api")) {
            JsonObject upload = JsonParser.parseString(text).getAsJsonObject();
            for (JsonElement event : upload.getAsJsonArray("body")) {
                events.add(event.getAsJsonObject());
            }
            reply = envelope("0000", "success", null);
        } else {
            JsonObject server = new JsonObject();
            server.addProperty("api_address", url());
            server.addProperty("rec_service_url", url());
            JsonArray servers = new JsonArray();
            servers.add(server);
            reply = envelope("0000", "success", servers);
        }
        send(exchange, reply);
    }

    /**
     * A signed-in user's file upload (one multipart part): kept under a new file number and served
     * back at its url.
     */
    private void upload(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        Reply reply = checkLogin(q);
        if (reply.body.contains("\"0000\"")) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String boundary = text.substring(0, text.indexOf("\r\n"));
            int start = text.indexOf("\r\n\r\n") + 4;
            int end = text.indexOf("\r\n" + boundary, start);
            String fileNo = UUID.randomUUID().toString().replace("-", "");
            files.put(fileNo, java.util.Arrays.copyOfRange(body, start, end));
            JsonObject data = new JsonObject();
            data.addProperty("fileNo", fileNo);
            data.addProperty("fileId", fileNo);
            data.addProperty("fileUrl", url() + "/files/" + fileNo);
            data.addProperty("fileStrategy", "PUBLIC");
            reply = envelope("0000", "success", data);
        }
        send(exchange, reply);
    }

    /** Keeps a file under the name given and returns the url it is served at. */
    String keep(String name, byte[] data) {
        files.put(name, data);
        return url() + "/files/" + name;
    }

    private void file(HttpExchange exchange) throws IOException {
        byte[] data = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (data != null) {
                os.write(data);
            }
        }
    }

    /** The analytics events uploaded so far. */
    public List<JsonObject> events() {
        return events;
    }

    /** The log reports posted so far. */
    public List<JsonObject> logReports() {
        return logReports;
    }

    static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] out = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    /** The API envelope: code "0000" and the data, or another code and its message. */
    public static Reply envelope(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("time", System.currentTimeMillis());
        if (data != null) {
            o.add("data", data);
        }
        return new Reply(200, o.toString());
    }

    Reply register(String account, String password) {
        if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
            return envelope("0002", "account and password are needed", null);
        }
        if (accounts.containsKey(account)) {
            return envelope("1001", "account already registered", null);
        }
        accounts.put(account, new String[]{password, UUID.randomUUID().toString().replace("-", "")});
        return login(Map.of("account", account, "password", password));
    }

    Reply login(Map<String, String> q) {
        String[] entry = accounts.get(q.getOrDefault("account", ""));
        if (entry == null || !entry[0].equals(q.get("password"))) {
            return envelope("1005", "wrong account or password", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(entry[1], token);
        JsonObject user = new JsonObject();
        user.addProperty("uid", entry[1]);
        user.addProperty("ucUid", entry[1]);
        user.addProperty("accessToken", token);
        user.addProperty("loginName", q.get("account"));
        user.addProperty(q.get("account").contains("@") ? "email" : "mobile", q.get("account"));
        return envelope("0000", "success", user);
    }

    Reply checkLogin(Map<String, String> q) {
        String token = tokens.get(q.getOrDefault("uid", ""));
        if (token == null || !token.equals(q.get("accessToken"))) {
            return envelope("1003", "login required", null);
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", q.get("uid"));
        user.addProperty("accessToken", token);
        return envelope("0000", "success", user);
    }

    /** A one-time code for the signed-in user's IoT sign-in, named by the user's uid. */
    private Reply authCode(Map<String, String> q) {
        Reply check = checkLogin(q);
        if (!check.body.contains("\"0000\"")) {
            return check;
        }
        JsonObject code = new JsonObject();
        code.addProperty("authCode", iot.authCode(q.get("uid")));
        code.addProperty("elnolorUid", q.get("uid"));
        return envelope("0000", "success", code);
    }

    /** No app release is kept here, so the running app is the latest: r 0, no update. */
    private static JsonObject versionInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("r", 0);
        return info;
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

    /**
     * A quick command to a robot bound to the user, passed to its state in the IoT cloud (CLEAN
     * starts an auto clean, CHARGE sends it home, GetBatteryInfo answers its battery); any other
     * device is offline (errno 4200).
     */
    private Reply robotCommand(JsonObject body) {
        String user = body.has("userid") ? body.get("userid").getAsString() : "";
        String did = body.has("did") ? body.get("did").getAsString() : "";
        String cmd = body.has("cmd") ? body.get("cmd").getAsString() : "";
        JsonObject result = new JsonObject();
        boolean bound = devices.getOrDefault(user, new LinkedHashMap<>()).containsKey(did);
        result.addProperty("ret", bound ? "ok" : "fail");
        if (!bound) {
            result.addProperty("errno", 4200);
        } else if ("GetBatteryInfo".equals(cmd)) {
            result.addProperty("power", iot.robots.computeIfAbsent(did, IotCloud.Robot::new).battery);
        } else {
            iot.robots.computeIfAbsent(did, IotCloud.Robot::new).command(cmd.toLowerCase(java.util.Locale.ROOT), new JsonObject());
        }
        JsonObject data = new JsonObject();
        data.add(cmd, result);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return ok(reply);
    }
}
