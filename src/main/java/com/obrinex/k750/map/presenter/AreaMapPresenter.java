/*
 * Area-map presenter built on MapController. Its constructor switches on the area info model and
 * prepares the shared AreaListIco instance for the layout's context. Listener registration goes
 * straight to the area map view.
 */
package com.obrinex.k750.map.presenter;

import com.obrinex.basic_map_v2.listener.MapStateListener;
import com.obrinex.basic_map_v2.model.AreaListIco;
import com.obrinex.basic_map_v2.view.MapBaseLayout;

public class AreaMapPresenter extends MapController {

    public AreaMapPresenter(MapBaseLayout mapLayout, String code) {
        super(mapLayout, code);
        // Only the area info model is enabled here; the wall presenter enables more models.
        areaInfoModel.setEnabled(true);
        // Uses the layout's own context, so the icon set is tied to the same context the map draws
        // in.
        AreaListIco.getOrCreate(mapLayout.getContext());
    }


    /**
     * 设置监听
     */
    @Override
    public void setAreaListener(MapStateListener listener) {
        // If the area view does not exist yet, the listener is dropped rather than kept for later,
        // so set it after the view is created.
        if (areaMapView != null) {
            areaMapView.setListener(listener);
        }
    }
}
