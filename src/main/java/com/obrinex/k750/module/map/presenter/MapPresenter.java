package com.obrinex.k750.module.map.presenter;

import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.listener.MapStateListener;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import java.util.ArrayList;

import listener.AreaListener;

/**
 * The map of the clean sequence screen: the K750 map with its areas, where the areas selected
 * (in the order tapped) are the rooms' clean order, told to an AreaListener.
 */
public class MapPresenter extends MapPresenter2 {

    public MapPresenter(MapBaseLayout mapLayout, String productModel) {
        super(mapLayout, productModel);
    }

    public void setMapInfo(MapInfoV2 mapInfoV2) {
        setMapInfoV2(mapInfoV2);
    }

    public void setSelectedSubsets(ArrayList<String> mssids) {
        setSelectedAreas(mssids);
    }

    public void setAreaListener(final AreaListener listener) {
        setAreaSelectListener(new MapStateListener() {
            @Override
            public void onProgressChanged(int progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onSubSetSelected(MapSubSet subSet) {
                listener.onSubsetSelected(subSet);
            }

            @Override
            public void onModeChanged(int mode) {
                listener.onStatus(mode);
            }
        });
    }
}
