package com.obrinex.basic_map_v2.model;

/** The trace of a drawing model: the robot's trace as received and its decoded points. */
public class TraceModel extends TraceHolder {
}
