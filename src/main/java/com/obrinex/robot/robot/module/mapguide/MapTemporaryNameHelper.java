/*
 * Gives each map in a MultiMapInfos a localized temporary name. Unnamed maps whose status is 0 get
 * one fixed localized label. Every other map, named or not, gets a second localized label followed
 * by its one-based index.
 */
package com.obrinex.robot.robot.module.mapguide;

import android.text.TextUtils;

import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;

import java.util.ArrayList;

public class MapTemporaryNameHelper {
    public static void assignTemporaryNames(MultiMapInfos multiMapInfos){
        if (multiMapInfos == null){
            return;
        }

        ArrayList<RobotMapInfo> infos = multiMapInfos.getInfo();
        ArrayList<RobotMapInfo> validInfos = new ArrayList<>();
        if (infos.size() == 0) {
            //do Absolutely nothing
        } else {
            for (RobotMapInfo info : infos) {
                if (TextUtils.isEmpty(info.getName())) {
                    // Unnamed maps with a non-zero status fall through to the indexed naming
                    // below, the same as named maps.
                    if (info.getStatus().intValue() == 0) {
                        info.setTemporaryName(MultiLangBuilder.getInstance().getString("robotlanid_10002"));
                    } else {
                        validInfos.add(info);
                    }
                } else {
                    validInfos.add(info);
                }
            }

            for (RobotMapInfo info : validInfos) {
                // A null index counts as 0, so the suffix is 1. An index of 2 gives the suffix 3,
                // appended straight after the label with no separator.
                String temporaryName = MultiLangBuilder.getInstance().getString("robotlanid_10003") + ((info.getIndex() == null) ? 1 : (info.getIndex() + 1));
                info.setTemporaryName(temporaryName);
            }
        }
    }


}
