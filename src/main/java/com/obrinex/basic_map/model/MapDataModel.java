package com.obrinex.basic_map.model;

/** The map data laid over the drawn map (MapInfoData's grid and bounds). */
public class MapDataModel extends MapInfoData {
}
