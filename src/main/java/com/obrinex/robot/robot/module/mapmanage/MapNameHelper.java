/*
 * Sets a temporary display name on every map in a MultiMapInfos, changing the RobotMapInfo objects
 * in place. An unnamed map with status 0 gets the new-map text. Every other map, named or not,
 * gets a prefix text followed by its index plus one.
 */
package com.obrinex.robot.robot.module.mapmanage;

import android.text.TextUtils;

import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;

import java.util.ArrayList;

public class MapNameHelper {

    public static void assignTemporaryNames(MultiMapInfos multiMapInfos) {
        if (multiMapInfos == null) {
            return;
        }
        ArrayList<RobotMapInfo> maps = multiMapInfos.getInfo();
        // Collects every map that is not an unnamed map with status 0, including maps that already
        // have a name.
        ArrayList<RobotMapInfo> oldNameMaps = new ArrayList<RobotMapInfo>();
        if (maps.size() == 0)
            return;
        for (RobotMapInfo map : maps) {
            if (TextUtils.isEmpty(map.getName())) {
                if (map.getStatus().intValue() == 0) {
                    map.setTemporaryName(MultiLangBuilder.getLoader().getText("robotlanid_10002"));
                } else {
                    oldNameMaps.add(map);
                }
            } else {
                oldNameMaps.add(map);
            }
        }
        for (RobotMapInfo map : oldNameMaps) {
            // A null index counts as 0. For example, index 2 gives the prefix followed by "3", and
            // a null index gives the prefix followed by "1".
            map.setTemporaryName(MultiLangBuilder.getLoader().getText("robotlanid_10003") + (((map.getIndex() != null ? map.getIndex().intValue() : 0) + 1)));
        }

    }
}
