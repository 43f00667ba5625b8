/*
 * Turns the water amount setting into a localized subtitle with four levels: 1 low, 2 middle, 3
 * large and 4 very large. Protocol devices take the level from the WaterInfo data. Other devices
 * take it from the "WaterPermeability" data hub entry, converted to a string by
 * getWaterPermeability(). Any other value, or missing data, gives the unknown-status text, so the
 * "--" placeholder is always replaced. refresh() re-renders through the inherited render().
 */
package com.obrinex.robot.robot.more.list.itemvm;

import androidx.annotation.Keep;

import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;

public class ItemWaterYield extends CommonStringVM {

    @Keep
    public ItemWaterYield(String titleKey, String request, String functionName, String subTitle) {
        super(titleKey, request, functionName, subTitle);
    }

    @Override
    public String getSubtitle() {

        // A DEFAULT item shows the middle level without reading any data.
        if (state == ItemState.DEFAULT) {
            return MultiLangBuilder.getInstance().getString("clean_water_level_middle");
        }
        String result = "--";
        if (device instanceof RobotDeviceBase || device instanceof AbstractRobotDevice) {
            if (getData() != null && (getData() instanceof WaterInfo)) {
                WaterInfo waterInfo = (WaterInfo) getData();
                // For example, amount 3 gives the large text, while amount 0 or 5 falls through to
                // the unknown text.
                if (waterInfo.getAmount() == 1) {
                    result = MultiLangBuilder.getInstance().getString("clean_water_leve_low");
                } else if (waterInfo.getAmount() == 2) {
                    result = MultiLangBuilder.getInstance().getString("clean_water_level_middle");
                } else if (waterInfo.getAmount() == 3) {
                    result = MultiLangBuilder.getInstance().getString("clean_water_level_large");
                }else  if (waterInfo.getAmount()== 4) {
                    result = MultiLangBuilder.getInstance().getString("clean_water_level_very_large");
                } else {
                    result = MultiLangBuilder.getInstance().getString("more_status_unknown");
                }
            } else {
                result = MultiLangBuilder.getInstance().getString("more_status_unknown");
            }
        } else {
            String myKey = getWaterPermeability();//1,低;2,中;3,中高;4,高
            if ("1".equals(myKey)) {
                result = MultiLangBuilder.getInstance().getString("clean_water_leve_low");
            } else if ("2".equals(myKey)) {  //中
                result = MultiLangBuilder.getInstance().getString("clean_water_level_middle");
            } else if ("3".equals(myKey)) { //大
                result = MultiLangBuilder.getInstance().getString("clean_water_level_large");
            } else if ("4".equals(myKey)) {  //超大
                result = MultiLangBuilder.getInstance().getString("clean_water_level_very_large");
            } else {
                result = MultiLangBuilder.getInstance().getString("more_status_unknown");
            }
        }
        return result;
    }

    @Override
    public void refresh() {
        render();
    }

    /**
     * Returns the level as text only when the hub value is an Integer, so 2 becomes "2". Null or
     * any other type, such as the String "2", yields "", which matches no level and so shows the
     * unknown text.
     */
    public String getWaterPermeability() {
        Object tmp = device.getDataHub().get("WaterPermeability");
        if (tmp instanceof Integer) {
            return String.valueOf(tmp);
        } else {
            return "";
        }
    }
}
