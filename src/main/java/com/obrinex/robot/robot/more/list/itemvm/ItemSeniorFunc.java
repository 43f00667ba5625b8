/*
 * Produces the open/closed subtitle for the enhanced-function row. Protocol devices read the
 * enable flag of the AdvancedMode data. Every other device reads the simple-mode entry of the
 * "SwitchOnOff" map in the data hub, where true means open. refresh() re-renders through the
 * inherited render().
 */
package com.obrinex.robot.robot.more.list.itemvm;

import androidx.annotation.Keep;

import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.elnolor.lib_iot_client.robot.SwitchType;

import java.util.HashMap;

/**
 * 增强功能
 */
public class ItemSeniorFunc extends CommonStringVM {

    @Keep
    public ItemSeniorFunc(String titleKey, String request, String functionName, String subTitle) {
        super(titleKey, request, functionName, subTitle);
    }

    @Override
    public String getSubtitle() {
        String openText = MultiLangBuilder.getInstance().getString("common_open");
        String closedText = MultiLangBuilder.getInstance().getString("common_closed");

        // A DEFAULT item shows the closed text without consulting any data.
        if (state == ItemState.DEFAULT) {
            return closedText;
        }
        String result = "--";
        if (device instanceof RobotDeviceBase) {
            if (getData() == null || !(getData() instanceof AdvancedMode)){
                return result;
            }
            // Only an enable value of 1 counts as open; 0 or any other value shows closed.
            if ((((AdvancedMode) getData()).getEnable()).intValue() == 1) {
                result = openText;
            } else {
                result = closedText;
            }
        } else {
            HashMap<String, Boolean> simpleState = (HashMap<String, Boolean>) device.getDataHub().get("SwitchOnOff");
            // A missing map, or a map without the simple-mode key, leaves "--". Unlike the voice
            // row, this flag is not inverted.
            if (simpleState != null) {
                for (String myKey : simpleState.keySet()) {
                    if (myKey.equals(SwitchType.SIMPLE_MODE.getValue())) {
                        if ((simpleState.get(myKey))) {
                            result = openText;
                        } else {
                            result = closedText;
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void refresh() {
        render();
    }
}
