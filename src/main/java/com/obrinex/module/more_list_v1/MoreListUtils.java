/*
 * Turns list configuration JSON into grouped MoreListItem rows and turns device replies into
 * display text. buildItemGroups walks a JSON array of groups, converts each object into
 * MoreListConfig with Gson, inserts divider rows by section, and keys each group by its title.
 * formatValue parses a reply as a JSON object and maps the field that matters for the item key to
 * a language key, which it then translates. A few keys return raw or fixed text instead.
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

public class MoreListUtils {
    public static LinkedHashMap<String/*group_key*/, ArrayList/*array*/> buildItemGroups(JsonArray data, List<String> titleList) {
        // LinkedHashMap keeps the groups in the order they appear in data.
        LinkedHashMap<String, ArrayList> map = new LinkedHashMap<>();
        Gson gson = new Gson();
        for (int i = 0; i < data.size(); i++) {
            JsonElement e = data.get(i);
            ArrayList<MoreListItem> grpArray = new ArrayList();
            // A non-array element still adds an empty group, and non-object entries inside a group
            // are skipped.
            if (e.isJsonArray()) {
                int divideIndex = 0;
                for (JsonElement obj : e.getAsJsonArray()) {
                    if (obj.isJsonObject()) {
                        MoreListConfig config = gson.fromJson(obj, MoreListConfig.class);
                        // divideIndex counts dividers inserted so far. A divider goes before an
                        // item whose section equals that count, e.g. sections 0, 1, 1 put a
                        // divider before the first and second items but not the third.
                        if (divideIndex == config.getSection()) {
                            // 从配置中取得分割线的下标，手动插入
                            grpArray.add(new MoreListItem(0, "robotlanid_10322", null, null, 1, null));
                            divideIndex++;
                        }
                        // Config fields map onto the item: title becomes the key, typeMethod the
                        // dataKey, didSelectorName the route, isAccessory the arrow flag and gears
                        // the extra conversion table.
                        grpArray.add(new MoreListItem(config.getType(), config.getTitle(), config.getTypeMethod(), config.getDidSelectorName(), config.getIsAccessory(), config.getGears()));
                    }
                }
            }
            // titleList is read by the same index as data, so it needs at least as many entries.
            // Without titles every group is put under "title" and each put replaces the one
            // before, leaving only the last group.
            if (titleList != null && titleList.size() > 0) {
                map.put(titleList.get(i), grpArray);
            } else {
                map.put("title", grpArray);
            }
        }
        return map;
    }

    public static String formatValue(String key, String extra, String value) {
        // An empty reply gives an empty string without parsing.
        if(TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            String retVal = "";
            // A reply that is not a JSON object throws JSONException, which is logged, and the raw
            // value is returned.
            JSONObject jsonObj = new JSONObject(value);
            // Each case picks a language key into retVal, which is translated at the end.
            switch (key) {
                case "robotlanid_10182":
                    //开启：1，关闭：0
                    int enable = jsonObj.optInt("enable");
                    // optInt yields 0 when the field is missing, so an absent flag reads as
                    // closed.
                    retVal = 1 == enable ? "common_open" : "common_closed";
                    break;
                case "robotlanid_10085":
                    //开启：1，关闭：0
                    int state = jsonObj.optInt("state");
                    retVal = 1 == state ? "common_open" : "common_closed";
                    break;
                case "clean_suction":
                    //吸力记录中的是0, 1 ,2 ,1000
                    // 连续值类型的需要从 extra 中拿到转换表
                    if (!TextUtils.isEmpty(extra)) {
                        JsonParser parse = new JsonParser();
                        JsonElement element = parse.parse(extra);
                        if (element.isJsonObject()) {
                            // 解析 extra 的 JsonObject
                            JsonArray levelArr = element.getAsJsonObject().get("level").getAsJsonArray();
                            JsonArray speedArr = element.getAsJsonObject().get("speed").getAsJsonArray();
                            // level and the label array in extra are parallel: with level [0,1],
                            // speed ["a","b"] and reply {"speed":1}, index 1 matches and "b" is
                            // chosen. A later match would overwrite an earlier one.
                            for (int i = 0; i < levelArr.size(); i++) {
                                int level = levelArr.get(i).getAsInt();
                                if (jsonObj.optInt("speed") == level) {
                                    retVal = speedArr.get(i).getAsString();
                                }
                            }
                        }
                        // Any non-empty extra ends the case here, so the built-in table below is
                        // used only when extra is empty. A non-object extra leaves retVal empty.
                        break;
                    }
                    int speed = jsonObj.optInt("speed");
                    // Built-in table, e.g. {"speed":1000} gives robotlanid_10184 before
                    // translation; a missing speed reads as 0.
                    switch (speed) {
                        case 0:
                            retVal = "clean_suction_standard";
                            break;
                        case 1:
                            retVal = "clean_suction_strong";
                            break;
                        case 2:
                            retVal = "robotlanid_10185";
                            break;
                        case 1000:
                            retVal = "robotlanid_10184";
                            break;
                        default:
                            break;
                    }
                    break;
                case "clean_water_volume":
                    //水量记录中的是0, 1, 2, 3
                    // 连续值类型的需要从 extra 中拿到转换表
                    if (!TextUtils.isEmpty(extra)) {
                        JsonParser parse = new JsonParser();
                        JsonElement element = parse.parse(extra);
                        if (element.isJsonObject()) {
                            // 解析 extra 的 JsonObject
                            JsonArray levelArr = element.getAsJsonObject().get("level").getAsJsonArray();
                            JsonArray speedArr = element.getAsJsonObject().get("amount").getAsJsonArray();
                            // Same scheme as suction, with the amount field used in both the reply
                            // and extra.
                            for (int i = 0; i < levelArr.size(); i++) {
                                int level = levelArr.get(i).getAsInt();
                                if (jsonObj.optInt("amount") == level) {
                                    retVal = speedArr.get(i).getAsString();
                                }
                            }
                        }
                        break;
                    }
                    int amount = jsonObj.optInt("amount");
                    switch (amount) {
                        case 0:
                            retVal = "clean_water_leve_low";
                            break;
                        case 1:
                            retVal = "clean_water_level_middle";
                            break;
                        case 2:
                            retVal = "clean_water_level_large";
                            break;
                        case 3:
                            retVal = "clean_water_level_very_large";
                            break;
                        default:
                            break;
                    }
                    break;
                case "mopping_mode":
                    // Returns fixed Chinese text without translation; sweepType 0 and 1 share one
                    // label.
                    int sweepType = jsonObj.optInt("sweepType");
                    switch (sweepType) {
                        case 0:
                        case 1:
                            return "高效模式";
                        case 2:
                            return "精拖模式";
                        default:
                            break;
                    }
                    break;
                case "rename_succeed":      //重命名成功后的字段
                    // Returns the enable flag as digits, e.g. {"enable":1} gives "1", bypassing
                    // translation.
                    return String.valueOf(jsonObj.optInt("enable"));
                case "rename":   //重命名类型的更多列表项
                    // Returns the reply unchanged. It is parsed as a JSON object first, but a
                    // parse failure also returns it unchanged.
                    return value;
                // These keys all read the enable flag: 1 translates common_open, and anything else
                // translates common_closed.
                case "carpent_pressure":
                case "dnd_mode":
                case "robot_voice":
                case "breakpoint_continue":
                case "adavance_mode":
                    //开启：1，关闭：0
                    retVal = 1 == jsonObj.optInt("enable") ? "common_open" : "common_closed";
                    break;
                default:
                    break;
            }
            return MultiLangBuilder.getLoader().translate(retVal);
        } catch (JSONException e) {
            logging.ErrorLogger.logException(e);
        }
        return value;
    }
}
