/*
 * Sets a localized temporary name on maps in a multi-map list. Each unnamed map with status 0 gets
 * the same fixed string. Every other map, named or not, gets a numbered string built from its
 * index.
 */
package com.obrinex.k750.util;

import android.text.TextUtils;

import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.k750.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;

public class MapNameUtils {

    public static void assignTemporaryNames(MultiMapInfos multiMapInfos){
        if (multiMapInfos == null){
            return;
        }
        ArrayList<RobotMapInfo> info = multiMapInfos.getInfo();
        ArrayList<RobotMapInfo> realList = new ArrayList<>();

        // An empty list is left unchanged. getInfo must return a non-null list, because its size
        // is read directly.
        if(info.size() != 0){
            for (RobotMapInfo temp : info) {
                if (TextUtils.isEmpty(temp.getName())){
                    if (temp.getStatus() == 0){
                        temp.setTemporaryName(MultiLangBuilder.getProvider().getString("robotlanid_10002"));
                    } else {
                        realList.add(temp);
                    }
                } else {
                    realList.add(temp);
                }
            }

            for (RobotMapInfo info1 : realList) {
                // Numbers start at one: index 0 gives 1, index 2 gives 3, and a null index also
                // gives 1.
                int index = 1;
                if (info1.getIndex() != null){
                    index += info1.getIndex();
                }

                info1.setTemporaryName(MultiLangBuilder.getProvider().getString("robotlanid_10003") + index);
            }
        }
    }

}
