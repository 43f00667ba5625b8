/*
 * Turns one map message, named by its request (get..., set...) or report (on...) name, and its
 * JSON text into a ResultBean for the map managers. All of it happens in a single static
 * parseResult that keeps no state between calls. The name picks three things together: the cache
 * key, the class Gson parses into, and the result type that JsonUtils.getMethodType derives from
 * the same name. A get name and its on name share one key, so a reply and a pushed report land in
 * the same cache entry.
 */
package com.obrinex.k750.robotdata.aliprotocol;

import com.obrinex.k750.aliapi.JsonUtils;
import com.obrinex.k750.robotdata.aliprotocol.mode.ResultBean;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.k750.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.k750.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfo;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.k750.robotdata.ecoprotocol.data.Pos;
import com.obrinex.k750.robotdata.ecoprotocol.data.ResponseMsg;
import com.obrinex.k750.robotdata.ecoprotocol.data.TotalStatisticsData;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Decodes the map messages of an Ali robot (the map, its pieces and sets, positions, trace, clean
 * sequence and totals) into the result the map managers keep.
 */
public class AliProtocolController {

    /**
     * Example: ("onPos", json) gives a bean with key CALCED_pos, a Pos parsed from json and
     * getMethodType("onPos") as its result type. A name with no case returns null rather than an
     * empty bean, so callers must check for null before reading the key.
     */
    public static ResultBean parseResult(String s, String result) {
        Gson gson = new Gson();
        ResultBean resultBean = new ResultBean();
        switch (s) {
            case "getMajorMap":
            case "onMajorMap":
                MajorMap majorMap = gson.fromJson(result, MajorMap.class);
                // Gson yields null for a null or empty result. The guard limits the level
                // conversion to a parsed map, whose type arrives as a code and is replaced by the
                // level from JsonUtils.levelFromCode.
                if (majorMap != null) {
                    majorMap.setType(JsonUtils.levelFromCode(majorMap.getType()));
                }
                resultBean.setResultType(JsonUtils.getMethodType(s));
                resultBean.setKey("CALCED_majormap");
                resultBean.setObject(majorMap);
                break;
            case "getMapInfo":
            case "onMapInfo":
                resultBean.setResultType(JsonUtils.getMethodType(s));
                resultBean.setKey("CALCED_mapinfo");
                resultBean.setObject(gson.fromJson(result, MultiMapDataInfo.class));
                break;
            case "getMapState":
            case "onMapState":
                resultBean.setResultType(JsonUtils.getMethodType(s));
                resultBean.setKey("CALCED_mapstate");
                resultBean.setObject(gson.fromJson(result, MapState.class));
                break;
            case "getCachedMapInfo":
            case "onCachedMapInfo":
                resultBean.setResultType(JsonUtils.getMethodType(s));
                resultBean.setKey("CALCED_multilayermap");
                resultBean.setObject(gson.fromJson(result, MultiMapInfos.class));
                break;
            // A set reply parses as a ResponseMsg and gets its own key, so it does not overwrite
            // the map infos held under CALCED_multilayermap.
            case "setCachedMapInfo":
                resultBean.setResultType(JsonUtils.getMethodType(s));
                resultBean.setKey("CALCED_setmultilayermap");
                resultBean.setObject(gson.fromJson(result, ResponseMsg.class));
                break;
            case "onMinorMap":
            case "getMinorMap":
                resultBean.setResultType(JsonUtils.getMethodType(s));
                resultBean.setKey("CALCED_minormap");
                resultBean.setObject(gson.fromJson(result, MinorMap.class));
                break;
            case "getMapTrace":  //获取行进轨迹
            case "onMapTrace":
                resultBean.setResultType(JsonUtils.getMethodType(s));
                resultBean.setKey("CALCED_maptrace");
                resultBean.setObject(gson.fromJson(result, MapTrace.class));
                break;

            case "getPos": //获取地图上的位置
            case "onPos":
                resultBean.setResultType(JsonUtils.getMethodType(s));
                resultBean.setKey("CALCED_pos");
                resultBean.setObject(gson.fromJson(result, Pos.class));
                break;
            case "getCleanSequence":
            case "onCleanSequence":
                resultBean.setResultType(JsonUtils.getMethodType(s));
                // Only this case goes through JsonUtils.parseJsonString with a TypeToken instead
                // of the local Gson. The key is set after the object, which makes no difference to
                // the bean.
                resultBean.setObject(JsonUtils.parseJsonString(result, new TypeToken<CleanSequence>() {
                }.getType()));
                resultBean.setKey("CALCED_cleansequence");
                break;
            case "getMapSet":
            case "onMapSet":
                resultBean.setResultType(JsonUtils.getMethodType(s));
                resultBean.setKey("CALCED_mapset");
                resultBean.setObject(gson.fromJson(result, MapSet.class));
                break;
            case "getMapSubSet":
            case "onMapSubSet":
                resultBean.setResultType(JsonUtils.getMethodType(s));
                resultBean.setKey("CALCED_mapsubset");
                resultBean.setObject(gson.fromJson(result, MapSubSet.class));
                break;
            // The reply to a set parses as a MapSubSet like the read value, but goes under a
            // separate key so read and write results stay apart.
            case "setMapSubSet":
                resultBean.setResultType(JsonUtils.getMethodType(s));
                resultBean.setKey("CALCED_setmapsubset");
                resultBean.setObject(gson.fromJson(result, MapSubSet.class));
                break;
            // Only the get name is handled: an onTotalStats report falls to the default and yields
            // null.
            case "getTotalStats": //获取总清扫统计信息
                resultBean.setResultType(JsonUtils.getMethodType(s));
                resultBean.setObject(gson.fromJson(result, TotalStatisticsData.class));
                resultBean.setKey("CALCED_totalstats");
                break;
            default:
                return null;
        }
        return resultBean;
    }
}
