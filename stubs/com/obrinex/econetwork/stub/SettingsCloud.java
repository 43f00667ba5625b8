/*
 * Stand-in for the cloud's settings services, on the CloudServer that starts it: each signed-in
 * user's recommendation switches (all on until the user turns one off), the areas a user may choose
 * (by list version), the user's area and whether changing it needs a new sign-in (moving into or
 * out of China, which another server holds), the user's language, and the device information the
 * app reports.
 */
package com.obrinex.econetwork.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SettingsCloud {
    /** The recommendation kinds and their names; SUGGESTION is the main switch. */
    private static final String[][] KINDS = {{"BENEFIT", "Benefits"}, {"CLEAN_REPORT", "Cleaning reports"},
            {"INTRODUCTION", "Product introductions"}, {"MARKETING", "Offers"}, {"MEMBER_ACTIVITY", "Member activities"},
            {"PROMOTION", "Promotions"}, {"QUESTIONNAIRE", "Questionnaires"}};
    private static final String AREA_VERSION = "1";
    private static final String[][] AREAS = {{"CN", "中国", "China"}, {"DE", "德国", "Germany"},
            {"FR", "法国", "France"}, {"JP", "日本", "Japan"}, {"UK", "英国", "United Kingdom"}, {"US", "美国", "United States"}};

    /** Each user's switches that are off, by uid. */
    private final Map<String, Map<String, String>> switches = new ConcurrentHashMap<>();
    /** Each user's area, by uid. */
    public final Map<String, String> areas = new ConcurrentHashMap<>();
    /** Each user's language, by uid. */
    public final Map<String, String> languages = new ConcurrentHashMap<>();
    /** The device reports received, in order. */
    public final List<Map<String, String>> deviceReports = new CopyOnWriteArrayList<>();

    SettingsCloud(CloudServer server) {
        server.api("userSetting/getSuggestionSetting", q -> signedIn(server, q, () -> suggestions(q.get("uid"))));
        server.api("userSetting/updateSuggestionSetting", q -> signedIn(server, q, () -> updateSuggestion(q)));
        server.api("common/getAreas", q -> CloudServer.envelope("0000", "success",
                AREA_VERSION.equals(q.get("version")) ? null : areaList()));
        server.api("user/queryChangeArea", q -> signedIn(server, q, () -> changeArea(q, false)));
        server.api("user/changeArea", q -> signedIn(server, q, () -> changeArea(q, true)));
        server.api("user/changeLang", q -> signedIn(server, q, () -> {
            if (q.getOrDefault("toLang", "").isEmpty()) {
                return CloudServer.envelope("0002", "toLang is needed", null);
            }
            languages.put(q.get("uid"), q.get("toLang"));
            return CloudServer.envelope("0000", "success", null);
        }));
        server.api("common/uploadDeviceInfo", q -> {
            deviceReports.add(q);
            return CloudServer.envelope("0000", "success", null);
        });
    }

    interface Call {
        CloudServer.Reply run();
    }

    static CloudServer.Reply signedIn(CloudServer server, Map<String, String> q, Call call) {
        CloudServer.Reply check = server.checkLogin(q);
        return check.body.contains("\"0000\"") ? call.run() : check;
    }

    private String value(String uid, String key) {
        return switches.getOrDefault(uid, Map.of()).getOrDefault(key, "Y");
    }

    private CloudServer.Reply suggestions(String uid) {
        JsonObject data = new JsonObject();
        data.addProperty("acceptSuggestion", value(uid, "SUGGESTION"));
        JsonArray items = new JsonArray();
        for (String[] kind : KINDS) {
            JsonObject item = new JsonObject();
            item.addProperty("settingKey", kind[0]);
            item.addProperty("name", kind[1]);
            item.addProperty("val", value(uid, kind[0]));
            items.add(item);
        }
        data.add("itemList", items);
        return CloudServer.envelope("0000", "success", data);
    }

    private CloudServer.Reply updateSuggestion(Map<String, String> q) {
        String key = q.getOrDefault("settingKey", "");
        String val = q.getOrDefault("val", "");
        boolean known = "SUGGESTION".equals(key);
        for (String[] kind : KINDS) {
            known |= kind[0].equals(key);
        }
        if (!known || !("Y".equals(val) || "N".equals(val))) {
            return CloudServer.envelope("0002", "unknown setting or value", null);
        }
        switches.computeIfAbsent(q.get("uid"), k -> new LinkedHashMap<>()).put(key, val);
        return CloudServer.envelope("0000", "success", null);
    }

    private static JsonObject areaList() {
        JsonArray list = new JsonArray();
        for (String[] area : AREAS) {
            JsonObject item = new JsonObject();
            item.addProperty("areaKey", area[0]);
            item.addProperty("chsName", area[1]);
            item.addProperty("enName", area[2]);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("areaList", list);
        data.addProperty("currentVersion", AREA_VERSION);
        return data;
    }

    private CloudServer.Reply changeArea(Map<String, String> q, boolean store) {
        String from = q.getOrDefault("fromArea", "");
        String to = q.getOrDefault("toArea", "");
        if (to.isEmpty()) {
            return CloudServer.envelope("0002", "toArea is needed", null);
        }
        if (store) {
            areas.put(q.get("uid"), to);
        }
        JsonObject data = new JsonObject();
        data.addProperty("isNeedReLogin", "CN".equalsIgnoreCase(from) != "CN".equalsIgnoreCase(to) ? "Y" : "N");
        return CloudServer.envelope("0000", "success", data);
    }
}
