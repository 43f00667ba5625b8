package com.obrinex.basic_map.model;

/**
 * A map's data as MapDataTask reads it: MapInfoData's grid and bounds, with the map units a cell
 * and the lowest room value seen.
 */
public class MapModel extends MapInfoData {
    public int scale = 50;                      // map units (mm) a grid cell
    public byte minRoomValue = Byte.MAX_VALUE;

    @Override
    public void setMapInfo(com.obrinex.basic_map.bean.MapInfo mapInfo) {
        super.setMapInfo(mapInfo);
        scale = pixelWidth;
    }
}
