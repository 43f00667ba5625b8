/*
 * Row that labels the robot's cleaning path as random, planned or unknown. Outside DEFAULT state
 * it reads a CleanMode from the robot's data cache under "GetWorkMode". In DEFAULT state it shows
 * the random label without reading the cache.
 */
package com.obrinex.robot.robot.more.list.itemvm;

import androidx.annotation.Keep;

import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.robot.CleanMode;

public class ItemCleanPath extends CommonStringVM {

    @Keep
    public ItemCleanPath(String appLogicId, String robotModel, String titleKey, String tag) {
        super(appLogicId, robotModel, titleKey, tag);
    }

    @Override
    public String getSubtitle() {
        String random = MultiLangBuilder.getLoader().getString("clean_mode_hint_random");
        String path = MultiLangBuilder.getLoader().getString("clean_mode_path_planed");
        String unKnow = MultiLangBuilder.getLoader().getString("more_status_unknown");

        String subTitle;
        if (state == ItemState.DEFAULT)
            subTitle = random;
        else {
            CleanMode mode = getCleanMode();
            if (CleanMode.RANDOM.equals(mode)) {
                subTitle = random;
            } else if (CleanMode.PLAN.equals(mode)) {
                subTitle = path;
            } else {
                // Covers a null mode from getCleanMode as well as any CleanMode other than RANDOM
                // or PLAN.
                subTitle = unKnow;
            }
        }
        return subTitle;
    }

    @Override
    public void refresh() {
        render();
    }

    /**
     * Returns null when the cache holds nothing under the key or holds an object of another type.
     */
    public CleanMode getCleanMode() {
        Object o = device.getDataCache().get("GetWorkMode");
        if (o instanceof CleanMode) {
            return (CleanMode) o;
        }
        return null;
    }

}
