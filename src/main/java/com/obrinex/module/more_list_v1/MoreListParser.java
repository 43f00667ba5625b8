/*
 * Turns JSON settings-list configuration into grouped display items, and turns a device status
 * payload into the text shown beside one entry. parseGroups deserialises each group's item objects
 * with Gson and keeps the groups in insertion order, keyed by title. toDisplayText works on its
 * own: it picks a reading rule by key, takes one field from the payload, and maps its value to a
 * multilanguage key that MultiLangBuilder resolves. A few keys return text directly.
 */
package com.obrinex.module.more_list_v1;

import android.text.TextUtils;

import com.obrinex.module_sdk.bean.MoreListConfig;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreListParser {

    /**
     * When titles is non-empty, it must hold at least as many entries as groupArray, because
     * titles.get(i) is read for every group. When titles is null or empty, every group is stored
     * under the same "title" key, so each put replaces the last and only the final group remains.
     * Equal titles likewise overwrite each other.
     */
    public static LinkedHashMap<String, ArrayList> parseGroups(JsonArray groupArray, List<String> titles) {
        LinkedHashMap<String, ArrayList> groups = new LinkedHashMap<>();
        Gson gson = new Gson();
        for (int i = 0; i < groupArray.size(); i++) {
            JsonElement jsonElement = groupArray.get(i);
            ArrayList<MoreListItem> items = new ArrayList<>();
            // A group element that is not an array still gets an entry, with an empty list.
            if (jsonElement.isJsonArray()) {
                JsonArray rlArray = jsonElement.getAsJsonArray();

                // section 计数，用于在指定 section 前插入分隔符
                int sectionIndex = 0;
                for (JsonElement e : rlArray) {
                    if (e.isJsonObject()) {
                        MoreListConfig rl = gson.fromJson(e, MoreListConfig.class);

                        // A divider goes before the first item whose section equals the counter,
                        // and the counter then moves on by one. Sections 0,0,1,1 give dividers
                        // before the first and third items. Sections 0,2 give only one, because
                        // the counter waits at 1. Items that are not JSON objects are skipped and
                        // leave the counter alone.
                        if (sectionIndex == rl.getSection()) {
                            // 插入分隔符
                            items.add(new MoreListItem(0, "robotlanid_10322", null, null, 1, null));
                            sectionIndex++;
                        }

                        items.add(new MoreListItem(rl.getType(), rl.getTitle(), rl.getTypeMethod(), rl.getDidSelectorName(), rl.getIsAccessory(), rl.getGears()));
                    }
                }
            }
            if (titles != null && titles.size() > 0) {
                groups.put(titles.get(i), items);
            } else {
                groups.put("title", items);
            }
        }
        return groups;
    }

    /**
     * key must be non-null, because a switch on a null String throws. An empty payload gives "",
     * and a payload that is not a JSON object is returned unchanged from the catch.
     */
    public static String toDisplayText(String key, String argument, String payload) {
        if (TextUtils.isEmpty(payload)) {
            return "";
        }
        try {
            JSONObject object = new JSONObject(payload);
            String uiString = "";
            switch (key) {
                case "adavance_mode":
                case "carpent_pressure":
                case "breakpoint_continue":
                case "dnd_mode":
                case "robot_voice":
                case "robotlanid_10182":
                    // optInt yields 0 when enable is absent, so a missing field reads as closed.
                    boolean b = (1 == object.optInt("enable"));
                    uiString = b ? "common_open" : "common_closed";
                    break;
                case "robotlanid_10085":
                    int state = object.optInt("state");
                    uiString = (1 == state) ? "common_open" : "common_closed";
                    break;
                case "clean_suction":
                    // With an argument, level and speed are parallel arrays, and the label at the
                    // index whose level equals the payload speed is used, with the last match
                    // winning. For levels [0,1] and labels [a,b], speed 1 yields b. No match
                    // leaves uiString empty. Gson errors from argument are not JSONException, so
                    // they reach the caller.
                    if (!TextUtils.isEmpty(argument)) {
                        JsonElement element = new JsonParser().parse(argument);
                        if (element.isJsonObject()) {
                            JsonArray levels = element.getAsJsonObject().get("level").getAsJsonArray();
                            JsonArray speeds = element.getAsJsonObject().get("speed").getAsJsonArray();
                            for (int i = 0; i < levels.size(); i++) {
                                int l = levels.get(i).getAsInt();
                                if (object.optInt("speed") == l) {
                                    uiString = speeds.get(i).getAsString();
                                }
                            }
                        }
                    } else {
                        int suckSpeed = object.optInt("speed");
                        // Speeds other than 0, 1, 2 and 1000 leave uiString empty.
                        switch (suckSpeed) {
                            case 0:
                                uiString = "clean_suction_standard";
                                break;
                            case 1:
                                uiString = "clean_suction_strong";
                                break;
                            case 2:
                                uiString = "robotlanid_10185";
                                break;
                            case 1000:
                                uiString = "robotlanid_10184";
                                break;
                        }
                    }
                    break;
                case "mopping_mode":
                    int sweepType = object.optInt("sweepType");
                    // These cases return fixed text without going through MultiLangBuilder. Any
                    // other sweepType reaches the lookup with an empty key.
                    switch (sweepType) {
                        case 0:
                        case 1:
                            return "高效模式";
                        case 2:
                            return "精拖模式";
                    }
                    break;
                case "clean_water_volume":
                    // Uses the same parallel-array lookup as clean_suction, matching the payload
                    // amount against level and reading the amount labels.
                    if (!TextUtils.isEmpty(argument)) {
                        JsonElement element = new JsonParser().parse(argument);
                        if (element.isJsonObject()) {
                            JsonArray levels = element.getAsJsonObject().get("level").getAsJsonArray();
                            JsonArray amounts = element.getAsJsonObject().get("amount").getAsJsonArray();
                            for (int i = 0; i < levels.size(); i++) {
                                int l = levels.get(i).getAsInt();
                                if (object.optInt("amount") == l) {
                                    uiString = amounts.get(i).getAsString();
                                }
                            }
                        }
                    } else {
                        int waterAmount = object.optInt("amount");
                        switch (waterAmount) {
                            case 0:
                                uiString = "clean_water_leve_low";
                                break;
                            case 1:
                                uiString = "clean_water_level_middle";
                                break;
                            case 2:
                                uiString = "clean_water_level_large";
                                break;
                            case 3:
                                uiString = "clean_water_level_very_large";
                                break;
                        }
                    }
                    break;
                case "rename_succeed":
                    // Returns the number itself, or 0 when enable is absent.
                    return String.valueOf(object.optInt("enable"));
                case "rename":
                    // By this point the payload has already parsed as a JSON object, and it is
                    // returned as its raw text.
                    return payload;
            }
            // Keys not listed in the switch also arrive here, with uiString empty.
            return MultiLangBuilder.getInstance().getString(uiString);
        } catch (JSONException e) {
            e.printStackTrace();
            return payload;
        }
    }
}
