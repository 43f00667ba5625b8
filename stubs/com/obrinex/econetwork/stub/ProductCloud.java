/*
 * Stand-in for the cloud's product catalogue: the robot models a user may add, by group, on the
 * CloudServer that starts it. It starts empty; add() puts a model in its group. getConfigGroups
 * answers the groups in the order they were first named, getConfignetAll the set-up data of every
 * model. Answers carry "code" (0) and the empty status key that the IoT client checks. Each model is
 * set up over its robot's access point ("MQ_AP") unless setUp names another set-up type; the
 * groups answer names the set-up help pages (configFAQ), plain pages on this server. Every robot's
 * parts (side brush, main brush, filter) are on sale, each with a plain page of the shop here.
 */
package com.obrinex.econetwork.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductCloud {
    /** Models by group name, each a RobotInfo as the app reads it. */
    private final Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
    private final CloudServer server;

    ProductCloud(CloudServer server) {
        this.server = server;
        server.route("/api/pim/product/getConfigGroups", body -> answer(groupList(), faq()));
        server.route("/api/pim/product/getConfignetAll", body -> answer(models()));
        // the consumables on sale for a robot: its parts (as the robots' life spans name them), each with its shop page
        server.route("/api/pim/consumable/getPurchaseUrl", body -> answer(consumables()));
        server.handle("/api/pim/consumable/shop", exchange -> {
            String part = PARTS.getOrDefault(CloudServer.query(exchange.getRequestURI().getRawQuery()).getOrDefault("type", ""), "Unknown part");
            page(exchange, "<html><body><h3>" + part + "</h3><p>Sold by the robot's shop; orders are not taken here.</p></body></html>");
        });
        server.handle("/api/pim/configfaq", exchange -> page(exchange,
                "<html><body><h3>Setting up a robot</h3><p>Keep the phone near the robot, on a 2.4 GHz Wi-Fi, and check the Wi-Fi password.</p></body></html>"));
    }

    /** Answers a plain HTML page. */
    private static void page(com.sun.net.httpserver.HttpExchange exchange, String html) throws java.io.IOException {
        byte[] page = html.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, page.length);
        exchange.getResponseBody().write(page);
        exchange.close();
    }

    /** The model mid is set up by the set-up type smartType (MQ_AP, WL_AP, QRP, BL_QRP, YD_SIM, YD_FY_AP, BLAP2). */
    public synchronized void setUp(String mid, String smartType) {
        groups.values().forEach(robots -> robots.stream().filter(r -> mid.equals(r.get("mid").getAsString()))
                .forEach(r -> r.addProperty("smartType", smartType)));
    }

    /** Puts the model mid, shown as name, in the group. */
    public synchronized void add(String group, String mid, String name) {
        add(group, mid, name, null);
    }

    /** Puts the model mid, shown as name, in the group; its robots' screens are those of the UI logic id. */
    public synchronized void add(String group, String mid, String name, String appLogicId) {
        add(group, mid, name, appLogicId, null);
    }

    /** As above; its robots' pages are of the app architecture appArchVer (the robots' scode). */
    public synchronized void add(String group, String mid, String name, String appLogicId, String appArchVer) {
        JsonObject robot = new JsonObject();
        if (appArchVer != null) {
            JsonObject scode = new JsonObject();
            scode.addProperty("appArchVer", appArchVer);
            robot.add("scode", scode);
        }
        robot.addProperty("mid", mid);
        if (appLogicId != null) {
            robot.addProperty("appLogicId", appLogicId);
        }
        robot.addProperty("groupName", name);
        robot.addProperty("groupId", group);
        robot.addProperty("materialNo", mid);
        robot.addProperty("smartType", "MQ_AP");
        groups.computeIfAbsent(group, k -> new ArrayList<>()).add(robot);
    }

    /** The UI logic id of the model mid, or null for a model the catalogue has none for. */
    synchronized String appLogicId(String mid) {
        for (List<JsonObject> robots : groups.values()) {
            for (JsonObject robot : robots) {
                if (mid.equals(robot.get("mid").getAsString()) && robot.has("appLogicId")) {
                    return robot.get("appLogicId").getAsString();
                }
            }
        }
        return null;
    }

    /** The name the model mid is shown by, or null for a model the catalogue has not. */
    synchronized String name(String mid) {
        for (List<JsonObject> robots : groups.values()) {
            for (JsonObject robot : robots) {
                if (mid.equals(robot.get("mid").getAsString())) {
                    return robot.get("groupName").getAsString();
                }
            }
        }
        return null;
    }

    /** The scode of the model mid, or null for a model the catalogue has none for. */
    synchronized JsonObject scode(String mid) {
        for (List<JsonObject> robots : groups.values()) {
            for (JsonObject robot : robots) {
                if (mid.equals(robot.get("mid").getAsString()) && robot.has("scode")) {
                    return robot.getAsJsonObject("scode").deepCopy();
                }
            }
        }
        return null;
    }

    /** The robots' parts by life span type, with their names. */
    private static final Map<String, String> PARTS = new java.util.TreeMap<>(Map.of("sideBrush", "Side brush", "brush", "Main brush", "heap", "Filter"));

    /** The parts on sale, each linking to its page in the shop (served here). */
    private JsonArray consumables() {
        JsonArray list = new JsonArray();
        PARTS.forEach((type, name) -> {
            JsonObject part = new JsonObject();
            part.addProperty("id", type);
            part.addProperty("type", type);
            part.addProperty("name", name);
            part.addProperty("url", server.url() + "/api/pim/consumable/shop?type=" + type);
            list.add(part);
        });
        return list;
    }

    private synchronized JsonArray groupList() {
        JsonArray list = new JsonArray();
        int sort = 0;
        for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("id", e.getKey());
            group.addProperty("name", e.getKey());
            group.addProperty("sort", sort++);
            JsonArray robots = new JsonArray();
            e.getValue().forEach(robots::add);
            group.add("robots", robots);
            list.add(group);
        }
        return list;
    }

    synchronized JsonArray models() {
        JsonArray list = new JsonArray();
        groups.values().forEach(robots -> robots.forEach(list::add));
        return list;
    }

    /** The set-up help pages, as the groups answer names them (a JSON text). */
    String faq() {
        JsonObject faq = new JsonObject();
        for (String page : new String[]{"wifiFAQUrl", "notFoundAPUrl", "configFailedUrl"}) {
            faq.addProperty(page, server.url() + "/api/pim/configfaq?page=" + page);
        }
        faq.addProperty("contactUS", "");
        return faq.toString();
    }

    private static CloudServer.Reply answer(JsonArray data) {
        return answer(data, "");
    }

    private static CloudServer.Reply answer(JsonArray data, String configFaq) {
        JsonObject o = new JsonObject();
        o.addProperty("", "");
        o.addProperty("code", 0);
        o.add("data", data);
        o.addProperty("configFAQ", configFaq);
        return new CloudServer.Reply(200, o.toString());
    }
}
