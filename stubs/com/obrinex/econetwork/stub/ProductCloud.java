/*
 * Stand-in for the cloud's product catalogue: the robot models a user may add, by group, on the
 * CloudServer that starts it. It starts empty; add() puts a model in its group. getConfigGroups
 * answers the groups in the order they were first named, getConfignetAll the set-up data of every
 * model. Answers carry "code" (0) and the empty status key that the IoT client checks.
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

    ProductCloud(CloudServer server) {
        server.route("/api/pim/product/getConfigGroups", body -> answer(groupList()));
        server.route("/api/pim/product/getConfignetAll", body -> answer(models()));
        // the consumables on sale for a robot: none, as no shop stands here
        server.route("/api/pim/consumable/getPurchaseUrl", body -> answer(new JsonArray()));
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

    private static CloudServer.Reply answer(JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("", "");
        o.addProperty("code", 0);
        o.add("data", data);
        o.addProperty("configFAQ", "");
        return new CloudServer.Reply(200, o.toString());
    }
}
