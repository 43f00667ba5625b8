package com.obrinex.k750.robotdata.aliprotocol;

import com.obrinex.k750.robotdata.aliprotocol.api.DataKeyConfig;
import com.obrinex.k750.robotdata.aliprotocol.map.AliMapManager;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolAdapter;

/**
 * The Ali-protocol K750 robot's reports, which carry the property's bare name (WaterInfo, Speed, ...)
 * and come on every key ("+"): the map data keys (DataKeyConfig) have the Ali map manager fetch the
 * map again; a property is cached as its ECO report "on" + name is.
 */
public class AliProtocolAdapter extends EcoProtocolAdapter {

    public void setMapManager(AliMapManager mapManager) {
        this.mapData = mapManager;
        this.mapReports = DataKeyConfig.getMapDataKeys();
    }

    @Override
    public void receiveData(String name, String data) {
        super.receiveData(mapReports != null && mapReports.contains(name) || name.startsWith("on") ? name : "on" + name, data);
    }
}
