/*
 * Callbacks through which map data changes are reported: map info and area JSON, map load and
 * clear, outline, position, trace, rooms, charger, virtual walls and refresh.
 */
package com.obrinex.u2.robotdata.ecoprotocol.map;

/**
 * 地图/协议相关回调。
 */
public interface MapCallbacks {

    void onMapCleared();

    void onMapInfoReceived(String json);

    void onMapLoaded();

    void onAreaInfoReceived(String json);

    void onMapOutlineChanged();

    void onPositionChanged();

    void onTraceChanged();

    void onRoomsChanged();

    void onChargerPositionChanged();

    void onVirtualWallsChanged();

    void onMapRefresh();
}
