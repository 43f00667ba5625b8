/*
 * Row that labels suction speed as standard, strong, a middle or slow level, or unknown.
 * RobotDeviceBase and AliCollectionApi robots supply a Speed payload through setData. Other robots
 * store a CleanSpeed enum in their data cache under "cleanSpeed". DEFAULT state shows standard
 * without reading either source.
 */
package com.obrinex.robot.robot.more.list.itemvm;

import androidx.annotation.Keep;

import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.alipush.AliCollectionApi;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.Speed;
import com.elnolor.lib_iot_client.robot.CleanSpeed;

public class ItemCleanSpeed extends CommonStringVM {
    @Keep
    public ItemCleanSpeed(String appLogicId, String robotModel, String titleKey, String tag) {
        super(appLogicId, robotModel, titleKey, tag);
    }

    @Override
    public String getSubtitle() {
        String standard = MultiLangBuilder.getLoader().getString("clean_suction_standard");
        String strong = MultiLangBuilder.getLoader().getString("clean_suction_strong");
        String middle = MultiLangBuilder.getLoader().getString("robotlanid_10185");
        String slow = MultiLangBuilder.getLoader().getString("robotlanid_10184");
        String unKnow = MultiLangBuilder.getLoader().getString("more_status_unknown");
        // Unknown is the fallback for a missing payload, a null cache entry or any speed value not
        // matched below.
        String subTitle = unKnow;

        if (state == ItemState.DEFAULT) {
            subTitle = standard;
            return subTitle;
        }

        if(device instanceof RobotDeviceBase || device instanceof AliCollectionApi){
            if(getData() != null && getData() instanceof Speed){
                Speed speed = (Speed)getData();
                // Payload codes: 0 gives standard, 1 strong, 2 the string in middle and 1000 the
                // string in slow. For example, a Speed of 3 keeps the unknown label.
                if(speed.getSpeed()== 0){
                    subTitle =standard;
                }else if(speed.getSpeed()== 1){
                    subTitle = strong;
                }else if(speed.getSpeed()== 2){
                    subTitle =middle;
                }else if(speed.getSpeed()== 1000){
                    subTitle =slow;
                }
            }
        }else {
            // The CleanSpeed path has no middle level: STANDARD, STRONG and SILENT map to
            // standard, strong and slow.
            CleanSpeed cleanSpeed = getCleanSpeed();
            if (cleanSpeed == CleanSpeed.STANDARD) {
                subTitle = standard;
            } else if (cleanSpeed == CleanSpeed.STRONG) {
                subTitle = strong;
            } else if (cleanSpeed == CleanSpeed.SILENT) {
                subTitle = slow;
            }
        }
        return subTitle;
    }

    @Override
    public void refresh() {
        render();
    }

    /**
     * Null when the cache entry is missing or is not a CleanSpeed.
     */
    public CleanSpeed getCleanSpeed() {
        Object o = device.getDataCache().get("cleanSpeed");
        if (o instanceof CleanSpeed) {
            return (CleanSpeed) o;
        }
        return null;
    }

}
