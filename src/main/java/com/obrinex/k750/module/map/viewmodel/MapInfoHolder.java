/*
 * Stores one AIMapInfo reference that callers set and read back through its accessors.
 */
package com.obrinex.k750.module.map.viewmodel;

import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.k750.robotdata.ecoprotocol.map.AIMapInfo;

public class MapInfoHolder {
    private AIMapInfo mapInfo;

    public AIMapInfo getMapInfo() {
        return mapInfo;
    }

    public void setMapInfo(AIMapInfo mapInfo) {
        this.mapInfo = mapInfo;
    }

    public void onMapUpdated(MapDataConverter mapDataConverter) {
    }
}
