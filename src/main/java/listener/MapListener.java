package listener;

import com.obrinex.basic_map.model.MapDrawModel;

/** What the v1 map presenter tells about its map: a new map drawn, the map cleared. */
public interface MapListener {
    void onMapChanged(MapDrawModel model);

    void onReset();
}
