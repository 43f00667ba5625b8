package maplistener;

import com.obrinex.basic_map_v2.model.MapDrawModel;

/**
 * The k750 map presenter as the map library's presenter hears it: a new map drawn is handed on as
 * the draw model the overlays follow.
 */
public interface MapLayerListener extends listener.MapLayerListener {
    void applyDrawModel(MapDrawModel drawModel);

    @Override
    default void onMapUpdated(MapDrawModel drawModel) {
        applyDrawModel(drawModel);
    }

    @Override
    default void onReset() {
    }
}
