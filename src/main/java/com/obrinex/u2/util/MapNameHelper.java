/*
 * Fills in the temporary display name of every map in a MultiMapInfos list, using localized
 * strings from the multilang provider. Unnamed maps with status 0 get one fixed label; all other
 * maps, named ones included, get a numbered label.
 */
package com.obrinex.u2.util;

import android.text.TextUtils;

import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.u2.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.u2.robotdata.ecoprotocol.data.RobotMapInfo;

import java.util.ArrayList;

public class MapNameHelper
{
    public static void assignTemporaryNames(MultiMapInfos mapInfo)
    {
        if (mapInfo == null) {
            return;
        }

        ArrayList<RobotMapInfo> infos = mapInfo.getInfo();
        ArrayList<RobotMapInfo> nameInfos = new ArrayList<>();
        if (infos.size() == 0) {
            return;
        }

        for (RobotMapInfo mi : infos) {
            if (TextUtils.isEmpty(mi.getName())) {
                if (mi.getStatus().intValue() == 0) {
                    mi.setTemporaryName(MultiLangBuilder.getProvider().getString("robotlanid_10002"));
                }
                else nameInfos.add(mi);
            }
            else nameInfos.add(mi);
        }

        for (RobotMapInfo mi : nameInfos) {
            // The suffix is one-based: index 2 gives the label plus 3, and a null index gives 1.
            int idx = (mi.getIndex() == null) ? 1 : (mi.getIndex() + 1);
            mi.setTemporaryName(MultiLangBuilder.getProvider().getString("robotlanid_10003") + idx);
        }
    }
}
