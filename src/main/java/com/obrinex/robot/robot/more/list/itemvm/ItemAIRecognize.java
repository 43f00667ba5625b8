/*
 * Row that shows an open or closed label for a recognition switch. For RobotDeviceBase robots the
 * value comes from a Recognization payload. All other robots use the SIMPLE_MODE entry of the
 * cached "SwitchOnOff" map, and with no value the row shows "--".
 */
package com.obrinex.robot.robot.more.list.itemvm;

import androidx.annotation.Keep;

import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.Recognization;
import com.elnolor.lib_iot_client.robot.SwitchType;

import java.util.HashMap;

public class ItemAIRecognize extends CommonStringVM {
    @Keep
    public ItemAIRecognize(String appLogicId, String robotModel, String titleKey, String tag) {
        super(appLogicId, robotModel, titleKey, tag);
    }

    @Override
    public String getSubtitle() {
        String open = MultiLangBuilder.getLoader().getString("common_open");
        String closed = MultiLangBuilder.getLoader().getString("common_closed");
        String subTitle = "--";
        // On RobotDeviceBase, Recognization state 1 means open and any other value means closed.
        // A missing payload leaves "--".
        if (device instanceof RobotDeviceBase) {
            if (getData() != null && getData() instanceof Recognization) {
                int state = ((Recognization) getData()).getState();
                subTitle = state == 1 ? open : closed;
            }
        } else {
            // Other robots keep switch states in their data cache; a missing map leaves the "--"
            // label.
            HashMap<String, Boolean> switchOnOffMap = (HashMap<String, Boolean>) device.getDataCache().get("SwitchOnOff");
            if (switchOnOffMap != null) {
                // Scans the keys for SIMPLE_MODE's value: a true entry gives open and false gives
                // closed.
                for (String switchKey : switchOnOffMap.keySet()) {
                    if (switchKey.equals(SwitchType.SIMPLE_MODE.getValue())) {
                        subTitle = switchOnOffMap.get(switchKey) ? open : closed;
                    }
                }
            }
        }
        return subTitle;
    }

    @Override
    public String getTitle() {
        return MultiLangBuilder.getLoader().getString("robotlanid_10085");
    }

    /**
     * Repaints the full row so the subtitle follows new data.
     */
    @Override
    public void refresh() {
        render();
    }
}
