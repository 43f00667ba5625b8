/*
 * Row that labels a mop change reminder as open or closed from a DusterRemind payload set through
 * setData. DEFAULT state returns the closed label before any type check. So "--" appears only
 * after the state has moved on and the robot type or payload doesn't fit.
 */
package com.obrinex.robot.robot.more.list.itemvm;

import androidx.annotation.Keep;

import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.alipush.AliCollectionApi;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.DusterRemind;

public class ItemMopChangeRemind extends CommonStringVM {


    @Keep
    public ItemMopChangeRemind(String appLogicId, String robotModel, String titleKey, String tag) {
        super(appLogicId, robotModel, titleKey, tag);
    }

    @Override
    public String getSubtitle() {

        String open = MultiLangBuilder.getLoader().getString("common_open");
        String close = MultiLangBuilder.getLoader().getString("common_closed");
        boolean enable = false;
        if (state == ItemState.DEFAULT) {
            return close;
        }
        // Only an RobotDeviceBase or AliCollectionApi robot with a DusterRemind payload gets a label,
        // where enable 1 means open. Everything else shows "--".
        if (device instanceof RobotDeviceBase || device instanceof AliCollectionApi) {
            if (getData() != null && getData() instanceof DusterRemind) {
                int localEnable = ((DusterRemind) getData()).getEnable();
                // Example: enable 1 gives the open label, while 0 or any other value gives the
                // closed one.
                enable = localEnable == 1 ? true : false;
            } else {
                return "--";
            }
        } else {
            return "--";
        }
        String subTitle;
        subTitle = enable ? open : close;

        return subTitle;
    }

    /**
     * Repaints through render so the subtitle is recomputed.
     */
    @Override
    public void refresh() {
        render();
    }
}
