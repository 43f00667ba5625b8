package com.obrinex.u2.robotdata.ecoprotocol.map;

import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.cache.ResultCallback;
import com.obrinex.u2.robotdata.ecoprotocol.data.RobotMapInfo;

import java.util.ArrayList;

/**
 * Handles the "mw" set reply for loadMapBounds. It resets the manager's mopForbidArea to an emptied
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
                this.manager.setMopForbidArea(result.clone());
                if (this.manager.getMopForbidArea().getSubsets() == null) {
                    this.manager.getMopForbidArea().setSubsets(new ArrayList<MapSubSet>());
                } else {
                    // Emptied here and refilled in the order subset replies arrive.
                    this.manager.getMopForbidArea().getSubsets().clear();
                }
                RobotMapInfo nDeebotMapBean = this.manager.getMapInfoById(this.mapSet.getMid());
                if (null != nDeebotMapBean) {
                    nDeebotMapBean.mopForbidArea = this.manager.getMopForbidArea();
                }
                if (result.getSubsets().size() == 0) {
                    this.callback.onSuccess(null);
                }
                for (final MapSubSet subset : result.getSubsets()) {
                    final MapSubSet t = new MapSubSet();
                    t.setType("mw");
                    t.setMsid(result.getMsid());
                    // Subset requests carry the requested map id, the same one the cache lookup uses.
                    t.setMid(this.mapSet.getMid());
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
