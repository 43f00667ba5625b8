/*
 * Builds the voice row's subtitle, choosing the open or closed text from whichever state source
 * fits the device type. Protocol devices read the Voice data object. Other devices read the
 * "SwitchOnOff" map in the data hub, where the silent switch is the inverse of voice. refresh()
 * re-renders through the inherited render().
 */
package com.obrinex.robot.robot.more.list.itemvm;

import androidx.annotation.Keep;

import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.Voice;
import com.elnolor.lib_iot_client.robot.SwitchType;

import java.util.HashMap;

/**
 * 语音,
 */
public class ItemRobotVoice extends CommonStringVM {

    @Keep
    public ItemRobotVoice(String titleKey, String request, String functionName, String subTitle) {
        super(titleKey, request, functionName, subTitle);
    }

    @Override
    public String getSubtitle() {
        String openText = MultiLangBuilder.getInstance().getString("common_open");
        String closedText = MultiLangBuilder.getInstance().getString("common_closed");

        // A DEFAULT item shows voice as open without looking at any data.
        if (state == ItemState.DEFAULT) {
            return openText;
        }
        String result = "--";
        if (device instanceof RobotDeviceBase) {
            if (getData() == null || !(getData() instanceof Voice)) {
                return result;
            }
            // An enable value of 0 means voice is off; any other value counts as on.
            if (((Voice) getData()).getEnable().intValue() == 0) {
                result = closedText;
            } else {
                result = openText;
            }
        } else if (device instanceof AbstractRobotDevice) {
            if (getData() == null || !(getData() instanceof Voice)) {
                return result;
            }
            if (((Voice) getData()).getEnable().intValue() == 0) {
                result = closedText;
            } else {
                result = openText;
            }
        } else {
            // A missing map, or a map without the silent key, leaves the "--" placeholder.
            HashMap<String, Boolean> simpleState = (HashMap<String, Boolean>) device.getDataHub().get("SwitchOnOff");
            if (simpleState != null) {
                for (String myKey : simpleState.keySet()) {
                    if (myKey.equals(SwitchType.SILENT.getValue())) {
                        // A silent flag of true means voice is muted, so it maps to the closed
                        // text; false maps to the open text.
                        if ((simpleState.get(myKey))) {
                            result = closedText;
                        } else {
                            result = openText;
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
