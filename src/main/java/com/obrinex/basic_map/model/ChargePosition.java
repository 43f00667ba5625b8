package com.obrinex.basic_map.model;

/** The charger's position on the map; null when the robot reports none. */
public class ChargePosition extends RobotPosition {
}
