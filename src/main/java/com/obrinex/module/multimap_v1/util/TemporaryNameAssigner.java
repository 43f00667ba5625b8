/*
 * Sets temporary names in place on list entries of item type 0 and skips other types. Unnamed
 * entries with status 0 get one fixed string looked up from MultiLangBuilder, and the rest get
 * another string plus a one-based index.
 */
package com.obrinex.module.multimap_v1.util;

import android.text.TextUtils;

import com.obrinex.module.multimap_v1.bean.RobotMapInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;

/**
 * @ClassName TemporaryNameAssigner
 * @Description 分配暂存名称
 */
public class TemporaryNameAssigner {

    public static void assignTemporaryNames(ArrayList<RobotMapInfo> robotMapInfos) {
        if (robotMapInfos == null)
            return;

        ArrayList<RobotMapInfo> origins = new ArrayList<>();
        if (robotMapInfos.size() == 0)
            return;
        for (RobotMapInfo robotMapInfo : robotMapInfos) {
            if (robotMapInfo.getItemType() != 0)
                continue;
            if (TextUtils.isEmpty(robotMapInfo.getName())) {
                if (robotMapInfo.getStatus() == 0) {
                    robotMapInfo.setTemporaryName(MultiLangBuilder.getInstance().getString("robotlanid_10002"));
                } else {
                    origins.add(robotMapInfo);
                }
            } else {
                origins.add(robotMapInfo);
            }
        }

        // Named entries land here too, so even a named map gets an indexed temporary name.
        for (RobotMapInfo origin : origins) {
            // A null index counts as 0, so null or 0 gives suffix 1, and index 4 gives 5.
            origin.setTemporaryName(MultiLangBuilder.getInstance().getString("robotlanid_10003") + (origin.getIndex() != null ? origin.getIndex() + 1 : 1));
        }
    }

}
