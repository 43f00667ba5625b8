/*
 * Row whose subtitle is a fixed literal label; refresh repaints it through render.
 */
package com.obrinex.robot.robot.more.list.itemvm;

import androidx.annotation.Keep;

import com.obrinex.robot.robotmanager.LocalRobotManager;
import com.obrinex.robot.robotmanager.RobotManager2;

public class ItemCarpet extends CommonStringVM {
    @Keep
    public ItemCarpet(String appLogicId, String robotModel, String titleKey, String tag) {
        super(appLogicId, robotModel, titleKey, tag);
    }

    @Override
    public String getSubtitle() {
        // In any state other than DEFAULT the robot is fetched again and cast to LocalRobotManager
        // before the same literal is returned. A robot of another type makes that cast throw
        // ClassCastException.
        if (state == ItemState.DEFAULT)
            return "开";
        ((LocalRobotManager) RobotManager2.getInstance().getRobot(robotModel)).getDataCache().get("WaterBoxInfo");
        ((LocalRobotManager) RobotManager2.getInstance().getRobot(robotModel)).getWaterBoxInfo();
        return "开";
    }

    @Override
    public void refresh() {
        render();
    }
}
