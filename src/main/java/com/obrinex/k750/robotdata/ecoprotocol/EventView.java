package com.obrinex.k750.robotdata.ecoprotocol;

import android.content.Context;

import com.obrinex.k750.robotdata.RobotDataManager;
import com.obrinex.module_platform.protocol.DataCache;
import com.obrinex.module_platform.protocol.DataListener;

/**
 * Ties a robot's reports to its map data: bound, it listens on the robot's cache for the map
 * reports that the map data names (getDelimiters) and, when one is put there, has the map data
 * fetch the robot's map again.
 */
public class EventView implements DataListener {
    private final DataCache cache;
    private RobotDataManager data;

    public EventView(DataCache cache, Context context) {
        this.cache = cache;
    }

    public void bind(RobotDataManager data) {
        this.data = data;
        cache.addListener(this);
    }

    @Override
    public void onCommand(int change, String key, Object oldValue, Object newValue) {
        if (change == DataCache.CODE_PUT) {
            data.queryRefreshMap(null);
        }
    }

    @Override
    public String[] getListenerKeys() {
        return data.getDelimiters();
    }
}
