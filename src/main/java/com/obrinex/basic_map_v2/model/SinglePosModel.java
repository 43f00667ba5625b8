package com.obrinex.basic_map_v2.model;

/** The robot's position on the map, as the presenter last accepted it; null when unknown. */
public class SinglePosModel extends PositionHolder {
}
