package com.obrinex.basic_map_v2.model;

/** The charger's position on the map; null when the robot reports none. */
public class ChargePositionModel extends PositionHolder {
}
