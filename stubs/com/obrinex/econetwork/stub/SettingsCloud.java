/*
 * Stand-in for the cloud's settings services, on the CloudServer that starts it: each signed-in
 * user's recommendation switches (all on until the user turns one off), the areas a user may choose
 * (by list version), the user's area (the region the user signs up or in under, or picks here)
 * and whether changing it needs a new sign-in (moving into or out of China, which another server
 * holds), the user's language, the user's delivery addresses
 * (one of them the default) and the regions to pick them in (a file of provinces, cities and
 * districts), the user's card bag (coupons; empty, as no shop stands here, unless a test puts a
 * card in), and the device information the app reports.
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

    private static final int REGION_VERSION = 1;

    /** Each user's switches that are off, by uid. */
    private final Map<String, Map<String, String>> switches = new ConcurrentHashMap<>();
    /** Each user's area, by uid. */
    public final Map<String, String> areas = new ConcurrentHashMap<>();
    /** Each user's language, by uid. */
    public final Map<String, String> languages = new ConcurrentHashMap<>();
    /** Each user's cards (cardType, cardName, cardIconUrl, clickAction, clickUri), by uid. */
    public final Map<String, List<JsonObject>> cards = new ConcurrentHashMap<>();
    /** Each user's delivery addresses, oldest first, by uid. */
    private final Map<String, List<JsonObject>> addresses = new ConcurrentHashMap<>();
    private long nextAddress = 1;
    /** The device reports received, in order. */
    public final List<Map<String, String>> deviceReports = new CopyOnWriteArrayList<>();

    SettingsCloud(CloudServer server) {
        server.api("userSetting/getSuggestionSetting", q -> signedIn(server, q, () -> suggestions(q.get("uid"))));
        server.api("userSetting/updateSuggestionSetting", q -> signedIn(server, q, () -> updateSuggestion(q)));
        server.api("common/getAreas", q -> CloudServer.envelope("0000", "success",
                AREA_VERSION.equals(q.get("version")) ? null : areaList()));
        // The address regions: where their file is when the app's copy (by version) is older.
        server.api("common/getAreaInfo", q -> {
            JsonObject info = new JsonObject();
            info.addProperty("version", REGION_VERSION);
            if (!String.valueOf(REGION_VERSION).equals(q.get("version"))) {
                info.addProperty("url", server.url() + "/v1/common/areaFile");
            }
            return CloudServer.envelope("0000", "success", info);
        });
        server.api("common/areaFile", q -> CloudServer.envelope("0000", "success", regions()));
        server.api("user/queryChangeArea", q -> signedIn(server, q, () -> changeArea(q, false)));
        server.api("user/changeArea", q -> signedIn(server, q, () -> changeArea(q, true)));
        server.api("user/changeLang", q -> signedIn(server, q, () -> {
            if (q.getOrDefault("toLang", "").isEmpty()) {
                return CloudServer.envelope("0002", "toLang is needed", null);
            }
            languages.put(q.get("uid"), q.get("toLang"));
            return CloudServer.envelope("0000", "success", null);
        }));
        server.api("user/getReceiveInfoList", q -> signedIn(server, q, () -> addressPage(q)));
        server.api("user/saveReceiveInfo", q -> signedIn(server, q, () -> saveAddress(q)));
        server.api("user/deleteReceiveInfo", q -> signedIn(server, q, () -> {
            boolean removed = addresses.getOrDefault(q.get("uid"), new java.util.ArrayList<>())
                    .removeIf(a -> a.get("receiveId").getAsString().equals(q.get("receiveId")));
            return removed ? CloudServer.envelope("0000", "success", null) : CloudServer.envelope("0002", "no such address", null);
        }));
        server.api("user/getUserCardBagList", q -> signedIn(server, q, () -> {
            JsonArray list = new JsonArray();
            cards.getOrDefault(q.get("uid"), List.of()).forEach(list::add);
            return CloudServer.envelope("0000", "success", list);
        }));
        server.api("user/getUserCardBagGroupCount", q -> signedIn(server, q, () -> cardCounts(q)));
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

    /** The address regions' file: provinces, their cities and their districts, with its version. */
    private static JsonObject regions() {
        JsonObject data = new JsonObject();
        data.addProperty("version", String.valueOf(REGION_VERSION));
        data.add("areaData", region("0", "China",
                region("11", "Beijing", region("1101", "Beijing", region("110101", "Dongcheng"), region("110102", "Xicheng"))),
                region("31", "Shanghai", region("3101", "Shanghai", region("310101", "Huangpu"), region("310104", "Xuhui"))),
                region("44", "Guangdong", region("4401", "Guangzhou", region("440103", "Liwan"), region("440104", "Yuexiu")),
                        region("4403", "Shenzhen", region("440303", "Luohu"), region("440304", "Futian")))));
        return data;
    }

    private static JsonObject region(String id, String name, JsonObject... children) {
        JsonObject region = new JsonObject();
        region.addProperty("areaId", id);
        region.addProperty("areaName", name);
        JsonArray list = new JsonArray();
        for (JsonObject child : children) {
            child.addProperty("parentId", id);
            list.add(child);
        }
        region.add("childrenList", list);
        return region;
    }

    /** A region's name by its id, as the regions' file gives it; an id it doesn't hold stays as it is. */
    private static String name(String id) {
        java.util.Deque<JsonObject> left = new java.util.ArrayDeque<>(List.of(regions().getAsJsonObject("areaData")));
        while (!left.isEmpty()) {
            JsonObject region = left.pop();
            if (region.get("areaId").getAsString().equals(id)) {
                return region.get("areaName").getAsString();
            }
            region.getAsJsonArray("childrenList").forEach(child -> left.push(child.getAsJsonObject()));
        }
        return id;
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

    /** A page (from 1) of the user's addresses, the default first, then the newest. */
    private synchronized CloudServer.Reply addressPage(Map<String, String> q) {
        List<JsonObject> mine = new java.util.ArrayList<>(addresses.getOrDefault(q.get("uid"), List.of()));
        java.util.Collections.reverse(mine);
        mine.sort((a, b) -> b.get("isDefault").getAsInt() - a.get("isDefault").getAsInt());
        int size = Integer.parseInt(q.getOrDefault("pageSize", "20"));
        int from = (Integer.parseInt(q.getOrDefault("pageIndex", "1")) - 1) * size;
        JsonArray page = new JsonArray();
        mine.stream().skip(from).limit(size).forEach(page::add);
        JsonObject data = new JsonObject();
        data.add("addressList", page);
        data.addProperty("hasNextPage", mine.size() > from + size ? 1 : 0);
        return CloudServer.envelope("0000", "success", data);
    }

    /** Adds an address, or changes the one receiveId names; a default one makes the others not. */
    private synchronized CloudServer.Reply saveAddress(Map<String, String> q) {
        for (String field : new String[]{"receiverName", "receiverMobile", "provinceId", "cityId", "areaId", "address"}) {
            if (q.getOrDefault(field, "").isEmpty()) {
                return CloudServer.envelope("0002", field + " is needed", null);
            }
        }
        List<JsonObject> mine = addresses.computeIfAbsent(q.get("uid"), k -> new CopyOnWriteArrayList<>());
        String id = q.getOrDefault("receiveId", "");
        JsonObject address = mine.stream().filter(a -> a.get("receiveId").getAsString().equals(id)).findFirst().orElse(null);
        if (address == null) {
            if (!id.isEmpty()) {
                return CloudServer.envelope("0002", "no such address", null);
            }
            address = new JsonObject();
            address.addProperty("receiveId", String.valueOf(nextAddress++));
            mine.add(address);
        }
        boolean isDefault = "1".equals(q.get("isDefault"));
        if (isDefault) {
            mine.forEach(a -> a.addProperty("isDefault", 0));
        }
        address.addProperty("isDefault", isDefault ? 1 : 0);
        for (String field : new String[]{"receiverName", "receiverMobile", "provinceId", "cityId", "areaId", "address"}) {
            address.addProperty(field, q.get(field));
        }
        address.addProperty("pcaInfo", name(q.get("provinceId")) + " " + name(q.get("cityId")) + " " + name(q.get("areaId")));
        JsonObject data = new JsonObject();
        data.addProperty("receiveId", Long.parseLong(address.get("receiveId").getAsString()));
        return CloudServer.envelope("0000", "success", data);
    }

    /** How many of the user's cards each type named (comma-separated) has. */
    private CloudServer.Reply cardCounts(Map<String, String> q) {
        JsonArray counts = new JsonArray();
        for (String type : new java.util.LinkedHashSet<>(List.of(q.getOrDefault("cardTypes", "").split(",")))) {
            JsonObject count = new JsonObject();
            count.addProperty("cardBagType", type);
            count.addProperty("count", cards.getOrDefault(q.get("uid"), List.of()).stream()
                    .filter(c -> type.equals(c.get("cardType").getAsString())).count());
            counts.add(count);
        }
        return CloudServer.envelope("0000", "success", counts);
    }
}
