package listener;

import com.obrinex.basic_map_v2.model.MapDrawModel;

/** Hears the map presenter (basic_map_v2's BasicMapPresenter): a new map drawn, the map cleared. */
public interface MapLayerListener {
    void onMapUpdated(MapDrawModel drawModel);

    void onReset();
}
