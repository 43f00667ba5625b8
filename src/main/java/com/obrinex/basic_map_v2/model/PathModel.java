package com.obrinex.basic_map_v2.model;

/** The areas of a drawing model: MapDrawState's map set, area paths and display flags. */
public class PathModel extends MapDrawState {
}
