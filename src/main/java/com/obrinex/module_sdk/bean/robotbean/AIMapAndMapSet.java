/*
 * Pairs a MapAIObjs value with a MapSet value in one holder; both fields start null and change
 * only through the two setters.
 */
package com.obrinex.module_sdk.bean.robotbean;

public class AIMapAndMapSet {
    MapAIObjs onAIMap;
    MapSet onMapSet;

    public MapAIObjs getOnAIMap() {
        return onAIMap;
    }

    public MapSet getOnMapSet() {
        return onMapSet;
    }

    public void setOnAIMap(MapAIObjs onAIMap) {
        this.onAIMap = onAIMap;
    }

    public void setOnMapSet(MapSet onMapSet) {
        this.onMapSet = onMapSet;
    }
}
