package com.obrinex.u2.robotdata.ecoprotocol.map;

import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.cache.ResultCallback;
import com.obrinex.u2.robotdata.ecoprotocol.data.RobotMapInfo;

import java.util.ArrayList;

/**
 * Handles the "mw" set reply for loadMapBounds. It resets manager.mopForbidArea to an emptied
 * clone and shares that object with the RobotMapInfo for the requested mid. It then requests each
 * subset. An empty list reports success at once. A null reply or null subsets never reaches
 * callback.
 */
class MopForbidAreaCallback implements ResultCallback<MapSet> {

    final MapManager manager;

    final MapSet mapSet;

    final ResultCallback callback;

    MopForbidAreaCallback(MapManager manager, MapSet mapSet, ResultCallback resultCallback) {
        this.manager = manager;
        this.mapSet = mapSet;
        this.callback = resultCallback;
    }

    @Override
    public void onSuccess(MapSet result) {
        if (result != null) {
            if (result.getSubsets() != null && result != null) {
                final ArrayList<MapSubSet> subsets = result.getSubsets();
                this.manager.mopForbidArea = result.clone();
                if (this.manager.mopForbidArea.getSubsets() == null) {
                    this.manager.mopForbidArea.setSubsets(new ArrayList<MapSubSet>());
                } else {
                    // Emptied here and refilled in the order subset replies arrive.
                    this.manager.mopForbidArea.getSubsets().clear();
                }
                RobotMapInfo nDeebotMapBean = this.manager.getMapInfoById(this.mapSet.getMid());
                if (null != nDeebotMapBean) {
                    nDeebotMapBean.mopForbidArea = this.manager.mopForbidArea;
                }
                if (result.getSubsets().size() == 0) {
                    this.callback.onSuccess(null);
                }
                for (final MapSubSet subset : result.getSubsets()) {
                    final MapSubSet t = new MapSubSet();
                    t.setType("mw");
                    t.setMsid(result.getMsid());
                    // Subset requests carry the current map's id, not mapSet's mid.
                    t.setMid(this.manager.curMapInfo == null ? "" : String.valueOf(this.manager.curMapInfo.mapId));
                    t.setMssid(subset.getMssid());
                    t.setSeq(subset.getSeq());
                    this.manager.dataService.getMapSubSet(t, new MopSubsetCallback(this, subsets, t));
                }
            }
        }
    }

    @Override
    public void onFail(int err, String msg) {
        this.callback.onFail(err, msg);
    }
}
