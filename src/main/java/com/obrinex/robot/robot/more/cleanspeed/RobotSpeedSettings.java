/*
 * Defaults to two Speed levels with numeric speeds 0 and 1, plus their labels and display names.
 */
package com.obrinex.robot.robot.more.cleanspeed;

import com.obrinex.robot.robotdata.ecoprotocol.data.Speed;

public class RobotSpeedSettings extends BaseSpeedSettings<Speed> {
    public RobotSpeedSettings() {
        super();
        this.levelIds = new String[]{"clean_suction_standard", "clean_suction_strong"};
        levelValues = new Speed[2];
        for (int i = 0; i < levelValues.length; i++) {
            Speed speed = new Speed();
            speed.setSpeed(i);
            levelValues[i] = speed;
        }

        bigDatas = new String[2];
        bigDatas[0] = "标准";
        bigDatas[1] = "强劲";
    }

    /**
     * Only the level values are replaced, while label ids and display names stay as they were.
     * Example: {0, 1, 2} gives three levels but still two labels.
     */
    public void setSpeeds(int[] speeds) {
        if (speeds == null || speeds.length == 0) {
            throw new IllegalArgumentException("=== speeds not null");
        }
        levelValues = new Speed[speeds.length];
        for (int i = 0; i < levelValues.length; i++) {
            Speed speed = new Speed();
            speed.setSpeed(speeds[i]);
            levelValues[i] = speed;
        }
    }
}
