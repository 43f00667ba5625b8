/*
 * Stand-in for the IoT cloud and the robots it commands, on the CloudServer that starts it (one
 * server on this machine's loopback). The IoT client reaches it through its hosts: the region's
 * domains (app_config_domain.json) or the signed-in user's stored hosts, named without a scheme
 * as the cloud's are: the client calls them with https, which it sends to loopback as plain http.
 * A robot is a device: here each bound device is a small state (cleaning, charging, battery,
 * consumables, one map, its voice and volume, its schedules) that its commands change and its queries answer from; a robot that starts
 * cleaning or is back on its charger leaves a message for its owner. An owner may share a robot with
 * another account, which gets an invitation to accept (the robot joins its list) or refuse, or hand out
 * a share link (GetShareUrl), new at each call, naming the robot and the owner. Answers carry "ret" and the empty status key that
 * the client's NetRequestUtil checks ("" when the call went through). The voice packages that robots may download
 * are here too, by language, and the set-up error dictionary (the reason for each set-up fail code).
 * A robot's label QR code, "brironia-robot?mid=MID&sn=SERIAL&region=China" (or International, where the
 * robot is sold), decodes (DecodeQrCode) to the set-up of its model in the catalogue for that serial.
 */
package com.obrinex.econetwork.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class IotCloud {
    private final CloudServer server;
    /** Auth codes handed out for the app's accounts, by code: the uid. */
    final Map<String, String> authCodes = new ConcurrentHashMap<>();
    /** The robots by did (the client addresses them by sn, which is the did unless given in serials). */
    final Map<String, Robot> robots = new ConcurrentHashMap<>();
    /** The did of each robot given a serial number of its own, by that sn. */
    public final Map<String, String> serials = new ConcurrentHashMap<>();
    /** IoT session tokens by uid; the app account's own token is taken too. */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** The robots' messages by uid, oldest first. */
    final Map<String, List<JsonObject>> messages = new ConcurrentHashMap<>();
    /** Share invitations by the invitee's uid, oldest first. */
    final Map<String, List<JsonObject>> shareMessages = new ConcurrentHashMap<>();
    /** The MQTT broker the robots report through, started when a user's hosts are first asked for. */
    private IotBroker broker;

    IotCloud(CloudServer server) {
        this.server = server;
        server.route("/api/users/getIotToken", this::iotToken);
        server.route("/api/users/getUserDomain", this::userDomain);
        server.route("/api/appsvr/app.do", this::portal);
        server.route("/api/iot/devmanager.do", this::devManager);
        server.route("/api/users/user.do", this::userDevice);
        server.handle("/api/iot/endpoint/control", this::endpointControl);
        server.route("/api/neng/message/getlist", this::messageList);
        server.route("/api/neng/message/getShareMsgs", this::shareMessageList);
        server.route("/api/dim/devmanager.do", this::shareAnswer);
        server.handle("/api/basis/dc/get-by-area", this::dcByArea);
        server.route("/api/lg/log.do", this::cleanLogs);
        server.handle("/api/lg/map", this::cleanedMap);
        server.handle("/api/appsvr/protocol", this::protocolPage);
        server.route("/api/pim/voice/getLanuages", this::voiceLanguages);
        server.route("/api/pim/voice/get", this::voicePacks);
        server.handle("/api/pim/voice/sample/", this::voiceSample);
        server.route("/api/pim/dictionary/getErrDetail", this::setUpErrors);
        server.handle("/api/ota/products/", this::latestFirmware);
        addVoice("EN", "default", "Standard");
        addVoice("EN", "v-child", "Child");
        addVoice("DE", "default", "Standard");
    }

    /** The voice packages a robot may download, by language code (EN, DE, ...), in the order added. */
    final Map<String, List<JsonObject>> voices = new ConcurrentHashMap<>();

    /** Offers a voice package (id, shown as name) in the language; its file is served by this server. */
    public void addVoice(String lang, String id, String name) {
        JsonObject voice = new JsonObject();
        voice.addProperty("id", id);
        voice.addProperty("name", name);
        voice.addProperty("voiceLang", lang);
        voice.addProperty("voiceUrl", server.url() + "/api/pim/voice/file/" + lang + "/" + id);
        voice.addProperty("sampleVoiceUrl", server.url() + "/api/pim/voice/sample/" + lang + "/" + id);
        voice.addProperty("voiceSize", 1024);
        voice.addProperty("voiceMd5", Integer.toHexString((lang + id).hashCode()));
        voice.addProperty("sort", voices.getOrDefault(lang, List.of()).size());
        voices.computeIfAbsent(lang, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(voice);
    }

    /** A voice package's sample to hear before choosing it: half a second of quiet, as an 8 kHz 8-bit WAV. */
    private void voiceSample(HttpExchange exchange) throws IOException {
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + 4000).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + 4000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(4000);
        while (wav.hasRemaining()) {
            wav.put((byte) 128);
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.sendResponseHeaders(200, wav.capacity());
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(wav.array());
        }
    }

    /** The firmware released for each robot model (class): its latest version, change log and whether it is forced. */
    final Map<String, JsonObject> releases = new ConcurrentHashMap<>();

    /** Releases a firmware for the model's robots, which may then update to it; none is released at the start. */
    public void release(String cls, String version, String changeLog, boolean force) {
        JsonObject release = new JsonObject();
        release.addProperty("version", version);
        release.addProperty("changeLog", changeLog);
        release.addProperty("force", force);
        releases.put(cls, release);
    }

    /** The latest firmware of a model (.../class/CLS/firmware/latest.json): its release, or the robots' first firmware. */
    private void latestFirmware(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        int at = java.util.Arrays.asList(path).indexOf("class");
        JsonObject release = at < 0 || at + 1 >= path.length ? null : releases.get(path[at + 1]);
        JsonObject o = new JsonObject();
        o.addProperty("version", release == null ? Robot.FIRMWARE : str(release, "version"));
        o.addProperty("force", release != null && release.get("force").getAsBoolean());
        if (release != null) {
            JsonObject fw0 = new JsonObject();
            fw0.addProperty("version", str(release, "version"));
            fw0.addProperty("changeLog", java.util.Base64.getEncoder().encodeToString(str(release, "changeLog").getBytes(StandardCharsets.UTF_8)));
            o.add("fw0", fw0);
        }
        CloudServer.send(exchange, new CloudServer.Reply(200, o.toString()));
    }

    /** The languages that have voice packages. */
    private CloudServer.Reply voiceLanguages(JsonObject body) {
        JsonArray list = new JsonArray();
        voices.keySet().stream().sorted().forEach(lang -> {
            JsonObject l = new JsonObject();
            l.addProperty("voiceLang", lang);
            l.addProperty("languageName", lang);
            list.add(l);
        });
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("voices", list);
        return new CloudServer.Reply(200, o.toString());
    }

    /** The voice packages of a language (voiceLang). */
    private CloudServer.Reply voicePacks(JsonObject body) {
        JsonArray list = new JsonArray();
        voices.getOrDefault(str(body, "voiceLang").toUpperCase(), List.of()).forEach(v -> list.add(v.deepCopy()));
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("voices", list);
        return new CloudServer.Reply(200, o.toString());
    }

    /** The data centre that serves an area (a country code): China's, North America's, Europe's or Asia's. */
    private void dcByArea(HttpExchange exchange) throws IOException {
        String area = CloudServer.query(exchange.getRequestURI().getRawQuery()).getOrDefault("area", "");
        JsonObject data = new JsonObject();
        data.addProperty("dc", "cn".equals(area) ? "cn" : java.util.Set.of("us", "ca", "mx").contains(area) ? "na"
                : java.util.Set.of("de", "at", "fr", "es", "uk", "it", "nl", "se", "be", "ch", "no", "dk", "pl", "pt").contains(area) ? "eu" : "as");
        JsonObject o = new JsonObject();
        o.add("data", data);
        CloudServer.send(exchange, new CloudServer.Reply(200, o.toString()));
    }

    /** The work logs of a robot (did), newest first: one for each cleaning run it finished. */
    private CloudServer.Reply cleanLogs(JsonObject body) {
        if (!"GetCleanLogs".equals(str(body, "td"))) {
            return fail(404, "unknown call " + str(body, "td"));
        }
        Robot robot = robots.get(str(body, "did"));
        JsonArray logs = new JsonArray();
        if (robot != null) {
            synchronized (robot) {
                for (int i = robot.logs.size() - 1; i >= 0; i--) {
                    JsonObject log = robot.logs.get(i).deepCopy();
                    log.addProperty("imageUrl", server.url() + "/api/lg/map?area=" + str(log, "area"));
                    logs.add(log);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("logs", logs);
        return ok(o);
    }

    /** The picture of a run's cleaned map: a square of the area cleaned (square metres) on a grey floor. */
    private void cleanedMap(HttpExchange exchange) throws IOException {
        int area = Integer.parseInt(CloudServer.query(exchange.getRequestURI().getRawQuery()).getOrDefault("area", "0"));
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int side = Math.min(64, (int) (8 * Math.sqrt(area)));
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, x < side && y < side ? 0x38dbf0 : 0xe8eef4);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(png.toByteArray());
        }
    }

    /** A one-time code that signs the app account's uid in to the IoT cloud (the account API hands it out). */
    public String authCode(String uid) {
        String code = UUID.randomUUID().toString().replace("-", "");
        authCodes.put(code, uid);
        return code;
    }

    private static CloudServer.Reply ok(JsonObject o) {
        o.addProperty("", "");
        o.addProperty("ret", "ok");
        return new CloudServer.Reply(200, o.toString());
    }

    private static CloudServer.Reply fail(int errno, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("", "fail");
        o.addProperty("ret", "fail");
        o.addProperty("errno", errno);
        o.addProperty("error", error);
        return new CloudServer.Reply(200, o.toString());
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private CloudServer.Reply iotToken(JsonObject body) {
        String uid = authCodes.remove(str(body, "authCode"));
        if (uid == null) {
            return fail(1005, "unknown auth code");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(uid, token);
        JsonObject data = new JsonObject();
        data.addProperty("userId", uid);
        data.addProperty("access_token", token);
        data.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("expire_at", System.currentTimeMillis() + 86400000L);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return ok(o);
    }

    /** Every service of the user is on this server. */
    private CloudServer.Reply userDomain(JsonObject body) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"account", "maGw", "ngiot", "ngiotLb", "msgcloud", "jmq", "lb", "rop", "nlp"}) {
            data.addProperty(key, server.url().substring("http://".length()));
        }
        data.addProperty("jmq", broker().host());
        // where a robot being set up finds its cloud: the world-wide one, as this server is
        JsonObject apConfig = new JsonObject();
        for (String key : new String[]{"a", "area", "domainSuffix", "r", "v"}) {
            apConfig.addProperty(key, "ww");
        }
        data.add("setApConfig", apConfig);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return ok(o);
    }

    /** The signed-in user of a call, or null when its token is not the user's. */
    String user(JsonObject body) {
        JsonObject auth = body.has("auth") && body.get("auth").isJsonObject() ? body.getAsJsonObject("auth") : null;
        String uid = str(auth, "userid");
        String token = str(auth, "token");
        return !token.isEmpty() && (token.equals(tokens.get(uid)) || token.equals(server.tokens.get(uid))) ? uid : null;
    }

    /** The MQTT broker, started on first use, and with it the robots' reports of their statistics. */
    public synchronized IotBroker broker() {
        if (broker == null) {
            try {
                broker = new IotBroker(this::subscribed);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            statsReports = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "IotCloud-stats");
                t.setDaemon(true);
                return t;
            });
            statsReports.scheduleAtFixedRate(this::reportStats, 1, 1, TimeUnit.SECONDS);
        }
        return broker;
    }

    private ScheduledExecutorService statsReports;
    /** The report topic of each robot commanded (the report's name as %s), by did. */
    private final Map<String, String> topics = new ConcurrentHashMap<>();

    /** Each second, each robot that cleans reports its statistics (onStats), as getStats answers them. */
    private void reportStats() {
        IotBroker to;
        synchronized (this) {
            to = broker;
        }
        topics.forEach((did, topic) -> {
            Robot robot = robots.get(did);
            if (to != null && robot != null) {
                // under the robot's lock: a run that a command ends reports no more after its end
                synchronized (robot) {
                    if (Robot.running(robot.state)) {
                        to.publish(String.format(topic, "onStats"), robot.command("getStats", new JsonObject()).toString());
                    }
                }
            }
        });
    }

    /** The robot's cleaning run under way has gone on for ms more (its start moved back), as when that time has passed. */
    public void runLonger(String did, long ms) {
        Robot robot = robots.get(did);
        synchronized (robot) {
            robot.cleanStart -= ms;
        }
    }

    /** The topic filters that clients have subscribed to at the broker. */
    private final Set<String> subscriptions = ConcurrentHashMap.newKeySet();

    /** Whether a client's subscription to the robot's report (e.g. "onError") is in place at the broker, so that its pushes reach the client. */
    public boolean hasSubscriber(String did, String report) {
        return subscriptions.stream().anyMatch(f -> f.startsWith("iot/atr/" + report + "/" + did + "/"));
    }

    /** A robot hands its map to a client that subscribes to its map reports, as when the map changes. */
    private void subscribed(String filter) {
        subscriptions.add(filter);
        String[] t = filter.split("/");
        boolean bound = t.length == 7 && "onMapInfo_V2".equals(t[2]) && server.devices.values().stream().anyMatch(d -> d.containsKey(t[3]));
        Robot robot = bound ? robots.computeIfAbsent(t[3], Robot::new) : null;
        if (robot != null && robot.mapBuilt) {
            broker().publish(filter.substring(0, filter.length() - 1) + "j", robot.mapInfo().toString());
        }
    }

    synchronized void stop() {
        if (broker != null) {
            statsReports.shutdownNow();
            broker.stop();
        }
    }

    /** A robot's module config (cfg): its rename page, and the more list that the app's module platform takes it with. */
    static final String MODULES = "{\"module\":[{\"name\":\"rename\",\"version\":\"1\",\"type\":\"native\"},"
            + "{\"name\":\"more_list\",\"version\":\"1\",\"type\":\"native\"}],\"morelist\":[]}";

    private Map<String, JsonObject> devices(String uid) {
        return server.devices.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private CloudServer.Reply portal(JsonObject body) {
        if ("GetDeviceProtocolV2".equals(str(body, "todo")) || "SetDeviceSettingV2".equals(str(body, "todo"))) {
            return protocol(body);
        }
        if ("DecodeQrCode".equals(str(body, "todo"))) {
            return decodeQrCode(str(body, "qrcode"));
        }
        String uid = user(body);
        if (uid == null) {
            return fail(3, "auth error");
        }
        String did = str(body, "did");
        JsonObject o = new JsonObject();
        switch (str(body, "todo")) {
            case "GetGlobalDeviceList":
            case "GetSpecialDevice":
                JsonArray list = new JsonArray();
                for (JsonObject d : devices(uid).values()) {
                    if (did.isEmpty() || did.equals(str(d, "did"))) {
                        JsonObject info = d.deepCopy();
                        info.addProperty("mid", str(d, "class"));
                        info.addProperty("sn", str(d, "did"));
                        info.addProperty("name", str(d, "did"));
                        info.addProperty("nickName", str(d, "nick"));
                        info.addProperty("vendor", "ng");
                        info.addProperty("status", 1);
                        // the user's own robots may be shared on; each robot's module config names the pages its screens open by module
                        info.addProperty("shareable", !d.has("sharedFrom"));
                        info.addProperty("cfg", MODULES);
                        // The screens a robot gets are those of its model's UI logic id in the catalogue.
                        String logicId = server.products.appLogicId(str(d, "class"));
                        if (logicId != null) {
                            info.addProperty("appLogicId", logicId);
                        }
                        // a robot without a nick name is shown by its model's name
                        String model = server.products.name(str(d, "class"));
                        if (model != null) {
                            info.addProperty("deviceName", model);
                        }
                        JsonObject scode = server.products.scode(str(d, "class"));
                        if (scode != null) {
                            info.add("scode", scode);
                        }
                        list.add(info);
                    }
                }
                o.add("devices", list);
                return ok(o);
            case "AddOneDevice":
            case "SetDeviceNick":
                JsonObject device = devices(uid).computeIfAbsent(did, k -> new JsonObject());
                device.addProperty("did", did);
                device.addProperty("class", str(body, "class"));
                device.addProperty("resource", str(body, "resource"));
                device.addProperty("nick", str(body, "nick"));
                return ok(o);
            case "DeleteOneDevice":
                devices(uid).remove(did);
                robots.remove(did);
                return ok(o);
            case "CheckDeviceOnline":
                o.addProperty("online", devices(uid).containsKey(did));
                return ok(o);
            case "MsgRead":
            case "MsgDelete":
                List<JsonObject> mine = messages.computeIfAbsent(uid, k -> new ArrayList<>());
                synchronized (mine) {
                    boolean all = body.has("all") && body.get("all").getAsBoolean();
                    if ("MsgDelete".equals(str(body, "todo"))) {
                        mine.removeIf(m -> all || str(m, "id").equals(str(body, "id")));
                    } else {
                        mine.stream().filter(m -> str(m, "id").equals(str(body, "id"))).forEach(m -> m.addProperty("read", true));
                    }
                }
                return ok(o);
            case "GetProductList":
            case "GetProductInfo":
                JsonArray products = new JsonArray();
                for (com.google.gson.JsonElement m : server.products.models()) {
                    String mid = str(m.getAsJsonObject(), "mid");
                    if (str(body, "class").isEmpty() || str(body, "class").equals(mid)) {
                        JsonObject p = new JsonObject();
                        p.addProperty("classid", mid);
                        p.addProperty("materialNo", mid);
                        p.addProperty("deviceName", str(m.getAsJsonObject(), "groupName"));
                        p.addProperty("isHas", devices(uid).values().stream().anyMatch(d -> mid.equals(str(d, "class"))));
                        products.add(p);
                    }
                }
                if ("GetProductInfo".equals(str(body, "todo"))) {
                    return products.isEmpty() ? fail(404, "unknown product") : ok(withData(products.get(0)));
                }
                return ok(withData(products));
            case "GetProductHelp":
                // A product's help of the asked type (faq, manual, instructions, video): none is stored.
                JsonObject help = new JsonObject();
                help.add("productDatas", new JsonArray());
                return ok(withData(help));
            case "ShareDevice":
                return share(uid, str(body, "username"), did);
            case "GetShareDeviceList":
                o.add("devices", shareList(uid));
                return ok(o);
            case "GetShareUrl":
                return shareUrl(uid, did);
            case "MsgHasUnread":
                o.addProperty("unRead", messages.getOrDefault(uid, List.of()).stream()
                        .anyMatch(m -> !m.get("read").getAsBoolean()));
                return ok(o);
            default:
                return fail(404, "unknown call " + str(body, "todo"));
        }
    }

    /** How a robot's label code begins; the label goes on "mid=MID&sn=SERIAL&region=China" (or International). */
    private static final String LABEL = "brironia-robot?";

    /**
     * A scanned code: a robot's label of a model in the catalogue is that model's set-up (the catalogue's
     * set-up data and help pages) for the label's serial, in the region the robot is sold in; any other code fails.
     */
    private CloudServer.Reply decodeQrCode(String code) {
        Map<String, String> label = CloudServer.query(code.startsWith(LABEL) ? code.substring(LABEL.length()) : null);
        JsonObject guide = null;
        for (com.google.gson.JsonElement m : server.products.models()) {
            if (str(m.getAsJsonObject(), "mid").equals(label.get("mid"))) {
                guide = m.getAsJsonObject().deepCopy();
                break;
            }
        }
        if (guide == null || label.getOrDefault("sn", "").isEmpty() || !List.of("China", "International").contains(label.getOrDefault("region", ""))) {
            return fail(404, "not a robot's label");
        }
        // the set-up guide names its model by "name"
        guide.addProperty("name", str(guide, "groupName"));
        JsonObject data = new JsonObject();
        data.addProperty("qrType", "config");
        JsonArray apps = new JsonArray();
        apps.add("brironia");
        data.add("belongApp", apps);
        data.addProperty("supportRegion", label.get("region"));
        data.addProperty("code_sn", label.get("sn"));
        data.add("configGuide", guide);
        data.add("configFAQ", JsonParser.parseString(server.products.faq()));
        JsonObject o = withData(data);
        o.addProperty("code", 0);
        return ok(o);
    }

    /** The robots' privacy protocols (video, improve) by did: whether each was accepted, and at which version. */
    final Map<String, JsonObject> protocols = new ConcurrentHashMap<>();

    /** A protocol's page (kind video or improve): its text and the two answers, sent through the app's page bridge. */
    private void protocolPage(HttpExchange exchange) throws IOException {
        boolean video = "video".equals(CloudServer.query(exchange.getRequestURI().getRawQuery()).get("kind"));
        String handler = video ? "setDeviceLiveProtocolState" : "setImprovementProtocolState";
        String page = "<html><body><h3>" + (video ? "Video and camera use" : "Product improvement plan") + ", version 1</h3>"
                + "<button onclick=\"EcoJsBridge.callHandler('" + handler + "','true')\">Accept</button> "
                + "<button onclick=\"EcoJsBridge.callHandler('" + handler + "','false')\">Refuse</button></body></html>";
        byte[] out = page.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (java.io.OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The protocol status of a bound robot (did), or the answers sent for it: an accepted protocol reads back accepted. */
    private CloudServer.Reply protocol(JsonObject body) {
        String did = str(body, "did");
        if (server.devices.values().stream().noneMatch(d -> d.containsKey(did))) {
            return fail(4200, "device not bound");
        }
        JsonObject state = protocols.computeIfAbsent(did, k -> new JsonObject());
        JsonObject o = new JsonObject();
        if ("SetDeviceSettingV2".equals(str(body, "todo"))) {
            JsonObject setting = body.has("setting") ? body.getAsJsonObject("setting") : new JsonObject();
            for (String kind : new String[]{"video", "improve"}) {
                if (setting.has(kind) && setting.get(kind).isJsonObject()) {
                    state.add(kind, setting.getAsJsonObject(kind).deepCopy());
                }
            }
        } else {
            JsonObject data = new JsonObject();
            for (String kind : new String[]{"video", "improve"}) {
                JsonObject answer = state.has(kind) ? state.getAsJsonObject(kind) : null;
                JsonObject p = new JsonObject();
                p.addProperty("version", "1");
                p.addProperty("protocolUrl", server.url() + "/api/appsvr/protocol?kind=" + kind);
                p.addProperty("isAccept", answer != null && answer.has("isAccept") && answer.get("isAccept").getAsBoolean());
                p.addProperty("hasReadOld", answer != null);
                p.addProperty("hasNewProtocol", answer != null && !"1".equals(str(answer, "version")));
                data.add(kind, p);
            }
            o.add("data", data);
        }
        o.addProperty("code", 0);
        return ok(o);
    }

    /** The account API's device call that the robot modules sign and send for the user they name: naming a bound robot. */
    private CloudServer.Reply userDevice(JsonObject body) {
        JsonObject device = devices(str(body, "userid")).get(str(body, "did"));
        if (!"SetDeviceNick".equals(str(body, "todo"))) {
            return fail(404, "unknown call " + str(body, "todo"));
        } else if (device == null) {
            return fail(4200, "device not bound");
        }
        device.addProperty("nick", str(body, "nick"));
        return ok(new JsonObject());
    }

    private static JsonObject withData(com.google.gson.JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** A command to a robot bound to the user; its answer is the robot's. */
    private CloudServer.Reply devManager(JsonObject body) {
        String uid = user(body);
        if (uid == null) {
            return fail(3, "auth error");
        }
        // the set-up calls; a robot's commands go on below (their td is "q")
        if (java.util.List.of("PreWifiConfig", "PreWifiConfig0306", "PollSCResult").contains(str(body, "td"))) {
            return setUp(uid, body);
        }
        String did = serials.getOrDefault(str(body, "toId"), str(body, "toId"));
        if (!devices(uid).containsKey(did)) {
            return fail(4200, "device offline");
        }
        JsonObject payload = body.has("payload") && body.get("payload").isJsonObject()
                ? body.getAsJsonObject("payload") : new JsonObject();
        JsonObject params = params(payload);
        JsonObject resp = command(uid, did, str(body, "cmdName"), params);
        JsonObject o = new JsonObject();
        o.add("resp", resp);
        return ok(o);
    }

    /** The set-ups users asked for, by the key the robot will name when it comes online: the user's uid. */
    final Map<String, String> setUps = new ConcurrentHashMap<>();
    /** The robots that came online through a set-up, by its key: their did. */
    final Map<String, String> joined = new ConcurrentHashMap<>();
    /** The robots being set up (SetupRobot): one with an eSIM comes online when a user asks for it. */
    final List<SetupRobot> settingUp = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * A user's set-up calls (td): PreWifiConfig names the app's key (the MD5 of the network, its password
     * and a random text that the app hands the robot), PreWifiConfig0306 asks the cloud for a key and the
     * text to hand the robot with it; PollSCResult answers the robot that came online with the key, or
     * errno 600 while none has. An eSIM set-up names no key beforehand: its key is that of the robot's
     * serial, and the robot with an eSIM comes online as the user asks, or answers errno 3006 while
     * another account holds it.
     */
    private CloudServer.Reply setUp(String uid, JsonObject body) {
        JsonObject o = new JsonObject();
        switch (str(body, "td")) {
            case "PreWifiConfig":
                setUps.put(str(body, "sck"), uid);
                return ok(o);
            case "PreWifiConfig0306":
                String key = UUID.randomUUID().toString().replace("-", "");
                setUps.put(key, uid);
                o.addProperty("sck2", key);
                o.addProperty("sc", key.substring(0, 4));
                return ok(o);
            case "PollSCResult":
                for (SetupRobot robot : settingUp) {
                    if (robot.named(str(body, "sck")) && server.devices.entrySet().stream()
                            .anyMatch(held -> !held.getKey().equals(uid) && held.getValue().containsKey(robot.did))) {
                        return fail(3006, "the robot is bound to another account");
                    }
                }
                settingUp.forEach(robot -> robot.asked(uid, str(body, "sck")));
                String did = joined.get(str(body, "sck"));
                JsonObject device = did == null || !uid.equals(setUps.get(str(body, "sck"))) ? null : devices(uid).get(did);
                if (device == null) {
                    return fail(600, "no robot has come online yet");
                }
                o.addProperty("did", did);
                o.addProperty("name", did);
                o.addProperty("type", str(device, "class"));
                o.addProperty("resource", str(device, "resource"));
                return ok(o);
            default:
                return fail(404, "unknown call " + str(body, "td"));
        }
    }

    /**
     * A robot that joined a network comes online with the set-up key it was handed: it is bound to the
     * user who asked for that set-up. False when no set-up has that key.
     */
    public boolean online(String did, String mid, String resource, String key) {
        String uid = setUps.get(key);
        if (uid == null) {
            return false;
        }
        JsonObject device = devices(uid).computeIfAbsent(did, k -> new JsonObject());
        device.addProperty("did", did);
        device.addProperty("class", mid);
        device.addProperty("resource", resource);
        device.addProperty("nick", "");
        joined.put(key, did);
        return true;
    }

    /**
     * The set-up error dictionary: each fail code that the app's set-up pages raise, with the reason
     * its fail page shows (in English, whatever language is asked for).
     */
    private static final String[][] SET_UP_ERRORS = {
            {"10000", "The robot did not come online in time. Most likely the Wi-Fi password is wrong, or the robot is too far from the router."},
            {"10002", "The cloud's answer about the robot could not be read. Please try again."},
            {"10006", "The app could not check with the cloud whether the robot came online. Sign in again and retry."},
            {"10020", "The phone had no internet connection while waiting for the robot. Connect the phone to the internet and retry."},
            {"10021", "A network error kept the phone from checking on the robot. Check the phone's internet connection and retry."},
            {"10024", "Another set-up request was under way at the same time. Wait a moment, then retry."},
            {"10025", "The cloud ended this set-up request before the robot came online. Please start the set-up again."},
            {"10052", "The cloud could not start the set-up. Check the phone's internet connection and retry."},
            {"10503", "The robot did not take the Wi-Fi name and password in time. Keep the phone near the robot and retry."},
            {"10505", "The robot came online but could not be bound to your account. Please retry."}};

    private CloudServer.Reply setUpErrors(JsonObject body) {
        JsonArray list = new JsonArray();
        for (String[] e : SET_UP_ERRORS) {
            JsonObject detail = new JsonObject();
            detail.addProperty("code", Integer.parseInt(e[0]));
            detail.addProperty("msg", e[1]);
            list.add(detail);
        }
        JsonObject o = withData(list);
        o.addProperty("code", 0);
        return ok(o);
    }

    /**
     * The channel client's control call: a command (ct=q, answered) or a message (ct=m) named apn
     * for the robot eid, signed with the user's token as Bearer. The outcome goes in the
     * X-NGIOT-RET/ERRNO/ERROR headers, the robot's answer (JSON, fmt j) in the body.
     */
    private void endpointControl(HttpExchange exchange) throws IOException {
        Map<String, String> q = CloudServer.query(exchange.getRequestURI().getRawQuery());
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        String uid = null;
        for (Map<String, String> known : java.util.List.of(tokens, server.tokens)) {
            for (Map.Entry<String, String> e : known.entrySet()) {
                if (!token.isEmpty() && token.equals(e.getValue())) {
                    uid = e.getKey();
                }
            }
        }
        String did = serials.getOrDefault(q.getOrDefault("eid", ""), q.getOrDefault("eid", ""));
        byte[] out = new byte[0];
        if (uid == null) {
            exchange.getResponseHeaders().set("X-NGIOT-ERRNO", "3");
            exchange.getResponseHeaders().set("X-NGIOT-ERROR", "auth error");
        } else if (!devices(uid).containsKey(did)) {
            exchange.getResponseHeaders().set("X-NGIOT-ERRNO", "4200");
            exchange.getResponseHeaders().set("X-NGIOT-ERROR", "device offline");
        } else {
            JsonObject payload = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            JsonObject params = params(payload);
            JsonObject resp = command(uid, did, q.getOrDefault("apn", ""), params);
            exchange.getResponseHeaders().set("X-NGIOT-RET", "ok");
            exchange.getResponseHeaders().set("X-NGIOT-FMT", "j");
            out = "m".equals(q.get("ct")) ? out : resp.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** A command's data: an object, or none (a query sends "" or nothing). */
    private static JsonObject params(JsonObject payload) {
        JsonObject body = payload.has("body") && payload.get("body").isJsonObject() ? payload.getAsJsonObject("body") : new JsonObject();
        return body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : new JsonObject();
    }

    /** Runs a command on the user's robot; starting to clean and coming back to the charger leave a message. */
    private JsonObject command(String uid, String did, String name, JsonObject params) {
        Robot robot = robots.computeIfAbsent(did, Robot::new);
        if ("ota".equals(name)) {
            robot.release = releases.get(str(devices(uid).get(did), "class"));
        }
        boolean wasCleaning = "clean".equals(robot.state);
        boolean wasCharging = robot.charging;
        String stateBefore = robot.state;
        JsonObject resp = robot.command(name, params);
        report(did, devices(uid).get(did), robot, name, params, stateBefore, wasCharging, resp);
        if (!wasCleaning && "clean".equals(robot.state)) {
            message(uid, did, "clean_start", "Cleaning started");
        } else if (!wasCharging && robot.charging) {
            message(uid, did, "charge_back", "Back on the charger");
        }
        return resp;
    }

    /**
     * The reports the robot pushes after a command, each as its query answers: its clean state when it
     * changed, its last clean when a run ended, its charge state when it changed, a setting written,
     * the map state once cleared, its rooms once changed, its map and the pieces that hold cells when a run starts, the map in use when asked for it (getMapInfo_V2) and built,
     * its maps' cells when the multi-map module asks for them (getMapInfo with a deviceKey), and its maps
     * with the multi-map switch (onCachedMapInfo) once the switch or a map changed.
     */
    private void report(String did, JsonObject device, Robot robot, String name, JsonObject params, String stateBefore, boolean chargingBefore, JsonObject resp) {
        IotBroker to;
        synchronized (this) {
            to = broker;
        }
        if (to == null || device == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        if (!stateBefore.equals(robot.state)) {
            names.add("CleanInfo");
            names.add("CleanInfo_V2");
        }
        if (Robot.running(stateBefore) && !Robot.running(robot.state)) {
            names.add("LastTimeStats");
        }
        if (chargingBefore != robot.charging) {
            names.add("ChargeState");
        }
        if ("clearMap".equals(name)) {
            names.add("MapState");
        }
        if (name.startsWith("set") && robot.settings.containsKey(name.substring(3))) {
            names.add(name.substring(3));
        }
        String topic = "iot/atr/%s/" + did + "/" + str(device, "class") + "/" + str(device, "resource") + "/j";
        topics.put(did, topic);
        for (String n : names) {
            to.publish(String.format(topic, "on" + n), robot.command("get" + n, new JsonObject()).toString());
        }
        if (("setMapSet".equals(name) || "setMapSubSet".equals(name)) && "ar".equals(str(params, "type"))) {
            JsonObject rooms = new JsonObject();
            rooms.addProperty("type", "ar");
            to.publish(String.format(topic, "onMapSet"), robot.command("getMapSet", rooms).toString());
        }
        if (("setMultiMapState".equals(name) || "setCachedMapInfo".equals(name)) && resp.getAsJsonObject("body").get("code").getAsInt() == 0) {
            to.publish(String.format(topic, "onCachedMapInfo"), robot.command("getCachedMapInfo", new JsonObject()).toString());
        }
        if (!Robot.running(stateBefore) && Robot.running(robot.state) && robot.mapBuilt) {
            // a run started: the robot pushes its map, then each of its pieces that holds cells
            to.publish(String.format(topic, "onMajorMap"), robot.command("getMajorMap", new JsonObject()).toString());
            for (int i = 0; i < 64; i++) {
                JsonObject piece = new JsonObject();
                piece.addProperty("pieceIndex", i);
                if (!java.util.Arrays.equals(Robot.mapPiece(i), new byte[100 * 100])) {
                    to.publish(String.format(topic, "onMinorMap"), robot.command("getMinorMap", piece).toString());
                }
            }
        }
        if ("getMapInfo_V2".equals(name) && robot.mapBuilt) {
            to.publish(String.format(topic, "onMapInfo_V2"), robot.mapInfo().toString());
        }
        if ("getMapInfo".equals(name) && !str(params, "deviceKey").isEmpty()) {
            try {
                robot.mapPieces(params).forEach(piece -> to.publish(String.format(topic, "onMapInfo"), piece.toString()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void message(String uid, String did, String type, String title) {
        JsonObject m = new JsonObject();
        m.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
        m.addProperty("ts", System.currentTimeMillis());
        m.addProperty("type", type);
        m.addProperty("did", did);
        m.addProperty("name", str(devices(uid).get(did), "nick"));
        m.addProperty("title", title);
        m.addProperty("body", title);
        m.addProperty("read", false);
        List<JsonObject> mine = messages.computeIfAbsent(uid, k -> new ArrayList<>());
        synchronized (mine) {
            mine.add(m);
        }
    }

    /**
     * A page of the user's messages (of the robot did, when named), newest first: count of those older
     * than beforets (0: from the newest).
     */
    private CloudServer.Reply messageList(JsonObject body) {
        String uid = user(body);
        JsonObject o = new JsonObject();
        o.addProperty("", "");
        if (uid == null) {
            o.addProperty("code", 3);
            return new CloudServer.Reply(200, o.toString());
        }
        long before = body.has("beforets") ? body.get("beforets").getAsLong() : 0;
        int count = body.has("count") ? body.get("count").getAsInt() : 20;
        String did = str(body, "did");
        List<JsonObject> older = new ArrayList<>();
        List<JsonObject> mine = messages.getOrDefault(uid, List.of());
        synchronized (mine) {
            for (int i = mine.size() - 1; i >= 0; i--) {
                if ((before == 0 || mine.get(i).get("ts").getAsLong() < before)
                        && (did.isEmpty() || did.equals(str(mine.get(i), "did")))) {
                    older.add(mine.get(i).deepCopy());
                }
            }
        }
        JsonArray msgs = new JsonArray();
        older.stream().limit(count).forEach(msgs::add);
        JsonObject data = new JsonObject();
        data.addProperty("hasNext", older.size() > count);
        data.add("msgs", msgs);
        o.addProperty("code", 0);
        o.add("data", data);
        return new CloudServer.Reply(200, o.toString());
    }

    /** Invites the account named username to the owner's robot did. */
    private synchronized CloudServer.Reply share(String owner, String username, String did) {
        String[] invitee = server.accounts.get(username);
        JsonObject device = devices(owner).get(did);
        if (invitee == null || device == null) {
            return fail(404, "no such account or robot");
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
        m.addProperty("ts", System.currentTimeMillis());
        m.addProperty("action", "shareDevice");
        m.addProperty("shareStatus", "sharing");
        m.addProperty("isRead", false);
        m.addProperty("message", str(device, "nick") + " is shared with you");
        m.addProperty("owner", owner);
        m.addProperty("did", did);
        shareMessages.computeIfAbsent(invitee[1], k -> new ArrayList<>()).add(m);
        return ok(new JsonObject());
    }

    /** A link on this server that shares the user's robot did, naming it and the user; each call gives a new one. */
    private CloudServer.Reply shareUrl(String uid, String did) {
        if (!devices(uid).containsKey(did)) {
            return fail(404, "no such robot");
        }
        JsonObject data = new JsonObject();
        data.addProperty("shareUrl", server.url() + "/api/appsvr/share?did=" + did + "&user=" + uid + "&code=" + UUID.randomUUID().toString().replace("-", ""));
        JsonObject o = withData(data);
        o.addProperty("code", 0);
        return ok(o);
    }

    /**
     * The user's robots with who has them: its owner, and the accounts it is shared with (status 0
     * while the invitation is open, 1 once taken).
     */
    private synchronized JsonArray shareList(String uid) {
        JsonArray list = new JsonArray();
        for (JsonObject d : devices(uid).values()) {
            String owner = d.has("sharedFrom") ? str(d, "sharedFrom") : uid;
            JsonObject device = new JsonObject();
            device.addProperty("did", str(d, "did"));
            device.addProperty("mid", str(d, "class"));
            device.addProperty("resource", str(d, "resource"));
            device.addProperty("deviceName", str(d, "nick"));
            device.addProperty("share", true);
            device.add("ownUsers", shareUser(owner, uid, 1));
            JsonArray users = new JsonArray();
            shareMessages.forEach((invitee, messages) -> messages.stream()
                    .filter(m -> owner.equals(str(m, "owner")) && str(d, "did").equals(str(m, "did"))
                            && !"refused".equals(str(m, "shareStatus")))
                    .forEach(m -> users.add(shareUser(invitee, uid, "received".equals(str(m, "shareStatus")) ? 1 : 0))));
            device.add("shareUsers", users);
            list.add(device);
        }
        return list;
    }

    private JsonObject shareUser(String user, String me, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("user", user);
        o.addProperty("nickname", server.accounts.entrySet().stream().filter(e -> user.equals(e.getValue()[1]))
                .map(Map.Entry::getKey).findFirst().orElse(user));
        o.addProperty("status", status);
        o.addProperty("isMe", user.equals(me));
        return o;
    }

    /** The invitee's answers (td): accept or refuse an invitation, read, delete, any unread. */
    private synchronized CloudServer.Reply shareAnswer(JsonObject body) {
        String uid = user(body);
        if (uid == null) {
            return fail(3, "auth error");
        }
        List<JsonObject> mine = shareMessages.computeIfAbsent(uid, k -> new ArrayList<>());
        JsonObject m = mine.stream().filter(x -> str(x, "id").equals(str(body, "msgid"))).findFirst().orElse(null);
        JsonObject o = new JsonObject();
        switch (str(body, "td")) {
            case "ReceiveShareDevice":
            case "RefuseShareDevice":
                if (m == null || !"sharing".equals(str(m, "shareStatus"))) {
                    return fail(404, "no open invitation");
                }
                boolean accept = "ReceiveShareDevice".equals(str(body, "td"));
                JsonObject device = devices(str(m, "owner")).get(str(m, "did"));
                if (accept && device != null) {
                    JsonObject copy = device.deepCopy();
                    copy.addProperty("sharedFrom", str(m, "owner"));
                    devices(uid).put(str(m, "did"), copy);
                }
                m.addProperty("shareStatus", accept ? "received" : "refused");
                m.addProperty("isRead", true);
                return ok(o);
            case "ReadShareMsg":
                if (m != null) {
                    m.addProperty("isRead", true);
                }
                return ok(o);
            case "DelShareMsg":
                boolean all = body.has("isEmpty") && body.get("isEmpty").getAsBoolean();
                mine.removeIf(x -> all || x == m);
                return ok(o);
            case "HasUnreadMsg":
                o.addProperty("unRead", mine.stream().anyMatch(x -> !x.get("isRead").getAsBoolean()));
                return ok(o);
            default:
                return fail(404, "unknown call " + str(body, "td"));
        }
    }

    /** A page of the user's share messages, newest first, older than beforets (0: from the newest). */
    private synchronized CloudServer.Reply shareMessageList(JsonObject body) {
        String uid = user(body);
        JsonObject o = new JsonObject();
        o.addProperty("", "");
        if (uid == null) {
            o.addProperty("code", 3);
            return new CloudServer.Reply(200, o.toString());
        }
        long before = body.has("beforets") ? body.get("beforets").getAsLong() : 0;
        int count = body.has("count") ? body.get("count").getAsInt() : 20;
        List<JsonObject> mine = shareMessages.getOrDefault(uid, List.of());
        JsonArray msgs = new JsonArray();
        for (int i = mine.size() - 1; i >= 0 && msgs.size() < count; i--) {
            if (before == 0 || mine.get(i).get("ts").getAsLong() < before) {
                msgs.add(mine.get(i).deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("msgs", msgs);
        o.addProperty("code", 0);
        o.add("data", data);
        return new CloudServer.Reply(200, o.toString());
    }

    /** A robot's state: what it is doing, its battery, its consumables and its maps. */
    static final class Robot {
        String state = "idle";
        String cleanType = "";
        /** The rooms (or area) that the run cleans, as the command names them. */
        String cleanContent = "";
        boolean charging = true;
        int battery = 100;
        /** Whether the robot holds its map: a cleaning run builds it, clearMap deletes it. */
        boolean mapBuilt = true;
        /** When the cleaning run under way started (ms), and the work logs of the runs finished. */
        long cleanStart;
        final List<JsonObject> logs = new ArrayList<>();
        /** What is left of each consumable, in percent of its life: a robot in use, its side brush nearly worn. */
        final Map<String, Integer> lifeSpan = new LinkedHashMap<>(Map.of("brush", 80, "sideBrush", 4, "heap", 60));
        /** Its firmware and its update: the release it installs, from when (ms), the state and outcome, the silent-update switch. */
        String firmware = FIRMWARE;
        JsonObject release;
        long otaStart;
        String otaStatus = "idle";
        int otaResult;
        int autoSwitch;
        int otaTask;
        static final long OTA_DOWNLOAD_MS = 800;
        static final long OTA_INSTALL_MS = 400;

        /**
         * Its OTA state: an update downloads, installs, then the robot runs the new firmware; taken off its charger
         * before it is installed, the update fails (result 11).
         */
        private void ota(JsonObject data) {
            long t = System.currentTimeMillis() - otaStart;
            boolean busy = "downloading".equals(otaStatus) || "upgrading".equals(otaStatus);
            if (busy && !charging) {
                otaStatus = "failed";
                otaResult = 11;
            } else if (busy && t >= OTA_DOWNLOAD_MS + OTA_INSTALL_MS) {
                firmware = str(release, "version");
                otaStatus = "done";
            } else if (busy && t >= OTA_DOWNLOAD_MS) {
                otaStatus = "upgrading";
            }
            data.addProperty("status", otaStatus);
            data.addProperty("progress", "downloading".equals(otaStatus) ? (int) Math.min(99, Math.max(1, t * 100 / OTA_DOWNLOAD_MS))
                    : "upgrading".equals(otaStatus) || "done".equals(otaStatus) ? 100 : 0);
            data.addProperty("result", otaResult);
            data.addProperty("ver", firmware);
            data.addProperty("isForce", release != null && release.get("force").getAsBoolean() ? 1 : 0);
            data.addProperty("supportAuto", 1);
            data.addProperty("autoSwitch", autoSwitch);
        }

        /** Its settings by name: "getX" reads setting X, "setX" writes the fields it is sent into it. */
        final Map<String, JsonObject> settings = new ConcurrentHashMap<>();

        Robot(String did) {
            for (String[] setting : new String[][]{
                {"Block", "{\"enable\":0,\"start\":\"22:0\",\"end\":\"8:0\"}"},
                {"BreakPoint", "{\"enable\":1}"},
                {"CarpertPressure", "{\"enable\":0}"},
                {"MagneticVW", "{\"enable\":1}"},
                {"Error", "{\"code\":[0]}"},
                {"MopMute", "{\"enable\":0}"},
                {"DusterRemind", "{\"enable\":1,\"period\":30}"},
                {"Recognization", "{\"state\":0}"},
                {"Speed", "{\"speed\":0}"},
                {"Sleep", "{\"enable\":0}"},
                {"Voice", "{\"vid\":\"default\",\"type\":\"EN\",\"enable\":1,\"languages\":\"EN,DE\"}"},
                {"Volume", "{\"total\":10,\"volume\":5}"},
                {"AdvancedMode", "{\"enable\":0}"},
                {"NetInfo", "{\"ssid\":\"home\",\"rssi\":-60,\"ip\":\"10.0.0.20\",\"mac\":\"a4:5e:60:00:00:01\",\"sn\":\"" + did + "\"}"},
                {"WaterInfo", "{\"enable\":1,\"amount\":2,\"type\":1,\"sweepType\":1}"},
                // on its dock in room 1 (map cell = position / 10 + 2000); a map update asked for, and the rooms' clean order
                {"Pos", "{\"deebotPos\":{\"x\":-250,\"y\":-250,\"a\":0,\"invalid\":0},\"chargePos\":[{\"x\":-250,\"y\":-250,\"a\":0,\"t\":1,\"invalid\":0}]}"},
                {"MapUpdate", "{\"enable\":0,\"mid\":\"\"}"},
                {"CleanSequence", "{\"enable\":0,\"mid\":\"1\",\"contentNum\":0,\"sequence\":\"\"}"}}) {
                settings.put(setting[0], JsonParser.parseString(setting[1]).getAsJsonObject());
            }
        }

        /** Its cleaning schedules, in the order added, each as the app sent it with its sid. */
        final List<JsonObject> scheds = new ArrayList<>();

        /** A schedule act (act): add keeps it under a new sid, mod replaces the one of its sid, del deletes that one. */
        private boolean schedAction(JsonObject sched) {
            String sid = str(sched, "sid");
            JsonObject old = scheds.stream().filter(x -> str(x, "sid").equals(sid)).findFirst().orElse(null);
            switch (str(sched, "act")) {
                case "add":
                    JsonObject added = sched.deepCopy();
                    added.remove("act");
                    added.addProperty("sid", sid.isEmpty() ? UUID.randomUUID().toString().substring(0, 8) : sid);
                    scheds.add(added);
                    return true;
                case "mod":
                    if (old == null) {
                        return false;
                    }
                    JsonObject modified = sched.deepCopy();
                    modified.remove("act");
                    scheds.set(scheds.indexOf(old), modified);
                    return true;
                case "del":
                    return old != null && scheds.remove(old);
                default:
                    return false;
            }
        }

        /** Its maps (mid, index, name, using, built, status: 1 saved, 0 not yet) and the multi-map switch. */
        final List<JsonObject> maps = new ArrayList<>(List.of(map("1", 0, 1, 1), map("2", 1, 0, 0)));
        int multiMap = 0;

        private static JsonObject map(String mid, int index, int using, int status) {
            JsonObject m = new JsonObject();
            m.addProperty("mid", mid);
            m.addProperty("index", index);
            m.addProperty("name", "");
            m.addProperty("using", using);
            m.addProperty("built", 1);
            m.addProperty("status", status);
            return m;
        }

        /** Its virtual walls ("vw") and no-go areas ("mw") by id: the corners, "[x1,y1,x2,y2,...]" in map units. */
        /** Each room's type (1-based, "0" none) by id, as the map page names it. */
        final Map<String, String> roomTypes = new LinkedHashMap<>();
        final Map<String, Map<String, String>> walls = new LinkedHashMap<>(Map.of("vw", new LinkedHashMap<>(), "mw", new LinkedHashMap<>()));
        {
            // its rooms ("ar") on the map it built, by id: the corners "x,y;x,y;..." in position units, as its
            // grid map has them (the V2 map gives them in map cells)
            walls.put("ar", new LinkedHashMap<>(Map.of("1", "-500,-500;0,-500;0,0;-500,0",
                    "2", "0,-500;500,-500;500,0;0,0")));
        }
        /** Rooms get ids of their own: a room added, or the part of a room divided off, takes the next one. */
        int nextRoomId = 3;

        /**
         * A map's outline and rooms as the robot sends them (getMapInfo_V2): the JSON lists ["1", outline
         * "id;x,y,t;..."] and ["2", room "id;corners"...] in map cells (position / 10 + 2000), LZMA-packed (five
         * property bytes, the length in four, the stream) in Base64, in one piece.
         */
        private JsonObject mapInfoV2(String mid) throws IOException {
            JsonArray outline = new JsonArray();
            outline.add("1");
            outline.add("0;1950,1950,0;2050,1950,0;2050,2000,0;1950,2000,0");
            JsonArray rooms = new JsonArray();
            rooms.add("2");
            walls.get("ar").forEach((id, corners) -> rooms.add(id + ";" + java.util.regex.Pattern.compile("-?\\d+").matcher(corners)
                    .replaceAll(v -> String.valueOf(Integer.parseInt(v.group()) / 10 + 2000))));
            JsonArray lists = new JsonArray();
            lists.add(outline);
            lists.add(rooms);
            JsonObject data = new JsonObject();
            data.addProperty("mid", mid);
            data.addProperty("serial", 1);
            data.addProperty("index", 0);
            data.addProperty("using", maps.stream().anyMatch(m -> str(m, "mid").equals(mid) && m.get("using").getAsInt() == 1) ? 1 : 0);
            data.addProperty("info", pack(lists.toString().getBytes(StandardCharsets.UTF_8)));
            return data;
        }

        /** LZMA-packed (five property bytes, the length in four, the stream) in Base64. */
        private static String pack(byte[] raw) throws IOException {
            org.tukaani.xz.LZMA2Options options = new org.tukaani.xz.LZMA2Options();
            options.setDictSize(1 << 18);
            java.io.ByteArrayOutputStream lzma = new java.io.ByteArrayOutputStream();
            try (org.tukaani.xz.LZMAOutputStream out = new org.tukaani.xz.LZMAOutputStream(lzma, options, raw.length)) {
                out.write(raw);
            }
            byte[] file = lzma.toByteArray();
            java.io.ByteArrayOutputStream packed = new java.io.ByteArrayOutputStream();
            packed.write(file, 0, 5);
            packed.write(new byte[]{(byte) raw.length, (byte) (raw.length >> 8), (byte) (raw.length >> 16), 0});
            packed.write(file, 13, file.length - 13);
            return java.util.Base64.getEncoder().encodeToString(packed.toByteArray());
        }

        /**
         * The map in use as the grid robots send it: 8 x 8 pieces of 100 x 100 cells (a cell 50 position
         * units, the grid's middle at 0), floor (1) under its rooms, walled (2), the others blank.
         * getMajorMap lists each piece's CRC32, getMinorMap sends the piece of its pieceIndex, packed.
         */
        private JsonObject gridMap(String name, JsonObject params) throws IOException {
            JsonObject data = new JsonObject();
            data.addProperty("type", "ol");
            data.addProperty("mid", this.maps.stream().filter(m -> m.get("using").getAsInt() == 1).map(m -> str(m, "mid")).findFirst().orElse("1"));
            if ("getMinorMap".equals(name)) {
                int index = params.get("pieceIndex").getAsInt();
                data.addProperty("pieceIndex", index);
                data.addProperty("pieceValue", pack(mapPiece(index)));
                return data;
            }
            data.addProperty("pixel", 50);
            data.addProperty("cellWidth", 8);
            data.addProperty("cellHeight", 8);
            data.addProperty("pieceWidth", 100);
            data.addProperty("pieceHeight", 100);
            StringBuilder crcs = new StringBuilder();
            for (int i = 0; i < 64; i++) {
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                crc.update(mapPiece(i));
                crcs.append(i == 0 ? "" : ",").append(crc.getValue());
            }
            data.addProperty("value", crcs.toString());
            return data;
        }

        private static byte[] mapPiece(int index) {
            byte[] piece = new byte[100 * 100];
            for (int i = 0; i < piece.length; i++) {
                // the cell's x and y (x the piece's row of 8)
                piece[i] = cell(index / 8 * 100 + i / 100, index % 8 * 100 + i % 100);
            }
            return piece;
        }

        /** The grid's cell x, y: the rooms span x -500 to 500, y -500 to 0. */
        private static byte cell(int x, int y) {
            boolean floor = x >= 390 && x < 410 && y > 390 && y <= 400;
            return (byte) (floor ? 1 : x >= 389 && x <= 410 && y >= 390 && y <= 401 ? 2 : 0);
        }

        /**
         * Its maps as the multi-map module asks for them (getMapInfo with a deviceKey: "ol" a map, "st" its Wi-Fi
         * map; deviceId a map's mid, or none for all): each the square of the grid's cells round its rooms (22 by
         * 22, row by row: the app draws square maps), LZMA-packed, in one piece, as the onMapInfo reports carry
         * it: deviceId the mid, fanSpeed the piece's index, errorCode the count of pieces, firmwareVersion the
         * piece, status and cleanArea the width and height, volume the cell's width, under the key it was asked with.
         */
        synchronized List<JsonObject> mapPieces(JsonObject params) throws IOException {
            byte[] cells = new byte[22 * 22];
            for (int i = 0; i < cells.length; i++) {
                cells[i] = cell(389 + i / 22, 385 + i % 22);
            }
            String packed = pack(cells);
            List<JsonObject> pieces = new ArrayList<>();
            for (JsonObject m : mapBuilt ? maps : List.<JsonObject>of()) {
                if (str(params, "deviceId").isEmpty() || str(params, "deviceId").equals(str(m, "mid"))) {
                    JsonObject piece = new JsonObject();
                    piece.addProperty("deviceId", str(m, "mid"));
                    piece.addProperty("deviceKey", str(params, "deviceKey"));
                    piece.addProperty("fanSpeed", 0);
                    piece.addProperty("errorCode", 1);
                    piece.addProperty("firmwareVersion", packed);
                    piece.addProperty("status", 22);
                    piece.addProperty("cleanArea", 22);
                    piece.addProperty("volume", 50);
                    JsonObject resp = response(0, "ok");
                    resp.getAsJsonObject("body").add("data", piece);
                    pieces.add(resp);
                }
            }
            return pieces;
        }
        int nextWallId = 1;

        /**
         * A batch of wall edits, entries "group,shape,id,act,count,v1..vcount" one after another: group 0 a virtual
         * wall, 1 a no-go area; act 0 adds (a new id), 2 changes, 1 deletes the wall.
         */
        private void wallBatch(String value) {
            String[] t = value.replace("@", ",").split(",");
            for (int i = 0; i + 4 < t.length; ) {
                Map<String, String> group = walls.get("0".equals(t[i]) ? "vw" : "mw");
                String id = t[i + 2];
                String act = t[i + 3];
                int count = Integer.parseInt(t[i + 4]);
                String corners = "[" + String.join(",", java.util.Arrays.copyOfRange(t, i + 5, Math.min(t.length, i + 5 + count))) + "]";
                if ("0".equals(act)) {
                    group.put(String.valueOf(nextWallId++), corners);
                } else if ("2".equals(act)) {
                    group.put(id, corners);
                } else {
                    group.remove(id);
                }
                i += 5 + count;
            }
        }

        /** A room's corners "x,y;x,y;..." as an area. */
        private static java.awt.geom.Area area(String corners) {
            java.awt.geom.Path2D.Double outline = new java.awt.geom.Path2D.Double();
            for (String corner : corners.split(";")) {
                String[] xy = corner.split(",");
                if (outline.getCurrentPoint() == null) {
                    outline.moveTo(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]));
                } else {
                    outline.lineTo(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]));
                }
            }
            outline.closePath();
            return new java.awt.geom.Area(outline);
        }

        /** An area's outline as a room's corners, rounded to whole units. */
        private static String corners(java.awt.geom.Area area) {
            StringBuilder corners = new StringBuilder();
            double[] point = new double[6];
            for (java.awt.geom.PathIterator i = area.getPathIterator(null); !i.isDone(); i.next()) {
                if (i.currentSegment(point) != java.awt.geom.PathIterator.SEG_CLOSE) {
                    corners.append(corners.length() == 0 ? "" : ";").append(Math.round(point[0])).append(",").append(Math.round(point[1]));
                }
            }
            return corners.toString();
        }

        /** The part of the room (corners) left of the line "x1,y1;x2,y2" through it; null without a room or a line. */
        private static java.awt.geom.Area divide(String corners, String line) {
            String[] ends = line.split("[;,]");
            if (corners == null || ends.length != 4) {
                return null;
            }
            double x1 = Double.parseDouble(ends[0]), y1 = Double.parseDouble(ends[1]), x2 = Double.parseDouble(ends[2]), y2 = Double.parseDouble(ends[3]);
            double length = Math.hypot(x2 - x1, y2 - y1), far = 1e6;
            if (length == 0) {
                return null;
            }
            // the half plane left of the line, far beyond the room on each side
            double dx = (x2 - x1) / length * far, dy = (y2 - y1) / length * far;
            java.awt.geom.Path2D.Double half = new java.awt.geom.Path2D.Double();
            half.moveTo(x1 - dx, y1 - dy);
            half.lineTo(x2 + dx, y2 + dy);
            half.lineTo(x2 + dx - dy, y2 + dy + dx);
            half.lineTo(x1 - dx - dy, y1 - dy + dx);
            half.closePath();
            java.awt.geom.Area left = new java.awt.geom.Area(half);
            left.intersect(area(corners));
            return left;
        }

        /** A map act on mid: mod renames it, del deletes it, save keeps it, replace puts it in reMid's place. */
        private boolean mapAction(JsonObject params) {
            JsonObject m = maps.stream().filter(x -> str(x, "mid").equals(str(params, "mid"))).findFirst().orElse(null);
            if (m == null) {
                return false;
            }
            switch (str(params, "act")) {
                case "mod":
                    m.addProperty("name", str(params, "name"));
                    return true;
                case "del":
                    maps.remove(m);
                    return true;
                case "save":
                    m.addProperty("status", 1);
                    return true;
                case "replace":
                    JsonObject old = maps.stream().filter(x -> str(x, "mid").equals(str(params, "reMid"))).findFirst().orElse(null);
                    if (old == null) {
                        return false;
                    }
                    maps.remove(old);
                    m.addProperty("status", 1);
                    m.add("index", old.get("index"));
                    m.addProperty("name", str(old, "name"));
                    return true;
                default:
                    return false;
            }
        }

        /** A run under way: cleaning, or paused. */
        static boolean running(String state) {
            return "clean".equals(state) || "pause".equals(state);
        }

        synchronized JsonObject command(String name, JsonObject params) {
            JsonObject data = new JsonObject();
            int code = 0;
            boolean wasCleaning = running(state);
            switch (name) {
                case "clean":
                case "clean_V2":
                    String act = str(params, "act");
                    // the short acts of most robots, the full words of the U2's
                    if (("r".equals(act) || "resume".equals(act)) && "pause".equals(state)) {
                        // a paused run goes on as it was: its type and rooms are kept
                        state = "clean";
                    } else if ("s".equals(act) || "r".equals(act) || "start".equals(act) || "resume".equals(act) || act.isEmpty()) {
                        state = "clean";
                        // clean_V2 names the type and the rooms (value) in its content
                        JsonObject clean = params.has("content") && params.get("content").isJsonObject() ? params.getAsJsonObject("content") : params;
                        cleanType = str(clean, "type").isEmpty() ? "auto" : str(clean, "type");
                        cleanContent = str(clean, clean == params ? "content" : "value");
                        charging = false;
                        mapBuilt = true;
                    } else if ("p".equals(act) || "pause".equals(act)) {
                        state = "pause";
                    } else {
                        state = "idle";
                    }
                    break;
                case "charge":
                    // act "stop" ends a return to the charger, any other starts one
                    if (!"stop".equals(str(params, "act"))) {
                        state = "goCharging";
                    } else if ("goCharging".equals(state)) {
                        state = "idle";
                    }
                    break;
                case "stop":
                    state = "idle";
                    break;
                case "getCleanInfo":
                case "getCleanInfo_V2":
                    data.addProperty("trigger", "app");
                    // a paused run is still a clean, its motion paused
                    data.addProperty("state", "pause".equals(state) ? "clean" : state);
                    if (running(state)) {
                        JsonObject cleanState = new JsonObject();
                        cleanState.addProperty("type", cleanType);
                        cleanState.addProperty("motionState", "clean".equals(state) ? "working" : "pause");
                        // the rooms: V2 nests them, with the type, in its content
                        if ("getCleanInfo_V2".equals(name)) {
                            JsonObject content = new JsonObject();
                            content.addProperty("type", cleanType);
                            content.addProperty("value", cleanContent);
                            cleanState.add("content", content);
                        } else {
                            cleanState.addProperty("content", cleanContent);
                        }
                        data.add("cleanState", cleanState);
                    }
                    // on its way back to the charger it is moving too
                    if ("goCharging".equals(state)) {
                        JsonObject cleanState = new JsonObject();
                        cleanState.addProperty("type", cleanType);
                        cleanState.addProperty("motionState", "working");
                        data.add("cleanState", cleanState);
                    }
                    break;
                case "getChargeState":
                    if ("goCharging".equals(state)) {
                        state = "idle";
                        charging = true;
                    }
                    data.addProperty("isCharging", charging ? 1 : 0);
                    data.addProperty("mode", "slot");
                    break;
                case "getBattery":
                    data.addProperty("value", battery);
                    data.addProperty("isLow", battery < 20 ? 1 : 0);
                    break;
                case "getLifeSpan":
                    JsonArray parts = new JsonArray();
                    lifeSpan.forEach((type, left) -> {
                        JsonObject part = new JsonObject();
                        part.addProperty("type", type);
                        part.addProperty("left", left);
                        part.addProperty("total", 100);
                        parts.add(part);
                    });
                    JsonObject resp = response(0, "ok");
                    resp.getAsJsonObject("body").add("data", parts);
                    return resp;
                case "getSched":
                case "getSched_V2":
                    JsonArray list = new JsonArray();
                    scheds.forEach(x -> list.add(x.deepCopy()));
                    JsonObject answer = response(0, "ok");
                    answer.getAsJsonObject("body").add("data", list);
                    return answer;
                case "setSched":
                case "setSched_V2":
                    code = schedAction(params) ? 0 : 1;
                    break;
                case "resetLifeSpan":
                    if (lifeSpan.computeIfPresent(str(params, "type"), (type, left) -> 100) == null) {
                        code = 1;
                    }
                    break;
                case "getCachedMapInfo":
                case "getMapInfo":
                    JsonArray maps = new JsonArray();
                    if (mapBuilt) {
                        this.maps.forEach(m -> maps.add(m.deepCopy()));
                    }
                    data.addProperty("enable", multiMap);
                    data.add("info", maps);
                    break;
                case "getOta":
                    ota(data);
                    break;
                case "GetFWInfo":
                    // the same update as Wi-Fi robots report it: the task under way (oid, 0 when none) and the last one (loid)
                    JsonObject fw = new JsonObject();
                    ota(fw);
                    boolean inTask = "downloading".equals(str(fw, "status")) || "upgrading".equals(str(fw, "status"));
                    JsonObject ext = new JsonObject();
                    ext.add("progress", fw.get("progress"));
                    ext.addProperty("ver", release == null ? firmware : str(release, "version"));
                    ext.add("isFroce", fw.get("isForce"));
                    data.addProperty("ret", "ok");
                    data.addProperty("errno", 0);
                    data.addProperty("ver", firmware);
                    data.addProperty("oid", inTask ? otaTask : 0);
                    data.addProperty("loid", inTask ? otaTask - 1 : otaTask);
                    data.add("ext", ext);
                    break;
                case "setOta":
                    autoSwitch = params.has("autoSwitch") ? params.get("autoSwitch").getAsInt() : autoSwitch;
                    break;
                case "ota":
                    // an update starts on the charger, to a release newer than the firmware it runs, one at a time
                    boolean updating = "downloading".equals(otaStatus) || "upgrading".equals(otaStatus);
                    if ("start".equals(str(params, "act")) && charging && !updating && release != null
                            && !firmware.equals(str(release, "version"))) {
                        otaStart = System.currentTimeMillis();
                        otaTask++;
                        otaStatus = "downloading";
                        otaResult = 0;
                    } else {
                        code = 1;
                    }
                    break;
                case "getTotalStats":
                    data.addProperty("count", logs.size());
                    data.addProperty("time", logs.stream().mapToInt(l -> l.get("last").getAsInt()).sum());
                    data.addProperty("area", logs.stream().mapToInt(l -> l.get("area").getAsInt()).sum());
                    break;
                case "getStats":
                    // the run under way, a square metre a minute (none under way: 0)
                    long run = wasCleaning ? (System.currentTimeMillis() - cleanStart) / 1000 : 0;
                    data.addProperty("area", run / 60);
                    data.addProperty("time", run);
                    data.addProperty("type", cleanType);
                    data.addProperty("content", cleanContent);
                    data.addProperty("start", String.valueOf(cleanStart / 1000));
                    break;
                case "getLastTimeStats":
                    // the newest run's work log (none yet: error 1); each run here ends by a command, early (stop reason 2)
                    if (logs.isEmpty()) {
                        code = 1;
                        break;
                    }
                    JsonObject lastLog = logs.get(logs.size() - 1);
                    data.add("cid", lastLog.get("id"));
                    data.add("start", lastLog.get("ts"));
                    data.addProperty("time", lastLog.get("last").getAsInt());
                    data.addProperty("area", lastLog.get("area").getAsInt());
                    data.add("type", lastLog.get("type"));
                    data.addProperty("stopReason", 2);
                    break;
                case "getMapState":
                    data.addProperty("state", mapBuilt ? "built" : "none");
                    data.addProperty("progress", mapBuilt ? 100 : 0);
                    break;
                case "clearMap":
                    mapBuilt = false;
                    break;
                case "getMultiMapState":
                    data.addProperty("enable", multiMap);
                    break;
                case "setMultiMapState":
                    multiMap = params.has("enable") ? params.get("enable").getAsInt() : multiMap;
                    break;
                case "getMapSet": {
                    Map<String, String> group = walls.get(str(params, "type"));
                    // rooms only on a map it holds (no id: the map in use)
                    if ("ar".equals(str(params, "type")) && !str(params, "mid").isEmpty()
                            && this.maps.stream().noneMatch(m -> str(m, "mid").equals(str(params, "mid")))) {
                        group = null;
                    }
                    if (group == null) {
                        code = 1;
                        break;
                    }
                    data.addProperty("type", str(params, "type"));
                    data.addProperty("mid", !str(params, "mid").isEmpty() ? str(params, "mid")
                            : this.maps.stream().filter(m -> m.get("using").getAsInt() == 1).map(m -> str(m, "mid")).findFirst().orElse(""));
                    data.addProperty("msid", "1");
                    data.addProperty("count", group.size());
                    JsonArray subsets = new JsonArray();
                    group.keySet().forEach(id -> {
                        JsonObject subset = new JsonObject();
                        subset.addProperty("mssid", id);
                        subsets.add(subset);
                    });
                    data.add("subsets", subsets);
                    break;
                }
                case "getMapSubSet": {
                    Map<String, String> group = walls.get(str(params, "type"));
                    String corners = group == null ? null : group.get(str(params, "mssid"));
                    if (corners == null) {
                        code = 1;
                        break;
                    }
                    data.addProperty("type", str(params, "type"));
                    data.addProperty("mssid", str(params, "mssid"));
                    data.addProperty("value", corners);
                    if (roomTypes.containsKey(str(params, "mssid"))) {
                        data.addProperty("subtype", roomTypes.get(str(params, "mssid")));
                    }
                    if ("ar".equals(str(params, "type"))) {
                        // the rooms it shares a side with
                        List<String> next = new ArrayList<>();
                        group.forEach((id, c) -> {
                            java.awt.geom.Area both = area(c);
                            both.add(area(corners));
                            if (!id.equals(str(params, "mssid")) && both.isSingular()) {
                                next.add(id);
                            }
                        });
                        data.addProperty("connections", "[" + String.join(",", next) + "]");
                    }
                    break;
                }
                case "setMapSubSet": {
                    // one wall, no-go area or room changed: act "add" (a new id, rooms have ids of their own), "mod", "del" or a room's "divide"
                    Map<String, String> group = walls.get(str(params, "type"));
                    if (group == null) {
                        code = 1;
                        break;
                    }
                    boolean room = "ar".equals(str(params, "type"));
                    String id = !"add".equals(str(params, "act")) ? str(params, "mssid") : String.valueOf(room ? nextRoomId++ : nextWallId++);
                    if ("del".equals(str(params, "act"))) {
                        group.remove(id);
                    } else if (room && "divide".equals(str(params, "act"))) {
                        // a room divided along the line "x1,y1;x2,y2": it keeps the part left of the line, the other part is a new room
                        java.awt.geom.Area left = divide(group.get(id), str(params, "value")), right = left == null ? null : area(group.get(id));
                        if (right != null) {
                            right.subtract(left);
                        }
                        if (right == null || left.isEmpty() || right.isEmpty() || !left.isSingular() || !right.isSingular()) {
                            code = 1;
                            break;
                        }
                        group.put(id, corners(left));
                        group.put(String.valueOf(nextRoomId++), corners(right));
                    } else if (!str(params, "value").isEmpty()) {
                        group.put(id, str(params, "value"));
                    }
                    if ("ar".equals(str(params, "type")) && !str(params, "subtype").isEmpty()) {
                        roomTypes.put(id, str(params, "subtype"));
                    }
                    data.addProperty("type", str(params, "type"));
                    data.addProperty("mssid", id);
                    break;
                }
                case "setMapSet": {
                    // rooms merged (act "merge"): the rooms of the subsets named, side by side, become one under the first one's id
                    List<String> ids = new ArrayList<>();
                    if (params.has("subsets") && params.get("subsets").isJsonArray()) {
                        params.getAsJsonArray("subsets").forEach(s -> ids.add(str(s.getAsJsonObject(), "mssid")));
                    }
                    Map<String, String> rooms = walls.get("ar");
                    java.awt.geom.Area merged = new java.awt.geom.Area();
                    ids.stream().filter(rooms::containsKey).forEach(id -> merged.add(area(rooms.get(id))));
                    if (!"ar".equals(str(params, "type")) || !"merge".equals(str(params, "act")) || ids.size() < 2
                            || !rooms.keySet().containsAll(ids) || !merged.isSingular()) {
                        code = 1;
                        break;
                    }
                    rooms.put(ids.get(0), corners(merged));
                    ids.subList(1, ids.size()).forEach(id -> {
                        rooms.remove(id);
                        roomTypes.remove(id);
                    });
                    data.addProperty("type", "ar");
                    data.addProperty("mid", str(params, "mid"));
                    break;
                }
                case "batchSetMapSubSet":
                    wallBatch(str(params, "batchValue"));
                    break;
                case "getMapInfo_V2": {
                    String mid = str(params, "mid").isEmpty()
                            ? this.maps.stream().filter(m -> m.get("using").getAsInt() == 1).map(m -> str(m, "mid")).findFirst().orElse("")
                            : str(params, "mid");
                    if (!mapBuilt || this.maps.stream().noneMatch(m -> str(m, "mid").equals(mid))) {
                        code = 1;
                        break;
                    }
                    try {
                        data = mapInfoV2(mid);
                    } catch (IOException e) {
                        code = 1;
                    }
                    break;
                }
                case "setCachedMapInfo":
                    code = mapAction(params) ? 0 : 1;
                    break;
                case "getMajorMap":
                case "getMinorMap":
                    try {
                        data = mapBuilt ? gridMap(name, params) : data;
                        code = mapBuilt ? 0 : 1;
                    } catch (IOException e) {
                        code = 1;
                    }
                    break;
                default:
                    JsonObject setting = name.length() > 3 ? settings.get(name.substring(3)) : null;
                    if (setting != null && name.startsWith("get")) {
                        data = setting.deepCopy();
                    } else if (setting != null && name.startsWith("set")) {
                        params.entrySet().stream().filter(e -> !"bdTaskID".equals(e.getKey()))
                                .forEach(e -> setting.add(e.getKey(), e.getValue()));
                        if ("setVoice".equals(name) && params.has("vid")) {
                            // a voice package chosen: the robot downloads it (at once here) and speaks with it
                            JsonObject download = new JsonObject();
                            download.add("vid", params.get("vid"));
                            download.add("type", setting.get("type"));
                            download.addProperty("status", "dld");
                            download.addProperty("progress", 100);
                            JsonArray downloads = new JsonArray();
                            downloads.add(download);
                            setting.add("downloads", downloads);
                        }
                    } else {
                        code = 1;
                    }
            }
            boolean cleaning = running(state);
            if (!wasCleaning && cleaning) {
                cleanStart = System.currentTimeMillis();
            } else if (wasCleaning && !cleaning) {
                // the run is over: its work log, a square metre a minute
                long last = (System.currentTimeMillis() - cleanStart) / 1000;
                JsonObject log = new JsonObject();
                log.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
                log.addProperty("ts", String.valueOf(cleanStart / 1000));
                log.addProperty("last", String.valueOf(last));
                log.addProperty("area", String.valueOf(last / 60));
                log.addProperty("type", cleanType);
                logs.add(log);
            }
            JsonObject resp = response(code, code == 0 ? "ok" : "unknown command " + name);
            resp.getAsJsonObject("body").add("data", data);
            return resp;
        }

        /** The map in use as its onMapInfo_V2 report carries it: the answer of getMapInfo_V2. */
        synchronized JsonObject mapInfo() {
            String mid = maps.stream().filter(m -> m.get("using").getAsInt() == 1).map(m -> str(m, "mid")).findFirst().orElse("1");
            JsonObject resp = response(0, "ok");
            try {
                resp.getAsJsonObject("body").add("data", mapInfoV2(mid));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return resp;
        }

        /** The firmware the robots run at first; each answer's header names the one it runs. */
        static final String FIRMWARE = "1.0.0";

        private JsonObject response(int code, String msg) {
            JsonObject header = new JsonObject();
            header.addProperty("ts", System.currentTimeMillis());
            header.addProperty("fwVer", firmware);
            JsonObject body = new JsonObject();
            body.addProperty("code", code);
            body.addProperty("msg", msg);
            JsonObject resp = new JsonObject();
            resp.add("header", header);
            resp.add("body", body);
            return resp;
        }
    }
}
