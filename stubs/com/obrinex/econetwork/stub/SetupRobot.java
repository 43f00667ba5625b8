/*
 * Stand-in for a robot being set up (a device, which can't be had here): the small HTTP server of its
 * access point, on this machine's loopback. The app calls the robot at the fixed address of its access
 * point; the setting robot.ap (a system property, host:port) points that address at address(): its
 * HTTP calls, and the info broadcast that asks the robot its set-up type (answered on the same port
 * number over UDP). The robot knows one Wi-Fi network, its name and password, as a test gives them.
 * It is set up the MQ_AP way unless smartType says otherwise. The app hands it a
 * network's name and password (SetApConfig): on rcp.do with the random text sc, the set-up key being
 * the MD5 of name, password and sc; on req.do with the key sck2, after GetWCInfo has listed the networks
 * the robot sees (each name in Base64). It answers "ok" and joins that network: with the right name and password it comes
 * online at the IoT stand-in with the key, which binds it to the user who asked for that set-up; with
 * a wrong one it never comes online, and the app's wait for it runs out. The QR set-up hands the
 * same by a code on the phone's screen that its camera reads (scan). A robot with an eSIM (smartType
 * YD_SIM) needs no Wi-Fi: it is on the mobile network by itself, and comes online bound to the user
 * who asks the IoT stand-in for the set-up key of its serial (asked).
 */
package com.obrinex.econetwork.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SetupRobot implements AutoCloseable {
    private final HttpServer server;
    private final DatagramSocket info;
    /** The set-up type it answers the info broadcast with. */
    public volatile String smartType = "MQ_AP";
    private final IotCloud iot;
    public final String did;
    public final String mid;
    private final String ssid;
    private final String password;
    /** The network the app handed it last ("" before), and whether it came online there. */
    public volatile String handedSsid = "";
    public volatile boolean online;

    /** A robot of the model mid, serial did, in reach of the Wi-Fi ssid whose password is password. */
    public SetupRobot(IotCloud iot, String did, String mid, String ssid, String password) throws IOException {
        this.iot = iot;
        this.did = did;
        this.mid = mid;
        this.ssid = ssid;
        this.password = password;
        HttpServer http = null;
        DatagramSocket udp = null;
        // its HTTP server and its info service on one port number
        while (udp == null) {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            try {
                udp = new DatagramSocket(http.getAddress());
            } catch (SocketException taken) {
                http.stop(0);
            }
        }
        server = http;
        info = udp;
        server.createContext("/rcp.do", this::call);
        server.createContext("/req.do", this::call);
        server.start();
        iot.settingUp.add(this);
        Thread answering = new Thread(this::answerInfo, "SetupRobot-info");
        answering.setDaemon(true);
        answering.start();
    }

    /** Answers "get_deebot_info": ok, its address and its set-up type. */
    private void answerInfo() {
        byte[] buffer = new byte[2048];
        while (!info.isClosed()) {
            DatagramPacket asked = new DatagramPacket(buffer, buffer.length);
            try {
                info.receive(asked);
                if (new String(asked.getData(), 0, asked.getLength(), StandardCharsets.UTF_8).contains("get_deebot_info")) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("ret", "ok");
                    answer.addProperty("ip", server.getAddress().getHostString());
                    answer.addProperty("port", server.getAddress().getPort());
                    answer.addProperty("smartType", smartType);
                    byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
                    info.send(new DatagramPacket(out, out.length, asked.getSocketAddress()));
                }
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** host:port of its access point's server, for the setting robot.ap. */
    public String address() {
        return server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        iot.settingUp.remove(this);
        info.close();
        server.stop(0);
    }

    private void call(HttpExchange exchange) throws IOException {
        JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer = new JsonObject();
        String td = body.has("td") ? body.get("td").getAsString() : "";
        String key = null;
        if ("GetWCInfo".equals(td)) {
            JsonObject network = new JsonObject();
            network.addProperty("ssid", java.util.Base64.getEncoder().encodeToString(ssid.getBytes(StandardCharsets.UTF_8)));
            network.addProperty("bssid", "02:00:00:00:00:01");
            network.addProperty("signal", -40);
            network.addProperty("encryption", "WPA2");
            network.addProperty("channel", 6);
            JsonArray seen = new JsonArray();
            seen.add(network);
            JsonObject wifi = new JsonObject();
            wifi.add("scan_result", seen);
            JsonObject data = new JsonObject();
            data.addProperty("did", did);
            data.addProperty("mid", mid);
            data.add("WIFI", wifi);
            answer.addProperty("ret", "ok");
            answer.addProperty("data", data.toString());
        } else if ("SetApConfig".equals(td)) {
            String s = body.get("s").getAsString();
            String p = body.get("p").getAsString();
            handedSsid = s;
            key = exchange.getRequestURI().getPath().startsWith("/req.do") ? body.get("sck2").getAsString()
                    : md5(s + p + body.get("sc").getAsString());
            if (!ssid.equals(s) || !password.equals(p)) {
                key = null;
            }
            answer.addProperty("ret", "ok");
        } else {
            answer.addProperty("ret", "fail");
            answer.addProperty("errno", 404);
        }
        CloudServer.send(exchange, new CloudServer.Reply(200, answer.toString()));
        if (key != null) {
            // the robot leaves its access point, joins the network and comes online with the key
            online = iot.online(did, mid, "r" + Math.floorMod(did.hashCode(), 1000), key);
        }
    }

    /**
     * Its camera reads the set-up QR code that the app shows: a JSON text naming the network (s), its
     * password (p) and the set-up key (sck2), the last two in Base64. It joins that network as above.
     */
    public void scan(String qr) {
        JsonObject code = JsonParser.parseString(qr).getAsJsonObject();
        java.util.Base64.Decoder base64 = java.util.Base64.getDecoder();
        handedSsid = code.get("s").getAsString();
        String p = new String(base64.decode(code.get("p").getAsString()), StandardCharsets.UTF_8);
        if (ssid.equals(handedSsid) && password.equals(p)) {
            online = iot.online(did, mid, "r" + Math.floorMod(did.hashCode(), 1000),
                    new String(base64.decode(code.get("sck2").getAsString()), StandardCharsets.UTF_8));
        }
    }

    /** Whether key is the set-up key of this robot's serial, by which a robot with an eSIM is asked for. */
    boolean named(String key) {
        return "YD_SIM".equals(smartType) && md5("acme" + did).equals(key);
    }

    /**
     * A user asks the cloud for the robot of an eSIM set-up by its key, the MD5 of "acme" and the serial
     * (its did), as the app names it: with an eSIM and that serial, it comes online bound to that user.
     */
    void asked(String uid, String key) {
        if (!online && named(key)) {
            iot.setUps.put(key, uid);
            online = iot.online(did, mid, "r" + Math.floorMod(did.hashCode(), 1000), key);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
