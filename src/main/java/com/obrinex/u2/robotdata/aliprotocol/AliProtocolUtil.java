package com.obrinex.u2.robotdata.aliprotocol;

import calc.CalcResult;

import com.google.gson.Gson;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.u2.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.MapInfoRequest;
import com.obrinex.u2.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.u2.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.Pos;
import com.obrinex.u2.robotmanager.RobotMsgBean;

/**
 * Decodes an Ali-protocol robot's map report: the name it comes under (getX, the answer to the
 * app's request, or onX, a push) picks the cache key and the data's type.
 */
public class AliProtocolUtil {

    /** The report's key, code and data; a name of no map report gives key "" and no data. */
    public static CalcResult calc(String payload, String name) {
        String base = name.startsWith("on") || name.startsWith("get") || name.startsWith("set")
                ? name.substring(name.startsWith("get") || name.startsWith("set") ? 3 : 2) : name;
        boolean set = name.startsWith("set");
        String key;
        Class<?> type;
        switch (base) {
            case "MajorMap": key = "CALCED_majormap"; type = MajorMap.class; break;
            case "MinorMap": key = "CALCED_minormap"; type = MinorMap.class; break;
            case "Pos": key = "CALCED_pos"; type = Pos.class; break;
            case "MapInfo": key = "CALCED_mapinfo"; type = MapInfoRequest.class; break;
            case "MapTrace": key = "CALCED_maptrace"; type = MapTrace.class; break;
            case "MapSet": key = set ? "CALCED_setmapset" : "CALCED_mapset"; type = MapSet.class; break;
            case "MapSubSet": key = set ? "CALCED_setmapsubset" : "CALCED_mapsubset"; type = MapSubSet.class; break;
            default: return new CalcResult("", 0, null);
        }
        int code = name.startsWith("on") ? RobotMsgBean.UPSTREAM_DATA_ID : 20181029;
        return new CalcResult(key, code, new Gson().fromJson(payload, type));
    }
}
