/*
 * Produces the open/closed subtitle for the multi-map row from the item's data, using the
 * localized "common_open" and "common_closed" texts. refresh() only re-renders through the
 * inherited render().
 */
package com.obrinex.robot.robot.more.list.itemvm;

import androidx.annotation.Keep;

import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapState;

/**
 * 多地图管理
 */
public class ItemMultiMap extends CommonStringVM {


    @Keep
    public ItemMultiMap(String titleKey, String request, String functionName, String subTitle) {
        super(titleKey, request, functionName, subTitle);
    }

    @Override
    public String getSubtitle() {
        String openText = MultiLangBuilder.getInstance().getString("common_open");
        String closedText = MultiLangBuilder.getInstance().getString("common_closed");

        String result = "--";
        // Only the two protocol device types are checked here; any other device keeps the "--"
        // placeholder.
        if (device instanceof RobotDeviceBase || device instanceof AbstractRobotDevice) {
            if (getData() == null || !(getData() instanceof MultiMapState)) {
                return result;
            }
            // An enable value of 1 means open; any other value, for example 0, shows the closed
            // text.
            if ((((MultiMapState) getData()).getEnable()).intValue() == 1) {
                result = openText;
            } else {
                result = closedText;
            }
        }
        return result;
    }

    @Override
    public void refresh() {
        render();
    }
}
