package com.obrinex.robot.robotmanager;

import com.elnolor.lib_iot_client.robot.CleanMode;
import com.elnolor.lib_iot_client.robot.CleanSpeed;
import com.elnolor.lib_iot_client.robot.ComponentType;
import com.elnolor.lib_iot_client.robot.Language;
import com.elnolor.lib_iot_client.robot.MoveAction;

/**
 * A robot driven through the IoT client's robot commands (AbstractRobot over EcoRobotApi). Each
 * request returns the id under which its answer lands in the robot's data hub.
 */
public interface LocalRobotManager extends RobotManager {

    RobotInfo2 getInfo();

    void move(MoveAction act);

    int playSound(String sound);

    int getLifeSpan(ComponentType type);

    int getWorkMode();

    int setWorkMode(CleanMode mode);

    int setCleanSpeed(CleanSpeed speed);

    int setTime(long time, int tz);

    int getWaterBoxInfo();

    int setWaterPermeability(int permeability);

    int setActiveLanguage(Language lang);
}
