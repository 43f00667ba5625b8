/*
 * Handles one "mw" subset reply for MopForbidAreaCallback. It appends the reply, tagged with the
 * requested mssid, to the manager's mopForbidArea and points the cached RobotMapInfo for the
 * requested mid at that set. Once the set is as long as the listed subsets, it reports success and
 * sends onClear to each layer.
 */
package com.obrinex.u2.robotdata.ecoprotocol.map;

import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.cache.ResultCallback;
import com.obrinex.u2.robotdata.ecoprotocol.data.RobotMapInfo;

import java.util.ArrayList;

class MopSubsetCallback implements ResultCallback<MapSubSet> {

    final MopForbidAreaCallback parent;

    final ArrayList<MapSubSet> subsets;

    final MapSubSet request;

    MopSubsetCallback(MopForbidAreaCallback mopForbidAreaCallback, ArrayList<MapSubSet> arrayList, MapSubSet mapSubSet) {
        this.parent = mopForbidAreaCallback;
        this.subsets = arrayList;
        this.request = mapSubSet;
    }

    @Override
    public void onSuccess(MapSubSet result) {
        for (MapSubSet sub : this.subsets) {
            if (sub.getMssid().equalsIgnoreCase(this.request.getMssid())) {
                result.setMssid(this.request.getMssid());
                this.parent.manager.getMopForbidArea().getSubsets().add(result);
                break;
            }
        }

        RobotMapInfo nDeebotMapBean = this.parent.manager.getMapInfoById(this.parent.mapSet.getMid());
        if (null != nDeebotMapBean) {
            nDeebotMapBean.mopForbidArea = this.parent.manager.getMopForbidArea();
        }
        // Example: two listed subsets finish on the second reply; a failed one is not added, so
        // success does not follow.
        if (this.subsets.size() == this.parent.manager.getMopForbidArea().getSubsets().size()) {
            if (this.parent.callback != null) {
                this.parent.callback.onSuccess(null);

                for (MapActionListener l : this.parent.manager.getLayerStack()) {
                    l.onClear();
                }
            }
        }
    }

    @Override
    public void onFail(int err, String msg) {
        this.parent.callback.onFail(err, msg);
    }
}
