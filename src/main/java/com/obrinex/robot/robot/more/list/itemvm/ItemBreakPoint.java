/*
 * Row that labels the breakpoint-continue setting as open, closed or "--". getSubtitle first
 * reduces the source to type -1 (nothing found), 0 (off) or 1 (on), then maps that to a label.
 * Robots other than RobotDeviceBase and AliCollectionApi use the BREAKPOINT_CONTINUE entry of the
 * cached "SwitchOnOff" map. No state is special-cased, so the source is read in every state.
 */
package com.obrinex.robot.robot.more.list.itemvm;

import androidx.annotation.Keep;

import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.alipush.AliCollectionApi;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;
import com.elnolor.lib_iot_client.robot.SwitchType;

import java.util.HashMap;

public class ItemBreakPoint extends CommonStringVM {

    @Keep
    public ItemBreakPoint(String appLogicId, String robotModel, String titleKey, String tag) {
        super(appLogicId, robotModel, titleKey, tag);
    }

    @Override
    public String getSubtitle() {

        String enableStr = MultiLangBuilder.getLoader().getString("common_open");
        String disableStr = MultiLangBuilder.getLoader().getString("common_closed");
        // Stays -1 when there is no payload or no matching switch, which yields "--".
        int type = -1;
        // RobotDeviceBase and AliCollectionApi read a BreakPoint payload, where enable 1 means on and any
        // other value means off.
        if (device instanceof RobotDeviceBase || device instanceof AliCollectionApi) {
            if (getData() != null && getData() instanceof BreakPoint) {
                int enable = ((BreakPoint) getData()).getEnable();
                type = enable == 1 ? 1 : 0;
            }
        } else {
            // Example: a map with the BREAKPOINT_CONTINUE key mapped to false sets type to 0, so
            // the closed label is shown.
            HashMap<String, Boolean> switchOnOffMap = (HashMap<String, Boolean>) device.getDataCache().get("SwitchOnOff");
            if (switchOnOffMap != null) {
                for (String switchKey : switchOnOffMap.keySet()) {
                    if (switchKey.equals(SwitchType.BREAKPOINT_CONTINUE.getValue())) {
                        type = switchOnOffMap.get(switchKey) ? 1 : 0;
                    }
                }
            }
        }

        String subTitle;
        if (type == -1) {
            subTitle = "--";
        } else {
            boolean enable = (type == 1) ? true : false;
            subTitle = enable ? enableStr : disableStr;
        }
        return subTitle;
    }

    /**
     * Routes refresh through render so the subtitle and colours are repainted too.
     */
    @Override
    public void refresh() {
        render();
    }
}
