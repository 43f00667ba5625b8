/*
 * Map display events: a refresh request, and a finished map load that carries the renderer.
 */
package app.map.listener;

import com.obrinex.basic_map.model.MapRenderer;

/**
 * 地图显示的一些监听事件
 */
public interface MapViewListener {

    void onRefresh();

    void onMapLoaded(MapRenderer model);
}
